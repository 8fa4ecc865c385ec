package com.prinodor.gnms.callback;

public abstract class BaseHttpCallback<T> {

    public abstract void onRequestFailed(Exception e);

    public abstract void onSuccess(T t);
}
