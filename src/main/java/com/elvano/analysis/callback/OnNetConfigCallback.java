package com.elvano.analysis.callback;

public interface OnNetConfigCallback {
    void onResult();
}
