/*
 * Builds one full-width orange-yellow action button whose height, top margin, text size and
 * padding all scale with LayoutUtils.getLayoutWidth against a 600-unit reference. Callers set its
 * text and click listener through the two public methods.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.view.CustomButton;

/*
 *升级页面的底部按钮
 */
public class UpgradePasswrodBtn extends LinearLayout {
	public UpgradePasswrodBtn forgetpasswordBtn;
    private Button btn;
	private int mLayoutWidth;

	public UpgradePasswrodBtn(Context context) {
		super(context);
		// -1 tells init to derive the top margin from the layout width.
		init(context,-1);
	}

	private void init(Context context,int margin) {
		mLayoutWidth = LayoutUtils.getLayoutWidth(context);
		// 整体上下间隔设置
		if(margin < 0) {
			// Multiplying before dividing keeps integer precision: a 1200px width gives a 40px
			// margin and a bar height of 188px.
			margin = mLayoutWidth*20/600;
		}
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				mLayoutWidth*94/600);
		params.topMargin = margin;
		setLayoutParams(params);


		// 第一个按钮
		Drawable drawable = DrawableUtils.newSelector(new RoundCorner(
				context, 0xffff7d12), new RoundCorner(context, 0xffff680f));
		btn = createButton(context, drawable,margin);
		this.addView(btn);

	}

	private Button createButton(Context context, Drawable d,int margin) {
		CustomButton btn = new CustomButton(context);
		btn.setTextColor(Color.WHITE);

		// Text size is in raw pixels, so it tracks the computed width; a 1200px width gives 70px
		// text.
		btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 35 / 600);

		Drawable drawable = DrawableUtils.newSelector(new RoundCorner(
				context, 0xffffbc31), new RoundCorner(context, 0xffffa72b));
		btn.setBackgroundDrawable(drawable);
		btn.setGravity(Gravity.CENTER);
		
		int padding = mLayoutWidth * 20/600;
		btn.setPadding(0, padding, 0, padding);
		
		
		// Zero width with weight 1 makes the button fill the whole row.
		LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
		btn.setLayoutParams(params);
		return btn;
	}
	
	public void setBtnText(String text){
		btn.setText(text);
	}

	public void setListener(View.OnClickListener listener) {
	    btn.setOnClickListener(listener);
    }

}
