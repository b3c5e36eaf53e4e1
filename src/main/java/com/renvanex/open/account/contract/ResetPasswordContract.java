/*
 * Password reset: the presenter takes the selected FindPasswordBean, resets using the password
 * from the view and can then log in through woa. The view shows the account, progress and a
 * success hint, or returns to forgot-password.
 */
package com.renvanex.open.account.contract;

import com.renvanex.mvp.BaseContract;
import com.renvanex.mvp.BasePresenter;
import com.renvanex.mvp.BaseView;
import com.renvanex.open.account.data.model.FindPasswordBean;

public interface ResetPasswordContract extends BaseContract {

	interface View extends BaseView<Presenter> {

		void showProgress(boolean active);

		String getPassword();

		String getAccount();

		void showResetSuccessHint();

		void showAccount(String account);

		void toForgotPasswordUi();

		@Override
		void closeSelf();
	}

	interface Presenter extends BasePresenter {

		void setselectedAccount(FindPasswordBean selectedAccountInfo);

		void resetPassword();

        void woaLogin();
    }
}
