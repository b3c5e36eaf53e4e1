/*
 * Hosts the first login screen. It lists the available login types as buttons and forwards taps,
 * back and close to a LoginContract presenter. The presenter field is filled only through
 * setPresenter and is used from onResume on, where start() runs on every resume. For account-style
 * logins it starts PagerActivity with a start page id and the login-type extras, then finishes
 * itself. Back and the close button both report a cancelled login to the presenter.
 */
package com.renvanex.open.account.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvanex.open.account.contract.LoginContract;
import com.renvanex.open.account.data.model.LoginType;
import com.renvanex.open.account.presenter.LoginPresenter;
import com.renvanex.open.account.support.QQLoginHelper;
import com.renvanex.open.account.support.WXLoginHelper;
import com.renvanex.open.account.ui.base.BaseActivity;
import com.renvanex.open.util.RelayoutTool;
import com.renvanex.open.util.ToolUtils;
import com.renvanex.opensdk.R;

import java.util.ArrayList;

public class LoginActivity extends BaseActivity implements LoginContract.View, View.OnClickListener {

    private LoginContract.Presenter presenter;

    private LinearLayout loginTypeLayout;
    private ImageView closeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_login);
        QQLoginHelper.init(this);
        WXLoginHelper.init(this);

        initViews();
        LoginPresenter.setUp(this);

        // relayout
        RelayoutTool.relayoutViewHierarchy(findViewById(R.id.content), ToolUtils.initScale(this, 256, 158));
    }

    private void initViews() {
        loginTypeLayout = castViewById(R.id.loginTypeLayout);
        closeBtn = castViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(this);
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoginTypes(ArrayList<LoginType> types) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Buttons are appended without clearing loginTypeLayout, so each call adds another full
        // set. Weight 1 lets the buttons share the row's spare width equally, and an empty list
        // leaves the row empty.
        for (final LoginType loginType : types) {
            View v = inflater.inflate(R.layout.account_item_third_login_type, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            loginTypeLayout.addView(v, params);
            TextView loginTV = v.findViewById(R.id.loginBtn);
            loginTV.setText(loginType.getLoginName());
            // The icon is drawn above the text. Its bounds must be set for setCompoundDrawables to
            // show it.
            Drawable drawable = getResources().getDrawable(loginType.getIcon());
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            loginTV.setCompoundDrawables(null, drawable, null, null);

            loginTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Types are checked in the order QQ, WX, ActSet, guests; a type matching none
                    // of them does nothing when tapped.
                    if (loginType.isQQ()) {
                        presenter.qqLogin();
                    } else if (loginType.isWX()) {
                        presenter.wxLogin();
                    } else if (loginType.isActSet()) {
                        presenter.actsetLogin();
                    } else if (loginType.isGuests()) {
                        presenter.guestsLogin();
                    }
                }
            });
        }
    }

    @Override
    public void toAccountLoginUi(LoginType main, ArrayList<LoginType> others) {
        // The WOA login page is the default, and TYPE_CY and TYPE_BF choose their own pages.
        // Example: a main type of TYPE_BF starts PagerActivity on PAGE_ID_BF_LOGIN, which is 3.
        int pageId = PageId.PAGE_ID_WOA_LOGIN;
        switch (main.getType()) {
            case LoginType.TYPE_CY: pageId = PageId.PAGE_ID_CY_LOGIN;
                    break;
            case LoginType.TYPE_BF: pageId = PageId.PAGE_ID_BF_LOGIN;
                    break;
            default: break;
        }
        Intent intent = new Intent(this, PagerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(PageId.EXTRA_KEY_DEFAULT_PAGE, pageId);
        // Putting main and others as extras requires LoginType to be Serializable or Parcelable.
        intent.putExtra(PageId.EXTRA_KEY_ACTSET_MAIN, main);
        intent.putExtra(PageId.EXTRA_KEY_ACTSET_OTHERS, others);
        startActivity(intent);
        finish();
    }

    public void toBindAccountUi() {
        Intent intent = new Intent(this, PagerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(PageId.EXTRA_KEY_DEFAULT_PAGE, PageId.PAGE_ID_BIND_ACCOUNT);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The cancel is reported before super.onBackPressed closes the activity.
        presenter.notifyLoginCancel();
        super.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() returning the newest intent when the activity receives a new one.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed unchanged to the presenter.
        presenter.onUiResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        if (view == closeBtn) {
            presenter.notifyLoginCancel();
            finish();
        }
    }
}
