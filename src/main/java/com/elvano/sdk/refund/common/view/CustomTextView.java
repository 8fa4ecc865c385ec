/*
 * A TextView that sets its ellipsize mode to END when created, so text cut off by a line limit
 * ends in an ellipsis.
 */
package com.elvano.sdk.refund.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * refundSDK用的TextView，超长文本末尾省略
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        super(context);
        this.configFonds(context);
    }

    private void configFonds(Context context) {
        this.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
    }
}
