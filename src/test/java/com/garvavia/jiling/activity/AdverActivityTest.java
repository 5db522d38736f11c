/*
 * Tests the first-run privacy dialog of AdverActivity under Robolectric. Agreeing stores
 * isFirstPrivacy, then moves through GuideActivity to MainActivity and clears isFirstIn. Each
 * agreement link starts JiFenShangChengActivity with its own page in the "url" extra, and refusing
 * finishes the activity. Each test launches a fresh AdverActivity and works on the most recent
 * dialog the host reports.
 */
package com.garvavia.jiling.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.garvavia.jiling.AppHost;
import com.garvavia.jiling.MainActivity;
import com.garvavia.jiling.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AdverActivityTest extends AppHost {

    @Test
    public void agreeingStoresConsentAndGoesOnToTheGuide() throws Exception {
        AdverActivity activity = launch(AdverActivity.class);
        Dialog dialog = latestDialog();
        // The read passes false as the default, so the assertion holds only if agreeing actually
        // wrote true into "first_pref".
        clickText(dialog.getWindow().getDecorView(), "同意并继续");
        assertTrue(app().getSharedPreferences("first_pref", Context.MODE_PRIVATE).getBoolean("isFirstPrivacy", false));
        GuideActivity guide = follow(activity, GuideActivity.class);
        clickText(guide.getWindow().getDecorView(), "立即体验");
        // Here the default is true, so this passes only when the guide's button has stored false
        // for isFirstIn.
        assertFalse(app().getSharedPreferences("first_pref", Context.MODE_PRIVATE).getBoolean("isFirstIn", true));
        started(guide, MainActivity.class);
    }

    @Test
    public void agreementLinksOpenTheirPages() throws Exception {
        AdverActivity activity = launch(AdverActivity.class);
        View dialog = latestDialog().getWindow().getDecorView();
        // The first link is reached by its view id and the other two by their text. All three
        // start the same screen and differ only in the "url" extra, which is why each check
        // compares that extra.
        dialog.findViewById(R.id.tv_message15).performClick();
        assertEquals("http://wap.site.example/yhxy/xy_quanxian.html",
                started(activity, JiFenShangChengActivity.class).getStringExtra("url"));
        clickText(dialog, "《用户服务协议》");
        assertEquals("http://wap.site.example/yhxy/xy_yonghuxieyi.html",
                started(activity, JiFenShangChengActivity.class).getStringExtra("url"));
        clickText(dialog, "《隐私政策》");
        assertEquals("http://wap.site.example/yhxy/xy_yinsizhengce.html",
                started(activity, JiFenShangChengActivity.class).getStringExtra("url"));
    }

    @Test
    public void refusingFinishes() throws Exception {
        AdverActivity activity = launch(AdverActivity.class);
        clickText(latestDialog().getWindow().getDecorView(), "暂不使用");
        // Finishing is the only outcome checked for a refusal. The dialog is not looked at again.
        assertTrue(activity.isFinishing());
    }
}
