/*
 * Lists the finished DownloadTask objects it is given, one row each with title, update time, size
 * in megabytes and the put time. It keeps the caller's list reference, so changes to that list
 * show after notifyDataSetChanged.
 */
package com.garvavia.jiling.download;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garvavia.jiling.R;
import com.garvavia.jiling.views.FontTextView;

import java.text.DecimalFormat;
import java.util.List;

public class DownLoadCompeleteAdapter extends BaseAdapter {

	private Context mContext;
	private List<DownloadTask> downloadCompeleteList;
	/**
	 * Shared two-decimal format used by formatSize for every row.
	 */
	private static final DecimalFormat DF = new DecimalFormat("0.00");;

	public DownLoadCompeleteAdapter(Context mContext,
			List<DownloadTask> downloadCompeleteList) {
		this.mContext = mContext;
		this.downloadCompeleteList = downloadCompeleteList;
	}

	@Override
	public int getCount() {
		return downloadCompeleteList.size();
	}

	@Override
	public Object getItem(int position) {
		return downloadCompeleteList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so ids shift when an earlier row is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row view is inflated on every call; convertView is not reused.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.download_compelete_item_layout, parent, false);
		FontTextView title = (FontTextView) view.findViewById(R.id.title);
		FontTextView tv_date = (FontTextView) view.findViewById(R.id.tv_date);
		FontTextView tv_size = (FontTextView) view.findViewById(R.id.tv_size);
		FontTextView tv_duration = (FontTextView) view
				.findViewById(R.id.tv_duration);
		title.setText(downloadCompeleteList.get(position).getTitle());
		tv_date.setText(downloadCompeleteList.get(position).getUpdateTime());

		tv_size.setText(formatSize(downloadCompeleteList.get(position)
				.getTotalSize()));
		// The duration field shows the task's put time.
		tv_duration
				.setText(downloadCompeleteList.get(position).getPutTime());
		return view;
	}

	/*
	 * 格式化大小 参数：byte
	 * 返回：以M为单位的文件大小
	 */

	private String formatSize(long length) {
		// Divides bytes by 1,048,576 in float, e.g. 1,572,864 bytes gives 1.5 and prints as
		// "1.50M", and 0 prints as "0.00M".
		float size = (float) length / (1024 * 1024);

		return DF.format(size) + "M";
	}
}
