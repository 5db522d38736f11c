/*
 * Feeds a list widget with RecommendBean rows inflated from script_item. Each row has a square
 * preview image loaded through Universal Image Loader, a title, a caption showing either the
 * bean's node name or a fixed topic label, a formatted video count and an optional tag chip. The
 * constructor fixes the image options and the preview size once, from the screen width. getView
 * recycles rows through a tag-stored ViewHolderScript. On every branch it rewrites the visibility
 * and styling of each view it touches, so a recycled row keeps no look from the item it showed
 * before.
 */
package com.garvavia.jiling.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.RecommendBean;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.NumberUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ScriptAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference, not copied, so changes the caller makes to this list show up once
	 * notifyDataSetChanged runs; getCount, getItem and getView all index into it directly.
	 */
	private List<RecommendBean> mList;
	/**
	 * Side length in pixels of the square preview, set once in the constructor and reused for
	 * every row.
	 */
	private int width;
	private DisplayImageOptions options;
	private DisplayMetrics dm;
	private ImageLoader imageLoader;
	
	/**
	 * context must be an Activity, because its window manager is read below; any other Context
	 * makes the cast throw ClassCastException.
	 */
	public ScriptAdapter(Context context,List<RecommendBean>plist){
	  this.context=context;
	  this.mList=plist;// 加载图片配置
	  // One shared set of options: recommand_guess is shown while loading, for an empty URI and on
	  // failure; bitmaps are cached in memory and on disk and decoded as RGB_565, which uses two
	  // bytes per pixel and has no alpha.
	  this.options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.recommand_guess)
			.showImageForEmptyUri(R.drawable.recommand_guess)
			.showImageOnFail(R.drawable.recommand_guess).cacheInMemory(true)
			.cacheOnDisk(true)// 打开磁盘缓存
			.bitmapConfig(Bitmap.Config.RGB_565).build();
        // Shared Universal Image Loader singleton; displayImage needs it to have been configured
        // with init before the first row is bound.
        imageLoader=ImageLoader.getInstance();
	    dm = new DisplayMetrics();// 获取屏幕的宽高
	    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Integer division drops the remainder, so a 1080-pixel-wide display and a 1081-pixel one
		// both give a 360-pixel preview.
		width = dm.widthPixels / 3;
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int i) {
		return mList.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Ids are positions, so an item's id changes whenever items before it are inserted or
		// removed.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup group) {
		ViewHolderScript holder;
		 // The parent is passed only so the row's XML layout params resolve, with attachToRoot
		 // false because the list attaches the row itself; the child lookups are cached in the
		 // holder so reused rows skip findViewById.
		 if(view==null){
			 holder=new ViewHolderScript();
			 view = LayoutInflater.from(context)
						.inflate(R.layout.script_item, group, false);
			 holder.rimg_preview=(ImageView)view.findViewById(R.id.rimg_preview);
			 holder.img_shoutingliang=(ImageView) view.findViewById(R.id.img_shoutingliang);
			 holder.tv_titleName=(TextView) view.findViewById(R.id.tv_titleName);
			 holder.rl_title=(RelativeLayout) view.findViewById(R.id.rl_title);
			 holder.tv_disk=(TextView) view.findViewById(R.id.tv_disk);
			 holder.tv_amount=(TextView) view.findViewById(R.id.tv_amount);
			 holder.tv_protype=(TextView) view.findViewById(R.id.tv_protype);
			 view.setTag(holder);
		 }else{
			 holder=(ViewHolderScript) view.getTag();
		 }
		 // New square params are set on every bind, so the preview is width by width pixels
		 // whatever the XML says; RelativeLayout.LayoutParams assumes its parent is a
		 // RelativeLayout.
		 holder.rimg_preview.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
		 imageLoader.displayImage(mList.get(i).getPic2(), holder.rimg_preview, options);
		 // Type "20" hides the amount and icon and shows the fixed label 专题; any other type,
		 // including one failing the isString check, shows the node name with amount and icon
		 // visible; all three visibilities are set on each path because a recycled row may carry
		 // the other state.
		 if (IsNonEmptyUtils.isString(mList.get(i).getType())) {
				if (mList.get(i).getType().equals("20")) {
					holder.tv_disk.setVisibility(View.VISIBLE);
					holder.tv_amount.setVisibility(View.GONE);
					holder.img_shoutingliang.setVisibility(View.GONE);
					holder.tv_disk.setText("专题");
				} else {
					holder.tv_disk.setVisibility(View.VISIBLE);
					holder.tv_amount.setVisibility(View.VISIBLE);
					holder.img_shoutingliang.setVisibility(View.VISIBLE);
					holder.tv_disk.setText(mList.get(i).getNode_name());
				}
			} else {
				 holder.tv_disk.setVisibility(View.VISIBLE);
				 holder.tv_amount.setVisibility(View.VISIBLE);
				 holder.img_shoutingliang.setVisibility(View.VISIBLE);
				 holder.tv_disk.setText(mList.get(i).getNode_name());
			}
		 holder.tv_titleName.setText(mList.get(i).getTitle());
		 // The count goes through NumberUtil.changeUnit even when tv_amount is hidden for type
		 // "20".
		 holder.tv_amount.setText(NumberUtil.changeUnit(mList.get(i).getVideoCount()));
		   
		   // Column color picks the title bar style: exactly "#f2f2f2", or no color, gives a
		   // light-gray bar with #bfbfbf text and the shoutingliang icon; any other color fills
		   // the bar with it and uses white text and top_search. The match is case-sensitive, so
		   // "#F2F2F2" takes the colored branch.
		   if (IsNonEmptyUtils.isString(mList.get(i).getColumnColor())) {
				if (mList.get(i).getColumnColor().equals("#f2f2f2")) {
					// Each bind builds its own GradientDrawable, so rows never share one mutable
					// background; the corner radius is 60 pixels.
					Drawable background2 = new GradientDrawable();
					((GradientDrawable) background2)
							.setShape(GradientDrawable.RECTANGLE);
					((GradientDrawable) background2).setCornerRadius(60);
					((GradientDrawable) background2).setColor(Color
							.parseColor("#f2f2f2"));

					holder.rl_title.setBackground(background2);
					holder.tv_disk.setTextColor(Color.parseColor("#bfbfbf"));
					holder.tv_amount.setTextColor(Color
							.parseColor("#bfbfbf"));
					holder.img_shoutingliang.setImageDrawable(context
							.getResources().getDrawable(
									R.drawable.shoutingliang));

				} else {
					// Color.parseColor throws IllegalArgumentException for a string it cannot
					// parse, such as one without the leading #, and that exception leaves getView.
					Drawable background2 = new GradientDrawable();
					((GradientDrawable) background2)
							.setShape(GradientDrawable.RECTANGLE);
					((GradientDrawable) background2).setCornerRadius(60);
					((GradientDrawable) background2).setColor(Color
							.parseColor(mList.get(i).getColumnColor()));

					holder.rl_title.setBackground(background2);
					holder.tv_disk.setTextColor(Color.parseColor("#ffffff"));
					holder.tv_amount.setTextColor(Color
							.parseColor("#ffffff"));
					holder.img_shoutingliang.setImageDrawable(context
							.getResources().getDrawable(R.drawable.top_search));
				}
			} else {
				Drawable background2 = new GradientDrawable();
				((GradientDrawable) background2)
						.setShape(GradientDrawable.RECTANGLE);
				((GradientDrawable) background2).setCornerRadius(60);
				((GradientDrawable) background2).setColor(Color
						.parseColor("#f2f2f2"));

				holder.rl_title.setBackground(background2);
				holder.tv_disk.setTextColor(Color.parseColor("#bfbfbf"));
				holder.tv_amount.setTextColor(Color.parseColor("#bfbfbf"));
				holder.img_shoutingliang.setImageDrawable(context.getResources().getDrawable(R.drawable.shoutingliang));
			}
		   // The chip shows only when the label passes the isString check; its background is the
		   // column color, or #f2f2f2 when there is none.
		   if (IsNonEmptyUtils.isString(mList.get(i).getLabel())) {
					
					holder.tv_protype.setVisibility(View.VISIBLE);
					holder.tv_protype.setText(mList.get(i).getLabel());
					if (IsNonEmptyUtils.isString(mList.get(i).getColumnColor())) {
						Drawable background1 = new GradientDrawable();
						((GradientDrawable) background1)
								.setShape(GradientDrawable.RECTANGLE);
						((GradientDrawable) background1).setCornerRadius(60);
						((GradientDrawable) background1)
								.setColor(Color.parseColor(mList.get(i).getColumnColor()));
						holder.tv_protype.setBackground(background1);

					} else {
						Drawable background1 = new GradientDrawable();
						((GradientDrawable) background1)
								.setShape(GradientDrawable.RECTANGLE);
						((GradientDrawable) background1).setCornerRadius(60);
						((GradientDrawable) background1)
								.setColor(Color.parseColor("#f2f2f2"));
						holder.tv_protype.setBackground(background1);
					}
				} else {
					// GONE rather than INVISIBLE, so the chip takes no space even if this recycled
					// row showed one before.
					holder.tv_protype.setVisibility(View.GONE);
				}
		
		return view;
	}
	/**
	 * Child views of one row, stored as its tag and read back on reuse; as a non-static inner
	 * class each holder keeps a reference to the adapter.
	 */
	class ViewHolderScript {
		ImageView rimg_preview;
		ImageView img_shoutingliang;
		TextView tv_titleName;
		RelativeLayout rl_title;
		TextView tv_disk;
		TextView tv_amount;
		TextView tv_protype;
	}
}
