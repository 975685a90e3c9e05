/*
 * Result of getCommentList; Data is a bare list of comments.
 */
package mobile.xinhuamm.model.comment;

import java.io.Serializable;
import java.util.List;

import mobile.xinhuamm.model.BaseResponse;

/**
 * 新闻的评论列表
 */
public class CommentListResult extends BaseResponse {
    public List<CommentItem> Data;

    public static class CommentItem implements Serializable {
        public long Id;
        public long ContentId;
        public long UserId;
        public String UserName;
        public String UserHead;
        public String CommentText;
        public String CommentTime;
        /**
         * Likes is a String here, unlike the long counters in SimpleNews, so parse it before any
         * arithmetic.
         */
        public String Likes;
        public long ReplyId;
        public String ReplyUserName;

        public boolean liked;
    }
}
