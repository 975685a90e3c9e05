/*
 * Serializable item of the user-centre configuration: a column id and title, an icon, a template
 * and a long IsMine flag.
 */
package mobile.xinhuamm.model.ui;

import java.io.Serializable;

/**
 * 个人中心的功能项
 */
public class UserConfigDataWrapper implements Serializable {
    public long ModilarId;
    public String ModilarTitle;
    public String ImgUrl;
    public String Template;
    public long IsMine;
}
