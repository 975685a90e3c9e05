/*
 * Result of initApp. InitAppData matches GlobalCache's configuration fields and HasNewVer one for
 * one, but carries no Token.
 */
package mobile.xinhuamm.model.app;

import mobile.xinhuamm.model.BaseResponse;

/**
 * 应用初始化：应用配置和是否有新版本
 */
public class InitAppResult extends BaseResponse {
    public InitAppData Data;

    public static class InitAppData {
        public long AppId;
        public String AppKey;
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
        /**
         * Only a flag here; the version details come in GetVersionResult.
         */
        public int HasNewVer;
    }
}
