/*
 * Builds the login chooser: a logo, a caption and a LoginChooseLayout holding login buttons for
 * the providers named in mList, in that list's order. All six provider buttons are created up
 * front and indexed by key in mLayoutMap, then getArrayList picks the ones mList asks for, so the
 * map must be filled before the chooser is built. mType "login" gives the longer "use … login"
 * captions, and any other value gives the short provider names. After construction, callers attach
 * click listeners per provider, mark the current provider with setSelectCurrentType, and can hide
 * the guest button or replace the caption.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.OrientationTools;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BaseLayout;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.LoginButtonCommon;
import com.elvano.sdk.gtarcade.common.view.LoginChooseLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LoginLayoutNew extends BaseLayout {
    /**
     * Any value other than "login" switches the facebook, google, twitter and gtarcade buttons to
     * their short caption keys; guest and dmm use one key either way.
     */
    private String mType = "login";
    private int mLayoutWidth;
    /**
     * Both icon names are overwritten in createLinearLayout from Tools flags before any button
     * uses them.
     */
    private String googleLoginIconName = "yz_ic_login_google";
    private String gtaLoginIconName = "yz_ic_login_gtarcade";

    /**
     * Provider keys to show, in display order; the one-argument constructor keeps this empty list,
     * so the chooser receives no buttons.
     */
    private ArrayList<String> mList = new ArrayList<>();

    /**
     * Maps each key ("gtarcade", "guest", "twitter", "google", "facebook", "dmm") to its button;
     * filled once in createLinearLayout.
     */
    private Map<String, LoginButtonCommon> mLayoutMap = new HashMap<>();

    /**
     * Every button below is created in the constructor even when its key is absent from mList, so
     * the setters and getters reach a real object; a button not listed is simply not handed to the
     * chooser.
     */
    private LoginButtonCommon mGuestLoginButton;
    private LoginButtonCommon mGoogleLoginButton;
    private LoginButtonCommon mFcaebookLoginButton;
    private LoginButtonCommon mTwitterLoginButton;
    private LoginButtonCommon mGtarcadeLoginButton;
    private LoginButtonCommon mDmmLoginButton;

    public LoginLayoutNew(Context context) {
        super(context);
        init(context);
    }

    public LoginLayoutNew(Context context, ArrayList<String> mList, String mType) {
        super(context);
        this.mList = mList;
        this.mType = mType;
        init(context);

    }

    /**
     * Width must be read before createLinearLayout runs, because createParentLayout sizes and pads
     * the whole column from it.
     */
    private void init(Context context) {
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        // -1 by -1 is MATCH_PARENT in both directions.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        addView(createLinearLayout(context), params);
    }

    private LinearLayout createLinearLayout(Context context) {
        LinearLayout linearLayout = createParentLayout(context);
        mFcaebookLoginButton = createLoginButton(context, "yz_ic_login_facebook",
                "login".equals(mType) ? "gta_use_facebook_login" : "gta_facebook");
        // When Tools reports the Google recommend flag, the Google button gets the recommend icon
        // and is created with browser true; otherwise it gets the plain icon and browser false.
        boolean browser = Tools.isGoogleRecommende();
        if(browser){
            googleLoginIconName = "yz_ic_login_google_recommend";
        }else {
            googleLoginIconName = "yz_ic_login_google";
        }
        mGoogleLoginButton = createLoginButton(context, googleLoginIconName,
                "login".equals(mType) ? "gta_use_google_login" : "gta_google",
                browser);
        // Font comes from the assets folder; Typeface.createFromAsset throws if it cannot be
        // loaded, which would abort construction.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "gtasdkfonts/Roboto-Medium.ttf");
        mGoogleLoginButton.setLoginButtonTextTypeface(typeface);
        mTwitterLoginButton = createLoginButton(context, "yz_ic_login_twitter",
                "login".equals(mType) ? "gta_use_twitter_login" : "gta_twitter");
        mGuestLoginButton = createLoginButton(context, "yz_ic_login_guest", "gta_use_guest_login");
        // Sawa mode swaps only the gtarcade button's icon here; createLoginButton separately
        // rewrites "GTarcade" to "Sawa" in every caption.
        if(Tools.isSawaLoginModel()) {
            gtaLoginIconName = "yz_ic_login_sawa";
        }else {
            gtaLoginIconName = "yz_ic_login_gtarcade";
        }
        mGtarcadeLoginButton = createLoginButton(context, gtaLoginIconName,
                "login".equals(mType) ? "gta_use_gta_login" : "gta_gtarcade");
        mDmmLoginButton = createLoginButton(context, "yz_ic_login_dmm", "gta_use_dmm_login");

        // These keys are the strings mList must contain; any other string finds no entry.
        mLayoutMap.put("gtarcade", mGtarcadeLoginButton);
        mLayoutMap.put("guest", mGuestLoginButton);
        mLayoutMap.put("twitter", mTwitterLoginButton);
        mLayoutMap.put("google", mGoogleLoginButton);
        mLayoutMap.put("facebook", mFcaebookLoginButton);
        mLayoutMap.put("dmm", mDmmLoginButton);

        // getArrayList reads mLayoutMap, so this line has to stay after the puts above.
        LoginChooseLayout loginChooseLayout = new LoginChooseLayout(context, getArrayList());

        RelativeLayout.LayoutParams layoutParams;
        // Chooser is 514dp wide when getGameOrientation returns true and 237dp otherwise; its
        // height wraps its content.
        if(OrientationTools.getGameOrientation()){
            layoutParams = new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(context, 514), -2);
        } else {
            layoutParams = new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(context, 237), -2);
        }
        layoutParams.topMargin = LayoutUtils.dpToPx(context, 35);

        // Kept in a field so setContentText can replace the caption later.
        mTextView = createTextView(context);

        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(-2, -2);
        textParams.topMargin = LayoutUtils.dpToPx(context, 15);

        // Children stack top to bottom as logo, caption, chooser, separated by the 15dp and 35dp
        // top margins set above.
        linearLayout.addView(createImageLogo(context));
        linearLayout.addView(mTextView, textParams);
        linearLayout.addView(loginChooseLayout, layoutParams);

        linearLayout.setGravity(Gravity.CENTER);
        return linearLayout;
    }

    private CustomTextView mTextView;


    private ImageView createImageLogo(Context context) {
        ImageView imageView = new ImageView(context);
        RelativeLayout.LayoutParams params = null;
        // Sawa mode shows its own logo drawable at 127×37dp; otherwise the logo is 157×37dp.
        if(Tools.isSawaLoginModel()) {
            imageView.setBackground(DrawableUtils.getDrawable(context, "yz_ic_gta_logo_sawa"));
            params = new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(context, 127), LayoutUtils.dpToPx(context, 37));
        } else {
            imageView.setBackground(DrawableUtils.getDrawable(context, "yz_ic_gta_logo"));
            params = new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(context, 157), LayoutUtils.dpToPx(context, 37));
        }
        imageView.setLayoutParams(params);
        return imageView;
    }

    private CustomTextView createTextView(Context context) {
        CustomTextView textView = new CustomTextView(context);
        textView.setText(Tools.getString(context, "gta_other_login_type"));
        // The 15sp value is converted through LayoutUtils, and the result is passed to
        // setTextSize, whose default unit is scaled pixels.
        textView.setTextSize(LayoutUtils.pxToDp(context, LayoutUtils.spToPx(context, 15)));
        textView.setTextColor(0xFFCCCCCC);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        return textView;
    }

    /**
     * Looks up each key of mList in order; a key missing from the map adds null, and a repeated
     * key adds the same button object twice.
     */
    private ArrayList<LoginButtonCommon> getArrayList() {
        ArrayList<LoginButtonCommon> loginButtonCommons = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            loginButtonCommons.add(mLayoutMap.get(mList.get(i)));
        }
        return loginButtonCommons;
    }

    public void setCloseClickListener(OnClickListener listener) {
    }

    public void setContentText(String content){
        if (mTextView != null) {
            mTextView.setText(content);
        }
    }

    /**
     * Shortcut for every button except Google, passing browser false.
     */
    private LoginButtonCommon createLoginButton(Context context, String iconName, String textKey) {
        return createLoginButton(context, iconName, textKey, false);
    }

    /**
     * Caption text is fetched by resource key through Tools; in Sawa mode each "GTarcade" in it
     * becomes "Sawa" before it is set.
     */
    private LoginButtonCommon createLoginButton(Context context, String iconName, String textKey, boolean browser) {
        LoginButtonCommon loginButton = new LoginButtonCommon(context, browser);
        loginButton.setLoginButtonIcon(iconName);
        String text = Tools.getString(context, textKey);
        if(Tools.isSawaLoginModel()) {
            text = text.replace("GTarcade", "Sawa");
        }
        loginButton.setLoginButtonText(text);
        return loginButton;
    }

    private LinearLayout createParentLayout(Context context) {
        LinearLayout parentLayout = new LinearLayout(context);
        parentLayout.setBackground(new RoundCorner(context, Color.TRANSPARENT));
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        // Padding is 30/600 of the layout width with integer division: width 720 gives 36px on
        // left, right and bottom, none on top.
        int padding = mLayoutWidth * 30 / 600;
        parentLayout.setPadding(padding, 0, padding, padding);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mLayoutWidth, -2);
        // These margins are 20 raw pixels, not dp.
        layoutParams.leftMargin = 20;
        layoutParams.rightMargin = 20;
        parentLayout.setLayoutParams(layoutParams);
        return parentLayout;
    }

    /**
     * Shows the selection marker on the one button whose code matches: 0 google, 1 facebook, 2
     * twitter, 3 guest, 4 gtarcade, 7 dmm; any other value, such as 5 or 6, hides every marker.
     * Example: type 2 leaves only twitter's marker VISIBLE.
     */
    public void setSelectCurrentType(int type) {
        mGoogleLoginButton.setSelectCurrentView(type == 0 ? View.VISIBLE : View.GONE);
        mFcaebookLoginButton.setSelectCurrentView(type == 1 ? View.VISIBLE : View.GONE);
        mTwitterLoginButton.setSelectCurrentView(type == 2 ? View.VISIBLE : View.GONE);
        mGuestLoginButton.setSelectCurrentView(type == 3 ? View.VISIBLE : View.GONE);
        mGtarcadeLoginButton.setSelectCurrentView(type == 4 ? View.VISIBLE : View.GONE);
        mDmmLoginButton.setSelectCurrentView(type == 7 ? View.VISIBLE : View.GONE);
    }

    public void setRegisterHintClickListener(OnClickListener listener) {
    }

    public void setFacebookClickListener(OnClickListener listener) {
        mFcaebookLoginButton.setOnClickListener(listener);
    }

    public void setGoogleClickListener(OnClickListener listener) {
        mGoogleLoginButton.setOnClickListener(listener);
    }

    public void setTwitterClickListener(OnClickListener listener) {
        mTwitterLoginButton.setOnClickListener(listener);
    }

    public void setGuestClickListener(OnClickListener listener) {
        mGuestLoginButton.setOnClickListener(listener);
    }

    public void setGtarcadeClickListener(OnClickListener listener) {
        mGtarcadeLoginButton.setOnClickListener(listener);
    }

    public void setDmmClickListener(OnClickListener listener) {
        mDmmLoginButton.setOnClickListener(listener);
    }

    public View getFacebookButton() {
        return mFcaebookLoginButton;
    }

    public View getTwitterButton() {
        return mTwitterLoginButton;
    }

    /**
     * GONE rather than INVISIBLE, so a hidden guest button takes no space.
     */
    public void setEnableGuest(boolean enable) {
        mGuestLoginButton.setVisibility(enable ? View.VISIBLE : View.GONE);
    }
}
