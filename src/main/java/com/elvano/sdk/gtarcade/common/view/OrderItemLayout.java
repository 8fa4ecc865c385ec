/*
 * Builds one row of an order list: a left column of four stacked texts (time, order, product name,
 * role name) and a fixed-size button at the right edge. The row carries AbsListView.LayoutParams
 * with match-parent width so a list adapter can return it, and has 10 dp padding on a solid
 * background. Callers fill the texts through the four setters, attach the button's handler with
 * setRightOnClickListener(OnClickListener), and turn the button on or off with setClickable.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;

public class OrderItemLayout extends RelativeLayout {
	public CustomTextView timeText;
	public CustomTextView orderText;
	public CustomTextView productNameText;
	public CustomTextView roleNmaeText;
	public Button mRightButton;
	/**
	 * Stored only so the no-argument setRightOnClickListener() can hand it back.
	 */
	private OnClickListener rightOnClickListener;

	public OrderItemLayout(Context context) {
		super(context);

		LinearLayout textContainer = createOrderInfo(context);
		// At least 60 dp tall, the height of the 40 dp button plus its 20 dp top margin, so short
		// rows still hold the button.
		textContainer.setMinimumHeight(LayoutUtils.dpToPx(context, 60));

		// 150 dp matches the maxWidth given to each text inside, so no text widens the column.
		LayoutParams param = new LayoutParams(LayoutUtils.dpToPx(context, 150),
				LayoutParams.WRAP_CONTENT);
		param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		param.addRule(RelativeLayout.CENTER_IN_PARENT);
		param.rightMargin =LayoutUtils.dpToPx(context, 10);

		mRightButton = createButton(context);
		LayoutParams buttonParam = new LayoutParams(LayoutUtils.dpToPx(context, 90),
				LayoutUtils.dpToPx(context, 40));
		buttonParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		buttonParam.topMargin =LayoutUtils.dpToPx(context, 20);
		// The button is added first; the column has no rule tied to the button, so the order only
		// sets drawing order.
		addView(mRightButton, buttonParam);
		addView(textContainer, param);

		// Replaces any params a parent would assign; this type suits a ListView or GridView
		// parent.
		this.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		int padding = LayoutUtils.dpToPx(context, 10);
		this.setPadding(padding, padding, padding, padding);
		this.setBackgroundColor(0xffffffff);
	}

	private LinearLayout createOrderInfo(Context context) {

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(0x00000000);
		timeText = new CustomTextView(context);
		timeText.setTextSize(9);
		timeText.setTextColor(Color.GRAY);
		timeText.setGravity(Gravity.START);
		// Long values wrap inside 150 dp instead of widening the column.
		timeText.setMaxWidth(LayoutUtils.dpToPx(context, 150));

		orderText = new CustomTextView(context);
		orderText.setTextSize(9);
		orderText.setTextColor(Color.GRAY);
		orderText.setGravity(Gravity.START);
		orderText.setMaxWidth(LayoutUtils.dpToPx(context, 150));

		productNameText = new CustomTextView(context);
		productNameText.setTextSize(12);
		productNameText.setTextColor(Color.BLACK);
		productNameText.setGravity(Gravity.START);
		productNameText.setMaxWidth(LayoutUtils.dpToPx(context, 150));

		roleNmaeText = new CustomTextView(context);
		roleNmaeText.setTextSize(9);
		roleNmaeText.setTextColor(Color.BLACK);
		roleNmaeText.setGravity(Gravity.START);
		roleNmaeText.setMaxWidth(LayoutUtils.dpToPx(context, 150));
		layout.addView(timeText);
		layout.addView(orderText);
		layout.addView(productNameText);
		layout.addView(roleNmaeText);
		layout.setGravity(Gravity.CENTER_VERTICAL);

		return layout;
	}

	private Button createButton(Context context) {
		Button button = new UnClickableBtn(context);
		button.setTextSize(14);
		button.setTextColor(Color.WHITE);
		button.setText(Tools.getString(context, "replenishment_order") );
		button.getPaint().setFakeBoldText(true);
		final RoundCorner normal = new RoundCorner(context, 0xfff9a11b);
		final RoundCorner pressed = new RoundCorner(context, 0xffffa72b);
		final RoundCorner unselected = new RoundCorner(context, 0xff9b9b9b);

		// The four arguments go in this order: normal, pressed, null, unselected; setClickable
		// later changes the button's selected and enabled states.
		Drawable drawable = DrawableUtils.newSelector(normal,
				pressed, null, unselected);
		button.setBackgroundDrawable(drawable);
		button.setGravity(Gravity.CENTER);
		// Only a 2 dp top padding, which nudges the centered label slightly down.
		button.setPadding(0,
				LayoutUtils.dpToPx(context, 2), 0,0);
		return button;
	}

	public void setTimeText(String timeText) {
		this.timeText.setText(timeText);
	}

	public void setOrderText(String orderText) {
		this.orderText.setText(orderText);
	}

	public void setProductText(String productText) {
		this.productNameText.setText(productText);
	}

	public void setRoleNameText(String roleName) {
		this.roleNmaeText.setText(roleName);
	}

	public void setRightOnClickListener(OnClickListener rightOnClickListener) {
		this.rightOnClickListener = rightOnClickListener;
		mRightButton.setOnClickListener(rightOnClickListener);
	}

	/**
	 * Changes only the button: false disables it and clears its selected state, while the row's
	 * own clickable flag is left as it was.
	 */
	@Override
	public void setClickable(boolean clickable) {

		mRightButton.setSelected(clickable);
		mRightButton.setEnabled(clickable);
	}
	
	/**
	 * Returns the listener last passed to setRightOnClickListener(OnClickListener), or null if
	 * none was set.
	 */
	public OnClickListener setRightOnClickListener() {
		return rightOnClickListener;
	}
}
