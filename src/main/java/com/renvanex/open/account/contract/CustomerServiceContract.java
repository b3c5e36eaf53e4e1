/*
 * Customer-service screen: the view exposes phone and QQ numbers, can copy to the clipboard and
 * open a dial screen for a number, and the presenter's toTelephone starts that path.
 */
package com.renvanex.open.account.contract;

import com.renvanex.mvp.BaseContract;
import com.renvanex.mvp.BasePresenter;
import com.renvanex.mvp.BaseView;

public interface CustomerServiceContract extends BaseContract {

	interface View extends BaseView<Presenter> {

		void toDialUi(String phoneNumber);

		String getPhoneNumber();

		String getQQNumber();

		void setClipboard();
	}

	interface Presenter extends BasePresenter {

		void toTelephone();
	}
}
