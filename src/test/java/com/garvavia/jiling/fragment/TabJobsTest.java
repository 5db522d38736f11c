package com.garvavia.jiling.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.garvavia.jiling.AppHost;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.MainActivity;
import com.garvavia.jiling.R;
import com.garvavia.jiling.activity.FindProgramRecommActivity;
import com.garvavia.jiling.activity.LiveActivity;
import com.garvavia.jiling.activity.VoiceLiveActivity;
import com.garvavia.jiling.bean.HotLiveBean;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.garvavia.jiling.activity.LiveliHoodItemActivity;
import com.garvavia.jiling.activity.LivelihoodActivity;
import com.garvavia.jiling.activity.NewsListZhuantiActivity;
import com.garvavia.jiling.activity.RadioLivePlaySecondActivity;
import com.garvavia.jiling.activity.ShowDeatilsActivity;
import com.garvavia.jiling.activity.ShowDtailsAudioActiviy;
import com.garvavia.jiling.activity.SignDetailFromFragmentActivity;
import com.garvavia.jiling.bean.FindListBean;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.services.MediaPlayService;
import com.belratix.newssdk.fragment.RecomViewFragment;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The three tabs of the main screen (issue 11, jobs 9–11), on the stand-in's seed data. */
public class TabJobsTest extends AppHost {

    /** Every fragment the main screen holds, the tabs' own pages included. */
    private static List<Fragment> fragments(FragmentManager fm, List<Fragment> into) {
        for (Fragment f : fm.getFragments()) {
            if (f != null) {
                into.add(f);
                fragments(f.getChildFragmentManager(), into);
            }
        }
        return into;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(MainActivity main, Class<T> cls) throws Exception {
        Object[] found = new Object[1];
        waitFor(() -> {
            for (Fragment f : fragments(main.getSupportFragmentManager(), new ArrayList<>())) {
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
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && next[0].getComponent() != null
                && next[0].getComponent().getPackageName().equals(from.getPackageName()));
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static void click(AdapterView<?> list, int position) {
        list.performItemClick(null, position, 0);
    }

    private static <T extends View> T filled(View root, int id) throws Exception {
        @SuppressWarnings("unchecked") T view = (T) root.findViewById(id);
        waitFor(() -> view instanceof AdapterView ? ((AdapterView<?>) view).getCount() > 0 : ((ViewGroup) view).getChildCount() > 0);
        return view;
    }

    @Test
    public void homeRecommendationsShowTheSeedRowsAndAHotTileOpensItsProgramme() throws Exception {
        MainActivity main = launch(MainActivity.class);
        View home = page(main, IndexRecommendFragment.class).getView();
        waitFor(() -> findText(home, "沐耳新闻：城市新地标开放") != null);
        GridView hot = filled(home, R.id.gv_muerHot);
        assertEquals(1, hot.getCount());
        click(hot, 0);
        FindListBean programme = (FindListBean) opened(main, FindProgramRecommActivity.class).getSerializableExtra("findbean");
        assertEquals("2002", programme.getNodeID());
    }

    @Test
    public void categoriesAndActivitiesOpenTheirPages() throws Exception {
        MainActivity main = launch(MainActivity.class);
        View classify = page(main, IndexClassifyFragment.class).getView();
        click(filled(classify, R.id.mgv_firstTag), 0);
        assertNotNull(opened(main, LivelihoodActivity.class).getSerializableExtra("typechild"));
        GridView children = (GridView) ((ViewGroup) ((LinearLayout) filled(classify, R.id.ll_type)).getChildAt(0)).getChildAt(2);
        click(children, 0);
        assertEquals("流行", opened(main, LiveliHoodItemActivity.class).getStringExtra("title"));
        View activities = page(main, IndexActivityFragment.class).getView();
        click(filled(activities, R.id.exercise_lv), 0);
        assertEquals("6001", opened(main, SignDetailFromFragmentActivity.class).getStringExtra("activityid"));
    }

    @Test
    public void friendsFeedStoresALikeOfTheSignedInUser() throws Exception {
        app().getSharedPreferences("loginname", android.content.Context.MODE_PRIVATE).edit()
                .putString("phonenum", "13800000001").putString("pwd", "123456").commit();
        MainActivity main = launch(MainActivity.class);
        AbsListView feed = filled(page(main, IndexFriendFragment.class).getView(), R.id.lv_findlist);
        View row = feed.getAdapter().getView(0, null, feed);
        View like = row.findViewById(R.id.ll_zan) != null ? row.findViewById(R.id.ll_zan) : row.findViewById(R.id.ll_zan_two);
        like.performClick();
        waitFor(() -> SERVER.data.follows.contains("1001|10|7001"));
    }

    @Test
    public void newsColumnsOpenTheDetailByTypeTheTopicsAndTheSdkPage() throws Exception {
        MainActivity main = launch(MainActivity.class);
        View news = page(main, NewsListContentFragment.class).getView();
        AbsListView list = filled(news, R.id.lv_findlist);
        click(list, 0);
        assertEquals("4001", opened(main, ShowDeatilsActivity.class).getStringExtra("newsId"));
        click(list, 1);
        assertEquals("4002", opened(main, ShowDtailsAudioActiviy.class).getStringExtra("newsId"));
        View topics = page(main, NewsListZhuantiFragment.class).getView();
        click(filled(topics, R.id.lv_findlist), 0);
        assertEquals("300001", opened(main, NewsListZhuantiActivity.class).getStringExtra("nodeid"));
        page(main, RecomViewFragment.class);
    }

    @Test
    public void liveTabListsTheLocalRadioWithWhatIsOnAndOpensThePlayer() throws Exception {
        MainActivity main = launch(MainActivity.class);
        View local = page(main, NewsListLocationFragment.class).getView();
        GridView radios = filled(local, R.id.gv1);
        waitFor(() -> ((JLMEApplication) main.getApplication()).getNowLiveRadioStation() != null);
        assertNotNull(findText(local, "沐耳新闻台"));
        click(radios, 1);
        Intent player = opened(main, RadioLivePlaySecondActivity.class);
        assertEquals(1, player.getIntExtra("lvposition", -1));
        assertEquals("live", player.getStringExtra("tag"));
    }

    @Test
    public void liveStationsOfOtherNamesListTheLiveRooms() throws Exception {
        JSONArray stations = SERVER.data.seed.getJSONArray("stations");
        stations.add(JSON.parseObject("{\"stationID\":\"3\",\"name\":\"热门直播\",\"pic\":\"media/station3.png\"}"));
        stations.add(JSON.parseObject("{\"stationID\":\"4\",\"name\":\"活动直播\",\"pic\":\"media/station4.png\"}"));
        try {
            MainActivity main = launch(MainActivity.class);
            click(filled(page(main, NewsListLiveFragment.class).getView(), R.id.gv1), 0);
            assertEquals("8001", ((HotLiveBean) opened(main, LiveActivity.class).getSerializableExtra("livedetails")).getLiveId());
            click(filled(page(main, NewsListHotLiveFragment.class).getView(), R.id.gv1), 0);
            opened(main, VoiceLiveActivity.class);
        } finally {
            stations.remove(3);
            stations.remove(2);
        }
    }

    @Test
    public void liveScenePageAnswersItsBridgeHandlers() throws Exception {
        MainActivity main = launch(MainActivity.class);
        View scene = page(main, NewsListWebFragment.class).getView();
        android.webkit.WebView web = webView(scene);
        waitFor(() -> shadowOf(web).getJavascriptInterface("_WVJBNative") != null);
        Object bridge = shadowOf(web).getJavascriptInterface("_WVJBNative");
        Method send = bridge.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        send.invoke(bridge, "{\"handlerName\":\"ErrorFriend\",\"data\":\"\"}");
        waitFor(() -> scene.findViewById(R.id.rl_reload).getVisibility() == View.VISIBLE);
        JLMEApplication application = (JLMEApplication) main.getApplication();
        application.setPlayFlag(Configs.LivePlayLeiXing);
        send.invoke(bridge, "{\"handlerName\":\"mediaPause\",\"data\":\"\"}");
        Intent[] service = new Intent[1];
        waitFor(() -> (service[0] = shadowOf(application).getNextStartedService()) != null);
        assertEquals(MediaPlayService.class.getName(), service[0].getComponent().getClassName());
        assertEquals("restart", service[0].getStringExtra("Play_State"));
    }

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
