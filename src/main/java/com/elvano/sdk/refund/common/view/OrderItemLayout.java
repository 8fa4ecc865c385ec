/*
 * Builds one white row of an order list: a 150dp-wide column on the left with four text lines, and
 * a fixed-size action button on the right. The constructor creates the column and the button,
 * places them with RelativeLayout rules, and gives the row list-item layout params. Callers fill
 * the lines with setTimeText, setOrderText, setProductText and setRoleNameText. They control the
 * button with setRightOnClickListener and setRightButtonClickable. The public fields give direct
 * access to the same views.
 */
package com.elvano.sdk.refund.common.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvano.sdk.refund.common.RoundCorner;
import com.elvano.sdk.refund.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.refund.common.util.Tools;

public class OrderItemLayout extends RelativeLayout {

    public CustomTextView timeText;

    public CustomTextView orderText;

    public CustomTextView productNameText;

    public CustomTextView roleNmaeText;

    public Button mRightButton;

    private OnClickListener rightOnClickListener;

    public OrderItemLayout(Context context) {
        super(context);
        LinearLayout container = createOrderInfo(context);
        // The 60dp minimum equals the button's vertical footprint: a 20dp top margin plus 40dp
        // height is 60dp, so a short column is never shorter than the button area.
        container.setMinimumHeight(LayoutUtils.dpToPx(context, 60));
        LayoutParams param1 = new LayoutParams(LayoutUtils.dpToPx(context, 150), -2);
        param1.addRule(ALIGN_PARENT_LEFT);
        // ALIGN_PARENT_LEFT already fixes the horizontal position, so the centring rule only
        // affects the column vertically.
        param1.addRule(CENTER_IN_PARENT);
        // The 10dp right margin keeps the column's edge away from whatever lies to its right.
        param1.rightMargin = LayoutUtils.dpToPx(context, 10);

        mRightButton = createButton(context);
        // The button is a fixed 90dp by 40dp, pinned to the right edge.
        LayoutParams param2 = new LayoutParams(LayoutUtils.dpToPx(context, 90), LayoutUtils.dpToPx(context, 40));
        param2.addRule(ALIGN_PARENT_RIGHT);
        param2.topMargin = LayoutUtils.dpToPx(context, 20);

        addView(mRightButton, param2);
        addView(container, param1);

        // AbsListView.LayoutParams let the row serve as a ListView or GridView item: full width,
        // and height taken from its content.
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int padding = LayoutUtils.dpToPx(context, 10);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(Color.WHITE);
    }

    private LinearLayout createOrderInfo(Context context) {
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.TRANSPARENT);
        // All four lines are capped at 150dp, the same as the column width. The time and order
        // lines are small 9sp grey text, the product name is the larger 12sp black line, and the
        // last line is 9sp black.
        timeText = new CustomTextView(context);
        timeText.setTextSize(9f);
        timeText.setTextColor(Color.GRAY);
        timeText.setGravity(Gravity.START);
        timeText.setMaxWidth(LayoutUtils.dpToPx(context, 150));

        orderText = new CustomTextView(context);
        orderText.setTextSize(9f);
        orderText.setTextColor(Color.GRAY);
        orderText.setGravity(Gravity.START);
        orderText.setMaxWidth(LayoutUtils.dpToPx(context, 150));

        productNameText = new CustomTextView(context);
        productNameText.setTextSize(12f);
        productNameText.setTextColor(Color.BLACK);
        productNameText.setGravity(Gravity.START);
        productNameText.setMaxWidth(LayoutUtils.dpToPx(context, 150));

        roleNmaeText = new CustomTextView(context);
        roleNmaeText.setTextSize(9f);
        roleNmaeText.setTextColor(Color.BLACK);
        roleNmaeText.setGravity(Gravity.START);
        roleNmaeText.setMaxWidth(LayoutUtils.dpToPx(context, 150));

        container.addView(timeText);
        container.addView(orderText);
        container.addView(productNameText);
        container.addView(roleNmaeText);
        container.setGravity(Gravity.CENTER_VERTICAL);
        return container;
    }

    private Button createButton(Context context) {
        // UnClickableBtn inverts the selected state passed to setSelected; setRightButtonClickable
        // relies on this.
        Button button = new UnClickableBtn(context);
        button.setTextSize(14);
        button.setTextColor(Color.WHITE);
        button.setText(Tools.getString(context, "replenishment_order"));
        button.getPaint().setFakeBoldText(true);
        // Tools.isGtaBobcat() chooses between two selector colour sets. The first builds its
        // corners with a radius argument of 0, and the second uses the context-based RoundCorner
        // constructor.
        if (Tools.isGtaBobcat()) {
            button.setBackground(DrawableUtils.newSelector(
                    new RoundCorner(0xFFE55F30, 0),
                    new RoundCorner(0xFFFC7444, 0),
                    null,
                    new RoundCorner(0xFFFC7444, 0)
            ));
        } else {
            button.setBackground(DrawableUtils.newSelector(
                    new RoundCorner(context, 0xFFF9A11B),
                    new RoundCorner(context, 0xFFFFA72B),
                    null,
                    new RoundCorner(context, 0xFF9B9B9B)
            ));
        }
        button.setGravity(Gravity.CENTER);
        // A 2dp top padding shifts the centred label slightly downward.
        button.setPadding(0, LayoutUtils.dpToPx(context, 2), 0, 0);
        return button;
    }

    public void setTimeText(String text) {
        timeText.setText(text);
    }

    public void setOrderText(String text) {
        orderText.setText(text);
    }

    public void setProductText(String text) {
        productNameText.setText(text);
    }

    public void setRoleNameText(String text) {
        roleNmaeText.setText(text);
    }

    /**
     * The listener is stored as well as installed, so the no-argument setRightOnClickListener()
     * can hand it back.
     */
    public void setRightOnClickListener(OnClickListener listener) {
        rightOnClickListener = listener;
        mRightButton.setOnClickListener(listener);
    }
    public void setRightButtonClickable(boolean enable){
        // Through UnClickableBtn, passing true makes the button clickable and enabled but sets its
        // drawn selected state to false; passing false does the reverse on all three.
        mRightButton.setSelected(enable);
        mRightButton.setEnabled(enable);
    }

    /**
     * Returns the listener stored by the one-argument version, or null if none has been set yet.
     */
    public OnClickListener setRightOnClickListener(){
        return rightOnClickListener;
    }

}
