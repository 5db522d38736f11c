/*
 * Fills a grid with gift cells, each showing a name, a price text and an image, with a background
 * that marks selection. getView recycles cells through a ViewHolder in the view tag and binds each
 * field separately. Empty fields hide their view but keep its space. A null list entry produces a
 * blank cell. setGifts swaps the list and refreshes. A click callback interface and its setter are
 * kept alongside.
 */
package com.garvavia.jiling.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.GiftBean;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GiftGridViewAdapter extends BaseAdapter {
	private List<GiftBean> mList;
	private Context context;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	public OnGridViewClickListener onGridViewClickListener;

	/**
	 * Keeps the given list by reference; notifyDataSetChanged makes the grid call getCount and
	 * getView again.
	 */
	public void setGifts(List<GiftBean> giftBeans) {
		this.mList = giftBeans;
		notifyDataSetChanged();
	}

	public GiftGridViewAdapter(Context context, List<GiftBean> mList) {
		this.context = context;
		this.mList = mList;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.recommand_guess)
				.showImageForEmptyUri(R.drawable.recommand_guess)
				.showImageOnFail(R.drawable.recommand_guess).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		if (convertView == null) {
			viewholder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_gift, null);
			viewholder.img_giftitem = (ImageView) convertView
					.findViewById(R.id.img_giftitem);
			viewholder.tv_giftname = (TextView) convertView
					.findViewById(R.id.tv_giftname);
			viewholder.tv_giftspeech = (TextView) convertView
					.findViewById(R.id.tv_giftspeech);
			viewholder.rl_giftitem = (RelativeLayout) convertView
					.findViewById(R.id.rl_giftitem);
			viewholder.ll_giftitem = (LinearLayout) convertView
					.findViewById(R.id.ll_giftitem);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		// Null entries are allowed and render as a blank, unselected cell rather than throwing.
		if (mList.get(position) != null) {
			// INVISIBLE rather than GONE keeps the text's space, so cells with and without a name
			// stay the same height.
			if (IsNonEmptyUtils.isString(mList.get(position).getGift_name())) {
				viewholder.tv_giftname.setText(mList.get(position)
						.getGift_name());
				viewholder.tv_giftname.setVisibility(View.VISIBLE);
			} else {
				viewholder.tv_giftname.setVisibility(View.INVISIBLE);
			}
			// The price goes into the tv_giftspeech view, shown or hidden by the same empty-string
			// rule as the name.
			if (IsNonEmptyUtils.isString(mList.get(position).getGift_price())) {
				viewholder.tv_giftspeech.setText(mList.get(position)
						.getGift_price());
				viewholder.tv_giftspeech.setVisibility(View.VISIBLE);
			} else {
				viewholder.tv_giftspeech.setVisibility(View.INVISIBLE);
			}
			if (IsNonEmptyUtils.isString(mList.get(position).getGift_img())) {
				viewholder.img_giftitem.setVisibility(View.VISIBLE);
				imageLoader.displayImage(mList.get(position).getGift_img(),
						viewholder.img_giftitem, options);
			} else {
				// The bitmap is cleared before hiding, so a recycled cell cannot show the previous
				// gift's image if it becomes visible again.
				viewholder.img_giftitem.setImageBitmap(null);
				viewholder.img_giftitem.setVisibility(View.INVISIBLE);
			}
			// Only the value 1 counts as selected; any other value gets the unselected background.
			if (mList.get(position).getIsSelect() == 1) {
				viewholder.rl_giftitem
						.setBackgroundResource(R.drawable.gift_itemselecttrue);
			} else {
				viewholder.rl_giftitem
						.setBackgroundResource(R.drawable.gift_itemselectfalse);
			}
		} else {
			// Resets text, image and background for a null entry; visibility flags stay as the
			// recycled cell last had them.
			viewholder.tv_giftname.setText("");
			viewholder.tv_giftspeech.setText("");
			viewholder.img_giftitem.setImageBitmap(null);
			viewholder.rl_giftitem
					.setBackgroundResource(R.drawable.gift_itemselectfalse);
		}
		return convertView;
	}

	public void setOnGridViewClickListener(
			OnGridViewClickListener onGridViewClickListener) {
		this.onGridViewClickListener = onGridViewClickListener;
	}

	/**
	 * Callback contract that hands over the GiftBean involved.
	 */
	public interface OnGridViewClickListener {
		public void click(GiftBean gift);
	}

	public class ViewHolder {
		private ImageView img_giftitem;
		private TextView tv_giftname;
		private TextView tv_giftspeech;
		private RelativeLayout rl_giftitem;
		private LinearLayout ll_giftitem;
	}
}
