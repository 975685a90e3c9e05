/*
 * Result of getCloudSocial: Data holds carousel items in Focus and module entries in Modilars,
 * both as CarouselNews.
 */
package mobile.xinhuamm.model.app;

import java.io.Serializable;
import java.util.List;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.CarouselNews;

/**
 * 栏目列表：轮播图和栏目
 */
public class ModilarListResult extends BaseResponse {
    public DataWrapper Data;

    public static class DataWrapper implements Serializable {
        public List<CarouselNews> Focus;
        public List<CarouselNews> Modilars;
    }
}
