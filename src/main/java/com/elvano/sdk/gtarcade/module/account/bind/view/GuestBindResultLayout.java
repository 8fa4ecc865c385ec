/*
 * Shows a caller-supplied message in a rounded card 330 dp wide, centered in the base layout. Back
 * is turned off and close is on, so closing is the only way out. setDetailsCloseClickListener
 * hands the close listener straight to the base class.
 */
package com.elvano.sdk.gtarcade.module.account.bind.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.view.BaseLayout;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.module.base.OnCloseListener;

public class GuestBindResultLayout extends BaseLayout {


    public GuestBindResultLayout(Context context, String messageString) {
        super(context);
        init(context, messageString);
    }

    private void init(Context context, String string) {
        setEnableBack(false);
        setEnableClose(true);
        getTitle().setIsCallBack(false);
        // Only the width replaces WRAP_CONTENT, so the card is 330 dp wide and exactly as tall as
        // the padded text.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.width = LayoutUtils.dpToPx(context, 330);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(createLinearLayout(context, string), layoutParams);
    }

    private View createLinearLayout(Context context, String string) {
        int padding;

        CustomTextView text = new CustomTextView(context);
        // 22 dp of padding on all four sides keeps the 16 sp text away from the card's border.
        padding = LayoutUtils.dpToPx(context, 22);
        text.setText(string);
        text.setTextSize(16);
        text.setTextColor(0xffa39dba);

        RelativeLayout linearLayout = new RelativeLayout(context);
        linearLayout.setBackground(new RoundCorner(0xcc030410, 32));
        linearLayout.setPadding(padding, padding, padding, padding);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        linearLayout.addView(text, layoutParams);
        return linearLayout;
    }

    /**
     * This only forwards to BaseLayout's setOnCloseListener, and this class keeps no listener of
     * its own.
     */
    public void setDetailsCloseClickListener(OnCloseListener listener) {
        setOnCloseListener(listener);
    }

}
