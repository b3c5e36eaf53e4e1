package com.renvanex.open.payment.support;

public class ConstConfig {

    public static final String URL_PUBLIC_HOST = "http://opensdk.example";

    public static final String URL_TEST_HOST = "http://203.0.113.53:8081";

    public static boolean isAutoLoginWithUi() {
        final boolean DEBUG = false;
        return DEBUG;
    }

    public static boolean isCheckWoaMobileBindInfo() {
        final boolean DEBUG = false;
        return DEBUG;
    }

}
