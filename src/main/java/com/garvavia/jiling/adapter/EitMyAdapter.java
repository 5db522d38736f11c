/*
 * Builds one row per string in objects, all from the same item layout. Only the row at position 1
 * shows the context line. That line always holds the same fixed sentence, with its first five
 * characters coloured colorPrimary through a span.
 */
package com.garvavia.jiling.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvavia.jiling.R;
import com.garvavia.jiling.views.MyGridView;

import java.util.ArrayList;

/**
 * 金陵会适配器
 */
public class EitMyAdapter extends BaseAdapter {
	private Context context;
	final int TYPE_0 = 0;
	final int TYPE_1 = 1;
	private ArrayList<String> objects;

	public EitMyAdapter(Context context, ArrayList<String> objects) {
		this.context = context;
		this.objects = objects;
	}

	@Override
	public int getCount() {
		// The row count follows the size of objects, so the list must not be null.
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
		ViewHolder2 holder = null;
			if(convertView == null){
				holder = new ViewHolder2();
				convertView = LayoutInflater.from(context).inflate(R.layout.fragment_eitmy1_item, parent,false);
				holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				holder.tv_context = (TextView) convertView.findViewById(R.id.tv_context);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder2) convertView.getTag();
			}
			// The else branch is needed because a recycled view may come from position 1 and would
			// otherwise keep the context line visible.
			if (position==1){
				holder.tv_context.setVisibility(View.VISIBLE);
			}else {
				holder.tv_context.setVisibility(View.GONE);
			}

		// The colour is read from resources on each bind, so the span follows the theme's
		// colorPrimary value.
		ForegroundColorSpan fc1=new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary));
		holder.tv_context.setText("@隔壁老王 "+"分享节目："+" 好酸爽~ ~ ~开头就被吸进去了");
		// The text is set, read back as a plain string and wrapped in a SpannableStringBuilder, so
		// the span can be added to a copy and written back.
		SpannableStringBuilder ssb=new SpannableStringBuilder(holder.tv_context.getText().toString());
		// The span runs from index 0 up to, but not including, index 5, so it colours five
		// characters. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the
		// span.
		ssb.setSpan(fc1, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.tv_context.setText(ssb);

		return convertView;
	}
	
	class ViewHolder2{
		TextView tv_title;
		TextView tv_context;
		MyGridView gv1;
	}
}
