/*
 * Binds FindDetailBean items to reusable live_item rows showing an image, a name, a publish time
 * and a node name. The row background follows the grey mode reported by GreyUtils. The constructor
 * stores the CollectCallBackInterface, but getView does not call it.
 */
package com.garvavia.jiling.adapter;

import android.annotation.SuppressLint;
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
import com.garvavia.jiling.bean.FindDetailBean;
import com.garvavia.jiling.interfaces.CollectCallBackInterface;
import com.garvavia.jiling.utils.GreyUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CollectAdapter extends BaseAdapter{
	private Context mContext;
	private List<FindDetailBean> findbeanlist;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	private CollectCallBackInterface collectCallBackInterface;

	public CollectAdapter(Context context,List<FindDetailBean> findbeanlist,CollectCallBackInterface collectCallBackInterface) {
		this.mContext = context;
		this.findbeanlist = findbeanlist;
		this.collectCallBackInterface = collectCallBackInterface;
		// No loading, empty-URI or failure drawables are set, unlike the other adapters; images
		// are cached on disk only and decoded as RGB_565.
		options = new DisplayImageOptions.Builder()  
	    .cacheInMemory(false)  
	    .cacheOnDisk(true)  
	    .bitmapConfig(Bitmap.Config.RGB_565)
	    .build();
		imageLoader = ImageLoader.getInstance();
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.live_item, parent,false);
			holder.rl_root = (RelativeLayout) convertView.findViewById(R.id.rl_root);
			// Grey mode is read only when a row is first inflated, so recycled rows keep the
			// background chosen at that time. A change of mode shows only on newly created rows.
			if(GreyUtils.newInstance().isGrey()){
				holder.rl_root.setBackgroundResource(R.drawable.backgound_grey_rectangle3grey1);
			}else{
				holder.rl_root.setBackgroundResource(R.drawable.backgound_grey_rectangle3);
			}
			holder.iv = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_disk = (TextView) convertView.findViewById(R.id.tv_disk);
			holder.tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Universal Image Loader keys loads by ImageView, so a recycled row's pending load is
		// replaced by this item's URL.
		imageLoader.displayImage(findbeanlist.get(position).getImg(), holder.iv,options);
		holder.tv_username.setText(findbeanlist.get(position).getName());
		// tv_name carries the publish time and tv_disk the node name.
		holder.tv_name.setText(findbeanlist.get(position).getPubTime());
		holder.tv_disk.setText(findbeanlist.get(position).getNodeName());
		return convertView;
	}
	
	/**
	 * Holds the row's child views in the tag; tv_amount is looked up, but getView sets nothing on
	 * it.
	 */
	class ViewHolder{
		private RelativeLayout rl_root;
		private ImageView iv;
		private TextView tv_username;
		private TextView tv_name;
		private TextView tv_disk;
		private TextView tv_amount;
	}
	
}
