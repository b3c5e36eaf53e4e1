/*
 * Device details for requests: the client IP from SystemUtil and the HTTP proxy from JVM system
 * properties.
 */
package com.renvanex.passport.util;

import android.content.Context;

import org.apache.http.HttpHost;

import com.renvanex.open.util.SystemUtil;

public class DeviceInfo {

    public static String getClientIp() {
        return SystemUtil.getIpAddress();
    }

    /**
     * 系统设置的 http 代理(如 cmwap 网络的代理)，没有时返回 null
     */
    public static HttpHost getProxy(Context context) {
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        // No proxy unless both host and port are set; a non-numeric port makes parseInt throw
        // NumberFormatException.
        if (host == null || host.length() == 0 || port == null) {
            return null;
        }
        return new HttpHost(host, Integer.parseInt(port));
    }
}
