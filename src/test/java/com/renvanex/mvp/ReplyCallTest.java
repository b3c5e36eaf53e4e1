/*
 * Checks the ReplyCall call adapter and ReplyCallback: a successful payment-status reply reaches
 * onSuccess on the main looper, and three kinds of failure reach onFailure with their codes. Calls
 * come from the payment data source and from a Retrofit instance built by missing() with
 * ReplyCallAdapterFactory. The callbacks add to results, and waitFor polls until the expected
 * number of entries is present.
 */
package com.renvanex.mvp;

import static com.renvanex.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.renvanex.mvp.entity.Reply;
import com.renvanex.open.base.AppConfig;
import com.renvanex.open.payment.data.DataSourceFactory;
import com.renvanex.open.payment.model.HttpPayStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

@RunWith(RobolectricTestRunner.class)
public class ReplyCallTest {

    /**
     * Declares a path the server lacks; missing() builds it with ReplyCallAdapterFactory, so
     * call() returns a ReplyCall.
     */
    interface Missing {
        @GET("/v1/pay/no_such_path")
        ReplyCall<Reply<Object>> call();
    }

    private final List<Object> results = new ArrayList<>();

    @Test
    public void replyArrivesOnTheMainThread() throws Exception {
        DataSourceFactory.getPaymentDataSource().payStatus(AppConfig.getAppId()).enqueue(new ReplyCallback<HttpPayStatus.Response>(false) {
            @Override
            public void onSuccess(HttpPayStatus.Response t) {
                // The first entry records whether onSuccess ran on the main looper, the second the
                // payments list.
                results.add(Looper.myLooper() == Looper.getMainLooper());
                results.add(t.getPaymentsList());
            }

            @Override
            public void onFailure(int code, String msg) {
                results.add(code + "|" + msg);
            }
        });
        waitFor(() -> results.size() == 2);
        assertEquals(true, results.get(0));
        assertNotNull(results.get(1));
    }

    @Test
    public void failuresReachOnFailureWithTheirCodes() throws Exception {
        // A null app id is refused with -1 and its message.
        DataSourceFactory.getPaymentDataSource().payStatus(null).enqueue(failure());
        // The https base reaches the server, which answers 404 for the unknown path.
        missing("https://opensdk.example").call().enqueue(failure());
        // Port 81 gives a failure that is recorded as the bare code 601 without its message.
        missing("http://opensdk.example:81").call().enqueue(failure());
        // The three callbacks can arrive in any order, so the checks use contains.
        waitFor(() -> results.size() == 3);
        assertTrue(results.contains("-1|缺少appid"));
        assertTrue(results.contains("404|Not Found"));
        assertTrue(results.contains("601"));
    }

    private <T> ReplyCallback<T> failure() {
        return new ReplyCallback<T>(false) {
            @Override
            public void onSuccess(T t) {
                results.add("ok");
            }

            @Override
            public void onFailure(int code, String msg) {
                results.add(code == 601 ? "601" : code + "|" + msg);
            }
        };
    }

    /**
     * Each call builds a new Retrofit for that base URL with the Gson converter and the ReplyCall
     * adapter.
     */
    private static Missing missing(String url) {
        return new Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(ReplyCallAdapterFactory.create()).build().create(Missing.class);
    }
}
