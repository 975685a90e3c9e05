package mobile.xinhuamm.datamanager.ui;

import mobile.xinhuamm.model.news.HomeTwoNavResult;

/**
 * 界面配置接口：菜单、底部栏、栏目
 */
public interface IUIDataSource {
    HomeTwoNavResult getLeftMenu(long navId);
}
