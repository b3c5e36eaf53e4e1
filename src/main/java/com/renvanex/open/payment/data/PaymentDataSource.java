/*
 * Retrofit service for the payment backend: the three pay methods POST a JSON body to the same
 * /v1/pay path and differ only in the reply type Gson decodes into, while payStatus fetches the
 * pay channels for an app id. Each call comes back as a ReplyCall wrapping a Reply.
 */
package com.renvanex.open.payment.data;

import com.renvanex.mvp.ReplyCall;
import com.renvanex.mvp.entity.Reply;
import com.renvanex.open.payment.model.HttpAliPay;
import com.renvanex.open.payment.model.HttpNativeWxPay;
import com.renvanex.open.payment.model.HttpPayStatus;
import com.renvanex.open.payment.model.HttpWxPay;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PaymentDataSource {

    @Headers({DataHeader.CONTENT_TYPE_JSON, DataHeader.ACCEPT_JSON})
    @POST("/v1/pay")
    ReplyCall<Reply<HttpWxPay.Response>> wxPay(@Body RequestBody requestBody);

    @POST("/v1/pay")
    ReplyCall<Reply<HttpAliPay.Response>> aliPay(@Body RequestBody requestBody);

    @POST("/v1/pay")
    ReplyCall<Reply<HttpNativeWxPay.Response>> nativeWxPay(@Body RequestBody requestBody);

    @GET("/v1/pay/pay_channel")
    ReplyCall<Reply<HttpPayStatus.Response>> payStatus(@Query("appid") String appid);
}
