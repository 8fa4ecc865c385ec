package com.elvano.sdk.gtarcade.common.anim;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

/**
 * 加载图标的无限旋转动画
 */
public class LoadingAnimation extends RotateAnimation {

    public LoadingAnimation(Context context) {
        super(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        setInterpolator(context, android.R.anim.linear_interpolator);
        setRepeatCount(Animation.INFINITE);
        setDuration(800);
    }
}
