/*
 * Builds a 270 by 40 dp row holding a register button and a login button. Each button is also 270
 * dp wide, so the row is laid out for one visible button at a time, and setVisible picks which
 * one. Callers set each button's text and click listener, and setClickable turns each one on or
 * off. The constructors chain down to a default top margin of 13 dp.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

/**
 * Register and login buttons
 */

public class GtarcadeLoginBtuLayout extends LinearLayout {

    private Button mRegisterButton;
    private Button mLoginButton;

    public GtarcadeLoginBtuLayout(Context context) {
        this(context, 13);
    }

    public GtarcadeLoginBtuLayout(Context context, int margin) {
        this(context, margin, 0);
    }

    public GtarcadeLoginBtuLayout(Context context, int topMargin, int show) {
        super(context);
        init(context, topMargin, show);
    }

    private void init(Context context, int margin, int show) {
        // The register background selector gets four entries, the third null and the fourth grey,
        // while the login one gets only the first two. Which entry shows in which state is decided
        // by DrawableUtils.newSelector.
        mRegisterButton = createButton(context, DrawableUtils.newSelector(new RoundCorner(context, 0xFFF9A11B), new RoundCorner(context, 0xFFFFA72B), null,
                new RoundCorner(context, 0xFF888888)));
        mLoginButton = createButton(context, DrawableUtils.newSelector(new RoundCorner(context, 0xFFF9A11B), new RoundCorner(context, 0xFFFFA72B)));
        addView(mRegisterButton);
        addView(mLoginButton);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.width = LayoutUtils.dpToPx(context, 270);
        params.height = LayoutUtils.dpToPx(context, 40);
        params.gravity = Gravity.CENTER;
        // The margin argument is in dp: the default of 13 becomes dpToPx(13).
        params.topMargin = LayoutUtils.dpToPx(context, margin);
        setLayoutParams(params);
    }

    private Button createButton(Context context, Drawable drawable) {
        CustomButton button = new UnClickableBtn(context);
        button.setTextColor(Color.WHITE);
        button.setTextSize(14f);
        // The 4 pixel top padding is in raw pixels, not dp.
        button.setPadding(0, 4, 0, 0);
        button.setBackgroundDrawable(drawable);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.width = LayoutUtils.dpToPx(context, 270);
        params.height = LayoutUtils.dpToPx(context, 40);
        params.gravity = Gravity.CENTER;
        button.setLayoutParams(params);
        return button;
    }

    public void setLeftText(String leftText) {
        mRegisterButton.setText(leftText);
    }

    /**
     * Replaces the register button's whole selector background, including its state entries.
     */
    public void setLeftDrawable(Drawable drawable) {
        mRegisterButton.setBackgroundDrawable(drawable);
    }

    public void setRightText(String rightText) {
        mLoginButton.setText(rightText);
    }

    public void setRegisterButtonListener(View.OnClickListener listener) {
        mRegisterButton.setOnClickListener(listener);
    }

    public void setLoginButtonListener(View.OnClickListener listener) {
        mLoginButton.setOnClickListener(listener);
    }

    public void setVisible(boolean leftVisible, boolean rightVisible) {
        mRegisterButton.setVisibility(leftVisible ? VISIBLE : GONE);
        mLoginButton.setVisibility(rightVisible ? VISIBLE : GONE);
    }

    /**
     * Each flag sets both the selected and the enabled state of its button, so false disables the
     * button and also clears its selection.
     */
    public void setClickable(boolean registerButton, boolean loginButton) {
        mRegisterButton.setSelected(registerButton);
        mRegisterButton.setEnabled(registerButton);
        mLoginButton.setSelected(loginButton);
        mLoginButton.setEnabled(loginButton);
    }
}
