/*
 * Stand-in for the WeChat open SDK's entry (com.tencent.mm.sdk.openapi.IWXAPI); WXAPIFactory gives the
 * stand-in WeChat app, StandInWXApp.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
