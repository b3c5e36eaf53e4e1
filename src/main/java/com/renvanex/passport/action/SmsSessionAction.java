/*
 * Requests an SMS or voice verification code for a mobile number and keeps the returned session
 * key per number in a process-wide map. ValidateSmsCodeAction later looks the key up by the same
 * number string, and clearSessionKey drops it.
 */
package com.renvanex.passport.action;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.renvanex.passport.account.PassportConfig;
import com.renvanex.passport.util.DeviceInfo;

/**
 * 发送短信验证码，保存服务器返回的短信会话 key
 */
public class SmsSessionAction extends BaseAction {

    /**
     * Shared by every instance; every access locks the SmsSessionAction class monitor. Requesting
     * a new code for the same number overwrites the old key.
     */
    private static final Map<String, String> sessionKeys = new HashMap<String, String>();
    private String mobile;

    public SmsSessionAction(Context context) {
        super(context, 5);
    }

    public static synchronized String getSessionKey(String mobile) {
        return sessionKeys.get(mobile);
    }

    public static synchronized void clearSessionKey(String mobile) {
        sessionKeys.remove(mobile);
    }

    @Override
    public void parseResponse(JSONObject json) throws JSONException {
        String sessionKey = json.getJSONObject("data").getString("smsSessionKey");
        synchronized (SmsSessionAction.class) {
            sessionKeys.put(mobile, sessionKey);
        }
        result = sessionKey;
    }

    @Override
    public void setParams(Object... args) {
        // Kept so parseResponse can file the key under this number; String.valueOf turns a null
        // number into the text null.
        this.mobile = String.valueOf(args[0]);
        params.put("mobile", mobile);
        // usingVoice is optional: a one-element args array or a null second element omits it.
        if (args.length > 1 && args[1] != null) {
            params.put("usingVoice", String.valueOf(args[1]));
        }
        params.put("appId", PassportConfig.getAppId());
        params.put("areaId", PassportConfig.getAreaId());
        params.put("clientIp", DeviceInfo.getClientIp());
        addDefaultParams(2);
    }

    @Override
    protected String getUrl() {
        return NetworkClient.sendCodeUrl;
    }
}
