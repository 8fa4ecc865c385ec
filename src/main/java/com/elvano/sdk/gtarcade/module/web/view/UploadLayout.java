/*
 * Builds a horizontally scrolling grey strip of tappable tiles, one for each entry of the second
 * list passed in, each showing the item's icon above its name. Tapping a tile hands that
 * UploadItem to the listener set with setItemsListener. The listener is read at tap time, so it
 * can be set after construction. Sizes are scaled from the layout width against a 600-unit base.
 */
package com.elvano.sdk.gtarcade.module.web.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

import java.util.List;

/**
 * 根据输入的appInfo动态创建slide view 上传助手
 * the slide of the upload
 */
public class UploadLayout extends HorizontalScrollView {

    /**
     * Read when a tile is tapped, not when tiles are built; while it is null, taps do nothing.
     */
    private OnClickItemListener mItemListener;
    /**
     * Set in the constructor before init, since createItem sizes text, icon and padding from it.
     */
    private int mLayoutWidth;

    public UploadLayout(Context context, List<UploadItem> list1, List<UploadItem> list2) {
        super(context);
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        init(context, list1, list2);
    }

    private void init(final Context context, List<UploadItem> list1, List<UploadItem> list2) {

        // Full-size params with hidden scrollbars. The strip scrolls only when the tiles together
        // are wider than the view.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
        setBackgroundColor(Color.TRANSPARENT);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);

        addView(createList(context, list1, list2));
    }

    private LinearLayout createList(Context context, List<UploadItem> handleList, List<UploadItem> upLoadAloneList) {
        LayoutParams buttonParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setGravity(Gravity.CENTER);
        buttonLayout.setBackgroundColor(Color.LTGRAY);
        buttonLayout.setLayoutParams(buttonParams);

        // A null or empty list gives an empty grey row rather than an error. Otherwise each item
        // gets one tile, in list order.
        if (upLoadAloneList != null && !upLoadAloneList.isEmpty()) {
            for (final UploadItem item : upLoadAloneList) {
                LinearLayout buttonItemLayout = createItem(context, item);
                buttonLayout.addView(buttonItemLayout);
            }

        }

        return buttonLayout;
    }

    private LinearLayout createItem(Context context, final UploadItem item) {
        TextView buttonText = new CustomTextView(context);
        buttonText.setText(item.getAppName());
        // Label size is 18/600 of the layout width; for example, 600 gives 18 px and 720 gives 21
        // px (21.6 truncated).
        buttonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 18 / 600);
        buttonText.setTextColor(0xFFFF6815);
        buttonText.setGravity(Gravity.CENTER);
        // The label is not clickable, so taps reach the tile's own click listener.
        buttonText.setClickable(false);

        ImageView buttonIcon = new ImageView(context);
        // The icon is a square 80/600 of the layout width, for example 96 px at width 720.
        LayoutParams params = new LayoutParams(mLayoutWidth * 80 / 600, mLayoutWidth * 80 / 600);
        buttonIcon.setLayoutParams(params);
        buttonIcon.setImageDrawable(item.getAppIcon());

        LinearLayout itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        itemLayout.setBackgroundDrawable(DrawableUtils.newSelector(Color.WHITE, Color.LTGRAY));
        // The tile gets 30/600 padding on every side, 36 px at width 720. Its background is a
        // selector built from white and light grey.
        int padding = mLayoutWidth * 30 / 600;
        itemLayout.setPadding(padding, padding, padding, padding);
        itemLayout.addView(buttonIcon);
        itemLayout.addView(buttonText);

        // The item is captured as final, so each tile reports its own entry.
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemListener != null) {
                    mItemListener.onClick(item);
                }
            }
        });

        return itemLayout;
    }

    public void setItemsListener(OnClickItemListener listener) {
        mItemListener = listener;
    }

    /**
     * Sets the click listener on the scroll view itself, separate from the per-tile item listener.
     */
    public void setUIListener(OnClickListener listener) {
        setOnClickListener(listener);
    }


    public interface OnClickItemListener {

        void onClick(UploadItem item);
    }
}
