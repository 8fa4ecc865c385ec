/*
 * Singleton entry point that opens SDK screens. Some methods hand the work to the login, register,
 * upgrade and logout managers. Others build Intents for SdkActivity or WebActivity that carry a
 * "model" class name plus page extras. The pay and user-agreement callbacks live in static fields,
 * so a later call from another screen can report the result. payFinish, agreeUserAgreement and
 * noAgreeUserAgreement only reach a callback after loadPayWeb or the four-argument userAgreement
 * has stored one. Each new store replaces the previous callback.
 */
package com.elvano.sdk.gtarcade.module;

import android.content.Context;
import android.content.Intent;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.WebActivity;
import com.elvano.sdk.gtarcade.callback.EUSelectcallback;
import com.elvano.sdk.gtarcade.callback.LoginCallback;
import com.elvano.sdk.gtarcade.callback.PayCallback;
import com.elvano.sdk.gtarcade.callback.UserAgreementCallback;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeManager;
import com.elvano.sdk.gtarcade.module.base.ContractCheckBoxInfo;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.module.base.User;
import com.elvano.sdk.gtarcade.module.exit.LogoutCallback;
import com.elvano.sdk.gtarcade.module.exit.LogoutManager;
import com.elvano.sdk.gtarcade.module.login.LoginManager;
import com.elvano.sdk.gtarcade.module.register.RegisterManager;

import java.io.Serializable;
import java.util.List;

/**
 * Sdk Ui管理
 */
public class UiManager {
    /**
     * Created lazily on the first getInstance call, without locking.
     */
    private static UiManager sUiManager;
    /**
     * Set by loadPayWeb and read by payFinish. It is not cleared after use, so calling payFinish
     * again reports again to the same callback.
     */
    private static PayCallback payCallback;
    /**
     * Set by every userAgreement call, including to null by the overloads that take no callback.
     */
    private static UserAgreementCallback userAgreementCallback;

    public static UiManager getInstance() {
        if (sUiManager == null) {
            sUiManager = new UiManager();
        }
        return sUiManager;
    }

    /**
     * 游客使用注册账号提示页
     */
    public void guestRegister(Context context, boolean isShowToast, OnRequestListener<User> listener) {
        RegisterManager.getInstance().registerGuestAccount(context, isShowToast, listener);
    }

    /**
     * 游客账号升级
     */
    public void guestUpgrade(Context context) {
        UpgradeManager.getInstance().guestUpgrade(context);
    }

    /**
     * 加载WEB
     */
    public void loadWeb(Context context, String url) {
        // Uses the defaults: no dialog callback, title shown, web_open_type 0.
        loadWeb(context, url, false);
    }

    public void loadWeb(Context context, String url, boolean isDialogCallback) {
        loadWeb(context, url, isDialogCallback, true, 0);
    }

    /**
     * 加载Web
     */
    public void loadWeb(Context context, String url, boolean isDialogCallback, boolean isWebTitle, int webOpenType) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.web.WebModel");
        intent.putExtra("url", url);
        intent.putExtra("dialog_is_callback", isDialogCallback);
        intent.putExtra("web_is_title", isWebTitle);
        intent.putExtra("web_open_type", webOpenType);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity, such as
        // an application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void loadPayWeb(Context context, String url, PayCallback payCallback) {
        UiManager.payCallback = payCallback;
        // Opens the same web model as loadWeb, but with web_open_type 3 instead of the default 0.
        loadWeb(context, url, false, true, 3);
    }

    public void payFinish() {
        if (payCallback != null) {
            // Reports code 1 with a completion message. Nothing happens if no pay page was opened
            // through loadPayWeb.
            payCallback.onFinish(1, "支付完成");
        }
    }

    /**
     * 用户同意用户协议
     */
    public void agreeUserAgreement() {
        if (userAgreementCallback != null) {
            // Agreement reports code 1 through onSuccess. Refusal, below, reports -1 through
            // onFailed.
            userAgreementCallback.onSuccess(1, "已同意用户隐私");
        }
    }

    public void noAgreeUserAgreement() {
        if (userAgreementCallback != null) {
            userAgreementCallback.onFailed(-1, "未同意用户隐私");
        }
    }

    public void login(Context context, LoginCallback callback) {
        LoginManager.getInstance().loginWay(context, callback);
    }

    public void selectRegion(Context context, EUSelectcallback euSelectcallback) {
        LoginManager.getInstance().selectRegion(context, true, euSelectcallback);
    }

    public void automaticLoginPage(Context context, LoginCallback callback) {
        LoginManager.getInstance().secondaryLoginUi(context, callback);
    }

    public void loginRequest(Context context, String username, String userpwd) {
        // Two analytics steps are reported before the request. The remaining loginRequest
        // arguments are fixed to empty strings, false and null.
        GtaAnalysisUtils.getInstance().reportSecond("OpenLogin", "打开登录页面", "2.4");
        GtaAnalysisUtils.getInstance().reportSecond("SdkLoginVerify", "渠道开始登录", "2.5");
        LoginManager.getInstance().loginRequest(context, username, userpwd, "", "", false, null);
    }

    /**
     * 用户协议页面
     */
    public void userAgreement(Context context) {
        userAgreement(context, false, (UserAgreementCallback) null);
    }

    public void userAgreement(Context context, String goToMethod) {
        userAgreement(context, false, goToMethod, (UserAgreementCallback) null);
    }

    public void userAgreement(Context context, boolean isShowBack, UserAgreementCallback callback) {
        userAgreement(context, isShowBack, null, callback);
    }

    public void userAgreement(Context context, boolean isShowBack, String goToMethod,
                              UserAgreementCallback callback) {
        GtaAnalysisUtils.getInstance().reportSecond("Privacy", "隐私协议", "2.1");
        // Passing null clears any earlier callback, so later agree or refuse calls do nothing.
        userAgreementCallback = callback;
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("show_back", isShowBack);
        intent.putExtra("go_to_method", goToMethod);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.UserAgreementModel");
        // No FLAG_ACTIVITY_NEW_TASK is set, unlike loadWeb. CLEAR_TOP finishes any activities
        // above an existing SdkActivity in the task and delivers the intent to that SdkActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 展示协议详情页
     *
     * @param context 上下文
     * @param type    展示哪个页面
     *                返回按钮 就去展示type协议集合那个页面，
     *                拿到的协议集合同上个页面拿到的一致，属于公用数据
     */
    public void treatyDetailsUi(Context context, String type, ContractCheckBoxInfo contractInfo,
                                List<ContractCheckBoxInfo> contractInfoList) {
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.TreatyDetailsModel");
        intent.putExtra("go_to_page", type);
        intent.putExtra("contract_info", contractInfo);
        // The list is cast to Serializable, so the caller must pass a list class that implements
        // it, or this throws ClassCastException.
        intent.putExtra("list_contract_info", (Serializable) contractInfoList);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 注销
     */
    public void logout(Context context, LogoutCallback callback) {
        LogoutManager.getInstance().logout(context, callback);
    }

    /**
     * 注册页面
     */
    public void register(Context context, String orderSn) {
        RegisterManager.getInstance().register(context, orderSn);
    }
}
