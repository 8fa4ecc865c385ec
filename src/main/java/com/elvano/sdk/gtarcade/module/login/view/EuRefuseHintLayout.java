package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomButton;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.SmallBtnLayout;
import com.elvano.sdk.gtarcade.common.view.UnClickableBtn;

public class EuRefuseHintLayout extends LinearLayout {

    private SmallBtnLayout mBtnLayout;

    public EuRefuseHintLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        CustomTextView mRefuseHint = new CustomTextView(context);
        mRefuseHint.setMaxLines(6);
        mRefuseHint.setText(Tools.getString(context, "refuse_data_collection"));
        mRefuseHint.setGravity(Gravity.START);
        mRefuseHint.setTextColor(Color.BLACK);
        mRefuseHint.setTextSize(14);
        mRefuseHint.setFocusable(false);
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvParams.topMargin = LayoutUtils.dpToPx(context, 24);
        tvParams.leftMargin = LayoutUtils.dpToPx(context, 30);
        tvParams.rightMargin = LayoutUtils.dpToPx(context, 30);

        mBtnLayout = new SmallBtnLayout(context);
        mBtnLayout.setVisible(true, true);
        mBtnLayout.setLeftText(Tools.getString(context, "back"));
        mBtnLayout.setRightText(Tools.getString(context, "exit"));
        LayoutParams btnLayout = new LayoutParams(LayoutUtils.dpToPx(context, 270), LayoutParams.WRAP_CONTENT);
        btnLayout.topMargin = LayoutUtils.dpToPx(context, 12);
        btnLayout.bottomMargin = LayoutUtils.dpToPx(context, 16);
        addView(mRefuseHint, tvParams);
        addView(mBtnLayout, btnLayout);

        setPadding(0, LayoutUtils.dpToPx(context, 8), 0, 0);
        setBackgroundColor(-657931);
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
    }

    private Button createButton(Context context, Drawable drawable) {
        CustomButton countinueGame = new UnClickableBtn(context);
        countinueGame.setText(Tools.getString(context, "exit"));
        countinueGame.setTextColor(Color.WHITE);
        countinueGame.setTextSize(14);
        countinueGame.setPadding(0, 4, 0, 0);
        countinueGame.setBackgroundDrawable(drawable);

        LinearLayout.LayoutParams btn = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        btn.width = LayoutUtils.dpToPx(context, 270);
        btn.height = LayoutUtils.dpToPx(context, 40);
        btn.gravity = Gravity.CENTER;
        countinueGame.setLayoutParams(btn);
        return countinueGame;
    }


    /**
     * 设置返回按钮事件监听
     *
     * @param listener 监听回调函数
     */
    public void setOnLeftButtonListener(OnClickListener listener) {
        mBtnLayout.setLeftButtonListener(listener);
    }

    /**
     * 设置退出按钮事件监听
     *
     * @param listener 监听回调函数
     */
    public void setOnRightButtonListener(OnClickListener listener) {
        mBtnLayout.setRightButtonListener(listener);
    }

    /**
     * 设置按钮是否可点击
     *
     * @param ifLeftClickable  左按钮是否可点击
     * @param ifRightClickable 右按钮是否可点击
     */
    public void setOnClickable(boolean ifLeftClickable, boolean ifRightClickable) {
        mBtnLayout.setClickable(ifLeftClickable, ifRightClickable);
    }

}
