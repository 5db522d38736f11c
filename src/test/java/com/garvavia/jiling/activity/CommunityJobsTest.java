/*
 * Drives the commenting features end to end against the host's in-process SERVER. These cover
 * community comments with load-more paging, hold-to-talk voice comments, friend-post comments,
 * activity message boards, the my-messages tabs, friends-circle uploads, replies and picture
 * comments. Static helpers put comment lists into SERVER.data and sign a user in by copying the
 * server's user record into the application. Other helpers open a community the way the home page
 * does, pull a list up for load-more, and answer the photo picker. The @After method clears the
 * login so the next test starts signed out.
 */
package com.garvavia.jiling.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.jiling.AppHost;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.FindListBean;
import com.garvavia.jiling.bean.HuoDongListBean;
import com.garvavia.jiling.bean.LoginResultBean;

import org.junit.After;
import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class CommunityJobsTest extends AppHost {

    static LoginResultBean signIn(String userId) {
        // Serializing the server's user entry and parsing it back turns it into the app's
        // LoginResultBean. The flag and the bean must both be set before launching any screen that
        // reads the login.
        LoginResultBean bean = JSON.parseObject(JSON.toJSONString(SERVER.data.users.get(userId)), LoginResultBean.class);
        ((JLMEApplication) app()).setLoginFlag(true);
        ((JLMEApplication) app()).setLoginResultBean(bean);
        return bean;
    }

    /**
     * Runs after every test, including those that fail, so a signed-in user never carries over
     * into the next one.
     */
    @After
    public void signOut() {
        ((JLMEApplication) app()).setLoginResultBean(null);
        ((JLMEApplication) app()).setLoginFlag(false);
    }

    /** Seeds count text comments by user 1002 into a community ("2:" + id) or friend post ("9:" + id). */
    static void seedComments(String key, int count) {
        // Each comment is made by user 1002 with type "1", and they are numbered from 1 up to
        // count. A count of zero stores an empty list under the key.
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 1; i <= count; i++) {
            JSONObject c = new JSONObject();
            // The id is the key with ':' turned into '0', followed by the index. For example, key
            // "2:5002" with i = 3 gives "2050023".
            c.put("commentId", key.replace(':', '0') + i);
            c.put("commentUserId", "1002");
            c.put("commentUserNickname", "沐耳主播阿林");
            c.put("commentType", "1");
            c.put("commentContent", "留言" + i);
            c.put("createTime", "2026-12-16 20:00:00");
            list.add(c);
        }
        // put replaces any list already stored under this key, so each test starts from exactly
        // the comments it seeds.
        SERVER.data.comments.put(key, list);
    }

    /** Opens the column page as the home page does and enters its community. */
    static CommunityHuDongActivity enterCommunity(String nodeId) throws Exception {
        // Fetches the column list from the server for nodeId and uses its first entry as the
        // "findbean" extra. An empty array makes get(0) throw.
        InputStream in = new URL(String.format(Configs.recommendToProgramListUrl, nodeId)).openStream();
        // The "\\A" delimiter makes Scanner return the whole stream as one token, so the full JSON
        // body is read in one call.
        FindListBean column = JSON.parseArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next(), FindListBean.class).get(0);
        in.close();
        Intent intent = new Intent(app(), FindProgramRecommActivity.class);
        intent.putExtra("findbean", column);
        FindProgramRecommActivity page = launch(FindProgramRecommActivity.class, intent);
        // The community is opened by a click on the column page, and follow then picks up the
        // CommunityHuDongActivity that this click started.
        page.findViewById(R.id.ll_enter_community).performClick();
        return follow(page, CommunityHuDongActivity.class);
    }

    /** Scrolls the list to its end and pulls it up, as a finger does for load-more. */
    static void dragUp(View v) throws Exception {
        // Expects the pull-refresh view's first child to be the ListView. Any other layout makes
        // this cast fail.
        ListView list = (ListView) ((ViewGroup) v).getChildAt(0);
        // Scrolls until the list cannot move down any further, so the drag below starts at the end
        // of the list, where load-more is handled.
        waitFor(() -> {
            list.scrollListBy(10000);
            return !list.canScrollVertically(1);
        });
        // Every event reuses time t. The finger goes down at y = 500 and moves up in 20 px steps
        // from 480 to 100, which is 20 moves. It is released at 100, for a 400 px upward pull.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
        for (int y = 480; y >= 100; y -= 20) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /** Returns what the picker gives for the chosen pictures, one file each (the host's MediaStore holds none). */
    static void pickPictures(android.app.Activity screen, Intent picker, String... names) throws Exception {
        // Each name becomes an 8x8 PNG in the app's folder and an ItemImage in the static
        // Bimp.tempSelectBitmap list.
        for (String name : names) {
            java.io.File path = new java.io.File(com.garvavia.jiling.utils.FileUtil.getFolderPath(), name);
            java.io.FileOutputStream out = new java.io.FileOutputStream(path);
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            com.garvavia.jiling.xiangce.ItemImage image = new com.garvavia.jiling.xiangce.ItemImage();
            image.setFilepath(path.getAbsolutePath());
            com.garvavia.jiling.xiangce.Bimp.tempSelectBitmap.add(image);
        }
        // The result carries no data, so the chosen pictures reach the screen only through
        // Bimp.tempSelectBitmap.
        shadowOf(screen).receiveResult(picker, android.app.Activity.RESULT_OK, null);
    }

    @Test
    public void communityListsCommentsLoadsMoreAndPostsText() throws Exception {
        // With 25 comments seeded, the first page shows the total count but not comment 5. This
        // implies that the newest comments come first and that the older ones are left for
        // load-more.
        seedComments("2:5002", 25);
        signIn("1001");
        CommunityHuDongActivity community = enterCommunity("2002");
        View root = community.getWindow().getDecorView();
        waitFor(() -> findText(root, "共25条") != null);
        assertNotNull(findText(root, "留言25"));
        assertNull(findText(root, "留言5"));
        EditText input = (EditText) community.findViewById(R.id.et_input);
        input.setText("节目真好听");
        community.findViewById(R.id.ftv_send).performClick();
        View list = community.findViewById(R.id.lv_interaction);
        waitFor(() -> findText(list, "节目真好听") != null && findText(root, "共26条") != null);
        settle();
        // The new comment lands after the 25 seeded ones at index 25, under the signed-in user
        // 1001. The input box is then expected to be empty.
        assertEquals("1001", SERVER.data.comments.get("2:5002").get(25).getString("commentUserId"));
        assertEquals("", input.getText().toString());

        // the refresh sent with the comment may answer last with the list from before it: load more goes on from what shows
        ListView rows = (ListView) list;
        // The last row after loading is the oldest comment, "留言1", so paging must carry on from
        // the rows shown rather than from a stale list.
        int shown = rows.getCount();
        dragUp(community.findViewById(R.id.prf_hudongcommunity));
        waitFor(() -> rows.getCount() > shown);
        assertEquals("留言1", ((HuoDongListBean) rows.getItemAtPosition(rows.getCount() - 1)).getCommentContent());
    }

    @Test
    public void commentSentAfterLoadingMoreShowsAtTheTop() throws Exception {
        seedComments("2:5002", 25);
        signIn("1001");
        CommunityHuDongActivity community = enterCommunity("2002");
        ListView rows = (ListView) community.findViewById(R.id.lv_interaction);
        // 20 of the 25 comments arrive at first and load-more brings in the other 5. A comment
        // sent after that must show at row 0, not after the loaded pages.
        waitFor(() -> rows.getCount() == 20);
        dragUp(community.findViewById(R.id.prf_hudongcommunity));
        waitFor(() -> rows.getCount() == 25);
        ((EditText) community.findViewById(R.id.et_input)).setText("翻完再留言");
        community.findViewById(R.id.ftv_send).performClick();
        waitFor(() -> "翻完再留言".equals(((HuoDongListBean) rows.getItemAtPosition(0)).getCommentContent()));
    }

    /**
     * Sends one event at x = 10. The down time and the event time are the same, so only the action
     * and y vary between calls.
     */
    static void touch(View v, int action, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, y, 0));
    }

    @Test
    public void holdToTalkRefusesATooShortRecordingAndSendsALongerOne() throws Exception {
        // Three presses in turn. A quick tap shows rl_short, which is hidden again after 600 ms,
        // and nothing is sent. A press dragged up to y = -200 and released there after 1600 ms
        // also sends nothing. A 1600 ms press released in place sends a voice comment of type "3".
        seedComments("2:5001", 1);
        signIn("1002");
        CommunityHuDongActivity community = enterCommunity("2001");
        View root = community.getWindow().getDecorView();
        waitFor(() -> findText(root, "留言1") != null);
        View talk = community.findViewById(R.id.tv_input);

        touch(talk, MotionEvent.ACTION_DOWN, 10);
        touch(talk, MotionEvent.ACTION_UP, 10);
        assertEquals(View.VISIBLE, community.findViewById(R.id.rl_short).getVisibility());
        idle(600);
        assertEquals(View.GONE, community.findViewById(R.id.rl_short).getVisibility());
        // The seeded list already holds one entry, so this wait and the size check confirm that
        // the short tap added nothing.
        waitFor(() -> SERVER.data.comments.get("2:5001") != null && !SERVER.data.comments.get("2:5001").isEmpty());
        assertEquals(1, SERVER.data.comments.get("2:5001").size());

        touch(talk, MotionEvent.ACTION_DOWN, 10);
        touch(talk, MotionEvent.ACTION_MOVE, -200);
        idle(1600);
        touch(talk, MotionEvent.ACTION_UP, -200);
        idle(300);
        assertEquals(1, SERVER.data.comments.get("2:5001").size());

        touch(talk, MotionEvent.ACTION_DOWN, 10);
        idle(1600);
        touch(talk, MotionEvent.ACTION_UP, 10);
        waitFor(() -> SERVER.data.comments.get("2:5001").size() == 2);
        assertEquals("3", SERVER.data.comments.get("2:5001").get(1).getString("commentType"));
        ListView rows = (ListView) community.findViewById(R.id.lv_interaction);
        waitFor(() -> rows.getCount() == 2);
    }

    @Test
    public void friendPostCommentIsSentAndListed() throws Exception {
        // Friend-post comments use the "9:" key. After sending, the list grows from 2 to 3 with
        // the new comment at the top, and the server stores it at index 2 under user 1002.
        seedComments("9:7001", 2);
        signIn("1002");
        Intent intent = new Intent(app(), FriendCommentActivity.class);
        intent.putExtra("id", "7001");
        intent.putExtra("titlename", "评论");
        FriendCommentActivity comments = launch(FriendCommentActivity.class, intent);
        ListView rows = (ListView) comments.findViewById(R.id.lv_interaction);
        waitFor(() -> rows.getCount() == 2);
        ((EditText) comments.findViewById(R.id.et_input)).setText("说得好");
        comments.findViewById(R.id.ftv_send).performClick();
        waitFor(() -> rows.getCount() == 3);
        assertEquals("说得好", ((HuoDongListBean) rows.getItemAtPosition(0)).getCommentContent());
        assertEquals("1002", SERVER.data.comments.get("9:7001").get(2).getString("commentUserId"));
    }

    @Test
    public void activityMessageBoardListsAndPostsText() throws Exception {
        // The message board's comments sit under the key "board:6001". It is reached from the
        // activity detail page through tv_act_board.
        seedComments("board:6001", 1);
        signIn("1001");
        Intent intent = new Intent(app(), SignDetailFromFragmentActivity.class);
        intent.putExtra("url", SERVER.getBaseUrl() + "media/activity6001.html");
        intent.putExtra("title", "沐耳听友见面会");
        intent.putExtra("activityid", "6001");
        SignDetailFromFragmentActivity detail = launch(SignDetailFromFragmentActivity.class, intent);
        detail.findViewById(R.id.tv_act_board).performClick();
        MessageBoardActivity board = follow(detail, MessageBoardActivity.class);
        ListView rows = (ListView) board.findViewById(R.id.lv);
        waitFor(() -> rows.getCount() == 1);
        ((EditText) board.findViewById(R.id.et_input)).setText("我报名了");
        board.findViewById(R.id.ftv_send).performClick();
        waitFor(() -> rows.getCount() == 2);
        assertEquals("我报名了", ((HuoDongListBean) rows.getItemAtPosition(0)).getCommentContent());
    }

    @Test
    public void myMessagesShowLettersAndCommentsOnMyPosts() throws Exception {
        seedComments("9:7001", 1);
        JSONObject letter = new JSONObject();
        letter.put("goods_name", "欢迎来到沐耳");
        // The list is a mutable ArrayList instead of the immutable singletonList itself, so it can
        // still be changed later.
        SERVER.data.privateMessages.put("1001", new ArrayList<JSONObject>(java.util.Collections.singletonList(letter)));
        signIn("1001");
        MyActivity mine = launch(MyActivity.class);
        mine.findViewById(R.id.rl_my_massger).performClick();
        MessageActivity messages = follow(mine, MessageActivity.class);
        View root = messages.getWindow().getDecorView();
        waitFor(() -> findText(root, "欢迎来到沐耳") != null);
        clickText(root, "评论");
        // The comment tab is the pager's page 2. The fragment is looked up with the support
        // FragmentPagerAdapter tag "android:switcher:<pager id>:<position>".
        assertEquals(2, ((android.support.v4.view.ViewPager) messages.findViewById(R.id.mViewPager_1)).getCurrentItem());
        android.support.v4.app.Fragment page = messages.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.mViewPager_1 + ":2");
        waitFor(() -> findText(page.getView(), "今天的节目大家喜欢吗？") != null);
    }

    @Test
    public void friendsCirclePostIsDraftedAndUploaded() throws Exception {
        signIn("1001");
        PGCUploadActivity post = launch(PGCUploadActivity.class);
        ((EditText) post.findViewById(R.id.et_content)).setText("周末去听音乐会");
        post.findViewById(R.id.tv_send).performClick();
        // The started FileUpManageActivity and MainService are launched and created by hand with
        // the same intent, because Robolectric does not run what an activity starts.
        Intent next = started(post, com.garvavia.jiling.upload.FileUpManageActivity.class);
        launch(com.garvavia.jiling.upload.FileUpManageActivity.class, next);
        org.robolectric.Robolectric.buildService(com.garvavia.jiling.uploadservice.MainService.class).create();
        waitFor(() -> SERVER.data.seed.getJSONArray("friends").toJSONString().contains("周末去听音乐会"));
        // Reads the friends feed straight from the server with the arguments "200408", 1 and 20,
        // and expects the new post to come first.
        InputStream in = new URL(String.format(Configs.friendUrl1, "200408", 1, 20)).openStream();
        String feed = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        assertEquals("周末去听音乐会", JSON.parseArray(feed).getJSONObject(0).getString("newsTitle"));
        // leave the seed feed as other tests expect it
        SERVER.data.seed.getJSONArray("friends").removeIf(f -> "周末去听音乐会".equals(((JSONObject) f).getString("newsTitle")));
    }

    @Test
    public void replyToACommentIsListedAndItsTextOpens() throws Exception {
        seedComments("2:5002", 1);
        signIn("1001");
        CommunityHuDongActivity community = enterCommunity("2002");
        ListView rows = (ListView) community.findViewById(R.id.lv_interaction);
        waitFor(() -> rows.getChildCount() > 0);
        // A tap on a row's head photo makes the send a reply, shown by the input hint naming that
        // row's author.
        rows.getChildAt(0).findViewById(R.id.iv_headPhoto).performClick();
        assertEquals("回复@沐耳主播阿林", ((EditText) community.findViewById(R.id.et_input)).getHint().toString());
        ((EditText) community.findViewById(R.id.et_input)).setText("谢谢支持");
        community.findViewById(R.id.ftv_send).performClick();
        // Row 0 must be the first visible row with views laid out, because getChildAt(0) returns
        // the first visible child, not position 0.
        waitFor(() -> rows.getCount() == 2 && rows.getFirstVisiblePosition() == 0 && rows.getChildCount() > 0);
        HuoDongListBean reply = (HuoDongListBean) rows.getItemAtPosition(0);
        assertEquals("谢谢支持", reply.getCommentContent());
        // The reply row keeps the text of the comment it answers, and tv_look opens that text in
        // ShowReplyWordContentActivity.
        assertEquals("留言1", reply.getReplyCommentContent());
        rows.getChildAt(0).findViewById(R.id.tv_look).performClick();
        assertEquals("留言1", started(community, ShowReplyWordContentActivity.class).getStringExtra("content"));
    }

    @Test
    public void picturePickedFromTheAlbumIsPostedAndOpens() throws Exception {
        seedComments("2:5001", 1);
        signIn("1001");
        CommunityHuDongActivity community = enterCommunity("2001");
        ListView rows = (ListView) community.findViewById(R.id.lv_interaction);
        waitFor(() -> rows.getCount() == 1);
        community.findViewById(R.id.riv_select_photo).performClick();
        android.widget.PopupWindow choose = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        choose.getContentView().findViewById(R.id.tv_from_album).performClick();
        Intent picker = started(community, PhotoPickerActivity.class);
        // getIntExtra defaults to 0, so this passes only if the picker is started with a limit of
        // 9.
        assertEquals(9, picker.getIntExtra("max_num", 0));
        pickPictures(community, picker, "pick.png");
        idle(100);
        android.widget.PopupWindow preview = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The preview popup is the newest popup after the pick. A click on its tv_cancel_show is
        // what leads to the picture comment of type "2" at the top of the list.
        preview.getContentView().findViewById(R.id.tv_cancel_show).performClick();
        waitFor(() -> rows.getCount() == 2);
        assertEquals("2", ((HuoDongListBean) rows.getItemAtPosition(0)).getCommentType());
        waitFor(() -> rows.getFirstVisiblePosition() == 0 && rows.getChildCount() > 0);
        android.widget.GridView pictures = (android.widget.GridView) rows.getChildAt(0).findViewById(R.id.gv_interaction_photo);
        // Clicks grid position 0 with no view and id 0. The photo screen then receives "1" as its
        // position, one more than the index clicked.
        pictures.performItemClick(null, 0, 0);
        assertEquals("1", started(community, PhotoActivity.class).getStringExtra("position"));
    }
}
