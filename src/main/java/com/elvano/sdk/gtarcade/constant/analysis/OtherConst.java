/*
 * Holds String constants under one final holder, which code elsewhere uses as keys and values. It
 * has no methods or state, so nothing here runs beyond class initialisation. Each field is a
 * static final String set from a literal, which makes it a compile-time constant that Java inlines
 * into every class that reads it. A changed value therefore only reaches callers once they are
 * recompiled too. The top level mixes field keys, event names and short numeric codes, while three
 * nested classes group ids under a shared EVENT_SECOND value.
 */
package com.elvano.sdk.gtarcade.constant.analysis;

public final class OtherConst {

    /**
     * These key names are snake_case, unlike most values further down, which are CamelCase.
     * Callers that look them up by string must match the exact spelling and case.
     */
    public static final String KEY_FUNCTION = "key_function";
    public static final String KEY_MODULE = "key_module";
    public static final String KEY_EVENT_LEVEL_ONE = "event_level1";
    public static final String KEY_EVENT_LEVEL_TWO = "event_level2";
    public static final String KEY_EVENT_TYPE = "event_type";
    public static final String KEY_PLAYER_BEHAVIOR = "player_behavior";

    /**
     * EVENT_CC and EVENT_PASSWORD hold the same strings as cc.EVENT_SECOND and
     * password.EVENT_SECOND. EVENT_REGISTER is "register" while register.EVENT_SECOND is "gta", so
     * a nested class name does not always match its EVENT_SECOND value.
     */
    public static final String EVENT_LABEL = "mellerel_funnel";
    public static final String EVENT_REGISTER = "register";
    public static final String EVENT_PASSWORD = "password";
    public static final String EVENT_CC = "cc";

    /**
     * String comparison in Java is case-sensitive, so this only matches "ResultReturned" in
     * exactly this casing.
     */
    public static final String KEY_RESULTRETURNED = "ResultReturned";
    /**
     * 安卓SUCCESS字段
     */
    public static final String KEY_SUCCESS = "Success";


    /**
     * Each value here is a route prefix plus "Success". The later KEY_SUCCESSFB and its neighbours
     * reverse that order, as in "SuccessFB", so the two groups never share a value.
     */
    public static final String KEY_GTA_SUCCESS = "GtaSuccess";
    public static final String KEY_FB_SUCCESS = "FBSuccess";
    public static final String KEY_GOOGLE_SUCCESS = "GoogleSuccess";
    public static final String KEY_TWITTER_SUCCESS = "TwitterSuccess";
    public static final String KEY_GUEST_SUCCESS = "GuestSuccess";

    /**
     * 安卓GtaRegisterFailed字段
     */
    public static final String KEY_GTAREGISTERFAILED = "GtaRegisterFailed";
    /**
     * 安卓GtaRegister字段
     */
    public static final String KEY_GTAREGISTER = "GtaRegister";

    /**
     * This value starts lower-case, unlike its neighbours, and spells "Binds"; a lookup keyed on
     * "checkEmailBindFailed" or a capitalised form would not match it.
     */
    public static final String KEY_CHECK_EMAIL_BIND_FAILED = "checkEmailBindsFailed";

    /**
     * 安卓GtaLoginSuccess字段
     */
    public static final String KEY_GTALOGINSUCCESS = "GtaLoginSuccess";
    /**
     * 安卓GuestLoginSuccess字段
     */
    public static final String KEY_GUESTLOGINSUCCESS = "GuestLoginSuccess";
    /**
     * 安卓GtaRegisterSuccess字段
     */
    public static final String KEY_GTAREGISTERSUCCESS = "GtaRegisterSuccess";
    /**
     * 安卓GuestRegisterFailedDetail字段
     */
    public static final String KEY_GUESTREGISTERFAILEDDETAIL = "GuestRegisterFailedDetail";
    /**
     * 安卓GtaRegisterFailedDetail字段
     */
    public static final String KEY_GTAREGISTERFAILEDDETAIL = "GtaRegisterFailedDetail";
    /**
     * 安卓GuestRegister字段
     */
    public static final String KEY_GUESTREGISTER = "GuestRegister";
    /**
     * 安卓GuestRegisterFailed字段
     */
    public static final String KEY_GUESTREGISTERFAILED = "GuestRegisterFailed";
    /**
     * 安卓GuestRegisterSuccess字段
     */
    public static final String KEY_GUESTREGISTERSUCCESS = "GuestRegisterSuccess";

    /**
     * KEY_DEVICEID_LOGIN_FAILED, KEY_GUEST_LOGIN_FAILED and KEY_GUEST_DEVICEID_FAILED further down
     * hold three different strings, so none stands in for another.
     */
    public static final String KEY_GTA_LOGIN_FAILED = "GtaLoginFailed";
    public static final String KEY_DEVICEID_LOGIN_FAILED = "DeviceIdLoginFailed";
    public static final String KEY_FB_LOGIN_FAILED = "FBLoginFailed";
    public static final String KEY_GOOGLE_LOGIN_FAILED = "GoogleLoginFailed";
    public static final String KEY_TWITTER_LOGIN_FAILED = "TwitterLoginFailed";

    /**
     * Each route's auth-failure string differs from its login-failure string above, so code
     * checking one will not match the other.
     */
    public static final String KEY_APPLE_AUTH_FAILED = "AppleAuthFailed";
    public static final String KEY_FACEBOOK_AUTH_FAILED = "FacebookAuthFailed";
    public static final String KEY_GOOGLE_AUTH_FAILED = "GoogleAuthFailed";
    public static final String KEY_TWITTER_AUTH_FAILED = "TwitterAuthFailed";

    /**
     * KEY_ACCOUNT_DELETE_FAILED holds "AccountDeleteRestoreFailed", longer than its name, and
     * KEY_INITCONFIG_FAILED maps to "GetInitConfigFailed"; go by the value, not the constant name.
     */
    public static final String KEY_ACCOUNT_LOGIN_FAILED = "AccountLoginFailed";
    public static final String KEY_ACCOUNT_DELETE_FAILED = "AccountDeleteRestoreFailed";
    public static final String KEY_INITCONFIG_FAILED = "GetInitConfigFailed";
    public static final String KEY_GUEST_LOGIN_FAILED = "GuestLoginFailed";
    public static final String KEY_GUEST_DEVICEID_FAILED = "guestBindDeviceIdFailed";
    public static final String KEY_NORMAL_LOGIN_FAILED = "NormalLoginFailed";
    public static final String KEY_THIRD_LOGIN_FAILED = "ThirdLoginFailed";

    /**
     * 账号名字段
     */
    public static final String KEY_ACCOUNT = "account";
    /**
     * 安卓Basic字段
     */
    public static final String KEY_BASIC = "Basic";


    /**
     * These short numeric codes are Strings, not ints, so they compare with equals and sort as
     * text: "10" would sort before "2". Values repeat across meanings: "1" is both KEY_FIRST and
     * KEY_CLICK, "2" both KEY_SECOND and KEY_EXPOSURE, and "3" both KEY_THIRD and KEY_INSTALL. A
     * receiver of "3" alone cannot tell which constant produced it.
     */
    public static final String KEY_VISIT = "0";
    public static final String KEY_FIRST = "1";
    public static final String KEY_SECOND = "2";
    public static final String KEY_THIRD = "3";
    /**
     * KEY_LEAVE is "4" while KEY_LEAVE_PASSWORD below is "Leave", so the two leave constants never
     * compare equal.
     */
    public static final String KEY_INSTALL = "3";
    public static final String KEY_LEAVE = "4";
    /**
     * Because KEY_CLICK equals KEY_FIRST, a switch cannot list both as case labels; Java rejects
     * duplicate case labels, and the same holds for KEY_EXPOSURE with KEY_SECOND.
     */
    public static final String KEY_CLICK = "1";
    public static final String KEY_EXPOSURE = "2";

    /**
     * 错误码字段
     */
    public static final String KEY_ERROR = "error";

    /**
     * 游戏ID
     */
    public static final String KEY_APPID = "appid";
    /**
     * KEY_EXTEND is "extend" while the numbered forms add a digit, as in "extend1", so the four
     * are separate keys.
     */
    public static final String KEY_VALUE = "value";
    public static final String KEY_EXTEND_ONE = "extend1";
    public static final String KEY_EXTEND_TWO = "extend2";
    public static final String KEY_EXTEND_THREE = "extend3";

    public static final String KEY_EXTEND = "extend";
    public static final String KEY_SDK_VERSION = "sdk_version";

    /**
     * The value is CamelCase "SdkLoginVerify", unlike the snake_case KEY_SDK_VERSION just above
     * it.
     */
    public static final String KEY_SDK_LOGIN_VERIFY = "SdkLoginVerify";

    public static final String KEY_STATUS = "status";
    ///游客账号
    public static final String KEY_GUEST_LOGIN = "GuestLogin";
    public static final String KEY_NORMAL_LOGIN = "NormalLogin";
    /**
     * "guestRegisterFailed" differs from KEY_GUESTREGISTERFAILED ("GuestRegisterFailed") only in
     * its first letter. equals treats them as different strings, while equalsIgnoreCase would
     * merge them.
     */
    public static final String KEY_GUEST_REGISTER_FAILED = "guestRegisterFailed";
    public static final String KEY_GUEST_UPGRADE_THIRD_FAILED = "GuestUpgradeToThirdFailed";
    public static final String KEY_GUEST_UPGRADE_ACCOUNT_FAILED = "GuestUpgradeToAccountFailed";
    ///邮箱登陆
    public static final String KEY_OPEN_LOGIN = "OpenLogin";
    /**
     * "gtaRegisterFailed" here has the same case-only difference from KEY_GTAREGISTERFAILED.
     * KEY_BIND_EMAIL_FAILED ("bindEmailFailed") and KEY_BINDEMAILFAILED ("BindEmailfailed") differ
     * in the case of two letters.
     */
    public static final String KEY_GTA_REGISTER_FAILED = "gtaRegisterFailed";
    public static final String KEY_BIND_EMAIL_FAILED = "bindEmailFailed";

    public static final String KEY_OVER_LOGIN = "OverLogin";
    public static final String KEY_BEGIN_LOGIN = "BeginLogin";
    public static final String KEY_CHOOSE_DMM = "ChooseDmm";
    public static final String KEY_CHOOSE_FB = "ChooseFb";
    public static final String KEY_CHOOSE_GOOGLE = "ChooseGoogle";
    public static final String KEY_CHOOSE_GTA = "ChooseGta";
    public static final String KEY_CHOOSE_GUEST = "ChooseGuest";
    public static final String KEY_CHOOSE_TWITTER = "ChooseTwitter";
    public static final String KEY_SUCCESSAPPLE = "SuccessApple";
    public static final String KEY_SUCCESSFB = "SuccessFB";
    public static final String KEY_SUCCESSGOOGLE = "SuccessGoogle";
    public static final String KEY_SUCCESSGTA = "SuccessGta";
    public static final String KEY_SUCCESSTWITTER = "SuccessTwitter";
    /**
     * These captcha and email-sending failure values start lower-case, like the nearby guest and
     * bind failure values, but unlike the capitalised failure values higher up.
     */
    public static final String KEY_REFRESH_CAPTCHA_FAILED = "refreshCaptchaFailed";
    public static final String KEY_SHOW_CAPTCHA_FAILED = "showCaptchaFailed";
    public static final String KEY_CAPTCHA_VALIDATE_FAILED = "captchaValidateFailed";
    public static final String KEY_SENDEMAIL = "SendEmail";
    public static final String KEY_SEND_EMAIL_FAILED = "sendEmailFailed";
    public static final String KEY_ADDNEW = "AddNew";
    public static final String KEY_START = "Start";
    public static final String KEY_STARTGUESTREGISTER = "StartGuestRegister";
    /**
     * Each upgrade target has a pair: the target name, then the same name plus "Failture".
     * KEY_UPTOGTA alone spells its value "UptoGta" with a lower-case t, so a prefix check for
     * "UpTo" misses it, while its failure value "UpToGtaFailture" passes.
     */
    public static final String KEY_UPTOAPPLE = "UpToApple";
    public static final String KEY_UPTOAPPLEFAILTURE = "UpToAppleFailture";
    public static final String KEY_UPTOFB = "UpToFB";
    public static final String KEY_UPTOFBFAILTURE = "UpToFBFailture";
    public static final String KEY_UPTOGOOGLE = "UpToGoogle";
    public static final String KEY_UPTOGOOGLEFAILTURE = "UpToGoogleFailture";
    public static final String KEY_UPTOGTA = "UptoGta";
    public static final String KEY_UPTOGTAFAILTURE = "UpToGtaFailture";
    public static final String KEY_UPTOTWITTER = "UpToTwitter";
    public static final String KEY_UPTOTWITTERFAILTURE = "UpToTwitterFailture";
    public static final String KEY_LOGINOUT = "LoginOut";

    /**
     * KEY_AUTO_LOGIN and its success and failure pair follow the same base-plus-suffix pattern as
     * the per-route auto values further down.
     */
    public static final String KEY_AUTO_LOGIN = "AutoLogin";

    public static final String KEY_AUTO_LOGIN_SUCCESS = "AutoLoginSuccess";
    public static final String KEY_AUTO_LOGIN_FAILED = "AutoLoginFailed";
    public static final String KEY_NORMAL_LOGIN_SUCCESS = "NormalLoginSuccess";
    public static final String KEY_OPEN_PRIVACY_POLICY = "OpenPrivacyPolicy";

    public static final String KEY_ALL_AGREE_AGREEMENT = "AllAgreeAgreement";
    public static final String KEY_RETURN = "Return";
    public static final String KEY_REJECT = "Reject";
    public static final String KEY_LOGIN = "Login";
    public static final String KEY_PRIVACY = "Privacy";
    public static final String KEY_USER_AGREEMENT = "UserAgreement";
    public static final String KEY_EMAIL = "Email";

    /**
     * Two prefixes, "GtaLg" and "GtaRg", each take the suffixes "CaptchaGT", "CaptchaGTSuccess",
     * "CaptchaGTFailed" and "CaptchaUZ", giving eight distinct values.
     */
    public static final String KEY_GTALGCAPTCHAGT = "GtaLgCaptchaGT";
    public static final String KEY_GTARGCAPTCHAGT = "GtaRgCaptchaGT";
    public static final String KEY_GTALGCAPTCHAGT_SUCCESS = "GtaLgCaptchaGTSuccess";
    public static final String KEY_GTARGCAPTCHAGT_SUCCESS = "GtaRgCaptchaGTSuccess";
    public static final String KEY_GTALGCAPTCHAGT_FAILED = "GtaLgCaptchaGTFailed";
    public static final String KEY_GTARGCAPTCHAGT_FAILED = "GtaRgCaptchaGTFailed";
    public static final String KEY_GTALGCAPTCHAUZ = "GtaLgCaptchaUZ";
    public static final String KEY_GTARGCAPTCHAUZ = "GtaRgCaptchaUZ";

    /**
     * "Retrieve Password" is the only value here with a space, so code that splits or trims on
     * whitespace would change it.
     */
    public static final String KEY_RETRIEVE_PASSWORD = "Retrieve Password";
    public static final String KEY_PRIVACY_CONTROL = "PrivacyControl";
    public static final String KEY_OPEN_PRIVACY = "OpenPrivacy";
    public static final String KEY_CLOSE_PRIVACY = "ClosePrivacy";
    public static final String KEY_REGISTER = "Register";
    public static final String KEY_REACHREGISTERPAGE = "ReachRegisterPage";
    public static final String KEY_USERTERMS = "UserTerms";
    public static final String KEY_AUTO_GTA = "AutoGta";
    public static final String KEY_AUTO_FB = "AutoFb";
    public static final String KEY_AUTO_GOOGLE = "AutoGoogle";
    public static final String KEY_AUTO_TWITTER = "AutoTwitter";

    /**
     * Success and failure values per auto route follow the pattern "Auto", route, then suffix. The
     * guest set at the end lists its fields in base, failed, success order but uses the same
     * pattern.
     */
    public static final String KEY_AUTO_GTA_SUCCESS = "AutoGtaSuccess";
    public static final String KEY_AUTO_FB_SUCCESS = "AutoFbSuccess";
    public static final String KEY_AUTO_GOOGLE_SUCCESS = "AutoGoogleSuccess";
    public static final String KEY_AUTO_TWITTER_SUCCESS = "AutoTwitterSuccess";
    public static final String KEY_AUTO_GTA_FAILED = "AutoGtaFailed";
    public static final String KEY_AUTO_FB_FAILED = "AutoFbFailed";
    public static final String KEY_AUTO_GOOGLE_FAILED = "AutoGoogleFailed";
    public static final String KEY_AUTO_TWITTER_FAILED = "AutoTwitterFailed";
    public static final String KEY_AUTO_GUEST = "AutoGuest";
    public static final String KEY_AUTO_GUEST_FAILED = "AutoGuestFailed";
    public static final String KEY_AUTO_GUEST_SUCCESS = "AutoGuestSuccess";

    public static final String KEY_CLOSEREGISTER = "CloseRegister";
    public static final String KEY_BINDEMAIL = "BindEmail";
    public static final String KEY_BINDEMAILSUCCESS = "BindEmailSuccess";
    public static final String KEY_BINDEMAILFAILED = "BindEmailfailed";
    public static final String KEY_SELECTAGE = "SelectAge";
    public static final String KEY_POPUPAPPEARS = "PopupAppears";
    public static final String KEY_REGISTRATIONSUCCESS = "RegistrationSuccess";
    /**
     * "Leave" has no tie to KEY_LEAVE ("4"), so choosing the wrong one of the two changes the
     * string any comparison sees.
     */
    public static final String KEY_LEAVE_PASSWORD = "Leave";
    public static final String KEY_DOUBLECHECK = "DoubleCheck";
    public static final String KEY_REGISTRATIONFAILED = "RegistrationFailed";
    public static final String KEY_RECHARGE = "Recharge";
    public static final String KEY_ACCOUNTUPGRADE = "AccountUpgrade";
    /**
     * This value ends in lower-case "success", so a case-sensitive endsWith("Success") check
     * returns false for it, though it returns true for KEY_REGISTRATIONSUCCESS.
     */
    public static final String KEY_ACCOUNTUPGRADESUCCESS = "AccountUpgradesuccess";
    public static final String KEY_ACCOUNTUPGRADEFAILTURE = "AccountUpgradeFailture";

    public static final String KEY_ACCOUNTOCCUPY = "AccountOccupy";
    public static final String KEY_REACHBINDEMAILPAGE = "ReachBindEmailPage";
    public static final String KEY_JAPANRECHARGERESTRICTIONS = "JapanRechargeRestrictions";

    /**
     * Screen values mostly come in threes: a base name plus its "Open" and "Close" forms. The
     * history set breaks this, with base "HistoryAccountPage" and open form "EnterHistoryPage".
     */
    public static final String KEY_RECHARGELIMITREMINDER = "RechargeLimitReminder";
    public static final String KEY_PERSONALCENTER = "PersonalCenter";
    public static final String KEY_OPENPERSONALCENTER = "OpenPersonalCenter";
    public static final String KEY_CLOSEPERSONALCENTER = "ClosePersonalCenter";
    public static final String KEY_ENTERHISTORYPAGE = "EnterHistoryPage";
    public static final String KEY_HISTORYACCOUNTPAGE = "HistoryAccountPage";
    public static final String KEY_CLOSEHISTORYPAGE = "CloseHistoryPage";
    public static final String KEY_CUSTOMERSERVICE = "CustomerService";
    public static final String KEY_OPENCUSTOMERSERVICE = "OpenCustomerService";
    public static final String KEY_CLOSECUSTOMERSERVICE = "CloseCustomerService";
    public static final String KEY_WEBRECHARGE = "WebRecharge";
    public static final String KEY_OPENWEBRECHARGE = "OpenWebRecharge";
    public static final String KEY_CLOSEWEBRECHARGE = "CloseWebRecharge";
    public static final String KEY_RETOLOGIN = "RetoLogin";
    public static final String KEY_RETURNLOGINPAGE = "ReturnLoginPage";
    /**
     * 登录成功
     */
    public static final String KEY_LOGIN_SUCCESS = "LoginSuccess";
    /**
     * 登录失败
     */
    public static final String KEY_LOGIN_FAILED = "LoginFailed";

    /**
     * 取消登录
     */
    public static final String KEY_USER_CANCEL = "UserCancel";
    public static final String KEY_OTHER = "Other";

    /**
     * This nested class groups ids under EVENT_SECOND "gta". Its ids are lower-case joined words,
     * so "retologin" differs from the top-level KEY_RETOLOGIN "RetoLogin" only in case.
     */
    public static class register {
        public static final String EVENT_SECOND = "gta";
        public static final String ID_START = "start";
        public static final String ID_LOGIN_SUCCESS = "loginsuccess";
        public static final String ID_REGISTER_FAIL = "registerfail";
        public static final String ID_REGISTER_TO_LOGIN = "retologin";
        public static final String ID_USER_TERMS = "userterms";
        public static final String ID_LOGIN_BT = "loginbt";
        public static final String ID_RETURN = "return";
        public static final String ID_ACCOUNT_OCCUPY = "accountoccupy";
    }

    /**
     * Its EVENT_SECOND equals the top-level EVENT_CC, both "cc", so the two can be swapped without
     * changing any string.
     */
    public static class cc {
        public static final String EVENT_SECOND = "cc";
        public static final String ID_START = "start";
    }

    /**
     * ID_START is "start" in all three nested classes, so an id alone does not show which group it
     * came from. It has to be read together with that group's EVENT_SECOND.
     */
    public static class password {
        public static final String EVENT_SECOND = "password";
        public static final String ID_START = "start";
        public static final String ID_SUCCESS = "success";
        public static final String ID_EMAIL = "email";
        public static final String ID_RETURN = "return";

    }
}
