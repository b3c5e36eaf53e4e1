package com.renvanex.mvp;

import android.content.Context;

import com.renvanex.open.util.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Passes every request through unchanged (the request bodies carry appid, channel and debug flag
 * themselves); logs each exchange when logging is on.
 */
public class DataParamsInterceptor implements Interceptor {
    private static boolean logable;

    public DataParamsInterceptor(Context context) {
    }

    public static void setLogable(boolean logable) {
        DataParamsInterceptor.logable = logable;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (logable) {
            LogUtil.d(request.method() + " " + request.url() + " -> " + response.code() + " " + response.message());
        }
        return response;
    }
}
