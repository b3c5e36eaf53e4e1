/*
 * Page for binding a phone number with an SMS code after a third-party login succeeds. Getting a
 * code requires a valid phone number. The next step requires a valid phone number and code, then
 * asks the presenter to bind. Cancel, the left-button handler, and the success hint all end in
 * onLeftButtonClicked, which stops the countdown, tells the presenter login succeeded, and closes
 * the page, so skipping the binding still completes login. The presenter drives the countdown
 * through startGainVCode and stopGainVCode.
 */
package com.renvanex.open.account.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renvanex.open.account.contract.BindAccountContract;
import com.renvanex.open.account.ui.base.BasePage;
import com.renvanex.open.account.ui.widget.CountDownButton;
import com.renvanex.open.account.ui.widget.PopupWindowHint;
import com.renvanex.open.util.ToolUtils;
import com.renvanex.opensdk.R;

/**
 * 功能描述：第三方登录成功后绑定账号界面
 */
public class BindAccountPage extends BasePage implements BindAccountContract.View {

    private BindAccountContract.Presenter presenter;
    private EditText phoneNumberEt;//输入号码框
    private EditText vCodeEt;//输入验证码框
    private CountDownButton gainVCodeBtn;//获取验证码按钮
    private Button nextStepBtn;//下一步按钮
    private Button cancelBtn;//取消按钮

    public BindAccountPage(PageSupport support) {
        super(support, R.layout.account_view_bind_account);
        setId(PAGE_ID_BIND_ACCOUNT);
        initViews();
    }

    @Override
    public boolean setLeftBtnVisible() {
        // Returning false hides the title bar's left button, leaving cancel and the success hint
        // as the ways out.
        return false;
    }

    private void initViews() {
        phoneNumberEt = castViewById(R.id.phoneNumberEt);
        vCodeEt = castViewById(R.id.vCodeEt);
        gainVCodeBtn = castViewById(R.id.gainVCodeBtn);
        gainVCodeBtn.setOnClickListener(this);
        nextStepBtn = castViewById(R.id.nextStepBtn);
        nextStepBtn.setOnClickListener(this);
        cancelBtn = castViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == gainVCodeBtn && checkedNumberText()) {
            presenter.getSmsCode();
        } else if (v == nextStepBtn && checkedNumberText() && checkedCodeText()) {
            presenter.bindAccount();
        } else if (v == cancelBtn) {
            // Passes null because onLeftButtonClicked is the single exit path, shared with the
            // success hint.
            onLeftButtonClicked(null);
        }
    }

    private boolean checkedNumberText() {
        boolean result = true;
        if (TextUtils.isEmpty(getPhoneNumber()) || !ToolUtils.isValidPhoneNumber(getPhoneNumber())) {
            showToastMessage("请输入规范的手机号");
            result = false;
        }
        return result;
    }

    private boolean checkedCodeText() {
        boolean result = true;
        if (TextUtils.isEmpty(getvCode()) || !ToolUtils.isValidVCode(getvCode())) {
            showToastMessage("请输入规范的验证码");
            result = false;
        }
        return result;
    }

    @Override
    public String getTitle() {
        return "账号绑定";
    }

    @Override
    public String getRightButtonText() {
        return null;
    }

    @Override
    public void onLeftButtonClicked(View v) {
        super.onLeftButtonClicked(v);
        // The countdown is stopped first so the button's timer does not keep running after the
        // page closes.
        stopGainVCode();
        presenter.notifyLoginSuccess();
        closeSelf();
    }

    @Override
    public void setPresenter(BindAccountContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public String getPhoneNumber() {
        return phoneNumberEt.getText().toString();
    }

    @Override
    public String getvCode() {
        return vCodeEt.getText().toString();
    }

    @Override
    public void startGainVCode() {
        gainVCodeBtn.startCountDown();
    }

    @Override
    public void stopGainVCode() {
        // Queued on handler rather than run on the calling thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                gainVCodeBtn.stopCountDown();
            }
        });
    }

    @Override
    public void showBindedSuccessHint() {
        // The hint is sized from the phone field's current width and height, so it matches the
        // input rows.
        final PopupWindowHint hint = new PopupWindowHint(context, phoneNumberEt.getWidth(), phoneNumberEt.getHeight());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Shown at the code field with a negative y offset equal to that field's height.
                hint.show(vCodeEt, 0, -vCodeEt.getHeight(), "绑定成功！正在进入游戏……");
            }
        });
        // After 2000 ms the hint is dismissed and the page exits through the same path as cancel,
        // reporting login success to the presenter.
        phoneNumberEt.postDelayed(new Runnable() {
            @Override
            public void run() {
                hint.dismiss();
                onLeftButtonClicked(null);
            }
        }, 2000);
    }

}
