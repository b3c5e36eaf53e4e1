/*
 * Checks whether an account name is taken, choosing the email, mobile or plain username endpoint
 * by the name's format. The request is unsigned and the reply is read in status/message mode. On
 * success, result holds an Object[] of the existing flag and an optional recommendation string.
 */
package com.renvanex.passport.action;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import com.renvanex.passport.util.AccountTypes;

/**
 * 判断账户是否存在
 */
public class CheckAccountExistAction extends BaseAction {
    private String username;

    public CheckAccountExistAction(Context context) {
        super(context, 13);
        skipSignature = true;
        parseMode = 1;
    }

    @Override
    public void parseResponse(JSONObject json) throws JSONException {
        // A reply without existing throws here, which run reports as 2.
        boolean existing = json.getBoolean("existing");
        String recommendNames = null;
        if (json.has("recommendNames")) {
            recommendNames = json.getString("recommendNames");
        }
        // Index 0 is a Boolean; index 1 is the recommendNames string, or null when absent.
        result = new Object[]{existing, recommendNames};
    }

    @Override
    protected String getUrl() {
        // Email is tested before mobile, so a name matching both uses the email URL.
        if (AccountTypes.isEmail(username)) {
            return NetworkClient.emailExistenceUrl;
        } else if (AccountTypes.isMobile(username)) {
            return NetworkClient.mobileExistenceUrl;
        } else {
            return NetworkClient.usernameExistenceUrl;
        }
    }

    @Override
    public void setParams(Object... args) {
        this.username = String.valueOf(args[0]);
        // Encoded here because sendRequest puts values into the URL unchanged; getUrl still tests
        // the raw value.
        params.put("username", encodeValue(username));
        // Type 0 adds no default fields, in line with the unsigned request.
        addDefaultParams(0);
    }
}
