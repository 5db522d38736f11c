/*
 * Checks the local SQLite layer on a fresh install: every table exists, and the collect and cancel
 * rules of `LiulanLishiBuser` hold. `DatabaseHelper` caches itself in a static field, so each test
 * clears that field before it starts and closes and clears it again afterwards. Without this, a
 * helper built for a previous test's application would be reused.
 */
package com.garvavia.jiling.dbuntils;

import android.content.Context;
import android.database.Cursor;

import com.garvavia.jiling.bean.FindDetailBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DatabaseRulesTest {
    private static void forgetHelper() throws Exception {
        // Writing null into the static field makes the next `getHelper` call build a new helper.
        Field f = DatabaseHelper.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Before
    public void freshInstall() throws Exception {
        forgetHelper();
    }

    @After
    public void closeHelper() throws Exception {
        // Closes the connection of the helper this test used before the cache is cleared.
        DatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).close();
        forgetHelper();
    }

    @Test
    public void freshInstallCreatesEveryTable() {
        Context c = RuntimeEnvironment.getApplication();
        List<String> tables = new ArrayList<>();
        // `sqlite_master` lists every table in the database file.
        Cursor cur = DatabaseHelper.getHelper(c).getReadableDatabase()
                .rawQuery("select name from sqlite_master where type='table'", null);
        while (cur.moveToNext()) tables.add(cur.getString(0));
        cur.close();
        for (String t : new String[]{"activityhuodongbean", "communitylistbean", "alarmclockbean",
                "radiostationprogrambean", "findlistbean", "finddetailbean", "myactivityhuodongbean", "creditrulebean"}) {
            // A `contains` check allows extra tables alongside the ones listed.
            assertTrue(t + " in " + tables, tables.contains(t));
        }
    }

    /** Collecting as FindDetailListAdapter does: flag, add, look up by fileID; cancelling removes only the collected row. */
    @Test
    public void collectThenCancel() {
        LiulanLishiBuser liulan = new LiulanLishiBuser(RuntimeEnvironment.getApplication());
        FindDetailBean seen = new FindDetailBean();
        seen.setFileID("f77");
        seen.setName("早间新闻");
        liulan.add(seen);
        // A row added without the selected flag is not returned by `getFrom`.
        assertTrue(liulan.getFrom("f77").isEmpty());
        FindDetailBean fav = new FindDetailBean();
        fav.setFileID("f77");
        fav.setName("早间新闻");
        fav.setSelected(true);
        liulan.add(fav);
        // Only the selected copy comes back, although two rows share fileID f77.
        List<FindDetailBean> got = liulan.getFrom("f77");
        assertEquals(1, got.size());
        assertEquals("早间新闻", got.get(0).getName());
        liulan.detelFrom(fav);
        assertTrue(liulan.getFrom("f77").isEmpty());
        // The unselected row added first is still stored after the cancel.
        assertEquals(1, liulan.listByUserId("f77").size());
    }
}
