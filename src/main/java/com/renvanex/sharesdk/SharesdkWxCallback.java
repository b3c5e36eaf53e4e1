/*
 * Handles WeChat SDK callbacks for sharing: only send-message responses count, and they become
 * ShareSdkInterface result 801 on ERR_OK or 802 for any other code, including a user cancel.
 */
package com.renvanex.sharesdk;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * 微信分享结果处理，由WXEntryActivity按类名创建；微信的其他应答不在这里处理
 */
public class SharesdkWxCallback implements IWXAPIEventHandler {

    /**
     * The context is not used.
     */
    public SharesdkWxCallback(Context context) {
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (!(resp instanceof SendMessageToWX.Resp)) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            ShareSdkInterface.notifyResult(801, "微信分享发送成功");
        } else {
            ShareSdkInterface.notifyResult(802, "微信分享发送失败");
        }
    }
}
