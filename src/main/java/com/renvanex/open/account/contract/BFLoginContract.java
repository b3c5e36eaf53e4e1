/*
 * Defines the BF login screen: the view exposes the entered user name and passpord for the
 * presenter's bfLogin, can prefill saved history info, shows progress, and routes to other login,
 * login-type or user-agreement screens.
 */
package com.renvanex.open.account.contract;

import com.renvanex.mvp.BaseContract;
import com.renvanex.mvp.BasePresenter;
import com.renvanex.mvp.BaseView;

public interface BFLoginContract extends BaseContract {

	interface View extends BaseView<Presenter> {

		void showProgress(boolean active);

		String getUserName();

		String getPasspord();

		void toLoginActivityUi();

		void toLoginTypeUi();

		void toUserAgreementUi();

		void showHistoryInfo(String user, String pwd);

		@Override
		void closeSelf();
	}

	interface Presenter extends BasePresenter {

		void bfLogin();

	}
}
