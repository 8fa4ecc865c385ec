/*
 * Shows an alert dialog whose content is a loading layout with changeable text. The layout and a
 * width taken from the screen are built in the constructor and applied in onCreate, so setText
 * works before or after the dialog is shown.
 */
package com.elvano.sdk.gtarcade.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager.LayoutParams;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.view.LoadingLayout;

public class LoadingDialog extends AlertDialog {

	private int mLayoutWidth;
	private LoadingLayout mLayout;

	public LoadingDialog(Activity activity) {
		super(activity);
		init(activity);
	}

	private void init(Activity activity) {
		mLayout = new LoadingLayout(activity);
		mLayoutWidth = LayoutUtils.getLayoutWidth(activity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mLayout);
		// The window is five sixths of the layout width; for example 720 gives 600. Multiplying
		// before dividing keeps integer precision.
		getWindow().setLayout(mLayoutWidth * 5 / 6,
				LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.CENTER);
	}
	
	public void setText(String text) {
		mLayout.setText(text);
	}
	
}
