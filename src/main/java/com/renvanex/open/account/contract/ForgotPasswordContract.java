/*
 * Password recovery: the view supplies the account and SMS code and starts or stops code gaining,
 * while the presenter requests the code and runs findPassword. The view then shows a dialog for an
 * account without a phone or an unbound phone, or routes to customer service, reset password,
 * choose account or woa login.
 */
package com.renvanex.open.account.contract;

import com.renvanex.mvp.BaseContract;
import com.renvanex.mvp.BasePresenter;
import com.renvanex.mvp.BaseView;
import com.renvanex.open.account.data.model.FindPasswordBean;

public interface ForgotPasswordContract extends BaseContract {

	interface View extends BaseView<Presenter> {

		void startGainVCode();

		void stopGainVCode();

		String getAccount();

		String getSmsCode();

		void showAccountNoPhoneDialog();

		void showPhoneNotBindDialog();

		void toCustomerServiceUi();

		void toResetPasswordUi(FindPasswordBean accountInfo);

		void toChooseAccountUi(FindPasswordBean accountInfo);

		void toWoaLoginUi();

	}

	interface Presenter extends BasePresenter {

		void getSmsCode();

		void findPassword();
	}
}
