/*
 * Single onboarding page that inflates its layout and lets the host attach a click handler to the
 * page's next button through onNext.
 */
package com.ixsafen.dznews.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixsafen.dznews.R;

public class PageIntroOneView extends FrameLayout {

    private Context mContext;
    private ImageView mNextBtn;

    public PageIntroOneView(Context context) {
        super(context);

        mContext = context;
        inflate(context, R.layout.page_intro1,this);
        mNextBtn = (ImageView) findViewById(R.id.intro_next_btn);

    }

    public void onNext(OnClickListener l){
        mNextBtn.setOnClickListener(l);
    }

}
