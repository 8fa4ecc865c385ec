package com.elvano.analysis;

/**
 * 统计 SDK 入口：海外版本与用户授权（隐私合规）的状态
 */
public class AnalysisSDK {

    private static final String VERSION = "1.0.0";

    /** 海外版本 */
    public boolean isForeign;
    /** 用户已授权，允许采集上报 */
    public boolean isHttpReport;

    private AnalysisSDK() {
    }

    public static AnalysisSDK getInstance() {
        return InstanceImpl.mInstance;
    }

    public String getVersion() {
        return VERSION;
    }

    private static class InstanceImpl {
        private static final AnalysisSDK mInstance = new AnalysisSDK();
    }
}
