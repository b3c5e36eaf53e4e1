/*
 * Wraps another retrofit Call and forwards each method to it. Only enqueue differs: it re-posts
 * the response or failure to the main looper, so the caller's callback runs there. execute stays
 * synchronous on the calling thread.
 */
package com.renvanex.mvp;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A retrofit Call whose callbacks run on the main looper, since presenters touch views from them.
 */
public class ReplyCall<T> implements Call<T> {
    /**
     * Bound to the main looper whichever thread builds the call.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Call<T> delegate;

    public ReplyCall(Call<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void enqueue(final Callback<T> callback) {
        delegate.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, final Response<T> response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The callback receives this wrapper, not the inner call, so a clone made
                        // from it keeps main-thread delivery.
                        callback.onResponse(ReplyCall.this, response);
                    }
                });
            }

            @Override
            public void onFailure(Call<T> call, final Throwable t) {
                // Failures are re-posted the same way, so both outcomes reach the callback on the
                // main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(ReplyCall.this, t);
                    }
                });
            }
        });
    }

    @Override
    public Response<T> execute() throws IOException {
        // No thread switch here; the caller gets the response on its own thread.
        return delegate.execute();
    }

    @Override
    public boolean isExecuted() {
        return delegate.isExecuted();
    }

    @Override
    public void cancel() {
        // Cancel goes to the inner call; a result already posted to the handler is still
        // delivered.
        delegate.cancel();
    }

    @Override
    public boolean isCanceled() {
        return delegate.isCanceled();
    }

    @Override
    public Call<T> clone() {
        // The copy wraps the inner clone, so it also delivers on the main thread.
        return new ReplyCall<T>(delegate.clone());
    }

    @Override
    public Request request() {
        return delegate.request();
    }

    @Override
    public Timeout timeout() {
        return delegate.timeout();
    }
}
