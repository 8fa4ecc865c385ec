package com.elvano.sdk.refund.module;

import android.content.Context;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.refund.base.ConfigResponse;
import com.elvano.sdk.refund.callback.ProgressRequestCallback;
import com.elvano.sdk.refund.callback.RefundInitCallback;
import com.elvano.sdk.refund.common.RefundLog;
import com.elvano.sdk.refund.common.util.BaseUrls;
import com.elvano.sdk.refund.common.util.RefundHttp;
import com.elvano.sdk.refund.common.util.Tools;
import com.elvano.sdk.refund.config.RefundConfig;
import com.elvano.sdk.refund.config.SdkConfig;

/**
 * 初始化：拉取服务端的拦截开关
 */
public final class InitManager {

    private static InitManager sInitManager;

    private RefundHttp mHttpUtils;

    private InitManager() {
        mHttpUtils = new RefundHttp();
    }

    public static synchronized InitManager getInstance() {
        if (sInitManager == null) {
            sInitManager = new InitManager();
        }
        return sInitManager;
    }

    public void init(Context context, RefundConfig refundConfig, final RefundInitCallback refundInitCallback) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("game_id", refundConfig.getGameId());
        requestParams.addBodyParameter("op_id", refundConfig.getOpId());
        Tools.completeRequest(context, requestParams, "YOUR_REFUND_APP_KEY");
        String urlStr = BaseUrls.getInstance().getInitUrl();
        RefundLog.debugLog("url = " + urlStr + requestParams);
        mHttpUtils.send(HttpRequest.HttpMethod.POST, urlStr, requestParams, new ProgressRequestCallback<ConfigResponse>(context) {

            @Override
            public void onSuccess(ConfigResponse configResponse) {
                super.onSuccess(configResponse);
                if (configResponse == null || !configResponse.isSuccess()) {
                    refundInitCallback.onFailed(-1, "退款sdk初始化失败,服务端返回 " + configResponse);
                    return;
                }
                SdkConfig.getInstance().parse(configResponse);
                RefundLog.debugLog("单包是否开启拦截 = " + configResponse.isData() + " ,整包是否开启拦截 = " + configResponse.isAllOpen());
                refundInitCallback.onSuccess(1, "退款sdk初始化成功");
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                refundInitCallback.onFailed(-1, "退款sdk初始化失败, msg = " + msg);
            }
        });
    }
}
