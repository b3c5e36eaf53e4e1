/*
 * Defines the view and presenter for an automatic login screen: the presenter, also a UiCallback,
 * runs login or switchAccount, and the view shows welcome, loading or waiting text, hides its
 * switch button, or routes to another login screen.
 */
package com.renvanex.open.account.contract;

import com.renvanex.mvp.BaseContract;
import com.renvanex.mvp.BasePresenter;
import com.renvanex.mvp.BaseView;

public interface AutoLoginContract extends BaseContract {

	interface View extends BaseView<Presenter> {

		void toLoginActivityUi();

		void toWoaLoginUi();

		void showWelcomeText(String name);

		void showLoadingText();

		void showWaitingLoadText(String text);

		void hideSwitchBtn();

		@Override
		void closeSelf();

	}

	interface Presenter extends BasePresenter, UiCallback {

		void switchAccount();

		void login();
	}
}
