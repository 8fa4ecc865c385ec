/*
 * Builds a screen that tells the user the service cannot be offered, with a single exit button.
 * The message comes from a string resource formatted with the app's name. It sits above an orange
 * round-cornered button 30dp from each side. setExitListener attaches whatever the caller wants to
 * happen when exit is pressed.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomButton;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.UnClickableBtn;

public class EuCannotServiceLayout extends LinearLayout {
    private Button exitButton;

    public EuCannotServiceLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        TextView mCannotService = new CustomTextView(context);
        mCannotService.setMaxLines(6);
        // The resource text is a format template that takes the app name through String.format; at
        // most six lines are shown.
        mCannotService.setText(String.format(Tools.getString(context, "cannot_service"), Tools.getAppName(context)));
        mCannotService.setGravity(Gravity.START);
        mCannotService.setTextColor(0xFF000000);
        mCannotService.setTextSize(14.0F);
        mCannotService.setFocusable(false);
        LinearLayout.LayoutParams mCannotServiceParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mCannotServiceParams.topMargin = LayoutUtils.dpToPx(context, 24);
        mCannotServiceParams.leftMargin = LayoutUtils.dpToPx(context, 30);
        mCannotServiceParams.rightMargin = LayoutUtils.dpToPx(context, 30);

        // The background is a selector built by DrawableUtils.newSelector from three round-corner
        // colours and a null third slot.
        exitButton = createButton(context,
                DrawableUtils.newSelector(new RoundCorner(context, 0xFFF9A11B), new RoundCorner(context, 0xFFFFA72B),
                        null, new RoundCorner(context, 0xFF888888)));
        // Passing these to addView replaces the 270dp centred params set in createButton. The
        // button therefore fills the width less 30dp on each side, at 40dp high.
        LinearLayout.LayoutParams exitParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 40));
        exitParams.topMargin = LayoutUtils.dpToPx(context, 30);
        exitParams.leftMargin = LayoutUtils.dpToPx(context, 30);
        exitParams.rightMargin = LayoutUtils.dpToPx(context, 30);
        this.addView(mCannotService, mCannotServiceParams);
        this.addView(exitButton, exitParams);
        // Only the top padding is set, 8dp. Orientation becomes vertical after the children are
        // added, which still happens before layout runs.
        this.setPadding(0, LayoutUtils.dpToPx(context, 8), 0, 0);
        this.setBackgroundColor(0xFFF5F5F5);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setOrientation(LinearLayout.VERTICAL);
    }

    private Button createButton(Context context, Drawable bg) {
        CustomButton btn = new UnClickableBtn(context);
        btn.setText(Tools.getString(context, "exit"));
        btn.setTextColor(0xFFFFFFFF);
        btn.setTextSize(14.0F);
        // The 4 is raw pixels, not dp, so the top inset's visible size varies with screen density.
        btn.setPadding(0, 4, 0, 0);
        btn.setBackgroundDrawable(bg);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.width = LayoutUtils.dpToPx(context, 270);
        params.height = LayoutUtils.dpToPx(context, 40);
        params.gravity = Gravity.CENTER;
        btn.setLayoutParams(params);
        return btn;
    }

    public void setExitListener(View.OnClickListener clickListener) {
        exitButton.setOnClickListener(clickListener);
    }
}
