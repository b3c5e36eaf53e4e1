/*
 * Lets the user pick one of several accounts: the presenter is loaded from a FindPasswordBean or a
 * TrustLoginBean, gives the view's grid the account count and the account at each position, and
 * records a choice through chooseAccount.
 */
package com.renvanex.open.account.contract;

import com.renvanex.mvp.BaseContract;
import com.renvanex.mvp.BasePresenter;
import com.renvanex.mvp.BaseView;
import com.renvanex.open.account.data.model.FindPasswordBean;
import com.renvanex.open.account.data.model.TrustLoginBean;

public interface ChooseAccountContract extends BaseContract {

	interface View extends BaseView<Presenter> {

		void toForgotPasswordUi();

		void toResetPasswordUi(FindPasswordBean accountInfo);

		void showAccountGridView();
	}

	interface Presenter extends BasePresenter {

		void setAccountList(FindPasswordBean accountInfo);

        /**
         * Overload for accounts found by phone login, which hands a TrustLoginBean to the
         * choose-account screen.
         */
        void setAccountList(TrustLoginBean accountInfo);

		int getAccountsSize();

		String getCurAccount(int position);

		void chooseAccount(String acc);
	}
}
