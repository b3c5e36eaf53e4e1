/*
 * Receives a request's raw JSON text on success, or an error code and message.
 */
package com.renvanex.passport.action;

public interface ResponseListener {
    void onSuccess(String responseJson);

    void onFailure(int errorCode, String errorMessage);
}
