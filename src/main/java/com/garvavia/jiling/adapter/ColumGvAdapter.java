/*
 * Fills grid cells from a list of FindListBean items, each cell showing a remote image, a title, a
 * channel name and a play count. The image display options and the shared ImageLoader are set up
 * once in the constructor and reused for every cell. Cells are recycled by storing a
 * ViewHolderScript as the view tag, so later binds skip the view lookups. setList swaps in a whole
 * new list and asks the grid to redraw. The cell background is picked from the GreyUtils grey
 * state each time a cell is bound.
 */
package com.garvavia.jiling.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.FindListBean;
import com.garvavia.jiling.utils.GreyUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 类：电台频道GV适配器
 *
 */
public class ColumGvAdapter extends BaseAdapter {

	private List<FindListBean> mList;
	private Context context;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	public ColumGvAdapter(Context context,List<FindListBean> list) {
		this.context = context;
		this.mList = list;
		// One placeholder drawable covers loading, an empty URL and a failed load.
		// ImageScaleType.NONE keeps the decoded image at its source size, and RGB_565 uses two
		// bytes per pixel with no alpha channel.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.discover_big1) // 加载等待时的图片
		.showImageForEmptyUri(R.drawable.discover_big1) // url爲空會显示该图片，自己放在drawable里面的
		.showImageOnFail(R.drawable.discover_big1) // 加载图片出现问题，会显示该图片
		.cacheInMemory(true) // 是否緩存都内存中
		.cacheOnDisk(true) // 是否緩存到sd卡上
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.NONE)
		.build() ;
		imageLoader = ImageLoader.getInstance();
	}
	/**
	 * 设置数据并更新
	 * @param list
	 */
	public void setList(List<FindListBean> list) {
		this.mList = list;
		// The grid only rebinds its cells after notifyDataSetChanged, so assigning the list alone
		// would leave stale cells on screen.
		this.notifyDataSetChanged();
	}	
	@Override
	public int getCount() {
		// A null list gives zero cells, so the grid requests no views until a list is set.
		return mList==null? 0 : mList.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolderScript viewholer = null;
		if(convertView == null){
			viewholer = new ViewHolderScript();
			// The cell is inflated against the parent without attaching it, so the layout's root
			// parameters come from the grid. The holder keeps the found views for reuse.
			convertView = LayoutInflater.from(context).inflate(R.layout.musicradiogv_item, parent,false);
			viewholer.rl_itembg = (RelativeLayout) convertView.findViewById(R.id.rl_itembg);
			viewholer.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			viewholer.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			viewholer.tv_disk = (TextView) convertView.findViewById(R.id.tv_disk);
			viewholer.tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
			convertView.setTag(viewholer);
		}else {
			viewholer = (ViewHolderScript) convertView.getTag();

		}
		// Every field is written on each bind, because a recycled view still holds the image and
		// text of the item it showed before.
		imageLoader.displayImage(mList.get(position).getNodePic2(),viewholer.iv_icon, options);
		viewholer.tv_title.setText(mList.get(position).getName());
		viewholer.tv_disk.setText(mList.get(position).getChannelName());
		viewholer.tv_amount.setText(mList.get(position).getPlayCount());
		
		// The grey state is read on every bind, so a change shows up when the cells are next
		// redrawn.
		if (GreyUtils.newInstance().isGrey()) {
			viewholer.rl_itembg.setBackgroundResource(R.drawable.backgound_grey_rectangle3grey);
		}else {
			viewholer.rl_itembg.setBackgroundResource(R.drawable.backgound_grey_rectangle3);
		}
		// Both secondary texts get the same light grey colour on each bind.
		viewholer.tv_disk.setTextColor(Color.parseColor("#bfbfbf"));
		viewholer.tv_amount.setTextColor(Color.parseColor("#bfbfbf"));
		
		return  convertView;
	}
	
	class ViewHolderScript{
		RelativeLayout rl_itembg;
		ImageView iv_icon;
		TextView tv_title;
		TextView tv_disk;
		TextView tv_amount;
	}




}
