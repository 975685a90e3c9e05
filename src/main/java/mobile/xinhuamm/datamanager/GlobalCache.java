/*
 * Holds app-wide state in memory. The configuration and version fields are public and written by
 * callers, while the logged-in user, the personal-center config and per-app local data sit behind
 * accessors. init must run first: it keeps the Context, opens the "login_user" preferences and
 * restores a saved user from JSON with Gson. setUserData keeps memory, Token and those preferences
 * in step.
 */
package mobile.xinhuamm.datamanager;

import android.content.Context;

import com.google.gson.Gson;

import java.util.HashMap;

import mobile.xinhuamm.common.util.SharedPreferencesUtils;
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
    /**
     * Copy of mUserData.Data.Token, set only by init and setUserData. ExtraDataSource reads it on
     * each request.
     */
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

    // 个人中心配置
    private UserConfigResult mUserConfig;

    private Context mContext;

    // 登录用户存在本机，重启后恢复
    private SharedPreferencesUtils mUserPreferences;

    // 本机保存的各应用数据（栏目设置）
    private final HashMap<Long, LocalAppData> mLocalAppData = new HashMap<>();

    /** DataManager创建时调用：恢复本机保存的登录用户 */
    void init(Context context) {
        mContext = context;
        mUserPreferences = new SharedPreferencesUtils(context, "login_user");
        String json = mUserPreferences.get("UserData");
        // When get returns null under UserData, mUserData stays null and getUserData reports no
        // login.
        if (json != null) {
            mUserData = new Gson().fromJson(json, LoginUserDataResult.class);
            Token = mUserData.Data.Token;
        }
    }

    /** 当前登录用户，未登录时为null */
    public LoginUserDataResult getUserData() {
        return mUserData;
    }

    /** 登录后保存用户（Token随之更新）；传null即退出登录，清除本机保存的用户 */
    public void setUserData(LoginUserDataResult userData) {
        mUserData = userData;
        // Token is cleared together with the user, so later token-bearing calls send null.
        Token = userData == null ? null : userData.Data.Token;
        if (userData == null) {
            mUserPreferences.deleteAll();
        } else {
            mUserPreferences.add("UserData", new Gson().toJson(userData));
        }
    }

    public UserConfigResult getUserConfig() {
        return mUserConfig;
    }

    public void setUserConfig(UserConfigResult userConfig) {
        mUserConfig = userConfig;
    }

    /**
     * Builds the LocalAppData on the first request for an AppId and reuses it afterward, so the
     * UIData lists for that AppId stay one shared object. Nothing here removes entries. It needs
     * init to have set mContext.
     */
    public LocalAppData getLocalAppData(long appId) {
        LocalAppData data = mLocalAppData.get(appId);
        if (data == null) {
            data = new LocalAppData(mContext, appId);
            mLocalAppData.put(appId, data);
        }
        return data;
    }
}
