/*
 * Stores download tasks in SQLite, keyed by url, and rebuilds DownloadTask objects from the rows.
 * Writes go through synchronized methods, and insert replaces any row with the same url. Every
 * list query goes through queryWhere, which returns rows in rowid order. State is saved as the
 * enum's toString text and read back with valueOf, so the finished and unfinished filters compare
 * strings.
 */
package com.garvavia.jiling.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garvavia.jiling.bean.DownLoadParentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载任务表：一行一个任务，以 url 为键
 */
public class DownloadDBHelper extends SQLiteOpenHelper {

    private static final String TABLE = "download_task";
    /**
     * Text form of FINISHED, used as the bind argument by every finished or unfinished filter.
     */
    private static final String FINISHED = DownloadState.FINISHED.toString();

    public DownloadDBHelper(Context context, String name) {
        // Schema version 1; onUpgrade is empty, so raising this number alone changes no table.
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // url is the primary key, which makes insert's CONFLICT_REPLACE overwrite a row instead of
        // adding a second one.
        db.execSQL("CREATE TABLE " + TABLE + " (url TEXT PRIMARY KEY, file_path TEXT, file_name TEXT, title TEXT,"
                + " thumbnail TEXT, state TEXT, finished_size INTEGER, total_size INTEGER, percent INTEGER,"
                + " parent_id TEXT, parent_name TEXT, put_time TEXT, update_time TEXT, file_id TEXT, play_url TEXT,"
                + " actor TEXT, shareurl TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void insert(DownloadTask task) {
        // REPLACE deletes the old row and inserts a new one, so a re-inserted task gets a new
        // rowid and moves to the end of queryAll's order.
        getWritableDatabase().insertWithOnConflict(TABLE, null, toValues(task), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void update(DownloadTask task) {
        // Matches by url only; if no row exists, nothing is written and no error is raised.
        getWritableDatabase().update(TABLE, toValues(task), "url = ?", new String[]{task.getUrl()});
    }

    public synchronized void delete(DownloadTask task) {
        getWritableDatabase().delete(TABLE, "url = ?", new String[]{task.getUrl()});
    }

    public DownloadTask query(String url) {
        List<DownloadTask> list = queryWhere("url = ?", url);
        // url is unique, so at most one row comes back; null means there is no task for that url.
        return list.isEmpty() ? null : list.get(0);
    }

    public List<DownloadTask> queryAll() {
        return queryWhere(null);
    }

    public List<DownloadTask> queryUnDownloaded() {
        // Every state except FINISHED counts here, including paused and failed tasks.
        return queryWhere("state != ?", FINISHED);
    }

    public List<DownloadTask> queryDownloaded() {
        return queryWhere("state = ?", FINISHED);
    }

    public List<DownloadTask> queryGroupIdDownloaded(String parentId) {
        // Finished tasks that share one parent_id, in rowid order.
        return queryWhere("state = ? AND parent_id = ?", FINISHED, parentId);
    }

    /** 已下载完的各专辑（按 parent_id 分组） */
    public List<DownLoadParentBean> queryFinishParentId() {
        List<DownLoadParentBean> list = new ArrayList<>();
        // GROUP BY with bare columns: SQLite takes parent_name, thumbnail and actor from one
        // finished row in each group, and rows with a null parent_id form one group.
        Cursor c = getReadableDatabase().rawQuery("SELECT parent_id, parent_name, thumbnail, actor FROM " + TABLE
                + " WHERE state = ? GROUP BY parent_id", new String[]{FINISHED});
        try {
            while (c.moveToNext()) {
                DownLoadParentBean bean = new DownLoadParentBean();
                bean.setParentId(c.getString(0));
                bean.setName(c.getString(1));
                bean.setImgUrl(c.getString(2));
                bean.setActor(c.getString(3));
                list.add(bean);
            }
        } finally {
            // Closed in finally so the cursor is released even if building a bean throws.
            c.close();
        }
        return list;
    }

    public boolean isDownLoaadCompelete(String url) {
        // True only when a row exists for this url and its state is FINISHED.
        return !queryWhere("url = ? AND state = ?", url, FINISHED).isEmpty();
    }

    public boolean isExist(String url) {
        // True for a task in any state, finished or not.
        return query(url) != null;
    }

    /** 有正在下载的任务 */
    public boolean isDownloading() {
        // True when at least one row is in DOWNLOADING state.
        return !queryWhere("state = ?", DownloadState.DOWNLOADING.toString()).isEmpty();
    }

    private List<DownloadTask> queryWhere(String selection, String... args) {
        List<DownloadTask> list = new ArrayList<>();
        // A null column list selects all columns; ordering by rowid keeps insertion order, and
        // queryAll passes a null selection with no arguments.
        Cursor c = getReadableDatabase().query(TABLE, null, selection, args, null, null, "rowid");
        try {
            while (c.moveToNext()) {
                DownloadTask task = new DownloadTask(get(c, "url"), get(c, "file_path"), get(c, "file_name"),
                        get(c, "title"), get(c, "thumbnail"));
                // valueOf throws if the stored text is not a DownloadState name; toValues writes
                // INITIALIZE for a null state so that rows written here always hold a valid name.
                task.setDownloadState(DownloadState.valueOf(get(c, "state")));
                task.setFinishedSize(c.getLong(c.getColumnIndexOrThrow("finished_size")));
                task.setTotalSize(c.getLong(c.getColumnIndexOrThrow("total_size")));
                task.setPercent(c.getInt(c.getColumnIndexOrThrow("percent")));
                task.setParentId(get(c, "parent_id"));
                task.setParentName(get(c, "parent_name"));
                task.setPutTime(get(c, "put_time"));
                task.setUpdateTime(get(c, "update_time"));
                task.setFileId(get(c, "file_id"));
                task.setPlayUrl(get(c, "play_url"));
                task.setActor(get(c, "actor"));
                task.setShareurl(get(c, "shareurl"));
                list.add(task);
            }
        } finally {
            c.close();
        }
        return list;
    }

    private static String get(Cursor c, String column) {
        // getColumnIndexOrThrow fails fast on a misspelled column instead of returning -1.
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    private static ContentValues toValues(DownloadTask task) {
        ContentValues v = new ContentValues();
        v.put("url", task.getUrl());
        v.put("file_path", task.getFilePath());
        v.put("file_name", task.getFileName());
        v.put("title", task.getTitle());
        v.put("thumbnail", task.getThumbnail());
        // A null state is stored as INITIALIZE so later reads never pass null to valueOf.
        v.put("state", (task.getDownloadState() == null ? DownloadState.INITIALIZE : task.getDownloadState()).toString());
        v.put("finished_size", task.getFinishedSize());
        v.put("total_size", task.getTotalSize());
        v.put("percent", task.getPercent());
        v.put("parent_id", task.getParentId());
        v.put("parent_name", task.getParentName());
        v.put("put_time", task.getPutTime());
        v.put("update_time", task.getUpdateTime());
        v.put("file_id", task.getFileId());
        v.put("play_url", task.getPlayUrl());
        v.put("actor", task.getActor());
        v.put("shareurl", task.getShareurl());
        return v;
    }
}
