/*
 * Binds the t_listitem_block_recommend layout, a RelativeLayout root holding one
 * HorizontalBlockView exposed as horizBlock. Both inflate paths and bind reach the constructor,
 * which finds the view once, tags the root with this binding and schedules a rebind. mDirtyFlags
 * is guarded by the instance lock: invalidateAll sets it, hasPendingBindings tests it and
 * executeBindings clears it. setNode only stores the node for getNode.
 */
package com.ixsafen.dznews.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.model.news.BaseNewsNode;
import com.ixsafen.dznews.view.HorizontalBlockView;

public class TListitemBlockRecommendBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final HorizontalBlockView horizBlock;
    private long mDirtyFlags;
    private BaseNewsNode mNode;
    private final RelativeLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        // horizBlock takes slot 1 because slot 0 is the root; hence the array size of 2 passed to
        // mapBindings.
        sViewsWithIds.put(R.id.horizBlock, 1);
    }

    public TListitemBlockRecommendBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Returns the root at index 0 and horizBlock at index 1; a layout where that id is not a
        // HorizontalBlockView makes the cast throw.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.horizBlock = (HorizontalBlockView) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the tag bind checked, so bind cannot wrap this root a second time.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value means pending; requestRebind then schedules executeBindings to
            // clear it.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        boolean pending;
        synchronized (this) {
            pending = this.mDirtyFlags != 0;
        }
        return pending;
    }

    /**
     * Returns true only for id 4; the value must be a BaseNewsNode or null, or the cast throws
     * ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 4:
                setNode((BaseNewsNode) variable);
                return true;
            default:
                return false;
        }
    }

    public void setNode(BaseNewsNode Node) {
        this.mNode = Node;
    }

    public BaseNewsNode getNode() {
        return this.mNode;
    }

    /**
     * The constructor registered zero observed fields with super, so no field change is ever
     * handled here.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static TListitemBlockRecommendBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static TListitemBlockRecommendBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (TListitemBlockRecommendBinding) DataBindingUtil.inflate(inflater, R.layout.t_listitem_block_recommend, root, attachToRoot, bindingComponent);
    }

    public static TListitemBlockRecommendBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static TListitemBlockRecommendBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, so the root gets no parent layout params; bind then
        // validates its tag.
        return bind(inflater.inflate(R.layout.t_listitem_block_recommend, null, false), bindingComponent);
    }

    public static TListitemBlockRecommendBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static TListitemBlockRecommendBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/t_listitem_block_recommend_0".equals(view.getTag())) {
            return new TListitemBlockRecommendBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
