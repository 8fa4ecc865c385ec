/*
 * Receives an initialisation result as a code, message and data string.
 */
package com.elvano.sdk.gtarcade.callback;

public interface ShumeiInitCallback {
    void onCompleted(int code, String message, String data);
}
