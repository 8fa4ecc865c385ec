/*
 * Builds a 176 by 30 dp row with an optional hint label and an underlined register link, choosing
 * their text and widths by language. The language comes from the language_dir preference, or from
 * the device locale when that preference is empty. A touch listener recolors the link on press and
 * release. The click action is supplied later through setRegisterClickListener.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.util.Locale;

/**
 * 登录页注册提示模块
 *
 */
@SuppressLint("ViewConstructor")
public class LogInRegisterHintLayoutNew extends LinearLayout {

    private TextView mRegisterTextView;

    public LogInRegisterHintLayoutNew(Context context) {
        super(context);

        init(context);

    }

    private void init(Context context) {
        TextView leftTextView = createLeftTextView(context);
        mRegisterTextView = createRightTextView(context);
        mRegisterTextView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Darkens the link on press and restores it on release, logging a debug message
                // each time. Returning false leaves the event to the view, so the listener set by
                // setRegisterClickListener still gets the click.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mRegisterTextView.setTextColor(0xfff87819);
                    GtaLog.debugLog("按下登录页注册按钮");
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mRegisterTextView.setTextColor(0xfff5a623);
                    GtaLog.debugLog("抬起登录页注册按钮");
                }
                return false;
            }
        });
        LayoutParams params = null;
        String language = PreferenceTools.getString(context, "language_dir");
        if (TextUtils.isEmpty(language)) {
            language = Locale.getDefault().getLanguage();
        }
        // Any language containing zh shows the hint label and a 60 dp link, which fills the 176 dp
        // row together with the label's 116 dp maximum. Other languages hide the label and give
        // the link the full 176 dp.
        if (language.contains("zh")) {
            mRegisterTextView.setText(Tools.getString(context, "get_one"));
            params = new LayoutParams(LayoutUtils.dpToPx(context, 60),
                    LayoutUtils.dpToPx(context, 30));
            leftTextView.setVisibility(View.VISIBLE);
        } else {
            mRegisterTextView.setText(Tools.getString(context, "quick_registration"));
            params = new LayoutParams(LayoutUtils.dpToPx(context, 176),
                    LayoutUtils.dpToPx(context, 30));
            leftTextView.setVisibility(View.GONE);
        }
        addView(leftTextView);
        addView(mRegisterTextView, params);
        LayoutParams params1 = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params1.width = LayoutUtils.dpToPx(context, 176);
        params1.height = LayoutUtils.dpToPx(context, 30);
        params1.gravity = Gravity.CENTER;
        setLayoutParams(params1);
    }

    private TextView createLeftTextView(Context context) {
        CustomTextView text = new CustomTextView(context);
        text.setTextSize(12);
        text.setSingleLine(true);
        // valueOf("MIDDLE") resolves to TruncateAt.MIDDLE, so text wider than 116 dp keeps both
        // ends with an ellipsis between them.
        text.setEllipsize(TextUtils.TruncateAt.valueOf("MIDDLE"));
        text.setMaxWidth(LayoutUtils.dpToPx(context, 116));
        text.setGravity(Gravity.CENTER);
        text.setTextColor(0xffffffff);
        // These padding values are raw pixels, not dp.
        text.setPadding(6, 0, 0, 0);
        text.setText(Tools.getString(context, "gtarcade_account_unavailable"));
        return text;
    }

    private TextView createRightTextView(Context context) {
        CustomTextView text = new CustomTextView(context);
        text.setTextSize(12);
        text.setSingleLine(true);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(0xfff5a623);
        // setFlags replaces all paint flags with the underline flag alone, so antialiasing has to
        // be switched back on in the next line.
        text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        text.getPaint().setAntiAlias(true);
        text.getPaint().setFakeBoldText(true);
        // Raw-pixel padding on the end side only.
        text.setPadding(0, 0, 8, 0);
        return text;
    }

    public void setRegisterClickListener(OnClickListener listener) {
        mRegisterTextView.setOnClickListener(listener);
    }

}
