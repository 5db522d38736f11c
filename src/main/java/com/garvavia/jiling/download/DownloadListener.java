package com.garvavia.jiling.download;

/**
 * 下载监听器
 */
public interface DownloadListener {


	/**
	 * finishedSize：已下载的文件大小
	 * totalSize: 文件总大小
	 * speed: 下载速度
	 */
	void onDownloadProgress(long finishedSize, long totalSize, int speed);

	/**
	 * 已完成
	 */
	void onDownloadFinish(String filePath);

	/**
	 * 开始下载
	 */
	void onDownloadStart();

	/**
	 * 暂停下载
	 */
	void onDownloadPause();
	/**
	 * 停止下载
	 */
	void onDownloadStop();

	/**
	 * 失败
	 */
	void onDownloadFail();

}
