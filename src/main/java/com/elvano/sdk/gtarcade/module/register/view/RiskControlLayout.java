/*
 * Builds a vertical warning panel: a 37 dp title bar on a risk background, with a centred grey
 * message below it. setRiskWarningType picks one of two fixed messages by status code and decides
 * whether the title bar offers a close button. setContentText can replace the message with any
 * text afterwards.
 */
package com.elvano.sdk.gtarcade.module.register.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.TitleLayoutNew;

public class RiskControlLayout extends LinearLayout {

    private SdkActivity mContext;

    private TitleLayoutNew mTitleTextVIew;
    private TextView mContentView;

    public RiskControlLayout(SdkActivity context) {
        super(context);
        init(context);
    }

    private void init(SdkActivity context) {
        this.mContext = context;
        RelativeLayout titleViewe = getTitleView(context);
        // The title background is applied to the view returned by getTitleView, which is also kept
        // in mTitleTextVIew for later close-button changes.
        titleViewe.setBackground(DrawableUtils.getDrawable(context, "yz_ic_risk_title_bg"));
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                LayoutUtils.dpToPx(context, 37));
        // Stored before any setter can run, since setContentText and setRiskWarningType both write
        // to this view.
        mContentView = createContentText(context);

        LinearLayout linearLayout = new LinearLayout(context);
        // The body fills the space below the title and centres its single text view in both
        // directions.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.addView(mContentView);

        addView(titleViewe, titleLayoutParams);
        addView(linearLayout, linearLayoutParams);
        this.setBackground(DrawableUtils.getDrawable(context, "yz_ic_risk_bg"));
        this.setOrientation(LinearLayout.VERTICAL);

    }

    private RelativeLayout getTitleView(final Context context) {

        mTitleTextVIew = new TitleLayoutNew(context);
        mTitleTextVIew.setTitleText(Tools.getString(context,"gta_risk_hint"));
        mTitleTextVIew.setTitleTextVisibility(true);
        // Back stays disabled throughout; only the close button is switched later by
        // setRiskWarningType.
        mTitleTextVIew.setEnableBack(false);
        mTitleTextVIew.setIsCallBack(false);

        return mTitleTextVIew;
    }


    private CustomTextView createContentText(Context context) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        CustomTextView contentText = new CustomTextView(context);
        contentText.setGravity(Gravity.CENTER);
        contentText.setTextColor(0xFF9B9B9B);
        contentText.setTextSize(15);
        contentText.setLayoutParams(layoutParams);
        return contentText;
    }


    public TextView getContentTextView(){
        return mContentView;
    }

    public void setContentText(String content){
        // When the content view is absent, the text is ignored.
        if (null != mContentView){
            mContentView.setText(content);
        }
    }


    public void setRiskWarningType(Context context ,int statusCode ){
        // Status code 312 shows the failure message with the close button hidden. Every other
        // code, for example 0 or 500, shows the environment message with close enabled.
        if (statusCode ==312){
            showNotAppealView(context);
        }else {
            showAbnormalView(context);
        }

    }
    
    private void showAbnormalView(Context context){
        mTitleTextVIew.setEnableClose(true);
        mContentView.setText(Tools.getString(context,"gta_register_environment_anomaly"));
    }
    
    private void showNotAppealView(Context context){
        mTitleTextVIew.setEnableClose(false);
        mContentView.setText(Tools.getString(context,"gta_register_failure"));

    }
    
}
