package com.garvavia.jiling.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.garvavia.jiling.AppHost;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.FindListBean;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.bean.TypeChildBean;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class OnDemandJobsTest extends AppHost {

    /** A column as the home page hands it on (recommendToProgramListUrl, element 0). */
    static FindListBean column(String nodeId) throws Exception {
        return JSON.parseArray(get(String.format(Configs.recommendToProgramListUrl, nodeId)), FindListBean.class).get(0);
    }

    static String get(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        return text;
    }

    /** Clicks the item of the list or grid that shows the given text, as a tap on it would. */
    static void clickItem(AdapterView<?> list, String text) {
        View v = findText(list, text);
        assertNotNull("no item shows " + text, v);
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        int position = list.getPositionForView(v);
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
    }

    /** Signs a stand-in user in as LoginActivity does on success. */
    static LoginResultBean signIn(String userId) {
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
        waitFor(() -> findText(root, "+加入听单(3)") != null || findText(root, "+加入听单(2)") != null);
        return page;
    }

    /** The list row (FindDetailListAdapter rl_group) that shows the given title. */
    static View row(android.app.Activity page, String title) {
        View list = page.findViewById(R.id.expandableListView1);
        View v = findText(list, title);
        assertNotNull("no row shows " + title, v);
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        return v.findViewById(R.id.rl_group);
    }

    /** Drags the pull-to-refresh layout down (dy > 0, refresh) or up (dy < 0, load more) and lets go. */
    static void pull(View layout, float dy) {
        long t = android.os.SystemClock.uptimeMillis();
        float y = 300;
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, 100, y + dy * i / 10, 0));
        }
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, 100, y + dy, 0));
    }

    static PopupWindow popup() throws Exception {
        waitFor(() -> shadowOf((Application) app()).getLatestPopupWindow() != null);
        return shadowOf((Application) app()).getLatestPopupWindow();
    }

    @After
    public void signOut() {
        ((JLMEApplication) app()).setLoginResultBean(null);
        ((JLMEApplication) app()).setLoginFlag(false);
    }

    @Test
    public void columnPageListsEpisodesAndOpensThePlayerPage() throws Exception {
        signIn("1001");
        FindProgramRecommActivity page = openColumn("2001");
        View root = page.getWindow().getDecorView();
        row(page, "流行榜单 第1期").performClick();
        Intent player = started(page, PlayDetailSecondActivity.class);
        assertEquals("defulate", player.getStringExtra("tag"));
        assertEquals("3001", player.getStringExtra("ID"));
        waitFor(() -> SERVER.data.tingdan.get("1001") != null && SERVER.data.tingdan.get("1001").contains("3001"));
        PlayDetailSecondActivity detail = launch(PlayDetailSecondActivity.class, player);
        View droot = detail.getWindow().getDecorView();
        waitFor(() -> findText(droot, "流行榜单 第1期") != null);
    }

    @Test
    public void paidEpisodeStaysLockedAndCannotBeBought() throws Exception {
        SERVER.data.users.get("1002").put("speechValue", "10");
        signIn("1002");
        FindProgramRecommActivity page = openColumn("2001");
        row(page, "流行榜单 第2期").performClick();
        waitFor(() -> "请先购买该节目".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(page).peekNextStartedActivity());
        int orders = SERVER.data.orders.size();
        popup().getContentView().findViewById(R.id.tv_nowpay).performClick();
        waitFor(() -> "购买失败".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        assertEquals(orders + 1, SERVER.data.orders.size());
        assertEquals("10", ((JLMEApplication) app()).getLoginResultBean().getSpeechValue());
        assertTrue(shadowOf(page).peekNextStartedActivity() == null);

        // the batch groups are split afresh on a reload, not added again
        pull(page.findViewById(R.id.prf_programlist), 1500);
        idle(3000);
        row(page, "流行榜单 第2期").performClick();
        waitFor(() -> "请先购买该节目".equals(ShadowToast.getTextOfLatestToast()));
        popup().getContentView().findViewById(R.id.tv_piliangpay).performClick();
        ExpandableListView groups = (ExpandableListView) popup().getContentView().findViewById(R.id.expandableListView1);
        assertEquals(1, groups.getExpandableListAdapter().getGroupCount());

        // once the server holds it as bought, the same tap opens the player
        SERVER.data.paid.add("1002|3002");
        idle(3000);
        ((View) row(page, "流行榜单 第2期").getParent()).findViewById(R.id.rl_yanzhi).performClick();
        assertEquals("3002", started(page, PlayDetailSecondActivity.class).getStringExtra("ID"));
    }

    @Test
    public void categoryColumnsAndAColumnsProgrammeGrid() throws Exception {
        // the category tab hands on a first-level category with its children (typeUrl)
        TypeChildBean music = JSON.parseArray(get(Configs.typeUrl), TypeChildBean.class).get(0);
        Intent intent = new Intent(app(), LivelihoodActivity.class);
        intent.putExtra("typechild", music);
        LivelihoodActivity category = launch(LivelihoodActivity.class, intent);
        View root = category.getWindow().getDecorView();
        waitFor(() -> findText(root, "民谣小站") != null);
        clickItem((AdapterView<?>) findText(root, "流行榜单").getParent().getParent(), "流行榜单");
        assertEquals("2001", ((FindListBean) started(category, FindProgramRecommActivity.class).getSerializableExtra("findbean")).getNodeID());

        clickText(root, "更多");
        LiveliHoodItemActivity more = follow(category, LiveliHoodItemActivity.class);
        waitFor(() -> findText(more.getWindow().getDecorView(), "流行榜单") != null);

        intent = new Intent(app(), ProgramListActivity.class);
        intent.putExtra("title", "流行榜单");
        intent.putExtra("ID", "2001");
        ProgramListActivity grid = launch(ProgramListActivity.class, intent);
        waitFor(() -> findText(grid.findViewById(R.id.plv_mainlist), "流行榜单 第2期") != null);
        clickItem((GridView) grid.findViewById(R.id.plv_mainlist), "流行榜单 第2期");
        assertEquals("3002", started(grid, PlayDetailSecondActivity.class).getStringExtra("ID"));
    }
}
