package mobile.xinhuamm.presenter.news.comment;

import static org.junit.Assert.assertEquals;

import com.ixsafen.dznews.Await;
import com.ixsafen.dznews.DetailTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.comment.CommentListResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import newsserver.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class CommentListPresenterTest {

    static class ViewModel implements CommentListWrapper.ViewModel {
        List<CommentListResult> pages = new ArrayList<>();
        List<BaseResponse> posted = new ArrayList<>();

        @Override public void setPresenter(CommentListWrapper.Presenter presenter) { }
        @Override public void showErrorTips(String errorMessage) { }
        @Override public void handleCommentList(CommentListResult data, boolean refresh) { pages.add(data); }
        @Override public void handleCommentResult(BaseResponse response) { posted.add(response); }
        @Override public void handleLikeCommentResult(long commentId, boolean response) { }
        @Override public void handleLoginUserDataResult(LoginUserDataResult response) { }
    }

    @Test
    public void commentsComeBackNewestFirstPageByPageEachWithItsReplies() throws Exception {
        NewsServer server = NewsServer.start();
        DetailTestSupport.addNews(server, 92002);
        DetailTestSupport.signIn(RuntimeEnvironment.getApplication(), "13800138000", "dznews123");
        final ViewModel vm = new ViewModel();
        CommentListPresenter presenter = new CommentListPresenter(RuntimeEnvironment.getApplication(), vm);
        for (int i = 1; i <= CommentListPresenter.PAGE_SIZE; i++) {
            presenter.commentNews(92002, "评论" + i, 0, 0, "", 0);
            final int n = i;
            Await.until(() -> vm.posted.size() == n);
        }
        long first = NewsServer.where(server.array("comments"), "NewsId", "92002").get(0).getAsJsonObject().get("Id").getAsLong();
        presenter.commentNews(92002, "回复", first, 1, "大众读者", 0);
        Await.until(() -> vm.posted.size() == CommentListPresenter.PAGE_SIZE + 1);

        presenter.getCommentList(92002, 1, true);
        Await.until(() -> vm.pages.size() == 1);
        List<CommentListResult.CommentItem> page = vm.pages.get(0).Data;
        assertEquals(CommentListPresenter.PAGE_SIZE, page.size());
        assertEquals("评论" + CommentListPresenter.PAGE_SIZE, page.get(0).CommentText);
        assertEquals("评论1", page.get(CommentListPresenter.PAGE_SIZE - 1).CommentText);
        // 回复在它的评论之下：翻到下一页
        presenter.getCommentList(92002, 2, false);
        Await.until(() -> vm.pages.size() == 2);
        assertEquals(1, vm.pages.get(1).Data.size());
        CommentListResult.CommentItem reply = vm.pages.get(1).Data.get(0);
        assertEquals("回复", reply.CommentText);
        assertEquals(first, reply.ReplyId);
        assertEquals("大众读者", reply.ReplyUserName);
    }
}
