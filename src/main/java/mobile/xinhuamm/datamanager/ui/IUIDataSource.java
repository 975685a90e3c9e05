/*
 * Declares the screen-configuration calls: splash, left menu, personal-center config, footer tabs,
 * column navigation, module pages and local regions.
 */
package mobile.xinhuamm.datamanager.ui;

import mobile.xinhuamm.model.app.ModilarListResult;
import mobile.xinhuamm.model.news.HomeTwoNavResult;
import mobile.xinhuamm.model.ui.FooterResult;
import mobile.xinhuamm.model.ui.NavigationResult;
import mobile.xinhuamm.model.search.GetLocalSearchResult;
import mobile.xinhuamm.model.ui.SplashResult;
import mobile.xinhuamm.model.ui.UserConfigResult;

/**
 * 界面配置接口：启动页、菜单、底部栏、栏目
 */
public interface IUIDataSource {
    /**
     * Splash data; takes no parameters.
     */
    SplashResult getSplash();

    /**
     * Left menu for navigation navId, returned as a HomeTwoNavResult.
     */
    HomeTwoNavResult getLeftMenu(long navId);

    /** 个人中心配置：功能项、关于我们和我的积分地址 */
    UserConfigResult getUserConfig();
    FooterResult getFooter();
    /** 导航navId的栏目（0为本应用的新闻栏目）：Fixeds默认订阅，Modilars其余可订阅 */
    NavigationResult getNavigation(long navId);
    /** 一个页面（学习等）的轮播图和模块，pageId为0时是云社区的服务 */
    ModilarListResult getCloudSocial(long pageId);

    /** 地方频道的地区 */
    GetLocalSearchResult getLocalSearch();
}
