/*
 * Drives a WebLayout's title bar and error view from WebView page events, using per-page settings
 * carried in the URL. A page may add an "extend_params" query value holding Base64 JSON, which
 * parseData turns into a WebTitle with left and right button styles. A stack of WebTitle entries
 * follows navigation: onPageStarted trims it back to an earlier entry for the same URL, then
 * either reuses the top entry or pushes a new one inheriting missing styles from it. Both WebModel
 * listeners must be set before the first page starts, because button setup calls them. It also
 * closes the activity on "closeWin" URLs, passes the matched app-scheme URLs to the system, and
 * swaps in a retry view on main-frame errors.
 */
package com.elvano.sdk.gtarcade.module.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elvano.android.framework.JsonUtils;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.web.view.LeftButton;
import com.elvano.sdk.gtarcade.module.web.view.RightButton;
import com.elvano.sdk.gtarcade.module.web.view.WebErrorLayout;
import com.elvano.sdk.gtarcade.module.web.view.WebLayout;
import com.elvano.sdk.gtarcade.module.web.view.WebTitle;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class WebClient extends WebViewClient {

    /**
     * Matched with contains, so this text anywhere in a URL, query included, finishes the
     * activity.
     */
    public static final String CLOSE_URL = "closeWin";

    private static final String PARAMS = "extend_params";

    private Activity mActivity;

    private WebView mWebView;

    private WebLayout mLayout;

    private WebErrorLayout mErrorView;

    private WebModel.OnLiftCloseClickListener mLiftCloseListener;

    private WebModel.OnRightButtonClickListener mRightClickListener;

    private WebTitle mCurrentWebTitle;

    /**
     * Top entry is the current page. checkStack searches it with indexOf on a WebTitle built from
     * the URL alone, so matching depends on WebTitle.equals.
     */
    private Stack<WebTitle> mTitleStack = new Stack<>();

    /**
     * Last main-frame URL that failed, reloaded by the error view's refresh button.
     */
    private String mErrorUrl;

    public WebClient(Activity activity, WebLayout layout) {
        super();
        mActivity = activity;
        mLayout = layout;
        mErrorView = layout.getErrorLayout();
        mWebView = layout.getWebView();

        // Reload shows the WebView again, and the next onPageStarted hides the error view.
        mErrorView.setRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.setVisibility(View.VISIBLE);
                mWebView.loadUrl(mErrorUrl);
            }
        });

    }

    public void setOnLiftCloseClickListener(WebModel.OnLiftCloseClickListener leftListener) {
        mLiftCloseListener = leftListener;
    }

    public void setOnRightClickListener(WebModel.OnRightButtonClickListener rightListener) {
        mRightClickListener = rightListener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Trimming must come before loadWebTitle. With stack [A, B, C], starting A again pops back
        // to [A], and loadWebTitle then finds A on top and reuses it instead of pushing a
        // duplicate.
        checkStack(url);
        loadWebTitle(url);
        // 设置webview的标题
        setWebviewTitle(view.getTitle());

        mLayout.setRightLayout(false, false, true);

        mLayout.showProgressBar(true);
        mWebView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Applied again at finish because canGoBack may have changed for the default left style
        // (-1). A non-empty document title then replaces the configured one.
        setWebTitle(mCurrentWebTitle);

        setWebviewTitle(view.getTitle());

        mLayout.showProgressBar(false);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        GtaLog.d("网页报错了");
        // Sub-resource errors are ignored, so only a failed main page swaps in the error view. The
        // pre-21 branch stores request.toString() as the retry URL.
        if (Build.VERSION.SDK_INT >= 21 && !request.isForMainFrame()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            GtaLog.d("versionSdk" + Build.VERSION.SDK_INT + " ,url = " + request.getUrl().toString());
            mErrorUrl = request.getUrl().toString();
        } else {
            GtaLog.d("versionSdk" + Build.VERSION.SDK_INT + "url = " + request.toString());
            mErrorUrl = request.toString();
        }
        GtaLog.d("onReceivedError Url = " + mErrorUrl);

        mWebView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        mWebView.stopLoading();
    }

    /**
     * An empty stack starts from initFirstPage, a URL equal to the top's reuses the top entry, and
     * any other URL goes to initNewPage with the top as the source of defaults.
     */
    private void loadWebTitle(String url) {

        WebTitle temp = null;
        if (mTitleStack.size() > 0) {
            temp = mTitleStack.get(mTitleStack.size() - 1);
        }

        if (mTitleStack.empty()) {
            mCurrentWebTitle = initFirstPage(url);
        } else if (url.equals(temp.getUrl())) {
            mCurrentWebTitle = temp;
        } else if (!url.equals(temp.getUrl())) {
            mCurrentWebTitle = initNewPage(url, temp);
        }

        setWebTitle(mCurrentWebTitle);
    }

    private void checkStack(String url) {
        int startIndex = mTitleStack.indexOf(new WebTitle(url));

        // Pops until the matched entry is on top; a match at index 1 in a stack of 4 pops 2. No
        // match (-1) leaves the stack unchanged.
        while (startIndex >= 0 && mTitleStack.size() > startIndex + 1) {

            mTitleStack.pop();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

        String url = null;
        if (Build.VERSION.SDK_INT >= 21) {
            url = request.getUrl().toString();
            GtaLog.d("versionSdk" + Build.VERSION.SDK_INT + " ,url = " + url);
            if (!TextUtils.isEmpty(url) && url.contains(CLOSE_URL)) {
                mActivity.finish();
                return true;
            }
        } else {
            url = request.toString();
            GtaLog.d("versionSdk" + Build.VERSION.SDK_INT + "url = " + url);
            if (!TextUtils.isEmpty(url) && url.contains(CLOSE_URL)) {
                mActivity.finish();
                return true;
            }
        }

        // URLs with these scheme prefixes go to the system as a VIEW intent. If no app takes it, a
        // dialog offers an install button that opens a download page and a cancel button. Either
        // way true is returned, so the WebView does not load them.
        if (!TextUtils.isEmpty(url) && (url.startsWith("alipays:") || url.startsWith("alipay"))) {

            try {
                mActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } catch (Exception e) {

                String installAlipayClient = Tools.getString(mActivity, "gta_per_cancel");
                String install = Tools.getString(mActivity, "gta_install");
                String installalipayString = Tools.getString(mActivity, "gta_install_alipay_client");

                new AlertDialog.Builder(mActivity).setMessage(installalipayString).setPositiveButton(install, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 打开支付宝下载页
                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                        mActivity.startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                    }
                }).setNegativeButton(installAlipayClient, null).show();

            }

            return true;
        }

        return super.shouldOverrideUrlLoading(view, request);
    }

    private void setWebTitle(WebTitle webTitle) {

        if (webTitle == null) {
            return;
        }

        String title = webTitle.getTitle();
        setLeftButton(webTitle.getLeftButton());
        setRightButton(webTitle);
        setWebviewTitle(title);
    }

    private void setWebviewTitle(String webTitle) {

        // An empty or null title falls back to the "gta_gtarcade" string resource.
        if (TextUtils.isEmpty(webTitle)) {
            webTitle = Tools.getString(mLayout.getContext(), "gta_gtarcade");
        }
        mLayout.setTitleText(webTitle);
    }

    /**
     * The first page uses its parsed settings or an empty WebTitle, and a missing left style
     * becomes -1, the default, before the entry is pushed.
     */
    private WebTitle initFirstPage(String url) {

        WebTitle webData = parseData(url);
        if (webData == null) {
            webData = new WebTitle();
        }

        LeftButton leftButton = webData.getLeftButton();
        if (leftButton.getStyle() == null) {
            leftButton.setStyle(-1);
        }
        if (webData.getRightButton() == null) {
            RightButton rightButton = new RightButton();
            rightButton.setStyle(0);
        }
        webData.setUrl(url);
        mTitleStack.push(webData);
        return webData;
    }

    private WebTitle initNewPage(String url, WebTitle lastTitle) {
        WebTitle webData = parseData(url);
        // Without parsed settings the previous WebTitle object itself is pushed again, so the
        // setUrl below changes that shared instance.
        if (webData == null) {
            webData = lastTitle;
        }

        // A missing left style is copied from the previous page. A missing right button, or one
        // without a style, is replaced by the previous page's right button.
        LeftButton leftButton = webData.getLeftButton();
        if (leftButton.getStyle() == null) {
            leftButton.setStyle(lastTitle.getLeftButton().getStyle());
        }

        RightButton rightButton = webData.getRightButton();
        if (rightButton == null || rightButton.getStyle() == null) {
            webData.setRightButton(lastTitle.getRightButton());
        }
        webData.setUrl(url);
        mTitleStack.push(webData);
        return webData;
    }

    private void setLeftButton(LeftButton button) {
        if (button == null) {
            return;
        }
        // -1 picks the default, 0 shows neither button, 1 back only, 2 close only, 3 both; any
        // other value leaves the left layout as it was.
        int type = button.getStyle();
        if (type == -1) {
            setDefaultLeftButton(button);
        } else if (type == 0) {
            setLeftButtonStyle(false, false, button);
        } else if (type == 1) {
            setLeftButtonStyle(true, false, button);
        } else if (type == 2) {
            setLeftButtonStyle(false, true, button);
        } else if (type == 3) {
            setLeftButtonStyle(true, true, button);
        }

    }

    private void setDefaultLeftButton(LeftButton button) {
        // By default close is always shown, and back only when the WebView has history to go back
        // to.
        boolean isBack = mWebView.canGoBack();
        if (isBack) {
            setLeftButtonStyle(true, true, button);
        } else {
            setLeftButtonStyle(false, true, button);
        }
    }

    private void setLeftButtonStyle(boolean isBack, boolean isClose, LeftButton button) {

        mLayout.setLeftLayout();
        button.setShowBack(isBack);
        button.setShowClose(isClose);
        if (button != null) {
            mLiftCloseListener.setLeftButton(button);
        }
    }

    /**
     * Style 2 shows the configured text and style 0 clears it, while other styles leave the right
     * side unchanged. The listener receives the button in every case, null included.
     */
    public void setRightButton(WebTitle data) {
        RightButton button = data.getRightButton();
        if (button != null && button.getStyle() != null) {
            int type = button.getStyle();

            if (type == 2) {
                loadRightText(button.getText(), "");
            } else if (type == 0) {
                loadRightText("", "");
            }
        }

        mRightClickListener.setRightButton(button);
    }

    private void loadRightText(String text, String drawable_res) {

        if (TextUtils.isEmpty(text)) {
            text = "";
        }

        // Text visibility follows whether it is non-empty. The image is hidden when no drawable
        // name is given, which is the case for both callers here.
        mLayout.setRightText(text, !TextUtils.isEmpty(text));

        if (!TextUtils.isEmpty(drawable_res)) {
            mLayout.setRightImage(DrawableUtils.getDrawable(mActivity, drawable_res), true);
        } else {
            mLayout.setRightImage(null, false);
        }
    }

    protected WebTitle parseData(String url) {

        // Only URLs containing "extend_params" are parsed. A decode failure, a missing value or
        // bad Base64 or JSON gives null, and callers then use defaults.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        if (url.contains(PARAMS)) {
            try {
                url = URLDecoder.decode(url, "UTF-8");
            } catch (Exception e) {
                return null;
            }
            Map<String, String> params = parseUrlParam(url);
            if (params != null) {
                String parseString = params.get(PARAMS);

                try {
                    byte[] data = Base64.decode(parseString, Base64.DEFAULT);
                    return (WebTitle) JsonUtils.parseObject(data, WebTitle.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    private Map<String, String> parseUrlParam(String url) {
        // Everything after the first '?' is split on '&', and each pair is split at its first '='.
        // Pairs with an empty key or value are dropped, and a later duplicate key wins, so
        // "a=1&b=&=c&d=x=y" gives {a=1, d=x=y}. A URL with no '?' or ending in '?' gives null.
        int index = url.indexOf('?') + 1;
        if (index > 0 && index < url.length()) {
            String params = url.substring(index);
            String[] pairs = params.split("&");
            HashMap<String, String> urlParams = new HashMap<>();
            for (String pair : pairs) {
                int index1 = pair.indexOf("=");
                if (index1 > 0 && index1 + 1 < pair.length()) {
                    urlParams.put(pair.substring(0, index1), pair.substring(index1 + 1));
                }
            }
            return urlParams;
        }
        return null;
    }

}
