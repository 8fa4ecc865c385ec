package com.elvano.sdk.gtarcade.constant;

/**
 * 界面退出原因：0 = 非正常关闭(返回/关闭按钮、物理返回键)，1 = 正常跳转或完成
 */
public class Constants {
    public static int EXIT_TYPE = 0;
    public static int WEB_MODEL_EXIT = 0;
    public static int LOGIN_MODEL_EXIT = 0;
    public static int SECONDARY_LOGIN_MODEL_EXIT = 0;
    public static int SECONDARY_GTARCADE_LOGIN_EXIT = 0;
    public static int GTARCADE_LOGIN_MODEL_EXIT = 0;
    public static int REGISTER_MODEL_NEW_EXIT = 0;
    public static int VERIFY_MODEL_EXIT = 0;
    public static int ACTIVATION_CODE_MODEL_EXIT = 0;
    public static int USER_AGREEMENT_MODEL_EXIT = 0;
    public static int TREATY_CONFIRM_MODEL_EXIT = 0;
    public static int TREATY_DETAILS_MODEL_EXIT = 0;
    public static int EU_SELECT_REGION_EXIT = 0;
    public static int EU_DATE_BIRTH_EXIT = 0;
    public static int EU_DATA_COLLECTIOON_EXIT = 0;
    public static int EU_USER_AGREEMENT_EXIT = 0;
    public static int EU_CANNOT_SERVICE_EXIT = 0;
    public static int EU_WHETHER_PERMISSION_EXIT = 0;
    public static int EU_REFUES_HINT_EXIT = 0;
    public static int FORGOT_PASSWORD_MODEL_EXIT = 0;
    public static int GUEST_UPGRADE_MODEL_NEW_EXIT = 0;
    public static int GUEUST_UPGRADE_TIPS_MODEL_EXIT = 0;
    public static int JA_DATE_BIRTH_EXIT = 0;

    /** 注册是否使用GeeTest验证码 (registerCaptchaType = GT) */
    public static boolean isGeeTestRegisterCaptcha = false;
    /** 注册是否使用图形验证码 (registerCaptchaType = UZ) */
    public static boolean isGeeTestRegisterCaptchaUZ = false;
}
