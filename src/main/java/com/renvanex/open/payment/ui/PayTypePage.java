/*
 * Lists the available payment methods, one inflated row per PayConfig from PaymentStatusHelper,
 * and lets the user pick one. Each row's tick image is kept in chooseIcons under its method type.
 * On selection, only the tick for the type passed in through setData is shown. Tapping a row or
 * the left title-bar button stores the type as data on the pay page and switches back to it.
 */
package com.renvanex.open.payment.ui;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvanex.open.payment.PayType;
import com.renvanex.open.payment.contract.PayTypeContract;
import com.renvanex.open.payment.model.PayConfig;
import com.renvanex.open.payment.support.PaymentStatusHelper;
import com.renvanex.open.payment.ui.base.BasePage;
import com.renvanex.opensdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 渠道选择界面
 * 
 */
public class PayTypePage extends BasePage implements PayTypeContract.View,PayType {
	/**选择的渠道类型*/
	private int payType;
	private LinearLayout payTypeLayout;
	/**
	 * Keyed by PayConfig type; if two configs share a type, only the later row's icon is kept
	 * here.
	 */
	Map<Integer,ImageView> chooseIcons = new HashMap<>();

	public PayTypePage(PageSupport support) {
		super(support,R.layout.payment_view_paytype);
		setId(PageId.PAGE_ID_PAY_TYPE);
		initView();
	}
	private void initView() {
		payTypeLayout = castViewById(R.id.payTypeLayout);
		// Rows are built once, in the constructor; the list is not read again when the page is
		// shown later.
		showPayTypes(PaymentStatusHelper.getPaymentList());
	}
	/**
	 * 添加渠道到界面
	 * @param types
	 */
	private void showPayTypes(ArrayList<PayConfig> types) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for(final PayConfig config:types){
			// Inflated without a parent, so the LayoutParams passed to addView decide the row's
			// size in the list.
			View itemView = inflater.inflate(R.layout.payment_paytype_item, null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			payTypeLayout.addView(itemView, params);

			TextView payTypeTv = (TextView) itemView.findViewById(R.id.payType);
			payTypeTv.setText(config.getPayName());
			Drawable drawable = getResources().getDrawable(config.getIcon());
			// setCompoundDrawables needs explicit bounds, so the drawable's minimum size is used,
			// placing the icon left of the text.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			payTypeTv.setCompoundDrawables(drawable, null, null, null);
			ImageView chooseBtn = (ImageView) itemView.findViewById(R.id.chooseBtn);
			chooseIcons.put(config.getType(),chooseBtn);
			RelativeLayout payTypeBtn = (RelativeLayout) itemView.findViewById(R.id.payTypeBtn);
			payTypeBtn.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// The row's own type becomes the choice, and the page returns to the pay page
					// at once.
					payType = config.getType();
					toPayUi();
				}
			});
		}
	}
	@Override
	public void onPageSelected(int id) {
		super.onPageSelected(id);
		// data is what the pay page set before switching here; when it is null, the ticks keep
		// their last state and payType is unchanged.
		setChooseIconVisible(data);
	}
	/**
	 * 显示选中渠道
	 * @param type
	 */
	private void setChooseIconVisible(Object type) {
		if(type != null){
			payType = (int) type;
			for(ImageView view : chooseIcons.values()){
				view.setVisibility(View.INVISIBLE);
			}
			chooseIcons.get(payType).setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void setPresenter(PayTypeContract.Presenter presenter) {
	}
	@Override
	public void toPayUi() {
		// The choice is handed back through setData before the switch, so the pay page's
		// showPayType picks it up.
		support.getPage(PageId.PAGE_ID_PAY_MAIN).setData(payType);
		support.changeToPage(PageId.PAGE_ID_PAY_MAIN);
	}
	
	@Override
	public String getTitle() {
		return "充值";
	}
	@Override
	public String getRightButtonText() {
		return null;
	}
	@Override
	public void onLeftButtonClicked(View v) {
		super.onLeftButtonClicked(v);
		// Going back sends the current choice, which equals the one received, since tapping a row
		// leaves the page at once.
		toPayUi();
	}
	@Override
	public void onClick(View v) {
	}
}
