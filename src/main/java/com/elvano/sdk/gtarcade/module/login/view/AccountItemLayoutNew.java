/*
 * Builds one row of an account list in code: a 28dp brand icon on the left, a single-line account
 * name after it, and a 15dp delete icon pinned to the right edge. All three are vertically centred
 * in a RelativeLayout at least 40dp tall. The constructor creates the children and adds them.
 * Callers then fill the row with setText and setImageDrawable, and toggle the delete icon with
 * setDeleteVisible. onDeleteClickListener attaches the delete handler and also keeps it, so
 * getOnDeleteClickListener can return it later.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

public class AccountItemLayoutNew extends RelativeLayout {
    private ImageView mIconImage;
    private TextView mTextView;
    /**
     * Id given to the delete icon; as an instance field it holds the same value, 1, in every row.
     */
    private final int ID_IMAGE = 1;
    private ImageView mDeleteImage;
    /**
     * Null until onDeleteClickListener runs; it is kept only so getOnDeleteClickListener can hand
     * back the handler set on the delete icon.
     */
    private View.OnClickListener mDeleteClickListener;

    public AccountItemLayoutNew(Context context, float txtSize) {
        super(context);
        this.mDeleteImage = createDeleteImage(context);
        this.mIconImage = createIconImage(context);
        this.mTextView = createTextView(context, txtSize);
        this.addView(this.mIconImage);
        this.addView(this.mDeleteImage);
        this.addView(this.mTextView);
        this.setMinimumHeight(LayoutUtils.dpToPx(context, 40));
        this.setGravity(Gravity.CENTER_VERTICAL);
    }

    private TextView createTextView(Context contex, float txt) {
        CustomTextView textView = new CustomTextView(contex);
        textView.setSingleLine(true);
        textView.setTextColor(0xFFA39DBA);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(txt);
        // The text box is a fixed 270dp by 40dp. Its 44dp left margin clears the icon, which
        // starts at 12dp and is 28dp wide, so the text begins 4dp after the icon ends.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(contex, 270),
                LayoutUtils.dpToPx(contex, 40));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = LayoutUtils.dpToPx(contex, 44);
        textView.setLayoutParams(params);
        return textView;
    }

    private ImageView createIconImage(Context context) {
        LayoutParams params = new LayoutParams(LayoutUtils.dpToPx(context, 28),
                LayoutUtils.dpToPx(context, 28));
        params.leftMargin = LayoutUtils.dpToPx(context, 12);
        params.addRule(CENTER_VERTICAL);
        ImageView img = new ImageView(context);
        // The default icon depends on Tools.isSawaLoginModel; setImageDrawable can replace it
        // afterwards.
        if (Tools.isSawaLoginModel()) {
            img.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_login_sawa"));
        } else {
            img.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_gtarcade_new"));
        }
        img.setLayoutParams(params);
        return img;
    }

    private ImageView createDeleteImage(Context context) {
        LayoutParams params = new LayoutParams(LayoutUtils.dpToPx(context, 15),
                LayoutUtils.dpToPx(context, 15));
        params.rightMargin = LayoutUtils.dpToPx(context, 25);
        // Pinned to the right edge with a 25dp gap and centred vertically, independent of the text
        // view's position.
        params.addRule(ALIGN_PARENT_RIGHT);
        params.addRule(CENTER_VERTICAL);
        ImageView img = new ImageView(context);
        img.setId(ID_IMAGE);
        img.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_clear"));
        img.setLayoutParams(params);
        return img;
    }

    public void setText(String txt) {
        this.mTextView.setText(txt);
    }

    public void setImageDrawable(Drawable dl) {
        this.mIconImage.setImageDrawable(dl);
    }

    public void setDeleteImage(Drawable dl) {
        this.mDeleteImage.setImageDrawable(dl);
    }

    public void setDeleteVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden icon takes no space and receives no clicks.
        this.mDeleteImage.setVisibility(visible ? VISIBLE : GONE);
    }

    public void onDeleteClickListener(OnClickListener listener) {
        this.mDeleteClickListener = listener;
        // The same listener object is stored and attached, so the getter returns exactly what the
        // icon calls; passing null clears both.
        this.mDeleteImage.setOnClickListener(listener);
    }

    public OnClickListener getOnDeleteClickListener() {
        return mDeleteClickListener;
    }
}
