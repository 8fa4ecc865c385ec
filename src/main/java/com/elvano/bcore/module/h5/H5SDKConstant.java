/*
 * Names shared by H5Module, H5SDKHandler and callers: the module name, the function names used
 * both for callFunction and for listener events, and the map keys openH5View reads.
 */
package com.elvano.bcore.module.h5;

public class H5SDKConstant {
    /**
     * 模块名称
     */
    public static final String MODULE_NAME = "h5sdk";

    /**
     * 函数名
     */
    public static final String FUNC_OPEN = "openH5View";
    /**
     * Spelled as the H5SDKHandler method, because callFunction finds methods by this exact name.
     */
    public static final String FUNC_CALL_H5_ORDER = "callH5APIForOderID";
    /**
     * This and the next two constants tag page-to-native events sent to the module listener.
     */
    public static final String FUNC_CALL_NATIVE_PAY = "callNativeAPIForPay";
    public static final String FUNC_CALL_H5_COMMON = "callH5APIForCommon";
    public static final String FUNC_CALL_NATIVE_COMMON = "callNativeAPIForCommon";
    public static final String FUNC_H5_DID_CLOSE = "H5ViewDidClose";

    /**
     * openH5View的参数key
     */
    public static final String KEY_TICKET = "ticket";
    public static final String KEY_SERVER_ID = "server_id";
    public static final String KEY_SERVER_NAME = "server_name";
    public static final String KEY_ROLE_ID = "role_id";
    public static final String KEY_ROLE_NAME = "role_name";
    /**
     * The "level" key is read from the caller and written to the page under the same name.
     */
    public static final String KEY_ROLE_LEVEL = "level";
    public static final String KEY_VIP_GRADE = "vip_grade";
    public static final String KEY_EXTEND = "extend";
    public static final String KEY_OPID = "opid";
    /**
     * These keys and cache_policy are passed to the page under the same names, with no empty
     * check.
     */
    public static final String KEY_MOB_APPSECRET = "mobAppSecret";
    public static final String KEY_MOB_APPKEY = "mobAppKey";
    public static final String KEY_CACHE_POLICY = "cache_policy";
	public static final String KEY_H5URL = "h5url";
}
