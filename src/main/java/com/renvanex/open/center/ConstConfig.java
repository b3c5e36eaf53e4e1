/*
 * Holds the shared keys for screen extras, the user-center host, local link targets and URL scheme
 * prefixes. DataSourceFactory uses the host as its Retrofit base URL. MenuItem implements this
 * interface so it can compare link URLs against LINK_REALNAME without qualifying the name.
 */
package com.renvanex.open.center;

/**
 * 定义界面跳转的参数的关键字
 */
public interface ConstConfig {
    //用户中心的公共key
    String CMN_KEY_URL = "url";
    String CMN_KEY_TITLE = "title";
    String CMN_KEY_ORIENTATION = "orientation";

    //反馈
    /**
     * 在线客服的界面
     */
    String FEEDBACK_ACTIVITY = "com.renvanex.cs.CSMActivity";
    /**
     * 在线客服的id
     */
    String FEEDBACK_KEY_USERID = "userId";

    /**
     * 客服接口的用户名
     */
    String FEEDBACK_KEY_USERNAME = "userName";

    //用户中心的公共http地址
    String URL_PUBLIC_HOST = "https://usercenter.example";

    //实名制的本地跳转
    String LINK_REALNAME = "link://realname";

    //账号安全的本地跳转
    String LINK_SECURITY = "link://security";

    //意见反馈的本地跳转
    String LINK_FEEDBACK = "link://feedback";

    //URL的跳转方式
    String SCHEME_URL_HTTP = "http:";
    //URL的跳转方式
    String SCHEME_URL_HTTPS = "https:";

    //ymn协议的跳转方式
    String SCHEME_URL_YMN = "ymn:";
}
