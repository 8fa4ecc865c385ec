package com.elvano.pushUtils.callback;

import okhttp3.Request;

/**
 * <p>描述：网络请求回调类</p>
 */
public abstract class BaseHttpCallback<T> {

    //网络请求前-相当于OnStart
    public abstract void onBeforeRequest(Request request);

    //数据请求失败
    public abstract void onRequestFailed(Exception e);

    //数据请求成功
    public abstract void onSuccess(T t);
}
