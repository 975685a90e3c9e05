/*
 * Response whose Data is a flat list of CarouselNews entries, handed to handleLeftMenu.
 */
package mobile.xinhuamm.model.news;

import java.util.List;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.CarouselNews;

/**
 * 左侧菜单
 */
public class HomeTwoNavResult extends BaseResponse {
    public List<CarouselNews> Data;
}
