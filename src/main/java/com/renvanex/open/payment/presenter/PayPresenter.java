/*
 * Drives the payment screen. start() fills the view with the price, name and default pay type.
 * payment(int) saves the choice and sends one of three server order requests through
 * PaymentHelper, with this presenter as the listener. onPaymentSuccess hands the reply to the
 * matching client: the safepay PayActivity started for result, the Alipay SDK posted through the
 * Handler, or a WeChat PayReq. Outcomes are reported to PaymentApi before the view closes. The
 * safepay and Alipay paths cast context to Activity, and the hosting activity must forward
 * onActivityResult.
 */
package com.renvanex.open.payment.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.renvanex.alipay.sdk.OnPayListener;
import com.renvanex.alipay.sdk.PaySdk;
import com.renvanex.alipay.sdk.util.Base64;
import com.renvanex.open.payment.PayType;
import com.renvanex.open.payment.PaymentApi;
import com.renvanex.open.payment.contract.PayContract;
import com.renvanex.open.payment.model.HttpAliPay;
import com.renvanex.open.payment.model.HttpNativeWxPay;
import com.renvanex.open.payment.model.HttpWxPay;
import com.renvanex.open.payment.model.OrderInfo;
import com.renvanex.open.payment.model.PayConfig;
import com.renvanex.open.payment.model.PayModel;
import com.renvanex.open.payment.model.PaymentInfo;
import com.renvanex.open.payment.support.PaymentHelper;
import com.renvanex.open.payment.support.PaymentStatusHelper;
import com.renvanex.open.util.DatafunUtils;
import com.renvanex.open.util.PackageUtils;
import com.renvanex.open.util.ResourceUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;

public class PayPresenter implements PayContract.Presenter, PaymentHelper.PaymentListener, Runnable,PayType{

    private PayContract.View view;

    /**
     * Cast to Activity when starting the safepay screen and the Alipay SDK, so it must be an
     * Activity for those paths.
     */
    private Context context;

    private ArrayList<PayConfig> payLists;

    /**
     * Handler() binds to the looper of the thread running the constructor; run() is posted here so
     * the Alipay SDK call happens on that thread.
     */
    private Handler handler;

    /**
     * Decoded Alipay order, set in onPaymentSuccess just before run() is posted, then read by
     * run().
     */
    private String order;

    public static final String PAYTEND_APK_NAME = "PaytendSafePay.apk";

    /**
     * Request code for startActivityForResult; onActivityResult returns early for any other code.
     */
    private static final int REQUEST_PAYTEND = 52002;

    public static PayPresenter setUp(PayContract.View view, Context context) {
        return new PayPresenter(view, context);
    }

    public PayPresenter(PayContract.View view, Context context) {
        this.view = view;
        this.context = context;

        view.setPresenter(PayPresenter.this);
        handler = new Handler();
    }

    @Override
    public void start() {
        PaymentInfo info = PaymentApi.getPaymentInfo();

        // Must be loaded before getDefaultPayType, which reads payLists.
        payLists = PaymentStatusHelper.getPaymentList();


        String price = info.productPrice;
        try {
            // Total is unit price times count through BigDecimal, shown as a double string: price
            // "6.5" and count 2 give "13.0".
            price = String.valueOf(new BigDecimal(info.productPrice).multiply(new BigDecimal(info.productCount)).doubleValue());
        } catch (NumberFormatException | NullPointerException e) {
            // 价格或数量为空或不是数字时，照原样显示价格
        }

        view.showPruductPrice(price);
        view.showPruductName(info.productName);
        view.showPayType(getDefaultPayType());
    }


    /**
     * Keeps the last saved pay type if it is still in payLists, else takes the first entry's type.
     * For example, last type Alipay with a list holding only native WeChat gives native WeChat.
     * payLists must be non-empty, or get(0) throws.
     */
    private int getDefaultPayType() {
        int firstShowType = PayModel.getLastPayType();
        ArrayList<Integer> typesId = new ArrayList<Integer>();
        for (PayConfig paymentType : payLists) {
            typesId.add(paymentType.getType());
        }
        if (!typesId.contains(firstShowType)) {
            firstShowType = typesId.get(0);
        }
        return firstShowType;
    }


    @Override
    public void payment(int payType) {
        // Saved before dispatch so the next start() preselects it. A type matching no case is
        // still saved, and then nothing else happens.
        PayModel.saveLastPayType(payType);
        switch (payType) {
            case TYPE_ALIPAY:
                aliPay();
                break;
            case TYPE_WX:
                wxPay();
                break;
            case TYPE_NATIVE_WX:
                nativeWxPay();
                break;
        }
    }

    @Override
    public void wxPay() {
        view.showProgress(true);
        // Requires the safepay package. If it is missing, the bundled APK is copied out of assets
        // and an install is started, and no order request is sent on this call.
        if (!PackageUtils.checkInstalled(context, "com.paytend.safepay")){
            // The payment app is missing: install it from the bundled assets
            try {
                if (saveApk()){
                    PackageUtils.install(context,new File(ResourceUtil.getApkDirPath() + PAYTEND_APK_NAME));
                }else {
                    view.showToastMessage("支付失败");
                }
            }catch (Exception e){e.printStackTrace();view.showToastMessage("支付失败");}
            // Progress is hidden here because no server callback follows on the install branch.
            view.showProgress(false);
            return;
        }
        // Progress stays visible until onPaymentSuccess or onPaymentFail hides it.
        PaymentHelper.wxPay(PaymentApi.getPaymentInfo(), this);
    }

    /**
     * Copies into ResourceUtil.getApkDirPath(); the install in wxPay reads that directory plus
     * PAYTEND_APK_NAME, so both must use the same name.
     */
    private boolean saveApk() throws Exception{
        return ResourceUtil.copyApkFromAssets(context,PAYTEND_APK_NAME,ResourceUtil.getApkDirPath());
    }

    @Override
    public void aliPay() {
        view.showProgress(true);
        PaymentHelper.aliPay(PaymentApi.getPaymentInfo(), this);
    }

    @Override
    public void nativeWxPay() {
        view.showProgress(true);
        PaymentHelper.nativeWxPay(PaymentApi.getPaymentInfo(), this);
    }


    /**
     * All three PaymentHelper calls share this listener, so the branch is chosen by the reply's
     * runtime type.
     */
    @Override
    public void onPaymentSuccess(Object response) {
        view.showProgress(false);
        if (response instanceof HttpWxPay.Response) {
            //微信支付
            HttpWxPay.Response rep = ((HttpWxPay.Response) response);
            // Passes the server-signed order fields to the safepay PayActivity; its result comes
            // back through onActivityResult with REQUEST_PAYTEND.
            Intent intent = new Intent();
            intent.setClassName("com.paytend.safepay", "com.paytend.safepay.PayActivity");
            intent.putExtra("merchantId", rep.getMerchantId());
            intent.putExtra("out_trade_no", rep.getTradeNo());
            intent.putExtra("total_fee", rep.getFee());
            intent.putExtra("body", rep.getBody());
            intent.putExtra("nonce_str", rep.getNonceStr());
            intent.putExtra("sub_mch_notify_url", rep.getNofifyUrl());
            intent.putExtra("sign", rep.getSign());
            ((Activity) context).startActivityForResult(intent, REQUEST_PAYTEND);
        } else if (response instanceof HttpAliPay.Response) {
            //支付宝支付
            HttpAliPay.Response rep = ((HttpAliPay.Response) response);
            if (rep.getAlipayUrl() != null) {
                // The order arrives Base64-encoded. It is decoded into the field, and the SDK call
                // is posted to the handler rather than made here.
                order = new String(Base64.decode(rep.getAlipayUrl()));
                handler.post(this);
            } else {
                PaymentApi.onPayFail(PaymentApi.ERROR_PAY_FAIL, PaymentApi.ERROR_PAY_FAIL_MSG);
                view.showToastMessage("支付失败");
                view.closeSelf();
            }
        } else if (response instanceof HttpNativeWxPay.Response) {
            //微信启动支付
            HttpNativeWxPay.Response rep = ((HttpNativeWxPay.Response) response);
            IWXAPI api = WXAPIFactory.createWXAPI(context, null);
            // Without the WeChat app, only a toast is shown: the view stays open and nothing is
            // reported to PaymentApi.
            if(api.isWXAppInstalled()) {
                PayReq request = new PayReq();
                request.appId = rep.getAppId();
                request.partnerId = rep.getPartnerId();
                request.prepayId = rep.getPrepayId();
                // Fixed package value used by WeChat app payment requests.
                request.packageValue = "Sign=WXPay";
                request.nonceStr = rep.getNonceStr();
                request.timeStamp = rep.getTimeStamp();
                request.sign = rep.getSign();

                api.sendReq(request);

                // The view closes right after the request is sent; the WeChat outcome is not
                // received in this class.
                view.closeSelf();

            } else {
                view.showToastMessage("支付失败，未安装微信客户端");
            }
        }
    }

    @Override
    public void onPaymentFail(int code, String msg) {
        view.showProgress(false);
        // The server message gets a network-error prefix before reaching PaymentApi.
        PaymentApi.onPayFail(code, "网络错误," + msg);
        view.showToastMessage("支付失败");
        view.closeSelf();
    }

    /**
     * RESULT_OK reports success with the out_trade_no extra. RESULT_CANCELED maps to the cancel
     * code. Any other result reports failure with the msg extra. The view closes in every case
     * except a foreign request code.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PAYTEND) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            PaymentApi.onPaySuccess(new OrderInfo(data.getStringExtra("out_trade_no"), ""));
            view.showToastMessage("支付成功");
        } else {
            if (resultCode == Activity.RESULT_CANCELED) {
                PaymentApi.onPayFail(PaymentApi.ERROR_PAY_CANCLE, PaymentApi.ERROR_PAY_CANCLE_MSG);
            } else {
                PaymentApi.onPayFail(PaymentApi.ERROR_PAY_FAIL, data.getStringExtra("msg"));
            }
            view.showToastMessage("支付失败");
        }
        view.closeSelf();
    }

    @Override
    public void run() {
        PaySdk.pay((Activity) context, order, new OnPayListener() {
            @Override
            public void onSuccess(String orderId) {
                DatafunUtils.onEvent(1020401, 2, "支付宝支付成功");
                PaymentApi.onPaySuccess(new OrderInfo(orderId, ""));
                view.showToastMessage("支付成功");
                view.closeSelf();
            }

            @Override
            public void onFailure(int code, String error) {
                DatafunUtils.onEvent(1020401, 3, "支付宝支付失败：" + code + "|" + error);
                // 6001: the user cancelled the payment
                if (code == 6001) {
                    PaymentApi.onPayFail(PaymentApi.ERROR_PAY_CANCLE,
                            error);
                } else {
                    PaymentApi.onPayFail(PaymentApi.ERROR_PAY_FAIL,
                            error);
                }
                view.showToastMessage("支付失败");
                view.closeSelf();
            }
        });
    }
}
