/*
 * Checks that a sleep timer chosen while playback is paused keeps the seconds still to play once
 * playback resumes. The test opens an episode from a column page, then starts MediaPlayService
 * with the last command the page queued and waits until the service is playing. Each later play or
 * pause click is followed by handing its service command to the same controller.
 */
package com.garvavia.jiling.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.garvavia.jiling.AppHost;
import com.garvavia.jiling.R;
import com.garvavia.jiling.services.MediaPlayService;
import com.garvavia.jiling.utils.TimeManager;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SleepTimerJobsTest extends AppHost {

    @Test
    public void playToEndTimerKeepsTheSecondsLeftWhenPlaybackResumes() throws Exception {
        // Playback on mobile data is allowed first, so the mobile-data setting does not hold
        // playback back.
        app().getSharedPreferences("allowPlay", Context.MODE_PRIVATE).edit().putBoolean("isAllowPlay", true).commit();
        // The episode is 600000 ms long, giving 600 seconds to play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SERVER.getBaseUrl() + "media/ep3004.wav"),
                new ShadowMediaPlayer.MediaInfo(600000, 10));
        FindProgramRecommActivity page = OnDemandJobsTest.openColumn("2002");
        OnDemandJobsTest.tapRow(page, "民谣小站 第1期");
        // the column page goes to the background as the player opens (its onPause binds the mini-player bar)
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(page);
        PlayDetailSecondActivity player = follow(page, PlayDetailSecondActivity.class);
        waitFor(() -> findText(player.getWindow().getDecorView(), "民谣小站 第1期") != null);
        // Drains every queued service command and keeps only the last; earlier ones are dropped.
        Intent play = null;
        for (Intent i; (i = shadowOf((Application) app()).getNextStartedService()) != null; ) {
            play = i;
        }
        // Start id 1 goes with this first command; the pause command below gets 2.
        org.robolectric.android.controller.ServiceController<MediaPlayService> service =
                Robolectric.buildService(MediaPlayService.class, play).create().startCommand(0, 1);
        waitFor(() -> MediaPlayService.mediaPlayer.isPlaying());
        // Lets 600 ms of playback pass, so the position is past the start but still under one
        // second.
        idle(600);

        player.findViewById(R.id.cb_play).performClick();
        // Delivers the pause command so the service is really paused when the timer is chosen.
        service.withIntent(shadowOf((Application) app()).getNextStartedService()).startCommand(0, 2);
        player.findViewById(R.id.ll_clock).performClick();
        ListView options = shadowOf((Application) app()).getLatestPopupWindow().getContentView().findViewById(R.id.lv);
        // The option is clicked by position 6 with no row view.
        options.performItemClick(null, 6, 6);
        try {
            // Resuming playback is what must leave the timer counting from the seconds left in the
            // episode.
            player.findViewById(R.id.cb_play).performClick();
            int left = TimeManager.getInstance().getTimeRemaining();
            // With a 600-second episode and less than a second played, the count must fall
            // strictly between 500 and 600; a reset to 0 or a count of the full 600 both fail.
            assertTrue("left " + left, left > 500 && left < 600);
        } finally {
            // Clears the singleton timer even when the assertion fails, so it cannot run on into
            // later tests.
            TimeManager.getInstance().setRemainingSeconds(0);
        }
    }
}
