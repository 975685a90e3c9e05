/*
 * Binds the news detail list item layout. Constructing from an inflated root finds an image, a
 * title, a memo, a source view and a TagTextView by id, and the root LinearLayout by its binding
 * tag, and exposes the five child views as public fields. A BaseNewsNode can be stored through
 * setNode, or through setVariable with id 4, but no dirty bit is raised for it, and
 * executeBindings only clears the flags, so no view is written from the node here. inflate and
 * bind accept only a view carrying this layout's root tag.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.model.news.BaseNewsNode;
import com.ixsafen.dznews.view.TagTextView;

public class TListitemBasenewsDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final SimpleDraweeView ivDetailImg;
    public final TextView tvDetailFrom;
    public final TextView tvDetailMeno;
    public final TagTextView tvDetailTag;
    public final TextView tvDetailTitle;
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    private BaseNewsNode mNode;

    static {
        sIncludes = null;
        // All five child views are found by id in slots 1 to 5; only the root, slot 0, comes from
        // a binding tag.
        sViewsWithIds.put(R.id.ivDetailImg, 1);
        sViewsWithIds.put(R.id.tvDetailTitle, 2);
        sViewsWithIds.put(R.id.tvDetailMeno, 3);
        sViewsWithIds.put(R.id.tvDetailFrom, 4);
        sViewsWithIds.put(R.id.tvDetailTag, 5);
    }

    public TListitemBasenewsDetailBinding(DataBindingComponent bindingComponent,
                                          View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Six slots: root 0 plus five child views. The casts below depend on these indices.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes,
                sViewsWithIds);
        this.ivDetailImg = (SimpleDraweeView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's binding tag is cleared once mapping has used it, before setRootTag records
        // this binding.
        this.mboundView0.setTag(null);
        this.tvDetailFrom = (TextView) bindings[4];
        this.tvDetailMeno = (TextView) bindings[3];
        this.tvDetailTag = (TagTextView) bindings[5];
        this.tvDetailTitle = (TextView) bindings[2];
        setRootTag(root);
        // Schedules one executeBindings pass, which only resets the flags.
        invalidateAll();
    }

    public static TListitemBasenewsDetailBinding inflate(LayoutInflater inflater,
                                                         ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static TListitemBasenewsDetailBinding inflate(LayoutInflater inflater,
                                                         ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and picks this class by layout id; attachToRoot true
        // adds the view to root.
        return DataBindingUtil.<TListitemBasenewsDetailBinding>inflate(inflater, R.layout.t_listitem_basenews_detail, root, attachToRoot, bindingComponent);
    }

    public static TListitemBasenewsDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static TListitemBasenewsDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, then checked by bind.
        return bind(inflater.inflate(R.layout.t_listitem_basenews_detail, null, false), bindingComponent);
    }

    public static TListitemBasenewsDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static TListitemBasenewsDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view not tagged as this layout's root throws RuntimeException.
        if ("layout/t_listitem_basenews_detail_0".equals(view.getTag())) {
            return new TListitemBasenewsDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits with the full-rebind bit 2.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only id 4 is recognised. A value that is not a BaseNewsNode throws
            // ClassCastException, and other ids return false.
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
        // super was given 0 observed fields, so no change is ever reported.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // The flags are taken and cleared under the lock, and nothing else is done with them.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
