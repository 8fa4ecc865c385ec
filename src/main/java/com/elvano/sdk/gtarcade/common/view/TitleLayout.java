/*
 * Builds a title bar whose sizes are all fractions of LayoutUtils.getLayoutWidth, based on a
 * 600-unit design width. It has a back icon on the start side, a centered title, and a close icon
 * on the end side that starts hidden. By default the back icon calls onBackPressed on the hosting
 * Activity. The close icon finishes the host only when the context is an SdkActivity. For the
 * Arabic default locale the back arrow is rotated and the close icon's padding is mirrored.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

import java.util.Locale;

public class TitleLayout extends RelativeLayout {
    private ImageView mImageView;
    private TextView mTextView;
    private View mCloseView;
    /**
     * The base width for every size below; each size is some value times this width, divided by
     * 600, using integer division.
     */
    private int mLayoutWidth;
    private int mTextWidth;

    public TitleLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        // The title text size in pixels. For example, a width of 1080 gives 1080*40/600 = 72 px,
        // and a width of 600 gives 40 px.
        mTextWidth = (mLayoutWidth * 40) / 600;
        // The bar height is 110/600 of the width, so a width of 1080 gives 198 px.
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, 110 * mLayoutWidth / 600);
        mImageView = createImageView(context);
        // The field initializer for mDefaultBackPressed runs right after super() and before init,
        // so the listener is already non-null here.
        mImageView.setOnClickListener(mDefaultBackPressed);
        mTextView = createTextView(context);
        mCloseView = createCloseCloseView(context);
        addView(mImageView);
        addView(mTextView);
        addView(mCloseView);
        setLayoutParams(layoutParams);
    }

    private View createCloseCloseView(final Context context) {
        // The close box is 94/600 of the width, full height, pinned to the parent's end.
        LayoutParams layoutParams = new LayoutParams(94 * mLayoutWidth / 600,
                LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        imageView.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_web_close"));

        // Inside the 94-unit box the icon is 40 units wide (94-54) and 40 tall (110-35-35). The
        // 54-unit inset goes on the right for Arabic and on the left otherwise.
        if ("ar".equals(Locale.getDefault().getLanguage())) {
            imageView.setPadding(0, 35 * mLayoutWidth / 600, 54 * mLayoutWidth / 600,
                    35 * mLayoutWidth / 600);
        } else {
            imageView.setPadding(54 * mLayoutWidth / 600, 35 * mLayoutWidth / 600, 0,
                    35 * mLayoutWidth / 600);
        }

        imageView.setLayoutParams(layoutParams);
        // Hidden until setEnableClose(true) is called.
        imageView.setVisibility(View.GONE);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an SdkActivity host is finished; any other context ignores the click.
                if(context instanceof SdkActivity){
                    ((Activity)context).finish();
                }
            }
        });
        return imageView;
    }

    private TextView createTextView(Context context) {
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        TextView textView = new CustomTextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xffff6815);
        // The size is in pixels, so it follows the layout width rather than the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextWidth);

        textView.setPadding(44 * mLayoutWidth / 600, 0, 44 * mLayoutWidth / 600, 0);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    @SuppressWarnings("deprecation")
    private ImageView createImageView(Context context) {
        LayoutParams layoutParams = new LayoutParams(94 * mLayoutWidth / 600,
                LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        imageView.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_title_back"));
        // The 54-unit inset is always on the right; for Arabic only the image rotation changes.
        imageView.setPadding(0, 35 * mLayoutWidth / 600, 54 * mLayoutWidth / 600, 35 * mLayoutWidth / 600);
        imageView.setLayoutParams(layoutParams);

        if ("ar".equals(Locale.getDefault().getLanguage())) {
            imageView.setRotation(180);
        }
        return imageView;
    }

    public void setEnableClose(boolean isEnable) {
        mCloseView.setVisibility(isEnable ? View.VISIBLE : View.GONE);
    }

    public void setText(String value) {
        mTextView.setText(value);
    }

    public void setTextColor(int color) {
        mTextView.setTextColor(color);
    }


    public void setEnableBack(boolean isEnable) {
        mImageView.setVisibility(isEnable ? View.VISIBLE : View.GONE);
    }

    public void setOnBackPressed(OnClickListener onBackPressedListener) {
        // Replaces the default back handler, so onBackPressed is no longer called unless the new
        // listener calls it.
        mImageView.setOnClickListener(onBackPressedListener);
    }

    private OnClickListener mDefaultBackPressed = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The context is looked up at click time, and the click is ignored when it is not an
            // Activity.
            Context context = getContext();
            if (context instanceof Activity) {
                ((Activity) context).onBackPressed();
            }
        }
    };

}
