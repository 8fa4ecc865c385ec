/*
 * A pluggable hook that displays an image URL in an ImageView.
 */
package com.elvano.h5sdklib.imagepicker;

import android.widget.ImageView;

public interface ImgLoader {
    public void onPresentImage(ImageView imageView, String url, int size);
}
