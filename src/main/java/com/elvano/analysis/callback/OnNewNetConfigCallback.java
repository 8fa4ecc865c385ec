package com.elvano.analysis.callback;

public interface OnNewNetConfigCallback {
    void onResult(String result);
}
