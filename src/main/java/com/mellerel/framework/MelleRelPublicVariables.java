package com.mellerel.framework;

public class MelleRelPublicVariables {
    public static final String STAT_EVENT_LOGIN_VERIFY_BEGIN = "LoginVerify";
    public static final String OSDK_CONFIG_ID = "osdk_conf_id";

    /** 地址类型(bcore_config sp_url_type)：0 测试，1 国内 */
    public static final int SP_URL_TYPE_TEST = 0;
    public static final int SP_URL_TYPE_CHINA = 1;
    public static int SP_URL_TYPE = SP_URL_TYPE_CHINA;
}
