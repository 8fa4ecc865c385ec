/*
 * Animated loading arc that is traced along a circle outline. A ValueAnimator loops from 0 to 1
 * once per second, stores the current fraction, and invalidates the view. onDraw then cuts the
 * matching segment out of the measured circle and strokes it. The animator starts in the
 * constructor, restarts on attach if it is not running, and is cancelled on detach.
 */
package com.mellerel.framework.constant.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

public class PathView extends View {
    private Paint paint;
    private PathMeasure pathMeasure;
    private Path path, dst;
    /**
     * Circumference of the closed circle, measured once in the constructor.
     */
    float length;
    /**
     * Latest animator fraction, in the range 0 to 1.
     */
    float animValue;
    private ValueAnimator valueAnimator;

    public PathView(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFF5A623);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        path = new Path();
        dst = new Path();
        // Circle centred at (10dp, 10dp) with a 7dp radius, so it fits within a 20dp square.
        path.addCircle(LayoutUtils.dip2px(context, 10), LayoutUtils.dip2px(context, 10), LayoutUtils.dip2px(context, 7), Path.Direction.CW);
        pathMeasure = new PathMeasure();
        pathMeasure.setPath(path, true);
        length = pathMeasure.getLength();
        valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(1000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animValue = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isStarted check avoids restarting the run begun in the constructor; after a detach
        // has cancelled it, re-attaching starts it again.
        if (!valueAnimator.isStarted()) {
            valueAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops update callbacks from invalidating the view once it is off the window.
        valueAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        dst.reset();
        dst.lineTo(0, 0);
        float stop = length * animValue;
        // arc length grows until halfway through the cycle, then shrinks
        float start = (float) (stop - ((0.5 - Math.abs(animValue - 0.5)) * length));
        pathMeasure.getSegment(start, stop, dst, true);
        canvas.drawPath(dst, paint);
    }
}
