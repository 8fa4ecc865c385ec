/*
 * Builds the panel that confirms refusal of the agreement. It holds a top bar with a title, a
 * centered warning text and a two-button bar pinned to the bottom, on a light gray background with
 * rounded corners. Every size goes through getWPX or getHPX, which hand a design pixel value and
 * the stored context to PXUtils for scaling. PlatformHttp.getProtocolType() picks one of two looks
 * for the top bar. The buttons do nothing until a caller such as PACheckDialog passes listeners
 * through the two setters.
 */
package com.mellerel.framework.userAgreement;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellerel.bcore.platform.internal.PlatformHttp;
import com.mellerel.framework.constant.DrawableUtils;
import com.mellerel.framework.constant.PXUtils;
import com.mellerel.framework.constant.view.SmallBtnLayout;

public class PACheckLayout extends RelativeLayout {
    private Context context;
    private SmallBtnLayout mBtnLayout;

    private int mLayoutWidth;
    private int mLayoutHigh;

    /**
     * The warning shown in the middle of the panel, below the top bar.
     */
    private String tips = "您确定要拒绝本游戏用户协议及隐私政策指引吗？ 拒绝后将直接退出游戏客户端。";

    public PACheckLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // This must come first, because getWPX and getHPX read the field and every builder below
        // calls them.
        this.context = context;
        RelativeLayout top = createTopBar(context);
        mBtnLayout = new SmallBtnLayout(context);
        mBtnLayout.setVisible(true, true);
        mBtnLayout.setLeftText("残忍拒绝");
        mBtnLayout.setRightText("我再想想");
        // The button bar is 560 by 80 design pixels, pinned to the bottom and centered, with 30
        // above and below.
        LayoutParams lastParm = new LayoutParams(getWPX(560), getHPX(80));
        lastParm.addRule(ALIGN_PARENT_BOTTOM);
        lastParm.addRule(CENTER_HORIZONTAL);
        lastParm.topMargin = getHPX(30);
        lastParm.bottomMargin = getHPX(30);

        TextView tipsView = createTextView(context);

        addView(top);
        addView(tipsView);
        addView(mBtnLayout, lastParm);

        radius();
        setBackgroundColor(0xFFF5F5F5);
    }

    private void radius() {
        // 圆角裁剪
        if (Build.VERSION.SDK_INT >= 21) {
            // Outline clipping needs API 21, so below that the corners stay square. The outline is
            // a rectangle of the view's current size with a 10 pixel corner radius. It is computed
            // on each request, so it follows size changes.
            setClipToOutline(true);
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
                    outline.setRoundRect(rect, 10f);
                }
            });
        }
    }

    private TextView createTextView(Context context) {
        TextView txtView = new TextView(context);
        txtView.setTextSize(14);
        txtView.setTextColor(0xFF333333);
        txtView.setText(tips);
        txtView.setPadding(2, 2, 2, 2);

        // The text sits 160 design pixels from the top, below the top bar, which is 130 or 120
        // high. It has side margins of 40 and 35.
        LayoutParams txtLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        txtLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        txtLayoutParams.topMargin = getHPX(160);
        txtLayoutParams.leftMargin = getWPX(40);
        txtLayoutParams.rightMargin = getWPX(35);
        txtView.setLayoutParams(txtLayoutParams);
        // Adds 3 pixels of extra spacing between lines, with the multiplier left at 1.
        txtView.setLineSpacing(3, 1);
        return txtView;
    }

    private RelativeLayout createTopBar(Context context) {
        // The default bar height of 130 applies unless protocol type "2" lowers it to 120 below.
        LayoutParams topLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getHPX(130));
        topLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        RelativeLayout top = new RelativeLayout(context);
        TextView titleText = new TextView(context);
        titleText.setText("温馨提示");
        titleText.setTextSize(16);

        LayoutParams tBarTxtLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Protocol type "2" gives a dark title that is left-aligned and vertically centered, with
        // a left icon and the cy_pa_top background. Any other value, null included, gives a white
        // title centered 18 from the top on the pa_top background.
        if ("2".equals(PlatformHttp.getProtocolType())) {
            titleText.setTextColor(0xFF333333);
            tBarTxtLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

            tBarTxtLayoutParams.leftMargin = getWPX(40);
            topLayoutParams.height = getHPX(120);
            titleText.setCompoundDrawablePadding(getWPX(5));
            titleText.setCompoundDrawablesWithIntrinsicBounds(DrawableUtils.getMelleRelIcon(context, "cy_pa_title_left"), null, null, null);
            top.setBackground(DrawableUtils.getMelleRelIcon(context, "cy_pa_top"));
        } else {
            titleText.setTextColor(0xFFFFFFFF);
            tBarTxtLayoutParams.topMargin = getHPX(18);
            tBarTxtLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            top.setBackground(DrawableUtils.getMelleRelIcon(context, "pa_top"));
        }

        top.addView(titleText, tBarTxtLayoutParams);
        top.setLayoutParams(topLayoutParams);

        return top;
    }

    /**
     * Passes the listener on to the left button of SmallBtnLayout; PACheckDialog uses this one to
     * refuse the agreement.
     */
    public void setOnLeftButtonListener(OnClickListener listener) {
        mBtnLayout.setLeftButtonListener(listener);
    }

    /**
     * Passes the listener on to the right button of SmallBtnLayout.
     */
    public void setOnRightButtonListener(OnClickListener listener) {
        mBtnLayout.setRightButtonListener(listener);
    }

    ////////适配////////
    protected int getWPX(int px) {
        // Scales a width given in design pixels through PXUtils, using the stored context.
        return PXUtils.getWPX(context, px);
    }

    /**
     * Scales a height given in design pixels through PXUtils, using the stored context.
     */
    protected int getHPX(int px) {
        return PXUtils.getHPX(context, px);
    }

}
