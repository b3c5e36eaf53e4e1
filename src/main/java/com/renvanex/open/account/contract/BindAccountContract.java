/*
 * Binds an account to a phone: the view supplies the phone number and verification code and starts
 * or stops code gaining, while the presenter requests the SMS code, binds the account and reports
 * login success.
 */
package com.renvanex.open.account.contract;

import com.renvanex.mvp.BaseContract;
import com.renvanex.mvp.BasePresenter;
import com.renvanex.mvp.BaseView;

public interface BindAccountContract extends BaseContract {

	interface View extends BaseView<Presenter> {

		String getPhoneNumber();

		String getvCode();

		void stopGainVCode();

		void startGainVCode();

		void showBindedSuccessHint();

		@Override
		void closeSelf();
	}

	interface Presenter extends BasePresenter {

		void getSmsCode();

		void bindAccount();

		void notifyLoginSuccess();
	}
}
