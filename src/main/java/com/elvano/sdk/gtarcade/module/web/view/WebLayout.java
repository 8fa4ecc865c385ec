/*
 * Builds a full-size white browser screen from a title bar, a WebView below it, a centred looping
 * loading animation and an error page that starts hidden. Later children draw above earlier ones,
 * so the error page, once shown through getErrorLayout, covers the WebView, and the loader sits
 * over the page. Most public methods forward straight to the WebTitleLayout. Callers control
 * loading with showProgressBar and load content into the WebView from getWebView.
 */
package com.elvano.sdk.gtarcade.module.web.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.common.util.DrawableUtils;

public class WebLayout extends RelativeLayout {

    private WebTitleLayout mWebTitle;
    private WebView mWebView;
    private ProgressBar mProgressBar;
    public WebLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * The title bar's view id. The WebView and error page refer to it in BELOW rules, which are
     * resolved among siblings at layout time.
     */
    private final int ID_TITLE = 1;

    private void init(Context context) {
        mWebTitle = createWebTitle(context);
        mWebTitle.setId(ID_TITLE);
        mWebView = createWebView(context);
        mProgressBar = createProgressBar(context);
        mWebErrorLayout = createErrorLayout(context);

        // The order of adding sets the drawing order: title, page, loader, then the error page on
        // top. The title gets no params here, so its own or the parent's default params decide its
        // size and place.
        addView(mWebTitle);
        addView(mWebView);
        addView(mProgressBar);
        addView(mWebErrorLayout);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Starts GONE and becomes visible only when a caller changes it through getErrorLayout.
     */
    private WebErrorLayout mWebErrorLayout;
    private WebErrorLayout createErrorLayout(Context context){
        WebErrorLayout webErrorLayout = new WebErrorLayout(context);
        webErrorLayout.setVisibility(GONE);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        // Fills the space below the title, the same area as the WebView, so showing it hides the
        // page but not the title.
        params.addRule(RelativeLayout.BELOW, ID_TITLE);
        webErrorLayout.setLayoutParams(params);
        return webErrorLayout;
    }

    /**
     * These public factories are called from init, which runs inside this constructor. A subclass
     * overriding them runs before its own fields are initialised.
     */
    public WebTitleLayout createWebTitle(Context context) {
        return new WebTitleLayout(context);
    }

    public WebView createWebView(Context context) {
        WebView webView = new WebView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, ID_TITLE);
        webView.setLayoutParams(params);
        return webView;
    }

    public ProgressBar createProgressBar(Context context) {
        final ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        AnimationDrawable drawable = new AnimationDrawable();
        // Six frames of 100 ms each make a 600 ms cycle, and setOneShot(false) repeats it while
        // the bar is shown.
        drawable.setOneShot(false);
        drawable.addFrame(DrawableUtils.getDrawable(context, "yz_ic_web_loading1"), 100);
        drawable.addFrame(DrawableUtils.getDrawable(context, "yz_ic_web_loading2"), 100);
        drawable.addFrame(DrawableUtils.getDrawable(context, "yz_ic_web_loading3"), 100);
        drawable.addFrame(DrawableUtils.getDrawable(context, "yz_ic_web_loading4"), 100);
        drawable.addFrame(DrawableUtils.getDrawable(context, "yz_ic_web_loading5"), 100);
        drawable.addFrame(DrawableUtils.getDrawable(context, "yz_ic_web_loading6"), 100);

        progressBar.setIndeterminateDrawable(drawable);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred in the whole layout, not below the title, since it has no BELOW rule.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar.setLayoutParams(params);

        return progressBar;
    }

    /**
     * Passes the fixed flags true, false, true, true to the title. The overload instead sends its
     * text flag to setLeftLayoutVisible and its image flag to setTitleVisible.
     */
    public void setLeftLayout() {
        mWebTitle.setLeftVisible(true, false, true, true);
    }

    public void setLeftLayout(boolean text, boolean image){
        mWebTitle.setLeftLayoutVisible(text);
        mWebTitle.setTitleVisible(image);
    }


    public void setLeftClickListener(OnClickListener leftClickListener, OnClickListener rightClickListener, OnClickListener confirmListener, OnClickListener centerClickListener) {
        mWebTitle.setLeftListener(leftClickListener, rightClickListener, confirmListener, centerClickListener);
    }

    public void setRightClickListener(OnClickListener textListener, OnClickListener imageListener) {
        mWebTitle.setRightClickListener(textListener, imageListener);
    }

    public void setRightText(String text, boolean textVisible) {
        mWebTitle.setRightText(text, textVisible);
    }

    public void setRightImage(Drawable drawable, boolean imageVisible){
        mWebTitle.setRightDrawable(drawable,imageVisible);
    }

    public ImageView getRightImageView() {
        return mWebTitle.getRightImageView();
    }

    public void setRightLayout(boolean textVisible, boolean imageVisible, boolean refreshVisible) {
        mWebTitle.setRightVisible(textVisible, imageVisible, refreshVisible);
    }

    /**
     * Returns whatever the title bar returns, so the caller decides from that result whether to
     * handle back itself.
     */
    public boolean onBackPressed(){
        return mWebTitle.onBackPressed();
    }

    /**
     * Changes visibility only; the loader stays in the hierarchy and can be shown again.
     */
    public void showProgressBar(boolean visible) {
        mProgressBar.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setProgress(int progress){
        mProgressBar.setProgress(progress);
    }

    public void setTitleText(String title) {
        mWebTitle.setTitle(title);
    }

    public WebView getWebView() {
        return mWebView;
    }

    public WebErrorLayout getErrorLayout() {
        return mWebErrorLayout;
    }

}
