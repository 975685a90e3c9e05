/*
 * Binds the views of the t_listitem_basenews_ox list-item layout through Android data binding. A
 * static inflate or bind method checks the root view's layout tag and then calls the constructor.
 * The constructor uses mapBindings with the id table to find the title, image, source and tag
 * views and exposes them as public fields. A BaseNewsNode can be stored through setVariable with
 * id 4 or through setNode. The dirty flags that drive executeBindings are read and written only
 * under the instance lock.
 */
package com.ixsafen.dznews.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsafen.dznews.model.news.BaseNewsNode;

public class TListitemBasenewsOxBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 is kept for the
     * root layout, which has no entry here.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ixsafen.dznews.R.id.t_listitem_basenews_ox, 1);
        sViewsWithIds.put(com.ixsafen.dznews.R.id.t_listitem_basenews_ox_title, 2);
        sViewsWithIds.put(com.ixsafen.dznews.R.id.t_listitem_basenews_ox_image, 3);
        sViewsWithIds.put(com.ixsafen.dznews.R.id.t_listitem_basenews_ox_from, 4);
        sViewsWithIds.put(com.ixsafen.dznews.R.id.t_listitem_basenews_ox_tag, 5);
    }

    // views
    private final android.widget.LinearLayout mboundView0;
    public final RelativeLayout tListitemBasenewsOx;
    public final TextView tListitemBasenewsOxFrom;
    public final com.facebook.drawee.view.SimpleDraweeView tListitemBasenewsOxImage;
    public final com.ixsafen.dznews.view.TagTextView tListitemBasenewsOxTag;
    public final TextView tListitemBasenewsOxTitle;
    // variables
    private com.ixsafen.dznews.model.news.BaseNewsNode mNode;

    public TListitemBasenewsOxBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills 6 slots, with the root at 0 and the views with ids at 1 to 5 as set in
        // sViewsWithIds; each cast below depends on that slot order.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that bind checked on the root, so setRootTag can then record this
        // binding on the root view.
        this.mboundView0.setTag(null);
        this.tListitemBasenewsOx = (RelativeLayout) bindings[1];
        this.tListitemBasenewsOxFrom = (TextView) bindings[4];
        this.tListitemBasenewsOxImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[3];
        this.tListitemBasenewsOxTag = (com.ixsafen.dznews.view.TagTextView) bindings[5];
        this.tListitemBasenewsOxTitle = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any earlier flags with the single bit 0x2, so hasPendingBindings
                // reports true until executeBindings resets the flags to 0.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            switch(variableId) {
        // Id 4 is the node variable; any other id returns false so the caller learns this layout
        // has no such variable, and a value of the wrong type fails the cast.
        case 4 :
            setNode((com.ixsafen.dznews.model.news.BaseNewsNode) variable);
            break;
        default:
            variableSet = false;
            break;
        }    return variableSet;
    }

    /**
     * Stores the node only, without setting a dirty flag or calling requestRebind.
     */
    public void setNode(BaseNewsNode Node) {
        this.mNode = Node;
    }

    public BaseNewsNode getNode() {
        return mNode;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked block so that an invalidateAll from another
        // thread is not lost between the read and the reset.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag values
    private long mDirtyFlags = 0xffffffffffffffffL;
    public static TListitemBasenewsOxBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Lets DataBindingUtil inflate the layout, which attaches it to root only when attachToRoot is
     * true.
     */
    public static TListitemBasenewsOxBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<TListitemBasenewsOxBinding>inflate(inflater, com.ixsafen.dznews.R.layout.t_listitem_basenews_ox, root, attachToRoot, bindingComponent);
    }
    public static TListitemBasenewsOxBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static TListitemBasenewsOxBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and then passes the view through bind, so the layout tag check
        // applies.
        return bind(inflater.inflate(com.ixsafen.dznews.R.layout.t_listitem_basenews_ox, null, false), bindingComponent);
    }
    public static TListitemBasenewsOxBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static TListitemBasenewsOxBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag equals this exact string; any other tag, null included,
        // throws a RuntimeException that names the tag.
        if (!"layout/t_listitem_basenews_ox_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TListitemBasenewsOxBinding(bindingComponent, view);
    }
}
