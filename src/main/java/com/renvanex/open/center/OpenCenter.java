/*
 * Controls the floating user-center button. showFloat replaces any existing button with one tied
 * to the given activity and registers this object as its click listener. A click on the account
 * item logs an event and opens the user-center screen. hideFloat releases the button and forgets
 * it.
 */
package com.renvanex.open.center;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.renvanex.open.center.ui.UserCenterActivity;
import com.renvanex.open.center.ui.widget.FloatWindow;
import com.renvanex.open.util.DatafunUtils;

/**
 * 用户中心对外接口的实现类，和控制类
 */
public class OpenCenter implements FloatWindow.OnItemClickListener{
    /**
     * Holds at most one live button; it is null when none is shown.
     */
    private FloatWindow floatWindow;

    /**
     * 显示浮动按钮（先隐藏已有的）
     */
    public void showFloat(Activity activity) {
        // Releasing first means a repeated call does not leave an earlier button attached.
        hideFloat();
        // With a null or finishing activity, the field stays null after hideFloat, so nothing is
        // shown.
        if (activity != null && !activity.isFinishing()) {
            floatWindow = FloatWindow.getInstance(activity);
            floatWindow.setOnItemClickListener(this);
            floatWindow.show();
        }
    }

    @Override
    public void onClickAccount(View view) {
        //用户中心的触发
        DatafunUtils.onEvent(1020302, 1, "账号点击");
        // The clicked view's context starts the screen, so no activity is stored for this.
        Context context = view.getContext();
        Intent intent = new Intent(context, UserCenterActivity.class);
        context.startActivity(intent);
    }


    public void hideFloat() {
        if (floatWindow != null) {
            floatWindow.release();
            floatWindow = null;
        }
    }


}
