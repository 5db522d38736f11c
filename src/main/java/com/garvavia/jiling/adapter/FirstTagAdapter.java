/*
 * Feeds a list view with one row per TypeChildBean, showing the nested classify's second image and
 * its name. The constructor keeps the caller's list by reference and builds one image-option set
 * shared by all rows. getView reuses inflated rows through a ViewHolder stored in the view tag,
 * then works out the image address. Relative image paths are joined to a configured base URL. The
 * list is never replaced here, so changes made to it by the caller show only after an external
 * notifyDataSetChanged.
 */
package com.garvavia.jiling.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.jiling.Configs;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.TypeChildBean;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FirstTagAdapter extends BaseAdapter {
	private List<TypeChildBean> mList;
	private Context mContext;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;

	public FirstTagAdapter(Context context, List<TypeChildBean> list) {
		mList = list;
		mContext = context;
		// The same placeholder shows while loading, for an empty address and on failure. Images
		// are cached in memory and on disk, and RGB_565 stores two bytes per pixel instead of
		// four.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.discover_big1)
				.showImageForEmptyUri(R.drawable.discover_big1)
				.showImageOnFail(R.drawable.discover_big1).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		// A null convertView means a fresh row: it is inflated once and its child views are stored
		// in the tag. Recycled rows skip findViewById by reading the tag back.
		if (convertView == null) {
			viewholder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.firsttag_layout_item, null);
			viewholder.img_type = (ImageView) convertView
					.findViewById(R.id.img_type);
			viewholder.tv_type = (TextView) convertView
					.findViewById(R.id.tv_type);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		// Every item must have a non-null classify, because getClassify() is dereferenced here and
		// again for the name.
		if (IsNonEmptyUtils.isString(mList.get(position).getClassify()
				.getClassify_img2())) {
			// Absolute http or https addresses are used as they are. Any other value is appended
			// to the base, so "a.png" becomes Configs.typeImageUrl + "a.png".
			if (mList.get(position).getClassify().getClassify_img2()
					.startsWith("http://")
					|| mList.get(position).getClassify().getClassify_img2()
							.startsWith("https://")) {
				imageLoader.displayImage(
						mList.get(position).getClassify().getClassify_img2(),
						viewholder.img_type, options);
			} else {
				imageLoader.displayImage(
						Configs.typeImageUrl
								+ mList.get(position).getClassify()
										.getClassify_img2(),
						viewholder.img_type, options);
			}
		} else {
			// With no image path, a fixed address is passed instead, so the row still goes through
			// the loader with the same placeholder options.
			imageLoader.displayImage("http://default", viewholder.img_type,
					options);
		}

		viewholder.tv_type.setText(mList.get(position).getClassify()
				.getClassify_name());
		return convertView;
	}

	class ViewHolder {
		private ImageView img_type;
		private TextView tv_type;
	}
}
