/*
 * Account-exists check that reuses CheckAccountExistAction's request but reads the answer as a
 * Boolean from the top-level existing field.
 */
package com.renvanex.woa.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import com.renvanex.passport.action.CheckAccountExistAction;

/**
 * 帐号是否已存在，结果是 Boolean
 */
public class CheckAccountTask extends CheckAccountExistAction {

	public CheckAccountTask(Context context) {
		super(context);
	}

	@Override
	public void parseResponse(JSONObject json) throws JSONException {
		result = json.getBoolean("existing");
	}
}
