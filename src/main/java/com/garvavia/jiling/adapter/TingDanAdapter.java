/*
 * Lists FindDetailBean programmes, one row each, and marks the row whose name equals the programme
 * name given at construction. That row shows the play icon and orange text. Other rows take white
 * text in GreyUtils' grey mode, and black with a grey description otherwise. Rows are recycled
 * through a ViewHolder kept as the view's tag, so every bind resets background, icon and colours.
 */
package com.garvavia.jiling.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.FindDetailBean;
import com.garvavia.jiling.utils.GreyUtils;

import java.util.List;

/**
 * Description:歌单电台列表适配器
 */
public class TingDanAdapter extends BaseAdapter {
	private List<FindDetailBean> mList;
	private Context mContext;
	/**
	 * Fixed at construction, since no setter is shown; getView compares it with each item's name
	 * by equals, so a null item name throws NullPointerException.
	 */
	private String mProgramName;

	public TingDanAdapter(Context context, List<FindDetailBean> list,
			String programName) {
		mContext = context;
		mList = list;
		mProgramName = programName;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.programlist_item, parent, false);
			holder.ll_tditem = (LinearLayout) convertView
					.findViewById(R.id.ll_tditem);
			holder.img_programplay = (ImageView) convertView
					.findViewById(R.id.img_programplay);
			holder.tv_programName = (TextView) convertView
					.findViewById(R.id.tv_programName);
			holder.tv_programdiscriber = (TextView) convertView
					.findViewById(R.id.tv_programdiscriber);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The background is set on every bind because a recycled row may carry the other mode's
		// drawable.
		if (GreyUtils.newInstance().isGrey()) {
			holder.ll_tditem.setBackgroundResource(R.drawable.backgound_noradiogrey);
		} else {
			holder.ll_tditem.setBackgroundResource(R.drawable.backgound_noradio);
		}

		// 设置播放的颜色和图标
		if (mList.get(position).getName().equals(mProgramName)) {
			// 正在播放的节目
			holder.img_programplay.setVisibility(View.VISIBLE);
			// The text and description colours are both set to the highlight colour so that a
			// recycled row loses the colours it had for a different state.
			holder.tv_programName.setTextColor(Color.parseColor("#ff9000"));
			holder.tv_programdiscriber.setTextColor(Color.parseColor("#ff9000"));
		} else { // 不是正在播放的节目
			holder.img_programplay.setVisibility(View.GONE);
			// Grey mode turns both lines white; otherwise the name is black and the description
			// uses the lighter grey set below.
			if (GreyUtils.newInstance().isGrey()) {
				holder.tv_programName.setTextColor(Color.parseColor("#ffffff"));
			} else {
				holder.tv_programName.setTextColor(Color.parseColor("#000000"));
			}
			if (GreyUtils.newInstance().isGrey()) {
				holder.tv_programdiscriber.setTextColor(Color.parseColor("#ffffff"));
			} else {
				holder.tv_programdiscriber.setTextColor(Color.parseColor("#909192"));
			}
		}
		
		holder.tv_programName.setText(mList.get(position).getName());
		holder.tv_programdiscriber.setText(mList.get(position).getNodeName());

		return convertView;
	}

	public class ViewHolder {
		public LinearLayout ll_tditem;
		public ImageView img_programplay;
		public TextView tv_programName; // 节目名称
		public TextView tv_programdiscriber;// 节目描述

	}
}
