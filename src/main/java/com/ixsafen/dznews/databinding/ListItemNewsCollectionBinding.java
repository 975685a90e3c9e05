/*
 * Binds the collection list item to a BaseNewsNode so that one TextView shows the news title. The
 * root is a SwipeHorizontalMenuLayout, with a content view and a right-side menu that holds the
 * delete button. setNews stores the node, sets dirty bit 1, notifies property 3 and schedules a
 * rebind; invalidateAll instead sets bit 2. executeBindings takes and clears the bits under the
 * lock, and when either bit is set it writes the title, or null if there is no node. inflate and
 * bind reject any view that lacks this layout's root tag.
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

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.model.news.BaseNewsNode;

import mobile.xinhuamm.uibase.control.swip.SwipeHorizontalMenuLayout;

public class ListItemNewsCollectionBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Only slots 2 to 4 are found by id. Slot 1, the title TextView, has no entry here because
     * mapBindings finds it by its binding tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView btDelete;
    public final LinearLayout smContentView;
    public final LinearLayout smMenuViewRight;
    private long mDirtyFlags;
    private final SwipeHorizontalMenuLayout mboundView0;
    private BaseNewsNode mNews;
    private final TextView mboundView1;

    static {
        sIncludes = null;
        sViewsWithIds.put(R.id.smContentView, 2);
        sViewsWithIds.put(R.id.smMenuViewRight, 3);
        sViewsWithIds.put(R.id.btDelete, 4);
    }

    public ListItemNewsCollectionBinding(DataBindingComponent bindingComponent,
                                         View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes,
                sViewsWithIds);
        this.btDelete = (TextView) bindings[4];
        this.mboundView0 = (SwipeHorizontalMenuLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        // The title view was found through its binding tag, which is cleared once it has been
        // consumed.
        this.mboundView1.setTag(null);
        this.smContentView = (LinearLayout) bindings[2];
        this.smMenuViewRight = (LinearLayout) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public static ListItemNewsCollectionBinding inflate(LayoutInflater inflater,
                                                        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemNewsCollectionBinding inflate(LayoutInflater inflater,
                                                        ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and picks this class by layout id; attachToRoot true
        // adds the view to root.
        return DataBindingUtil.<ListItemNewsCollectionBinding>inflate(inflater, R.layout.list_item_news_collection, root, attachToRoot, bindingComponent);
    }

    public static ListItemNewsCollectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemNewsCollectionBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The inflated view is left without a parent; bind then verifies its root tag.
        return bind(inflater.inflate(R.layout.list_item_news_collection, null, false), bindingComponent);
    }

    public static ListItemNewsCollectionBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemNewsCollectionBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view not tagged as this layout's root, including an untagged one, throws
        // RuntimeException.
        if ("layout/list_item_news_collection_0".equals(view.getTag())) {
            return new ListItemNewsCollectionBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the full-rebind flag. It is enough on its own for executeBindings to
            // rewrite the title.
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
            // Id 3 is the only one accepted and is the same id passed to notifyPropertyChanged in
            // setNews. Other ids return false.
            case 3:
                setNews((BaseNewsNode) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setNews(BaseNewsNode News) {
        this.mNews = News;
        synchronized (this) {
            // Bit 1 marks the news node as changed. The OR keeps a pending bit 2 from
            // invalidateAll.
            this.mDirtyFlags |= 1;
        }
        // Callbacks registered on this binding for property 3 are notified before the rebind runs.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public BaseNewsNode getNews() {
        return this.mNews;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        BaseNewsNode news = this.mNews;
        String stringTitleNews = null;
        // Mask 3 covers bit 1 (from setNews) and bit 2 (from invalidateAll). After construction
        // the flags are 2, and 2 & 3 = 2, so the title is read if the node is non-null. With flags
        // 0 the view is left untouched.
        if ((dirtyFlags & 3) != 0 && news != null) {
            stringTitleNews = news.getTitle();
        }
        // This is checked apart from the null test, so setting news to null still pushes a null
        // title into the view.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, stringTitleNews);
        }
    }
}
