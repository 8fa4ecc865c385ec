/*
 * Lays out up to four navigation buttons, back, close, refresh and forward, in a horizontal row,
 * all hidden until setVisible shows them. One helper builds each button from the
 * LayoutUtils.getLayoutWidth width. Each button also gets a touch listener that greys its
 * background while pressed without consuming the event, so click listeners still fire. The back
 * and close listeners are also kept in fields so onBackPressed can run them directly, trying back
 * before close.
 */
package com.elvano.sdk.gtarcade.module.web.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

public class WebTitleLeftLayout extends LinearLayout {

    private int mLayoutWidth;

    private ImageView mCloseView;
    private ImageView mBackView;
    private ImageView mForwardView;
    private ImageView mRefreshView;

    /**
     * Held so onBackPressed can call the same handlers that a tap on back or close would.
     */
    private OnClickListener mBackClickListener;
    private OnClickListener mCloseClickListener;

    public WebTitleLeftLayout(Context context) {
        super(context);

        init(context);
    }

    private void init(Context context) {
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);

        // The same resource name is passed for both selector states.
        mBackView = createImageView(context, "yz_ic_web_back", "yz_ic_web_back");
        // ACTION_DOWN sets the pressed grey and ACTION_UP clears it. Returning false leaves the
        // event to the view's own handling, so its click listener still runs. The other three
        // buttons repeat this pattern.
        mBackView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mBackView.setBackgroundColor(0xffdedcdc);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mBackView.setBackgroundColor(Color.TRANSPARENT);
                }
                return false;
            }
        });

        mCloseView = createImageView(context, "yz_ic_web_close", "yz_ic_web_close");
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

        mForwardView = createImageView(context, "yz_ic_web_forward", "yz_ic_web_forward");
        mForwardView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mForwardView.setBackgroundColor(0xffdedcdc);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mForwardView.setBackgroundColor(Color.TRANSPARENT);
                }
                return false;
            }
        });

        mRefreshView = createImageView(context, "yz_ic_web_refresh", "yz_ic_web_refresh");
        mRefreshView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mRefreshView.setBackgroundColor(0xffdedcdc);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mRefreshView.setBackgroundColor(Color.TRANSPARENT);
                }
                return false;
            }
        });

        // Add order sets the on-screen order from left to right: back, close, refresh, forward,
        // which is not the order the views were built in.
        addView(mBackView);
        addView(mCloseView);
        addView(mRefreshView);
        addView(mForwardView);

        // The width wraps the buttons, so GONE buttons take no room and the visible ones close up.
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Builds one hidden square button. At a 600 px width it is (90 - 30) * 600 / 600 = 60 px a
     * side, with 12 px padding on each side and a 12 px left margin, leaving 36 px for the icon.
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

    public void setVisible(boolean back, boolean close, boolean refresh, boolean forward) {
        mBackView.setVisibility(back ? VISIBLE : GONE);
        mCloseView.setVisibility(close ? VISIBLE : GONE);
        mRefreshView.setVisibility(refresh ? VISIBLE : GONE);
        mForwardView.setVisibility(forward ? VISIBLE : GONE);
    }

    public void setOnCloseClickListener(OnClickListener listener) {
        mCloseClickListener = listener;
        mCloseView.setOnClickListener(mCloseClickListener);
    }

    public void setOnBacklickListener(OnClickListener listener) {
        mBackClickListener = listener;
        mBackView.setOnClickListener(mBackClickListener);
    }

    public void setOnRefreshlickListener(OnClickListener listener) {
        mRefreshView.setOnClickListener(listener);
    }

    public void setOnForwardlickListener(OnClickListener listener) {
        mForwardView.setOnClickListener(listener);
    }

    /**
     * Back wins when it is shown and has a listener; otherwise a shown close button runs its
     * listener. isShown also needs every ancestor to be visible, so hiding the whole group with
     * setLeftLayoutVisible makes this return false.
     */
    public boolean onBackPressed() {
        if (mBackView.isShown() && mBackClickListener != null) {
            mBackClickListener.onClick(mBackView);
            return true;
        } else if (mCloseView.isShown()) {
            mCloseClickListener.onClick(mCloseView);
            return true;
        }
        return false;
    }
}
