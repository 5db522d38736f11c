package com.garvavia.jiling.activity;

import android.app.Dialog;
import android.content.Context;

import com.garvavia.jiling.AppHost;
import com.garvavia.jiling.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AdverActivityTest extends AppHost {

    @Test
    public void agreeingStoresConsentAndGoesOnToTheGuide() throws Exception {
        AdverActivity activity = launch(AdverActivity.class);
        Dialog dialog = latestDialog();
        clickText(dialog.getWindow().getDecorView(), "同意并继续");
        assertTrue(app().getSharedPreferences("first_pref", Context.MODE_PRIVATE).getBoolean("isFirstPrivacy", false));
        GuideActivity guide = follow(activity, GuideActivity.class);
        clickText(guide.getWindow().getDecorView(), "立即体验");
        assertFalse(app().getSharedPreferences("first_pref", Context.MODE_PRIVATE).getBoolean("isFirstIn", true));
        started(guide, MainActivity.class);
    }

    @Test
    public void refusingFinishes() throws Exception {
        AdverActivity activity = launch(AdverActivity.class);
        clickText(latestDialog().getWindow().getDecorView(), "暂不使用");
        assertTrue(activity.isFinishing());
    }
}
