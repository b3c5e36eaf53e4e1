/*
 * Main user-center MVP triple. The model loads center data through a UserCenterModel listener and
 * separately returns menus, articles and an identity flag. The presenter loads info, switches
 * accounts and routes a chosen menu item. The view renders user info, menus and articles, shows
 * error and loading states, and opens web, feedback, security and real-name screens.
 */
package com.renvanex.open.center.contract;

import com.renvanex.mvp.BaseContract;
import com.renvanex.mvp.BaseModel;
import com.renvanex.mvp.BasePresenter;
import com.renvanex.mvp.BaseView;
import com.renvanex.open.account.AccountInfo;
import com.renvanex.open.account.LoginInfo;
import com.renvanex.open.center.data.entity.ArticleItem;
import com.renvanex.open.center.data.entity.MenuItem;
import com.renvanex.open.center.data.model.UserCenterModel;

import java.util.List;

/**
 * 用户中心的界面
 */
public interface UserCenterContract extends BaseContract {

    interface View extends BaseView<Presenter> {

        void showUserInfo(AccountInfo accountInfo);

        void showMenus(List<MenuItem> list);

        void showArticles(List<ArticleItem> list);

        /**
         * The boolean lets the view show a server failure differently from other failures.
         */
        void showErrorView(boolean isServerError);

        /**
         * True starts the loading animation; false stops it.
         */
        void showLoadingAnim(boolean isAnimating);

        void showSwitchAccountUi();

        void toWebView(String title, String url);

        void toFeedbackUi(LoginInfo loginInfo);

        void toAccountSecurityUi(String title);

        void toSetRealNameUi(String title);
    }

    interface Presenter extends BasePresenter {

        void loadInfo();

        void switchAccount();

        /**
         * Receives the whole MenuItem, whose link URL and link type carry the target to route to.
         */
        void linkTo(MenuItem item);
    }

    interface Model extends BaseModel {
        /**
         * The result comes back through the listener instead of as a return value.
         */
        void loadUserCenter(UserCenterModel.UserCenterInfoListener listener);

        List<ArticleItem> getArticles();

        List<MenuItem> getMenus();

        boolean isIdentity();
    }
}
