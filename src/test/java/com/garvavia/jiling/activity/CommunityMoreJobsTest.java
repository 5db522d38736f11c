/*
 * Drives the community interaction list under Robolectric through its three comment kinds: a voice
 * comment, a picture comment and a comment carrying a text reply. The test rewrites seeded
 * comments on the shared test server, signs a user in, opens the community screen and then works
 * on single rows. playStates reads back the "Play_State" extras of the services the app started.
 * row scrolls a given row into the first visible slot. The @After hook clears the sign-in on the
 * shared application object so the next test starts signed out.
 */
package com.garvavia.jiling.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garvavia.jiling.AppHost;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommunityMoreJobsTest extends AppHost {

    @After
    public void signOut() {
        ((JLMEApplication) app()).setLoginResultBean(null);
        ((JLMEApplication) app()).setLoginFlag(false);
    }

    /** Play states the community sent to the radio's MediaPlayService so far. */
    static List<String> playStates() {
        // Each call drains Robolectric's queue of started services, so it returns only states sent
        // since the previous call; with nothing new it returns an empty list, printed as "[]".
        List<String> states = new ArrayList<String>();
        Intent sent;
        while ((sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            states.add(sent.getStringExtra("Play_State"));
        }
        return states;
    }

    /** The list's row at the given position, scrolled to the top as a finger would. */
    static View row(ListView rows, int position) throws Exception {
        // setSelection makes the position the first visible one, and getChildAt counts from the
        // first visible row, not from adapter position 0; waiting for both conditions ensures
        // child 0 really is that position's row.
        rows.setSelection(position);
        waitFor(() -> rows.getFirstVisiblePosition() == position && rows.getChildCount() > 0);
        return rows.getChildAt(0);
    }

    @Test
    public void voiceCommentPlaysOverTheRadioAndPicturesAndReplyTextOpen() throws Exception {
        String voice = SERVER.getBaseUrl() + "media/ep3004.wav";
        // Lets the shadow MediaPlayer prepare this URL: a 1000 ms clip with no preparation delay,
        // so playback ends about a second after the tap.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(1000, 0));
        CommunityJobsTest.seedComments("2:5001", 3);
        // The next lines rewrite the first three comments stored under "2:5001": index 0 becomes a
        // voice comment (type "3"), index 1 a picture comment (type "2") with two comma-separated
        // URLs, and index 2 gets a text reply.
        JSONObject sound = SERVER.data.comments.get("2:5001").get(0);
        sound.put("commentType", "3");
        sound.put("commentContent", voice);
        sound.put("duration", "1");
        JSONObject pictures = SERVER.data.comments.get("2:5001").get(1);
        pictures.put("commentType", "2");
        pictures.put("commentContent", SERVER.getBaseUrl() + "media/ad1.png," + SERVER.getBaseUrl() + "media/ad2.png");
        // Thumbnails use the same two URLs as the full pictures.
        pictures.put("thumbImages", pictures.getString("commentContent"));
        JSONObject reply = SERVER.data.comments.get("2:5001").get(2);
        reply.put("replyCommentType", "1");
        reply.put("replyCommentUserNickname", "沐耳主播小雨");
        reply.put("replyCommentContent", "今晚的节目从八点开始，一直播到十点，欢迎大家准时收听");
        CommunityJobsTest.signIn("1001");
        JLMEApplication application = (JLMEApplication) app();
        // Playback is marked as on-demand and playing before entering; the assertions below expect
        // the voice comment to pause it and restart it afterwards.
        application.setPlayFlag(Configs.DemendPlayLeiXing);
        application.setPlayOrPause(true);
        CommunityHuDongActivity community = CommunityJobsTest.enterCommunity("2001");
        ListView rows = (ListView) community.findViewById(R.id.lv_interaction);
        waitFor(() -> rows.getCount() == 3);
        // Drops the states sent while the screen opened, so the later assertions see only those
        // caused by the tap.
        playStates();

        // newest first: the reply, the pictures, the voice comment
        View voiceRow = row(rows, 2);
        // While the voice plays, img_play's background is a running AnimationDrawable. It stops
        // being one once the 1000 ms clip ends, and then exactly one "restart" must have been
        // sent.
        voiceRow.findViewById(R.id.rl_voice).performClick();
        waitFor(() -> voiceRow.findViewById(R.id.img_play).getBackground() instanceof AnimationDrawable);
        assertTrue(((AnimationDrawable) voiceRow.findViewById(R.id.img_play).getBackground()).isRunning());
        assertEquals("[pause]", playStates().toString());
        waitFor(() -> !(voiceRow.findViewById(R.id.img_play).getBackground() instanceof AnimationDrawable));
        assertEquals("[restart]", playStates().toString());

        ((GridView) row(rows, 1).findViewById(R.id.gv_interaction_photo)).performItemClick(null, 1, 1);
        PhotoActivity photos = follow(community, PhotoActivity.class);
        assertEquals("2/2", ((TextView) photos.findViewById(R.id.tv_act_title)).getText().toString());
        assertEquals(1, ((ViewPager) photos.findViewById(R.id.vp_act_photo)).getCurrentItem());

        // Row 0 is the reply; its tv_look link must be visible, and clicking it opens a screen
        // showing the whole reply text.
        View look = row(rows, 0).findViewById(R.id.tv_look);
        assertEquals(View.VISIBLE, look.getVisibility());
        look.performClick();
        ShowReplyWordContentActivity full = follow(community, ShowReplyWordContentActivity.class);
        assertEquals(reply.getString("replyCommentContent"), ((TextView) full.findViewById(R.id.tv_act_info)).getText().toString());
    }
}
