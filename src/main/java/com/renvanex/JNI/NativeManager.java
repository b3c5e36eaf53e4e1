/*
 * Bridges a platform SDK and native code. Init, login, pay and named SDK functions are forwarded
 * to the SDK, mostly posted through a Handler made in init(Activity), and every SDK callback is
 * first passed to nativeOnCallBack and then mapped to a BaseWrapper, UserWrapper, ExitWrapper or
 * PayWrapper result. All state is static: the Activity, the Handler and the initing/inited flags
 * that keep a second SDK init from starting while one is running. init(Activity) should be called
 * first, from a thread with a Looper, because new Handler() binds to the calling thread and the
 * other calls use the stored Activity.
 */
package com.renvanex.JNI;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;

import com.renvanex.platform.PaymentInterface;
import com.renvanex.platform.PlatformSdk;
import com.renvanex.platform.PlatformSdkListener;
import com.renvanex.platform.UserInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeManager implements PlatformSdkListener {
	/**
	 * The single listener handed to PlatformSdk.setListener; it is also used to report init
	 * success again when init is asked for a second time.
	 */
	private static NativeManager instance = new NativeManager();
	private static Activity activity;
	private static boolean initing = false;
	private static boolean inited = false;
	private static Handler sMainThreadHandler;

	public static void init(Activity act){
		NativeManager.activity = act;

		// The Handler is made only once, so later init calls keep posting to the thread of the
		// first call.
		if (sMainThreadHandler == null) {
			sMainThreadHandler = new Handler();
		}

		try{
			// false runs the SDK init directly on the calling thread instead of posting it.
			initSdk(false);
		} catch (Exception e) {
			// Clearing initing after a thrown init lets a later initSdk call try again.
			initing = false;
			e.printStackTrace();
		}
	}

	/**
	 * Used by invokeMethod("init"); this path posts the SDK init through runOnMainThread.
	 */
	public static void initSdk(){
		initSdk(true);
	}

	public static void initSdk(boolean fromNative){
		// A call made while init is still running is ignored; initing is cleared by callback codes
		// 100 and 101, and when the SDK init from init(Activity) throws.
		if(initing) return;
		if(inited) {
			// already initialised: report init success again
			instance.onCallBack(100, "");
			return;
		}

		initing = true;
		// The listener is set before init so that the init result codes reach onCallBack.
		PlatformSdk.setListener(instance);
		if (fromNative) {
			runOnMainThread(new Runnable() {
				@Override
				public void run() {
					PlatformSdk.getInstance().init(activity);
				}
			});
		} else {
			PlatformSdk.getInstance().init(activity);
		}
	}

	@Override
	public void onCallBack(int code, String msg) {
		try {
			// Parsing only checks that msg is JSON; if it is, ":null" is replaced so native code
			// gets empty strings, e.g. {"a":null} becomes {"a":""}. A null msg makes the parse
			// throw and takes the catch path.
			JSONObject json = new JSONObject(msg);
			msg = msg.replaceAll(":null", ":\"\"");
			nativeOnCallBack(code, msg);
		} catch (Exception e) {
			// Text that is not JSON is wrapped as an object, e.g. cancel is sent as
			// {"msg":"cancel"}, and null is sent as {"msg":""}.
			JSONObject json = new JSONObject();
			try {
				json.put("msg", msg == null ? "" : msg);
			} catch (JSONException e1) {
				Log.e("NativeManager", "回调参数传递出错!!!");
			}
			nativeOnCallBack(code, json.toString());
		}
		
		// From here msg is the rewritten text when it was valid JSON, and the raw value
		// otherwise.
		switch (code) {
		// Code 100 marks init done, so later initSdk calls report success at once; code 101 clears
		// both flags so init can be run again.
		case 100: {
			// init
			initing = false;
			inited = true;
			BaseWrapper.onInitResult(0);
			break;
		}
		case 101: {
			initing = false;
			inited = false;
			BaseWrapper.onInitResult(1);
			break;
		}
		case 102: {
			// login success: pass the session on as the token
			try {
				// The session field becomes the login token; a missing field gives "" through
				// optString and bad JSON also gives "".
				JSONObject json = new JSONObject(msg);
				msg = json.optString("session");
			} catch (JSONException e) {
				e.printStackTrace();
				msg = "";
			}
			Pair<String, String> pair = Pair.create("token", msg);
			UserWrapper.onLoginResult(0, formatArg(pair));
			break;
		}
		// Login failure codes map to UserWrapper results: 103 to 3, 105 to 1, 106 to 2, 107 and
		// 115 to 4, and 108 and 116 to 5, each with the message under the key "msg".
		case 103: {
			UserWrapper.onLoginResult(3, formatArg(Pair.create("msg", msg)));
			break;
		}
		case 105: {
			UserWrapper.onLoginResult(1, formatArg(Pair.create("msg", msg)));
			break;
		}
		case 106: {
			UserWrapper.onLoginResult(2, formatArg(Pair.create("msg", msg)));
			break;
		}
		case 107:
		case 115: {
			UserWrapper.onLoginResult(4, formatArg(Pair.create("msg", msg)));
			break;
		}
		case 108:
		case 116: {
			UserWrapper.onLoginResult(5, formatArg(Pair.create("msg", msg)));
			break;
		}
		// 退出
		case 112: {
			//1.通知上下文
			ExitWrapper.onExitResult(0);
			//2.退出游戏
			activity.finish();
			System.exit(0);
			android.os.Process.killProcess(android.os.Process.myPid());
			break;
		}
		// 支付结果
		case 200: {
			// Pay codes 200 to 203 map to pay results 0 to 3, and the message is passed as it is.
			PayWrapper.onPayResult(0, msg);
			break;
		}
		case 201: {
			PayWrapper.onPayResult(1, msg);
			break;
		}
		case 202: {
			PayWrapper.onPayResult(2, msg);
			break;
		}
		case 203: {
			PayWrapper.onPayResult(3, msg);
			break;
		}
		// Any other code is only sent to nativeOnCallBack.
		default:
			break;
		}
	}
	
	public static native void nativeOnCallBack(int code, String msg);
	public static Hashtable<String, String>  formatArg(Pair<String, String> pair) {
		Hashtable<String, String> ht = new Hashtable<String, String>();
		// A null value is stored as "" because Hashtable does not accept null values.
		ht.put(pair.first, pair.second == null ? "" : pair.second);
		return ht;
	}

	static public void pay(final Hashtable<String, String> payInfo){
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				PaymentInterface.getInstance().payForProduct(payInfo);
			}
		});
	}

	public static void login(){
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				UserInterface.getInstance().login();
			}
		});
	}

	@Deprecated
	public static void callFunction(final String functionName){
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				UserInterface.getInstance().callFunction(functionName);
			}
		});
	}

	@Deprecated
	public static ArrayList<String> callFunction(String functionName,
			ArrayList<String> params) {
		// Runs on the caller's thread. The SDK gets an array copy of params, and the array is then
		// copied back into the same list, which is returned.
		String[] str = new String[params.size()];
		params.toArray(str);
		UserInterface.getInstance().callFunction(functionName, str);
		params.clear();
		Collections.addAll(params, str);
		return params;
	}

	/**
	 * If neither the Handler nor the Activity is set, the runnable is dropped without being run.
	 */
	public static void runOnMainThread(Runnable r) {
		if (sMainThreadHandler != null) {
			sMainThreadHandler.post(r);
		} else if (activity != null) {
			activity.runOnUiThread(r);
		}
	}

	public static boolean isSupportFunction(String functionName) {
		return UserInterface.getInstance().isSupportFunction(functionName);
	}

	/**
	 * Returns whether the command was accepted. init, login and pay return true at once, even
	 * though their work is posted and runs later.
	 */
	public static boolean invokeMethod(String method, String params) {
		boolean result = false;
		Log.d("invokeMethod", "method: " + method + " params: " + params);
		if ("init".equals(method)) {
			initSdk();
			result = true;
		} else if ("login".equals(method)) {
			login();
			result = true;
		} else if ("pay".equals(method)) {
			Hashtable<String, String> ht = new Hashtable<String, String>();
			parseParams(params, ht);
			NativeManager.pay(ht);
			result = true;
		} else if ("canLogout".equals(method)) {
			result = UserInterface.getInstance().isSupportFunction("logout") || UserInterface.getInstance().isSupportFunction("accountSwitch");
		} else if ("logout".equals(method)) {
			// accountSwitch is preferred over logout. If neither is supported, the result stays
			// false.
			if(UserInterface.getInstance().isSupportFunction("accountSwitch")) {
				UserInterface.getInstance().callFunction("accountSwitch");
				return true;
			}

			if(UserInterface.getInstance().isSupportFunction("logout")) {
				UserInterface.getInstance().callFunction("logout");
				result = true;
			}
		} else {
			if (UserInterface.getInstance().isSupportFunction(method)) {
				final String mtdName = method;

				// params must not be null. An empty string calls the function with no arguments.
				if(!params.isEmpty()) {
					final String[] arg = parseParams(params);
					runOnMainThread(new Runnable() {
						@Override
						public void run() {
							UserInterface.getInstance().callFunction(mtdName, arg);
						}
					});
				} else {
					runOnMainThread(new Runnable() {
						@Override
						public void run() {
							UserInterface.getInstance().callFunction(mtdName);
						}
					});
				}
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * Copies every top-level key as a string. If the JSON is invalid, the exception is logged and
	 * the table stays as filled so far.
	 */
	private static void parseParams(String params, Hashtable<String, String> ht) {
		try {
			JSONObject json = new JSONObject(params);
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				String value = json.optString(key);
				ht.put(key, value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Keys of the JSON object are the argument indices.
	private static String[] parseParams(String params) {
		// For example, {"0":"a","1":"b"} gives ["a","b"]. Invalid JSON returns null. A key that is
		// not a number or is out of range stops the loop, and the partly filled array is returned.
		// Indices without a key stay null.
		String[] arg = null;
		try {
			JSONObject json = new JSONObject(params);
			arg = new String[json.length()];
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				String value = json.optString(key);
				arg[Integer.parseInt(key)] = value;
			}
			return arg;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arg;
	}

}
