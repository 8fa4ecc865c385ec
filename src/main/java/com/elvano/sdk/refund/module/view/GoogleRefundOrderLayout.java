/*
 * Wraps the refund order list in a full page, optionally under a TitleLayout header, with a
 * "contact customer service" bar pinned to the bottom. In force-show mode the header is left out,
 * close is disabled, and the list sits 12dp from the top. Otherwise the header is added with close
 * enabled, and the list is pushed down 32dp to clear it. The list's 40dp bottom margin matches the
 * 40dp bottom bar, so the two do not overlap. Callers attach the bar's click handler and can
 * replace the list's hint text.
 */
package com.elvano.sdk.refund.module.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.refund.base.RefundOrderDetailsInfo;
import com.elvano.sdk.refund.callback.ItemCallback;
import com.elvano.sdk.refund.common.RoundCorner;
import com.elvano.sdk.refund.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.refund.common.util.Tools;
import com.elvano.sdk.refund.common.view.CustomTextView;
import com.elvano.sdk.refund.common.view.TitleLayout;

import java.util.List;

/**
 * Google退款交易单查询列表界面
 */
public class GoogleRefundOrderLayout extends RelativeLayout {

	private TextView mBottomTextView;
	/**
	 * Public so callers can reach the list panel directly.
	 */
	public GoogleOrderCenterLayout mCenterLayout;
	/**
	 * Overwritten in the constructor before init reads it.
	 */
	private boolean isForceShow = true;

	public GoogleRefundOrderLayout(Context context, List<RefundOrderDetailsInfo> listInfo,
			boolean isForceShow, ItemCallback itemCallback) {
		super(context);
		// Must be set before init, which picks header, margins and close behavior from it.
		this.isForceShow = isForceShow;
		init(context, listInfo, itemCallback);
	}

	private void init(Context context, List<RefundOrderDetailsInfo> listInfo,
			ItemCallback itemCallback) {
		TitleLayout titleLayout = new TitleLayout(context);
		titleLayout.setEnableBack(false);
		titleLayout.setRefundOrder(true);
		// Force-show disables closing; otherwise closing is enabled.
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

		mCenterLayout = new GoogleOrderCenterLayout(context,listInfo,itemCallback);

		LayoutParams centerLayoutLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		if (!isForceShow) {
			// 32dp clears the 32dp title; without the title only 12dp is used.
			centerLayoutLayoutParams.topMargin = LayoutUtils.dpToPx(context, 32);
		} else {
			centerLayoutLayoutParams.topMargin = LayoutUtils.dpToPx(context, 12);
		}
		// Equals the bottom bar height so the list ends just above it.
		centerLayoutLayoutParams.bottomMargin = LayoutUtils.dpToPx(context, 40);


		mBottomTextView = createBottomTextView(context);

		LayoutParams bottomLayoutParams = new LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 40));
		bottomLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
		bottomLayoutParams.addRule(CENTER_HORIZONTAL);
		// The header is only added when it is not force-shown, but the title setup above runs in
		// both cases.
		if (!isForceShow) {
			addView(titleLayout, titleLayoutLayoutParams);
		}
		addView(mBottomTextView, bottomLayoutParams);
		addView(mCenterLayout, centerLayoutLayoutParams);
		// The 8dp top padding adds to the title and list offsets above.
		setPadding(0, LayoutUtils.dpToPx(context, 8), 0, 0);
		setBackgroundColor(0xfff5f5f5);
	}

	private TextView createBottomTextView(Context context) {
		CustomTextView textView = new CustomTextView(context);
		textView.setSingleLine(true);
		textView.setTextSize(12f);
		textView.setText(Tools.getString(context, "contact_customer_service"));
		// Padding here is in raw pixels, not dp.
		textView.setPadding(10, 0, 10, 0);
		textView.setGravity(Gravity.CENTER);

		// Tools.isGtaBobcat picks the bar style: white text on a selector of three RoundCorner
		// backgrounds, or orange text on plain white.
		if (Tools.isGtaBobcat()) {
			textView.setTextColor(Color.WHITE);
			textView.setBackground(
					DrawableUtils.newSelector(new RoundCorner(0xffe55f30, 0),
							new RoundCorner(0xfffc7444, 0), null,
							new RoundCorner(0xfffc7444, 0)));
		} else {
			textView.setTextColor(0xfff9a11b);
			textView.setBackgroundColor(Color.WHITE);
		}

		return textView;
	}

	public void setBottomOnClickListener(View.OnClickListener onClickListener) {
		// Safe to call any time after construction, since init always creates mBottomTextView.
		mBottomTextView.setOnClickListener(onClickListener);
	}


	/**
	 * 设置文本
	 */
	public void setContentTextView(String contentText) {
		// Forwards to the list panel, replacing the hint that came from SdkConfig.
		if (mCenterLayout != null) {
			mCenterLayout.setContentTextView(contentText);
		}
	}


}
