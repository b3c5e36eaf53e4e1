/*
 * Integer ids for the three payment pages, and the callback that a page switch reports to its
 * host.
 */
package com.renvanex.open.payment.ui;

public interface PageId {
	/**
	 * 支付界面.
	 */
	public static final int PAGE_ID_PAY_MAIN = 0x14;
	/**
	 * 支付方式选择界面.
	 */
	public static final int PAGE_ID_PAY_TYPE = 0x15;
	/**付款退出界面*/
	public static final int PAGE_ID_PAY_EXIT = 0x16;
	void onPageSelected(int pageId);
}
