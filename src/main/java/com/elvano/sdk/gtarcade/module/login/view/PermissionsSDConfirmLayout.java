/*
 * Builds a permission confirmation dialog body: a 330 dp white rounded card centered in a
 * ScrollView. It holds a single-line title, a warning text capped at 180 dp, and a bottom row with
 * two text buttons. The get-permission button sits at the row's end, and the continue button is
 * placed to its left by referring to its view id. Both buttons are created in createConfirmView
 * and only then get touch listeners that show a grey rounded background while pressed. Callers
 * attach a separate click handler to each and may replace the get-permission label.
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

public class PermissionsSDConfirmLayout extends ScrollView {
    /**
     * View id given to mGetPermission so that the continue button's LEFT_OF rule can find this
     * sibling within the same RelativeLayout.
     */
    private final int ID_TEXT = 1;

    /**
     * Both buttons are created in createConfirmView and stay null until it runs.
     */
    private TextView mGetPermission;
    private TextView mContinue;

    public PermissionsSDConfirmLayout(final Context context) {
        super(context);
        init(context);
    }

    private void init(final Context context) {
        addView(createLinearLayout(context));
    }

    private View createLinearLayout(final Context context) {
        final TextView title = createTitleView(context);
        final TextView tip = createContentView(context);
        // Runs before the touch listeners below, which dereference mGetPermission and mContinue.
        RelativeLayout confirmLayout = createConfirmView(context);

        // Margins for the button row, 20 dp left, 16 dp right, 4 dp top and 6 dp bottom, handed to
        // addView below.
        final LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin=LayoutUtils.dpToPx(context,20);
        titleParams.bottomMargin=LayoutUtils.dpToPx(context,6);
        titleParams.topMargin=LayoutUtils.dpToPx(context,4);
        titleParams.rightMargin=LayoutUtils.dpToPx(context,16);

        // While pressed, the button shows a light grey background with 4 dp corners; on release, a
        // transparent one. Returning false keeps the event flowing, so the handler from
        // setGetPermissionListener still fires.
        mGetPermission.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                if(motionEvent.getAction()==MotionEvent.ACTION_DOWN){
                    mGetPermission.setBackground(new RoundCorner(0xFFDEDCDC,LayoutUtils.dpToPx(context,4)));
                    GtaLog.debugLog("按下登录页注册按钮");
                } else if(motionEvent.getAction()==MotionEvent.ACTION_UP) {
                    mGetPermission.setBackgroundColor(Color.TRANSPARENT);
                    GtaLog.debugLog("抬起登录页注册按钮");
                }
                return false;
            }
        });

        // Same pressed feedback for the continue button; the handler from setContinueListener is
        // likewise left to run.
        mContinue.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                if(motionEvent.getAction()==MotionEvent.ACTION_DOWN){
                    mContinue.setBackground(new RoundCorner(0xFFDEDCDC,LayoutUtils.dpToPx(context,4)));
                    GtaLog.debugLog("按下登录页注册按钮");
                } else if(motionEvent.getAction()==MotionEvent.ACTION_UP) {
                    mContinue.setBackgroundColor(Color.TRANSPARENT);
                    GtaLog.debugLog("抬起登录页注册按钮");
                }
                return false;
            }
        });

        LinearLayout linearLayout = createParentLayout(context);
        linearLayout.addView(title);
        linearLayout.addView(tip);
        linearLayout.addView(confirmLayout,titleParams);
        return linearLayout;
    }

    private TextView createTitleView(final Context context) {
        final CustomTextView textView = new CustomTextView(context);
        textView.setText(Tools.getString(context, "gta_per_tip"));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(0xFF1B1B1B);
        textView.setTextSize(18);
        textView.setSingleLine();

        final LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin=LayoutUtils.dpToPx(context,20);
        titleParams.topMargin=LayoutUtils.dpToPx(context,15);
        titleParams.rightMargin=LayoutUtils.dpToPx(context,20);
        textView.setLayoutParams(titleParams);
        return textView;
    }

    private TextView createContentView(final Context context) {
        final CustomTextView textView = new CustomTextView(context);
        textView.setTextSize(14);
        textView.setText(Tools.getString(context, "gta_per_sdcard_warning"));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(0xFF1B1B1B);
        // Caps the warning at 180 dp of height, however long the text is.
        textView.setMaxHeight(LayoutUtils.dpToPx(context,180));
        final LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tipParams.leftMargin=LayoutUtils.dpToPx(context,20);
        tipParams.topMargin=LayoutUtils.dpToPx(context,10);
        tipParams.rightMargin=LayoutUtils.dpToPx(context,20);
        textView.setLayoutParams(tipParams);
        return textView;
    }

    private RelativeLayout createConfirmView(final Context context){
        final RelativeLayout relativeLayout=new RelativeLayout(context);
        /** Create the mGetPermission view and a relative layout param for it **/
        mGetPermission = new CustomTextView(context);
        mGetPermission.setText(Tools.getString(context, "gta_get_permission"));
        mGetPermission.setTextColor(0xFFF5A623);
        mGetPermission.setTextSize(16);
        mGetPermission.setSingleLine();
        mGetPermission.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        mGetPermission.setPadding(LayoutUtils.dpToPx(context,4),0,LayoutUtils.dpToPx(context,4),0);
        // The id is set here because continueParams below refers to this view by the same value.
        mGetPermission.setId(ID_TEXT);
        final RelativeLayout.LayoutParams confirmParams= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,LayoutUtils.dpToPx(context,40));
        // The button is 40 dp tall, as wide as its label plus 4 dp of padding on each side, and
        // pinned to the row's end edge.
        confirmParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        mGetPermission.setLayoutParams(confirmParams);

        /** Create the mContinue view and a relative layout param for it **/
        mContinue = new CustomTextView(context);
        mContinue.setText(Tools.getString(context, "gta_per_continue"));
        mContinue.setTextColor(0xFF888888);
        mContinue.setTextSize(16);
        mContinue.setSingleLine();
        mContinue.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        mContinue.setPadding(LayoutUtils.dpToPx(context,4),0,LayoutUtils.dpToPx(context,4),0);
        // Same 40 dp height. LEFT_OF ID_TEXT places this button directly before the get-permission
        // button, and the 10 dp right margin leaves the gap, so the row reads [continue] 10 dp
        // [get permission] at its end.
        final RelativeLayout.LayoutParams continueParams= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,LayoutUtils.dpToPx(context,40));
        continueParams.addRule(RelativeLayout.LEFT_OF, ID_TEXT);
        continueParams.rightMargin= LayoutUtils.dpToPx(context,10);
        mContinue.setLayoutParams(continueParams);

        relativeLayout.setBackgroundColor(Color.TRANSPARENT);
        // Get-permission is added first and continue second; RelativeLayout resolves the LEFT_OF
        // rule by id, not by this order.
        relativeLayout.addView(mGetPermission);
        relativeLayout.addView(mContinue);

        return relativeLayout;
    }

    private LinearLayout createParentLayout(final Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        // The corner value 10 is passed raw, while the width below goes through dpToPx to give 330
        // dp.
        linearLayout.setBackground(new RoundCorner(0xFFFFFFFF,10));
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutUtils.dpToPx(context, 330), LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;

        linearLayout.setLayoutParams(layoutParams);
        return linearLayout;
    }

    /**
     * Replaces the label of the get-permission button at the row's end.
     */
    public void setCancelText(String text) {
        mGetPermission.setText(text);
    }

    /**
     * Handler for the end-aligned get-permission button.
     */
    public void setGetPermissionListener(OnClickListener onClickListener) {
        mGetPermission.setOnClickListener(onClickListener);
    }

    /**
     * Handler for the continue button to its left.
     */
    public void setContinueListener(OnClickListener onClickListener) {
        mContinue.setOnClickListener(onClickListener);
    }

}
