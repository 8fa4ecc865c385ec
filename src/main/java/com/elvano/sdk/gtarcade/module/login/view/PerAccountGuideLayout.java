/*
 * Builds a scrollable white rounded card containing a title bar without a back button, a body
 * text, and one full-width bottom button labelled from "gta_per_forward". Title and body start
 * from string keys and can be replaced later through setTitle and setTip. All sizes are fractions
 * of the LayoutUtils width over 600, and the card is exactly that width, centered in the
 * ScrollView. setDefineListener attaches the click handling for the bottom button, the card's only
 * action.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.BottomRoundCorner;
import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomButton;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.TitleLayout;

public class PerAccountGuideLayout extends ScrollView {

    private TitleLayout mTitleLayout;
    private TextView mTipText;
    private Button mBottom;
    /**
     * Set first in init; every size in the builders depends on it.
     */
    private int mLayoutWidth;

    public PerAccountGuideLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        // A ScrollView holds exactly one direct child, so the whole card is built as a single
        // LinearLayout.
        addView(createLinearLayout(context));
    }

    private View createLinearLayout(Context context) {
        mTitleLayout = new TitleLayout(context);
        // No back arrow, so the bottom button is the only way to act on the card.
        mTitleLayout.setEnableBack(false);
        mTitleLayout.setText(Tools.getString(context, "gta_per_account_tip"));
        mTitleLayout.setTextColor(0xff000000);
        mTipText = createTextView(context);
        mTipText.setText(Tools.getString(context, "gta_per_account_content"));
        mBottom = createButtonView(context);
        mBottom.setText(Tools.getString(context, "gta_per_forward"));
        // Children are added top to bottom: title, body, button.
        LinearLayout linearLayout = createParentLayout(context);
        linearLayout.addView(mTitleLayout);
        linearLayout.addView(mTipText);
        linearLayout.addView(mBottom);
        return linearLayout;
    }

    private Button createButtonView(Context context) {
        Button button = new CustomButton(context);
        button.setTextColor(0xffff6815);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mLayoutWidth * 38) / 600);
        // The two BottomRoundCorner drawables differ only in their first color, white versus light
        // grey, and DrawableUtils.newSelector combines them into the button background.
        button.setBackgroundDrawable(DrawableUtils.newSelector(
                new BottomRoundCorner(context, Color.WHITE, 0xffa7a6ab),
                new BottomRoundCorner(context, 0xffdedcdc, 0xffa7a6ab)));
        button.setGravity(Gravity.CENTER);
        int padding = (mLayoutWidth * 20) / 600;
        button.setPadding(0, padding, 0, padding);
        // Full width and a fixed height of 94/600 of the layout width, e.g. 94px at width 600,
        // with 20/600 padding above and below the label.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, (mLayoutWidth * 94) / 600);
        button.setLayoutParams(params);
        return button;
    }

    private TextView createTextView(Context context) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
        CustomTextView textView = new CustomTextView(context);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(0xff1B1B1B);
        // Body text is 30px at width 600 and has the same 30/600 padding on left, right and
        // bottom, none on top, so it sits right under the title.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mLayoutWidth * 30) / 600);
        textView.setLayoutParams(params);
        int padding = (mLayoutWidth * 30) / 600;
        textView.setPadding(padding, 0, padding, padding);
        return textView;
    }

    private LinearLayout createParentLayout(Context context) {
        LinearLayout parentLayout = new LinearLayout(context);
        parentLayout.setBackgroundDrawable(new RoundCorner(context, Color.WHITE));
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        // Card width equals the layout width and is centered by the FrameLayout gravity inside the
        // ScrollView; height wraps the content.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mLayoutWidth, -2);
        layoutParams.gravity = Gravity.CENTER;
        parentLayout.setLayoutParams(layoutParams);
        return parentLayout;
    }

    /**
     * Replaces the title loaded from "gta_per_account_tip" in the constructor.
     */
    public void setTitle(String title) {
        mTitleLayout.setText(title);
    }

    /**
     * Replaces the body text loaded from "gta_per_account_content".
     */
    public void setTip(String tip){
        mTipText.setText(tip);
    }

    /**
     * Without a listener here, the bottom button does nothing when tapped.
     */
    public void setDefineListener(OnClickListener listener) {
        mBottom.setOnClickListener(listener);
    }
}
