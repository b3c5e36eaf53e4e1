/*
 * Lets page JavaScript open a WeChat official-account page: enable registers this object under the
 * name wxapi, so a page calls wxapi.jumpToGZH(appid, account) to send the jump request through the
 * WeChat SDK.
 */
package com.renvanex.marketing.jscript;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.tencent.mm.sdk.modelbiz.JumpToBizWebview;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXScript extends BaseScript {

	public WXScript(Context context) {
		super(context);
	}

	@Override
	public void enable(WebView web) {
		web.addJavascriptInterface(this, "wxapi");
	}

	@JavascriptInterface
	public void jumpToGZH(String appid, String gh_number) {
		// Each call creates and registers a fresh API handle for the given app id, so different
		// pages can pass different ids.
		IWXAPI api = WXAPIFactory.createWXAPI(context, appid, true);
		api.registerApp(appid);

		JumpToBizWebview.Req req = new JumpToBizWebview.Req();
		req.toUserName = gh_number;
		req.webType = 0;
		api.sendReq(req);
	}
}
