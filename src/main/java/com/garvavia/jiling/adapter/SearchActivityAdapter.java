/*
 * Binds SearchActiveBean entries to rows inflated from search_activity_layout. Each row shows an
 * image loaded through Universal Image Loader with shared display options, the bean's title and
 * its publish time. Rows are reused through a tag-stored Holder.
 */
package com.garvavia.jiling.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.SearchActiveBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SearchActivityAdapter extends BaseAdapter {
	/**
	 * The caller's list is kept by reference; getCount and getView read it directly.
	 */
	private List<SearchActiveBean> mActivityList;
	private Context mContext;
	private final static int PIC = 1;
	private final static int NO_PIC = 0;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;

	public SearchActivityAdapter(Context context, List<SearchActiveBean> activities) {
		this.mActivityList = activities;
		this.mContext = context;
		// recommand_guess covers loading, empty URIs and failures; bitmaps are cached in memory
		// and on disk and decoded as RGB_565.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.recommand_guess)
		.showImageForEmptyUri(R.drawable.recommand_guess)
		.showImageOnFail(R.drawable.recommand_guess).cacheInMemory(true)
		.cacheOnDisk(true)// 打开磁盘缓存
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		// The shared loader must have been configured with init before any row is bound.
		imageLoader = ImageLoader.getInstance();
		
	}

	@Override
	public int getCount() {
		return mActivityList.size();
	}

	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		
		return super.getItemViewType(position);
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
		Holder mHolder = null;
		if (convertView == null) {
				// With a null parent, the root's layout_ attributes in the XML are not resolved
				// against the list; the holder caches the child lookups so reused rows skip
				// findViewById.
				convertView = View.inflate(mContext,
						R.layout.search_activity_layout, null);
				mHolder = new Holder();
				mHolder.riv_activity = (ImageView) convertView
						.findViewById(R.id.riv_activity);
				mHolder.tv_activity_title = (TextView) convertView
						.findViewById(R.id.tv_activity_title);
				mHolder.tv_activity_date = (TextView) convertView
						.findViewById(R.id.tv_activity_date);
				mHolder.tv_activity_time = (TextView) convertView
						.findViewById(R.id.tv_activity_time);
				convertView.setTag(mHolder);
		} else {
				mHolder = (Holder) convertView.getTag();
		}
		// The bean is read once per bind, and its pubtime is what fills tv_activity_date.
		SearchActiveBean bean = mActivityList.get(position);
			imageLoader.displayImage(bean.getPic(),mHolder.riv_activity,options);
			mHolder.tv_activity_title.setText(bean.getTitle());
			mHolder.tv_activity_date.setText(bean.getPubtime());
		return convertView;
	}

	/**
	 * Static nested class, so holders keep no reference to the adapter.
	 */
	private static class Holder {
		ImageView riv_activity;
		TextView tv_activity_title;
		TextView tv_activity_date;
		TextView tv_activity_time;

	}

	private static class NoPicHolder {
		TextView tv_activity_title;
		TextView tv_activity_date;
		TextView tv_activity_time;
	}
}
