/*
 * Builds a scrollable notice card saying storage permission was refused, with one confirm button
 * under the text. The card is a white rounded vertical LinearLayout whose width comes from
 * LayoutUtils, centred inside the scroll view. Its text size and padding are 30/600 of that width.
 * Setters change the text and labels and attach the left and right listeners on views created in
 * the constructor.
 */
package com.elvano.sdk.gtarcade.module.web.view;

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
import com.elvano.sdk.gtarcade.module.login.view.PerSDCardButton;

public class PermissionsHintLayout extends ScrollView {

    /**
     * Must be set before createLinearLayout, because the text helper sizes itself from it.
     */
    private int mLayoutWidth;
    private TextView mTipText;
    private PerSDCardButton mBottom;

    public PermissionsHintLayout(Context context) {
        super(context);

        init(context);
    }

    private void init(Context context) {
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        View parentLayout = createLinearLayout(context);

        addView(parentLayout);
    }

    private View createLinearLayout(Context context) {
        mTipText = createTextView(context);
        mTipText.setText(Tools.getString(context, "gta_html_sdcard_permission_refuse_hint"));

        mBottom = new PerSDCardButton(context);
        mBottom.setLeftText(Tools.getString(context, "gta_confirm"));
        // Only the left label is set here. setVisible gets true then false, the same pair
        // WebErrorLayout uses for its single refresh button.
        mBottom.setVisible(true, false);

        LinearLayout parentLayout = createParentLayout(context);
        parentLayout.addView(mTipText);
        parentLayout.addView(mBottom);

        return parentLayout;
    }

    private TextView createTextView(Context context) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        TextView textView = new CustomTextView(context);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(0xFF1B1B1B);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 30 / 600);
        textView.setLayoutParams(params);

        int padding = mLayoutWidth * 30 / 600;
        // With no title above the text, all four sides get padding; for example, width 600 gives
        // 30 px on each side.
        textView.setPadding(padding, padding, padding, padding);

        return textView;
    }

    private LinearLayout createParentLayout(Context context) {
        LinearLayout parentLayout = new LinearLayout(context);
        parentLayout.setBackgroundDrawable(new RoundCorner(context, Color.WHITE));
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        // FrameLayout params because ScrollView positions its child by FrameLayout rules; the card
        // stays centred at a fixed width.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mLayoutWidth, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        parentLayout.setLayoutParams(params);

        return parentLayout;
    }

    public void setTip(String tip) {
        mTipText.setText(tip);
    }

    /**
     * The right-button setters target the same PerSDCardButton and do not change the visibility
     * flags set at construction.
     */
    public void setCancelText(String cancelText) {
        mBottom.setRightText(cancelText);
    }

    public void setDefineListener(OnClickListener listener) {
        mBottom.setLeftButtonListener(listener);
    }

    public void setCancelListener(OnClickListener listener) {
        mBottom.setRightButtonListener(listener);
    }
}
