/*
 * Drives the on-demand player page against a running MediaPlayService and checks three controls:
 * seeking, jumping back 15 seconds, and choosing a playback speed. The page does not reach the
 * service directly; it queues service commands. `runServices` drains that queue into one service
 * controller, so every control action is followed by `runServices` before the player is read.
 * `seconds` and `field` read the player's real position and the private state of the page and the
 * service by reflection. Network type is static application state, so `offline` resets it after
 * each test.
 */
package com.garvavia.jiling.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.SeekBar;

import com.alibaba.fastjson.JSON;
import com.garvavia.jiling.AppHost;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.FindDetailBean;
import com.garvavia.jiling.services.MediaPlayService;
import com.garvavia.jiling.utils.PlayMusicUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Seek, back 15 s and speed of the on-demand player page, played through MediaPlayService. */
public class PlayerControlsJobsTest extends AppHost {

    /**
     * Looks the field up only on the object's runtime class, so a field declared in a superclass
     * is not found and throws `NoSuchFieldException`.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /**
     * Null until the first MediaPlayService command arrives; the same controller is then reused so
     * later commands reach the same service instance.
     */
    private ServiceController<MediaPlayService> service;

    /** Hands every service command the page sent to the one running service, as the system would. */
    private void runServices() {
        Intent cmd;
        // Each call to `getNextStartedService` consumes one queued intent, so the loop ends once
        // every pending command has been taken.
        while ((cmd = shadowOf((Application) app()).getNextStartedService()) != null) {
            // Commands for any other service are consumed here and dropped.
            if (MediaPlayService.class.getName().equals(cmd.getComponent().getClassName())) {
                // The first command creates the service; later ones are delivered to the existing
                // controller through `withIntent`, so the player state built so far is kept.
                service = service == null ? Robolectric.buildService(MediaPlayService.class, cmd).create() : service.withIntent(cmd);
                service.startCommand(0, 1);
            }
        }
    }

    @After
    public void offline() {
        // Undoes the WiFi setting of the test so a later test does not inherit it.
        JLMEApplication.setNetType(0);
    }

    private static int seconds() throws Exception {
        // Integer division truncates: a position of 300999 ms reads as 300.
        return ((MediaPlayer) field(MediaPlayService.mediaPlayer, "player")).getCurrentPosition() / 1000;
    }

    @Test
    public void seekBack15sAndSpeedReachThePlayer() throws Exception {
        // Takes the episode list of node 2001 from the test server; the first element's "vod"
        // string is itself a JSON array of episodes.
        String body = OnDemandJobsTest.get(SERVER.getBaseUrl() + "program/list?nodeId=2001&start=0&size=10");
        for (FindDetailBean b : JSON.parseArray(JSON.parseArray(body).getJSONObject(0).getString("vod"), FindDetailBean.class)) {
            // Registers every episode URL with the shadow player as 600000 ms long with a 10 ms
            // preparation delay, so the bar's maximum becomes 600 seconds.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(b.getPlayURL()), new ShadowMediaPlayer.MediaInfo(600000, 10));
        }
        // Allows playback on mobile data, so the mobile-data permission setting does not hold
        // playback back.
        app().getSharedPreferences("allowPlay", Context.MODE_PRIVATE).edit().putBoolean("isAllowPlay", true).commit();
        JLMEApplication.setNetType(1); // on WiFi, as MyNetReceiver records it
        PlayDetailSecondActivity player = PlayDetailJobsTest.openEpisode("2001", "流行榜单 第1期");
        // the bottom bar the column page's PlayMusicUtils updates, as MainActivity builds it at the start
        PlayMusicUtils.getIntence().getOverallSituationView();
        // Delivers the page's first play command, which creates the service.
        runServices();
        waitFor(() -> MediaPlayService.mediaPlayer.isPlaying());

        SeekBar bar = player.findViewById(R.id.seekBar);
        // 600000 ms divided by 1000 gives 600; until the player has prepared, the maximum is
        // something else.
        waitFor(() -> bar.getMax() == 600);
        bar.setProgress(300);
        // `setProgress` alone does not fire the seek, so the user's release of the thumb is
        // simulated by calling the listener directly.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        runServices();
        // Seeking to 300 may land at 300 or 301 seconds once a progress tick has passed, hence the
        // one-second window.
        assertTrue("at " + seconds(), seconds() >= 300 && seconds() < 302);

        // the page's 25 (after a seek) settles; a tick sent before the seek may still arrive first
        waitFor(() -> (Integer) field(player, "currentPosition") >= 300);
        // Taken from the page, not the player, because the back-15 step is checked against what
        // the page believes its position is.
        int at = (Integer) field(player, "currentPosition");
        player.findViewById(R.id.back_15s).performClick();
        runServices();
        // The jump is exact: from 300 the player must end at 285.
        assertTrue("from " + at + " to " + seconds(), seconds() == at - 15);

        player.findViewById(R.id.ll_speed).performClick();
        // The speed option is picked from the most recent popup window, which the click on the
        // speed area has just opened.
        OnDemandJobsTest.popup().getContentView().findViewById(R.id.speed15).performClick();
        // No service command is drained after the speed click, so the speed must already be set on
        // the service's player by the click itself.
        assertEquals(1.5f, (Float) field(MediaPlayService.mediaPlayer, "speed"), 0f);
    }
}
