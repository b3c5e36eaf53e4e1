/*
 * Stand-in for the WeChat open SDK's sign-in (com.tencent.mm.sdk.modelmsg.SendAuth): the request the
 * account code sends to WeChat and WeChat's answer, a code the app's server trades for the user.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendAuth {

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        public String code;
    }
}
