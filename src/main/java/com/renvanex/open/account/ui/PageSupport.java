/*
 * Keeps account pages stacked in one container and shows one at a time. addPage keys each page by
 * its view id and adds it as a child; changeToPage hides every child, shows the target, moves
 * current into last, then notifies the page and the PageId listener taken from the container's
 * context. The two-argument form makes the same switch, then slides the old page out and the new
 * one in, and an inner listener hides the old page once its slide ends.
 */
package com.renvanex.open.account.ui;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.renvanex.open.account.ui.base.BasePage;
import com.renvanex.open.util.DeviceUtils;
import com.renvanex.opensdk.R;

public class PageSupport
{
    private int current;
    private int last;

    private SparseArray<BasePage> pages;

    private ViewGroup container;
    private Context context;
    private PageId listener;

    public PageSupport(ViewGroup container)
    {
        this.container = container;
        context = container.getContext();
        pages = new SparseArray<BasePage>();
        // The container's context must implement PageId or this cast throws.
        listener = (PageId) context;
    }

    public void addPage(BasePage page)
    {
        // setId must come before this call. A second page with the same id replaces the first in
        // the map, while both stay in the container.
        pages.put(page.getId(), page);
        container.addView(page);
    }

    public BasePage getPage(int pageId)
    {
        return pages.get(pageId);
    }

    public BasePage getPageByIndex(int index)
    {
        // SparseArray keeps keys sorted, so index i walks pages in ascending id order, not in the
        // order they were added.
        return getPage(pages.keyAt(index));
    }

    public int getCurrent()
    {
        return current;
    }

    public int getLast()
    {
        return last;
    }

    public BasePage getCurrentPage()
    {
        return pages.get(current);
    }

    public BasePage getLastPage()
    {
        return pages.get(last);
    }

    public Context getContext()
    {
        return context;
    }

    public int getPageSize()
    {
        return pages.size();
    }

    public void changeToLast()
    {
        // Since each switch moves current into last, two calls in a row go back and forth between
        // the same two pages.
        changeToPage(last, false);
    }

    public void changeToPage(int pageId)
    {
        DeviceUtils.hideKeyboard(container);
        // pageId must be registered; otherwise target is null.
        BasePage target = getPage(pageId);
        invisiblePages();
        visiblePage(target);
        // Both fields start at 0, so the first switch leaves last at 0.
        last = current;
        current = pageId;
        target.onPageSelected(pageId);
        listener.onPageSelected(pageId);
    }

    public void changeToPage(int pageId, boolean left2right)
    {
        // Read before the switch, which overwrites current. E.g. from 7 to 4 with true: 7 leaves
        // to the left, 4 enters from the right, and afterwards last is 7.
        BasePage currentPage = getCurrentPage();
        BasePage targetPage = getPage(pageId);
        changeToPage(pageId);
        // The outgoing page was just hidden; it stays shown until its slide-out ends.
        currentPage.setVisibility(View.VISIBLE);
        if(left2right)
        {
            Animation outAni = AnimationUtils.loadAnimation(context, R.anim.account_page_out_to_left);
            outAni.setAnimationListener(new SimpleAnimationListener(currentPage));
            currentPage.startAnimation(outAni);

            Animation inAni = AnimationUtils.loadAnimation(context, R.anim.account_page_in_from_right);
            targetPage.startAnimation(inAni);
        }
        else{
            Animation outAni = AnimationUtils.loadAnimation(context, R.anim.account_page_out_to_right);
            outAni.setAnimationListener(new SimpleAnimationListener(currentPage));
            currentPage.startAnimation(outAni);

            Animation inAni = AnimationUtils.loadAnimation(context, R.anim.account_page_in_from_left);
            targetPage.startAnimation(inAni);
        }
    }

    private void visiblePage(BasePage page)
    {
        page.setVisibility(View.VISIBLE);
    }


    public void invisiblePages()
    {
        int len = container.getChildCount();
        for (int i = 0; i < len; i++)
        {
            container.getChildAt(i).setVisibility(View.GONE);
        }
    }

    class SimpleAnimationListener implements Animation.AnimationListener
    {
        private BasePage page;

        public SimpleAnimationListener(BasePage page)
        {
            this.page = page;
        }

        @Override
        public void onAnimationStart(Animation animation)
        {

        }

        @Override
        public void onAnimationEnd(Animation animation)
        {
            page.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation)
        {

        }
    }
}
