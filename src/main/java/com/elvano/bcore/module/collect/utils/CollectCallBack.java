package com.elvano.bcore.module.collect.utils;

import org.json.JSONObject;

/**
 * 采集请求回调，结果为服务器返回的 JSON（code 0 成功）
 */
public interface CollectCallBack {
    void callBack(JSONObject result);
}
