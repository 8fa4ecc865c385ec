/*
 * Builds a white 270 by 211 dp panel with a WebView that loads the privacy page, inside a
 * horizontal row with a 30 dp left margin. The page's query string depends on the game id in
 * PlatformData's stats and on the login SDK id from PlatformHandler. The inner panel and the row
 * are kept in public fields, so callers can reach them after construction.
 */
package com.mellerel.framework.userAgreement;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mellerel.bcore.platform.PlatformHandler;
import com.mellerel.bcore.platform.internal.PlatformData;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.android.framework.util.OtherUtils;
import com.elvano.bcore.base.BCoreLog;

import java.util.Map;

public class UserAgreementCenterLayout extends RelativeLayout {

    /**
     * Both fields are assigned in createLinearLayout while the constructor runs, so they are
     * non-null once construction ends.
     */
    public RelativeLayout relativeLayoutOne;
    public LinearLayout parentLayout;

    public UserAgreementCenterLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LinearLayout user_agreement_layout = createLinearLayout(context);
        this.addView(user_agreement_layout);
    }

    private LinearLayout createLinearLayout(Context context) {
        LinearLayout mainLayout;
        RelativeLayout oneRelativeLayout;

        LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(LayoutUtils.dip2px(context, 30), LayoutUtils.dip2px(context, 30));


        //主view布局
        mainLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        // The inner panel is built first and stored, then the row is created and the panel is
        // added to it.
        oneRelativeLayout = createOneRelativeLayout(context);
        relativeLayoutOne = oneRelativeLayout;
        mainLayout = createParentLayout(context);
        mainLayout.addView(relativeLayoutOne);
        parentLayout = mainLayout;
        return mainLayout;
    }

    private LinearLayout createParentLayout(Context context) {
        LinearLayout parentLayout = new LinearLayout(context);
        parentLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Full width and 211 dp high, the same height as the inner panel, with 30 dp on the left.
        RelativeLayout.LayoutParams parentLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutUtils.dip2px(context, 211));
        parentLayoutParams.leftMargin = LayoutUtils.dip2px(context, 30);

        parentLayout.setLayoutParams(parentLayoutParams);
        return parentLayout;
    }

    private WebView createOneWebView(Context context) {
        WebView webView = new WebView(context);
        RelativeLayout.LayoutParams WebParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Places the web view below a sibling with view id 1, if its parent has one.
        WebParams.addRule(RelativeLayout.BELOW, 1);
        webView.setLayoutParams(WebParams);
        WebSettings webSettings = webView.getSettings();
        // Every "Linux" in the device user agent becomes "Android" before the string is set.
        webSettings.setUserAgentString(OtherUtils.getUserAgent(context).replaceAll("Linux", "Android"));
        // Turns JavaScript on, and with the wide viewport the page's viewport settings control its
        // layout width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        return webView;
    }

    private RelativeLayout createOneRelativeLayout(Context context) {
        RelativeLayout oneRelativeLayout = new RelativeLayout(context);
        oneRelativeLayout.setBackgroundColor(0xFFFFFFFF);
        RelativeLayout.LayoutParams oneRelativeLayoutParams = new RelativeLayout.LayoutParams(LayoutUtils.dip2px(context, 270), LayoutUtils.dip2px(context, 211));
        oneRelativeLayout.setLayoutParams(oneRelativeLayoutParams);
        // 16 dp of padding on every side of the white panel.
        int layoutDip2px = LayoutUtils.dip2px(context, 16);
        oneRelativeLayout.setPadding(layoutDip2px, layoutDip2px, layoutDip2px, layoutDip2px);

        WebView oneWebView = createOneWebView(context);

        Map<String, String> map = PlatformData.getInstance().getStatsData();
        // If the stats map has no "game_id" entry, this is null and the query ends up with the
        // text "null".
        String game_id = (String) map.get("game_id");
        String game_id2 = PlatformHandler.getInstance().getLoginSdkId();

        String PRIVACY = "";
        // Picks one of three query forms. Game id 376 gets a fixed cid and a different noheader
        // value. Login SDK ids 0010015 and 0010238 get the game id followed by _0. Every other
        // case gets the game id followed by _1; for example, game id 512 with another SDK id gives
        // cid=512_1.
        if ("376".equals(game_id)) {
            PRIVACY = "https://m.sdk-vendor.example/about/privacy.html?noheader=100&cid=m_bs_privacy";
        } else if ("0010015".equals(game_id2) || "0010238".equals(game_id2)) {
            PRIVACY = "https://m.sdk-vendor.example/about/privacy.html?noheader=1&cid=" + game_id +"_0";
        } else {
            PRIVACY = "https://m.sdk-vendor.example/about/privacy.html?noheader=1&cid=" + game_id +"_1";
        }
        BCoreLog.d("PRIVACY=" + PRIVACY);
        oneWebView.loadUrl(PRIVACY);
        // Each link the page follows is passed to loadUrl on the same WebView, and then the
        // default result is returned.
        oneWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                webView.loadUrl(url);
                return super.shouldOverrideUrlLoading(webView, url);
            }
        });
        RelativeLayout.LayoutParams buttonLayoutParams = new LayoutParams(LayoutUtils.dip2px(context, 270), LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.addRule(ALIGN_PARENT_BOTTOM);

        // Only the web view goes into the panel, filling the area inside the padding.
        oneRelativeLayout.addView(oneWebView);

        return oneRelativeLayout;
    }


}
