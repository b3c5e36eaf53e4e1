/*
 * Reuses the real-name page under its own id, showing the left title-bar button and routing it to
 * the presenter's onCancel.
 */
package com.renvanex.open.account.ui;

import android.view.View;

public class RealNameAuthCancelPage extends RealNameAuthPage {
    public RealNameAuthCancelPage(PageSupport support)
    {
        super(support);
        setId(PAGE_ID_SET_REAL_NAME_CANCEL);
    }

    @Override
    public boolean setLeftBtnVisible()
    {
        return true;
    }

    @Override
    public void onLeftButtonClicked(View v) {

        presenter.onCancel();
    }
}
