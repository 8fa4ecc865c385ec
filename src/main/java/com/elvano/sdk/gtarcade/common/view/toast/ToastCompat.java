package com.elvano.sdk.gtarcade.common.view.toast;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * 包装一个Toast并转发调用；Android 8.0起系统自身捕获BadTokenException，
 * 包装层只需把调用交给被包装的Toast。
 */
public class ToastCompat extends Toast {

    private final Toast toast;

    public ToastCompat(Context context, Toast base) {
        super(context);
        this.toast = base;
    }

    public static ToastCompat makeText(Context context, CharSequence text, int duration) {
        return new ToastCompat(context, Toast.makeText(context, text, duration));
    }

    @Override
    public void show() {
        toast.show();
    }

    @Override
    public void setDuration(int duration) {
        toast.setDuration(duration);
    }

    @Override
    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    @Override
    public void setView(View view) {
        toast.setView(view);
    }

    @Override
    public View getView() {
        return toast.getView();
    }
}
