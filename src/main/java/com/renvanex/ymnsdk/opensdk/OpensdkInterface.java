/*
 * Channel plugin that connects the host framework's login, payment, toolbar and real-name calls to
 * SdkApi, and turns every SDK callback into a numeric result through sendResult. onInit requests
 * runtime permissions, starts SdkApi with the activity and reports two result codes. Every login
 * entry point, whether plain, WeChat or QQ, shares one LoginCallback, and every payment shares one
 * PayCallback. AliPay and WXpay tag the order map and send it back through YmnSdk.callFunction,
 * while pay picks the SdkApi payment method from that tag. The static isShowFloat flag mirrors
 * whether the floating toolbar was last shown or hidden.
 */
package com.renvanex.ymnsdk.opensdk;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.renvanex.open.account.LoginCallback;
import com.renvanex.open.account.LoginInfo;
import com.renvanex.open.account.RealNameCallback;
import com.renvanex.open.account.support.PlayerHelper;
import com.renvanex.open.payment.PayCallback;
import com.renvanex.open.payment.model.OrderInfo;
import com.renvanex.open.payment.model.PaymentInfo;
import com.renvanex.sdk.SdkApi;
import com.renvanex.ymnsdk.YmnSdk;
import com.renvanex.ymnsdk.feature.YmnDataBuilder;
import com.renvanex.ymnsdk.feature.plugin.YmnChannelInterface;
import com.renvanex.ymnsdk.feature.protocol.YFunction;
import com.renvanex.ymnsdk.feature.protocol.YPlugin;
import com.renvanex.ymnsdk.util.AnalyticsData;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.LinkedHashMap;
import java.util.Map;

@YPlugin(entrance = YPlugin.Entrance.ACTIVITY, strategy = YPlugin.Policy.FORCE)
public class OpensdkInterface extends YmnChannelInterface {

    protected String userId;

    /**
     * Static, so it is shared by all instances. showToolBar sets it to true, and both hideToolBar
     * and logout set it to false.
     */
    public static boolean isShowFloat = false;

    /**
     * Real-name status strings; a failed real-name query always reports STATUS_UNIDENTITY.
     */
    public static final String STATUS_UNIDENTITY = "0"; //未实名
    public static final String STATUS_UNDER_AGE = "1";//未成年
    public static final String STATUS_ADULE = "2"; //已成年


    /**
     * 已安装微信
     */
    public static final int ACTION_RET_INSTALL_WECHAT = 910;
    /**
     * 未安装微信
     */
    public static final int ACTION_RET_UNINSTALL_WECHAT = 911;
    /**
     * 已安装QQ
     */
    public static final int ACTION_RET_INSTALL_QQ = 912;

    /**
     * 未安装QQ
     */
    public static final int ACTION_RET_UNINSTALL_QQ = 913;


    /**
     * 921 carries the status string returned by SdkApi. 922 is sent on any query failure, and the
     * SDK's error code and message are dropped.
     */
    public static final int ACTION_RET_REALNAME_EXIST = 921;

    public static final int ACTION_RET_REALNAME_NOT_EXIST = 922;


    /**
     * Both setRealName and the real-name dialog report through this same pair of codes, so a
     * receiver cannot tell which call produced the result.
     */
    public static final int ACTION_RET_SET_REALNAME_SUCCESS = 923;
    public static final int ACTION_RET_SET_REALNAME_FAIL = 924;


    public static final int ACTION_RET_GET_NOTICES_LIST_SUCCESS = 925;
    public static final int ACTION_RET_GET_NOTICES_LIST_FAIL = 926;


    @Override
    public int getPluginVersion() {
        return 8;
    }

    @Override
    public String getSdkVersion() {
        return "2.0.1";
    }

    @Override
    public String getPluginId() {
        return "60001";
    }

    @Override
    public String getPluginName() {
        return "opensdk";
    }

    public OpensdkInterface() {

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onInit(Context context) {
        // Order: the superclass init runs first, then the permission request, then SdkApi.init.
        // Both result codes are sent at once, without waiting for the user's answer to the
        // permission dialog.
        super.onInit(context);
        requestPermissions();
        SdkApi.init(getActivity());
        sendResult(100, null);
        sendResult(205, null);
    }

    /***
     * 参数用于存储待请求权限
     */
    String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /***
     * 请求权限，兼容低版本
     */
    private void requestPermissions() {
        // Below Android M, permissions are granted at install time, so no runtime request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
            if (!checkPermissionAllGranted(permissions)) {
                // The whole array is requested even if only one permission is missing.
                ActivityCompat.requestPermissions(getActivity(), permissions, 10000);
            }
        }
    }

    /**
     * 检查权限是否获取
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        // Returns false at the first permission not granted; an empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                // 只要有一个权限没有被授予, 则直接返回 false
                return false;
            }
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each activity result goes to the superclass first and is then forwarded unchanged to
        // SdkApi.
        SdkApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void login() {
        // The result is delivered later through the shared callback field, not returned from here.
        SdkApi.login(callback);
    }


    @Override
    public void pay(Map<String, String> orders) {
        // The order id is taken from getOrderId() after super.pay has run, not from the map.
        super.pay(orders);
        PaymentInfo paymentInfo = new PaymentInfo();
        paymentInfo.orderId = getOrderId();
        paymentInfo.notifyUrl = getOrderNotifyUrl(orders);
        paymentInfo.ext = getOrderExtArg(orders);
        // Map values are copied as-is; a missing key leaves that PaymentInfo field null.
        paymentInfo.productId = orders.get("product_id");
        paymentInfo.productName = orders.get("product_name");
        paymentInfo.productPrice = orders.get("product_price");
        paymentInfo.productCount = orders.get("product_count");
        paymentInfo.roleName = orders.get("role_name");
        paymentInfo.roleId = orders.get("role_id");
        paymentInfo.roleGrade = orders.get("role_grade");
        paymentInfo.roleBalance = orders.get("role_balance");
        paymentInfo.serverId = orders.get("server_id");
        // "alipay" goes to alipay and "wx" goes to wxpay. Any other value, including a missing
        // key, falls through to the generic pay.
        String payType = orders.get("payType");
        if ("alipay".equals(payType)) {
            SdkApi.alipay(paymentInfo, payCallback);
        } else if ("wx".equals(payType)) {
            SdkApi.wxpay(paymentInfo, payCallback);
        } else {
            SdkApi.pay(paymentInfo, payCallback);
        }
    }

    /**
     * 注销
     */
    @YFunction(name = "logout")
    @Override
    public void logout() {
        super.logout();
        // Logout resets the flag, hides the float and reports 107, the same code that the login
        // callback sends for ERROR_LOGIN_OUT.
        isShowFloat = false;
        SdkApi.hideFloat();
        sendResult(107, null);
    }


    /**
     * 显示浮标
     */
    @YFunction(name = "showToolBar")
    @Override
    public void showToolBar() {
        super.showToolBar();
        isShowFloat = true;
        SdkApi.showFloat();
    }

    @YFunction(name = "hideToolBar")
    @Override
    public void hideToolBar() {
        super.hideToolBar();
        isShowFloat = false;
        SdkApi.hideFloat();
    }

    /**
     * This overload queries without setting login info first; the overload below first stores a
     * LoginInfo holding only the given userId.
     */
    @YFunction(name = "queryRealNameStaus")
    public void queryRealNameStaus() {
        SdkApi.queryRealNameStaus(new PlayerHelper.GetRealNameStausListener() {
            @Override
            public void onGetRealNameSuccess(String status) {
                sendResult(ACTION_RET_REALNAME_EXIST, status);
            }

            @Override
            public void onGetRealNameFailure(int code, String msg) {
                // Failure is reported as "not exist" with the "0" status; the SDK's code and msg
                // are discarded.
                sendResult(ACTION_RET_REALNAME_NOT_EXIST, STATUS_UNIDENTITY);

            }
        });
    }

    @YFunction(name = "queryRealNameStaus")
    public void queryRealNameStaus(String userId) {
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.userId = userId;
        SdkApi.setLoginInfo(loginInfo);
        SdkApi.queryRealNameStaus(new PlayerHelper.GetRealNameStausListener() {
            @Override
            public void onGetRealNameSuccess(String status) {
                sendResult(ACTION_RET_REALNAME_EXIST, status);
            }

            @Override
            public void onGetRealNameFailure(int code, String msg) {
                sendResult(ACTION_RET_REALNAME_NOT_EXIST, STATUS_UNIDENTITY);
            }
        });
    }

    @YFunction(name = "setRealName")
    public void setRealName(String fullName, String idCard) {
        // Success sends no payload, while failure forwards the SDK's error message as the result
        // text.
        SdkApi.setRealName(fullName, idCard, new PlayerHelper.SetRealNameListener() {
            @Override
            public void onSetRealNameSuccess() {
                sendResult(ACTION_RET_SET_REALNAME_SUCCESS, null);
            }

            @Override
            public void onSetRealNameFailure(int errorCode, String errorMsg) {
                sendResult(ACTION_RET_SET_REALNAME_FAIL, errorMsg);
            }
        });
    }

    @YFunction(name = "showRealNameAuth")
    public void showRealNameAuth() {
        SdkApi.showRealNameAuthDialogWithCancel(getActivity(), true, new RealNameCallback() {
            @Override
            public void onFinish() {
                // The dialog's completion is reported with the same success code as setRealName.
                sendResult(ACTION_RET_SET_REALNAME_SUCCESS, null);
            }

            @Override
            public void onError(final String msg) {
                sendResult(ACTION_RET_SET_REALNAME_FAIL, msg);
            }
        });
    }

    @YFunction(name = "showRealNameAuth")
    public void showRealNameAuth(String userId) {
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.userId = userId;
        SdkApi.setLoginInfo(loginInfo);
        SdkApi.showRealNameAuthDialogWithCancel(getActivity(), true, new RealNameCallback() {
            @Override
            public void onFinish() {
                sendResult(ACTION_RET_SET_REALNAME_SUCCESS, null);
            }

            @Override
            public void onError(final String msg) {
                sendResult(ACTION_RET_SET_REALNAME_FAIL, msg);
            }
        });
    }


    @YFunction(name = "WXLogin")
    public void wxLogin() {
        // An analytics event is recorded before each third-party login. All four third-party
        // logins report through the shared login callback.
        AnalyticsData.loginThirdEvent(this);
        SdkApi.wxLogin(callback);
    }


    @YFunction(name = "QQLogin")
    public void qqLogin() {
        AnalyticsData.loginThirdEvent(this);
        SdkApi.qqLogin(callback);
    }

    @YFunction(name = "WXAutoLogin")
    public void wxAutoLogin() {
        AnalyticsData.loginThirdEvent(this);
        SdkApi.wxAutoLogin(callback);
    }

    @YFunction(name = "QQAutoLogin")
    public void qqAutoLogin() {
        AnalyticsData.loginThirdEvent(this);
        SdkApi.qqAutoLogin(callback);
    }


    @YFunction(name = "AliPay")
    public void aliPay(LinkedHashMap<String, String> map) {
        // This changes the caller's map by adding the payType tag, then sends it through the
        // framework function "opensdk_pay" instead of calling pay directly.
        map.put("payType", "alipay");
        YmnSdk.callFunction("opensdk_pay", map);
    }

    @YFunction(name = "WXpay")
    public void wxPay(LinkedHashMap<String, String> map) {
        map.put("payType", "wx");
        YmnSdk.callFunction("opensdk_pay", map);
    }

    /***
     * 判断是否安装微信
     */
    @YFunction(name = "isInstalledWechat")
    public void isInstallWechat() {
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "",false);
        // The API object is created only to check whether WeChat is installed; the result is
        // reported as 910 or 911.
        if (api.isWXAppInstalled()) {
            sendResult(ACTION_RET_INSTALL_WECHAT, "已安装微信");

        } else {
            sendResult(ACTION_RET_UNINSTALL_WECHAT, "未安装微信");
        }

    }


    @YFunction(name = "isInstalledTencent")
    public void isInstalledTencent() {
        Tencent mTencent = Tencent.createInstance("",getActivity());
        // QQ is reported as installed (912) when isSupportSSOLogin returns true, and as not
        // installed (913) otherwise.
        if (mTencent.isSupportSSOLogin(getActivity())) {
            sendResult(ACTION_RET_INSTALL_QQ, "已安装QQ");
        } else {
            sendResult(ACTION_RET_UNINSTALL_QQ, "未安装QQ");
        }

    }

    /**
     * Shared by login, wxLogin, qqLogin, wxAutoLogin and qqAutoLogin. On success it sends code 102
     * with a JSON object holding uid, session and ext taken from LoginInfo.
     */
    private LoginCallback callback = new LoginCallback() {

        @Override
        public void onSuccess(final LoginInfo data) {
            YmnDataBuilder.createJson(OpensdkInterface.this).
                    append("uid", data.userId).
                    append("session", data.session).
                    append("ext", data.ext).sendResult(102);
        }


        @Override
        public void onFail(int status, String errorMsg) {
            // Failure mapping: ERROR_LOGIN_CANCLE gives 106, ERROR_LOGIN_OUT gives 107,
            // ERROR_LOGIN_TIMEOUT gives 103, and any other status gives 105. Each one carries the
            // SDK message.
            if (status == SdkApi.ERROR_LOGIN_CANCLE) {
                sendResult(106, errorMsg);
            } else if (status == SdkApi.ERROR_LOGIN_OUT) {
                sendResult(107, errorMsg);
            } else if (status == SdkApi.ERROR_LOGIN_TIMEOUT) {
                sendResult(103, errorMsg);
            } else {
                sendResult(105, errorMsg);
            }
        }
    };

    private PayCallback payCallback = new PayCallback() {
        @Override
        public void onSuccess(OrderInfo orderInfo) {
            // Success reports the plugin's own getOrderId(), not data from orderInfo.
            sendResult(200, getOrderId());
        }

        @Override
        public void onFail(int status, String errorMsg) {
            // Cancel gives 202 with the raw message. Any other status gives 201 with a prefix, for
            // example errorMsg "x" becomes "支付失败,x".
            if (status == SdkApi.ERROR_PAY_CANCLE) {
                sendResult(202, errorMsg);
            } else {
                sendResult(201, "支付失败," + errorMsg);
            }
        }
    };
}
