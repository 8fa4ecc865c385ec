package com.elvano.analysis.internal;

public interface OnGoogleAdIdListener {
    void onResult(String result);
}
