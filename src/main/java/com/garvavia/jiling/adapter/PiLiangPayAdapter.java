/*
 * Drives an expandable list where each group is a PiLiangKeyBean with a selection flag and its
 * children are FindDetailBean items. Tapping a group's select icon flips the flag and adjusts
 * three running totals: the number of selected children, the sum of their VIP prices and a
 * comma-separated string of their file IDs. After each toggle the adapter redraws and passes the
 * totals to the PiLiangExpandableListViewInterface. Expanding and collapsing is left to that
 * interface, which the group row asks to act.
 */
package com.garvavia.jiling.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.FindDetailBean;
import com.garvavia.jiling.bean.PiLiangKeyBean;
import com.garvavia.jiling.interfaces.PiLiangExpandableListViewInterface;
import com.garvavia.jiling.utils.BitmapUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;

import java.util.List;

public class PiLiangPayAdapter extends BaseExpandableListAdapter {
	private Context mContext;
	private List<PiLiangKeyBean> mListKey;
	/**
	 * Indexed in parallel with mListKey: the children of group i are mListValue.get(i).
	 */
	private List<List<FindDetailBean>> mListValue;
	private PiLiangExpandableListViewInterface mExpandableListViewInterface;
	private int width;
	/**
	 * Running total of VIP prices for selected groups; only the select toggle changes it.
	 */
	private double speechValue;
	/**
	 * Number of children in the selected groups.
	 */
	private int sizeValue;
	/**
	 * File IDs of selected children, each followed by a comma, in the order their groups were
	 * selected.
	 */
	private StringBuffer ids = new StringBuffer();
	private String IDs;
	
	public PiLiangPayAdapter(Context context, List<PiLiangKeyBean> listKey,
			List<List<FindDetailBean>> listValue,
			PiLiangExpandableListViewInterface expandableListViewInterface) {
		this.mContext = context;
		this.mExpandableListViewInterface = expandableListViewInterface;
		this.mListKey = listKey;
		this.mListValue = listValue;

		// 得到分辨率
		DisplayMetrics outMetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(outMetrics);
		width = outMetrics.widthPixels;
	}

	@Override
	public int getGroupCount() {
		return mListKey.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mListValue.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mListKey.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mListValue.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolderParent holder = null;
		if (convertView == null) {
			holder = new ViewHolderParent();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.pilianggroupitem, parent, false);
			holder.ll_groupitem = (LinearLayout) convertView
					.findViewById(R.id.ll_groupitem);
			holder.tv_jiNum = (TextView) convertView.findViewById(R.id.tv_jiNum);
			holder.img_select = (ImageView) convertView
					.findViewById(R.id.img_select);
			holder.img_kaiguan = (ImageView) convertView.findViewById(R.id.img1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderParent) convertView.getTag();
		}

		// The arrow image follows the expanded state passed in by the list, so it is set on every
		// bind.
		if (isExpanded) {
			holder.img_kaiguan.setImageBitmap(readBitMap(mContext,
					R.drawable.pilianggroupopenitem));
		} else {
			holder.img_kaiguan.setImageBitmap(readBitMap(mContext,
					R.drawable.pilianggroupitem));
		}

		if (mListKey.get(groupPosition).isSelect()) {
			holder.img_select.setImageBitmap(readBitMap(mContext,
					R.drawable.img_propay));
		} else {
			holder.img_select.setImageBitmap(readBitMap(mContext,
					R.drawable.img_nopay));
		}

		holder.img_select.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if (mListKey.get(groupPosition).isSelect()) {
					mListKey.get(groupPosition).setSelect(false);
					// Deselecting subtracts exactly what selecting added, so the totals stay in
					// step as long as a group's children do not change between the two taps.
					sizeValue = sizeValue - mListValue.get(groupPosition).size();
					speechValue = speechValue - removeSpeech(mListValue.get(groupPosition));
				} else {
					mListKey.get(groupPosition).setSelect(true);
					sizeValue = sizeValue + mListValue.get(groupPosition).size();
					speechValue = speechValue + addSpeech(mListValue.get(groupPosition));
				}
				
				// Redraw so the select icon reflects the new flag.
				notifyDataSetChanged();
				
				if(mExpandableListViewInterface != null){
					IDs = ids.toString();
					if(IsNonEmptyUtils.isString(IDs)){
						// When IsNonEmptyUtils.isString accepts the string, its trailing comma is
						// dropped, so "7,9," is reported as "7,9".
						mExpandableListViewInterface.setSpeechValue(speechValue, sizeValue, IDs.substring(0, IDs.length()-1));
					}else{
						mExpandableListViewInterface.setSpeechValue(speechValue, sizeValue, IDs);
					}
					
				}
			}
		});

		holder.tv_jiNum.setText(mListKey.get(groupPosition).getListKey());
		holder.ll_groupitem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// isExpanded is the value captured at bind time, and the interface does the actual
				// expand or collapse. Unlike the select toggle, this calls the interface without a
				// null check, so the interface must be set before group rows are tapped.
				if(isExpanded){
					mExpandableListViewInterface.setcollapse(groupPosition);
				}else{
					mExpandableListViewInterface.setExpand(groupPosition);
				}


			}
		});

		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition,
			final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// Child rows are inflated fresh on every call, with no view recycling.
		ViewHolderChild holder = new ViewHolderChild();
		convertView = LayoutInflater.from(mContext).inflate(
				R.layout.piliangchilditem, parent, false);
		holder.ll_groupitem = (LinearLayout) convertView
				.findViewById(R.id.ll_groupitem);
		holder.img_select = (ImageView) convertView
				.findViewById(R.id.img_select);
		holder.tv_jiNum = (TextView) convertView.findViewById(R.id.tv_jiNum);
		holder.tv_jiNum.setText(mListValue.get(groupPosition).get(childPosition).getName());

		holder.ll_groupitem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public class ViewHolderParent {
		private ImageView img_select;
		private TextView tv_jiNum;
		private LinearLayout ll_groupitem;
		private ImageView img_kaiguan;
	}

	public class ViewHolderChild {
		private ImageView img_select;
		private TextView tv_jiNum;
		private LinearLayout ll_groupitem;
	}
	
	
	/**
	 * Sums the children's VIP prices and appends each file ID plus a comma to ids. For children
	 * priced "1.5" and "2" with IDs 7 and 9, it returns 3.5 and adds "7,9,". A price that is not a
	 * number makes Double.parseDouble throw NumberFormatException.
	 */
	private double addSpeech(List<FindDetailBean> findDetailBean){
		
		double VipMoney = 0.0;	
		
		if(IsNonEmptyUtils.isList(findDetailBean)){			
			for(int i = 0; i< findDetailBean.size();i++){					
				VipMoney = VipMoney + Double.parseDouble(findDetailBean.get(i).getVipMoney());		
				ids.append(findDetailBean.get(i).getFileID()+",");		
			}
			
		}
		
		return VipMoney;
		
	}
	
	/**
	 * Sums prices the same way as addSpeech and builds the group's ID string. It then strips that
	 * string out of ids with replaceAll and replaces the buffer. The stripped string is used as a
	 * regular expression pattern.
	 */
	private double removeSpeech(List<FindDetailBean> findDetailBean){			
		
		String string = ids.toString();
		StringBuffer stringBuffer = new StringBuffer();
		double VipMoney = 0.0;	
		
		if(IsNonEmptyUtils.isList(findDetailBean)){			
			for(int i = 0; i< findDetailBean.size();i++){
				VipMoney = VipMoney + Double.parseDouble(findDetailBean.get(i).getVipMoney());	
				stringBuffer.append(findDetailBean.get(i).getFileID()+",");	
			}
			
		}
	
		string = string.replaceAll(stringBuffer.toString(), "");	
		ids = new StringBuffer(string);
		return VipMoney;
		
	}
	
	/**
	 * 以最省内存的方式读取本地资源的图片
	 */
	public Bitmap readBitMap(Context context, int resId) {
		return BitmapUtils.readBitMap(context, resId);
	}

}
