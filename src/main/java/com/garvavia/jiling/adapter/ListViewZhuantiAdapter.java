/*
 * Lists topic programs in a ListView, one row per NewsProgramBean. Each row shows the item's
 * trimmed name and the first of its node pictures, loaded through Universal Image Loader. The list
 * comes from the constructor and can be swapped through setList, which redraws the rows.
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

import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.NewsProgramBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ListViewZhuantiAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	/**
	 * This initial list is always replaced by the constructor argument.
	 */
	private List<NewsProgramBean> list = new ArrayList<NewsProgramBean>();
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	
	private int mWidth;
	private int mHeight;

	public ListViewZhuantiAdapter(Context context, List<NewsProgramBean> list,
			int mWidth,int mHeight) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	
		this.mWidth=mWidth;
		this.mHeight=mHeight;
		// With memory caching off, each row image is served from the disk cache or the network
		// every time it is displayed.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.discover_big1)
				.showImageForEmptyUri(R.drawable.discover_big1)
				.showImageOnFail(R.drawable.discover_big1).cacheInMemory(false)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		imageLoader = ImageLoader.getInstance();
	}

	public void setList(List<NewsProgramBean> list) {
		// A null list is ignored, and the adapter keeps showing the previous one.
		if (list == null) {
			return;
		}
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Throws NullPointerException if the constructor was given a null list.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder5 holder = null;
		if (convertView == null) {
			holder = new ViewHolder5();
			convertView = inflater.inflate(R.layout.listview_adapter_zhuanti,
					null);

			holder.tv_title_5 = (TextView) convertView
					.findViewById(R.id.tv_title_5);
			holder.iv_image_5 = (ImageView) convertView
					.findViewById(R.id.iv_image_5);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder5) convertView.getTag();
			// Blanks the recycled row's text and image so the previous item's content is not kept
			// before the new values are applied.
			holder.tv_title_5.setText(null);
			holder.iv_image_5.setImageBitmap(null);
		}
		// Each item needs a non-null name and at least one node picture. An empty picture list
		// throws IndexOutOfBoundsException.
		holder.tv_title_5.setText(list.get(position).getName().trim());
		imageLoader.displayImage(list.get(position).getNodePics().get(0),
				holder.iv_image_5, options);
		
		return convertView;
	}

	private class ViewHolder5 {
		private TextView tv_title_5;
		private ImageView iv_image_5;
	}
}
