/*
 * Response listing the user's comments, each with an optional reply target.
 */
package mobile.xinhuamm.model.user;

import java.io.Serializable;
import java.util.List;

import mobile.xinhuamm.model.BaseResponse;

/**
 * 我的评论
 */
public class GetUserCommentResult extends BaseResponse {
    public List<CommentItem> Data;

    /**
     * ReplyId and ReplyUserName identify the comment being replied to. UserHead is kept as a
     * string.
     */
    public static class CommentItem implements Serializable {
        public String UserName;
        public String UserHead;
        public String CommentText;
        public String CommentTime;
        public long ReplyId;
        public String ReplyUserName;
    }
}
