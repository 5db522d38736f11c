/*
 * Feeds a list widget with RecommendBean rows from the scriptbiting_item layout. It follows the
 * same binding as a square preview list, but its tag chip shows a rank taken from the row position
 * rather than the bean's label. The constructor sizes the preview to a third of the screen width
 * and sets up shared image options. getView reuses rows through a tag-stored holder and resets
 * visibility, text color, backgrounds and icon on every branch, so recycled rows keep nothing from
 * their last item.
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

public class ScriptBitingAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The caller's list itself, not a copy; positions in it are also the ranks shown in the chip.
	 */
	private List<RecommendBean> mList;
	/**
	 * Preview side in pixels; for example a 720-pixel-wide screen gives 240.
	 */
	private int width;
	private DisplayImageOptions options;
	private DisplayMetrics dm;
	private ImageLoader imageLoader;
	
	/**
	 * The cast below needs context to be an Activity, or it throws ClassCastException.
	 */
	public ScriptBitingAdapter(Context context,List<RecommendBean>plist){
	  this.context=context;
	  this.mList=plist;// 加载图片配置
	  // Loading, empty-URI and failure all show recommand_guess; decoded bitmaps are cached in
	  // memory and on disk as RGB_565.
	  this.options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.recommand_guess)
			.showImageForEmptyUri(R.drawable.recommand_guess)
			.showImageOnFail(R.drawable.recommand_guess).cacheInMemory(true)
			.cacheOnDisk(true)// 打开磁盘缓存
			.bitmapConfig(Bitmap.Config.RGB_565).build();
        // Universal Image Loader singleton, which must have been configured with init before
        // displayImage runs.
        imageLoader=ImageLoader.getInstance();
	    dm = new DisplayMetrics();// 获取屏幕的宽高
	    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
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
		// Position doubles as id, so ids shift when the list is reordered.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup group) {
		ViewHolderScript holder;
		 // The layout is inflated once per new row, and its lookups are kept in the holder for
		 // later reuse.
		 if(view==null){
			 holder=new ViewHolderScript();
			 view = LayoutInflater.from(context)
						.inflate(R.layout.scriptbiting_item, group, false);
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
		 // Square params replace whatever the XML declares and assume a RelativeLayout parent.
		 holder.rimg_preview.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
		 imageLoader.displayImage(mList.get(i).getPic2(), holder.rimg_preview, options);
		 // Only type "20" gets the fixed 专题 caption with amount and icon hidden; every other case,
		 // including a type failing the isString check, shows node name, amount and icon.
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
		 holder.tv_amount.setText(NumberUtil.changeUnit(mList.get(i).getVideoCount()));
		   
		   // An exact, case-sensitive "#f2f2f2" or a missing color gives the gray bar with #bfbfbf
		   // text and shoutingliang; any other value colors the bar and switches to white text and
		   // top_search.
		   if (IsNonEmptyUtils.isString(mList.get(i).getColumnColor())) {
				if (mList.get(i).getColumnColor().equals("#f2f2f2")) {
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
					// A color string that Color.parseColor cannot read throws
					// IllegalArgumentException out of getView.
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
		   // The label only decides whether the chip shows. Its text is the rank from the
		   // position, so position 0 gives TOP.1 and position 9 gives TOP.10. Its background is
		   // left as the layout defines it.
		   if (IsNonEmptyUtils.isString(mList.get(i).getLabel())) {
					
					holder.tv_protype.setVisibility(View.VISIBLE);
					holder.tv_protype.setText("TOP."+(i+1));
				} else {
					// GONE so no space is kept when a recycled row had shown a rank.
					holder.tv_protype.setVisibility(View.GONE);
				}
		
		return view;
	}
	/**
	 * Cached child views of one row, kept as the row's tag; as an inner class each instance refers
	 * to its adapter.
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
