/*
 * Flips the selected state: setSelected(true) makes the button clickable but drawn unselected, and
 * false does the reverse.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;

/**
 * 可点击时显示为未选中状态的按钮
 */
public class UnClickableBtn extends CustomButton {
    public UnClickableBtn(Context context) {
        super(context);
    }

    @Override
    public void setSelected(boolean selected) {
        setClickable(selected);
        super.setSelected(!selected);
    }
}
