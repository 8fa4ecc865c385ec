/*
 * Shows a personal-center page in a WebView that fills the activity, keeping links on the start
 * URL's host inside and handing links to other hosts to an outside app through ACTION_VIEW. Page
 * script reaches native code through the object registered as sdkAndroid. A guest-upgrade call
 * records the provider in upgradeOAuthType and starts that provider's login with mLoginCallback.
 * On success the OAuth user goes to UpgradeManager with mBindCallback, and either bind outcome
 * ends in afterGuestUpgrade, which calls the page's own afterGuestUpgrade function on the UI
 * thread. Activity results go to all three provider managers so their logins can finish.
 */
package com.elvano.sdk.gtarcade.module.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.elvano.android.framework.util.OtherUtils;
import com.elvano.sdk.gtarcade.WebActivity;
import com.elvano.sdk.gtarcade.callback.BindThirdCallback;
import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.common.oauth.facebook.FacebookManager;
import com.elvano.sdk.gtarcade.common.oauth.google.GooglePlusManager;
import com.elvano.sdk.gtarcade.common.oauth.twitter.TwitterManager;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeManager;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.web.view.MyCenterLayout;

public class MyCenterModel extends BaseModel {

    private MyCenterLayout mLayout;
    private WebView mWebView;
    /**
     * Start address from the intent's "url" extra; openOutside compares the host of every request
     * with this one, so it has to be set before the first link check runs.
     */
    private String url;

    //游客升级
    private String upgradeOAuthType=null;
    /**
     * Steps back through WebView history first and closes the activity only when there is no
     * earlier page.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GtaLog.d("点击了返回");
            if(mWebView.canGoBack()){
                mWebView.goBack();
            }else{
                mWebSdkActivity.finish();
            }
        }
    };
    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GtaLog.d("点击了关闭");
            mWebSdkActivity.finish();
        }
    };

    public MyCenterModel(WebActivity activity,Intent intent) {
        // The static Constants.WEB_MODEL_EXIT is reset to 0 each time a center is built.
        Constants.WEB_MODEL_EXIT = 0;

        mWebSdkActivity = activity;

        mLayout = new MyCenterLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        mWebSdkActivity.setContentView(mLayout, params);


        mWebView = mLayout.getWebView();

        WebSettings settings = mWebView.getSettings();
        String useragent = OtherUtils.getUserAgent(activity);
        // Every occurrence of Linux in the user agent becomes Android, so "Mozilla/5.0 (Linux;
        // ...)" is sent as "Mozilla/5.0 (Android; ...)".
        settings.setUserAgentString(useragent.replaceAll("Linux", "Android")); // 设置浏览器USer_Agent

        settings.setAllowFileAccess(false); // 设置是否允许拥有文件访问的权限
        // With multiple windows on, target=_blank links and window.open go through onCreateWindow
        // below instead of loading in place.
        settings.setSupportMultipleWindows(true);
        //支持JavaScript脚本
        settings.setJavaScriptEnabled(true);
        //缩放网页
        settings.setUseWideViewPort(true);//可放大网页
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onCreateWindow(WebView webView, boolean isDialog,
                                          boolean isUserGesture, Message resultMsg) {

                // The child view is never added to the layout; it only catches the new window's
                // first URL, which is then either sent outside or loaded into the main mWebView,
                // so popup content ends up in the one visible view.
                WebView childWebView2 = new WebView(mWebSdkActivity);

                childWebView2.setWebViewClient(new WebViewClient()
                {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        if (openOutside(request.getUrl())) {
                            return true;
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            GtaLog.d("versionSdk" + Build.VERSION.SDK_INT + " ,web2 url = " + request.getUrl().toString());
                            mWebView.loadUrl(request.getUrl().toString());
                        }
                        else {
                            GtaLog.d("versionSdk" + Build.VERSION.SDK_INT + "web2 url = " + request.toString());
                            mWebView.loadUrl(request.toString());
                        }
                        return super.shouldOverrideUrlLoading(view, request);
                    }
                });

                // resultMsg.obj holds the transport that WebView waits for; setting the child view
                // and then sending the message is what completes window creation, and returning
                // true reports that a window was made.
                WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;
                transport.setWebView(childWebView2);
                resultMsg.sendToTarget();
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                GtaLog.d("title == "+title);
                mLayout.setTitleText(title);
            }
        });
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示小方块
        mWebView.setVerticalScrollBarEnabled(false); //垂直不显示小方块


        // Same-host links are loaded explicitly with view.loadUrl so they stay in this view; for
        // other hosts openOutside has already started the intent, and returning true stops WebView
        // from loading them too.
        mWebView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                if (openOutside(request.getUrl())) {
                    return true;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    GtaLog.d("versionSdk" + Build.VERSION.SDK_INT + " ,url = " + request.getUrl().toString());
                    view.loadUrl(request.getUrl().toString());
                }
                else {
                    GtaLog.d("versionSdk" + Build.VERSION.SDK_INT + "url = " + request.toString());
                    view.loadUrl(request.toString());
                }
                return super.shouldOverrideUrlLoading(view, request);

            }
        });

        url = intent.getStringExtra("url");
        mWebView.loadUrl(url);
        mLayout.setBackClickListener(backClickListener);
        mLayout.setCloseClickListener(closeClickListener);
        mWebView.addJavascriptInterface(new JSInterface(), "sdkAndroid");
        //统计
        GtaAnalysisUtils.getInstance().reportThird("OpenPersonalCenter", "打开个人中心", "8.2.1");
    }

    /**
     * 个人中心以外的地址交给系统浏览器打开，不带 sdkAndroid 接口
     */
    private boolean openOutside(Uri page) {
        if (TextUtils.equals(page.getHost(), Uri.parse(url).getHost())) {
            return false;
        }
        mWebSdkActivity.startActivity(new Intent(Intent.ACTION_VIEW, page));
        return true;
    }

    /**
     * Only "googlenew" changes, becoming "google"; "facebook", "twitter" and any other name come
     * back as given. typeName must not be null, since equals is called on it.
     */
    private String getType(String typeName){
        if(typeName.equals("facebook")){
            return "facebook";
        }else if(typeName.equals("googlenew")){
            return "google";
        }else if(typeName.equals("twitter")){
            return "twitter";
        }
        return typeName;

    }

    /**
     * 游客升级成功
     * @param type 第三方类型
     * @param statusCode 游客状态码
     */
    private void afterGuestUpgrade(final String type, final int statusCode){
        GtaLog.d("开始调用afterGuestUpgrade = "+type+", "+statusCode);
        // loadUrl must run on the UI thread, while the callers here, including JavascriptInterface
        // methods, may be on other threads.
        mWebSdkActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both values are quoted as JS strings, so type "twitter" with status 1 runs
                // javascript:afterGuestUpgrade('twitter','1').
                mWebView.loadUrl("javascript:afterGuestUpgrade('"+type+"','"+statusCode+"')");
                GtaLog.d("调用了afterGuestUpgrade("+type+","+statusCode+")");
            }
        });
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each manager receives every result, so the one whose login is in progress can finish it.
        TwitterManager.getInstance().onActivityResult(requestCode, resultCode, data);
        FacebookManager.getInstance().onActivityResult(requestCode, resultCode, data);
        GooglePlusManager.getInstance().onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public boolean onBackPressed() {
        if(mWebView.canGoBack()){
            mWebView.goBack();
            return true;
        }
        return mWebView.canGoBack();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GtaLog.d("onDestroy");
        GtaAnalysisUtils.getInstance().reportThird("ClosePersonalCenter", "关闭个人中心", "8.2.2");
    }

    //三方登录的回调
    private LoginThirdCallback mLoginCallback = new LoginThirdCallback(){

        @Override
        public void onSuccess(OAuthUser user) {
            // The user from whichever provider succeeded is upgraded with mBindCallback, so the
            // page hears the bind result rather than the login result.
            UpgradeManager.getInstance().oAuthUpgrade(mWebSdkActivity,user,mBindCallback);
        }

        @Override
        public void onFilure(String msg) {
            // mBindCallback is declared after this field but is read only when the callback runs,
            // after construction is done.
            if(TextUtils.isEmpty(upgradeOAuthType) || null==mBindCallback){//原生的升级回调
                ToastUtils.show(mWebSdkActivity ,msg);
            }else {//web的回调
                // Login failures during a web upgrade reach the page as status 1, for example
                // afterGuestUpgrade('google','1') after a Google login fails.
                mBindCallback.onFilure(1,msg,upgradeOAuthType);
            }
        }
    };

    //游客升级的三方绑定的回调
    private BindThirdCallback mBindCallback = new BindThirdCallback(){

        @Override
        public void onSuccess(int resultCode, String reason, OAuthUser user) {
            // The type comes from the user's own OAuth type name, so a user reported as
            // "googlenew" reaches the page as "google".
            afterGuestUpgrade(getType(user.getOAuthTypeName()),resultCode);
        }

        @Override
        public void onFilure(int resultCode, String error, String type) {
            afterGuestUpgrade(getType(type),resultCode);
        }
    };


    public class JSInterface {
        @JavascriptInterface
        public void guestUpgradeGoogle(){
            GtaLog.d("js调用了游客升级Google");
            // Stored before login starts so that a later failure can be reported to the page under
            // this name.
            upgradeOAuthType ="google";
            GooglePlusManager.getInstance().login(mWebSdkActivity,mLoginCallback);
        }

        @JavascriptInterface
        public void guestUpgradeFacebook(){
            GtaLog.d("js调用了游客升级Facebook");
            upgradeOAuthType ="facebook";
            FacebookManager.getInstance().login(mWebSdkActivity,mLoginCallback);

        }

        @JavascriptInterface
        public void guestUpgradeTwitter(){
            GtaLog.d("js调用了游客升级Twitter");
            upgradeOAuthType ="twitter";
            TwitterManager.getInstance().login(mWebSdkActivity,mLoginCallback);
        }

        @JavascriptInterface
        public void guestUpgradeGtaSuccess(String account,String password){
            GtaLog.d("js调用了游客升级Gta, username = "+account);
            // Guest upgrades and third-party upgrades both end in the same upgradeAccount call,
            // given only the account name.
            WebManager.getInstance().upgradeAccount(mWebSdkActivity,account);

        }

        @JavascriptInterface
        public void changePasswordSuccess(){
            GtaLog.d("js调用了修改密码");
        }

        @JavascriptInterface
        public void thirdUpgradeGtaSuccess(String username,String password){
            GtaLog.d("js调用了三方账号升级为GTA账号, username = "+username);
            WebManager.getInstance().upgradeAccount(mWebSdkActivity,username);
        }

        @JavascriptInterface
        public void logout(){//退出登录
            GtaLog.d("js调用了退出登录");
            // Logout is handed to WebManager; this model does not close the activity itself here.
            WebManager.getInstance().webLogout(mWebSdkActivity);

        }
        @JavascriptInterface
        public void loginStatusIsInvalid(){//ssid过期提示登录
            GtaLog.d("js调用了登录态失效");
            // An expired login state just closes the activity, taking the center with it.
            mWebSdkActivity.finish();
        }

        @JavascriptInterface
        public void testCallJS(){
            GtaLog.d("js调用了testCallJS,安卓开始调用JS,afterGuestUpgrade方法");
            mWebSdkActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Sends a fixed test callback, so the page receives
                    // afterGuestUpgrade('facebook','0'); afterGuestUpgrade posts to the UI thread
                    // again on its own.
                    afterGuestUpgrade("facebook",0);
                }
            });

        }


    }
}
