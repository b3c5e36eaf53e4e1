/*
 * Stand-in for the WeChat open SDK's factory (com.tencent.mm.sdk.openapi.WXAPIFactory): every IWXAPI it
 * makes talks to the stand-in WeChat app, StandInWXApp.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInWXApp(context, appId);
    }
}
