package com.renvanex.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renvanex.platform.PlatformSdk;
import com.renvanex.platform.PlatformSdkListener;
import com.renvanex.platform.UserInterface;
import com.renvanex.ymnsdk.YmnSdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * The example game: starts the plug-in host with the plug-ins the manifest names (meta-data
 * ymn_plugins), prints every result as "RESULT <code> <msg>", then makes the calls of the extra
 * "calls": "function arg arg;function ...". "login" logs in through the channel, and the calls after
 * it wait for the login's result (102 to 108); an argument written as a JSON object is passed as a
 * map (the pay order).
 */
public class GameActivity extends Activity implements PlatformSdkListener {

	private String[] calls = new String[0];
	private int next;
	private boolean loggingIn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PlatformSdk.setListener(this);
		PlatformSdk.getInstance().init(this);
		if (getIntent().getStringExtra("calls") != null) {
			calls = getIntent().getStringExtra("calls").split(";");
		}
		makeCalls();
	}

	private void makeCalls() {
		while (next < calls.length) {
			String[] words = calls[next++].trim().split("\\s+");
			if ("login".equals(words[0])) {
				loggingIn = true;
				UserInterface.getInstance().login();
				return;
			}
			Object[] args = new Object[words.length - 1];
			for (int i = 0; i < args.length; i++) {
				args[i] = argument(words[i + 1]);
			}
			if (!YmnSdk.callFunction(words[0], args)) {
				System.out.println("NO FUNCTION " + words[0] + " " + Arrays.toString(args));
			}
		}
	}

	private static Object argument(String word) {
		if (!word.startsWith("{")) {
			return word;
		}
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		try {
			JSONObject json = new JSONObject(word);
			for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
				String key = keys.next();
				map.put(key, json.optString(key));
			}
		} catch (JSONException e) {
			return word;
		}
		return map;
	}

	@Override
	public void onCallBack(int code, String msg) {
		System.out.println("RESULT " + code + " " + msg);
		if (loggingIn && code >= 102 && code <= 108) {
			loggingIn = false;
			makeCalls();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		YmnSdk.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		YmnSdk.onPause();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		YmnSdk.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		YmnSdk.onActivityResult(requestCode, resultCode, data);
	}
}
