/*
 * Builds a 312dp-wide title bar with a back icon at the start edge, a centred title that is hidden
 * by default, and a close icon at the end edge. init creates the three views and gives both icons
 * a pressed highlight. It also wires the back icon to a default handler that records the exit type
 * and calls the host Activity's onBackPressed. When the bar is hosted in RefundSdkActivity, the
 * close icon reports an outcome through RefundOrderManager and then finishes the Activity. Which
 * outcome it reports depends on two flags that callers set, and the handler reads them at tap
 * time.
 */
package com.elvano.sdk.refund.common.view;

import static com.elvano.sdk.refund.common.RefundLog.debugLog;
import static com.elvano.sdk.gtarcade.common.util.LayoutUtils.dpToPx;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.refund.RefundSdkActivity;
import com.elvano.sdk.refund.common.RoundCorner;
import com.elvano.sdk.refund.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.refund.config.SdkConfig;
import com.elvano.sdk.refund.constant.Constants;
import com.elvano.sdk.refund.module.RefundOrderManager;

import java.util.Locale;

/**
 * Description 标题布局
 */
public class TitleLayout extends RelativeLayout {
    public ImageView mImageView;
    private TextView mTitle;
    private View mCloseView;
    /**是否强制显示补单界面*/
    private boolean isForceShowRefundOrder = false;

    /**
     * Whether the bar sits on the refund order screen. The close handler reads it at tap time, and
     * it stays false until setRefundOrder is called.
     */
    private boolean isRefundOrder = false;

    /**
     * EXIT_TYPE is set to 1 before onBackPressed runs, so anything that reads it during back
     * handling sees 1. If the context is not an Activity, the tap does nothing.
     */
    private OnClickListener mDefaultBackPressed = new OnClickListener() {
        @Override
        public void onClick(View v) {
            final Context context = getContext();
            if (context instanceof Activity) {
                Constants.EXIT_TYPE = 1;
                ((Activity) context).onBackPressed();
            }
        }
    };

    public TitleLayout(Context context) {
        super(context);
        init(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init(final Context context) {

        mImageView = createImageView(context);
        mImageView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On press, the icon gets a rounded highlight with a 16dp radius; on release, the
                // background returns to transparent.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mImageView.setBackground(new RoundCorner(0xFFDEDCDC, LayoutUtils.dpToPx(context, 16)));
                    debugLog("按下返回按钮");
                }else if (event.getAction() == MotionEvent.ACTION_UP){
                    mImageView.setBackgroundColor(Color.TRANSPARENT);
                    debugLog("抬起返回按钮");
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs and its click listener still fires.
                return false;
            }
        });
        // This is the default back action; setOnBackPressed replaces it.
        mImageView.setOnClickListener(mDefaultBackPressed);
        mTitle = createTitleTextView(context);
        mCloseView = createCloseView(context);
        mCloseView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mCloseView.setBackground(new RoundCorner(0xFFDEDCDC, LayoutUtils.dpToPx(context, 16)));
                    debugLog("按下关闭按钮");
                }else if (event.getAction() == MotionEvent.ACTION_UP){
                    mCloseView.setBackgroundColor(Color.TRANSPARENT);
                    debugLog("抬起关闭按钮");
                }
                return false;
            }
        });
        // Each child is placed by the RelativeLayout rules in its own params: back at the start
        // edge, title in the centre, close at the end edge.
        addView(mImageView);
        addView(mTitle);
        addView(mCloseView);
        // These params only apply when the parent is a LinearLayout. The MATCH_PARENT width is
        // overridden to a fixed 312dp, and the bar is centred.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = dpToPx(context, 312);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);

    }

    private View createCloseView(final Context context) {
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_VERTICAL);
        params.addRule(ALIGN_PARENT_END);
        // A 32dp square with 10dp padding on every side leaves 12dp for the icon (32 - 2 × 10).
        params.width = dpToPx(context, 32);
        params.height = dpToPx(context, 32);

        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        imageView.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_title_close"));
        int padding = LayoutUtils.dpToPx(context, 10);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setLayoutParams(params);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close tap only acts inside RefundSdkActivity; in any other context it does
                // nothing and does not finish the Activity. Every path inside sets EXIT_TYPE to 1,
                // sends at most one outcome, and then finishes the Activity.
                if (context instanceof RefundSdkActivity) {
                    Constants.EXIT_TYPE = 1;
                    debugLog("玩家点击了关闭按钮");
                    /**是补单界面走以下逻辑*/
                    if(isRefundOrder){
                        /**是否全部开关都是开启*/
                        boolean isAllOpen = SdkConfig.getInstance().isAllOpen();
                        /**是否有其他的补单的方式*/
                        boolean isOther = SdkConfig.getInstance().isOtherRefundStatus();
                        /**如果全开并且有其它的方式，开启引导补单*/
                        if(isAllOpen && isOther){
                            // When every switch is open and another refund method exists, the
                            // guide flow starts and GOOGLE_ORDER_MODEL_EXIT is set to 1 instead of
                            // sending the failed or finish callback.
                            RefundOrderManager.getInstance().guideFillingOrder(context);
                            Constants.GOOGLE_ORDER_MODEL_EXIT = 1;
                        }else {
                            // A forced display reports failure. An ordinary display reports
                            // finish, with a message saying the player closed the refund screen.
                            if(isForceShowRefundOrder){
                                RefundOrderManager.getInstance().googleOrderFailedCallback();
                            }else {
                                RefundOrderManager.getInstance().googleOrderFinishCallback("玩家主动关闭了补单界面");
                            }
                        }
                        /**不是补单界面走以下逻辑*/
                    }else {
                        // Off the refund screen, closing never starts the guide flow; only the
                        // failed callback or the finish callback is sent.
                        if(isForceShowRefundOrder){
                            RefundOrderManager.getInstance().googleOrderFailedCallback();
                        }else {
                            RefundOrderManager.getInstance().googleOrderFinishCallback("玩家主动关闭了引导补单界面");
                        }

                    }
                    ((Activity) context).finish();
                }
            }
        });
        return imageView;
    }

    private TextView createTitleTextView(Context context) {
        LayoutParams param = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.addRule(CENTER_IN_PARENT);

        CustomTextView textView = new CustomTextView(context);
        // A single line combined with CustomTextView's END ellipsize cuts any title wider than
        // 240dp with an ellipsis.
        textView.setSingleLine(true);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xFFFF6815);
        textView.setMaxWidth(dpToPx(context, 240));
        textView.setTextSize(14);
        // The title starts out GONE and only appears after setTitleTextVisibility(true).
        textView.setVisibility(View.GONE);

        textView.setLayoutParams(param);
        return textView;
    }

    private ImageView createImageView(Context context) {
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_VERTICAL);
        params.addRule(ALIGN_PARENT_START);
        params.width = dpToPx(context, 32);
        params.height = dpToPx(context, 32);

        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        imageView.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_title_back"));
        int padding = LayoutUtils.dpToPx(context, 10);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setLayoutParams(params);
        // For an Arabic default locale, the back icon is turned 180 degrees so it points the other
        // way.
        if ("ar".equals(Locale.getDefault().getLanguage())) {
            imageView.setRotation(180f);
        }
        return imageView;
    }

    public void setEnableClose(boolean enable) {
        // GONE removes the close icon from the layout, not just from view.
        mCloseView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setTitleTextVisibility(boolean visibility) {
        mTitle.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    public void setTitleText(String title) {
        mTitle.setText(title);
    }

    public void setTitleTextColor(int color) {
        mTitle.setTextColor(color);
    }

    public void setEnableBack(boolean enable) {
        mImageView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setOnBackPressed(OnClickListener listener) {
        // This replaces the default handler, so back no longer sets EXIT_TYPE unless the new
        // listener does. The pressed highlight from the touch listener stays.
        mImageView.setOnClickListener(listener);
    }

    /**
     * 设置是否强制显示补单界面
     */
    public void setIsForceShowRefundOrder(boolean isForceShowRefundOrder){
        // The close handler reads this flag: true sends googleOrderFailedCallback instead of
        // googleOrderFinishCallback whenever the guide flow is not started.
        this.isForceShowRefundOrder = isForceShowRefundOrder;
    }

    /**
     * 设置是否是补单界面
     */
    public void setRefundOrder(boolean isRefundOrder){
        // When true, the close handler first checks whether to start the guide flow before sending
        // any callback.
        this.isRefundOrder = isRefundOrder;
    }
}
