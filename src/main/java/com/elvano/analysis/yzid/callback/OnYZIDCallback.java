package com.elvano.analysis.yzid.callback;

public interface OnYZIDCallback {
    void callback(String result);
}
