/*
 * Reports a finished payment flow as an int code and message.
 */
package com.elvano.sdk.gtarcade.callback;

public interface PayCallback {
    void onFinish(int code, String message);
}
