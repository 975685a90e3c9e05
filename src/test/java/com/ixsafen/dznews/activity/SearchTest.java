/*
 * Covers search at three levels against a NewsServer started before each test. First it calls
 * SearchPresenter directly, through a stub view model, paging until a short page. It then checks
 * SearchResultActivity's empty state for a key with no matches, and SearchNewsActivity's hot words
 * and key validation. The presenter test collects ids across pages, so that no news repeats and
 * every news of topic 1903 is found.
 */
package com.ixsafen.dznews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.ixsafen.dznews.Await;
import com.ixsafen.dznews.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mobile.xinhuamm.datamanager.news.NewsDataSource;
import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.model.news.NewsListResult;
import mobile.xinhuamm.presenter.search.SearchPresenter;
import mobile.xinhuamm.presenter.search.SearchWrapper;
import mobile.xinhuamm.uibase.control.tag.TagListView;
import newsserver.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private NewsServer server;

    @Before
    public void setUp() throws Exception {
        server = NewsServer.start();
    }

    @Test
    public void aKeyListsEachMatchingNewsOncePageByPage() throws Exception {
        // A one-element array lets the anonymous view model store the result the Await lambda
        // reads.
        final NewsListResult[] ret = new NewsListResult[1];
        SearchPresenter presenter = new SearchPresenter(RuntimeEnvironment.getApplication(), new SearchWrapper.ViewModel() {
            @Override public void handleSearchResult(NewsListResult result, int page) { ret[0] = result; }
            @Override public void setPresenter(SearchWrapper.Presenter p) { }
            @Override public void showErrorTips(String errorMessage) { }
        });
        Set<Long> found = new HashSet<>();
        List<SimpleNews> news;
        int page = 0;
        do {
            // Cleared before each request so the wait ends only on this page's result, not the
            // previous one.
            ret[0] = null;
            // Pages start at 1, since ++page makes the first request page 1.
            presenter.searchNews("两会", ++page);
            Await.until(() -> ret[0] != null);
            news = ret[0].Data.Contents;
            for (SimpleNews n : news) {
                // Each item must contain the key in its Title or Meno, and found.add returns false
                // on a repeated id, failing the test.
                assertTrue((n.Title + n.Meno).contains("两会"));
                assertTrue(found.add(n.Id));
            }
        } while (news.size() == NewsDataSource.SEARCH_PAGE_SIZE);
        // Requires more than one page, so the paging path is exercised.
        assertTrue(page > 1);
        // 专题“山东两会”时间轴上的新闻都在结果中
        for (JsonElement n : NewsServer.where(server.array("topicNews"), "TopicId", "1903")) {
            assertTrue(found.contains(n.getAsJsonObject().get("Id").getAsLong()));
        }
    }

    @Test
    public void aKeyWithNoMatchShowsTheEmptyState() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra("SearchKey", "无此关键字").putExtra("Page", 1);
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        View empty = activity.findViewById(R.id.search_result_empty);
        // The empty view shows only after the search has returned, so it is awaited.
        Await.until(() -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void theSearchTabShowsHotWordsRefusesAnEmptyKeyAndSearchesATypedOne() throws Exception {
        SearchNewsActivity activity = Robolectric.setupActivity(SearchNewsActivity.class);
        TagListView tags = activity.findViewById(R.id.tagview);
        Await.until(() -> tags.getChildCount() > 0);
        // The tag view holds one child per hot word served.
        assertEquals(server.array("hotwords").size(), tags.getChildCount());

        activity.findViewById(R.id.ivSearch).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // An empty key gives a toast and starts nothing; a typed key starts SearchResultActivity
        // with it as SearchKey.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.etSearch)).setText("泰山");
        activity.findViewById(R.id.ivSearch).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("泰山", next.getStringExtra("SearchKey"));
    }
}
