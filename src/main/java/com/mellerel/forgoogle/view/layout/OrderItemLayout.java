package com.mellerel.forgoogle.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.mellerel.forgoogle.PluginBase;
import com.mellerel.forgoogle.util.DrawableUtils;
import com.mellerel.forgoogle.view.common.RoundCorner;
import com.mellerel.forgoogle.view.common.UnClickableBtn;

/**
 * 待处理订单的一行：时间、订单号、商品，右侧确认按钮
 */
public class OrderItemLayout extends RelativeLayout {

    private final TextView timeText;
    private final TextView orderText;
    private final TextView productText;
    private final Button mRightButton;
    private OnClickListener rightOnClickListener;

    public OrderItemLayout(Context context) {
        super(context);
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        timeText = createText(context, 9f, Color.GRAY);
        orderText = createText(context, 9f, Color.GRAY);
        productText = createText(context, 12f, Color.BLACK);
        container.addView(timeText);
        container.addView(orderText);
        container.addView(productText);
        LayoutParams param1 = new LayoutParams(LayoutUtils.dpToPx(context, 150), -2);
        param1.addRule(ALIGN_PARENT_LEFT);
        param1.addRule(CENTER_IN_PARENT);

        mRightButton = new UnClickableBtn(context);
        mRightButton.setTextSize(14);
        mRightButton.setTextColor(Color.WHITE);
        mRightButton.setText(PluginBase.getString(context, "google_confirm_consumption"));
        mRightButton.setBackground(DrawableUtils.newSelector(new RoundCorner(0xFFF9A11B, 0),
                new RoundCorner(0xFFFFA72B, 0), null, new RoundCorner(0xFF9B9B9B, 0)));
        LayoutParams param2 = new LayoutParams(LayoutUtils.dpToPx(context, 90), LayoutUtils.dpToPx(context, 40));
        param2.addRule(ALIGN_PARENT_RIGHT);
        param2.addRule(CENTER_VERTICAL);

        addView(container, param1);
        addView(mRightButton, param2);
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int padding = LayoutUtils.dpToPx(context, 10);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(Color.WHITE);
    }

    private TextView createText(Context context, float size, int color) {
        TextView text = new TextView(context);
        text.setTextSize(size);
        text.setTextColor(color);
        text.setGravity(Gravity.START);
        return text;
    }

    public void setTimeText(String text) {
        timeText.setText(text);
    }

    public void setOrderText(String text) {
        orderText.setText(text);
    }

    public void setProductText(String text) {
        productText.setText(text);
    }

    public void setRightOnClickListener(OnClickListener listener) {
        rightOnClickListener = listener;
        mRightButton.setOnClickListener(listener);
    }

    public OnClickListener setRightOnClickListener() {
        return rightOnClickListener;
    }

    public void setButtonClickable(boolean enable) {
        mRightButton.setSelected(enable);
        mRightButton.setEnabled(enable);
    }
}
