/*
 * Binds browsing-history FindDetailBean entries to list rows, inflating a fresh row on each
 * getView call. Each row shows the item's image, its name, an optional duration and an optional
 * browse time formatted by TimeUtil. An animated marker is visible only for an entry whose
 * isSelected flag is set.
 */
package com.garvavia.jiling.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.FindDetailBean;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.TimeUtil;
import com.garvavia.jiling.views.FontTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 
 * 功能描述: 最近浏览历史的Adapter<br> 
 */
public class BrowseHistoryAdapter extends BaseAdapter{
	private Context mContext;
	private List<FindDetailBean> findlist;
	/**
	 * These are static, so all instances share them; each constructor call rebuilds the options
	 * and replaces what earlier adapters used.
	 */
	private static DisplayImageOptions options;
	private static ImageLoader imageLoader;
	
	public BrowseHistoryAdapter(Context context,List<FindDetailBean> findlist) {
		this.mContext = context;
		this.findlist = findlist;
		// Loading, empty-URI and failure all show the same placeholder; images are cached on disk
		// only and decoded as RGB_565 to halve pixel memory against ARGB_8888.
		options = new DisplayImageOptions.Builder()  
	    .showImageOnLoading(R.drawable.recommand_guess)  
	    .showImageForEmptyUri(R.drawable.recommand_guess)  
	    .showImageOnFail(R.drawable.recommand_guess)  
	    .cacheInMemory(false)  
	    .cacheOnDisk(true)  
	    .bitmapConfig(Bitmap.Config.RGB_565)  
	    .build();
		imageLoader = ImageLoader.getInstance();
	}
	
	@Override
	public int getCount() {
		return findlist.size();
	}

	@Override
	public Object getItem(int position) {
		return findlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// There is no convertView reuse, so views hidden with GONE below never need their
		// visibility restored for a later item.
		convertView = View.inflate(mContext, R.layout.browse_history_item_layout, null);
		RelativeLayout rl_childroot = (RelativeLayout) convertView.findViewById(R.id.rl_childroot);
		ImageView iv2 = (ImageView) convertView.findViewById(R.id.iv2);
		ImageView iv = (ImageView) convertView.findViewById(R.id.iv);
		FontTextView tvname = (FontTextView) convertView.findViewById(R.id.tv_username);
		FontTextView tvtime = (FontTextView) convertView.findViewById(R.id.tv_time);
		FontTextView tvcomment = (FontTextView) convertView.findViewById(R.id.tv_comment);
	    if(findlist.get(position).isSelected()){
		    iv2.setVisibility(View.VISIBLE);
		}else{
			// An unselected row leaves iv2 INVISIBLE, so it still takes up its space.
		    iv2.setVisibility(View.INVISIBLE);
		}
		// The cast requires iv2's background to be an AnimationDrawable; the animation starts on
		// every bind, even while the marker is invisible.
		AnimationDrawable ad = (AnimationDrawable) iv2.getBackground();
		ad.start();
		imageLoader.displayImage(findlist.get(position).getImg(), iv, options);
		tvname.setText(findlist.get(position).getName());
		if(IsNonEmptyUtils.isString(findlist.get(position).getDun())){
		    tvtime.setText("时长:" + findlist.get(position).getDun());
		}else{
			tvtime.setVisibility(View.GONE);
		}
		// A blank browse time hides the line; otherwise TimeUtil converts the stored string to its
		// display form.
		if(IsNonEmptyUtils.isString(findlist.get(position).getBrowsingTime())){
			String browseTime = findlist.get(position).getBrowsingTime();
		    tvcomment.setText(TimeUtil.toOtherForm(browseTime));
		}else{
			tvcomment.setVisibility(View.GONE);
		}
		return convertView;
	}

}
