/*
 * Runs one DownloadTask on its own thread. startDownload registers the operator in the static
 * RUNNING map and flags any earlier operator for the same url to pause. The thread then holds a
 * lock on the interned url string, so two operators never write the same file at once. download()
 * resumes from the file's length, treats the HTTP answer as append or restart, streams bytes with
 * throttled progress, and ends by finishing, pausing, stopping or failing. Each of these passes
 * through mManager.updateDownloadTask before listeners are called.
 */
package com.garvavia.jiling.download;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 在子线程里下载一个任务到 filePath/fileName：已有的字节用 Range 续传，
 * 可暂停、停止，进度和结果经 DownloadTaskManager 交给该任务的监听者（回调在下载线程上）。
 * 同一地址再开一个下载时，先让旧的暂停，等它写完再接着下。
 */
public class DownloadOperator {

    private static final String TAG = "DownloadOperator";
    private static final int BUFFER_SIZE = 8192;
    /**
     * Minimum milliseconds between progress updates.
     */
    private static final long PROGRESS_INTERVAL = 500;
    /**
     * Maps each url to the latest operator started for it; access is guarded by synchronizing on
     * the map itself.
     */
    private static final Map<String, DownloadOperator> RUNNING = new HashMap<>();

    private final DownloadTaskManager mManager;
    private final DownloadTask mTask;
    /**
     * Volatile so that a flag set from another thread is seen by the download loop on its next
     * check.
     */
    private volatile boolean paused;
    private volatile boolean stopped;

    public DownloadOperator(DownloadTaskManager manager, DownloadTask task) {
        mManager = manager;
        mTask = task;
    }

    /** 暂停状态的任务只登记，等继续下载时再开始 */
    public void startDownload(DownloadTask task) {
        // A task in PAUSE state gets no thread; the state is read from the task given to the
        // constructor.
        if (mTask.getDownloadState() == DownloadState.PAUSE) {
            return;
        }
        final String url = mTask.getUrl();
        synchronized (RUNNING) {
            // The older operator keeps running until its loop sees paused and then releases the
            // url lock; this thread, waiting on that lock, resumes from whatever bytes it wrote.
            DownloadOperator old = RUNNING.put(url, this);
            if (old != null) {
                old.paused = true;
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // intern() returns one shared object for equal url strings, so all threads for
                    // a url contend on the same lock.
                    synchronized (url.intern()) {
                        download();
                    }
                } finally {
                    synchronized (RUNNING) {
                        // Removes the entry only if it is still this operator's, because a newer
                        // operator may have replaced it.
                        if (RUNNING.get(url) == DownloadOperator.this) {
                            RUNNING.remove(url);
                        }
                    }
                }
            }
        }, "download-" + mTask.getFileName()).start();
    }

    public void pauseDownload(DownloadTask task) {
        paused = true;
    }

    public void stopDownload(DownloadTask task) {
        stopped = true;
    }

    private void download() {
        File dir = new File(mTask.getFilePath());
        dir.mkdirs();
        File file = new File(dir, mTask.getFileName());
        // The bytes already on disk set the resume point: 3,000,000 bytes on disk sends Range:
        // bytes=3000000-.
        long finished = file.exists() ? file.length() : 0;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(mTask.getUrl()).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            if (finished > 0) {
                conn.setRequestProperty("Range", "bytes=" + finished + "-");
            }
            int code = conn.getResponseCode();
            // A 416 with every byte present leaves nothing to fetch: a 5,000-byte file with a
            // stored total of 5,000 is treated as finished.
            if (code == 416 && finished > 0 && finished == mTask.getTotalSize()) {
                finish(file, finished);
                return;
            }
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code);
            }
            // A 200 means the server ignored Range and is sending the whole file, so writing
            // restarts at 0 and overwrites the file instead of appending.
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                finished = 0;
            }
            long length = conn.getContentLength();
            // The content length covers only this response, so adding the resumed bytes gives the
            // full size: 3,000,000 + 2,000,000 = 5,000,000. An unknown length gives -1.
            long total = length < 0 ? -1 : finished + length;
            mTask.setTotalSize(total);
            setState(DownloadState.DOWNLOADING);
            for (DownloadListener l : mManager.getListeners(mTask)) {
                l.onDownloadStart();
            }
            try (InputStream is = conn.getInputStream(); FileOutputStream fos = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[BUFFER_SIZE];
                long lastTime = System.currentTimeMillis();
                long lastFinished = finished;
                int len;
                while ((len = is.read(buffer)) != -1) {
                    // The flag is checked after each read; the chunk just read is dropped, which
                    // keeps the file length a correct resume point.
                    if (paused || stopped) {
                        break;
                    }
                    fos.write(buffer, 0, len);
                    finished += len;
                    long now = System.currentTimeMillis();
                    if (now - lastTime >= PROGRESS_INTERVAL) {
                        // Speed in KB/s over the last interval: 1,048,576 bytes in 1,000 ms gives
                        // 1024.
                        int speed = (int) ((finished - lastFinished) * 1000 / (now - lastTime) / 1024);
                        progress(finished, total, speed);
                        lastTime = now;
                        lastFinished = finished;
                    }
                }
            }
            mTask.setFinishedSize(finished);
            // Stop and pause both save PAUSE; they differ only in which listener method runs.
            if (stopped) {
                setState(DownloadState.PAUSE);
                for (DownloadListener l : mManager.getListeners(mTask)) {
                    l.onDownloadStop();
                }
            } else if (paused) {
                setState(DownloadState.PAUSE);
                for (DownloadListener l : mManager.getListeners(mTask)) {
                    l.onDownloadPause();
                }
            } else {
                // End of stream with no flag set counts as complete even when the total was
                // unknown.
                finish(file, finished);
            }
        } catch (IOException e) {
            Log.e(TAG, "download " + mTask.getUrl(), e);
            // The finished size is read from disk so that a later resume matches what was actually
            // written.
            mTask.setFinishedSize(file.exists() ? file.length() : 0);
            setState(DownloadState.FAILED);
            for (DownloadListener l : mManager.getListeners(mTask)) {
                l.onDownloadFail();
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void progress(long finished, long total, int speed) {
        mTask.setFinishedSize(finished);
        mTask.setSpeed(speed);
        // An unknown total (-1) skips the percent and listener progress, but the finished size and
        // speed still reach the manager.
        if (total > 0) {
            // The multiplication is done in long before dividing: 2,500,000 of 5,000,000 gives 50.
            mTask.setPercent((int) (finished * 100 / total));
        }
        mManager.updateDownloadTask(mTask);
        if (total > 0) {
            for (DownloadListener l : mManager.getListeners(mTask)) {
                l.onDownloadProgress(finished, total, speed);
            }
        }
    }

    private void finish(File file, long finished) {
        mTask.setFinishedSize(finished);
        // The total becomes the bytes received, so a download with an unknown length ends with a
        // concrete size.
        mTask.setTotalSize(finished);
        mTask.setPercent(100);
        setState(DownloadState.FINISHED);
        for (DownloadListener l : mManager.getListeners(mTask)) {
            l.onDownloadFinish(file.getAbsolutePath());
        }
    }

    private void setState(DownloadState state) {
        mTask.setDownloadState(state);
        // Each state change reaches the manager before any listener is told.
        mManager.updateDownloadTask(mTask);
    }
}
