package mobile.xinhuamm.datamanager.ui;

import mobile.xinhuamm.model.app.ModilarListResult;
import mobile.xinhuamm.model.news.HomeTwoNavResult;
import mobile.xinhuamm.model.search.GetLocalSearchResult;
import mobile.xinhuamm.model.ui.SplashResult;

/**
 * 界面配置接口：启动页、菜单、底部栏、栏目
 */
public interface IUIDataSource {
    SplashResult getSplash();

    HomeTwoNavResult getLeftMenu(long navId);

    /** 一个页面（学习等）的轮播图和模块，pageId为0时是云社区的服务 */
    ModilarListResult getCloudSocial(long pageId);

    /** 地方频道的地区 */
    GetLocalSearchResult getLocalSearch();
}
