/*
 * Drives the app's start path and main shell end to end against the in-process backend: the advert
 * and splash screens, grey mode, the main screen's tabs, dialogs and buttons, auto login, the
 * update popup, receiver registration across a rotation, push messages and network changes. Most
 * tests launch screens through AppHost, run the looper until the app's replies land, and then
 * check started intents, toasts, dialogs and backend data. Several tests change the shared seed
 * data, a static of the app or a singleton flag, and these restore it in a finally block, because
 * such values outlive the test and would reach later ones.
 */
package com.garvavia.jiling;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.TypedValue;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.jiling.activity.AdverActivity;
import com.garvavia.jiling.activity.LayoutJobsTest;
import com.garvavia.jiling.activity.MyActivity;
import com.garvavia.jiling.activity.PlayDetailSecondActivity;
import com.garvavia.jiling.activity.SearchNewsActivity;
import com.garvavia.jiling.activity.SignGuangGaoActivity;
import com.garvavia.jiling.activity.WelcomeActivity;
import com.garvavia.jiling.bean.AdversBean;
import com.garvavia.jiling.receives.MyReceiver;
import com.garvavia.jiling.utils.GreyUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start and the main shell. */
public class ShellJobsTest extends AppHost {

    /** Privacy agreed and the guide seen; the app's storage root (statics taken once) is this run's. */
    private static void startedBefore() {
        // Marks privacy as agreed and the guide as seen in first_pref; commit writes
        // synchronously, so the values are in place before the next launched activity reads them.
        app().getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit()
                .putBoolean("isFirstPrivacy", true).putBoolean("isFirstIn", false).commit();
        // The storage roots are static fields of the two activities, so both are set here to the
        // current run's external storage directory before either screen uses them.
        AdverActivity.getStorage = Environment.getExternalStorageDirectory();
        WelcomeActivity.getStorage = AdverActivity.getStorage;
    }

    private static AdversBean advert() {
        // Serialises the seeded adverts, replaces each {base} marker with the backend's base URL
        // so picture and page links point at it, and parses the result; get(0) throws if the seed
        // holds no advert.
        return JSON.parseArray(SERVER.data.seed.getJSONArray("adverts").toJSONString().replace("{base}", SERVER.getBaseUrl()),
                AdversBean.class).get(0);
    }

    private static Intent splash() {
        // The splash intent carries the first advert as the bean extra; the splash tests rely on
        // it for the shown picture and the page link.
        Intent intent = new Intent(app(), WelcomeActivity.class);
        intent.putExtra("bean", advert());
        return intent;
    }

    private static boolean tabsShown(MainActivity main) {
        View decor = main.getWindow().getDecorView();
        // True only when all three tab labels are found in the window; findText compares the whole
        // text, so a label with extra characters would not count.
        return findText(decor, "节目") != null && findText(decor, "新闻") != null && findText(decor, "直播") != null;
    }

    @Test
    public void startOpensTheMainScreenWithTheAdvertThenTheSplashOnceItsPictureIsCached() throws Exception {
        // Expected flow: with no cached picture, AdverActivity goes straight to MainActivity
        // carrying the advert; running MainActivity then stores the picture under JL/images, and a
        // second start finds it and shows the splash instead.
        startedBefore();
        Intent main = started(launch(AdverActivity.class), MainActivity.class);
        assertEquals("沐耳FM", ((AdversBean) main.getSerializableExtra("bean")).getName());
        launch(MainActivity.class, main);
        File picture = new File(AdverActivity.getStorage, "JL/images/guanggao.png.jpg");
        // waitFor checks the file between looper rounds for up to 10 seconds while the download
        // runs.
        waitFor(picture::exists);
        Intent welcome = started(launch(AdverActivity.class), WelcomeActivity.class);
        assertEquals("沐耳FM", ((AdversBean) welcome.getSerializableExtra("bean")).getName());
    }

    @Test
    public void startWithNoAdvertOpensTheMainScreen() throws Exception {
        startedBefore();
        JSONArray adverts = SERVER.data.seed.getJSONArray("adverts");
        // An empty advert list from the server must still lead to the main screen; the seed is
        // shared with every later test, so the original array is put back in finally.
        SERVER.data.seed.put("adverts", new JSONArray());
        try {
            started(launch(AdverActivity.class), MainActivity.class);
        } finally {
            SERVER.data.seed.put("adverts", adverts);
        }
    }

    @Test
    public void splashCountsDownAndSkipsToTheMainScreen() throws Exception {
        WelcomeActivity welcome = launch(WelcomeActivity.class, splash());
        TextView dun = (TextView) welcome.findViewById(R.id.tvdun);
        // The countdown text reaching 跳过 2 shows the timer is running, so the tap below lands
        // mid-count.
        waitFor(() -> "跳过 2".equals(dun.getText().toString()));
        LayoutJobsTest.tap(dun);
        assertTrue(welcome.isFinishing()); // by the touch, not at the count's end
        // started consumes the MainActivity intent the skip produced and checks its class.
        started(welcome, MainActivity.class);
    }

    @Test
    public void backDuringTheSplashCountdownOpensNoMainScreen() throws Exception {
        // Built directly instead of through launch, so the controller is not in AppHost's list and
        // is destroyed here, before the countdown would end.
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class, splash()).setup();
        WelcomeActivity welcome = splash.get();
        TextView dun = (TextView) welcome.findViewById(R.id.tvdun);
        waitFor(() -> "跳过 2".equals(dun.getText().toString()));
        welcome.onBackPressed();
        splash.pause().stop().destroy();
        idle(3000); // past the count's end
        // getNextStartedActivity returns null only when no activity was started, so neither the
        // back press nor a late countdown opened the main screen.
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void tappingTheSplashAdvertOpensItsPage() throws Exception {
        WelcomeActivity welcome = launch(WelcomeActivity.class, splash());
        try {
            // Clicking the advert picture must open SignGuangGaoActivity with the advert's page
            // and picture URLs, both with {base} already replaced by the backend URL.
            welcome.findViewById(R.id.adversimgbgs).performClick();
            Intent page = started(welcome, SignGuangGaoActivity.class);
            assertEquals(SERVER.getBaseUrl() + "media/advert.html", page.getStringExtra("url"));
            assertEquals(SERVER.getBaseUrl() + "media/ad1.png", page.getStringExtra("img"));
        } finally {
            // istoinguanggao is a static flag of WelcomeActivity, reset to false so this test's
            // value does not carry into later splash tests.
            WelcomeActivity.istoinguanggao = false;
        }
    }

    @Test
    public void greyModeFromTheServerGreysTheMainScreen() throws Exception {
        // The server's grey switch is on only for this test; the splash is launched first and the
        // test waits until the GreyUtils singleton reports grey.
        SERVER.data.seed.put("grey", "1");
        try {
            launch(WelcomeActivity.class, splash());
            waitFor(() -> GreyUtils.newInstance().isGrey());
            MainActivity main = launch(MainActivity.class);
            TypedValue background = new TypedValue();
            // With grey set before MainActivity is created, its theme's window background must
            // resolve to the isgrey1 colour; passing true makes resolveAttribute follow references
            // to the final resource id.
            main.getTheme().resolveAttribute(android.R.attr.windowBackground, background, true);
            assertEquals(R.color.isgrey1, background.resourceId);
        } finally {
            SERVER.data.seed.put("grey", "0");
            // Both the seed and the singleton keep grey across tests, so both are reset.
            GreyUtils.newInstance().setGrey(false);
        }
    }

    @Test
    public void mainScreenHasItsTabsSidebarSearchExitAndPermissionDialogs() throws Exception {
        MainActivity main = launch(MainActivity.class);
        // The first dialog on a fresh main screen is the permission explanation; agreeing must ask
        // the system for READ_PHONE_STATE among the requested permissions.
        Dialog permissions = latestDialog();
        assertNotNull(findText(permissions.getWindow().getDecorView(), "权限申请说明"));
        clickText(permissions.getWindow().getDecorView(), "同意并继续");
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_PHONE_STATE));
        assertTrue(tabsShown(main));
        // Each started call consumes one recorded start, so every button is checked right after
        // its own click; two clicks before one check would leave the older intent to be read
        // first.
        main.findViewById(R.id.ll_sidebar).performClick();
        started(main, MyActivity.class);
        main.findViewById(R.id.ll_more_columns).performClick();
        started(main, SearchNewsActivity.class);
        // Back on the main screen shows an exit dialog instead of closing, and its cancel button
        // must dismiss it.
        main.onBackPressed();
        Dialog exit = latestDialog();
        clickText(exit.getWindow().getDecorView(), "取消");
        assertFalse(exit.isShowing());
    }

    @Test
    public void autoLoginRestoresTheListeningListInTheMiniPlayer() throws Exception {
        // User 1002 gets a listening list holding program 3004, and the saved phone and password
        // make MainActivity log in on its own at start.
        SERVER.data.tingdan.put("1002", new ArrayList<>(Arrays.asList("3004")));
        app().getSharedPreferences("loginname", Context.MODE_PRIVATE).edit()
                .putString("phonenum", "13800000002").putString("pwd", "123456").commit();
        MainActivity main = launch(MainActivity.class);
        JLMEApplication application = (JLMEApplication) main.getApplication();
        // The list arrives only after the login reply, so the test polls the application until it
        // is non-empty, then expects the first program's name and the saved user id.
        waitFor(() -> application.getProgramList() != null && !application.getProgramList().isEmpty());
        assertEquals("民谣小站 第1期", application.getmProgramName());
        assertEquals("1002", app().getSharedPreferences("loginname", Context.MODE_PRIVATE).getString("userid", ""));
        // The mini player bar must be visible once the list is restored.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_overallSituation).getVisibility());
        assertTrue(tabsShown(main));
    }

    @Test
    public void failedAutoLoginSaysSoAndStillBuildsTheTabs() throws Exception {
        // A wrong saved password makes the auto login fail; the app must say so by toast and still
        // build all three tabs.
        app().getSharedPreferences("loginname", Context.MODE_PRIVATE).edit()
                .putString("phonenum", "13800000002").putString("pwd", "wrong").commit();
        MainActivity main = launch(MainActivity.class);
        waitFor(() -> "自动登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(tabsShown(main));
    }

    @Test
    public void newerVersionShowsTheUpdatePopupAndUpdateDownloadsTheFile() throws Exception {
        // The test expects a verCode of 99 to count as newer than the installed app, so the update
        // popup appears; the seed goes back to 1 in finally.
        JSONObject version = SERVER.data.seed.getJSONArray("version").getJSONObject(0);
        version.put("verCode", "99");
        try {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            // Storage mounted and write permission granted, so the download can write
            // JL/jiling.apk to external storage.
            shadowOf((android.app.Application) app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            MainActivity main = launch(MainActivity.class);
            waitFor(() -> shadowOf((android.app.Application) app()).getLatestPopupWindow() != null);
            PopupWindow popup = shadowOf((android.app.Application) app()).getLatestPopupWindow();
            popup.getContentView().findViewById(R.id.ftv_update).performClick();
            ProgressDialog progress = (ProgressDialog) latestDialog();
            // A one-element array lets the lambda keep the intent it reads; each poll consumes the
            // next started activity, so intents started before the install view are dropped, and
            // String.valueOf turns a missing intent into the non-matching string null.
            Intent[] install = new Intent[1];
            waitFor(() -> Intent.ACTION_VIEW.equals(String.valueOf((install[0] = shadowOf(main).getNextStartedActivity()) == null
                    ? null : install[0].getAction())));
            // The download must end in an install view of the package-archive type, with progress
            // above zero and a non-empty file.
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            assertTrue(progress.getProgress() > 0);
            assertTrue(new File(Environment.getExternalStorageDirectory(), "JL/jiling.apk").length() > 0);
        } finally {
            version.put("verCode", "1");
        }
    }

    @Test
    public void aFailedUpdateDownloadClosesTheProgressAndShowsTheUpdateBoxAgain() throws Exception {
        JSONObject version = SERVER.data.seed.getJSONArray("version").getJSONObject(0);
        String path = version.getString("path");
        // verCode makes the update popup appear and the changed path makes its download fail; both
        // fields are put back in finally.
        version.put("verCode", "99");
        version.put("path", "http://127.0.0.1:1/jiling.apk"); // nothing listens there
        try {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            launch(MainActivity.class);
            waitFor(() -> shadowOf((android.app.Application) app()).getLatestPopupWindow() != null);
            for (int tap = 0; tap < 2; tap++) { // first without the storage permission, then with it
                PopupWindow popup = shadowOf((android.app.Application) app()).getLatestPopupWindow();
                popup.getContentView().findViewById(R.id.ftv_update).performClick();
                ProgressDialog progress = (ProgressDialog) latestDialog();
                // After a failed download the progress dialog must close and a new update popup
                // must be showing, which the loop's next round then taps.
                waitFor(() -> !progress.isShowing());
                PopupWindow again = shadowOf((android.app.Application) app()).getLatestPopupWindow();
                assertTrue(again != popup && again.isShowing());
                shadowOf((android.app.Application) app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        } finally {
            version.put("verCode", "1");
            version.put("path", path);
        }
    }

    @Test
    public void rotatingTheMainScreenLeavesOneOfEachReceiver() throws Exception {
        // Built directly, not through launch, so this test owns the controller and destroys it at
        // the end.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle(); // the pages' first answers land before the rotation, as TabJobsTest does
        // recreate destroys the activity and builds a new one as a rotation does; the check below
        // fails if the destroyed instance's receivers stayed registered next to the new ones.
        main.recreate();
        for (String action : new String[] {ConnectivityManager.CONNECTIVITY_ACTION, MainActivity.ACTION_BUTTON, "bofangpositon"}) {
            assertEquals(action, 1, shadowOf((android.app.Application) app()).getReceiversForIntent(new Intent(action)).size());
        }
        // The second settle lets the new instance's requests finish before it is destroyed.
        settle();
        main.pause().stop().destroy();
    }

    @Test
    public void pushMessageOpensThePageItNames() throws Exception {
        // Builds the message broadcast the push library delivers, with an extra naming id 3004,
        // and hands it straight to MyReceiver.
        Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        push.putExtra("cn.jpush.android.EXTRA", "{\"JWZTID\":\"3004\"}");
        new MyReceiver().onReceive(app(), push);
        // The receiver records the id in the message prefs; MainActivity reads it at start and
        // must open the detail page with that ID and the tag defulate.
        assertEquals("3004", app().getSharedPreferences("message", Context.MODE_PRIVATE).getString("id", ""));
        MainActivity main = launch(MainActivity.class);
        Intent page = started(main, PlayDetailSecondActivity.class);
        assertEquals("3004", page.getStringExtra("ID"));
        assertEquals("defulate", page.getStringExtra("tag"));
    }

    @Test
    public void networkChangesAreToldAndKept() throws Exception {
        launch(MainActivity.class);
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // A connected wifi network followed by a connectivity broadcast must give the wifiON
            // toast and net type 1; no active network must give netoff and -1.
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            waitFor(() -> ShadowToast.showedToast(app().getString(R.string.wifiON)));
            assertEquals(1, JLMEApplication.getNetType());
            shadowOf(cm).setActiveNetworkInfo(null);
            app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            waitFor(() -> ShadowToast.showedToast(app().getString(R.string.netoff)));
            assertEquals(-1, JLMEApplication.getNetType());
        } finally {
            // The net type is a static of JLMEApplication, so it is reset to 0 for later tests.
            JLMEApplication.setNetType(0);
        }
    }
}
