/*
 * Lists reserved radio programs with name, day and time range, plus a check box for an edit mode.
 * Selection state comes from a parallel SelectBean list indexed by the same position as the
 * program list. Each bind also updates the application-wide list from
 * JLMEApplication.getShanchuList, adding selected positions and removing deselected ones, while
 * the flag set through setBiaoshi decides whether check boxes appear.
 */
package com.garvavia.jiling.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.RadioStationProgramBean;
import com.garvavia.jiling.bean.SelectBean;
import com.garvavia.jiling.utils.TimeUtil;
import com.garvavia.jiling.views.FontTextView;

import java.util.Iterator;
import java.util.List;

/**
 * 
 * 预约
 */
public class AppointmentAdapter extends BaseAdapter {

	/**
	 * Must have at least as many entries as mList, since getView reads both lists by the same
	 * position.
	 */
	private List<SelectBean> appointmentListSelsect;
	private List<RadioStationProgramBean>mList;
	private Context context;
	private int biaoshi; // 预约列表点击编辑后的标识
	
	public AppointmentAdapter(Context context,List<SelectBean> appointmentListSelsect,List<RadioStationProgramBean>mList){
		this.context=context;
		this.appointmentListSelsect = appointmentListSelsect;
		this.mList = mList;
	}
	
	public int getBiaoshi() {
		return biaoshi;
	}

	public void setBiaoshi(int biaoshi) {
		this.biaoshi = biaoshi;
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
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.appointment_item_layout, null);
			holder.img_appointmentCheck=(ImageView) convertView.findViewById(R.id.img_appointmentCheck);
			holder.rl_content=(RelativeLayout) convertView.findViewById(R.id.rl_content);
			holder.tv_radio_name=(FontTextView) convertView.findViewById(R.id.tv_radio_name);
			holder.tv_time = (FontTextView) convertView.findViewById(R.id.tv_time);
			holder.tv_time2 = (FontTextView) convertView.findViewById(R.id.tv_time2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only 1 shows and 2 hides the check box; any other value, including the initial 0, leaves
		// whatever visibility the inflated or recycled view already had.
		if (biaoshi == 1) {
			holder.img_appointmentCheck.setVisibility(View.VISIBLE);
		} else if (biaoshi == 2) {
			holder.img_appointmentCheck.setVisibility(View.GONE);
		}
		// 改变选中系列的UI
		if (appointmentListSelsect.get(position).isSelect()) {
			holder.img_appointmentCheck.setBackgroundResource(R.drawable.download_select_yes);
			// Rebinding a selected row adds its position again, so the list can hold the same
			// position several times.
			JLMEApplication.getShanchuList().add(position);
		} else {
			holder.img_appointmentCheck.setBackgroundResource(R.drawable.download_select_no);
			// Removing through the iterator drops entries during traversal without a
			// ConcurrentModificationException, and every copy of the position is removed.
			Iterator<Integer> ite = JLMEApplication.getShanchuList().iterator();
			while (ite.hasNext()) {
				if (position == ite.next()) {
					ite.remove();
				}
			}
		}
		holder.tv_radio_name.setText(mList.get(position).getName());
		holder.tv_time.setText(TimeUtil.getDay(mList.get(position).getDay()));
		// Keeps the first five characters of each time, so values such as "08:30:00" and
		// "09:00:00" show as "08:30-09:00"; both times must be at least five characters long.
		holder.tv_time2.setText(mList.get(position).getStartTime().substring(0, 5)+"-"+mList.get(position).getEndTime().substring(0, 5));
		return convertView;
	}
	public static class ViewHolder {
		private ImageView img_appointmentCheck ;
		private RelativeLayout rl_content;
		private FontTextView tv_radio_name;
		private FontTextView tv_time;
		private FontTextView tv_time2;
	}
	
}
