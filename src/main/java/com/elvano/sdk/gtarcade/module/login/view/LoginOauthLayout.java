/*
 * Shows a centered, vertical progress panel: an orange single-line account label above a row
 * holding a spinning loading icon and a "logging" caption. Every size is a fraction of the
 * LayoutUtils width over 600, so the panel scales with that width, and setText fills the account
 * label after construction.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.anim.LoadingAnimation;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

public class LoginOauthLayout extends LinearLayout {

    /**
     * Read first in init; every size below depends on it.
     */
    private int mLayoutWidth;
    private CustomTextView mAccountText;

    public LoginOauthLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        LinearLayout accountView = createAccountLayout(context);
        LinearLayout loadView = createLoadLayout(context);
        // Top padding of 10/600 of the width separates the loading row from the account label,
        // e.g. 10px at width 600.
        loadView.setPadding(0, (mLayoutWidth * 10) / 600, 0, 0);
        addView(accountView);
        addView(loadView);
        setOrientation(LinearLayout.VERTICAL);
        // Padding of 40/600 of the width above and below; the minimum width keeps the panel as
        // wide as the layout width even when the texts are short.
        int padding = (mLayoutWidth * 40) / 600;
        setPadding(0, padding, 0, padding);
        setGravity(Gravity.CENTER);
        setMinimumWidth(mLayoutWidth);
    }

    private LinearLayout createLoadLayout(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.addView(createLoadingImage(context));
        linearLayout.addView(createTitleView(context));
        return linearLayout;
    }

    private ImageView createLoadingImage(Context context) {
        ImageView loadImage = new ImageView(context);
        loadImage.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_loading"));
        // Animation is started at creation so the icon is already spinning when the panel is
        // drawn.
        loadImage.startAnimation(new LoadingAnimation(context));
        // Square icon 30/600 of the width per side, with a 20/600 gap before the caption, e.g.
        // 30px and 20px at width 600.
        LayoutParams params = new LayoutParams((mLayoutWidth * 30) / 600, (mLayoutWidth * 30) / 600);
        params.rightMargin = (mLayoutWidth * 20) / 600;
        loadImage.setLayoutParams(params);
        return loadImage;
    }

    private TextView createTitleView(Context context) {
        CustomTextView loadTitle = new CustomTextView(context);
        loadTitle.setTextColor(0xffffffff);
        loadTitle.setText(Tools.getString(context, "gta_logging"));
        // COMPLEX_UNIT_PX makes this raw pixels: 34/600 of the width, e.g. 34px at width 600.
        loadTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mLayoutWidth * 34) / 600);
        return loadTitle;
    }

    private LinearLayout createAccountLayout(Context context) {
        LinearLayout accountLayout = new LinearLayout(context);
        mAccountText = new CustomTextView(context);
        mAccountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mLayoutWidth * 34) / 600);
        mAccountText.setTextColor(0xfff66815);
        // Long account names stay on one line and end with an ellipsis.
        mAccountText.setSingleLine(true);
        mAccountText.setEllipsize(TextUtils.TruncateAt.END);
        accountLayout.addView(mAccountText);
        return accountLayout;
    }

    public void setText(String text) {
        mAccountText.setText(text);
    }
}
