/*
 * Builds the first confirmation dialog for binding a guest account: a centered, rounded card
 * holding one description text and a bottom bar with cancel and next buttons. Sizes come from
 * screen orientation and language in initSize, which the constructor runs before building the view
 * tree, because the tree reads them. The caller decides whether back is enabled, while close is
 * always enabled. After construction, the public setters attach click listeners to the bar's
 * buttons or, when present, to an agreement row.
 */
package com.elvano.sdk.gtarcade.module.account.bind.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LanguageReader;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BaseLayout;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.UserAgreementBottomBotton;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

public class GuestBindFirstConfirmLayout extends BaseLayout {
    private UserAgreementBottomBotton mBottom;
    private LinearLayout userAgreement;
    private LinearLayout privacyPolicy;
    private final int ID_BOTTOM_BUTTON = 1;
    private final int ID_TITLE = 2;
    private final int ID_DESC = 3;
    private final int ID_PRIVACY_POLICY = 4;
    private int heigthLayout;
    private int widthLayout;
    private int leftRightMargin;
    private int titleMaxLines;
    private int titleTopMargin;
    private int agreementTopMargin;

    /**
     * enableBack is passed through to the base class, so the caller decides whether this step
     * offers a back control.
     */
    public GuestBindFirstConfirmLayout(Context context, boolean enableBack) {
        super(context);
        // Sizes must exist before init builds views from them, or the card and the text line limit
        // would be zero.
        initSize(context);
        init(context, enableBack);
    }

    private void initSize(Context context) {
        leftRightMargin = LayoutUtils.dpToPx(context, 30);
        // A null or empty language skips the contains checks through TextUtils.isEmpty and is
        // treated like any language without zh.
        String language = LanguageReader.getInstance().getLanguage(context);
        GtaLog.d("Language = " + language);

        // 横屏
        if (Tools.screenOrientation()) {
            // In the branch marked landscape, the card is 482 dp wide and text may use 4 lines,
            // while portrait uses 345 dp and 6 lines. A language containing zh gets a 30 dp title
            // margin instead of 20 dp.
            titleMaxLines = 4;
            widthLayout = LayoutUtils.dpToPx(context, 482);
            if (TextUtils.isEmpty(language) || !language.contains("zh")) {
                heigthLayout = LayoutUtils.dpToPx(context, 180);
                titleTopMargin = LayoutUtils.dpToPx(context, 20);
            } else {
                heigthLayout = LayoutUtils.dpToPx(context, 180);
                titleTopMargin = LayoutUtils.dpToPx(context, 30);
            }

            agreementTopMargin = LayoutUtils.dpToPx(context, 10);
        }
        // 竖屏
        else {
            titleMaxLines = 6;
            widthLayout = LayoutUtils.dpToPx(context, 345);
            if (TextUtils.isEmpty(language) || !language.contains("zh")) {
                // Each outcome of this language list gives 180 dp, so in portrait the height does
                // not vary with language.
                if (TextUtils.isEmpty(language) || !(language.contains("en") || language.contains("ar") || language.contains("ja") ||
                        language.contains("ko") || language.contains("tr") || language.contains("in") || language.contains("vi") ||
                        language.contains("pl") || language.contains("de") || language.contains("th"))) {
                    heigthLayout = LayoutUtils.dpToPx(context, 180);
                } else {
                    heigthLayout = LayoutUtils.dpToPx(context, 180);
                }
            } else {
                heigthLayout = LayoutUtils.dpToPx(context, 180);
            }

            titleTopMargin = LayoutUtils.dpToPx(context, 24);
            agreementTopMargin = LayoutUtils.dpToPx(context, 20);
        }
    }

    private void init(Context context, boolean enableBack) {
        setEnableBack(enableBack);
        setEnableClose(true);
        // This logs the computed pixel size with no separator between the values, for example
        // widthLayout=690heigthLayout=360 for portrait at density 2.
        GtaLog.i("widthLayout=" + widthLayout + "heigthLayout=" + heigthLayout);
        // The card is fixed at those pixel sizes and centered in the base layout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthLayout, heigthLayout);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(createLinearLayout(context), layoutParams);
    }

    private View createLinearLayout(Context context) {

        // 包括底部按钮和内容区
        RelativeLayout containView = new RelativeLayout(context);
        containView.setBackground(new RoundCorner(0xcc030410, 32));

        // 底部按钮区
        mBottom = new UserAgreementBottomBotton(context, widthLayout);
        // The content area's ABOVE rule finds the bar through this id, since both are children of
        // containView.
        mBottom.setId(ID_BOTTOM_BUTTON);
        mBottom.setLeftText(Tools.getString(context, "gta_cancel"));
        mBottom.setRightText(Tools.getString(context, "gta_next"));

        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(widthLayout, LayoutUtils.dpToPx(context, 50));
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // 内容区
        RelativeLayout contentView = new RelativeLayout(context);

        // The content area is MATCH_PARENT in both directions, and ABOVE then ends it at the bar's
        // top edge. It therefore fills the card above the 50 dp bar, for example 180 - 50 = 130
        // dp.
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
        contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentLayoutParams.addRule(RelativeLayout.ABOVE, ID_BOTTOM_BUTTON);

        //  绑定确认界面文本
        RelativeLayout textViewContain = new RelativeLayout(context);
        TextView textView = createTextView(context, Tools.getString(context, "gta_guest_bind_confirm_desc"));
        textView.setId(ID_DESC);
        // The text is given widthLayout as its width, with leftRightMargin (30 dp) on each side.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthLayout, -2);
        layoutParams.leftMargin = leftRightMargin;
        layoutParams.rightMargin = leftRightMargin;
        textViewContain.addView(textView, layoutParams);

        // 文本区在内容区居中
        RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        // The text block wraps its content and is centered in the content area, so it stays in the
        // middle above the buttons.
        textViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentView.addView(textViewContain, textViewLayoutParams);

        containView.addView(mBottom, bottomParams);
        containView.addView(contentView, contentLayoutParams);
        return containView;
    }

    /**
     * This builder sets 14 sp text, start-aligned and vertically centered, on a transparent
     * background, not focusable, and capped at titleMaxLines (4 in landscape, 6 in portrait).
     */
    private TextView createTextView(Context context, String textString) {
        CustomTextView textView = new CustomTextView(context);
        textView.setText(textString);
        textView.setGravity(android.view.Gravity.START | android.view.Gravity.CENTER_VERTICAL);
        textView.setTextColor(0xffa39dba);
        textView.setBackgroundColor(0x00000000);
        textView.setMaxLines(titleMaxLines);
        textView.setTextSize(14);
        textView.setFocusable(false);
        return textView;
    }

    /**
     * 用户协议
     */
    private LinearLayout createAgreementLayout(Context context, String agreementString) {
        // One text is wrapped in a horizontal row so the whole row can take a click. The text gets
        // its own color and an 8 dp left indent.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(android.view.Gravity.CENTER_VERTICAL);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setBackgroundColor(0x00000000);
        TextView titleView = createTextView(context, agreementString);
        titleView.setTextColor(0xFFFF9933);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.leftMargin = LayoutUtils.dpToPx(context, 8);
        linearLayout.addView(titleView, layoutParams);
        return linearLayout;
    }

    /**
     * Cancel maps to the bar's left button and confirm to its right button. Both need mBottom,
     * which the constructor builds.
     */
    public void setOnCancelButtonListener(View.OnClickListener listener) {
        mBottom.setLeftButtonListener(listener);
    }

    public void setOnConfirmButtonListener(View.OnClickListener listener) {
        mBottom.setRightButtonListener(listener);
    }

    public void setOnUserAgreementListener(View.OnClickListener listener) {
        // When userAgreement is null, the listener is not attached and the call does nothing
        // instead of throwing.
        if (userAgreement != null) {
            userAgreement.setOnClickListener(listener);
        }
    }
}
