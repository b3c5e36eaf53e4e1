/*
 * Sends a bind request whose parameter keys and URL depend on contactType: 0 selects the phone
 * key, smsSessionKey and the phone URL, and any other value selects emailSessionKey and the email
 * URL.
 */
package com.renvanex.passport.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import com.renvanex.passport.account.PassportConfig;

/**
 * 开通手机号登录：帐号、密码、已校验过验证码的手机号及其短信会话 key
 */
public class BindLoginPhoneAction extends BindContactAction {

    public BindLoginPhoneAction(Context context) {
        super(context, 17);
    }

    protected BindLoginPhoneAction(Context context, int actionCode, int contactType) {
        super(context, actionCode);
        this.contactType = contactType;
    }

    @Override
    public void parseResponse(JSONObject json) throws JSONException {
        // The response body is not read; a successful bind only logs here.
        Log.i("BindLoginAction", "bind login " + CONTACT_KEYS[contactType] + " success");
    }

    @Override
    public void setParams(Object... args) {
        // Arguments in order are sndaId, password, contact and session key; fewer than four throws
        // ArrayIndexOutOfBoundsException.
        params.put("sndaId", String.valueOf(args[0]));
        params.put("password", String.valueOf(args[1]));
        params.put(CONTACT_KEYS[contactType], String.valueOf(args[2]));
        params.put(contactType == 0 ? "smsSessionKey" : "emailSessionKey", String.valueOf(args[3]));
        params.put("appId", PassportConfig.getAppId());
        addDefaultParams(2);
    }

    @Override
    protected String getUrl() {
        return contactType == 0 ?
                NetworkClient.bindLoginPhoneUrl :
                NetworkClient.bindLoginEmailUrl;
    }
}
