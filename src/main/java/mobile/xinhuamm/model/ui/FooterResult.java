/*
 * Response whose Data is a list of CarouselNews entries for the bottom tabs.
 */
package mobile.xinhuamm.model.ui;

import java.util.List;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.CarouselNews;

/**
 * 底部标签
 */
public class FooterResult extends BaseResponse {
    public List<CarouselNews> Data;
}
