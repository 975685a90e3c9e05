/*
 * Plain holder of two NavigationItemWrapper lists, Fixds and Modilars, with no behavior.
 */
package mobile.xinhuamm.model.wrapper;

import java.util.List;

/**
 * 栏目编辑的数据：已订阅（固定）的栏目和可订阅的栏目
 */
public class NavigationDateWrapper {
    public List<NavigationItemWrapper> Fixds;
    public List<NavigationItemWrapper> Modilars;
}
