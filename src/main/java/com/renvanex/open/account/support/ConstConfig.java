/*
 * Keeps process-wide static configuration: two server host strings, two login flags that callers
 * set and read through plain static accessors, and two checks that always return false. Nothing
 * here is synchronized, and the flags are shared by every caller in the process.
 */
package com.renvanex.open.account.support;

public class ConstConfig {

    public static final String URL_PUBLIC_HOST = "http://opensdk.example";

    public static final String URL_TEST_HOST = "http://203.0.113.53:8081";

    /**
     * Starts false and stays so until setAutoLoginWithUi is called.
     */
    private static boolean autoLoginWithUi;

    private static boolean checkWoaMobileBindInfo;

    public static boolean isAutoLoginWithUi() {
        return autoLoginWithUi;
    }

    public static void setAutoLoginWithUi(boolean autoLoginWithUi) {
        ConstConfig.autoLoginWithUi = autoLoginWithUi;
    }

    public static boolean isCheckWoaMobileBindInfo() {
        return checkWoaMobileBindInfo;
    }

    public static void setCheckWoaMobileBindInfo(boolean checkWoaMobileBindInfo) {
        ConstConfig.checkWoaMobileBindInfo = checkWoaMobileBindInfo;
    }

    /**
     * Nothing turns these on: QQ and WeChat logins skip the bind page, and the monitor link stays hidden.
     */
    public static boolean isCheckThirdMobileBindInfo() {
        return false;
    }

    public static boolean isShowMonitorProject() {
        return false;
    }

}
