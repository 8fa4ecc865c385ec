package com.mellerel.framework;

import org.json.JSONObject;

public interface IHttpRequestJsonCallBack {
    void callBack(JSONObject result);
}
