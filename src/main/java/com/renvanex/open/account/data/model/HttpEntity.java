/*
 * Generic envelope around a request body. Callers set the platform id, name and data. App id,
 * channel and a "1"/"0" debug flag are read from AppConfig when each entity is constructed.
 */
package com.renvanex.open.account.data.model;

import com.renvanex.open.base.AppConfig;

public class HttpEntity<T> {
    protected String platform_id;
    protected String platform_name;
    /**
     * pid starts empty and has no setter in this class.
     */
    protected String pid="";
    protected String appid= AppConfig.getAppId();
    protected String channel= AppConfig.getChannelId();
    protected String isDebug= AppConfig.isDebug()?"1":"0";
    protected T data;

    public void setPlatformId(String platform_id) {
        this.platform_id = platform_id;
    }

    public void setPlatformName(String platform_name) {
        this.platform_name = platform_name;
    }

    public void setData(T data) {
        this.data = data;
    }
}
