/*
 * A horizontal button bar built from a JSON array of labels: each label becomes an equal-width
 * button tagged with its own text, with a one-pixel gray divider between neighbours, and a click
 * passes that text to the listener. Height, text size and padding scale with
 * OtherUtils.getLayoutWidth against a 600-unit design width.
 */
package com.elvano.h5sdklib.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;

/** 底部按钮类
 *  =======================================================*/
public class BottomLayout extends LinearLayout implements View.OnClickListener {

	private OtherUtils.onButtonClickListener clickListener; //监听回调
	private int mLayoutWidth; // 布局宽度
	private JSONArray buttonsConfig; // 配置list
	
	public BottomLayout(Context context, JSONArray array, OtherUtils.onButtonClickListener listener) {
		super(context);

		setOrientation(LinearLayout.HORIZONTAL);

		buttonsConfig = array;
		H5SDKLog.d("BottomLayout:BottomLayout|"+array.toString());
		clickListener = listener;
		init(context);
	}
	
	private void init(Context context) {
		
		mLayoutWidth = OtherUtils.getLayoutWidth(context);
		
		final LinearLayout bottom = new LinearLayout(context);
		// Bar height is 94/600 of the layout width with integer division, e.g. 600 px gives 94 px
		// and 1080 px gives 169 px.
		int bottomHeight = 94 * mLayoutWidth / 600;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, bottomHeight);
		
		
		
		setLayoutParams(lp);
		H5SDKLog.d("BottomLayout:init");
		for (int i = 0; i < buttonsConfig.length(); i++) {
			try {
				String text = buttonsConfig.getString(i);
				H5SDKLog.d("BottomLayout:for:"+text);
				Drawable selector = OtherUtils.getSelector(context);

				Button button = createButton(context, selector, 0);
				button.setText(text);
				// The label doubles as the tag, so duplicate labels produce buttons the listener
				// can't tell apart.
				button.setTag(text);
				button.setOnClickListener(this);

				// Dividers go before every button but the first, so n buttons get n-1 dividers.
				if(i > 0)
					this.addView(createLine(context));

				this.addView(button);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		this.addView(bottom);
	}
	
	private View createLine(Context context) {
		View line = null;
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				1, LayoutParams.MATCH_PARENT);
		line = new View(context);
		line.setBackgroundColor(Color.GRAY);
		line.setLayoutParams(lp2);
		return line;
	}
	
	
	
	private Button createButton(Context context, Drawable selector, int style) {
		Button b = new Button(context);
		b.setTextColor(Color.BLACK);
		// Text is 38/600 and vertical padding 20/600 of the layout width, e.g. 600 px gives 38 px
		// text and 20 px padding.
		b.setTextSize(TypedValue.COMPLEX_UNIT_PX, 38 * mLayoutWidth / 600);
		b.setBackgroundDrawable(selector);
		b.setGravity(Gravity.CENTER);
		int vpadding = 20 * mLayoutWidth / 600;
		b.setPadding(0, vpadding, 0, vpadding);
		// Width 0 with weight 100 makes the buttons share the row equally; the weight only matters
		// relative to the other buttons.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				0, LayoutParams.MATCH_PARENT, 100);
		b.setLayoutParams(lp);
		return b;
	}

	@Override
	public void onClick(View v) {
		// Every button built in init carries its label string as tag, so the cast holds for them.
		String tag = (String) v.getTag();
		clickListener.onClick(tag);
	}
	
	/*添加水平分隔符*/
	public TextView createH(Context con){
		// A one-pixel, full-width gray line; DialogUtil places it between the message and this
		// bar.
		TextView mTextView = null;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 1);
		mTextView = new TextView(con);
		mTextView.setGravity(Gravity.CENTER);
        mTextView.setBackgroundColor(Color.GRAY);
        mTextView.setLayoutParams(lp);
        return mTextView;
	 }

}
