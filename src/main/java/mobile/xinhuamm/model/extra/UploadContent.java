/*
 * Serializable summary of a submission: its Id, title and a detail page URL.
 */
package mobile.xinhuamm.model.extra;

import java.io.Serializable;

/**
 * 用户提交的内容
 */
public class UploadContent implements Serializable {
    public long Id;
    public String Title;
    public String DetailUrl;
}
