/*
 * Lists the states a download task can pass through; each new task starts in INITIALIZE.
 */
package com.garvavia.jiling.download;

public enum DownloadState {
    INITIALIZE, DOWNLOADING, PAUSE, FINISHED, FAILED
}
