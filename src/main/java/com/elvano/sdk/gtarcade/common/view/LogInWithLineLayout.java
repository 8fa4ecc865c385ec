/*
 * Builds a horizontal divider row: a gray line, a centered "login with" label and a second gray
 * line, all sized from LayoutUtils.getLayoutWidth against a base width of 600. The two lines split
 * the spare width equally through weight 1, so the label stays centered whatever its length.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;

public class LogInWithLineLayout extends LinearLayout {

    /**
     * Read once in init; every size below is value * mLayoutWidth / 600 in integer math.
     */
    private int mLayoutWidth;

    public LogInWithLineLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);

        View leftLine = createLine(context);
        CustomTextView tv = createTextView(context);
        View rightLine = createLine(context);
        addView(leftLine);
        addView(tv);
        addView(rightLine);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    private CustomTextView createTextView(Context context) {
        CustomTextView mTextView = new CustomTextView(context);
        // With a width of 1200 this gives 64 px; with 500, 32*500/600 = 16000/600 truncates to 26
        // px.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32 * mLayoutWidth / 600);
        mTextView.setTextColor(0xffababab);
        mTextView.setText(Tools.getString(context, "gta_login_with"));
        mTextView.setPadding(5 * mLayoutWidth / 600, 20 * mLayoutWidth / 600,
                5 * mLayoutWidth / 600, 20 * mLayoutWidth / 600);
        return mTextView;
    }

    private View createLine(Context context) {
        View mLine = new View(context);
        mLine.setBackgroundColor(0xffc6c6c6);
        // Clamped so the line never vanishes: a width of 500 gives 500/600 = 0, which is raised to
        // 1 px.
        int lineSize = mLayoutWidth / 600 >= 1 ? mLayoutWidth / 600 : 1;
        // Width 0 with weight 1 makes the two lines share the leftover space evenly.
        LayoutParams params = new LayoutParams(0, lineSize, 1.0f);
        mLine.setLayoutParams(params);
        return mLine;
    }

}
