/*
 * Callback contract that reports a compliance outcome as either success or failure, each with a
 * code and a message.
 */
package com.elvano.sdk.gtarcade.module.account.pay;

public interface ComplianceCallback {
    void onSuccess(int code, String msg);

    void onFailed(int code, String reason);
}
