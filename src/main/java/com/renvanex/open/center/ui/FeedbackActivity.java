/*
 * Customer service screen: shows a phone number and a QQ number handed over by the presenter, plus
 * a close control that acts like the back button. FeedbackPresenter.setUp runs at the end of
 * onCreate, and the presenter from setPresenter is asked to start() on every resume.
 */
package com.renvanex.open.center.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvanex.open.center.contract.FeedbackContract;
import com.renvanex.open.center.presenter.FeedbackPresenter;
import com.renvanex.open.center.ui.base.BaseActivity;
import com.renvanex.opensdk.R;

public class FeedbackActivity extends BaseActivity implements FeedbackContract.View {

	private TextView tvPhone;
	private TextView tvQQ;
	private TextView closeIv;
	FeedbackContract.Presenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.account_activity_custom_service);
		super.onCreate(savedInstanceState);

		// showMobileNumble writes into the view with id qq1Tv and showQQNumble into qq2Tv.
		tvPhone = castViewById(R.id.qq1Tv);
		tvQQ = castViewById(R.id.qq2Tv);
		closeIv = castViewById(R.id.closeIv);

		closeIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		FeedbackPresenter.setUp(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		presenter.start();
	}

	@Override
	public void setPresenter(FeedbackContract.Presenter presenter) {

		this.presenter = presenter;
	}

	@Override
	public void showMobileNumble(String phone) {
		tvPhone.setText(phone);
	}

	@Override
	public void showQQNumble(String qq) {
		tvQQ.setText(qq);
	}
}
