/*
 * Web-content MVP triple. The view reports the URL to load and renders HTML passed to showHtml.
 * The presenter's only action is loadUrl, and the model adds nothing.
 */
package com.renvanex.open.center.contract;

import com.renvanex.mvp.BaseModel;
import com.renvanex.mvp.BasePresenter;
import com.renvanex.mvp.BaseView;

/**
 * WebView内容的MVP结构
 */
public interface WebContract {

    interface View extends BaseView<Presenter> {

        void showHtml(String html);

        String getUrl();
    }

    interface Presenter extends BasePresenter {

        void loadUrl();
    }

    interface Model extends BaseModel {
    }
}
