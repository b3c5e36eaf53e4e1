/*
 * Stand-in for the WeChat open SDK's base of WeChat's answers (com.tencent.mm.sdk.modelbase.BaseResp):
 * the outcome code and its text.
 */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;
}
