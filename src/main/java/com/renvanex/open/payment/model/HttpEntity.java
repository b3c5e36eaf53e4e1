/*
 * Common envelope around each payment request body. App id, channel and debug flag are read from
 * AppConfig when the object is built, with the flag sent as "1" or "0"; callers add platform id,
 * name and payload through the setters.
 */
package com.renvanex.open.payment.model;

import com.renvanex.open.base.AppConfig;

public class HttpEntity<T> {
    protected String platform_id;
    protected String platform_name;
    protected String pid = "";
    protected String appid = AppConfig.getAppId();
    protected String channel = AppConfig.getChannelId();
    protected String isDebug = AppConfig.isDebug() ? "1" : "0";
    protected T data;

    public HttpEntity() {}

    public void setPlatformId(String platformid){
        this.platform_id = platformid;
    }

    public void setPlatformName(String platformname){
        this.platform_name = platformname;
    }

    public void setData(T t){
        this.data = t;
    }
}
