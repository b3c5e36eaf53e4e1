/*
 * Stand-in for the WeChat open SDK's share (com.tencent.mm.sdk.modelmsg.SendMessageToWX): the request
 * that hands WeChat a message to send and WeChat's answer to it.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendMessageToWX {

    public static class Req extends BaseReq {
    }

    public static class Resp extends BaseResp {
    }
}
