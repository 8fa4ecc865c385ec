package com.mellerel.openapi;

/**
 * SDK 回调：SDK 状态及各模块的结果
 */
public interface OnMelleRelListener {

    /**
     * @param module 模块名（SDK 状态为 "MelleRel"）
     * @param method 方法名
     * @param json   结果
     */
    void onCallBack(String module, String method, String json);
}
