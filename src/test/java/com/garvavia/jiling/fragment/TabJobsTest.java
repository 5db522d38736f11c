/*
 * Runs MainActivity's tab pages on SERVER's seed data and checks which screen, extra or server
 * change each tap produces. page searches the whole fragment tree, child fragments included, until
 * a fragment of the class has a view; filled waits until a list or layout has content; opened
 * consumes started activities until one of the app's own package appears, then asserts its class.
 * The tests cover home recommendations, categories and activities, the friends feed's follow and
 * like round-trips through SERVER.data.follows, news columns, recreation of the main screen, the
 * live tab's stations, and the web live-scene page, whose bridge and WebView clients are called
 * directly. Changes to shared state, such as the signed-in user or seed entries, are undone in
 * finally blocks.
 */
package com.garvavia.jiling.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvavia.jiling.AppHost;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.MainActivity;
import com.garvavia.jiling.R;
import com.garvavia.jiling.activity.FindProgramRecommActivity;
import com.garvavia.jiling.activity.LayoutJobsTest;
import com.garvavia.jiling.activity.LiveActivity;
import com.garvavia.jiling.activity.VoiceLiveActivity;
import com.garvavia.jiling.bean.HotLiveBean;
import com.alibaba.fastjson.JSON;
import com.garvavia.jiling.activity.LiveliHoodItemActivity;
import com.garvavia.jiling.activity.LivelihoodActivity;
import com.garvavia.jiling.activity.NewsListZhuantiActivity;
import com.garvavia.jiling.activity.RadioLivePlaySecondActivity;
import com.garvavia.jiling.activity.ShowDeatilsActivity;
import com.garvavia.jiling.activity.ShowDtailsAudioActiviy;
import com.garvavia.jiling.activity.SignDetailFromFragmentActivity;
import com.garvavia.jiling.bean.FindListBean;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.services.MediaPlayService;
import com.garvavia.jiling.utils.BitmapUtils;
import com.belratix.newssdk.fragment.RecomViewFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The three tabs of the main screen, on the stand-in's seed data. */
public class TabJobsTest extends AppHost {

    /** Every fragment the main screen holds, the tabs' own pages included. */
    private static List<Fragment> fragments(FragmentManager fm, List<Fragment> into) {
        // Null entries in the fragment list are skipped.
        for (Fragment f : fm.getFragments()) {
            if (f != null) {
                into.add(f);
                // Depth first: each fragment is added before the fragments of its own child
                // manager.
                fragments(f.getChildFragmentManager(), into);
            }
        }
        return into;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(MainActivity main, Class<T> cls) throws Exception {
        // A one-element array, because the lambda cannot assign a local variable.
        Object[] found = new Object[1];
        waitFor(() -> {
            for (Fragment f : fragments(main.getSupportFragmentManager(), new ArrayList<>())) {
                // A fragment counts only once its view exists; if several match, the last one
                // found is kept.
                if (cls.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return (T) found[0];
    }

    /** The next screen the app opened, passing over the permission requests the SDKs start. */
    private static Intent opened(Activity from, Class<? extends Activity> expected) throws Exception {
        Intent[] next = new Intent[1];
        // Each poll consumes one started activity, so intents without a component or from another
        // package are dropped and polling goes on to the next.
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && next[0].getComponent() != null
                && next[0].getComponent().getPackageName().equals(from.getPackageName()));
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static void click(AdapterView<?> list, int position) {
        // No row view and id 0 are passed, so only the position reaches the list's click listener.
        list.performItemClick(null, position, 0);
    }

    private static <T extends View> T filled(View root, int id) throws Exception {
        @SuppressWarnings("unchecked") T view = (T) root.findViewById(id);
        // The id must name an AdapterView, which is ready when its adapter has items, or a
        // ViewGroup, which is ready when it has children.
        waitFor(() -> view instanceof AdapterView ? ((AdapterView<?>) view).getCount() > 0 : ((ViewGroup) view).getChildCount() > 0);
        return view;
    }

    @Test
    public void homeRecommendationsShowTheSeedRowsAndAHotTileOpensItsProgramme() throws Exception {
        MainActivity main = launch(MainActivity.class);
        View home = page(main, IndexRecommendFragment.class).getView();
        // Waits for a seed headline so the page's data has arrived before the grid is read.
        waitFor(() -> findText(home, "沐耳新闻：城市新地标开放") != null);
        GridView hot = filled(home, R.id.gv_muerHot);
        // The seed holds one hot programme, opened below as node 2002.
        assertEquals(1, hot.getCount());
        click(hot, 0);
        FindListBean programme = (FindListBean) opened(main, FindProgramRecommActivity.class).getSerializableExtra("findbean");
        assertEquals("2002", programme.getNodeID());
    }

    @Test
    public void homeJinPinCardOpensItsProgrammeAndAHostAvatarSendsItsMiniProgramRequest() throws Exception {
        MainActivity main = launch(MainActivity.class);
        View home = page(main, IndexRecommendFragment.class).getView();
        LayoutJobsTest.tap(findText(filled(home, R.id.ll_jinpinPro), "民谣小站"));
        assertEquals("2002", ((FindListBean) opened(main, FindProgramRecommActivity.class).getSerializableExtra("findbean")).getNodeID());
        LayoutJobsTest.tap(filled(home, R.id.ll_hotlive).findViewById(R.id.my_plan_title));
        // The avatar's tap logs the mini program's path under this tag, and the first log entry is
        // compared.
        assertEquals("/pages/share?id=2001", ShadowLog.getLogsForTag("===smallId===>>").get(0).msg);
    }

    @Test
    public void homeLiveRowShowsItsRoomAndOpensIt() throws Exception {
        MainActivity main = launch(MainActivity.class);
        View home = page(main, IndexRecommendFragment.class).getView();
        // The live row's title is filled from the seed's room, 8001.
        waitFor(() -> "小雨的音乐直播间".equals(((TextView) home.findViewById(R.id.tv_muerlive)).getText().toString()));
        home.findViewById(R.id.rl_muerlive).performClick();
        assertEquals("8001", ((HotLiveBean) opened(main, LiveActivity.class).getSerializableExtra("livedetails")).getLiveId());
    }

    @Test
    public void homeLiveRowWithoutARoomTodayOpensNothing() throws Exception {
        // Removing the "150" entry leaves the home page with no live room; the finally block puts
        // it back for later tests.
        Object rooms = SERVER.data.seed.getJSONObject("recommend").remove("150");
        try {
            MainActivity main = launch(MainActivity.class);
            View home = page(main, IndexRecommendFragment.class).getView();
            // Waits for the page to load and for pending work to settle, so a late response cannot
            // open a screen after the check.
            filled(home, R.id.gv_muerHot);
            settle();
            home.findViewById(R.id.rl_muerlive).performClick();
            settle();
            // Drains every started activity and asserts that none of them is LiveActivity.
            for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
                assertNotEquals(LiveActivity.class.getName(), next.getComponent() == null ? null : next.getComponent().getClassName());
            }
        } finally {
            SERVER.data.seed.getJSONObject("recommend").put("150", rooms);
        }
    }

    @Test
    public void categoriesAndActivitiesOpenTheirPages() throws Exception {
        MainActivity main = launch(MainActivity.class);
        View classify = page(main, IndexClassifyFragment.class).getView();
        click(filled(classify, R.id.mgv_firstTag), 0);
        assertNotNull(opened(main, LivelihoodActivity.class).getSerializableExtra("typechild"));
        // The child grid is the third child of the first category block in ll_type.
        GridView children = (GridView) ((ViewGroup) ((LinearLayout) filled(classify, R.id.ll_type)).getChildAt(0)).getChildAt(2);
        click(children, 0);
        assertEquals("流行", opened(main, LiveliHoodItemActivity.class).getStringExtra("title"));
        View activities = page(main, IndexActivityFragment.class).getView();
        click(filled(activities, R.id.exercise_lv), 0);
        assertEquals("6001", opened(main, SignDetailFromFragmentActivity.class).getStringExtra("activityid"));
    }

    /** The first post's view of the given id (a post with a picture uses the "_two" ids). */
    private static View firstPost(AbsListView feed, int id, int idTwo) {
        View row = feed.getAdapter().getView(0, null, feed);
        // A post with a picture lays out the "_two" ids, so the plain id is tried first and the
        // other is the fallback.
        return row.findViewById(id) != null ? row.findViewById(id) : row.findViewById(idTwo);
    }

    private static String followShown(AbsListView feed) {
        return ((TextView) firstPost(feed, R.id.tv_guanzhu_one, R.id.tv_guanzhu_two)).getText().toString();
    }

    private static boolean likeShown(AbsListView feed) {
        ImageView zan = (ImageView) firstPost(feed, R.id.img_zan, R.id.img_zan_two);
        // Compares pixels of the like icon with the zantrue mipmap, since the image view keeps no
        // resource id to check.
        return ((BitmapDrawable) zan.getDrawable()).getBitmap().sameAs(BitmapUtils.readBitMap(app(), R.mipmap.zantrue));
    }

    @Test
    public void friendsFeedShowsTheSignedInUsersFollowAndLikeAndUndoesThem() throws Exception {
        JLMEApplication application = (JLMEApplication) app();
        // The user record is copied into a LoginResultBean through a JSON round trip;
        // setLoginResultBean(null) in finally signs out again.
        application.setLoginResultBean(JSON.parseObject(JSON.toJSONString(SERVER.data.users.get("1002")), LoginResultBean.class));
        try {
            MainActivity main = launch(MainActivity.class);
            AbsListView feed = filled(page(main, IndexFriendFragment.class).getView(), R.id.lv_findlist);
            assertEquals("关注", followShown(feed));
            firstPost(feed, R.id.tv_guanzhu_one, R.id.tv_guanzhu_two).performClick();
            waitFor(() -> "已关注".equals(followShown(feed)));
            firstPost(feed, R.id.tv_guanzhu_one, R.id.tv_guanzhu_two).performClick();
            // Unfollowing is checked both on SERVER, where the entry is gone, and on screen, where
            // the label is back to "关注".
            waitFor(() -> !SERVER.data.follows.contains("1002|9|1001") && "关注".equals(followShown(feed)));
            firstPost(feed, R.id.ll_zan, R.id.ll_zan_two).performClick();
            // A like shows the liked icon and adds two entries to SERVER.data.follows.
            waitFor(() -> likeShown(feed) && SERVER.data.follows.contains("1002|10|7001") && SERVER.data.follows.contains("1001|11|7001"));
            firstPost(feed, R.id.ll_zan, R.id.ll_zan_two).performClick();
            waitFor(() -> !SERVER.data.follows.contains("1002|10|7001") && !likeShown(feed));
        } finally {
            application.setLoginResultBean(null);
        }
    }

    @Test
    public void newsColumnsOpenTheDetailByTypeTheTopicsAndTheSdkPage() throws Exception {
        MainActivity main = launch(MainActivity.class);
        View news = page(main, NewsListContentFragment.class).getView();
        AbsListView list = filled(news, R.id.lv_findlist);
        click(list, 0);
        // Row 0 is a text item opening ShowDeatilsActivity and row 1 an audio item opening
        // ShowDtailsAudioActiviy, both with the news id.
        assertEquals("4001", opened(main, ShowDeatilsActivity.class).getStringExtra("newsId"));
        click(list, 1);
        assertEquals("4002", opened(main, ShowDtailsAudioActiviy.class).getStringExtra("newsId"));
        View topics = page(main, NewsListZhuantiFragment.class).getView();
        click(filled(topics, R.id.lv_findlist), 0);
        assertEquals("300001", opened(main, NewsListZhuantiActivity.class).getStringExtra("nodeid"));
        // The SDK's recommendation page only has to come up with a view.
        page(main, RecomViewFragment.class);
    }

    @Test
    public void mainScreenComesBackWithItsNewsAndLiveTabsWhenTheHostRecreatesIt() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            // Both the news list and the location page exist before recreate, so recreation has to
            // restore the two tabs together.
            filled(page(screen.get(), NewsListContentFragment.class).getView(), R.id.lv_findlist);
            page(screen.get(), NewsListLocationFragment.class);
            settle();
            screen.recreate();
            MainActivity main = screen.get();
            // After recreate the restored news list still opens news 4001.
            click(filled(page(main, NewsListContentFragment.class).getView(), R.id.lv_findlist), 0);
            assertEquals("4001", opened(main, ShowDeatilsActivity.class).getStringExtra("newsId"));
        } finally {
            // Settling first lets pending callbacks finish before the screen is torn down.
            settle();
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void liveTabListsTheLocalRadioWithWhatIsOnAndOpensThePlayer() throws Exception {
        MainActivity main = launch(MainActivity.class);
        View local = page(main, NewsListLocationFragment.class).getView();
        GridView radios = filled(local, R.id.gv1);
        // The current live station is set asynchronously, and the "沐耳新闻台" label is checked after
        // it arrives.
        waitFor(() -> ((JLMEApplication) main.getApplication()).getNowLiveRadioStation() != null);
        assertNotNull(findText(local, "沐耳新闻台"));
        click(radios, 1);
        Intent player = opened(main, RadioLivePlaySecondActivity.class);
        // The player receives the tapped position and the "live" tag.
        assertEquals(1, player.getIntExtra("lvposition", -1));
        assertEquals("live", player.getStringExtra("tag"));
    }

    @Test
    public void liveTabStationsOpenVideoAndAudioRooms() throws Exception {
        MainActivity main = launch(MainActivity.class);
        GridView live = filled(page(main, NewsListLiveFragment.class).getView(), R.id.gv1);
        click(live, 0);
        // Each room is launched with the very intent the tap sent, so the screen's handling of it
        // runs too.
        LiveActivity video = launch(LiveActivity.class, opened(main, LiveActivity.class));
        assertEquals("8001", ((HotLiveBean) video.getIntent().getSerializableExtra("livedetails")).getLiveId());
        click(live, 1);
        launch(VoiceLiveActivity.class, opened(main, VoiceLiveActivity.class));
        GridView hot = filled(page(main, NewsListHotLiveFragment.class).getView(), R.id.gv1);
        click(hot, 0);
        opened(main, VoiceLiveActivity.class);
        click(hot, 1);
        // In the hot list, position 0 opens an audio room and position 1 the video room 8004.
        assertEquals("8004", ((HotLiveBean) opened(main, LiveActivity.class).getSerializableExtra("livedetails")).getLiveId());
    }

    @Test
    public void liveScenePageAnswersItsBridgeHandlers() throws Exception {
        MainActivity main = launch(MainActivity.class);
        View scene = page(main, NewsListWebFragment.class).getView();
        android.webkit.WebView web = webView(scene);
        waitFor(() -> shadowOf(web).getJavascriptInterface("_WVJBNative") != null);
        Object bridge = shadowOf(web).getJavascriptInterface("_WVJBNative");
        // send is looked up on the bridge's runtime class and made accessible before it is invoked
        // reflectively with a JSON message.
        Method send = bridge.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        send.invoke(bridge, "{\"handlerName\":\"ErrorFriend\",\"data\":\"\"}");
        // The "ErrorFriend" handler shows the reload panel.
        waitFor(() -> scene.findViewById(R.id.rl_reload).getVisibility() == View.VISIBLE);
        JLMEApplication application = (JLMEApplication) main.getApplication();
        // With the play flag set to live, "mediaPause" makes the page send MediaPlayService a
        // command whose Play_State is "restart".
        application.setPlayFlag(Configs.LivePlayLeiXing);
        send.invoke(bridge, "{\"handlerName\":\"mediaPause\",\"data\":\"\"}");
        Intent[] service = new Intent[1];
        waitFor(() -> (service[0] = shadowOf(application).getNextStartedService()) != null);
        assertEquals(MediaPlayService.class.getName(), service[0].getComponent().getClassName());
        assertEquals("restart", service[0].getStringExtra("Play_State"));
    }

    @Test
    public void liveScenePageReloadedAfterANotFoundPageHidesTheReloadPanel() throws Exception {
        MainActivity main = launch(MainActivity.class);
        View scene = page(main, NewsListWebFragment.class).getView();
        android.webkit.WebView web = webView(scene);
        String url = shadowOf(web).getLastLoadedUrl();
        // the host's WebView loads nothing, so the page's load is told to the app as a WebView tells it
        String[] titles = {"找不到网页", "直播现场"};
        // Titles and visibilities go in pairs: the not-found title shows rl_reload, and the normal
        // title then hides it again.
        int[] shown = {View.VISIBLE, View.INVISIBLE};
        for (int i = 0; i < titles.length; i++) {
            shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
            idle(100);
            shadowOf(web).getWebChromeClient().onReceivedTitle(web, titles[i]);
            shadowOf(web).getWebViewClient().onPageFinished(web, url);
            // Copied into a local that never changes, because the lambda needs one.
            int expected = shown[i];
            waitFor(() -> scene.findViewById(R.id.rl_reload).getVisibility() == expected);
        }
    }

    @Test
    public void liveScenePageGetsTheFilePickedForItsFileInput() throws Exception {
        MainActivity main = launch(MainActivity.class);
        android.webkit.WebView web = webView(page(main, NewsListWebFragment.class).getView());
        Uri[][] picked = new Uri[1][];
        // The callback stores the Uri array handed back for the file input.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, value -> picked[0] = value, null);
        ShadowActivity.IntentForResult[] chooser = new ShadowActivity.IntentForResult[1];
        // Polls started-for-result activities until the chooser request appears.
        waitFor(() -> (chooser[0] = shadowOf(main).getNextStartedActivityForResult()) != null
                && Intent.ACTION_CHOOSER.equals(chooser[0].intent.getAction()));
        Uri file = Uri.parse("content://media/external/images/media/7");
        // The chooser's result carries the file's Uri, which must reach the page's callback as the
        // first element.
        shadowOf(main).receiveResult(chooser[0].intent, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, picked[0][0]);
    }

    /**
     * Depth-first search that returns the first WebView under the view, or null if there is none.
     */
    private static android.webkit.WebView webView(View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
