/*
 * Builds a 270 by 40 dp rounded box that shows one line of text and, when made with the
 * one-argument constructor, a tappable arrow icon after it. The text view takes all the width the
 * arrow leaves, and the public setters fill it, set its hint, resize it, mask it or limit its
 * length. showHideArrow swaps the arrow between its down and up images, and setImageViewListener
 * attaches the tap handler. Both of these need the arrow and the context, which only the
 * one-argument constructor sets.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.GrayRoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

/**
 * Rounded selection box with a text and a drop-down arrow
 */

public class EuSelectLayout extends LinearLayout {
    private ImageView mImageView;
    protected TextView mTextView;
    private Context mContext;

    /**
     * Chains to the two-argument constructor with a zero top margin, then stores the context and
     * appends the arrow. The arrow is added after init has added the text view, so it comes after
     * the text in the row.
     */
    public EuSelectLayout(Context context) {
        this(context, 0);
        mContext = context;
        addDropDownIcon(context);
    }

    /**
     * The height argument is used as a top margin in dp: for example, 10 becomes dpToPx(10) above
     * a box fixed at 270 by 40 dp. These params replace the ones init set, because init runs
     * first.
     */
    public EuSelectLayout(Context context, int height) {
        super(context);
        init(context, height);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.width = LayoutUtils.dpToPx(context, 270);
        params.height = LayoutUtils.dpToPx(context, 40);
        params.topMargin = LayoutUtils.dpToPx(context, height);
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);
    }

    protected void init(Context context, int topMargin) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = topMargin;
        setLayoutParams(params);
        setBackgroundDrawable(new GrayRoundCorner(context));
        createIconImage(context);
        mTextView = createTextView(context);
        addView(mTextView);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    private ImageView createIconImage(Context context) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(context, 40),
                LayoutUtils.dpToPx(context, 40));
        params.leftMargin = LayoutUtils.dpToPx(context, 12);
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_guest"));
        imageView.setPadding(LayoutUtils.dpToPx(context, 2), LayoutUtils.dpToPx(context, 8),
                LayoutUtils.dpToPx(context, 14), LayoutUtils.dpToPx(context, 8));
        imageView.setLayoutParams(params);
        return imageView;
    }

    private TextView createTextView(Context context) {
        // Zero width with weight 1 makes the text take all the width not used by the 36 dp arrow.
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        TextView textView = new CustomTextView(context);
        textView.setSingleLine(true);
        textView.setBackgroundColor(0x0);
        // Caps the text at 20 characters. TextView also applies its filters in setText, so a
        // 25-character value shows only its first 20 characters. setMaxLenght replaces this whole
        // array.
        textView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(0xFF1B1B1B);
        textView.setTextSize(14f);
        textView.setPadding(LayoutUtils.dpToPx(context, 8), 0, LayoutUtils.dpToPx(context, 8), 0);
        textView.setLayoutParams(params);
        textView.setHintTextColor(0xFFABABAB);
        // Locale layout direction together with view-start alignment puts the text at the left
        // edge in left-to-right locales and at the right edge in right-to-left ones.
        textView.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        return textView;
    }

    private void addDropDownIcon(Context context) {
        mImageView = new ImageView(context);
        LayoutParams params = new LayoutParams(LayoutUtils.dpToPx(context, 36), LayoutUtils.dpToPx(context, 40));
        mImageView.setPadding(LayoutUtils.dpToPx(context, 12), LayoutUtils.dpToPx(context, 14),
                LayoutUtils.dpToPx(context, 12), LayoutUtils.dpToPx(context, 14));
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageView.setAdjustViewBounds(true);
        mImageView.setLayoutParams(params);
        mImageView.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_arrow_down"));
        addView(mImageView);
    }

    /**
     * true shows the up arrow and false shows the down arrow. mContext must already have been set
     * by the one-argument constructor.
     */
    public void showHideArrow(boolean isShow) {
        if (!isShow) {
            mImageView.setImageDrawable(DrawableUtils.getDrawable(mContext, "yz_ic_arrow_down"));
        } else {
            mImageView.setImageDrawable(DrawableUtils.getDrawable(mContext, "yz_ic_arrow_up"));
        }
    }

    public void setImageViewListener(View.OnClickListener listener) {
        mImageView.setOnClickListener(listener);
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

    /**
     * Unlike the 14 sp default, the size given here is taken in raw pixels.
     */
    public void setTextSize(int size) {
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setInputType(int inputType) {
        mTextView.setInputType(inputType);
    }

    /**
     * true masks the characters with the password transformation; false shows them as plain text.
     */
    public void setPassword(boolean show) {
        mTextView.setTransformationMethod(show ? PasswordTransformationMethod.getInstance() :
                HideReturnsTransformationMethod.getInstance());
    }

    public void setMaxLenght(int lenght) {
        InputFilter[] filters = {new InputFilter.LengthFilter(lenght)};
        mTextView.setFilters(filters);
    }
}
