/*
 * Binds a list of broadcast frequencies to ListView rows. Each row shows the channel name, the
 * rate name, a play count and a channel image loaded through Universal Image Loader. A second list
 * of now-live programs is matched to the rows by index and replaces the row title with the current
 * program name. When the application's shared RadomBean enables it, the play count gets a random
 * offset. setList, update and clearList change the frequency list and call notifyDataSetChanged so
 * the ListView redraws, except that setList ignores a null list.
 */
package com.garvavia.jiling.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.FrequencyBean;
import com.garvavia.jiling.bean.RadioStationNowLiveBean;
import com.garvavia.jiling.bean.RadomBean;
import com.garvavia.jiling.interfaces.LiveListAdapterInterface;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ListViewLocationAdapter extends BaseAdapter {
	private Context mContext;
	private List<RadioStationNowLiveBean> mList;
	private List<FrequencyBean> mListFrequence = new ArrayList<FrequencyBean>();
	private JLMEApplication application;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	private RadomBean radomBean;

	public ListViewLocationAdapter(Context context,
			List<FrequencyBean> mListFrequence, Activity mActivity,
			LiveListAdapterInterface liveListAdapterInterface) {
		mContext = context;
		this.mListFrequence = mListFrequence;
		// The context must be an Activity whose Application is a JLMEApplication, or these casts
		// throw ClassCastException. The RadomBean is fetched once here and used for every row this
		// adapter binds.
		application = (JLMEApplication) ((Activity) mContext).getApplication();
		radomBean = application.getRadomBean();
		// The same placeholder covers loading, an empty URI and a failed load. Memory and disk
		// caching are both on, and RGB_565 stores two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.discover_big1)
				.showImageForEmptyUri(R.drawable.discover_big1)
				.showImageOnFail(R.drawable.discover_big1).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * Entries are paired with frequency rows by index, so this list must follow the same order as
	 * the frequency list.
	 */
	public void setRadioStationNowLive(List<RadioStationNowLiveBean> mList) {
		this.mList = mList;
		notifyDataSetChanged();
	}

	/**
	 * A null argument returns early, leaving the current list and the displayed rows unchanged.
	 */
	public void setList(List<FrequencyBean> mListFrequence) {
		if (mListFrequence == null) {
			return;
		} else {
			this.mListFrequence = mListFrequence;
			notifyDataSetChanged();
		}
	}

	/**
	 * 清除数据
	 */
	public void clearList() {
		// Clears in place, so a list the caller passed in through the constructor, setList or
		// update is emptied as well.
		if (mListFrequence != null) {
			mListFrequence.clear();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Throws NullPointerException if the stored frequency list is null.
		return mListFrequence.size();
	}

	@Override
	public Object getItem(int position) {
		return mListFrequence.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder1 holder = null;
		// A view is inflated and its children are looked up only the first time. A recycled row
		// gets its holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder1();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listview_adapter_live, null);

			holder.ll_tw1 = (RelativeLayout) convertView
					.findViewById(R.id.ll_tw1);
			holder.tv_title_1 = (TextView) convertView
					.findViewById(R.id.tv_title_1);
			holder.iv_image_1 = (ImageView) convertView
					.findViewById(R.id.iv_image_1);
			holder.tv_source = (TextView) convertView
					.findViewById(R.id.tv_source);
			holder.tv_clicknum = (TextView) convertView
					.findViewById(R.id.tv_clicknum);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder1) convertView.getTag();
		}
		// The name must be non-null. This title is replaced below by the live-program text, unless
		// the live list is non-empty but has no entry at this position.
		holder.tv_title_1.setText(mListFrequence.get(position).getName().trim());
		String datafl = mListFrequence.get(position).getPlayCount();
		// A null or empty count leaves tv_time as it is, and a count of "0" hides it.
		if (datafl != null && !datafl.equals("")) {

			if (datafl.equals("0")) {
				holder.tv_time.setVisibility(View.GONE);
			} else {
				holder.tv_time.setVisibility(View.VISIBLE);

				if (radomBean != null) {
					// The channel minimum, the channel maximum and the play count must all be
					// decimal integer strings, or the Integer constructor throws
					// NumberFormatException.
					if (radomBean.getChannel().equals("1")) {
						// add a random offset to the real play count
						int valuemin = new Integer(radomBean.getChannelMin())
								.intValue();
						int valuemax = new Integer(radomBean.getChannelMax())
								.intValue();
						// Math.random() returns a value in [0, 1), so the offset is min plus a
						// fraction of max. For example, with min 10 and max 50 the offset falls in
						// 10..59, and a count of "100" displays as 110 to 159.
						int value = (int) (valuemin + Math.random() * valuemax);
						int datavalue = new Integer(datafl).intValue()
								+ value;
						holder.tv_time.setText("" + datavalue);
					} else {
						holder.tv_time.setText("" + datafl);
					}
				}
			}

		}

		// An http or https URL is loaded as it is. Any other value that passes
		// IsNonEmptyUtils.isString is treated as a path and appended to Configs.Base_img.
		// Otherwise getChannelPic2 is appended to the same base.
		if (mListFrequence.get(position).getChannelPic() != null
				&& (mListFrequence.get(position).getChannelPic().startsWith("http://")
				|| mListFrequence.get(position).getChannelPic().startsWith("https://"))) {
			imageLoader.displayImage(mListFrequence.get(position)
					.getChannelPic(), holder.iv_image_1, options);
		} else if (IsNonEmptyUtils.isString(mListFrequence.get(position)
				.getChannelPic())) {
			imageLoader.displayImage(Configs.Base_img
					+ mListFrequence.get(position).getChannelPic(),
					holder.iv_image_1, options);
		} else {
			imageLoader.displayImage(Configs.Base_img
					+ mListFrequence.get(position).getChannelPic2(),
					holder.iv_image_1, options);
		}
		holder.tv_source.setText(mListFrequence.get(position).getName());
		holder.tv_clicknum.setText(mListFrequence.get(position).getRateName());
		// Example: with three live entries and five rows, rows 0 to 2 show the live program name,
		// while rows 3 and 4 keep the trimmed frequency name set above. With no live entries,
		// every row shows the fetching placeholder.
		if (IsNonEmptyUtils.isList(mList)) {
			if (position < mList.size()) {
				if (IsNonEmptyUtils.isString(mList.get(position).getName())) {
					holder.tv_title_1.setText("正在直播：" + mList.get(position).getName());
				} else {
					holder.tv_title_1.setText("正在直播：正在获取...");
				}
			}
		} else {
			holder.tv_title_1.setText("正在直播：正在获取...");
		}
		return convertView;
	}

	/**
	 * Stores the given list by reference, with no null check, and redraws.
	 */
	public void update(List<FrequencyBean> lists) {
		this.mListFrequence = lists;
		notifyDataSetChanged();
	}

	/**
	 * Holds one row's child views so that findViewById runs only when the row is first inflated.
	 */
	private class ViewHolder1 {

		private RelativeLayout ll_tw1;
		private TextView tv_title_1;
		private ImageView iv_image_1;
		private TextView tv_source;
		private TextView tv_clicknum;
		private TextView tv_time;

	}

}
