/*
 * Shows short centred text toasts through one lazily built ToastCompat whose custom
 * white-on-rounded-dark view is reused for every message.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Toast;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.toast.ToastCompat;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

public class ToastUtils {
	/**
	 * Built on the first show call with that call's context and kept for all later calls.
	 */
	private static ToastCompat mToast;
	private static CustomTextView mView;
	
	public static void show(Context context, String msg){
		try{
			if (mToast == null){
				// Padding scales with layout width: a width of 1080 gives 1080*35/600 = 63 px on
				// each side.
				int padding = LayoutUtils.getLayoutWidth(context) * 35 / 600;
				mToast = ToastCompat.makeText(context, msg, Toast.LENGTH_SHORT);
				mToast.setGravity(Gravity.CENTER, 0, 0);
				mView = new CustomTextView(context);
				mView.setTextColor(Color.WHITE);
				// 0xB3000000 is ARGB black at alpha 0xB3, about 70 percent opaque.
				mView.setBackground(new RoundCorner(context,0xB3000000));
				mView.setPadding(padding,padding,padding,padding);
				mToast.setView(mView);
			}
			mView.setText(msg);
			mToast.show();
		}catch(Exception e){
			GtaLog.d("Toast异常 Exception：" + e.getMessage());
		}
	}
}
