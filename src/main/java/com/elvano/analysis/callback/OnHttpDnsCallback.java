package com.elvano.analysis.callback;

public interface OnHttpDnsCallback {
    void onResult(String result);
}
