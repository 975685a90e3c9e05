/*
 * Holds typed references to the views of the t_listitem_imagenews_rat layout, plus a BaseNewsNode
 * variable. Every inflate and bind factory ends in the constructor. The constructor takes views
 * out of the array that mapBindings fills, using the slots set in sViewsWithIds, and then marks
 * the binding dirty. invalidateAll, hasPendingBindings and executeBindings share one dirty-flag
 * word, guarded by the instance lock: invalidateAll sets it and executeBindings takes it and
 * clears it.
 */
package com.ixsafen.dznews.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixsafen.dznews.R;

public class TListitemImagenewsRatBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is kept for the
     * root, so the ids use slots 1 through 8.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.t_listitem_imagenews_tiger, 1);
        sViewsWithIds.put(R.id.t_listitem_imagenews_tiger_title, 2);
        sViewsWithIds.put(R.id.t_listitem_imagenews_tiger_images, 3);
        sViewsWithIds.put(R.id.t_listitem_imagenews_tiger_image1, 4);
        sViewsWithIds.put(R.id.t_listitem_imagenews_tiger_image2, 5);
        sViewsWithIds.put(R.id.t_listitem_imagenews_tiger_image3, 6);
        sViewsWithIds.put(R.id.t_listitem_imagenews_tiger_from, 7);
        sViewsWithIds.put(R.id.t_listitem_imagenews_tiger_tag, 8);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.RelativeLayout tListitemImagenewsTiger;
    public final android.widget.TextView tListitemImagenewsTigerFrom;
    public final com.facebook.drawee.view.SimpleDraweeView tListitemImagenewsTigerImage1;
    public final com.facebook.drawee.view.SimpleDraweeView tListitemImagenewsTigerImage2;
    public final com.facebook.drawee.view.SimpleDraweeView tListitemImagenewsTigerImage3;
    public final android.widget.RelativeLayout tListitemImagenewsTigerImages;
    public final com.ixsafen.dznews.view.TagTextView tListitemImagenewsTigerTag;
    public final android.widget.TextView tListitemImagenewsTigerTitle;
    // variables
    private com.ixsafen.dznews.model.news.BaseNewsNode mNode;

    public TListitemImagenewsRatBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are nine slots, the root at 0 plus the eight ids above. Each cast below needs its
        // slot to hold the view type the layout declares, or it throws a ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Slot 0 is the root whose tag bind has just checked. Clearing that tag makes a second
        // bind on the same view fail the check and throw.
        this.mboundView0.setTag(null);
        this.tListitemImagenewsTiger = (android.widget.RelativeLayout) bindings[1];
        this.tListitemImagenewsTigerFrom = (android.widget.TextView) bindings[7];
        this.tListitemImagenewsTigerImage1 = (com.facebook.drawee.view.SimpleDraweeView) bindings[4];
        this.tListitemImagenewsTigerImage2 = (com.facebook.drawee.view.SimpleDraweeView) bindings[5];
        this.tListitemImagenewsTigerImage3 = (com.facebook.drawee.view.SimpleDraweeView) bindings[6];
        this.tListitemImagenewsTigerImages = (android.widget.RelativeLayout) bindings[3];
        this.tListitemImagenewsTigerTag = (com.ixsafen.dznews.view.TagTextView) bindings[8];
        this.tListitemImagenewsTigerTitle = (android.widget.TextView) bindings[2];
        // Stores this binding on the root view so the library can find it from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field's all-ones start value is replaced here by 0x2, because field
                // initializers run before the constructor calls this method. From then on
                // hasPendingBindings reports true until executeBindings runs.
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
            // Id 4 is the only variable id accepted. Any other id changes nothing and returns
            // false. A value that is not a BaseNewsNode throws from the cast.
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
     * Only stores the reference, and null is accepted. It leaves the dirty flags alone and
     * requests no rebind.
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
            // Swapping the flags to zero under the lock makes hasPendingBindings return false
            // afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    public static TListitemImagenewsRatBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static TListitemImagenewsRatBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (TListitemImagenewsRatBinding)DataBindingUtil.inflate(inflater, com.ixsafen.dznews.R.layout.t_listitem_imagenews_rat, root, attachToRoot, bindingComponent);
    }
    public static TListitemImagenewsRatBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, then goes through bind, so the tag check
     * still applies.
     */
    public static TListitemImagenewsRatBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.ixsafen.dznews.R.layout.t_listitem_imagenews_rat, null, false), bindingComponent);
    }
    public static TListitemImagenewsRatBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static TListitemImagenewsRatBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag. Any other view is rejected, and so is one
        // whose tag an earlier bind has cleared.
        if (!"layout/t_listitem_imagenews_rat_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TListitemImagenewsRatBinding(bindingComponent, view);
    }
}
