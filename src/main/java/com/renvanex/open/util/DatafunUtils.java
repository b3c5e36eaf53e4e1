/*
 * Sends analytics events to Datafun, adding configured app ids to each event.
 */
package com.renvanex.open.util;

import android.content.Context;
import android.text.TextUtils;

import com.renvanex.datafun.Datafun;
import com.renvanex.open.base.AppConfig;

import java.util.HashMap;
import java.util.Map;

public class DatafunUtils {
	
	public static void init(Context context){
		Datafun.init(context);
	}
	
	/**
	 * The event id and state are sent as strings, so id 3 and state 0 become "3" and "0"; "msg" is
	 * always put, even when null or empty.
	 */
	public static void onEvent(int eventId, int state, String msg) {
		if(AppConfig.isDebug()){
			LogUtil.i("Datafun Event => status:" + String.valueOf(state) + " | msg:" + msg);
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("msg", msg);
		putData(map, "open_app_id", AppConfig.getAppId());
		putData(map, "woa_app_id", AppConfig.getWoaId());
		putData(map, "qq_app_id", AppConfig.getQQAppId());
		putData(map, "wx_app_id", AppConfig.getWxAppId());
		putData(map, "actsetMain", AppConfig.getActsetMain());
		putData(map, "actsetOthers", AppConfig.getActsetOthers());
		Datafun.onEvent(String.valueOf(eventId),String.valueOf(state), map);
	}
	
	/**
	 * Skips null or empty values, so ids missing from AppConfig are left out of the event instead
	 * of sent blank.
	 */
	private static void putData(Map<String, Object> map,String key,String value){
		if(!TextUtils.isEmpty(value)){
			map.put(key, value);
		}
	}

}
