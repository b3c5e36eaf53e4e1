/*
 * putData must run before start, because start requests whatever url holds and url is set only
 * there. The request runs on a new thread. For a reply body with code 200, Gson turns its data
 * array into GameItem objects. Any other code is passed on with its msg, and a body that cannot be
 * parsed becomes code -1.
 */
package com.renvanex.marketing.action;

import android.content.Context;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvanex.marketing.AppConfig;
import com.renvanex.marketing.entity.GameItem;
import com.renvanex.marketing.tool.StrTools;
import com.renvanex.marketing.utils.HttpHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取更多游戏列表，在子线程请求并回调 listener
 */
public class GameListAction {

	private static final String URL_GAMES = "http://notice.example/marketing/games";

	private Context context;
	private String url;

	public GameListAction(Context context) {
		this.context = context;
	}

	public void putData() {
		// Builds the request address from the games endpoint, adding appId, channelId and this
		// app's package name as parameters.
		url = StrTools.urlParamers(URL_GAMES,
				new Pair<String, String>("appId", AppConfig.getSdkAppId()),
				new Pair<String, String>("channelId", AppConfig.getChannelId()),
				new Pair<String, String>("packageName", context.getPackageName()));
	}

	public void start(final GameListListener listener) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				new HttpHelper(context).get(url, null, new AutoLoginListener() {

					@Override
					public void onSuccess(String msgString, Map<String, List<String>> headerFields) {
						try {
							JSONObject json = new JSONObject(msgString);
							if (json.getInt("code") == 200) {
								// The TypeToken keeps the ArrayList<GameItem> element type, which
								// a plain class literal would lose to erasure.
								ArrayList<GameItem> datas = new Gson().fromJson(json.getJSONArray("data").toString(),
										new TypeToken<ArrayList<GameItem>>() {}.getType());
								listener.onSuccess(datas);
							} else {
								// A reply code other than 200 is reported along with its msg,
								// which optString turns into empty text when the msg is absent.
								listener.onFailed(json.getInt("code"), json.optString("msg"));
							}
						} catch (JSONException e) {
							// This also covers a non-JSON body, a missing code, or a code-200
							// reply without a data array.
							listener.onFailed(-1, "解析游戏列表失败");
						}
					}

					@Override
					public void onFail(int code, String result) {
						// Transport failures keep HttpHelper's own code and text.
						listener.onFailed(code, result);
					}
				});
			}
		}).start();
	}
}
