/*
 * Failure callback that carries an error code and a message.
 */
package com.renvanex.passport;

public interface IFailure {
    void onFailure(int code, String msg);
}
