/*
 * Binds the single-image list item layout, whose root LinearLayout is found by tag and whose one
 * SimpleDraweeView is found by id and exposed as a public field. A BaseNewsNode can be stored
 * through setNode, or through setVariable with id 4, without raising a dirty bit. executeBindings
 * only clears the flags, so the image is not set from the node here. inflate and bind share the
 * same root-tag check, and any other view throws RuntimeException.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.model.news.BaseNewsNode;

public class TListitemBasenewsDragonBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final SimpleDraweeView tListitemBasenewsDragonImage;
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    private BaseNewsNode mNode;

    static {
        sIncludes = null;
        // The image is the only view found by id, in slot 1; the root, slot 0, comes from its
        // binding tag.
        sViewsWithIds.put(R.id.t_listitem_basenews_dragon_image, 1);
    }

    public TListitemBasenewsDragonBinding(DataBindingComponent bindingComponent,
                                          View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Two slots: the root and the image. The casts below rely on these indices.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes,
                sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's binding tag is cleared after mapping, before setRootTag records this binding
        // on the view.
        this.mboundView0.setTag(null);
        this.tListitemBasenewsDragonImage = (SimpleDraweeView) bindings[1];
        setRootTag(root);
        // Schedules one executeBindings pass, which only resets the flags.
        invalidateAll();
    }

    public static TListitemBasenewsDragonBinding inflate(LayoutInflater inflater,
                                                         ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static TListitemBasenewsDragonBinding inflate(LayoutInflater inflater,
                                                         ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and picks this class by layout id; attachToRoot true
        // adds the view to root.
        return DataBindingUtil.<TListitemBasenewsDragonBinding>inflate(inflater, R.layout.t_listitem_basenews_dragon, root, attachToRoot, bindingComponent);
    }

    public static TListitemBasenewsDragonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static TListitemBasenewsDragonBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, then checked by bind.
        return bind(inflater.inflate(R.layout.t_listitem_basenews_dragon, null, false), bindingComponent);
    }

    public static TListitemBasenewsDragonBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static TListitemBasenewsDragonBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged as this layout's root is accepted; any other tag, or none, throws.
        if ("layout/t_listitem_basenews_dragon_0".equals(view.getTag())) {
            return new TListitemBasenewsDragonBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the full-rebind flag and replaces any pending bits.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero until the scheduled executeBindings has reset the flags.
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Id 4 is the only accepted variable; other ids return false, and a value of the wrong
            // type throws ClassCastException.
            case 4:
                setNode((BaseNewsNode) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setNode(BaseNewsNode Node) {
        // Stores the reference only; no dirty bit or rebind follows.
        this.mNode = Node;
    }

    public BaseNewsNode getNode() {
        return this.mNode;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (super got 0), so this always returns false.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // The flags are read and cleared under the lock, and nothing else is done with them.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
