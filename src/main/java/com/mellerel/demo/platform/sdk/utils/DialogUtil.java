/*
 * Shows a confirm dialog as a ScrollView added straight to the WindowManager. Each show overload
 * stores the WindowManager in the shared static field, builds the view with type 1 (confirm and
 * cancel) or type 2 (confirm only), sets the listeners on the new instance, and adds it with
 * centred wrap-content window params. The constructor builds a white rounded vertical panel of
 * title, body and a BottomLayout button row. The body is a generated TextView or a view from the
 * caller. A button click removes the view from the window, then calls the matching listener. All
 * sizes scale from OtherUtils.getLayoutWidth.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.mellerel.demo.platform.sdk.layout.BottomLayout;

/**
 * 自定义dialog
 */
public class DialogUtil extends ScrollView {

    //******************** 主要方法 ********************/
    // 显示弹出框(带"确定"和"取消"),可拿到点击结果
    public static void show(Context context, String title, String message, onDefineListener defineListener, onCancelListener concelListener) {
        // mWindow is static and shared by every overload, so each call replaces it with this
        // context's manager, and click handlers read it only when clicked.
        mWindow = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Type 1 wires both buttons; the whole layout is built here, before any listener is
        // assigned.
        DialogUtil dialog = new DialogUtil(context, title, message, 1);
        // Assigning listeners after construction works because the click handlers read
        // mDefineListener and mCancelListener at click time, not when the handlers are created.
        dialog.mDefineListener = defineListener;
        dialog.mCancelListener = concelListener;
        mWindow.addView(dialog, dialog.getParams());
    }

    // 显示弹出框(带"确定"和"取消"),可拿到点击结果
    public static void show(Context context, String title, View view, onDefineListener defineListener, onCancelListener concelListener) {
        mWindow = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Same flow as the message overload, but the caller's view becomes the body in place of a
        // generated TextView.
        DialogUtil dialog = new DialogUtil(context, title, view,1);
        dialog.mDefineListener = defineListener;
        dialog.mCancelListener = concelListener;
        mWindow.addView(dialog, dialog.getParams());
    }

    // 显示提示弹出框(仅显示"确定"),可拿到点击结果
    public static void show(Context context, String title, String message, onDefineListener defineListener) {
        mWindow = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Type 2 gives the confirm-only dialog; mCancelListener is never assigned and stays null.
        DialogUtil dialog = new DialogUtil(context, title, message,2);
        dialog.mDefineListener = defineListener;
        mWindow.addView(dialog, dialog.getParams());

    }

    //******************** 基础设置 ********************/
    private WindowManager.LayoutParams getParams() {
        // Wrap-content size and centre gravity keep the window no larger than the panel and in the
        // middle of the screen; TRANSLUCENT lets the panel's rounded corners show what is behind
        // them.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.CENTER;
        return params;
    }

    //******************** 创建 ********************/
    private static WindowManager mWindow;
    private int mLayoutWidth;

    /**
     * mLayoutWidth must be set before createLinearLayout, because the title and body text sizes
     * and the panel's minimum width are all derived from it.
     */
    private DialogUtil(Context context, String title, String message, int type) {
        super(context);
        mLayoutWidth = OtherUtils.getLayoutWidth(context);
        addView(createLinearLayout(context, title, message, type));
    }

    private TextView mTitleLayout;
    private BottomLayout mBottom;
    private View mTipText;
    private onDefineListener mDefineListener;

    public static class onDefineListener {
        public void onClick() {
        }
    }

    private onCancelListener mCancelListener;

    public static class onCancelListener {
        public void onClick() {
        }
    }

    private DialogUtil(Context context, String title, View view, int type) {
        super(context);
        mLayoutWidth = OtherUtils.getLayoutWidth(context);
        addView(createLinearLayout(context, title, view, type));
    }

    // 创建layout
    private View createLinearLayout(Context context, String title, String message, int type) {
        TextView text = createTextView(context, message);
        return createLinearLayout(context, title, text, type);
    }

    /**
     * Keeps the title, body and button row in fields, wires the buttons by type, then stacks the
     * three in that order in a vertical panel.
     */
    private View createLinearLayout(Context context, String title, View view, int type) {
        mTitleLayout = createTitleView(context, title);
        mTipText = view;
        mBottom = new BottomLayout(context);
        mBottom.setRightText("confirm");
        mBottom.setLeftText("cancel");

        // Type 2 calls setVisible(false, true) and gets no left listener, which gives the layout
        // used by the confirm-only show.
        if (type == 2) {
            mBottom.setVisible(false, true);
        }

        if (type == 1) {
            mBottom.setLeftButtonListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The view is removed before the listener runs, so the callback sees the
                    // dialog already gone; the parent check skips removeView when the view is no
                    // longer attached.
                    if (getParent() != null) {
                        mWindow.removeView(DialogUtil.this);
                    }
                    if (mCancelListener != null) {
                        mCancelListener.onClick();
                    }
                }
            });
        }

        // Confirm is wired for every type, with the same remove-then-notify order as cancel.
        mBottom.setRightButtonListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getParent() != null) {
                    mWindow.removeView(DialogUtil.this);
                }
                if (mDefineListener != null) {
                    mDefineListener.onClick();
                }
            }
        });


        LinearLayout parent = createParentLayout(context);
        parent.addView(mTitleLayout);
        parent.addView(mTipText);
        parent.addView(mBottom);
        return parent;
    }

    // 主视图
    private LinearLayout createParentLayout(Context context) {
        LinearLayout parent = new LinearLayout(context);
        // White rounded-rectangle background whose corner radius is layout width * 8 / 600, e.g.
        // 12 px for a 900 px layout width.
        parent.setBackgroundDrawable(OtherUtils.getDrawable(context, Color.WHITE));
        parent.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The panel wraps its content but never gets narrower than mLayoutWidth, so short text
        // still gets a full-width panel.
        parent.setMinimumWidth(mLayoutWidth);
        params.gravity = Gravity.CENTER;
        parent.setLayoutParams(params);
        return parent;
    }

    // 标题
    private TextView createTitleView(Context context, String title) {
        FrameLayout.LayoutParams txtBody =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.GRAY);
        text.setText(title);
        // Sizes are raw pixels scaled from the layout width: with 900, the text is 900*40/600 = 60
        // px and each vertical padding is 900*15/600 = 22 px (integer division drops the .5).
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 40 / 600);
        text.setLayoutParams(txtBody);
        text.setPadding(0, mLayoutWidth * 15 / 600, 0, mLayoutWidth * 15 / 600);
        return text;
    }

    // 中间信息
    private TextView createTextView(Context context, String message) {
        FrameLayout.LayoutParams txtBody =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.GRAY);
        // With a 900 px layout width, the body text is 900*30/600 = 45 px, followed by the same
        // amount of bottom padding only, which separates it from the button row.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 30 / 600);
        text.setLayoutParams(txtBody);
        text.setPadding(0, 0, 0, mLayoutWidth * 30 / 600);
        text.setText(message);

        return text;
    }
}
