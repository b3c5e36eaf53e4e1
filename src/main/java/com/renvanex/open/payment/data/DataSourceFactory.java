/*
 * Builds and hands out the Retrofit service for payment calls and turns request objects into JSON
 * bodies. init makes an OkHttp client that runs DataParamsInterceptor on every request, then wires
 * Gson conversion and ReplyCallAdapterFactory so service methods return ReplyCall. It stores the
 * service in a static map that getPaymentDataSource reads.
 */
package com.renvanex.open.payment.data;

import android.content.Context;

import com.renvanex.mvp.DataParamsInterceptor;
import com.renvanex.mvp.ReplyCallAdapterFactory;
import com.renvanex.open.util.LogUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DataSourceFactory {
    /**
     * Shared by all callers for the life of the process; the shown code only ever writes the
     * "payment" entry.
     */
    private static final HashMap<String, Object> map = new HashMap<>();

    /**
     * Must run before getPaymentDataSource, which returns null until then. Calling it again replaces
     * the stored service with a new client.
     */
    public static void init(Context context) {
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new DataParamsInterceptor(context))
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://opensdk.example")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(ReplyCallAdapterFactory.create()).client(httpClient).build();
        // Stored under the key "payment", which getPaymentDataSource reads back and casts.
        map.put("payment", retrofit.create(PaymentDataSource.class));
    }

    public static PaymentDataSource getPaymentDataSource() {
        return (PaymentDataSource) map.get("payment");
    }

    public static RequestBody createRequestBody(Object data) {
        LogUtil.d("request ->" + new Gson().toJson(data));
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(data));
    }
}
