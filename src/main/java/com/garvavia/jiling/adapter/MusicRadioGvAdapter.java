/*
 * Binds a list of MusicPubNewsBean to a grid. Each cell from musicradiogv_item shows the news
 * picture, loaded from Configs.Base_Url plus the item's picture path, with the title and abstract
 * below it. Inflated cells keep their looked-up views in a ViewHolderScript tag, so recycled cells
 * skip findViewById, and setList swaps the list and asks the grid to redraw.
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

import com.garvavia.jiling.Configs;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.MusicPubNewsBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * @Description:音乐-全部-gridView适配器
 */
public class MusicRadioGvAdapter extends BaseAdapter{
	private Context context;
	private List<MusicPubNewsBean> mList;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * The discover_big1 image covers loading, empty and failed pictures, and caching in memory and
	 * on disk avoids refetching while scrolling.
	 */
	public MusicRadioGvAdapter(Context context,List<MusicPubNewsBean> mList){
		this.context = context;
		this.mList = mList;
		//使用DisplayImageOption.Builder()创建DisplayImageOptions
		options=new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.discover_big1) //设置图片下载期间显示的图片
		.showImageForEmptyUri(R.drawable.discover_big1)  //设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.discover_big1)  //设置图片加载或解码过程中发生错误显示的图片	
		.cacheInMemory(true)  //设置下载的图片是否缓存在内存中
		.cacheOnDisk(true)  //设置下载的图片是否缓存在SD卡中
		.bitmapConfig(Bitmap.Config.RGB_565)  // 图片以如何的编码方式显示
		.imageScaleType(ImageScaleType.NONE)  //不缩放
		.build();  //构建完成
		imageLoader = ImageLoader.getInstance();
	}
	/**
	 * The new list must be non-null, since getCount calls size on it.
	 */
	public void setList(List<MusicPubNewsBean> mList){
		this.mList = mList;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return mList.size();
	}
	@Override
	public Object getItem(int arg0) {
		return mList.get(arg0);
	}
	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	/**
	 * Holds the views of one cell so getView can reuse them after the first inflate.
	 */
	class ViewHolderScript{
		private RelativeLayout rl_itembg;
		private ImageView iv_icon;
		private TextView  tv_title;
		private TextView  tv_disk;
		private TextView  tv_amount;
	}
	@Override
	public View getView(int arg0, View contentView, ViewGroup arg2) {
		ViewHolderScript holder = null;
		// A null contentView means there is no cell to recycle, so one is inflated and its views
		// are cached in the tag; otherwise the cached holder is read back.
		if(contentView==null){
			holder = new ViewHolderScript();
			contentView = LayoutInflater.from(context).inflate(R.layout.musicradiogv_item, arg2,false);
			holder.rl_itembg = (RelativeLayout) contentView.findViewById(R.id.rl_itembg);
			holder.iv_icon = (ImageView) contentView.findViewById(R.id.iv_icon);
			holder.tv_title = (TextView) contentView.findViewById(R.id.tv_title);
			holder.tv_disk = (TextView) contentView.findViewById(R.id.tv_disk);
			holder.tv_amount = (TextView) contentView.findViewById(R.id.tv_amount);
			contentView.setTag(holder);
		}else{
			holder = (ViewHolderScript) contentView.getTag();
		}
		
		// The picture path is appended to Configs.Base_Url as it is, without the http check or
		// trimming other adapters use.
		imageLoader.displayImage(Configs.Base_Url + mList.get(arg0).getNewsPic(), holder.iv_icon, options);
		holder.tv_title.setText(mList.get(arg0).getNewsTitle());
		holder.tv_disk.setText(mList.get(arg0).getNewsAbstract());
		// Both branches set the same grey background and #bfbfbf text, so the first cell looks the
		// same as the rest; tv_amount receives only this color and no text.
		if(arg0==0){//逻辑为无
			holder.rl_itembg.setBackgroundResource(R.drawable.backgound_grey_rectangle3);
			holder.tv_title.setTextColor(Color.parseColor("#bfbfbf"));
			holder.tv_disk.setTextColor(Color.parseColor("#bfbfbf"));
			holder.tv_amount.setTextColor(Color.parseColor("#bfbfbf"));
		}else{
			holder.rl_itembg.setBackgroundResource(R.drawable.backgound_grey_rectangle3);
			holder.tv_title.setTextColor(Color.parseColor("#bfbfbf"));
			holder.tv_disk.setTextColor(Color.parseColor("#bfbfbf"));
			holder.tv_amount.setTextColor(Color.parseColor("#bfbfbf"));
		}
		return contentView;
	}
}
