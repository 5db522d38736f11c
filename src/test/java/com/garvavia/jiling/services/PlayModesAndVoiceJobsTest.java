/*
 * Checks on-demand playback in MediaPlayService in three situations: what it starts next when an
 * item ends under the loop, single and random modes; how the mobile-data question gates moving on
 * to the next item; and how tapping a voice comment pauses the programme and restarts it
 * afterwards. Episodes come from column 2001's list. Each is registered with ShadowMediaPlayer at
 * 1500 ms, so it ends while the test waits. The tests set static Configs and JLMEApplication state
 * and put the play mode, position and network type back in finally.
 */
package com.garvavia.jiling.services;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.jiling.AppHost;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.MainActivity;
import com.garvavia.jiling.R;
import com.garvavia.jiling.activity.CommunityHuDongActivity;
import com.garvavia.jiling.activity.FindProgramRecommActivity;
import com.garvavia.jiling.bean.FindDetailBean;
import com.garvavia.jiling.bean.FindListBean;
import com.garvavia.jiling.utils.DialogUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayModesAndVoiceJobsTest extends AppHost {

    private static List<FindDetailBean> episodes() throws Exception {
        try (InputStream in = new URL(SERVER.getBaseUrl() + "program/list?nodeId=2001&start=0&size=10").openStream()) {
            String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            // The episodes are the "vod" array of the list's first entry.
            return JSON.parseArray(JSON.parseArray(body).getJSONObject(0).getString("vod"), FindDetailBean.class);
        }
    }

    /** Plays item p as the on-demand player starts it, lets it end, and returns the position of the next start. */
    private static int afterEndOf(List<FindDetailBean> list, int p) throws Exception {
        JLMEApplication fm = (JLMEApplication) app();
        // The position is set both on the application and in Configs before the service starts.
        fm.setPlayposition(p);
        Configs.demondPlayPosition = p;
        Intent play = new Intent(app(), MediaPlayService.class);
        play.putExtra("Play_State", "play");
        play.putExtra("type", Configs.DemendPlayLeiXing);
        play.putExtra("position", p + "");
        play.putExtra("listData", (Serializable) list);
        Robolectric.buildService(MediaPlayService.class, play).create().startCommand(0, 1);
        // Starting the service may itself queue commands. Clearing them means the one awaited next
        // is the command the service sends when the 1500 ms item ends.
        shadowOf((android.app.Application) app()).clearStartedServices();
        waitFor(() -> shadowOf((android.app.Application) app()).peekNextStartedService() != null);
        Intent next = shadowOf((android.app.Application) app()).getNextStartedService();
        assertEquals(MediaPlayService.class.getName(), next.getComponent().getClassName());
        // Returns -1 if the command carries no int position.
        return next.getIntExtra("position", -1);
    }

    @Test
    public void mainScreenGoesOnAtTheEndOfAnItemInLoopSingleAndRandomMode() throws Exception {
        List<FindDetailBean> list = episodes();
        for (FindDetailBean b : list) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(b.getPlayURL()), new ShadowMediaPlayer.MediaInfo(1500, 10));
        }
        app().getSharedPreferences("allowPlay", Context.MODE_PRIVATE).edit().putBoolean("isAllowPlay", true).commit();
        JLMEApplication fm = (JLMEApplication) app();
        // as the on-demand player leaves it
        fm.setFindbean(new FindListBean());
        fm.setDemendplaylist(list);
        fm.setProgramList(list);
        launch(MainActivity.class);
        int mode = Configs.playmodle, at = Configs.demondPlayPosition;
        try {
            Configs.playmodle = Configs.CirculationCode;
            // Loop mode wraps around from the last item to index 0.
            assertEquals(0, afterEndOf(list, list.size() - 1));
            Configs.playmodle = Configs.SingleCode;
            // Single mode replays the same item, 2.
            assertEquals(2, afterEndOf(list, 2));
            Configs.playmodle = Configs.RandomCode;
            int r = afterEndOf(list, 1);
            // Random mode can pick any index, including the same one, so only the range is
            // checked.
            assertTrue("at " + r, r >= 0 && r < list.size());
        } finally {
            Configs.playmodle = mode;
            Configs.demondPlayPosition = at;
        }
    }

    /** Taps the given answer on the mobile-data question that DialogUtils shows. */
    private static void answer(String text) throws Exception {
        // Waits for a dialog that is both showing and holds the wanted answer, then clicks that
        // answer in the dialog's own view tree.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    @Test
    public void mainScreenGoingOnOverMobileDataRecordsTheItemItPlays() throws Exception {
        List<FindDetailBean> list = episodes();
        for (FindDetailBean b : list) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(b.getPlayURL()), new ShadowMediaPlayer.MediaInfo(1500, 10));
        }
        // a question an earlier test left open would keep DialogUtils from asking again
        java.lang.reflect.Field open = DialogUtils.class.getDeclaredField("alertDialog");
        open.setAccessible(true);
        // Clears the private static through reflection.
        open.set(null, null);
        JLMEApplication fm = (JLMEApplication) app();
        fm.setFindbean(new FindListBean());
        fm.setDemendplaylist(list);
        fm.setProgramList(list);
        launch(MainActivity.class);
        // All three are statics shared across tests, so they are restored in finally.
        int mode = Configs.playmodle, at = Configs.demondPlayPosition, net = JLMEApplication.getNetType();
        try {
            Configs.playmodle = Configs.SequenceCode;
            Configs.demondPlayPosition = 0;
            JLMEApplication.setNetType(0); // on mobile data, without 一直允许
            Intent play = new Intent(app(), MediaPlayService.class);
            play.putExtra("Play_State", "play");
            play.putExtra("type", Configs.DemendPlayLeiXing);
            play.putExtra("position", 0);
            play.putExtra("listData", (Serializable) list);
            service = Robolectric.buildService(MediaPlayService.class, play).create().startCommand(0, 1);
            // Answering 仅一次 lets the service move on to item 1 of the list.
            answer("仅一次");
            assertEquals(list.get(1).getPlayURL(), JLMEApplication.getNowPlayUrl());
            // Once item 1 is playing and reaches its end, the question comes back because only one
            // play was allowed. The 一直允许 answer then moves the service on to item 2.
            waitFor(this::servicePlays);
            answer("一直允许");
            assertEquals(list.get(2).getPlayURL(), JLMEApplication.getNowPlayUrl());
        } finally {
            // Destroys the service this test built and stored in the shared field.
            service.destroy();
            Configs.playmodle = mode;
            Configs.demondPlayPosition = at;
            JLMEApplication.setNetType(net);
        }
    }

    private static MediaPlayer voicePlayer() throws Exception {
        // Reads MediaManagerUtils's private static mPlayer through reflection, so the test can
        // check what the voice player is doing.
        java.lang.reflect.Field f = com.garvavia.jiling.utils.MediaManagerUtils.class.getDeclaredField("mPlayer");
        f.setAccessible(true);
        return (MediaPlayer) f.get(null);
    }

    @Test
    public void voiceCommentPlaysWhenTappedWhileTheProgrammeWaits() throws Exception {
        String voice = SERVER.getBaseUrl() + "upload/voice-j12b.amr";
        // The voice clip is registered at 1000 ms so that it ends within the waits below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(1000, 10));
        JSONObject c = new JSONObject();
        c.put("commentId", "5001901");
        c.put("commentUserId", "1002");
        c.put("commentUserNickname", "沐耳主播阿林");
        c.put("commentType", "3");
        c.put("commentContent", voice);
        c.put("duration", "1");
        c.put("createTime", "2026-12-16 20:00:00");
        List<JSONObject> comments = new ArrayList<JSONObject>();
        comments.add(c);
        // Seeds a single comment of type "3" whose content is the clip's URL, under the comments
        // key "2:5001".
        SERVER.data.comments.put("2:5001", comments);
        JLMEApplication fm = (JLMEApplication) app();
        fm.setPlayFlag(Configs.DemendPlayLeiXing);
        // Marks an on-demand programme as playing, so tapping the voice comment has something to
        // pause.
        fm.setPlayOrPause(true);

        // the column page's way into its community, as the home page opens it
        try (InputStream in = new URL(String.format(Configs.recommendToProgramListUrl, "2001")).openStream()) {
            Intent intent = new Intent(app(), FindProgramRecommActivity.class);
            // Passes the first column from column 2001's recommend list, as the home page would.
            intent.putExtra("findbean", JSON.parseArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next(), FindListBean.class).get(0));
            FindProgramRecommActivity page = launch(FindProgramRecommActivity.class, intent);
            page.findViewById(R.id.ll_enter_community).performClick();
            CommunityHuDongActivity community = follow(page, CommunityHuDongActivity.class);
            ListView rows = community.findViewById(R.id.lv_interaction);
            // Waits until the single comment row is in the adapter beyond the headers and at least
            // one child is laid out.
            waitFor(() -> rows.getCount() == 1 + rows.getHeaderViewsCount() && rows.getChildCount() > 0);
            int at = rows.getHeaderViewsCount();
            // The adapter position includes the header rows. Subtracting the first visible
            // position turns it into a child index.
            View row = rows.getChildAt(at - rows.getFirstVisiblePosition());
            // Clearing the queue first makes the next command read below the one that the tap
            // sends.
            shadowOf((android.app.Application) app()).clearStartedServices();
            rows.performItemClick(row, at, rows.getItemIdAtPosition(at));
            // Tapping the voice comment first sends the programme a pause command.
            assertEquals("pause", shadowOf((android.app.Application) app()).getNextStartedService().getStringExtra("Play_State"));
            waitFor(() -> voicePlayer().isPlaying());
            assertEquals(DataSource.toDataSource(voice), shadowOf(voicePlayer()).getDataSource());
            // at its end the programme goes on
            waitFor(() -> shadowOf((android.app.Application) app()).peekNextStartedService() != null);
            // Once the clip ends, the programme is sent a restart command.
            assertEquals("restart", shadowOf((android.app.Application) app()).getNextStartedService().getStringExtra("Play_State"));
        }
    }
}
