/*
 * A button whose setSelected call also sets clickability and stores the opposite selected state.
 */
package com.mellerel.forgoogle.view.common;

import android.content.Context;
import android.widget.Button;

public class UnClickableBtn extends Button {
    public UnClickableBtn(Context context) {
        super(context);
    }

    @Override
    public void setSelected(boolean selected) {
        setClickable(selected);
        super.setSelected(!selected);
        // 这里反着来的，颜色显示反着来的
    }

}
