/*
 * Request callback that shows a non-cancelable loading dialog when the request starts and
 * dismisses it on success, failure or cancellation. On failure it logs the error, reports socket
 * timeouts through Tools.sendTimeout when a login type was given, and toasts a network-error
 * message. One flag governs both the start dialog and the failure toast. The dialog appears only
 * when the context is an Activity that is not finishing.
 */
package com.elvano.sdk.gtarcade.callback;

import android.app.Activity;
import android.content.Context;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.sdk.gtarcade.common.LoadingDialog;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;

public class ProgressRequestCallback<T extends BaseResponse> extends RequestCallBack<T> {
    private LoadingDialog mDialog;
    /**
     * Set only by the OtherLoginType constructors; while it is null, timeouts are not reported.
     */
    private String mType;
    /**
     * True by default; false suppresses both the dialog in onStart and the toast in onFailure.
     */
    private boolean flag = true;
    private Context mContext;
    private String mLoaddingText;

    public enum OtherLoginType {
        FACEBOOK,
        GOOGLE,
        TWITTER
    }

    public ProgressRequestCallback(Context context, String loaddingText) {
        this.mContext = context;
        this.mLoaddingText = loaddingText;
    }

    public ProgressRequestCallback(Context context, String loaddingText, Boolean onFailureIsShowLoading) {
        this.mContext = context;
        this.mLoaddingText = loaddingText;
        // The Boolean is unboxed here, so the argument must not be null.
        this.flag = onFailureIsShowLoading.booleanValue();
    }

    public ProgressRequestCallback(Context context, OtherLoginType type) {
        this(context, type, "gta_loading");
    }

    public ProgressRequestCallback(Context context, OtherLoginType type, String loaddingText) {
        this(context, loaddingText);
        // Maps the login type to the string sent with timeout reports; for example, GOOGLE becomes
        // "googlenew".
        switch (type) {
            case FACEBOOK:
                this.mType = "facebook";
                return;
            case GOOGLE:
                this.mType = "googlenew";
                return;
            case TWITTER:
                this.mType = "twitter";
                return;
            default:
                return;
        }
    }

    public ProgressRequestCallback(Context context, boolean onFailureIsShowLoading) {
        this(context, Tools.getString(context, "gta_loading"));
        this.flag = onFailureIsShowLoading;
    }

    public ProgressRequestCallback(Context context) {
        this(context, Tools.getString(context, "gta_loading"));
    }

    @Override
    public void onStart() {
        if (this.flag) {
            showDialog();
        }
    }

    @Override
    public void onCancelled() {
        dissmissDialog();
    }

    @Override
    public void onFailure(HttpException exception, String result) {
        exception.printStackTrace();
        // Timeouts are recognised only by the exception class name appearing in the message text.
        if (exception.getMessage() != null && exception.getMessage().contains("java.net.SocketTimeoutException") && this.mType != null) {
            Tools.sendTimeout(this.mContext, this.mType);
        }
        GtaLog.e("http error:" + exception.getMessage());
        if (this.mContext != null && this.flag) {
            Context context = this.mContext;
            ToastUtils.show(context, Tools.getString(context, "gta_network_error"));
        }
        dissmissDialog();
    }

    @Override
    public void onSuccess(T response) {
        if (response != null) {
            GtaLog.d(response.toString());
        }
        dissmissDialog();
    }

    private void showDialog() {
        if (!(this.mContext instanceof Activity)) {
            return;
        }
        // A dialog that is already showing is kept rather than replaced, so a second onStart does
        // not stack dialogs.
        if (!((Activity) this.mContext).isFinishing() && (this.mDialog == null || !this.mDialog.isShowing())) {
            this.mDialog = new LoadingDialog((Activity) this.mContext);
            this.mDialog.setCancelable(false);
            this.mDialog.setText(this.mLoaddingText);
        }
        if (!((Activity) this.mContext).isFinishing()) {
            this.mDialog.show();
        }
    }

    protected void dissmissDialog() {
        if (!(this.mContext instanceof Activity)) {
            return;
        }
        // Nothing is dismissed once the activity is finishing or when no dialog is showing.
        if (!((Activity) this.mContext).isFinishing() && this.mDialog != null && this.mDialog.isShowing()) {
            this.mDialog.dismiss();
        }
    }
}
