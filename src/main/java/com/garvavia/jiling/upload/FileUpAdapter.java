/*
 * List adapter that shows one row per TaskInfo with its title, a progress bar and a status text.
 * Rows are inflated once and then recycled through a ViewHolder kept in the view's tag, and
 * getView reads length, uploaded size and status from the task at that position on each call. The
 * list is held by reference, so callers that change it or call setList must still notify the
 * adapter themselves.
 */
package com.garvavia.jiling.upload;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvavia.jiling.R;

import java.util.List;

public class FileUpAdapter extends BaseAdapter {

	private List<TaskInfo> list = null;

	private LayoutInflater inflater = null;

	public FileUpAdapter(Context context, List<TaskInfo> list) {
		super();
		this.list = list;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fileup_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.titleTv);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.progressbar);
			// Saves the layout's own maximum on first inflate, so a recycled row whose task has no
			// length can be set back to it.
			holder.defaultMax = holder.progressBar.getMax();
			holder.state = (TextView) convertView.findViewById(R.id.stateTv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TaskInfo taskInfo = list.get(position);
		holder.title.setText(taskInfo.getTask_title());
		// Task length and uploaded size are parsed as integers; a non-numeric or null value throws
		// NumberFormatException, while an empty length falls back to the default max.
		if (!"".equals(taskInfo.getTask_length())) {
			holder.progressBar.setMax(Integer
					.valueOf(taskInfo.getTask_length()));
		} else {
			holder.progressBar.setMax(holder.defaultMax);
		}
		holder.progressBar.setProgress(Integer.valueOf(taskInfo
				.getTask_upsize()));
		// Only codes -1, 1, 2, 3 and 4 set text; any other code leaves whatever a recycled row
		// showed before.
		if (taskInfo.getTask_statu() == -1) {
			holder.state.setText("正在创建...");
		}
		if (taskInfo.getTask_statu() == 1) {
			holder.state.setText("正在上传...");
		}
		if (taskInfo.getTask_statu() == 2) {
			holder.state.setText("暂停");
		}
		if (taskInfo.getTask_statu() == 3) {
			holder.state.setText("上传完成");
		}
		if (taskInfo.getTask_statu() == 4) {
			holder.state.setText("上传失败，请重新上传");
		}
		return convertView;
	}

	public List<TaskInfo> getList() {
		return list;
	}

	public void setList(List<TaskInfo> list) {
		this.list = list;
	}

	public class ViewHolder {
		private ProgressBar progressBar;
		private TextView title;
		private TextView state;
		private int defaultMax;

	}

}
