/*
 * Checks that paid and members-only episodes reach playback only for users whom the test server
 * records as buyers or, for members-only episodes, as VIP. Each test first calls
 * hostPlaysWhatTheStandInServes, which makes the shadow MediaPlayer ask SERVER for every source
 * URL, so a file plays only when the server answers 200. Each test then creates and signs in a
 * user, opens a column page and drives the player. playsOnceOpened pumps the service until
 * WlMusic's source points at the episode's file, then reports whether it plays. stopAndSignOut
 * resets the static player, the history rows, the play mode and the login after every test.
 */
package com.garvavia.jiling.activity;

import android.view.View;
import android.widget.AdapterView;

import com.garvavia.jiling.AppHost;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.FindDetailBean;
import com.garvavia.jiling.dbuntils.LiulanLishiBuser;
import com.garvavia.jiling.services.MediaPlayService;
import com.garvavia.jiling.utils.PlayMusicUtils;
import com.ywl5320.libmusic.WlMusic;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paid and members-only episodes play only for whom the stand-in holds them bought (or, members-only, VIP). */
public class PaidAudioJobsTest extends AppHost {

    /** The host's MediaPlayer opens a source only when the stand-in serves it, as a device fetching it would. */
    static void hostPlaysWhatTheStandInServes(int durationMs) {
        // Robolectric calls this provider for each data source it prepares; returning null means
        // there is no media info, so preparing fails and nothing plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try {
                // DataSource keeps the URL in its private field "dataSource", so it is read by
                // reflection.
                Field f = DataSource.class.getDeclaredField("dataSource");
                f.setAccessible(true);
                HttpURLConnection c = (HttpURLConnection) new URL((String) f.get(source)).openConnection();
                // Only an exact 200 counts as served; a 403 or 404 for an unbought file, for
                // example, gives null below.
                boolean served = c.getResponseCode() == 200;
                c.disconnect();
                // The second MediaInfo argument is the preparation delay, here none.
                return served ? new ShadowMediaPlayer.MediaInfo(durationMs, 0) : null;
            } catch (Exception e) {
                // Any failure, such as a malformed URL or a refused connection, counts as not
                // served.
                return null;
            }
        });
        // Robolectric's network is mobile data: playing there is what the settings allow
        app().getSharedPreferences("allowPlay", 0).edit().putBoolean("isAllowPlay", true).commit();
        // the bottom bar that PlayMusicUtils updates, as MainActivity builds it at the start
        PlayMusicUtils.getIntence().getOverallSituationView();
    }

    /** Hands the service its commands until it has been told to open the episode's file; whether it plays then. */
    private boolean playsOnceOpened(String fileId) throws Exception {
        // WlMusic's private source field holds the URL last handed to the player.
        Field source = WlMusic.class.getDeclaredField("source");
        source.setAccessible(true);
        // The check is a suffix match, so fileId "3005" matches any source ending in
        // "/ep3005.wav", whatever the host.
        waitFor(() -> {
            servicePlays();
            return String.valueOf(source.get(MediaPlayService.mediaPlayer)).endsWith("/ep" + fileId + ".wav");
        });
        // settle() runs before the answer, so what is reported is how opening the file ended, not
        // the moment the file was switched.
        settle();
        return servicePlays();
    }

    @After
    public void stopAndSignOut() {
        // mediaPlayer is static on MediaPlayService, so a player left running would carry over
        // into the next test.
        MediaPlayService.mediaPlayer.stop();
        for (String id : new String[] {"3003", "3004"}) { // the history rows the column page wrote, which other tests read
            FindDetailBean opened = new FindDetailBean();
            opened.setFileID(id);
            // detelID is given a bean that carries only the file id.
            new LiulanLishiBuser(app()).detelID(opened);
        }
        // Some tests change the static play mode, so it is put back to sequence.
        Configs.playmodle = Configs.SequenceCode;
        ((JLMEApplication) app()).setLoginResultBean(null);
        ((JLMEApplication) app()).setLoginFlag(false);
    }

    @Test
    public void membersOnlyEpisodeAsksForVipAndPlaysOnceBoughtButPreviousUnboughtOneDoesNot() throws Exception {
        // 600000 ms is ten minutes, so no episode ends on its own during the test.
        hostPlaysWhatTheStandInServes(600000);
        AccountJobsTest.newUser("21001", "13900002101", "pwd2101");
        OnDemandJobsTest.signIn("21001");
        FindProgramRecommActivity page = OnDemandJobsTest.openColumn("2001");
        OnDemandJobsTest.tapRow(page, "流行榜单 会员专享");
        // A user who is neither VIP nor a buyer gets only this toast, and the next line checks
        // that no player page was started.
        waitFor(() -> "请先购买VIP".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(page).peekNextStartedActivity());

        // A purchase is recorded as "userId|fileId", here user 21001 and episode 3003.
        SERVER.data.paid.add("21001|3003");
        idle(3000);
        // a second tap on the same row opens what already plays; its price tag asks again
        LayoutJobsTest.tap(((View) OnDemandJobsTest.row(page, "流行榜单 会员专享").getParent()).findViewById(R.id.rl_yanzhi));
        PlayDetailSecondActivity player = follow(page, PlayDetailSecondActivity.class);
        waitFor(this::servicePlays);
        // 上一首 goes to 流行榜单 第2期, which nobody bought
        player.findViewById(R.id.imageView2).performClick();
        // Episode 3002 has no purchase record for 21001, so the server refuses its file and the
        // player does not play.
        assertFalse(playsOnceOpened("3002"));
    }

    @Test
    public void vipUserPlaysTheMembersOnlyEpisode() throws Exception {
        hostPlaysWhatTheStandInServes(600000);
        // The VIP flag goes onto the server's user record before sign-in, so the login result
        // carries it.
        AccountJobsTest.newUser("21005", "13900002105", "pwd2105").put("userIsVIP", "1");
        OnDemandJobsTest.signIn("21005");
        FindProgramRecommActivity page = OnDemandJobsTest.openColumn("2001");
        OnDemandJobsTest.tapRow(page, "流行榜单 会员专享");
        follow(page, PlayDetailSecondActivity.class);
        assertTrue(playsOnceOpened("3003"));
    }

    @Test
    public void nextOnMobileDataDoesNotGoOnToTheUnboughtFolkEpisode() throws Exception {
        hostPlaysWhatTheStandInServes(600000);
        AccountJobsTest.newUser("21002", "13900002102", "pwd2102");
        OnDemandJobsTest.signIn("21002");
        FindProgramRecommActivity page = OnDemandJobsTest.openColumn("2002");
        OnDemandJobsTest.tapRow(page, "民谣小站 第1期");
        PlayDetailSecondActivity player = follow(page, PlayDetailSecondActivity.class);
        waitFor(this::servicePlays);
        // imageView3 is the next control; here it moves toward episode 3005, which user 21002
        // never bought.
        player.findViewById(R.id.imageView3).performClick();
        assertFalse(playsOnceOpened("3005"));
    }

    @Test
    public void unboughtEpisodeAddedToTheListeningListDoesNotPlayFromThere() throws Exception {
        hostPlaysWhatTheStandInServes(600000);
        AccountJobsTest.newUser("21004", "13900002104", "pwd2104");
        OnDemandJobsTest.signIn("21004");
        FindProgramRecommActivity page = OnDemandJobsTest.openColumn("2002");
        // The wait below shows that this view adds the column's episodes to the user's listening
        // list; the null check covers the time before the user's list exists.
        page.findViewById(R.id.tv_paixu).performClick();
        waitFor(() -> SERVER.data.tingdan.get("21004") != null && SERVER.data.tingdan.get("21004").contains("3005"));
        // The list page is launched directly, not through navigation.
        CollectActivity list = launch(CollectActivity.class);
        AdapterView<?> items = (AdapterView<?>) list.findViewById(R.id.lv_programlist);
        waitFor(() -> findText(items, "民谣小站 第2期") != null);
        OnDemandJobsTest.clickItem(items, "民谣小站 第2期");
        follow(list, PlayDetailSecondActivity.class);
        assertFalse(playsOnceOpened("3005"));
    }

    @Test
    public void endOfTheFreeFolkEpisodeDoesNotGoOnToTheUnboughtOne() throws Exception {
        // A 1500 ms duration lets the free episode end within the waits, so the player moves on by
        // itself.
        hostPlaysWhatTheStandInServes(1500);
        // Sequence mode is what makes the end of one episode advance to the next one.
        Configs.playmodle = Configs.SequenceCode;
        AccountJobsTest.newUser("21003", "13900002103", "pwd2103");
        OnDemandJobsTest.signIn("21003");
        FindProgramRecommActivity page = OnDemandJobsTest.openColumn("2002");
        OnDemandJobsTest.tapRow(page, "民谣小站 第1期");
        follow(page, PlayDetailSecondActivity.class);
        waitFor(this::servicePlays);
        assertFalse(playsOnceOpened("3005"));
    }
}
