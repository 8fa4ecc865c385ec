/*
 * Builds a two-button footer bar 360 by 50 dp. A 1 pixel horizontal divider sits on top, and below
 * it a row holds the left button, a 1 pixel vertical divider and the right button. Both buttons
 * have zero width and weight 1, so they split the row evenly, and hiding one with setVisible lets
 * the other take the whole row. The other public methods pass text, colour, background and click
 * listeners straight to the chosen button.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.BottomRoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

public class BottomButtonCommon extends LinearLayout {

    private Button mLeftButton;
    private Button mRightButton;
    private TextView centerLine;

    public BottomButtonCommon(Context context) {
        super(context);
        // Vertical orientation stacks the top divider above the button row; the inner row keeps
        // LinearLayout's default horizontal orientation.
        this.setOrientation(VERTICAL);
        init(context);
    }

    private void init(Context context) {
        LinearLayout mLinearLayout = new LinearLayout(context);
        // The 50 dp height covers the 1 pixel divider plus the 49 dp button row.
        this.setLayoutParams(new LayoutParams(LayoutUtils.dpToPx(context, 360), LayoutUtils.dpToPx(context, 50)));
        mLeftButton = createButton(context);
        mRightButton = createButton(context);
        centerLine = createLine(context);
        mLinearLayout.addView(mLeftButton);
        mLinearLayout.addView(centerLine);
        mLinearLayout.addView(mRightButton);
        // The divider is added before the row so that it sits on top.
        this.addView(createH(context));
        this.addView(mLinearLayout);
        this.setBackground(new BottomRoundCorner(0xcc030410, 0, 0, 32, 32));
    }


    private Button createButton(Context context) {
        CustomButton button = new CustomButton(context);
        button.setTextColor(0xffa39dba);
        button.setTextSize(16);
        button.setSingleLine();
        button.setGravity(17);
        int padding = LayoutUtils.dpToPx(context, 8);
        button.setPadding(padding, 0, padding, 0);
        // Zero width with weight 1 makes the two buttons share the row's width equally, whatever
        // the length of their text.
        button.setLayoutParams(new LayoutParams(0, LayoutUtils.dpToPx(context, 49), 1));
        return button;
    }


    private TextView createLine(Context context) {
        // A 1 pixel wide, full-height coloured view serves as the separator between the two
        // buttons.
        LayoutParams lineParams = new LayoutParams(1, LayoutParams.MATCH_PARENT);
        CustomTextView mTextView = new CustomTextView(context);
        mTextView.setGravity(17);
        mTextView.setBackgroundColor(0xff23253b);
        mTextView.setLayoutParams(lineParams);
        return mTextView;
    }


    private TextView createH(Context context) {
        // A full-width, 1 pixel tall coloured view forms the line across the top of the bar.
        LayoutParams HParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        CustomTextView mTextViewH = new CustomTextView(context);
        mTextViewH.setGravity(17);
        mTextViewH.setBackgroundColor(0xff23253b);
        mTextViewH.setLayoutParams(HParams);
        return mTextViewH;
    }


    public void setLeftText(String text) {
        mLeftButton.setText(text);
    }

    public void setLeftTextColor(int color) {
        mLeftButton.setTextColor(color);
    }

    public void setLeftButtonListener(OnClickListener listener) {
        mLeftButton.setOnClickListener(listener);

    }

    public void setLeftButtonBackground(Drawable mDrawable) {
        mLeftButton.setBackground(mDrawable);
    }

    public void setRightText(String text) {
        mRightButton.setText(text);
    }

    public void setRightTextColor(int color) {
        mRightButton.setTextColor(color);
    }

    public void setRightButtonListener(OnClickListener listener) {
        mRightButton.setOnClickListener(listener);
    }

    public void setRightButtonBackground(Drawable mDrawable) {
        mRightButton.setBackground(mDrawable);
    }

    /**
     * GONE also removes the divider from the layout, so no gap is left for it when only one button
     * shows.
     */
    public void setCenterLineVisible(boolean bool) {
        centerLine.setVisibility(bool ? View.VISIBLE : View.GONE);
    }

    /**
     * Each button's visibility is set on its own. With one button GONE, the visible one's weight
     * gives it the row, next to the centre line unless setCenterLineVisible(false) is also called.
     */
    public void setVisible(boolean left, boolean right) {
        mLeftButton.setVisibility(left ? View.VISIBLE : View.GONE);
        mRightButton.setVisibility(right ? View.VISIBLE : View.GONE);
    }
}
