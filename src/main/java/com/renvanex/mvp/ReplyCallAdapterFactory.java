/*
 * When added to a Retrofit builder, it lets service methods declare ReplyCall<T> as their return
 * type. The adapter wraps the call that retrofit builds in a ReplyCall.
 */
package com.renvanex.mvp;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Adapts methods that return ReplyCall; any other return type is left to retrofit's own adapters.
 */
public class ReplyCallAdapterFactory extends CallAdapter.Factory {

    public static ReplyCallAdapterFactory create() {
        return new ReplyCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells retrofit to try its next factory.
        if (getRawType(returnType) != ReplyCall.class) {
            return null;
        }
        // The return type must be parameterized, such as ReplyCall<Reply<X>>. Index 0 gives
        // Reply<X>, the type the converter decodes.
        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<Object, ReplyCall<Object>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public ReplyCall<Object> adapt(Call<Object> call) {
                return new ReplyCall<Object>(call);
            }
        };
    }
}
