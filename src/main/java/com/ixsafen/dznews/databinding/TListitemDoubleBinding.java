/*
 * Binds the t_listitem_double layout, whose LinearLayout root holds two groups of views numbered 1
 * to 4 and 5 to 8, each a RelativeLayout, a title and a time TextView and a TagTextView, all
 * exposed as public final fields. The inflate overloads and bind end in the constructor, which
 * maps the eight views once, tags the root with this binding and schedules a first rebind.
 * mDirtyFlags is the only shared state, guarded by the instance lock: invalidateAll sets it,
 * hasPendingBindings tests it and executeBindings clears it.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.model.news.BaseNewsNode;
import com.ixsafen.dznews.view.TagTextView;

public class TListitemDoubleBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private BaseNewsNode mNode;
    private final LinearLayout mboundView0;
    public final RelativeLayout rlDoubleOne;
    public final RelativeLayout rlDoubleTwo;
    public final TagTextView tvTagOne;
    public final TagTextView tvTagTwo;
    public final TextView tvTimeOne;
    public final TextView tvTimeTwo;
    public final TextView tvTitleOne;
    public final TextView tvTitleTwo;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots follow the first group then the second: rlDoubleOne 1 to tvTagOne 4, rlDoubleTwo 5
        // to tvTagTwo 8, leaving 0 for the root and a total of 9.
        sViewsWithIds.put(R.id.rlDoubleOne, 1);
        sViewsWithIds.put(R.id.tvTitleOne, 2);
        sViewsWithIds.put(R.id.tvTimeOne, 3);
        sViewsWithIds.put(R.id.tvTagOne, 4);
        sViewsWithIds.put(R.id.rlDoubleTwo, 5);
        sViewsWithIds.put(R.id.tvTitleTwo, 6);
        sViewsWithIds.put(R.id.tvTimeTwo, 7);
        sViewsWithIds.put(R.id.tvTagTwo, 8);
    }

    public TListitemDoubleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The casts below pick slots by this numbering, e.g. tvTimeTwo reads index 7; changing an
        // id's slot here without the matching cast, or the reverse, binds the wrong view or throws
        // ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag bind checks, so binding this root again throws instead of creating a
        // second binding.
        this.mboundView0.setTag(null);
        this.rlDoubleOne = (RelativeLayout) bindings[1];
        this.rlDoubleTwo = (RelativeLayout) bindings[5];
        this.tvTagOne = (TagTextView) bindings[4];
        this.tvTagTwo = (TagTextView) bindings[8];
        this.tvTimeOne = (TextView) bindings[3];
        this.tvTimeTwo = (TextView) bindings[7];
        this.tvTitleOne = (TextView) bindings[2];
        this.tvTitleTwo = (TextView) bindings[6];
        // Lets DataBindingUtil return this binding when asked for the binding of root.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        // Does not update views itself; executeBindings runs later and clears the flags.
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
     * Handles only variable id 4, casting it to BaseNewsNode; returns false for any other id.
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

    /**
     * Stores the node for getNode without marking anything dirty.
     */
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
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static TListitemDoubleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static TListitemDoubleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (TListitemDoubleBinding) DataBindingUtil.inflate(inflater, R.layout.t_listitem_double, root, attachToRoot, bindingComponent);
    }

    public static TListitemDoubleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static TListitemDoubleBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then bind checks the layout tag before constructing.
        return bind(inflater.inflate(R.layout.t_listitem_double, null, false), bindingComponent);
    }

    public static TListitemDoubleBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static TListitemDoubleBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/t_listitem_double_0".equals(view.getTag())) {
            return new TListitemDoubleBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
