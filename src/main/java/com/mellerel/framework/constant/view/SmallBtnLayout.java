/*
 * Horizontal bar holding two bold, centred text buttons of equal width over a flat background.
 * Each button is built by createButton with a selector made from layout-width-radius RoundCorner
 * drawables. The public setters pass text, click listeners, visibility and clickability straight
 * to the left and right buttons.
 */
package com.mellerel.framework.constant.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.mellerel.forgoogle.util.DrawableUtils;
import com.mellerel.framework.constant.RoundCorner;

public class SmallBtnLayout extends LinearLayout {
    private TextView mLeftButton;
    private TextView mRightButton;

    public SmallBtnLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mLeftButton = createButton(context, DrawableUtils.newSelector(new RoundCorner(context, 0xffe1e4e6), new RoundCorner(context, 0xffe1e4e6)), 0);
        // Only the right button gets a margin, a 30dp gap converted to pixels, which separates the
        // two buttons.
        mRightButton = createButton(context, DrawableUtils.newSelector(new RoundCorner(context, 0xffffa145), new RoundCorner(context, 0xffffa145), null, new RoundCorner(context, 0xffffa145)), LayoutUtils.dip2px(context, 30));
        addView(mLeftButton);
        addView(mRightButton);
        setBackgroundColor(0xfff5f5f5);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    private TextView createButton(Context context, Drawable drawable, int margin) {
        TextView button = new TextView(context);
        button.setTextColor(0xffffffff);
        button.setTextSize(16);
        button.setBackgroundDrawable(drawable);
        button.getPaint().setFakeBoldText(true);
        button.setGravity(Gravity.CENTER);
        // A width of 0 with a weight of 1 splits the row's width equally between the visible
        // buttons.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT,
                1f
        );
        // A margin of 0, as passed for the left button, leaves the default left margin unchanged.
        if (margin > 0) {
            lp.leftMargin = margin;
        }
        button.setLayoutParams(lp);
        return button;
    }

    public void setLeftText(String text) {
        mLeftButton.setText(text);
    }

    public void setLeftButtonListener(View.OnClickListener listener) {
        // View.setOnClickListener also makes the view clickable, so setting a listener undoes an
        // earlier setClickable(false) on that button.
        mLeftButton.setOnClickListener(listener);
    }

    public void setRightText(String text) {
        mRightButton.setText(text);
    }

    public void setRightButtonListener(View.OnClickListener listener) {
        mRightButton.setOnClickListener(listener);
    }

    public void setVisible(boolean isLeftVisible, boolean isRightVisible) {
        // GONE rather than INVISIBLE, so a hidden button takes no space and the weighted one left
        // fills the row, together with its margin if it is the right button.
        mLeftButton.setVisibility(isLeftVisible ? View.VISIBLE : View.GONE);
        mRightButton.setVisibility(isRightVisible ? View.VISIBLE : View.GONE);
    }

    public void setClickable(boolean isLeftClickable, boolean isRightClickable) {
        mLeftButton.setClickable(isLeftClickable);
        mRightButton.setClickable(isRightClickable);
    }
}
