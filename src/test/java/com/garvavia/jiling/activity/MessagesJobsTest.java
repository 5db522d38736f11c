/*
 * Drives the messages flow under Robolectric: from the friends feed on the main screen into one
 * post's comment page, and from MyActivity into MessageActivity, whose @我 and 通知 tabs are pager
 * pages. Each test puts its records into SERVER.data before opening a screen and takes them out
 * again in a finally block, so the next test reads the same seed. Signing in goes through
 * CommunityJobsTest.signIn, and the @After hook clears that login on the JLMEApplication. find
 * walks fragment managers depth first, because the feed fragment sits inside another fragment
 * rather than in the activity's own manager.
 */
package com.garvavia.jiling.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.garvavia.jiling.AppHost;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.MainActivity;
import com.garvavia.jiling.R;
import com.garvavia.jiling.fragment.IndexFriendFragment;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What CommunityJobsTest leaves out (the feed's way in, the @我 and 通知 tabs). */
public class MessagesJobsTest extends AppHost {

    /**
     * Clears both the bean and the flag after each test, because the login lives on the
     * application object rather than on any screen and two tests here sign in as 1001.
     */
    @After
    public void signOut() {
        ((JLMEApplication) app()).setLoginResultBean(null);
        ((JLMEApplication) app()).setLoginFlag(false);
    }

    /**
     * Returns the first fragment of cls that already has a view, checking each fragment before its
     * child manager. A match without a view is passed over and its children are searched instead;
     * null means nothing matched.
     */
    static Fragment find(FragmentManager fm, Class<?> cls) {
        for (Fragment f : fm.getFragments()) {
            // The view check lets callers use getView() on the result straight away, as the feed
            // lookup below does.
            Fragment found = cls.isInstance(f) && f.getView() != null ? f : find(f.getChildFragmentManager(), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void friendsFeedCommentTapOpensThatPostsComments() throws Exception {
        CommunityJobsTest.seedComments("9:7001", 1);
        MainActivity main = launch(MainActivity.class);
        // The test waits for the feed fragment and its view before reading the list, because find
        // returns null until both exist.
        waitFor(() -> find(main.getSupportFragmentManager(), IndexFriendFragment.class) != null);
        ListView feed = (ListView) find(main.getSupportFragmentManager(), IndexFriendFragment.class)
                .getView().findViewById(R.id.lv_findlist);
        waitFor(() -> feed.getChildCount() > 0);
        View row = feed.getChildAt(0);
        // Rows come in two layouts, one holding ll_comment and the other ll_comment_two; whichever
        // the first row has is tapped.
        View comment = row.findViewById(R.id.ll_comment) != null ? row.findViewById(R.id.ll_comment) : row.findViewById(R.id.ll_comment_two);
        comment.performClick();
        // A one-element array lets the lambda keep the intent it found, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so every check consumes one
        // started activity until the one for FriendCommentActivity turns up.
        waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null
                && next[0].getComponent() != null && FriendCommentActivity.class.getName().equals(next[0].getComponent().getClassName()));
        FriendCommentActivity comments = launch(FriendCommentActivity.class, next[0]);
        waitFor(() -> findText(comments.findViewById(R.id.lv_interaction), "留言1") != null);
    }

    @Test
    public void atMeAndNoticeTabsShowTheirItems() throws Exception {
        // A friends post whose "at" is 1001, the user signed in below, and with no picture field,
        // so it is expected on the @我 page as words only.
        JSONObject post = new JSONObject();
        post.put("newsId", "7101");
        post.put("newsOwner", "1002");
        post.put("newsTitle", "周末一起来听节目");
        post.put("at", "1001");
        SERVER.data.seed.getJSONArray("friends").add(post);
        // A comment replying to user 1001's own comment; the 通知 tab is checked to show its
        // replyCommentContent next to the reply text.
        JSONObject reply = new JSONObject();
        reply.put("commentId", "9990001");
        reply.put("commentUserId", "1002");
        reply.put("commentUserNickname", "沐耳主播阿林");
        reply.put("commentType", "1");
        reply.put("commentContent", "八点开始");
        reply.put("createTime", "2026-12-16 20:00:00");
        reply.put("replyCommentUserId", "1001");
        reply.put("replyCommentType", "1");
        reply.put("replyCommentContent", "节目几点开始？");
        SERVER.data.comments.put("2:5009", new ArrayList<JSONObject>(Collections.singletonList(reply)));
        try {
            CommunityJobsTest.signIn("1001");
            MyActivity mine = launch(MyActivity.class);
            mine.findViewById(R.id.rl_my_massger).performClick();
            MessageActivity messages = follow(mine, MessageActivity.class);
            View root = messages.getWindow().getDecorView();
            // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<item id>", so
            // appending 1 or 3 picks the @我 page or the 通知 page.
            String page = "android:switcher:" + R.id.mViewPager_1 + ":";
            clickText(root, "@我");
            View atMe = messages.getSupportFragmentManager().findFragmentByTag(page + 1).getView();
            waitFor(() -> findText(atMe, "周末一起来听节目") != null);
            // a post without pictures shows as words only
            View words = findText(atMe, "周末一起来听节目");
            // Climbs from the title to the ListView's direct child, so the photo-grid lookup
            // covers the whole row and not only the title's own container.
            while (!(words.getParent() instanceof ListView)) {
                words = (View) words.getParent();
            }
            assertNull(words.findViewById(R.id.gv_friend_photo));
            clickText(root, "通知");
            assertEquals(3, ((android.support.v4.view.ViewPager) messages.findViewById(R.id.mViewPager_1)).getCurrentItem());
            View notices = messages.getSupportFragmentManager().findFragmentByTag(page + 3).getView();
            waitFor(() -> findText(notices, "八点开始") != null);
            assertEquals(View.VISIBLE, findText(notices, "节目几点开始？").getVisibility());
            // The empty-state text stays in the layout but must not be shown once the list has an
            // item.
            assertFalse(findText(notices, "暂无我的消息").isShown());
        } finally {
            SERVER.data.seed.getJSONArray("friends").remove(post);
            SERVER.data.comments.remove("2:5009");
        }
    }

    /**
     * A pull-up on a 通知 list with nothing to load must leave 暂无我的消息 showing after the idle.
     */
    @Test
    public void noticeTabWithoutMessagesStaysWhenPulledUp() throws Exception {
        CommunityJobsTest.signIn("1001");
        MyActivity mine = launch(MyActivity.class);
        mine.findViewById(R.id.rl_my_massger).performClick();
        MessageActivity messages = follow(mine, MessageActivity.class);
        clickText(messages.getWindow().getDecorView(), "通知");
        View notices = messages.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager_1 + ":3").getView();
        waitFor(() -> findText(notices, "暂无我的消息").isShown());
        // NewsJobsTest.pullUp drags 500 px upward, which is the load-more direction for this
        // layout.
        NewsJobsTest.pullUp(notices.findViewById(R.id.prf_community));
        idle(300);
        assertTrue(findText(notices, "暂无我的消息").isShown());
    }
}
