/*
 * Common presenter contract with a single start() entry point.
 */
package mobile.xinhuamm.presenter;

/**
 * 所有Presenter的基础接口
 */
public interface IBasePresenter {
    void start();
}
