/*
 * Drives a screen that lists several accounts for one phone number and acts on the account the
 * user picks. A list arrives through one of two setAccountList overloads: one from the
 * reset-password flow and one from the phone-login flow. Each overload keeps its own bean and
 * clears the other, so the last call decides what chooseAccount does. Picking an account either
 * passes the reset-password bean, with the choice filled in, to the reset screen, or starts a
 * trust login with the bean's ticket. A successful trust login records the bound mobile and then
 * lets the base presenter finish.
 */
package com.renvanex.open.account.presenter;

import com.renvanex.open.account.AccountApi;
import com.renvanex.open.account.contract.ChooseAccountContract;
import com.renvanex.open.account.data.model.FindPasswordBean;
import com.renvanex.open.account.data.model.HttpLogin;
import com.renvanex.open.account.data.model.TrustLoginBean;
import com.renvanex.open.account.support.WoaHelper;

import java.util.List;

public class ChooseAccountPresenter extends BaseWoaLoginPresenter implements ChooseAccountContract.Presenter {

    private ChooseAccountContract.View view;
    private List<String> accounts;
    private FindPasswordBean bean;
    private TrustLoginBean trustLoginBean;

    /**
     * The new instance is not returned, because the constructor hands it to the view through
     * setPresenter.
     */
    public static void setUp(ChooseAccountContract.View view) {
        new ChooseAccountPresenter(view);
    }

    public ChooseAccountPresenter(ChooseAccountContract.View view) {
        super(view);
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        view.showAccountGridView();
    }

    @Override
    public String getCurAccount(int position) {
        // Reads from whichever list the last setAccountList stored, so position must lie below
        // getAccountsSize.
        String account = accounts.get(position);
        // Entries ending in ".sdo" (any case) are shown as the phone number instead: whichAccount
        // of the reset-password bean, or targetMobile of the trust-login bean.
        if (account.toLowerCase().endsWith(".sdo")) {
            account = bean != null ? bean.whichAccount : trustLoginBean.targetMobile;
        }
        return account;
    }

    @Override
    public void chooseAccount(String account) {
        // Each setAccountList clears the other flow's bean, so only the latest list's flow runs.
        if (bean != null) {
            bean.selectAccount = account;
            view.toResetPasswordUi(bean);
        } else if (trustLoginBean != null) {
            trustLogin(account, trustLoginBean.ticket);
        }

    }

    @Override
    public void setAccountList(FindPasswordBean bean) {
        this.bean = bean;
        trustLoginBean = null;
        accounts = this.bean.accounts;
    }

    @Override
    public void setAccountList(TrustLoginBean bean) {
        this.trustLoginBean = bean;
        this.bean = null;
        accounts = this.trustLoginBean.accounts;
    }

    @Override
    public int getAccountsSize() {
        return accounts.size();
    }

    private void trustLogin(String account, String ticket) {
        WoaHelper.trustLogin(ChooseAccountPresenter.this, account, ticket);
    }

    @Override
    public void onWoaLoginSuccess(WoaHelper.WoaLoginInfo info, HttpLogin.Response response) {
        // Records the phone number from the trust-login bean before the base class finishes the
        // login.
        AccountApi.getAccountInfo().setBindedMobile(trustLoginBean.targetMobile);
        super.onWoaLoginSuccess(info, response);
    }
}
