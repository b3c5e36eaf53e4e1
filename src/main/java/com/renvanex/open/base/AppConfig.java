/*
 * Reads the SDK's settings from the host app's manifest meta-data into static fields and exposes
 * them through static getters. init must run first. It looks up each key, applies two fallback
 * keys, then calls check to replace selected nulls with defaults so that the flag accessors have
 * strings to compare. Last, it sets debug from a marker file on external storage. Until init
 * completes, every field is null and debug is false.
 */
package com.renvanex.open.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvanex.open.util.DeviceUtils;

import java.io.File;

/**
 * 该类负责解析AndroidManifest.xml中的基本配置，提供config类供其他模块调用。
 * 
 */
public class AppConfig {

	private static final String KEY_OPENSDK_APP_ID = "OPENSDK_APP_ID";
	private static final String KEY_APP_ID = "TD_APP_ID";
	private static final String KEY_CHANNEL_ID = "TD_CHANNEL_ID";
	private static final String KEY_CHANNEL_ID_FIX = "channel_id";
	private static final String KEY_QUEUE_ID = "TD_QUEUE_ID";
	private static final String KEY_WX_APP_ID = "WX_APP_ID";
	private static final String KEY_WOA_APP_ID = "WOA_APP_ID";
	private static final String KEY_QQ_APP_ID = "QQ_APP_ID";
	private static final String KEY_YMN_APP_ID = "TD_SDK_APP_ID";
	private static final String KEY_WX_MCH_ID = "WX_MCH_ID";
	private static final String KEY_PASSPORT_PHONE = "TD_PASSPORT_PHONE";
	private static final String KEY_PASSPORT_QQ = "TD_PASSPORT_QQ";

	private static final String KEY_QUICK_LOGIN_TYPE = "OPENSDK_QUICK_LOGIN_TYPE";
	private static final String KEY_DISABLE_ACTSET = "OPENSDK_DISABLE_ACTSET";			// 禁用活动中心
	private static final String KEY_DISABLE_GUESTS = "OPENSDK_DISABLE_GUESTS";			// 禁用游客模式
	private static final String KEY_DISABLE_IDENTITY = "OPENSDK_DISABLE_IDENTITY";		// 禁用实名认证
	private static final String KEY_ACTSET_MAIN = "OPENSDK_ACTSET_MAIN";				// 主活动中心展示内容
	private static final String KEY_ACTSET_OTHERS = "OPENSDK_ACTSET_OTHERS";			// 其他活动中心展示内容
	private static final String KEY_MAIN_ACTIVITY = "MAIN_ACTIVITY";					// 主Activity

	/**
	 * Every value is held as a string, whatever type the manifest declared for it.
	 */
	private static String appId;
	private static String woaId, ymnAppId;
	private static String channelId;
	private static String queueId;
	private static String wxAppId, qqAppId, wxMchId;
	private static String passportPhone, passportQQ;
	private static String quickLoginType, disableActset, disableGuests, disableIdentity;
	private static String actsetMain, actsetOthers;
	private static String mainActivity;
	private static boolean debug;

	/**
	 * On NameNotFoundException only the stack trace is printed. check and the debug lookup are
	 * skipped, so the fields stay null.
	 */
	public static void init(Context context) {
		try {
			String pkgName = context.getPackageName();
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
			Bundle metaData = ai.metaData;
			appId = getMetaDataValue(metaData, KEY_OPENSDK_APP_ID);
			woaId = getMetaDataValue(metaData, KEY_WOA_APP_ID);
			// woaId falls back to TD_APP_ID when WOA_APP_ID is missing or empty. channelId below
			// falls back to channel_id the same way.
			if(TextUtils.isEmpty(woaId)) {
				woaId = getMetaDataValue(metaData, KEY_APP_ID);
			}
			ymnAppId = getMetaDataValue(metaData, KEY_YMN_APP_ID);
			channelId = getMetaDataValue(metaData, KEY_CHANNEL_ID);
			if(TextUtils.isEmpty(channelId)) {
				channelId = getMetaDataValue(metaData, KEY_CHANNEL_ID_FIX);
			}
			queueId = getMetaDataValue(metaData, KEY_QUEUE_ID);
			wxAppId = getMetaDataValue(metaData, KEY_WX_APP_ID);
			qqAppId = getMetaDataValue(metaData, KEY_QQ_APP_ID);
			wxMchId = getMetaDataValue(metaData, KEY_WX_MCH_ID);
			actsetMain = getMetaDataValue(metaData, KEY_ACTSET_MAIN);
			actsetOthers = getMetaDataValue(metaData, KEY_ACTSET_OTHERS);
			quickLoginType = getMetaDataValue(metaData, KEY_QUICK_LOGIN_TYPE);
			disableActset = getMetaDataValue(metaData, KEY_DISABLE_ACTSET);
			disableGuests = getMetaDataValue(metaData, KEY_DISABLE_GUESTS);
			disableIdentity = getMetaDataValue(metaData, KEY_DISABLE_IDENTITY);
			passportPhone = getMetaDataValue(metaData, KEY_PASSPORT_PHONE);
			passportQQ = getMetaDataValue(metaData, KEY_PASSPORT_QQ);
			mainActivity = getMetaDataValue(metaData, KEY_MAIN_ACTIVITY);
			// check runs after all reads so that its defaults fill only keys the manifest left
			// out. For example, with no OPENSDK_QUICK_LOGIN_TYPE, quickLoginType becomes "0" and
			// isWoaQuickLogin returns true.
			check();
			// debug stays false when storage is not ready. Otherwise it is true only if a file
			// named debug-platform-sdk exists at the path built from getSdcardPath.
			if(DeviceUtils.isSdcardReady()) {
				File file = new File(DeviceUtils.getSdcardPath() + "debug-platform-sdk");
				debug = file.exists();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only six fields get defaults: ymnAppId and quickLoginType become "0", and channelId and the
	 * three disable fields become empty strings. appId, the third-party ids and the others may
	 * stay null. Non-null fields are untouched, so calling this again changes nothing.
	 */
	public static void check() {
		if(ymnAppId == null) {
			ymnAppId = "0";
		}
		if(channelId == null) {
			channelId = "";
		}
		if(quickLoginType == null) {
			quickLoginType = "0";
		}
		if(disableActset == null) {
			disableActset = "";
		}
		if(disableGuests == null) {
			disableGuests = "";
		}
		if(disableIdentity == null) {
			disableIdentity = "";
		}
	}

	/**
	 * Returns null when the bundle is absent or lacks the key. Otherwise String.valueOf renders
	 * any stored type, so an integer 1001 becomes "1001", a boolean true becomes "true", and a key
	 * stored with a null value becomes "null".
	 */
	private static String getMetaDataValue(Bundle metaData, String key) {
		if(metaData != null && metaData.containsKey(key)) {
			return String.valueOf(metaData.get(key));
		}
		return null;
	}

	public static String getAppId() {
		return appId;
	}

	public static String getWoaId() {
		return woaId;
	}

	public static String getYmnAppId() {
		return ymnAppId;
	}

	public static String getChannelId() {
		return channelId;
	}

	public static String getQueueId() {
		return queueId;
	}

	public static String getWxAppId() {
		return wxAppId;
	}

	public static String getQQAppId() {
		return qqAppId;
	}

	public static String getWxMchId() {
		return wxMchId;
	}

	/**
	 * "0", which is also the default for a missing key, selects this mode, and "1" selects
	 * isCyQuickLogin. Any other value makes both return false.
	 */
	public static boolean isWoaQuickLogin() {
		return quickLoginType.equals("0");
	}

	public static boolean isCyQuickLogin() {
		return quickLoginType.equals("1");
	}

	public static String getActsetMain() {
		return actsetMain;
	}

	public static String getActsetOthers() {
		return actsetOthers;
	}

	public static String getQuickLoginType() {
		return quickLoginType;
	}

	/**
	 * Returns true only for the exact lowercase string "true". The empty default, or "TRUE", gives
	 * false.
	 */
	public static boolean disableActset() {
		return disableActset.equals("true");
	}

	public static boolean disableGuests() {
		return disableGuests.equals("true");
	}

	public static boolean disableIdentity() {
		return disableIdentity.equals("true");
	}

	public static String getPassportPhone() {
		return passportPhone;
	}

	public static String getPassportQQ() {
		return passportQQ;
	}

	public static String getMainActivity() {
		return mainActivity;
	}

	public static boolean isDebug() {
		return debug;
	}

}
