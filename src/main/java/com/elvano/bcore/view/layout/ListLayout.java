/*
 * Builds a scrollable pick-list dialog body: a white rounded card with a black title bar, then one
 * BottomLayout row per item. Each row shows only its right button, which fills the row. Tapping a
 * row reports that item's index and text to the listener given at construction.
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

import com.elvano.bcore.view.ListDialog;

import java.util.List;

public class ListLayout extends ScrollView {

	private int mLayoutWidth;
	private TextView mTitleLayout;
	private ListDialog.onItemsListener mListener;

	public ListLayout(Context context, String title, List<String> items, ListDialog.onItemsListener listener) {
		super(context);
		this.mListener = listener;
		addView(createParentLayout(context, title, items));
	}

	private View createParentLayout(Context context, String title, List<String> items) {
		mLayoutWidth = ViewTools.getLayoutWidth(context);
		mTitleLayout = createTitleView(context, title);
		LinearLayout linearLayout = createLinearLayout(context);
		linearLayout.addView(mTitleLayout);

		// The item count is read once. An empty list produces a card with only the title.
		for (int i = 0, count = items.size(); i < count; i++) {
			BottomLayout bottom = new BottomLayout(context);
			String text = items.get(i);
			bottom.setRightText(text);
			// With the left button GONE, the right button's weight lets it span the whole row.
			bottom.setVisible(false, true);
			// Final copies are captured by the click handler, so each row reports its own index
			// and text rather than the loop's final values.
			final int j = i;
			final String item = text;
			bottom.setRightButtonListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onClick(j, item);
					}
				}
			});
			linearLayout.addView(bottom);
		}

		return linearLayout;
	}

	private TextView createTitleView(Context context, String title) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		// Unlike ButtonLayout's title, this one is white text on a black bar.
		tv.setTextColor(Color.WHITE);
		tv.setBackgroundColor(Color.BLACK);
		tv.setText(title);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 40 / 600);
		tv.setLayoutParams(params);
		tv.setPadding(0, mLayoutWidth * 15 / 600, 0, mLayoutWidth * 15 / 600);
		return tv;
	}

	private LinearLayout createLinearLayout(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setBackgroundDrawable(ViewTools.getDrawable(context, Color.WHITE));
		layout.setOrientation(LinearLayout.VERTICAL);
		// The card is centered in the ScrollView at the shared layout width, as in ButtonLayout.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mLayoutWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		layout.setLayoutParams(lp);
		return layout;
	}
}
