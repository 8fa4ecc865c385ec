/*
 * Default HTTP callback for responses extending BaseResponse. Start and cancel do nothing. A
 * failure is printed and its message debug-logged, and a non-null success result is debug-logged
 * through its toString.
 */
package com.elvano.sdk.refund.callback;

import android.content.Context;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.sdk.refund.base.BaseResponse;
import com.elvano.sdk.refund.common.RefundLog;

public class ProgressRequestCallback<T extends BaseResponse> extends RequestCallBack<T> {

    public ProgressRequestCallback(Context context) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFailure(HttpException error, String msg) {
        error.printStackTrace();
        RefundLog.debugLog("http error:" + error.getMessage());
    }

    @Override
    public void onSuccess(T t) {
        if (t != null) {
            RefundLog.debugLog(t.toString());
        }
    }
}
