/*
 * Loads the URL supplied by the view back into the same view when started.
 */
package com.renvanex.open.center.presenter;

import com.renvanex.open.center.contract.WebContract;

public class WebPresenter implements WebContract.Presenter {

    WebContract.View view;
    WebContract.Model model;

    public WebPresenter(WebContract.View view,
                        WebContract.Model model) {
        this.view = view;
        this.model = model;
    }


    @Override
    public void start() {
        loadUrl();
    }

    @Override
    public void loadUrl() {
        // The URL comes from the view itself, so the view must have its target set before start
        // runs.
        view.showHtml(view.getUrl());
    }
}
