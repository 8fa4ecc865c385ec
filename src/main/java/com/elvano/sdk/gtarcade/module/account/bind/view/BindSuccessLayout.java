/*
 * Shows the completion page after an email is bound: a large title, a sentence containing the
 * bound email with the address coloured orange, and a line of advice, all on a rounded dark panel
 * 330x200 dp centred in the parent. Back is disabled and the page has no input, buttons or
 * listeners of its own. The email is only used to build and colour the middle sentence.
 */
package com.elvano.sdk.gtarcade.module.account.bind.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BaseLayout;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

public class BindSuccessLayout extends BaseLayout{

    public BindSuccessLayout(Context context, String email) {
        super(context);
        init(context, email);
    }

    private void init(Context context, String email) {

        // No back navigation from the completion page; BaseLayout's title callback is also
        // switched off.
        setEnableBack(false);
        getTitle().setIsCallBack(false);

        LayoutParams layoutParams = new LayoutParams(-2, -2);
        layoutParams.width = LayoutUtils.dpToPx(context, 330);
        layoutParams.height = LayoutUtils.dpToPx(context, 200);
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT; the box is fixed at 330x200 dp, shorter than
        // the input pages.
        layoutParams.addRule(13);

        addView(createLinearLayout(context, email), layoutParams);
    }

    private View createLinearLayout(Context context, String email) {

        TextView titleView = new CustomTextView(context);
        titleView.setText(Tools.getString(context, "gta_setup_complete"));
        titleView.setTextSize(24);
        titleView.setTextColor(0xffa39dba);

        LayoutParams params = new LayoutParams(-2, -2);
        // 18 dp gap between the title and the email sentence.
        params.topMargin = LayoutUtils.dpToPx(context, 18);

        TextView textView = createTextViewLayout(context, email);

        LayoutParams bottomParams = new LayoutParams(-2, -2);
        // 8 dp gap between the email sentence and the advice line.
        bottomParams.topMargin = LayoutUtils.dpToPx(context, 8);

        TextView bottomView = createBottomLayout(context);

        LinearLayout linearLayout = new LinearLayout(context);
        // Same 22 dp padding on every side so text stays off the rounded edges.
        int padding = LayoutUtils.dpToPx(context, 22);
        linearLayout.setBackground(new RoundCorner(0xcc030410, 32));
        linearLayout.setPadding(padding, padding, padding, padding);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        linearLayout.addView(titleView);
        linearLayout.addView(textView, params);
        linearLayout.addView(bottomView, bottomParams);

        return linearLayout;
    }

    private TextView createBottomLayout(Context context) {
        CustomTextView textView = new CustomTextView(context);
        textView.setText(Tools.getString(context, "gta_bind_advise"));
        textView.setTextColor(0xffa39dba);
        textView.setTextSize(16);
        return textView;
    }

    private TextView createTextViewLayout(Context context, String email) {
        CustomTextView textView = new CustomTextView(context);
        String bind_email_success = Tools.getString(context, "gta_bind_success_email");
        // The pattern takes the email as its single argument.
        String text = String.format(bind_email_success, email);
        // Colouring only runs for a non-empty email; null or "" shows the formatted text
        // uncoloured.
        if (!TextUtils.isEmpty(email)) {
            // The coloured range is the last email.length() characters of the formatted text,
            // which is the address when the pattern ends with it; e.g. a 40-character text with a
            // 12-character email colours indices 28 to 40.
            int start = text.length() - email.length(); //包含邮箱长度
            int end = text.length();
            Spannable span = new SpannableString(text);
            // EXCLUSIVE_EXCLUSIVE keeps characters inserted at either edge uncoloured; the text is
            // set once here, so it only affects later edits.
            span.setSpan(new ForegroundColorSpan(0xffff9933), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(span);
        } else {
            textView.setText(text);
        }

        // The base colour applies to every character outside the span; the orange span overrides
        // it for the email range.
        textView.setTextColor(0xffa39dba);
        textView.setTextSize(16);
        return textView;
    }
}
