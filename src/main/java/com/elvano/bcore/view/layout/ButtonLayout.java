/*
 * Builds a confirm/cancel dialog body inside a ScrollView: a centered white rounded card holding a
 * title, a message and a BottomLayout. Type 1 shows only the right (confirm) button, and type 2
 * shows both. Button clicks are forwarded to the define or cancel listener passed at construction.
 * updateContent can later change the texts and the button set on the same views.
 */
package com.elvano.bcore.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.view.ButtonDialog;

public class ButtonLayout extends ScrollView {
	private BottomLayout mBottom;
	private int mLayoutWidth;
	private TextView mTitleLayout;
	private TextView mTipText;

	/**
	 * Either listener may be null. Each click handler checks for null before calling it.
	 */
	private ButtonDialog.onDefineListener mDefineListener;
	private ButtonDialog.onCancelListener mCancelListener;

	public ButtonLayout(Context context, String title, String text, ButtonDialog.onDefineListener listener) {
		super(context);
		mDefineListener = listener;
		addView(createLinearLayout(context, title, text, 1));
	}

	public ButtonLayout(Context context, String title, String text, ButtonDialog.onDefineListener listener,
			ButtonDialog.onCancelListener canCel) {
		super(context);
		mDefineListener = listener;
		mCancelListener = canCel;
		addView(createLinearLayout(context, title, text, 2));
	}

	/**
	 * Type 1 hides the cancel button and type 2 shows both. Any other value leaves visibility as
	 * it was, while the title and message are always replaced.
	 */
	public void updateContent(String title, String text, int type) {
		if (type == 1) {
			mBottom.setVisible(false, true);
		}
		if (type == 2) {
			mBottom.setVisible(true, true);
		}
		mTitleLayout.setText(title);
		mTipText.setText(text);
	}

	private View createLinearLayout(final Context context, String title, String text, int type) {
		// The width must be read first, because createTitleView and createTextView size their text
		// from mLayoutWidth.
		mLayoutWidth = ViewTools.getLayoutWidth(context);
		mTitleLayout = createTitleView(context, title);
		mTipText = createTextView(context, text);

		mBottom = new BottomLayout(context);

		// The right button is confirm and the left is cancel. Type 1 hides the left one.
		mBottom.setRightText("确认");
		mBottom.setLeftText("取消");
		if (type == 1) {
			mBottom.setVisible(false, true);
		}
		if (type == 2) {
			mBottom.setVisible(true, true);
		}

		mBottom.setLeftButtonListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The first constructor never sets mCancelListener, so in that case this click
				// does nothing.
				if (mCancelListener != null) {
					mCancelListener.onClick();
				}
			}
		});

		mBottom.setRightButtonListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mDefineListener != null) {
					mDefineListener.onClick();
				}
			}
		});

		LinearLayout linearLayout = createParentLayout(context);
		linearLayout.addView(mTitleLayout);
		linearLayout.addView(mTipText);
		linearLayout.addView(mBottom);
		BCoreLog.d("show");

		return linearLayout;
	}

	private TextView createTitleView(Context context, String title) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.BLACK);
		tv.setText(title);
		// With a width of 900, the title is 60 px and the vertical padding is 22 px each, since 15
		// × 900 / 600 = 22.5 is truncated.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 40 / 600);
		tv.setLayoutParams(params);
		tv.setPadding(0, mLayoutWidth * 15 / 600, 0, mLayoutWidth * 15 / 600);
		return tv;
	}

	private TextView createTextView(Context context, String text) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.BLACK);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 30 / 600);
		tv.setLayoutParams(params);
		// Only bottom padding separates the message from the button bar below it.
		tv.setPadding(0, 0, 0, mLayoutWidth * 30 / 600);
		tv.setText(text);
		return tv;
	}

	private LinearLayout createParentLayout(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setBackgroundDrawable(ViewTools.getDrawable(context, Color.WHITE));
		layout.setOrientation(LinearLayout.VERTICAL);
		// The card has a fixed width equal to the layout width. FrameLayout params are used
		// because ScrollView is a FrameLayout, and the gravity centers the card.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mLayoutWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		layout.setLayoutParams(lp);
		return layout;
	}

}
