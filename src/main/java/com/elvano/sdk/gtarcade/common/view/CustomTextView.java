/*
 * Constructs a TextView that ellipsizes at the end, so text too long for the view is cut off with
 * an ellipsis after its start.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * Used to quickly create a TextView
 */

public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        super(context);
        setEllipsize(TextUtils.TruncateAt.valueOf("END"));
    }
}
