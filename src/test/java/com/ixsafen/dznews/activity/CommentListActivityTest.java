/*
 * Drives comment posting through NewsDetailActivity and CommentListActivity against a NewsServer
 * started before each test. setUp calls DetailTestSupport.signIn with null credentials, leaving
 * the app logged out, so each test signs in only where it needs to. write() types and sends text
 * through the shared comment editor views. The tests check four things: a posted comment tops the
 * list, and a reply follows its parent and carries its Id. Blank text is refused without a server
 * row, and commenting while logged out opens LoginActivity.
 */
package com.ixsafen.dznews.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ixsafen.dznews.Await;
import com.ixsafen.dznews.DetailTestSupport;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.adapter.CommentListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerView;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RefreshRecyclerViewAdapter;
import newsserver.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class CommentListActivityTest {

    /**
     * Started fresh in setUp; tests seed news with DetailTestSupport.addNews and query its
     * comments array.
     */
    private NewsServer server;

    @Before
    public void setUp() throws Exception {
        server = NewsServer.start();
        DetailTestSupport.signIn(RuntimeEnvironment.getApplication(), null, null);
    }

    /**
     * Sets the comment text and presses send inside the given root view; callers pass the decor
     * view so the lookup covers the whole window, including the editor opened by a comment_editor
     * click.
     */
    private static void write(View screen, String text) {
        ((EditText) screen.findViewById(R.id.uibase_comment_edit)).setText(text);
        screen.findViewById(R.id.uibase_comment_send).performClick();
    }

    @Test
    public void aCommentPostedFromTheDetailIsOnTopOfTheList() throws Exception {
        // Seeds news 92001 on the server so the detail has something to load.
        DetailTestSupport.addNews(server, 92001);
        DetailTestSupport.signIn(RuntimeEnvironment.getApplication(), "13800138000", "dznews123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("newsId", 92001L).putExtra("template", "TNWS001");
        final NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        // The detail loads asynchronously and the editor bar appears only afterwards.
        Await.until(() -> detail.findViewById(R.id.comment_editor).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.comment_editor).performClick();
        write(detail.getWindow().getDecorView(), "说得好");
        // The success toast marks the moment the server has accepted the comment.
        Await.until(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));

        detail.findViewById(R.id.tvComments).performClick();
        // Tapping the comment count starts CommentListActivity; its recorded intent is used to
        // build it.
        Intent next = shadowOf(detail).getNextStartedActivity();
        final CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class, next).setup().get();
        final RefreshRecyclerView view = (RefreshRecyclerView) list.findViewById(R.id.commentList);
        // The RefreshRecyclerView wraps a real RecyclerView, whose adapter in turn wraps the
        // CommentListAdapter; both layers are unwrapped to read comment models.
        final CommentListAdapter adapter = (CommentListAdapter) ((RefreshRecyclerViewAdapter) view.real().getAdapter()).getAdapter();
        // Also waits for a bound view holder at position 0, since the next step clicks that row's
        // itemView.
        Await.until(() -> adapter.getItemCount() > 0 && view.real().findViewHolderForAdapterPosition(0) != null);
        assertEquals("说得好", adapter.getItem(0).CommentText);
        assertEquals("大众读者", adapter.getItem(0).UserName);

        // 点评论，在弹出的菜单里回复：回复列在它之下
        view.real().findViewHolderForAdapterPosition(0).itemView.performClick();
        // The row click opens a popup; tapping its rlCommentWrapper entry opens the editor, so the
        // next write posts a reply.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rlCommentWrapper).performClick();
        write(list.getWindow().getDecorView(), "同感");
        Await.until(() -> adapter.getItemCount() == 2);
        assertEquals("说得好", adapter.getItem(0).CommentText);
        assertEquals("同感", adapter.getItem(1).CommentText);
        // The reply sits right after its parent at position 1 and links to it by ReplyId equal to
        // the parent's Id.
        assertEquals(adapter.getItem(0).Id, adapter.getItem(1).ReplyId);
    }


    @Test
    public void anEmptyCommentIsRefused() throws Exception {
        DetailTestSupport.addNews(server, 92003);
        DetailTestSupport.signIn(RuntimeEnvironment.getApplication(), "13900139000", "qilu_2018");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class).putExtra("newsId", 92003L);
        CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
        list.findViewById(R.id.comment_editor).performClick();
        // Whitespace-only text counts as empty: the toast appears synchronously and no comments
        // row for 92003 reaches the server.
        write(list.getWindow().getDecorView(), "   ");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, NewsServer.where(server.array("comments"), "NewsId", "92003").size());
    }

    @Test
    public void commentingLoggedOutGoesToLogin() throws Exception {
        DetailTestSupport.addNews(server, 92004);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class).putExtra("newsId", 92004L);
        CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
        // While logged out, tapping the editor starts LoginActivity and leaves the comment input
        // view gone.
        list.findViewById(R.id.comment_editor).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, list.findViewById(R.id.uiCommentView).getVisibility());
    }
}
