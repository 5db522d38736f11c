/*
 * Exercises the settings, feedback, about and activity pages reached from the sidebar. Shared
 * helpers read private fields by reflection, fetch the most recent popup, and click a list row
 * found by its text; other test classes reuse them. Tests that change the server's seed data or
 * the `TimeManager` singleton restore them in `finally` blocks, because later tests share both.
 */
package com.garvavia.jiling.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.jiling.AppHost;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.ActivityHuoDongBean;
import com.garvavia.jiling.utils.TimeManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsJobsTest extends AppHost {

    /**
     * Searches only the runtime class's own declared fields; inherited fields are not found.
     */
    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static PopupWindow popup() {
        // Returns whichever popup the application opened last, so it must be called right after
        // the click that opens the wanted one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Builds a fresh view for each adapter position and clicks the first row containing the text,
     * passing the position as both position and id; if no row matches it fails with an
     * `AssertionError`.
     */
    static void clickRow(ListView lv, String text) throws Exception {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (findText(lv.getAdapter().getView(i, null, lv), text) != null) {
                lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
                // Lets 100 ms of main-looper time run so that any work the click posts takes
                // effect before the caller checks.
                idle(100);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The sidebar (MyActivity) once its web links have come from the stand-in. */
    static MyActivity sidebar() throws Exception {
        MyActivity my = launch(MyActivity.class);
        // Polls through reflection until the sidebar has its links; clicking a row before then may
        // act on a page that is still loading.
        waitFor(() -> field(my, "webviewbean") != null);
        return my;
    }

    @Test
    public void settingsStoreTheSwitchesAndRunTheSleepTimer() throws Exception {
        MyActivity my = sidebar();
        my.findViewById(R.id.rl_stting).performClick();
        SystemSettingActivity s = follow(my, SystemSettingActivity.class);
        JLMEApplication fm = (JLMEApplication) s.getApplication();
        int[] ids = {R.id.switch_allowPlay, R.id.switch_allowDown, R.id.switch_allowTuiSong};
        String[] words = {"允许数据流量下播放", "允许数据流量下下载", "接收推送消息"};
        for (int i = 0; i < 3; i++) {
            View word = findText(s.getWindow().getDecorView(), words[i]);
            LayoutJobsTest.show(word);
            // Requiring the label and the switch to share a parent ties each label to its own
            // switch row.
            assertEquals(word.getParent(), s.findViewById(ids[i]).getParent());
            for (boolean changed : new boolean[] {true, false}) { // push starts on, the others off
                // Each switch is tapped twice, so it ends where it started, and the next switch is
                // checked from the default state.
                LayoutJobsTest.tap(s.findViewById(ids[i]));
                // The push setting is stored as enabled by default, so it is negated to make true
                // mean changed from its default, the same as the other two.
                boolean[] set = {JLMEApplication.getAllowPlay(s), fm.getAllowDown(),
                        !s.getSharedPreferences("allowTuiSong", 0).getBoolean("isAllowTuiSong", true)};
                // Only the switch just tapped may read as changed: tapping the second one once
                // must give {false, true, false}, and tapping it again all false.
                for (int j = 0; j < 3; j++) assertEquals(changed && j == i, set[j]);
            }
        }

        TextView time = s.findViewById(R.id.tv_timeclose);
        try {
            s.findViewById(R.id.rl_clock).performClick();
            clickRow((ListView) popup().getContentView().findViewById(R.id.lv), "10分钟");
            assertFalse(popup().isShowing());
            // The chosen row starts a 600-second countdown; once one second has passed, the
            // remaining time drops below 600.
            waitFor(() -> TimeManager.getInstance().getTimeRemaining() < 600);
            // 599 down to 590 seconds left shows as "09:5…", so the label's first four characters
            // are compared.
            assertEquals(time.getText().toString(), "09:5", time.getText().toString().substring(0, 4));
            s.findViewById(R.id.rl_clock).performClick();
            clickRow((ListView) popup().getContentView().findViewById(R.id.lv), "取消定时关闭");
            assertEquals(0, TimeManager.getInstance().getTimeRemaining());
            assertEquals("定时关闭", time.getText().toString());
        } finally {
            // `TimeManager` is a singleton, so a countdown left running would carry into later
            // tests.
            TimeManager.getInstance().setRemainingSeconds(0);
        }

        s.findViewById(R.id.banquanshengming).performClick();
        Intent page = started(s, JiFenShangChengActivity.class);
        assertEquals(SERVER.getBaseUrl() + "media/copyright.html", page.getStringExtra("url"));
        s.findViewById(R.id.csav_feedback).performClick();
        started(s, FeedbackActivity.class);
    }

    @Test
    public void feedbackReachesTheServerAndAboutOffersTheNewerVersion() throws Exception {
        MyActivity my = sidebar();
        my.findViewById(R.id.csav_feedback).performClick();
        FeedbackActivity feedback = follow(my, FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("节目无法播放 & 卡顿");
        ((EditText) feedback.findViewById(R.id.feedback_phone)).setText("13900001717");
        // Submitting posts to the server and then finishes the page; the record is read back only
        // after it has finished.
        feedback.findViewById(R.id.bt_commit).performClick();
        waitFor(feedback::isFinishing);
        // The newest feedback record is the last one stored on the server.
        JSONObject sent = SERVER.data.feedback.get(SERVER.data.feedback.size() - 1);
        assertEquals("节目无法播放 & 卡顿", sent.getString("content"));
        assertEquals("13900001717", sent.getString("phone"));

        JSONObject version = SERVER.data.seed.getJSONArray("version").getJSONObject(0);
        String code = version.getString("verCode");
        // Raising the served version code to "2" makes the about page report a newer version; the
        // original is put back in `finally` so other tests see the seed unchanged.
        version.put("verCode", "2");
        AboutUsAtivity about;
        try {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));  // one tap per 3 seconds
            my.findViewById(R.id.rl_guanyu).performClick();
            about = follow(my, AboutUsAtivity.class);
            // The about page must have received the version data before the seed is restored, or
            // it could read the original version.
            waitFor(() -> field(about, "versionbean") != null);
        } finally {
            version.put("verCode", code);
        }
        about.findViewById(R.id.csav_version_info).performClick();
        assertTrue(popup().isShowing());
        assertNotNull(findText(popup().getContentView(), "发现新版本"));
        // Tapping the mask behind the version popup dismisses it.
        about.findViewById(R.id.viewMask).performClick();
        assertFalse(popup().isShowing());

        about.findViewById(R.id.iv_app).performClick();
        assertNotNull(popup().getContentView().findViewById(R.id.aboutusimage));
        about.findViewById(R.id.support).performClick();
        Intent help = started(about, JiFenShangChengActivity.class);
        assertEquals(SERVER.getBaseUrl() + "media/help.html", help.getStringExtra("url"));
        assertEquals("使用帮助", help.getStringExtra("title"));
    }

    @Test
    public void aboutDoesNotClaimTheLatestVersionWhenTheCheckFails() throws Exception {
        // Removing the key leaves the version service without data; the same object is put back
        // afterwards.
        Object versions = SERVER.data.seed.remove("version"); // the version service answers an error
        try {
            AboutUsAtivity about = launch(AboutUsAtivity.class);
            // The row is clicked again on every poll until the failure toast appears, because a
            // click made before the check has finished does not show it.
            waitFor(() -> {
                about.findViewById(R.id.csav_version_info).performClick();
                return "检查更新失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast());
            });
        } finally {
            SERVER.data.seed.put("version", versions);
        }
    }

    @Test
    public void anActivityJoinedFromItsPageIsListedInMyActivitiesAndOpensItsPage() throws Exception {
        String body;
        // Reads the whole response: the `\A` delimiter makes the entire stream a single token.
        try (InputStream in = new URL(String.format(Configs.Url_Activitys_Huodong, 20, 1)).openStream()) {
            body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        // Only the first activity of the list is used, and the later assertions expect it to be
        // activity 6001.
        ActivityHuoDongBean bean = JSON.parseArray(body, ActivityHuoDongBean.class).get(0);
        // as the activity tab (IndexActivityFragment) opens it
        SignDetailFromFragmentActivity page = launch(SignDetailFromFragmentActivity.class,
                new Intent(app(), SignDetailFromFragmentActivity.class).putExtra("url", bean.getURL())
                        .putExtra("title", bean.getTitle()).putExtra("bean", bean).putExtra("activityid", bean.getActiveID()));
        // Joining here is what must make the activity appear under the user's activities.
        page.findViewById(R.id.tv_act_join).performClick();

        ActivtyActivity mine = launch(ActivtyActivity.class);
        ListView lv = mine.findViewById(R.id.plv_mainlist);
        // The row is found by the activity's title, not by position.
        clickRow(lv, "沐耳听友见面会");
        Intent open = started(mine, SignDetailFromFragmentActivity.class);
        // Reopening from the list must rebuild the same URL, title and id that the activity tab
        // passed in.
        assertEquals(SERVER.getBaseUrl() + "media/activity6001.html", open.getStringExtra("url"));
        assertEquals("沐耳听友见面会", open.getStringExtra("title"));
        assertEquals("6001", open.getStringExtra("activityid"));
    }
}
