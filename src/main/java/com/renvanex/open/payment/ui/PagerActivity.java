/*
 * Hosts the payment flow as one activity whose body container holds three pages, switched by
 * PageSupport. It builds the pages, wires the pay page to PayPresenter, and opens the page id
 * given in the launch intent. The title bar's left and right buttons and the back key are
 * forwarded to whichever page is current. The bar's title and button texts are refreshed from the
 * selected page on every switch through onPageSelected.
 */
package com.renvanex.open.payment.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvanex.open.payment.presenter.PayPresenter;
import com.renvanex.open.payment.ui.base.BaseActivity;
import com.renvanex.open.payment.ui.base.BasePage;
import com.renvanex.open.util.RelayoutTool;
import com.renvanex.open.util.ToolUtils;
import com.renvanex.opensdk.R;

public class PagerActivity extends BaseActivity implements PageId,
		View.OnClickListener {

	public static final String EXTRA_KEY_DEFAULT_PAGE = "default_page";
	public static final String EXTRA_KEY_ACTIVITY_FROM = "activity_from";

	private PageSupport support;
	private PayPresenter presenter;
	private FrameLayout container;
	private TextView tvTitle;
	private Button btnLeft;
	private Button btnRight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.framework_page_view);

		RelayoutTool.relayoutViewHierarchy(findViewById(R.id.pageMainLayout),
				ToolUtils.initScale(this, 306, 278));
		container = castViewById(R.id.bodyContainer);
		tvTitle = castViewById(R.id.tvTitle);
		btnLeft = castViewById(R.id.btnLeft);
		btnLeft.setOnClickListener(this);
		btnRight = castViewById(R.id.btnRight);
		btnRight.setOnClickListener(this);
		setupPagers();
	}

	private void setupPagers() {
		support = new PageSupport(container);

		PayPage payPage = new PayPage(support);
		// Set up before the first switch below, since selecting the pay page calls start() on its
		// presenter.
		presenter = PayPresenter.setUp(payPage, support.getContext());
		support.addPage(payPage);

		PayTypePage payTypePage = new PayTypePage(support);
		support.addPage(payTypePage);
		PayExitPage payExitPage = new PayExitPage(support, this);
		support.addPage(payExitPage);

		// When the extra is missing the pay page opens; an id not registered above makes the
		// switch fail.
		int defaultPage = getIntExtra(EXTRA_KEY_DEFAULT_PAGE,
				PAGE_ID_PAY_MAIN);
		support.changeToPage(defaultPage);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps the new intent for later getIntent calls; the pages are not rebuilt, so the
		// default-page extra is not applied again.
		setIntent(intent);
	}

	@Override
	public void onClick(View v) {
		if (v == btnLeft) {
			support.getCurrentPage().onLeftButtonClicked(v);
		} else if (v == btnRight) {
			support.getCurrentPage().onRightButtonClicked(v);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to the pay presenter, whatever its request code.
		presenter.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// super is not called, so the activity closes only if the current page closes it, as
		// PayExitPage does.
		support.getCurrentPage().onBackPressed();
	}

	@Override
	public void onPageSelected(int position) {
		// Re-shown on every switch because the exit page hides the bar in its own onPageSelected,
		// which runs after this.
		findViewById(R.id.layoutTop).setVisibility(View.VISIBLE);
		BasePage current = support.getPage(position);
		tvTitle.setText(current.getTitle());
		btnLeft.setText(current.getLeftButtonText());
		btnRight.setText(current.getRightButtonText());
	}
}
