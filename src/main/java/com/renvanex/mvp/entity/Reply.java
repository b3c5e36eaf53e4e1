package com.renvanex.mvp.entity;

/**
 * The servers' JSON envelope {code, msg, data}; code 0 is ok, errors are negative codes.
 */
public class Reply<T> {
    private int code;
    private String msg;
    private T data;

    public boolean isOk() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
