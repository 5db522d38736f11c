/*
 * Shows the download tasks that DownloadTaskManager reports as in progress, and keeps each row
 * current from download callbacks. The user can pause or resume all tasks, delete all tasks, or
 * delete one task with or without its file. onCreate runs findView and then initData, which loads
 * the list, builds the adapter, registers a MyDownloadListener for each unfinished task and
 * resumes every task not in PAUSE. Callbacks write state onto the shared DownloadTask objects,
 * save them through the manager, and refresh the list through mHandler or runOnUiThread. The
 * pause/start toggle keeps its state only in the button's label text.
 */
package com.garvavia.jiling.download;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.R;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.UserToast;

import java.util.List;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class DownloadListActivity extends BaseActivity implements
		DownLoadAllPauseStart {
	/**
	 * Holds the activity itself, so dialogs, toasts and manager lookups all use this screen as
	 * their context.
	 */
	private Context mContext;
	/**正在下载的视频集合*/
	List<DownloadTask> mDownloadinglist;
	/**正在下载的listview*/
	private ListView mDownloadingListView;
	private static final String TAG = "DownloadListActivity";
	public static final String DOWNLOADED = "isDownloaded";
	/**
	 * The Handler is created without a Looper, so it binds to the thread that builds the activity.
	 * Callers post a message code here: 0 reloads everything, 1 redraws rows, 2 re-registers
	 * listeners, and 3 toggles pause/start.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				initData();
				break;
			case 1:
				// 刷新列表
				mDownloadingAdapter.notifyDataSetChanged();
				break;
			case 2:
				addListener();
				break;
			case 3:
				allPauseAndStart();
				break;
			}
		}
	};
	private RelativeLayout rl_nodownlload, rl_download;
	private TextView tv_allPause, tv_allDelete;
	DownloadingAdapter mDownloadingAdapter;
	private ImageView iv_downloadback;
	/**
	 * Caches the manager's isDownloading result, and is read only to pick the toggle label.
	 */
	private boolean isDownloading;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_list);
		// penaltyLog only logs disk and network access on this thread; it does not stop that
		// access.
		StrictMode
				.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
						.detectDiskReads().detectDiskWrites().detectNetwork()
						.penaltyLog().build());
		Res.getInstance(this);
		mContext = this;
		// findView must run before initData, because initData writes to the layouts and the
		// ListView that findView looks up.
		findView();
		initData();
	}

	private void findView() {
		iv_downloadback = (ImageView) findViewById(R.id.iv_downloadback);
		tv_allPause = (TextView) findViewById(R.id.tv_allPause);
		tv_allPause.setOnClickListener(allPause);
		tv_allPause.setOnTouchListener(tvClickListener);
		tv_allDelete = (TextView) findViewById(R.id.tv_allDelete);
		tv_allDelete.setOnClickListener(allDelete);
		tv_allDelete.setOnTouchListener(tvClickListener);
		mDownloadingListView = (ListView) findViewById(R.id.downloadingListView);
		mDownloadingListView.setVisibility(View.VISIBLE);
		// 无下载任务
		rl_nodownlload = (RelativeLayout) findViewById(R.id.rl_nodownlload);
		// 有下载任务
		rl_download = (RelativeLayout) findViewById(R.id.rl_download);
		iv_downloadback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 判断是否有正在下载的任务
		isDownloading = DownloadTaskManager.getInstance(mContext)
				.isDownloading();
		// The label doubles as the toggle state that allPauseAndStart reads, so this text must
		// match the strings compared there exactly.
		if (isDownloading) {
			tv_allPause.setText("全部暂停");
		} else {
			tv_allPause.setText("全部开始");
		}
		// 给ListView添加长按事件的监听
		mDownloadingListView
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> arg0,
							View arg1, final int position, long arg3) {
						new AlertDialog.Builder(mContext).setItems(
								new String[] { "删除下载任务", "删除任务和已下载文件" },
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										// Item 0 deletes only the task record. Item 1 also deletes
										// the file, which is why it reads
										// mDownloadinglist.get(position) a second time before the
										// removal.
										if (which == 0) {
											UserToast.toSetToast(mContext,
													"已删除下载任务");
											// 删除下载任务
											DownloadTaskManager.getInstance(
													mContext)
													.deleteDownloadTask(
															mDownloadinglist
																	.get(position));
											mDownloadinglist.remove(position);
											// 刷新列表
											mDownloadingAdapter
													.notifyDataSetChanged();
										} else if (which == 1) {
											UserToast.toSetToast(mContext,
													"已删除下载任务和已下载文件");
											// 删除下载任务
											DownloadTaskManager.getInstance(
													mContext)
													.deleteDownloadTask(
															mDownloadinglist
																	.get(position));
											// 删除文件
											DownloadTaskManager
													.getInstance(mContext)
													.deleteDownloadTaskFile(
															mDownloadinglist
																	.get(position));
											mDownloadinglist.remove(position);
											// 刷新列表
											mDownloadingAdapter
													.notifyDataSetChanged();
										}
									}
								}).create().show();
						// Returning false reports the long press as not handled.
						return false;
					}
				});
	}

	/**
	 * Converts dp to pixels with the display density; for example, at density 2.0, 8 dp gives 16
	 * px, and any fraction is truncated by the cast.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
						.getDisplayMetrics());
	}


	
	private void initData() {

		// Each call re-reads the list from the manager and builds a new adapter. This lets message
		// 0 fully rebuild the screen after a bulk delete.
		mDownloadinglist = DownloadTaskManager.getInstance(mContext)
				.getDownloadingTask();
		// 判断是否有下载任务
		if (IsNonEmptyUtils.isList(mDownloadinglist)) {
			// 有任务，显示下载中的列表
			rl_download.setVisibility(View.VISIBLE);
			rl_nodownlload.setVisibility(View.GONE);

		} else {
			// 无任务
			rl_download.setVisibility(View.GONE);
			rl_nodownlload.setVisibility(View.VISIBLE);
		}
		// The activity is passed as the last argument because it implements DownLoadAllPauseStart.
		mDownloadingAdapter = new DownloadingAdapter(this, 0,
				mDownloadinglist, this);
		mDownloadingListView.setAdapter(mDownloadingAdapter);
		addListener();
		for (int i = 0; i < mDownloadinglist.size(); i++) {
			// 如果任务是不是PAUSE状态，继续下载
			DownloadTask hTask = mDownloadinglist.get(i);
			// The test compares the state's string form against "PAUSE". Every other state, FAILED
			// included, is therefore handed to continueDownload when the screen opens.
			if (!(hTask.getDownloadState().toString().equals("PAUSE"))) {
				// 表示在下载状态并没有暂停
				DownloadTaskManager.getInstance(mContext).continueDownload(
						hTask);
			}
		}
	}

	private void addListener() {
		// Skips a null or empty list. Finished tasks get no listener, since no further callbacks
		// are expected for them.
		if (mDownloadinglist != null && mDownloadinglist.size() > 0) {
			for (DownloadTask task : mDownloadinglist) {
				if (!(task.getDownloadState().equals(DownloadState.FINISHED))) {
					addListener(task);
				}
			}
		}
	}

	/** 自定义删除视频集合dialog */
	private void showDialog(String message) {
		// 创建一个AlertDialog
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		// show() runs before setContentView, so the custom layout is placed into the dialog window
		// that show() has already created.
		alertDialog.setTitle(message);
		alertDialog.show();

		// 设置自定义警告框布局
		View view = View.inflate(this, R.layout.alert_dialog_jiting, null);
		// 确定
		View tv_confirms = view.findViewById(R.id.tv_confirms);
		// 提示信息
		TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
		tv_message.setText("确认删除吗?");

		// 取消
		View tv_cancel = view.findViewById(R.id.tv_cancel);
		// 去掉在后台播放的按钮
		View tv_play_in_back = view.findViewById(R.id.tv_play_in_back);
		tv_play_in_back.setVisibility(View.GONE);

		tv_confirms.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 删除下载任务
				mDownloadinglist = DownloadTaskManager.getInstance(mContext)
						.getDownloadingTask();
				// Confirming deletes every task record and its file from a fresh manager list, not
				// from the rows on screen, and then posts message 0 so initData rebuilds the empty
				// state.
				for (int i = 0; i < mDownloadinglist.size(); i++) {
					DownloadTaskManager.getInstance(mContext)
							.deleteDownloadTask(mDownloadinglist.get(i));
					DownloadTaskManager
							.getInstance(mContext)
							.deleteDownloadTaskFile(mDownloadinglist.get(i));
				}
				alertDialog.dismiss();
				// 刷新
				mHandler.sendEmptyMessage(0);
			}
		});

		tv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		// 把自定义的布局设置给dialog
		alertDialog.setContentView(view);

	}

	private View.OnTouchListener tvClickListener = new View.OnTouchListener() {
		@SuppressLint("NewApi")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Gives press feedback. ACTION_DOWN paints the pressed colour, and every other action
			// (move, up, cancel) restores the normal drawable.
			switch (v.getId()) {
			case R.id.tv_allPause:
				// 全部暂停
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					tv_allPause
							.setBackgroundColor(getResources().getColor(R.color.list_presssed_color));
					tv_allPause.invalidate();
				} else {

					tv_allPause.setBackground(getResources().getDrawable(
							R.drawable.download_button_bg));
					tv_allPause.invalidate();
				}
				break;
			case R.id.tv_allDelete:
				// 全部删除
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					tv_allDelete
							.setBackgroundColor(getResources().getColor(R.color.list_presssed_color));
					tv_allDelete.invalidate();
				} else {

					tv_allDelete.setBackground(getResources().getDrawable(
							R.drawable.download_button_bg));
					tv_allDelete.invalidate();

				}
				break;
			}
			// Returning false leaves the event unconsumed, so the OnClickListener on the same view
			// still fires.
			return false;
		}

	};
	// 全部暂停
	private View.OnClickListener allPause = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Routed through the handler, so the toggle runs on the handler's thread after the
			// current touch event finishes.
			mHandler.sendEmptyMessage(3);
		}
	};
	// 全部删除
	private View.OnClickListener allDelete = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			showDialog("确认删除?");

		}

	};

	private void allPauseAndStart() {
		// Branches on the current label. "全部暂停" pauses each listed task and flips the label to
		// "全部开始". "全部开始" reloads the list, resumes each task and flips the label back. Any other
		// text only redraws the list.
		if (tv_allPause.getText().equals("全部暂停")) {
			for (DownloadTask task : mDownloadinglist) {

				task.setDownloadState(DownloadState.PAUSE);
				DownloadTaskManager.getInstance(mContext).pauseDownload(task);
			}
			// 改变button的文字
			tv_allPause.setText("全部开始");

		} else if (tv_allPause.getText().equals("全部开始")) {
			// The list is re-read before resuming, so tasks the manager added since the last load
			// are resumed too.
			mDownloadinglist = DownloadTaskManager.getInstance(mContext)
					.getDownloadingTask();
			for (int i = 0; i < mDownloadinglist.size(); i++) {
				DownloadTask task = mDownloadinglist.get(i);
				task.setDownloadState(DownloadState.DOWNLOADING);
				DownloadTaskManager.getInstance(mContext).continueDownload(task);
			}
			tv_allPause.setText("全部暂停");
		}
		mDownloadingAdapter.notifyDataSetChanged();
	}

	private void initRefresh() {

		System.out.println("downloadling回调run以刷新1");
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				System.out.println("downloadling回调run以刷新2");
				// The null check covers a call that arrives before initData has created the
				// adapter.
				if (mDownloadingAdapter != null) {
					System.out.println("downloadling回调run以刷新3");
					mDownloadingAdapter.notifyDataSetChanged();
				}
			}
		});

	}

	/**
	 * 给任务添加监听器
	 */
	public void addListener(DownloadTask task) {
		// Each registration gets its own listener bound to this task, so callbacks update exactly
		// that task object.
		DownloadTaskManager.getInstance(mContext).registerListener(task,
				new MyDownloadListener(task));
	}

	/**
	 * Each callback sets the task's state, saves it with updateDownloadTask, then asks for a
	 * redraw. Rows therefore show whatever the shared DownloadTask objects hold.
	 */
	class MyDownloadListener implements DownloadListener {
		private DownloadTask task;

		public MyDownloadListener(DownloadTask task) {
			this.task = task;
		}

		@Override
		public void onDownloadFinish(String filePath) {
			Log.d(TAG, "onDownloadFinish");
			task.setDownloadState(DownloadState.FINISHED);
			task.setFinishedSize(task.getFinishedSize());
			// Percent is forced to 100 regardless of the last progress value.
			task.setPercent(100);
			System.out.println("downloadling回调finish"
					+ task.getDownloadState());
			DownloadTaskManager.getInstance(mContext).updateDownloadTask(task);
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mDownloadingAdapter.notifyDataSetChanged();
					// The redraw and the removal from the adapter both run on the UI thread, so
					// the finished task leaves the visible list there.
					mDownloadingAdapter.remove(task);
				}
			});

		}

		@Override
		public void onDownloadStart() {
			System.out.println("downloadling回调start"
					+ task.getDownloadState());
			// After saving, it posts message 1 so the adapter redraw runs on the handler's thread
			// and not on the caller's.
			task.setDownloadState(DownloadState.DOWNLOADING);
			DownloadTaskManager.getInstance(DownloadListActivity.this)
					.updateDownloadTask(task);
			mHandler.sendEmptyMessage(1);
		}

		@Override
		public void onDownloadPause() {
			Log.d(TAG, "onDownloadPause");
			System.out.println("downloadling回调pause"
					+ task.getDownloadState());
			task.setDownloadState(DownloadState.PAUSE);
			DownloadTaskManager.getInstance(DownloadListActivity.this)
					.updateDownloadTask(task);
			mHandler.sendEmptyMessage(1);
		}

		@Override
		public void onDownloadStop() {
			Log.d(TAG, "onDownloadStop");
			System.out.println("downloadling回调stop" + task.getDownloadState());
			// Stop is recorded as PAUSE, the same as pause. initData therefore will not resume a
			// stopped task when the screen reopens.
			task.setDownloadState(DownloadState.PAUSE);
			DownloadTaskManager.getInstance(DownloadListActivity.this)
					.updateDownloadTask(task);
			mHandler.sendEmptyMessage(1);
		}

		@Override
		public void onDownloadFail() {
			Log.d(TAG, "onDownloadFail");
			System.out.println("downloadling回调fail" + task.getDownloadState());
			// FAILED is not "PAUSE", so initData will try continueDownload on this task the next
			// time the list loads.
			task.setDownloadState(DownloadState.FAILED);
			DownloadTaskManager.getInstance(DownloadListActivity.this)
					.updateDownloadTask(task);
			System.out.println("downloadlingfailed");
			mHandler.sendEmptyMessage(1);
		}

		@Override
		public void onDownloadProgress(long finishedSize, long totalSize,
				int speed) {
			
			System.out.println("downloadling回调progress"
					+ task.getDownloadState());
			task.setDownloadState(DownloadState.DOWNLOADING);
			task.setFinishedSize(finishedSize);
			task.setTotalSize(totalSize);
			// Multiplying before dividing keeps the fraction. For example, 2500 of 10000 bytes
			// gives 250000 / 10000 = 25, whereas 2500 / 10000 * 100 would give 0. totalSize must
			// be non-zero, or the long division throws.
			int percent = (int) ((finishedSize * 100) / totalSize);

			task.setPercent(percent);
			task.setSpeed(speed);
			
			DownloadTaskManager.getInstance(DownloadListActivity.this).updateDownloadTask(task);
			System.out.println("============downloadprogress============>>"+System.currentTimeMillis()+"<<===>>"+percent);
			mHandler.sendEmptyMessage(1);
		}

	}

	/**
	 * These BaseActivity callbacks are empty, so any response routed to them is ignored on this
	 * screen.
	 */
	@Override
	protected void initDataOnSuccess(String response, int method) {

	}

	@Override
	protected void initDataOnStart(String response, int method) {

	}

	@Override
	protected void initDataOnFailure(String response, int method) {

	}

	@Override
	protected void onNewIntent(Intent intent) {
		// A new intent only reaches the superclass; the list is not reloaded for it.
		super.onNewIntent(intent);
	}

	/**
	 * 已下载完成状态，如果能打开该task的文件则打开，否则提示文件不存在
	 */
	public void onDownloadFinishedClick(DownloadTask task) {
		Log.d(TAG, task.getFilePath() + "/" + task.getFileName());
		// The path joins the directory and name with "/", so "dir" and "a.mp4" become "dir/a.mp4".
		// A null Intent from openFile shows the not-found toast instead of starting an activity.
		Intent it = DownloadOpenFile.openFile(task.getFilePath() + "/"
				+ task.getFileName());
		if (it == null) {
			UserToast.toSetToast(mContext, "文件不存在");
		} else {
			mContext.startActivity(it);
		}
	}

	@Override
	public void setAllPauseStart() {
		System.out.println("downloadstate控制暂停开始处理");
		// Re-reads the manager's state and resets the toggle label with the same rule findView
		// uses, so a later allPauseAndStart takes the matching branch.
		isDownloading = DownloadTaskManager.getInstance(mContext)
				.isDownloading();
		if (isDownloading) {
			tv_allPause.setText("全部暂停");
		} else {
			tv_allPause.setText("全部开始");
		}

	}
}
