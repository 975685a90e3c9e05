/*
 * Plain serializable record of one entry in a list of user-submitted content, with public fields
 * set and read directly and no behavior of its own.
 */
package mobile.xinhuamm.model.extra;

import java.io.Serializable;
import java.util.List;

/**
 * 用户提交内容列表中的一项
 */
public class UploadContentListItem implements Serializable {
    public long Id;
    public String Title;
    public String Template;
    public String DisplayMode;
    public String DetailUrl;
    public String ImgUrl;
    public List<String> ImgUrls;
    public String UserName;
    public String UploadTime;
    public int VerifyState;
}
