/*
 * Reports the end of the real-name flow: onFinish on completion, or onError with a message.
 */
package com.renvanex.open.account;

public interface RealNameCallback {
    public void onFinish();
    public void onError(String errInfo);
}
