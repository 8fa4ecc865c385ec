package com.elvano.android.framework.bitmap;

import android.graphics.Bitmap;

import com.elvano.android.framework.bitmap.core.BitmapSize;

/** Decode options of BitmapUtils.display: pixel format and largest size. */
public class BitmapDisplayConfig {
    private Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
    private BitmapSize bitmapMaxSize;

    public Bitmap.Config getBitmapConfig() {
        return bitmapConfig;
    }

    public void setBitmapConfig(Bitmap.Config bitmapConfig) {
        this.bitmapConfig = bitmapConfig;
    }

    public BitmapSize getBitmapMaxSize() {
        return bitmapMaxSize;
    }

    public void setBitmapMaxSize(BitmapSize bitmapMaxSize) {
        this.bitmapMaxSize = bitmapMaxSize;
    }
}
