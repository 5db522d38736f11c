/*
 * Shows a list of HotLiveBean items in one row layout. Each row gets the item's picture with
 * rounded corners, its name and a status text chosen from its isLive code. getView inflates a row
 * once, keeps its child views in a holder tag and reuses both for recycled rows, while setList
 * swaps in a new list and refreshes.
 */
package com.garvavia.jiling.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.HotLiveBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class ListViewLiveAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<HotLiveBean> list = new ArrayList<HotLiveBean>();

	private DisplayImageOptions options;
	private ImageLoader imageLoader;

	public ListViewLiveAdapter(Context context, List<HotLiveBean> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Replaces the empty default list, so the argument must be non-null because getCount calls
		// size on it.
		this.list = list;

		// Loading, empty URI and failure all show the same placeholder; images are cached in
		// memory and on disk and drawn with corners rounded by 22 px.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.discover_big1) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.discover_big1)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.discover_big1) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(22)).build();
		imageLoader = ImageLoader.getInstance();

	}

	/**
	 * A null list is ignored; otherwise the caller's list object itself is kept and the view
	 * redraws.
	 */
	public void setList(List<HotLiveBean> list) {
		if (list != null) {
			this.list = list;
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		getItemViewType(position);
		ViewHolder1 holder1 = null;
		View view = null;
		// Click count and time views are hidden once when the row is created; recycled rows keep
		// that state because nothing shows them again.
		if (convertView == null) {
			holder1 = new ViewHolder1();
			view = inflater.inflate(R.layout.listview_adapter_live, null);
			holder1.tv_title_1 = (TextView) view.findViewById(R.id.tv_title_1);
			holder1.ll_tw1 = (RelativeLayout) view.findViewById(R.id.ll_tw1);
			holder1.iv_image_1 = (ImageView) view.findViewById(R.id.iv_image_1);

			holder1.tv_source = (TextView) view.findViewById(R.id.tv_source);
			holder1.tv_clicknum = (TextView) view.findViewById(R.id.tv_clicknum);
			holder1.tv_clicknum.setVisibility(View.GONE);// 点击量和时间栏需隐藏
			holder1.tv_time = (TextView) view.findViewById(R.id.tv_time);
			holder1.tv_time.setVisibility(View.GONE);// 点击量和时间栏需隐藏
			view.setTag(holder1);
		} else {

			holder1 = (ViewHolder1) convertView.getTag();
			view = convertView;

		}
		imageLoader.displayImage(list.get(position).getLivePic(), holder1.iv_image_1, options);
		holder1.tv_source.setText(list.get(position).getLiveName());
		// The status code must not be null: 0 shows ended, 1 not started and 2 live, and any other
		// value leaves the title text as the row already had it.
		String islive = list.get(position).getIsLive();
		if (islive.equals("0")) {
			holder1.tv_title_1.setText("已结束");
		} else if (islive.equals("1")) {
			holder1.tv_title_1.setText("未开始");
		} else if (islive.equals("2")) {
			holder1.tv_title_1.setText("直播中");
		}
		return view;
	}

	private class ViewHolder1 {
		private RelativeLayout ll_tw1;
		private TextView tv_title_1;
		private ImageView iv_image_1;
		private TextView tv_source;
		private TextView tv_clicknum;
		private TextView tv_time;
		private ImageView iv_image_live;
	}
}
