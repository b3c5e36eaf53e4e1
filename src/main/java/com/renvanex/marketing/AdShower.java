/*
 * Static helpers that open the marketing UI (an exit dialog, a forum web dialog, and activities
 * for more games and web pages) and keep forum login cookies between calls. forumAutoLogin stores
 * the response cookies after a successful login, and showAdDialog copies them into the WebView
 * cookie store before loading its URL, so the login has to finish first for the forum page to see
 * that session.
 */
package com.renvanex.marketing;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.renvanex.marketing.action.AutoLoginListener;
import com.renvanex.marketing.action.ForumAutoLoginAction;
import com.renvanex.marketing.widge.ExitDialog;
import com.renvanex.marketing.widge.MoreGameActivity;
import com.renvanex.marketing.widge.WebDialog;
import com.renvanex.marketing.widge.WebViewActivity;
import com.renvanex.platform.PlatformSdk;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdShower {
	private static final String TAG = "AdShower";

	private static final String URL_EXIT = "http://notice.example/closeui";
	/**
	 * Created on first use and reused on later calls until destory clears it.
	 */
	private static ExitDialog exitDialog;
	private static WebDialog adDialog;

	private static final String COOKIESKEY = "Set-Cookie";
	/**
	 * Null until a forum login returns code 200; then holds the Set-Cookie header values from that
	 * response.
	 */
	public static List<String> cookies;

	public static void init(Context context) {
		AppConfig.init(context);
	}

	public static void destory() {
		exitDialog = null;
	}

	public static void showExitDialog(Context context,
			ExitDialog.OnExitListener exitListener) {
		if (exitDialog == null) {
			exitDialog = new ExitDialog(context);
		}
		// An empty or missing ext_url property falls back to the built-in exit page.
		String url = PlatformSdk.getPropertie("ext_url");
		if (TextUtils.isEmpty(url)) {
			url = URL_EXIT;
		}
		exitDialog.loadUrl(url);
		exitDialog.setExitListener(exitListener);
		exitDialog.show();
	}

	public static void showAdDialog(Context context, String url) {
		if(cookies != null) {
			synCookies(context, PlatformSdk.getPropertie("forum_url"), cookies);
		}
		// A new dialog is built on every call, unlike the reused exit dialog.
		adDialog = new WebDialog(context);
		adDialog.loadUrl(url);
		adDialog.show();

	}

	public static void forumAutoLogin(Context context, String uid,
			String sessionid, String nickName) {
		ForumAutoLoginAction action = new ForumAutoLoginAction(context);
		action.start(uid, sessionid, nickName, new AutoLoginListener() {
			@Override
			public void onSuccess(String msgString,
					Map<String, List<String>> headerFields) {
				Log.e(TAG, "请求成功:"+msgString);
				if(!msgString.isEmpty()){
					try {
						JSONObject jsonObject = new JSONObject(msgString);
						// Only a JSON body whose code field reads 200, as a number or a string,
						// updates the cookies; any other code leaves the earlier cookies in place.
						if(Integer.parseInt(jsonObject.get("code").toString()) == 200){
							cookies   = headerFields.get(COOKIESKEY);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			
			@Override
			public void onFail(int code, String result) {
				Log.e(TAG, "请求失败:"+code+"|"+result);
			}
		});
	}
	
	public static void synCookies(Context context, String url ,List<String> cookies) {
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();

		cookieManager.setAcceptCookie(true);
		// Existing cookies are cleared first, so after the sync the store holds only the given
		// list, each entry set against the same URL.
		cookieManager.removeAllCookie();
		
	    for (int i = 0; i < cookies.size(); i++) {
	    	cookieManager.setCookie(url, cookies.toArray()[i].toString());
		}

		CookieSyncManager.getInstance().sync();

		System.out.println("同步cookie成功");
	}
	
	public static void showGameActivity(Context context){
		Intent intent = new Intent();
		intent.setClass(context, MoreGameActivity.class);
		context.startActivity(intent);
	}
	
	public static void showWebView(Context context, String url, String title){
		Intent intent = new Intent();
		intent.setClass(context, WebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}
}
