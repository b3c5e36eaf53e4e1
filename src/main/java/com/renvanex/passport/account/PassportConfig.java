/*
 * Static holder filled by init; until init runs, getAppId and getConfig return null, while the
 * area id is always "1".
 */
package com.renvanex.passport.account;

import android.content.Context;

import com.renvanex.open.base.AppConfig;

/**
 * 帐号模块的配置，取自 open.base.AppConfig 已读出的 manifest 配置
 */
public class PassportConfig {

    private static final String AREA_ID = "1";

    private static String appId;
    private static String config;

    public static void init(Context context) {
        // appId takes AppConfig.getWoaId() and config takes AppConfig.getAppId(), so the two
        // getters here do not map to the same-named AppConfig calls.
        appId = AppConfig.getWoaId();
        config = AppConfig.getAppId();
    }

    /**
     * 实名信息接口需要的应用配置：opensdk 的应用 id
     */
    public static Object getConfig() {
        return config;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAreaId() {
        return AREA_ID;
    }
}
