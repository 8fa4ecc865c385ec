/*
 * Builds a horizontal row made of a left arrow, a white 270 by 211 dp page holding a WebView, and
 * a right arrow; both arrows stay hidden until a caller shows them. The WebView first loads the
 * URL of the first agreement in the given list, or a bundled asset page when the list is null or
 * empty. Arrow taps, arrow visibility and any later page loads are left to callers, through the
 * listener setters, the visibility setters and getWebView.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvano.android.framework.util.OtherUtils;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.module.base.AgreementInfo;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.util.List;

/**
 * EU User Agreement Center Layout
 */

public class EuUserAgreementCenterLayout extends RelativeLayout {


    public RelativeLayout relativeLayout;
    public LinearLayout parentLayout;
    public ImageView mLeftImageView;
    public ImageView mRightImageView;
    /**
     * Set by the constructor before init runs; only its first entry is read here, to choose the
     * first page.
     */
    private List<AgreementInfo> mListInfo;
    public WebView mWebView;

    public EuUserAgreementCenterLayout(Context context, List<AgreementInfo> listInfo) {
        super(context);
        mListInfo = listInfo;
        init(context);
    }

    private void init(Context context) {
        mLeftImageView = createImageView(context, DrawableUtils.getDrawable(context, "yz_ic_to_left"));
        mLeftImageView.setVisibility(INVISIBLE);
        mRightImageView = createImageView(context, DrawableUtils.getDrawable(context, "yz_ic_to_right"));
        mRightImageView.setVisibility(INVISIBLE);
        // A single 30 by 30 dp params object, centred vertically, is shared by both arrows.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutUtils.dpToPx
                (context,
                        30), LayoutUtils.dpToPx(context, 30));
        params.gravity = Gravity.CENTER_VERTICAL;

        // createRelativeLayout also assigns mWebView and reads mListInfo, so it must run after the
        // constructor has stored the list.
        relativeLayout = createRelativeLayout(context);
        parentLayout = createParentLayout(context);
        parentLayout.addView(mLeftImageView, params);
        parentLayout.addView(relativeLayout);
        parentLayout.addView(mRightImageView, params);
        addView(parentLayout);
    }

    private LinearLayout createParentLayout(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                LayoutUtils.dpToPx(context, 211)
        );
        linearLayout.setLayoutParams(params);
        return linearLayout;
    }

    private ImageView createImageView(Context context, Drawable drawable) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        imageView.setImageDrawable(drawable);
        imageView.setPadding(LayoutUtils.dpToPx(context, 9), LayoutUtils.dpToPx(context, 6), LayoutUtils.dpToPx
                (context, 9), LayoutUtils.dpToPx(context, 6));
        return imageView;
    }

    private RelativeLayout createRelativeLayout(Context context) {

        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setBackgroundColor(0xFFFFFFFF);
        // With 10 dp of padding on every side, the WebView, which matches its parent, gets 250 by
        // 191 dp of the 270 by 211 dp page.
        relativeLayout.setLayoutParams(new LayoutParams(LayoutUtils.dpToPx(context, 270), LayoutUtils.dpToPx
                (context, 211)));
        int padding = LayoutUtils.dpToPx(context, 10);
        relativeLayout.setPadding(padding, padding, padding, padding);
        mWebView = createWebView(context);
        // A null or empty list falls back to the euUserterms.html file in the app's assets.
        if (mListInfo != null && mListInfo.size() > 0) {
            GtaLog.debugLog("初始化加载的url =  " + mListInfo.get(0).getUrl());
            mWebView.loadUrl(mListInfo.get(0).getUrl());
        } else {
            mWebView.loadUrl("file:///android_asset/euUserterms.html");
        }

        // Navigations started from the page are loaded into this same WebView, so followed links
        // stay inside the agreement view.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
        relativeLayout.addView(mWebView);
        return relativeLayout;
    }

    private WebView createWebView(Context context) {
        WebView webView = new WebView(context);
        LayoutParams paramsWeb = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        paramsWeb.addRule(RelativeLayout.BELOW, 1);
        webView.setLayoutParams(paramsWeb);
        WebSettings settings = webView.getSettings();
        // Uses the string from OtherUtils.getUserAgent with each Linux replaced by Android; for
        // example, a string containing Linux; Android becomes Android; Android.
        settings.setUserAgentString(OtherUtils.getUserAgent(context).replaceAll("Linux", "Android"));
        // Enables JavaScript, and the wide viewport setting lets a page's viewport meta tag set
        // its layout width.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        return webView;
    }

    public void setOnLeftListener(View.OnClickListener listener) {
        mLeftImageView.setOnClickListener(listener);
    }


    public ImageView getLeftImageView() {
        return mLeftImageView;
    }

    /**
     * Uses INVISIBLE rather than GONE, so the arrow keeps its 30 dp slot and the page does not
     * shift sideways.
     */
    public void setLeftImageVisible(boolean leftVisible) {
        mLeftImageView.setVisibility(leftVisible ? VISIBLE : INVISIBLE);
    }

    public void setOnRightListener(View.OnClickListener listener) {
        mRightImageView.setOnClickListener(listener);
    }


    public ImageView getRightImageView() {
        return mRightImageView;
    }

    public void setRightImageVisible(boolean rightVisible) {
        mRightImageView.setVisibility(rightVisible ? VISIBLE : INVISIBLE);
    }

    /**
     * Returned so that callers can load other agreement URLs into the same view.
     */
    public WebView getWebView() {
        return mWebView;
    }
}
