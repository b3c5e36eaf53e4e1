/*
 * Registers an account in one of two modes, chosen by the first setParams argument: mode 0 lets
 * the server generate the credentials, mode 1 submits a chosen username, password and validation
 * code. The mode is kept in a field so getUrl and parseResponse follow the same choice, which
 * means setParams must run before them.
 */
package com.renvanex.passport.action;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import com.renvanex.passport.account.PassportConfig;
import com.renvanex.passport.util.DeviceInfo;

/**
 * 注册帐号：模式 0 快速注册，由服务器生成帐号和密码；模式 1 用户名注册
 */
public class RegisterAction extends BaseAction {

    private int mode;

    public RegisterAction(Context context) {
        super(context, 11);
    }

    @Override
    public void parseResponse(JSONObject json) throws JSONException {
        JSONObject data = json.getJSONObject("data");
        if (mode == 0) {
            // Quick registration returns the generated credentials as {sndaId, username,
            // password}.
            result = new String[]{data.getString("sndaId"), data.getString("username"), data.getString("password")};
        } else {
            result = new String[]{data.getString("sndaId")};
        }
    }

    @Override
    public void setParams(Object... args) {
        this.mode = (Integer) args[0];
        if (mode == 1) {
            params.put("username", String.valueOf(args[1]));
            params.put("password", String.valueOf(args[2]));
            params.put("validateCode", encodeValue(args[3]));
            // In mode 1, args needs five elements even without a captcha key; a null fifth element
            // just leaves captchaKey out.
            if (args[4] != null) {
                params.put("captchaKey", String.valueOf(args[4]));
            }
        }
        params.put("appId", PassportConfig.getAppId());
        params.put("clientIp", DeviceInfo.getClientIp());
        addDefaultParams(2);
    }

    @Override
    protected String getUrl() {
        return mode == 0 ?
                NetworkClient.registerQuickUrl :
                NetworkClient.registerUsernameUrl;
    }
}
