/*
 * Drives the download feature through its screens: choosing episodes of a column and downloading
 * them from SERVER, resuming a paused task from a partial file, playing and deleting finished
 * downloads in my downloads, and loop play over finished episodes. freshManager clears
 * DownloadTaskManager's static instance before and after every test, closing its database helper,
 * so each getInstance call binds a new manager to the current test's application. The static
 * helpers build the inputs: seed columns as FindListBean, server media bytes, list rows found by
 * title, and finished tasks written straight to disk and to the manager. The playback tests change
 * static Configs fields and MediaPlayService.mediaPlayer, and put them back in finally blocks so
 * the next test starts from rest.
 */
package com.garvavia.jiling.download;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.jiling.AppHost;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.R;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.activity.DownLoadActivity;
import com.garvavia.jiling.activity.DownloadSubActivity;
import com.garvavia.jiling.activity.FindProgramRecommActivity;
import com.garvavia.jiling.activity.PlayDetailSecondActivity;
import com.garvavia.jiling.activity.RadioPlayDownLoadCompeleteActivity;
import com.garvavia.jiling.bean.FindListBean;
import com.garvavia.jiling.services.MediaPlayService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DownloadJobsTest extends AppHost {

    @Before
    @After
    public void freshManager() throws Exception {
        // the manager is a singleton bound to the first Context; each test has its own app and database
        Field me = DownloadTaskManager.class.getDeclaredField("sMe");
        // Reading and clearing the field by reflection works whatever its access modifier is.
        me.setAccessible(true);
        // The helper is read from the old instance only, since on the first run there is none;
        // closing it releases the previous application's database before the instance is dropped.
        if (me.get(null) != null) {
            Field db = DownloadTaskManager.class.getDeclaredField("mDownloadDBHelper");
            db.setAccessible(true);
            ((DownloadDBHelper) db.get(me.get(null))).close();
        }
        // With the field null, the next getInstance(app()) creates a manager for the current
        // application.
        me.set(null, null);
    }

    /**
     * Finds the seed column whose nodeID matches, replaces each "{base}" in its JSON text with the
     * server's base URL so its links point at SERVER, and parses the result; an unknown id fails
     * with an AssertionError that names it.
     */
    static FindListBean column(String nodeId) {
        for (Object o : SERVER.data.seed.getJSONArray("columns")) {
            if (nodeId.equals(((JSONObject) o).getString("nodeID"))) {
                return JSON.parseObject(((JSONObject) o).toJSONString().replace("{base}", SERVER.getBaseUrl()), FindListBean.class);
            }
        }
        throw new AssertionError(nodeId);
    }

    /**
     * Fetches the bytes SERVER serves for a media file, so a downloaded file can be compared byte
     * for byte with its source.
     */
    static byte[] media(String name) throws Exception {
        try (InputStream in = new URL(SERVER.getBaseUrl() + "media/" + name).openStream()) {
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        // Stops at end of stream, when read returns -1; the 4096-byte buffer is never empty, so 0
        // is not a normal result here.
        while ((n = in.read(b)) > 0) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Builds each row fresh with getView(i, null, lv) and returns the index of the first row
     * holding the title, so it works before the list is laid out; a missing title fails with "no
     * row" and the title.
     */
    static int row(ListView lv, String title) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (findText(lv.getAdapter().getView(i, null, lv), title) != null) {
                return i;
            }
        }
        throw new AssertionError("no row " + title);
    }

    static void clickRow(ListView lv, String title) throws Exception {
        int i = row(lv, title);
        // The click passes the built row, its position and the position as id; idle(100) then lets
        // the work the click posts run.
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
        idle(100);
    }

    @Test
    public void chosenEpisodesDownloadFromTheColumnIntoTheFinishedList() throws Exception {
        // Robolectric's network is mobile data: downloading there is what the settings allow
        app().getSharedPreferences("allowDown", 0).edit().putBoolean("isAllowDown", true).commit();
        FindListBean column = column("2002");
        String url = SERVER.getBaseUrl() + "media/ep3004.wav";
        // A file left by an earlier run would look like a finished download, so it is deleted
        // first.
        new File(Configs.DOWNLOAD_PATH_NAME + "/HBDownload", "民谣小站 第1期").delete();
        FindProgramRecommActivity detail = launch(FindProgramRecommActivity.class,
                new Intent(app(), FindProgramRecommActivity.class).putExtra("findbean", column));
        // Waits until the episode list has loaded, seen by the second episode's title.
        waitFor(() -> findText(detail.getWindow().getDecorView(), "民谣小站 第2期") != null);
        detail.findViewById(R.id.ll_multi_download).performClick();
        DownloadSubActivity sub = follow(detail, DownloadSubActivity.class);
        ListView lv = sub.findViewById(R.id.lv);
        clickRow(lv, "民谣小站 第1期");
        clickRow(lv, "民谣小站 第2期");
        // The second tap on the same row deselects it, so only episode 1 goes out; the assertion
        // below checks that ep3005.wav was not queued.
        clickRow(lv, "民谣小站 第2期");
        sub.findViewById(R.id.tv_download).performClick();
        DownloadTaskManager manager = DownloadTaskManager.getInstance(app());
        // The download runs asynchronously; completion is judged by the manager's own record for
        // the URL.
        waitFor(() -> manager.isDownLoaadCompelete(url));
        assertFalse("a deselected episode was queued", manager.isExist(SERVER.getBaseUrl() + "media/ep3005.wav"));
        // Only one episode was queued, so the first finished task is that episode.
        DownloadTask task = manager.getFinishedDownloadTask().get(0);
        assertEquals(column.getShareUrl(), task.getShareurl());
        assertArrayEquals(media("ep3004.wav"),
                Files.readAllBytes(new File(task.getFilePath(), task.getFileName()).toPath()));

        // The finished list is filtered by parent id; row throws if episode 1 is not among the
        // rows for column 2002.
        DownLoadCompeleteActivity finished = launch(DownLoadCompeleteActivity.class,
                new Intent(app(), DownLoadCompeleteActivity.class).putExtra("parentId", "2002").putExtra("parentName", "民谣小站"));
        ListView list = finished.findViewById(R.id.download_compelete);
        row(list, "民谣小站 第1期");
    }

    @Test
    public void aPausedDownloadResumesFromItsBytesOnDisk() throws Exception {
        String url = SERVER.getBaseUrl() + "media/ep3001.wav";
        byte[] whole = media("ep3001.wav");
        // The task's file lands in HBDownload under the name "续传", which is also the title the
        // downloading list shows.
        DownloadTask task = new DownloadTask(url, Configs.DOWNLOAD_PATH_NAME + "/HBDownload", "续传", "续传", "");
        task.setParentId("2001");
        task.setDownloadState(DownloadState.PAUSE);
        File file = new File(task.getFilePath(), task.getFileName());
        file.getParentFile().mkdirs();
        // Three thousand zero bytes stand for the part already downloaded before the pause.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[3000]);
        }
        DownloadTaskManager manager = DownloadTaskManager.getInstance(app());
        // Starting a task in PAUSE state only queues it: after 200 ms the file is still exactly
        // 3000 bytes long.
        manager.startDownload(task);
        idle(200);
        assertEquals(3000, file.length());

        DownloadListActivity list = launch(DownloadListActivity.class,
                new Intent(app(), DownloadListActivity.class).putExtra("isDownloaded", false).putExtra("parentId", ""));
        ListView lv = list.findViewById(R.id.downloadingListView);
        View rowView = lv.getAdapter().getView(row(lv, "续传"), null, lv);
        // "下载等待" is the waiting label the downloading row shows for the paused task.
        assertNotNull(findText(rowView, "下载等待"));
        // A tap on the row's riv_shadow view resumes the task.
        rowView.findViewById(R.id.riv_shadow).performClick();
        waitFor(() -> manager.isDownLoaadCompelete(url));
        // A completed task leaves the downloading list, so its adapter empties.
        waitFor(() -> lv.getAdapter().getCount() == 0);
        // the bytes already on disk are kept (blank here, to tell them apart) and only the rest is fetched
        byte[] expected = whole.clone();
        // For a server file of N bytes the expected content is bytes 0 to 2999 zero and bytes 3000
        // to N-1 from the server; a download that started again from 0 would overwrite the zeros
        // and fail the comparison.
        Arrays.fill(expected, 0, 3000, (byte) 0);
        assertArrayEquals(expected, Files.readAllBytes(file.toPath()));
    }

    /** The row of the given view: its ancestor that holds a view with the id. */
    static View rowOf(View v, int id) {
        // Climbs parent by parent until an ancestor holds the id, so the id must exist somewhere
        // above the view.
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(id);
    }

    /**
     * Play_State extra of the last command runService consumed, such as "pause", for the test to
     * check.
     */
    static String lastState;

    /**
     * Robolectric does not run started services, so this takes the next started-service intent
     * (consuming it), checks that it targets MediaPlayService, and runs create and onStartCommand
     * with flags 0 and start id 1 on that intent.
     */
    static MediaPlayService runService(android.app.Activity from) {
        Intent cmd = shadowOf(from.getApplication()).getNextStartedService();
        lastState = cmd.getStringExtra("Play_State");
        assertEquals(MediaPlayService.class.getName(), cmd.getComponent().getClassName());
        return Robolectric.buildService(MediaPlayService.class, cmd).create().startCommand(0, 1).get();
    }

    @Test
    public void myDownloadsListPlayAndDeleteAProgrammeOffline() throws Exception {
        app().getSharedPreferences("allowDown", 0).edit().putBoolean("isAllowDown", true).commit();
        String url = SERVER.getBaseUrl() + "media/ep3001.wav";
        File file = new File(Configs.DOWNLOAD_PATH_NAME + "/HBDownload", "流行榜单 第1期");
        file.delete();
        // The controller is kept so the detail screen can be paused, stopped and destroyed before
        // playback starts.
        org.robolectric.android.controller.ActivityController<FindProgramRecommActivity> screen = Robolectric.buildActivity(
                FindProgramRecommActivity.class, new Intent(app(), FindProgramRecommActivity.class).putExtra("findbean", column("2001")));
        FindProgramRecommActivity detail = screen.setup().get();
        waitFor(() -> findText(detail.getWindow().getDecorView(), "流行榜单 第1期") != null);
        // img_kaiguan in the episode's row selects the episode for download.
        rowOf(findText(detail.getWindow().getDecorView(), "流行榜单 第1期"), R.id.img_kaiguan).performClick();
        idle(100);
        detail.findViewById(R.id.fv_download).performClick();
        DownloadTaskManager manager = DownloadTaskManager.getInstance(app());
        waitFor(() -> manager.isDownLoaadCompelete(url));
        screen.pause().stop().destroy();
        // Without registered media info ShadowMediaPlayer cannot prepare the file; 4000 ms is its
        // duration and 10 ms its preparation delay.
        playable(file.getPath());
        // PlayType is static, so it is saved here and restored in finally.
        int playType = Configs.PlayType;
        try {
            // my downloads: the programme with its episode count; play all of them
            DownLoadActivity mine = launch(DownLoadActivity.class);
            ListView lv = mine.findViewById(R.id.lv);
            View programme = lv.getAdapter().getView(row(lv, "流行榜单"), null, lv);
            assertNotNull(findText(programme, "共1期"));
            mine.findViewById(R.id.play).performClick();
            runService(mine);
            waitFor(() -> MediaPlayService.mediaPlayer.isPlaying());
            // The application keeps the server URL of the episode as its play URL, not the local
            // file path.
            assertEquals(url, ((JLMEApplication) mine.getApplication()).getPlayUrl());
            // A second tap on play while playing sends a pause command.
            mine.findViewById(R.id.play).performClick();
            runService(mine);
            assertEquals("pause", lastState);
            assertFalse(MediaPlayService.mediaPlayer.isPlaying());
            // single loop: the first episode of the first programme again
            mine.findViewById(R.id.cb_cycle).performClick();
            assertEquals(2, Configs.PlayType);
            runService(mine);
            waitFor(() -> MediaPlayService.mediaPlayer.isPlaying());

            // the programme's episodes: a tap plays the file and opens the player
            clickRow(lv, "流行榜单");
            DownLoadCompeleteActivity episodes = follow(mine, DownLoadCompeleteActivity.class);
            clickRow((ListView) episodes.findViewById(R.id.download_compelete), "流行榜单 第1期");
            // peekNextStartedService leaves the intent in place, so runService below still
            // receives it.
            Intent play = shadowOf(episodes.getApplication()).peekNextStartedService();
            assertEquals(file.getPath(), play.getStringExtra("url"));
            runService(episodes);
            waitFor(() -> MediaPlayService.mediaPlayer.isPlaying());
            Intent player = started(episodes, PlayDetailSecondActivity.class);
            // The player opens at position "0", the first episode.
            assertEquals("0", player.getStringExtra("bean"));

            // delete the programme with its files
            lv.getAdapter().getView(row(lv, "流行榜单"), null, lv).findViewById(R.id.iv2).performClick();
            latestDialog().findViewById(R.id.tv_confirms).performClick();
            idle(100);
            assertFalse(file.exists());
            // Deleting the only programme leaves the manager with no parent ids and the list
            // empty.
            assertTrue(manager.getDownLoadParentId().isEmpty());
            assertEquals(0, lv.getAdapter().getCount());
        } finally {
            Configs.PlayType = playType;
            Configs.playState = 0;
            Configs.isPause = false;
            Configs.isFirst = false;
            Configs.playPosition = 0;
            MediaPlayService.mediaPlayer.stop(); // still playing, it would pass for the next test's playback
        }
    }

    static void playable(String path) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(4000, 10));
    }

    /** An episode as a finished download leaves it: its file on disk and its row in the finished list. */
    static DownloadTask finished(String parentId, String parentName, String title) throws Exception {
        DownloadTask task = new DownloadTask(SERVER.getBaseUrl() + "media/" + parentId + "-" + title.hashCode() + ".wav",
                Configs.DOWNLOAD_PATH_NAME + "/HBDownload", title, title, "");
        task.setParentId(parentId);
        task.setParentName(parentName);
        task.setPlayUrl(task.getUrl());
        task.setFileId(parentId + "-" + title.hashCode());
        task.setDownloadState(DownloadState.FINISHED);
        File file = new File(task.getFilePath(), task.getFileName());
        file.getParentFile().mkdirs();
        file.createNewFile();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 10));
        // The task goes straight into the manager's store, as the finished list would hold it.
        DownloadTaskManager.getInstance(app()).insertDownloadTask(task);
        return task;
    }

    /** Stops the loop play of downloads and puts back the play type and positions it changed. */
    private static void endLoopPlay(int playType) {
        Configs.PlayType = playType;
        Configs.playState = 0;
        Configs.isPause = false;
        Configs.playPosition = 0;
        // Loop play also moves groupPlayPosition, which playback through the tab resets too.
        Configs.groupPlayPosition = 0;
        MediaPlayService.mediaPlayer.stop();
    }

    @Test
    public void loopPlayOfMyDownloadsGoesOnToTheNextEpisodeAtTheEnd() throws Exception {
        DownloadTask first = finished("2001", "流行榜单", "流行榜单 第1期");
        DownloadTask second = finished("2001", "流行榜单", "流行榜单 第2期");
        int playType = Configs.PlayType;
        try {
            // PlayType starts at 1 so that the cycle click switches it to 2, which the next
            // assertion checks.
            Configs.PlayType = 1;
            DownLoadActivity mine = launch(DownLoadActivity.class);
            JLMEApplication fm = (JLMEApplication) mine.getApplication();
            mine.findViewById(R.id.cb_cycle).performClick();
            assertEquals(2, Configs.PlayType);
            waitFor(() -> servicePlays() && first.getPlayUrl().equals(fm.getPlayUrl()));
            // After the first one-second episode ends, loop play moves on to the second one of the
            // same programme.
            waitFor(() -> servicePlays() && second.getPlayUrl().equals(fm.getPlayUrl()));
            // The play button now pauses, so the service must stop playing.
            mine.findViewById(R.id.play).performClick();
            assertFalse(servicePlays());
        } finally {
            endLoopPlay(playType);
        }
    }

    @Test
    public void loopPlayersNextStaysWithinTheFirstProgramme() throws Exception {
        DownloadTask first = finished("2001", "流行榜单", "流行榜单 第1期");
        // A second programme holds the only other finished episode.
        finished("2002", "民谣小站", "民谣小站 第1期");
        int playType = Configs.PlayType;
        try {
            Configs.PlayType = 1;
            DownLoadActivity mine = launch(DownLoadActivity.class);
            JLMEApplication fm = (JLMEApplication) mine.getApplication();
            mine.findViewById(R.id.cb_cycle).performClick();
            waitFor(this::servicePlays);
            // the download player's next, over all finished episodes
            RadioPlayDownLoadCompeleteActivity player = launch(RadioPlayDownLoadCompeleteActivity.class,
                    new Intent(app(), RadioPlayDownLoadCompeleteActivity.class).putExtra("bean", 0)
                            .putExtra("listData", (java.io.Serializable) fm.getDownloadCompeleteList()));
            // imageView3 is the player's next button; the wait below expects the first programme's
            // only episode to play again rather than the other programme's.
            player.findViewById(R.id.imageView3).performClick();
            waitFor(() -> servicePlays() && first.getPlayUrl().equals(fm.getPlayUrl()));
            mine.findViewById(R.id.play).performClick();
            assertFalse(servicePlays());
        } finally {
            endLoopPlay(playType);
        }
    }
}
