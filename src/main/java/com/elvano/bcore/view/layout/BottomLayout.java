/*
 * Builds a two-button bar in code: a 1 px gray rule on top, then a row with a left button, a 1 px
 * gray divider and a right button. All sizes are fractions of the shared layout width from
 * ViewTools, out of 600. Callers set the button texts, click listeners and visibility after
 * construction. The dialog layouts in this package stack one or more of these bars.
 */
package com.elvano.bcore.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomLayout extends LinearLayout {

	private Button mLeftButton;
	private Button mRightButton;
	/**
	 * Copy of ViewTools' shared width. It is set in init before any child is sized, because
	 * createButton reads it.
	 */
	private int mLayoutWidth;

	public BottomLayout(Context context) {
		super(context);
		this.setOrientation(LinearLayout.VERTICAL);
		init(context);
	}

	public BottomLayout(Context context, int layoutWidth) {
		super(context);
		this.setOrientation(LinearLayout.VERTICAL);
		init(context);
	}

	private void init(final Context context) {
		mLayoutWidth = ViewTools.getLayoutWidth(context);
		LinearLayout layout = new LinearLayout(context);
		// The bar's height is 90/600 of the layout width, so a width of 900 gives 135 px. These
		// params go on this view, not on the inner row.
		LinearLayout.LayoutParams layoutParams = 
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mLayoutWidth * 90 / 600);
		this.setLayoutParams(layoutParams);
		this.setBackgroundColor(Color.TRANSPARENT);

		// Selector position 1 squares the bottom-right corner and position 2 squares the
		// bottom-left. The pair then rounds only the bar's outer bottom corners.
		mLeftButton = createButton(context, ViewTools.getSelector(context, 1), 0);
		mRightButton = createButton(context, ViewTools.getSelector(context, 2), 0);

		TextView line = createLine(context);

		layout.addView(mLeftButton);
		layout.addView(line);
		layout.addView(mRightButton);
		
		// The horizontal rule is added before the row, so it sits above the buttons.
		this.addView(createH(context));
		this.addView(layout);
	}

	private Button createButton(Context context, Drawable drawble, int position) {
		Button button = new Button(context);
		button.setTextColor(Color.BLACK);
		// With a width of 900, the text is 57 px and the top and bottom padding is 30 px. Each
		// value is truncated by integer division.
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 38 / 600);
		button.setBackgroundDrawable(drawble);
		button.setGravity(Gravity.CENTER);
		int padding = mLayoutWidth * 20 / 600;
		button.setPadding(0, padding, 0, padding);
		// Zero width with weight 1 makes the visible buttons split the row equally.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,
				1f);
		button.setLayoutParams(layoutParams);
		return button;
	}

	public void setLeftText(String text) {
		mLeftButton.setText(text);
	}

	public void setRightText(String text) {
		mRightButton.setText(text);
	}

	public void setLeftButtonListener(android.view.View.OnClickListener listener) {
		mLeftButton.setOnClickListener(listener);
	}

	public void setRightButtonListener(android.view.View.OnClickListener listener) {
		mRightButton.setOnClickListener(listener);
	}

	/**
	 * GONE rather than INVISIBLE makes a hidden button give up its weight share, so the other
	 * button takes the remaining width.
	 */
	public void setVisible(boolean left, boolean right) {
		mLeftButton.setVisibility(left ? View.VISIBLE : View.GONE);
		mRightButton.setVisibility(right ? View.VISIBLE : View.GONE);
	}

	private TextView createLine(Context context) {
		// This is the 1 px wide vertical divider that runs the full row height between the
		// buttons.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setBackgroundColor(Color.GRAY);
		tv.setLayoutParams(layoutParams);
		return tv;
	}

	private TextView createH(Context context) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setBackgroundColor(Color.GRAY);
		tv.setLayoutParams(layoutParams);
		return tv;
	}

}
