/*
 * Fetches the user-center data (menus, articles, identity flag) from the remote data source and
 * caches it so the getters can serve it. loadUserCenter builds a signed request from device, app,
 * account and channel values and enqueues it. On success it stores the result in userCenter before
 * notifying the listener. The getters read that cached object, so they need a successful load
 * first.
 */
package com.renvanex.open.center.data.model;

import android.content.Context;

import com.renvanex.mvp.ReplyCall;
import com.renvanex.mvp.ReplyCallback;
import com.renvanex.mvp.entity.Reply;
import com.renvanex.open.account.AccountApi;
import com.renvanex.open.base.AppConfig;
import com.renvanex.open.center.contract.UserCenterContract;
import com.renvanex.open.center.data.DataSourceFactory;
import com.renvanex.open.center.data.UserCenterApi;
import com.renvanex.open.center.data.entity.ArticleItem;
import com.renvanex.open.center.data.entity.MenuItem;
import com.renvanex.open.center.data.entity.UserCenter;
import com.renvanex.open.util.DeviceUtils;
import com.renvanex.open.util.SecurityUtil;

import java.util.List;
import java.util.TreeMap;

public class UserCenterModel implements UserCenterContract.Model {

    /**
     * Secret passed to SecurityUtil.getSign together with the request parameters.
     */
    public static final String SECREATKEY = "YOUR_SIGN_SECRET_KEY";

    /**
     * Cached result of the last successful loadUserCenter. It stays null until then, so getMenus,
     * getArticles and isIdentity need a prior success.
     */
    private UserCenter userCenter;
    private Context context;

    public UserCenterModel(Context context) {
        this.context = context;
    }

    @Override
    public List<MenuItem> getMenus() {
        return userCenter.getMenus();
    }

    @Override
    public List<ArticleItem> getArticles() {
        return userCenter.getActivities();
    }

    @Override
    public boolean isIdentity() {
        return userCenter.isAuth();
    }

    @Override
    public void loadUserCenter(final UserCenterInfoListener listener) {
        String mid = DeviceUtils.getDeviceId(context);
        String appid = AppConfig.getYmnAppId();
        String pid = AccountApi.getAccountInfo().getPid();
        String userId = AccountApi.getAccountInfo().getUserId();
        String channelId = AppConfig.getChannelId();
        String platformId = "60001";
        String osName = "android";
        String time = String.valueOf(System.currentTimeMillis());
        // A TreeMap iterates its keys alphabetically (app_id, channel_id, mid, os_name,
        // platform_id, platform_uid, player_id, time), so the signing input does not depend on the
        // order of the puts below.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("mid", mid);
        map.put("app_id", appid);
        map.put("player_id", pid);
        map.put("platform_uid", userId);
        map.put("channel_id", channelId);
        map.put("platform_id", platformId);
        map.put("os_name", osName);
        map.put("time", time);
        String sign = SecurityUtil.getSign(map, SECREATKEY);
        final UserCenterApi dataSource = DataSourceFactory.getUserCenterDataSource();
        // The same values go to the call in positional order, plus the sign computed over them;
        // time is the current epoch milliseconds as a string.
        ReplyCall<Reply<UserCenter>> call = dataSource.userCenterInfo(mid, appid, pid, userId, channelId, platformId, osName, time, sign);
        call.enqueue(new ReplyCallback<UserCenter>(false) {
            @Override
            public void onSuccess(UserCenter data) {
                // Cache before notifying so the listener can already read menus and articles
                // through the getters.
                userCenter = data;
                listener.onUserCenterInfoSuccess(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                listener.onUserCenterInfoFailure(code, msg);
            }
        });
    }

    public interface UserCenterInfoListener {
        void onUserCenterInfoSuccess(UserCenter userCenter);

        void onUserCenterInfoFailure(int code, String msg);
    }
}
