/*
 * Builds a notice screen on top of BaseLayout: a centred rounded panel holding a bold heading,
 * four fixed lines of message text and a single confirm button along its bottom edge. The
 * constructor fixes widthLayout from Tools.screenOrientation() before init() runs, since both the
 * panel and the button bar read it. The only caller hook is setOnContinueListener(), which
 * attaches to the left side of mConfirmBotton, the only side given text and a background.
 */
package com.elvano.sdk.gtarcade.module.account.pay.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.BottomRoundCorner;
import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BaseLayout;
import com.elvano.sdk.gtarcade.common.view.BottomButtonCommon;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

public class JaRestrictPayHintLayout extends BaseLayout {
    /**
     * Id of the heading; the message block's BELOW rule uses it to stack the message under the
     * heading.
     */
    private final int ID_TITLE_TEXT = 3;
    public BottomButtonCommon mConfirmBotton;
    private int widthLayout;

    public JaRestrictPayHintLayout(Context context) {
        super(context);
        if (Tools.screenOrientation()) {
            widthLayout = LayoutUtils.dpToPx(context, 360);
        } else {
            widthLayout = LayoutUtils.dpToPx(context, 345);
        }
        init(context);
    }

    private void init(Context context) {
        setEnableBack(false);
        setEnableClose(true);
        getTitle().setIsCallBack(false);
        getTitle().setIsJaPayCallBack(true);

        // The panel is 240dp tall, and the 50dp button bar is pinned to its bottom, leaving 190dp
        // for the heading, the message and their margins.
        LayoutParams params = new LayoutParams(widthLayout, LayoutUtils.dpToPx(context, 240));

        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(createLinearLayout(context), params);
    }

    private View createLinearLayout(Context context) {
        RelativeLayout bg = new RelativeLayout(context);
        // Alpha 0xCC makes this background partly see-through, unlike the 0xFF panel in
        // JaDateBirthComfirmLayout.
        RoundCorner bcc = new RoundCorner(0xCC030410, 16 * 2);

        bg.setBackground(bcc);
        CustomTextView title = new CustomTextView(context);
        title.setId(ID_TITLE_TEXT);
        title.setText("注 意");
        title.setTextColor(0xFFA39DBA);
        title.setTextSize(24f);
        // Fake bold thickens the heading through its Paint without needing a bold typeface.
        title.getPaint().setFakeBoldText(true);
        title.setFocusable(false);
        title.setGravity(Gravity.START);
        title.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams paramsTitle = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        paramsTitle.topMargin = LayoutUtils.dpToPx(context, 20);
        paramsTitle.leftMargin = LayoutUtils.dpToPx(context, 30);
        paramsTitle.rightMargin = LayoutUtils.dpToPx(context, 30);

        LinearLayout message = createLayout(context);

        LayoutParams messageparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        messageparams.addRule(RelativeLayout.BELOW, ID_TITLE_TEXT);
        messageparams.topMargin = LayoutUtils.dpToPx(context, 12);
        messageparams.leftMargin = LayoutUtils.dpToPx(context, 30);
        messageparams.rightMargin = LayoutUtils.dpToPx(context, 30);

        mConfirmBotton = new BottomButtonCommon(context);
        mConfirmBotton.setLeftText(Tools.getString(context, "gta_ok"));
        // JaDateBirthComfirmLayout splits the two 16 * 2 corner arguments between its two buttons,
        // while this single button takes both.
        mConfirmBotton.setLeftButtonBackground(DrawableUtils.newSelector(
                new BottomRoundCorner(0x00000000, 0, 0, 16 * 2, 16 * 2),
                new BottomRoundCorner(0x80333366, 0, 0, 16 * 2, 16 * 2)));

        // Only the left side is given text, a background and a listener. Passing false as the
        // second flag and hiding the centre line go with that single-button use.
        mConfirmBotton.setVisible(true, false);
        mConfirmBotton.setCenterLineVisible(false);

        LayoutParams bottomParams = new LayoutParams(widthLayout, LayoutUtils.dpToPx(context, 50));

        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        bg.addView(title, paramsTitle);
        bg.addView(message, messageparams);
        bg.addView(mConfirmBotton, bottomParams);
        return bg;
    }

    private LinearLayout createLayout(Context context) {
        LinearLayout bg = new LinearLayout(context);
        bg.setBackgroundColor(Color.TRANSPARENT);
        bg.setOrientation(LinearLayout.VERTICAL);

        // Each line is its own TextView, so the line breaks come from this list rather than from
        // wrapping. The vertical LinearLayout stacks the lines in the order they are added.
        TextView text = createTextView(context, "今月の購入金額上限を超えました。");
        TextView textView = createTextView(context, "来月以降、購入をお試しください。");
        TextView textView1 = createTextView(context, "年齢設定に関するお問い合わせは");
        TextView textView2 = createTextView(context, "サポートセンターまでご連絡ください。");

        bg.addView(text);
        bg.addView(textView);
        bg.addView(textView1);
        bg.addView(textView2);
        return bg;
    }

    private TextView createTextView(Context context, String msg) {
        CustomTextView text = new CustomTextView(context);
        text.setText(msg);
        text.setGravity(Gravity.START);
        text.setTextColor(0xFFA39DBA);
        text.setBackgroundColor(Color.TRANSPARENT);
        text.setTextSize(16F);
        text.setFocusable(false);
        // The 4dp top padding spaces consecutive lines apart.
        text.setPadding(0, LayoutUtils.dpToPx(context, 4), 0, 0);
        return text;
    }

    public void setOnContinueListener(View.OnClickListener listener) {
        mConfirmBotton.setLeftButtonListener(listener);
    }
}
