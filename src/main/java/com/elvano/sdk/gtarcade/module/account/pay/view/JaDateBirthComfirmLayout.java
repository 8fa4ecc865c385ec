/*
 * Builds a fixed-size rounded dialog panel with a centred hint text above a two-button bar, and
 * passes text, colour and click settings from callers through to those two child views. The
 * constructor picks the panel width from Tools.screenOrientation() before init() runs, because
 * every child's LayoutParams reads widthLayout. createLinearLayout() stores the hint view and the
 * button bar in fields, so the public setters work any time after construction.
 */
package com.elvano.sdk.gtarcade.module.account.pay.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.BottomRoundCorner;
import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BottomButtonCommon;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

public class JaDateBirthComfirmLayout extends RelativeLayout {
    private TextView mHintText;
    private BottomButtonCommon mBottom;
    /**
     * Panel width in pixels, 360dp when Tools.screenOrientation() is true and 345dp otherwise. The
     * outer panel, the hint text and the button bar all use it, so the three line up.
     */
    private int widthLayout;

    public JaDateBirthComfirmLayout(Context context) {
        super(context);
        if (Tools.screenOrientation()) {
            widthLayout = LayoutUtils.dpToPx(context, 360);
        } else {
            widthLayout = LayoutUtils.dpToPx(context, 345);
        }

        init(context);
    }

    private void init(Context context) {
        // The 200dp height is exactly the 150dp hint area plus the 50dp button bar, so the two
        // children fill the panel with no gap.
        LayoutParams params = new LayoutParams(widthLayout, LayoutUtils.dpToPx(context, 200));

        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(createLinearLayout(context), params);
    }

    private View createLinearLayout(Context context) {
        RelativeLayout bg = new RelativeLayout(context);
        // Opaque (alpha 0xFF) dark background for the whole panel.
        RoundCorner bcc = new RoundCorner(0xFF030410, 16 * 2);

        bg.setBackground(bcc);
        mHintText = createTextView(context);

        LayoutParams hintParams = new LayoutParams(widthLayout, LayoutUtils.dpToPx(context, 150));

        mBottom = new BottomButtonCommon(context);

        // Each button gets a selector with a fully transparent normal state and a half-transparent
        // (alpha 0x80) pressed state. The left and right pairs differ only in which of the last
        // two corner arguments carries 16 * 2.
        BottomRoundCorner leftNormalCorner = new BottomRoundCorner(0x00000000, 0, 0, 0, 16 * 2);
        BottomRoundCorner leftPressCorner = new BottomRoundCorner(0x80333366, 0, 0, 0, 16 * 2);

        mBottom.setLeftButtonBackground(DrawableUtils.newSelector(leftNormalCorner, leftPressCorner));

        BottomRoundCorner rightNormalCorner = new BottomRoundCorner(0x00000000, 0, 0, 16 * 2, 0);
        BottomRoundCorner rightPressCorner = new BottomRoundCorner(0x80333366, 0, 0, 16 * 2, 0);

        mBottom.setRightButtonBackground(DrawableUtils.newSelector(rightNormalCorner, rightPressCorner));

        LayoutParams bottomParams = new LayoutParams(widthLayout, LayoutUtils.dpToPx(context, 50));

        // Pinning the bar to the bottom keeps it under the hint text, which has no position rule
        // and so sits at the top.
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bg.addView(mHintText, hintParams);
        bg.addView(mBottom, bottomParams);

        return bg;
    }

    private TextView createTextView(Context context) {
        CustomTextView text = new CustomTextView(context);
        text.setTextSize(16F);
        text.setTextColor(0xFFA39DBA);
        text.setGravity(Gravity.CENTER);
        text.setBackground(new BottomRoundCorner(0, 16 * 2, 16 * 2, 0, 0));

        int padding = LayoutUtils.dpToPx(context, 16);

        text.setPadding(padding, padding, padding, padding);
        return text;
    }

    public void setHintText(String hint) {
        mHintText.setText(hint);
    }

    public void setHintColor(int color) {
        mHintText.setTextColor(color);
    }

    /**
     * Sets both labels in one call, left label first.
     */
    public void setButtonText(String left, String right) {
        mBottom.setLeftText(left);
        mBottom.setRightText(right);
    }

    public void setRightTextColor(int color) {
        mBottom.setRightTextColor(color);
    }

    public void setLeftTextColor(int color) {
        mBottom.setLeftTextColor(color);
    }

    public void setOnLeftButtonClickListener(OnClickListener listener) {
        mBottom.setLeftButtonListener(listener);

    }


    public void setOnRightButtonClickListener(OnClickListener listener) {
        mBottom.setRightButtonListener(listener);
    }

}
