/*
 * Checks that the settings page reports the size of the app's cache directory and that clearing
 * empties it. A 300 KiB file is written under the cache directory before the sidebar opens the
 * settings page, so the reported size must be at least 300 KB. Clearing deletes the file and makes
 * `getCacheSize` report "0KB" at once; the toast and the emptied label appear only after the main
 * looper has been advanced.
 */
package com.garvavia.jiling.activity;

import android.widget.TextView;

import com.garvavia.jiling.AppHost;
import com.garvavia.jiling.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingsCacheTest extends AppHost {

    @Test
    public void settingsShowTheCacheSizeAndClearIt() throws Exception {
        File cached = new File(app().getCacheDir(), "img/cover.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 300 * 1024 = 307200 bytes, which is why the shown size must be 300 KB or more.
            out.write(new byte[300 * 1024]);
        }
        MyActivity my = launch(MyActivity.class);
        Field links = MyActivity.class.getDeclaredField("webviewbean");
        links.setAccessible(true);
        // The settings row is clicked only after the sidebar has loaded its web links, as in the
        // other settings tests.
        waitFor(() -> links.get(my) != null);
        my.findViewById(R.id.rl_stting).performClick();
        SystemSettingActivity s = follow(my, SystemSettingActivity.class);
        String shown = ((TextView) s.findViewById(R.id.tv_cache_size)).getText().toString();
        // The label must be a whole number followed by "KB"; any other suffix or a decimal makes
        // `parseInt` throw.
        assertTrue(shown, shown.endsWith("KB") && Integer.parseInt(shown.replace("KB", "")) >= 300);

        s.findViewById(R.id.cstv_clear).performClick();
        // Clearing is checked on disk, not only through the label.
        assertFalse(cached.exists());
        assertEquals("0KB", s.getCacheSize());
        // Advances the main looper 2.1 seconds, after which both the toast and the label change
        // are checked.
        idle(2100);
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
        // After clearing, the label is left empty rather than showing "0KB".
        assertEquals("", ((TextView) s.findViewById(R.id.tv_cache_size)).getText().toString());
    }
}
