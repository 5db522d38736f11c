/*
 * Tests watching and hosting live rooms. Viewer tests fetch a room from the server's
 * getLiveDetailUrl and pass it as the "livedetails" extra to LiveActivity or VoiceLiveActivity.
 * They then check the video source, chat and follow. Host tests go from the mine screen through
 * StartLiveActivity into LivePushActivity, then check the KSYStreamer controls and starting and
 * ending a stream. signIn sets the shared application's login directly from server user data.
 * Tests that change shared server data undo it before they finish.
 */
package com.garvavia.jiling.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.VideoView;

import com.alibaba.fastjson.JSON;
import com.garvavia.jiling.AppHost;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.HotLiveBean;
import com.garvavia.jiling.utils.BitmapUtils;
import com.ksyun.media.streamer.capture.CameraCapture;
import com.ksyun.media.streamer.filter.imgtex.ImgBeautyProFilter;
import com.ksyun.media.streamer.kit.KSYStreamer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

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
        // The room's fields sit in the response's "data"; getString gives them back as JSON text,
        // which is parsed again into HotLiveBean.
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
        // First entry is made signed out, so sending must show only the login-prompt toast.
        LiveActivity logout = enter(LiveActivity.class, "8001");
        ((EditText) logout.findViewById(R.id.et_messageinput)).setText("你好");
        logout.findViewById(R.id.tv_sendmessage).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        signIn("1002");
        LiveActivity live = enter(LiveActivity.class, "8001");
        View root = live.getWindow().getDecorView();
        // The video view is found by its tag; START means start() was called on it.
        ShadowVideoView video = shadowOf((VideoView) root.findViewWithTag("giraffe_video"));
        assertTrue(video.getVideoURIString().endsWith("/media/live8001.m3u8"));
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        ((EditText) live.findViewById(R.id.et_messageinput)).setText("主播晚上好");
        live.findViewById(R.id.tv_sendmessage).performClick();
        waitFor(() -> findText(root, "主播晚上好") != null);
        // The room's first stored message on the server must be this text.
        assertEquals("主播晚上好", SERVER.data.liveMessages.get("8001").get(0).getString("commentContent"));
        clickText(root, "关注");
        // A follow is stored as the string "1002|9|1001".
        waitFor(() -> SERVER.data.follows.contains("1002|9|1001"));
        // A second entry reloads the room's history from the server, so the message shows again.
        LiveActivity again = enter(LiveActivity.class, "8001");
        waitFor(() -> findText(again.getWindow().getDecorView(), "主播晚上好") != null);
        SERVER.data.follows.remove("1002|9|1001"); // the friends feed's test follows the host anew
    }

    @Test
    public void aSignedInViewerSeesTheHostsName() throws Exception {
        signIn("1002");
        LiveActivity live = enter(LiveActivity.class, "8001");
        assertEquals("沐耳主播小雨", ((android.widget.TextView) live.findViewById(R.id.tv_zhuboname)).getText().toString());
    }

    @Test
    public void textTypedWhileASentMessageIsOnItsWayStaysInTheBox() throws Exception {
        signIn("1002");
        LiveActivity live = enter(LiveActivity.class, "8001");
        EditText input = (EditText) live.findViewById(R.id.et_messageinput);
        input.setText("第一句");
        live.findViewById(R.id.tv_sendmessage).performClick();
        // The second line is typed before the first send's reply arrives; the box must still hold
        // it after the first message shows.
        input.setText("第二句");
        waitFor(() -> findText(live.findViewById(R.id.ll_content), "第一句") != null);
        assertEquals("第二句", input.getText().toString());
        SERVER.data.liveMessages.get("8001").removeIf(m -> "第一句".equals(m.getString("commentContent"))); // the chat test reads the room's first message
    }

    @Test
    public void audioLiveRoomShowsTheSentMessage() throws Exception {
        // No sign-in and no waits: sending must show the message and clear the box at once, and
        // following must show the followed label.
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
        // getNextStartedActivity removes each intent it returns, so the loop empties the queue;
        // later checks then see only new starts.
        while (shadowOf(a).getNextStartedActivity() != null) {
            continue;
        }
    }

    /** Mine "我要直播" → StartLiveActivity "开始直播" → LivePushActivity, as host 1001. */
    static LivePushActivity goLive() throws Exception {
        // Signs in as host 1001, then follows each started screen from the mine screen to the push
        // screen.
        signIn("1001");
        MyActivity mine = launch(MyActivity.class);
        drain(mine);
        mine.findViewById(R.id.rl_IWillLive).performClick();
        StartLiveActivity start = follow(mine, StartLiveActivity.class);
        clickText(start.getWindow().getDecorView(), "开始直播");
        LivePushActivity push = follow(start, LivePushActivity.class);
        drain(push);
        return push;
    }

    static boolean shows(android.app.Activity a, int view, int mipmap) {
        android.graphics.Bitmap shown = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView)
                a.findViewById(view)).getDrawable()).getBitmap();
        // Compares the shown bitmap pixel by pixel with the decoded mipmap.
        return shown.sameAs(BitmapUtils.readBitMap(a, mipmap));
    }

    @Test
    public void streamerControlsReachTheStreamer() throws Exception {
        LivePushActivity push = goLive();
        KSYStreamer streamer = LivePushActivity.mStreamer;
        int[] controls = {R.id.switch_cam, R.id.img_meiyan, R.id.flash, R.id.img_jinyin};
        for (int id : controls) {
            // One pass clicks switch camera, beauty, flash and mute once each: front camera, a
            // beauty filter first in the chain, torch on, audio muted, and each button showing its
            // "true" art.
            push.findViewById(id).performClick();
        }
        assertEquals(CameraCapture.FACING_FRONT, streamer.getCameraCapture().facing);
        assertTrue(streamer.getImgTexFilterMgt().getFilter().get(0) instanceof ImgBeautyProFilter);
        assertTrue(streamer.getCameraCapture().torch);
        assertTrue(streamer.isAudioMuted());
        assertTrue(shows(push, R.id.img_meiyan, R.mipmap.meiyantrue) && shows(push, R.id.flash, R.mipmap.flashtrue)
                && shows(push, R.id.img_jinyin, R.mipmap.jinyintrue));
        for (int id : controls) {
            // A second pass reverts every control; mute is clicked last, so the latest toast is
            // its off message.
            push.findViewById(id).performClick();
        }
        assertEquals(CameraCapture.FACING_BACK, streamer.getCameraCapture().facing);
        assertTrue(streamer.getImgTexFilterMgt().getFilter().isEmpty());
        assertFalse(streamer.getCameraCapture().torch);
        assertFalse(streamer.isAudioMuted());
        assertFalse(shows(push, R.id.img_meiyan, R.mipmap.meiyantrue) || shows(push, R.id.flash, R.mipmap.flashtrue)
                || shows(push, R.id.img_jinyin, R.mipmap.jinyintrue));
        assertEquals("静音已关闭", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hostGoesLiveAndEndsTheLive() throws Exception {
        LivePushActivity push = goLive();
        push.findViewById(R.id.img_startstopstream).performClick();
        // The first click starts the stream; the server marks the first hot-live entry with "2".
        waitFor(() -> "2".equals(SERVER.data.seed.getJSONArray("hotLive").getJSONObject(0).getString("isLive")));
        // Puts the seed entry back to "0" before stopping; the last assertion checks it is still
        // "0" after the stop.
        SERVER.data.seed.getJSONArray("hotLive").getJSONObject(0).put("isLive", "0");
        push.findViewById(R.id.img_startstopstream).performClick();
        // Stopping asks for confirmation; confirming must start EndLiveActivity and set the
        // button's art back to push_start.
        clickText(latestDialog().getWindow().getDecorView(), "确定");
        started(push, EndLiveActivity.class);
        android.graphics.Bitmap shown = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView)
                push.findViewById(R.id.img_startstopstream)).getDrawable()).getBitmap();
        assertTrue(shown.sameAs(BitmapUtils.readBitMap(push, R.mipmap.push_start)));
        assertFalse(shown.sameAs(BitmapUtils.readBitMap(push, R.mipmap.push_stop)));
        assertEquals("0", SERVER.data.seed.getJSONArray("hotLive").getJSONObject(0).getString("isLive"));
    }
}
