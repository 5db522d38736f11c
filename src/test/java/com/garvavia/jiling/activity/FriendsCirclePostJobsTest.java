/*
 * Posts to the friends circle and checks the upload queue behind it, driving the real screens
 * under Robolectric against the shared test server. A post goes from PGCUploadActivity to
 * FileUpManageActivity and the MainService upload service. The tests then read it back from the
 * server's feed URL and from the feed and message screens. Tests that add a post remove it from
 * the seed feed when they finish. The @After hook clears the sign-in and the cached host list on
 * the shared application. Two tests hold MainService.allTask's lock while they inspect or change
 * the static upload queue.
 */
package com.garvavia.jiling.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.jiling.AppHost;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.MainActivity;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.LiveUserBean;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.fragment.IndexFriendFragment;
import com.garvavia.jiling.upload.CommonActivity;
import com.garvavia.jiling.upload.FileUpManageActivity;
import com.garvavia.jiling.upload.TaskInfo;
import com.garvavia.jiling.uploadservice.MainService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class FriendsCirclePostJobsTest extends AppHost {

    static String get(String url) throws Exception {
        // The "\A" delimiter matches only at the start of input, so next() returns the whole body
        // as one UTF-8 string; an empty body makes Scanner throw NoSuchElementException.
        InputStream in = new URL(url).openStream();
        String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        return body;
    }

    /** The picture grid of the list's first row (the newest post), once it shows two pictures. */
    private static GridView pictures(View page) throws Exception {
        ListView list = (ListView) page.findViewById(R.id.lv_findlist);
        // The list fills only after the feed arrives, and the grid's children come later still, so
        // there are two waits; the second returns only when exactly two pictures are shown, so
        // this helper suits only two-picture posts.
        waitFor(() -> list.getChildCount() > 0);
        GridView grid = (GridView) list.getChildAt(0).findViewById(R.id.gv_friend_photo);
        waitFor(() -> grid.isShown() && grid.getChildCount() == 2);
        return grid;
    }

    /**
     * Also clears the cached host list, because the tests here set it directly.
     */
    @After
    public void signOut() {
        ((JLMEApplication) app()).setLoginResultBean(null);
        ((JLMEApplication) app()).setLoginFlag(false);
        ((JLMEApplication) app()).setListLiveUser(null);
    }

    @Test
    public void postWithTwoPicturesAndAnAtMentionShowsInTheFeedAndUnderAtMe() throws Exception {
        JLMEApplication application = (JLMEApplication) app();
        application.setLoginFlag(true);
        // Signs in as user 1002 by converting the server's user JSON into a LoginResultBean; no
        // login request is made.
        application.setLoginResultBean(JSON.parseObject(JSON.toJSONString(SERVER.data.users.get("1002")), LoginResultBean.class));
        // the hosts list MainActivity fetches at start and keeps for the @ screen
        application.setListLiveUser(JSON.parseArray(JSON.parseObject(get(Configs.liveUserTwoUrl)).getString("data"), LiveUserBean.class));
        PGCUploadActivity post = launch(PGCUploadActivity.class);
        ((EditText) post.findViewById(R.id.et_content)).setText("带图的动态");

        // The picture button opens a popup; its album entry starts PhotoPickerActivity, and
        // pickPictures hands two image files back to the post screen.
        post.findViewById(R.id.img_selectimg).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_from_album).performClick();
        Intent picker = started(post, PhotoPickerActivity.class);
        CommunityJobsTest.pickPictures(post, picker, "friendpost.png", "friendpost2.png");

        post.findViewById(R.id.img_selectperson).performClick();
        Intent pick = started(post, LiveUserActivity.class);
        LiveUserActivity users = launch(LiveUserActivity.class, pick);
        ListView rows = (ListView) users.findViewById(R.id.listveiw);
        waitFor(() -> rows.getChildCount() > 0);
        int row = 0;
        // Finds host 1001's index in the cached host list, relying on the picker showing hosts in
        // that order from the top. If 1001 is missing, get throws IndexOutOfBoundsException.
        while (!"1001".equals(application.getListLiveUser().get(row).getId())) {
            row++;
        }
        rows.performItemClick(rows.getChildAt(row), row, row);
        users.findViewById(R.id.tv_wancheng).performClick();
        // Robolectric does not route results between separately launched activities, so the
        // picker's result code and intent are delivered to the post screen by hand.
        shadowOf(post).receiveResult(pick, shadowOf(users).getResultCode(), shadowOf(users).getResultIntent());
        waitFor(() -> "沐耳主播小雨".equals(((TextView) post.findViewById(R.id.tv_atuser)).getText().toString()));

        post.findViewById(R.id.tv_send).performClick();
        launch(FileUpManageActivity.class, started(post, FileUpManageActivity.class));
        // Creating the service runs its onCreate, which lets the queued upload proceed; the post
        // then appears in the server's seed feed.
        Robolectric.buildService(MainService.class).create();
        waitFor(() -> SERVER.data.seed.getJSONArray("friends").toJSONString().contains("带图的动态"));
        // Reads page 1, size 20, of feed "200408"; the newest entry must carry "1001" in its "at"
        // field.
        assertEquals("1001", JSON.parseArray(get(String.format(Configs.friendUrl1, "200408", 1, 20))).getJSONObject(0).getString("at"));
        // the feed (节目 › 朋友圈) shows both thumbnails; a tap on the second opens it large
        MainActivity main = launch(MainActivity.class);
        waitFor(() -> MessagesJobsTest.find(main.getSupportFragmentManager(), IndexFriendFragment.class) != null);
        // The fragment is attached after MainActivity starts, hence the wait; grid position 1 is
        // the second thumbnail, and the photo pager must open on index 1.
        GridView grid = pictures(MessagesJobsTest.find(main.getSupportFragmentManager(), IndexFriendFragment.class).getView());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        PhotoActivity photo = launch(PhotoActivity.class, started(main, PhotoActivity.class));
        assertEquals(1, ((ViewPager) photo.findViewById(R.id.vp_act_photo)).getCurrentItem());
        // the user @'d finds it under @我 with its pictures
        application.setLoginResultBean(JSON.parseObject(JSON.toJSONString(SERVER.data.users.get("1001")), LoginResultBean.class));
        MessageActivity messages = launch(MessageActivity.class);
        clickText(messages.getWindow().getDecorView(), "@我");
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
        // position 1 is the @我 tab's page.
        pictures(messages.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager_1 + ":1").getView());
        settle(); // the other tabs' replies arrive while 1001 is still signed in
        // leave the seed feed as other tests expect it
        SERVER.data.seed.getJSONArray("friends").removeIf(f -> "带图的动态".equals(((JSONObject) f).getString("newsTitle")));
    }

    @Test
    public void deletingTheFirstUploadKeepsTheOthersForTheNextVisit() throws Exception {
        JLMEApplication application = (JLMEApplication) app();
        application.setLoginFlag(true);
        application.setLoginResultBean(JSON.parseObject(JSON.toJSONString(SERVER.data.users.get("1001")), LoginResultBean.class));
        synchronized (MainService.allTask) { // the three stay queued, none is sent
            FileUpManageActivity uploads = null;
            // Each pass makes a separate post and opens the upload list; uploads keeps the last
            // list, which holds all three.
            for (String words : new String[] {"第一条动态", "第二条动态", "第三条动态"}) {
                PGCUploadActivity post = launch(PGCUploadActivity.class);
                ((EditText) post.findViewById(R.id.et_content)).setText(words);
                post.findViewById(R.id.tv_send).performClick();
                uploads = launch(FileUpManageActivity.class, started(post, FileUpManageActivity.class));
            }
            ListView rows = (ListView) uploads.findViewById(R.id.lv);
            waitFor(() -> rows.getChildCount() == 3);
            // A long press opens an AlertDialog with two options; the test takes option 0, the
            // first, as the delete.
            rows.getChildAt(0).performLongClick();
            ListView options = ((android.app.AlertDialog) latestDialog()).getListView();
            waitFor(() -> options.getChildCount() == 2);
            options.performItemClick(options.getChildAt(0), 0, 0);
            // the next visit to the upload list still shows the other two
            ListView next = (ListView) launch(FileUpManageActivity.class).findViewById(R.id.lv);
            waitFor(() -> next.getChildCount() > 0);
            assertEquals(2, next.getCount());
            assertNotNull(findText(next, "第二条动态"));
            assertNotNull(findText(next, "第三条动态"));
            // Empties the static queue before the lock is released, so the service and later tests
            // never see these posts.
            MainService.allTask.clear();
        }
    }

    @Test
    public void aSecondSearchFindingNobodyEmptiesTheHostList() throws Exception {
        JLMEApplication application = (JLMEApplication) app();
        // The cached host list feeds the search; the first query matches a host's nickname.
        application.setListLiveUser(JSON.parseArray(JSON.parseObject(get(Configs.liveUserTwoUrl)).getString("data"), LiveUserBean.class));
        LiveUserActivity users = launch(LiveUserActivity.class);
        ListView rows = (ListView) users.findViewById(R.id.listveiw);
        android.widget.SearchView search = (android.widget.SearchView) users.findViewById(R.id.searchview);
        search.setQuery("小雨", true);
        waitFor(() -> findText(rows, "沐耳主播小雨") != null);
        // A second query with no match must leave the list with no rows at all, not the previous
        // result.
        search.setQuery("没有这位主播", true);
        idle(100);
        assertEquals(0, rows.getChildCount());
    }

    @Test
    public void interruptedUploadResumesFromTheServersBreakPoint() throws Exception {
        JLMEApplication application = (JLMEApplication) app();
        application.setLoginFlag(true);
        application.setLoginResultBean(JSON.parseObject(JSON.toJSONString(SERVER.data.users.get("1001")), LoginResultBean.class));
        PGCUploadActivity post = launch(PGCUploadActivity.class);
        ((EditText) post.findViewById(R.id.et_content)).setText("断点续传的动态");
        post.findViewById(R.id.tv_send).performClick();
        byte[] zip;
        String name;
        synchronized (MainService.allTask) {
            launch(FileUpManageActivity.class, started(post, FileUpManageActivity.class));
            // The newest task is the last entry in the static queue.
            TaskInfo task = MainService.allTask.get(MainService.allTask.size() - 1);
            // what a run cut off part-way leaves: the draft's archive, of which the server got the first half
            File xml = new File(task.getDataXmlPath());
            // Rebuilds the archive the upload sends: the draft's listed files plus a "-copy.xml"
            // sibling of its XML, packed under the task name.
            ArrayList<String> files = CommonActivity.getCaoGaoMsg(xml).getList();
            files.add(xml.getPath().replace(".xml", "-copy.xml"));
            zip = Files.readAllBytes(com.garvavia.jiling.upload.FileUtil.packageFile(task.getTask_name(), xml.getParent(), files).toPath());
            name = "up_" + task.getTask_name() + ".zip";
            // The server already holds the first half; for a 1001-byte archive that is 500 bytes,
            // since integer division rounds down.
            SERVER.data.files.put(name, Arrays.copyOf(zip, zip.length / 2));
        }
        // Once the lock is released, the upload runs and the post reaches the seed feed.
        waitFor(() -> SERVER.data.seed.getJSONArray("friends").toJSONString().contains("断点续传的动态"));
        // the stand-in appends what it gets: a resend from 0 would leave more than the archive
        assertArrayEquals(zip, SERVER.data.files.get(name));
        // a post without pictures is answered as words only: no picture grid in the feed or under @我
        JSONObject answered = JSON.parseArray(get(String.format(Configs.friendUrl1, "200408", 1, 20))).getJSONObject(0);
        // Concatenating newsArg1 and newsContent must give the empty string. A null field would
        // print as "null" and fail, so both must be present and empty.
        assertEquals("断点续传的动态|", answered.getString("newsTitle") + "|" + answered.getString("newsArg1") + answered.getString("newsContent"));
        // it @'s no one: 朋友圈 shows its words alone, without "@"
        MainActivity main = launch(MainActivity.class);
        waitFor(() -> MessagesJobsTest.find(main.getSupportFragmentManager(), IndexFriendFragment.class) != null);
        // The first feed row is the newest post and must show its words.
        ListView feed = MessagesJobsTest.find(main.getSupportFragmentManager(), IndexFriendFragment.class).getView().findViewById(R.id.lv_findlist);
        waitFor(() -> feed.getChildCount() > 0);
        assertNotNull(findText(feed.getChildAt(0), "断点续传的动态"));
        // Removes the post from the seed feed so other tests see it unchanged.
        SERVER.data.seed.getJSONArray("friends").removeIf(f -> "断点续传的动态".equals(((JSONObject) f).getString("newsTitle")));
    }
}
