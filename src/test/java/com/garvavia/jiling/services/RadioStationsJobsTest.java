/*
 * Checks the live-radio card gallery and the station list adapter. The first test opens the radio
 * screen through PlaybackJobsTest.openRadio, swipes between cards and plays each card through a
 * MediaPlayService built from the screen's next started-service intent. It then checks that share
 * shows a SharePopupWindow. The second test calls the adapter's getView directly, passing back an
 * earlier row as convertView.
 */
package com.garvavia.jiling.services;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garvavia.jiling.AppHost;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.activity.MyActivity;
import com.garvavia.jiling.activity.RadioLivePlaySecondActivity;
import com.garvavia.jiling.adapter.RadioStationListViewAdapter;
import com.garvavia.jiling.bean.FrequencyBean;
import com.garvavia.jiling.bean.RadioStationNowLiveBean;
import com.garvavia.jiling.sharesdk.SharePopupWindow;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RadioStationsJobsTest extends AppHost {

    /** Swipes the card gallery by the given number of cards and lets it settle. */
    private static void swipe(RadioLivePlaySecondActivity screen, int cards) throws Exception {
        RecyclerView rv = screen.findViewById(R.id.recyclerView);
        // One card's distance is taken as the view width less 60 dp converted to pixels. For
        // example, width 1080 at density 3 gives 1080 - 180 = 900 px. A negative count scrolls
        // back.
        int page = rv.getWidth() - Math.round(60 * screen.getResources().getDisplayMetrics().density);
        rv.smoothScrollBy(cards * page, 0);
        // Waits until the smooth scroll has stopped; the idle after it lets the screen update for
        // the card now in front.
        waitFor(() -> rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        idle(200);
    }

    /** Taps play on the given station's card and runs the service command it sends; returns the URL played. */
    private static String play(RadioLivePlaySecondActivity screen, int station) throws Exception {
        ((RecyclerView) screen.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(station)
                .itemView.findViewById(R.id.img_radioPlay).performClick();
        // The tap queues a service start; building the service from it runs the command, as the
        // system would.
        Intent cmd = shadowOf(screen.getApplication()).getNextStartedService();
        Robolectric.buildService(MediaPlayService.class, cmd).create().startCommand(0, 1);
        waitFor(() -> MediaPlayService.mediaPlayer.isPlaying());
        return ((JLMEApplication) screen.getApplication()).getmLastTimePlayUrl();
    }

    @Test
    public void swipingToTheNextAndPreviousStationPlaysEachAndShareOpensThePopup() throws Exception {
        app().getSharedPreferences("allowPlay", Context.MODE_PRIVATE).edit().putBoolean("isAllowPlay", true).commit();
        List<FrequencyBean> list;
        try (InputStream in = new URL(Configs.Url_Radio_frequency + "1").openStream()) {
            list = JSON.parseArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next(), FrequencyBean.class);
        }
        RadioLivePlaySecondActivity screen = PlaybackJobsTest.openRadio(list, 0);
        JLMEApplication fm = (JLMEApplication) screen.getApplication();

        swipe(screen, 1);
        // The screen's name label follows the swipe to station 1 before anything is played.
        assertEquals(list.get(1).getName(), ((android.widget.TextView) screen.findViewById(R.id.ftv_name)).getText().toString());
        assertEquals(list.get(1).getPlayUrl(), play(screen, 1));
        swipe(screen, -1);
        assertEquals(list.get(0).getPlayUrl(), play(screen, 0));

        screen.findViewById(R.id.tv_share).performClick();
        PopupWindow popup = shadowOf((android.app.Application) app()).getLatestPopupWindow();
        // The latest popup must be the share popup, and it must be showing.
        assertTrue(popup instanceof SharePopupWindow && popup.isShowing());
    }

    @Test
    public void aStationRowReusedFromOneWithoutAProgrammeShowsTheLiveProgramme() throws Exception {
        List<FrequencyBean> list;
        try (InputStream in = new URL(Configs.Url_Radio_frequency + "1").openStream()) {
            list = JSON.parseArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next(), FrequencyBean.class);
        }
        MyActivity host = launch(MyActivity.class);
        // The last argument is a listener the test ignores.
        RadioStationListViewAdapter adapter = new RadioStationListViewAdapter(host, list, host, last -> { });
        RadioStationNowLiveBean none = new RadioStationNowLiveBean();
        // An empty name stands for a station with no current programme.
        none.setName("");
        RadioStationNowLiveBean news = new RadioStationNowLiveBean();
        news.setName("早间新闻");
        adapter.setRadioStationNowLive(Arrays.asList(none, news));
        ListView parent = new ListView(host);
        View row = adapter.getView(0, null, parent);
        // The first row is inflated fresh, and its live-programme label is hidden.
        assertEquals(View.GONE, row.findViewById(R.id.now).getVisibility());

        // Row 0 is passed back as convertView, so the adapter must reuse it and turn the hidden
        // label visible again with the new text.
        TextView now = adapter.getView(1, row, parent).findViewById(R.id.now);
        assertEquals("正在直播：早间新闻", now.getText().toString());
        assertEquals(View.VISIBLE, now.getVisibility());
    }
}
