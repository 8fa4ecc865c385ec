/*
 * Drives the email-binding flow for the current account: it decides whether to show the
 * bind-success screen, the email entry screen or the guest upgrade screen, and it sends the check,
 * send-code and bind requests. bind stores one pending BindEmailCallback and branches on whether
 * the account is a guest. It then ends in checkBindEmail or hands off to
 * UpgradeManager.guestBindUpgrade. Screens run inside SdkActivity, which picks them by the class
 * name in the "model" extra. The pending callback is completed once by bindSuccessCallbacl or
 * bindFailureCallback and then cleared, so a second bind before that replaces the first caller's
 * callback.
 */
package com.elvano.sdk.gtarcade.module.account.bind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.callback.BindCheckEmailCallback;
import com.elvano.sdk.gtarcade.callback.BindEmailCallback;
import com.elvano.sdk.gtarcade.callback.LinkStatusCallback;
import com.elvano.sdk.gtarcade.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.GtaMonitorUtils;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeManager;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;
import com.elvano.sdk.gtarcade.module.base.response.BindInfo;
import com.elvano.sdk.gtarcade.module.base.response.BindResponse;

import org.json.JSONObject;

public class BindManager {

    /**
     * Shared client used only by checkBind; the other request methods build a new GtarcadeHttp for
     * each call.
     */
    private GtarcadeHttp mHttpUtils = new GtarcadeHttp();

    /**
     * Single pending result slot for the current bind flow; bind sets it and the first success or
     * failure report nulls it, so each bind is answered at most once.
     */
    private BindEmailCallback mCallback;

    /**
     * Holder class: the JVM initializes it on the first getInstance call, so the singleton is
     * created lazily and only once, without locks.
     */
    private static class InstanceImpl {
        private static final BindManager mInstance = new BindManager();
    }

    private BindManager() {
    }

    public static BindManager getInstance() {
        return InstanceImpl.mInstance;
    }

    /**
     * Called when the success screen is destroyed (BindSuccessModel.onDestroy); does nothing if no
     * bind is pending or it was already answered.
     */
    public void bindSuccessCallbacl(String email) {
        if (mCallback != null) {
            mCallback.onBindEmail(true, email, null);
            mCallback = null;
        }
    }

    /**
     * Failure counterpart: reports false with the message and a null email, then clears the slot
     * so a later success call is ignored.
     */
    public void bindFailureCallback(String message) {
        if (mCallback != null) {
            mCallback.onBindEmail(false, null, message);
            mCallback = null;
        }
    }

    /**
     * The callback is stored before any branching, so it is in place while the flow continues on
     * other screens. Guests first query which third-party logins are linked; other accounts, or no
     * account at all, go straight to the email check.
     */
    public void bind(Context context, final BindEmailCallback callback) {
        mCallback = callback;
        Account account = SdkConfig.getInstance().getAccount();
        if (account != null && account.isGuest()){ // 游客账号查询关联状态
            GtaLog.debugLog("账号升级不删除外部存储游客账号的情况下,游客账号需要先查询该游客账号是否绑定了其他第三方账号");
            final Context finalContext = context;
            UpgradeManager.getInstance().queryLinkStatus(context, new LinkStatusCallback(){
                @Override
                public void onSuccess(String result) {
                    GtaLog.debugLog("账号绑定状态查询成功,result: " + result);
                    Tools.isShowDmmLogin();
                    boolean isShowDmm = false;
                    String genreLink =  "";
                    String facebookLink =  "";
                    String twitterLink =  "";
                    String googleLink =  "";
                    String dmmLink =  "";
                    try {
                        // Keys are read in the order gta, facebook, twitter, google, dmm; a
                        // missing key throws and leaves every later key as an empty string, which
                        // counts as unlinked.
                        JSONObject jsonObject = new JSONObject(result);
                        genreLink = jsonObject.getString("gta");
                        facebookLink = jsonObject.getString("facebook");
                        twitterLink = jsonObject.getString("twitter");
                        googleLink = jsonObject.getString("google");
                        dmmLink = jsonObject.getString("dmm");
                        // A dmm link counts only when dmm login is shown. Example:
                        // {"gta":"0","facebook":"1",...} makes facebook linked, so the guest goes
                        // to the email check and the upgrade screen is skipped.
                        boolean isDmmLink = Tools.isShowDmmLogin() && guestIsLink(dmmLink);
                        if (guestIsLink(genreLink) || guestIsLink(facebookLink) || guestIsLink(twitterLink) || guestIsLink(googleLink) || isDmmLink){
                            checkBindEmail(finalContext);
                            return;
                        }
                    }catch (Exception e){
                        GtaLog.debugLog("账号绑定状态查询结果解析失败");
                        e.printStackTrace();
                    }
                    // Reached when nothing is linked or parsing failed. Each flag asks for the
                    // upgrade button of a platform that is not linked; with all values "0" every
                    // button is requested, dmm only when dmm login is shown.
                    isShowDmm = Tools.isShowDmmLogin() && !guestIsLink(dmmLink);
                    UpgradeManager.getInstance().guestBindUpgrade(finalContext,
                            Tools.getShowUpgradeBtnList(!guestIsLink(facebookLink), !guestIsLink(googleLink), !guestIsLink(genreLink), !guestIsLink(twitterLink), isShowDmm));
                }

                @Override
                public void onFailed(int status, String msg) {
                    GtaLog.debugLog("账号绑定状态查询失败,status: " + status + " ,msg: " + msg);
                    // After a failed query the link state is unknown, so the upgrade screen gets
                    // null instead of a button list.
                    UpgradeManager.getInstance().guestBindUpgrade(finalContext, null);
                }
            });
        }else{
            checkBindEmail(context);
        }
    }

    /**
     * True only for the exact string "1"; null, empty, "0" or "true" all count as unlinked.
     */
    private boolean guestIsLink(String linkResult){
        return !TextUtils.isEmpty(linkResult) && "1".equals(linkResult);
    }

    /**
     * Asks the server, with a loading dialog, whether an email is already bound. If one is, the
     * success screen opens with that email. Any other outcome (unbound, server error, network
     * failure) logs the analytics steps and opens the email entry screen.
     */
    private void checkBindEmail(final Context context){
        requestCheckBindEmailLoading(context, new BindCheckEmailCallback() {

            @Override
            public void onBindCheck(boolean status, String email) {
                if (status) {
                    bindSuccessUI(context, email);
                } else {
                    GtaAnalysisUtils.getInstance().reportFirst("Basic",
                            "基础功能",
                            "10"
                    );
                    GtaAnalysisUtils.getInstance().reportSecond("BindEmail",
                            "BindEmail",
                            "10.4"
                    );
                    bindEmailUI(context);
                }
            }
        });
    }

    /**
     * Each UI method starts SdkActivity, which picks the screen from the "model" class name;
     * FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity.
     */
    public void bindEmailUI(Context context) {
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.account.bind.BindEmailModel");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void bindCaptchaUI(Context context, String email) {
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.account.bind.BindCaptchaModel");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("email", email);
        context.startActivity(intent);
    }

    public void bindSuccessUI(Context context, String email) {
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.account.bind.BindSuccessModel");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("email", email);
        context.startActivity(intent);
    }

    /**
     * The message goes under key_bind_result_content, the same key that guestBindCheckFailUI uses.
     */
    public void guestBindResultUI(Context context, boolean isSuccess, String message){
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.account.bind.GuestBindResultModel");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key_bind_result_content", message);
        intent.putExtra("key_bind_result_flag", isSuccess);
        context.startActivity(intent);
    }

    public void guestBindCheckFailUI(Context context, String message){
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.account.bind.GuestBindCheckFailModel");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key_bind_result_content", message);
        context.startActivity(intent);
        // The fail screen is started first; then the calling SdkActivity, if the context is one,
        // is finished so it does not stay underneath.
        if (context instanceof SdkActivity){
            ((Activity)context).finish();
        }
    }

    /**
     * Recreates the shared client if it is null; the request methods call this before they build
     * parameters.
     */
    private void init() {
        if (mHttpUtils == null) {
            mHttpUtils = new GtarcadeHttp();
        }
    }

    /**
     * Checks an email binding identified by secure. Unlike the other requests,
     * Tools.completeRequest gets no session key here, and the shared mHttpUtils client is used.
     */
    public void checkBind(final Context context, String secure, final OnRequestListener<BaseResponse> listener) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", "email");
        params.addBodyParameter("secure", secure);
        Tools.completeRequest(params);
        mHttpUtils.sendRequest(HttpRequest.HttpMethod.POST, "https://sdk.platform.example/sdk/v5/chkBind", params, new ProgressRequestCallback<BaseResponse>(
                context, Tools.getString(context, "gta_detecting")) {

            @Override
            public void onSuccess(BaseResponse result) {
                super.onSuccess(result);
                // A null result or a null listener both end in the data-error toast, even when the
                // server reported success.
                if (result != null && listener != null) {
                    GtaLog.debugLog("status: " + result.getStatus() + " ,desc:" + result.getDesc() + " ,desc:" + result.getDesc());
                    if (result.isSuccess()) {
                        listener.onSuccess(result);
                    } else {
                        listener.onFailed(result.getStatus(), result.getDesc());
                    }
                } else {
                    ToastUtils.show(context, Tools.getString(context, "gta_data_exception"));
                }
            }

            @Override
            public void onFailure(HttpException exception, String msg) {
                super.onFailure(exception,msg);
                // -2 marks a transport failure for the listener, apart from the server's own
                // status codes.
                GtaLog.debugLog("status: " + -2 + " ,msg:" + msg);
                if (listener != null){
                    listener.onFailed(-2, msg);
                }else {
                    ToastUtils.show(context, Tools.getString(context, "gta_data_exception"));
                }
            }
        });
    }

    /**
     * Requests a verification code for the email. Without a local account it returns silently: no
     * request, no toast and no listener call.
     */
    public void requestSendCode(final Context context, String email,
                                final BindRequestListener listener) {
        init();
        Account account = SdkConfig.getInstance().getAccount();
        if (account == null) {
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("uuid", account.getUuid());
        params.addBodyParameter("sessionId", PreferenceTools.getString(context, "sessionId"));
        // The same bind_type "2" is sent by requestBindEmail, and as type "2" by the check
        // requests.
        params.addBodyParameter("bind_type", "2");
        params.addBodyParameter("bind_info", email);
        Tools.completeRequest(params, PreferenceTools.getString(context, "sessionKey"));
        GtarcadeHttp http = new GtarcadeHttp();
        http.sendRequest(HttpRequest.HttpMethod.POST, "https://sdk.platform.example/sdk/v4/send",
                params, new ProgressRequestCallback<BindResponse>(context,
                        Tools.getString(context, "gta_forgot_sending")) {

                    @Override
                    public void onSuccess(BindResponse result) {
                        super.onSuccess(result);
                        // Status 110 counts as success, and its server description is also shown
                        // as a toast. The listener hears only about success; failures appear as a
                        // toast plus a monitor event.
                        if (result != null
                                && (result.isSuccess() || result.getStatus() == 110)) {
                            if (result.getStatus() == 110) {
                                ToastUtils.show(context, result.getDesc());
                            }
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        } else {
                            if(result != null){
                                ToastUtils.show(context, result.getDesc());
                                GtaMonitorUtils.getInstance().reportMonitor("sendEmailFailed", "服务端返回邮箱发送验证码失败", result.getStatus(), result.getDesc());
                            }else {
                                GtaMonitorUtils.getInstance().reportMonitor("sendEmailFailed", "服务端返回邮箱发送验证码失败", -1, "给邮箱发送验证码失败,服务端返回的response为空");
                            }

                        }
                    }
                });
    }

    /**
     * Submits the email and code to bind them to the current account. If there is no account, the
     * user gets a toast and no request is sent.
     */
    public void requestBindEmail(final Context context, String email, String code,
                                 final BindRequestListener listener) {
        init();
        Account account = SdkConfig.getInstance().getAccount();
        String uuid;
        if (account == null) {
            GtaLog.d("本地 Account 信息为空");
            ToastUtils.show(context, Tools.getString(context, "gta_data_exception"));
            return;
        } else {
            uuid = SdkConfig.getInstance().getAccount().getUuid();
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("uuid", uuid);
        params.addBodyParameter("sessionId", PreferenceTools.getString(context, "sessionId"));
        params.addBodyParameter("bind_type", "2");
        params.addBodyParameter("bind_info", email);
        params.addBodyParameter("bind_code", code);
        Tools.completeRequest(params, PreferenceTools.getString(context, "sessionKey"));
        GtarcadeHttp http = new GtarcadeHttp();
        http.sendRequest(HttpRequest.HttpMethod.POST, "https://sdk.platform.example/sdk/v4/bind",
                params, new ProgressRequestCallback<BindResponse>(context,
                        Tools.getString(context, "gta_loading")) {

                    @Override
                    public void onSuccess(BindResponse result) {
                        super.onSuccess(result);
                        if (result != null && result.isSuccess()) {
                            if (listener != null) {
                                // The success analytics event is sent only when a listener is
                                // present; the failure event below is sent regardless.
                                GtaAnalysisUtils.getInstance().reportThird("BindEmailSuccess",
                                        "服务端返回绑定邮箱成功结果",
                                        "10.4.3"
                                );
                                listener.onSuccess();
                            }
                        } else {
                            GtaAnalysisUtils.getInstance().reportThird("BindEmailfailed",
                                    "服务端返回绑定邮箱失败结果/用户主动取消",
                                    "10.4.4"
                            );
                            if(result != null){
                                ToastUtils.show(context, result.getDesc());
                                GtaMonitorUtils.getInstance().reportMonitor("bindEmailFailed", "服务端返回绑定邮箱失败", result.getStatus(), result.getDesc());
                            }else {
                                GtaMonitorUtils.getInstance().reportMonitor("bindEmailFailed", "服务端返回绑定邮箱失败", -1, "服务端返回绑定邮箱失败,服务端返回的response为空");
                            }
                        }
                    }
                });
    }

    /**
     * Same check as requestCheckBindEmailLoading but without a progress dialog. A null listener
     * skips the request; with no account the uuid is empty and the request still goes out.
     */
    public void requestCheckBindEmail(Context context, final BindCheckEmailCallback listener) {
        if (listener == null) {
            return;
        }
        init();
        Account account = SdkConfig.getInstance().getAccount();
        String uuid = "";
        if (account != null) {
            uuid = SdkConfig.getInstance().getAccount().getUuid();
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("uuid", uuid);
        params.addBodyParameter("sessionId",
                PreferenceTools.getString(context, "sessionId"));
        params.addBodyParameter("type", "2");
        Tools.completeRequest(params, PreferenceTools.getString(context, "sessionKey"));
        GtarcadeHttp http = new GtarcadeHttp();
        http.sendRequest(HttpRequest.HttpMethod.POST, "https://sdk.platform.example/sdk/v4/checkEmailBinds", params,
                new RequestCallBack<BindResponse>() {
                    @Override
                    public void onSuccess(BindResponse result) {
                        super.onSuccess(result);
                        if (result != null && result.isSuccess()) {
                            BindInfo bindInfo = result.getBindInfo();
                            GtaLog.d("绑定结果： " + bindInfo);
                            // Bound only when uuid, type and email are all non-empty; otherwise it
                            // reports false with "unbind" even though the server said success.
                            if (bindInfo != null
                                    && !TextUtils.isEmpty(bindInfo.getUuid())
                                    && !TextUtils.isEmpty(bindInfo.getType())
                                    && !TextUtils.isEmpty(bindInfo.getEmail())) {
                                GtaLog.d(bindInfo.getUuid() + ", "
                                        + bindInfo.getType() + ", "
                                        + bindInfo.getEmail());
                                listener.onBindCheck(true,
                                        bindInfo.getEmail());
                            } else {
                                listener.onBindCheck(false, "unbind");
                                GtaMonitorUtils.getInstance().reportMonitor("checkEmailBindsFailed", "检查当前账号是否绑定邮箱失败", result.getStatus(), "返回用户信息异常");
                            }
                        } else {
                            if(result != null){
                                // The message joins status and description, e.g. status 5 with
                                // "busy" gives "5, busy".
                                listener.onBindCheck(false, result.getStatus() + ", " + result.getDesc());
                                GtaMonitorUtils.getInstance().reportMonitor("checkEmailBindsFailed", "检查当前账号是否绑定邮箱失败", result.getStatus(), result.getDesc());
                            }else {
                                listener.onBindCheck(false, "bind server back failure");
                                GtaMonitorUtils.getInstance().reportMonitor("checkEmailBindsFailed", "检查当前账号是否绑定邮箱失败", -1, "检查当前账号是否绑定邮箱失败,服务端返回的response为空");
                            }

                        }
                    }

                    @Override
                    public void onFailure(HttpException exception, String msg) {
                        super.onFailure(exception, msg);
                        // Transport failures report false and pass the framework message through
                        // unchanged.
                        listener.onBindCheck(false, msg);
                        GtaMonitorUtils.getInstance().reportMonitor("checkEmailBindsFailed", "检查当前账号是否绑定邮箱失败", exception.getExceptionCode(), msg);
                    }
                });
    }

    /**
     * Used by checkBindEmail; same rules as requestCheckBindEmail, with a loading dialog shown
     * while the request runs.
     */
    public void requestCheckBindEmailLoading(final Context context, final BindCheckEmailCallback listener) {
        if (listener == null) {
            return;
        }
        init();
        Account account = SdkConfig.getInstance().getAccount();
        String uuid = "";
        if (account != null) {
            uuid = SdkConfig.getInstance().getAccount().getUuid();
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("uuid", uuid);
        params.addBodyParameter("sessionId",
                PreferenceTools.getString(context, "sessionId"));
        params.addBodyParameter("type", "2");
        Tools.completeRequest(params, PreferenceTools.getString(context, "sessionKey"));
        GtarcadeHttp http = new GtarcadeHttp();
        http.sendRequest(HttpRequest.HttpMethod.POST, "https://sdk.platform.example/sdk/v4/checkEmailBinds", params,
                new ProgressRequestCallback<BindResponse>(context, Tools.getString(context, "gta_loading")) {
                    @Override
                    public void onSuccess(BindResponse result) {
                        super.onSuccess(result);
                        if (result != null && result.isSuccess()) {
                            BindInfo bindInfo = result.getBindInfo();
                            GtaLog.d("绑定结果： " + bindInfo);
                            // Same completeness rule: uuid, type and email must all be non-empty
                            // to count as bound.
                            if (bindInfo != null
                                    && !TextUtils.isEmpty(bindInfo.getUuid())
                                    && !TextUtils.isEmpty(bindInfo.getType())
                                    && !TextUtils.isEmpty(bindInfo.getEmail())) {
                                GtaLog.d(bindInfo.getUuid() + ", "
                                        + bindInfo.getType() + ", "
                                        + bindInfo.getEmail());
                                listener.onBindCheck(true,
                                        bindInfo.getEmail());
                            } else {
                                listener.onBindCheck(false, "unbind");
                                GtaMonitorUtils.getInstance().reportMonitor("checkEmailBindsFailed", "检查当前账号是否绑定邮箱失败", result.getStatus(), "返回用户信息异常");
                            }
                        } else {
                            if (result != null) {
                                listener.onBindCheck(false, result.getStatus() + ", " + result.getDesc());
                                GtaMonitorUtils.getInstance().reportMonitor("checkEmailBindsFailed", "检查当前账号是否绑定邮箱失败", result.getStatus(), result.getDesc());
                            } else {
                                listener.onBindCheck(false, "bind server back failure");
                                GtaMonitorUtils.getInstance().reportMonitor("checkEmailBindsFailed", "检查当前账号是否绑定邮箱失败", -1, "检查当前账号是否绑定邮箱失败,服务端返回的response为空");
                            }

                        }
                    }

                    @Override
                    public void onFailure(HttpException exception, String msg) {
                        super.onFailure(exception, msg);
                        listener.onBindCheck(false, msg);
                        GtaMonitorUtils.getInstance().reportMonitor("checkEmailBindsFailed", "检查当前账号是否绑定邮箱失败", exception.getExceptionCode(), msg);
                    }
                });
    }

}
