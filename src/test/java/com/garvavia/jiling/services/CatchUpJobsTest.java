/*
 * Drives radio catch-up playback through the real screens under Robolectric. Each test rewrites
 * one channel's day in the server's seed data so that some programmes are already over, and
 * fetches the same programme list the app will load. It registers every stream URL with
 * ShadowMediaPlayer so the players can prepare. Service commands are not run by themselves:
 * runServices feeds the started-service queue into MediaPlayService after each tap, and each
 * playing() check follows such a call. Each test's finally block puts back the channel's old day
 * and the static Configs fields it changed, because those statics outlive a test.
 */
package com.garvavia.jiling.services;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.jiling.AppHost;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.activity.LayoutJobsTest;
import com.garvavia.jiling.activity.MyActivity;
import com.garvavia.jiling.activity.ProgramListFragmentActivity;
import com.garvavia.jiling.activity.RadioLivePlayActivity;
import com.garvavia.jiling.activity.RadioLivePlaySecondActivity;
import com.garvavia.jiling.bean.FrequencyBean;
import com.garvavia.jiling.bean.RadioStationProgramBean;
import com.garvavia.jiling.views.Gallery;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.Calendar;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CatchUpJobsTest extends AppHost {

    /**
     * Scanner with the "\\A" delimiter (start of input) returns the whole stream as a single
     * token; an empty body makes next() throw NoSuchElementException.
     */
    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /**
     * Page "1" of the frequency list.
     */
    private static List<FrequencyBean> frequencies() throws Exception {
        List<FrequencyBean> list = JSON.parseArray(get(Configs.Url_Radio_frequency + "1"), FrequencyBean.class);
        for (FrequencyBean f : list) {
            // Each station stream gets a 600000 ms duration and a 10 ms prepare delay, so the
            // shadow player knows these sources. The live duration also differs from the one-hour
            // replays, and replayReports relies on that difference.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPlayUrl()), new ShadowMediaPlayer.MediaInfo(600000, 10));
        }
        return list;
    }

    /**
     * For example, 3725 gives 3725/3600 = 1, 3725/60 % 60 = 2 and 3725 % 60 = 5, which formats as
     * "01:02:05".
     */
    private static String hms(int secs) {
        return String.format("%02d:%02d:%02d", secs / 3600, secs / 60 % 60, secs % 60);
    }

    /** Seconds since midnight, outside the first seconds and the last minute of a day. */
    private static int dayNow() throws InterruptedException {
        Calendar c = Calendar.getInstance();
        // Converts the clock to seconds since midnight, so 13:45:30 becomes 49530.
        int now = c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND);
        // the first seconds and the last minute of a day can't hold it: wait for the next ones
        while (now < 10 || now > 86340) {
            // Re-reads the clock after each idle until it leaves both windows.
            idle(1000);
            c = Calendar.getInstance();
            now = c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND);
        }
        return now;
    }

    /** Gives the channel today two programmes already over (catch-up) and one on air; returns its old day. */
    private static JSONArray catchUpDay(String channel) throws Exception {
        int now = dayNow();
        // With now = 36000 (10:00:00), the programmes are 甲 00:00:00–03:20:00, 乙 03:20:00–06:40:00
        // and 丙 06:40:00–23:59:59. Two programmes are over and the third covers the present.
        String[][] day = {{"回看甲", "00:00:00", hms(now / 3)}, {"回看乙", hms(now / 3), hms(now * 2 / 3)},
                {"直播丙", hms(now * 2 / 3), "23:59:59"}};
        return putDay(channel, day);
    }

    /** Gives the channel today these programmes (name, start, end); returns its old day. */
    private static JSONArray putDay(String channel, String[][] day) {
        JSONArray programmes = new JSONArray();
        for (String[] p : day) {
            JSONObject o = new JSONObject();
            o.put("name", p[0]);
            o.put("startTime", p[1]);
            o.put("endTime", p[2]);
            programmes.add(o);
        }
        // The old array is read before it is replaced, so the caller can restore it in finally.
        // Only this channel's entry changes.
        JSONArray old = SERVER.data.seed.getJSONObject("programmes").getJSONArray(channel);
        SERVER.data.seed.getJSONObject("programmes").put(channel, programmes);
        return old;
    }

    /** The programme list of the channel as the stand-in gives it, each replay playable. */
    private static List<RadioStationProgramBean> programmes(String channel) throws Exception {
        // Uses the same URL format and today's date (TimeUtil.getDate2) as the app, so the list
        // and its m3u8 URLs match what the screen will receive.
        String body = get(String.format(Configs.Url_Radio_Program, channel, com.garvavia.jiling.utils.TimeUtil.getDate2()));
        List<RadioStationProgramBean> list = JSON.parseArray(JSON.parseObject(body).getJSONObject("channel")
                .getString("programes"), RadioStationProgramBean.class);
        for (RadioStationProgramBean p : list) {
            // Replays are registered at 3600000 ms (one hour). replayReports counts only reports
            // with that duration.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(p.getM3U8()), new ShadowMediaPlayer.MediaInfo(3600000, 10));
        }
        return list;
    }

    /** Runs, in order, the service commands the app sent, as the system would. */
    private static void runServices() throws Exception {
        Intent cmd;
        // Pops each queued start in order. A command aimed at any other service fails the test.
        while ((cmd = shadowOf((Application) app()).getNextStartedService()) != null) {
            assertEquals(MediaPlayService.class.getName(), cmd.getComponent().getClassName());
            // Each command gets a fresh service instance, created and then started with flags 0
            // and startId 1.
            Robolectric.buildService(MediaPlayService.class, cmd).create().startCommand(0, 1);
        }
        // Gives the work the service posted time to run before the caller asserts.
        idle(100);
    }

    /** The progress reports of mediaPlayer1 so far (its durations are in milliseconds). */
    private static int replayReports() {
        int n = 0;
        for (Intent i : shadowOf((Application) app()).getBroadcastIntents()) {
            // The broadcast list is never cleared here, so the count is cumulative. Callers
            // compare two readings rather than use the value alone. Live reports carry 600000 and
            // are not counted.
            n += "current".equals(i.getAction()) && i.getIntExtra("duration", 0) == 3600000 ? 1 : 0;
        }
        return n;
    }

    private static String playing() {
        // The URL the application last recorded as playing. It is a station stream while live and
        // a programme's m3u8 during catch-up.
        return ((JLMEApplication) app()).getmLastTimePlayUrl();
    }

    /** The page of the gallery now shown. */
    private static View page(RadioLivePlayActivity screen) {
        Gallery gallery = screen.findViewById(R.id.gallery);
        for (int i = 0; i < gallery.getChildCount(); i++) {
            // The shown page is the child whose left edge equals the gallery's scroll offset. If
            // the gallery stops between pages, no child matches and the method throws.
            if (gallery.getChildAt(i).getLeft() == gallery.getScrollX()) {
                return gallery.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the first station's live page as AppointmentReceiver's notification does, once its day is loaded. */
    private static RadioLivePlayActivity openFirstStationLive(List<FrequencyBean> list) throws Exception {
        JLMEApplication fm = (JLMEApplication) app();
        // Clearing the cached day makes the wait below hold until this launch has loaded the day
        // afresh. A list left by an earlier screen would otherwise pass at once.
        fm.setRadiostationprogram(null);
        // Overwrites a shared static; the calling tests save it first and restore it in finally.
        Configs.scrollPosition = -1;
        Intent intent = new Intent(app(), RadioLivePlayActivity.class);
        intent.putExtra("listradio", (Serializable) null);
        intent.putExtra("listfrequence", (Serializable) list);
        intent.putExtra("position", 0);
        intent.putExtra("tag", "live");
        intent.putExtra("isControll", "no");
        intent.putExtra("isclickfirst", false);
        intent.putExtra("lvposition", 0);
        RadioLivePlayActivity radio = launch(RadioLivePlayActivity.class, intent);
        waitFor(() -> fm.getRadiostationprogram() != null);
        return radio;
    }

    @Test
    public void reminderOpenedRadioStepsBackIntoCatchUpForwardToLiveAndShares() throws Exception {
        // Sets the isAllowPlay preference to true before anything is asked to play.
        app().getSharedPreferences("allowPlay", Context.MODE_PRIVATE).edit().putBoolean("isAllowPlay", true).commit();
        List<FrequencyBean> list = frequencies();
        JSONArray old = catchUpDay("101");
        // Saved because openFirstStationLive sets it to -1.
        int scrolled = Configs.scrollPosition;
        try {
            List<RadioStationProgramBean> day = programmes("101");
            RadioLivePlayActivity radio = openFirstStationLive(list);
            runServices();
            // Opening in live mode plays the first station's own stream, not a programme.
            assertEquals(list.get(0).getPlayUrl(), playing());

            assertEquals("定时", text(radio.getWindow().getDecorView(), R.id.tv_clock));
            View page = page(radio);
            assertNotNull(((ImageView) page.findViewById(R.id.img_up)).getDrawable());
            // Previous from live goes to the programme before the one on air, which is index 1
            // (乙). It plays on mediaPlayer1, the player the wait below watches.
            LayoutJobsTest.tap(page.findViewById(R.id.img_up));
            runServices();
            waitFor(() -> MediaPlayService.mediaPlayer1.isPlaying());
            assertEquals(day.get(1).getM3U8(), playing());
            assertEquals("回看乙", text(page, R.id.ft_livename));
            // A second previous steps one further back, to index 0 (甲).
            LayoutJobsTest.tap(page.findViewById(R.id.img_up));
            runServices();
            assertEquals(day.get(0).getM3U8(), playing());
            assertEquals("回看甲", text(page, R.id.ft_livename));

            // Next walks forward again. From 甲 it goes to 乙, and from 乙 it leaves catch-up for the
            // station stream on mediaPlayer.
            LayoutJobsTest.tap(page.findViewById(R.id.ib_next));
            runServices();
            assertEquals(day.get(1).getM3U8(), playing());
            LayoutJobsTest.tap(page.findViewById(R.id.ib_next));
            runServices();
            waitFor(() -> MediaPlayService.mediaPlayer.isPlaying());
            assertEquals(list.get(0).getPlayUrl(), playing());
            assertEquals("直播丙", text(page, R.id.ft_livename));

            radio.findViewById(R.id.tv_share).performClick();
            android.widget.PopupWindow popup = shadowOf((Application) app()).getLatestPopupWindow();
            assertTrue(popup instanceof com.garvavia.jiling.sharesdk.SharePopupWindow && popup.isShowing());

            // 回放 on a finished programme in the programme list: back on the screen it is in catch-up
            radio.findViewById(R.id.tv_programme_list).performClick();
            // Takes the intent the screen fired. The radio screen is then paused by hand, as it
            // would be when the list covers it, and resumed after the list finishes.
            Intent asked = started(radio, ProgramListFragmentActivity.class);
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(radio);
            ProgramListFragmentActivity programmes = launch(ProgramListFragmentActivity.class, asked);
            GridView grid = programmes.findViewById(R.id.gv_act_list);
            waitFor(() -> grid.getAdapter() != null);
            // Index 1 is 乙, which is already over, so its status button starts catch-up. The list
            // is expected to finish itself after the tap.
            grid.getAdapter().getView(1, null, grid).findViewById(R.id.ft_radiostationStatus).performClick();
            runServices();
            assertTrue(programmes.isFinishing());
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(radio);
            idle(200);
            View again = page(radio);
            assertEquals(day.get(1).getM3U8(), playing());
            assertEquals("回看乙", text(again, R.id.ft_livename));

            // letting go of the seek bar seeks that programme
            SeekBar bar = again.findViewById(R.id.seekBar);
            waitFor(() -> bar.getVisibility() == View.VISIBLE);
            long t = SystemClock.uptimeMillis();
            // A down and an up at half the bar's width, 50 ms apart, make up a single drag
            // release.
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, 1, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, bar.getWidth() / 2f, 1, 0));
            // Peeked rather than popped, so runServices below still runs this seek command after
            // its extras are checked.
            Intent seek = shadowOf((Application) app()).peekNextStartedService();
            assertEquals("seekto", seek.getStringExtra("Play_State"));
            assertEquals(Configs.HuiFangLeiXing, seek.getIntExtra("type", 0));
            assertEquals(day.get(1).getM3U8(), seek.getStringExtra("url"));
            assertEquals(bar.getProgress(), seek.getIntExtra("seekto", -1));
            runServices();
            assertTrue(MediaPlayService.mediaPlayer1.isPlaying());
        } finally {
            // Puts the shared catch-up flag back to "live" so later tests start live.
            Configs.huiFang = "live";
            SERVER.data.seed.getJSONObject("programmes").put("101", old);
            Configs.scrollPosition = scrolled;
        }
    }

    @Test
    public void previousFromLiveWithProgrammesStillToComePlaysTheOneBeforeLive() throws Exception {
        app().getSharedPreferences("allowPlay", Context.MODE_PRIVATE).edit().putBoolean("isAllowPlay", true).commit();
        List<FrequencyBean> list = frequencies();
        int now = dayNow();
        // The time left in the day is split into five slots: the rest of 丙 and the four future
        // programmes. With now = 36000, rest = 50399 / 5 = 10079, and 丙 ends at 12:47:59.
        int rest = (86399 - now) / 5;
        JSONArray old = putDay("101", new String[][]{{"回看甲", "00:00:00", hms(now / 3)},
                {"回看乙", hms(now / 3), hms(now * 2 / 3)}, {"直播丙", hms(now * 2 / 3), hms(now + rest)},
                {"未播丁", hms(now + rest), hms(now + 2 * rest)}, {"未播戊", hms(now + 2 * rest), hms(now + 3 * rest)},
                {"未播己", hms(now + 3 * rest), hms(now + 4 * rest)}, {"未播庚", hms(now + 4 * rest), "23:59:59"}});
        int scrolled = Configs.scrollPosition;
        try {
            List<RadioStationProgramBean> day = programmes("101");
            JLMEApplication fm = (JLMEApplication) app();
            RadioLivePlayActivity radio = openFirstStationLive(list);
            runServices();
            // 2 is the position of 直播丙, the programme on air, in this day.
            assertEquals(2, fm.getNotifycationHuifang());

            View page = page(radio);
            // Even with four programmes still to come after the live one, previous plays 乙, the
            // one just before live.
            LayoutJobsTest.tap(page.findViewById(R.id.img_up));
            runServices();
            assertEquals(day.get(1).getM3U8(), playing());
            assertEquals("回看乙", text(page, R.id.ft_livename));
        } finally {
            SERVER.data.seed.getJSONObject("programmes").put("101", old);
            Configs.scrollPosition = scrolled;
        }
    }

    private static View card(RadioLivePlaySecondActivity screen, int station) {
        // Returns the card's view for the given adapter position. It needs that card to be laid
        // out already.
        return ((RecyclerView) screen.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(station).itemView;
    }

    @Test
    public void catchUpPickedInTheProgrammeListPlaysOnTheCardGoesOnAndReopensFromTheMiniPlayer() throws Exception {
        app().getSharedPreferences("allowPlay", Context.MODE_PRIVATE).edit().putBoolean("isAllowPlay", true).commit();
        List<FrequencyBean> list = frequencies();
        JSONArray old = catchUpDay("102");
        try {
            List<RadioStationProgramBean> day = programmes("102");
            JLMEApplication fm = (JLMEApplication) app();
            // Opens the radio screen at station index 1; the card checked below is at position 1,
            // and the day rewritten for this test is channel 102's.
            RadioLivePlaySecondActivity radio = PlaybackJobsTest.openRadio(list, 1);
            // Waits until the loaded day starts with 甲, which shows that the rewritten day has
            // arrived.
            waitFor(() -> "回看甲".equals(fm.getRadiostationprogram().get(0).getName()));

            radio.findViewById(R.id.tv_programme_list).performClick();
            Intent asked = started(radio, ProgramListFragmentActivity.class);
            ProgramListFragmentActivity programmes = launch(ProgramListFragmentActivity.class, asked);
            GridView grid = programmes.findViewById(R.id.gv_act_list);
            waitFor(() -> grid.getAdapter() != null);
            View row = grid.getAdapter().getView(0, null, grid);
            // Row 0 (甲) is already over, so its status button reads 回放.
            assertEquals("回放", text(row, R.id.ft_radiostationStatus));
            row.findViewById(R.id.ft_radiostationStatus).performClick();
            runServices();
            waitFor(() -> MediaPlayService.mediaPlayer1.isPlaying());
            assertEquals(day.get(0).getM3U8(), playing());
            assertTrue(programmes.isFinishing());
            // The result is handed back to the radio screen by hand, because the list was launched
            // as a separate activity.
            shadowOf(radio).receiveResult(asked, shadowOf(programmes).getResultCode(), shadowOf(programmes).getResultIntent());
            idle(200);
            View card = card(radio, 1);
            assertEquals("回看甲", text(card, R.id.ft_livename));
            // A card playing catch-up shows its seek bar.
            assertEquals(View.VISIBLE, card.findViewById(R.id.rl_seekbar).getVisibility());

            // paused for a while and played again, the replay goes on reporting its progress
            LayoutJobsTest.tap(card.findViewById(R.id.img_radioPlay));
            runServices();
            assertFalse(MediaPlayService.mediaPlayer1.isPlaying());
            idle(1500);
            LayoutJobsTest.tap(card.findViewById(R.id.img_radioPlay));
            runServices();
            // Sampled after play resumes; a higher count after 1.5 s shows that progress reports
            // started again.
            int reports = replayReports();
            idle(1500);
            assertTrue(replayReports() > reports);

            // the card's next goes on to the next programme of the day
            card.findViewById(R.id.ib_next).performClick();
            runServices();
            assertEquals(day.get(1).getM3U8(), playing());
            assertEquals("回看乙", text(card, R.id.ft_livename));

            // the mini-player bar reopens the radio screen in catch-up
            MyActivity mine = launch(MyActivity.class);
            mine.findViewById(R.id.rl_overallSituation).findViewById(R.id.ll_playcontral).performClick();
            Intent reopen = started(mine, RadioLivePlaySecondActivity.class);
            // The mini-player asks for the radio screen with tag "huikan" while a replay is
            // playing.
            assertEquals("huikan", reopen.getStringExtra("tag"));
            RadioLivePlaySecondActivity again = launch(RadioLivePlaySecondActivity.class, reopen);
            idle(300);
            assertEquals(View.VISIBLE, card(again, 1).findViewById(R.id.rl_seekbar).getVisibility());
        } finally {
            SERVER.data.seed.getJSONObject("programmes").put("102", old);
        }
    }
}
