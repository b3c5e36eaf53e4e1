/*
 * Form page for a real name and an ID card number. The commit button checks both fields with
 * ToolUtils and, when both pass, calls presenter.commit; getRealName and getIdCard expose the
 * trimmed values.
 */
package com.renvanex.open.account.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renvanex.open.account.contract.RealNameAuthContract;
import com.renvanex.open.account.ui.base.BasePage;
import com.renvanex.open.util.ToolUtils;
import com.renvanex.opensdk.R;

public class RealNameAuthPage extends BasePage implements RealNameAuthContract.View {

    private EditText realNameEt;
    private EditText idCardEt;
    private Button commitBtn;
    /**
     * Protected so the cancel subclass can call onCancel on it.
     */
    protected RealNameAuthContract.Presenter presenter;

    public RealNameAuthPage(PageSupport support) {
        super(support, R.layout.account_view_set_real_name);
        // The cancel subclass calls this constructor and then sets its own id over this one.
        setId(PAGE_ID_SET_REAL_NAME);
        initViews();


    }

    @Override
    public boolean setLeftBtnVisible() {
        // false makes PagerActivity hide the left button, and onLeftButtonClicked does nothing, so
        // the title bar offers no way back from this page.
        return false;
    }
    @Override
    public void setPresenter(RealNameAuthContract.Presenter presenter)
    {
        this.presenter=presenter;
    }
    private void initViews()
    {
        realNameEt = findViewById(R.id.realNameEdt);
        idCardEt = findViewById(R.id.idCardEdt);
        commitBtn = findViewById(R.id.commitBtn);
        commitBtn.setOnClickListener(this);
    }
    @Override
    public void onLeftButtonClicked(View v)
    {
    }

    @Override
    public void onClick(View v) {
        if (v == commitBtn) {
            if (checkedEditText()) {
                presenter.commit();


            }
        }
    }
    private boolean checkedEditText()
    {
        String realName=realNameEt.getText().toString();

        String idCard=idCardEt.getText().toString();
        boolean result = false;
        // The name is checked first; if it fails, only its toast shows and the ID number is not
        // checked. Emptiness is tested on the raw text and validity on the trimmed text.
        if(!TextUtils.isEmpty(realName) && ToolUtils.isRealName(realName.trim())){
            if(!TextUtils.isEmpty(idCard) && ToolUtils.isIDCard(idCard.trim())){
                result = true;
            }else{
                showToastMessage("请输入规范的身份证号码");
            }
        }else{
            showToastMessage("请输入规范的姓名");
        }
        return result;
    }

    @Override
    public String getTitle() {
        return "实名认证";
    }

    @Override
    public void onPageSelected(int id)
    {
        super.onPageSelected(id);
    }

    @Override
    public String getRightButtonText() {
        return null;
    }

    @Override
    public String getRealName() {
        return realNameEt.getText().toString().trim();
    }

    @Override
    public String getIdCard() {
        return idCardEt.getText().toString().trim();
    }
}
