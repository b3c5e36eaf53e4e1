/*
 * Builds and holds the network API objects for the user center. init creates an OkHttp client with
 * 10 s connect and write timeouts, a 30 s read timeout and the parameter interceptor. It wraps
 * that client in Retrofit with the public host, Gson conversion and the Reply call adapter, then
 * stores the generated UserCenterApi under "uc". getUserCenterDataSource reads that entry back, so
 * it returns null until init has run. createRequestBody turns any object into a JSON request body.
 */
package com.renvanex.open.center.data;

import android.content.Context;

import com.renvanex.mvp.DataParamsInterceptor;
import com.renvanex.mvp.ReplyCallAdapterFactory;
import com.renvanex.open.center.ConstConfig;
import com.renvanex.open.util.LogUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 根据代码，生成相关的对象信息的
 */
public class DataSourceFactory {

    /**
     * Static registry shared by init and the getter, keyed by plain strings.
     */
    static private final HashMap<String, Object> map = new HashMap<>();

    public static void init(Context context) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new DataParamsInterceptor(context))
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ConstConfig.URL_PUBLIC_HOST)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(ReplyCallAdapterFactory.create())
                .client(client)
                .build();
        map.put("uc", retrofit.create(UserCenterApi.class));
    }

    /**
     * 拿到用户中心的api
     */
    public static UserCenterApi getUserCenterDataSource() {
        return (UserCenterApi) map.get("uc");
    }



    /**
     * 拿到Post的请求参数
     */
    public static RequestBody createRequestBody(Object json) {
        LogUtil.d("request ->" + new Gson().toJson(json));
        // The object is serialized twice: once for the log line and once for the body.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(json));
    }
}
