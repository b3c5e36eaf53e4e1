package com.renvanex.mvp;

import com.renvanex.mvp.entity.Reply;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Splits a reply into onSuccess(data) and onFailure(code, msg): a non-ok reply gives its code and
 * message, an HTTP error its status and message, a connect or timeout error 601, any other 602.
 */
public abstract class ReplyCallback<T> implements Callback<Reply<T>> {

    /**
     * Every caller passes false; the flag has no effect.
     */
    public ReplyCallback(boolean flag) {
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(int code, String msg);

    @Override
    public void onResponse(Call<Reply<T>> call, Response<Reply<T>> response) {
        Reply<T> reply = response.body();
        if (reply == null) {
            onFailure(response.code(), response.message());
        } else if (reply.isOk()) {
            onSuccess(reply.getData());
        } else {
            onFailure(reply.getCode(), reply.getMsg());
        }
    }

    @Override
    public void onFailure(Call<Reply<T>> call, Throwable t) {
        if (t instanceof ConnectException || t instanceof SocketTimeoutException) {
            onFailure(601, t.getMessage());
        } else {
            onFailure(602, t.getMessage());
        }
    }
}
