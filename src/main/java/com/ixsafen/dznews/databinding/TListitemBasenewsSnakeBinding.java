/*
 * Holds direct references to the views of the t_listitem_basenews_snake layout and exposes them as
 * public final fields. The inflate overloads and bind all end in the constructor, which maps the
 * views once and schedules a first rebind. mDirtyFlags is the only state shared between methods
 * and is kept under the instance lock: invalidateAll sets it, hasPendingBindings tests it and
 * executeBindings clears it. setNode and getNode only store and return a BaseNewsNode.
 */
package com.ixsafen.dznews.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.model.news.BaseNewsNode;

public class TListitemBasenewsSnakeBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView ivSnakeUp;
    private long mDirtyFlags;
    private BaseNewsNode mNode;
    private final LinearLayout mboundView0;
    public final LinearLayout tListitemBasenewsSnake;
    public final SimpleDraweeView tListitemBasenewsSnakeImage;
    public final TextView tListitemBasenewsSnakeMeno;
    public final TextView tListitemBasenewsSnakeNum;
    public final TextView tListitemBasenewsSnakeTitle;

    static {
        // Maps each view id to its slot in the bindings array; slot 0 is the root, so the ids take
        // slots 1 to 6 and the array needs 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.t_listitem_basenews_snake, 1);
        sViewsWithIds.put(R.id.t_listitem_basenews_snake_title, 2);
        sViewsWithIds.put(R.id.t_listitem_basenews_snake_image, 3);
        sViewsWithIds.put(R.id.ivSnakeUp, 4);
        sViewsWithIds.put(R.id.t_listitem_basenews_snake_meno, 5);
        sViewsWithIds.put(R.id.t_listitem_basenews_snake_num, 6);
    }

    public TListitemBasenewsSnakeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Starts with every bit set; invalidateAll below replaces this with 2, and both values
        // make hasPendingBindings true.
        this.mDirtyFlags = -1;
        // Walks the tree once and returns the views indexed by sViewsWithIds with the root at 0,
        // e.g. ivSnakeUp at 4; each cast below must match the layout's view type or it throws
        // ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.ivSnakeUp = (ImageView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checks, so a second bind on this root sees null and
        // throws.
        this.mboundView0.setTag(null);
        this.tListitemBasenewsSnake = (LinearLayout) bindings[1];
        this.tListitemBasenewsSnakeImage = (SimpleDraweeView) bindings[3];
        this.tListitemBasenewsSnakeMeno = (TextView) bindings[5];
        this.tListitemBasenewsSnakeNum = (TextView) bindings[6];
        this.tListitemBasenewsSnakeTitle = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        // Schedules executeBindings instead of running it now; until it runs, hasPendingBindings
        // stays true.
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
     * Only id 4 is accepted and cast to BaseNewsNode, so any other non-null type throws
     * ClassCastException; null is stored as is, and other ids return false.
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
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static TListitemBasenewsSnakeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static TListitemBasenewsSnakeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (TListitemBasenewsSnakeBinding) DataBindingUtil.inflate(inflater, R.layout.t_listitem_basenews_snake, root, attachToRoot, bindingComponent);
    }

    public static TListitemBasenewsSnakeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static TListitemBasenewsSnakeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.t_listitem_basenews_snake, null, false), bindingComponent);
    }

    public static TListitemBasenewsSnakeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static TListitemBasenewsSnakeBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root from another layout carries a different tag and one already bound here has null,
        // so both reach the exception below.
        if ("layout/t_listitem_basenews_snake_0".equals(view.getTag())) {
            return new TListitemBasenewsSnakeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
