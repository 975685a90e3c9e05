/*
 * Holds one swappable content view as the child at index 0. After XML inflation the first child
 * becomes the content, and either attach method replaces it with a layout id or a ready view.
 */
package com.ixsafen.dznews.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ViewContainer extends FrameLayout {

    protected View mContentView;

    public ViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContentView = getChildAt(0);
    }

    public View attachContentId(int layoutId){
        // Removal assumes the current content is the child at index 0; a content view that has
        // been detached elsewhere is not removed.
        if(viewIsAttached()){
            removeViewAt(0);
        }
        // When inflate is given a root, it attaches the layout and returns that root, so the new
        // content is read back from index 0.
        View.inflate(getContext(),layoutId, this);
        mContentView = getChildAt(0);
        return mContentView;
    }

    public View attachContentView(View view){
        if(viewIsAttached()){
            removeViewAt(0);
        }
        mContentView = view;
        addView(mContentView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return mContentView;
    }

    private boolean viewIsAttached(){
        return mContentView != null && mContentView.getParent() != null;
    }
}
