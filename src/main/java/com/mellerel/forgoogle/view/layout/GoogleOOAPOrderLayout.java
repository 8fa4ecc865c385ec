/*
 * Shows a white rounded card listing purchase orders, with a close button and a confirm-all button
 * beneath. Each row has a right-side action that confirms that row's order. The layout, the
 * adapter and the row listeners all read and change one shared order list. In that list,
 * orderState 1 marks orders still to confirm and 0 marks confirmed ones. A row click or
 * confirm-all sets states to 0 and redraws. It reports the changed orders through the single or
 * all-confirm callback and turns confirm-all off once nothing is left at state 1. The
 * single-confirm callback comes in through the constructor; callers set the close and all-confirm
 * callbacks afterwards.
 */
package com.mellerel.forgoogle.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellerel.forgoogle.PluginBase;
import com.mellerel.forgoogle.bean.GoogleOOAPOrder;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.mellerel.forgoogle.view.common.RoundCorner;
import com.elvano.bcore.base.BCoreLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 订单列表界面
 */
public class GoogleOOAPOrderLayout extends RelativeLayout {

    /**
     * This is the same list object the adapter holds, so state changes made here are what the
     * adapter draws on its next refresh.
     */
    private List<GoogleOOAPOrder> mListInfo;

    public interface onAllConfirmListener {
        void onAllConfirm(List<GoogleOOAPOrder> confirmList);
    }

    public interface onSingleConfirmListener {
        void onSingleConfirm(GoogleOOAPOrder orderIdentifierInfo);
    }

    public LinearLayout mCenterLayout;
    private ListView mListView;
    private TextView hintTextView;
    private BtnLayout mBtnLayout;

    private GoogleOrderAdapter mAdapter;

    private onSingleConfirmListener mOnSingleConfirmListener;
    private onAllConfirmListener mAllConfirmListener;
    private Context mContext;

    /**
     * Time in ms of the last accepted row click. Every row's listener shares it, so the 200ms
     * debounce applies across rows.
     */
    private long checkedTime = 0;

    /**
     * singleConfirmListener is called without a null check whenever a row is confirmed, so it must
     * be supplied.
     */
    public GoogleOOAPOrderLayout(Context context, List<GoogleOOAPOrder> list, onSingleConfirmListener singleConfirmListener) {
        super(context);
        mContext = context;
        mOnSingleConfirmListener = singleConfirmListener;
        mListInfo = list;
        init(context);
    }

    private void init(Context context) {
        View lineUp = createLine(context);

        mCenterLayout = googleOrderCenterLayout(context);
        // Together with the other children this fills the 310dp card exactly: 3 (top bar) + 4 +
        // 260 + 6 + 30 (buttons) + 4 + 3 (bottom bar) = 310dp.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 260));
        mCenterLayout.setBackgroundColor(Color.TRANSPARENT);
        layoutParams.topMargin = LayoutUtils.dpToPx(context, 4);

        mBtnLayout = new BtnLayout(context, LayoutUtils.dpToPx(context, 20), LayoutUtils.dpToPx(context, 15));
        mBtnLayout.setLeftText(PluginBase.getString(context, "google_close"));
        mBtnLayout.setLeftTextColor(0xff666666);
        mBtnLayout.setRightText(PluginBase.getString(context, "google_all_confirm"));
        mBtnLayout.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Collects only the orders that move from 1 to 0 in this click, so orders
                // confirmed earlier are not reported again.
                List<GoogleOOAPOrder> tempList = new ArrayList<>();
                for (int i = 0; i < mListInfo.size(); i++) {
                    if (mListInfo.get(i).getOrderState() == 1) {
                        mListInfo.get(i).setOrderState(0);
                        tempList.add(mListInfo.get(i));// 需提交List
                    }
                }
                mAdapter.updateData(mListInfo);
                mAdapter.updateView();
                // Nothing is left at state 1, so confirm-all is turned off while close stays
                // usable.
                mBtnLayout.setClickable(true, false);
                // The callback is skipped when no listener is set or when every order was already
                // at 0.
                if (mAllConfirmListener != null && tempList.size() > 0) {
                    mAllConfirmListener.onAllConfirm(tempList);
                }
            }
        });

        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(context, 270), LayoutUtils.dpToPx(context, 30));
        layoutParams1.topMargin = LayoutUtils.dpToPx(context, 6);

        View lineDown = new View(context);
        lineDown.setBackgroundColor(0xffff9b00);
        // The plain orange background is replaced at once by a rounded one: 4dp on the top corners
        // and square below, the mirror of the top bar.
        lineDown.setBackground(new RoundCorner(context, 0xffff9b00, 4, 0));

        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 3));
        layoutParams2.topMargin = LayoutUtils.dpToPx(context, 4);
        layoutParams2.leftMargin = LayoutUtils.dpToPx(context, 8);
        layoutParams2.rightMargin = LayoutUtils.dpToPx(context, 8);

        LinearLayout layout = createParentLayout(context);


        layout.addView(lineUp);
        layout.addView(mCenterLayout,layoutParams);
        layout.addView(mBtnLayout,layoutParams1);
        layout.addView(lineDown,layoutParams2);
        addView(layout);
    }

    private LinearLayout createParentLayout(Context mContext){
        LinearLayout parentLayout = new LinearLayout(mContext);
        parentLayout.setBackground(new RoundCorner(mContext,Color.WHITE));
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        parentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        parentLayout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,LayoutUtils.dpToPx(mContext,310)));
        return parentLayout;
    }

    private View createLine(Context context) {
        View line = new View(context);
        line.setBackgroundColor(0xffff9b00);
        // Rounds only the two bottom corners, by 4dp.
        line.setBackground(new RoundCorner(context, 0xffff9b00, 0, 4));
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 3));
        layoutParams.leftMargin = LayoutUtils.dpToPx(context, 8);
        layoutParams.rightMargin = LayoutUtils.dpToPx(context, 8);
        line.setLayoutParams(layoutParams);
        return line;
    }

    private LinearLayout googleOrderCenterLayout(Context context) {
        LinearLayout centerLayout = new LinearLayout(context);

        hintTextView = new TextView(context);
        hintTextView.setText(PluginBase.getString(context, "google_ooap_order_words"));
        hintTextView.setGravity(Gravity.START);
        hintTextView.setTextColor(0xff666666);
        hintTextView.setTextSize(10);
        // Long text stays within four lines and scrolls inside the view through the movement
        // method, instead of growing the 60dp box.
        hintTextView.setMaxLines(4);
        hintTextView.setFocusable(false);
        hintTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        int margins = LayoutUtils.dpToPx(context, 8);
        hintTextView.setPadding(margins, margins, margins, margins);
        LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, 284),
                LayoutUtils.dpToPx(context, 60));
        ListView listview = createListView(context);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = LayoutUtils.dpToPx(context, 28);
        layoutParams.rightMargin = LayoutUtils.dpToPx(context, 28);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BCoreLog.i("点击了第:" + position + "张");
            }
        });

        centerLayout.addView(hintTextView, hintParams);
        centerLayout.addView(listview, layoutParams);
        centerLayout.setOrientation(LinearLayout.VERTICAL);
        centerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        return centerLayout;
    }

    private ListView createListView(Context context) {
        mListView = new ListView(context);
        mListView.setDivider(new ColorDrawable(0));
        mListView.setDividerHeight(LayoutUtils.dpToPx(context, 6));
        mListView.setVerticalScrollBarEnabled(false);

        // A null or empty list is replaced by a fresh ArrayList, so mListInfo is never null after
        // this. An empty list from the caller is then no longer the one being shared.
        if (mListInfo == null || mListInfo.size() <= 0) {
            mListInfo = new ArrayList<>();
        }
        mAdapter = new GoogleOrderAdapter(mListInfo);
        mListView.setAdapter(mAdapter);
        mListView.setCacheColorHint(0);//防止滑动的背景问题
        return mListView;
    }

    /**
     * 根据position让adapter只重画可见范围内的其中一条
     */
    public void notifyDataSetChanged(ListView listView, int position) {

        // 获取可看的view第一行和最后一行
        int start = listView.getFirstVisiblePosition();
        int end = listView.getLastVisiblePosition();
        // Rows off screen are left alone; getView binds them when they scroll into view. The child
        // index counts from the first visible row: first visible 3 and position 5 give child 2.
        // That child goes back to getView as convertView, so it is rebound in place.
        if (position >= start && position <= end) {
            // 获取对应位置的view对象
            int offset = position - start;
            View view = listView.getChildAt(offset);
            // 回传信息，让适配器进行刷新
            mAdapter.getView(position, view, listView);
        }
    }


    public void setTextContent(String str) {
        hintTextView.setText(str);
    }

    /**
     * 左侧（关闭）按钮的点击监听
     *
     * @param onClickListener
     */
    public void setCloseListener(OnClickListener onClickListener) {
        mBtnLayout.setLeftButtonListener(onClickListener);
    }

    /**
     * 右侧（全部确认）按钮的回调
     */
    public void setAllConfirmListener(onAllConfirmListener allConfirmListener) {
        mAllConfirmListener = allConfirmListener;
    }

    //自定义Adapter
    private class GoogleOrderAdapter extends BaseAdapter {
        /**
         * Held by reference. updateData only swaps the reference, so a redraw still needs
         * notifyDataSetChanged or the single-row refresh.
         */
        private List<GoogleOOAPOrder> mList;

        @Override
        public GoogleOOAPOrder getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public boolean isEnabled(int position) {
            // Every row reports disabled, so the list does not treat rows as selectable. The row's
            // own right-side listener handles confirming.
            return false;
        }

        private GoogleOrderAdapter(List<GoogleOOAPOrder> list) {
            mList = list;
        }

        private void updateData(List<GoogleOOAPOrder> list) {
            this.mList = list;
        }

        //自定义的adapter
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OrderItemLayout view;

            // The click listener is created once per new row view and kept when the row is
            // recycled. It is pointed at the current order further down.
            if (convertView == null) {
                view = new OrderItemLayout(mContext);
                view.setRightOnClickListener(new OnReplenishmentClickListener());
                convertView = view;
            } else {
                view = (OrderItemLayout) convertView;
            }

            GoogleOOAPOrder item = getItem(position);

            // A new formatter is made per row. The purchase time is read as milliseconds and shown
            // as year-month-day hour:minute:second in the default locale and time zone.
            String text = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new
                    Date(item.getPurchase().getPurchaseTime()));
            view.setTimeText(text);

            view.setOrderText(item.getPurchase().getOrderId());

            view.setProductText(item.getDetails().getDescription());

            if (item.getOrderState() == 1) {
                view.setButtonClickable(true);
            } else {
                view.setButtonClickable(false);
            }

            ((OnReplenishmentClickListener)view.setRightOnClickListener()).setAccount(item, position);

            return convertView;
        }

        private void updateView() {
            notifyDataSetChanged();
        }


    }

    /**
     * Confirms one order from its row. checkedPosition stays -1 until setAccount runs, and onClick
     * reads the shared list at that index, so the listener must be bound first. getView rebinds it
     * every time a recycled row shows a different order.
     */
    private class OnReplenishmentClickListener implements View.OnClickListener {

        private GoogleOOAPOrder orderInfo;
        private int checkedPosition = -1;

        private void setAccount(GoogleOOAPOrder orderInfo, int checkedPosition) {
            this.orderInfo = orderInfo;
            this.checkedPosition = checkedPosition;
        }

        @Override
        public void onClick(View v) {
            // Needs strictly more than 200ms since the last accepted click on any row. With the
            // last one at 1000ms, a click at 1150 is ignored and one at 1201 is accepted; a gap of
            // exactly 200 is also ignored.
            if ((System.currentTimeMillis() - checkedTime) > 200) {
                checkedTime = System.currentTimeMillis();
                BCoreLog.i(" checkedPosition : " + checkedPosition + " ,订单消费本地状态(1 未消费, 0 已消费): " +
                        mListInfo.get(checkedPosition).getOrderState());
                v.setSelected(false);
                // The clicked view is disabled at once, before the row redraw below.
                v.setEnabled(false);
                // The state changes in the shared list first and only then is this row redrawn, so
                // the redraw sees 0. The row also keeps that state when it is recycled.
                mListInfo.get(checkedPosition).setOrderState(0);
                mAdapter.updateData(mListInfo);
                if (mListView != null && mAdapter != null) {
                    notifyDataSetChanged(mListView, checkedPosition);
                }
                mOnSingleConfirmListener.onSingleConfirm(orderInfo);
                // Scans every order. If none is still at state 1, confirm-all is turned off and
                // close stays usable, the same end state as the confirm-all path.
                boolean isAllClicked = true;
                for (int i = 0; i < mListInfo.size(); i++) {
                    if (mListInfo.get(i).getOrderState() == 1) {
                        isAllClicked = false;
                    }
                }
                if (isAllClicked) mBtnLayout.setClickable(true, false);
            } else {
                BCoreLog.i("手下留情,确认有 0.2 秒间隔");
            }

        }
    }
}
