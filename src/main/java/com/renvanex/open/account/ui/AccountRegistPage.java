/*
 * Registration page that collects an account and password, checks them locally, and then either
 * routes to phone validation or asks the presenter to register. A confirm click runs
 * checkedEditText. When the trimmed account is a valid phone number, the page builds a LoginRecord
 * and hands it to the phone-validation page before switching to it; otherwise it calls
 * presenter.woaRegist(), and the contract's getAccount and getPasspord expose the fields. Cancel
 * and the title's left button both return to the WOA login page. The navigation the presenter
 * triggers is queued on handler.
 */
package com.renvanex.open.account.ui;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.renvanex.open.account.LoginType;
import com.renvanex.open.account.contract.AccountRegistContract;
import com.renvanex.open.account.data.model.LoginRecord;
import com.renvanex.open.account.ui.base.BasePage;
import com.renvanex.open.util.DatafunUtils;
import com.renvanex.open.util.DeviceUtils;
import com.renvanex.open.util.ToolUtils;
import com.renvanex.opensdk.R;

public class AccountRegistPage extends BasePage implements AccountRegistContract.View{

    private EditText accountEt;//用户账号
    private EditText passwordEt;//用户密码
    private ImageView showPasswordBtn;//显示/隐藏密码按钮
    private Button confirmBtn;//确认按钮
    private Button cancelBtn;//取消按钮

    /**
     * Flipped on each eye-button click; true selects the plain-text transformation and the
     * "showed" icon, false selects the masked ones.
     */
    private boolean isShowPs = false;
    /**
     * Package-private and assigned only through setPresenter; onClick dereferences it when the
     * account is not a phone number.
     */
    AccountRegistContract.Presenter presenter;
    boolean onPasswordShowing;

    public AccountRegistPage(PageSupport support) {
        super(support, R.layout.account_view_normal_regist);
        setId(PAGE_ID_ACCOUNT_REGISTER);
        initViews(context);
    }

    @Override
    public String getTitle() {
        return "账号注册";
    }

    @Override
    public String getRightButtonText() {
        return null;
    }

    void initViews(Context context) {
        accountEt = castViewById(R.id.accountEt);
        passwordEt = castViewById(R.id.passwordEt);
        showPasswordBtn = castViewById(R.id.showPasswordBtn);
        showPasswordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped first and then applied, so after every click the icon and
                // the transformation both match isShowPs.
                isShowPs = !isShowPs;
                if (isShowPs) {
                    showPasswordBtn.setImageDrawable(getResources().getDrawable(R.drawable.account_showed_pw));
                    passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    showPasswordBtn.setImageDrawable(getResources().getDrawable(R.drawable.account_show_pw));
                    passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        confirmBtn = castViewById(R.id.confirmBtn);
        confirmBtn.setOnClickListener(this);
        cancelBtn = castViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(this);
    }

    @Override
    public void onLeftButtonClicked(View v) {
        super.onLeftButtonClicked(v);
        toWoaLoginUi();
    }

    @Override
    public void onRightButtonClicked(View v) {
        super.onRightButtonClicked(v);
    }

    @Override
    public void setPresenter(AccountRegistContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // Validation runs only for the confirm button, so cancel clicks never call checkedEditText
        // or log its analytics events.
        if (v == confirmBtn && checkedEditText()) {
            DeviceUtils.hideKeyboard(v);
            // An account that passes isValidPhoneNumber goes to SMS validation first instead of
            // registering directly.
            if (ToolUtils.isValidPhoneNumber(getAccount()))
                toPhoneValidationUi();
            else
                presenter.woaRegist();
        } else if (v == cancelBtn) {
            toWoaLoginUi();
        }
    }


    private boolean checkedEditText() {
        // Logged on every validation attempt, so a confirm click that fails produces a start event
        // followed by a failure event.
        DatafunUtils.onEvent(1020105, 1, "账号注册开始");
        boolean result = true;
        // The account must be non-empty and accepted by either isValidAccount or
        // isValidPhoneNumber. Because of the else-if, only the first failing field is reported.
        if (TextUtils.isEmpty(getAccount()) || (!ToolUtils.isValidAccount(getAccount()) && !ToolUtils.isValidPhoneNumber(getAccount()))) {
            showToastMessage("请输入符合要求的账号");
            DatafunUtils.onEvent(1020105, 3, "账号注册失败：请输入符合要求的账号");
            result = false;
        }else if (TextUtils.isEmpty(getPasspord()) || !ToolUtils.isValidPassword(getPasspord())) {
            showToastMessage("请输入符合要求的密码");
            DatafunUtils.onEvent(1020105, 3, "账号注册失败：请输入符合要求的密码");
            result = false;
        }
        return result;
    }

    @Override
    public String getAccount() {
        // Trimmed, so leading or trailing spaces never reach validation or the LoginRecord.
        return accountEt.getText().toString().trim();
    }

    @Override
    public String getPasspord() {
        return passwordEt.getText().toString().trim();
    }

    @Override
    public void toPhoneValidationUi() {
        LoginRecord loginRecord = new LoginRecord(getAccount(), getPasspord(), LoginType.TYPE_WOA);
        // setData runs before changeToPage so the validation page already holds the record when it
        // is shown.
        support.getPage(PAGE_ID_PHONE_VALIDATION).setData(loginRecord);
        support.changeToPage(PAGE_ID_PHONE_VALIDATION, true);
    }

    @Override
    public void toWoaLoginUi() {
        // Posted like toRealNameAuthUi: a failed login after registering calls this off the UI thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                support.changeToPage(PAGE_ID_WOA_LOGIN, false);
            }
        });
    }

    @Override
    public void toRealNameAuthUi() {
        // Queued on handler rather than run inline on the caller's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                support.changeToPage(PAGE_ID_SET_REAL_NAME, true);
            }
        });
    }
}
