/*
 * Keeps one process-wide manager that starts, pauses, resumes and deletes download tasks, and
 * answers questions about them from a database named download.db. Running tasks live in
 * mDownloadMap, each paired with a DownloadOperator that is given this manager.
 * mDownloadListenerMap holds each task's listener set, which lasts across pauses and restarts.
 * Starting or resuming fills in a default folder, makes sure a listener set exists, sets the
 * task's state, inserts a database row unless an equal one is already stored for its URL, and then
 * hands the task to a new operator. The query methods read the database, not the in-memory maps.
 */
package com.garvavia.jiling.download;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.webkit.URLUtil;

import com.garvavia.jiling.bean.DownLoadParentBean;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class DownloadTaskManager {
	private static final String TAG = "DownloadTaskManager";

	/**
	 * Fallback folder for tasks with no usable file path: the download folder under external
	 * storage, ending in a slash.
	 */
	private static final String DEFAULT_FILE_PATH = Environment.getExternalStorageDirectory().getPath()+ "/download/";

	private static DownloadTaskManager sMe;

	/**
	 * 如果是试用版，需要设置这个同时下载的任务总量 正式版没有这个限制
	 */
	private static int mMaxTask = 0;

	private DownloadDBHelper mDownloadDBHelper;
	/**
	 * 管理下载任务
	 */
	private HashMap<DownloadTask, DownloadOperator> mDownloadMap = new HashMap<DownloadTask, DownloadOperator>();

	/**
	 * 对应下载任务的监听器集合
	 */
	private HashMap<DownloadTask, CopyOnWriteArraySet<DownloadListener>> mDownloadListenerMap = new HashMap<DownloadTask, CopyOnWriteArraySet<DownloadListener>>();

	private DownloadTaskManager(Context c) {
		super();
		mDownloadDBHelper = new DownloadDBHelper(c,
				"download.db");
	}

	/**
	 * Creates the single instance lazily, and is synchronized so two first calls cannot build two;
	 * only the first call's Context reaches the database helper.
	 */
	public static synchronized DownloadTaskManager getInstance(Context c) {
		if (sMe == null) {
			sMe = new DownloadTaskManager(c);
		}
		
		return sMe;
	}

	/**
	 * 开始下载任务
	 * 
	 * @param task
	 */
	public void startDownload(final DownloadTask task) {

		// A null or blank path is replaced by the default folder and written back into the task,
		// so later file lookups use it too.
		if ((task.getFilePath() == null)
				|| (task.getFilePath().trim().length() == 0)) {
			Log.w(TAG, "file path is invalid. file path : " + task.getFilePath()
					+ ", use default file path : " + DEFAULT_FILE_PATH);
			task.setFilePath(DEFAULT_FILE_PATH);
		}

		// A blank file name or non-http URL is only logged here; unlike continueDownload, the
		// start still goes ahead.
		if ((task.getFileName() == null)
				|| (task.getFileName().trim().length() == 0)) {
			Log.w(TAG, "file name is invalid. file name : " + task.getFileName());
		}

		if ((task.getUrl() == null) || (URLUtil.isHttpUrl(task.getUrl()) == false)) {
			Log.w(TAG, "invalid http url: " + task.getUrl());
		}
		// A task that is already in the running map is not started again, so a second operator is
		// never created for it here.
		if (mDownloadMap.containsKey(task)) {
			Log.w(TAG, "task existed");
			return;
		}
		// A limit of 0 turns this check off; with a positive limit a new task is refused once the
		// map holds more than that many, e.g. with limit 2 a task is refused when 3 are running.
		if (mMaxTask > 0 && mDownloadMap.size() > mMaxTask) {
			Log.w(TAG, "trial version can only add " + mMaxTask
					+ " download task, please buy  a lincense");
			return;
		}
		
		// The set is created only when absent, so listeners registered before a pause survive a
		// restart of the same task.
		if (mDownloadListenerMap.get(task) == null) { //task为了下载暂停的时候，再开始下载监听不会中断处理

			CopyOnWriteArraySet<DownloadListener> listener = new CopyOnWriteArraySet<DownloadListener>();
			mDownloadListenerMap.put(task, listener);
		}
		// A paused task keeps PAUSE, and any other state is reset to INITIALIZE before the
		// operator runs.
		if(task.getDownloadState().toString().equals("PAUSE")){
			task.setDownloadState(DownloadState.PAUSE);
		}else{
			task.setDownloadState(DownloadState.INITIALIZE);
		}
		// The stored row for this URL is compared with the task, and a new row is inserted when
		// there is none (null) or it differs.
		if (!task.equals(queryDownloadTask(task.getUrl()))) {
			insertDownloadTask(task);
		}
		
		// The map entry is added before startDownload runs, so existRunningTask and pauseDownload
		// see the task at once.
		DownloadOperator operator = new DownloadOperator(this, task);
		mDownloadMap.put(task, operator);
		operator.startDownload(task);
	}

	/**
	 * 暂停某个下载任务
	 * 
	 * @param task
	 */
	public void pauseDownload(final DownloadTask task) {
		// Does nothing for a task with no operator; the map entry stays, so a later startDownload
		// of the same task returns early, while continueDownload replaces the operator.
		if (mDownloadMap.containsKey(task)) {
			mDownloadMap.get(task).pauseDownload(task);
		}
	}

	/**
	 * 继续下载某个下载任务
	 * 
	 * @param task
	 */
	public void continueDownload(final DownloadTask task)
			throws IllegalArgumentException {

		if ((task.getFilePath() == null)
				|| (task.getFilePath().trim().length() == 0)) {
			Log.w(TAG, "file path is invalid. file path : " + task.getFilePath()
					+ ", use default file path : " + DEFAULT_FILE_PATH);
			task.setFilePath(DEFAULT_FILE_PATH);
		}

		// Unlike startDownload, a blank name or non-http URL stops here with
		// IllegalArgumentException.
		if ((task.getFileName() == null)
				|| (task.getFileName().trim().length() == 0)) {
			Log.w(TAG, "file name is invalid. file name : " + task.getFileName());
			throw new IllegalArgumentException("file name is invalid");
		}

		if ((task.getUrl() == null) || (URLUtil.isHttpUrl(task.getUrl()) == false)) {
			Log.w(TAG, "invalid http url: " + task.getUrl());
			throw new IllegalArgumentException("invalid http url");
		}
		if (mDownloadListenerMap.get(task) == null) {

			CopyOnWriteArraySet<DownloadListener> listener = new CopyOnWriteArraySet<DownloadListener>();
			mDownloadListenerMap.put(task, listener);
		}
		// State is forced to DOWNLOADING whatever it was, and with no duplicate or limit check the
		// new operator replaces any entry already mapped to this task.
		task.setDownloadState(DownloadState.DOWNLOADING);
		if (!task.equals(queryDownloadTask(task.getUrl()))) {//task已经存在于数据库则不插入
			insertDownloadTask(task);
		}

		DownloadOperator operator = new DownloadOperator(this, task);
		mDownloadMap.put(task, operator);
		operator.startDownload(task);

	}

	/**
	 * 停止某个下载任务
	 * 
	 * @param task
	 */
	@Deprecated
	public void stopDownload(final DownloadTask task) {
		// Expects the task to be running; its operator is told to stop and then removed from the
		// map.
		mDownloadMap.get(task).stopDownload(task);
		mDownloadMap.remove(task);
	}

	/**
	 * 获取所有的下载任务
	 * 
	 * @return
	 */
	public List<DownloadTask> getAllDownloadTask() {
		// This lookup and the ones below read the database, so they include tasks that are not
		// running now.
		return mDownloadDBHelper.queryAll();
	}

	/**
	 * 获取正在下载的任务
	 * 
	 * @return
	 */
	public List<DownloadTask> getDownloadingTask() {
		return mDownloadDBHelper.queryUnDownloaded();
	}

	/**
	 * 获取下载完成的任务
	 * 
	 * @return
	 */
	public List<DownloadTask> getFinishedDownloadTask() {
		return mDownloadDBHelper.queryDownloaded();
	}

	/**
	 * 获取单一专辑下载完成的任务
	 * 
	 * @return
	 */
	public List<DownloadTask> getParentIdDinishDownloadTask(String groupId) {
		return mDownloadDBHelper.queryGroupIdDownloaded(groupId);
	}
	/**
	 * 获取专辑Id
	 * 
	 * @return
	 */
	public List<DownLoadParentBean> getDownLoadParentId() {
		return mDownloadDBHelper.queryFinishParentId();
	}
	
	public boolean isDownLoaadCompelete(String id){
		return mDownloadDBHelper.isDownLoaadCompelete(id);
	}
	
	public boolean isExist(String id){
		return mDownloadDBHelper.isExist(id);
	}
	
	public boolean isDownloading(){
		return mDownloadDBHelper.isDownloading();
	}

	/**
	 * Package-private so that classes in this package, such as the adapter, can save task changes.
	 */
	void insertDownloadTask(final DownloadTask task) {
		mDownloadDBHelper.insert(task);
	}

	void updateDownloadTask(final DownloadTask task) {
		mDownloadDBHelper.update(task);
	}

	/**
	 * 删除下载任务的数据库记录，未完成的任务会通知onDownloadStop。通知完成后删除监听器
	 * 
	 * @param task
	 */
	public void deleteDownloadTask(final DownloadTask task) {

		// Only unfinished tasks get onDownloadStop; a finished task's listeners are dropped
		// without a callback.
		if (task.getDownloadState() != DownloadState.FINISHED) {
			// Iterating a CopyOnWriteArraySet walks a snapshot, so a listener that unregisters
			// itself during onDownloadStop does not disturb the loop.
			Iterator<DownloadListener> iterator = getListeners(task).iterator();
			for (; iterator.hasNext();) {
				iterator.next().onDownloadStop();
			}
			getListeners(task).clear();
		}
		// The task leaves both maps and the database whatever its state; the downloaded file
		// stays, see deleteDownloadTaskFile.
		mDownloadMap.remove(task);
		mDownloadListenerMap.remove(task);
		mDownloadDBHelper.delete(task);
	}

	/**
	 * 仅删除下载任务对应的文件，不会通知onStop
	 * 
	 * @param task
	 */
	public void deleteDownloadTaskFile(final DownloadTask task) {
		// The full name is path, slash, file name; the default path already ends in a slash, which
		// gives a double slash that File normalizes.
		deleteFile(task.getFilePath() + "/" + task.getFileName());
	}

	/**
	 * 查询对应url的下载任务
	 * 
	 * @param url
	 * @return
	 */
	DownloadTask queryDownloadTask(final String url) {
		return mDownloadDBHelper.query(url);
	}
	
	public boolean existRunningTask(DownloadTask task) {
		return   mDownloadMap.containsKey(task);
	}

	/**
	 * When the task has no registered set, a fresh empty set is returned and not stored, so adding
	 * to it or clearing it leaves the map unchanged.
	 */
	CopyOnWriteArraySet<DownloadListener> getListeners(DownloadTask task) {
		CopyOnWriteArraySet<DownloadListener> listeners;
		if (mDownloadListenerMap.get(task) != null) {
			listeners = mDownloadListenerMap.get(task);
		} else {
			listeners = new CopyOnWriteArraySet<DownloadListener>();
		}
		return listeners;
	}

	/**
	 * 为下载任务注册监听器
	 * 
	 * @param listener
	 */
	public void registerListener(DownloadTask task, DownloadListener listener) {
		// The set is created and stored on first registration; it ignores duplicates, so
		// registering the same listener twice keeps one copy.
		if (mDownloadListenerMap.get(task) != null) {
			mDownloadListenerMap.get(task).add(listener);
			Log.d(TAG, task.getFileName() + " addListener ");
		} else {
			CopyOnWriteArraySet<DownloadListener> listeners = new CopyOnWriteArraySet<DownloadListener>();
			mDownloadListenerMap.put(task, listeners);
			mDownloadListenerMap.get(task).add(listener);
		}
	}



	/**
	 * Drops every listener for the task at once, not a single one.
	 */
	public void removeListener(DownloadTask task) {
		mDownloadListenerMap.remove(task);
	}

	/**
	 * 删除文件
	 * 
	 * @param fileFullName
	 *            待删除的全路径名
	 * @return
	 */
	public static boolean deleteFile(String fileFullName) {
		// Returns false both when no file exists and when the delete fails.
		File dest = new File(fileFullName);
		if (dest.exists()) {
			return dest.delete();
		} else {
			return false;
		}
	}
	
	/**
	 * True only when the database marks the URL's task FINISHED and its file is still on disk, so
	 * a file removed by hand counts as not downloaded.
	 */
	public boolean isUrlDownloaded(String url) {
		DownloadTask task = mDownloadDBHelper.query(url);
		
		if (task != null && task.getDownloadState() == DownloadState.FINISHED) {
			File file = new File(task.getFilePath() + "/" + task.getFileName());
			if (file.exists()) {
				return true;
			}			
		} 
		return false;
	}

}
