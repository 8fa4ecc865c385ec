/*
 * Single-method callback that receives one String result.
 */
package com.elvano.sdk.gtarcade.callback;

public interface OnHttpDnsCallback {
    void onResult(String result);
}
