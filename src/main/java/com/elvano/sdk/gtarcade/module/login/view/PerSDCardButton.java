/*
 * Builds a two-button bottom bar: a vertical LinearLayout with a 1px grey rule on top, then a
 * horizontal row of left button, 1px grey divider and right button. Both buttons have zero width
 * and weight 1, so visible buttons split the row's width beside the divider. Height and default
 * spacing are fractions of the LayoutUtils width over 600, and the bar sets its own layout params
 * with a top margin. Callers set each button's text and listener and choose which buttons show.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.BottomRoundCorner;
import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.view.CustomButton;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

/**
 * 底部Button
 */

public class PerSDCardButton extends LinearLayout {

    /**
     * Read first in init; heights, paddings, text size and the default margin all derive from it.
     */
    private int mLayoutWidth;
    private Button mRightButton;
    private Button mLeftButton;

    public PerSDCardButton(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // -1 selects the default top margin computed in init.
        init(context, -1);
    }

    public PerSDCardButton(Context context, int margins) {
        super(context);
        setOrientation(VERTICAL);
        init(context, margins);

    }

    private void init(Context context, int margins) {
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        // A negative margins value falls back to 20/600 of the width, e.g. 20px at width 600; zero
        // or more is used as given, in pixels.
        int marginCom = margins >= 0 ? margins : (mLayoutWidth * 20) / 600;
        LinearLayout linearLayout = new LinearLayout(context);
        // Bar height is 94/600 of the width, e.g. 94px at width 600, at full parent width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, (mLayoutWidth * 94) / 600);
        params.topMargin = marginCom;
        // Stored on the bar itself, so a parent that adds the bar without its own params picks up
        // this height and top margin.
        setLayoutParams(params);
        // Left and right buttons share a white RoundCorner plus a light grey BottomRoundCorner
        // selector; only the BottomRoundCorner boolean, true for left and false for right,
        // differs.
        mLeftButton = createButton(context, DrawableUtils
                        .newSelector(new RoundCorner(context, Color.WHITE),
                                new BottomRoundCorner(context, 0xffdedcdc, true)),
                0);
        mRightButton = createButton(context, DrawableUtils
                        .newSelector(new RoundCorner(context, Color.WHITE),
                                new BottomRoundCorner(context, 0xffdedcdc, false)),
                0);
        TextView line = createLine(context);
        // Order sets the row: left button, divider, right button.
        linearLayout.addView(mLeftButton);
        linearLayout.addView(line);
        linearLayout.addView(mRightButton);
        // The horizontal rule is added before the row so it sits on top.
        addView(createH(context));
        addView(linearLayout);
    }

    private Button createButton(Context context, Drawable drawable, int tag) {
        Button button = new CustomButton(context);
        button.setTextColor(0xffff6815);
        // Label size is 38/600 of the width in raw pixels, with 20/600 padding above and below.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mLayoutWidth * 38) / 600);
        button.setBackgroundDrawable(drawable);
        button.setGravity(Gravity.CENTER);
        int padding = (mLayoutWidth * 20) / 600;
        button.setPadding(0, padding, 0, padding);
        // Zero width with weight 1 makes the visible buttons share the row width left after the
        // 1px divider, so each takes about half.
        LayoutParams params = new LayoutParams(0, -1, 1);
        button.setLayoutParams(params);
        return button;
    }

    public void setLeftText(String text) {
        mLeftButton.setText(text);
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

    /**
     * GONE drops a button's space, so the remaining button's weight lets it fill the row beside
     * the still-visible divider.
     */
    public void setVisible(boolean left, boolean right) {
        mLeftButton.setVisibility(left ? VISIBLE : GONE);
        mRightButton.setVisibility(right ? VISIBLE : GONE);
    }

    private TextView createLine(Context context) {
        // 1px wide and full height: the vertical divider between the buttons.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, -1);
        CustomTextView textView = new CustomTextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(0xffB5B3B4);
        textView.setLayoutParams(params);
        return textView;
    }

    private TextView createH(Context context) {
        // Full width and 1px high: the rule above the button row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, 1);
        CustomTextView textView = new CustomTextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(0xffB5B3B4);
        textView.setLayoutParams(params);
        return textView;
    }
}
