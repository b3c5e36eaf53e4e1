/*
 * Page for signing in with a phone number and a one-time SMS code. Its buttons check the entered
 * text locally and then ask the presenter to send a code or look up accounts. The presenter
 * answers through the View methods, which start or stop the countdown button or pass a
 * TrustLoginBean to the choose-account page before switching to it.
 */
package com.renvanex.open.account.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renvanex.open.account.contract.PhoneLoginContract;
import com.renvanex.open.account.data.model.TrustLoginBean;
import com.renvanex.open.account.ui.base.BasePage;
import com.renvanex.open.account.ui.widget.CountDownButton;
import com.renvanex.open.util.ToolUtils;
import com.renvanex.opensdk.R;

public class PhoneLoginPage extends BasePage
        implements PhoneLoginContract.View
{
    private EditText phoneNumberEt;
    private EditText vCodeEt;
    private CountDownButton gainVCodeBtn;
    private Button confirmBtn;
    private PhoneLoginContract.Presenter presenter;

    public PhoneLoginPage(PageSupport support) {
        super(support, R.layout.account_view_phone_login);
        // The id is this page's key in PageSupport, so it is set before PagerActivity adds the
        // page.
        setId(PAGE_ID_PHONE_LOGIN);
        initViews(context);
    }

    /**
     * 初始化控件
     */
    private void initViews(Context context)
    {
        phoneNumberEt = castViewById(R.id.phoneNumberEt);
        vCodeEt = castViewById(R.id.vCodeEt);

        gainVCodeBtn = castViewById(R.id.gainVCodeBtn);
        gainVCodeBtn.setOnClickListener(this);

        confirmBtn = castViewById(R.id.confirmBtn);
        confirmBtn.setOnClickListener(this);
    }

    @Override
    public void setPresenter(PhoneLoginContract.Presenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v)
    {
        if(v == confirmBtn)
        {
            // Both checks must pass; with a bad number the code is not checked, so only one toast
            // shows.
            if(checkPhoneNumber() && checkedEditText())
            {
                presenter.queryAccounts();
            }
        }
        else if(v == gainVCodeBtn)
        {
            // Requesting a code needs only a valid number.
            if(checkPhoneNumber())
            {
                presenter.getSmsCode();
            }
        }
    }

    /**
     * 判断手机号的合法性
     */
    private boolean checkPhoneNumber()
    {
        boolean result;
        // Empty text, or text rejected by ToolUtils.isValidPhoneNumber, gives a toast asking for a
        // proper number and returns false.
        if(TextUtils.isEmpty(getMobilePhone()) || !ToolUtils.isValidPhoneNumber(getMobilePhone()))
        {
            showToastMessage("请输入规范的手机号");
            result = false;
        }
        else{
            result = true;
        }
        return result;
    }

    /**
     * 判断验证码是否合法
     */
    private boolean checkedEditText()
    {
        boolean result;
        if(TextUtils.isEmpty(getCode()) || !ToolUtils.isValidVCode(getCode()))
        {
            showToastMessage("请输入规范的验证码");
            result = false;
        }
        else {
            result = true;
        }
        return result;
    }

    @Override
    public String getMobilePhone()
    {
        // Trimmed, so leading or trailing spaces neither fail the check nor reach the presenter.
        return phoneNumberEt.getText().toString().trim();
    }

    @Override
    public String getCode()
    {
        return vCodeEt.getText().toString().trim();
    }

    @Override
    public void startGainVCode()
    {
        // Queued on handler rather than run on the caller's thread; the countdown starts once the
        // handler runs it.
        handler.post(new Runnable()
        {
            @Override
            public void run() {
                gainVCodeBtn.startCountDown();
            }
        });
    }

    @Override
    public void stopGainVCode()
    {
        handler.post(new Runnable()
        {
            @Override
            public void run() {
                gainVCodeBtn.stopCountDown();
            }
        });
    }

    @Override
    public void toChooseAccountUi(TrustLoginBean bean)
    {
        // The bean is set at once, before the queued switch, so the choose-account page has it
        // when its onPageSelected runs.
        support.getPage(PAGE_ID_CHOOSE_ACCOUNT).setData(bean);
        handler.post(new Runnable()
        {
            @Override
            public void run() {
                support.changeToPage(PAGE_ID_CHOOSE_ACCOUNT);
            }
        });
    }

    @Override
    public String getTitle()
    {
        return "动态码登录";
    }

    @Override
    public String getRightButtonText()
    {
        // null leaves the right title-bar button without text.
        return null;
    }

    @Override
    public void onLeftButtonClicked(View v)
    {
        super.onLeftButtonClicked(v);
        // Returns to the page shown before this one, with the reverse slide.
        support.changeToLast();

    }
}
