/*
 * Username-and-password login page that reuses the shared other-login footer from ActsetLoginPage.
 * initViews wires the fields, a CheckBoxListView that is given both fields, the user-agreement
 * toggle, and finally the footer. The presenter is started each time the page is selected and can
 * fill the fields through showHistoryInfo. A login click, or the keyboard's Done action on the
 * password field, must pass the agreement check and a non-empty check before presenter.bfLogin()
 * is called. The presenter reads the input back through getUserName and getPasspord.
 */
package com.renvanex.open.account.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvanex.open.account.contract.BFLoginContract;
import com.renvanex.open.account.ui.widget.CheckBoxListView;
import com.renvanex.open.util.DeviceUtils;
import com.renvanex.opensdk.R;

public class BFLoginPage extends ActsetLoginPage implements BFLoginContract.View {

    protected EditText etUserName;
    protected EditText etPassword;
    protected Button btnLogin;
    protected Button btnQuickLogin;
    protected TextView tvForgortPwd;
    protected BFLoginContract.Presenter presenter;
    protected ViewGroup accountLayout;
    private LinearLayout content;
    private TextView userAgreementTvLeft;
    private TextView userAgreementTvRight;
    /**
     * Set to true in initViews, so login is allowed until the user unticks the agreement by
     * tapping the left agreement text.
     */
    private boolean isUserAgreementSelected;
    private CheckBoxListView checkBoxList;

    public BFLoginPage(PageSupport support) {
        super(support, R.layout.account_view_cy_login);
        setId(PAGE_ID_BF_LOGIN);
        initViews();
    }

    @Override
    public void setPresenter(BFLoginContract.Presenter presenter) {
        this.presenter = presenter;
    }

    private void initViews() {
        content = castViewById(R.id.content);
        btnLogin = castViewById(R.id.normalLoginBtn);
        btnLogin.setOnClickListener(this);
        etUserName = castViewById(R.id.accountEt);
        etPassword = castViewById(R.id.passwordEt);
        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Done reuses the login button's click path, so the same agreement and
                    // empty-field checks apply.
                    onClick(btnLogin);
                    return true;
                }
                return false;
            }
        });
        accountLayout = castViewById(R.id.accountLayout);
        // The list view receives both fields, the layout it is added to, and the page id; its
        // popup is hidden on touch and before switching pages.
        checkBoxList = new CheckBoxListView(context, etUserName, etPassword, accountLayout, getId());
        accountLayout.addView(checkBoxList);
        isUserAgreementSelected = true;
        userAgreementTvLeft = castViewById(R.id.userAgreementTvLeft);
        userAgreementTvLeft.setOnClickListener(this);
        userAgreementTvRight = castViewById(R.id.userAgreementTvRight);
        userAgreementTvRight.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userAgreementTvRight.setOnClickListener(this);
        // Called last so the footer is appended to content after the rest of the page is wired.
        addOtherLoginTypeView(content);
    }

    @Override
    public void onPageSelected(int id) {
        super.onPageSelected(id);
        // Runs on every selection, not only the first, so the presenter starts again whenever the
        // user comes back to this page.
        presenter.start();
    }

    @Override
    public String getTitle() {
        return "星港用户名";
    }

    @Override
    public void onClick(View v) {
        if (v == userAgreementTvRight) {
            toUserAgreementUi();
        }
        else if (v == userAgreementTvLeft){
            // Flipping the flag and redrawing the checkbox icon happen together, so the icon
            // always reflects whether login is allowed.
            isUserAgreementSelected = !isUserAgreementSelected;
            int id = isUserAgreementSelected ? R.drawable.account_checkbox_checked : R.drawable.account_checkbox_unchecked;
            setDrawableLeft(userAgreementTvLeft, id);
        }
        else if(!isUserAgreementSelected){
            showToastMessage("请先选中用户协议");
            return ;
        }

        // Clicks on the agreement link or toggle also reach this line but do nothing, because v is
        // not btnLogin.
        if (v == btnLogin && checkedEditText()) { // 用户名/密码登录
            DeviceUtils.hideKeyboard(v);
            presenter.bfLogin();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hides the popup on any touch the page receives, then lets normal handling continue.
        checkBoxList.hidePopWindow();
        return super.onTouchEvent(event);
    }

    private boolean checkedEditText() {
        boolean result = false;
        // Only emptiness is checked, username before password, so at most one toast appears per
        // attempt.
        if (TextUtils.isEmpty(getUserName())){
            showToastMessage("用户名不能为空");
        }else if (TextUtils.isEmpty(getPasspord())){
            showToastMessage("密码不能为空");
        }else{
            result = true;
        }
        return result;
    }

    /**
     * 以无固有宽度的形式设置Drawable
     */
    private void setDrawableLeft(TextView v, int drawableId) {
        Drawable drawable = getResources().getDrawable(drawableId);
        // setCompoundDrawables draws with the drawable's own bounds, which are zero-sized unless
        // set, so they are set to its minimum size here.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界
        v.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void showHistoryInfo(String userName, String passWord) {
        etUserName.setText(userName);
        etPassword.setText(passWord);
    }

    @Override
    public String getRightButtonText() {
        return null;
    }

    @Override
    public String getUserName() {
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
    public void toLoginActivityUi(){
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        closeSelf();
    }

    @Override
    public void toCyLoginUi() {
        // The popup is hidden before switching so it does not stay on screen over the next page.
        checkBoxList.hidePopWindow();
        support.changeToPage(PAGE_ID_CY_LOGIN);
    }

    @Override
    public void toBfLoginUi() {
        checkBoxList.hidePopWindow();
        support.changeToPage(PAGE_ID_BF_LOGIN);
    }

    @Override
    public void onLeftButtonClicked(View v) {
        super.onLeftButtonClicked(v);
        // Going back from this page leads to LoginActivity and closes this page.
        toLoginActivityUi();
    }

}
