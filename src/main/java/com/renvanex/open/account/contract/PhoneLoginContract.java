/*
 * Phone login: the view supplies the mobile number and code and starts or stops code gaining, the
 * presenter sends the SMS code and queries accounts, and the view can hand a TrustLoginBean to the
 * choose-account screen.
 */
package com.renvanex.open.account.contract;

import com.renvanex.mvp.BaseContract;
import com.renvanex.mvp.BasePresenter;
import com.renvanex.mvp.BaseView;
import com.renvanex.open.account.data.model.TrustLoginBean;

public interface PhoneLoginContract extends BaseContract {

	interface View extends BaseView<Presenter> {

		String getMobilePhone();

		String getCode();

		void stopGainVCode();

		void startGainVCode();

		void toChooseAccountUi(TrustLoginBean bean);
	}

	interface Presenter extends BasePresenter {

		void getSmsCode();

		void queryAccounts();
	}
}
