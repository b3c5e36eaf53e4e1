/*
 * Holds the payment pages inside one container view, keyed by their view id, and switches which
 * one is visible. Each switch hides every child, shows the target, moves current into last, then
 * notifies the container's Context before the target page itself. The two-argument switch adds a
 * slide animation and keeps the outgoing page visible until its slide-out ends. Pages must be
 * added before they are switched to, because an unknown id yields a null target and the switch
 * then fails.
 */
package com.renvanex.open.payment.ui;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.renvanex.open.payment.ui.base.BasePage;
import com.renvanex.opensdk.R;

public class PageSupport {

	private ViewGroup container;
	private Context context;
	private SparseArray<BasePage> pages;
	/**
	 * Starts at 0, which matches none of the page ids (0x14 to 0x16), so getCurrentPage returns
	 * null until the first switch.
	 */
	private int current;
	private int last;
	private PageId listener;

	public PageSupport(ViewGroup container) {
		this.container = container;
		context = container.getContext();
		pages = new SparseArray<>();
		// The container's Context must implement PageId, or this cast throws ClassCastException.
		listener = (PageId) context;
	}

	public void addPage(BasePage page) {
		// The key is the id the page set on itself; a second page with the same id replaces the
		// map entry, but both stay in the container.
		pages.put(page.getId(), page);
		container.addView(page);
	}

	public BasePage getPage(int pageId) {
		return pages.get(pageId);
	}

	public int getCurrent() {
		return current;
	}

	public int getLast() {
		return last;
	}

	public BasePage getCurrentPage() {
		return pages.get(current);
	}

	public BasePage getLastPage() {
		return pages.get(last);
	}

	public Context getContext() {
		return context;
	}

	public int getPageSize() {
		return pages.size();
	}

	/**
	 * After one call, last holds the page just left, so repeated calls toggle between the same two
	 * pages.
	 */
	public void changeToLast() {
		changeToPage(last, false);
	}

	public void changeToPage(int pageId) {
		BasePage target = getPage(pageId);
		invisiblePages();
		visiblePage(target);
		// For example, going from 0x14 to 0x15 leaves last = 0x14 and current = 0x15.
		last = current;
		current = pageId;
		// The host is told first so it can refresh the title bar; PayExitPage relies on running
		// after it to hide that bar again.
		listener.onPageSelected(pageId);
		target.onPageSelected(pageId);
	}

	public void changeToPage(int pageId, boolean left2right) {
		// Captured before the switch, because changeToPage overwrites current.
		BasePage currentPage = getCurrentPage();
		BasePage targetPage = getPage(pageId);
		changeToPage(pageId);
		// The outgoing page was just hidden; it stays shown until its slide-out ends.
		currentPage.setVisibility(View.VISIBLE);
		// true slides the old page out to the left and the new one in from the right; false
		// mirrors both directions.
		if (left2right) {
			Animation outAni0 = AnimationUtils.loadAnimation(context,
					R.anim.activity_out_to_left);
			outAni0.setAnimationListener(new SimpleAnimationListener(
					currentPage));
			currentPage.startAnimation(outAni0);
			Animation inAni0 = AnimationUtils.loadAnimation(context,
					R.anim.activity_in_from_right);
			targetPage.startAnimation(inAni0);
		} else {
			Animation outAni0 = AnimationUtils.loadAnimation(context,
					R.anim.activity_out_to_right);
			outAni0.setAnimationListener(new SimpleAnimationListener(
					currentPage));
			currentPage.startAnimation(outAni0);
			Animation inAni0 = AnimationUtils.loadAnimation(context,
					R.anim.activity_in_from_left);
			targetPage.startAnimation(inAni0);
		}
	}

	private void visiblePage(BasePage page) {
		page.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides every child of the container, not only registered pages.
	 */
	public void invisiblePages() {
		int len = container.getChildCount();
		for (int i = 0; i < len; i++) {
			container.getChildAt(i).setVisibility(View.GONE);
		}
	}

	class SimpleAnimationListener implements Animation.AnimationListener {

		private BasePage page;

		public SimpleAnimationListener(BasePage page) {
			this.page = page;
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// The page was made VISIBLE only to play the slide-out; it is hidden once that
			// animation ends.
			page.setVisibility(View.INVISIBLE);
		}
	}
}
