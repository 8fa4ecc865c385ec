package com.elvano.sdk.gtarcade.constant;

/**
 * 回调给游戏的错误码
 */
public class Errors {
    /** 服务端返回的数据错误 */
    public static final int DATA = -3;
}
