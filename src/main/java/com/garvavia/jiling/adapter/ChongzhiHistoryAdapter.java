/*
 * Shows recharge records as rows with a fixed "充值成功" title, the creation time and the amount
 * converted to 言值. Row views are reused through a ViewHolder.
 */
package com.garvavia.jiling.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.RechangeHistoryBean;
import com.garvavia.jiling.utils.TimeUtil;

import java.util.List;

/**
 * 
 * 功能描述: 充值记录的Adapter<br> 
 */
public class ChongzhiHistoryAdapter extends BaseAdapter{
	private Context mContext;
	private List<RechangeHistoryBean> mList;
	
	public ChongzhiHistoryAdapter(Context context,List<RechangeHistoryBean> list) {
		this.mContext = context;
		this.mList = list;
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

	@SuppressLint({ "InflateParams", "ViewHolder" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.chongzhihistroy_item, parent,false);
			viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_title.setText("充值成功");
		// create_time is in seconds, and multiplying by 1000 gives the milliseconds that
		// TimeUtil.getDateToString formats. A non-numeric string throws NumberFormatException.
		viewHolder.tv_time.setText(TimeUtil.getDateToString(new Long(mList.get(position).getCreate_time())*1000));
		// Example: money "30.0" loses ".0" to become "30", and times 10 shows "+300". The
		// remaining string must parse as a whole number or NumberFormatException is thrown.
		viewHolder.tv_money.setText("+" + new Integer(mList.get(position).getMoney().replaceAll("\\.0", ""))*10);
		return convertView;
	}
	
	class ViewHolder{
		private TextView tv_title;
		private TextView tv_time;
		private TextView tv_money;
	}
	
}
