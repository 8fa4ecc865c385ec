/*
 * Builds a rounded gray input row with a single-line EditText and a clear icon, sizing everything
 * from LayoutUtils.getLayoutWidth on a 600-unit base. The constructor computes the shared widths
 * and then calls init. init creates the children in a fixed order because createEditText sets the
 * clear icon's visibility. The row listens to its own EditText for text and focus changes, and
 * those two callbacks decide whether the icon shows. Clicking the icon empties the text, which
 * then hides the icon through onTextChanged.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.GrayRoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

import java.util.Locale;

@SuppressLint("ViewConstructor")
public class InputLayout extends LinearLayout implements View.OnFocusChangeListener,
        TextWatcher {

    protected EditText mEditText;
    protected int mLayoutWidth;
    /**
     * Side of the square clear icon, 55/600 of the layout width: a 1080 px width gives 99 px.
     */
    protected int mIconWidth;
    /**
     * Text size in pixels, 35/600 of the layout width: 1080*35/600 = 63 px.
     */
    private int mTextWidth;
    private ImageView mDeleteImage;
    private TextView mTextView;

    public InputLayout(Context context) {
        this(context, -1);
    }

    public InputLayout(Context context, int topMargin) {
        super(context);

        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        mTextWidth = mLayoutWidth * 35 / 600;
        mIconWidth = mLayoutWidth * 55 / 600;

        // A negative topMargin, as the one-argument constructor passes, selects the default of
        // 20/600 of the layout width (36 px at 1080). Zero or positive values are used as pixels.
        if (topMargin < 0) {
            topMargin = mLayoutWidth * 20 / 600;
        }

        init(context, topMargin);
    }

    protected void init(Context context, int topMargin) {
        // Row height is 94/600 of the layout width; integer division truncates, so 1080 gives 169
        // px rather than 169.2.
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, mLayoutWidth * 94 / 600);
        params.topMargin = topMargin;

        setLayoutParams(params);
        setBackgroundDrawable(new GrayRoundCorner(context));
        mTextView = createTextView(context);
        // mDeleteImage must exist before createEditText runs, since that method sets its
        // visibility. The EditText is added before the icon, so the icon sits at the end of the
        // row.
        mDeleteImage = createImageView(context);
        mEditText = createEditText(context);
        addView(mEditText);
        addView(mDeleteImage);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    private ImageView createImageView(Context context) {
        LayoutParams params = new LayoutParams(mIconWidth,
                mIconWidth);
        params.rightMargin = mLayoutWidth * 15 / 600;

        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setAdjustViewBounds(true);
        image.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_clear"));
        image.setLayoutParams(params);

        // 10/600 padding on every side shrinks the drawable inside its 55/600 square: at 1080 that
        // is 18 px of padding in a 99 px box.
        int imageP = mLayoutWidth * 10 / 600;

        image.setPadding(imageP, imageP, imageP, imageP);
        image.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the Editable fires onTextChanged with empty text, which hides this
                // icon.
                mEditText.getEditableText().clear();
            }
        });
        return image;
    }

    private EditText createEditText(Context context) {
        LayoutParams params = new LayoutParams(0,
                LayoutParams.MATCH_PARENT, 1);
        CustomEditText text = new CustomEditText(context);
        text.setBackgroundColor(Color.TRANSPARENT);
        text.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Input is capped at 20 characters until setMaxLenght replaces the filters.
        text.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(20)});
        int padding = mLayoutWidth * 25 / 600;
        text.setGravity(Gravity.CENTER_VERTICAL);
        // For Arabic the horizontal padding goes on the right, the start side in a right-to-left
        // layout; other languages pad the left. The end side stays 0 next to the clear icon.
        if("ar".equals(Locale.getDefault().getLanguage())){
            text.setPadding(0, padding, padding, padding);
        }else{
            text.setPadding(padding, padding, 0, padding);
        }
        text.setSingleLine();
        text.setTextColor(0xff1b1b1b);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextWidth);
        text.setLayoutParams(params);
        text.addTextChangedListener(this);
        text.setOnFocusChangeListener(this);
        text.setHintTextColor(0xffababab);
        text.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
        text.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        // The EditText is still empty here, so the icon starts hidden.
        mDeleteImage.setVisibility(text.length() > 0 ? VISIBLE : GONE);
        return text;
    }

    private TextView createTextView(Context context) {
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.leftMargin = mLayoutWidth * 25 / 600;

        CustomTextView text = new CustomTextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(0xff464646);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextWidth);
        text.setLayoutParams(params);

        return text;
    }

    public EditText getEditText() {
        return mEditText;
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    public void setHint(String text) {
        mEditText.setHint(text);
    }

    public void setTextSize(int size) {
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setEditText(String text) {
        mEditText.setText(text);
        // Moves the cursor past the last character so typing continues at the end.
        mEditText.setSelection(mEditText.length());
    }

    public void setInputType(int type) {
        mEditText.setInputType(type);
    }

    public void setPassword(boolean isPassword) {
        // True masks the characters; false shows them as typed.
        mEditText.setTransformationMethod(isPassword ? PasswordTransformationMethod
                .getInstance() : HideReturnsTransformationMethod.getInstance());
    }

    public void setMaxLenght(int maxLen) {
        // Replaces every filter on the EditText, including the 20-character default, with one
        // LengthFilter of maxLen.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(maxLen);
        mEditText.setFilters(FilterArray);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus affects the icon only while there is text: gaining focus shows it and losing focus
        // hides it. With empty text it stays as onTextChanged left it.
        if (mEditText.length() > 0) {
            mDeleteImage.setVisibility(hasFocus ? VISIBLE : GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the icon whenever text is present, whatever the focus, so setEditText on an
        // unfocused field also shows it.
        mDeleteImage.setVisibility(s != null && s.length() > 0 ? VISIBLE : GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
