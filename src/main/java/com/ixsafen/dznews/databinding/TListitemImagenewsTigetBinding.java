/*
 * Binds the views of the t_listitem_imagenews_tiget layout to public fields and keeps one
 * BaseNewsNode variable. The static inflate and bind methods all end in the constructor. The
 * constructor reads seven slots from mapBindings in the order set by sViewsWithIds, tags the root
 * and calls invalidateAll. A long flag word under the instance lock links invalidateAll, which
 * sets it, hasPendingBindings, which tests it, and executeBindings, which clears it.
 */
package com.ixsafen.dznews.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixsafen.dznews.R;

public class TListitemImagenewsTigetBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each id in this layout a fixed slot from 1 to 6. Slot 0 belongs to the root view,
     * which has no entry here.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.t_listitem_imagenews_rat, 1);
        sViewsWithIds.put(R.id.t_listitem_imagenews_rat_image1, 2);
        sViewsWithIds.put(R.id.llRightWrapper, 3);
        sViewsWithIds.put(R.id.t_listitem_imagenews_rat_icon, 4);
        sViewsWithIds.put(R.id.t_listitem_imagenews_rat_imagecount, 5);
        sViewsWithIds.put(R.id.t_listitem_imagenews_tiger_title, 6);
    }
    // views
    public final android.widget.LinearLayout llRightWrapper;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.RelativeLayout tListitemImagenewsRat;
    public final android.widget.ImageView tListitemImagenewsRatIcon;
    public final com.facebook.drawee.view.SimpleDraweeView tListitemImagenewsRatImage1;
    public final android.widget.TextView tListitemImagenewsRatImagecount;
    public final android.widget.TextView tListitemImagenewsTigerTitle;
    // variables
    private com.ixsafen.dznews.model.news.BaseNewsNode mNode;

    public TListitemImagenewsTigetBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 7 covers the root plus six ids. A slot holding a different view type than its
        // cast expects throws a ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.llRightWrapper = (android.widget.LinearLayout) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag is dropped once it has been checked. Calling bind again on this
        // view therefore throws.
        this.mboundView0.setTag(null);
        this.tListitemImagenewsRat = (android.widget.RelativeLayout) bindings[1];
        this.tListitemImagenewsRatIcon = (android.widget.ImageView) bindings[4];
        this.tListitemImagenewsRatImage1 = (com.facebook.drawee.view.SimpleDraweeView) bindings[2];
        this.tListitemImagenewsRatImagecount = (android.widget.TextView) bindings[5];
        this.tListitemImagenewsTigerTitle = (android.widget.TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field starts as all ones, but its initializer has already run by the time
                // the constructor gets here, so 0x2 is the value held right after construction.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, such as the 0x2 set by invalidateAll, counts as a pending
            // binding.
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
            // Only variable id 4 is handled, and it is cast to BaseNewsNode. Any other id returns
            // false and stores nothing.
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
     * Replaces the stored node without setting any dirty flag or calling requestRebind.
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
            // The copy and the reset happen together under the lock, so a flag set by
            // invalidateAll on another thread is not lost between them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    public static TListitemImagenewsTigetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil does the inflating here and attaches the view to root only when attachToRoot
     * is true.
     */
    public static TListitemImagenewsTigetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (TListitemImagenewsTigetBinding)DataBindingUtil.inflate(inflater, com.ixsafen.dznews.R.layout.t_listitem_imagenews_tiget, root, attachToRoot, bindingComponent);
    }
    public static TListitemImagenewsTigetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with a null parent, so the view is never attached, and then hands it to bind for
     * the tag check.
     */
    public static TListitemImagenewsTigetBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.ixsafen.dznews.R.layout.t_listitem_imagenews_tiget, null, false), bindingComponent);
    }
    public static TListitemImagenewsTigetBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static TListitemImagenewsTigetBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag is compared as a string. A view with no tag, or the tag of a different layout,
        // raises a RuntimeException that names the tag found.
        if (!"layout/t_listitem_imagenews_tiget_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TListitemImagenewsTigetBinding(bindingComponent, view);
    }
}
