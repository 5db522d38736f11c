/*
 * Shows a fixed array of strings, one per row, with each string written into the tv_money view of
 * the item layout. The array is kept as given and there is no setter. Rows are recycled through a
 * ViewHolder stored in the view tag.
 */
package com.garvavia.jiling.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvavia.jiling.R;

public class DaShangAdapter extends BaseAdapter {

	private Context mContext;
	private String[] mData;
	public DaShangAdapter(Context context,String[] data){
		mContext = context;
		mData = data;
	}
	@Override
	public int getCount() {
		// The array must not be null, because the count reads its length.
		return mData.length;
	}

	@Override
	public Object getItem(int position) {
		return mData[position];
	}

	@Override
	public long getItemId(int position) {

		// The item id is just the position, so ids do not stay with a string if the array's order
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			
			convertView = LayoutInflater.from(mContext).inflate(R.layout.dashang_item, parent,false);
			holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Only the text changes per row, so a recycled view simply gets the new string.
		holder.tv_money.setText(mData[position]);
		
		
		
		return convertView;
	}
	
	class ViewHolder{
		TextView tv_money;
	}

}
