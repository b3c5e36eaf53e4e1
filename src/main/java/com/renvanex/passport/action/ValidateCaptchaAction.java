/*
 * Fetches an image captcha. setParams ignores its arguments and sends only the default parameters;
 * the result is {String image URL, Boolean whether a captcha is needed, String captcha key}.
 */
package com.renvanex.passport.action;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取图片验证码：图片地址、是否需要验证码、验证码的 key
 */
public class ValidateCaptchaAction extends BaseAction {

    public ValidateCaptchaAction(Context context) {
        super(context, 12);
    }

    @Override
    public void parseResponse(JSONObject json) throws JSONException {
        JSONObject data = json.getJSONObject("data");
        result = new Object[]{data.getString("url"), data.getBoolean("needed"), data.getString("key")};
    }

    @Override
    public void setParams(Object... args) {
        addDefaultParams(2);
    }

    @Override
    protected String getUrl() {
        return NetworkClient.validateCodeUrl;
    }
}
