/*
 * Exit-confirmation page: one button returns to the pay page, while the other button and the back
 * key report a cancelled payment through PaymentApi and close. On selection it hides the
 * activity's title bar, which the activity shows again on the next switch.
 */
package com.renvanex.open.payment.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.renvanex.open.payment.PaymentApi;
import com.renvanex.open.payment.ui.base.BasePage;
import com.renvanex.opensdk.R;

public class PayExitPage extends BasePage{

	private Button exitBtn;
	private Button payBtn;
	private Activity activity;

	public PayExitPage(PageSupport support,Activity activity) {
		super(support,R.layout.payment_view_exit);
		setId(PageId.PAGE_ID_PAY_EXIT);
		initViews(context);
		this.activity = activity;
	}

	private void initViews(Context context) {
		exitBtn = castViewById(R.id.exitBtn);
		exitBtn.setOnClickListener(this);

		payBtn = castViewById(R.id.payBtn);
		payBtn.setOnClickListener(this);
	}

	@Override
	public void onPageSelected(int pageId) {
		super.onPageSelected(pageId);
		activity.findViewById(R.id.layoutTop).setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		if(v == exitBtn){
			onBackPressed();
		}else if(v == payBtn){
			// A plain switch with no animation; the pay page's onPageSelected then starts its
			// presenter again.
			support.changeToPage(PageId.PAGE_ID_PAY_MAIN);
		}
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public String getRightButtonText() {
		return null;
	}

	@Override
	public void onBackPressed() {
		// The cancel callback is sent before the page closes itself.
		PaymentApi.onPayFail(
				PaymentApi.ERROR_PAY_CANCLE,
				PaymentApi.ERROR_PAY_CANCLE_MSG);
		closeSelf();
	}
}
