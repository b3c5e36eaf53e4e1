/*
 * Queries an account's bound contacts: setParams takes the contact type and user name, getUrl
 * picks the endpoint by that type, and parseResponse reads both phone and email from the "data"
 * object into a SecurityInfo result.
 */
package com.renvanex.passport.action;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import com.renvanex.passport.SecurityInfo;
import com.renvanex.passport.account.PassportConfig;

/**
 * 查询帐号绑定的手机号(类型 0)或邮箱(类型 1)
 */
public class QueryBindedAction extends BindContactAction {

    public QueryBindedAction(Context context) {
        super(context, 4);
    }

    @Override
    public void parseResponse(JSONObject json) throws JSONException {
        // A missing or non-object "data" value throws JSONException.
        JSONObject data = json.getJSONObject("data");
        SecurityInfo info = new SecurityInfo();
        // isNull is true for a missing key or a JSON null, so either case leaves the field null.
        if (!data.isNull(CONTACT_KEYS[0])) {
            info.mobile = data.getString(CONTACT_KEYS[0]);
        }
        if (!data.isNull(CONTACT_KEYS[1])) {
            info.email = data.getString(CONTACT_KEYS[1]);
        }
        // ActionObserver passes this field to onResult, where QueryBindedCallback casts it back.
        result = info;
    }

    @Override
    public void setParams(Object... args) {
        // args[0] must be an Integer; it only picks the URL, because parsing reads both keys
        // whatever the type.
        this.contactType = (Integer) args[0];
        params.put("username", String.valueOf(args[1]));
        params.put("appId", PassportConfig.getAppId());
        addDefaultParams(2);
    }

    @Override
    protected String getUrl() {
        return contactType == 0 ?
                NetworkClient.realInfoPhoneUrl :
                NetworkClient.realInfoEmailUrl;
    }
}
