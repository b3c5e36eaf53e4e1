/*
 * Pairs an account-registration view, which supplies the entered account and passpord and routes
 * to real-name, phone-validation or woa login screens, with a presenter that can log in through
 * woa or register.
 */
package com.renvanex.open.account.contract;

import com.renvanex.mvp.BaseContract;
import com.renvanex.mvp.BasePresenter;
import com.renvanex.mvp.BaseView;

public interface AccountRegistContract extends BaseContract {

	interface View extends BaseView<Presenter> {

		void showProgress(boolean active);

		String getAccount();

		String getPasspord();

		void toRealNameAuthUi();

		void toPhoneValidationUi();

		void toWoaLoginUi();

		@Override
		void closeSelf();
	}

	interface Presenter extends BasePresenter {

		void woaLogin(String acc, String pwd);

		void woaRegist();
	}
}
