/*
 * Callback interface that receives a Boolean result and a URI string.
 */
package com.elvano.push.bcore.callback;

public interface WPTokenCallback {
    void getToken(Boolean result, String uri);
}
