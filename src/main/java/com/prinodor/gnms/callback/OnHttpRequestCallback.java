package com.prinodor.gnms.callback;

public interface OnHttpRequestCallback<T> {
    void onResult(T result, int code);
}
