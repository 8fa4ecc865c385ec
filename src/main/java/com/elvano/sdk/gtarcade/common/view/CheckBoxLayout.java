package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

/**
 * 一行带勾选框的文字：勾选框、左侧文字、右侧链接文字、右侧箭头图标
 */
public class CheckBoxLayout extends LinearLayout {

    private CheckBox mCheckBox;
    private TextView mLeftView;
    private TextView mRightView;
    private ImageView mRightIcon;

    /**
     * @param paddingDp 左右边距(dp)
     * @param spaceDp   勾选框与文字的间距(dp)
     */
    public CheckBoxLayout(Context context, int paddingDp, int spaceDp) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = LayoutUtils.dpToPx(context, paddingDp);
        setPadding(padding, 0, padding, 0);

        mCheckBox = new CheckBox(context);
        mLeftView = new CustomTextView(context);
        mLeftView.setTextSize(14);
        mLeftView.setTextColor(0xff666666);
        mRightView = new CustomTextView(context);
        mRightView.setTextSize(14);
        mRightView.setTextColor(0xffff9933);
        mRightView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mRightView.getPaint().setAntiAlias(true);
        mRightIcon = new ImageView(context);
        mRightIcon.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_arrow_right"));
        mRightIcon.setVisibility(GONE);

        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.leftMargin = LayoutUtils.dpToPx(context, spaceDp);
        LayoutParams rightParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        rightParams.leftMargin = LayoutUtils.dpToPx(context, 4);
        int iconSize = LayoutUtils.dpToPx(context, 16);
        addView(mCheckBox);
        addView(mLeftView, leftParams);
        addView(mRightView, rightParams);
        addView(mRightIcon, new LayoutParams(iconSize, iconSize));
    }

    public void setLeftViewText(String text) {
        mLeftView.setText(text);
    }

    public void setLeftViewTextSize(int size) {
        mLeftView.setTextSize(size);
    }

    public void setLeftViewTextColor(int color) {
        mLeftView.setTextColor(color);
    }

    public void setLeftViewBoldText(boolean bold) {
        mLeftView.getPaint().setFakeBoldText(bold);
    }

    public void setRightViewText(String text) {
        mRightView.setText(text);
    }

    public void setRightIconVisibility(boolean visible) {
        mRightIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLeftViewListener(OnClickListener listener) {
        mLeftView.setOnClickListener(listener);
    }

    public void setRightViewListener(OnClickListener listener) {
        mRightView.setOnClickListener(listener);
    }

    public void setRightIconListener(OnClickListener listener) {
        mRightIcon.setOnClickListener(listener);
    }

    public void setCheckBoxListener(CompoundButton.OnCheckedChangeListener listener) {
        mCheckBox.setOnCheckedChangeListener(listener);
    }

    public boolean isChecked() {
        return mCheckBox.isChecked();
    }

    public void setChecked(boolean checked) {
        mCheckBox.setChecked(checked);
    }
}
