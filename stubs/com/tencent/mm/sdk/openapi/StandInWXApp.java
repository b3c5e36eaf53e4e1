/*
 * Stand-in for the WeChat app as the open SDK reaches it; there is no WeChat here. It counts as installed when
 * the device has the package com.tencent.mm. It answers a request the way WeChat does, by starting the calling
 * app's <package>.wxapi entry activity, whose handleIntent then hands the answer to its handler. A pay request
 * lacking a field is refused. A sign-in request of an app with an id is allowed by the device's WeChat user:
 * the answer's code names that user's openid for the app (openid "." once-only part), which the stand-in
 * server reads where the maker's server would ask WeChat. The user sends every message shared. Billing: every
 * order stays unpaid (ERR_COMM) unless a test's own call to userPaysNext() has the user pay the next one.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class StandInWXApp implements IWXAPI {

    public static final String PACKAGE = "com.tencent.mm";
    private static final String EXTRA_ANSWER = "standin_wx_answer";
    private static final Map<Integer, BaseResp> ANSWERS = new ConcurrentHashMap<Integer, BaseResp>();
    private static final AtomicInteger NEXT_ANSWER = new AtomicInteger();
    private static volatile boolean userPaysNext;
    /** The WeChat user signed in on this device. */
    private static final String USER = UUID.randomUUID().toString();

    private final Context context;
    private final String appId;

    StandInWXApp(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    /** A test's own call: the user pays the next order WeChat is given. */
    public static void userPaysNext() {
        userPaysNext = true;
    }

    @Override
    public boolean registerApp(String appId) {
        return !TextUtils.isEmpty(appId) && isWXAppInstalled();
    }

    @Override
    public boolean isWXAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo(PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (!isWXAppInstalled()) {
            return false;
        }
        if (req instanceof PayReq) {
            return pay((PayReq) req);
        }
        if (req instanceof SendAuth.Req) {
            return auth((SendAuth.Req) req);
        }
        if (req instanceof SendMessageToWX.Req) {
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            answer("WXEntryActivity", resp);
            return true;
        }
        return false;
    }

    private boolean auth(SendAuth.Req req) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(req.scope)) {
            return false;
        }
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = UUID.nameUUIDFromBytes((appId + USER).getBytes()).toString().replace("-", "") + "." + UUID.randomUUID();
        answer("WXEntryActivity", resp);
        return true;
    }

    private boolean pay(PayReq req) {
        for (String field : new String[]{req.appId, req.partnerId, req.prepayId, req.packageValue, req.nonceStr, req.timeStamp, req.sign}) {
            if (TextUtils.isEmpty(field)) {
                return false;
            }
        }
        BaseResp resp = new BaseResp();
        if (userPaysNext) {
            userPaysNext = false;
            resp.errCode = BaseResp.ErrCode.ERR_OK;
        } else {
            resp.errCode = BaseResp.ErrCode.ERR_COMM;
            resp.errStr = "订单未支付";
        }
        answer("WXPayEntryActivity", resp);
        return true;
    }

    /** Starts <package>.wxapi.<entry> of the calling app with the answer. */
    private void answer(String entry, BaseResp resp) {
        int id = NEXT_ANSWER.incrementAndGet();
        ANSWERS.put(id, resp);
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi." + entry);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_ANSWER, id);
        context.startActivity(intent);
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        BaseResp resp = intent == null ? null : ANSWERS.remove(intent.getIntExtra(EXTRA_ANSWER, 0));
        if (resp == null) {
            return false;
        }
        handler.onResp(resp);
        return true;
    }
}
