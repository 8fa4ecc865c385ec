/*
 * Shows a loading label on a translucent black rounded box. Its height and padding scale with the
 * shared layout width from ViewTools. The default label can be replaced through setText.
 */
package com.elvano.bcore.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoadingLayout extends LinearLayout {

	private TextView mText;
	private int mLayoutwidth;

	public LoadingLayout(Context context) {
		super(context);
		this.init(context);
	}
	
	public void init(Context context) {
		// The width must be cached before createTitleView, which sizes the text from it.
		mLayoutwidth = ViewTools.getLayoutWidth(context);
		mText = createTitleView(context);
		mText.setText("正在加载...");
		this.setBackgroundDrawable(ViewTools.getDrawable(context, 0xB3000000));
		// The height is fixed at 94/600 of the width, so 900 gives 141 px. The width wraps the
		// label plus 45 px of padding on each side.
		LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, mLayoutwidth * 94 / 600);
		this.setLayoutParams(layoutParams);
		int padding = mLayoutwidth * 30 / 600;
		this.setPadding(padding, padding, padding, padding);
		this.addView(mText);
		this.setGravity(Gravity.CENTER);
	}

	private TextView createTitleView(Context context) {
		TextView tv = new TextView(context);
		tv.setTextColor(Color.WHITE);
		// With a width of 900, the label text is 42 px.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutwidth * 28 / 600);
		return tv;
	}
	
	public void setText(String text){
		mText.setText(text);
	}
}
