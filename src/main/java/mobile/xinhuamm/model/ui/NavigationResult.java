/*
 * Response for column navigation, splitting CarouselNews entries into a fixed list and an optional
 * list inside Data.
 */
package mobile.xinhuamm.model.ui;

import java.io.Serializable;
import java.util.List;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.CarouselNews;

/**
 * 栏目导航：固定栏目和可选栏目
 */
public class NavigationResult extends BaseResponse {
    public DataWrapper Data;

    /**
     * Both lists hold the same element type, so the two groups differ only by which list an entry
     * sits in.
     */
    public static class DataWrapper implements Serializable {
        public List<CarouselNews> Fixeds;
        public List<CarouselNews> Modilars;
    }
}
