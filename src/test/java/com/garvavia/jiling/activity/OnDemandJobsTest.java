/*
 * Runs the on-demand screens under Robolectric. It covers a column page with its episodes,
 * favourites, downloads, listening list, paid episodes and batch purchase, the category and
 * programme grid screens, search, the listening list and browsing history, sharing for points, and
 * playback from the column page's bottom bar. Beans that the app passes between screens are
 * rebuilt from the server's own JSON, so a launched screen gets the extras a tap on the previous
 * screen would give. Gestures are replayed as MotionEvents, and taps on list items go through
 * performItemClick with the row's real position. The @After hook resets the network type and the
 * login; tests that leave records in SERVER.data or the local history database remove them at the
 * end.
 */
package com.garvavia.jiling.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garvavia.jiling.AppHost;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.FindDetailBean;
import com.garvavia.jiling.bean.FindListBean;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.bean.TypeChildBean;
import com.garvavia.jiling.dbuntils.LiulanLishiBuser;
import com.garvavia.jiling.download.DownloadTaskManager;
import com.garvavia.jiling.dbuntils.SheQuDBuser;
import com.garvavia.jiling.services.MediaPlayService;
import com.garvavia.jiling.sharesdk.SharePopupWindow;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OnDemandJobsTest extends AppHost {

    /** A column as the home page hands it on (recommendToProgramListUrl, element 0). */
    static FindListBean column(String nodeId) throws Exception {
        // Fetches the column list for nodeId from recommendToProgramListUrl and keeps element 0 as
        // the FindListBean for the "findbean" extra. An empty list makes get(0) throw, which fails
        // the test.
        return JSON.parseArray(get(String.format(Configs.recommendToProgramListUrl, nodeId)), FindListBean.class).get(0);
    }

    static String get(String url) throws Exception {
        // A Scanner with the \A delimiter (start of input) returns the whole body as one token,
        // and an empty body makes next() throw NoSuchElementException. The body is read as UTF-8
        // so the Chinese titles come through intact.
        InputStream in = new URL(url).openStream();
        String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        return text;
    }

    /** Clicks the item of the list or grid that shows the given text, as a tap on it would. */
    static void clickItem(AdapterView<?> list, String text) {
        View v = findText(list, text);
        assertNotNull("no item shows " + text, v);
        // Climbs to the AdapterView's direct child, because getPositionForView only knows the row
        // views the list itself holds; a title deep inside a row's inner layout still resolves to
        // that row.
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        int position = list.getPositionForView(v);
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
    }

    /** Signs a stand-in user in as LoginActivity does on success. */
    static LoginResultBean signIn(String userId) {
        // The JSON round trip turns the server's user record into a LoginResultBean. Setting the
        // flag and the bean together is what the sign-out hook undoes.
        LoginResultBean bean = JSON.parseObject(JSON.toJSONString(SERVER.data.users.get(userId)), LoginResultBean.class);
        JLMEApplication application = (JLMEApplication) app();
        application.setLoginFlag(true);
        application.setLoginResultBean(bean);
        return bean;
    }

    static FindProgramRecommActivity openColumn(String nodeId) throws Exception {
        Intent intent = new Intent(app(), FindProgramRecommActivity.class);
        intent.putExtra("findbean", column(nodeId));
        FindProgramRecommActivity page = launch(FindProgramRecommActivity.class, intent);
        View root = page.getWindow().getDecorView();
        // The page counts as ready once the add-all label shows its episode count. Only counts of
        // 3 or 2 are accepted here, so column 2003, which reads (40), is opened directly by its
        // tests.
        waitFor(() -> findText(root, "+加入听单(3)") != null || findText(root, "+加入听单(2)") != null);
        return page;
    }

    /** The list row (FindDetailListAdapter rl_group) that shows the given title. */
    static View row(Activity page, String title) {
        // Returns the rl_group of the row holding the title; tag reads tv_fufei from that view's
        // parent, so both helpers rely on this row layout.
        View list = page.findViewById(R.id.expandableListView1);
        View v = findText(list, title);
        assertNotNull("no row shows " + title, v);
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        return v.findViewById(R.id.rl_group);
    }

    /** Touches the episode's title where its row shows it, as a finger would (on rl_group). */
    static void tapRow(Activity page, String title) throws Exception {
        LayoutJobsTest.tap(findText(page.findViewById(R.id.expandableListView1), title));
    }

    /** The price tag (付费, 已购, VIP) of the row that shows the given title. */
    static String tag(Activity page, String title) {
        return ((TextView) ((View) row(page, title).getParent()).findViewById(R.id.tv_fufei)).getText().toString();
    }

    /** Drags the pull-to-refresh layout down (dy > 0, refresh) or up (dy < 0, load more) and lets go. */
    static void pull(View layout, float dy) {
        long t = SystemClock.uptimeMillis();
        // Makes ten moves of dy / 10 each, 10 ms apart, then lifts at 120 ms. With dy 1500 the
        // finger goes 300, 450 and so on up to 1800; with dy -1500 it ends at -1200. This is
        // unlike NewsJobsTest.pullUp, which jumps in a single move.
        float y = 300;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y + dy * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, y + dy, 0));
    }

    static PopupWindow popup() throws Exception {
        // Returns the latest popup the application has shown, so after a second popup opens this
        // gives the new one, as the share test checks.
        waitFor(() -> shadowOf((Application) app()).getLatestPopupWindow() != null);
        return shadowOf((Application) app()).getLatestPopupWindow();
    }

    /** Swipes the row showing the text to the left and taps the delete button it reveals (SwipeMenuListView). */
    static void swipeAndDelete(AdapterView<?> items, String text) {
        View row = findText(items, text);
        while (row.getParent() != items) {
            row = (View) row.getParent();
        }
        // The drag runs along the row's vertical centre from x 300 to 0 in two moves. The scrollX
        // check confirms the row slid open before the first button of its second child, the
        // revealed menu, is clicked.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        items.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
        items.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 150, y, 0));
        items.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 0, y, 0));
        items.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 0, y, 0));
        assertTrue(row.getScrollX() > 0);
        ((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0).performClick();
    }

    @After
    public void signOut() {
        // Tests set the network type to 1 for the WiFi download and for playback; putting it back
        // to 0 and clearing the login keeps that state out of the next test.
        JLMEApplication.setNetType(0);
        ((JLMEApplication) app()).setLoginResultBean(null);
        ((JLMEApplication) app()).setLoginFlag(false);
    }

    @Test
    public void columnPageListsEpisodesAndOpensThePlayerPage() throws Exception {
        signIn("1001");
        FindProgramRecommActivity page = openColumn("2001");
        tapRow(page, "流行榜单 第1期");
        Intent player = started(page, PlayDetailSecondActivity.class);
        assertEquals("defulate", player.getStringExtra("tag"));
        assertEquals("3001", player.getStringExtra("ID"));
        // Opening the episode also puts 3001 on user 1001's listening list on the server, so the
        // test waits for that record.
        waitFor(() -> SERVER.data.tingdan.get("1001") != null && SERVER.data.tingdan.get("1001").contains("3001"));
        PlayDetailSecondActivity detail = launch(PlayDetailSecondActivity.class, player);
        View droot = detail.getWindow().getDecorView();
        waitFor(() -> findText(droot, "流行榜单 第1期") != null);

        // favourite an episode from its expanded row
        LayoutJobsTest.tap(((View) row(page, "流行榜单 第1期").getParent()).findViewById(R.id.img_kaiguan));
        // The idle gives the expansion time to lay out before cb_favorite is looked up in the
        // list.
        idle(200);
        page.findViewById(R.id.expandableListView1).findViewById(R.id.cb_favorite).performClick();
        waitFor(() -> SERVER.data.follows.contains("1001|4|3001"));
        // download it over WiFi
        JLMEApplication.setNetType(1);
        page.findViewById(R.id.expandableListView1).findViewById(R.id.fv_download).performClick();
        // The first episode's vod field is itself a JSON string. Parsed into FindDetailBean, it
        // yields the download address for user 1001, and the wait checks that DownloadTaskManager
        // holds exactly that address.
        String vod = JSON.parseArray(get(String.format(Configs.programListUrl, "2001", "1001", "", 10, "", 1))).getJSONObject(0).getString("vod");
        String address = JSON.parseArray(vod, FindDetailBean.class).get(0).getDownURL(); // the address handed to this user
        waitFor(() -> DownloadTaskManager.getInstance(app()).isExist(address));
        // add every episode to the listening list, then enter the column's community
        page.findViewById(R.id.tv_paixu).performClick();
        // containsAll passes whatever order the server keeps the three ids in.
        waitFor(() -> SERVER.data.tingdan.get("1001").containsAll(Arrays.asList("3001", "3002", "3003")));
        page.findViewById(R.id.ll_enter_community).performClick();
        assertEquals("5001", started(page, CommunityHuDongActivity.class).getStringExtra("id"));
    }

    @Test
    public void anEpisodeCollectedAfterSigningInFromTheColumnPageIsCollected() throws Exception {
        // Not signed in yet, so the first collect tap goes to LoginActivity instead of following.
        FindProgramRecommActivity page = openColumn("2001");
        LayoutJobsTest.tap(((View) row(page, "流行榜单 第1期").getParent()).findViewById(R.id.img_kaiguan));
        idle(200);
        View collect = page.findViewById(R.id.expandableListView1).findViewById(R.id.cb_favorite);
        collect.performClick();
        started(page, LoginActivity.class);
        // signed in there, the user comes back to the same page
        signIn("1002");
        // Calling onResume on the same page plays the return from LoginActivity; the collect view
        // kept from before is then tapped again with user 1002 signed in.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(page);
        collect.performClick();
        waitFor(() -> SERVER.data.follows.contains("1002|4|3001"));
        // a second tap takes it back, so the other jobs find the episode uncollected
        page.findViewById(R.id.expandableListView1).findViewById(R.id.cb_favorite).performClick();
        waitFor(() -> !SERVER.data.follows.contains("1002|4|3001"));
    }

    @Test
    public void anEpisodeFoundBySearchOpensThatEpisode() throws Exception {
        FindProgramRecommActivity page = launch(FindProgramRecommActivity.class,
                new Intent(app(), FindProgramRecommActivity.class).putExtra("findbean", column("2003")));
        // Column 2003 first loads 40 episodes; submitting "第12期" through the SearchView should
        // narrow the list down to 晨读时光 第12期.
        waitFor(() -> findText(page.getWindow().getDecorView(), "+加入听单(40)") != null);
        ((android.widget.SearchView) page.findViewById(R.id.searchview)).setQuery("第12期", true);
        waitFor(() -> findText(page.findViewById(R.id.expandableListView1), "晨读时光 第12期") != null);
        tapRow(page, "晨读时光 第12期");
        assertEquals("3112", started(page, PlayDetailSecondActivity.class).getStringExtra("ID"));
        FindDetailBean played = new FindDetailBean();
        played.setFileID("3112");
        new LiulanLishiBuser(app()).detelID(played); // the history other tests read
    }

    @Test
    public void paidEpisodeStaysLockedAndCannotBeBought() throws Exception {
        // Sets 1002's speechValue to "10" on the server before signing in, so the sign-in bean
        // carries it and the failed purchase below can be shown to leave it at "10".
        SERVER.data.users.get("1002").put("speechValue", "10");
        signIn("1002");
        FindProgramRecommActivity page = openColumn("2001");
        assertEquals("付费", tag(page, "流行榜单 第2期"));
        tapRow(page, "流行榜单 第2期");
        waitFor(() -> "请先购买该节目".equals(ShadowToast.getTextOfLatestToast()));
        // peekNextStartedActivity looks without removing, so the same check can be repeated after
        // the purchase attempt.
        assertNull(shadowOf(page).peekNextStartedActivity());
        int orders = SERVER.data.orders.size();
        // Tapping pay still creates one more order on the server, while the toast reports failure.
        popup().getContentView().findViewById(R.id.tv_nowpay).performClick();
        waitFor(() -> "购买失败".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toasts means the next wait for the locked-episode text can only be met by a
        // new toast from the second tap.
        ShadowToast.reset();
        assertEquals(orders + 1, SERVER.data.orders.size());
        assertEquals("10", ((JLMEApplication) app()).getLoginResultBean().getSpeechValue());
        assertNull(shadowOf(page).peekNextStartedActivity());
        LayoutJobsTest.tap(page.findViewById(R.id.view_mask)); // closes the pay popup

        // the batch groups are split afresh on a reload, not added again
        pull(page.findViewById(R.id.prf_programlist), 1500);
        idle(3000);
        tapRow(page, "流行榜单 第2期");
        waitFor(() -> "请先购买该节目".equals(ShadowToast.getTextOfLatestToast()));
        LayoutJobsTest.tap(popup().getContentView().findViewById(R.id.tv_piliangpay));
        ExpandableListView groups = (ExpandableListView) popup().getContentView().findViewById(R.id.expandableListView1);
        // One paid episode gives one batch group, labelled 1集-1集; if the reload had added the
        // groups again, the count would be 2.
        assertEquals(1, groups.getExpandableListAdapter().getGroupCount());
        // a touch on the group expands it through the popup (its list grows to show the episode), another collapses it
        LayoutJobsTest.tap(findText(groups, "1集-1集"));
        LayoutJobsTest.show(findText(groups, "流行榜单 第2期"));
        LayoutJobsTest.tap(findText(groups, "1集-1集"));
        assertFalse(groups.isGroupExpanded(0));
        LayoutJobsTest.tap(popup().getContentView().findViewById(R.id.img_piliangclose));

        // once the server holds it as bought, a reload reads 已购 and the same tap opens the player
        SERVER.data.paid.add("1002|3002");
        // With "1002|3002" in paid, the reload marks the row 已购, and the tap on rl_yanzhi opens
        // the player with ID 3002 instead of the buy popup.
        pull(page.findViewById(R.id.prf_programlist), 1500);
        waitFor(() -> "已购".equals(tag(page, "流行榜单 第2期")));
        idle(3000);
        LayoutJobsTest.tap(((View) row(page, "流行榜单 第2期").getParent()).findViewById(R.id.rl_yanzhi));
        assertEquals("3002", started(page, PlayDetailSecondActivity.class).getStringExtra("ID"));
    }

    @Test
    public void categoryColumnsAndAColumnsProgrammeGrid() throws Exception {
        // the category tab hands on a first-level category with its children (typeUrl)
        TypeChildBean music = JSON.parseArray(get(Configs.typeUrl), TypeChildBean.class).get(0);
        // Only the first category from typeUrl is used, the one whose children include 流行榜单 and
        // 民谣小站.
        Intent intent = new Intent(app(), LivelihoodActivity.class);
        intent.putExtra("typechild", music);
        LivelihoodActivity category = launch(LivelihoodActivity.class, intent);
        View root = category.getWindow().getDecorView();
        waitFor(() -> findText(root, "民谣小站") != null);
        // The text's grandparent is the AdapterView holding it, so clickItem clicks the 流行榜单 entry
        // by its position.
        clickItem((AdapterView<?>) findText(root, "流行榜单").getParent().getParent(), "流行榜单");
        assertEquals("2001", ((FindListBean) started(category, FindProgramRecommActivity.class).getSerializableExtra("findbean")).getNodeID());

        clickText(root, "更多");
        LiveliHoodItemActivity more = follow(category, LiveliHoodItemActivity.class);
        waitFor(() -> findText(more.getWindow().getDecorView(), "流行榜单") != null);

        intent = new Intent(app(), ProgramListActivity.class);
        intent.putExtra("title", "流行榜单");
        intent.putExtra("ID", "2001");
        // The grid screen takes the column title and its node id as extras and lists that column's
        // episodes.
        ProgramListActivity grid = launch(ProgramListActivity.class, intent);
        waitFor(() -> findText(grid.findViewById(R.id.plv_mainlist), "流行榜单 第2期") != null);
        clickItem((GridView) grid.findViewById(R.id.plv_mainlist), "流行榜单 第2期");
        assertEquals("3002", started(grid, PlayDetailSecondActivity.class).getStringExtra("ID"));
    }

    @Test
    public void searchFromAHotKeyOpensTheColumnFound() throws Exception {
        signIn("1001");
        SearchNewsActivity search = launch(SearchNewsActivity.class);
        View hot = search.findViewById(R.id.fpl_hot);
        waitFor(() -> findText(hot, "流行") != null);
        ((View) findText(hot, "流行").getParent()).findViewById(R.id.view_shadow).performClick();
        // The hot key is clicked through the view_shadow in the text's parent, after which the
        // results list fills with the columns found.
        AdapterView<?> results = (AdapterView<?>) search.findViewById(R.id.lv_host);
        waitFor(() -> findText(results, "流行榜单") != null);
        clickItem(results, "流行榜单");
        assertEquals("2001", ((FindListBean) started(search, FindProgramRecommActivity.class).getSerializableExtra("findbean")).getNodeID());
    }

    @Test
    public void listeningListOpensAnItemAndRemovesOneBySwipe() throws Exception {
        signIn("1002");
        // put replaces whatever list 1002 had, so the screen starts with exactly 3004 and 3001.
        SERVER.data.tingdan.put("1002", new ArrayList<>(Arrays.asList("3004", "3001")));
        CollectActivity list = launch(CollectActivity.class);
        AdapterView<?> items = (AdapterView<?>) list.findViewById(R.id.lv_programlist);
        waitFor(() -> findText(items, "流行榜单 第1期") != null);
        clickItem(items, "民谣小站 第1期");
        assertEquals("3004", started(list, PlayDetailSecondActivity.class).getStringExtra("ID"));

        swipeAndDelete(items, "流行榜单 第1期");
        // The delete is checked on both sides: the server's list for 1002 loses 3001, and the row
        // leaves the screen while 民谣小站 第1期 stays.
        waitFor(() -> !SERVER.data.tingdan.get("1002").contains("3001"));
        waitFor(() -> findText(items, "流行榜单 第1期") == null);
        assertNotNull(findText(items, "民谣小站 第1期"));
    }

    @Test
    public void listeningListAfterSigningOutRemovesEachSwipedRow() throws Exception {
        signIn("1002");
        SERVER.data.tingdan.put("1002", new ArrayList<>(Arrays.asList("3004", "3001")));
        CollectActivity list = launch(CollectActivity.class);
        AdapterView<?> items = (AdapterView<?>) list.findViewById(R.id.lv_programlist);
        waitFor(() -> findText(items, "流行榜单 第1期") != null);
        ((JLMEApplication) app()).setLoginResultBean(null); // signed out on another screen
        // With the bean cleared but the login flag still set, each swiped row must still leave the
        // list, and removing the last one must show rl_nocollect.
        swipeAndDelete(items, "流行榜单 第1期");
        waitFor(() -> findText(items, "流行榜单 第1期") == null && findText(items, "民谣小站 第1期") != null);
        swipeAndDelete(items, "民谣小站 第1期");
        waitFor(() -> list.findViewById(R.id.rl_nocollect).getVisibility() == View.VISIBLE);
    }

    @Test
    public void browsingHistoryListsPlayedEpisodesAndDeletesOne() throws Exception {
        // Opening an episode from column 2002 writes it into the local browsing history that the
        // history screen lists.
        FindProgramRecommActivity page = openColumn("2002");
        tapRow(page, "民谣小站 第1期");
        started(page, PlayDetailSecondActivity.class);
        BrowsingHistoryActivity history = launch(BrowsingHistoryActivity.class);
        AdapterView<?> items = (AdapterView<?>) history.findViewById(R.id.lv);
        waitFor(() -> findText(items, "民谣小站 第1期") != null);
        clickItem(items, "民谣小站 第1期");
        assertEquals("3004", started(history, PlayDetailSecondActivity.class).getStringExtra("ID"));
        swipeAndDelete(items, "民谣小站 第1期");
        waitFor(() -> findText(items, "民谣小站 第1期") == null);
        // listByUserId is called here with the episode id 3004 and must return nothing once the
        // row is deleted.
        assertTrue(new LiulanLishiBuser(app()).listByUserId("3004").isEmpty());
    }

    @Test
    public void sharingAColumnOrAnEpisodeEarnsPointsAndGoesToThePlatformStandIn() throws Exception {
        signIn("1002");
        // The point value is read before sharing; the waits only need it to change, not to reach a
        // set amount.
        String points = SERVER.data.users.get("1002").getString("point");
        FindProgramRecommActivity page = openColumn("2001");
        page.findViewById(R.id.ll_share).performClick();
        PopupWindow share = popup();
        assertTrue(share instanceof SharePopupWindow);
        waitFor(() -> !points.equals(SERVER.data.users.get("1002").getString("point")));
        GridView platforms = (GridView) share.getContentView().findViewById(R.id.share_gridview);
        // The adapter's first view is built and passed in as the clicked view; sharing to that
        // platform ends in the failure toast and closes the popup.
        platforms.performItemClick(platforms.getAdapter().getView(0, null, platforms), 0, 0);
        waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!share.isShowing());

        // an episode is shared from its expanded row
        String before = SERVER.data.users.get("1002").getString("point");
        LayoutJobsTest.tap(((View) row(page, "流行榜单 第1期").getParent()).findViewById(R.id.img_kaiguan));
        idle(200);
        page.findViewById(R.id.expandableListView1).findViewById(R.id.ft_share).performClick();
        // popup returns the latest window, so the episode share must have opened a new
        // SharePopupWindow rather than reusing the column's.
        assertTrue(popup() != share && popup() instanceof SharePopupWindow);
        waitFor(() -> !before.equals(SERVER.data.users.get("1002").getString("point")));
    }

    @Test
    public void columnPageLoadsMoreAndPlaysAndPausesFromTheBottomBar() throws Exception {
        String last = SERVER.getBaseUrl() + "media/ep3141.wav";
        // MediaInfo(600000, 10) means 600000 ms long with a 10 ms preparation delay; it is
        // registered for episode 3141's file before anything sets that file as a source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(last), new ShadowMediaPlayer.MediaInfo(600000, 10));
        JLMEApplication.setNetType(1);
        // Built through an ActivityController so the test can pause and resume the page around the
        // player screen.
        ActivityController<FindProgramRecommActivity> screen = Robolectric.buildActivity(FindProgramRecommActivity.class,
                new Intent(app(), FindProgramRecommActivity.class).putExtra("findbean", column("2003"))).setup();
        FindProgramRecommActivity page = screen.get();
        View root = page.getWindow().getDecorView();
        waitFor(() -> findText(root, "+加入听单(40)") != null);
        // load more: scrolled to the end, the list is pulled up for the second page
        page.findViewById(R.id.scrollView1).scrollTo(0, 1000000);
        pull(page.findViewById(R.id.prf_programlist), -1500);
        // The label going from 40 to 41 shows that the second page added one more episode.
        waitFor(() -> findText(root, "+加入听单(41)") != null);

        tapRow(page, "晨读时光 第41期");
        Intent open = started(page, PlayDetailSecondActivity.class);
        screen.pause(); // the player page covers the column page
        ActivityController<PlayDetailSecondActivity> player = Robolectric.buildActivity(PlayDetailSecondActivity.class, open).setup();
        waitFor(this::servicePlays);
        assertEquals(last, JLMEApplication.getNowPlayUrl());
        // The player screen is torn down fully before the column page resumes; the bottom bar is
        // then awaited until it has children.
        player.pause().stop().destroy();
        screen.resume();
        // back on the column page, the bottom bar pauses and resumes the episode
        ViewGroup bar = page.findViewById(R.id.rl_overallSituation);
        waitFor(() -> bar.getChildCount() > 0);
        bar.findViewById(R.id.cb_play).performClick();
        waitFor(() -> !servicePlays());
        bar.findViewById(R.id.cb_play).performClick();
        waitFor(this::servicePlays);
        // a second tap on the free episode's row opens the player again
        tapRow(page, "晨读时光 第41期");
        // This time the tag extra is "other", not the "defulate" seen on the first open.
        assertEquals("other", started(page, PlayDetailSecondActivity.class).getStringExtra("tag"));
        // Stops the service and the page, then removes episode 3141 from the history, as the
        // search test does for 3112.
        service.destroy();
        screen.pause().stop().destroy();
        FindDetailBean played = new FindDetailBean();
        played.setFileID("3141");
        new LiulanLishiBuser(app()).detelID(played); // the history other tests read
    }

    @Test
    public void searchByKeywordFindsColumnsAndFollowsAndUnfollowsACommunity() throws Exception {
        signIn("1001");
        SearchNewsActivity search = launch(SearchNewsActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("第2期");
        search.findViewById(R.id.iv_search).performClick();
        AdapterView<?> results = (AdapterView<?>) search.findViewById(R.id.lv_host);
        // The keyword search returns both columns, and each result row carries its own cb_favorite
        // for that column's community.
        waitFor(() -> findText(results, "民谣小站") != null && findText(results, "流行榜单") != null);
        View row = findText(results, "民谣小站");
        while (row.getParent() != results) {
            row = (View) row.getParent();
        }
        View follow = row.findViewById(R.id.cb_favorite);
        follow.performClick();
        // One tap follows community 5002 on the server and stores it locally through SheQuDBuser;
        // the second tap undoes both.
        waitFor(() -> SERVER.data.follows.contains("1001|1|5002"));
        waitFor(() -> !new SheQuDBuser(app()).listByUserId(5002).isEmpty());
        follow.performClick();
        waitFor(() -> !SERVER.data.follows.contains("1001|1|5002"));
        waitFor(() -> new SheQuDBuser(app()).listByUserId(5002).isEmpty());
    }

    @Test
    public void searchScreenLeavesNoReceiverOfItsResultsOnceClosed() throws Exception {
        ActivityController<SearchNewsActivity> screen = Robolectric.buildActivity(SearchNewsActivity.class).setup();
        SearchNewsActivity search = screen.get();
        AdapterView<?> results = (AdapterView<?>) search.findViewById(R.id.lv_host);
        // Runs two searches in a row, each waiting for a new adapter instance, so a second
        // SearchAdapter has replaced the first before the screen closes.
        for (int i = 0; i < 2; i++) {
            Object before = results.getAdapter();
            ((EditText) search.findViewById(R.id.et_search)).setText("第2期");
            search.findViewById(R.id.iv_search).performClick();
            waitFor(() -> results.getAdapter() != before && findText(results, "流行榜单") != null);
        }
        screen.pause().stop().destroy();
        // startsWith also catches nested and anonymous classes such as a SearchAdapter$1 receiver,
        // so no receiver from either adapter may stay registered after destroy.
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf((Application) app()).getRegisteredReceivers()) {
            assertFalse(w.getBroadcastReceiver().getClass().getName().startsWith("com.garvavia.jiling.adapter.SearchAdapter"));
        }
    }
}
