/*
 * Shows the panel for a failed guest bind: a fixed failure title above the caller's message, on a
 * rounded dark panel 330x200 dp centred in the parent. Whether back navigation is allowed is
 * decided by the caller through the constructor flag. The page has no buttons or listeners of its
 * own.
 */
package com.elvano.sdk.gtarcade.module.account.bind.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BaseLayout;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

public class GuestBindCheckFailLayout extends BaseLayout {

    public GuestBindCheckFailLayout(Context context, String msg, boolean isEnableBack) {
        super(context);

        init(context, msg, isEnableBack);
    }

    private void init(Context context, String msg, boolean isEnableBack) {

        // Back availability follows the caller's flag; BaseLayout's title callback is switched off
        // either way.
        setEnableBack(isEnableBack);
        getTitle().setIsCallBack(false);

        LayoutParams layoutParams = new LayoutParams(-2, -2);
        layoutParams.width = LayoutUtils.dpToPx(context, 330);
        layoutParams.height = LayoutUtils.dpToPx(context, 200);
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT; the fixed 330x200 dp size replaces the -2
        // values.
        layoutParams.addRule(13);

        addView(createLinearLayout(context, msg), layoutParams);
    }

    private View createLinearLayout(Context context, String msg) {

        TextView titleView = new CustomTextView(context);
        titleView.setText(Tools.getString(context, "guest_bind_fail"));
        titleView.setTextSize(24);
        titleView.setTextColor(0xffa39dba);

        LayoutParams params = new LayoutParams(-2, -2);
        // 18 dp gap between the failure title and the message.
        params.topMargin = LayoutUtils.dpToPx(context, 18);

        TextView textView = createTextViewLayout(context, msg);

        LinearLayout linearLayout = new LinearLayout(context);
        // 22 dp padding on every side keeps text off the rounded edges.
        int padding = LayoutUtils.dpToPx(context, 22);
        linearLayout.setBackground(new RoundCorner(0xcc030410, 32));
        linearLayout.setPadding(padding, padding, padding, padding);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        linearLayout.addView(titleView);
        linearLayout.addView(textView, params);

        return linearLayout;
    }

    private TextView createBottomLayout(Context context) {
        CustomTextView textView = new CustomTextView(context);
        textView.setText(Tools.getString(context, "gta_bind_advise"));
        textView.setTextColor(0xffa39dba);
        textView.setTextSize(16);
        return textView;
    }

    private TextView createTextViewLayout(Context context, String msg) {
        CustomTextView textView = new CustomTextView(context);
        // The message is shown exactly as passed, with no formatting or fallback text.
        textView.setText(msg);

        textView.setTextColor(0xffa39dba);
        textView.setTextSize(16);
        return textView;
    }
}
