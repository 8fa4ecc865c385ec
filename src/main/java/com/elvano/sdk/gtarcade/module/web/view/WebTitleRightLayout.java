/*
 * Builds the right end of the web title bar: single-line grey text, an image slot and a close
 * button in a RelativeLayout that aligns itself to its parent's end edge. Sizes scale from the
 * LayoutUtils.getLayoutWidth width over 600. Text and image start visible but empty, and the close
 * button starts hidden. setText, setImageDrawable and setVisible change them, and text and image
 * share one click listener.
 */
package com.elvano.sdk.gtarcade.module.web.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

public class WebTitleRightLayout extends RelativeLayout {

    private int mLayoutWidth;

    private TextView mTextView;
    private ImageView mImageView;
    private ImageView mCloseView;

    public WebTitleRightLayout(Context context) {
        super(context);

        init(context);
    }

    private void init(Context context) {
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);

        mTextView = createTextView(context);
        mImageView = createImageView(context);
        mCloseView = createImageView(context, "yz_ic_web_close", "yz_ic_web_close");
        // Greys the close button while pressed and returns false so its click listener still gets
        // the tap.
        mCloseView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mCloseView.setBackgroundColor(0xffdedcdc);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mCloseView.setBackgroundColor(Color.TRANSPARENT);
                }
                return false;
            }
        });
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // These params carry the end alignment into the parent RelativeLayout, so the parent sets
        // no rule for this group.
        params.addRule(ALIGN_PARENT_END);
        setLayoutParams(params);

        addView(mTextView);
        addView(mImageView);
        addView(mCloseView);

        setGravity(Gravity.CENTER_VERTICAL);
    }

    private TextView createTextView(Context context) {
        CustomTextView view = new CustomTextView(context);
        // First used as the text size of 32 units, then reused as 20 units of padding. At a 720 px
        // width that gives a 38 px font and 24 px padding.
        int padding = 32 * mLayoutWidth / 600;
        view.setSingleLine();
        view.setTextColor(Color.GRAY);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, padding);
        padding = 20 * mLayoutWidth / 600;
        view.setPadding(padding, padding, padding, padding);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        params.rightMargin = 20 * mLayoutWidth / 600;
        view.setLayoutParams(params);
        return view;
    }

    /**
     * Image slot with no drawable yet. At a 600 px width it is 90 by 60 px, with 12 px padding and
     * a 30 px right margin, centred vertically.
     */
    private ImageView createImageView(Context context) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setAdjustViewBounds(true);
        int padding = 12 * mLayoutWidth / 600;
        view.setPadding(padding, padding, padding, padding);
        LayoutParams params = new LayoutParams(90 * mLayoutWidth / 600, 60 * mLayoutWidth / 600);
        params.rightMargin = 30 * mLayoutWidth / 600;
        params.addRule(CENTER_VERTICAL);
        view.setLayoutParams(params);
        return view;
    }

    /**
     * Builds the close button the same way the left group builds its buttons: 60 units square,
     * with 12 units of padding and left margin, hidden until setVisible shows it.
     */
    private ImageView createImageView(Context context, String down, String up) {
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(DrawableUtils.newSelector(context, down, up));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);

        int padding = 12 * mLayoutWidth / 600;
        imageView.setPadding(padding, padding, padding, padding);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((90 - 30) * mLayoutWidth / 600, (90 - 30) * mLayoutWidth / 600);
        params.leftMargin = padding;
        imageView.setLayoutParams(params);
        imageView.setVisibility(GONE);
        return imageView;
    }

    /**
     * Sets the drawable and the visibility in one call; a null drawable clears the image.
     */
    public void setImageDrawable(Drawable drawable, boolean visible) {
        mImageView.setImageDrawable(drawable);
        mImageView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Returns the live view held here, so callers can change it in place.
     */
    public ImageView getImageView() {
        return mImageView;
    }

    public void setText(String value, boolean visible) {
        mTextView.setText(value);
        mTextView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setVisible(boolean text, boolean image, boolean close) {
        mTextView.setVisibility(text ? VISIBLE : GONE);
        mImageView.setVisibility(image ? VISIBLE : GONE);
        mCloseView.setVisibility(close ? VISIBLE : GONE);
    }

    /**
     * The same listener serves both text and image, and the View passed to onClick tells which one
     * was tapped.
     */
    public void setClickListener(OnClickListener click) {
        mTextView.setOnClickListener(click);
        mImageView.setOnClickListener(click);
    }

    public void setOnCloseClickListener(OnClickListener close) {
        mCloseView.setOnClickListener(close);
    }
}
