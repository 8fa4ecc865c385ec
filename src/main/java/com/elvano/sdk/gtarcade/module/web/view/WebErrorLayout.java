/*
 * Builds a white, scrollable error page: an error image, an orange headline, a grey reason text
 * and a single refresh button, stacked and centred horizontally. Sizes are ratios of a base width,
 * 6/5 of the LayoutUtils layout width, against a 428-unit design. The button width is the
 * exception: it is 7/10 of the screen width. Callers wire the refresh action through
 * setRefreshListener.
 */
package com.elvano.sdk.gtarcade.module.web.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BtnLayout;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

/**
 * 页面错误显示的view,包含错误图片、提示文字、原因说明和刷新按钮
 */
public class WebErrorLayout extends ScrollView {

    /**
     * Created in init; setRefreshListener needs it, and the constructor always runs init first.
     */
    private BtnLayout mBtnLayout;
    private int mLayoutWidth;

    public WebErrorLayout(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        // Base width for every ratio below; for example, layout width 500 gives 600, with integer
        // division dropping remainders.
        mLayoutWidth = LayoutUtils.getLayoutWidth(context) * 6 / 5;
        ImageView errorImage = createErrorImage(context);
        TextView tipText = createTipText(context);
        TextView reasonText = createReasonText(context);
        mBtnLayout = createBtnLayout(context);

        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.addView(errorImage);
        linearLayout.addView(tipText);
        linearLayout.addView(reasonText);
        linearLayout.addView(mBtnLayout);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(Color.WHITE);

        addView(linearLayout, lp);
        setBackgroundColor(Color.WHITE);
    }

    private BtnLayout createBtnLayout(Context context) {
        // BtnLayout gets 38/428 of the base as its second argument, for example 53 for base 600.
        BtnLayout dialogBtn = new BtnLayout(context, mLayoutWidth * 38 / 428);
        int screenWidth = LayoutUtils.getScreenWidth(context);
        // The width comes from the raw screen width, not the base: a 1080 px screen gives 756 px.
        // The top and bottom margins are 40/428 of the base, which is 56 px at base 600.
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(screenWidth * 7 / 10, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnParams.topMargin = mLayoutWidth * 40 / 428;
        btnParams.bottomMargin = mLayoutWidth * 40 / 428;
        dialogBtn.setLeftText(Tools.getString(context, "gta_refresh"));
        // Builds the orange rounded background through newSelector from two shades.
        // setVisible(true, false) is the flag pair also used for single-button rows.
        dialogBtn.setLeftDrawable(DrawableUtils.newSelector(new RoundCorner(context, 0xFFFF7D12), new RoundCorner(context, 0xFFFF680F)));
        dialogBtn.setVisible(true, false);
        dialogBtn.setLayoutParams(btnParams);
        return dialogBtn;
    }

    private TextView createReasonText(Context context) {
        TextView reasonText = new CustomTextView(context);
        // The string resource holds a literal backslash-n pair; replacing it with a real newline
        // lets the reason text break into lines.
        reasonText.setText(Tools.getString(context, "gta_web_error").replace("\\n", "\n"));
        reasonText.setTextColor(Color.GRAY);
        reasonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 17 / 428);
        return reasonText;
    }

    private TextView createTipText(Context context) {
        TextView tipText = new CustomTextView(context);
        tipText.setText(Tools.getString(context, "gta_sth_wrong"));
        tipText.setTextColor(0xFFFF6815);
        // Headline size is 26/428 of the base, so base 600 gives 36 px; its 38/428 top margin
        // gives 53 px.
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 26 / 428);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = mLayoutWidth * 38 / 428;
        tipText.setLayoutParams(lp);
        return tipText;
    }

    private ImageView createErrorImage(Context context) {
        ImageView errorImage = new ImageView(context);
        errorImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        errorImage.setAdjustViewBounds(true);
        errorImage.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_web_error"));
        // The image is a third of the base width, 200 px at base 600, and adjustViewBounds makes
        // its height follow the drawable's aspect ratio. The 73/428 top margin, 102 px at base
        // 600, pushes the whole block down from the top.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((mLayoutWidth / 3), LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = mLayoutWidth * 73 / 428;
        errorImage.setLayoutParams(lp);
        return errorImage;
    }

    public void setRefreshListener(OnClickListener listener){
        mBtnLayout.setLeftButtonListener(listener);
    }
}
