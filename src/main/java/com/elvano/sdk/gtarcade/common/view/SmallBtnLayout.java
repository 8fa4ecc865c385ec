/*
 * Lays out two equal-width buttons side by side on a light gray strip. Each button's background is
 * a state selector built from RoundCorner colors. Setters forward text, listeners, visibility,
 * selected and enabled states, and backgrounds to the left or right button.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

/*
 * 两个小按钮的layout.
 */
public class SmallBtnLayout extends LinearLayout {

    private Button mLeftButton;

    private Button mRightButton;


    public SmallBtnLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Only the right button gets a 30dp left margin, which is the gap between the two buttons.
        mLeftButton = createButton(context, DrawableUtils.newSelector(new RoundCorner(context,0xfff9a11b), new RoundCorner(context,0xffffa72b)),0);

        mRightButton = createButton(context, DrawableUtils.newSelector(new RoundCorner(context,0xff79bd9a),new RoundCorner(context,0xff79bd9a),null,new RoundCorner(context,0xff9b9b9b)),LayoutUtils.dpToPx(context, 30));
        addView(mLeftButton);
        addView(mRightButton);

        setBackgroundColor(0xfff5f5f5);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);
    }


    private Button createButton(Context context, Drawable selector, int marginLeft) {
        final Button button = new UnClickableBtn(context);
        button.setTextColor(Color.WHITE);
        button.setTextSize(12);
        button.setMinHeight(LayoutUtils.dpToPx(context, 32));
        button.setMaxHeight(LayoutUtils.dpToPx(context, 40));
        // Text wraps to at most two lines and is cut with an ellipsis at the end beyond that.
        button.setMaxLines(2);
        button.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        button.setBackgroundDrawable(selector);

        // Zero padding lets the label use the whole button area.
        button.setPadding(0, 0, 0, 0);

        button.getPaint().setFakeBoldText(true);
        // Width 0 with weight 1 splits the space left after margins equally. For example, a 300dp
        // strip gives each button (300-30)/2 = 135dp. The height is fixed at 32dp.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutUtils.dpToPx(context, 32),1);
        // A margin of 0 is not applied, so the left button keeps the default margin.
        if(marginLeft>0){
            layoutParams.leftMargin = marginLeft;
        }
        layoutParams.topMargin = LayoutUtils.dpToPx(context, 1);
        button.setGravity(Gravity.CENTER);
        button.setLayoutParams(layoutParams);
        return button;
    }

    public void setLeftText(String strid){
        mLeftButton.setText(strid);
    }

    public void setLeftButtonListener(OnClickListener onClickListener){
        mLeftButton.setOnClickListener(onClickListener);
    }

    public void setRightText(String strid){
        mRightButton.setText(strid);
    }

    public void setRightButtonListener(OnClickListener onClickListener){
        mRightButton.setOnClickListener(onClickListener);
    }

    public void setRightBackgroundDrawable(Context context,int normalcolor) {
        // The same color is given for every state slot, so this button no longer looks different
        // by state.
        mRightButton.setBackgroundDrawable(DrawableUtils.newSelector(new RoundCorner(context,normalcolor), new RoundCorner(context,normalcolor),null,new RoundCorner(context,normalcolor)));
    }


    public void setVisible(boolean isLeftShown, boolean isRightShown) {
        // GONE removes the button from layout, so the remaining weighted button takes the full
        // width. The right one still keeps its 30dp margin.
        mLeftButton.setVisibility(isLeftShown ? View.VISIBLE : View.GONE);
        mRightButton.setVisibility(isRightShown ? View.VISIBLE : View.GONE);

    }

    public void setClickable(boolean isLeftClickable, boolean isRightClickable) {
        // Only the selected state changes here, which the selectors may draw differently; the
        // enabled state is left as it was.
        mLeftButton.setSelected(isLeftClickable);
        mRightButton.setSelected(isRightClickable);
    }

    public void setEnabled(boolean isLeftClickable, boolean isRightClickable) {
        // Selected and enabled are set together for each button, so one flag both restyles the
        // button and turns it off.
        mLeftButton.setSelected(isLeftClickable);
        mLeftButton.setEnabled(isLeftClickable);

        mRightButton.setSelected(isRightClickable);
        mRightButton.setEnabled(isRightClickable);
    }

    public void setButtonBackground(Drawable left,Drawable right) {
        mLeftButton.setBackground(left);
        mRightButton.setBackground(right);
    }
}
