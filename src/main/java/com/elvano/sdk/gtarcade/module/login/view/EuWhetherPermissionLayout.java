package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomButton;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.TitleLayoutNew;
import com.elvano.sdk.gtarcade.common.view.UnClickableBtn;

public class EuWhetherPermissionLayout extends LinearLayout {

    private Button permissionButton; // 有监护人许可按钮
    private Button noPermissionButton; // 无监护人许可按钮

    public EuWhetherPermissionLayout(Context context) {
        super(context);
        init(context);
    }


    private void init(Context context) {

        int titleHeight = LayoutUtils.dpToPx(context, 32);
        TitleLayoutNew mTitleLayout = new TitleLayoutNew(context);
        mTitleLayout.setEnableBack(true);
        mTitleLayout.setEnableClose(true);
        mTitleLayout.setColseLoginMsg("欧盟用户合规-小于16岁,是否有监护人确认页");
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, titleHeight);
        int left = LayoutUtils.dpToPx(context, 8);
        int right = LayoutUtils.dpToPx(context, 8);
        titleParams.setMargins(left, 0, right, 0);

        CustomTextView mWhetherPermissionHint = new CustomTextView(context);
        mWhetherPermissionHint.setMaxLines(6);
        mWhetherPermissionHint.setText(String.format(Tools.getString(context, "whether_guardian_permission"), Tools.getAppName(context)));
        mWhetherPermissionHint.setGravity(Gravity.START);
        mWhetherPermissionHint.setTextColor(Color.BLACK);
        mWhetherPermissionHint.setTextSize(14);
        mWhetherPermissionHint.setFocusable(false);
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvParams.topMargin = LayoutUtils.dpToPx(context, 24);
        tvParams.leftMargin = LayoutUtils.dpToPx(context, 30);
        tvParams.rightMargin = LayoutUtils.dpToPx(context, 30);


        permissionButton = createButton(context, DrawableUtils.newSelector(
                new RoundCorner(context, -417509),
                new RoundCorner(context, -22741),
                null,
                new RoundCorner(context, -7829368)));
        LinearLayout.LayoutParams permissionBtnLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 40));
        permissionBtnLayout.topMargin = LayoutUtils.dpToPx(context, 30);
        permissionBtnLayout.leftMargin = LayoutUtils.dpToPx(context, 30);
        permissionBtnLayout.rightMargin = LayoutUtils.dpToPx(context, 30);

        noPermissionButton = createButton(context, DrawableUtils.newSelector(
                new RoundCorner(context, -103424),
                new RoundCorner(context, -22741)));
        permissionBtnLayout.topMargin = LayoutUtils.dpToPx(context, 20);

        addView(mTitleLayout, titleParams);
        addView(mWhetherPermissionHint, tvParams);
        addView(permissionButton, permissionBtnLayout);
        addView(noPermissionButton, permissionBtnLayout);

        setPadding(0, LayoutUtils.dpToPx(context, 8), 0, 0);
        setBackgroundColor(-657931);
        setOrientation(LinearLayout.VERTICAL);
    }

    private Button createButton(Context context, Drawable drawable) {
        CustomButton countinueGame = new UnClickableBtn(context);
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


    // 设置有监护人许可按钮文本
    public void setPermissionText(String leftText) {
        permissionButton.setText(leftText);
    }


    /**
     * 设置有监护人许可按钮事件监听
     *
     * @param leftListener 监听回调函数
     */
    public void setPermissionListener(OnClickListener leftListener) {
        permissionButton.setOnClickListener(leftListener);
    }

    // 设置无监护人许可按钮文本
    public void setNoPermissionText(String leftText) {
        noPermissionButton.setText(leftText);
    }

    /**
     * 设置无监护人许可按钮事件监听
     *
     * @param rightListener 监听回调函数
     */
    public void setNoPermissionListener(OnClickListener rightListener) {
        noPermissionButton.setOnClickListener(rightListener);
    }
}
