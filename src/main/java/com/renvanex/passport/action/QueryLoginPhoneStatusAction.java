/*
 * Asks the server whether an account has login by phone, or by email in a subclass, set up.
 * setParams fills username and appKey, getUrl picks the endpoint from contactType, and
 * parseResponse reads the status and the bound contact stored under CONTACT_KEYS[contactType].
 */
package com.renvanex.passport.action;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询帐号是否已开通手机号登录
 */
public class QueryLoginPhoneStatusAction extends BindContactAction {

    public QueryLoginPhoneStatusAction(Context context) {
        super(context, 16);
    }

    /**
     * Lets a subclass choose contactType; any value other than 0 makes getUrl return the
     * email-status URL.
     */
    protected QueryLoginPhoneStatusAction(Context context, int actionCode, int contactType) {
        super(context, actionCode);
        this.contactType = contactType;
    }

    @Override
    public void parseResponse(JSONObject json) throws JSONException {
        JSONObject data = json.getJSONObject("data");
        String key = CONTACT_KEYS[contactType];
        // result is {Boolean status, contact}; contact is null both when the key is absent and
        // when it holds JSON null, since isNull covers both cases.
        result = new Object[]{data.getBoolean("status"), data.isNull(key) ? null : data.getString(key)};
    }

    @Override
    public void setParams(Object... args) {
        params.put("username", String.valueOf(args[0]));
        params.put("appKey", String.valueOf(args[1]));
        addDefaultParams(2);
    }

    @Override
    protected String getUrl() {
        return contactType == 0 ?
                NetworkClient.queryBindLoginPhoneStatusUrl :
                NetworkClient.queryBindLoginEmailStatusUrl;
    }
}
