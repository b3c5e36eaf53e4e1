/*
 * Base for login pages that adds a shared footer offering switches to the other login types. A
 * subclass calls addOtherLoginTypeView, which inflates the footer, wires its buttons, and fills it
 * with one underlined link per LoginType. The types are read from the hosting Activity's Intent,
 * minus the type of the current page. showOtherLogin toggles the footer between an "other login"
 * button and the list of links, and each link routes through the to*LoginUi methods, which
 * subclasses may override. toLoginActivityUi starts LoginActivity as a new task and closes this
 * page.
 */
package com.renvanex.open.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvanex.open.account.data.model.LoginType;
import com.renvanex.open.account.support.ConstConfig;
import com.renvanex.open.account.ui.base.BasePage;
import com.renvanex.opensdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：登录相关页面继承于此
 */

public abstract class ActsetLoginPage extends BasePage {

    private LinearLayout addOtherLoginContent; // 其他登录类型的父布局
    private TextView otherLoginBtn; // 其他登录按钮
    private TextView monitorBtn; // 家长监护按钮
    private View otherLoginLayout; // 其他登录布局
    private View backToOtherLoginBtn; // 返回到其他登录界面按钮

    public ActsetLoginPage(PageSupport support) {
        super(support);
    }

    public ActsetLoginPage(PageSupport support, int layoutId) {
        super(support, layoutId);
    }

    /**
     * 通过{@link #getOtherLoginTypes()}得到其他登录类型添加到容器中
     * @param container 配置其他登录类型容器到父容器中
     */
    public void addOtherLoginTypeView(ViewGroup container) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated against this page with attachToRoot false, so the view gets matching layout
        // params but is only attached when it is added to container below.
        View view = inflater.inflate(R.layout.account_view_login_type, this, false);
        // initViews must run before showLoginTypes, because showLoginTypes adds children to
        // addOtherLoginContent, which initViews looks up.
        initViews(view);
        showLoginTypes(getOtherLoginTypes());
        container.addView(view);
    }

    /**
     * 登录主界面传递过来的数据中获取出其他登录相关的数据，用于配置生成其他登录类型
     */
    private List<LoginType> getOtherLoginTypes() {
        // The other types are added first and the main type last, which fixes the order of the
        // links.
        List<LoginType> list = new ArrayList<>();
        List<LoginType> woaTypes = getSerializableExtra(EXTRA_KEY_ACTSET_OTHERS);
        if (woaTypes != null)
            list.addAll(woaTypes);
        LoginType woaType = getSerializableExtra(EXTRA_KEY_ACTSET_MAIN);
        if (woaType != null)
            list.add(woaType);
        // Removes the entry for the page being shown. For example, others [CY, BF] plus main WOA
        // on the BF page gives [CY, WOA]. Only the first match is removed, and the break right
        // after remove stops the for-each before it iterates a modified list, which would throw
        // ConcurrentModificationException.
        for (LoginType type : list) {
            if (getId() == PAGE_ID_WOA_LOGIN && type.isWoa()) {
                list.remove(type);
                break;
            } else if (getId() == PAGE_ID_CY_LOGIN && type.isCY()) {
                list.remove(type);
                break;
            } else if (getId() == PAGE_ID_BF_LOGIN && type.isBF()) {
                list.remove(type);
                break;
            }
        }
        return list;
    }

    /**
     * 获取到Activity中的Intent传递过来的数据
     * @param key 要获取的字段key
     * @param <T> 要获取的数据强转成对应类型的容器
     */
    private <T> T getSerializableExtra(String key) {
        // Assumes the page's context is an Activity; the cast throws otherwise.
        Intent intent = ((Activity) getContext()).getIntent();
        // The cast is unchecked: the type comes from the caller's assignment, so a mismatched
        // extra fails with ClassCastException at the caller. A missing key yields null, which
        // getOtherLoginTypes checks.
        return (T) intent.getSerializableExtra(key);
    }

    private void initViews(View view) {
        otherLoginBtn = view.findViewById(R.id.otherLoginBtn);
        otherLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The types are recomputed on each click; with nothing else to offer, the user
                // goes to LoginActivity instead of seeing an empty list.
                if (getOtherLoginTypes().size() < 1) {
                    toLoginActivityUi();
                } else
                    showOtherLogin(true);
            }
        });
        monitorBtn = view.findViewById(R.id.monitorBtn);
        monitorBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                final Uri url = Uri.parse("http://www.sdk-vendor.example/jiazhang/");
                intent.setData(url);
                context.startActivity(intent);
            }
        });
        // INVISIBLE rather than GONE keeps the button's space in the layout when the monitor entry
        // is turned off.
        monitorBtn.setVisibility(ConstConfig.isShowMonitorProject() ? View.VISIBLE : View.INVISIBLE);
        otherLoginLayout = view.findViewById(R.id.otherLoginLayout);
        backToOtherLoginBtn = view.findViewById(R.id.backToOtherLoginBtn);
        backToOtherLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOtherLogin(false);
            }
        });
        addOtherLoginContent = view.findViewById(R.id.addOtherLoginContent);
    }

    /**
     * 显示其他登录类型界面
     * @param isShow 是否显示
     *               true 则显示
     *               false 则隐藏并显示默认界面
     */
    public void showOtherLogin(boolean isShow) {
        // INVISIBLE keeps each hidden view's space reserved in the layout.
        if (isShow) {
            otherLoginBtn.setVisibility(View.INVISIBLE);
            otherLoginLayout.setVisibility(View.VISIBLE);
        } else {
            otherLoginBtn.setVisibility(View.VISIBLE);
            otherLoginLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 将{@link LoginType}转换成具体界面的实例
     * @param loginTypes 要展示的登录类型
     */
    public void showLoginTypes(List<LoginType> loginTypes) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Declared final so each click listener captures its own iteration's type.
        for (final LoginType loginType : loginTypes) {
            View view = inflater.inflate(R.layout.account_item_login_type, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Weight 1 on every entry splits the row's spare width evenly between them.
            layoutParams.weight = 1;
            addOtherLoginContent.addView(view, layoutParams);
            TextView loginTV = view.findViewById(R.id.changeToLoginBtn);
            loginTV.setText(loginType.getLoginName());
            loginTV.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            loginTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in CY, BF, WOA order; a type matching none of them produces a
                    // link that does nothing.
                    if (loginType.isCY()) {
                        toCyLoginUi();
                    } else if (loginType.isBF()) {
                        toBfLoginUi();
                    } else if (loginType.isWoa()) {
                        toWoaLoginUi();
                    }
                }
            });
        }
        // With fewer than two entries, an invisible filler with the same weight is added, so a
        // single link shares the spare width with it instead of taking all of it. With zero types,
        // only the filler is added.
        if (loginTypes.size() < 2) {
            View view = inflater.inflate(R.layout.account_item_login_type, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            addOtherLoginContent.addView(view, layoutParams);
            view.setVisibility(View.INVISIBLE);
        }
    }

    public void toCyLoginUi() {
        support.changeToPage(PAGE_ID_CY_LOGIN);
    }

    public void toBfLoginUi() {
        support.changeToPage(PAGE_ID_BF_LOGIN);
    }

    public void toWoaLoginUi() {
        support.changeToPage(PAGE_ID_WOA_LOGIN);
    }

    public void toLoginActivityUi() {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // closeSelf runs after the start request, so this page is closed once LoginActivity has
        // been launched.
        closeSelf();
    }
}
