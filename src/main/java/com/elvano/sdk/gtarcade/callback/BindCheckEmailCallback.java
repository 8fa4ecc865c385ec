package com.elvano.sdk.gtarcade.callback;

public interface BindCheckEmailCallback {
    void onBindCheck(boolean isBind, String email);
}
