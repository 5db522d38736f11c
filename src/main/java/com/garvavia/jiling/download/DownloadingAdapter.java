/*
 * Shows each download task as a list row with its title, size, progress and state, and turns a tap
 * on the row's shadow image into the matching action on the shared DownloadTaskManager. Rows read
 * their data from the task objects in mTaskList, the list passed in by the caller. A tap first
 * changes the task's state, then resumes, pauses or opens the file, redraws that row's status,
 * saves the task to the database and finally calls setAllPauseStart on the callback given to the
 * constructor.
 */
package com.garvavia.jiling.download;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvavia.jiling.R;
import com.garvavia.jiling.utils.BitmapUtils;
import com.garvavia.jiling.utils.UserToast;

import java.text.DecimalFormat;
import java.util.List;

public class DownloadingAdapter extends ArrayAdapter<DownloadTask> {
	private static final String TAG = "DownloadItemAdapter";
	private List<DownloadTask> mTaskList;
	private android.view.LayoutInflater mLayoutInflater;
	private Context mContext;
	/**
	 * Set to the tapped row inside the click handler just before the redraw check.
	 */
	private int clickPosition = -1;
	private DownLoadAllPauseStart mdDownLoadAllPauseStart;
	/**
	 * Two decimal places for the megabyte figures in formatSize.
	 */
	private static final DecimalFormat DF = new DecimalFormat("0.00");

	public DownloadingAdapter(Context context, int resource, List<DownloadTask> taskList,
			DownLoadAllPauseStart mdDownLoadAllPauseStart) {
		super(context, resource, taskList);
		this.mTaskList = taskList;
		mLayoutInflater = LayoutInflater.from(context);
		mContext = context;
		this.mdDownLoadAllPauseStart = mdDownLoadAllPauseStart;
	}

	@Override
	public int getCount() {
		return mTaskList.size();
	}

	@Override
	public DownloadTask getItem(int position) {
		return mTaskList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row view is inflated on every call and convertView is not reused, so each row is
		// built from the current task data.
		convertView = LayoutInflater.from(mContext).inflate(
				R.layout.download_list_item, null);
		ImageView mImageView = (ImageView) convertView
				.findViewById(R.id.thumbnail);
		TextView mTitleTextView = (TextView) convertView
				.findViewById(R.id.title);
		TextView mSizeTextView = (TextView) convertView.findViewById(R.id.size);// 总共共多大
		final TextView mStatusText = (TextView) convertView
				.findViewById(R.id.state);// 下载状态
		ImageView mStateImageView = (ImageView) convertView
				.findViewById(R.id.ic_state);
		ImageView riv_shadow = (ImageView) convertView
				.findViewById(R.id.riv_shadow);
		final ProgressBar mProgressBar = (ProgressBar) convertView
				.findViewById(R.id.progress);
		final ImageView mStateIcon = mStateImageView;
		mTitleTextView.setText(mTaskList.get(position).getTitle());
		mSizeTextView.setText(formatSize(
				mTaskList.get(position).getFinishedSize(), mTaskList.get(
						position).getTotalSize()));
		// Progress is skipped when the total is 0 or less, which also avoids dividing by zero;
		// e.g. 3145728 finished of 12582912 bytes gives 25 by integer division.
		if (mTaskList.get(position).getTotalSize() > 0) {
			System.out.println("============downloadprogress============>>"
					+ System.currentTimeMillis() + "<<==adapter==>>"
					+ mTaskList.get(position).getPercent());
			mProgressBar.setProgress((int) (mTaskList.get(position)
					.getFinishedSize()
					* 100 / mTaskList.get(position).getTotalSize()));
		}
		// The name of the state enum picks the label and icon in refreshUI.
		refreshUI(mStatusText, mStateIcon, mProgressBar, mTaskList
				.get(position).getDownloadState().toString(), position);
		riv_shadow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickPosition = position;
				// Tap action by current state: paused, failed and not-yet-started tasks resume
				// through continueDownload, a downloading task pauses, and a finished one opens
				// its file.
				switch (mTaskList.get(position).getDownloadState()) {
				case PAUSE:
					// 继续下载
					mTaskList.get(position).setDownloadState(
							DownloadState.DOWNLOADING);
					// continueDownload sets DOWNLOADING itself as well, and throws
					// IllegalArgumentException for a blank file name or non-http URL.
					DownloadTaskManager.getInstance(mContext)
							.continueDownload(mTaskList.get(position));
					break;
				case FAILED:
					// 重新开始下载
					mTaskList.get(position).setDownloadState(
							DownloadState.DOWNLOADING);
					DownloadTaskManager.getInstance(mContext)
							.continueDownload(mTaskList.get(position));
					break;
				// The task is marked PAUSE before its operator is asked to pause, and refreshUI
				// shows PAUSE with the waiting label.
				case DOWNLOADING:
					// 这里才是真正下载状态
					mTaskList.get(position).setDownloadState(
							DownloadState.PAUSE);
					DownloadTaskManager.getInstance(mContext).pauseDownload(
							mTaskList.get(position));
					break;
				case FINISHED:
					// 打开文件
					mTaskList.get(position).setDownloadState(
							DownloadState.FINISHED);
					onDownloadFinishedClick(mTaskList.get(position));
					break;
				case INITIALIZE:
					mTaskList.get(position).setDownloadState(
							DownloadState.DOWNLOADING);
					DownloadTaskManager.getInstance(mContext)
							.continueDownload(mTaskList.get(position));
					break;
				}
				if (clickPosition == position) {
					refreshUI(mStatusText, mStateIcon, mProgressBar, mTaskList
							.get(position).getDownloadState().toString(),
							position);
				}
				// Saves the new state so the database-backed lists in DownloadTaskManager match
				// what the row shows.
				DownloadTaskManager.getInstance(mContext).updateDownloadTask(
						mTaskList.get(position));
				mdDownLoadAllPauseStart.setAllPauseStart();
			}
		});
		return convertView;
	}

	/**
	 * Maps a state name to a label and icon, and names not listed leave the views as inflated;
	 * FINISHED also sets the bar to 100 whatever the sizes are.
	 */
	private void refreshUI(TextView mStatusText, ImageView mStateIcon,
			ProgressBar mProgressBar, String status, int position) {

		if (status.equals("PAUSE")) {
			mStatusText.setText("下载等待");
			mStateIcon.setImageBitmap(BitmapUtils.readBitMap(mContext,
					R.drawable.download_load));
		} else if (status.equals("FAILED")) {
			mStatusText.setText("下载失败");
			mStateIcon.setImageBitmap(BitmapUtils.readBitMap(mContext,
					R.drawable.download_faile));
		} else if (status.equals("DOWNLOADING")) {
			if (position == 0) {
				mStatusText.setText("正在下载");
				mStateIcon.setImageBitmap(BitmapUtils.readBitMap(mContext,
						R.drawable.download_pause));
			} else {
				mStatusText.setText("正在下载");
				mStateIcon.setImageBitmap(BitmapUtils.readBitMap(mContext,
						R.drawable.download_pause));

			}
		} else if (status.equals("FINISHED")) {
			mProgressBar.setProgress(100);
			mStatusText.setText("下载完成");
			mStateIcon.setImageBitmap(BitmapUtils.readBitMap(mContext,
					R.drawable.download_compelete));
		}else if(status.equals("INITIALIZE")){
			mStatusText.setText("准备下载");
			mStateIcon.setImageBitmap(BitmapUtils.readBitMap(mContext,
					R.drawable.download_wait));
		}
	}

	/**
	 * Builds the path as folder, slash, file name; when DownloadOpenFile.openFile returns null, a
	 * toast is shown instead of starting an activity.
	 */
	public void onDownloadFinishedClick(DownloadTask taskInfo) {
		Log.d(TAG, taskInfo.getFilePath() + "/" + taskInfo.getFileName());
		Intent intent = DownloadOpenFile.openFile(taskInfo.getFilePath() + "/"
				+ taskInfo.getFileName());
		if (intent == null) {
			UserToast.toSetToast(mContext, "文件不存在");
		} else {
			mContext.startActivity(intent);
		}
	}

	/**
	 * Divides bytes by 1048576 to get megabytes, e.g. 1572864 of 3145728 bytes shows 1.50M/3.00M.
	 */
	private String formatSize(long currentSize, long totalSize) {
		return DF.format(currentSize / 1048576F) + "M" + "/"
				+ DF.format(totalSize / 1048576F) + "M";
	}

}
