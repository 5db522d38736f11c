/*
 * Binds a list of PackageBean items to rows that show a recommended image and a node name. getView
 * reuses inflated rows through a ViewHolder stored as the view's tag and loads the image with
 * Glide. It also wires the pay and activate buttons to the YanzhiPayInterface callbacks, passing
 * the row's position. setList swaps the backing list and redraws.
 */
package com.garvavia.jiling.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.PackageBean;
import com.garvavia.jiling.interfaces.YanzhiPayInterface;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**会员包界面的ListView适配器
 */
public class PackageBagManagerAdapter extends BaseAdapter {

	private Context mContext;
	private List<PackageBean> mList;
	private YanzhiPayInterface mYanzhiPayInterface;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	
	/**
	 * The callback may be null; both click handlers check for it before calling.
	 */
	public PackageBagManagerAdapter(Context context, List<PackageBean> list, YanzhiPayInterface YanzhiPayInterface) {
		this.mContext = context;
		this.mList = list;
		this.mYanzhiPayInterface = YanzhiPayInterface;
		
		options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.vp_default)
        .showImageForEmptyUri(R.drawable.vp_default)
        .showImageOnFail(R.drawable.vp_default)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .displayer(new RoundedBitmapDisplayer(80))
        .build();
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when the list is replaced.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			// Inflated with attachToRoot false so the ListView, not this method, adds the row to
			// its parent.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.packagebag_item, parent,false);
			holder.imgbg = (ImageView) convertView.findViewById(R.id.imgbg);
			holder.tv_muearvip = (TextView) convertView.findViewById(R.id.tv_muearvip);
			holder.tv_product = (TextView) convertView.findViewById(R.id.tv_product);
			holder.tv_nowpay = (TextView) convertView.findViewById(R.id.tv_nowpay);
			// The pay and activate buttons are hidden when a row is first inflated and this
			// adapter never shows them again, so their listeners fire only if something else makes
			// them visible.
			holder.tv_nowpay.setVisibility(View.GONE);
			holder.tv_endtime = (TextView) convertView.findViewById(R.id.tv_endtime);
			holder.tv_jihuo = (TextView) convertView.findViewById(R.id.tv_jihuo);
			holder.tv_jihuo.setVisibility(View.GONE);
			convertView.setTag(holder);
			
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Absolute http or https addresses are loaded as they are. Anything else is treated as a
		// path and prefixed with Configs.Base_img, so "img/a.png" becomes Configs.Base_img +
		// "img/a.png".
		if(mList.get(position).get_source().getRecommendImage().startsWith("http://")
				|| mList.get(position).get_source().getRecommendImage().startsWith("https://")){
			Glide.with(mContext).
	        load(mList.get(position).get_source().getRecommendImage())
	        .into(holder.imgbg);	
		}else{
			Glide.with(mContext).
	        load(Configs.Base_img+mList.get(position).get_source().getRecommendImage())
	        .into(holder.imgbg);	
		}
		
		holder.tv_product.setText(mList.get(position).get_source().getNodeName());
		holder.tv_endtime.setVisibility(View.GONE);
		// Listeners are set on every bind, not just at inflate, so a recycled row reports its
		// current position rather than the one it was first built for.
		holder.tv_nowpay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				if(mYanzhiPayInterface != null){
					mYanzhiPayInterface.setYanZhiPay(position);
				}
				
			}
		});
		
		holder.tv_jihuo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(mYanzhiPayInterface != null){
					mYanzhiPayInterface.setJiHuo(position);
					
				}
				
			}
		});
		
		return convertView;
	}
	
	
	public class ViewHolder{
		ImageView imgbg;
		TextView tv_muearvip;
		TextView  tv_product;
		TextView  tv_nowpay;
		TextView  tv_jihuo;
		TextView  tv_endtime;
	} 
	
	public void setList(List<PackageBean> list) {
		this.mList = list ;
		notifyDataSetChanged();
	}

}
