/*
 * Adapter over MusicPubNewsBean items that inflates live_item rows. It keeps each row's title view
 * and grid in a ViewHolder stored as the view tag so a recycled row can reuse them. getView
 * returns the inflated or recycled row with its views as the layout defines them.
 */
package com.garvavia.jiling.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.MusicPubNewsBean;
import com.garvavia.jiling.views.MyGridView;

import java.util.List;

public class LivelihoodItemAdapter extends BaseAdapter {

	private Context context;
	private List<MusicPubNewsBean> objects;

	public LivelihoodItemAdapter(Context context, List<MusicPubNewsBean> objects) {
		super();
		this.context = context;
		this.objects = objects;
	}

	@Override
	public int getCount() {
		// Throws NullPointerException if the constructor was given a null list.
		return objects.size();
	}

	@Override
	public Object getItem(int position) {
		return objects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The first inflation stores the looked-up views in the tag, and later calls for a
		// recycled view read them back instead of searching again.
		if (convertView == null) {
			holder = new ViewHolder();
			// Passing the parent with false applies the XML layout parameters without attaching
			// the view to the ListView.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.live_item, parent, false);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.gv1 = (MyGridView) convertView.findViewById(R.id.gv1);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		return convertView;
	}

	/**
	 * Package-visible holder for one row's title and grid views.
	 */
	class ViewHolder {
		TextView tv_title;
		MyGridView gv1;
	}
}
