/*
 * Sends a captcha result to the server for a second check and reports the outcome to a caller's
 * listener. A single shared instance builds a POST body from the captcha parameters plus device
 * details and sends it through its HTTP helper, with a progress callback. A success is passed on
 * only when the response says success and carries data. Every other outcome shows a toast, calls
 * the listener's failure method with -1 (if a listener is present) and sends a monitor event.
 */
package com.elvano.sdk.gtarcade.module.register;

import android.content.Context;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.util.GtaMonitorUtils;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;

/**
 * 极验验证码二次验证服务
 *
 */
public final class CaptchaManager {
    /**
     * Lazily created singleton, guarded by the synchronized getInstance.
     */
    private static CaptchaManager registerManager;
    /**
     * One HTTP helper per instance, so every verify call shares it through the singleton.
     */
    private GtarcadeHttp          mHttpUtils = new GtarcadeHttp();

    private CaptchaManager() {
    }

    /**
     * Synchronized so that two threads racing on the first call cannot each create an instance.
     */
    public static synchronized CaptchaManager getInstance() {
        if (registerManager == null) {
            registerManager = new CaptchaManager();
        }
        return registerManager;
    }

    /**
     * The captchaParams string is sent unchanged as the captcha_params body field; context is used
     * for device details, string resources and toasts.
     */
    public void captchaVerify(final Context context, String captchaParams, final OnRequestListener<CaptchaResponse> listener) {

        final RequestParams params = new RequestParams();
        params.addBodyParameter("captcha_params", captchaParams);
        params.addBodyParameter("device_id", Tools.getDeviceId(context));
        params.addBodyParameter("device_info", Tools.getDeviceInfo(context));
        // Runs after all fields are added, so whatever completeRequest adds to the request is
        // based on the full set of body fields.
        Tools.completeRequest(params);

        mHttpUtils.sendRequest(HttpRequest.HttpMethod.POST, "https://sdk.service.example/sdk/v7/captchaValidate", params, new ProgressRequestCallback<CaptchaResponse>(context, Tools.getString(context, "gta_detecting")) {

            @Override
            public void onSuccess(CaptchaResponse response) {
                super.onSuccess(response);
                // A null body cannot be inspected, so this branch reports with status -1 and
                // returns before any response getters are called.
                if (null == response) {
                    if (listener != null) {
                        listener.onFailed(-1);
                    }
                    ToastUtils.show(context,
                            Tools.getString(context, "gta_data_exception"));
                    GtaLog.i("极验验证码二次验证失败, 服务端返回参数response为空");
                    GtaMonitorUtils.getInstance().reportMonitor("captchaValidateFailed", "极验验证码服务器验证失败", -1, "极验验证码服务器验证失败,返回的response为空");
                    return;
                }

                GtaLog.i("极验验证码二次验证, 服务端返回参数 : " + response.toString());

                if (listener != null) {

                    // Success needs both the success flag and a non-null data object; a success
                    // flag with null data is still treated as a failure.
                    if (response.isSuccess() && response.getData() != null) {

                        GtaLog.i("极验验证码二次验证, 服务端返回参数 verify_token : " + response.getData().getVerifyToken());
                        listener.onSuccess(response);
                        return;
                    }
                    listener.onFailed(-1);
                    ToastUtils.show(context,
                            Tools.getString(context, "gta_data_exception"));

                } else {
                    ToastUtils.show(context,
                            Tools.getString(context, "gta_data_exception"));
                }
                // Builds the monitor status and message in steps, and later steps override earlier
                // ones. For example, a response with status 500 and null data ends with status 500
                // and the data-empty message, not the response's desc.
                String msg = "极验验证码服务器验证失败,返回的response为空";
                int status = -1;
                if (!response.isSuccess()) {
                    status = response.getStatus();
                    msg = response.getDesc();
                }
                if (response.getData() == null) {
                    msg = "极验验证码服务器验证失败,返回的data为空";
                }
                GtaMonitorUtils.getInstance().reportMonitor("captchaValidateFailed", "极验验证码服务器验证失败", status, msg);

            }

            // Transport-level failure: the listener gets -1, while the monitor gets the exception
            // code and the callback message.
            @Override
            public void onFailure(HttpException e, String msg) {
                GtaLog.i("极验验证码二次验证失败, onFailure error:" + e.getMessage());
                super.onFailure(e, msg);
                if (listener != null) {
                    listener.onFailed(-1);
                }

                ToastUtils.show(context,
                        Tools.getString(context, "gta_data_exception"));
                GtaMonitorUtils.getInstance().reportMonitor("captchaValidateFailed", "极验验证码服务器验证失败", e.getExceptionCode(), msg);
            }

        });
    }
}
