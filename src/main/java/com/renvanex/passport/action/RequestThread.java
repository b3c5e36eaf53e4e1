/*
 * Worker thread that runs one request through its NetworkClient and reports the outcome to the
 * listener on this thread. On failure it passes the client's error code and message; on success it
 * passes the body read after execute.
 */
package com.renvanex.passport.action;

import org.apache.http.client.methods.HttpUriRequest;

class RequestThread extends Thread {
    final NetworkClient owner;
    final HttpUriRequest request;
    final ResponseListener listener;

    RequestThread(NetworkClient owner, HttpUriRequest request, ResponseListener listener) {
        this.owner = owner;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void run() {
        boolean success = owner.execute(request);
        if (!success) {
            listener.onFailure(owner.errorCode, owner.errorMessage);
        } else {
            // The body may be null after a read error; BaseAction then reports status 2.
            String responseBody = owner.readResponseBody();
            listener.onSuccess(responseBody);
        }
    }
}
