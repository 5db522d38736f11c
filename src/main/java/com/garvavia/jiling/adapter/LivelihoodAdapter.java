/*
 * Builds one ListView section per title string, each with a heading, a "more" link and a grid
 * backed by MusicRadioGvAdapter. Tapping "more" opens LiveliHoodItemActivity. Tapping a grid cell
 * opens PlayDetailSecondActivity with the section's title. Each getView call installs a new grid
 * adapter and new listeners, so a recycled row never keeps the handlers of the section it showed
 * before.
 */
package com.garvavia.jiling.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvavia.jiling.R;
import com.garvavia.jiling.activity.LiveliHoodItemActivity;
import com.garvavia.jiling.activity.PlayDetailSecondActivity;
import com.garvavia.jiling.bean.MusicPubNewsBean;
import com.garvavia.jiling.views.MyGridView;

import java.util.ArrayList;

public class LivelihoodAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> objects;

	public LivelihoodAdapter(Context context, ArrayList<String> objects) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.live_lihood_item, parent, false);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_more = (TextView) convertView.findViewById(R.id.tv_more);
			holder.gv1 = (MyGridView) convertView.findViewById(R.id.gv1);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_title.setText(objects.get(position));
		ArrayList<MusicPubNewsBean> list = new ArrayList<MusicPubNewsBean>();

		holder.gv1.setAdapter(new MusicRadioGvAdapter(context, list));
		holder.tv_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, LiveliHoodItemActivity.class);
				// The extra is always the fixed string "生活", whichever section's link was tapped.
				intent.putExtra("title", "生活");
				context.startActivity(intent);
			}
		});
		// The outer position is final so the listener can capture it. The tapped cell index,
		// position1, is not read, so every cell in a section sends that section's title.
		holder.gv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position1, long id) {

				Intent intent = new Intent(context,
						PlayDetailSecondActivity.class);
				intent.putExtra("title",  objects.get(position));
				context.startActivity(intent);

			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView tv_title, tv_more;
		MyGridView gv1;
	}
}
