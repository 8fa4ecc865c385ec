/*
 * Builds a date-of-birth entry screen on top of BaseLayout: a logo, a selectable field below it, a
 * confirm button below that, and a strip along the bottom listing three age brackets with their
 * monthly purchase limits. init() first fixes sizes and margins for one of two arrangements chosen
 * by Tools.screenOrientation(). It then builds either a one-row landscape strip or a stacked
 * portrait list and adds all children. The logo, field and button are chained with RelativeLayout
 * BELOW rules on numeric view ids. Callers read and write the field's text and attach listeners
 * through thin wrappers around the public selectLayout and mConfirmLayout.
 */
package com.elvano.sdk.gtarcade.module.account.pay.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BaseLayout;
import com.elvano.sdk.gtarcade.common.view.ButtonLayoutCommon;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.SelectLayoutCommon;

public class JaDateBirthLayout extends BaseLayout {
    /**
     * View ids used by the BELOW rules in init(). Those rules pass the literals 1 and 2, so
     * changing either constant also means changing the matching literal.
     */
    private final int ID_LOGO_IMAGE = 1;
    private final int ID_SELECT_LAOUT = 2;
    public ButtonLayoutCommon mConfirmLayout;
    public SelectLayoutCommon selectLayout;
    private int widthLayout;
    private int confirmButtonWidth;
    private int imageTopMargin;
    private int margin;
    private int confirmButtonHeight;

    public JaDateBirthLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {

        setEnableBack(false);
        setEnableClose(true);
        getTitle().setIsCallBack(false);
        getTitle().setIsJaPayCallBack(true);

        LinearLayout bottomLayout;
        LayoutParams bottomParams;
        // True selects the landscape values and strip. In both cases the confirm button is 8dp
        // wider than the field (368 vs 360, 353 vs 345). The portrait branch pushes the logo much
        // lower, with a 238dp top margin instead of 38dp.
        if (Tools.screenOrientation()) {
            widthLayout = LayoutUtils.dpToPx(context, 360);
            confirmButtonWidth = LayoutUtils.dpToPx(context, 368);
            margin = LayoutUtils.dpToPx(context, 30);
            imageTopMargin = LayoutUtils.dpToPx(context, 38);
            confirmButtonHeight = LayoutUtils.dpToPx(context, 50);
            bottomLayout = createLandscapeBottomLayout(context);
            // The landscape strip is a single 48dp row, while the portrait list wraps its content
            // height.
            bottomParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 48));
        } else {
            widthLayout = LayoutUtils.dpToPx(context, 345);
            confirmButtonWidth = LayoutUtils.dpToPx(context, 353);
            margin = LayoutUtils.dpToPx(context, 10);
            imageTopMargin = LayoutUtils.dpToPx(context, 238);
            confirmButtonHeight = LayoutUtils.dpToPx(context, 60);
            bottomLayout = createPortraitBottomLayout(context);
            bottomParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }

        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        ImageView logoImage = new ImageView(context);
        logoImage.setId(ID_LOGO_IMAGE);
        logoImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        logoImage.setAdjustViewBounds(true);
        if (Tools.isSawaLoginModel()) {
            logoImage.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_gta_logo_sawa"));
        } else {
            logoImage.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_gta_logo"));
        }
        // Fixed 154x33dp box. FIT_CENTER with adjustViewBounds scales the drawable to fit inside
        // it without distortion.
        LayoutParams logoParams = new LayoutParams(
                LayoutUtils.dpToPx(context, 154), LayoutUtils.dpToPx(context, 33));

        logoParams.addRule(CENTER_HORIZONTAL);
        logoParams.topMargin = imageTopMargin;

        selectLayout = new SelectLayoutCommon(context);
        selectLayout.setId(ID_SELECT_LAOUT);

        LayoutParams selectParams = new LayoutParams(widthLayout, LayoutUtils.dpToPx(context, 50));
        selectParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // 1 is the logo's id, so the field sits 32dp below the logo.
        selectParams.addRule(RelativeLayout.BELOW, 1);
        selectParams.topMargin = LayoutUtils.dpToPx(context, 32);
        selectParams.leftMargin = margin;
        selectParams.rightMargin = margin;

        mConfirmLayout = new ButtonLayoutCommon(context, 0, confirmButtonHeight);
        mConfirmLayout.setBtnText("確定");
        LayoutParams confirmparams = new LayoutParams(confirmButtonWidth, confirmButtonHeight);
        confirmparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // 2 is the field's id, so the button sits 30dp below the field.
        confirmparams.addRule(RelativeLayout.BELOW, 2);
        confirmparams.topMargin = LayoutUtils.dpToPx(context, 30);
        confirmparams.leftMargin = margin;
        confirmparams.rightMargin = margin;
        // Adding the bottom strip first puts it lowest in drawing order, so the logo, field and
        // button draw over it where they overlap.
        addView(bottomLayout, bottomParams);
        addView(logoImage, logoParams);
        addView(selectLayout, selectParams);
        addView(mConfirmLayout, confirmparams);
    }

    private LinearLayout createLandscapeBottomLayout(Context context) {
        LinearLayout bg = new LinearLayout(context);
        bg.setBackgroundColor(Color.TRANSPARENT);
        bg.setOrientation(LinearLayout.HORIZONTAL);
        bg.setGravity(Gravity.CENTER_VERTICAL);

        // The first cell carries both the heading and the first bracket, and its 12dp left padding
        // indents the row. The last cell gets 8dp left padding to separate it from the middle one.
        TextView textView = createLandscapeItemTextView(context,
                "購入年齢制限:" +
                        "【16歳未満】" +
                        "1ヶ月5000円以下");
        textView.setPadding(LayoutUtils.dpToPx(context, 12), 0, LayoutUtils.dpToPx(context, 8), 0);
        TextView textView1 = createLandscapeItemTextView(context, "【16歳以上20歳未満】" +
                "1ヶ月20000円以下");
        TextView textView2 = createLandscapeItemTextView(context, "【20歳以上】" +
                "無制限");
        textView2.setPadding(LayoutUtils.dpToPx(context, 8), 0, 0, 0);

        // Widths wrap content, and the weights 4, 3 and 2 share any leftover row width in that
        // ratio. For example, 90px left over gives 40, 30 and 20px.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LayoutUtils.dpToPx(context, 48), 4);

        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LayoutUtils.dpToPx(context, 48), 3);

        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LayoutUtils.dpToPx(context, 48), 2);

        bg.addView(textView, param);
        bg.addView(textView1, param1);
        bg.addView(textView2, param2);
        return bg;
    }

    private TextView createLandscapeItemTextView(Context context, String msg) {
        CustomTextView text = new CustomTextView(context);
        text.setText(msg);
        text.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        text.setTextColor(Color.LTGRAY);
        // Multiplying before dividing matters, because 250 / 600 alone is 0 in integer arithmetic.
        // A layout width of 1200px gives a cap of 1200 * 250 / 600 = 500px.
        text.setMaxWidth(LayoutUtils.getLayoutWidth(context) * (250) / (600));
        text.setBackgroundColor(Color.TRANSPARENT);
        text.setTextSize(12f);
        text.setFocusable(false);
        return text;
    }

    private LinearLayout createPortraitBottomLayout(Context context) {
        LinearLayout bg = new LinearLayout(context);
        bg.setBackgroundColor(Color.TRANSPARENT);
        bg.setOrientation(LinearLayout.VERTICAL);

        TextView textView = createTextView(context);
        textView.setText("購入年齢制限");
        textView.setTextSize(14f);
        int margin_16 = LayoutUtils.dpToPx(context, 16);
        // Padding is 22dp left, 16dp top and right, and 12dp bottom, which sets the heading apart
        // from the rows below.
        textView.setPadding(LayoutUtils.dpToPx(context, 22), margin_16, margin_16, LayoutUtils.dpToPx(context, 12));

        LinearLayout layout = createPortraitItemLayout(context, "【16歳未満】", "1ヶ月5000円以下");
        LinearLayout layout1 = createPortraitItemLayout(context, "【16歳以上20歳未満】", "1ヶ月20000円以下");
        LinearLayout layout2 = createPortraitItemLayout(context, "【20歳以上】", "無制限");
        // Only the last row gets bottom padding, leaving a 16dp gap under the list.
        layout2.setPadding(0, 0, 0, margin_16);
        // One LayoutParams object is shared by all three rows, giving each full width, 16dp side
        // margins and a 2dp gap below. Changing it changes every row.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        param.bottomMargin = LayoutUtils.dpToPx(context, 2);
        param.leftMargin = margin_16;
        param.rightMargin = margin_16;

        bg.addView(textView);
        bg.addView(layout, param);
        bg.addView(layout1, param);
        bg.addView(layout2, param);
        return bg;
    }

    private LinearLayout createPortraitItemLayout(Context context, String msg, String msg2) {
        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundColor(Color.TRANSPARENT);
        layout.setOrientation(LinearLayout.HORIZONTAL);

        TextView textView = createTextView(context);
        textView.setText(msg);

        TextView textView1 = createTextView(context);
        textView1.setText(msg2);
        // The value takes the remaining width (MATCH_PARENT) and is end-aligned, so each limit
        // lines up on the right while the bracket label wraps its content on the left.
        textView1.setGravity(Gravity.END);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        layout.addView(textView);
        layout.addView(textView1, param);
        return layout;
    }

    private TextView createTextView(Context context) {
        CustomTextView text = new CustomTextView(context);
        text.setTextSize(12f);
        text.setTextColor(Color.LTGRAY);
        text.setFocusable(false);
        text.setGravity(Gravity.START);
        text.setBackgroundColor(Color.TRANSPARENT);
        // Same multiply-then-divide order as the landscape cap: a width of 1200px gives 1200 * 350
        // / 600 = 700px.
        text.setMaxWidth(LayoutUtils.getLayoutWidth(context) * (350) / (600));
        return text;
    }

    public void setData(String text) {
        selectLayout.setText(text);
    }

    public void setDataHint(String hint) {
        selectLayout.setHint(hint);
    }

    public String getData() {
        return selectLayout.getText();
    }

    public void setImageViewListener(View.OnClickListener listener) {
        selectLayout.setImageViewListener(listener);
    }

    public void showHideArrow(boolean show) {
        selectLayout.showHideArrow(show);
    }

    /**
     * This listener goes on the whole field, while setImageViewListener() passes its listener to
     * selectLayout's own image-view hook.
     */
    public void setSelectClickListener(View.OnClickListener listener) {
        selectLayout.setOnClickListener(listener);

    }

    public void setOnContinueListener(View.OnClickListener listener) {
        mConfirmLayout.setListener(listener);
    }

    /**
     * Clickable and enabled are set together so the button's two flags never disagree.
     */
    public void setConfirmClickable(boolean isClickable) {
        mConfirmLayout.setClickable(isClickable);
        mConfirmLayout.setEnabled(isClickable);
    }
}
