/*
 * Phone validation during registration: the presenter takes a LoginRecord, sends an SMS code and
 * runs phoneRegist using the number and code the view supplies. The view can show that the phone
 * is already registered, display the number, or move to account registration, real-name auth, or
 * woa login carrying the number.
 */
package com.renvanex.open.account.contract;

import com.renvanex.mvp.BaseContract;
import com.renvanex.mvp.BasePresenter;
import com.renvanex.mvp.BaseView;
import com.renvanex.open.account.data.model.LoginRecord;

public interface PhoneValidationContract extends BaseContract {

	interface View extends BaseView<Presenter> {

		void showProgress(boolean active);

		void startGainVCode();

		void stopGainVCode();

		String getPhoneNumber();

		String getvCode();

		void showPhoneRegistedDialog();

		void toAccountRegistUi();

		void toRealNameAuthUi();

		void showPhoneNumer(String phoneNumber);

		void toWoaLoginUi(String phoneNumber);


		@Override
		void closeSelf();
	}

	interface Presenter extends BasePresenter {

		void getSmsCode();

		void setLoginRecord(LoginRecord loginRecord);

		void phoneRegist();
	}
}
