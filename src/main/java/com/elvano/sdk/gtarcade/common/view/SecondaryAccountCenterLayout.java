/*
 * Builds a vertical panel for signing in with an already known account: a logo, a
 * SecondaryAccountSelectLayout showing the account, a confirm button and an "add new account"
 * link. A confirm click reads the account currently held by the selector and hands it to the
 * onConfirmListener set by the caller; with no listener set the click does nothing. The link only
 * forwards clicks to the listener given to setOnAddAccountListener. Views stack top to bottom in
 * the order init adds them.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.login.view.SecondaryAccountSelectLayout;

public class SecondaryAccountCenterLayout extends LinearLayout {
    public SecondaryAccountSelectLayout mAccountShowLayout;
    public ButtonLayoutCommon mConfirmLayout;
    public TextView mAddAccount;
    /**
     * Null until setOnConfirmListener is called; it is read at click time, so it can be set after
     * construction.
     */
    private onConfirmListener mOnConfirmListener;

    public SecondaryAccountCenterLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mAccountShowLayout = new SecondaryAccountSelectLayout(context);
        mAccountShowLayout.setMaxLenght(50);

        mConfirmLayout = new ButtonLayoutCommon(context,30);
        mConfirmLayout.setBtnText(Tools.getString(context, "gta_login"));
        mConfirmLayout.setRegisterButtonListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The account is read when the button is clicked, so it reflects the selector's
                // choice at that moment.
                if (null != mOnConfirmListener) {
                    mOnConfirmListener.onClick(mAccountShowLayout
                            .returnItemAccount());
                }
            }
        });

        mAddAccount = createAddAccountLayout(context);
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Gives the link a 17 dp gap above it and centers it horizontally; the other children keep
        // their own params.
        params.topMargin = LayoutUtils.dpToPx(context, 17);
        params.gravity = Gravity.CENTER_HORIZONTAL;

        this.setOrientation(LinearLayout.VERTICAL);
        this.addView(createImageView(context));
        this.addView(mAccountShowLayout);
        this.addView(mConfirmLayout);
        this.addView(mAddAccount, params);
    }
    
    private ImageView createImageView(Context context) {
        LayoutParams params = new LayoutParams(
                LayoutUtils.dpToPx(context, 153),
                LayoutUtils.dpToPx(context, 33));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = LayoutUtils.dpToPx(context, 15);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        // Tools.isSawaLoginModel chooses between two logo drawables; both go in the same 153x33 dp
        // box, fitted and centered.
        if(Tools.isSawaLoginModel()){
        	imageView.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_gta_logo_sawa"));
        }else{
        	imageView.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_gta_logo"));
        }
        imageView.setLayoutParams(params);
        return imageView;
    }

    private TextView createAddAccountLayout(Context context) {
        TextView mTextView = new CustomTextView(context);
        mTextView.setTextColor(0xffff9933);
        mTextView.setTextSize(15);
        mTextView.getPaint().setFakeBoldText(true);
        mTextView.setText(Tools.getString(context, "add_new_account"));
        mTextView.setSingleLine(true);
        mTextView.setGravity(Gravity.CENTER);
        return mTextView;
    }

    //用户名
    public void setUsername(String username) {
        // Forwards the name to the selector layout's text.
        mAccountShowLayout.setTextText(username);
    }

    //用户头像
    public void setImageDrawable(Drawable dra) {
        mAccountShowLayout.setImageDrawable(dra);
    }

    public void setOnConfirmListener(onConfirmListener l) {
        this.mOnConfirmListener = l;
    }

    public void setOnAddAccountListener(OnClickListener l) {
        mAddAccount.setOnClickListener(l);
    }

    /**
     * A class with an empty onClick rather than an interface, so callers subclass it and override
     * onClick(Account).
     */
    public static class onConfirmListener {
        public void onClick(Account account){
        }
    }
}
