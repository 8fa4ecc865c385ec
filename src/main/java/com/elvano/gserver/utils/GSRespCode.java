/*
 * Named integer status codes: SUCCESS is 0, and separate codes cover data, parameter, internal and
 * signature failures.
 */
package com.elvano.gserver.utils;

public class GSRespCode {
    public static final int DATA_EMPTY = 401;
    public static final int DATA_RESUSE = 402;
    public static final int INTERNAL_FAILURE = 300;
    public static final int PARAMS_FAILURE = 200;// 请求参数错误
    public static final int SIGN_FAILURE = 900;
    public static final int SIGN_TIMEOUT = 901;
    public static final int SUCCESS = 0; // 请求成功
}
