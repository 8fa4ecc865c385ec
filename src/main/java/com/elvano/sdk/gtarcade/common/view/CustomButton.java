/*
 * Subclasses the platform Button without adding behavior, so layouts can name this type while it
 * draws and acts as a standard button.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Silences the lint warning that recommends extending the AppCompat button rather than the
 * framework Button.
 */
@SuppressLint("AppCompatCustomView")
public class CustomButton extends Button {
    public CustomButton(Context context) {
        super(context);
    }

    /**
     * XML layout inflation calls this two-argument constructor, passing the attributes declared in
     * the layout.
     */
    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
