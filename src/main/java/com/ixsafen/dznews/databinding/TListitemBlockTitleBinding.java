/*
 * Binds the t_listitem_block_title layout, a LinearLayout root holding one TextView exposed as
 * tvBlockTitle. Instances come from inflate or bind and are set up once in the constructor, which
 * maps the view, tags the root with this binding and requests a first rebind. mDirtyFlags is the
 * shared state and is read and written only under the instance lock.
 */
package com.ixsafen.dznews.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.model.news.BaseNewsNode;

public class TListitemBlockTitleBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private BaseNewsNode mNode;
    private final LinearLayout mboundView0;
    public final TextView tvBlockTitle;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvBlockTitle, 1);
    }

    public TListitemBlockTitleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Two slots: the root at 0 and tvBlockTitle at 1, as numbered in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Nulls the layout tag after mapping; bind relies on that tag, so it rejects this root
        // from now on.
        this.mboundView0.setTag(null);
        this.tvBlockTitle = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * True from construction until executeBindings runs, and again after each invalidateAll.
     */
    public boolean hasPendingBindings() {
        boolean pending;
        synchronized (this) {
            pending = this.mDirtyFlags != 0;
        }
        return pending;
    }

    /**
     * Id 4 is the only variable; the cast throws ClassCastException for a non-BaseNewsNode, and
     * any other id returns false so the caller knows it was not set.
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

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        // Resets the flags under the lock; hasPendingBindings reports false until the next
        // invalidateAll.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static TListitemBlockTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static TListitemBlockTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root, attaching it only when attachToRoot is
        // true, and returns this binding.
        return (TListitemBlockTitleBinding) DataBindingUtil.inflate(inflater, R.layout.t_listitem_block_title, root, attachToRoot, bindingComponent);
    }

    public static TListitemBlockTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static TListitemBlockTitleBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.t_listitem_block_title, null, false), bindingComponent);
    }

    public static TListitemBlockTitleBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static TListitemBlockTitleBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root carrying this layout's tag; e.g. a view from
        // t_listitem_block_recommend is rejected with its tag in the message.
        if ("layout/t_listitem_block_title_0".equals(view.getTag())) {
            return new TListitemBlockTitleBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
