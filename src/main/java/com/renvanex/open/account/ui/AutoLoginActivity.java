/*
 * Screen that performs automatic login before the game starts, showing welcome and loading text
 * while a presenter works. onCreate initializes the QQ helper and binds views. It then lets
 * AutoLoginPresenter.setUp attach a presenter through setPresenter before start is called, so the
 * views exist before the presenter can update them. Activity results are forwarded to the
 * presenter, the switch-account button asks it to switch, and back presses are ignored.
 */
package com.renvanex.open.account.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvanex.open.account.contract.AutoLoginContract;
import com.renvanex.open.account.presenter.AutoLoginPresenter;
import com.renvanex.open.account.support.QQLoginHelper;
import com.renvanex.open.account.ui.base.BaseActivity;
import com.renvanex.opensdk.R;

/**
 * 功能描述：自动登录界面，在进入游戏前完成自动登录
 */

public class AutoLoginActivity extends BaseActivity implements AutoLoginContract.View, View.OnClickListener{

    private AutoLoginContract.Presenter presenter;

    private TextView tvWelcome;
    private TextView tvLoading;
    private Button btnSwitchAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_view_auto_login);
        QQLoginHelper.init(this);
        initViews();
        // presenter is assigned only through setPresenter, so the start call on the next line
        // relies on setUp having delivered it; otherwise it is still null.
        AutoLoginPresenter.setUp(this);
        presenter.start();
    }

    private void initViews() {
        btnSwitchAccount = castViewById(R.id.btnSwitchAccount);
        btnSwitchAccount.setOnClickListener(this);
        tvWelcome = castViewById(R.id.tvWelcome);
        tvLoading = castViewById(R.id.tvLoading);
    }

    @Override
    public void onClick(View v) {
        if (v == btnSwitchAccount)
            presenter.switchAccount();
    }

    @Override
    public void setPresenter(AutoLoginContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showWelcomeText(String msg) {
        tvWelcome.setText(msg);
    }

    @Override
    public void showWaitingLoadText(String text) {
        // The loading line is the format_auto_loading resource with text substituted into it.
        tvLoading.setText(getString(R.string.format_auto_loading, text));
    }

    @Override
    public void showLoadingText() {
        tvLoading.setText(getString(R.string.text_default_loading));
    }

    @Override
    public void toWoaLoginUi() {}

    @Override
    public void toLoginActivityUi() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // finish after starting LoginActivity so the auto-login screen is not left in the back
        // stack.
        finish();
    }

    @Override
    public void hideSwitchBtn() {
        btnSwitchAccount.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super so the presenter handles results of activities started from this
        // screen.
        presenter.onUiResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        //不允许返回到游戏
    }

}
