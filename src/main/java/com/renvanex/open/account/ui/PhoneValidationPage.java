/*
 * Page that checks a phone number by SMS code during registration. On selection it hands the
 * LoginRecord set as its data to the presenter and starts it. The presenter fills in the number,
 * drives the countdown button and, through the View methods, sends the user back to registration,
 * on to real-name entry, or to the login page when the number is already registered. Switches
 * asked for by the presenter are queued on handler.
 */
package com.renvanex.open.account.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvanex.open.account.contract.PhoneValidationContract;
import com.renvanex.open.account.data.model.LoginRecord;
import com.renvanex.open.account.ui.base.BasePage;
import com.renvanex.open.account.ui.widget.CountDownButton;
import com.renvanex.open.account.ui.widget.PhoneRegistedDialog;
import com.renvanex.open.util.DatafunUtils;
import com.renvanex.open.util.DeviceUtils;
import com.renvanex.open.util.ToolUtils;
import com.renvanex.opensdk.R;

/**
 * 手机验证界面
 */
public class PhoneValidationPage extends BasePage implements PhoneValidationContract.View {
    private TextView phoneNumberTv;
    private EditText vCodeEt;
    private CountDownButton gainVCodeBtn;
    private Button confirmBtn;
    private Button cancelBtn;

    private PhoneValidationContract.Presenter presenter;

    public PhoneValidationPage(PageSupport support)
    {
        super(support, R.layout.account_view_phone_regist);
        // Key in PageSupport; must be set before the page is added.
        setId(PAGE_ID_PHONE_VALIDATION);

        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews()
    {
        phoneNumberTv = castViewById(R.id.phoneNumberTv);
        vCodeEt = castViewById(R.id.vCodeEt);

        gainVCodeBtn = castViewById(R.id.gainVCodeBtn);
        gainVCodeBtn.setOnClickListener(this);
        confirmBtn = castViewById(R.id.confirmBtn);
        confirmBtn.setOnClickListener(this);
        cancelBtn = castViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(this);
    }

    @Override
    public void setPresenter(PhoneValidationContract.Presenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void onPageSelected(int id)
    {
        super.onPageSelected(id);
        //data在该界面初始化之后的setData()中完成赋值操作
        presenter.setLoginRecord((LoginRecord) data);
        presenter.start();
    }

    @Override
    public void onClick(View v)
    {
        if (v == gainVCodeBtn)
        {
            // No local check here: the number shown comes from the presenter, not from typing.
            presenter.getSmsCode();
        }
        else if(v == confirmBtn)
        {
            if (checkedEditText())
            {
                DeviceUtils.hideKeyboard(v);
                presenter.phoneRegist();
            }
        }
        else if(v == cancelBtn)
        {
            // Cancel and the title-bar left button both lead back to the register page.
            toAccountRegistUi();
        }
    }

    /**
     * 判断验证码的合法性
     */
    private boolean checkedEditText()
    {
        boolean result = true;
        // A start event is logged on every check, and a failure event as well when the code is
        // empty or rejected by ToolUtils.isValidVCode.
        DatafunUtils.onEvent(1020103,1,"手机注册开始");
        if (TextUtils.isEmpty(getvCode()) || !ToolUtils.isValidVCode(getvCode()))
        {
            showToastMessage("请输入合适的验证码");
            DatafunUtils.onEvent(1020103,3,"手机注册失败：请输入合适的验证码");
            result = false;
        }
        return result;
    }


    @Override
    public void showPhoneNumer(String phoneNumber)
    {
        phoneNumberTv.setText(phoneNumber);
    }

    @Override
    public String getPhoneNumber()
    {
        // Read back from the label filled by showPhoneNumer, so it returns what the presenter
        // showed.
        return phoneNumberTv.getText().toString().trim();
    }

    @Override
    public String getvCode()
    {
        return vCodeEt.getText().toString().trim();
    }

    @Override
    public void toAccountRegistUi()
    {
        // false: this page slides out to the right and the register page comes in from the left.
        support.changeToPage(PAGE_ID_ACCOUNT_REGISTER,false);
    }

    @Override
    public void toWoaLoginUi(String phoneNumber)
    {
        // The number is handed to page 1 before switching so it is in place when that page is
        // selected. No animation is used. The switch is posted: a failed login after registering
        // calls this off the UI thread.
        support.getPage(PAGE_ID_WOA_LOGIN).setData(phoneNumber);
        handler.post(new Runnable()
        {
            @Override
            public void run() {
                support.changeToPage(PAGE_ID_WOA_LOGIN);
            }
        });
    }

    @Override
    public void toRealNameAuthUi()
    {
        // Queued like the other switches; true makes this page leave to the left and the real-name
        // page enter from the right.
        handler.post(new Runnable() {
            @Override
            public void run() {
                support.changeToPage(PAGE_ID_SET_REAL_NAME, true);
            }
        });
    }

    @Override
    public String getTitle()
    {
        return "手机验证";
    }

    @Override
    public String getRightButtonText()
    {
        return null;
    }

    @Override
    public void onLeftButtonClicked(View v)
    {
        super.onLeftButtonClicked(v);
        toAccountRegistUi();
    }

    @Override
    public void startGainVCode()
    {
        // Queued on handler, like stopGainVCode, so the countdown button changes when the handler
        // runs the task.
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
    public void showPhoneRegistedDialog()
    {
        // The dialog is built and shown inside the queued task, using the page's context.
        handler.post(new Runnable()
        {
            @Override
            public void run() {
                new PhoneRegistedDialog(context, new PhoneRegistedDialog.PhoneRegistedListener() {
                    @Override
                    public void changeToLogin()
                    {
                        // Choosing to log in passes the account of the same LoginRecord this page
                        // got on selection.
                        toWoaLoginUi(((LoginRecord)data).account);
                    }
                }).showDialog();
            }
        });

    }
}
