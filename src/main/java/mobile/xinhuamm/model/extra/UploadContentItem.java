/*
 * Serializable detail of one submission and the reply to it. Images come as a nested list of URL
 * and caption pairs.
 */
package mobile.xinhuamm.model.extra;

import java.io.Serializable;
import java.util.List;

/**
 * 用户提交内容详情及回复
 */
public class UploadContentItem implements Serializable {
    public String Title;
    public String UploadContent;
    public String UploadTime;
    public String UserName;
    public String UserAvatar;
    public List<Image> ContentImage;
    public String ReplyContent;
    public String ReplyTime;
    public String ReplyUserName;
    public String ReplyUserAvatar;

    /**
     * One attached image: its URL and its Meno text.
     */
    public static class Image implements Serializable {
        public String ImgUrl;
        public String Meno;
    }
}
