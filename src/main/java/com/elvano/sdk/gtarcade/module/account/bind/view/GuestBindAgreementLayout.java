/*
 * Shows the user agreement a guest must accept before binding to an already registered account: a
 * WebView loading the agreement page sits above a two-button bar (disagree on the left, agree on
 * the right) inside a rounded dark panel. initSize must run before init, because init and
 * createLinearLayout read the panel width and height it computes from screen orientation and
 * language. The page address comes from SdkConfig's bind-registered-account privacy entry resolved
 * by SdkManager. The two button setters wire the caller's handlers onto the bar that the
 * constructor builds.
 */
package com.elvano.sdk.gtarcade.module.account.bind.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvano.android.framework.util.OtherUtils;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LanguageReader;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BaseLayout;
import com.elvano.sdk.gtarcade.common.view.UserAgreementBottomBotton;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;

public class GuestBindAgreementLayout extends BaseLayout {
    /**
     * Disagree/agree bar built in createLinearLayout; the listener setters delegate to it.
     */
    private UserAgreementBottomBotton mBottom;
    public  LinearLayout parentLayout;
    /**
     * Assigned from createWebView's return value in createLinearLayout.
     */
    public  WebView mWebView;

    /**
     * View id given to the bottom bar so the WebView's ABOVE rule can reference it within the same
     * RelativeLayout.
     */
    private final int ID_BOTTOM_BUTTON=1;
    private final int ID_TITLE=2;
    private final int ID_AGREE_BOX=3;
    private final int ID_PRIVACY_POLICY=4;

    /**
     * Pixel sizes computed once by initSize; widthLayout and heigthLayout size the panel, and
     * widthLayout also sizes the bottom bar.
     */
    private int titleTopMargin,leftRightMargin,heigthLayout,widthLayout;
    private int titleMaxLines;
    private int agreeBoxBottomMargin;
    private int agreementBottomMargin;
    private int sealBackgroundWidth,sealBackgroundHeigth;

    public GuestBindAgreementLayout(Context context) {
        super(context);
        // Sizes first: init builds LayoutParams from widthLayout and heigthLayout, which are 0
        // until initSize has run.
        initSize(context);
        init(context);
    }

    private void initSize(Context context) {
        leftRightMargin = LayoutUtils.dpToPx(context, 30);
        String language = LanguageReader.getInstance().getLanguage(context);
        GtaLog.d("Language = "+language);
        // The true branch uses a wider, shorter panel (482 dp wide, at most 4 title lines); the
        // other branch is 345 dp wide with up to 6 lines and height chosen per language.
        if(Tools.screenOrientation()){
            titleMaxLines = 4;
            widthLayout = LayoutUtils.dpToPx(context, 482);
            // contains("zh") matches any code holding those letters, e.g. "zh-CN" or "zh_TW",
            // giving 256 dp height and a 30 dp title margin; any other or empty language gives 266
            // dp and 20 dp.
            if (!TextUtils.isEmpty(language)&&language.contains("zh")) {
                heigthLayout = LayoutUtils.dpToPx(context, 256);
                titleTopMargin = LayoutUtils.dpToPx(context, 30);
            } else {
                heigthLayout = LayoutUtils.dpToPx(context, 266);
                titleTopMargin = LayoutUtils.dpToPx(context, 20);
            }
            sealBackgroundWidth = LayoutUtils.dpToPx(context, 142);
            sealBackgroundHeigth = LayoutUtils.dpToPx(context, 153);
            agreeBoxBottomMargin = LayoutUtils.dpToPx(context, 12);
            agreementBottomMargin = LayoutUtils.dpToPx(context, 10);
        }else{
            titleMaxLines = 6;
            widthLayout = LayoutUtils.dpToPx(context, 345);
            // Height per language in this branch: 302 dp for codes containing "zh", 328 dp for
            // codes containing any listed code, and 356 dp for everything else including a null or
            // empty language.
            if (!TextUtils.isEmpty(language)&&language.contains("zh")) {
                heigthLayout = LayoutUtils.dpToPx(context, 302);
            } else if (!TextUtils.isEmpty(language)&&(language.contains("en")
                    ||language.contains("ar")
                    ||language.contains("ja")
                    ||language.contains("ko")
                    ||language.contains("tr")
                    ||language.contains("in")
                    ||language.contains("vi")
                    ||language.contains("pl")
                    ||language.contains("de")
                    ||language.contains("th"))) {
                heigthLayout = LayoutUtils.dpToPx(context, 328);
            } else {
                heigthLayout = LayoutUtils.dpToPx(context, 356);
            }
            sealBackgroundWidth = LayoutUtils.dpToPx(context, 103);
            sealBackgroundHeigth = LayoutUtils.dpToPx(context, 108);
            titleTopMargin = LayoutUtils.dpToPx(context, 24);
            agreeBoxBottomMargin = LayoutUtils.dpToPx(context, 20);
            agreementBottomMargin = LayoutUtils.dpToPx(context, 20);
        }

    }

    private void init(Context context) {

        // Unlike the bind pages, both back and close are enabled here.
        setEnableBack(true);
        setEnableClose(true);
        setCloseLoginMsg("游客绑定已注册用户协议页");

        // Explicit size from initSize, centred in the parent.
        LayoutParams layoutParams = new LayoutParams(widthLayout, heigthLayout);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(createLinearLayout(context), layoutParams);
    }

    //初始化webview
    private WebView createWebView(Context context){
        // This local shadows the field of the same name; the field is set by the caller from the
        // return value.
        WebView mWebView = new WebView(context);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams webLayout=new RelativeLayout.LayoutParams (LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        webLayout.leftMargin = LayoutUtils.dpToPx(context, 20);
        webLayout.rightMargin = LayoutUtils.dpToPx(context, 20);
        webLayout.topMargin = LayoutUtils.dpToPx(context, 15);
        webLayout.bottomMargin = LayoutUtils.dpToPx(context, 15);
        // The WebView fills the panel above the bottom bar, inset 20 dp on each side and 15 dp top
        // and bottom; this rule needs the bar's id set before layout.
        webLayout.addRule(RelativeLayout.ABOVE,ID_BOTTOM_BUTTON);
        mWebView.setLayoutParams(webLayout);

        WebSettings webSettings = mWebView.getSettings();
        // Uses the default user agent from OtherUtils with every occurrence of "Linux" replaced by
        // "Android".
        webSettings.setUserAgentString(OtherUtils.getUserAgent(context).replaceAll("Linux","Android"));
        // The agreement page is rendered with JavaScript enabled and wide-viewport scaling.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);

        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        return mWebView;
    }


    private View createLinearLayout(Context context) {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setBackground(new RoundCorner(0xcc030410 , 32));

        // The bar is created and given ID_BOTTOM_BUTTON before the WebView so the ABOVE rule has a
        // sibling to refer to.
        mBottom = new UserAgreementBottomBotton(context, widthLayout);
        mBottom.setId(ID_BOTTOM_BUTTON);
        mBottom.setLeftText(Tools.getString(context, "disagree"));
        mBottom.setRightText(Tools.getString(context, "agree"));
        // Bar spans the full panel width and is 50 dp high, pinned to the bottom edge.
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(widthLayout, LayoutUtils.dpToPx(context, 50));
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayout.addView(mBottom,bottomParams);

        mWebView= createWebView(context);

        InitConfig config = SdkConfig.getInstance().getBindRegisteredAccountPrivacy();
        String actualUrl = SdkManager.getInstance().getBindAccountPrivacyUrl(config.getValue(),context);
        GtaLog.d("actualUrl:"+actualUrl);
        // An empty URL skips loading and leaves a blank transparent area; a non-empty one is
        // loaded with a color query parameter appended.
        if(!actualUrl.isEmpty()) {
            mWebView.loadUrl(actualUrl + "?color=#FFFFFF");
        }

        // Links followed inside the page are loaded in this same WebView via loadUrl before
        // returning the base class result.
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
            //断网或者网络连接超时
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });

        // Added last with the RelativeLayout params already set in createWebView.
        relativeLayout.addView(mWebView);

        return relativeLayout;
    }

    //取消
    public void setOnRefuseButtonListener(OnClickListener onClickListener) {
        mBottom.setLeftButtonListener(onClickListener);
    }
    //同意并继续
    public void setOnAgreeButtonListener(OnClickListener onClickListener){
        mBottom.setRightButtonListener(onClickListener);
    }

}
