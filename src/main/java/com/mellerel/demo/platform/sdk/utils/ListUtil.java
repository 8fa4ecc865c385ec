/*
 * Shows a list picker as a ScrollView added straight to the WindowManager: a black title bar, then
 * one BottomLayout row for each string in the given list. Tapping a row removes the picker from
 * the window and passes that row's string to the listener. No WindowManager reference is kept; the
 * click handler looks it up again from the view's context. The panel has a fixed width equal to
 * OtherUtils.getLayoutWidth.
 */
package com.mellerel.demo.platform.sdk.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mellerel.demo.platform.sdk.layout.BottomLayout;

import java.util.ArrayList;
import java.util.List;

public class ListUtil extends ScrollView {
    //******************** 主要方法 ********************/
    // 显示列表弹出框,可拿到点击的选项
    public static void show(Context context, String title, List<String> itemList, onItemsListener listener) {
        WindowManager window = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The picker is fully built, rows and handlers included, before it is added to the window.
        ListUtil video = new ListUtil(context, title, itemList, listener);
        window.addView(video, video.getParams());
    }
    //******************** 基础设置 ********************/
    private WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.CENTER;
        return params;
    }
    //******************** 创建 ********************/
    private int mLayoutWidth;

    private ListUtil(Context context, String title, List<String> list, onItemsListener listener) {
        super(context);
        // Field initializers run after super(context), so these assignments replace the default
        // empty list before createLinearLayout iterates mList.
        mList = list;
        mListener = listener;
        addView(createLinearLayout(context, title));
    }

    private TextView mTitleLayout;
    private onItemsListener mListener;
    private List<String> mList = new ArrayList<String>();

    public static class onItemsListener {
        public void onClick(String item) {
        }
    }

    // 创建layout
    private View createLinearLayout(Context context, String title) {
        // Set here instead of in the constructor, but still before the title and the panel are
        // built, since both size themselves from it.
        mLayoutWidth = OtherUtils.getLayoutWidth(context);
        mTitleLayout = createTitleView(context, title);

        LinearLayout parent = createParentLayout(context);
        parent.addView(mTitleLayout);

        for (int i = 0; i < mList.size(); i++) {
            BottomLayout bottom = new BottomLayout(context);
            // Each row captures its own final copy of the string, so for itemList ["Red", "Blue"]
            // tapping the second row passes "Blue".
            final String content = mList.get(i);
            bottom.setRightText(content);
            // Each row uses setVisible(false, true), the same call DialogUtil makes for
            // confirm-only, with the item set through setRightText.
            bottom.setVisible(false, true);
            bottom.setRightButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the picker before reporting the choice; the parent check skips
                    // removal when the view is already detached.
                    if (getParent() != null) {
                        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(ListUtil.this);
                    }
                    mListener.onClick(content);
                }
            });
            parent.addView(bottom);
        }

        return parent;
    }

    // 主视图
    private LinearLayout createParentLayout(Context context) {
        LinearLayout parent = new LinearLayout(context);
        parent.setBackgroundDrawable(OtherUtils.getDrawable(context, Color.WHITE));
        parent.setOrientation(LinearLayout.VERTICAL);
        // Fixed panel width of mLayoutWidth, where DialogUtil sets it only as a minimum.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mLayoutWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        parent.setLayoutParams(params);
        return parent;
    }

    // 标题
    private TextView createTitleView(Context context, String title) {
        RelativeLayout.LayoutParams txtBody =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        txtBody.addRule(RelativeLayout.CENTER_IN_PARENT);
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        // White text on an opaque black bar, sized like DialogUtil's title: text at 40/600 of
        // layout width, top and bottom padding at 15/600.
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(0xff000000);
        text.setText(title);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 40 / 600);
        text.setLayoutParams(txtBody);
        text.setPadding(0, mLayoutWidth * 15 / 600, 0, mLayoutWidth * 15 / 600);
        return text;
    }
}
