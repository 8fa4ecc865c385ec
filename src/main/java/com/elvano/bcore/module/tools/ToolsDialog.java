/*
 * Builds a plain alert panel in code and shows it as its own window through the WindowManager.
 * Every size is a fraction over 600 of mLayoutWidth, which is five sixths of the smaller screen
 * side, so the panel scales with the display. Each setter appends a new child, so callers
 * construct the panel, then add the title, content and button row in the order they should appear,
 * then call show. A button press removes the window before the listener runs.
 */
package com.elvano.bcore.module.tools;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ToolsDialog extends LinearLayout {

    private WindowManager mWinManager;
    private WindowManager.LayoutParams mWinParams;
    private Context mContext;
    private OnButtonClickListener mListener;
    private int mLayoutWidth;

    public ToolsDialog(Context context) {
        super(context);
        mContext = context;
        mLayoutWidth = getLayoutWidth(context);
        onInitWindow(context);
        onInit(context);
    }

    private void onInitWindow(Context context) {
        mWinManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mWinParams = new WindowManager.LayoutParams();
        mWinParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWinParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // TYPE_APPLICATION makes this an ordinary app window, which Android ties to an activity's
        // window, so the context is expected to be an Activity for show to succeed.
        mWinParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        mWinParams.format = PixelFormat.TRANSLUCENT;
        mWinParams.gravity = Gravity.CENTER;
    }

    private void onInit(Context context) {
        setOrientation(VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(mLayoutWidth * 400 / 600, LayoutParams.WRAP_CONTENT));
        GradientDrawable des = new GradientDrawable();
        des.setColor(0xFFFFFFFF);
        des.setCornerRadius(mLayoutWidth * 8 / 600);
        setBackgroundColor(0xFFFFFFFF);
    }

    public void setTitle(String title) {
        final TextView mTipTitle = new TextView(mContext);
        mTipTitle.setText(title);
        mTipTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 38 / 600);
        mTipTitle.setGravity(Gravity.CENTER);
        mTipTitle.setTextColor(0xFF000000);
        int padding = mLayoutWidth * 40 / 600;
        mTipTitle.setPadding(padding, padding / 2, padding, 0);
        addView(mTipTitle);
    }

    public void setContent(String content) {
        final TextView mTipMessage = new TextView(mContext);
        mTipMessage.setText(content);
        mTipMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 36 / 600);
        mTipMessage.setGravity(Gravity.CENTER);
        mTipMessage.setTextColor(0xFF444444);
        int padding = mLayoutWidth * 40 / 600;
        mTipMessage.setPadding(padding, 0, padding, padding / 2);
        addView(mTipMessage);
    }

    public void setButtonEvent(OnButtonClickListener listener, String... texts) {
        // The field is replaced on each call and read at click time, so buttons from an earlier
        // setButtonEvent call also report to the newest listener.
        mListener = listener;
        LinearLayout lly = new LinearLayout(mContext);
        lly.setOrientation(HORIZONTAL);
        LinearLayout.LayoutParams lpLly = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        for (String text : texts) {
            final Button btn = new Button(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1f);
            // Negative margins pull each button outward. With mLayoutWidth 900 the unit is
            // 900*8/600 = 12, giving -12 on three sides and -12/2 - 12 = -18 at the bottom.
            lp.setMargins(-mLayoutWidth * 8 / 600, -mLayoutWidth * 8 / 600, -mLayoutWidth * 8 / 600, -mLayoutWidth * 8 / 600 / 2 - mLayoutWidth * 8 / 600);
            btn.setText(text);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 34 / 600);
            btn.setGravity(Gravity.CENTER);
            btn.setLayoutParams(lp);
            btn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Removing the window first means the listener runs after it is gone; the
                    // listener receives the pressed Button, whose text tells which one it was.
                    dimiss();
                    if (mListener != null) {
                        mListener.onClick(btn);
                    }
                }
            });
            lly.addView(btn);
        }
        addView(lly, lpLly);
    }

    public void show() {
        // Adds this view as a new window using mWinParams; adding it again while it is still shown
        // fails, so pair each show with dimiss.
        mWinManager.addView(this, mWinParams);
    }

    public void hide() {
        // Only hides the content; the window stays attached until dimiss.
        setVisibility(View.GONE);
    }

    public void dimiss() {
        // Removes the window at once; the view must currently be added, since removing an
        // unattached view throws.
        mWinManager.removeViewImmediate(this);
    }

    private int getLayoutWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int min = Math.min(dm.widthPixels, dm.heightPixels);
        // For a 1080x1920 screen, min is 1080 and the result is 900, so the panel is 900*400/600 =
        // 600 wide and the title text is 57 px.
        return min * 5 / 6;
    }

    public interface OnButtonClickListener {
        void onClick(Button btn);
    }
}
