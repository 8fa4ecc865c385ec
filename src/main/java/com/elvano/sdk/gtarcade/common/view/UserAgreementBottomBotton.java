/*
 * Builds a two-button footer. A 1px horizontal rule sits on top of a row made of the left button,
 * a 1px vertical divider and the right button. Each button has weight 1, so the two share the
 * width left after the divider equally. Each button's background is a selector of two
 * BottomRoundCorner drawables. The left and right buttons differ only in which of the last two
 * corner arguments is 32. Callers set the text, listeners, visibility and enabled state
 * afterwards; there is no default text or click action.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.BottomRoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

/**
 * 用户协议底部按钮
 */
public class UserAgreementBottomBotton extends LinearLayout {
    private TextView mLeftButton;
    private TextView mRightButton;


    public UserAgreementBottomBotton(Context context, int layoutWidth) {
        super(context);
        // Vertical orientation stacks the rule from createH above the button row.
        this.setOrientation(LinearLayout.VERTICAL);
        init(context, layoutWidth);

    }

    private void init(Context context, int layoutWidth) {
        LinearLayout ll = new LinearLayout(context);
        // The caller's layoutWidth and a fixed 50dp height replace any params set earlier. That
        // height fits the 1px rule plus the 49dp buttons.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(layoutWidth, LayoutUtils.dpToPx(context, 50));
        setLayoutParams(params);
        setBackgroundColor(Color.TRANSPARENT);
        mLeftButton = createButton(context, DrawableUtils.newSelector(new BottomRoundCorner(0xcc030410, 0, 0, 0, 32), new BottomRoundCorner(0x80333366, 0, 0, 0, 32)));
        mRightButton = createButton(context, DrawableUtils.newSelector(new BottomRoundCorner(0xcc030410, 0, 0, 32, 0), new BottomRoundCorner(0x80333366, 0, 0, 32, 0)));
        TextView line = createLine(context);

        ll.addView(mLeftButton);
        ll.addView(line);
        ll.addView(mRightButton);
        addView(createH(context));
        // The rule is added first, so it sits above the row.
        addView(ll);

    }

    private TextView createButton(Context context, Drawable drawable) {
        TextView mButton = new CustomTextView(context);
        mButton.setTextColor(0xffa39dba);
        mButton.setTextSize(16);
        mButton.setSingleLine();
        mButton.setBackground(drawable);
        mButton.setGravity(Gravity.CENTER);
        mButton.setPadding(0, LayoutUtils.dpToPx(context, 8), 0, LayoutUtils.dpToPx(context, 8));
        // Zero width with weight 1 splits the row. If setVisible hides one button, the other takes
        // the full width minus the 1px divider.
        mButton.setLayoutParams(new LinearLayout.LayoutParams(0,
                LayoutUtils.dpToPx(context, 49), 1));
        return mButton;
    }

    private TextView createLine(Context context) {
        // A 1px wide, full-height divider. It stays visible even when a button is hidden.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(1, FrameLayout.LayoutParams.MATCH_PARENT);
        TextView mLine = new CustomTextView(context);
        mLine.setGravity(Gravity.CENTER);
        mLine.setBackgroundColor(0xff23253b);
        mLine.setLayoutParams(param);
        return mLine;
    }

    private TextView createH(Context context) {
        // A 1px tall rule that fills the width and separates the footer from the content above.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 1);
        TextView mLine = new CustomTextView(context);
        mLine.setGravity(Gravity.CENTER);
        mLine.setBackgroundColor(0xff23253b);
        mLine.setLayoutParams(param);
        return mLine;
    }


    public void setLeftText(String titile) {
        mLeftButton.setText(titile);
    }

    public void setLeftButtonListener(View.OnClickListener onClickListener) {
        mLeftButton.setOnClickListener(onClickListener);
    }

    public void setRightText(String titile) {
        mRightButton.setText(titile);
    }

    public void setRightTextColor(int color) {
        mRightButton.setTextColor(color);
    }

    public void setRightButtonListener(View.OnClickListener onClickListener) {
        mRightButton.setOnClickListener(onClickListener);
    }

    /**
     * GONE, not INVISIBLE, so the remaining button grows to fill the freed space.
     */
    public void setVisible(boolean isLeftShow, boolean isRightShow) {
        mLeftButton.setVisibility(isLeftShow?VISIBLE:GONE);
        mRightButton.setVisibility(isRightShow?VISIBLE:GONE);
    }

    /**
     * Selected and enabled are set from the same flag, so the selector's look and the button's
     * clickability stay in step.
     */
    public void setRightEnabled(boolean isEnable){
        mRightButton.setSelected(isEnable);
        mRightButton.setEnabled(isEnable);
    }

    /**
     * Same as setRightEnabled, but for the left button.
     */
    public void setLeftEnabled(boolean isEnable){
        mLeftButton.setSelected(isEnable);
        mLeftButton.setEnabled(isEnable);
    }

}
