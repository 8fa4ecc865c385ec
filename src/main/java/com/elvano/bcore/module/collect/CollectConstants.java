/*
 * Holds the module's name and version, the three endpoint paths that CollectHandler appends to its
 * resolved base URL, the request type codes passed to CollectHttp.httpPost, and the tags attached
 * to failures sent through CollectHttp.reportLog.
 */
package com.elvano.bcore.module.collect;

public class CollectConstants {
    public static final String MODULE_NAME = "collectsdk";
    public static final String MODULE_VERSION = "1.1.2";

    //业务线域名拼接部分
    public static final String GET_TOKEN = "/api/get-token/report_device_info";//获取token
    public static final String REPORT_INFO = "/api/report/report_device_info";//上报信息
    public static final String GET_DEVICE_ID = "/api/get-device-id/report_device_info";//获取指纹id

    //上报类型
    public static final int TYPE_REPORT = 1;
    public static final int TYPE_GETID = 2;


    public static final String COLLECT_GET_TOKEN = "Collect-get-token";//获取token
    public static final String COLLECT_REPORT = "Collect-report";//上报信息
    public static final String COLLECT_GET_DEVICE_ID = "Collect-get-device-id";//获取指纹id
}
