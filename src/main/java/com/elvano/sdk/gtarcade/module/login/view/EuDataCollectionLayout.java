/*
 * Shows a consent screen about data collection. A title bar with back and close sits over a white
 * scroll box holding the notice text, which is formatted with the app's name. Agree and disagree
 * buttons from a SmallBtnLayout sit below. Callers attach handlers through setOnLeftButtonListener
 * and setOnRightButtonListener and can enable each button with setOnClickable; all three pass
 * straight through to the button layout.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.SmallBtnLayout;
import com.elvano.sdk.gtarcade.common.view.TitleLayoutNew;

public class EuDataCollectionLayout extends LinearLayout {
    private SmallBtnLayout mBtnLayout;

    public EuDataCollectionLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        TitleLayoutNew mTitleLayout = new TitleLayoutNew(context);
        mTitleLayout.setEnableBack(true);
        mTitleLayout.setEnableClose(true);
        // Fixed string passed to the title bar, kept as written.
        mTitleLayout.setColseLoginMsg("欧盟用户合规-数据收集提示页");
        LinearLayout.LayoutParams mTitleLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 32));
        int margin = LayoutUtils.dpToPx(context, 8);
        // The title bar is 32dp high, inset 8dp on each side.
        mTitleLayoutParams.setMargins(margin, 0, margin, 0);
        ScrollView scrollView = centerScrollView(context);
        // No over-scroll glow and no scroll bars, so the white box shows only the text.
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setHorizontalScrollBarEnabled(false);
        // Height is fixed at 208dp, so a longer notice scrolls inside the box instead of pushing
        // the buttons down. Width wraps the content, within 30dp side margins.
        LinearLayout.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutUtils.dpToPx(context, 208));
        scrollViewParams.leftMargin = LayoutUtils.dpToPx(context, 30);
        scrollViewParams.rightMargin = LayoutUtils.dpToPx(context, 30);
        mBtnLayout = new SmallBtnLayout(context);
        // Both buttons are shown. The right one, labelled disagree, gets a grey background.
        mBtnLayout.setVisible(true, true);
        mBtnLayout.setRightBackgroundDrawable(context, 0xFF9B9B9B);
        mBtnLayout.setLeftText(Tools.getString(context, "agree"));
        mBtnLayout.setRightText(Tools.getString(context, "disagree"));
        LinearLayout.LayoutParams mBtnLayoutParams = new LinearLayout.LayoutParams(
                LayoutUtils.dpToPx(context, 270), LayoutParams.WRAP_CONTENT);
        mBtnLayoutParams.topMargin = LayoutUtils.dpToPx(context, 12);
        mBtnLayoutParams.bottomMargin = LayoutUtils.dpToPx(context, 16);
        mBtnLayoutParams.leftMargin = LayoutUtils.dpToPx(context, 30);
        mBtnLayoutParams.rightMargin = LayoutUtils.dpToPx(context, 30);

        this.addView(mTitleLayout, mTitleLayoutParams);
        this.addView(scrollView, scrollViewParams);
        this.addView(mBtnLayout, mBtnLayoutParams);
        this.setPadding(0, LayoutUtils.dpToPx(context, 8), 0, 0);
        this.setBackgroundColor(0xFFF5F5F5);
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        this.setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Builds the scroll box: a transparent vertical column holding one text view on a white
     * background. The text view is padded 16dp at the sides and 20dp at top and bottom.
     */
    private ScrollView centerScrollView(Context context) {
        ScrollView view = new ScrollView(context);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundColor(Color.TRANSPARENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // LayoutParams here resolves to LinearLayout.LayoutParams, because this class extends
        // LinearLayout, even though the column is added to a ScrollView.
        LayoutParams scrollViewParem = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        scrollViewParem.gravity = Gravity.CENTER;
        CustomTextView mDataCollectionView = new CustomTextView(context);
        mDataCollectionView.setText(
                String.format(Tools.getString(context, "data_collection_hint"), Tools.getAppName(context)));
        mDataCollectionView.setGravity(Gravity.START);
        mDataCollectionView.setTextColor(0xFF000000);
        mDataCollectionView.setTextSize(12.0F);
        mDataCollectionView.setFocusable(false);
        mDataCollectionView.setPadding(
                LayoutUtils.dpToPx(context, 16), LayoutUtils.dpToPx(context, 20),
                LayoutUtils.dpToPx(context, 16), LayoutUtils.dpToPx(context, 20));
        linearLayout.addView(mDataCollectionView);
        view.addView(linearLayout, scrollViewParem);

        view.setBackgroundColor(0xFFFFFFFF);
        return view;
    }

    public void setOnLeftButtonListener(View.OnClickListener clickListener) {
        mBtnLayout.setLeftButtonListener(clickListener);
    }

    public void setOnRightButtonListener(View.OnClickListener clickListener) {
        mBtnLayout.setRightButtonListener(clickListener);
    }

    /**
     * Forwards both flags to SmallBtnLayout.setClickable: left for agree, right for disagree.
     */
    public void setOnClickable(boolean left, boolean right) {
        mBtnLayout.setClickable(left, right);
    }
}
