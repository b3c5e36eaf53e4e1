/*
 * Hosts every account page in one activity and routes input to whichever page is showing. onCreate
 * scales the layout, looks up the title bar and the page container, then builds each page with its
 * presenter and registers it with a PageSupport. PageSupport calls back onPageSelected here after
 * each switch to set the bar's title, buttons and visibility. Clicks on the two bar buttons and
 * back presses go to the current page, while activity results go to every page.
 */
package com.renvanex.open.account.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvanex.open.account.presenter.AccountRegistPresenter;
import com.renvanex.open.account.presenter.BFLoginPresenter;
import com.renvanex.open.account.presenter.BindAccountPresenter;
import com.renvanex.open.account.presenter.CYLoginPresenter;
import com.renvanex.open.account.presenter.ChooseAccountPresenter;
import com.renvanex.open.account.presenter.CustomerServicePresenter;
import com.renvanex.open.account.presenter.ForgotPasswordPresenter;
import com.renvanex.open.account.presenter.PhoneLoginPresenter;
import com.renvanex.open.account.presenter.PhoneValidationPresenter;
import com.renvanex.open.account.presenter.RealNameAuthCancelPresenter;
import com.renvanex.open.account.presenter.RealNameAuthPresenter;
import com.renvanex.open.account.presenter.ResetPasswordPresenter;
import com.renvanex.open.account.presenter.WoaLoginPresenter;
import com.renvanex.open.account.support.QQLoginHelper;
import com.renvanex.open.account.support.WXLoginHelper;
import com.renvanex.open.account.ui.base.BaseActivity;
import com.renvanex.open.account.ui.base.BasePage;
import com.renvanex.open.util.RelayoutTool;
import com.renvanex.open.util.ToolUtils;
import com.renvanex.opensdk.R;

/**
 * 该界面将作为登录，注册，忘记密码等所有需要显示账户界面的承载与调度类
 */
public class PagerActivity extends BaseActivity
        implements  PageId, View.OnClickListener
{
    public static final int THIRD_LOGIN_SUCCESS = 0;
    public static final int THIRD_LOGIN_CANCEL = 1;
    public static final int THIRD_LOGIN_FAIL = 2;

    public static final int ACTIVITY_ID_LOGIN = 0;//登录界面的标志
    public static final int ACTIVITY_ID_USER_CENTER = 1;//个人中心界面的标志

    private FrameLayout container;
    public View topLayout;
    private Button btnLeft;
    private TextView tvTitle;
    private Button btnRight;

    private PageSupport support;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.framework_page_view);

        QQLoginHelper.init(this);
        WXLoginHelper.init(this);

        // The layout under pageMainLayout is rescaled before its views are looked up and wired.
        RelayoutTool.relayoutViewHierarchy(findViewById(R.id.pageMainLayout),
                ToolUtils.initScale(this,306,278));

        topLayout = castViewById(R.id.layoutTop);
        container = castViewById(R.id.bodyContainer);

        tvTitle = castViewById(R.id.tvTitle);
        btnLeft = castViewById(R.id.btnLeft);
        btnLeft.setOnClickListener(this);
        btnRight = castViewById(R.id.btnRight);
        btnRight.setOnClickListener(this);

        // Runs last: the first page switch calls onPageSelected, which uses topLayout, tvTitle and
        // both buttons, so they must already be set.
        setupPagers();
    }

    private void setupPagers()
    {
        // PageSupport takes this activity, through the container's context, as its PageId
        // listener.
        support = new PageSupport(container);
        //1.Woa账号登录界面及交互逻辑
        WoaLoginPage woaLoginPage= new WoaLoginPage(support);
        WoaLoginPresenter.setUp(woaLoginPage);
        // Each page sets its own id in its constructor, and addPage uses it as the key; the order
        // of adding does not decide the index order.
        support.addPage(woaLoginPage);
        //2.CY账号登录界面及交互逻辑
        CYLoginPage cyLoginPage= new CYLoginPage(support);
        CYLoginPresenter.setUp(cyLoginPage);
        support.addPage(cyLoginPage);
        //3.BF账号登录界面及交互逻辑
        BFLoginPage bfLoginPage = new BFLoginPage(support);
        BFLoginPresenter.setUp(bfLoginPage);
        support.addPage(bfLoginPage);
        //4.账号注册之手机号填写界面及其交互逻辑
        AccountRegistPage accountRegistPage = new AccountRegistPage(support);
        AccountRegistPresenter.setUp(accountRegistPage);
        support.addPage(accountRegistPage);
        //5.手机号验证界面及其交互逻辑
        PhoneValidationPage phoneValidationPage = new PhoneValidationPage(support);
        PhoneValidationPresenter.setUp(phoneValidationPage);
        support.addPage(phoneValidationPage);
        //6.忘记密码界面及其交互逻辑
        ForgotPasswordPage forgotPasswordPage = new ForgotPasswordPage(support);
        ForgotPasswordPresenter.setUp(forgotPasswordPage);
        support.addPage(forgotPasswordPage);
        //7.选择账号界面及交互逻辑
        ChooseAccountPage chooseAccountPage = new ChooseAccountPage(support);
        ChooseAccountPresenter.setUp(chooseAccountPage);
        support.addPage(chooseAccountPage);

        ResetPasswordPage resetPasswordPage = new ResetPasswordPage(support);
        ResetPasswordPresenter.setUp(resetPasswordPage);
        support.addPage(resetPasswordPage);
        //9.在线客服界面及其交互逻辑
        CustomerServicePage customerServicePage = new CustomerServicePage(support);
        CustomerServicePresenter.setUp(customerServicePage);
        support.addPage(customerServicePage);

        BindAccountPage bindAccountPage = new BindAccountPage(support);
        BindAccountPresenter.setUp(bindAccountPage);
        support.addPage(bindAccountPage);

        // 实名认证
        RealNameAuthPage realNameAuthPage = new RealNameAuthPage(support);
        RealNameAuthPresenter.setUp(realNameAuthPage);
        support.addPage(realNameAuthPage);

        RealNameAuthCancelPage realNameAuthCancelPage = new RealNameAuthCancelPage(support);
        RealNameAuthCancelPresenter.setUp(realNameAuthCancelPage);
        support.addPage(realNameAuthCancelPage);
        // 手机验证码登录
        PhoneLoginPage phoneLoginPage = new PhoneLoginPage(support);
        PhoneLoginPresenter.setUp(phoneLoginPage);
        support.addPage(phoneLoginPage);
        // The start page comes from the launching intent, defaulting to PAGE_ID_CHOOSE_LOGIN_TYPE,
        // and the id must belong to one of the pages added above. It is shown without animation,
        // and last becomes 0 since no switch has happened yet.
        int defaultPage = getIntExtra(EXTRA_KEY_DEFAULT_PAGE, PAGE_ID_CHOOSE_LOGIN_TYPE);
        support.changeToPage(defaultPage);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Only replaces the stored intent; the page shown is not changed, since setupPagers runs
        // from onCreate alone.
        setIntent(intent);
    }

    @Override
    public void onClick(View v)
    {
        if(v == btnLeft)
        {
            // The bar buttons have no action of their own; what they do depends on the page that
            // is showing.
            support.getCurrentPage().onLeftButtonClicked(v);
        }
        else if (v == btnRight)
        {
            support.getCurrentPage().onRightButtonClicked(v);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Every page gets each result, in ascending id order, so a page also sees results started
        // by other pages and can tell them apart only by requestCode.
        int size = support.getPageSize();
        for(int i = 0; i < size; i++)
        {
            support.getPageByIndex(i).onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onBackPressed()
    {
        // super is not called, so back does not close the activity by itself; the current page
        // decides.
        support.getCurrentPage().onBackPressed();
    }


    @Override
    public void onPageSelected(int id)
    {
        // Called by PageSupport after each switch, with the new page's id, to fit the title bar to
        // that page.
        BasePage current = support.getPage(id);
        if(current.setTopLayoutVisible())
        {
            topLayout.setVisibility(View.VISIBLE);
        }
        else{
            topLayout.setVisibility(View.GONE);
        }
        if(current.setLeftBtnVisible())
        {
            btnLeft.setVisibility(View.VISIBLE);
        }
        else{
            // INVISIBLE, unlike the bar's GONE, keeps the button's space in the layout.
            btnLeft.setVisibility(View.INVISIBLE);
        }
        tvTitle.setText(current.getTitle());
        btnLeft.setText(current.getLeftButtonText());
        // A null text, as returned by several pages here, leaves the right button with no text.
        btnRight.setText(current.getRightButtonText());

    }
}
