/*
 * Single-method callback that receives one String, passed as the parameter named ip.
 */
package com.elvano.sdk.gtarcade.callback;

public interface OnHttpRequestCallback {
    void onResult(String ip);
}
