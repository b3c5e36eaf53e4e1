/*
 * Stand-in for the WeChat open SDK's base of the requests an app sends to WeChat
 * (com.tencent.mm.sdk.modelbase.BaseReq). Each kind of request extends it.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
