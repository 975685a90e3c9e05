/*
 * Binds the message list item layout to a PushItem. Constructing from an inflated root finds the
 * root LinearLayout by its binding tag and the title and time TextViews by id, then marks
 * everything dirty. Callers get instances through inflate or bind, which both check the root's
 * layout tag before construction. A node given to setNode or setVariable is only stored, and
 * executeBindings only clears the dirty flags, so nothing from the node is written into the two
 * public TextViews here.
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

import mobile.xinhuamm.model.push.PushItem;

public class ListItemMessageLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view resource id to its slot in the array mapBindings returns. Slot 0 is always
     * the root, so the title takes 1 and the time takes 2.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView tvMsgTime;
    public final TextView tvMsgTitle;
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    private PushItem mNode;

    static {
        sIncludes = null;
        sViewsWithIds.put(R.id.tvMsgTitle, 1);
        sViewsWithIds.put(R.id.tvMsgTime, 2);
    }

    public ListItemMessageLayoutBinding(DataBindingComponent bindingComponent,
                                        View root) {
        super(bindingComponent, root, 0);
        // -1 sets every bit while the constructor runs; invalidateAll at the end replaces it with
        // the single full-rebind bit 2.
        this.mDirtyFlags = -1;
        // Three slots: root 0, title 1, time 2. The casts below depend on these indices matching
        // sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes,
                sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root was located through its binding tag; clearing it before setRootTag records this
        // binding on the view instead.
        this.mboundView0.setTag(null);
        this.tvMsgTime = (TextView) bindings[2];
        this.tvMsgTitle = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public static ListItemMessageLayoutBinding inflate(LayoutInflater inflater,
                                                       ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemMessageLayoutBinding inflate(LayoutInflater inflater,
                                                       ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and chooses the binding class from the layout id;
        // with attachToRoot true the new view is added to root.
        return DataBindingUtil.<ListItemMessageLayoutBinding>inflate(inflater, R.layout.list_item_message_layout, root, attachToRoot, bindingComponent);
    }

    public static ListItemMessageLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemMessageLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached; bind then checks the root tag, so this layout
        // must still carry it.
        return bind(inflater.inflate(R.layout.list_item_message_layout, null, false), bindingComponent);
    }

    public static ListItemMessageLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemMessageLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged as this layout's root is accepted; a view with any other tag, or
        // none, throws.
        if ("layout/list_item_message_layout_0".equals(view.getTag())) {
            return new ListItemMessageLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending bits with bit 2, the full-rebind flag.
            this.mDirtyFlags = 2;
        }
        // Schedules executeBindings for a later frame rather than running it now.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means a rebind was requested and executeBindings has not yet consumed it.
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Id 4 is the only variable this binding accepts; false for any other id tells the
            // caller no slot matched. A value that is not a PushItem throws ClassCastException.
            case 4:
                setNode((PushItem) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setNode(PushItem Node) {
        // Stores the reference only; no dirty bit is set and no rebind is requested.
        this.mNode = Node;
    }

    public PushItem getNode() {
        return this.mNode;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // super was given 0 observed fields, so there is no field listener whose change could be
        // reported.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Flags are read and reset under the same lock the setters use, so a concurrent change
            // lands either in this pass or the next.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
