/*
 * Builds the account-login page: a 32dp title bar with back and close buttons pinned to the top,
 * and under it a SecondaryGtaCenterLayout that holds the username, password, captcha and
 * forgot-password controls. The constructor builds the whole tree once through init. After that,
 * each public method forwards to that single center layout, so callers set text, captcha state and
 * listeners on this view instead of reaching into the child.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.SecondaryGtaCenterLayout;
import com.elvano.sdk.gtarcade.common.view.TitleLayoutNew;

public class SecondaryGtaLoginLayout extends RelativeLayout {

	private SecondaryGtaCenterLayout mSecondaryGtaLayout;
	
	public SecondaryGtaLoginLayout(Context context) {
		super(context);
		init(context);
	};

	private void init(Context context) {
		TitleLayoutNew title = new TitleLayoutNew(context);
		title.setTitleText(Tools.getString(context, "gta_login_to_gtacade"));
		title.setEnableBack(true);
		title.setEnableClose(true);
		title.setColseLoginMsg("(账号记录)Gta账号登录页");
		RelativeLayout.LayoutParams titleParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 32));
		titleParams.addRule(ALIGN_PARENT_TOP);
		// The same 8dp value is used as the left and right margin, so the title is inset evenly on
		// both sides while its top and bottom margins stay 0.
		int allOther0 = LayoutUtils.dpToPx(context, 8);
		titleParams.setMargins(allOther0, 0, allOther0, 0);
		
		mSecondaryGtaLayout = new SecondaryGtaCenterLayout(context);
		mSecondaryGtaLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mSecondaryGtaLayout.setVerticalScrollBarEnabled(false);
		mSecondaryGtaLayout.setHorizontalScrollBarEnabled(false);
		RelativeLayout.LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutUtils.dpToPx(context, 222));
		// The 32dp top margin equals the title height. RelativeLayout places children without
		// position rules at the top, so this margin is what moves the center layout below the
		// title bar instead of on top of it.
		layoutParams.topMargin = LayoutUtils.dpToPx(context, 32);
		// This keeps 48dp of clear space under the 222dp-high center layout.
		layoutParams.bottomMargin = LayoutUtils.dpToPx(context, 48);
		
		this.addView(title, titleParams);
		this.addView(mSecondaryGtaLayout, layoutParams);
		// The 8dp top padding moves both children down together, because the title's own top
		// margin is 0.
		this.setPadding(0, LayoutUtils.dpToPx(context, 8), 0, 0);
		this.setBackgroundColor(0xfff5f5f5);
		
		// These settings are applied after the child has been added. They only configure the
		// child's contents and do not change the layout params chosen above.
		mSecondaryGtaLayout.setParentLayoutPadding(0, LayoutUtils.dpToPx(context, 18), 0, 0);
		mSecondaryGtaLayout.setButtonVisible(false, true);
		mSecondaryGtaLayout.setPasswordHint(Tools.getString(context, "gta_password"));
		mSecondaryGtaLayout.setForgetPswVisible(true);
	}

	public void setUsername(String username){
		mSecondaryGtaLayout.setUsername(username);
	}

	public String getUsername(){
		return mSecondaryGtaLayout.getUsername();
	}

	public void showCaptcha(String username){
		mSecondaryGtaLayout.showCaptcha(username);
	}

	public void setRefresh(){
		mSecondaryGtaLayout.setRefresh();
	}
	
	public void setCaptchaVisibility(boolean isShow){
		mSecondaryGtaLayout.setCaptchaVisibility(isShow);
	}
	
	/**
	 * 设置登录按钮回调
	 * @param listener
	 */
	public void setOnLoginListener(SecondaryGtaCenterLayout.onLoginListener listener){
		mSecondaryGtaLayout.setOnLoginListener(listener);
	}
	
	/**
	 * 设置重置密码按钮回调
	 * @param listener
	 */
	public void setForgetPswListener(OnClickListener listener){
		mSecondaryGtaLayout.setForgetPswListener(listener);
	}
	
}
