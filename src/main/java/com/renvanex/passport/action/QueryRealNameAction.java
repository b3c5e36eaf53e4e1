/*
 * Fetches an account's real-name record: setParams sends appid and username, and parseResponse
 * returns a two-element String array of real name then ID card number, read from the response's
 * data object.
 */
package com.renvanex.passport.action;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询帐号的实名信息：真实姓名和身份证号
 */
public class QueryRealNameAction extends BaseAction {

    public QueryRealNameAction(Context context) {
        super(context, 20);
    }

    @Override
    public void parseResponse(JSONObject json) throws JSONException {
        JSONObject data = json.getJSONObject("data");
        result = new String[]{data.getString("realName"), data.getString("idCard")};
    }

    @Override
    public void setParams(Object... args) {
        // Argument order is appid first, then username.
        params.put("appid", String.valueOf(args[0]));
        params.put("username", String.valueOf(args[1]));
        addDefaultParams(2);
    }

    @Override
    protected String getUrl() {
        return NetworkClient.queryRealNameUrl;
    }
}
