/*
 * Builds a vertical consent page from top to bottom: a title bar with only a close button, an
 * "agree to all" checkbox row, a divider line, and four term rows. The last two term rows start
 * hidden. Each row is a CheckBoxLayout, and this class only exposes the rows' checked state,
 * visibility, labels and listeners. Nothing in this class links the master box to the four rows.
 * Any "check all" behaviour must be wired by the caller through setAllAgreeListener and the
 * per-row checked-change listeners.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.view.CheckBoxLayout;
import com.elvano.sdk.gtarcade.common.view.TitleLayoutNew;

public class TreatyConfirmLayout extends LinearLayout {

	public CheckBoxLayout mAllCheckBox;
	
	public CheckBoxLayout mUser;
	
	public CheckBoxLayout mPersonalDetails;
	
	public CheckBoxLayout mGameOperating;
	
	public CheckBoxLayout mAd;
	
	public TreatyConfirmLayout(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		TitleLayoutNew title = new TitleLayoutNew(context);
		title.setEnableBack(false);
		title.setEnableClose(true);
		title.setColseLoginMsg("Gta通用协议确认页");
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 32));
		int allOther0 = LayoutUtils.dpToPx(context, 8);
		titleParams.setMargins(allOther0, 0, allOther0, 0);
		
		// Every row is created with the same pair of constructor arguments, so the master row and
		// the term rows share one spacing setup.
		mAllCheckBox = new CheckBoxLayout(context, 20, 8);
		mAllCheckBox.setLeftViewText("I agree to all");
		mAllCheckBox.setLeftViewTextSize(17);
		mAllCheckBox.setLeftViewTextColor(0xff333333);
		mAllCheckBox.setLeftViewBoldText(true);
		LinearLayout.LayoutParams allParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		allParams.topMargin = LayoutUtils.dpToPx(context, 20);
		
		View v = createLineView(context);
		
		// Each term row shows its right-hand icon. The icon-listener setters further down attach
		// the same click handler to that icon.
		mUser = new CheckBoxLayout(context, 20, 8);
		mUser.setRightIconVisibility(true);
		mPersonalDetails = new CheckBoxLayout(context, 20, 8);
		mPersonalDetails.setRightIconVisibility(true);
		mGameOperating = new CheckBoxLayout(context, 20, 8);
		mGameOperating.setRightIconVisibility(true);
		// The game-operating and ad rows start as GONE. Until the caller passes true to
		// setGameOperatingVisibility or setAdVisibility, only the user and personal-details rows
		// are shown.
		mGameOperating.setVisibility(View.GONE);
		mAd = new CheckBoxLayout(context, 20, 8);
		mAd.setRightIconVisibility(true);
		mAd.setVisibility(View.GONE);
		// This one params object is passed to all four term rows, so each gets a 20dp top margin.
		// Changing a margin here affects every row; give a row its own params if it needs
		// different spacing.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = LayoutUtils.dpToPx(context, 20);
		
		// The order of the addView calls is the top-to-bottom order on screen, because the
		// container is a vertical LinearLayout. Moving a call moves that row.
		this.addView(title, titleParams);
		this.addView(mAllCheckBox, allParams);
		// The divider is added without params here, so it keeps the 290x1dp size and the 20dp top
		// margin set in createLineView.
		this.addView(v);
		this.addView(mUser, layoutParams);
		this.addView(mPersonalDetails, layoutParams);
		this.addView(mGameOperating, layoutParams);
		this.addView(mAd, layoutParams);
		this.setPadding(0, LayoutUtils.dpToPx(context, 8), 0, 0);
		// Orientation and gravity are only read during measure and layout. Setting them after the
		// children are added therefore still places every child in a centred column.
		this.setOrientation(VERTICAL);
		this.setGravity(Gravity.CENTER_HORIZONTAL);
		this.setBackgroundColor(0xffffffff);
		
	}

	/**
	 * Draws a 1dp-high, 290dp-wide coloured divider with a 20dp top margin. The container's
	 * CENTER_HORIZONTAL gravity centres it, so it is narrower than the full-width rows.
	 */
	private View createLineView(Context context) {
		View v = new View(context);
		v.setBackgroundColor(0xffffbf5c);
		LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(
				LayoutUtils.dpToPx(context,290),
				LayoutUtils.dpToPx(context,1));
		viewParams.topMargin = LayoutUtils.dpToPx(context, 20);
		v.setLayoutParams(viewParams);
		return v;
	}

	private LinearLayout createParentLayout(Context context) {
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setBackgroundColor(0x00000000);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		linearLayout.setLayoutParams(new RelativeLayout.LayoutParams(0xffffffff, 0xfffffffe));

		return linearLayout;
	} 
	
	/**
	 * Only the master checkbox gets this listener. Turning it on or off does not update the four
	 * term rows unless the listener does that itself.
	 */
	public void setAllAgreeListener(CompoundButton.OnCheckedChangeListener listener){
		mAllCheckBox.setCheckBoxListener(listener);
	}
	
	public boolean isAllCheckBox(){
		return mAllCheckBox.isChecked();
	}
	
	public void setAllCheckBox(boolean isChecked){
		mAllCheckBox.setChecked(isChecked);
	}
	
	/**
	 * One click listener is attached to the row's icon, left text and right text, so tapping any
	 * of the three starts the same action. The checkbox inside the row uses the separate listener
	 * set by setGdprTermsCheckBoxListener.
	 */
	public void setGdprTermsListener(OnClickListener listener){
		mUser.setRightIconListener(listener);
		mUser.setLeftViewListener(listener);
		mUser.setRightViewListener(listener);
	}
	
	public void setGdprPrivacyListener(OnClickListener listener){
		mPersonalDetails.setRightIconListener(listener);
		mPersonalDetails.setLeftViewListener(listener);
		mPersonalDetails.setRightViewListener(listener);
	}
	
	public void setGameOperatingIconListener(OnClickListener listener){
		mGameOperating.setRightIconListener(listener);
		mGameOperating.setLeftViewListener(listener);
		mGameOperating.setRightViewListener(listener);
	}
	
	public void setAdIconListener(OnClickListener listener){
		mAd.setRightIconListener(listener);
		mAd.setLeftViewListener(listener);
		mAd.setRightViewListener(listener);
	}
	
	/**
	 * The visibility setters use GONE rather than INVISIBLE, so a hidden row takes up no space and
	 * the rows below it move up.
	 */
	public void setUserVisibility(boolean isShow){
		mUser.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}
	
	public void setPersonalDetailsVisibility(boolean isShow){
		mPersonalDetails.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}
	
	public void setGameOperatingVisibility(boolean isShow){
		mGameOperating.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}
	
	public void setAdVisibility(boolean isShow){
		mAd.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * The checked-state getters return the box's state even when its row is hidden. A caller that
	 * needs to ignore hidden rows has to check visibility itself.
	 */
	public boolean getUserCheckBox(){
		return mUser.isChecked();
	}
	
	public void setUserCheckBox(boolean isCheckedBox){
		mUser.setChecked(isCheckedBox);
	}
	
	/**
	 * Checked-change listeners fire when a box's state changes. That includes changes made through
	 * the setChecked-based setters in this class, not only user taps.
	 */
	public void setGdprTermsCheckBoxListener(CompoundButton.OnCheckedChangeListener listener){
		mUser.setCheckBoxListener(listener);
	}
	
	public boolean getPersonalDetailsCheckBox(){
		return mPersonalDetails.isChecked();
	}
	
	public void setPersonalDetailsCheckBox(boolean isCheckedBox){
		mPersonalDetails.setChecked(isCheckedBox);
	}
	
	public void setGdprPrivacyCheckBoxListener(CompoundButton.OnCheckedChangeListener listener){
		mPersonalDetails.setCheckBoxListener(listener);
	}
	
	public boolean getGameOperatingCheckBox(){
		return mGameOperating.isChecked();
	}
	
	public void setGameOperatingCheckBox(boolean isCheckedBox){
		mGameOperating.setChecked(isCheckedBox);
	}
	
	public void setGameOperatingCheckBoxListener(CompoundButton.OnCheckedChangeListener listener){
		mGameOperating.setCheckBoxListener(listener);
	}
	
	public boolean getAdCheckBox(){
		return mAd.isChecked();
	}
	
	public void setAdCheckBox(boolean isCheckedBox){
		mAd.setChecked(isCheckedBox);
	}
	
	public void setAdCheckBoxListener(CompoundButton.OnCheckedChangeListener listener){
		mAd.setCheckBoxListener(listener);
	}
	
	/**
	 * The term rows get no label text here. The caller supplies both the left and right label of
	 * every row through these setters.
	 */
	public void setUserLeftViewText(String viewText){
		mUser.setLeftViewText(viewText);
	}
	
	public void setUserRightViewText(String viewText){
		mUser.setRightViewText(viewText);
	}
	
	public void setPersonalDetailsLeftViewText(String viewText){
		mPersonalDetails.setLeftViewText(viewText);
	}
	
	public void setPersonalDetailsRightViewText(String viewText){
		mPersonalDetails.setRightViewText(viewText);
	}
	
	public void setGameOperatingLeftViewText(String viewText){
		mGameOperating.setLeftViewText(viewText);
	}
	
	public void setGameOperatingRightViewText(String viewText){
		mGameOperating.setRightViewText(viewText);
	}
	
	public void setAdLeftViewText(String viewText){
		mAd.setLeftViewText(viewText);
	}
	
	public void setAdRightViewText(String viewText){
		mAd.setRightViewText(viewText);
	}
	
}
