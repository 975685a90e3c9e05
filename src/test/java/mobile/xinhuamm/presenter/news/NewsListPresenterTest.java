/*
 * Checks NewsListPresenter's list load against the local NewsServer, using a stub view model that
 * keeps only the last delivered list and the last error message. Column 111 must load successfully
 * with empty contents and no error. Column 199 must come back unsuccessful with null Data, and the
 * server's error text must reach showErrorTips.
 */
package mobile.xinhuamm.presenter.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixsafen.dznews.Await;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobile.xinhuamm.model.news.HomePageResult;
import mobile.xinhuamm.model.news.NewsListResult;
import newsserver.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class NewsListPresenterTest {

    static class ViewModel implements NewsListWrapper.ViewModel {
        NewsListResult list;
        String error;

        @Override public void setPresenter(NewsListWrapper.Presenter presenter) { }
        @Override public void showErrorTips(String errorMessage) { error = errorMessage; }
        @Override public void handleListData(NewsListResult data, boolean firstPage, boolean showFocus, boolean refresh) { list = data; }
        @Override public void handleListBaseData(NewsListResult data, boolean firstPage, boolean showFocus, boolean refresh) { }
        @Override public void handleHomePageData(HomePageResult data, boolean firstPage, boolean showFocus, boolean refresh) { }
        @Override public void handlePraiseNews(long id, boolean isPraise) { }
        @Override public void handleHateNews(long id, boolean isHate) { }
        @Override public void handleCollectNews(boolean success) { }
        @Override public void handleReadNews(long id, boolean isRead) { }
        @Override public void handleSubListNews(NewsListResult data, int insertPosition) { }
    }

    @Before
    public void setUp() throws Exception {
        NewsServer.start();
    }

    @Test
    public void anEmptyColumnHasNoNewsAndAnUnknownOneFails() throws Exception {
        final ViewModel vm = new ViewModel();
        NewsListPresenter presenter = new NewsListPresenter(RuntimeEnvironment.getApplication(), vm);

        presenter.getListData(111, 1, true, true);
        Await.until(() -> vm.list != null);
        assertTrue(vm.list.isSuccessful());
        assertTrue(vm.list.Data.Contents.isEmpty());
        assertNull(vm.error);

        // Cleared so the second wait can only end on the second response. The error field is not
        // reset, so it stays null from the first load until showErrorTips sets it.
        vm.list = null;
        presenter.getListData(199, 1, true, true);
        Await.until(() -> vm.list != null);
        // A failed load still reaches handleListData, so the wait ends. The delivered result is a
        // failure with no Data, and the message arrives separately as the error.
        assertFalse(vm.list.isSuccessful());
        assertNull(vm.list.Data);
        assertEquals("栏目不存在", vm.error);
    }
}
