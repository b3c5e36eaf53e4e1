/*
 * Stand-in for the WeChat open SDK's request to open an official account's page
 * (com.tencent.mm.sdk.modelbiz.JumpToBizWebview): marketing's exit page sends it.
 */
package com.tencent.mm.sdk.modelbiz;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class JumpToBizWebview {

    public static class Req extends BaseReq {
        public String toUserName;
        public int webType;
    }
}
