/*
 * Checks layouts through real drawing and touch dispatch rather than performClick. show scrolls a
 * view until its whole rectangle is on screen. tap sends a down/up pair to the view's centre, so
 * whatever view really lies there takes the tap. tapEachTab walks a tab bar and checks each tab's
 * label and page. The tests apply these to the side-menu rows, the news, live and message tab
 * bars, the profile's label/value rows, the exit dialog and the radio card's buttons. The @After
 * hook signs the shared application out.
 */
package com.garvavia.jiling.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.jiling.AppHost;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.MainActivity;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.FrequencyBean;
import com.garvavia.jiling.fragment.LiveFragment;
import com.garvavia.jiling.fragment.NewsFragment;
import com.garvavia.jiling.services.MediaPlayService;
import com.garvavia.jiling.services.PlaybackJobsTest;

import org.junit.After;
import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** Layouts at the README's screen size: every row can be seen and tapped, every button has its word. */
public class LayoutJobsTest extends AppHost {

    @After
    public void signOut() {
        ((JLMEApplication) app()).setLoginResultBean(null);
        ((JLMEApplication) app()).setLoginFlag(false);
    }

    /** Scrolls the page to the view as a person would and checks that it is laid out and wholly shown. */
    public static void show(View v) throws Exception {
        View root = v.getRootView();
        // The bitmap is sized from the root's current size; a root not yet laid out (width or
        // height 0) makes createBitmap throw.
        Canvas frame = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        Rect shown = new Rect();
        // Keeps scrolling and drawing for up to 3000 ms of wall-clock time.
        long end = System.currentTimeMillis() + 3000;
        boolean whole;
        do {
            // a page still sliding in, or a reply that resizes a view above it, moves it: scroll again
            v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
            idle(50);
            root.draw(frame); // as the screen draws its frames: a page sliding in goes on
            // The view counts as whole only if it has height and its visible rectangle matches its
            // full width and height; a view clipped by one pixel fails.
            whole = v.getHeight() > 0 && v.getGlobalVisibleRect(shown) && shown.height() == v.getHeight()
                    && shown.width() == v.getWidth();
        } while (!whole && System.currentTimeMillis() < end);
        assertTrue("not shown whole: " + v, whole);
    }

    /** Shows the view and touches its middle, so the view a finger lands on there takes the tap. */
    public static void tap(View v) throws Exception {
        show(v);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Location in the window plus half the size gives the centre the root view dispatches on;
        // a 200x80 view at (100, 400) is tapped at (200, 440).
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down, within a normal tap; the idle afterwards lets
        // the click handlers run.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(50);
    }

    /** Taps each button of the screen's tab bar, last first: each shows its label and opens its page. */
    static void tapEachTab(View screen, String... labels) throws Exception {
        ViewGroup bar = screen.findViewById(R.id.rg_nav_content);
        ViewPager pages = screen.findViewById(R.id.mViewPager_1);
        // The bar must hold exactly one child per expected label.
        waitFor(() -> bar.getChildCount() == labels.length);
        // Going from the last tab down means a pager that starts on page 0 cannot pass its check
        // before a tap has moved it.
        for (int i = labels.length - 1; i >= 0; i--) {
            assertEquals(labels[i], text(bar.getChildAt(i)));
            tap(bar.getChildAt(i));
            // Copied into an effectively final local for the lambda.
            int page = i;
            waitFor(() -> pages.getCurrentItem() == page);
        }
    }

    static String text(View v) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) v).getText().toString();
    }

    @Test
    public void hubRowsFromLiveDownScrollIntoViewAndOpenTheirScreens() throws Exception {
        LiveJobsTest.signIn("1001");
        ((JLMEApplication) app()).getLoginResultBean().setSpeechValue("23456.7");
        MainActivity main = launch(MainActivity.class);
        // Each pair is a side-menu row id and the activity a tap on it must start.
        Object[][] rows = {{R.id.rl_IWillLive, StartLiveActivity.class}, {R.id.rl_guanyu, AboutUsAtivity.class},
                {R.id.rl_stting, SystemSettingActivity.class}, {R.id.rl_taocanbao, PackageBagManagerActivity.class},
                {R.id.rl_dashang, DaShangHistoryActivity.class}, {R.id.rl_vips, VipActivity.class},
                {R.id.rl_mychongzhzi, ChongzhiActivity.class}};
        for (Object[] row : rows) {
            // The hub is reopened for every row, and drain drops the starts it makes on its own,
            // so started sees only the row's target.
            main.findViewById(R.id.ll_sidebar).performClick();
            MyActivity hub = follow(main, MyActivity.class);
            LiveJobsTest.drain(hub);
            // Reads the hub's webviewbean field by reflection and waits until it is set.
            waitFor(() -> AccountJobsTest.field(hub, "webviewbean") != null);
            settle(); // the sign status's icon on 积分 moves the rows below it
            tap(hub.findViewById((Integer) row[0]));
            @SuppressWarnings("unchecked")
            Class<? extends Activity> target = (Class<? extends Activity>) row[1];
            started(hub, target);
            if (target == ChongzhiActivity.class) {
                View balance = hub.findViewById(R.id.mine_tv_discribe);
                assertEquals("2.3万", text(balance));
                show(balance);
            }
        }
    }

    @Test
    public void tabBarsOfNewsLiveAndMessagesShowEveryTabAndEachOpensItsPage() throws Exception {
        LiveJobsTest.signIn("1001");
        MainActivity main = launch(MainActivity.class);
        View head = main.findViewById(R.id.fl_head);
        tap(findText(head, "新闻"));
        tapEachTab(MessagesJobsTest.find(main.getSupportFragmentManager(), NewsFragment.class).getView(), "沐耳专题", "本地新闻", "人民日报");
        tap(findText(head, "直播"));
        tapEachTab(MessagesJobsTest.find(main.getSupportFragmentManager(), LiveFragment.class).getView(), "本地电台", "现场直播", "热门直播", "活动直播");
        // The messages screen is reached from the hub, so its tabs are checked on its decor view.
        main.findViewById(R.id.ll_sidebar).performClick();
        MyActivity hub = follow(main, MyActivity.class);
        settle();
        tap(hub.findViewById(R.id.rl_my_massger));
        tapEachTab(follow(hub, MessageActivity.class).getWindow().getDecorView(), "私信", "@我", "评论", "通知");
    }

    @Test
    public void profileShowsEachValueBesideItsLabelAndItsLowerRowsOpen() throws Exception {
        JSONObject user = AccountJobsTest.newUser("22001", "13900002201", "pwd2201");
        // Seven profile fields are set on the server's user record before the profile opens; their
        // order matches pairs below.
        String[][] values = {{"gender", "女"}, {"incomeLevel", "3000-5000"}, {"hobby", "音乐"}, {"zodiac", "天秤座"},
                {"education", "本科"}, {"profession", "教师"}, {"licensePlateNum", "京A12345"}};
        for (String[] v : values) {
            user.put(v[0], v[1]);
        }
        PrivateSettingActivity profile = AccountJobsTest.profileOf("13900002201", "pwd2201");
        int[][] pairs = {{R.id.ftv_gender, R.id.tv_gender}, {R.id.ftv_income, R.id.tv_income}, {R.id.ftv_hobby, R.id.tv_hobby},
                {R.id.ftv_zodiac, R.id.tv_zodiac}, {R.id.ftv_education, R.id.tv_education},
                {R.id.ftv_profession, R.id.tv_profession}, {R.id.ftv_car_number, R.id.tv_car_num}};
        for (int i = 0; i < pairs.length; i++) {
            View label = profile.findViewById(pairs[i][0]);
            View value = profile.findViewById(pairs[i][1]);
            show(label);
            int[] at = new int[2];
            int[] valueAt = new int[2];
            label.getLocationInWindow(at);
            value.getLocationInWindow(valueAt);
            assertEquals(values[i][1], text(value));
            // The value must lie right of its label, and its top must be within one label height;
            // for a label at y 300 that is 60 px tall, the value's y must be from 241 to 359.
            assertTrue(text(label) + " and its value", valueAt[0] > at[0] && Math.abs(valueAt[1] - at[1]) < label.getHeight());
        }

        tap(profile.findViewById(R.id.ftv_hobby));
        started(profile, HobbyActivity.class);
        tap(profile.findViewById(R.id.ftv_car_number));
        started(profile, LicencePlateModifyActivity.class);
        PopupWindow last = null;
        // Each picker must show the popup stored in lvPopWindow, and each must be a different
        // window from the one before; on the first pass, last is null.
        for (int picker : new int[]{R.id.ftv_zodiac, R.id.ftv_education, R.id.ftv_profession}) {
            tap(profile.findViewById(picker));
            PopupWindow shown = (PopupWindow) AccountJobsTest.field(profile, "lvPopWindow");
            assertTrue(shown.isShowing());
            assertNotSame(last, shown);
            shown.dismiss();
            last = shown;
        }
    }

    @Test
    public void exitDialogTimerPillAndRadioCardButtonsHaveTheirWordsAndArt() throws Exception {
        JLMEApplication fm = (JLMEApplication) app();
        MainActivity main = launch(MainActivity.class);
        // With the flag set, the exit dialog must offer background play; the finally clears it
        // even when an assertion fails.
        fm.setPlayIsFlag(true);
        try {
            main.onBackPressed();
            Dialog exit = latestDialog();
            View root = exit.getWindow().getDecorView();
            assertTrue(findText(root, "确定要退出吗？").isShown());
            assertTrue(findText(root, "后台播放").isShown());
            clickText(root, "取消");
            assertFalse(exit.isShowing());
        } finally {
            fm.setPlayIsFlag(false);
        }

        // commit writes synchronously, so the radio screen reads the permission on opening.
        app().getSharedPreferences("allowPlay", Context.MODE_PRIVATE).edit().putBoolean("isAllowPlay", true).commit();
        List<FrequencyBean> list;
        try (InputStream in = new URL(Configs.Url_Radio_frequency + "1").openStream()) {
            list = JSON.parseArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next(), FrequencyBean.class);
        }
        RadioLivePlaySecondActivity radio = PlaybackJobsTest.openRadio(list, 0);
        TextView clock = radio.findViewById(R.id.tv_clock);
        assertEquals("定时", text(clock));
        // The timer button must be wider than its padding, leaving room for its text.
        assertTrue(clock.getHeight() > 0 && clock.getWidth() > clock.getPaddingLeft() + clock.getPaddingRight());

        // Returns null when position 0 is not laid out, which makes .itemView throw.
        View card = ((RecyclerView) radio.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView;
        Bitmap previous = art(card, R.id.img_up);
        Bitmap next = art(card, R.id.ib_next);
        Bitmap play = art(card, R.id.img_radioPlay);
        card.findViewById(R.id.img_radioPlay).performClick();
        waitFor(this::servicePlays);
        // After play starts, the play button's bitmap must change; that new bitmap is the pause
        // art.
        waitFor(() -> !art(card, R.id.img_radioPlay).sameAs(play));
        Bitmap pause = art(card, R.id.img_radioPlay);
        MediaPlayService.mediaPlayer.stop(); // still playing, it would pass for a later test's playback
        Bitmap[] all = {previous, play, pause, next};
        // Compares each of the four bitmaps with every later one, six pairs in all; no two may
        // look alike.
        for (int i = 0; i < all.length; i++) {
            for (int j = i + 1; j < all.length; j++) {
                assertFalse(i + " looks like " + j, all[i].sameAs(all[j]));
            }
        }
    }

    static Bitmap art(View card, int id) {
        // Throws ClassCastException unless the image is a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) card.findViewById(id)).getDrawable()).getBitmap();
    }
}
