/*
 * Maps a backend platform id to a local pay type, and that type to a display name and icon. The
 * constructor turns the id into a type that indexes the parallel payTypes and icons arrays; the
 * isXxx checks read the platform id instead, and the static factories build one config for each
 * known channel.
 */
package com.renvanex.open.payment.model;

import com.renvanex.open.payment.PayType;
import com.renvanex.opensdk.R;

public class PayConfig implements PayType {
    public static final int PAY_ALIPAY_PLATFORM_ID = 52001;
    public static final int PAY_WX_PLATFORM_ID = 52002;
    public static final int PAY_NATIVE_WX_PLATFORM_ID = 52003;

    /**
     * payTypes and icons are parallel and hold three entries each, so type must be 0, 1 or 2 for
     * the getters below.
     */
    String[] payTypes = {"支付宝", "微信", "微信"};
    int[] icons = {R.drawable.ic_pay_type_alipay, R.drawable.ic_pay_type_wx, R.drawable.ic_pay_type_wx};
    int platformId;
    int type;

    public PayConfig() {

    }

    public PayConfig(int platformId) {
        this.platformId = platformId;
        // type is the index into payTypes and icons
        if (platformId == PAY_WX_PLATFORM_ID) {
            type = TYPE_WX;
        }
        if (platformId == PAY_ALIPAY_PLATFORM_ID) {
            type = TYPE_ALIPAY;
        }
        if (platformId == PAY_NATIVE_WX_PLATFORM_ID) {
            type = TYPE_NATIVE_WX;
        }
    }

    public static PayConfig newAlipay() {
        return new PayConfig(PAY_ALIPAY_PLATFORM_ID);
    }

    public static PayConfig newWxpay() {
        return new PayConfig(PAY_WX_PLATFORM_ID);
    }

    public static PayConfig newNativeWxpay() {
        return new PayConfig(PAY_NATIVE_WX_PLATFORM_ID);
    }

    /**
     * Changes only type, so getPayName and getIcon follow it while the isXxx checks still follow
     * platformId.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean isWxpay() {
        return platformId == PAY_WX_PLATFORM_ID;
    }

    public boolean isAlipay() {
        return platformId == PAY_ALIPAY_PLATFORM_ID;
    }

    public boolean isNativeWxPay() {
        return platformId == PAY_NATIVE_WX_PLATFORM_ID;
    }

    public String getPayName(){
        return payTypes[type];
    }

    public String getPayName(int type){
        return payTypes[type];
    }

    public int getIcon(){
        return icons[type];
    }
}
