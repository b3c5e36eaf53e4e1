/*
 * Main login screen contract: the presenter, also a UiCallback, offers guest, qq, wx and actset
 * logins plus a cancel notice. The view lists LoginType options and opens account login for one
 * platform together with the full option list.
 */
package com.renvanex.open.account.contract;

import com.renvanex.mvp.BaseContract;
import com.renvanex.mvp.BasePresenter;
import com.renvanex.mvp.BaseView;
import com.renvanex.open.account.data.model.LoginType;

import java.util.ArrayList;

public interface LoginContract extends BaseContract {

	interface View extends BaseView<Presenter> {

		void showProgress(boolean active);

		void toAccountLoginUi(LoginType platform, ArrayList<LoginType> options);

		void showLoginTypes(ArrayList<LoginType> types);

		@Override
		void closeSelf();
	}

	interface Presenter extends BasePresenter, UiCallback {

		void guestsLogin();

		void qqLogin();

		void wxLogin();

        void actsetLogin();

        void notifyLoginCancel();
    }
}
