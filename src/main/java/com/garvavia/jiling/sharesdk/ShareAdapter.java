/*
 * Feeds a list or grid of share targets, each cell showing one icon and one label from two
 * parallel arrays. The constructor flag picks four or five entries, and the fifth is the
 * mini-program target. The order 微信, 朋友圈, QQ, 微博 matches the indices 0 to 3 that Share passes to
 * share().
 */
package com.garvavia.jiling.sharesdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.jiling.R;

public class ShareAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Each instance keeps the names set by its own constructor, and getCount follows them.
	 */
	private String[] shareNames;
	/**
	 * Always holds as many entries as shareNames, because getView indexes both arrays by the same
	 * position.
	 */
	private int[] shareIcons;

	public ShareAdapter(Context mContext,boolean showMiniProgram) {
		inflater = LayoutInflater.from(mContext);
		
		if (showMiniProgram) {
			shareNames =new String[] { "微信", "朋友圈", "QQ", "微博","小程序" };
			 shareIcons = new int[] { R.drawable.umeng_socialize_wechat,
                     R.drawable.umeng_socialize_wxcircle,
                     R.drawable.umeng_socialize_qq_on,
                     R.drawable.umeng_socialize_sina_on, 
                     R.drawable.umeng_socialize_smallprocedure};
		} else {
			shareNames =new String[] { "微信", "朋友圈", "QQ", "微博" };
			 shareIcons = new int[] { R.drawable.umeng_socialize_wechat,
                     R.drawable.umeng_socialize_wxcircle,
                     R.drawable.umeng_socialize_qq_on,
                     R.drawable.umeng_socialize_sina_on, };
		
		}
	}

	@Override
	public int getCount() {
		return shareNames.length;
	}

	@Override
	public Object getItem(int position) {
		// There is no item object or id here, so callers must act on the clicked position alone.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A view is inflated only when none is recycled, and the icon and label are reset on
			// every call, so reused cells never keep old content.
			convertView = inflater.inflate(R.layout.share_item, null);
		}
		ImageView iconView = (ImageView) convertView.findViewById(R.id.share_icon);
		TextView title = (TextView) convertView.findViewById(R.id.share_title);
		iconView.setImageResource(shareIcons[position]);
		title.setText(shareNames[position]);
		return convertView;
	}
}
