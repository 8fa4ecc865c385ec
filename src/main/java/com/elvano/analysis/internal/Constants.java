package com.elvano.analysis.internal;

/**
 * 分析SDK的缓存数据
 */
public class Constants {

    public static String elvanoId = "";
    public static String shumeiId = "";
    public static String macAddress = "";
    public static String cpuAbi = "";
    public static String uniquePsuedoID = "";
    public static String androidVerion = "";
    public static String yzADId = "";
    public static String packageName = "";
    public static String mFingerprintId = "";

    /**
     * 按原样上报的topic(Base64): SuperSDK, SuperSDK_Mubao, collect_sdklog_huawei, CPS_178,
     * collect_sdk_network_info, collect_sdk_client_monitor
     */
    public static String[] TOPIC_ARRAY = {
            "U3VwZXJTREs=",
            "U3VwZXJTREtfTXViYW8=",
            "Y29sbGVjdF9zZGtsb2dfaHVhd2Vp",
            "Q1BTXzE3OA==",
            "Y29sbGVjdF9zZGtfbmV0d29ya19pbmZv",
            "Y29sbGVjdF9zZGtfY2xpZW50X21vbml0b3I="
    };
}
