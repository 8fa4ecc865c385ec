/*
 * Builds a centered rounded card with a title and a tip text. Its bottom row is a PerSDCardButton
 * with two sides: the left labeled with the continue string, the right with the cancel string. The
 * width from LayoutUtils is read first so the tip text can scale from it. The public setters route
 * text and click handlers to the title, the tip, or the matching side of the button row.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.TitleLayout;

public class PerSDCardLayout extends ScrollView {

    private TitleLayout mTitleLayout;
    private TextView mTipText;
    private PerSDCardButton mBottom;

    /**
     * Base width in pixels. Tip text size and padding are width * 30 / 600, for example 36 px for
     * a 720-pixel width.
     */
    private int mLayoutWidth;

    public PerSDCardLayout(final Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Set before the children are built, since createTextView reads it.
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        addView(createLinearLayout(context));
    }

    private View createLinearLayout(Context context) {
        mTitleLayout = new TitleLayout(context);
        mTitleLayout.setEnableBack(false);
        mTitleLayout.setText(Tools.getString(context, "gta_per_tip"));
        mTitleLayout.setTextColor(Color.BLACK);

        mTipText = createTextView(context);
        mTipText.setText(Tools.getString(context, "gta_per_sdcard_warning"));

        // Two-sided button row; its left and right texts and listeners are set separately through
        // its own methods.
        mBottom = new PerSDCardButton(context);
        mBottom.setLeftText(Tools.getString(context, "gta_per_continue"));
        mBottom.setRightText(Tools.getString(context, "gta_per_cancel"));

        LinearLayout linearLayout = createParentLayout(context);
        linearLayout.addView(mTitleLayout);
        linearLayout.addView(mTipText);
        linearLayout.addView(mBottom);

        return linearLayout;
    }

    /**
     * Replaces the label on the right side, the same side that setCancelListener wires.
     */
    public void setCancelText(String text) {
        mBottom.setRightText(text);
    }

    private TextView createTextView(Context context) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        CustomTextView textView = new CustomTextView(context);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(0xFF1B1B1B);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 30 / 600);
        textView.setLayoutParams(layoutParams);
        int rightLeftPadding = mLayoutWidth * 30 / 600;
        textView.setPadding(rightLeftPadding, 0, rightLeftPadding, rightLeftPadding);
        return textView;
    }

    private LinearLayout createParentLayout(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundDrawable(new RoundCorner(context, 0xFFFFFFFF));
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // Fixed width of mLayoutWidth, centered, with the height taken from the content.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                mLayoutWidth, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;

        linearLayout.setLayoutParams(layoutParams);
        return linearLayout;
    }

    public void setTitle(String tip) {
        mTitleLayout.setText(tip);
    }

    public void setTip(String tip) {
        mTipText.setText(tip);
    }

    /**
     * Handler for the left side of the row, labeled with the continue string.
     */
    public void setDefineListener(OnClickListener onClickListener) {
        mBottom.setLeftButtonListener(onClickListener);
    }

    /**
     * Handler for the right side, whose label starts as the cancel string.
     */
    public void setCancelListener(OnClickListener onClickListener) {
        mBottom.setRightButtonListener(onClickListener);
    }
}
