package com.renvanex.mvp;

/**
 *  VIew层的基础接口
 *
 * @param <T> the Presenter for the View
 */
public interface BaseView<T> {

    boolean isShowing();

    /**
     * Links the view to its presenter; T is that presenter's type.
     */
    void setPresenter(T presenter);

    void showProgress(boolean show);

    void showToastMessage(String message);

    void closeSelf();

}
