/*
 * Submits an account's real-name data. setParams takes (username, ID type, ID number, real name);
 * the last three go through encodeValue, the username as is. parseResponse is empty, so success
 * leaves result untouched.
 */
package com.renvanex.passport.action;

import android.content.Context;

import org.json.JSONObject;

import com.renvanex.passport.account.PassportConfig;

/**
 * 提交帐号的实名信息：帐号、证件类型、证件号码、真实姓名
 */
public class SetRealNameAction extends BaseAction {

    public SetRealNameAction(Context context) {
        super(context, 21);
    }

    @Override
    public void parseResponse(JSONObject json) {
    }

    @Override
    public void setParams(Object... args) {
        params.put("username", String.valueOf(args[0]));
        params.put("idCardType", encodeValue(args[1]));
        params.put("idCard", encodeValue(args[2]));
        params.put("realName", encodeValue(args[3]));
        params.put("appid", String.valueOf(PassportConfig.getConfig()));
        addDefaultParams(2);
    }

    @Override
    protected String getUrl() {
        return NetworkClient.setRealNameUrl;
    }
}
