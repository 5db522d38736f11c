/*
 * Exercises the 新闻 tab and the topic pages: paging of the news list, which detail screen each kind
 * of row opens and what that screen loads, a row with no source, a video row with no clip, and a
 * type 20 banner on the recommend page. openMain launches MainActivity and empties its queue of
 * started activities. openNewsPage then turns the main pager to the news page, and page digs the
 * wanted column fragment out of nested fragment managers. Each test appends records built by news
 * to SERVER.data.seed and removes them in finally, so the next test again finds only the two
 * seeded rows for node 200350.
 */
package com.garvavia.jiling.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.jiling.AppHost;
import com.garvavia.jiling.MainActivity;
import com.garvavia.jiling.R;
import com.garvavia.jiling.fragment.IndexRecommendFragment;
import com.garvavia.jiling.fragment.NewsListContentFragment;
import com.garvavia.jiling.fragment.NewsListZhuantiFragment;
import com.garvavia.jiling.utils.TimeUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NewsJobsTest extends AppHost {

    /** The 新闻 tab as the app reaches it (MainActivity's second page); returns its column page of the given class. */
    public static <T extends Fragment> T openNewsPage(Class<T> cls) throws Exception {
        // Pager item 1 is the news page. The wait covers both the fragment and its view, because
        // page can return a fragment before its view exists.
        MainActivity main = openMain();
        ((ViewPager) main.findViewById(R.id.mViewPager_1)).setCurrentItem(1);
        waitFor(() -> page(main.getSupportFragmentManager(), cls) != null && page(main.getSupportFragmentManager(), cls).getView() != null);
        return page(main.getSupportFragmentManager(), cls);
    }

    static MainActivity openMain() {
        // Each getNextStartedActivity call removes one intent, so the empty loop runs until the
        // queue is drained and later started checks see only what the test's own taps open.
        MainActivity main = launch(MainActivity.class);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the permission request the shell makes at start
        }
        return main;
    }

    /**
     * Unlike MessagesJobsTest.find, this returns a match whether or not its view exists, and it
     * only descends into fragments that have a host.
     */
    static <T extends Fragment> T page(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            T found = cls.isInstance(f) ? cls.cast(f) : f.getHost() == null ? null : page(f.getChildFragmentManager(), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static JSONObject news(String id, String node, String type, String args2) {
        // Passing true makes the fastjson object keep insertion order. The title is "新闻" plus the
        // id, so id 5201 gives the "新闻5201" that the video screen is expected to show, and
        // newsType "3" rows open the video screen.
        JSONObject n = new JSONObject(true);
        n.put("id", id);
        n.put("nodeid", node);
        n.put("name", "新闻" + id);
        n.put("newsType", type);
        n.put("newsSource", "沐耳新闻");
        n.put("pubtime", "2026-12-01 08:00");
        n.put("newsPic", "{base}media/news" + id + ".png");
        n.put("newsArgs2", args2);
        n.put("cotent", "<p>" + id + "</p>");
        return n;
    }

    static void pullUp(View layout) {
        // Makes a single jump from y 600 to y 100, a 500 px upward drag, with down, move and up 50
        // ms apart; OnDemandJobsTest.pull spreads its drag over ten moves instead.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void newsListLoadsMoreAndOpensEachItemByType() throws Exception {
        JSONArray seed = SERVER.data.seed.getJSONArray("news");
        List<Object> added = new ArrayList<>();
        // "51" + (10 + i) gives ids 5110 to 5127 for the 18 text rows. With the clip and the
        // advert, 20 records are added, all at the end of the array.
        for (int i = 0; i < 18; i++) {
            added.add(news("51" + (10 + i), "200350", "1", "图文"));
        }
        JSONObject clip = news("5201", "200350", "3", null);
        clip.put("vodList", JSONArray.parseArray("[{\"url\": \"{base}media/news4003.m3u8\"}]"));
        added.add(clip);
        JSONObject advert = news("5202", "200350", "1", "大图");
        advert.put("jumpUrl", "{base}media/advert.html");
        added.add(advert);
        seed.addAll(added);
        try {
            NewsListContentFragment page = openNewsPage(NewsListContentFragment.class);
            ListView lv = page.getView().findViewById(R.id.lv_findlist);
            // The first load stops at 20 rows even though the node now has 22 (two seeded and
            // twenty added); the load-more below must bring in the last two.
            waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 20);
            // Selecting the last loaded row first puts the list at its end before the pull-up.
            lv.setSelection(19);
            idle(100);
            pullUp(page.getView().findViewById(R.id.find_scroller));
            waitFor(() -> lv.getAdapter().getCount() == 22);

            android.app.Activity main = page.getActivity();
            // Positions follow the seed order: 0 and 1 are the seeded rows (the 4001 text row,
            // then an audio row), and 20 and 21 are the clip and the advert appended last. A null
            // view is passed, so only the position and id drive the click.
            lv.performItemClick(null, 0, 0);
            Intent text = started(main, ShowDeatilsActivity.class);
            assertEquals("4001", text.getStringExtra("newsId"));
            assertEquals("200350", text.getStringExtra("nodeId"));
            lv.performItemClick(null, 1, 1);
            Intent audio = started(main, ShowDtailsAudioActiviy.class);
            lv.performItemClick(null, 20, 20);
            Intent video = started(main, ShowDtailsVideoActiviy.class);
            lv.performItemClick(null, 21, 21);
            // The advert's jumpUrl holds {base}, and the url extra is expected to be the server's
            // base URL followed by media/advert.html.
            assertEquals(SERVER.getBaseUrl() + "media/advert.html", started(main, ShowAdDetailsActivity.class).getStringExtra("url"));

            ShowDeatilsActivity details = launch(ShowDeatilsActivity.class, text);
            waitFor(() -> "城市新地标开放".equals(String.valueOf(((TextView) details.findViewById(R.id.tv_title)).getText())));
            ShowDtailsAudioActiviy listen = launch(ShowDtailsAudioActiviy.class, audio);
            waitFor(() -> "冬季供暖启动".equals(String.valueOf(((TextView) listen.findViewById(R.id.tv_title)).getText())));
            // The URL is registered with ShadowMediaPlayer before the play tap so the shadow
            // player can load this source. MediaInfo(5000, 0) means 5000 ms long with no
            // preparation delay, which matches the seek-bar maximum awaited below.
            String wav = SERVER.getBaseUrl() + "media/news4002.wav";
            // the host's decoder knows the clip as 5 s long
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav), new ShadowMediaPlayer.MediaInfo(5000, 0));
            listen.findViewById(R.id.tv_play).performClick();
            assertEquals("点我暂停", String.valueOf(((TextView) listen.findViewById(R.id.tv_play)).getText()));
            SeekBar seek = listen.findViewById(R.id.sb_audio);
            // The progress check shows that playback moved past zero, not only that the length was
            // read.
            waitFor(() -> seek.getMax() == 5000 && seek.getProgress() > 0);
            ShowDtailsVideoActiviy watch = launch(ShowDtailsVideoActiviy.class, video);
            waitFor(() -> "新闻5201".equals(String.valueOf(((TextView) watch.findViewById(R.id.tv_title)).getText())));
            // The video screen's player is the first child of its content view; its URI must be
            // the vodList entry with {base} turned into the base URL.
            VideoView player = (VideoView) ((ViewGroup) watch.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(SERVER.getBaseUrl() + "media/news4003.m3u8", shadowOf(player).getVideoURIString());
        } finally {
            seed.removeAll(added);
        }
    }

    @Test
    public void aNewsRowWithoutASourceShowsOnlyItsTime() throws Exception {
        JSONObject plain = news("5301", "200350", "1", "图文");
        // Without newsSource, the time view is expected to hold only TimeUtil.toOtherForm of
        // pubtime, with no source text.
        plain.remove("newsSource");
        JSONArray seed = SERVER.data.seed.getJSONArray("news");
        seed.add(plain);
        try {
            NewsListContentFragment page = openNewsPage(NewsListContentFragment.class);
            ListView lv = page.getView().findViewById(R.id.lv_findlist);
            // Three rows are the two seeded ones plus this record, so the record sits at position
            // 2.
            waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
            TextView time = VipPointsJobsTest.item(lv, 2).findViewById(R.id.tv_time);
            assertEquals(TimeUtil.toOtherForm("2026-12-01 08:00"), String.valueOf(time.getText()));
        } finally {
            seed.remove(plain);
        }
    }

    @Test
    public void aVideoNewsWithoutItsClipStillOpens() throws Exception {
        // A newsType "3" record with null newsArgs2 and no vodList key. The test passes if the
        // video screen opens, shows the title and settles without failing.
        JSONObject clipless = news("5302", "200350", "3", null);
        JSONArray seed = SERVER.data.seed.getJSONArray("news");
        seed.add(clipless);
        try {
            NewsListContentFragment page = openNewsPage(NewsListContentFragment.class);
            ListView lv = page.getView().findViewById(R.id.lv_findlist);
            waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
            lv.performItemClick(null, 2, 2);
            ShowDtailsVideoActiviy watch = launch(ShowDtailsVideoActiviy.class, started(page.getActivity(), ShowDtailsVideoActiviy.class));
            waitFor(() -> "新闻5302".equals(String.valueOf(((TextView) watch.findViewById(R.id.tv_title)).getText())));
            settle();
        } finally {
            seed.remove(clipless);
        }
    }

    @Test
    public void topicListOpensItsNewsAndTheTopicPage() throws Exception {
        NewsListZhuantiFragment topics = openNewsPage(NewsListZhuantiFragment.class);
        ListView lv = topics.getView().findViewById(R.id.lv_findlist);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        lv.performItemClick(null, 0, 0);
        Intent topic = started(topics.getActivity(), NewsListZhuantiActivity.class);
        assertEquals("300001", topic.getStringExtra("nodeid"));
        NewsListZhuantiActivity list = launch(NewsListZhuantiActivity.class, topic);
        ListView items = list.findViewById(R.id.lv_findlist);
        waitFor(() -> items.getAdapter() != null && items.getAdapter().getCount() == 1);
        items.performItemClick(null, 0, 0);
        assertEquals("4003", started(list, ShowDtailsVideoActiviy.class).getStringExtra("newsId"));

        // 专题 banner (type 20) on the 节目 tab opens the topic page
        JSONObject banner = new JSONObject(true);
        banner.put("type", "20");
        banner.put("ID", "300001");
        banner.put("title", "冬季出行专题");
        banner.put("pic", "/media/topic300001.png");
        banner.put("URL", "{base}media/topic300001.html");
        // The banner is appended to the recommend seed's "100" array; the banner pager on
        // IndexRecommendFragment is then expected to show it as its last page.
        JSONArray focus = SERVER.data.seed.getJSONObject("recommend").getJSONArray("100");
        focus.add(banner);
        try {
            MainActivity main = openMain();
            waitFor(() -> page(main.getSupportFragmentManager(), IndexRecommendFragment.class) != null
                    && page(main.getSupportFragmentManager(), IndexRecommendFragment.class).getView().findViewById(R.id.pager) != null);
            ViewPager pager = page(main.getSupportFragmentManager(), IndexRecommendFragment.class).getView().findViewById(R.id.pager);
            waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
            // the adapter gives each banner image its page number as id; page 2 shows the third banner
            pager.setCurrentItem(focus.size() - 1);
            idle(100);
            // The banner was appended last, so its page index and, by the adapter's id scheme, its
            // image id are both focus.size() - 1.
            pager.findViewById(focus.size() - 1).performClick();
            Intent page = started(main, ZhuantiActivity.class);
            ZhuantiActivity zhuanti = launch(ZhuantiActivity.class, page);
            // ZhuantiActivity is expected to load the banner's URL with {base} resolved; the URL
            // is read through the activity's webView field.
            assertEquals(SERVER.getBaseUrl() + "media/topic300001.html", shadowOf(zhuanti.webView).getLastLoadedUrl());
        } finally {
            focus.remove(banner);
        }
    }
}
