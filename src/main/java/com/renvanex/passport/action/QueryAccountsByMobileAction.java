/*
 * Looks up the account names tied to a mobile number. setParams takes the number and attaches the
 * SMS session key SmsSessionAction holds for it, along with app, area, client IP and the signed
 * default fields. On success, result is a List of strings taken from data.bfAccount.
 */
package com.renvanex.passport.action;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.renvanex.passport.account.PassportConfig;
import com.renvanex.passport.util.DeviceInfo;

/**
 * 根据手机号码查询sndaId
 */
public class QueryAccountsByMobileAction extends BaseAction {
    public QueryAccountsByMobileAction(Context context) {
        super(context, 14);
    }

    @Override
    public void parseResponse(JSONObject json) throws JSONException {
        // A missing data or bfAccount field throws here, which run reports as 2; an empty array
        // gives an empty list.
        JSONArray names = json.getJSONObject("data").getJSONArray("bfAccount");
        List<String> accounts = new ArrayList<String>();
        int length = names.length();
        for (int i = 0; i < length; i++) {
            accounts.add(names.getString(i));
        }
        result = accounts;
    }

    @Override
    public void setParams(Object... args) {
        final String mobileValue = String.valueOf(args[0]);
        params.put("mobile", mobileValue);
        // The key is looked up with the same number string sent as the mobile parameter.
        params.put("smsSessionKey", SmsSessionAction.getSessionKey(mobileValue));
        params.put("appId", PassportConfig.getAppId());
        params.put("areaId", PassportConfig.getAreaId());
        params.put("clientIp", DeviceInfo.getClientIp());
        addDefaultParams(2);
    }

    @Override
    protected String getUrl() {
        return NetworkClient.querySndaIdUrl;
    }
}
