/*
 * Shows a username/password login page inside the pager and checks the input when the login button
 * is pressed. The actual login goes to a CYLoginContract presenter, which reads the fields back
 * through getUserName and getPasspord. A user-agreement toggle gates every click except the two
 * agreement views themselves: while it is off, any other click only shows a toast. setPresenter
 * must be called before the page is selected, because onPageSelected calls presenter.start().
 * Navigation either switches pager pages through support or leaves for LoginActivity, closing this
 * page.
 */
package com.renvanex.open.account.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvanex.open.account.contract.CYLoginContract;
import com.renvanex.open.account.ui.widget.CheckBoxListView;
import com.renvanex.open.util.DeviceUtils;
import com.renvanex.opensdk.R;

public class CYLoginPage extends ActsetLoginPage implements CYLoginContract.View {
    protected CYLoginContract.Presenter presenter;

    protected ViewGroup accountLayout;

    protected Button btnLogin;
    protected Button btnQuickLogin;
    protected TextView tvForgortPwd;
    private TextView userAgreementTvLeft;
    private TextView userAgreementTvRight;

    protected EditText etUserName;
    protected EditText etPassword;

    private LinearLayout content;

    private CheckBoxListView checkBoxList;

    /**
     * Agreement checkbox state. It starts true in initViews and flips on each tap of the left
     * agreement text, and while false onClick rejects every other click.
     */
    private boolean isUserAgreementSelected;

    public CYLoginPage(PageSupport support) {
        super(support, R.layout.account_view_cy_login);
        setId(PAGE_ID_CY_LOGIN);

        initViews();
    }

    private void initViews() {
        content = castViewById(R.id.content);

        btnLogin = castViewById(R.id.normalLoginBtn);
        btnLogin.setOnClickListener(this);

        etUserName = castViewById(R.id.accountEt);
        etPassword = castViewById(R.id.passwordEt);
        // The keyboard's done action runs exactly the login-button path, including the agreement
        // and empty-field checks. Other actions return false, so the IME keeps its default
        // handling.
        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onClick(btnLogin);
                    handled = true;
                }
                return handled;
            }
        });

        accountLayout = castViewById(R.id.accountLayout);
        // The dropdown list is built over both edit texts and added into the account row.
        // toCyLoginUi and toBfLoginUi hide its popup before switching pages.
        checkBoxList = new CheckBoxListView(context, etUserName, etPassword, accountLayout, getId());
        accountLayout.addView(checkBoxList);

        // The agreement counts as accepted from the start, so login works without first tapping
        // the checkbox.
        isUserAgreementSelected = true;
        userAgreementTvLeft = castViewById(R.id.userAgreementTvLeft);
        userAgreementTvLeft.setOnClickListener(this);
        userAgreementTvRight = castViewById(R.id.userAgreementTvRight);
        userAgreementTvRight.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        userAgreementTvRight.setOnClickListener(this);

        // Passes the content container to the inherited addOtherLoginTypeView.
        addOtherLoginTypeView(content);
    }


    @Override
    public void setPresenter(CYLoginContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPageSelected(int id) {
        super.onPageSelected(id);
        // start() runs on every selection, not once, so its work repeats each time the page is
        // shown again. presenter must already be set here or this throws a NullPointerException.
        presenter.start();
    }

    @Override
    public void onClick(View v) {
        // Branch order matters. The two agreement views are handled first, so they stay clickable
        // while the agreement is off. Agreement clicks then fall through to the btnLogin test,
        // which does not match them.
        if (v == userAgreementTvRight) {
            toUserAgreementUi();
        } else if (v == userAgreementTvLeft) {
            isUserAgreementSelected = !isUserAgreementSelected;
            // Example: starting from true, the first tap sets false and shows the unchecked
            // drawable; a second tap shows the checked one again.
            int id = isUserAgreementSelected ? R.drawable.account_checkbox_checked :
                    R.drawable.account_checkbox_unchecked;
            setDrawableLeft(userAgreementTvLeft, id);
        } else if (!isUserAgreementSelected) {
            showToastMessage("请先选中用户协议");
            return;
        }

        // Login proceeds only for the login button with both fields non-empty. The keyboard is
        // hidden before cyLogin runs.
        if (v == btnLogin && checkedEditText()) {
            DeviceUtils.hideKeyboard(v);
            presenter.cyLogin();
        }
    }

    /**
     * 检查输入框
     */
    private boolean checkedEditText() {
        // The username is checked first, so with both fields empty only the username toast
        // appears. Returns true only when both fields are non-empty.
        boolean checked = false;
        if (TextUtils.isEmpty(getUserName())) {
            showToastMessage("用户名不能为空");
        } else if (TextUtils.isEmpty(getPasspord())) {
            showToastMessage("密码不能为空");
        } else {
            checked = true;
        }
        return checked;
    }

    private void setDrawableLeft(TextView textView, int picResId) {
        Drawable drawable = getResources().getDrawable(picResId);
        // setCompoundDrawables uses the drawable's existing bounds, so they are set to its minimum
        // size first or nothing would be drawn.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void showHistoryInfo(String userName, String password) {
        etUserName.setText(userName);
        etPassword.setText(password);

    }

    @Override
    public String getTitle() {
        return "茶苑用户名";
    }

    @Override
    public String getRightButtonText() {
        return null;
    }

    @Override
    public String getUserName() {
        // Returns the raw text untrimmed, so a value made only of spaces passes the
        // TextUtils.isEmpty check.
        return etUserName.getText().toString();
    }

    @Override
    public String getPasspord() {
        return etPassword.getText().toString();
    }

    @Override
    public void toLoginTypeUi() {
        toLoginActivityUi();
    }

    @Override
    public void toUserAgreementUi() {
        Intent intent = new Intent(support.getContext(), UserAgreementActivity.class);
        support.getContext().startActivity(intent);
    }

    @Override
    public void toLoginActivityUi() {
        Intent intent = new Intent(context, LoginActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the start work from a non-Activity context. The page closes
        // itself right after launching.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        closeSelf();
    }

    @Override
    public void toCyLoginUi() {
        // Dismisses the account popup first so it does not stay over the next page.
        checkBoxList.hidePopWindow();
        support.changeToPage(PAGE_ID_CY_LOGIN);
    }

    @Override
    public void toBfLoginUi() {
        checkBoxList.hidePopWindow();
        support.changeToPage(PAGE_ID_BF_LOGIN);
    }

    @Override
    public void onLeftButtonClicked(View view) {
        super.onLeftButtonClicked(view);
        // The left title button leaves for the login-type screen instead of going to an earlier
        // pager page.
        toLoginActivityUi();
    }
}
