/*
 * Shared names and values: the database file and schema version, column and JSON key names used by
 * InternalInfo, the event label that marks pay data for upload, the upload endpoint and the SDK
 * version reported by SdkManager.
 */
package com.elvano.data.store.report.constant;

/**
 * 数据存储上报 常量类
 */
public final class Constants {

    public static final int DB_VERSION = 1; // 当前数据库的版本

    public static final String DB_NAME = "yz_datastorereport.db"; // 数据库名字

    /**
     * Column used to order queued rows in DataStoreHandler.queryDatas.
     */
    public static final String KEY_ID = "id";

    public static final String KEY_EVENT_LABEL = "event_label";

    public static final String KEY_EVENT_ID = "event_id";

    public static final String KEY_DESC = "description";

    public static final String KEY_STACK = "stack";

    public static final String KEY_EXTRA = "extra";

    public static final String KEY_CREATE_TIME = "create_time";

    /**
     * Records whose eventLabel equals this are the only ones DataReportHandler uploads.
     */
    public static final String KEY_TOPIC_PAY_DATA = "AnalysisPayData";

    public static final String PAY_REPORT_URL = "https://data-collector.example/api/collections"; //支付数据上报地址


    public static final String SDK_VERSION = "1.0.0";

    public static final int SDK_VERSION_CODE = 1;

}
