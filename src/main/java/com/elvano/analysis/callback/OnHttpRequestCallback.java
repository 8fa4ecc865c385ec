package com.elvano.analysis.callback;

public interface OnHttpRequestCallback {
    void onResult(String result);
}
