/*
 * Runs the web screen hosted by WebActivity: the constructor builds a WebLayout, sets up its
 * WebView with JavaScript and a changed user agent, reads the url, callback, title and open-type
 * extras, then loads the url. Inner listener classes link the layout's left and right buttons to
 * back, close, refresh, forward and url-loading actions on that WebView. The static
 * Constants.WEB_MODEL_EXIT is reset to 0 on creation and set to 1 on deliberate exits, and
 * onDestroy reads it to decide whether a close counts as a failed login. Open types 2 and 3 also
 * send open and close analytics events, and type 3 tells UiManager that payment is finished.
 */
package com.elvano.sdk.gtarcade.module.web;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.elvano.android.framework.util.OtherUtils;
import com.elvano.sdk.gtarcade.WebActivity;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.login.LoginManager;
import com.elvano.sdk.gtarcade.module.web.view.LeftButton;
import com.elvano.sdk.gtarcade.module.web.view.PayExitDialog;
import com.elvano.sdk.gtarcade.module.web.view.RightButton;
import com.elvano.sdk.gtarcade.module.web.view.WebLayout;

/**
 * WebSdk的网页模型
 *
 **/
public class WebModel extends BaseModel {

    private WebLayout mLayout;
    private WebView mWebView;
    private WebChrome mWebChrome;
    /**
     * From "dialog_is_callback"; when true, a close while WEB_MODEL_EXIT is still 0 reports a
     * login failure in onDestroy.
     */
    private boolean isCallback;
    /**
     * Created on first use by showDialog and reused after that.
     */
    private PayExitDialog mExitDialog;//支付出口对话框
    private String url;
    private boolean isTitle;
    /**
     * Type 2 and 3 are reported by payReport; type 3 also changes the left layout and calls
     * payFinish on destroy; other values, default 0, do neither.
     */
    private int openType;

    public WebModel(WebActivity mWebSdkActivity, Intent intent) {
        super();
        // Reset for each new screen so that an exit state left by an earlier screen cannot
        // suppress the login-failure report.
        Constants.WEB_MODEL_EXIT = 0;
        this.mWebSdkActivity = mWebSdkActivity;
        mLayout = new WebLayout(this.mWebSdkActivity);
        this.mWebSdkActivity.setContentView(mLayout);

        // Only the close and right-button listeners are given to the client; the layout receives
        // all six further down.
        WebClient mWebClient = new WebClient(this.mWebSdkActivity, mLayout);

        // Every listener starts with no button, so needConfirm returns false until setLeftButton
        // or setRightButton supplies one.
        OnLiftBackClickListener mOnLiftBackClickListener = new OnLiftBackClickListener();
        OnLiftCloseClickListener mOnLiftCloseClickListener = new OnLiftCloseClickListener();
        OnLiftRefreshClickListener mOnLiftRefreshClickListener = new OnLiftRefreshClickListener();
        OnLiftForwardClickListener mOnLiftForwardClickListener = new OnLiftForwardClickListener();
        mWebClient.setOnLiftCloseClickListener(mOnLiftCloseClickListener);
        OnRightButtonClickListener mOnRightButtonClickListener = new OnRightButtonClickListener();
        OnRightCloseClickListener mOnRightCloseClickListener = new OnRightCloseClickListener();
        mWebClient.setOnRightClickListener(mOnRightButtonClickListener);
        mWebChrome = new WebChrome(this.mWebSdkActivity);
        mWebView = mLayout.getWebView();

        WebSettings webSettings = mWebView.getSettings();

        //设置UserAgent
        String UserAgent = OtherUtils.getUserAgent(mWebSdkActivity);
        // Every "Linux" in the default user agent becomes "Android".
        UserAgent = UserAgent.replaceAll("Linux", "Android");
        webSettings.setUserAgentString(UserAgent);

        // 设置支持Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        //隐藏滚动条
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示
        mWebView.setVerticalScrollBarEnabled(false); //垂直不显示
        // 设置WebClient
        mWebView.setWebViewClient(mWebClient);
        // 设置WebChromeClient
        mWebView.setWebChromeClient(mWebChrome);

        url = intent.getStringExtra("url");
        isCallback = intent.getBooleanExtra("dialog_is_callback", false);
        isTitle = intent.getBooleanExtra("web_is_title", true);
        // Defaults to 0 when the extra is missing, so neither the reporting cases nor the type-3
        // layout apply.
        openType = intent.getIntExtra("web_open_type", 0);

        if (!isTitle) {
            mLayout.setLeftLayout(false, false);
        }

        // Runs after the title check, so for type 3 setLeftLayout(true, false) wins even when the
        // title is off.
        if (openType == 3) {
            mLayout.setLeftLayout(true, false);
        }

        //统计打开
        payReport("open");

        GtaLog.d("webview loadUrl = " + url);
        mWebView.loadUrl(url);


        mLayout.setLeftClickListener(mOnLiftCloseClickListener, mOnLiftBackClickListener, mOnLiftRefreshClickListener, mOnLiftForwardClickListener);
        mLayout.setRightClickListener(mOnRightButtonClickListener, mOnRightCloseClickListener);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes activity results on to the chrome client.
        if (mWebChrome != null) {
            mWebChrome.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onBackPressed() {
        // With page history the layout's handling decides the result. Without it, WEB_MODEL_EXIT
        // becomes 1 so backing out is not taken as a failed login, and false is returned because
        // canGoBack was just found false.
        if (mWebView.canGoBack()) {
            return mLayout.onBackPressed();
        }
        Constants.WEB_MODEL_EXIT = 1;
        return mWebView.canGoBack();
    }

    //显示关闭确认对话框
    private void showDialog(String title, String msg) {
        // The dialog and its cancel and ok texts are built once; only the title and note change
        // per call.
        if (mExitDialog == null) {
            mExitDialog = new PayExitDialog(mWebSdkActivity);
            mExitDialog.setButtonText(Tools.getString(mWebSdkActivity, "gta_cancel"), Tools.getString(mWebSdkActivity, "gta_ok"));
        }
        mExitDialog.setTitle(title);
        mExitDialog.setNote(msg);
        mExitDialog.show();
    }

    @Override
    public void onDestroy() {
        //需要回调时,非正常关闭视为登录失败
        if (Constants.WEB_MODEL_EXIT == 0 && isCallback) {
            GtaLog.debugLog("关闭了Web页面");
            LoginManager.getInstance().loginFailed("异常关闭 Web(用户协议)页面");
        }

        if (openType == 3) {
            UiManager.getInstance().payFinish();
        }
        // Close is reported on every destroy, after payFinish for type 3.
        payReport("close");
        super.onDestroy();
    }

    /**
     * Back, close, refresh and forward share one shape: an optional LeftButton decides
     * needConfirm, and onClick acts on the shared WebView.
     */
    public class OnLiftBackClickListener implements View.OnClickListener {

        private LeftButton leftBackButton;

        public OnLiftBackClickListener() {

        }

        public OnLiftBackClickListener(LeftButton leftButton) {
            this.leftBackButton = leftButton;
        }

        public void setLeftButton(LeftButton leftBackButton) {
            this.leftBackButton = leftBackButton;
        }

        public boolean needConfirm() {
            return leftBackButton != null && leftBackButton.needConfirm();
        }

        @Override
        public void onClick(View v) {
            // Does nothing when there is no history.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            }
        }
    }

    public class OnLiftCloseClickListener implements View.OnClickListener {

        private LeftButton leftCloseButton;

        public OnLiftCloseClickListener() {

        }

        public OnLiftCloseClickListener(LeftButton leftButton) {
            this.leftCloseButton = leftButton;
        }

        public void setLeftButton(LeftButton leftCloseButton) {
            this.leftCloseButton = leftCloseButton;
        }

        public boolean needConfirm() {
            return leftCloseButton != null && leftCloseButton.needConfirm();
        }

        @Override
        public void onClick(View v) {
            // Only this listener checks needConfirm; with no button or no confirm needed, the
            // activity finishes without setting WEB_MODEL_EXIT.
            if (needConfirm()) {
                showDialog(leftCloseButton.getCloseTitle(), leftCloseButton.getCloseMessage());
            } else {
                mWebSdkActivity.finish();
            }
        }
    }

    public class OnLiftRefreshClickListener implements View.OnClickListener {

        private LeftButton leftRefreshButton;

        public OnLiftRefreshClickListener() {

        }

        public OnLiftRefreshClickListener(LeftButton leftButton) {
            this.leftRefreshButton = leftButton;
        }

        public void setLeftButton(LeftButton leftRefreshButton) {
            this.leftRefreshButton = leftRefreshButton;
        }

        public boolean needConfirm() {
            return leftRefreshButton != null && leftRefreshButton.needConfirm();
        }

        @Override
        public void onClick(View v) {
            mWebView.reload();
        }
    }

    public class OnLiftForwardClickListener implements View.OnClickListener {

        private LeftButton leftButton;

        public OnLiftForwardClickListener() {

        }

        public OnLiftForwardClickListener(LeftButton leftButton) {
            this.leftButton = leftButton;
        }

        public void setLeftButton(LeftButton leftButton) {
            this.leftButton = leftButton;
        }

        public boolean needConfirm() {
            return leftButton != null && leftButton.needConfirm();
        }

        @Override
        public void onClick(View v) {
            if (mWebView.canGoForward()) {
                mWebView.goForward();
            }
        }
    }

    public class OnRightButtonClickListener implements View.OnClickListener {

        private RightButton rightButton;

        public OnRightButtonClickListener() {

        }

        public OnRightButtonClickListener(RightButton rightButton) {
            this.rightButton = rightButton;
        }

        public void setRightButton(RightButton rightButton) {
            this.rightButton = rightButton;
        }

        @Override
        public void onClick(View v) {
            // A missing button, a local function or an empty action shows an error toast instead
            // of loading anything.
            if (rightButton == null || rightButton.isLocalFunction() || TextUtils.isEmpty(rightButton.getAction())) {
                // 无可加载的地址
                ToastUtils.show(mWebSdkActivity, Tools.getString(mWebSdkActivity, "gta_error"));
            } else {
                mWebView.loadUrl(rightButton.getAction());
            }

        }
    }

    public class OnRightCloseClickListener implements View.OnClickListener {

        private RightButton rightButton;

        public OnRightCloseClickListener() {

        }

        public OnRightCloseClickListener(RightButton rightButton) {
            this.rightButton = rightButton;
        }

        public void setRightButton(RightButton rightButton) {
            this.rightButton = rightButton;
        }

        @Override
        public void onClick(View v) {
            // Marks the exit as deliberate so onDestroy does not report a login failure.
            Constants.WEB_MODEL_EXIT = 1;
            mWebSdkActivity.finish();
        }
    }

    private void payReport(String action) {
        // Only types 2 and 3 report, and only for "open" and "close"; any other type or action
        // does nothing.
        switch (openType) {
            case 2:
                if ("open".equals(action)) {
                    GtaAnalysisUtils.getInstance().reportThird("OpenCustomerService", "打开客服", "8.1.1");
                } else if ("close".equals(action)) {
                    GtaAnalysisUtils.getInstance().reportThird("CloseCustomerService", "关闭客服", "8.1.2");
                }
                break;

            case 3:
                if ("open".equals(action)) {
                    GtaAnalysisUtils.getInstance().reportThird("OpenWebRecharge", "打开网页充值", "9.1.1");
                } else if ("close".equals(action)) {
                    GtaAnalysisUtils.getInstance().reportThird("CloseWebRecharge", "关闭网页充值", "9.1.2");
                }
                break;
        }
    }
}
