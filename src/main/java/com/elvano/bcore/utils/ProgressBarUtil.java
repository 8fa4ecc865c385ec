package com.elvano.bcore.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.elvano.bcore.view.layout.LoadingLayout;

/**
 * 加载中遮罩
 */
public class ProgressBarUtil {

	private static Dialog mDialog;

	public static void showProgressBar(final Activity activity) {
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mDialog != null && mDialog.isShowing()) {
					return;
				}
				mDialog = new Dialog(activity);
				mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				mDialog.setCancelable(false);
				mDialog.setContentView(new LoadingLayout(activity));
				mDialog.show();
			}
		});
	}

	public static void hideProgressBar(Activity activity) {
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mDialog != null) {
					mDialog.dismiss();
					mDialog = null;
				}
			}
		});
	}
}
