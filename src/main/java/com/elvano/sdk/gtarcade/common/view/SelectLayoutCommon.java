/*
 * Draws a rounded selection field: single-line text on the start side and a drop-down arrow icon
 * after it. The text takes all width left over by the fixed 40x42 dp icon. Clicks on the icon go
 * to the listener set by setImageViewListener, and showHideArrow swaps the icon between up and
 * down. The remaining public methods forward to the inner text view, which subclasses can reach
 * through the protected field and an overridable init.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.GrayRoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

/**
 * 公共的选择控件，左侧文本，右侧下拉箭头.
 */
public class SelectLayoutCommon extends LinearLayout {
   protected TextView mTextView;
   private ImageView mImageView;
   /**
    * Kept so showHideArrow can load icon drawables after construction.
    */
   private Context mContext;

    public SelectLayoutCommon(Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    protected void init(Context context) {
        setBackground(new GrayRoundCorner(0xcc030410, LayoutUtils.dpToPx(context, 16), LayoutUtils.dpToPx(context, 1), 0xff5b4576));
        mTextView = createTextView(context);
        addView(mTextView);

        addDropDownIcon(context);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    private TextView createTextView(Context context) {
        // Width 0 with weight 1 lets the text fill whatever the 40dp icon leaves. For example, a
        // 300dp-wide field gives the text 260dp.
        LayoutParams layoutParams = new LayoutParams(
                0, LayoutParams.MATCH_PARENT,1);
        TextView textView = new CustomTextView(context);

        textView.setSingleLine(true);
        textView.setBackgroundColor(Color.TRANSPARENT);

        InputFilter[] filters = new InputFilter[1];
        // The default cap is 20 characters. setMaxLenght replaces this whole filter array.
        filters[0] = new InputFilter.LengthFilter(20);
        textView.setFilters(filters);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(16);
        textView.setPadding(LayoutUtils.dpToPx(context, 20), 0, LayoutUtils.dpToPx(context, 20), 0);
        textView.setLayoutParams(layoutParams);
        textView.setHintTextColor(0xffababab);
        textView.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        return textView;
    }
    private void addDropDownIcon(Context context) {
        mImageView = new ImageView(context);
        LayoutParams layoutParams = new LayoutParams(
                LayoutUtils.dpToPx(context, 40), LayoutUtils.dpToPx(context, 42));

        // The padding leaves a 14x14 dp area for the arrow inside the 40x42 box (40-6-20 wide,
        // 42-14-14 tall), and FIT_CENTER scales the image into it.
        mImageView.setPadding(LayoutUtils.dpToPx(context, 6), LayoutUtils.dpToPx(context, 14), LayoutUtils.dpToPx(context, 20), LayoutUtils.dpToPx(context, 14));
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageView.setAdjustViewBounds(true);
        mImageView.setLayoutParams(layoutParams);
        mImageView.setImageDrawable( DrawableUtils.getDrawable(context,"yz_ic_arrow_down"));
        addView(mImageView);
    }

    /**
     * true 显示向上箭头，false 显示向下箭头.
     * @param showArrowDown
     */
    public void showHideArrow(boolean showArrowDown) {
        // As the javadoc says, true loads the up arrow and false the down arrow, whatever the
        // parameter name suggests.
        if(!showArrowDown){
            mImageView.setImageDrawable( DrawableUtils.getDrawable(mContext,"yz_ic_arrow_down"));
        }else{
            mImageView.setImageDrawable( DrawableUtils.getDrawable(mContext,"yz_ic_arrow_up"));
        }

    }

    public void setImageViewListener(OnClickListener onClickListener) {
        mImageView.setOnClickListener(onClickListener);

    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    public String getText() {
        return mTextView.getText().toString();
    }

    public void setHint(String hint) {
        mTextView.setHint(hint);
    }

    public void setTextSize(int textSize) {
        // The size is taken as raw pixels, unlike the 16sp set at construction, so callers pass a
        // value already converted to px.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setInputType(int type) {
        mTextView.setInputType(type);
    }

    public void setPassword(boolean isPassword) {
        // false uses HideReturnsTransformationMethod, which shows the text unmasked.
        mTextView.setTransformationMethod(isPassword ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
    }

    public void setMaxLenght(int maxLength) {
        InputFilter[] filters = new InputFilter[1];
        // Replaces every existing filter, including the default 20-character cap.
        filters[0] = new InputFilter.LengthFilter(maxLength);
        mTextView.setFilters(filters);
    }


}
