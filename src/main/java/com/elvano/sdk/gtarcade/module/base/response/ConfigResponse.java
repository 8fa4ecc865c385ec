/*
 * Carries the server's configuration reply as a list of InitConfig entries read from the JSON key
 * data, plus string constants that hold setting names. The @Table and @Id annotations from the
 * SDK's db framework map the class to a local table named config, with id as its key. As a result,
 * one object serves both as the parsed reply and as a stored row. The status and description come
 * from BaseResponse.
 */
package com.elvano.sdk.gtarcade.module.base.response;

import com.elvano.android.framework.db.annotation.Id;
import com.elvano.android.framework.db.annotation.Table;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

@Table(name = "config")
public class ConfigResponse extends BaseResponse {
    public static final String WEBPAY = "webPayUrl";
    public static final String FORGET_PSW = "forgotpwdUrl";
    public static final String SUPPORT = "supportUrl";
    public static final String REGISTER_CAPTCHA_TYPE = "registerCaptchaType";
    public static final String REGISTER_CAPTCHA_STATUS = "registerCaptchaStatus";
    public static final String LOGIN = "loginStatus";
    /**
     * The constant name and the key text differ here: REGISTER holds contractUrl. When tracing
     * where a setting is used, search by the constant, not only by the key text.
     */
    public static final String REGISTER = "contractUrl";
    public static final String GUEST_AUTO_UPGRADE_STATUS = "guestAutoUpgradeStatus";
    public static final String FACEBOOK_VISIBILITY = "facebokVisibility";
    public static final String TWITTER_VISIBILITY = "twitterVisibility";
    public static final String GOOGLE_VISIBILITY = "googleVisibility";
    public static final String GOOGLE_RECOMMEND = "googleRecommend";

    public static final String BIND_REGISTERED_ACCOUNT_SWITCH = "bindRegisteredAc";
    public static final String BIND_REGISTERED_ACCOUNT_PRIVACY_URL = "acBindingContract";


    public static final String IS_OPEN_GDPR = "isOpenGdpr"; //gdpr开关
    public static final String GDPR_VERSION = "gdprVersion"; //gdpr版本
    public static final String GDPR_URL_TERMS = "gdprUrlTerms"; //gdpr协议URL
    public static final String GDPR_URL_PRIVACY = "gdprUrlPrivacy"; //gdpr隐私协议URL

    //#shumeiiD
    public static final String GUEST_BIND_SHUMEIID = "GuestBindShumeiID";
    public static final String SHUMEIID_LOGIN = "ShumeiIDLogin";

    public static final String GUEST_VISIBILITY = "guestVisibility";
    public static final String LOGIN_METHOD_ORDER = "LoginMethodOrder";
    public static final String GTARCADE_VISIBILITY = "gtarcadeVisibility";


    /**
     * This is another case where the constant name and the key text differ.
     */
    public static final String OPEN_COUNTRY_PAY_COMPLIANCE = "jpRechargeLimit"; //日本开关
    public static final String NEW_CONTRACT_URL = "newContractUrl"; //是否同意新协议
    /**
     * The numbered variants are four separate keys, each its own setting, not indexes into the
     * value stored under NEW_CONTRACT_URL.
     */
    public static final String NEW_CONTRACT_URL_1 = "newContractUrl_1";
    public static final String NEW_CONTRACT_URL_2 = "newContractUrl_2";
    public static final String NEW_CONTRACT_URL_3 = "newContractUrl_3";
    public static final String NEW_CONTRACT_URL_4 = "newContractUrl_4";

    //激活码
    public static final String ACTIVATION_CODE = "useActivationCode";

    public static final String ACCOUNT_PROTECT = "protectStatus";
    public static final String ACCOUNT_RESTORE = "DelAccountInstructions";

    /**
     * fastjson fills this list from the reply's data array; it stays null when that key is
     * missing.
     */
    @JSONField(name = "data")
    private List<InitConfig> config;
    /**
     * Row key for the config table; as a primitive int it reads 0 until it is set.
     */
    @Id
    private int id;
    private static final long serialVersionUID = 2588959691355355419L;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<InitConfig> getConfig() {
        return config;
    }

    public void setConfig(List<InitConfig> config) {
        this.config = config;
    }
}
