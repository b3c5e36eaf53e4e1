/*
 * Real-name authentication: the view supplies the real name and ID card number, and the presenter
 * either commits them or handles cancellation.
 */
package com.renvanex.open.account.contract;

import com.renvanex.mvp.BaseContract;
import com.renvanex.mvp.BasePresenter;
import com.renvanex.mvp.BaseView;

public interface RealNameAuthContract extends BaseContract {

	interface View extends BaseView<Presenter> {

		String getRealName();

		String getIdCard();
	}

	interface Presenter extends BasePresenter {

		void onCancel();

		void commit();
	}
}
