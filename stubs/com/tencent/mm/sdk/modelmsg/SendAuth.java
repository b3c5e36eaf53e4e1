/*
 * Stand-in for the WeChat open SDK's sign-in request (com.tencent.mm.sdk.modelmsg.SendAuth): the
 * request the account code sends to WeChat.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendAuth {

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }
}
