/*
 * Adapter that serves a prepared list of LoginButtonCommon views directly as grid cells.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class LoginChooseAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<LoginButtonCommon> mArrayDataList=new ArrayList<LoginButtonCommon>();
	public LoginChooseAdapter(Context context){
		this.mContext=context;
	}
	public LoginChooseAdapter(Context context,ArrayList<LoginButtonCommon> dataList){
		this.mContext=context;
		// Keeps the caller's list itself, so later changes to it show up in getCount; a null list
		// makes getCount throw.
		this.mArrayDataList=dataList;
	}
	@Override
	public int getCount() {
		return mArrayDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mArrayDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Returns the stored view and ignores convertView, so each position always shows the same
		// instance.
		return mArrayDataList.get(position);
	}

}
