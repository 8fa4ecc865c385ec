/*
 * Builds a centred 360 by 200 dp modal panel: a vertical rounded container holding a tip text
 * above a two-button bottom bar. The constructor builds everything, so the text and bar fields are
 * always set before any public setter can run. The public setters only pass text, colours and
 * click listeners on to the tip text or to the bottom bar.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.BottomRoundCorner;
import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

/**
 * Show modal dialog
 */

public class DialogLayout extends RelativeLayout {
    private TextView mTipText;
    private BottomButtonCommon mBottom;

    public DialogLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // The container gets a fixed 360 by 200 dp size, and the CENTER_IN_PARENT rule below
        // centres it in this layout whatever size this layout takes.
        LayoutParams params = new LayoutParams(
                LayoutUtils.dpToPx(context, 360),
                LayoutUtils.dpToPx(context, 200)
        );
        params.addRule(CENTER_IN_PARENT);

        View linearLayout = createLinearLayout(context);
        addView(linearLayout, params);
    }

    private View createLinearLayout(Context context) {
        LinearLayout linearLayout = createParentLayout(context);
        mTipText = createTextView(context);
        mBottom = new BottomButtonCommon(context);
        // Each button background is a selector of two BottomRoundCorner drawables that differ only
        // in their first argument; the left and right versions mirror which of the last two
        // arguments gets 0x20.
        mBottom.setLeftButtonBackground(DrawableUtils.newSelector(
                new BottomRoundCorner(0x0, 0, 0, 0, 0x20),
                new BottomRoundCorner(0x80333366, 0, 0, 0, 0x20)));
        mBottom.setRightButtonBackground(DrawableUtils.newSelector(
                new BottomRoundCorner(0x0, 0, 0, 0x20, 0),
                new BottomRoundCorner(0x80333366, 0, 0, 0x20, 0x0)));
        linearLayout.addView(mTipText);
        linearLayout.addView(mBottom);
        return linearLayout;
    }

    private TextView createTextView(Context context) {
        // The text spans the panel's full 360 dp width and 150 of its 200 dp height, leaving 50 dp
        // below it for the bottom bar.
        LayoutParams params = new LayoutParams(
                LayoutUtils.dpToPx(context, 360),
                LayoutUtils.dpToPx(context, 150)
        );
        TextView textView = new CustomTextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setBackground(new BottomRoundCorner(0x0, 0x20, 0x20, 0, 0));
        textView.setTextSize(16f);
        textView.setLayoutParams(params);
        // 16 dp of padding on every side keeps the centred tip text 16 dp clear of each edge.
        int padding = LayoutUtils.dpToPx(context, 16);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    private LinearLayout createParentLayout(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        RoundCorner roundCorner = new RoundCorner(0xFF030410, 0x20);
        linearLayout.setBackground(roundCorner);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        return linearLayout;
    }

    public void setTip(String tip) {
        mTipText.setText(tip);
    }

    public void setTextColor(int textColor) {
        mTipText.setTextColor(textColor);
    }

    public void setButtonText(String leftButton, String rightButton) {
        mBottom.setLeftText(leftButton);
        mBottom.setRightText(rightButton);
    }

    public void setRightTextColor(int rightTextColor) {
        mBottom.setRightTextColor(rightTextColor);
    }

    public void setLeftTextColor(int LeftTextColor) {
        mBottom.setLeftTextColor(LeftTextColor);
    }

    public void setOnLeftButtonClickListener(View.OnClickListener leftListener) {
        mBottom.setLeftButtonListener(leftListener);
    }

    public void setOnRightButtonClickListener(View.OnClickListener rightListener) {
        mBottom.setRightButtonListener(rightListener);
    }
}
