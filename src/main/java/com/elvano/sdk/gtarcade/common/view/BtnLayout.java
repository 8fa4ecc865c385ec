/*
 * Lays out a full-width row of two equally weighted buttons separated by a blank spacer. Every
 * size is scaled from the width that LayoutUtils reports, with 600 as the reference width. The
 * left button's background is a selector of four rounded shapes and the right one's a selector of
 * two. setClickable here sets each button's selected state rather than its clickability.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

public class BtnLayout extends LinearLayout {
    private Button mLeftButton;
    private Button mRightButton;
    private int mLayoutWidth;

    public BtnLayout(Context context) {
        // The value -1 asks init to derive the default margin from the layout width.
        this(context, -1);
    }

    public BtnLayout(Context context, int margin) {
        this(context, margin, 0);
    }

    public BtnLayout(Context context, int margin, int marginBottom) {
        super(context);
        init(context, margin, marginBottom);
    }

    private void init(Context context, int margin, int marginBottom) {
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        // Any negative margin means 20/600 of the width: a width of 600 gives 20 px, and a width
        // of 500 gives 10000/600, truncated to 16 px. Zero or positive values are used as given,
        // in pixels.
        margin = margin < 0 ? mLayoutWidth * 20 / 600 : margin;
        // Row height scales the same way: a width of 600 gives 94 px, and 1200 gives 188 px.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, mLayoutWidth * 94 / 600);
        layoutParams.topMargin = margin;
        layoutParams.bottomMargin = marginBottom;
        this.setLayoutParams(layoutParams);
        mLeftButton = createButton(context, DrawableUtils.newSelector(
                new RoundCorner(context, 0xffffbc31),
                new RoundCorner(context, 0xffffa72b),
                null,
                new RoundCorner(context, 0xff888888)),
                0);
        mRightButton = createButton(context, DrawableUtils.newSelector(
                new RoundCorner(context, 0xffff7d12),
                new RoundCorner(context, 0xffff680f)),
                margin);
        View centerLine = new View(context);
        // The spacer is as wide as the top margin, so the gap between the buttons matches the gap
        // above the row.
        centerLine.setLayoutParams(new ViewGroup.LayoutParams(margin, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.addView(mLeftButton);
        this.addView(centerLine);
        this.addView(mRightButton);
    }

    private Button createButton(Context context, Drawable mDrawable, int margin) {
        Button button = new UnClickableBtn(context);
        button.setTextColor(0xffffffff);
        // Text size is in raw pixels, 38/600 of the width, e.g. 38 px at width 600;
        // COMPLEX_UNIT_PX keeps Android from scaling it again by density.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 38 / 600);
        button.setBackgroundDrawable(mDrawable);
        button.setGravity(17);
        // Vertical padding is 20/600 of the width, e.g. 20 px at 600; horizontal padding stays 0.
        int padding = mLayoutWidth * 20 / 600;
        button.setPadding(0, padding, 0, padding);
        // Zero width with weight 1 splits the space left after the spacer equally between the two
        // buttons.
        button.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return button;
    }

    public void setLeftText(String text) {
        mLeftButton.setText(text);
    }

    public void setLeftDrawable(Drawable mDrawable) {
        mLeftButton.setBackgroundDrawable(mDrawable);
    }

    public void setRightText(String text) {
        mRightButton.setText(text);
    }

    public void setLeftButtonListener(OnClickListener listener) {
        mLeftButton.setOnClickListener(listener);
    }

    public void setRightButtonListener(OnClickListener listener) {
        mRightButton.setOnClickListener(listener);
    }

    public void setVisible(boolean left, boolean right) {
        mLeftButton.setVisibility(left ? View.VISIBLE : View.GONE);
        mRightButton.setVisibility(right ? View.VISIBLE : View.GONE);
    }


    /**
     * Sets the selected state of each button, not its clickable flag; how that looks depends on
     * the backgrounds and on UnClickableBtn.
     */
    public void setClickable(boolean mLeftboolean, boolean mRightboolean) {
        mLeftButton.setSelected(mLeftboolean);
        mRightButton.setSelected(mRightboolean);
    }
}
