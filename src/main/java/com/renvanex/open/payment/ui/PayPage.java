/*
 * Main pay screen, acting as the view side of PayContract: its presenter fills in the goods name,
 * price and payment method, and the pay button passes the chosen method back to it. Tapping the
 * method row opens the method page with the current choice. That page returns the user's pick
 * through setData, which showPayType prefers over the presenter's value. The left title-bar button
 * leads to the exit page, and the presenter must be set before this page is first selected.
 */
package com.renvanex.open.payment.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvanex.open.payment.contract.PayContract;
import com.renvanex.open.payment.model.PayConfig;
import com.renvanex.open.payment.ui.base.BasePage;
import com.renvanex.opensdk.R;

/**
 * 支付view
 * 
 */
public class PayPage extends BasePage implements PayContract.View {

	private RelativeLayout layoutPayType;
	private TextView tvGoodsDesc;
	private TextView tvGoodsPrice;
	private TextView tvPayType;
	private Button btnPay;
	private PayContract.Presenter presenter;
	// 支付方式
	private int payType;

	public PayPage(PageSupport support) {
		super(support,R.layout.payment_view_pay);
		setId(PageId.PAGE_ID_PAY_MAIN);
		initViews(context);
	}

	private void initViews(Context context) {

		tvGoodsDesc = castViewById(R.id.tvGoodsDesc);
		tvGoodsPrice = castViewById(R.id.tvGoodsPrice);
		tvPayType = castViewById(R.id.tvPayType);
		layoutPayType = castViewById(R.id.layoutPayType);
		layoutPayType.setOnClickListener(this);
		btnPay = castViewById(R.id.nextStepBtn);
		btnPay.setOnClickListener(this);
	}


	@Override
	public void onPageSelected(int id) {
		super.onPageSelected(id);
		//显示面页内容
		presenter.start();
	}

	@Override
	public void setPresenter(PayContract.Presenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void showPruductPrice(String price) {
		// The text loaded from the layout serves as the format pattern, with the price as its
		// argument.
		tvGoodsPrice.setText(String.format(tvGoodsPrice.getText().toString(), price));
	}

	@Override
	public void showPruductName(String name) {
		tvGoodsDesc.setText(name);
	}

	@Override
	public void showPayType(int showPayType) {
		// A method handed back through setData wins over the presenter's value; data is an Object,
		// so the cast unboxes an Integer.
		payType = data != null ? (int)data : showPayType;
		tvPayType.setText(new PayConfig().getPayName(payType));
	}

	@Override
	public void toPayTypeUi() {
		// The method page receives the current choice first so that it can tick it when it is
		// selected.
		support.getPage(PageId.PAGE_ID_PAY_TYPE).setData(payType);
		support.changeToPage(PageId.PAGE_ID_PAY_TYPE);
	}

	@Override
	public void onClick(View v) {
		if(v == btnPay){
			presenter.payment(payType);
		}else if(v == layoutPayType){
			toPayTypeUi();
		}
	}

	@Override
	public String getTitle() {
		return "充值";
	}
	
	@Override
	public void onLeftButtonClicked(View v) {
		super.onLeftButtonClicked(v);
		toPayExitUi();
	}
	
	@Override
	public String getRightButtonText() {
		return null;
	}

	@Override
	public void toPayExitUi() {
		support.changeToPage(PageId.PAGE_ID_PAY_EXIT);
	}
}
