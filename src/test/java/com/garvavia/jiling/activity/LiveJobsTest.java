package com.garvavia.jiling.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.garvavia.jiling.AppHost;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.HotLiveBean;
import com.garvavia.jiling.utils.BitmapUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LiveJobsTest extends AppHost {

    static void signIn(String userId) {
        ((JLMEApplication) app()).setLoginFlag(true);
        ((JLMEApplication) app()).setLoginResultBean(
                JSON.parseObject(JSON.toJSONString(SERVER.data.users.get(userId)), com.garvavia.jiling.bean.LoginResultBean.class));
    }

    @After
    public void signOut() {
        ((JLMEApplication) app()).setLoginResultBean(null);
        ((JLMEApplication) app()).setLoginFlag(false);
    }

    /** A live room as the home page hands it on (getLiveDetailUrl, "data"). */
    static HotLiveBean liveRoom(String liveId) throws Exception {
        InputStream in = new URL(String.format(Configs.getLiveDetailUrl, liveId)).openStream();
        String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        return JSON.parseObject(JSON.parseObject(json).getString("data"), HotLiveBean.class);
    }

    static <T extends android.app.Activity> T enter(Class<T> cls, String liveId) throws Exception {
        Intent intent = new Intent(app(), cls);
        intent.putExtra("livedetails", liveRoom(liveId));
        return launch(cls, intent);
    }

    @Test
    public void videoLiveRoomChatsAndFollowsTheHost() throws Exception {
        LiveActivity logout = enter(LiveActivity.class, "8001");
        ((EditText) logout.findViewById(R.id.et_messageinput)).setText("你好");
        logout.findViewById(R.id.tv_sendmessage).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        signIn("1002");
        LiveActivity live = enter(LiveActivity.class, "8001");
        View root = live.getWindow().getDecorView();
        ((EditText) live.findViewById(R.id.et_messageinput)).setText("主播晚上好");
        live.findViewById(R.id.tv_sendmessage).performClick();
        waitFor(() -> findText(root, "主播晚上好") != null);
        assertEquals("主播晚上好", SERVER.data.liveMessages.get("8001").get(0).getString("commentContent"));
        clickText(root, "关注");
        waitFor(() -> SERVER.data.follows.contains("1002|9|1001"));
        LiveActivity again = enter(LiveActivity.class, "8001");
        waitFor(() -> findText(again.getWindow().getDecorView(), "主播晚上好") != null);
    }

    @Test
    public void audioLiveRoomShowsTheSentMessage() throws Exception {
        VoiceLiveActivity live = enter(VoiceLiveActivity.class, "8002");
        View root = live.getWindow().getDecorView();
        EditText input = (EditText) live.findViewById(R.id.et_messageinput);
        input.setText("晚上好");
        live.findViewById(R.id.tv_send).performClick();
        assertTrue(findText(live.findViewById(R.id.ll_content), "晚上好") != null);
        assertEquals("", input.getText().toString());
        live.findViewById(R.id.but_attention).performClick();
        assertTrue(findText(root, "已关注") != null);
    }

    /** Drops what a screen started on its own (permission requests and the like). */
    static void drain(android.app.Activity a) {
        while (shadowOf(a).getNextStartedActivity() != null) {
            continue;
        }
    }

    @Test
    public void hostGoesLiveAndEndsTheLive() throws Exception {
        signIn("1001");
        MyActivity mine = launch(MyActivity.class);
        drain(mine);
        mine.findViewById(R.id.rl_IWillLive).performClick();
        StartLiveActivity start = follow(mine, StartLiveActivity.class);
        clickText(start.getWindow().getDecorView(), "开始直播");
        LivePushActivity push = follow(start, LivePushActivity.class);
        drain(push);
        push.findViewById(R.id.img_startstopstream).performClick();
        waitFor(() -> "1".equals(SERVER.data.seed.getJSONArray("hotLive").getJSONObject(0).getString("isLive")));
        SERVER.data.seed.getJSONArray("hotLive").getJSONObject(0).put("isLive", "0");
        push.findViewById(R.id.img_startstopstream).performClick();
        clickText(latestDialog().getWindow().getDecorView(), "确定");
        started(push, EndLiveActivity.class);
        android.graphics.Bitmap shown = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView)
                push.findViewById(R.id.img_startstopstream)).getDrawable()).getBitmap();
        assertTrue(shown.sameAs(BitmapUtils.readBitMap(push, R.mipmap.push_start)));
        assertFalse(shown.sameAs(BitmapUtils.readBitMap(push, R.mipmap.push_stop)));
        assertEquals("0", SERVER.data.seed.getJSONArray("hotLive").getJSONObject(0).getString("isLive"));
    }
}
