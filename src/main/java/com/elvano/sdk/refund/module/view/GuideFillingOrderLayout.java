/*
 * Shows a guide page with a fixed 310x190dp white card and an orange "contact customer service"
 * bar pinned to the bottom. The card holds a scrollable hint from SdkConfig above a thin orange
 * strip. As in the refund list page, force-show mode drops the header and disables closing, and
 * the card's top margin is 12dp. Without force-show, a 32dp TitleLayout is added with close
 * enabled and the card starts 32dp down. Callers attach the bar's click handler after
 * construction.
 */
package com.elvano.sdk.refund.module.view;

import android.content.Context;
import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.refund.common.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.refund.common.util.Tools;
import com.elvano.sdk.refund.common.view.CustomTextView;
import com.elvano.sdk.refund.common.view.TitleLayout;
import com.elvano.sdk.refund.config.SdkConfig;

/**
 * 退款订单填写引导页
 */
public class GuideFillingOrderLayout extends RelativeLayout {


	private TextView mBottomTextView;

	/**
	 * Public; holds the card built by createCenterLayout.
	 */
	public LinearLayout mCenterLayout;
	private boolean isForceShow;

	public GuideFillingOrderLayout(Context context, boolean isForceShow) {
		super(context);
		// Read by init, so it must be set before init runs.
		this.isForceShow = isForceShow;
		init(context);
	}

	private void init(Context context) {
		TitleLayout titleLayout = new TitleLayout(context);
		titleLayout.setEnableBack(false);
		if (isForceShow) {
			titleLayout.setEnableClose(false);
			titleLayout.setIsForceShowRefundOrder(true);
		} else {
			titleLayout.setIsForceShowRefundOrder(false);
			titleLayout.setEnableClose(true);
		}
		LayoutParams titleLayoutLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 32));
		titleLayoutLayoutParams.addRule(ALIGN_PARENT_TOP);
		int margin = LayoutUtils.dpToPx(context, 8);
		titleLayoutLayoutParams.setMargins(margin, 0, margin, 0);

		mCenterLayout = createCenterLayout(context);

		LayoutParams centerLayoutLayoutParams = new LayoutParams(
				LayoutUtils.dpToPx(context, 310), LayoutUtils.dpToPx(context, 190));
		if (!isForceShow) {
			// 32dp clears the 32dp title; with no title 12dp is used.
			centerLayoutLayoutParams.topMargin = LayoutUtils.dpToPx(context, 32);
		} else {
			centerLayoutLayoutParams.topMargin = LayoutUtils.dpToPx(context, 12);
		}
		// Equals the 48dp bottom bar height, keeping the card above it.
		centerLayoutLayoutParams.bottomMargin = LayoutUtils.dpToPx(context, 48);
		centerLayoutLayoutParams.leftMargin = LayoutUtils.dpToPx(context, 12);
		centerLayoutLayoutParams.rightMargin = LayoutUtils.dpToPx(context, 12);

		mBottomTextView = createBottomTextView(context);

		LayoutParams bottomLayoutParams = new LayoutParams(
				LayoutUtils.dpToPx(context, 310), LayoutUtils.dpToPx(context, 48));
		bottomLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
		bottomLayoutParams.addRule(CENTER_HORIZONTAL);
		if (!isForceShow) {
			addView(titleLayout, titleLayoutLayoutParams);
		}
		addView(mBottomTextView, bottomLayoutParams);
		addView(mCenterLayout, centerLayoutLayoutParams);
		setPadding(0, LayoutUtils.dpToPx(context, 8), 0, 0);
		// The whole page gets a light gray background with 6dp rounded corners.
		setBackground(new RoundCorner(0xfff5f5f5, LayoutUtils.dpToPx(context, 6)));
	}

	private LinearLayout createCenterLayout(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setBackground(new RoundCorner(Color.WHITE, LayoutUtils.dpToPx(context, 4)));
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);

		CustomTextView textView = new CustomTextView(context);
		textView.setTextSize(12f);
		textView.setTextColor(Color.BLACK);
		// Text comes from SdkConfig's other-channel hint; with a fixed height, long text relies on
		// the movement method below.
		textView.setText(SdkConfig.getInstance().getOtherChannelHint());

		// Lets the text scroll inside its fixed 186dp height instead of being cut off.
		textView.setMovementMethod(new ScrollingMovementMethod());

		int paddingHorizon = LayoutUtils.dpToPx(context, 16);
		int paddingVertical = LayoutUtils.dpToPx(context, 20);
		textView.setPadding(paddingHorizon, paddingVertical, paddingHorizon, paddingVertical);
		textView.setGravity(Gravity.START);
		textView.setBackground(new RoundCorner(context, Color.WHITE, 8, 0));

		// 186dp of text plus the 4dp strip below fills the card's 190dp height.
		LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, 310),
				LayoutUtils.dpToPx(context, 186));

		View dividerLine = new View(context);
		dividerLine.setBackgroundColor(0xfff9a11b);
		dividerLine
				.setBackground(new RoundCorner(context, 0xfff9a11b, 0, 4));
		LinearLayout.LayoutParams dividerLineLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 4));

		layout.addView(textView, textLayoutParams);
		layout.addView(dividerLine, dividerLineLayoutParams);

		return layout;
	}

	private TextView createBottomTextView(Context context) {
		CustomTextView textView = new CustomTextView(context);
		textView.setSingleLine(true);
		textView.setTextSize(16f);
		textView.setTextColor(0xfff9a11b);
		textView.setText(Tools.getString(context, "contact_customer_service"));
		// Padding here is in raw pixels, not dp.
		textView.setPadding(10, 0, 10, 0);
		textView.setGravity(Gravity.CENTER);
		// Same gray as the page, so the bar blends into the background and only its orange text
		// stands out.
		textView.setBackgroundColor(0xfff5f5f5);

		return textView;
	}

	public void setBottomOnClickListener(View.OnClickListener onClickListener) {
		// mBottomTextView is created in init, so this works any time after construction.
		mBottomTextView.setOnClickListener(onClickListener);
	}

}
