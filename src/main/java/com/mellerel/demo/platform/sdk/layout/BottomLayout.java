/*
 * Builds a vertical bar with a one-pixel gray top rule and a row of two equal buttons split by a
 * one-pixel gray line, sized from OtherUtils.getLayoutWidth in 600ths. Callers set each button's
 * text, click listener and visibility through the public setters after construction.
 */
package com.mellerel.demo.platform.sdk.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellerel.demo.platform.sdk.utils.OtherUtils;

/**
 * 底部布局
 * 
 * 2个按钮
 *
 */
public class BottomLayout extends LinearLayout {
	
	private int mLayoutWidth;
	private Button mLeftButton;
	private Button mRightButton;

	public BottomLayout(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		init(context);
	}
	
	public BottomLayout(Context context, int mode) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		init(context);
	}
	
	private void init(Context context){
		mLayoutWidth = OtherUtils.getLayoutWidth(context);
		LinearLayout bottom = new LinearLayout(context);
		// Bar height is 90/600 of the layout width, e.g. 900 gives 135 px.
		LayoutParams blp = new LayoutParams(-1, mLayoutWidth*90/600);
		
		setLayoutParams(blp);
		
		// Selectors 1 and 2 from OtherUtils give the two buttons their backgrounds.
		mLeftButton = createButton(context, OtherUtils.getSelector(context, 1), 0);
		mRightButton = createButton(context, OtherUtils.getSelector(context, 2), 0);
		
		TextView div = createLine(context); //分割线
		
		bottom.addView(mLeftButton);
		bottom.addView(div);
		bottom.addView(mRightButton);
		
		// The top rule is added first so it sits above the button row.
		addView(createH(context));
		addView(bottom);
	}

	/**
	 * 创建底部按钮
	 * @param c
	 * @param selector
	 * @param type
	 * @return
	 */
	private Button createButton(Context c, Drawable selector, int type){
		Button b = new Button(c);
		b.setTextColor(Color.BLACK);
		// Text size and vertical padding scale with the layout width: 900 gives 57 px text and 30
		// px padding.
		b.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth*38/600);
		b.setBackgroundDrawable(selector);
		b.setGravity(17);
		
		int padding = mLayoutWidth * 20 / 600;
		
		b.setPadding(0, padding, 0, padding);
		
		// Zero width with weight 1 makes the two buttons share the row's width left after the
		// divider evenly.
		LayoutParams lp = new LayoutParams(0, -1, 1);
		b.setLayoutParams(lp);
		
		return b;
	}
	
	public void setLeftText(String text){
		mLeftButton.setText(text);
	}
	public void setRightText(String text){
		mRightButton.setText(text);
	}
	public void setLeftButtonListener(OnClickListener ls){
		mLeftButton.setOnClickListener(ls);
	}
	public void setRightButtonListener(OnClickListener ls){
		mRightButton.setOnClickListener(ls);
	}
	
	/**
	 * Hidden buttons are GONE, so the remaining button's weight takes the freed space.
	 */
	public void setVisible(boolean leftB, boolean rightB){
		mLeftButton.setVisibility(leftB?View.VISIBLE:View.GONE);
		mRightButton.setVisibility(rightB?View.VISIBLE:View.GONE);
	}
	
	private TextView createLine(Context c){
		// One pixel wide, it is the divider between the two buttons.
		LayoutParams p = new LayoutParams(1, -1);
		
		TextView tv = new TextView(c);
		tv.setGravity(17);
		tv.setBackgroundColor(Color.GRAY);
		
		tv.setLayoutParams(p);
		
		return tv;
	}

	private TextView createH(Context c){
		LayoutParams p = new LayoutParams(-1, 1);
		
		TextView tv = new TextView(c);
		tv.setGravity(17);
		tv.setBackgroundColor(Color.GRAY);
		
		tv.setLayoutParams(p);
		
		return tv;
	}
	
}
