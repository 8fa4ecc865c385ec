/*
 * Builds a fixed-size card with a bold title above a WebView, centred in this layout. init runs
 * from the constructor and creates the WebView and a hidden WebErrorLayout; callers reach them
 * through getWebView and getErrorLayout to load pages and show errors. The back action is turned
 * off. Closing goes through setDetailsCloseClickListener to the close listener inherited from
 * BaseLayout.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.android.framework.util.OtherUtils;
import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BaseLayout;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.module.base.OnCloseListener;
import com.elvano.sdk.gtarcade.module.web.view.WebErrorLayout;

/**
 * 内容包裹layout
 *
 */
public class AccountDeleteDetailsLayout extends BaseLayout {

    /**
     * Created once in init; getWebView returns this same instance, so callers load their page into
     * it.
     */
    private WebView mWebView;
    /**
     * Created in init with GONE visibility and full-size params, then handed out only through
     * getErrorLayout.
     */
    private WebErrorLayout mWebErrorLayout;

    public AccountDeleteDetailsLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * Runs from the constructor, so both fields are set before any getter can be called. The title
     * is added before the WebView, so it sits above it in the vertical card.
     */
    public void init(Context context) {
        //TODO 是否需要设置返回
        setEnableBack(false);
        // Label stored through BaseLayout's setCloseLoginMsg for this screen.
        setCloseLoginMsg("账号删除详情页");
        LinearLayout parentLayout = createParentLayout(context);
        // The card is 359 by 200 dp, centred both ways by the two rules below. Its height stays
        // fixed whatever the page content is.
        LayoutParams layoutParams = new LayoutParams(LayoutUtils.dpToPx(context, 359),
                LayoutUtils.dpToPx(context, 200));
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        CustomTextView textView = new CustomTextView(context);
        textView.setText(Tools.getString(context, "account_delete_details"));
        textView.setTextColor(0xFF5B5A70);
        // 20 sp is run through spToPx and then pxToDp before setTextSize, which reads the number
        // as sp.
        textView.setTextSize(LayoutUtils.pxToDp(context, LayoutUtils.spToPx(context, 20)));
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        LayoutParams textParentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textParentParams.leftMargin = LayoutUtils.dpToPx(context, 20);
        textParentParams.topMargin = LayoutUtils.dpToPx(context,15);
        // WRAP_CONTENT height, but the WebView sits inside the fixed 200 dp card, so the card's
        // height limits it.
        LayoutParams webParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        //设置边距
        webParams.leftMargin = LayoutUtils.dpToPx(context, 20);
        webParams.rightMargin = LayoutUtils.dpToPx(context, 20);
        webParams.topMargin = LayoutUtils.dpToPx(context, 15);
        webParams.bottomMargin = LayoutUtils.dpToPx(context, 15);
        // The WebView is built with its settings applied before it is added below the title.
        mWebView = createWebView(context);
        mWebErrorLayout = createErrorLayout(context);
        parentLayout.addView(textView, textParentParams);
        parentLayout.addView(mWebView, webParams);
        addView(parentLayout, layoutParams);
    }

    /**
     * 创建 mWebView
     *
     * @param context context
     * @return WebView
     */
    public WebView createWebView(Context context) {
        WebView webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        // Every "Linux" in the user agent from OtherUtils.getUserAgent becomes "Android", so a
        // string containing "(Linux; ...)" is sent as "(Android; ...)".
        settings.setUserAgentString(OtherUtils.getUserAgent(context).replaceAll("Linux","Android"));
        // JavaScript is on for any page a caller later loads into this WebView.
        settings.setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);//水平不显示小游标
        webView.setVerticalScrollBarEnabled(false); //垂直不显示小游标
        // With wide viewport and overview mode together, a page that declares a wide layout is
        // zoomed out to fit the card's width.
        settings.setUseWideViewPort(true);//启用宽视口
        settings.setLoadWithOverviewMode(true);//以概览模式加载页面
        return webView;
    }

    /**
     * 网页加载错误提示
     *
     * @param context Context
     * @return WebErrorLayout
     */
    private WebErrorLayout createErrorLayout(Context context) {
        WebErrorLayout webErrorLayout = new WebErrorLayout(context);
        // Starts hidden; whoever gets it from getErrorLayout decides when to show it.
        webErrorLayout.setVisibility(GONE);
        webErrorLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return webErrorLayout;
    }

    /**
     * 创建父类布局
     *
     * @param context Context
     * @return LinearLayout
     */
    private LinearLayout createParentLayout(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        // Rounded black background from RoundCorner, drawn behind both the title and the WebView.
        linearLayout.setBackground(new RoundCorner(context, 0xff000000));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        return linearLayout;
    }

    /**
     * 设置点击监听
     * @param onClickListener onClickListener
     */
    public void setDetailsCloseClickListener(OnCloseListener onClickListener) {
        // Only forwards to BaseLayout's setOnCloseListener; the listener is stored there.
        setOnCloseListener(onClickListener);
    }

    /**
     * 创建 LinearLayout
     *
     * @param context Context
     * @return LinearLayout
     */
    private LinearLayout createContentLayout(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        return linearLayout;
    }

    /**
     * 创建 文本
     *
     * @param context context
     * @return TextView
     */
    private TextView createTextView(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(LayoutUtils.pxToDp(context, LayoutUtils.spToPx(context, 14)));
        textView.setTextColor(0xFF5F5F5F);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = LayoutUtils.pxToDp(context,10);
        layoutParams.gravity = Gravity.CENTER;
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    public WebErrorLayout getErrorLayout() {
        return mWebErrorLayout;
    }

    public WebView getWebView() {
        return mWebView;
    }
}
