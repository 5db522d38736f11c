/*
 * Drives the app's playback paths end to end under Robolectric. Fake media is registered with
 * ShadowMediaPlayer so the host's MediaPlayer can prepare chosen URLs. Each test then opens a
 * screen or builds MediaPlayService directly from command intents, and checks the result through
 * JLMEApplication's last-played URL, the static players and the broadcasts the service sent.
 * Service starts the app asks for are not run by themselves: after each UI action that sends a
 * command, runService must run it before player state is checked. Static settings such as
 * Configs.playmodle, the lock-screen flag and the net type are saved and put back in finally
 * blocks, while the DialogUtils and PlayMusicUtils statics are cleared first.
 */
package com.garvavia.jiling.services;

import android.app.PendingIntent;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.garvavia.jiling.AppHost;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.MainActivity;
import com.garvavia.jiling.R;
import com.garvavia.jiling.activity.LockScreenActivity;
import com.garvavia.jiling.activity.MyActivity;
import com.garvavia.jiling.activity.PlayDetailSecondActivity;
import com.garvavia.jiling.activity.RadioLivePlaySecondActivity;
import com.garvavia.jiling.bean.FindDetailBean;
import com.garvavia.jiling.bean.FrequencyBean;
import com.garvavia.jiling.bean.RadioStationProgramBean;
import com.garvavia.jiling.receives.ButtonBroadcastReceiver;
import com.garvavia.jiling.utils.NotificationUntils;
import com.garvavia.jiling.utils.PlayMusicUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlaybackJobsTest extends AppHost {

    /**
     * Reads the whole response as one string. The "\A" delimiter matches only at the start of
     * input, so next() returns everything; an empty body makes Scanner throw
     * NoSuchElementException.
     */
    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** Lets the host's MediaPlayer prepare the given source. */
    static void playable(String url, int durationMs) {
        // Registering the same URL again replaces its earlier info. The second MediaInfo argument
        // is the preparation delay in milliseconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(durationMs, 10));
    }

    /** Runs the next service command the app sent, as the system would. */
    private static MediaPlayService runService(android.app.Activity from) throws Exception {
        // Takes the oldest queued start from the shadow application, so each call consumes one
        // command. If nothing was started, cmd is null and the next line throws.
        Intent cmd = shadowOf(from.getApplication()).getNextStartedService();
        assertEquals(MediaPlayService.class.getName(), cmd.getComponent().getClassName());
        // Each call builds a fresh service instance. Tests reach its players through the static
        // MediaPlayService.mediaPlayer and mediaPlayer1.
        return Robolectric.buildService(MediaPlayService.class, cmd).create().startCommand(0, 1).get();
    }

    private static List<FrequencyBean> frequencies() throws Exception {
        return JSON.parseArray(get(Configs.Url_Radio_frequency + "1"), FrequencyBean.class);
    }

    /** Opens the live radio screen as the local-radio list does (NewsListLocationFragment) at the given station. */
    public static RadioLivePlaySecondActivity openRadio(List<FrequencyBean> list, int station) throws Exception {
        for (FrequencyBean f : list) {
            // Every station is made playable for ten minutes (600000 ms), so whichever card is
            // tapped can prepare.
            playable(f.getPlayUrl(), 600000);
        }
        Intent intent = new Intent(app(), RadioLivePlaySecondActivity.class);
        // putExtra needs a Serializable; the cast fails at runtime if the parsed list type is not
        // one.
        intent.putExtra("listfrequence", (Serializable) list);
        intent.putExtra("lvposition", station);
        intent.putExtra("tag", "live");
        intent.putExtra("isControll", "no");
        intent.putExtra("isclickfirst", false);
        RadioLivePlaySecondActivity screen = launch(RadioLivePlaySecondActivity.class, intent);
        JLMEApplication fm = (JLMEApplication) screen.getApplication();
        // Returns only once the screen has stored both the programme schedule and the current live
        // station in the application.
        waitFor(() -> fm.getRadiostationprogram() != null && fm.getNowLiveRadioStation() != null);
        // Lets the main looper finish its pending work, such as laying out the cards that card()
        // looks up.
        idle(200);
        return screen;
    }

    private static View card(RadioLivePlaySecondActivity screen, int station) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, which
        // makes this throw.
        return ((RecyclerView) screen.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(station).itemView;
    }

    @Test
    public void liveRadioPlaysTheChosenStationOnceMobileDataIsAllowed() throws Exception {
        List<FrequencyBean> list = frequencies();
        RadioLivePlaySecondActivity screen = openRadio(list, 1);
        JLMEApplication fm = (JLMEApplication) screen.getApplication();
        View card = card(screen, 1);
        // DialogUtils keeps its mobile-data dialog in a static; one an earlier test left unanswered would stop this one
        java.lang.reflect.Field asked = com.garvavia.jiling.utils.DialogUtils.class.getDeclaredField("alertDialog");
        asked.setAccessible(true);
        asked.set(null, null);
        card.findViewById(R.id.img_radioPlay).performClick();
        clickText(latestDialog().getWindow().getDecorView(), "一直允许");
        // Runs the play command that the dialog answer sent.
        runService(screen);
        waitFor(() -> MediaPlayService.mediaPlayer.isPlaying());
        assertEquals(list.get(1).getPlayUrl(), fm.getmLastTimePlayUrl());

        // previous programme: catch-up through the host's MediaPlayer, then a seek on the card's bar
        List<RadioStationProgramBean> programmes = fm.getRadiostationprogram();
        // Keeps the last index whose type is "live", or 0 if there is none. For types [a, b, live,
        // c], live = 2 and the replay below comes from index 1. Math.max keeps the index at 0 when
        // the live item is first.
        int live = 0;
        for (int i = 0; i < programmes.size(); i++) {
            live = "live".equals(programmes.get(i).getType()) ? i : live;
        }
        String replay = programmes.get(Math.max(live - 1, 0)).getM3U8();
        // One hour (3600000 ms), so the seek target of half an hour lies inside the programme.
        playable(replay, 3600000);
        card.findViewById(R.id.img_up).performClick();
        runService(screen);
        // Catch-up plays on the second static player, mediaPlayer1, not the live one.
        waitFor(() -> MediaPlayService.mediaPlayer1.isPlaying());
        assertEquals(replay, fm.getmLastTimePlayUrl());
        SeekBar bar = card.findViewById(R.id.seekBar);
        // Waits until the card's bar has taken the catch-up duration as its maximum. Only then is
        // progress 1800000 the midpoint.
        waitFor(() -> bar.getMax() == 3600000);
        bar.setProgress(1800000);
        // setProgress alone does not seek. The listener's stop-tracking callback, called as at the
        // end of a drag, sends the seek command that the next line runs.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        runService(screen);
        idle(100);
        // Checked as at least, because the player keeps advancing during idle(100).
        assertTrue("at " + MediaPlayService.mediaPlayer1.getCurrentPosition(), MediaPlayService.mediaPlayer1.getCurrentPosition() >= 1800000);
    }

    private static List<FindDetailBean> episodes() throws Exception {
        String body = get(SERVER.getBaseUrl() + "program/list?nodeId=2001&start=0&size=10");
        // The body is an array whose first object carries the episodes as a JSON string under
        // "vod", so it is parsed twice.
        return JSON.parseArray(JSON.parseArray(body).getJSONObject(0).getString("vod"), FindDetailBean.class);
    }

    /** The episodes, each of which the host's player can play for durationMs. */
    private static List<FindDetailBean> playableEpisodes(int durationMs) throws Exception {
        List<FindDetailBean> list = episodes();
        for (FindDetailBean b : list) {
            playable(b.getPlayURL(), durationMs);
        }
        return list;
    }

    /**
     * Scans the broadcasts newest first. It returns the extra of the latest one with this action,
     * or -1 when there is none or the extra is missing.
     */
    private static int lastInt(String action, String extra) {
        List<Intent> sent = shadowOf((android.app.Application) app()).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) {
                return sent.get(i).getIntExtra(extra, -1);
            }
        }
        return -1;
    }

    /**
     * True if any broadcast with this action was sent at any point, not only the latest.
     */
    private static boolean sent(String action) {
        for (Intent i : shadowOf((android.app.Application) app()).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the command extras that MediaPlayService reads: the state word ("play", "pause",
     * "restart") and the playback type.
     */
    private static Intent command(String state, int type) {
        Intent intent = new Intent(app(), MediaPlayService.class);
        intent.putExtra("Play_State", state);
        intent.putExtra("type", type);
        return intent;
    }

    @Test
    public void serviceMovesThroughADemandListAndPausesForACall() throws Exception {
        // Four-second items, so one runs to its end within the test.
        List<FindDetailBean> list = playableEpisodes(4000);
        int mode = Configs.playmodle;
        // Sequence mode is set so the end of an item leads on to the next one, which the "nextto"
        // wait at the end depends on. The old mode is restored in finally.
        Configs.playmodle = Configs.SequenceCode;
        try {
            // as MainActivity.startService puts it: the position as an int
            Intent play = command("play", Configs.DemendPlayLeiXing);
            play.putExtra("position", 1);
            play.putExtra("listData", (Serializable) list);
            org.robolectric.android.controller.ServiceController<MediaPlayService> sc =
                    Robolectric.buildService(MediaPlayService.class, play).create().startCommand(0, 1);
            JLMEApplication fm = (JLMEApplication) app();
            waitFor(() -> MediaPlayService.mediaPlayer.isPlaying());
            assertEquals(list.get(1).getPlayURL(), fm.getmLastTimePlayUrl());
            // Waits until a "current" broadcast carries a value of at least 1.
            waitFor(() -> lastInt("current", "current") >= 1);
            // While playing, the latest "isplay" broadcast has state 0; after the pause below it
            // is 1.
            assertEquals(0, lastInt("isplay", "state"));

            sc.withIntent(command("pause", Configs.DemendPlayLeiXing)).startCommand(0, 2);
            idle(100);
            assertFalse(MediaPlayService.mediaPlayer.isPlaying());
            assertEquals(1, lastInt("isplay", "state"));
            sc.withIntent(command("restart", Configs.DemendPlayLeiXing)).startCommand(0, 3);
            // Asserted without waiting, so restart resumes at once.
            assertTrue(MediaPlayService.mediaPlayer.isPlaying());

            shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE))
                    .setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
            // Also checked at once: a ringing call pauses the player inside setCallState.
            assertFalse(MediaPlayService.mediaPlayer.isPlaying());
            shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE))
                    .setCallState(TelephonyManager.CALL_STATE_IDLE, "");
            sc.withIntent(command("restart", Configs.DemendPlayLeiXing)).startCommand(0, 4);
            // After the restart the four-second item ends, and the service then broadcasts
            // "nextto".
            waitFor(() -> sent("nextto"));
        } finally {
            Configs.playmodle = mode;
        }
    }

    @Test
    public void aStreamThatKeepsFailingIsTriedOnceMore() throws Exception {
        List<FindDetailBean> list = episodes();
        int[] extras = {-38, -1};
        // Each pass breaks a different episode (index i) with an error carrying a different extra,
        // so both are covered by the same check.
        for (int i = 0; i < extras.length; i++) {
            ShadowMediaPlayer.MediaInfo broken = new ShadowMediaPlayer.MediaInfo(60000, 10);
            // The error fires 100 ms into playback of an otherwise one-minute stream.
            broken.scheduleErrorAtOffset(100, android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, extras[i]);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(list.get(i).getPlayURL()), broken);
            int[] opened = {0};
            // Counts every MediaPlayer created from here on. An array is used because the lambda
            // can only capture effectively final locals.
            ShadowMediaPlayer.setCreateListener((player, shadow) -> opened[0]++);
            Intent play = command("play", Configs.DemendPlayLeiXing);
            play.putExtra("position", i);
            play.putExtra("listData", (Serializable) list);
            Robolectric.buildService(MediaPlayService.class, play).create().startCommand(0, 1);
            idle(1000);
            // Exactly two players: the first attempt and one retry, with no further attempts after
            // the retry fails too.
            assertEquals("opened for error " + extras[i], 2, opened[0]);
            assertFalse(MediaPlayService.mediaPlayer.isPlaying());
        }
    }

    /** Presses a button of the notification that NotificationUntils posted (1 previous, 2 play/pause, 3 next). The
     *  host's PendingIntents share the one Intent object that NotificationUntils fills in turn, so the broadcast is
     *  sent as a device would: with the button's own id. */
    private static void press(int id) throws Exception {
        // With FLAG_NO_CREATE, getBroadcast returns null unless a PendingIntent with this request
        // code exists. This asserts the notification set up that button.
        assertNotNull(PendingIntent.getBroadcast(app(), id, new Intent(NotificationUntils.ACTION_BUTTON), PendingIntent.FLAG_NO_CREATE));
        app().sendBroadcast(new Intent(NotificationUntils.ACTION_BUTTON).putExtra(NotificationUntils.INTENT_BUTTONID_TAG, id));
        idle(100);
    }

    @Test
    public void notificationButtonsPauseAndSwitchToThePreviousStation() throws Exception {
        Context app = app();
        // Stored beforehand, so the play tap leads straight to the service command without a
        // dialog to answer.
        app.getSharedPreferences("allowPlay", Context.MODE_PRIVATE).edit().putBoolean("isAllowPlay", true).commit();
        List<FrequencyBean> list = frequencies();
        RadioLivePlaySecondActivity screen = openRadio(list, 1);
        // registered on an activity, as MainActivity.notifycationBroadcast() does
        screen.registerReceiver(new ButtonBroadcastReceiver(), new IntentFilter(NotificationUntils.ACTION_BUTTON));
        card(screen, 1).findViewById(R.id.img_radioPlay).performClick();
        runService(screen);
        waitFor(() -> MediaPlayService.mediaPlayer.isPlaying());

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The playback notification is looked up under id 3.
        assertNotNull(shadowOf(nm).getNotification(3));
        // 2 is play/pause. The receiver sends a pause command, which runService then runs.
        press(2);
        runService(screen);
        assertFalse(MediaPlayService.mediaPlayer.isPlaying());

        // 1 is previous: from station 1 it goes to station 0, as the URL check shows.
        press(1);
        runService(screen);
        waitFor(() -> MediaPlayService.mediaPlayer.isPlaying());
        assertEquals(list.get(0).getPlayUrl(), ((JLMEApplication) app).getmLastTimePlayUrl());
    }

    @Test
    public void lockScreenOpensOnScreenOnAndGoesOnFromThePlayingItem() throws Exception {
        List<FindDetailBean> list = playableEpisodes(60000);
        JLMEApplication fm = (JLMEApplication) app();
        app().getSharedPreferences("allowPlay", Context.MODE_PRIVATE).edit().putBoolean("isAllowPlay", true).commit();
        boolean registered = Configs.isRegistLockScreen;
        // The flag is static, so its old value is kept and put back in finally.
        Configs.isRegistLockScreen = false;
        try {
            // as the on-demand player leaves it: the list and the playing item, then the service's start
            fm.setProgramList(list);
            fm.setPlayposition(1);
            fm.setmProgramName(list.get(1).getName());
            Intent play = command("play", Configs.DemendPlayLeiXing);
            // Position given as a String here, while the demand-list test gives it as an int.
            play.putExtra("position", "1");
            play.putExtra("listData", (Serializable) list);
            Robolectric.buildService(MediaPlayService.class, play).create().startCommand(0, 1);
            waitFor(() -> MediaPlayService.mediaPlayer.isPlaying());

            // Screen-on should make the app start LockScreenActivity, which is checked through the
            // next started activity.
            app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
            idle(100);
            Intent shown = shadowOf((android.app.Application) app()).getNextStartedActivity();
            assertEquals(LockScreenActivity.class.getName(), shown.getComponent().getClassName());
            LockScreenActivity lock = launch(LockScreenActivity.class, shown);
            assertNotNull(findText(lock.getWindow().getDecorView(), list.get(1).getName()));
            lock.findViewById(R.id.img_lockscreennext).performClick();
            runService(lock);
            // Both conditions must hold: the URL of item 2 is recorded and the player is playing
            // again.
            waitFor(() -> list.get(2).getPlayURL().equals(fm.getmLastTimePlayUrl()) && MediaPlayService.mediaPlayer.isPlaying());
        } finally {
            Configs.isRegistLockScreen = registered;
        }
    }

    @Test
    public void serviceStartedSeveralTimesHoldsNothingOnceDestroyedAndTheNextOneStillOpensTheLockScreen() throws Exception {
        List<FindDetailBean> list = playableEpisodes(60000);
        ShadowWifiManager wifi = shadowOf((WifiManager) app().getSystemService(Context.WIFI_SERVICE));
        // Baselines taken before the service exists: active Wi-Fi locks and registered receivers.
        int locks = wifi.getActiveLockCount();
        int receivers = shadowOf((android.app.Application) app()).getRegisteredReceivers().size();
        boolean registered = Configs.isRegistLockScreen;
        Configs.isRegistLockScreen = false;
        try {
            Intent play = command("play", Configs.DemendPlayLeiXing);
            play.putExtra("position", 0);
            play.putExtra("listData", (Serializable) list);
            Robolectric.buildService(MediaPlayService.class, play).create().startCommand(0, 1)
                    .withIntent(command("pause", Configs.DemendPlayLeiXing)).startCommand(0, 2)
                    .withIntent(command("restart", Configs.DemendPlayLeiXing)).startCommand(0, 3).destroy();
            assertEquals(locks, wifi.getActiveLockCount());
            assertEquals(receivers, shadowOf((android.app.Application) app()).getRegisteredReceivers().size());

            // A second service built from the same play intent must still answer screen-on with
            // the lock screen.
            Robolectric.buildService(MediaPlayService.class, play).create().startCommand(0, 1);
            app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
            idle(100);
            Intent shown = shadowOf((android.app.Application) app()).getNextStartedActivity();
            assertEquals(LockScreenActivity.class.getName(), shown.getComponent().getClassName());
        } finally {
            Configs.isRegistLockScreen = registered;
        }
    }

    @Test
    public void lockScreenNextOnMobileDataPlaysTheNextItemOnceAllowed() throws Exception {
        List<FindDetailBean> list = playableEpisodes(60000);
        JLMEApplication fm = (JLMEApplication) app();
        fm.setProgramList(list);
        fm.setPlayposition(1);
        fm.setmProgramName(list.get(1).getName());
        java.lang.reflect.Field asked = com.garvavia.jiling.utils.DialogUtils.class.getDeclaredField("alertDialog");
        asked.setAccessible(true);
        // Cleared so next raises a fresh mobile-data dialog.
        asked.set(null, null);
        int net = JLMEApplication.getNetType();
        // Restored in finally, since the net type is static.
        JLMEApplication.setNetType(0); // on mobile data, not yet allowed
        try {
            LockScreenActivity lock = launch(LockScreenActivity.class);
            lock.findViewById(R.id.img_lockscreennext).performClick();
            // Answers with the one-time option rather than the always-allow one of the first test.
            clickText(latestDialog().getWindow().getDecorView(), "仅一次");
            runService(lock);
            waitFor(() -> list.get(2).getPlayURL().equals(fm.getmLastTimePlayUrl()) && MediaPlayService.mediaPlayer.isPlaying());
            // The lock screen itself must show the new item's name.
            assertNotNull(findText(lock.getWindow().getDecorView(), list.get(2).getName()));
        } finally {
            JLMEApplication.setNetType(net);
        }
    }

    @Test
    public void closedLockScreenNoLongerAnswersTheNextItemBroadcast() throws Exception {
        JLMEApplication fm = (JLMEApplication) app();
        fm.setProgramList(episodes());
        fm.setPlayposition(1);
        int net = JLMEApplication.getNetType();
        JLMEApplication.setNetType(1);
        try {
            // Runs the whole lifecycle up to destroy before the broadcast is sent.
            Robolectric.buildActivity(LockScreenActivity.class).setup().pause().stop().destroy();
            app().sendBroadcast(new Intent("nextto")); // as the service sends it when an item ends
            idle(100);
            // No service start queued means the destroyed screen no longer reacts to "nextto".
            assertNull(shadowOf((android.app.Application) app()).getNextStartedService());
        } finally {
            JLMEApplication.setNetType(net);
        }
    }

    @Test
    public void miniPlayerBarPausesAndItsListeningListOpensAnItem() throws Exception {
        List<FindDetailBean> list = playableEpisodes(60000);
        JLMEApplication fm = (JLMEApplication) app();
        // as the on-demand player leaves it
        fm.setProgramList(list);
        fm.setDemendplaylist(list);
        fm.setPlayposition(0);
        fm.setmProgramName(list.get(0).getName());
        // Marks the app as playing, as the on-demand player leaves it, so the bar's button pauses.
        fm.setPlayOrPause(true);
        Intent play = command("play", Configs.DemendPlayLeiXing);
        play.putExtra("position", "0");
        play.putExtra("listData", (Serializable) list);
        Robolectric.buildService(MediaPlayService.class, play).create().startCommand(0, 1);
        waitFor(() -> MediaPlayService.mediaPlayer.isPlaying());

        MyActivity mine = launch(MyActivity.class);
        View bar = mine.findViewById(R.id.rl_overallSituation);
        assertEquals(list.get(0).getName(), ((TextView) bar.findViewById(R.id.tvs_proname)).getText().toString());
        bar.findViewById(R.id.cb_play).performClick();
        runService(mine);
        assertFalse(MediaPlayService.mediaPlayer.isPlaying());

        bar.findViewById(R.id.img_programlist).performClick();
        ListView items = bar.findViewById(R.id.lv_programlist);
        // The listening list shows every item of the demand list.
        assertEquals(list.size(), items.getAdapter().getCount());
        // Tapping row 2 must open PlayDetailSecondActivity with that item's file id as "ID".
        items.performItemClick(null, 2, 2);
        assertEquals(list.get(2).getFileID(), started(mine, PlayDetailSecondActivity.class).getStringExtra("ID"));
    }

    @Test
    public void miniPlayerBarOfTheMainScreenGoesOnThroughTheListeningList() throws Exception {
        // put returns the previous value for key "1002", which finally puts back.
        List<String> before = SERVER.data.tingdan.put("1002", new ArrayList<>(Arrays.asList("3101", "3102", "3103", "3104")));
        app().getSharedPreferences("loginname", Context.MODE_PRIVATE).edit()
                .putString("phonenum", "13800000002").putString("pwd", "123456").commit();
        app().getSharedPreferences("allowPlay", Context.MODE_PRIVATE).edit().putBoolean("isAllowPlay", true).commit();
        // as a fresh start of the app has them: no bar yet, nothing played on demand
        java.lang.reflect.Field bar = PlayMusicUtils.class.getDeclaredField("playMusicUtils");
        bar.setAccessible(true);
        // Cleared so MainActivity builds a new bar instance.
        bar.set(null, null);
        Configs.demondPlayPosition = -1;
        int mode = Configs.playmodle;
        Configs.playmodle = Configs.SequenceCode;
        try {
            org.robolectric.android.controller.ActivityController<MainActivity> screen =
                    Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity main = screen.get();
            JLMEApplication fm = (JLMEApplication) main.getApplication();
            // The main screen loads the four-item listening list into the application on its own.
            waitFor(() -> fm.getProgramList() != null && fm.getProgramList().size() == 4);
            // Each pass opens the other screen from the sidebar, finishes it and resumes the main
            // screen, so the bar is reattached twice.
            for (int trip = 0; trip < 2; trip++) { // to 我的 and back: the main screen resumes again
                main.findViewById(R.id.ll_sidebar).performClick();
                screen.pause().stop();
                follow(main, MyActivity.class).finish();
                screen.restart().start().resume();
            }
            for (FindDetailBean b : fm.getProgramList()) {
                // 1.5-second items, so all four finish quickly.
                playable(b.getPlayURL(), 1500);
            }
            // nothing played from the bar yet: "current" reports of players earlier tests left must not count
            java.lang.reflect.Field first = PlayMusicUtils.class.getDeclaredField("isFirst");
            first.setAccessible(true);
            first.set(PlayMusicUtils.getIntence(), false);
            main.findViewById(R.id.rl_overallSituation).findViewById(R.id.cb_play).performClick();
            waitFor(this::servicePlays);
            assertEquals("晨读时光 第1期", fm.getmProgramName());
            List<String> played = new ArrayList<>(Arrays.asList(fm.getmProgramName()));
            // Each time the programme name changes, the name is recorded and the now-playing URL
            // is checked against the list entry at the same index. For example, the second name is
            // checked against getProgramList().get(1). The wait ends once four names are seen
            // while the service plays.
            waitFor(() -> {
                boolean plays = servicePlays();
                if (!fm.getmProgramName().equals(played.get(played.size() - 1))) {
                    played.add(fm.getmProgramName());
                    assertEquals(fm.getProgramList().get(played.size() - 1).getPlayURL(), JLMEApplication.getNowPlayUrl());
                }
                return plays && played.size() == 4;
            });
            assertEquals(Arrays.asList("晨读时光 第1期", "晨读时光 第2期", "晨读时光 第3期", "晨读时光 第4期"), played);
        } finally {
            Configs.playmodle = mode;
            SERVER.data.tingdan.put("1002", before);
        }
    }

    @Test
    public void sleepTimerOfTheRadioScreenPausesWhenItRunsOut() throws Exception {
        app().getSharedPreferences("allowPlay", Context.MODE_PRIVATE).edit().putBoolean("isAllowPlay", true).commit();
        RadioLivePlaySecondActivity screen = openRadio(frequencies(), 0);
        card(screen, 0).findViewById(R.id.img_radioPlay).performClick();
        runService(screen);
        waitFor(() -> MediaPlayService.mediaPlayer.isPlaying());

        screen.findViewById(R.id.tv_clock).performClick();
        PopupWindow popup = shadowOf((android.app.Application) app()).getLatestPopupWindow();
        ListView options = popup.getContentView().findViewById(R.id.lv);
        // The timer popup offers seven options; index 1 is the one that sets ten minutes, shown as
        // "10:00".
        assertEquals(7, options.getAdapter().getCount());
        options.performItemClick(null, 1, 1);
        TextView clock = screen.findViewById(R.id.tv_clock);
        assertEquals("10:00", clock.getText().toString());
        // Advancing the main looper eleven minutes runs the countdown past zero, so the label
        // returns to its default text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
        assertEquals("定时", clock.getText().toString());
        // Runs the pause command the expired timer sent.
        runService(screen);
        assertFalse(MediaPlayService.mediaPlayer.isPlaying());
        idle(100);
        assertEquals("时间到了！", ShadowToast.getTextOfLatestToast());
    }
}
