/*
 * Stand-in for the maker's plug-in host (com.renvanex.ymnsdk, not served). init creates the plug-ins the
 * game names (application meta-data "ymn_plugins", class names separated by commas) and calls onInit
 * with the game's Activity; all the application's meta-data form the one property map. callFunction
 * finds a @YFunction by name or (not empty) alias whose parameters take the arguments' count and runtime
 * types, a text argument converted to a numeric parameter's type where it parses as one;
 * "<channel name>_pay" reaches the channel's pay(Map). Every result goes to the listener; after the
 * channel's login result 102 the plug-ins get onLogin with the player from it.
 */
package com.renvanex.ymnsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.renvanex.platform.PlatformSdkListener;
import com.renvanex.ymnsdk.feature.YmnPluginWrapper;
import com.renvanex.ymnsdk.feature.plugin.YmnChannelInterface;
import com.renvanex.ymnsdk.feature.protocol.YFunction;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YmnSdk {

	private static final String TAG = "YmnSdk";

	private static final List<YmnPluginWrapper> plugins = new ArrayList<YmnPluginWrapper>();
	private static final Map<String, String> properties = new HashMap<String, String>();
	private static PlatformSdkListener listener;

	public static void setListener(PlatformSdkListener listener) {
		YmnSdk.listener = listener;
	}

	public static void init(Activity activity) {
		plugins.clear();
		properties.clear();
		try {
			Bundle metaData = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			for (String key : metaData.keySet()) {
				properties.put(key, String.valueOf(metaData.get(key)));
			}
			for (String name : properties.get("ymn_plugins").split(",")) {
				plugins.add((YmnPluginWrapper) Class.forName(name.trim()).newInstance());
			}
		} catch (Exception e) {
			throw new IllegalStateException("cannot create the plug-ins", e);
		}
		for (YmnPluginWrapper plugin : plugins) {
			plugin.onInit(activity);
		}
	}

	public static List<YmnPluginWrapper> getPlugins() {
		return plugins;
	}

	public static YmnChannelInterface getChannel() {
		for (YmnPluginWrapper plugin : plugins) {
			if (plugin instanceof YmnChannelInterface) {
				return (YmnChannelInterface) plugin;
			}
		}
		return null;
	}

	public static String getPropertie(String key) {
		return properties.get(key);
	}

	public static boolean isSupportFunction(String name) {
		YmnChannelInterface channel = getChannel();
		if (channel != null && name.equals(channel.getPluginName() + "_pay")) {
			return true;
		}
		for (YmnPluginWrapper plugin : plugins) {
			for (Method method : plugin.getClass().getMethods()) {
				if (isFunction(method, name)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns false when no plug-in has a function of that name for these arguments. An exception
	 * thrown by the function reaches the caller.
	 */
	@SuppressWarnings("unchecked")
	public static boolean callFunction(String name, Object... args) {
		YmnChannelInterface channel = getChannel();
		if (channel != null && name.equals(channel.getPluginName() + "_pay") && args.length == 1
				&& args[0] instanceof Map) {
			channel.pay((Map<String, String>) args[0]);
			return true;
		}
		for (YmnPluginWrapper plugin : plugins) {
			for (Method method : plugin.getClass().getMethods()) {
				Object[] taken = isFunction(method, name) ? taken(method.getParameterTypes(), args) : null;
				if (taken != null) {
					try {
						method.invoke(plugin, taken);
					} catch (InvocationTargetException e) {
						if (e.getCause() instanceof RuntimeException) {
							throw (RuntimeException) e.getCause();
						}
						if (e.getCause() instanceof Error) {
							throw (Error) e.getCause();
						}
						throw new IllegalStateException(e.getCause());
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
					return true;
				}
			}
		}
		Log.e(TAG, "no function " + name + " for " + Arrays.toString(args));
		return false;
	}

	private static boolean isFunction(Method method, String name) {
		YFunction function = method.getAnnotation(YFunction.class);
		return function != null && (name.equals(function.name()) || !name.isEmpty() && name.equals(function.alias()));
	}

	// null if the arguments do not fit the parameters
	private static Object[] taken(Class<?>[] types, Object[] args) {
		if (types.length != args.length) {
			return null;
		}
		Object[] taken = args.clone();
		for (int i = 0; i < types.length; i++) {
			if (args[i] instanceof String && Number.class.isAssignableFrom(boxed(types[i]))) {
				try {
					taken[i] = boxed(types[i]).getMethod("valueOf", String.class).invoke(null, args[i]);
				} catch (ReflectiveOperationException e) {
					return null;
				}
			}
			if (taken[i] == null ? types[i].isPrimitive() : !boxed(types[i]).isInstance(taken[i])) {
				return null;
			}
		}
		return taken;
	}

	// The element of a one-element primitive array comes out boxed: long gives Long.
	private static Class<?> boxed(Class<?> type) {
		return type.isPrimitive() ? Array.get(Array.newInstance(type, 1), 0).getClass() : type;
	}

	public static void sendResult(YmnPluginWrapper plugin, int code, String msg) {
		if (listener != null) {
			listener.onCallBack(code, msg);
		}
		if (code == 102 && plugin instanceof YmnChannelInterface) {
			Map<String, String> user = new HashMap<String, String>();
			try {
				JSONObject json = new JSONObject(msg);
				user.put("getYmnUserIdInt", json.optString("uid"));
				user.put("ymnSession", json.optString("session"));
				// the channel's login result names no one but the uid
				user.put("ymnUserName", json.optString("uid"));
			} catch (JSONException e) {
				Log.e(TAG, "login result is not JSON: " + msg);
				return;
			}
			for (YmnPluginWrapper each : plugins) {
				each.onLogin(user);
			}
		}
	}

	public static void onResume() {
		for (YmnPluginWrapper plugin : plugins) {
			plugin.onResume();
		}
	}

	public static void onPause() {
		for (YmnPluginWrapper plugin : plugins) {
			plugin.onPause();
		}
	}

	public static void onNewIntent(Intent intent) {
		for (YmnPluginWrapper plugin : plugins) {
			plugin.onNewIntent(intent);
		}
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (YmnPluginWrapper plugin : plugins) {
			plugin.onActivityResult(requestCode, resultCode, data);
		}
	}
}
