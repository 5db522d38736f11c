/*
 * Declares one no-argument callback, setAllPauseStart, for a pause-all/start-all action.
 */
package com.garvavia.jiling.download;

/**
 * 全部暂停/下载
 * 
 */
public interface DownLoadAllPauseStart {
	public void setAllPauseStart();
}
