/*
 * Keeps the server-driven SDK configuration in one process-wide instance. parse walks a config
 * response once: it stores each recognized entry by key, pushes login-option switches into the
 * object returned by SdkManager's getConfig, and collects contract URLs and menu entries into
 * lists. The logged-in account, the EU country and the host/DNS pairs are filled by their own
 * setters instead. Getters return the stored objects or the live lists, so a read gives null or an
 * empty list until the matching key or setter has been seen.
 */
package com.elvano.sdk.gtarcade.config;

import android.text.TextUtils;

import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.response.ConfigResponse;
import com.elvano.sdk.gtarcade.module.base.response.CountryResponse;
import com.elvano.sdk.gtarcade.module.base.response.HttpHostDns;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Final with a private constructor, so getInstance is the only way to obtain an instance.
 */
public final class SdkConfig {

    /**
     * Null until setLoginAccount is called; the object is stored as passed.
     */
    private Account mAccount;

    /**
     * Each is set only by parse, when its key appears in a response. They are never reset, so an
     * entry missing from a later response keeps its earlier value.
     */
    private InitConfig mForgetPswConfig, mRegisterProtocalConfig, mSupportConfig, mWebPayConfig, mIsOpenGdpr,
            mIsOpenActivationCode, mGdprVersion, mGdprUrlTerms, mGdprUrlPrivacy, mBindRegisteredAccountSwitch, mBindRegisteredAccountPrivacy,
            guestAutoUpgradeStatusConfig, mAccountRestore, mLoginMethodOrder, mOpenDeviceIdLogin, mOpenGuestBindDeviceId, mOpenCountryPayCompliance,
            mRegisterCaptchaStatus, mRegisterCaptchaType, mGoogleRecommende;

    /**
     * Grows with each setHostDNS call and is emptied only by clearHostDNS.
     */
    private List<HttpHostDns> mHttpHostDns = new ArrayList<>();

    /**
     * Set only through setEuCountry; parse never touches it.
     */
    private CountryResponse.InitCountry euCountry;

    /**
     * Filled by parse from the newContractUrl keys and emptied at the start of each successful
     * parse.
     */
    private List<InitConfig> mEuUrlConfig = new ArrayList<>();

    /**
     * Holds every parsed entry whose isMenu() is true; emptied at the start of each successful
     * parse.
     */
    private List<InitConfig> mToolbarList = new ArrayList<>();

    private static SdkConfig sSdkConfig;

    private SdkConfig() {
    }

    /**
     * Creates the instance on first call; because the method is synchronized, two threads making
     * the first call at the same time still get the same object.
     */
    public static final synchronized SdkConfig getInstance() {
        if (sSdkConfig == null) sSdkConfig = new SdkConfig();
        return sSdkConfig;
    }

    public void parse(ConfigResponse configResponse) {
        // An absent, failed or config-less response returns before anything changes, so the lists
        // keep their previous contents.
        if (configResponse == null || !configResponse.isSuccess()) return;
        List<InitConfig> config = configResponse.getConfig();
        if (config == null) return;
        // Both lists are emptied before the loop, so they end up holding only this response's
        // entries.
        mToolbarList.clear();
        mEuUrlConfig.clear();
        for (InitConfig initConfig:config){
            // Comparing with the literal first means an entry with a null key matches no branch
            // instead of throwing; when a key repeats, the later entry wins.
            if("isOpenGdpr".equals(initConfig.getKey())){
                mIsOpenGdpr = initConfig;
            }else if("guestVisibility".equals(initConfig.getKey())){
                // The value "1" turns the option off and any other non-empty value, such as "0",
                // turns it on. An empty or null value, or a null config, leaves the flag as it
                // was.
                if (!TextUtils.isEmpty(initConfig.getValue()) && SdkManager.getInstance().getConfig()!=null){
                    SdkManager.getInstance().getConfig().setEnableGuest(!initConfig.getValue().equals("1"));
                }
            }else if("gtarcadeVisibility".equals(initConfig.getKey())){
                if (!TextUtils.isEmpty(initConfig.getValue()) && SdkManager.getInstance().getConfig()!=null){
                    SdkManager.getInstance().getConfig().setGtarcadeVisibility(!initConfig.getValue().equals("1"));
                }
            }else if("facebokVisibility".equals(initConfig.getKey())){
                if (!TextUtils.isEmpty(initConfig.getValue()) && SdkManager.getInstance().getConfig()!=null){
                    SdkManager.getInstance().getConfig().setFacebokVisibility(!initConfig.getValue().equals("1"));
                }
            }else if("twitterVisibility".equals(initConfig.getKey())){
                if (!TextUtils.isEmpty(initConfig.getValue()) && SdkManager.getInstance().getConfig()!=null){
                    SdkManager.getInstance().getConfig().setTwitterVisibility(!initConfig.getValue().equals("1"));
                }
            }else if("DelAccountInstructions".equals(initConfig.getKey())){
                mAccountRestore = initConfig;
            }else if("googleVisibility".equals(initConfig.getKey())){
                if (!TextUtils.isEmpty(initConfig.getValue()) && SdkManager.getInstance().getConfig()!=null){
                    SdkManager.getInstance().getConfig().setGoogleVisibility(!initConfig.getValue().equals("1"));
                }
            }else if("useActivationCode".equals(initConfig.getKey())){
                mIsOpenActivationCode = initConfig;
            } else if("gdprVersion".equals(initConfig.getKey())){
                mGdprVersion = initConfig;
            } else if("gdprUrlTerms".equals(initConfig.getKey())){
                mGdprUrlTerms = initConfig;
            } else if("gdprUrlPrivacy".equals(initConfig.getKey())){
                mGdprUrlPrivacy = initConfig;
            } else if("bindRegisteredAc".equals(initConfig.getKey())){
                mBindRegisteredAccountSwitch = initConfig;
            } else if("acBindingContract".equals(initConfig.getKey())){
                mBindRegisteredAccountPrivacy = initConfig;
            } else if("forgotpwdUrl".equals(initConfig.getKey())){
                mForgetPswConfig = initConfig;
            } else if("contractUrl".equals(initConfig.getKey())){
                mRegisterProtocalConfig = initConfig;
            } else if("supportUrl".equals(initConfig.getKey())){
                mSupportConfig = initConfig;
            } else if("webPayUrl".equals(initConfig.getKey())){
                mWebPayConfig = initConfig;
            } else if("newContractUrl".equals(initConfig.getKey())){
                // The five contract-URL keys are appended in response order, not by suffix; for
                // example newContractUrl_2 followed by newContractUrl gives the list [_2, base].
                mEuUrlConfig.add(initConfig);
            } else if("newContractUrl_1".equals(initConfig.getKey())){
                mEuUrlConfig.add(initConfig);
            } else if("newContractUrl_2".equals(initConfig.getKey())){
                mEuUrlConfig.add(initConfig);
            } else if("newContractUrl_3".equals(initConfig.getKey())){
                mEuUrlConfig.add(initConfig);
            } else if("newContractUrl_4".equals(initConfig.getKey())){
                mEuUrlConfig.add(initConfig);
            } else if("guestAutoUpgradeStatus".equals(initConfig.getKey())){  // 游戏游客自动转正
                guestAutoUpgradeStatusConfig = initConfig;
            } else if("LoginMethodOrder".equals(initConfig.getKey())){  // 登录方式排序
                mLoginMethodOrder = initConfig;
            } else if("ShumeiIDLogin".equals(initConfig.getKey())){  // 是否开启设备号登录
                mOpenDeviceIdLogin = initConfig;
            } else if("GuestBindShumeiID".equals(initConfig.getKey())){  // 游戏游客是否绑定设备号
                mOpenGuestBindDeviceId = initConfig;
            } else if("jpRechargeLimit".equals(initConfig.getKey())){  // 是否使用日本的支付合规
                mOpenCountryPayCompliance = initConfig;
            } else if("registerCaptchaStatus".equals(initConfig.getKey())){  // 是否显示极验组件
                mRegisterCaptchaStatus = initConfig;
                // Both Constants flags are recomputed whenever either captcha key is stored, so
                // their final values come from the later of the two keys in the list.
                Constants.isGeeTestRegisterCaptcha = Tools.isGeeTestRegisterCaptcha();
                Constants.isGeeTestRegisterCaptchaUZ = Tools.isGeeTestRegisterCaptchaUZ();
            } else if("registerCaptchaType".equals(initConfig.getKey())){  // 注册验证码的类型
                mRegisterCaptchaType = initConfig;
                Constants.isGeeTestRegisterCaptcha = Tools.isGeeTestRegisterCaptcha();
                Constants.isGeeTestRegisterCaptchaUZ = Tools.isGeeTestRegisterCaptchaUZ();
            } else if("googleRecommend".equals(initConfig.getKey())){
                mGoogleRecommende = initConfig;
            }

            // This check runs for every entry, including those matched above, so a keyed entry can
            // also become a toolbar item.
            if (initConfig.isMenu()){
                mToolbarList.add(initConfig);
            }
        }
    }

    public void setEuCountry(CountryResponse.InitCountry euCountry) {
        this.euCountry = euCountry;
    }

    public void setLoginAccount(Account account) {
        this.mAccount = account;
    }

    public Account getAccount() {
        return mAccount;
    }

    public InitConfig getForgetPswConfig() {
        return mForgetPswConfig;
    }

    public InitConfig getRegisterProtocalConfig() {
        return mRegisterProtocalConfig;
    }

    public InitConfig getSupportConfig() {
        return mSupportConfig;
    }

    public InitConfig getWebPayConfig() {
        return mWebPayConfig;
    }

    /**
     * Returns the live list rather than a copy, and the next successful parse clears and refills
     * it.
     */
    public List<InitConfig> getEuUrlConfig(){
        return mEuUrlConfig;
    }

    public InitConfig getIsOpenGdpr(){
        return mIsOpenGdpr;
    }

    public InitConfig getIsOpenActivationCode(){
        return mIsOpenActivationCode;
    }

    public InitConfig getGdprVersion(){
        return mGdprVersion;
    }

    public InitConfig getGdprUrlTerms(){
        return mGdprUrlTerms;
    }

    public InitConfig getGdprUrlPrivacy(){
        return mGdprUrlPrivacy;
    }

    public InitConfig getBindRegisteredAccountSwitch(){
        return mBindRegisteredAccountSwitch;
    }

    public InitConfig getBindRegisteredAccountPrivacy(){
        return mBindRegisteredAccountPrivacy;
    }

    public CountryResponse.InitCountry getEuCountry(){
        return euCountry;
    }

    public InitConfig getGuestAutoUpgradeStatusConfig() {
        return guestAutoUpgradeStatusConfig;
    }

    public InitConfig getLoginMethodOrder() {
        return mLoginMethodOrder;
    }

    /**
     * Appends rather than replaces, so repeated hosts are kept. hostDns must not be null, because
     * its getters are called to build the log line.
     */
    public void setHostDNS(HttpHostDns hostDns) {
        mHttpHostDns.add(hostDns);
        GtaLog.d("host:"+hostDns.getHost()+" ,dns:"+hostDns.getDns()+" ,mHttpHostDns size:"+mHttpHostDns.size());
    }

    public InitConfig getAccountRestore() {
        return mAccountRestore;
    }

    /**
     * Empties the list that getHostDNS hands out, so callers holding that list see it empty too.
     */
    public void clearHostDNS() {
        mHttpHostDns.clear();
    }

    /**
     * Logs the current size and returns the live list, not a copy.
     */
    public List<HttpHostDns> getHostDNS() {
        GtaLog.d("mHttpHostDns size:"+mHttpHostDns.size());
        return mHttpHostDns;
    }

    public InitConfig getOpenDeviceIdLogin() {
        return mOpenDeviceIdLogin;
    }

    public InitConfig getOpenGuestBindDeviceId() {
        return mOpenGuestBindDeviceId;
    }

    public InitConfig getOpenCountryPayCompliance() {
        return mOpenCountryPayCompliance;
    }

    public InitConfig getRegisterCaptchaStatus() {
        return mRegisterCaptchaStatus;
    }

    public InitConfig getRegisterCaptchaType() {
        return mRegisterCaptchaType;
    }

    public InitConfig getGoogleRecommende() {
        return mGoogleRecommende;
    }
}
