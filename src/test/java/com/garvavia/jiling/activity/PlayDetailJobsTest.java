package com.garvavia.jiling.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.garvavia.jiling.AppHost;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.services.MediaPlayService;
import com.garvavia.jiling.sharesdk.SharePopupWindow;
import com.garvavia.jiling.views.GiftPopupWindow;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The on-demand player page, opened from a column's page as the app does. */
public class PlayDetailJobsTest extends AppHost {

    @After
    public void signOut() {
        JLMEApplication.setNetType(0);
        Configs.playmodle = Configs.SequenceCode;
        ((JLMEApplication) app()).setLoginResultBean(null);
        ((JLMEApplication) app()).setLoginFlag(false);
    }

    static PlayDetailSecondActivity openEpisode(String nodeId, String title) throws Exception {
        FindProgramRecommActivity page = OnDemandJobsTest.openColumn(nodeId);
        OnDemandJobsTest.row(page, title).performClick();
        PlayDetailSecondActivity player = follow(page, PlayDetailSecondActivity.class);
        waitFor(() -> findText(player.getWindow().getDecorView(), title) != null);
        return player;
    }

    @Test
    public void playerPageControlsFavouriteCommentAndShare() throws Exception {
        OnDemandJobsTest.signIn("1001");
        PlayDetailSecondActivity player = openEpisode("2002", "民谣小站 第1期");
        View root = player.getWindow().getDecorView();

        shadowOf((Application) app()).clearStartedServices();
        player.findViewById(R.id.cb_play).performClick();
        Intent service = shadowOf((Application) app()).getNextStartedService();
        assertEquals(MediaPlayService.class.getName(), service.getComponent().getClassName());
        assertEquals("pause", service.getStringExtra("Play_State"));

        player.findViewById(R.id.random_next_one).performClick();
        assertEquals("随机播放模式", ShadowToast.getTextOfLatestToast());
        assertEquals(Configs.RandomCode, Configs.playmodle);

        player.findViewById(R.id.cb_favorite).performClick();
        waitFor(() -> SERVER.data.follows.contains("1001|4|3004"));

        ((EditText) player.findViewById(R.id.et_input)).setText("这期真好听");
        player.findViewById(R.id.ftv_send).performClick();
        waitFor(() -> findText(root, "这期真好听") != null);

        String points = SERVER.data.users.get("1001").getString("point");
        player.findViewById(R.id.ft_share).performClick();
        assertTrue(shadowOf((Application) app()).getLatestPopupWindow() instanceof SharePopupWindow);
        waitFor(() -> !points.equals(SERVER.data.users.get("1001").getString("point")));
    }

    @Test
    public void nextPaidEpisodeAsksToBuyAndStaysLocked() throws Exception {
        SERVER.data.users.get("1002").put("speechValue", "10");
        OnDemandJobsTest.signIn("1002");
        PlayDetailSecondActivity player = openEpisode("2002", "民谣小站 第1期");
        shadowOf((Application) app()).clearStartedServices();
        JLMEApplication.setNetType(1); // on WiFi, as MyNetReceiver records it
        player.findViewById(R.id.imageView3).performClick();
        waitFor(() -> "请先购买该节目".equals(ShadowToast.getTextOfLatestToast()));
        int orders = SERVER.data.orders.size();
        OnDemandJobsTest.popup().getContentView().findViewById(R.id.tv_nowpay).performClick();
        waitFor(() -> SERVER.data.orders.size() == orders + 1);
        idle(500);
        assertEquals("10", ((JLMEApplication) app()).getLoginResultBean().getSpeechValue());
        Intent service;
        while ((service = shadowOf((Application) app()).getNextStartedService()) != null) {
            assertTrue(!"next".equals(service.getStringExtra("Play_State")));
        }
    }

    @Test
    public void giftIsOrderedButNeverCharged() throws Exception {
        SERVER.data.users.get("1002").put("speechValue", "10");
        OnDemandJobsTest.signIn("1002");
        PlayDetailSecondActivity player = openEpisode("2001", "流行榜单 第1期");
        idle(500);
        player.findViewById(R.id.tv_dashang).performClick();
        PopupWindow gifts = OnDemandJobsTest.popup();
        assertTrue(gifts instanceof GiftPopupWindow);
        GridView grid = (GridView) ((ViewGroup) gifts.getContentView()).getChildAt(0);
        grid.performItemClick(null, 0, 0);
        int orders = SERVER.data.orders.size();
        clickText(gifts.getContentView(), "赠送");
        waitFor(() -> SERVER.data.orders.size() == orders + 1);
        assertEquals("gift", SERVER.data.orders.get(orders).getString("kind"));
        idle(500);
        assertEquals("10", ((JLMEApplication) app()).getLoginResultBean().getSpeechValue());
    }
}
