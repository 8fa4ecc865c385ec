package com.elvano.analysis.internal;

/**
 * 统计的缓存值和常量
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

    /** 普通日志的 topic（event_label 的 Base64） */
    public static String[] TOPIC_ARRAY = {
            "U3VwZXJTREs=",                             // SuperSDK
            "U3VwZXJTREtfTXViYW8=",                     // SuperSDK_Mubao
            "Y29sbGVjdF9zZGtsb2dfaHVhd2Vp",             // collect_sdklog_huawei
            "Q1BTXzE3OA==",                             // CPS_178
            "Y29sbGVjdF9zZGtfbmV0d29ya19pbmZv",         // collect_sdk_network_info
            "Y29sbGVjdF9zZGtfY2xpZW50X21vbml0b3I=",     // collect_sdk_client_monitor
    };
}
