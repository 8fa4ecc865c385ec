/*
 * Wraps a single full-width button whose background images depend on the login mode and whose text
 * colour changes while pressed. The container and the button get the same pixel height, and the
 * container's top margin is given in dp. All three listener setters set the same click listener on
 * that one button, so whichever is called last wins. The clickable and enabled overrides forward
 * to the button so that it follows the container.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;

public class ButtonLayoutCommon extends LinearLayout {

    private Button btn;

    public ButtonLayoutCommon(Context context) {
        // No top margin and the default 52 dp height.
        this(context, 0);
    }

    public ButtonLayoutCommon(Context context, int margin) {
        super(context);
        // The height is converted from 52 dp here, while the three-argument constructor expects a
        // height already in pixels; margin is in dp in both cases.
        init(context, margin, LayoutUtils.dpToPx(context, 52));
    }

    public ButtonLayoutCommon(Context context, int margin, int height) {
        super(context);
        init(context, margin, height);

    }

    private void init(Context context, int margin, int height) {
        btn = createButton(context, height);
        this.addView(btn);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.height = height;
        // Margin is converted from dp, e.g. 10 gives 10 dp of space above the button.
        layoutParams.topMargin = LayoutUtils.dpToPx(context, margin);
        layoutParams.gravity = Gravity.CENTER;
        this.setLayoutParams(layoutParams);
    }

    private Button createButton(Context context, int height) {
        final CustomButton button = new CustomButton(context);

        // The text uses the first colour whenever the button is not pressed and white while it is
        // pressed.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{{-android.R.attr.state_pressed},
                        {android.R.attr.state_pressed}}, new int[]{
                0xff84412c, 0xffffffff});
        button.setTextColor(colorStateList);
        button.setTextSize(18);
        // Each login mode supplies its own pair of images to the selector.
        if (Tools.isSawaLoginModel()) {
            button.setBackground(DrawableUtils.newSelector(context, "yz_ic_button_sawa", "yz_ic_button_hover_sawa"));
        } else {
            button.setBackground(DrawableUtils.newSelector(context, "yz_ic_button", "yz_ic_button_hover"));
        }
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.height = height;
        layoutParams.gravity = Gravity.CENTER;
        button.setLayoutParams(layoutParams);
        return button;
    }

    public void setBtnText(String text) {
        btn.setText(text);
    }

    public void setListener(OnClickListener listener) {
        btn.setOnClickListener(listener);
    }

    public void setRegisterButtonListener(OnClickListener onclicklistener) {
        btn.setOnClickListener(onclicklistener);
    }

    public void setLoginButtonListener(OnClickListener onclicklistener) {
        btn.setOnClickListener(onclicklistener);
    }

    @Override
    public void setClickable(boolean clickable) {
        // The inner button is the view that receives clicks, so the container's state must reach
        // it for the change to have any effect.
        super.setClickable(clickable);
        btn.setClickable(clickable);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        btn.setEnabled(enabled);
    }
}
