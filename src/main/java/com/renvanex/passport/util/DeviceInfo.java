package com.renvanex.passport.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.apache.http.HttpHost;

import com.renvanex.open.util.SystemUtil;

public class DeviceInfo {

    public static String getClientIp() {
        return SystemUtil.getIpAddress();
    }

    /**
     * cmwap 网络下返回系统的 http 代理，其余返回 null
     */
    public static HttpHost getProxy(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !"cmwap".equalsIgnoreCase(info.getExtraInfo())) {
            return null;
        }
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        if (host == null || port == null) {
            return null;
        }
        return new HttpHost(host, Integer.parseInt(port));
    }
}
