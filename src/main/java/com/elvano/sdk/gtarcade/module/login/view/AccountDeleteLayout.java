/*
 * Builds the screen for an account that is waiting to be deleted. It shows, top to bottom, a logo,
 * a heading with a question icon, three lines of notice text, a login button and an underlined
 * cancel link. The first notice line shows the days left, taken from mEndTime, with the number
 * coloured. mEndTime has to be set before init because init reads it, which is why the
 * two-argument constructor assigns it first. After construction, the three public setters attach
 * click listeners to the button, the cancel link and the question icon.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BaseLayout;
import com.elvano.sdk.gtarcade.common.view.ButtonLayoutCommon;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

/**
 * 内容包裹layout
 *
 */
public class AccountDeleteLayout extends BaseLayout {

    private ButtonLayoutCommon mBtnLayout;
    private TextView mCancelTextView;
    /**
     * Day count as a decimal string. When it is null the day line stays empty, and a non-numeric
     * value makes Integer.parseInt throw during construction.
     */
    private String mEndTime;
    private ImageView mQuestionImageView;

    public AccountDeleteLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * mEndTime is assigned before init because createDayTextLinerView reads it while init builds
     * the views. The one-argument constructor leaves it null.
     */
    public AccountDeleteLayout(Context context,String endTime) {
        super(context);
        mEndTime = endTime;
        init(context);
    }

    /**
     * The order of the addView calls at the end sets the vertical order of the screen. Setting
     * gravity to CENTER on the parent centres each child horizontally.
     */
    public void init(Context context) {
        setCloseLoginMsg("账号删除页面");
        setEnableBack(false);
        LinearLayout parentLayout = createParentLayout(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        ImageView logo = createImageLogo(context);
        TextView textView = createTextView(context);
        LayoutParams textParentParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParentParams.topMargin = LayoutUtils.dpToPx(context,15);
        // The question icon is kept in a field so setAccountCloseClickListener can attach its
        // listener after construction.
        mQuestionImageView = new ImageView(context);
        mQuestionImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mQuestionImageView.setAdjustViewBounds(true);
        mQuestionImageView.setImageDrawable(DrawableUtils.getDrawable(context,"yz_account_delete_question"));
        LayoutParams imageParams = new LayoutParams(LayoutUtils.dpToPx(context, 25),
                LayoutUtils.dpToPx(context, 25));
        // A horizontal row holding the heading and the 25 dp icon, centred as a pair.
        LinearLayout textParentLayout = new LinearLayout(context);
        textParentLayout.setGravity(Gravity.CENTER);
        textParentLayout.setOrientation(LinearLayout.HORIZONTAL);
        textParentLayout.addView(textView);
        textParentLayout.addView(mQuestionImageView,imageParams);

        // Holds the three notice lines. The first one depends on mEndTime, which must therefore be
        // set already.
        LinearLayout view = createContentLayout(context);
        view.setGravity(Gravity.CENTER);
        LayoutParams contentParentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentParentParams.topMargin = LayoutUtils.dpToPx(context,10);
        contentParentParams.leftMargin = LayoutUtils.dpToPx(context,8);
        contentParentParams.rightMargin = LayoutUtils.dpToPx(context,8);
        mBtnLayout = new ButtonLayoutCommon(context,20);
        mBtnLayout.setBtnText(Tools.getString(context,"gta_login"));
        // Fixed 280 dp wide, with height from its content.
        LayoutParams buttonParams = new LayoutParams(LayoutUtils.dpToPx(context,280), LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        buttonParams.topMargin = LayoutUtils.dpToPx(context,10);
        mCancelTextView = createCancelTextView(context);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = LayoutUtils.dpToPx(context,8);
        cancelParams.gravity=Gravity.CENTER;

        parentLayout.addView(logo);
        parentLayout.addView(textParentLayout, textParentParams);
        parentLayout.addView(view, contentParentParams);
        parentLayout.addView(mBtnLayout,buttonParams);
        parentLayout.addView(mCancelTextView,cancelParams);
        parentLayout.setGravity(Gravity.CENTER);
        addView(parentLayout, layoutParams);
    }

    /**
     * 设置 确定按钮的点击事件
     *
     * @param onClickListener onClickListener
     */
    public void setLoginButtonClickListener(View.OnClickListener onClickListener) {
        // ButtonLayoutCommon stores the listener. mBtnLayout exists because init ran in the
        // constructor.
        mBtnLayout.setLoginButtonListener(onClickListener);
    }

    /**
     * 设置 取消登录
     *
     * @param onClickListener onClickListener
     */
    public void setCancelLoginButtonClickListener(View.OnClickListener onClickListener) {
        // The whole underlined cancel text acts as the click target.
        mCancelTextView.setOnClickListener(onClickListener);
    }

    /**
     * 设置 账号删除点击
     *
     * @param onClickListener onClickListener
     */
    public void setAccountCloseClickListener(View.OnClickListener onClickListener) {
        // Taps on the question icon next to the heading go to this listener.
        mQuestionImageView.setOnClickListener(onClickListener);
    }

    /**
     * 创建 LinearLayout
     *
     * @param context Context
     * @return LinearLayout
     */
    private LinearLayout createContentLayout(Context context) {
        // The day line comes first, then the two fixed notices from string resources, each with a
        // 5 dp top margin.
        TextView dayText = createDayTextLinerView(context);
        TextView cannotRecovered = createTextLinerView(context,Tools.getString(context,"account_delete_cannot_recovered"));
        TextView revokeText = createTextLinerView(context, Tools.getString(context, "account_delete_revoke"));

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(dayText);
        linearLayout.addView(cannotRecovered);
        linearLayout.addView(revokeText);
        return linearLayout;
    }

    /**
     * 创建 取消登录
     *
     * @param context Context
     * @return TextView
     */
    private TextView createCancelTextView(Context context) {
        TextView textView = new TextView(context);
        TextPaint paint = textView.getPaint();
        // setFlags replaces the paint's whole flag set with the underline flag, and that is what
        // draws the link underlined.
        paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textView.setText(Tools.getString(context, "account_cancel_login"));
        textView.setTextSize(LayoutUtils.pxToDp(context, LayoutUtils.spToPx(context, 14)));
        textView.setTextColor(0xFFFFA92C);
        return textView;
    }

    /**
     * 创建 登录按钮
     *
     * @param context Context
     * @return Button
     */
    private Button createLoginButton(Context context) {
        Button button = new Button(context);
        button.setText(Tools.getString(context, "gta_login"));
        button.setTextColor(0xffffffff);
        button.setTextSize(LayoutUtils.pxToDp(context,LayoutUtils.spToPx(context,16)));
        button.setBackgroundDrawable(DrawableUtils.newSelector(new RoundCorner(context, 0xFFFF9C19), new RoundCorner(context, 0xFFFCAF12)));
        return button;
    }

    /**
     * 创建 文本
     *
     * @param context context
     * @return CustomTextView
     */
    private CustomTextView createTextView(Context context) {
        CustomTextView textView = new CustomTextView(context);
        textView.setText(Tools.getString(context, "account_delete_ing"));
        textView.setTextSize(LayoutUtils.pxToDp(context, LayoutUtils.spToPx(context, 20)));
        textView.setTextColor(0xFFFA9B41);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        return textView;
    }

    /**
     * 创建 删除天数文本
     *
     * @param context context
     * @return TextView
     */
    private TextView createDayTextLinerView(Context context) {
        TextView textView = new TextView(context);
        textView.setTextSize(LayoutUtils.pxToDp(context, LayoutUtils.spToPx(context, 14)));
        textView.setTextColor(0xffffffff);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        //设置文字内容以及显示部分文字变色
        String dayText;
        boolean isTenDays;
        // With no end time, an empty view is still returned so the content block keeps its three
        // rows.
        if (mEndTime == null) {
            textView.setLayoutParams(layoutParams);
            return textView;
        }
        // Picks the message and the highlight width. For example, "0" gives the less-than-a-day
        // message, "7" colours one character and "15" colours two.
        int day = Integer.parseInt(mEndTime);
        if(day < 1){
            dayText = Tools.getString(context, "account_delete_less_day");
            isTenDays = false;
        }else{
            // mEndTime is passed as a String, not as the parsed int, so the resource's placeholder
            // must accept a string argument.
            dayText = String.format(Tools.getString(context, "account_delete_day"),mEndTime);
            isTenDays = day >= 10;
        }
        int start;
        int end;
        // Only text that contains the day string gets a span. If the chosen message does not
        // include it, the text is set plain.
        if(dayText.contains(mEndTime)){
            // The span starts at the first occurrence of the day string. In a text like "... 15
            // days", start points at '1', and end is start + 2 because 15 >= 10.
            start = dayText.indexOf(mEndTime);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFFEF8E24);
            SpannableStringBuilder builder = new SpannableStringBuilder(dayText);
            if(isTenDays){
                end = start + 2;
            }else{
                end = start + 1;
            }
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at either
            // edge of the number.
            builder.setSpan(colorSpan ,start , end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(builder);
        }else{
            textView.setText(dayText);
        }
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * 创建 文本内容
     * @param context Context
     * @param text String
     * @return TextView
     */
    private TextView createTextLinerView(Context context,String text) {
        // Shared by both fixed notice lines: white text at 14 sp with a 5 dp gap above each line.
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(LayoutUtils.pxToDp(context, LayoutUtils.spToPx(context, 14)));
        textView.setTextColor(0xffffffff);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin =LayoutUtils.dpToPx(context,5);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * 创建父类布局
     *
     * @param context Context
     * @return LinearLayout
     */
    private LinearLayout createParentLayout(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        // Fully transparent rounded background, so whatever is behind this layout shows through.
        linearLayout.setBackground(new RoundCorner(context, 0x00000000));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams parentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        parentParams.leftMargin = 20;
        parentParams.rightMargin = 20;
        linearLayout.setLayoutParams(parentParams);
        return linearLayout;
    }

    /**
     * 创建 Logo
     *
     * @param context Context
     * @return ImageView
     */
    private ImageView createImageLogo(Context context) {
        ImageView imageView = new ImageView(context);
        // One of two logo drawables is chosen by Tools.isSawaLoginModel(). Both are shown at 157
        // by 37 dp.
        if (Tools.isSawaLoginModel()) {
            imageView.setBackground(DrawableUtils.getDrawable(context, "yz_ic_gta_logo_sawa"));
        } else {
            imageView.setBackground(DrawableUtils.getDrawable(context, "yz_ic_gta_logo"));
        }
        imageView.setLayoutParams(new LayoutParams(LayoutUtils.dpToPx(context, 157), LayoutUtils.dpToPx(context, 37)));
        return imageView;
    }
}
