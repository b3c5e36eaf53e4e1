/*
 * Binds a mobile number or an email address to an account. setParams takes a contact type index (0
 * mobile, 1 email), the account id and the contact value. The index picks the parameter name, the
 * session key parameter and the URL. A successful mobile binding removes the SMS session key
 * stored for that number.
 */
package com.renvanex.passport.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import com.renvanex.passport.account.PassportConfig;
import com.renvanex.passport.util.DeviceInfo;

public class BindContactAction extends BaseAction {

    /**
     * Indexed by contactType, so only 0 and 1 are valid; other values throw
     * ArrayIndexOutOfBoundsException in setParams.
     */
    protected static final String[] CONTACT_KEYS = new String[]{"mobile", "email"};
    protected int contactType;
    protected String contactValue;

    public BindContactAction(Context context) {
        super(context, 2);
    }

    /**
     * Lets subclasses reuse this parameter building under another action code.
     */
    protected BindContactAction(Context context, int actionCode) {
        super(context, actionCode);
    }

    @Override
    public void parseResponse(JSONObject json) throws JSONException {
        Log.i("ReqBindAction", "bind " + CONTACT_KEYS[contactType] + " success");
        if (contactType == 0) {
            // The SMS session key has been used by this binding, so it is removed for that number.
            SmsSessionAction.clearSessionKey(contactValue);
        }
    }

    @Override
    public void setParams(Object... args) {
        this.contactType = (Integer) args[0];
        params.put("sndaId", String.valueOf(args[1]));
        this.contactValue = String.valueOf(args[2]);
        params.put(CONTACT_KEYS[contactType], this.contactValue);
        if (contactType == 0) {
            // Uses the key SmsSessionAction holds for this exact number string.
            params.put("smsSessionKey", SmsSessionAction.getSessionKey(contactValue));
        } else {
            params.put("emailSessionKey", "empty");
        }
        // Every value is a string because params is a String map. addDefaultParams(2) then adds
        // the timestamp and merchant fields, which are signed along with the rest.
        params.put("periodDays", "0");
        params.put("clientIp", DeviceInfo.getClientIp());
        params.put("appId", PassportConfig.getAppId());
        params.put("areaId", PassportConfig.getAreaId());
        addDefaultParams(2);
    }

    @Override
    protected String getUrl() {
        // Depends on contactType from setParams, so execute must follow setParams.
        return contactType == 0 ?
                NetworkClient.bindPhoneUrl :
                NetworkClient.bindEmailUrl;
    }
}
