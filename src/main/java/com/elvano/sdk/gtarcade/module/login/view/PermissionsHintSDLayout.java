/*
 * Builds a permission hint dialog body: a 330 dp white rounded card centered in a ScrollView. It
 * stacks a single-line title, a hint text with a capped height, and a row with one confirm text
 * button at the end. Sizes go through LayoutUtils.dpToPx, and text sizes use setTextSize's default
 * unit, scaled pixels. The confirm view is created in createConfirmView and only afterwards gets a
 * touch listener that swaps its background while pressed. Callers supply the tip text, the confirm
 * label and the click handler through the public setters.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

public class PermissionsHintSDLayout extends ScrollView {
    private TextView mTipText;
    /**
     * Assigned inside createConfirmView rather than where it is declared, so it stays null until
     * that helper runs.
     */
    private TextView mConfirm;
    public PermissionsHintSDLayout(final Context context) {
        super(context);
        init(context);
    }

    private void init(final Context context) {
        addView(createLinearLayout(context));
    }

    private View createLinearLayout(final Context context) {
        final TextView title = createTitleView(context);
        mTipText = createTextView(context);
        // Must run before the touch listener below is attached, since this call is where mConfirm
        // is created.
        RelativeLayout confirmLayout = createConfirmView(context);

        // Margins for the confirm row: 20 dp left, 16 dp right, 4 dp above and 6 dp below. They
        // take effect when the row is added to the card.
        final LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin=LayoutUtils.dpToPx(context,20);
        titleParams.bottomMargin=LayoutUtils.dpToPx(context,6);
        titleParams.topMargin=LayoutUtils.dpToPx(context,4);
        titleParams.rightMargin=LayoutUtils.dpToPx(context,16);

        // Pressed feedback: on ACTION_DOWN the view gets a light grey background with 4 dp rounded
        // corners, and on ACTION_UP a transparent one. Returning false leaves the event
        // unconsumed, so the view's own handling still runs, including the click listener from
        // setConfirmListener.
        mConfirm.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                if(motionEvent.getAction()==MotionEvent.ACTION_DOWN){
                    mConfirm.setBackground(new RoundCorner(0xFFDEDCDC,LayoutUtils.dpToPx(context,4)));
                    GtaLog.debugLog("按下登录页注册按钮");
                } else if(motionEvent.getAction()==MotionEvent.ACTION_UP) {
                    mConfirm.setBackgroundColor(Color.TRANSPARENT);
                    GtaLog.debugLog("抬起登录页注册按钮");
                }
                return false;
            }
        });

        LinearLayout linearLayout = createParentLayout(context);
        linearLayout.addView(title);
        linearLayout.addView(mTipText);
        // Passing titleParams here makes them the row's layout params inside the vertical card.
        linearLayout.addView(confirmLayout,titleParams);
        return linearLayout;
    }

    private TextView createTitleView(final Context context) {
        final CustomTextView textView = new CustomTextView(context);
        textView.setText(Tools.getString(context, "gta_request_permission"));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(0xFF1B1B1B);
        textView.setTextSize(18);
        // Kept to one line, so a long title does not wrap.
        textView.setSingleLine();

        final LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin=LayoutUtils.dpToPx(context,20);
        titleParams.topMargin=LayoutUtils.dpToPx(context,15);
        titleParams.rightMargin=LayoutUtils.dpToPx(context,20);
        textView.setLayoutParams(titleParams);
        return textView;
    }

    private TextView createTextView(final Context context) {
        final CustomTextView textView = new CustomTextView(context);
        textView.setTextSize(14);
        textView.setText(Tools.getString(context, "gta_per_sdcard_request_hint"));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(0xFF1B1B1B);
        // Caps the hint at 100 dp of height, however long the text is.
        textView.setMaxHeight(LayoutUtils.dpToPx(context,100));
        final LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tipParams.leftMargin=LayoutUtils.dpToPx(context,20);
        tipParams.topMargin=LayoutUtils.dpToPx(context,10);
        tipParams.rightMargin=LayoutUtils.dpToPx(context,20);
        textView.setLayoutParams(tipParams);
        return textView;
    }

    private RelativeLayout createConfirmView(final Context context){
        final RelativeLayout relativeLayout=new RelativeLayout(context);


        /** Create the confirm view and a relative layout param for it **/
        mConfirm = new CustomTextView(context);
        mConfirm.setText(Tools.getString(context, "gta_confirm"));
        mConfirm.setGravity(Gravity.CENTER_VERTICAL);
        mConfirm.setTextColor(0xFFF5A623);
        mConfirm.setTextSize(16);
        mConfirm.setSingleLine();
        mConfirm.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        mConfirm.setPadding(LayoutUtils.dpToPx(context,4),0,LayoutUtils.dpToPx(context,4),0);
        // The button is 40 dp high and only as wide as its text plus 4 dp of padding on each side.
        // ALIGN_PARENT_END puts it at the end edge, which is the right edge in left-to-right
        // layouts.
        final RelativeLayout.LayoutParams confirmParams= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,LayoutUtils.dpToPx(context,40));
        confirmParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        relativeLayout.setBackgroundColor(Color.TRANSPARENT);
        relativeLayout.addView(mConfirm,confirmParams);
        return relativeLayout;
    }

    private LinearLayout createParentLayout(final Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        // White background with a corner value of 10 passed as is, not through dpToPx, while the
        // width below is converted to 330 dp.
        linearLayout.setBackground(new RoundCorner(0xFFFFFFFF,10));
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutUtils.dpToPx(context, 330), LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;

        linearLayout.setLayoutParams(layoutParams);
        return linearLayout;
    }

    public void setTip(String tip) {
        mTipText.setText(tip);
    }

    /**
     * Replaces the label text of the confirm view.
     */
    public void setCancelText(String text) {
        mConfirm.setText(text);
    }

    /**
     * This handler runs alongside the pressed-state touch listener, because that listener does not
     * consume events.
     */
    public void setConfirmListener(OnClickListener onClickListener) {
        mConfirm.setOnClickListener(onClickListener);
    }

}
