/*
 * Holds constant names used by the JS bridge and two static maps, and builds "javascript:" strings
 * that call a named JS function with a single argument.
 */
package com.elvano.h5sdklib.utils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * description：所有JS交互方法的回调方法名
 */
public class JSCache {
    //JS调用原生的方法
    public static final String PROTOCOL_CALL_BACK = "commonProtocolCallback";
    //获取订单号成功
    public static final String GET_ORDER_ID_SUCCESS = "getOrderIdSuccess";
    //相册选择
    public static final String IMAGE_PATH = "IMAGE_SELECT_PATH";
    //相机
    public static final String CAMERA_PATH = "CAMERA_SELECT_PATH";
    //sp xml 名称
    public static final String PREFERENCE_NAME = "H5SDK_JSDISK_CACHE";

    public static final String URL_PREFIX = "javascript:";

    public static Map<String, String> cacheMap = new HashMap<>();

    public static Map<String, String> imagePathMap = new HashMap<>();

    /**
     * 为回调方法添加前缀
     * @param method 回调方法
     * @param result 回调结果，作为 JS 字符串字面量传入（% 转义，javascript: 地址会先解码）
     * @return 回调语句
     */
    public static String getCallBackUrl(String method, String result) {
        // String.valueOf turns a null result into the text null. The result is then quoted as a JS
        // string literal, and each % becomes %25 so the URL decoding restores it. For example, 5%
        // becomes "5%25".
        return JSCache.URL_PREFIX + method + "(" + JSONObject.quote(String.valueOf(result)).replace("%", "%25") + ")";
    }
    public static String getCallBackUrlWithInt(String method, int result) {
        // Ints need no quoting, so method f with 3 gives javascript:f(3).
        return JSCache.URL_PREFIX + method + "(" + result + ")";
    }
}
