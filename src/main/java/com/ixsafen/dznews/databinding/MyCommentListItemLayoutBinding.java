/*
 * Binds the user-comment list item to a GetUserCommentResult.CommentItem, writing its CommentTime
 * and UserName fields into the time and nickname TextViews. Those two views and the root are found
 * by binding tags. The avatar SimpleDraweeView, the up view and the comment view are found by id
 * and exposed as public fields that executeBindings never writes. setNode and setVariable store
 * the item, set dirty bit 1, notify property 4 and schedule a rebind; invalidateAll sets bit 2.
 * executeBindings consumes the bits under the lock and writes both strings whenever either bit is
 * set.
 */
package com.ixsafen.dznews.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsafen.dznews.R;

import mobile.xinhuamm.model.user.GetUserCommentResult;

public class MyCommentListItemLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView tvComent;
    public final TextView tvCommentTime;
    public final TextView tvCommentUp;
    public final TextView tvNickName;
    public final SimpleDraweeView userHeader;
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    private GetUserCommentResult.CommentItem mNode;

    static {
        sIncludes = null;
        // The id-found views take slots 3 to 5. The root (0), nickname (1) and time (2) come from
        // binding tags and so have no entry here.
        sViewsWithIds.put(R.id.userHeader, 3);
        sViewsWithIds.put(R.id.tvCommentUp, 4);
        sViewsWithIds.put(R.id.tvComent, 5);
    }

    public MyCommentListItemLayoutBinding(DataBindingComponent bindingComponent,
                                          View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Six slots: the root plus five child views. The casts below rely on these exact indices.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes,
                sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Each view found through a binding tag has that tag cleared after mapping, here the root
        // and below the time and nickname views.
        this.mboundView0.setTag(null);
        this.tvComent = (TextView) bindings[5];
        this.tvCommentTime = (TextView) bindings[2];
        this.tvCommentTime.setTag(null);
        this.tvCommentUp = (TextView) bindings[4];
        this.tvNickName = (TextView) bindings[1];
        this.tvNickName.setTag(null);
        this.userHeader = (SimpleDraweeView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public static MyCommentListItemLayoutBinding inflate(LayoutInflater inflater,
                                                         ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MyCommentListItemLayoutBinding inflate(LayoutInflater inflater,
                                                         ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and picks this class by layout id; attachToRoot true
        // adds the view to root.
        return DataBindingUtil.<MyCommentListItemLayoutBinding>inflate(inflater, R.layout.my_comment_list_item_layout, root, attachToRoot, bindingComponent);
    }

    public static MyCommentListItemLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static MyCommentListItemLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, then passed through bind's root-tag check.
        return bind(inflater.inflate(R.layout.my_comment_list_item_layout, null, false), bindingComponent);
    }

    public static MyCommentListItemLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MyCommentListItemLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a view tagged as this layout's root; any other tag, or none, throws
        // RuntimeException.
        if ("layout/my_comment_list_item_layout_0".equals(view.getTag())) {
            return new MyCommentListItemLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits with the full-rebind bit 2, so both TextViews are rewritten on
            // the next pass.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from the constructor until the scheduled executeBindings has run.
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only id 4 is recognised. The cast throws ClassCastException for a value of another
            // type, and other ids return false.
            case 4:
                setNode((GetUserCommentResult.CommentItem) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setNode(GetUserCommentResult.CommentItem Node) {
        this.mNode = Node;
        synchronized (this) {
            // Bit 1 marks the item as changed; the OR keeps a pending bit 2.
            this.mDirtyFlags |= 1;
        }
        // Notifies callbacks registered for property 4 before the scheduled rebind.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public GetUserCommentResult.CommentItem getNode() {
        return this.mNode;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (super got 0), so there is never a change to report.
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Swapping the flags under the lock means a setter racing with this pass sets bits
            // that the next pass will see.
            this.mDirtyFlags = 0;
        }
        String nodeCommentTime = null;
        GetUserCommentResult.CommentItem node = this.mNode;
        String nodeUserName = null;
        // The fields are read directly from the item. With a null item both strings stay null.
        if ((dirtyFlags & 3) != 0 && node != null) {
            nodeCommentTime = node.CommentTime;
            nodeUserName = node.UserName;
        }
        // Mask 3 matches either bit. For example, after setNode the flags are 1, and 1 & 3 = 1, so
        // both views are written; after setNode(null) both receive null.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.tvCommentTime, nodeCommentTime);
            TextViewBindingAdapter.setText(this.tvNickName, nodeUserName);
        }
    }
}
