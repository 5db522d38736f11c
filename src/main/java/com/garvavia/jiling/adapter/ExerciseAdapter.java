/*
 * Lists ActivityHuoDongBean activities, each row showing a picture, a title and an address, with
 * backgrounds switched by the GreyUtils grey mode. Tapping a row's location area opens
 * LocationMapActivity with the whole bean passed as a Serializable extra. This happens only when
 * both latitude and longitude pass IsNonEmptyUtils.isDouble, and otherwise a toast asks for the
 * coordinates to be filled in. setData replaces the list and redraws.
 */
package com.garvavia.jiling.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvavia.jiling.R;
import com.garvavia.jiling.activity.LocationMapActivity;
import com.garvavia.jiling.bean.ActivityHuoDongBean;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.UserToast;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.List;

/**
 * 类：活动的适配器
 */
public class ExerciseAdapter extends BaseAdapter {
	private Context mContext;
	private List<ActivityHuoDongBean> mList;
	/**
	 * The holder is a field that each getView call overwrites, so it only refers to the row being
	 * bound during that call. The click listener does not use it.
	 */
	private ViewHolder holder;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	public ExerciseAdapter(Context context, List<ActivityHuoDongBean> list){
		mContext = context;
		mList = list;
		// The options set no bitmap config or scale type, so the image loader's defaults apply to
		// activity pictures.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.recommand_guess) // 加载等待时的图片
		.showImageForEmptyUri(R.drawable.recommand_guess) // url爲空會显示该图片，自己放在drawable里面的
		.showImageOnFail(R.drawable.recommand_guess) // 加载图片出现问题，会显示该图片
		.cacheInMemory(true) // 是否緩存都内存中
		.cacheOnDisk(true) // 是否緩存到sd卡上
		.build() ;
		imageLoader = ImageLoader.getInstance();
	}
	
	public void setData(List<ActivityHuoDongBean> list){
		mList = list;
		notifyDataSetChanged();
	}

	
	@Override
	public int getCount() {
		// A null list is not handled, so setData and the constructor must always receive a list.
		return mList.size();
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
		if(convertView == null){
			// The row is inflated with no parent, so its root gets no layout parameters from the
			// list.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.exercise_layout_item, null);
			holder = new ViewHolder();
			holder.ll_maingrey = (LinearLayout) convertView.findViewById(R.id.ll_maingrey);
			holder.ll_childgrey = (LinearLayout) convertView.findViewById(R.id.ll_childgrey);
			holder.view_line = convertView.findViewById(R.id.view_line);
			holder.ll_location = (LinearLayout) convertView.findViewById(R.id.ll_location);
			holder.exercise_title = (TextView) convertView.findViewById(R.id.exercise_title);
			holder.location_exercise = (TextView) convertView.findViewById(R.id.location_exercise);
			holder.iv_exercise = (ImageView) convertView.findViewById(R.id.iv_exercise);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Grey mode is checked on every bind, so both backgrounds follow the current state when
		// rows are redrawn.
		if (GreyUtils.newInstance().isGrey()) {
			holder.ll_maingrey.setBackgroundResource(R.color.isgrey2);
			holder.ll_childgrey.setBackgroundResource(R.drawable.backgound2grey);
		}else {
			holder.ll_maingrey.setBackgroundResource(R.color.color_gray_line1);
			holder.ll_childgrey.setBackgroundResource(R.drawable.backgound2);
		}
		imageLoader.displayImage(mList.get(position).getPic(),holder.iv_exercise, options);

		holder.exercise_title.setText(mList.get(position).getTitle());
		holder.location_exercise.setText(mList.get(position).getAddress());

		// A new listener is set on every bind and replaces the old one, so a recycled row opens
		// the activity it is showing now. The final position is what ties the listener to that
		// item.
		holder.ll_location.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//定位
				//点击跳转到定位
				if(IsNonEmptyUtils.isDouble(mList.get(position).getLatitude()) && IsNonEmptyUtils.isDouble(mList.get(position).getLongitude())){
					// Both coordinates must parse as doubles before the map opens, so an empty or
					// malformed value falls through to the toast.
					Intent intent = new Intent(mContext,LocationMapActivity.class);
					// The cast works only if the bean implements Serializable. The bean is passed
					// under the key activitybean.
					intent.putExtra("activitybean", (Serializable) mList.get(position));
					mContext.startActivity(intent);
				}else {
					UserToast.toSetToast(mContext, "请联系管理员填写经纬度");
				}
				
			}
		});
		return convertView;
	}

	class ViewHolder{
		LinearLayout ll_maingrey,ll_childgrey;
		View view_line;
		LinearLayout ll_location;
		TextView exercise_title;
		TextView location_exercise;
		ImageView iv_exercise;
	}

}
