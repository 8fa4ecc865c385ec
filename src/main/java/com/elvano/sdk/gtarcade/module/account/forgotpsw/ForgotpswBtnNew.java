/*
 * Builds a fixed-size 270 by 40 dp button wrapped in a container that sizes and positions itself,
 * with a caller-chosen top margin, when added to a vertical LinearLayout. Callers set the label
 * and click handler through the wrapper, which forwards both to the inner button.
 */
package com.elvano.sdk.gtarcade.module.account.forgotpsw;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.view.CustomButton;

public class ForgotpswBtnNew extends LinearLayout {
    /**
     * The inner button is created once in init, so setBtnText, setListener and setClickable rely
     * on construction having finished.
     */
    private Button btn;

    public ForgotpswBtnNew(Context context) {
        // Defaults the top margin to 13 dp.
        this(context, 13);
    }

    public ForgotpswBtnNew(Context context, int topMargin) {
        super(context);
        init(context, topMargin);
    }

    private void init(Context context, int topMargin) {
        btn = createButton(context);
        addView(btn);
        LayoutParams layout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layout.width = LayoutUtils.dpToPx(context, 270);
        layout.height = LayoutUtils.dpToPx(context, 40);
        // topMargin is given in dp and converted here, so 13 becomes 13 times the screen density
        // in pixels.
        layout.topMargin = LayoutUtils.dpToPx(context, topMargin);
        layout.gravity = Gravity.CENTER;
        setLayoutParams(layout);
    }

    private Button createButton(Context context) {
        Button button = new CustomButton(context);
        button.setTextColor(Color.WHITE);
        button.setTextSize(14.0f);
        // setPadding takes raw pixels, so this 4 px top inset does not scale with density, unlike
        // the dp sizes around it.
        button.setPadding(0, 4, 0, 0);
        button.setBackgroundDrawable(DrawableUtils.newSelector(new RoundCorner(context, 0xFFF9A11B),
                new RoundCorner(context, 0xFFFFA72B)));
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.width = LayoutUtils.dpToPx(context, 270);
        lp.height = LayoutUtils.dpToPx(context, 40);
        lp.gravity = Gravity.CENTER;
        button.setLayoutParams(lp);
        return button;
    }

    public void setBtnText(String gta_send_email) {
        btn.setText(gta_send_email);
    }

    public void setListener(OnClickListener onClickListener) {
        btn.setOnClickListener(onClickListener);
    }

    /**
     * Mirrors the flag onto the inner button, because clicks land on the button rather than on the
     * wrapper. Without this, disabling the wrapper would leave the button responding to taps.
     */
    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        btn.setClickable(clickable);
    }
}
