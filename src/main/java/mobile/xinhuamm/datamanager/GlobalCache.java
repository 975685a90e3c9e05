package mobile.xinhuamm.datamanager;

import mobile.xinhuamm.model.ui.UserConfigResult;
import mobile.xinhuamm.model.user.LoginConfigDataResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;

/**
 * 内存中的全局状态：应用配置、版本信息
 */
public class GlobalCache {
    // 应用配置（初始化接口返回）
    public long AppId;
    public String AppKey;
    public String Token;
    public String Title;
    public String AppColor;
    public String AppStyle;
    public String UrlIndex;
    public String ContentMeno;
    public int IsLocal;
    public int IsSearch;
    public int IsUser;
    public String TemplateLocal;
    public String TemplateSearch;
    public String TemplateUser;

    // 版本更新
    public int HasNewVer;
    public int UpdateType;
    public String UpdateContent;
    public String UrlPackage;
    public String RemoteVersion;
    public String downloadApkPath;
    public boolean haveCheck;

    // 登录
    public LoginConfigDataResult LoginConfig;
    private LoginUserDataResult mUserData;

    /** 当前登录用户，未登录时为null */
    public LoginUserDataResult getUserData() {
        return mUserData;
    }

    public void setUserData(LoginUserDataResult userData) {
        mUserData = userData;
    }

    // 个人中心配置
    private UserConfigResult mUserConfig;

    public UserConfigResult getUserConfig() {
        return mUserConfig;
    }

    public void setUserConfig(UserConfigResult userConfig) {
        mUserConfig = userConfig;
    }
}
