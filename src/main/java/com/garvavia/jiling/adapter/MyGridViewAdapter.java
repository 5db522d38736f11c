/*
 * Adapts a list of image URLs to grid cells. Each URL is loaded through Universal Image Loader
 * with 5 pixel rounded corners and recommand_guess as the loading, empty and failure image.
 */
package com.garvavia.jiling.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garvavia.jiling.R;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * 
 * @ClassName: MyGridViewAdapter
 * @Description:发现图片适配器
 */
public class MyGridViewAdapter extends BaseAdapter{
	private Context mContext;
	private List<String> listImgUrl;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	
	public MyGridViewAdapter(Context context, List<String> listImgUrl){
		this.mContext = context;
		this.listImgUrl = listImgUrl;
		//使用DisplayImageOption.Builder()创建DisplayImageOptions
		options=new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.recommand_guess) //设置图片下载期间显示的图片
		.showImageForEmptyUri(R.drawable.recommand_guess)  //设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.recommand_guess) //设置图片加载或解码过程中发生错误显示的图片	
		.cacheInMemory(false)  //设置下载的图片是否缓存在内存中
		.cacheOnDisk(true)  //设置下载的图片是否缓存在SD卡中
		.bitmapConfig(Bitmap.Config.RGB_565)  // 图片以如何的编码方式显示
		.displayer(new RoundedBitmapDisplayer(5))  //圆角
		.build();  //构建完成
		imageLoader = ImageLoader.getInstance();
		
	}
	@Override
	public int getCount() {
		return listImgUrl.size();
	}

	@Override
	public Object getItem(int arg0) {
		return listImgUrl.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		// A new cell is inflated on every call and the passed-in view is discarded, so no cell is
		// reused and each call costs a full inflate.
		arg1 = LayoutInflater.from(mContext).inflate(R.layout.listviewgridview_item, arg2, false);
		ImageView img = (ImageView) arg1.findViewById(R.id.img_photo);
		// URLs rejected by IsNonEmptyUtils.isString skip the load, leaving the layout's own image
		// in the fresh cell.
		if(IsNonEmptyUtils.isString(listImgUrl.get(arg0))){
			imageLoader.displayImage(listImgUrl.get(arg0), img, options);
		}
		return arg1;
	}
	

}
