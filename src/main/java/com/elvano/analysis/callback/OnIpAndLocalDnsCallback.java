package com.elvano.analysis.callback;

public interface OnIpAndLocalDnsCallback {
    void onResult(String result);
}
