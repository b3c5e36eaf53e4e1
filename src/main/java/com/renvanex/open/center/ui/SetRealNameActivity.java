/*
 * Real-name verification screen: the user types a name and an ID card number, both checked
 * locally, and the presenter submits them after reading them back through getRealName and
 * getIdCard. Attempts are logged under one event id, with the second argument 1 at the start and 3
 * on each failed check. The presenter from setPresenter is started in onStart.
 */
package com.renvanex.open.center.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renvanex.open.center.contract.SetRealNameContract;
import com.renvanex.open.center.presenter.SetRealNamePresenter;
import com.renvanex.open.center.ui.base.BaseActivity;
import com.renvanex.open.util.DatafunUtils;
import com.renvanex.open.util.ToolUtils;
import com.renvanex.opensdk.R;

/**
 * 设置实名认证的界面
 * 
 */
public class SetRealNameActivity extends BaseActivity implements SetRealNameContract.View, View.OnClickListener {

	SetRealNameContract.Presenter presenter;
	
	private EditText realNameEt;
	private EditText idCardEt;
	private Button commitBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.account_activity_real_name);
		super.onCreate(savedInstanceState);
		initViews(this);
		
		SetRealNamePresenter.setUp(this);
	}

	private void initViews(Context context) {
		setViewTitle("实名认证");
		
		realNameEt = castViewById(R.id.realNameEdt);
		idCardEt = castViewById(R.id.idCardEdt);
		commitBtn = castViewById(R.id.commitBtn);
		commitBtn.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {

		if (v == commitBtn) {
			DatafunUtils.onEvent(1020303, 1, "实名认证开始");
			final String realName = getRealName();
			final String idCard = getIdCard();
			// The name is checked before the ID number, so when both fail only the name message
			// and event appear.
			if (TextUtils.isEmpty(realName) || !ToolUtils.isRealName(realName)) {
				DatafunUtils.onEvent(1020303, 3, "实名认证失败：请输入规范的姓名");
				showToastMessage("请输入规范的姓名");
				return;
			}
			if (TextUtils.isEmpty(idCard) || !ToolUtils.isIDCard(idCard)) {
				DatafunUtils.onEvent(1020303, 3, "实名认证失败：请输入规范的身份证号码");
				showToastMessage("请输入规范的身份证号码");
				
				return;
			}
			
			// The keyboard is hidden only after both checks pass, just before the presenter call.
			hideSoftInput();
			presenter.setRealName();
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// start() runs on every onStart, including when the screen returns to view.
		presenter.start();
	}
	
	@Override
	public void setPresenter(SetRealNameContract.Presenter presenter) {
		
		this.presenter = presenter;
	}

	@Override
	public String getRealName() {
		return realNameEt.getText().toString();
	}

	@Override
	public String getIdCard() {
		return idCardEt.getText().toString();
	}

}
