/*
 * Builds list rows straight through adapter methods instead of a full screen. A holder is created
 * once against a throwaway RecyclerView and bound to several positions, as recycling would do. The
 * love-row test likes item 1, rebinds the same holder to item 2 and expects the icon cleared. The
 * other two tests check that a submission row binds its title and time, and that a tag's
 * background takes a colour given by resource id.
 */
package com.ixsafen.dznews.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.model.news.BaseNewsNode;
import com.ixsafen.dznews.view.TagLinearView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.model.extra.UploadContentListItem;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RecyclerViewHolder;

/** List rows as the adapters bind them, a row being reused for other items as a RecyclerView does. */
@RunWith(RobolectricTestRunner.class)
public class ListRowsTest {

    /**
     * A plain Activity gives the context and resources for views created outside any app screen.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    /**
     * Used only as the parent for onCreateViewHolder, which needs a ViewGroup to inflate against;
     * it is never shown.
     */
    private RecyclerView parent() {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        return list;
    }

    /**
     * Builds a node for a news item in display mode DNWS013; the id is also put in the title so
     * the two items differ.
     */
    private static BaseNewsNode snake(long id) {
        SimpleNews news = new SimpleNews();
        news.Id = id;
        news.Title = "爱心助学" + id;
        news.DisplayMode = "DNWS013";
        return UITemplateMatcher.getInstance().buildNewsNode(news, "", 0);
    }

    @Test
    public void aLoveRowReusedForANewsNotYetLikedShowsItNotLiked() {
        List<BaseNewsNode> nodes = new ArrayList<>();
        nodes.add(snake(1));
        nodes.add(snake(2));
        NewsListAdapter adapter = new NewsListAdapter(activity, nodes);
        // The holder is created for item 0's type and later reused for item 1, which snake builds
        // the same way.
        RecyclerViewHolder row = adapter.onCreateViewHolder(parent(), adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        ImageView up = row.getImageView(R.id.ivSnakeUp);
        // Likes item 1, then rebinds it so the holder carries the liked state into the reuse.
        up.performClick();
        adapter.onBindViewHolder(row, 0);
        // Rebinding to the second news, which has not been liked, must clear the icon left by the
        // first; a null drawable is what the test expects.
        adapter.onBindViewHolder(row, 1);
        assertNull(up.getDrawable());
    }

    @Test
    public void aSubmissionInAnotherDisplayModeShowsItsTitleAndTime() {
        UploadContentListItem item = new UploadContentListItem();
        item.Title = "爆料：路灯不亮";
        item.UploadTime = "2024-05-18 20:10";
        // With DisplayMode DNWS001, the row must still show Title in the title view and UploadTime
        // in the from view.
        item.DisplayMode = "DNWS001";
        PokeListAdapter adapter = new PokeListAdapter(activity);
        adapter.addList(true, Collections.singletonList(item));
        RecyclerViewHolder row = adapter.onCreateViewHolder(parent(), adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        assertEquals(item.Title, row.getTextView(R.id.t_listitem_basenews_ox_title).getText().toString());
        assertEquals(item.UploadTime, row.getTextView(R.id.t_listitem_basenews_ox_from).getText().toString());
    }

    @Test
    public void aTagsColoursChangedByResourceAreDrawn() {
        TagLinearView tag = new TagLinearView(activity);
        // Colours, stroke width and corner radius are all given as resource ids; the background
        // must be a GradientDrawable whose fill resolves to the red resource.
        tag.changeWholeColorByResId(R.color.red, R.dimen.tag_stroke_width, R.color.red, R.dimen.tag_corner_radius, R.color.white);
        assertEquals(activity.getResources().getColor(R.color.red),
                ((GradientDrawable) tag.getBackground()).getColor().getDefaultColor());
    }
}
