/*
 * putReqData must run before actionStart, which requests url on a new thread. HttpHelper's
 * callback fills retCode, errorInfo and message. After get returns, observers are notified with
 * message, and an ActionObserver reads getRetCode and getErrorInfo when that message is null.
 */
package com.renvanex.marketing.action;

import android.content.Context;
import android.util.Pair;

import com.renvanex.marketing.AppConfig;
import com.renvanex.marketing.tool.StrTools;
import com.renvanex.marketing.utils.HttpHelper;

import java.util.List;
import java.util.Map;
import java.util.Observable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取公告列表，在子线程请求，结束后通知观察者：成功时带公告列表，失败时不带数据
 */
public class GetNoticeInfoAction extends Observable {

	private static final String URL_NOTICES = "http://notice.example/marketing/notices";

	private Context context;
	private String url;
	private int retCode;
	private String errorInfo;
	private Object message;

	public GetNoticeInfoAction(Context context) {
		this.context = context;
	}

	public void putReqData() {
		url = StrTools.urlParamers(URL_NOTICES,
				new Pair<String, String>("appId", AppConfig.getSdkAppId()),
				new Pair<String, String>("channelId", AppConfig.getChannelId()));
	}

	public void actionStart() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// These defaults stay in place if neither callback method runs, so observers then
				// see -1 and the network-failure text.
				retCode = -1;
				errorInfo = "网络请求失败";
				new HttpHelper(context).get(url, null, new AutoLoginListener() {

					@Override
					public void onSuccess(String msgString, Map<String, List<String>> headerFields) {
						try {
							JSONObject json = new JSONObject(msgString);
							retCode = json.getInt("code");
							errorInfo = json.optString("msg");
							if (retCode == 200) {
								// Only a reply code of 200 sets message, the JSONArray that
								// observers receive as success data.
								message = json.getJSONArray("data");
							}
						} catch (JSONException e) {
							// A parse error keeps the retCode set before it. It stays -1 when the
							// body or its code could not be read, and is already 200 when only the
							// data array was missing.
							errorInfo = "解析公告列表失败";
						}
					}

					@Override
					public void onFail(int code, String result) {
						retCode = code;
						errorInfo = result;
					}
				});
				// Observable ignores notifyObservers unless setChanged came first.
				setChanged();
				notifyObservers(message);
			}
		}).start();
	}

	public int getRetCode() {
		return retCode;
	}

	public String getErrorInfo() {
		return errorInfo;
	}
}
