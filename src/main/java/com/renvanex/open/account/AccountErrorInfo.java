/*
 * Error codes and messages shared by account callbacks; AccountApi implements this to use them
 * unqualified. Module codes run from 10000 for cancel to 10003 for failure, while timeout keeps
 * the helpers' own 601.
 */
package com.renvanex.open.account;

/**
 * account模块定义的错误信息
 *
 */
public interface AccountErrorInfo {
    /**错误码基数-10000*/
    int ERROR_BASE = 10000;
    /**登录取消*/
    int ERROR_LOGIN_CANCLE = ERROR_BASE + 0;
    /**用户登出*/
    int ERROR_LOGIN_OUT = ERROR_BASE + 1;
    /**切换帐号*/
    int ERROR_SWITCH_OUT = ERROR_BASE + 2;
    /**登录失败*/
    int ERROR_LOGIN_FAIL = ERROR_BASE + 3;
    /**登录超时*/
    int ERROR_LOGIN_TIMEOUT = 601;


    /**登录取消消息*/
    String ERROR_LOGIN_CANCLE_MSG = "登录取消";
    /**用户登出消息*/
    String ERROR_LOGIN_OUT_MSG = "用户登出";
    /**登录失败消息*/
    String ERROR_LOGIN_FAIL_MSG = "登录失败";
    String ERROR_LOGIN_TIMEOUT_MSG = "网络连接失败";

}
