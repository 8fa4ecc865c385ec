/*
 * Shows the confirmation card after a guest account upgrade: a title, then a message naming the
 * old account and the new email, with the email picked out in orange.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BaseLayout;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

public class GuestUpgradeSuccessLayout extends BaseLayout {

    public GuestUpgradeSuccessLayout(Context context,String email,String old) {

        super(context);
        init(context,email,old);
    }


    private void init(Context context,String email,String old) {

        // Back is disabled and the title's callback flag is turned off before any content is
        // added.
        setEnableBack(false);
        getTitle().setIsCallBack(false);
        // The card is 330dp wide, as tall as its content, and centred in the parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(context, 330), RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        addView(createLinearLayout(context,email,old), params);


    }

    private View createLinearLayout(Context context,String email,String old){
        CustomTextView title = new CustomTextView(context);
        title.setText(Tools.getString(context,"gta_success"));
        title.setTextSize(24);
        title.setTextColor(0xffa39dba);

        TextView textView = createTextViewLayout(context,email,old);
        RelativeLayout.LayoutParams yparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        yparams.topMargin = LayoutUtils.dpToPx(context, 18);
        yparams.bottomMargin = LayoutUtils.dpToPx(context,18);
        LinearLayout linearLayout = new LinearLayout(context);
        // 22dp of inner padding on every side; the title sits above the message, which has 18dp
        // above and below it.
        int padding = LayoutUtils.dpToPx(context,22);
        linearLayout.setPadding(padding,padding,padding,padding);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackground(new RoundCorner(0xff030410,32));
        linearLayout.addView(title);
        linearLayout.addView(textView,yparams);

        return linearLayout;

    }

    private TextView createTextViewLayout(Context context,String email,String old){
        TextView textView = new CustomTextView(context);
        // The resource string is formatted with old first and email second, so its placeholders
        // must follow that order.
        String text = String.format(Tools.getString(context,"gta_link_success"),
                old,email);
        // With a null or empty email there is nothing to highlight, so the plain text is used.
        if (!TextUtils.isEmpty(email)) {
            SpannableString spannableString = new SpannableString(text);
            int start = text.indexOf(email);

            ForegroundColorSpan colorSpans = new ForegroundColorSpan(0xffff9933);
            spannableString.setSpan(colorSpans, start, start + email.length(), Spannable
                    .SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        } else {
            textView.setText(text);
        }
        textView.setTextColor( 0xffa39dba);
        textView.setTextSize(16);
        return textView;
    }
}
