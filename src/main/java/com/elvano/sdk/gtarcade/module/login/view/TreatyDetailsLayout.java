/*
 * Shows a full-text agreement page: a title bar with back enabled and close disabled, and under it
 * a WebView with JavaScript turned on. This class loads no content itself. Callers get the WebView
 * from getWebView to load a page and set the heading with setTitleText. The WebViewClient set in
 * init loads each link the user follows inside the same WebView.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.view.Gravity;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvano.android.framework.util.OtherUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.view.TitleLayoutNew;

public class TreatyDetailsLayout extends LinearLayout {

	private WebView mWebView;

	private TitleLayoutNew titleLayout;
	
	public TreatyDetailsLayout(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		titleLayout = new TitleLayoutNew(context);
		titleLayout.setEnableBack(true);
		titleLayout.setEnableClose(false);
		titleLayout.setTitleTextVisibility(true);
		titleLayout.setColseLoginMsg("Gta通用协议详细页");
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 32));
		int allOther0 = LayoutUtils.dpToPx(context, 8);
		titleParams.setMargins(allOther0, 0, allOther0, 0);
		// createWebView gives the view MATCH_PARENT params. The addView call below replaces them
		// with webViewParams, so the view is actually laid out with WRAP_CONTENT height and 20dp
		// side margins.
		mWebView = createWebView(context);
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The requested URL is loaded into this same WebView, so a tapped link stays
				// inside the agreement page instead of being handed to another app.
				view.loadUrl(url);
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onReceivedError(WebView view,
					WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
			}
		});
		
		LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The 12dp bottom margin and 20dp side margins keep the page text off the edges of the
		// container.
		webViewParams.bottomMargin = LayoutUtils.dpToPx(context, 12);
		webViewParams.leftMargin = LayoutUtils.dpToPx(context, 20);
		webViewParams.rightMargin = LayoutUtils.dpToPx(context, 20);
		
		this.addView(titleLayout, titleParams);
		this.addView(mWebView, webViewParams);
		this.setPadding(0, LayoutUtils.dpToPx(context, 8), 0, 0);
		this.setOrientation(VERTICAL);
		this.setGravity(Gravity.CENTER_HORIZONTAL);
		this.setBackgroundColor(0xfff5f5f5);
	}

	private WebView createWebView(Context context) {
		WebView webView = new WebView(context);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(layoutParams);

		WebSettings setting = webView.getSettings();
		// replaceAll treats its first argument as a regular expression; a plain word matches
		// literally. Every occurrence is replaced, so a user agent containing "(Linux; U;" becomes
		// "(Android; U;".
		setting.setUserAgentString(OtherUtils.getUserAgent(context)
				.replaceAll("Linux", "Android"));
		setting.setJavaScriptEnabled(true);
		// With wide viewport on, the WebView honours the width given in a page's viewport meta tag
		// instead of using the view's own width.
		setting.setUseWideViewPort(true);

		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);

		return webView;
	}

	private LinearLayout createParentLayout(Context context) {
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setBackgroundColor(0x00000000);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		linearLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				0xffffffff, 0xfffffffe));

		return linearLayout;
	};

	/**
	 * This returns the live WebView, not a copy. Anything loaded or configured through it shows
	 * directly on this page.
	 */
	public WebView getWebView() {
		return mWebView;
	}

	public void setTitleText(String titleText) {
		titleLayout.setTitleText(titleText);
	}
	
}
