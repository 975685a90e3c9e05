/*
 * Connects the four child views of the t_listitem_textnews_ox layout, and its root LinearLayout,
 * to fields, and holds a BaseNewsNode set through setVariable or setNode. Construction goes from
 * inflate to bind to the constructor, which reads five slots from mapBindings and then calls
 * invalidateAll. The dirty flag word is shared, under the instance lock, by invalidateAll,
 * hasPendingBindings and executeBindings.
 */
package com.ixsafen.dznews.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixsafen.dznews.R;

public class TListitemTextnewsOxBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 4 of the bindings array are assigned here by view id. The root fills slot 0.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.t_listitem_textnews_ox_flag, 1);
        sViewsWithIds.put(R.id.t_listitem_textnews_ox_title, 2);
        sViewsWithIds.put(R.id.t_listitem_textnews_ox_from, 3);
        sViewsWithIds.put(R.id.t_listitem_textnews_ox_tag, 4);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView tListitemTextnewsOxFlag;
    public final android.widget.TextView tListitemTextnewsOxFrom;
    public final com.ixsafen.dznews.view.TagTextView tListitemTextnewsOxTag;
    public final android.widget.TextView tListitemTextnewsOxTitle;
    // variables
    private com.ixsafen.dznews.model.news.BaseNewsNode mNode;

    public TListitemTextnewsOxBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root and the four views listed above.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag has already been matched by bind. Setting it to null means a repeated
        // bind on the same view throws.
        this.mboundView0.setTag(null);
        this.tListitemTextnewsOxFlag = (android.widget.TextView) bindings[1];
        this.tListitemTextnewsOxFrom = (android.widget.TextView) bindings[3];
        this.tListitemTextnewsOxTag = (com.ixsafen.dznews.view.TagTextView) bindings[4];
        this.tListitemTextnewsOxTitle = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Right after construction this is the live value, because the all-ones field
                // initializer runs before the constructor body.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Variable id 4 is the only one this binding takes. For other ids it returns false and
            // keeps its state.
            case 4 :
                setNode((com.ixsafen.dznews.model.news.BaseNewsNode) variable);
                break;
            default:
                variableSet = false;
                break;
            }
        return variableSet;
    }

    /**
     * Just keeps the node. getNode returns this same reference, or null if none was set.
     */
    public void setNode(com.ixsafen.dznews.model.news.BaseNewsNode Node) {
        this.mNode = Node;
    }
    public com.ixsafen.dznews.model.news.BaseNewsNode getNode() {
        return mNode;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swaps the flags to zero under the lock, after which hasPendingBindings reports
            // false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    public static TListitemTextnewsOxBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static TListitemTextnewsOxBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (TListitemTextnewsOxBinding)DataBindingUtil.inflate(inflater, com.ixsafen.dznews.R.layout.t_listitem_textnews_ox, root, attachToRoot, bindingComponent);
    }
    public static TListitemTextnewsOxBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and no attaching, then passes the view to bind so the layout tag is
     * still checked.
     */
    public static TListitemTextnewsOxBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.ixsafen.dznews.R.layout.t_listitem_textnews_ox, null, false), bindingComponent);
    }
    public static TListitemTextnewsOxBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static TListitemTextnewsOxBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of this layout carries the expected tag. Any other view, or one already
        // bound, fails with a RuntimeException that shows the tag found.
        if (!"layout/t_listitem_textnews_ox_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TListitemTextnewsOxBinding(bindingComponent, view);
    }
}
