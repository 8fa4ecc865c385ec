package com.elvano.sdk.gtarcade.module.account.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.response.PayComplianceResponse;

/**
 * 日本支付合规: 未设置生日先设置生日,超出当月充值上限则提示
 */
public class JaPayComplianceManager {

    private GtarcadeHttp mHttpUtils = new GtarcadeHttp();
    private ComplianceCallback mCallback;
    private String mPlaceholder;
    private int mFailedCode;
    private String mFailedMsg;

    private static class InstanceImpl {
        private static final JaPayComplianceManager mInstance = new JaPayComplianceManager();
    }

    private JaPayComplianceManager() {
    }

    public static JaPayComplianceManager getInstance() {
        return InstanceImpl.mInstance;
    }

    public void jaPayCompliance(final Context context, ComplianceCallback callback, String placeholder) {
        mCallback = callback;
        mPlaceholder = placeholder;
        GameConfig gameConfig = SdkManager.getInstance().getConfig();
        if (!Tools.isOpenCountryPayCompliance() || gameConfig == null || !gameConfig.isShowJACompliance()) {
            GtaLog.d("未开启日本支付合规");
            settingSuccess(PayComplianceResponse.STATUS_SUCCESS, "未开启日本支付合规");
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("uuid", Tools.getUuid(context));
        params.addBodyParameter("sessionId", PreferenceTools.getString(context, "sessionId"));
        params.addBodyParameter("placeholder", placeholder);
        Tools.completeRequest(params, PreferenceTools.getString(context, "sessionKey"));
        mHttpUtils.sendRequest(HttpRequest.HttpMethod.POST, "https://pay.sdk.example/compliance/ja/check", params,
                new RequestCallBack<PayComplianceResponse>() {
                    @Override
                    public void onSuccess(PayComplianceResponse response) {
                        super.onSuccess(response);
                        if (response == null) {
                            notifyFailed(PayComplianceResponse.STATUS_SERVER_ERROR, Tools.getString(context, "gta_data_exception"));
                        } else if (response.isSuccess()) {
                            settingSuccess(response.getCode(), response.getMsg());
                        } else if (response.isSettingBirthday()) {
                            mFailedCode = response.getCode();
                            mFailedMsg = response.getMsg();
                            showModel(context, "com.elvano.sdk.gtarcade.module.account.pay.JaDateBirthModel");
                        } else if (response.isPayLimit()) {
                            mFailedCode = response.getCode();
                            mFailedMsg = response.getMsg();
                            showModel(context, "com.elvano.sdk.gtarcade.module.account.pay.JaRestrictPayHintModel");
                        } else {
                            notifyFailed(response.getCode(), response.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        super.onFailure(error, msg);
                        notifyFailed(error.getExceptionCode(), msg);
                    }
                });
    }

    private void showModel(Context context, String model) {
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", model);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 提交玩家选择的生日,成功后重新判断能否充值
     */
    public void putDateRequest(final Context context, int year, int month, int day, long birthMillis) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("uuid", Tools.getUuid(context));
        params.addBodyParameter("sessionId", PreferenceTools.getString(context, "sessionId"));
        params.addBodyParameter("birthday", String.format("%d-%02d-%02d", year, month, day));
        params.addBodyParameter("birth_ts", String.valueOf(birthMillis / 1000));
        Tools.completeRequest(params, PreferenceTools.getString(context, "sessionKey"));
        mHttpUtils.sendRequest(HttpRequest.HttpMethod.POST, "https://pay.sdk.example/compliance/ja/birthday", params,
                new RequestCallBack<PayComplianceResponse>() {
                    @Override
                    public void onSuccess(PayComplianceResponse response) {
                        super.onSuccess(response);
                        if (response != null && response.isSuccess()) {
                            if (context instanceof Activity) {
                                Constants.JA_DATE_BIRTH_EXIT = 1;
                                ((Activity) context).finish();
                            }
                            jaPayCompliance(context, mCallback, mPlaceholder);
                        } else {
                            ToastUtils.show(context, response == null ? Tools.getString(context, "gta_data_exception") : response.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        super.onFailure(error, msg);
                        ToastUtils.show(context, Tools.getString(context, "gta_network_error"));
                    }
                });
    }

    /**
     * 用户关闭了生日设置页或充值上限提示
     */
    public void settingFailed() {
        notifyFailed(mFailedCode, mFailedMsg);
    }

    private void settingSuccess(int code, String msg) {
        if (mCallback != null) {
            mCallback.onSuccess(code, msg);
            mCallback = null;
        }
    }

    private void notifyFailed(int code, String msg) {
        if (mCallback != null) {
            mCallback.onFailed(code, msg);
            mCallback = null;
        }
    }
}
