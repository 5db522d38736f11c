/*
 * Lists recharge packages, each showing a price and the 言值 amount it buys. A tap on the price
 * becomes a payment request through AlipayInterface, carrying the package id and amount. Row views
 * are reused through a ViewHolder.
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
import com.garvavia.jiling.bean.RechangeMoneyBean;
import com.garvavia.jiling.interfaces.AlipayInterface;

import java.util.List;

/**
 * 
 * 功能描述: 充值Adapter<br> 
 */
public class ChongzhiAdapter extends BaseAdapter{
	private Context mContext;
	private List<RechangeMoneyBean> mList;
	private AlipayInterface mAlipayInterface;
	
	public ChongzhiAdapter(Context context,List<RechangeMoneyBean> list,AlipayInterface alipayInterface) {
		this.mContext = context;
		this.mList = list;
		this.mAlipayInterface = alipayInterface;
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.chongzhi_item, parent,false);
			viewHolder.tv_yanzhi = (TextView) convertView.findViewById(R.id.tv_yanzhi);
			viewHolder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// An exact comparison with 0.01 picks the format: 0.01 prints as "¥0.01". Other values get
		// a "0" appended, so 5.0 prints "5.0" and shows as "¥5.00".
		if(mList.get(position).getMoney()==0.01){
			viewHolder.tv_money.setText("¥" + mList.get(position).getMoney());
		}else{
			viewHolder.tv_money.setText("¥" + mList.get(position).getMoney() + "0");
		}
		// One unit of money buys ten 言值, so 5.0 shows as "50.0言值".
		viewHolder.tv_yanzhi.setText((mList.get(position).getMoney() * 10) + "言值");
		viewHolder.tv_money.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// With a null interface, the tap does nothing.
				if(mAlipayInterface != null){
					mAlipayInterface.alipayMoney(mList.get(position).getId(),mList.get(position).getMoney());
				}
			}
		});
		return convertView;
	}
	
	class ViewHolder{
		private TextView tv_yanzhi;
		private TextView tv_money;
	}
	
}
