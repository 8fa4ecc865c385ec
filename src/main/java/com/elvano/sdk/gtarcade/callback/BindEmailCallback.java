package com.elvano.sdk.gtarcade.callback;

public interface BindEmailCallback {
    void onBindEmail(boolean isSuccess, String email, String message);
}
