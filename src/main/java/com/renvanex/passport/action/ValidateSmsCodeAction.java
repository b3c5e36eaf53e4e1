/*
 * Checks an SMS code: it sends the number, the code and the session key SmsSessionAction stored
 * for that number, and returns the mobile number the server echoes back.
 */
package com.renvanex.passport.action;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import com.renvanex.passport.account.PassportConfig;

/**
 * 校验短信验证码，结果是服务器回传的手机号(帐号)
 */
public class ValidateSmsCodeAction extends BaseAction {

    public ValidateSmsCodeAction(Context context) {
        super(context, 6);
    }

    @Override
    public void parseResponse(JSONObject json) throws JSONException {
        result = json.getJSONObject("data").getString("mobile");
    }

    @Override
    public void setParams(Object... args) {
        String mobile = String.valueOf(args[0]);
        params.put("mobile", mobile);
        params.put("code", String.valueOf(args[1]));
        // Looked up by the same String.valueOf text used when the code was sent; null if no key is
        // stored for that number.
        params.put("smsSessionKey", SmsSessionAction.getSessionKey(mobile));
        params.put("appId", PassportConfig.getAppId());
        addDefaultParams(2);
    }

    @Override
    protected String getUrl() {
        return NetworkClient.validCodeUrl;
    }
}
