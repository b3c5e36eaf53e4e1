/*
 * Backs a customer-service screen: it reads a phone number from the view and asks the view to open
 * the dialer with it.
 */
package com.renvanex.open.account.presenter;

import com.renvanex.open.account.contract.CustomerServiceContract;

public class CustomerServicePresenter implements CustomerServiceContract.Presenter {

    private CustomerServiceContract.View view;

    public static void setUp(CustomerServiceContract.View view) {
        new CustomerServicePresenter(view);
    }

    public CustomerServicePresenter(CustomerServiceContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void toTelephone() {
        // Any exception, whether from reading the number or from opening the dialer, ends in a
        // toast saying no dialer app was found.
        try {
            String hostLine = view.getPhoneNumber();
            view.toDialUi(hostLine);
        } catch (Exception e) {
            view.showToastMessage("未找到拨号程序");
        }
    }
}
