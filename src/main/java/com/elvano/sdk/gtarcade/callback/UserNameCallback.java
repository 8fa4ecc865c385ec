/*
 * Single callback carrying a result code, a message and a username string.
 */
package com.elvano.sdk.gtarcade.callback;

public interface UserNameCallback {

    void onResult(int code, String msg, String username);
}
