/*
 * Runs the SDK's registration flows: GTA account and guest sign-up, account-existence checks, and
 * password reset by phone. Each request method fills RequestParams with business and device
 * fields, finishes it with Tools.completeRequest, and posts it through one shared HTTP helper.
 * Server replies come back in progress callbacks that forward the result to an OnRequestListener
 * and report analytics or monitor events. Statuses 312 and 313 on registration open the
 * risk-control page through registerRisk. The navigation methods start SdkActivity with a "model"
 * extra that names the screen class to load.
 */
package com.elvano.sdk.gtarcade.module.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.callback.RetryProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.GtaMonitorUtils;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.module.base.User;
import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;
import com.elvano.sdk.gtarcade.module.login.LoginManager;

public final class RegisterManager {

    /**
     * Lazily created singleton, guarded by the synchronized getInstance.
     */
    private static RegisterManager registerManager;
    /**
     * Shared HTTP helper that sends every request made by this manager.
     */
    private GtarcadeHttp           mHttpUtils = new GtarcadeHttp();

    private RegisterManager() {
    }

    /**
     * Synchronized so that concurrent first calls produce only one instance.
     */
    public static synchronized RegisterManager getInstance() {
        if (registerManager == null) {
            registerManager = new RegisterManager();
        }
        return registerManager;
    }

    /**
     * 进入注册页
     *
     * @param context Context 对象
     */
    public void register(Context context, String accountSwitch) {
        // Reports the first- and second-level analytics events, then opens the registration
        // screen; accountSwitch is passed unchanged as the go_to_page extra.
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context.
        GtaAnalysisUtils.getInstance().reportFirst("Register", "注册", "5");
        GtaAnalysisUtils.getInstance().reportSecond("GtaRegister", "Gta账号注册", "5.1");
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.register.RegisterModelNew");
        intent.putExtra("go_to_page", accountSwitch);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    /**
     * 进入注册风控页
     *
     * @param context    Context 对象
     * @param riskStatus 风控状态码
     */
    public void registerRisk(Context context, int riskStatus) {
        // Opens the risk-control screen and passes the server status (312 or 313 at the call sites
        // here) as register_risk_type so the screen can tell the cases apart.
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.register.RiskControlModel");
        intent.putExtra("register_risk_type", riskStatus);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    /**
     * 直接注册游客帐号
     *
     * @param context        Context 对象
     * @param isSilentlyAuto 是否是静默自动
     * @param listener       返回 {@link OnRequestListener}
     */

    public void registerGuestAccount(final Context context, final boolean isSilentlyAuto, final OnRequestListener<User> listener) {
        // Posts a guest sign-up to the same register endpoint as registerAccount, told apart by
        // the type field. isSilentlyAuto decides whether a loading dialog is shown and whether
        // failures are also reported to LoginManager as login failures.
        GtaAnalysisUtils.getInstance().reportFirst("Register", "注册", "5");
        GtaAnalysisUtils.getInstance().reportSecond("GuestRegister", "游客账号注册", "5.2");
        GtaAnalysisUtils.getInstance().reportThird("StartGuestRegister", "开始游客账号注册", "5.2.1");
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", "6");
        params.addBodyParameter("device_id", Tools.getDeviceId(context));
        // 获取渠道号
        String channelId = SdkManager.getInstance().getConfig().getChannel();
        // channel_id and op_id are sent only when the SDK config has a non-empty value, so an
        // empty setting leaves the field out of the request.
        if (!TextUtils.isEmpty(channelId)) {
            params.addBodyParameter("channel_id", channelId);
        }

        //加op_id接口
        String opId = SdkManager.getInstance().getConfig().getOpId();
        if (!TextUtils.isEmpty(opId)) {
            params.addBodyParameter("op_id", opId);
        }

        params.addBodyParameter("elvano_id", Tools.getElvanoId(context));

        String shumeiId = Tools.getShumeiId(context);
        // Unlike channel_id, this field is always added, even when the id returned is empty.
        params.addBodyParameter("third_device_id", shumeiId);
        params.addBodyParameter("device_info", Tools.getDeviceInfo(context));
        Tools.completeRequest(params);

        // The retry callback gets the method, URL and params again so that it can resend the same
        // request by itself.
        mHttpUtils.sendRequest(HttpRequest.HttpMethod.POST, "https://sdk.service.example/sdk/v6/register", params,
                new RetryProgressRequestCallback<RegisterResponse>(context, Tools.getString(context, "gta_registering"),
                        Tools.isGuestLoginShowLoading(isSilentlyAuto), HttpRequest.HttpMethod.POST, "https://sdk.service.example/sdk/v6/register", params) {

                    @Override
                    public void onSuccess(RegisterResponse response) {
                        super.onSuccess(response);
                        // An empty reply counts as a failure: a toast, failure analytics, and, in
                        // silent mode, a login failure so the login flow does not wait. The
                        // listener is not called here.
                        if (null == response) {
                            ToastUtils.show(context, Tools.getString(context, "gta_data_exception"));
                            guestRegisterFailed("游客注册失败,服务端返回数据为空", -1);
                            if (isSilentlyAuto) {
                                LoginManager.getInstance().loginFailed("注册失败,游客注册接口返回为空");
                            }
                            return;
                        }

                        // 判断是否获取到了用户名
                        if (null != response.getUser()) {
                            GtaLog.d("registerGuest:" + response.getUser().getUsername() + "|desc:" + response.getDesc());
                        }

                        // The listener is told of success and the success analytics are sent only
                        // when both the success flag is set and a listener exists.
                        if (response.isSuccess() && listener != null) {
                            listener.onSuccess(response.getUser());
                            GtaAnalysisUtils.getInstance().reportFirst("RegistrationSuccess", "注册成功", "6");
                            GtaAnalysisUtils.getInstance().reportSecond("GuestRegisterSuccess", "游客账号注册成功", "6.2");
                            GtaAnalysisUtils.getInstance().reportThird("GuestLoginSuccess", "完成游客账号注册", "6.2.1");
                        } else {
                            guestRegisterFailed("注册游客账号被风控，注册失败,游客注册接口返回 status = " + response.getStatus() + " msg = " + response.getDesc(),
                                    response.getStatus());
                            // Risk statuses go to the risk page instead of a toast. Status 312
                            // always ends the login attempt, and 313 ends it only in silent mode.
                            if (response.getStatus() == 312 || response.getStatus() == 313) {
                                registerRisk(context, response.getStatus());
                                if (response.getStatus() == 312 || isSilentlyAuto) {
                                    LoginManager.getInstance().loginFailed("注册游客账号被风控，注册失败,游客注册接口返回 status = " + response.getStatus());
                                }

                                // On 312 from inside the SDK screen, both exit flags are set to 1
                                // before the screen is finished.
                                if (response.getStatus() == 312 && context instanceof SdkActivity) {
                                    GtaLog.d("response.getStatus() == 312");
                                    Constants.LOGIN_MODEL_EXIT = 1;
                                    Constants.SECONDARY_LOGIN_MODEL_EXIT = 1;
                                    ((SdkActivity) context).finish();
                                }
                            } else {
                                // Any other failure status shows the server's desc as a toast and,
                                // in silent mode, also reports a login failure.
                                if (isSilentlyAuto) {
                                    LoginManager.getInstance().loginFailed("注册失败,游客注册接口返回 status = " + response.getStatus());
                                }
                                ToastUtils.show(context, response.getDesc());
                            }
                        }
                    }

                    // Only logs and defers to the superclass; this path does not notify the
                    // listener.
                    @Override
                    public void onFailure(HttpException e, String msg) {
                        GtaLog.e("registerGuest onFailure error:" + e.getMessage());
                        super.onFailure(e, msg);
                    }

                    // This is the failure path that tells the listener (-1) and records the
                    // failure, with the exception code as the monitor status.
                    @Override
                    public void onFailure2(HttpException e, String msg) {
                        GtaLog.e("registerGuest onFailure2 error:" + e.getMessage());
                        super.onFailure2(e, msg);
                        if (null != listener) {
                            listener.onFailed(-1);
                        }
                        guestRegisterFailed(msg, e.getExceptionCode());
                    }
                });
    }

    /**
     * 注册GTA(邮箱)帐号
     *
     * @param verifyToken 极验二次验证返回的 verify_token，图形验证码时为空
     */
    public void registerAccount(final Context context, String username, String password, String captcha, String captchaKey,
                                String verifyToken, final OnRequestListener<User> listener) {
        // Registers a GTA account with type 1 on the shared register endpoint. listener must be
        // non-null, because both result branches call it without checking.
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", "1");
        params.addBodyParameter("username", username);
        // Only the MD5 digest of the password goes into the request body.
        params.addBodyParameter("password", CryptUtils.getMD5(password));
        params.addBodyParameter("device_id", Tools.getDeviceId(context));
        String channelId = SdkManager.getInstance().getConfig().getChannel();
        if (!TextUtils.isEmpty(channelId)) {
            params.addBodyParameter("channel_id", channelId);
        }
        // captcha and captcha_key are sent as a pair and only when captcha is non-empty, so a
        // blank captcha leaves both out even if a key was given.
        if (!TextUtils.isEmpty(captcha)) {
            params.addBodyParameter("captcha", captcha);
            params.addBodyParameter("captcha_key", captchaKey);
        }
        // verify_token, from the second captcha check, is added only when present and is
        // independent of the captcha pair.
        if (!TextUtils.isEmpty(verifyToken)) {
            params.addBodyParameter("verify_token", verifyToken);
        }
        params.addBodyParameter("device_info", Tools.getDeviceInfo(context));
        Tools.completeRequest(params);

        mHttpUtils.sendRequest(HttpRequest.HttpMethod.POST, "https://sdk.service.example/sdk/v6/register", params,
                new ProgressRequestCallback<RegisterResponse>(context, Tools.getString(context, "gta_registering")) {

                    @Override
                    public void onSuccess(RegisterResponse response) {
                        super.onSuccess(response);
                        if (null == response) {
                            ToastUtils.show(context, Tools.getString(context, "gta_data_exception"));
                            // An empty reply shows a toast and returns without calling the
                            // listener, so the caller gets no callback in this case.
                            return;
                        }
                        if (response.isSuccess()) {
                            GtaAnalysisUtils.getInstance().reportFirst("RegistrationSuccess", "注册成功", "6");
                            GtaAnalysisUtils.getInstance().reportSecond("GtaRegisterSuccess", "Gta账号注册成功", "6.1");
                            listener.onSuccess(response.getUser());
                        } else {
                            GtaAnalysisUtils.getInstance().reportFirst("RegistrationFailed", "注册失败", "7");
                            GtaAnalysisUtils.getInstance().reportSecond("GtaRegisterFailed", "Gta账号注册失败", "7.1", response.getDesc());
                            // Risk statuses 312 and 313 open the risk page instead of a toast; in
                            // both branches the listener still gets the status and desc.
                            if (response.getStatus() == 312 || response.getStatus() == 313) {
                                registerRisk(context, response.getStatus());
                            } else {
                                ToastUtils.show(context, response.getDesc());
                            }
                            listener.onFailed(response.getStatus(), response.getDesc());
                        }
                    }
                });
    }

    /**
     * 手机找回密码：设置新密码
     */
    public void passwordSettings(final Context context, String mobile, String mobileCodeKey, String password,
                                 final OnRequestListener<BaseResponse> listener) {
        // Resets a password for the phone number verified under mobileCodeKey; the new password is
        // sent as its MD5 digest. On failure only a toast is shown and the listener is not called.
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("mobile_code_key", mobileCodeKey);
        params.addBodyParameter("password", CryptUtils.getMD5(password));
        Tools.completeRequest(params);

        mHttpUtils.sendRequest(HttpRequest.HttpMethod.POST, "https://sdk.service.example/sdk/v4/resetPassword", params,
                new ProgressRequestCallback<BaseResponse>(context, Tools.getString(context, "gta_please_wait")) {

                    @Override
                    public void onSuccess(BaseResponse response) {
                        super.onSuccess(response);
                        if (response != null && response.isSuccess()) {
                            listener.onSuccess(response);
                        } else {
                            // Shows the server's desc when a reply exists, and the generic
                            // data-error string when the reply is null.
                            ToastUtils.show(context, response == null ? Tools.getString(context, "gta_data_exception") : response.getDesc());
                        }
                    }
                });
    }

    /**
     * Records a guest sign-up failure at three analytics levels plus one monitor event; desc goes
     * into the detail event and the monitor message, and status into the monitor status.
     */
    private void guestRegisterFailed(String desc, int status) {
        GtaAnalysisUtils.getInstance().reportFirst("RegistrationFailed", "注册失败", "7");
        GtaAnalysisUtils.getInstance().reportSecond("GuestRegisterFailed", "游客账号注册失败", "7.2");
        GtaAnalysisUtils.getInstance().reportThird("GuestRegisterFailedDetail", "游客账号注册失败详情", "7.2.1", desc);
        GtaMonitorUtils.getInstance().reportMonitor("guestRegisterFailed", "游客账号注册失败", status, desc);
    }

    /**
     * 检测注册帐号是否存在
     *
     * @param context  Context 对象
     * @param username 需要检测是否存在的用户名
     * @param listener 返回 {@link OnRequestListener}
     */
    public void checkAccount(final Context context, final String username, final OnRequestListener<AccountStatus> listener) {
        // The short form always passes isManual as true.
        checkAccount(context, username, true, listener);
    }

    /**
     * 检测注册帐号是否存在
     *
     * @param context  Context 对象
     * @param username 需要检测是否存在的用户名
     * @param listener 返回 {@link OnRequestListener}
     */
    public void checkAccount(final Context context, final String username, final boolean isManual, final OnRequestListener<AccountStatus> listener) {
        // isManual goes unchanged to the progress callback; the request body holds only the
        // username plus the fields added by completeRequest.
        RequestParams params = new RequestParams();
        params.addBodyParameter("username", username);
        Tools.completeRequest(params);

        mHttpUtils.sendRequest(HttpRequest.HttpMethod.POST, "https://sdk.service.example/sdk/v4/checkAccount", params,
                new ProgressRequestCallback<CheckAccountResponse>(context, Tools.getString(context, "gta_detecting"), isManual) {

                    @Override
                    public void onSuccess(CheckAccountResponse response) {
                        super.onSuccess(response);
                        // An empty reply is reported through reportRegister with status text -1,
                        // and the listener is not called.
                        if (null == response) {
                            ToastUtils.show(context, Tools.getString(context, "gta_data_exception"));
                            GtaAnalysisUtils.getInstance()
                                    .reportRegister(context, "到达检测账号是否存在失败页", "gta", "registerfail", "2", "-1", "检测账号是否存在失败,服务端返回数据为空");
                            return;
                        }

                        // On success the listener gets the AccountStatus from the reply, which may
                        // be null; the listener is optional here.
                        if (response.isSuccess()) {
                            AccountStatus accountStatus = response.getAccountStatus();
                            if (listener != null) {
                                listener.onSuccess(accountStatus);
                            }
                        } else {
                            ToastUtils.show(context, response.getDesc());
                            // Failure reports the server status as a string through reportLogin,
                            // along with the toast of the server's desc.
                            GtaAnalysisUtils.getInstance()
                                    .reportLogin(context,
                                            "到达检测账号是否存在失败页",
                                            "gta",
                                            "loginfail",
                                            "2",
                                            String.valueOf(response.getStatus()),
                                            response.getDesc());
                        }
                    }
                });
    }

    /**
     * 跳转到手机找回密码设置新密码
     *
     * @param context       Context 对象
     * @param mobile        手机号
     * @param mobileCodeKey 手机验证码 key
     */
    public void newPasswordSettings(Context context, String mobile, String mobileCodeKey) {
        // Opens the new-password screen with the phone number and code key as extras. This intent
        // has no NEW_TASK flag, so it expects an Activity context or one that can start
        // activities.
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.register.PasswordSettingsModel");
        intent.putExtra("mobile", mobile);
        intent.putExtra("mobile_code_key", mobileCodeKey);
        context.startActivity(intent);
        // When started from an Activity, that screen is finished so back navigation skips it.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
