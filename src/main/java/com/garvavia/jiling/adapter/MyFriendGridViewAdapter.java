/*
 * Shows the pictures of one friend post in a grid, loading each URL with Glide into a cell from
 * friendlistviewgridview_item. The constructor reads the screen width and the number of pictures
 * once. getView uses both to size each cell when it is first inflated, so the cell size depends on
 * how many pictures the post has.
 */
package com.garvavia.jiling.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.garvavia.jiling.R;
import com.garvavia.jiling.utils.ImageLoader_2;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * @ClassName: MyFriendGridViewAdapter
 * @Description:朋友圈图片适配器
 */
public class MyFriendGridViewAdapter extends BaseAdapter{
	private Context mContext;
	private List<String> listImgUrl;
	private ImageLoader imageLoader;
	private ImageLoader_2  imageLoader_2;
	private DisplayImageOptions options;
	private DisplayMetrics dm;
	int width;
	int size;
	public MyFriendGridViewAdapter(Context context, List<String> listImgUrl){
		this.mContext = context;
		this.listImgUrl = listImgUrl;
		
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.recommand_guess) //设置图片下载期间显示的图片
		.showImageForEmptyUri(R.drawable.recommand_guess)  //设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.recommand_guess)  //设置图片加载或解码过程中发生错误显示的图片	
		.cacheInMemory(true)  //设置下载的图片是否缓存在内存中
		.cacheOnDisk(true)  //设置下载的图片是否缓存在SD卡中
		.bitmapConfig(Bitmap.Config.RGB_565)  // 图片以如何的编码方式显示
		.displayer(new RoundedBitmapDisplayer(5))  //圆角
		.build();  //构建完成
		imageLoader = ImageLoader.getInstance();	
		imageLoader_2 = new ImageLoader_2(mContext);
		
		dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Usable width is the screen width in pixels less 150; on a 1080 pixel screen it is 930.
		width=dm.widthPixels-150;
		// Read once here, so cell sizes follow the picture count at construction time.
		size=listImgUrl.size();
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
		ViewHolder holder=null;
		if(arg1==null){
			holder = new ViewHolder();
			arg1 = LayoutInflater.from(mContext).inflate(R.layout.friendlistviewgridview_item, arg2, false);
			holder.img_photo = (ImageView) arg1.findViewById(R.id.img_photo);
			holder.rl_itemroot = (RelativeLayout) arg1.findViewById(R.id.rl_itemroot);
			// With width 930, one picture is 930 by 565, two or four are 465 by 455, three are 310
			// by 300, and five or more are 310 by 310; an empty list falls to the last branch.
			// Sizes are set only on inflation, and recycled cells keep them.
			if(size==1){
				holder.img_photo.setLayoutParams(new RelativeLayout.LayoutParams(width, width/2+100));
			}else if(size==2){
				holder.img_photo.setLayoutParams(new RelativeLayout.LayoutParams(width/2, width/2-10));
			}else if(size==3){
				holder.img_photo.setLayoutParams(new RelativeLayout.LayoutParams(width/3, width/3-10));
			}else if(size==4){
				holder.img_photo.setLayoutParams(new RelativeLayout.LayoutParams(width/2, width/2-10));
			}else if(size>=5){
				holder.img_photo.setLayoutParams(new RelativeLayout.LayoutParams(width/3, width/3));
			}else{
				holder.img_photo.setLayoutParams(new RelativeLayout.LayoutParams(width/3, width/3));
			}
			
			arg1.setTag(holder);
		}else{
			holder = (ViewHolder) arg1.getTag();
		}
		//加载网络图片
		if(IsNonEmptyUtils.isString(listImgUrl.get(arg0))){
			Glide.with(mContext).load(listImgUrl.get(arg0)).into(holder.img_photo);
		}
		return arg1;
	}
	
	class ViewHolder{
		ImageView img_photo;
		RelativeLayout rl_itemroot;
		
	}

}
