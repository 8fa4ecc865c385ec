package com.elvano.sdk.gtarcade.callback;

public interface LoginCallback {
    void onSuccess(AuthInfo authInfo);

    void onSwitchSuccess(AuthInfo authInfo);

    void onFailed(int errorCode, String errorMsg);
}
