/*
 * Woa account login screen: the presenter runs woaLogin, fastLogin or a cancel notice, while the
 * view supplies the user name and passpord, prefills history, and routes to phone login, forgot
 * password, registration, BF or CY login, user agreement, or other login screens.
 */
package com.renvanex.open.account.contract;

import com.renvanex.mvp.BaseContract;
import com.renvanex.mvp.BasePresenter;
import com.renvanex.mvp.BaseView;

public interface WoaLoginContract extends BaseContract {

	interface View extends BaseView<Presenter> {

		void showProgress(boolean active);

		String getUserName();

		String getPasspord();

		void toLoginActivityUi();

		void toLoginTypeUi();

		void toPhoneLoginUi();

		void toForgotPasswordUi();

		void toRegistUi();

		void toBfLoginUi();

		void toCyLoginUi();

		void toUserAgreementUi();

		void showHistoryInfo(String user, String pwd);

		@Override
		void closeSelf();
	}

	interface Presenter extends BasePresenter {

		void woaLogin();

		void fastLogin();

		void notifyLoginCancel();


	}
}
