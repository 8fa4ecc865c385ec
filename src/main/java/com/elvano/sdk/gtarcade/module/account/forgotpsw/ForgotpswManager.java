/*
 * Holds the forgot-password entry points behind one lazily created shared instance. forgotPassword
 * opens the host activity with three extras: the name of the model class to show, the page to
 * return to, and the account to prefill. checkAccount posts the email plus two language fields to
 * the reset endpoint. It then logs the result, reports an analytics event and passes the result to
 * the caller's callback. The HTTP helper is created once with the instance and reused for every
 * request.
 */
package com.elvano.sdk.gtarcade.module.account.forgotpsw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.callback.ForgotPasswordCallback;
import com.elvano.sdk.gtarcade.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.response.ForgotPasswordRESponse;

import java.util.Locale;

public class ForgotpswManager {
    private static ForgotpswManager fpm;

    private ForgotpswManager() {
        mHttpUtils = new GtarcadeHttp();
    }

    /**
     * The instance is created on the first call and reused on every later call.
     */
    public static ForgotpswManager getInstance() {
        if (fpm == null) {
            fpm = new ForgotpswManager();
        }
        return fpm;
    }

    public void forgotPassword(Context context, String account) {
        // An empty return page makes the forgot-password model fall back to its default login page
        // when the user goes back.
        this.forgotPassword(context, "", account);
    }

    public void forgotPassword(Context context, String goToPage, String account) {
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.account.forgotpsw.ForgotpswModelNew");
        intent.putExtra("go_to_page", goToPage);
        intent.putExtra("account", account);
        // This flag is needed because the context may not be an Activity, and starting an activity
        // from a non-Activity context requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void checkAccount(Activity activity, String userName, final ForgotPasswordCallback callback) {
        final RequestParams params = new RequestParams();
        params.addBodyParameter("email", userName);
        String l = Locale.getDefault().getLanguage();//获取语言
        // Maps the language code to the region half of lang: "en" becomes "us" and "vi" becomes
        // "vn", and other codes are reused as they are. So a French device sends lang "fr-fr" and
        // language "fr".
        if (!TextUtils.isEmpty(l)) {
            if ("en".equals(l)) {//为英文
                l = "us";
            } else if ("vi".equals(l)) {
                l = "vn";
            }
        }
        // This branch is chosen by the locale's display name rather than its code, and runs only
        // when that name contains the fixed Chinese marker text. It then sends zh-cn and zh_cn
        // instead of the mapped values.
        if (!TextUtils.isEmpty(Locale.getDefault().getDisplayName())
                && Locale.getDefault().getDisplayName().contains("简体中文")) {
            params.addBodyParameter("lang", "zh-cn");
            params.addBodyParameter("language", "zh_cn");
        } else {
            // For an empty language code, the lang value is just "-", because l stays empty too.
            params.addBodyParameter("lang", Locale.getDefault().getLanguage() + "-" + l);
            params.addBodyParameter("language", Locale.getDefault().getLanguage());
        }
        mHttpUtils.sendRequest(HttpRequest.HttpMethod.POST, "https://accounts.example/password/SdkForgotPassword", params,
                new ProgressRequestCallback<ForgotPasswordRESponse>(activity,
                        Tools.getString(activity, "gta_forgot_sending")) {
                    @Override
                    public void onSuccess(ForgotPasswordRESponse res) {
                        // The base callback runs first, then the log, the analytics event and the
                        // caller's callback. The event is reported even when res is null.
                        super.onSuccess(res);
                        if (res != null) {
                            GtaLog.debugLog("找回密码请求请求成功,status：" + res.getStatus() + " ,desc: " + res.getDesc() + " ,msg: " + res.getMsg());
                        } else {
                            GtaLog.debugLog("找回密码请求请求成功,status：");
                        }
                        GtaAnalysisUtils.getInstance()
                                .reportThird("Success", "发送邮箱成功并到达GTA登录页", "10.1.5");
                        if (callback != null) {
                            callback.onSuccess(res);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Failures are logged and passed on to the caller as they are.
                        super.onFailure(e, s);
                        GtaLog.debugLog("找回密码请求失败：" + s);
                        if (callback != null) {
                            callback.onFailed(e, s);
                        }
                    }
                });
    }

    private GtarcadeHttp mHttpUtils;
}
