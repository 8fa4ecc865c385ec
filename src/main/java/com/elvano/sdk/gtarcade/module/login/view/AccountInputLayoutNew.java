/*
 * Adds a drop-down arrow to a type-1 input field that lists the saved accounts of type 1 from the
 * local database, ordered by login_time. Picking a row puts its username into the field's edit
 * text, and each row's delete button removes that account from the list and the database.
 * mAccountCount is read once when the arrow is added; it decides whether the arrow shows and
 * whether clicks open anything. The popup is built on the first click, sized from this view's
 * width and height at that moment. The arrow image flips between up and down as the popup opens
 * and closes.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.exception.DbException;
import com.elvano.sdk.gtarcade.common.bg.GrayRoundCorner;
import com.elvano.sdk.gtarcade.common.util.DbHelper;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.view.InputLayoutNew;
import com.elvano.sdk.gtarcade.module.base.Account;

import java.util.List;

/**
 * Listens for clicks on its own arrow image, which is registered with this in addDropDownIcon.
 */
public class AccountInputLayoutNew extends InputLayoutNew implements View.OnClickListener {

    /**
     * The list is limited to three times the field's height, so about three rows show before it
     * scrolls.
     */
    private static final int LIST_LINES = 3;
    private PopupWindow mPopupWindow;
    private DbUtils mDbUtils;
    /**
     * Set only in showOrHideImage. It stays 0 if the count query fails, so the arrow is hidden and
     * clicks do nothing.
     */
    private long mAccountCount;
    private AccountAdapter mPopupAdapter;
    private ImageView mImageView;
    private Context mContext;

    public AccountInputLayoutNew(Context context) {
        super(context, 1);
        // Kept for drawing arrow images and building rows inside listeners and the adapter.
        mContext = context;
    }

    @Override
    protected void init(Context context, int type) {
        // The arrow is added after super.init, so it is appended after whatever views the
        // superclass put in this layout.
        super.init(context, type);
        // Uses the application context when getting the shared DbUtils from DbHelper.
        mDbUtils = DbHelper.getInstance().getDbUtils(context.getApplicationContext());
        addDropDownIcon(context);

    }

    /**
     * 添加下拉图标
     *
     * @param context
     */
    private void addDropDownIcon(Context context) {
        mImageView = new ImageView(context);
        // A 36 by 40 dp box with 12 dp side padding and 14 dp top and bottom padding leaves a 12
        // by 12 dp area for the arrow icon.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, 36), LayoutUtils
                .dpToPx(context, 40));
        int padding = LayoutUtils.dpToPx(context, 12);
        mImageView.setPadding(padding, LayoutUtils.dpToPx(context, 14), padding, LayoutUtils
                .dpToPx(context, 14));
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageView.setAdjustViewBounds(true);
        mImageView.setLayoutParams(layoutParams);
        mImageView.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_arrow_down"));
        mImageView.setOnClickListener(this);
        // Counts the accounts before the icon is added, so with no saved accounts it starts out
        // GONE.
        showOrHideImage();
        addView(mImageView);
    }

    /**
     * Only ever hides the arrow. The only way to show it again is setImageVisibility.
     */
    private void showOrHideImage() {
        try {
            mAccountCount = mDbUtils.count(Selector.from(Account.class).where("type", "=", 1));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (mAccountCount <= 0) {
            mImageView.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing when no accounts were counted.
        if (mAccountCount > 0) {
            // The popup is built on the first click, when the view has been laid out; before
            // layout, getWidth and getHeight would still be 0.
            if (mPopupWindow == null) {
                createPopup();
            }
            showOrHidePopup();
        }
    }

    /**
     * 创建弹出框
     */
    private void createPopup() {
        ListView contentView = createListView();
        // The popup matches this field's width at creation time. It is focusable so it takes key
        // and touch focus while shown.
        mPopupWindow = new PopupWindow(contentView, getWidth(), LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new GrayRoundCorner(getContext()));
        // Resets the arrow to point down however the popup closes, including an outside touch or
        // Back.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                mImageView.setImageDrawable(DrawableUtils.getDrawable(mContext, "yz_ic_arrow_down"));
            }
        });
    }

    private void showOrHidePopup() {
        // Toggles the popup: an open one is closed with the down arrow, and a closed one opens
        // below this field with the up arrow.
        if (mPopupWindow.isShowing()) {
            mImageView.setImageDrawable(DrawableUtils.getDrawable(mContext, "yz_ic_arrow_down"));
            mPopupWindow.dismiss();
        } else {
            mImageView.setImageDrawable(DrawableUtils.getDrawable(mContext, "yz_ic_arrow_up"));
            mPopupWindow.showAsDropDown(this);
        }
    }

    /**
     * 创建listView 显示popup数据
     *
     * @return
     */
    private ListView createListView() {
        // Fixed once when the list is built. For example, a field 40 px high gives a 120 px cap,
        // and the AT_MOST spec lets a shorter list use less.
        final int maxHeight = getHeight() * LIST_LINES;
        ListView listView = new ListView(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int finalHeightMeasureSpec;
                if (maxHeight > -1) {
                    finalHeightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
                } else {
                    finalHeightMeasureSpec = heightMeasureSpec;
                }
                super.onMeasure(widthMeasureSpec, finalHeightMeasureSpec);
            }
        };
        listView.setDivider(new ColorDrawable(0xFFD3D3D3));
        // The divider scales with mLayoutWidth. A 600 px width gives 2 px, and because of integer
        // division any width under 300 gives 0.
        listView.setDividerHeight(mLayoutWidth * 2 / 600);

        List<Account> accounts = null;
        try {
            // Same filter as the count in showOrHideImage, so the rows match the count that
            // enabled the arrow.
            accounts = mDbUtils.findAll(Selector.from(Account.class).where("type", "=", 1).orderBy
                    ("login_time", true));
        } catch (DbException e) {
            e.printStackTrace();
        }
        mPopupAdapter = new AccountAdapter(accounts);
        listView.setAdapter(mPopupAdapter);
        listView.setBackgroundDrawable(new GrayRoundCorner(getContext()));
        listView.setCacheColorHint(0x00000000);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the mPopupAdapter field, which was assigned just above, before the listener
                // can run.
                listItemClick(mPopupAdapter, position);
            }
        });
        return listView;
    }

    /**
     * listView的item 点击事件
     *
     * @param adapter
     * @param position
     */
    private void listItemClick(AccountAdapter adapter, int position) {
        Account account = adapter.getItem(position);
        // Fills the text only when both the account and the superclass's mEditText exist. The
        // popup closes either way.
        if (account != null && mEditText != null) {
            mEditText.setText(account.getUsername());
        }
        // dismiss also triggers the OnDismissListener, which sets the arrow back to point down.
        mPopupWindow.dismiss();
    }

    /**
     * Only changes visibility. Clicks still do nothing while mAccountCount is 0.
     */
    public void setImageVisibility(boolean visibleBool) {
        mImageView.setVisibility(visibleBool ? VISIBLE : GONE);
    }

    /**
     * Backs the popup rows with the queried list and treats a null list as empty.
     */
    private class AccountAdapter extends BaseAdapter {

        private List<Account> mAccounts;

        public AccountAdapter(List<Account> accounts) {
            mAccounts = accounts;
        }

        public void update(List<Account> accounts) {
            mAccounts = accounts;
            this.notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each new row gets its own delete listener. When a row is reused, the listener is
            // re-pointed at the account now shown in it.
            if (convertView == null) {
                AccountItemLayoutNew itemLayout = new AccountItemLayoutNew(mContext, 12);
                itemLayout.onDeleteClickListener(new OnDeleteClickListener());
                convertView = itemLayout;
            }
            AccountItemLayoutNew accountItemLayout = (AccountItemLayoutNew) convertView;
            Account account = getItem(position);
            accountItemLayout.setText(account.getUsername());
            OnDeleteClickListener deleteClickListener = (OnDeleteClickListener) accountItemLayout
                    .getOnDeleteClickListener();
            // Without this rebinding, a reused row would delete the account it showed before.
            deleteClickListener.setAccount(account);
            return convertView;
        }

        @Override
        public Account getItem(int position) {
            return mAccounts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            return mAccounts == null ? 0 : mAccounts.size();
        }

        /**
         * Ignores a null list or an account that is not in it. After removing it from the list and
         * the database, it closes the popup and hides the arrow if none are left; otherwise it
         * refreshes the rows.
         */
        public void delete(Account account) {
            if (mAccounts == null || !mAccounts.contains(account)) {
                return;
            }
            try {
                mAccounts.remove(account);
                mDbUtils.delete(account);
            } catch (DbException e) {
                e.printStackTrace();
            }
            if (mAccounts.size() < 1) {
                mPopupWindow.dismiss();
                mImageView.setVisibility(GONE);
            } else {
                notifyDataSetChanged();
            }
        }

    }

    /**
     * One instance per row view. It holds whichever account getView last bound to that row.
     */
    private class OnDeleteClickListener implements OnClickListener {

        private Account account;

        public void setAccount(Account account) {
            this.account = account;
        }

        @Override
        public void onClick(View v) {
            if (account != null) {
                mPopupAdapter.delete(account);
            }
        }

    }

}
