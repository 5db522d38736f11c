/*
 * Shows a list of strings as rows of my_radio_setting_list_item_layout, optionally centering each
 * row's text. getCount is the only accessor backed by the list; getItem always returns null and
 * getItemId always returns 0.
 */
package com.garvavia.jiling.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garvavia.jiling.R;
import com.garvavia.jiling.views.FontTextView;

import java.util.List;

public class AlarmClockPopListViewAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> mList;
	private boolean mIsCentered;
	
	public AlarmClockPopListViewAdapter(Context context, List<String> list, boolean isCenter) {
		this.mContext = context;
		this.mList = list;
		this.mIsCentered = isCenter;
	}
	
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			
			// With a null root, the layout's own root layout_ attributes are not applied and the
			// list view gives the row default params.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.my_radio_setting_list_item_layout,
					null);
			
			holder.tv = (FontTextView) convertView.findViewById(R.id.tv);
			
		convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv.setText(mList.get(position));
		
		// The flag is fixed for the adapter's life, so every row, new or recycled, gets the same
		// gravity and no reset branch is needed.
		if (mIsCentered) {
			holder.tv.setGravity(Gravity.CENTER);
		}
		return convertView;
	}

	public static class ViewHolder {
		private FontTextView tv;
	}
}
