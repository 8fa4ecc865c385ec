/*
 * Request callback that keeps the method, URL and parameters of its request so it can send it
 * again. Like ProgressRequestCallback, it shows a loading dialog on start and dismisses it on
 * every outcome. On an SSL peer-verification failure, it rewrites the URL's host using the first
 * matching host-to-DNS entry from SdkConfig. It then resends once through GtarcadeHttp, passing
 * itself as the callback. Any other failure, or a second one, runs onFailure2, timeout reporting
 * and an error toast.
 */
package com.elvano.sdk.gtarcade.callback;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.common.LoadingDialog;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;
import com.elvano.sdk.gtarcade.module.base.response.HttpHostDns;

import java.util.List;

public class RetryProgressRequestCallback<T extends BaseResponse> extends RequestCallBack<T> {
    private LoadingDialog mDialog;
    private HttpRequest.HttpMethod mMethod;
    private RequestParams mParams;
    private String mType;
    private String mUrl;
    /**
     * Governs both the dialog in onStart and the toast in onFailure.
     */
    private boolean isShowLoading = true;
    private Context mContext;
    private String mLoaddingText;
    /**
     * Counts DNS retries; the resend reuses this object, so after one retry the count is 1 and a
     * later failure skips the retry.
     */
    private int retrySum = 0;

    public enum OtherLoginType {
        FACEBOOK,
        GOOGLE,
        TWITTER,
        DMM
    }

    /**
     * Without a URL, a certificate failure finds no rewrite and goes straight to normal failure
     * handling.
     */
    public RetryProgressRequestCallback(Context context, String loaddingText) {
        this.mContext = context;
        this.mLoaddingText = loaddingText;
    }

    public RetryProgressRequestCallback(Context context, String loaddingText, HttpRequest.HttpMethod method, String url, RequestParams params) {
        this.mContext = context;
        this.mLoaddingText = loaddingText;
        this.mMethod = method;
        this.mUrl = url;
        this.mParams = params;
        this.retrySum = 0;
    }

    public RetryProgressRequestCallback(Context context, String loaddingText, boolean isShowLoading, HttpRequest.HttpMethod method, String url, RequestParams params) {
        this.mContext = context;
        this.mLoaddingText = loaddingText;
        this.isShowLoading = isShowLoading;
        this.mMethod = method;
        this.mUrl = url;
        this.mParams = params;
        this.retrySum = 0;
    }

    public RetryProgressRequestCallback(Context context, OtherLoginType mThirdLoginType, String thirdLoginTokenUrl, HttpRequest.HttpMethod method, String url, RequestParams params) {
        // thirdLoginTokenUrl is passed on as the loading-dialog text.
        this(context, thirdLoginTokenUrl);
        this.mMethod = method;
        this.mUrl = url;
        this.mParams = params;
        this.retrySum = 0;
        // Maps the login type to the string sent with timeout reports; for example, DMM becomes
        // "dmm".
        switch (mThirdLoginType) {
            case FACEBOOK:
                this.mType = "facebook";
                return;
            case GOOGLE:
                this.mType = "googlenew";
                return;
            case TWITTER:
                this.mType = "twitter";
                return;
            case DMM:
                this.mType = "dmm";
                return;
            default:
                GtaLog.d("第三登录的type无匹配值");
                return;
        }
    }

    public RetryProgressRequestCallback(Context context, boolean isShowLoading, HttpRequest.HttpMethod mMethod, String mUrl, RequestParams mParams) {
        this(context, Tools.getString(context, "gta_loading"));
        this.isShowLoading = isShowLoading;
        this.mMethod = mMethod;
        this.mUrl = mUrl;
        this.mParams = mParams;
        this.retrySum = 0;
    }

    public RetryProgressRequestCallback(Context context, HttpRequest.HttpMethod mMethod, String mUrl, RequestParams mParams) {
        this(context, Tools.getString(context, "gta_loading"));
        this.mMethod = mMethod;
        this.mUrl = mUrl;
        this.mParams = mParams;
        this.retrySum = 0;
    }

    @Override
    public void onStart() {
        if (this.isShowLoading) {
            showDialog();
        }
    }

    @Override
    public void onCancelled() {
        dissmissDialog();
    }

    @Override
    public void onFailure(HttpException exception, String result) {
        String errorMessage = exception.getMessage();
        int errorCode = exception.getExceptionCode();
        GtaLog.d("send onFailure error:" + errorMessage);
        // Dismissed first, so both the retry path and the final failure path start with no dialog
        // showing.
        dissmissDialog();
        try {
            // On certificate failure, retry once with the host swapped for its configured DNS address
            if (!TextUtils.isEmpty(errorMessage) && errorMessage.contains("javax.net.ssl.SSLPeerUnverifiedException")) {
                List<HttpHostDns> hostDNSList = SdkConfig.getInstance().getHostDNS();
                String urlDns = null;
                // Only the first entry whose non-empty host occurs in mUrl is used. replaceFirst
                // reads the host as a regular expression and swaps its first match, so host h with
                // DNS d turns x/h/y into x/d/y.
                for (HttpHostDns httpHostDns : hostDNSList) {
                    GtaLog.d("send url:" + this.mUrl);
                    GtaLog.d("send host:" + httpHostDns.getHost() + " ,dns:" + httpHostDns.getDns());
                    if (!TextUtils.isEmpty(httpHostDns.getHost()) && !TextUtils.isEmpty(httpHostDns.getDns()) && !TextUtils.isEmpty(this.mUrl) && this.mUrl.contains(httpHostDns.getHost())) {
                        urlDns = this.mUrl.replaceFirst(httpHostDns.getHost(), httpHostDns.getDns());
                        break;
                    }
                }
                GtaLog.d("send dns retrySum = " + this.retrySum + " ,urlDns = " + urlDns);
                // Returning here keeps the first failure away from onFailure2, timeout reporting
                // and the toast.
                if (!TextUtils.isEmpty(urlDns) && this.retrySum <= 0) {
                    this.retrySum++;
                    new GtarcadeHttp().sendRequest(this.mMethod, urlDns, this.mParams, this);
                    return;
                }
                GtaLog.d("失败回调 onFailure2");
            }
        } catch (Exception e) {
            GtaLog.i("重试请求异常 error:" + e.getLocalizedMessage());
        }
        // Overridable hook for a failure that was not retried; the base version only logs it.
        onFailure2(exception, result);
        exception.printStackTrace();
        if (!TextUtils.isEmpty(errorMessage) && errorMessage.contains("java.net.SocketTimeoutException") && !TextUtils.isEmpty(this.mType)) {
            Tools.sendTimeout(this.mContext, this.mType);
        }
        GtaLog.e("http error:" + exception.getMessage());
        if (this.mContext != null && this.isShowLoading) {
            // && binds tighter than ||, so HTTP 429 alone selects the wait message even when the
            // message text is empty. Otherwise "Too Many Requests" in the text selects it, and
            // anything else gets the network-error text.
            String word = !TextUtils.isEmpty(errorMessage) && errorMessage.contains("Too Many Requests") || errorCode == 429 ? Tools.getString(this.mContext, "gta_please_wait") : Tools.getString(this.mContext, "gta_network_error");
            ToastUtils.show(this.mContext, word);
        }
    }

    public void onFailure2(HttpException exception, String result) {
        GtaLog.e("http onFailure2 error:" + exception.getMessage());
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
        // A dialog that is already showing is kept rather than replaced.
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
