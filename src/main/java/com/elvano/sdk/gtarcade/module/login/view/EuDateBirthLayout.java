/*
 * Shows a birth-date screen: a title bar with back and close, a prompt, a selection field and a
 * single continue button. The field is an EuSelectLayout. Its text is set, hinted and read back
 * through setData, setDataHint and getData, so the chosen date lives only in that field's text.
 * setImageViewListener gives its icon a click handler, and setOnContinueListener and setClickable
 * pass through to the button layout.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.EuSelectLayout;
import com.elvano.sdk.gtarcade.common.view.GtarcadeLoginBtuLayout;
import com.elvano.sdk.gtarcade.common.view.TitleLayoutNew;

public class EuDateBirthLayout extends LinearLayout {
    /**
     * Public, so callers may also reach the field and the button directly.
     */
    public EuSelectLayout selectLayout;
    public GtarcadeLoginBtuLayout mConfirmLayout;

    public EuDateBirthLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        TitleLayoutNew mTitleLayout = new TitleLayoutNew(context);
        mTitleLayout.setEnableBack(true);
        mTitleLayout.setEnableClose(true);
        // Fixed string passed to the title bar, kept as written.
        mTitleLayout.setColseLoginMsg("欧盟用户合规-生日选择页");
        LinearLayout.LayoutParams mTitleLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 32));
        int margin = LayoutUtils.dpToPx(context, 8);
        mTitleLayoutParams.setMargins(margin, 0, margin, 0);
        TextView mDataCollectionView = new CustomTextView(context);
        // The prompt shows up to six lines, black at 12sp, with 24dp above it and 30dp at each
        // side.
        mDataCollectionView.setMaxLines(6);
        mDataCollectionView.setText(Tools.getString(context, "select_date_of_birth"));
        mDataCollectionView.setGravity(Gravity.START);
        mDataCollectionView.setTextColor(0xFF000000);
        mDataCollectionView.setTextSize(12.0F);
        mDataCollectionView.setFocusable(false);
        LinearLayout.LayoutParams mDataCollectionViewParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mDataCollectionViewParams.topMargin = LayoutUtils.dpToPx(context, 24);
        mDataCollectionViewParams.leftMargin = LayoutUtils.dpToPx(context, 30);
        mDataCollectionViewParams.rightMargin = LayoutUtils.dpToPx(context, 30);
        selectLayout = new EuSelectLayout(context);
        LinearLayout.LayoutParams selectViewParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        selectViewParams.topMargin = LayoutUtils.dpToPx(context, 16);
        selectViewParams.leftMargin = LayoutUtils.dpToPx(context, 30);
        selectViewParams.rightMargin = LayoutUtils.dpToPx(context, 30);
        // The constructor receives 16. Only the continue button is shown; setVisible(true, false)
        // hides the second one.
        mConfirmLayout = new GtarcadeLoginBtuLayout(context, 16);
        mConfirmLayout.setLeftText(Tools.getString(context, "continue"));
        mConfirmLayout.setVisible(true, false);
        this.addView(mTitleLayout, mTitleLayoutParams);
        this.addView(mDataCollectionView, mDataCollectionViewParams);
        this.addView(selectLayout, selectViewParams);
        // Added without params, so its size comes from its own params or the LinearLayout
        // defaults.
        this.addView(mConfirmLayout);
        this.setPadding(0, LayoutUtils.dpToPx(context, 8), 0, 0);
        this.setBackgroundColor(0xFFF5F5F5);
        this.setOrientation(LinearLayout.VERTICAL);

    }

    /**
     * Writes the text into the field; getData later returns whatever the field holds, including a
     * value set here.
     */
    public void setData(String time) {
        selectLayout.setText(time);
    }

    public void setDataHint(String hint) {
        selectLayout.setHint(hint);
    }


    public String getData() {
        return selectLayout.getText();
    }

    public void setImageViewListener(View.OnClickListener listener) {
        selectLayout.setImageViewListener(listener);
    }

    public void showHideArrow(boolean isShow) {
        selectLayout.showHideArrow(isShow);
    }


    /**
     * Attaches the continue handler through the button layout's setRegisterButtonListener.
     */
    public void setOnContinueListener(View.OnClickListener clickListener) {
        mConfirmLayout.setRegisterButtonListener(clickListener);
    }

    /**
     * This two-argument overload is separate from View.setClickable(boolean) and leaves this
     * layout's own clickable state untouched; it only forwards both flags to the button layout.
     */
    public void setClickable(boolean left, boolean right) {
        mConfirmLayout.setClickable(left, right);
    }
}
