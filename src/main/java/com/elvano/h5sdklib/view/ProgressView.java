/*
 * Horizontal progress bar built in code. It stacks a background image, a foreground image whose
 * width is resized to the progress fraction, and an indicator (leaf plus wheel) that slides to the
 * fill's end, with a percentage label below. The two-argument constructor chooses landscape or
 * portrait drawable names and then builds the children; setProgress relies on those children
 * existing. Drawables are found by name through getImgId. Each setProgress clamps the value,
 * updates the label and calls setAnimation, which resizes the fill, moves the indicator and spins
 * the wheel until the value reaches 100.
 */
package com.elvano.h5sdklib.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.h5sdklib.imagepicker.Util;
import com.elvano.h5sdklib.utils.H5SDKLog;
import com.elvano.h5sdklib.utils.OtherUtils;

/**
 * Description: 进度条
 *
 */
public class ProgressView extends RelativeLayout {
    /**
     * Progress value, clamped to 0..100 by setProgress.
     */
    private float mProgress;
    private Context mContext;
    /**
     * X offset where the previous translate ended. A TranslateAnimation moves only the drawing,
     * not the layout position, so the next animation must start from here to avoid a jump.
     */
    private float lastIndex=0;
    private ImageView fgIv;
    private ImageView leafIv;
    private RelativeLayout indicatorView;
    private ImageView lunziIv;
    private ImageView bgIv;
    /**
     * Id given to the leaf so the wheel can be placed RIGHT_OF it inside the indicator.
     */
    private int LEAF_ID = 0x03E9;
    private TextView progressText;
    private String progressBgRes;
    private String progressFgRes;

    public ProgressView(Context context) {
        super(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Landscape selects the "_l" drawables and portrait the "_p" ones.
        boolean isLandscape = OtherUtils.getOrientation(context);
        if(isLandscape){
            progressBgRes = "h5sdk_progress_bg_l";
            progressFgRes = "h5sdk_progress_fg_l";
        }else {
            progressBgRes = "h5sdk_progress_bg_p";
            progressFgRes = "h5sdk_progress_fg_p";
        }
        // Runs after the drawable names are set, because initLayout reads them.
        init();
    }

    private void init() {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        setGravity(RelativeLayout.CENTER_VERTICAL);//布局垂直居中
        setLayoutParams(params);
        initLayout();
    }

    private void initLayout() {
        //添加进度条的底部
        bgIv = new ImageView(mContext);
        LayoutParams bgIvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The background and the fill share the same 20dp top margin so they overlap exactly; the
        // label sits lower at 40dp.
        bgIvParams.topMargin = Util.dp2px(mContext,20);
        bgIv.setLayoutParams(bgIvParams);
        // MATRIX draws the image at its own size without scaling, so narrowing the fill later
        // crops it instead of squeezing it.
        bgIv.setScaleType(ImageView.ScaleType.MATRIX);
        bgIv.setImageResource(getImgId(progressBgRes));

        //被覆盖的进度条
        fgIv = new ImageView(mContext);
        LayoutParams fgIvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        fgIvParams.topMargin = Util.dp2px(mContext,20);
        fgIv.setLayoutParams(fgIvParams);
        fgIv.setScaleType(ImageView.ScaleType.MATRIX);
        fgIv.setImageResource(getImgId(progressFgRes));

        indicatorView = createIndicatorView();


        // Add order sets the drawing order: background, then fill above it, then the indicator
        // above both.
        addView(bgIv);
        addView(fgIv);
        addView(indicatorView);


        //添加进度标记
        progressText = new TextView(mContext);
        LayoutParams progressParam = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        progressParam.topMargin = Util.dp2px(mContext,40);
        progressParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        progressText.setLayoutParams(progressParam);
        progressText.setTextSize(18);
        progressText.setTextColor(Color.parseColor("#FD9952"));

        addView(progressText);
    }

    private RelativeLayout createIndicatorView() {
        RelativeLayout indicatorView = new RelativeLayout(mContext);

        leafIv = new ImageView(mContext);
        LayoutParams leafIvParams = new LayoutParams(Util.dp2px(mContext, 47), Util.dp2px(mContext, 40));
        leafIv.setLayoutParams(leafIvParams);
        leafIv.setId(LEAF_ID);
        leafIv.setImageResource(getImgId("h5sdk_leaf"));


        lunziIv = new ImageView(mContext);
        lunziIv.setImageResource(getImgId("h5sdk_wheel"));
        LayoutParams lunziIvParams = new LayoutParams(Util.dp2px(mContext, 25), Util.dp2px(mContext, 25));
        lunziIvParams.topMargin = Util.dp2px(mContext, 14);
        // Placement depends on the leaf having LEAF_ID set above.
        lunziIvParams.addRule(RelativeLayout.RIGHT_OF, LEAF_ID);
        lunziIv.setLayoutParams(lunziIvParams);


        indicatorView.addView(leafIv);
        indicatorView.addView(lunziIv);
        return indicatorView;
    }

    public void setProgress(int progress) {
        H5SDKLog.d("progress===" + progress);
        if (progress < 0)
            mProgress = 0;
        else if (progress > 100)
            mProgress = 100;
        else
            mProgress = progress;

        // "%%" prints a literal percent sign, so 42 becomes "42%".
        progressText.setText(String.format("%d%%", progress));
        setAnimation();
    }

    private void setAnimation() {
        // Fill width is progress times view width: 40 at 500px gives 200px. Before layout,
        // getWidth() is 0, so the fill gets zero width.
        LayoutParams params1 = new LayoutParams((int) (mProgress/100f * getWidth()),LayoutParams.WRAP_CONTENT);
        params1.topMargin = Util.dp2px(mContext,20);
        fgIv.setLayoutParams(params1);
        // Puts the indicator's right edge at the fill's end: 40 at 500px with a 100px indicator
        // gives 100. At low progress the value can be negative.
        float xIndicator = mProgress*getWidth()/100 -indicatorView.getWidth();
        H5SDKLog.d("getWidth()==" + getWidth());
        H5SDKLog.d("xIndicator==" + xIndicator);
        TranslateAnimation animation = new TranslateAnimation(lastIndex, xIndicator, 0,0);
        lastIndex = xIndicator;

        // Keeps the indicator drawn at xIndicator after the animation ends.
        animation.setFillAfter(true);
        indicatorView.startAnimation(animation);

        // Spins the wheel around its center at one turn per second, forever, at constant speed. It
        // restarts on every setProgress call.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        lunziIv.startAnimation(rotateAnimation);
        // At 100 the new spin is cleared right after starting, so the wheel stops.
        if(mProgress == 100){
            H5SDKLog.d("progress==100,\u505c\u6b62\u52a8\u753b");
            lunziIv.clearAnimation();
        }
    }

    /**
     * 获取id
     */
    private int getImgId(String name){
        // Returns 0 when no drawable with that name exists in the app's package.
        return mContext.getResources().getIdentifier(name,"drawable",mContext.getPackageName());
    }
}
