/*
 * Lists MyPayProgramBean entries in live_item rows, each showing a picture loaded from
 * Configs.Base_img plus the entry's picture path, its title and its publication time. Rows are
 * recycled through a ViewHolder tag, and setList replaces the list and refreshes the view.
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
import com.garvavia.jiling.bean.MyPayProgramBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyPayProgramAdapter extends BaseAdapter{
	private Context mContext;
	private List<MyPayProgramBean> findbeanlist;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	public MyPayProgramAdapter(Context context,List<MyPayProgramBean> findbeanlist){
		this.mContext = context;
		this.findbeanlist = findbeanlist;
		// The builder keeps the last value set, so memory caching ends up on despite the first
		// call; no placeholder images are set for loading or failure.
		options= new DisplayImageOptions.Builder()
		 .cacheInMemory(false)  //设置下载的图片是否缓存在内存中
		  .cacheOnDisk(true)  //设置下载的图片是否缓存在SD卡中
		  .bitmapConfig(Bitmap.Config.RGB_565)  // 图片以如何的编码方式显示
		  .cacheInMemory(true)//开启内存缓存
          .cacheOnDisk(true)//开启硬盘缓存
		 .build();//构建完成
		imageLoader = ImageLoader.getInstance();
	}
	/**
	 * The list must be non-null, since getCount calls size on it.
	 */
	public void setList(List<MyPayProgramBean> findbeanlist){
		this.findbeanlist=findbeanlist;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return findbeanlist.size();
	}

	@Override
	public Object getItem(int position) {
		return findbeanlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflate and look up views only when there is no row to recycle; otherwise reuse the
		// holder stored in the tag.
		if(convertView==null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.live_item, parent, false);
			holder.iv = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_disk = (TextView) convertView.findViewById(R.id.tv_disk);
			holder.tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		imageLoader.displayImage(Configs.Base_img +findbeanlist.get(position).getNewsPic(),holder.iv , options);
		// Only the title and publication time are written; tv_disk and tv_amount are looked up but
		// keep whatever the layout gives them.
		holder.tv_username.setText(findbeanlist.get(position).getNewsTitle());
		holder.tv_name.setText(findbeanlist.get(position).getNewsPubTime());
		return convertView;
	}
	class ViewHolder{
		private ImageView iv;
		private TextView tv_username;
		private TextView tv_name;
		private TextView tv_disk;
		private TextView tv_amount;
	}
}
