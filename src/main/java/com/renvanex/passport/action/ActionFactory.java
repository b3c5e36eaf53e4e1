/*
 * Builds a BaseAction subclass from an integer action code. For BindContactAction (2),
 * CheckAccountExistAction (13), QueryAccountsByMobileAction (14) and ModifyPasswordAction (15),
 * the code equals the actionCode each passes to BaseAction. For example, 13 gives an action whose
 * getActionCode reports 613.
 */
package com.renvanex.passport.action;

import android.content.Context;

public class ActionFactory {
    /**
     * The return type is inferred from the caller's assignment and the cast is unchecked. Asking
     * for the wrong type therefore fails with ClassCastException at the caller, not inside this
     * method.
     */
    public static <T> T create(Context context, int type) {
        BaseAction action = null;
        switch (type) {
            case 2:
                action = new BindContactAction(context);
                break;
            case 4:
                action = new QueryBindedAction(context);
                break;
            case 5:
                action = new SmsSessionAction(context);
                break;
            case 6:
                action = new ValidateSmsCodeAction(context);
                break;
            case 11:
                action = new RegisterAction(context);
                break;
            case 12:
                action = new ValidateCaptchaAction(context);
                break;
            case 13:
                action = new CheckAccountExistAction(context);
                break;
            case 14:
                action = new QueryAccountsByMobileAction(context);
                break;
            case 15:
                action = new ModifyPasswordAction(context);
                break;
            case 16:
                action = new QueryLoginPhoneStatusAction(context);
                break;
            case 17:
                action = new BindLoginPhoneAction(context);
                break;
            case 18:
                action = new QueryLoginEmailStatusAction(context);
                break;
            case 19:
                action = new BindLoginEmailAction(context);
                break;
            case 20:
                action = new QueryRealNameAction(context);
                break;
            case 21:
                action = new SetRealNameAction(context);
                break;
            // Codes without a case, such as 1, 3 or 7, leave action null, so the method returns
            // null.
            default:
                break;
        }
        return (T) action;
    }
}
