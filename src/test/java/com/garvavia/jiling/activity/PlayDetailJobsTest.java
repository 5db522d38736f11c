/*
 * Drives PlayDetailSecondActivity as a user would, reaching it through a column page with
 * openEpisode. Results are checked both on screen and in what the test server records (follows,
 * comments, orders, users). The tests cover the play, mode, favourite, comment and share controls;
 * going to the previous episode with and without the mobile-data question, then downloading it; a
 * paid next episode and a gift, which create orders but leave speechValue as it was; and voice,
 * picture and reply comments. signOut resets the static net type, play mode and login after each
 * test. Tests that start playback or downloads also remove the player state, download task and
 * history row they created.
 */
package com.garvavia.jiling.activity;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garvavia.jiling.AppHost;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.HuoDongListBean;
import com.garvavia.jiling.bean.FindDetailBean;
import com.garvavia.jiling.dbuntils.LiulanLishiBuser;
import com.garvavia.jiling.download.DownloadJobsTest;
import com.garvavia.jiling.download.DownloadTask;
import com.garvavia.jiling.download.DownloadTaskManager;
import com.garvavia.jiling.services.MediaPlayService;
import com.garvavia.jiling.sharesdk.SharePopupWindow;
import com.garvavia.jiling.utils.DialogUtils;
import com.garvavia.jiling.utils.PlayMusicUtils;
import com.garvavia.jiling.views.GiftPopupWindow;
import com.ywl5320.libmusic.WlMusic;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The on-demand player page, opened from a column's page as the app does. */
public class PlayDetailJobsTest extends AppHost {

    @After
    public void signOut() {
        // setNetType(0) undoes the value 1 that nextPaidEpisodeAsksToBuyAndStaysLocked sets for
        // WiFi.
        JLMEApplication.setNetType(0);
        Configs.playmodle = Configs.SequenceCode;
        ((JLMEApplication) app()).setLoginResultBean(null);
        ((JLMEApplication) app()).setLoginFlag(false);
    }

    /**
     * Returns only once the episode's title shows somewhere in the player's window, so callers get
     * a page that has loaded the episode.
     */
    static PlayDetailSecondActivity openEpisode(String nodeId, String title) throws Exception {
        FindProgramRecommActivity page = OnDemandJobsTest.openColumn(nodeId);
        OnDemandJobsTest.tapRow(page, title);
        PlayDetailSecondActivity player = follow(page, PlayDetailSecondActivity.class);
        waitFor(() -> findText(player.getWindow().getDecorView(), title) != null);
        return player;
    }

    @Test
    public void playerPageControlsFavouriteCommentAndShare() throws Exception {
        OnDemandJobsTest.signIn("1001");
        PlayDetailSecondActivity player = openEpisode("2002", "民谣小站 第1期");
        View root = player.getWindow().getDecorView();

        // Clearing first makes the next started service the one that cb_play sends.
        shadowOf((Application) app()).clearStartedServices();
        player.findViewById(R.id.cb_play).performClick();
        Intent service = shadowOf((Application) app()).getNextStartedService();
        assertEquals(MediaPlayService.class.getName(), service.getComponent().getClassName());
        assertEquals("pause", service.getStringExtra("Play_State"));

        // One tap moves from sequence mode to random mode; signOut sets it back.
        player.findViewById(R.id.random_next_one).performClick();
        assertEquals("随机播放模式", ShadowToast.getTextOfLatestToast());
        assertEquals(Configs.RandomCode, Configs.playmodle);

        player.findViewById(R.id.cb_favorite).performClick();
        // The follow key joins the user id 1001, a type value 4 and the file id 3004.
        waitFor(() -> SERVER.data.follows.contains("1001|4|3004"));

        ((EditText) player.findViewById(R.id.et_input)).setText("这期真好听");
        player.findViewById(R.id.ftv_send).performClick();
        // The comment counts as sent once its text is listed anywhere in the page.
        waitFor(() -> findText(root, "这期真好听") != null);

        // Points are read before sharing, and the wait below passes on any change to them.
        String points = SERVER.data.users.get("1001").getString("point");
        player.findViewById(R.id.ft_share).performClick();
        assertTrue(shadowOf((Application) app()).getLatestPopupWindow() instanceof SharePopupWindow);
        waitFor(() -> !points.equals(SERVER.data.users.get("1001").getString("point")));
    }

    @Test
    public void previousPlaysTheEpisodeBeforeWhichThenDownloads() throws Exception {
        // The assertions further down show that ep3101 is 晨读时光 第1期; ep3102 is the episode opened
        // first.
        String first = SERVER.getBaseUrl() + "media/ep3101.wav";
        for (String url : new String[] {first, SERVER.getBaseUrl() + "media/ep3102.wav"}) {
            // Registering media info for each URL lets the shadow player prepare both: 600000 ms
            // long, with a preparation delay of 10 ms.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(600000, 10));
        }
        // Robolectric's network is mobile data: playing and downloading there are what the settings allow
        app().getSharedPreferences("allowPlay", 0).edit().putBoolean("isAllowPlay", true).commit();
        // Downloading is allowed too, because ll_download is tapped later on mobile data.
        app().getSharedPreferences("allowDown", 0).edit().putBoolean("isAllowDown", true).commit();
        // A fresh manager means the finished list holds only this test's task, so get(0) further
        // down is that task.
        new DownloadJobsTest().freshManager();
        FindProgramRecommActivity page = launch(FindProgramRecommActivity.class,
                new Intent(app(), FindProgramRecommActivity.class).putExtra("findbean", OnDemandJobsTest.column("2003")));
        waitFor(() -> findText(page.getWindow().getDecorView(), "晨读时光 第2期") != null);
        // the bottom bar the column page's PlayMusicUtils updates, as MainActivity builds it at the start
        PlayMusicUtils.getIntence().getOverallSituationView();
        OnDemandJobsTest.tapRow(page, "晨读时光 第2期");
        PlayDetailSecondActivity player = follow(page, PlayDetailSecondActivity.class);
        TextView title = player.findViewById(R.id.play_title);
        // Both the title and playback must be ready before previous is tapped.
        waitFor(() -> "晨读时光 第2期".equals(title.getText().toString()) && servicePlays());

        player.findViewById(R.id.imageView2).performClick();
        Field source = WlMusic.class.getDeclaredField("source");
        source.setAccessible(true);
        // Polls until the player's source is exactly the first episode's URL and it plays.
        waitFor(() -> servicePlays() && first.equals(source.get(MediaPlayService.mediaPlayer)));
        assertEquals("晨读时光 第1期", title.getText().toString());

        player.findViewById(R.id.ll_download).performClick();
        DownloadTaskManager manager = DownloadTaskManager.getInstance(app());
        waitFor(() -> manager.isDownLoaadCompelete(first));
        DownloadTask task = manager.getFinishedDownloadTask().get(0);
        assertEquals("2003", task.getParentId());
        File file = new File(task.getFilePath(), task.getFileName());
        // A file length equal to the server's Content-Length means the whole file arrived.
        assertEquals(new URL(first).openConnection().getContentLengthLong(), file.length());
        // what other tests would see: the playing player, the file, its download row and the opened episode's history row
        MediaPlayService.mediaPlayer.stop();
        // The file, the task row and the manager state are all removed, so the next test starts
        // without this download.
        manager.deleteDownloadTaskFile(task);
        manager.deleteDownloadTask(task);
        new DownloadJobsTest().freshManager();
        FindDetailBean opened = new FindDetailBean();
        opened.setFileID("3102");
        new LiulanLishiBuser(app()).detelID(opened);
    }

    /** Taps 仅一次 on the mobile-data question that DialogUtils shows. */
    static void allowOnce() throws Exception {
        // getShownDialogs keeps dialogs that have already closed, so only one that is still
        // showing and has tv_confirms counts.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.tv_confirms) != null));
        ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.tv_confirms) != null)
                .findFirst().get().findViewById(R.id.tv_confirms).performClick();
    }

    @Test
    public void previousAllowedOnceOnMobileDataPlaysTheEpisodeBefore() throws Exception {
        // a question an earlier test left open would keep DialogUtils from asking again
        Field open = DialogUtils.class.getDeclaredField("alertDialog");
        open.setAccessible(true);
        // alertDialog is static, so setting it to null clears it for the whole class.
        open.set(null, null);
        String first = SERVER.getBaseUrl() + "media/ep3101.wav";
        for (String url : new String[] {first, SERVER.getBaseUrl() + "media/ep3102.wav"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(600000, 10));
        }
        // Unlike the test before, isAllowPlay is not set here, so playing on mobile data asks
        // first.
        FindProgramRecommActivity page = launch(FindProgramRecommActivity.class,
                new Intent(app(), FindProgramRecommActivity.class).putExtra("findbean", OnDemandJobsTest.column("2003")));
        waitFor(() -> findText(page.getWindow().getDecorView(), "晨读时光 第2期") != null);
        PlayMusicUtils.getIntence().getOverallSituationView();
        OnDemandJobsTest.tapRow(page, "晨读时光 第2期");
        PlayDetailSecondActivity player = follow(page, PlayDetailSecondActivity.class);
        TextView title = player.findViewById(R.id.play_title);
        // on mobile data, without 一直允许, each step asks first and 仅一次 lets it go ahead
        allowOnce();
        waitFor(() -> "晨读时光 第2期".equals(title.getText().toString()) && servicePlays());

        player.findViewById(R.id.imageView2).performClick();
        // Going to the previous episode is a new step, so the question comes again and needs its
        // own answer.
        allowOnce();
        Field source = WlMusic.class.getDeclaredField("source");
        source.setAccessible(true);
        waitFor(() -> servicePlays() && first.equals(source.get(MediaPlayService.mediaPlayer)));
        assertEquals("晨读时光 第1期", title.getText().toString());
        MediaPlayService.mediaPlayer.stop();
        FindDetailBean opened = new FindDetailBean();
        opened.setFileID("3102");
        new LiulanLishiBuser(app()).detelID(opened);
    }

    @Test
    public void nextPaidEpisodeAsksToBuyAndStaysLocked() throws Exception {
        // speechValue starts at "10"; the assertion further down shows that buying the episode
        // leaves it unchanged.
        SERVER.data.users.get("1002").put("speechValue", "10");
        OnDemandJobsTest.signIn("1002");
        PlayDetailSecondActivity player = openEpisode("2002", "民谣小站 第1期");
        shadowOf((Application) app()).clearStartedServices();
        JLMEApplication.setNetType(1); // on WiFi, as MyNetReceiver records it
        player.findViewById(R.id.imageView3).performClick();
        waitFor(() -> "请先购买该节目".equals(ShadowToast.getTextOfLatestToast()));
        int orders = SERVER.data.orders.size();
        // tv_nowpay in the purchase popup places the order, which the next wait sees as one more
        // entry in orders.
        OnDemandJobsTest.popup().getContentView().findViewById(R.id.tv_nowpay).performClick();
        waitFor(() -> SERVER.data.orders.size() == orders + 1);
        // The idle gives any balance update time to arrive before speechValue is checked.
        idle(500);
        assertEquals("10", ((JLMEApplication) app()).getLoginResultBean().getSpeechValue());
        Intent service;
        // Drains every service start since the clear; none may carry "next", so the player stays
        // on the unbought episode.
        while ((service = shadowOf((Application) app()).getNextStartedService()) != null) {
            assertTrue(!"next".equals(service.getStringExtra("Play_State")));
        }
    }

    @Test
    public void giftIsOrderedButNeverCharged() throws Exception {
        SERVER.data.users.get("1002").put("speechValue", "10");
        OnDemandJobsTest.signIn("1002");
        PlayDetailSecondActivity player = openEpisode("2001", "流行榜单 第1期");
        idle(500);
        player.findViewById(R.id.tv_dashang).performClick();
        PopupWindow gifts = OnDemandJobsTest.popup();
        assertTrue(gifts instanceof GiftPopupWindow);
        // The gift grid is the first child of the popup's content view.
        GridView grid = (GridView) ((ViewGroup) gifts.getContentView()).getChildAt(0);
        waitFor(() -> findText(grid, "鲜花") != null);
        LayoutJobsTest.tap(findText(grid, "鲜花"));
        View chosen = grid.getChildAt(0).findViewById(R.id.rl_giftitem); // the mark GiftGridViewAdapter sets
        LayoutJobsTest.show(chosen);
        // Compares the marked item's background colour with the one GiftGridViewAdapter sets.
        assertEquals(0xFFFFF3E0, ((GradientDrawable) chosen.getBackground()).getColor().getDefaultColor());
        int orders = SERVER.data.orders.size();
        clickText(gifts.getContentView(), "赠送");
        waitFor(() -> SERVER.data.orders.size() == orders + 1);
        // The new order sits at index orders, the list size before the tap, and must have the kind
        // "gift".
        assertEquals("gift", SERVER.data.orders.get(orders).getString("kind"));
        idle(500);
        assertEquals("10", ((JLMEApplication) app()).getLoginResultBean().getSpeechValue());
    }

    @Test
    public void aRecordingAfterAVoiceReplyIsAComment() throws Exception {
        // Seeds one comment under key "2:5002", the key this episode's comments are listed and
        // sent under.
        CommunityJobsTest.seedComments("2:5002", 1);
        OnDemandJobsTest.signIn("1001");
        PlayDetailSecondActivity player = openEpisode("2002", "民谣小站 第1期");
        ListView rows = (ListView) player.findViewById(R.id.lv_interaction);
        waitFor(() -> rows.getCount() == 1);
        // sent is the server's live list, so its size grows as comments arrive.
        List<JSONObject> sent = SERVER.data.comments.get("2:5002");
        View talk = player.findViewById(R.id.tv_input);
        // Tapping the seeded comment's head photo makes the next recording a reply to it.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.iv_headPhoto).performClick();
        // count is the expected total after each recording: 2 after the reply, then 3 after the
        // plain comment.
        for (int count = 2; count <= 3; count++) {
            CommunityJobsTest.touch(talk, MotionEvent.ACTION_DOWN, 10);
            idle(1600);
            CommunityJobsTest.touch(talk, MotionEvent.ACTION_UP, 10);
            int listed = count;
            waitFor(() -> sent.size() == listed && rows.getCount() == listed);
        }
        // The first recording carries the seeded comment's text as its reply; the second carries
        // no reply content.
        assertEquals("留言1", sent.get(1).getString("replyCommentContent"));
        assertEquals(null, sent.get(2).getString("replyCommentContent"));
    }

    @Test
    public void voicePictureAndReplyCommentsAreSentAndListed() throws Exception {
        CommunityJobsTest.seedComments("2:5002", 1);
        OnDemandJobsTest.signIn("1001");
        PlayDetailSecondActivity player = openEpisode("2002", "民谣小站 第1期");
        ListView rows = (ListView) player.findViewById(R.id.lv_interaction);
        waitFor(() -> rows.getCount() == 1);
        List<JSONObject> sent = SERVER.data.comments.get("2:5002");

        View talk = player.findViewById(R.id.tv_input);
        CommunityJobsTest.touch(talk, MotionEvent.ACTION_DOWN, 10);
        idle(1600);
        CommunityJobsTest.touch(talk, MotionEvent.ACTION_UP, 10);
        waitFor(() -> sent.size() == 2 && rows.getCount() == 2);
        // A voice comment is sent with commentType "3".
        assertEquals("3", sent.get(1).getString("commentType"));

        player.findViewById(R.id.riv_select_photo).performClick();
        OnDemandJobsTest.popup().getContentView().findViewById(R.id.tv_from_album).performClick();
        // The album choice starts PhotoPickerActivity, and pickPictures returns "pick.png" to the
        // player as its result.
        Intent picker = started(player, PhotoPickerActivity.class);
        CommunityJobsTest.pickPictures(player, picker, "pick.png");
        idle(100);
        View preview = OnDemandJobsTest.popup().getContentView();
        assertEquals("取消", ((TextView) preview.findViewById(R.id.tv_no)).getText().toString());
        assertEquals("上传", ((TextView) preview.findViewById(R.id.tv_cancel_show)).getText().toString());
        // The view labelled 上传 sends the picture, which arrives as commentType "2".
        preview.findViewById(R.id.tv_cancel_show).performClick();
        waitFor(() -> sent.size() == 3 && rows.getCount() == 3);
        assertEquals("2", sent.get(2).getString("commentType"));

        // the row of the seeded comment, the oldest, at the end of the list
        rows.getAdapter().getView(2, null, rows).findViewById(R.id.iv_headPhoto).performClick();
        ((EditText) player.findViewById(R.id.et_input)).setText("谢谢支持");
        player.findViewById(R.id.ftv_send).performClick();
        waitFor(() -> rows.getCount() == 4);
        // Newest rows come first, so position 0 is the reply just sent.
        HuoDongListBean reply = (HuoDongListBean) rows.getItemAtPosition(0);
        assertEquals("谢谢支持", reply.getCommentContent());
        assertEquals("留言1", reply.getReplyCommentContent());

        // With four rows listed, the seeded comment is now at position 3; tapping it makes the
        // next recording a voice reply to it, the fifth comment sent.
        rows.getAdapter().getView(3, null, rows).findViewById(R.id.iv_headPhoto).performClick();
        CommunityJobsTest.touch(talk, MotionEvent.ACTION_DOWN, 10);
        idle(1600);
        CommunityJobsTest.touch(talk, MotionEvent.ACTION_UP, 10);
        waitFor(() -> rows.getCount() == 5);
        assertEquals("3", sent.get(4).getString("commentType"));
        assertEquals("留言1", sent.get(4).getString("replyCommentContent"));
    }
}
