/*
 * Implements the image-loading hook with the framework's BitmapUtils. Each image is decoded as
 * RGB_565 and capped below the requested size.
 */
package com.elvano.h5sdklib.imagepicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.elvano.android.framework.BitmapUtils;
import com.elvano.android.framework.bitmap.BitmapDisplayConfig;
import com.elvano.android.framework.bitmap.core.BitmapSize;

public class XutilsImagLoader implements ImgLoader {

    private BitmapUtils bitmapUtils;

    public XutilsImagLoader(Context context) {
        bitmapUtils = new BitmapUtils(context);
    }

    @Override
    public void onPresentImage(ImageView imageView, String url, int size) {
        BitmapDisplayConfig displayConfig = new BitmapDisplayConfig();
        // RGB_565 uses 2 bytes per pixel and has no alpha channel, so transparency is lost.
        displayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
        // decode at three quarters of the requested size to save memory
        int w = size / 4 * 3;
        // Integer division runs first: size 100 gives 25 * 3 = 75, size 10 gives 2 * 3 = 6 rather
        // than 7, and sizes under 4 give 0.
        displayConfig.setBitmapMaxSize(new BitmapSize(w, w));
        bitmapUtils.display(imageView, url, displayConfig);
    }
}
