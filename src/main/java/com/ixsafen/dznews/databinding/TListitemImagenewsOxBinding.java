/*
 * Binds the t_listitem_imagenews_ox layout, a LinearLayout root holding a LinearLayout, three
 * SimpleDraweeView images, a second LinearLayout, an ImageView and two TextViews, all exposed as
 * public final fields. The inflate overloads and bind reach the constructor, which maps these
 * views once, tags the root with this binding and requests a first rebind. mDirtyFlags, the shared
 * state, is only touched under the instance lock: invalidateAll sets it, hasPendingBindings tests
 * it and executeBindings clears it. setNode and getNode just hold a BaseNewsNode.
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

public class TListitemImagenewsOxBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout llRightWrapper;
    private long mDirtyFlags;
    private BaseNewsNode mNode;
    private final LinearLayout mboundView0;
    public final LinearLayout tListitemImagenewsOx;
    public final ImageView tListitemImagenewsOxIcon;
    public final SimpleDraweeView tListitemImagenewsOxImage1;
    public final SimpleDraweeView tListitemImagenewsOxImage2;
    public final SimpleDraweeView tListitemImagenewsOxImage3;
    public final TextView tListitemImagenewsOxImagecount;
    public final TextView tListitemImagenewsOxTitle;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers for the bindings array; 0 is the root, the three images take 2 to 4, and
        // the highest id, 8, makes the array size 9.
        sViewsWithIds.put(R.id.t_listitem_imagenews_ox, 1);
        sViewsWithIds.put(R.id.t_listitem_imagenews_ox_image1, 2);
        sViewsWithIds.put(R.id.t_listitem_imagenews_ox_image2, 3);
        sViewsWithIds.put(R.id.t_listitem_imagenews_ox_image3, 4);
        sViewsWithIds.put(R.id.llRightWrapper, 5);
        sViewsWithIds.put(R.id.t_listitem_imagenews_ox_icon, 6);
        sViewsWithIds.put(R.id.t_listitem_imagenews_ox_imagecount, 7);
        sViewsWithIds.put(R.id.t_listitem_imagenews_ox_title, 8);
    }

    public TListitemImagenewsOxBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // -1 sets every bit, so the binding counts as pending even before invalidateAll below sets
        // 2.
        this.mDirtyFlags = -1;
        // Returns the views by slot, e.g. tListitemImagenewsOxImage3 at 4 and
        // tListitemImagenewsOxTitle at 8; the casts throw ClassCastException if the layout's view
        // types differ.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.llRightWrapper = (LinearLayout) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag bind checks, so bind on this root afterwards throws.
        this.mboundView0.setTag(null);
        this.tListitemImagenewsOx = (LinearLayout) bindings[1];
        this.tListitemImagenewsOxIcon = (ImageView) bindings[6];
        this.tListitemImagenewsOxImage1 = (SimpleDraweeView) bindings[2];
        this.tListitemImagenewsOxImage2 = (SimpleDraweeView) bindings[3];
        this.tListitemImagenewsOxImage3 = (SimpleDraweeView) bindings[4];
        this.tListitemImagenewsOxImagecount = (TextView) bindings[7];
        this.tListitemImagenewsOxTitle = (TextView) bindings[8];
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
     * Reads the flags under the same lock as the writers, so the answer reflects the latest
     * invalidateAll or executeBindings.
     */
    public boolean hasPendingBindings() {
        boolean pending;
        synchronized (this) {
            pending = this.mDirtyFlags != 0;
        }
        return pending;
    }

    /**
     * Only id 4 is handled, cast to BaseNewsNode; other ids return false and leave the node
     * unchanged.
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
     * Nothing is observed (super got 0 local fields), so this never reports a change.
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

    public static TListitemImagenewsOxBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static TListitemImagenewsOxBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into root, attaching only when attachToRoot is true.
        return (TListitemImagenewsOxBinding) DataBindingUtil.inflate(inflater, R.layout.t_listitem_imagenews_ox, root, attachToRoot, bindingComponent);
    }

    public static TListitemImagenewsOxBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static TListitemImagenewsOxBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attach, then validates through bind.
        return bind(inflater.inflate(R.layout.t_listitem_imagenews_ox, null, false), bindingComponent);
    }

    public static TListitemImagenewsOxBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static TListitemImagenewsOxBinding bind(View view, DataBindingComponent bindingComponent) {
        // Example: a view from t_listitem_double carries that layout's tag, so this check fails
        // and the exception below names the tag.
        if ("layout/t_listitem_imagenews_ox_0".equals(view.getTag())) {
            return new TListitemImagenewsOxBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
