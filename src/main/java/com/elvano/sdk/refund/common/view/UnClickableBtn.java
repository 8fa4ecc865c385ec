/*
 * A button whose setSelected(flag) sets clickable to the flag but passes the opposite value up as
 * its selected state.
 */
package com.elvano.sdk.refund.common.view;

import android.content.Context;

import com.elvano.sdk.gtarcade.common.view.CustomButton;

public class UnClickableBtn extends CustomButton {

    public UnClickableBtn(Context context) {
        super(context);
    }

    @Override
    public void setSelected(boolean selected) {
        this.setClickable(selected);
        super.setSelected(!selected);
    }
}
