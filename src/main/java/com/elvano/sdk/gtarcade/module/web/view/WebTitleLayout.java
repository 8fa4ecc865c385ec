/*
 * Builds a web screen's title bar: a left group of navigation buttons, a centred title that starts
 * hidden, a right group of text, image and close controls, and a thin divider at the bottom. Every
 * size is a number of design units times the LayoutUtils.getLayoutWidth width divided by 600. The
 * public methods pass visibility, text, drawable and listener changes to whichever child owns
 * them, and back presses go to the left group.
 */
package com.elvano.sdk.gtarcade.module.web.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

public class WebTitleLayout extends RelativeLayout {

    private int mLayoutWidth;

    private WebTitleLeftLayout mLeftLayout;
    private WebTitleRightLayout mRightLayout;
    private TextView mTitleText;

    public WebTitleLayout(Context context) {
        super(context);

        init(context);
    }

    private void init(Context context) {
        // Set first, because createTitle and createLine both read it.
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);

        mLeftLayout = new WebTitleLeftLayout(context);

        mTitleText = createTitle(context);
        mTitleText.setVisibility(GONE);

        mRightLayout = createRightLayout(context);

        View line = createLine(context);

        // The divider is added last, so it draws above the other children where they meet the
        // bottom edge.
        addView(mLeftLayout);
        addView(mTitleText);
        addView(mRightLayout);
        addView(line);

        // The bar is 88 units tall. For a 1080 px width that is 88 * 1080 / 600 = 158 px after
        // integer division.
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 88 * mLayoutWidth / 600));
        setBackgroundColor(0xfff7f7f7);
    }

    private View createLine(Context context) {
        View line = new View(context);

        // The divider is one unit thick, and integer division makes it 0 px for widths below 600.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 1 * mLayoutWidth / 600);
        params.addRule(ALIGN_PARENT_BOTTOM);
        line.setLayoutParams(params);
        line.setBackgroundColor(0xffa7a6ab);

        return line;
    }


    public WebTitleLeftLayout createLeftLayout(Context context) {
        return new WebTitleLeftLayout(context);
    }


    public TextView createTitle(Context context) {
        CustomTextView title = new CustomTextView(context);

        // The text size is 36 units in raw pixels, for example 36 * 720 / 600 = 43 px.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36 * mLayoutWidth / 600);
        title.setTextColor(0xffff7d12);
        title.setText(Tools.getString(context, "gta_gtarcade"));
        title.setGravity(Gravity.CENTER);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        title.setLayoutParams(params);

        return title;
    }

    public WebTitleRightLayout createRightLayout(Context context) {
        return new WebTitleRightLayout(context);
    }


    public void setTitle(String title) {
        mTitleText.setText(title);
    }

    public void setTitleVisible(boolean visible) {
        mTitleText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLeftLayoutVisible(boolean visible) {
        mLeftLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLeftVisible(boolean back, boolean close, boolean refresh, boolean forward) {
        mLeftLayout.setVisible(back, close, refresh, forward);
    }

    /**
     * Returns true when the left group ran its back or close listener, and false when the caller
     * should handle the press.
     */
    public boolean onBackPressed() {
        return mLeftLayout.onBackPressed();
    }

    /**
     * The arguments run close, back, refresh, forward, unlike the back, close, refresh, forward
     * order of setLeftVisible.
     */
    public void setLeftListener(OnClickListener close, OnClickListener back, OnClickListener refresh, OnClickListener forward) {
        mLeftLayout.setOnCloseClickListener(close);
        mLeftLayout.setOnBacklickListener(back);
        mLeftLayout.setOnRefreshlickListener(refresh);
        mLeftLayout.setOnForwardlickListener(forward);
    }

    public void setRightVisible(boolean text, boolean image, boolean close) {
        mRightLayout.setVisible(text, image, close);
    }

    public void setRightText(String value, boolean visible) {
        mRightLayout.setText(value, visible);
    }

    public void setRightDrawable(Drawable drawable, boolean visible) {
        mRightLayout.setImageDrawable(drawable, visible);
    }

    /**
     * The click listener serves both the right text and the right image, while close goes only to
     * the right close button.
     */
    public void setRightClickListener(OnClickListener click, OnClickListener close) {
        mRightLayout.setClickListener(click);
        mRightLayout.setOnCloseClickListener(close);
    }

    public ImageView getRightImageView() {
        return mRightLayout.getImageView();
    }
}
