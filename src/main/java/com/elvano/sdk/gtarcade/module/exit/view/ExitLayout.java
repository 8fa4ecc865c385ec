/*
 * Draws a rounded dialog card, 200 dp tall, centered in a full-size RelativeLayout. The card holds
 * a title at the top, a hint text below it and a two-button bar at the bottom. Its width is 360 dp
 * or 345 dp, depending on Tools.screenOrientation(). The public setters only change texts, colors
 * and click handlers on the views the constructor builds, so they work only after construction,
 * which holds for any reachable instance.
 */
package com.elvano.sdk.gtarcade.module.exit.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.BottomRoundCorner;
import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BottomButtonCommon;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

public class ExitLayout extends RelativeLayout {

  private TextView mTitleView;
  private TextView mHintText;
  private BottomButtonCommon mBottom;
  private int widthLayout;
  /**
   * This is a view id and not a size; it exists so the hint's BELOW rule has something to resolve
   * against, and it only has to be unique among the card's children.
   */
  private final int ID_TITLE_TEXT = 3;

  public ExitLayout(Context context) {
    super(context);

    // The orientation flag picks the width: 360 dp when it is true and 345 dp otherwise; the same
    // width is reused for every child row.
    if (Tools.screenOrientation()) {
      this.widthLayout = LayoutUtils.dpToPx(context, 360);
    } else {
      this.widthLayout = LayoutUtils.dpToPx(context, 345);
    }

    init(context);
  }

  private void init(Context context) {
    LayoutParams layoutParams = new LayoutParams(widthLayout,
        LayoutUtils.dpToPx(context, 200));
    // Only the card gets a fixed size; the rest of this full layout around it stays empty.
    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

    View contentView = createLinearLayout(context);
    addView(contentView, layoutParams);
  }

  private View createLinearLayout(Context context) {
    RelativeLayout contentLayout = new RelativeLayout(context);
    RoundCorner defaultBG = new RoundCorner(0xFF141320, 32);
    contentLayout.setBackground(defaultBG);

    mTitleView = new CustomTextView(context);
    // The hint's BELOW rule finds the title through this id; without it, the hint would be laid
    // out from the top of the card, over the title.
    mTitleView.setId(ID_TITLE_TEXT);
    mTitleView.setText(Tools.getString(context, "gta_logout"));
    mTitleView.setTextColor(0xFFA39DBA);
    mTitleView.setTextSize(20);
    mTitleView.getPaint().setFakeBoldText(true);
    mTitleView.setFocusable(false);
    mTitleView.setGravity(Gravity.CENTER);
    BottomRoundCorner titleBG = new BottomRoundCorner(0, 32, 32, 0, 0);
    mTitleView.setBackground(titleBG);
    int paddings = LayoutUtils.dpToPx(context, 8);
    mTitleView.setPadding(paddings, paddings, paddings, 0);

    LayoutParams params = new LayoutParams(widthLayout,
        LayoutUtils.dpToPx(context, 50));

    mHintText = createTextView(context);
    // The heights add up to the card: 50 dp title + 100 dp hint + 50 dp buttons = 200 dp, so all
    // three rows fill it exactly with no gap.
    LayoutParams hintParams = new LayoutParams(widthLayout,
        LayoutUtils.dpToPx(context, 100));
    hintParams.addRule(RelativeLayout.BELOW, ID_TITLE_TEXT);

    mBottom = new BottomButtonCommon(context);
    // Each button gets a DrawableUtils selector with a normal and a pressed drawable, which differ
    // only in the first argument, 0x80333366 instead of 0; the left pair puts 32 in the last
    // argument and the right pair in the fourth.
    BottomRoundCorner leftNormal = new BottomRoundCorner(0, 0, 0, 0, 32);
    BottomRoundCorner leftPressed = new BottomRoundCorner(0x80333366, 0, 0, 0, 32);
    mBottom.setLeftButtonBackground(DrawableUtils
        .newSelector(leftNormal, leftPressed));
    BottomRoundCorner rightNormal = new BottomRoundCorner(0, 0, 0, 32, 0);
    BottomRoundCorner rightPressed = new BottomRoundCorner(0x80333366, 0, 0, 32, 0);
    mBottom.setRightButtonBackground(DrawableUtils
        .newSelector(rightNormal, rightPressed));

    LayoutParams bottomParams = new LayoutParams(widthLayout,
        LayoutUtils.dpToPx(context, 50));
    // The bar is aligned to the card's bottom rather than placed BELOW the hint, so its position
    // depends only on the card's 200 dp height.
    bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

    // Children are added after all their rules are set, and the order of addView also sets drawing
    // order, so the button bar is drawn last.
    contentLayout.addView(mTitleView, params);
    contentLayout.addView(mHintText, hintParams);
    contentLayout.addView(mBottom, bottomParams);
    return contentLayout;
  }

  private TextView createTextView(Context context) {
    TextView textView = new CustomTextView(context);
    textView.setTextSize(16);
    textView.setTextColor(0xFFA39DBA);
    textView.setGravity(Gravity.CENTER);
    textView.setBackgroundColor(Color.TRANSPARENT);
    int paddings = LayoutUtils.dpToPx(context, 16);
    // With 16 dp padding at the bottom and none at the top, the centered hint sits 8 dp above the
    // middle of its 100 dp box.
    textView.setPadding(paddings, 0, paddings, paddings);
    return textView;
  }

  public void setTitleText(String title) {
    mTitleView.setText(title);
  }

  public void setTitleTextColor(int color) {
    mTitleView.setTextColor(color);
  }

  public void setHintText(String hint) {
    mHintText.setText(hint);
  }

  public void setHintTextColor(int color) {
    mHintText.setTextColor(color);
  }

  /**
   * The first argument labels the left button and the second the right one; LogoutModel relies on
   * this to put cancel on the left.
   */
  public void setButtonText(String left, String right) {
    mBottom.setLeftText(left);
    mBottom.setRightText(right);
  }

  public void setRightTextColor(int color) {
    mBottom.setRightTextColor(color);
  }

  public void setOnLeftButtonClickListener(OnClickListener listener) {
    mBottom.setLeftButtonListener(listener);
  }

  public void setOnRightButtonClickListener(OnClickListener listener) {
    mBottom.setRightButtonListener(listener);
  }

}
