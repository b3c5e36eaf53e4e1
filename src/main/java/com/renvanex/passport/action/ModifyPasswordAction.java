/*
 * Changes an account password with a signed GET read in return_code mode. setParams expects
 * username, old password and new password in that order. Success only logs, so result stays null
 * and observers learn the outcome from the 0, 1 or 2 status alone.
 */
package com.renvanex.passport.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import com.renvanex.passport.account.PassportConfig;
import com.renvanex.passport.util.DeviceInfo;

public class ModifyPasswordAction extends BaseAction {

    public ModifyPasswordAction(Context context) {
        super(context, 15);
        parseMode = 0;
    }

    @Override
    public void parseResponse(JSONObject json) {
        Log.i("ModifyPasswordAction", "modify password success");
    }

    @Override
    public void setParams(Object... args) {
        params.put("username", String.valueOf(args[0]));
        params.put("appId", PassportConfig.getAppId());
        params.put("oldPwd", String.valueOf(args[1]));
        params.put("newPwd", String.valueOf(args[2]));
        params.put("clientIp", DeviceInfo.getClientIp());
        // Both flags are sent as the fixed string "0".
        params.put("isAsynUnbind", "0");
        params.put("isAsyncSendNotify", "0");
        addDefaultParams(2);
    }

    @Override
    protected String getUrl() {
        return NetworkClient.modifyPwdUrl;
    }
}
