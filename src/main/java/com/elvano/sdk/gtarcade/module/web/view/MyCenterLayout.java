/*
 * Builds a full-size panel with a 40dp top bar above a white WebView that fills the rest. The bar
 * holds a back button, a centred title and a close button, drawn over a title background image.
 * The constructor builds every child view, so the setters and getWebView work right after
 * construction. The click setters only attach listeners to the two icon buttons, whose own touch
 * listeners handle only the pressed shading.
 */
package com.elvano.sdk.gtarcade.module.web.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

/**
 * 这个类是我的页面对应的view
 */
public class MyCenterLayout extends RelativeLayout {

    /**
     * Each view field is assigned once on the constructor path, so the public setters can rely on
     * them being non-null.
     */
    private WebView mWebView;
    private ImageView mBackImage, mCloseImage;
    private TextView mTitleText;

    public MyCenterLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(final Context context) {
        RelativeLayout topLayout = createTopLayout(context);
        // The 40dp bar height matches the WebView's 40dp top margin below, so the page starts
        // exactly under the bar instead of being drawn beneath it.
        LayoutParams linParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 40));

        mWebView = new WebView(context);
        mWebView.setBackgroundColor(Color.WHITE);
        LayoutParams webParums = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        webParums.topMargin = LayoutUtils.dpToPx(context, 40);

        addView(topLayout, linParams);
        addView(mWebView, webParums);

        // The panel sets its own full-size, centred RelativeLayout params, which are used when a
        // parent adds it without params. The transparent background means only the bar and the
        // page are painted.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        setLayoutParams(layoutParams);
        setBackgroundColor(Color.TRANSPARENT);
    }

    private RelativeLayout createTopLayout(Context context) {
        RelativeLayout layout = new RelativeLayout(context);
        layout.setBackground(DrawableUtils.getDrawable(context, "yz_ic_mycenter_title"));

        mBackImage = createImageView(context, DrawableUtils.getDrawable(context, "yz_ic_mycenter_back"));
        mBackImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Shades the background dark grey on ACTION_DOWN and clears it on ACTION_UP as
                // press feedback. Returning false leaves the event unconsumed, so the listener set
                // through setBackClickListener still fires.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mBackImage.setBackgroundColor(0xff464646);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mBackImage.setBackgroundColor(Color.TRANSPARENT);
                }
                return false;
            }
        });

        // Both icon buttons are 40dp squares, the full bar height. With the 10dp padding from
        // createImageView, the drawable gets a 20dp area.
        LayoutParams backLayoutParams = new LayoutParams(LayoutUtils.dpToPx(context, 40),
                LayoutUtils.dpToPx(context, 40));
        backLayoutParams.addRule(CENTER_VERTICAL);
        backLayoutParams.addRule(ALIGN_PARENT_START);

        mTitleText = new CustomTextView(context);
        mTitleText.setTextColor(Color.WHITE);
        mTitleText.setTextSize(14);
        mTitleText.setSingleLine();
        mTitleText.setFocusable(false);
        mTitleText.setGravity(Gravity.CENTER);
        mTitleText.setMaxWidth(LayoutUtils.dpToPx(context, 340));
        mTitleText.setBackgroundColor(Color.TRANSPARENT);

        // The 50dp side margins are wider than the 40dp icons, which keeps the centred title clear
        // of both buttons. Single-line mode and the 340dp max width keep long titles to one line.
        LayoutParams titleImageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutUtils.dpToPx(context, 40));
        titleImageParams.leftMargin = LayoutUtils.dpToPx(context, 50);
        titleImageParams.rightMargin = LayoutUtils.dpToPx(context, 50);
        titleImageParams.addRule(CENTER_IN_PARENT);

        mCloseImage = createImageView(context, DrawableUtils.getDrawable(context, "yz_ic_mycenter_close"));
        // Same press shading as the back button; returning false lets the click listener from
        // setCloseClickListener run.
        mCloseImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    mCloseImage.setBackgroundColor(0xff464646);
                } else if(event.getAction() == MotionEvent.ACTION_UP) {
                    mCloseImage.setBackgroundColor(Color.TRANSPARENT);
                }
                return false;
            }
        });

        LayoutParams closeLayoutParams = new LayoutParams(LayoutUtils.dpToPx(context, 40),
                LayoutUtils.dpToPx(context, 40));
        closeLayoutParams.addRule(CENTER_VERTICAL);
        closeLayoutParams.addRule(ALIGN_PARENT_END);

        layout.addView(mBackImage, backLayoutParams);
        layout.addView(mTitleText, titleImageParams);
        layout.addView(mCloseImage, closeLayoutParams);

        return layout;
    }

    private ImageView createImageView(Context context, Drawable drawable) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        imageView.setImageDrawable(drawable);
        imageView.setBackgroundColor(Color.TRANSPARENT);
        int padding = LayoutUtils.dpToPx(context, 10);
        imageView.setPadding(padding, padding, padding, padding);

        return imageView;
    }

    /**
     * These attach listeners to icons created in the constructor; a later call replaces the
     * earlier listener.
     */
    public void setCloseClickListener(OnClickListener listener) {
        mCloseImage.setOnClickListener(listener);
    }

    public void setBackClickListener(OnClickListener listener) {
        mBackImage.setOnClickListener(listener);
    }

    /**
     * GONE rather than INVISIBLE. The title stays centred on the bar because its rule is
     * CENTER_IN_PARENT, not relative to the back button.
     */
    public void setBackVisibility(boolean visible) {
        mBackImage.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTitleText(String title) {
        mTitleText.setText(title);
    }

    public WebView getWebView() {
        return mWebView;
    }
}
