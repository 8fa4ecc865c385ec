/*
 * Reports the agreement step: an error code and message, or a success code and message.
 */
package com.elvano.sdk.gtarcade.callback;

public interface UserAgreementCallback {
    void onFailed(int errorCode, String errorMsg);

    void onSuccess(int code, String message);
}
