/*
 * View-side contract that receives its presenter and shows error text.
 */
package mobile.xinhuamm.presenter;

/**
 * 所有ViewModel的基础接口
 */
public interface IBaseViewModel<T> {
    void setPresenter(T presenter);

    void showErrorTips(String errorMessage);
}
