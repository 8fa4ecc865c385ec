/*
 * Builds a vertical panel with a gray hint line above a list of refund orders, one OrderItemLayout
 * row per RefundOrderDetailsInfo. The adapter binds each row's date, order, product and server
 * text. It also hands each row's shared OnReplenishmentClickListener the order and position it
 * currently shows. Tapping a row's right-hand control disables it and rebinds that row in place.
 * It then passes the order to ItemCallback.callPay, at most once per three seconds across every
 * row, since all rows share one timestamp.
 */
package com.elvano.sdk.refund.module.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elvano.sdk.refund.base.RefundOrderDetailsInfo;
import com.elvano.sdk.refund.callback.ItemCallback;
import com.elvano.sdk.refund.common.RefundLog;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.refund.common.view.CustomTextView;
import com.elvano.sdk.refund.common.view.OrderItemLayout;
import com.elvano.sdk.refund.config.SdkConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Google中间订单列表页
 */
public class GoogleOrderCenterLayout extends LinearLayout {
	private GoogleOrderAdapter mAdapter;
	/**
	 * Set inside createListView; the click listener reads this field to rebind a tapped row.
	 */
	private ListView mListView;

	private List<RefundOrderDetailsInfo> mListInfo;

	private CustomTextView textView;
	private ItemCallback mItemCallback;

	private Context mContext;
	//判断是否能点击补单的时间
	private long checkedTime = 0;

	public GoogleOrderCenterLayout(Context context,List<RefundOrderDetailsInfo> listInfo, ItemCallback itemCallback) {
		super(context);
		mContext = context;
		mListInfo = listInfo;
		mItemCallback = itemCallback;
		init(context);
	}

	private void init(Context context) {
		textView = new CustomTextView(context);
		textView.setText(SdkConfig.getInstance().getChannelHint());
		textView.setGravity(Gravity.START);
		textView.setTextColor(Color.GRAY);
		textView.setTextSize(9f);
		textView.setFocusable(false);
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = LayoutUtils.dpToPx(context, 30);
		layoutParams.rightMargin = LayoutUtils.dpToPx(context, 30);

		// createListView assigns the field as well, so this local and mListView refer to the same
		// ListView.
		ListView mListView = createListView(context);
		LayoutParams listViewLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		listViewLayoutParams.topMargin = LayoutUtils.dpToPx(context,  8);
		listViewLayoutParams.leftMargin = LayoutUtils.dpToPx(context, 30);
		listViewLayoutParams.rightMargin = LayoutUtils.dpToPx(context, 30);
		// Whole-row taps are only logged; payment starts from the row's right-hand listener
		// instead.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				RefundLog.debugLog("点击了第:"+position + "张");
			}
		});
		addView(textView, layoutParams);
		addView(mListView, listViewLayoutParams);
		// Hint first, list second, so the list fills the space under the hint.
		setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * 设置文本
	 */
	public void setContentTextView(String contentText) {
		if (textView != null) {
			textView.setText(contentText);
		}
	}

	private ListView createListView(Context context) {
		mListView = new ListView(context);
		mListView.setDivider(new ColorDrawable(Color.TRANSPARENT));
		mListView.setDividerHeight(LayoutUtils.dpToPx(context, 6));
		mListView.setVerticalScrollBarEnabled(false);
		// A null or empty input becomes a fresh list, so the adapter always gets a non-null list
		// and shows zero rows.
		if (mListInfo == null || mListInfo.size() <= 0) {
			// 未查询到需要的订单
			mListInfo = new ArrayList<RefundOrderDetailsInfo>();
		}
		mAdapter = new GoogleOrderAdapter(mListInfo);
		mListView.setAdapter(mAdapter);
		mListView.setCacheColorHint(Color.TRANSPARENT);
		return mListView;
	}

	/**
	 * 对某条数据进行刷新
	 */
	public void notifyDataSetChanged(ListView listView, int index) {
		// Rebinds just one row instead of the whole adapter. Only a visible index has a child
		// view: with first visible 5 and index 7, the row is child 2. An index of -1 or one
		// scrolled off screen does nothing.
		int start = listView.getFirstVisiblePosition();
		int end = listView.getLastVisiblePosition();
		if (index >= start && index <= end) {
			View convertView = listView.getChildAt(index - start);
			// Passing the existing child as convertView makes getView rebind it in place rather
			// than create a new row.
			mAdapter.getView(index, convertView, listView);
		}
	}

	private class OnReplenishmentClickListener implements OnClickListener {
		/**
		 * Stays -1 until setAccount runs; notifyDataSetChanged ignores -1.
		 */
		private int checkedPosition = -1;
		private RefundOrderDetailsInfo orderInfo;

		public void setAccount(RefundOrderDetailsInfo orderInfo, int checkedPosition) {
			this.orderInfo = orderInfo;
			this.checkedPosition = checkedPosition;
		}

		@Override
        public void onClick(View view) {
			// The tapped control is deselected and disabled before the row is rebound.
			view.setSelected(false);
			view.setEnabled(false);
			RefundLog.debugLog("checkedPosition = " + checkedPosition);
			if (mListView != null && mAdapter != null) {
				notifyDataSetChanged(mListView, checkedPosition);
			}
			// Throttle: with checkedTime 0, a tap at 10000 ms calls callPay and stores 10000. A
			// tap at 11500 ms is only 1500 ms later, so it is ignored.
			if((System.currentTimeMillis() - checkedTime) > 3000) {
				checkedTime = System.currentTimeMillis();
				mItemCallback.callPay(orderInfo);
			}
		}

	}

	private class GoogleOrderAdapter extends BaseAdapter {

		private List<RefundOrderDetailsInfo> mList;

		private GoogleOrderAdapter(List<RefundOrderDetailsInfo> list) {
			mList = list;
		}

		@Override
        public int getCount() {
			// A null list counts as empty.
			return mList == null ? 0 : mList.size();
		}

		@Override
        public RefundOrderDetailsInfo getItem(int position) {
			return mList.get(position);
		}

		@Override
        public long getItemId(int position) {
			// Ids are positions, so they are not stable when the list changes.
			return position;
		}

		@Override
        public View getView(int position, View convertView, ViewGroup parent) {
			// New rows get one listener each; recycled rows keep theirs and are retargeted below.
			if (convertView == null) {
				convertView = new OrderItemLayout(mContext);
				((OrderItemLayout) convertView)
						.setRightOnClickListener(new OnReplenishmentClickListener());
			}
			OrderItemLayout itemLayout = (OrderItemLayout) convertView;
			final RefundOrderDetailsInfo account = getItem(position);
			// createTime is parsed as seconds since the epoch and multiplied to milliseconds, so
			// "60" becomes 60000 ms. A non-numeric value throws NumberFormatException.
			itemLayout.setTimeText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
					.format(new Date(Long.parseLong(account.getCreateTime()) * 1000)));
			itemLayout.setOrderText(account.getCpOrderId());
			itemLayout.setProductText(account.getProductName());
			itemLayout.setRoleNameText(account.getServerName());
			((OnReplenishmentClickListener) itemLayout.setRightOnClickListener())
					.setAccount(account, position);
			return convertView;
		}

	}

}
