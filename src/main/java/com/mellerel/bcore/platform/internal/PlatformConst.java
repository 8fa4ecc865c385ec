/*
 * Gathers the shared constants of the platform layer in one place: a Base64 public key, protocol
 * type and host pairs, integer result codes for version checks, exit and logout, and JSON key
 * names. It also holds SDK type codes and event names for statistics. Other code compares these
 * values by equality, so changing one changes what callers and incoming data must match.
 */
package com.mellerel.bcore.platform.internal;

public class PlatformConst {
    /**
     * Base64 text of a public key, built by concatenating the literals at class load. Any changed
     * character changes the key.
     */
    public static String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA0Vsi4EDDX0QtusWTujjy+rPo" +
            "/YNUy+tT+Q4bzASPoeEj9FzcRn4ksSzgXmGcgLQ5eGAi5eJmRE62Zo2CI8b00FzS" +
            "JcmJJNZK39uvoJUOSYDsi1F8yfwIIYdLH4MzGTf+Rawb+hlxY68zpXmR0MncapJT" +
            "jwB3NAknRpowUX0JmmMrg68kZcIubDlDzvOCet7+3lUtr0ZKfVPmPOWUgTh6PmIZ" +
            "ZS4y9hSBsh9SjybmnR1KkTmlBl4myWzsW6Y+Fw7UepvqV5t8SsQ+nqSAhOijwWMo" +
            "r9DIeh/XvKPydpygajNLsa8DxU8mRW6SKFTcPLKxF5zyLZcrHxaOvueguwbuQQID" +
            "AQAB";

    /**
     * Each protocol type code pairs with the host on the line after it.
     */
    public static final String PROTOCOL_TYPE_ELVANO = "1";
    public static final String PROTOCOL_URL_ELVANO = "protocol.elvano.com";

    public static final String PROTOCOL_TYPE_CHIYOU = "2";
    public static final String PROTOCOL_URL_CHIYOU = "protocol-api.yoozone.com";

    /**
     * Version-check outcomes run from 100 to 102. No two int codes in this class share a value, so
     * a single int result can be told apart across the version, exit and logout groups.
     */
    public static final int CHECK_WITH_NEW_VERSION = 100;
    public static final int CHECK_WITHOUT_NEW_VERSION = 101;
    public static final int CHECK_WITHOUT_CHECK_VERSION = 102;

    public static final String BACK_CODE = "code";
    public static final String BACK_DATA = "data";
    public static final String BACK_MSG = "msg";
    public static final String BACK_PARAMS = "parameters";

    /**
     * PlatformData.updateLoginData reads user_id and osdk_user_id from the decoded ticket JSON.
     * KEY_OSDK_TICKET names the Base64 field in the outer login JSON.
     */
    public static final String KEY_USER_ID = "user_id";

    public static final String KEY_OSDK_TICKET = "osdk_ticket";
    public static final String KEY_OSDK_USER_ID = "osdk_user_id";

    /*
     * 登录sdk的数据类型
     * 0: 登录和支付都有
     * 1: 仅登录有
     * 2: 仅充值有
     * 3: 为接入其他支付sdk时使用
     * */
    public static final String SDK_TYPE_LOGIN_PAY = "0";
    /**
     * These codes are compared with equals against the sdk_type string property in
     * PlatformConfig.getMapBySdkType, so the string "1" matches and the int 1 would not.
     */
    public static final String SDK_TYPE_ONLY_LOGIN = "1";
    public static final String SDK_TYPE_ONLY_PAY = "2";
    public static final String SDK_TYPE_OTHER_PAY = "3";

    public static final int EXIT_PRESS_EXIT = 103;
    public static final int EXIT_PRESS_CANCLE = 104;
    public static final int EXIT_NOT_DIALOG = 105;

    public static final int LOGOUT_NOT_LOGIN = 109;
    public static final int LOGOUT_OPEN_LOGIN = 110;

    public static final int LOGOUT_TYPE_NOT_DIALOG = 114;
    /**
     * PlatformTmp.getLogoutType returns 113. The values do not follow declaration order:
     * NOT_DIALOG is 114 and OPEN_DIALOG is 115.
     */
    public static final int LOGOUT_TYPE_NO_IMPLEMENT = 113;
    public static final int LOGOUT_TYPE_OPEN_DIALOG = 115;

    /**
     * A failed callback name is Error: plus the success name. Each STAT_*_ERROR instead uses
     * Error: with the bare step name, such as Init, Login or Pay.
     */
    public static final String STAT_INIT_SUCCESS = "InitCallBack";
    public static final String STAT_INIT_FAILED = "Error:InitCallBack";
    public static final String STAT_INIT_ERROR = "Error:Init";
    public static final String STAT_LOGIN_SUCCESS = "LoginCallBack";
    public static final String STAT_LOGIN_FAILED = "Error:LoginCallBack";
    public static final String STAT_LOGIN_ERROR = "Error:Login";
    public static final String STAT_PAY_SUCCESS = "PayCallBack";
    public static final String STAT_PAY_FAILED = "Error:PayCallBack";
    public static final String STAT_PAY_ERROR = "Error:Pay";

    public static final String STAT_ENTER_GAME = "EnterGame";
    public static final String STAT_CREATE_ROLE = "CreateRole";
    public static final String STAT_LEVEL_UP = "LevelUp";

    public static final String STAT_LOGIN = "Login";
    public static final String STAT_PAY = "Pay";

    public static final String STAT_LOGIN_VERIFY = "LoginVerify";

    public static final String STAT_CHECK_PA_STATUS = "checkPAStatus";

    public static final String STAT_OPEN_GAME = "OpenGame";
    public static final String STAT_OPEN_MAIN_PAGE = "OpenMainPage";
    public static final String STAT_OPEN_LOGIN_PAGE = "OpenLoginPage";

    public static final String STAT_PRIVACY_START = "privacy-start";
    public static final String STAT_PRIVACY_ACCEPT = "privacy-accept";

}
