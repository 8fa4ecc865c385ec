package com.mellerel.framework;

import com.elvano.bcore.base.BCoreHttp;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 老 framework 的 HTTP 接口(结果为 org.json)，请求由 BCoreHttp 发送
 */
public class MelleRelHttpApi {

    public enum MelleRelHttpMethod {
        GET, POST
    }

    public void send(MelleRelHttpMethod method, String url, Map<String, String> header, Map<String, String> params,
                     final IHttpRequestJsonCallBack callBack) {
        new BCoreHttp().send(toBCoreMethod(method), url, header, params, new BCoreHttp.BCoreHttpListener() {
            @Override
            public void onResult(String result) {
                if (callBack != null) {
                    callBack.callBack(toJson(result));
                }
            }
        });
    }

    public JSONObject sendSync(MelleRelHttpMethod method, String url, Map<String, String> header,
                               Map<String, String> params) {
        return toJson(new BCoreHttp().sendSync(toBCoreMethod(method), url, header, params));
    }

    private static BCoreHttp.BCoreHttpMethod toBCoreMethod(MelleRelHttpMethod method) {
        return method == MelleRelHttpMethod.GET ? BCoreHttp.BCoreHttpMethod.GET : BCoreHttp.BCoreHttpMethod.POST;
    }

    private static JSONObject toJson(String result) {
        try {
            return new JSONObject(result);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject();
        }
    }
}
