/*
 * Response for the launch-screen ad: an image, a countdown, and a template, content id or link to
 * open.
 */
package mobile.xinhuamm.model.ui;

import mobile.xinhuamm.model.BaseResponse;

/**
 * 启动页广告
 */
public class SplashResult extends BaseResponse {
    public DataWrapper Data;

    /**
     * Unlike the other wrappers here, this one does not implement Serializable.
     */
    public static class DataWrapper {
        public String Img;
        public int Countdown;
        public String Template;
        public long ContentId;
        public String Link;
    }
}
