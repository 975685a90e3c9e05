package mobile.xinhuamm.datamanager;

import android.content.Context;

import java.util.HashMap;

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

    // 本机保存的各应用数据（栏目设置）；mContext 由 DataManager 给出
    Context mContext;
    private final HashMap<Long, LocalAppData> mLocalAppData = new HashMap<>();

    public LocalAppData getLocalAppData(long appId) {
        LocalAppData data = mLocalAppData.get(appId);
        if (data == null) {
            data = new LocalAppData(mContext, appId);
            mLocalAppData.put(appId, data);
        }
        return data;
    }
}
