/*
 * Wraps a GridView that shows a list of LoginButtonCommon buttons through LoginChooseAdapter,
 * fitting as many 230 dp columns as the width allows, with 40 dp between columns and 10 dp between
 * rows.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

import java.util.ArrayList;

public class LoginChooseLayout extends LinearLayout {
	private Context mContext;
	/**
	 * Handed to the adapter by reference; the no-argument constructor supplies an empty list, so
	 * that grid starts with no cells.
	 */
	private ArrayList<LoginButtonCommon> list;

	public LoginChooseLayout(Context context,	ArrayList<LoginButtonCommon> list ){
		super(context);
		this.mContext = context;
		this.list =list; 
		init();
	}

	public LoginChooseLayout(Context context){
		super(context);
		this.mContext = context;
		this.list = new ArrayList<LoginButtonCommon>();
		init();
	}

	private void init(){
		GridView gridView = new GridView(mContext);
		LoginChooseAdapter adapter = new LoginChooseAdapter(mContext,list);
		gridView.setAdapter(adapter);
		// With AUTO_FIT the column count is (width + 40 dp) / (230 dp + 40 dp); for 520 dp, 560 /
		// 270 gives 2 columns.
		gridView.setNumColumns(GridView.AUTO_FIT); // 自动适配在布局中所占的格数
		gridView.setColumnWidth(LayoutUtils.dpToPx(mContext, 230));
		gridView.setVerticalSpacing(LayoutUtils.dpToPx(mContext, 10));
		gridView.setHorizontalSpacing(LayoutUtils.dpToPx(mContext, 40));
		gridView.setGravity(Gravity.CENTER);
		this.addView(gridView);
	}
}
