/*
 * Exposes Getui push features as a plugin that the YmnPluginWrapper framework reaches through
 * YFunction names. onInit runs the base initialisation, then starts the Getui PushManager with the
 * plugin context. Notification calls are forwarded to PushNotification. The client id request
 * answers through sendResult with GETUI_GET_CLIENT_SUCCESS instead of a return value.
 */
package com.renvanex.ymnsdk.getui;

import android.content.Context;

import com.renvanex.ymnsdk.feature.YmnPluginWrapper;
import com.renvanex.ymnsdk.feature.protocol.YFunction;
import com.renvanex.ymnsdk.feature.protocol.YPlugin;
import com.igexin.sdk.PushManager;

@YPlugin(entrance = YPlugin.Entrance.ACTIVITY, strategy = YPlugin.Policy.FORCE)
public class GetuiInterface extends YmnPluginWrapper{

    /**
     * These are the names that YFunction annotations use below; one name can cover several
     * overloads.
     */
    public static final String PUSH_FUNCTION_SHOW = "push_show_notification";
    public static final String PUSH_FUNCTION_CANCEL_SHOW = "push_cancel_show_notification";
    public static final String PUSH_FUNCTION_GET_CLIENTID = "push_get_clientid";

    @Override
    public String getPluginId() {
        return "12";
    }

    @Override
    public String getPluginName() {
        return "getui";
    }

    @Override
    public int getPluginVersion() {
        return 2;
    }

    @Override
    public String getSdkVersion() {
        return "1.0.0";
    }

    @Override
    public void onInit(Context context) {
        super.onInit(context);
        //初始化推送
        PushManager.getInstance().initialize(getContext(), null);
    }

    /**
     * Three methods share PUSH_FUNCTION_SHOW and differ only in parameters: plain, with a when
     * time, and repeating with a first time and interval.
     */
    @YFunction(name = PUSH_FUNCTION_SHOW)
    public void showNotification(String tickerText, String title, String message) {
        PushNotification.show(getContext(), tickerText, title, message);
    }

    @YFunction(name = PUSH_FUNCTION_SHOW)
    public void showNotification(String tickerText, String title, String message, long when) {
        PushNotification.show(getContext(), tickerText, title, message, when);
    }

    @YFunction(name = PUSH_FUNCTION_SHOW)
    public void showNotificationRepeating(String tickerText, String title, String message, long firstTime, long interval) {
        PushNotification.repeating(getContext(), tickerText, title, message, firstTime, interval);
    }

    @YFunction(name = PUSH_FUNCTION_CANCEL_SHOW)
    public void cancelShowNotification(String title) {
        // Cancels by title alone; no other notification detail is passed.
        PushNotification.cancelRepeating(getContext(), title);
    }

    @YFunction(name = PUSH_FUNCTION_GET_CLIENTID)
    public void getClientId() {
        // The id is read synchronously and delivered through sendResult with code 1501; the method
        // itself returns nothing.
        String clientId = PushManager.getInstance().getClientid(getContext());
        sendResult(GetuiWrapper.GETUI_GET_CLIENT_SUCCESS, clientId);
    }
}
