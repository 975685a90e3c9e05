/*
 * Response with a list of user-centre items plus two URL strings beside Data. InitAppPresenter
 * stores it through cache.setUserConfig.
 */
package mobile.xinhuamm.model.ui;

import java.util.List;

import mobile.xinhuamm.model.BaseResponse;

/**
 * 个人中心配置
 */
public class UserConfigResult extends BaseResponse {
    public List<UserConfigDataWrapper> Data;
    public String AboutUrl;
    public String ScoreUrl;
}
