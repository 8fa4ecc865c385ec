/*
 * Full-screen base layout that fills its parent, draws a background picked by orientation, and
 * places a shared title bar whose back and close controls start enabled. The public setters
 * forward straight to that title bar, and getTitle exposes it for anything the setters do not
 * cover. createLogoView only builds a logo image for the caller to place; it does not add it to
 * this layout.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.OrientationTools;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.base.OnCloseListener;

public class BaseLayout extends RelativeLayout {
    private TitleLayoutCommon title;

    public BaseLayout(Context context) {
        super(context);
        initBackground(context);
        initTitleLyaout(context);
    }

    private void initBackground(Context context) {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The background name is looked up from the orientation once, at construction; nothing
        // here updates it afterwards.
        setBackground(DrawableUtils.getDrawable(context, OrientationTools.getBgDrawableString(context)));
    }

    private void initTitleLyaout(Context context) {
        title = new TitleLayoutCommon(context);
        // Both controls start enabled; screens turn them off later through setEnableBack and
        // setEnableClose.
        title.setEnableBack(true);
        title.setEnableClose(true);
        addView(title);
    }

    public void setEnableBack(boolean enableBack) {
        this.title.setEnableBack(enableBack);
    }

    public void setEnableClose(boolean enableClose) {
        this.title.setEnableClose(enableClose);
    }

    public void setCloseLoginMsg(String msg){
        title.setColseLoginMsg(msg);
    }

    public void setOnCloseListener(OnCloseListener listener) {
        title.setOnCloseListener(listener);
    }

    public TitleLayoutCommon getTitle() {
        return title;
    }

    /**
     * Returns LinearLayout parameters, so the logo must go into a LinearLayout parent; marginTop
     * is in dp, e.g. 20 puts 20 dp above the 153 by 33 dp logo.
     */
    public ImageView createLogoView(Context context, int marginTop) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, 153), LayoutUtils.dpToPx(context, 33));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = LayoutUtils.dpToPx(context, marginTop);
        ImageView imageView = new ImageView(context);
        // FIT_CENTER together with adjustViewBounds keeps the logo's aspect ratio inside the 153
        // by 33 dp box.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        if (Tools.isSawaLoginModel()) {
            imageView.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_gta_logo_sawa"));
        } else {
            imageView.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_gta_logo"));
        }
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

}
