/*
 * Delivers a failure type and code, or an enable flag and server string.
 */
package com.elvano.sdk.gtarcade.callback;

public interface EUSelectcallback {
    void onFailed(int type, String code);

    void onSuccess(int enableSelectEu, String serverEu);
}
