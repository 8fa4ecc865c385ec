/*
 * Shows the saved-account page as a BaseLayout with the back action turned off. It holds one
 * SecondaryAccountCenterLayout, which init creates during construction. Each public method passes
 * the username, the image or the confirm and add-account callbacks straight to that child.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.view.BaseLayout;
import com.elvano.sdk.gtarcade.common.view.SecondaryAccountCenterLayout;

public class SecondaryLoginLayout extends BaseLayout {
	private SecondaryAccountCenterLayout mSecondaryAccountCenterLayout;
	
	public SecondaryLoginLayout(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context) {
		setEnableBack(false);
		setCloseLoginMsg("历史登录账号记录页");
		mSecondaryAccountCenterLayout = new SecondaryAccountCenterLayout(context);
		// The 330 by 310 dp size is converted to pixels, so the panel keeps the same physical size
		// on screens of any density. CENTER_IN_PARENT centres it both horizontally and vertically.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(context, 330),
				LayoutUtils.dpToPx(context,310));
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.addView(mSecondaryAccountCenterLayout, layoutParams);
	}
	
	/**
	 * 二级界面确认按钮回调
	 * @param listener
	 */
	public void setOnConfirmListener(SecondaryAccountCenterLayout.onConfirmListener listener){
		mSecondaryAccountCenterLayout.setOnConfirmListener(listener);
	}
	
	/**
	 * 二级界面确添加账号按钮回调
	 * @param listener
	 */
	public void setOnAddAccountListener(View.OnClickListener listener){
		mSecondaryAccountCenterLayout.setOnAddAccountListener(listener);
	}
	
	public void setUsername(String username){
		mSecondaryAccountCenterLayout.setUsername(username);
	}
	
	public void setImageDrawable(Drawable drawable){
		mSecondaryAccountCenterLayout.setImageDrawable(drawable);
	}
}
