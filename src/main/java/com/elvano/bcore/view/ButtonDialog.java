package com.elvano.bcore.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.elvano.bcore.view.layout.ButtonLayout;

/**
 * 确认 / 取消对话框
 */
public class ButtonDialog {

	public interface onDefineListener {
		void onClick();
	}

	public interface onCancelListener {
		void onClick();
	}

	public static void show(final Activity activity, final String title, final String text, final onDefineListener define,
			final onCancelListener cancel) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final Dialog dialog = new Dialog(activity);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.setCancelable(false);
				dialog.setContentView(new ButtonLayout(activity, title, text, new onDefineListener() {
					@Override
					public void onClick() {
						dialog.dismiss();
						if (define != null) {
							define.onClick();
						}
					}
				}, new onCancelListener() {
					@Override
					public void onClick() {
						dialog.dismiss();
						if (cancel != null) {
							cancel.onClick();
						}
					}
				}));
				dialog.show();
			}
		});
	}
}
