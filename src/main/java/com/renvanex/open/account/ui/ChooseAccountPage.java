/*
 * Lists the accounts carried by a password-recovery or trusted-login bean in a grid and lets the
 * user pick one. On selection the page passes the bean set by the previous page to the presenter,
 * then calls start(). The grid adapter keeps no copy of the data and reads count and entries from
 * the presenter. Picking an entry passes its text to presenter.chooseAccount. The left button goes
 * back to the forgot-password page.
 */
package com.renvanex.open.account.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.renvanex.open.account.contract.ChooseAccountContract;
import com.renvanex.open.account.data.model.FindPasswordBean;
import com.renvanex.open.account.data.model.TrustLoginBean;
import com.renvanex.open.account.ui.base.BasePage;
import com.renvanex.opensdk.R;

public class ChooseAccountPage extends BasePage implements ChooseAccountContract.View {
    private GridView gridView;

    private ChooseAccountContract.Presenter presenter;

    public ChooseAccountPage(PageSupport support) {
        super(support, R.layout.account_view_choose_account);
        setId(PAGE_ID_CHOOSE_ACCOUNT);

        initViews();
    }

    private void initViews() {
        gridView = castViewById(R.id.gvAccounts);
    }

    @Override
    public void onPageSelected(int id) {
        super.onPageSelected(id);
        // Data of any other type, or null, is not passed on, but start() still runs with whatever
        // list the presenter already holds.
        if(data instanceof FindPasswordBean){
            presenter.setAccountList((FindPasswordBean) data);
        }else if(data instanceof TrustLoginBean){
            presenter.setAccountList((TrustLoginBean) data);
        }
        presenter.start();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public String getTitle() {
        return "选择账户";
    }


    @Override
    public String getRightButtonText() {
        return null;
    }

    @Override
    public void setPresenter(ChooseAccountContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void toForgotPasswordUi() {
        support.changeToPage(PAGE_ID_FORGOT_PASSWORD, false);
    }

    @Override
    public void toResetPasswordUi(FindPasswordBean bean) {
        // The bean is set on the reset page before the switch, so it is in place when that page is
        // shown.
        support.getPage(PAGE_ID_RESET_PASSWORD).setData(bean);
        support.changeToPage(PAGE_ID_RESET_PASSWORD, true);
    }

    @Override
    public void showAccountGridView() {
        // getCount and getItem query the presenter on every call. The presenter's list must stay
        // stable while the grid shows it, or positions and counts fall out of step.
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return presenter.getAccountsSize();
            }

            @Override
            public Object getItem(int position) {
                return presenter.getCurAccount(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new view is inflated for every position; convertView is not reused.
                TextView tv = (TextView) LayoutInflater.from(getContext())
                        .inflate(R.layout.account_view_account_show, null);
                String account = presenter.getCurAccount(position);
                tv.setText(account);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The account is read back from the clicked view's text, which is the
                        // string getCurAccount returned for that position.
                        presenter.chooseAccount(((TextView) v).getText().toString());
                    }
                });
                return tv;
            }
        });
    }

    @Override
    public void onLeftButtonClicked(View v) {
        super.onLeftButtonClicked(v);
        toForgotPasswordUi();
    }
}
