/*
 * Robolectric tests that drive AlarmUtil, AlarmReceiver, AppointmentReceiver and SignUtils against
 * Android's shadowed services, then check what they leave behind: scheduled alarms and their saved
 * intents, the notification with id 101, the stored bookings and the RSA output. Each alarm test
 * schedules through AlarmUtil and reads the PendingIntent back from ShadowAlarmManager. It then
 * hands that intent straight to the receiver and idles the main looper so that work the receiver
 * posted has run before the checks. The RSA test makes its own key pair and checks SignUtils
 * against the JDK's Cipher and Signature.
 */
package com.garvavia.jiling.utils;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.garvavia.jiling.activity.AdverActivity;
import com.garvavia.jiling.bean.FrequencyBean;
import com.garvavia.jiling.bean.RadioStationProgramBean;
import com.garvavia.jiling.dbuntils.DatabaseHelper;
import com.garvavia.jiling.dbuntils.YuYueBuser;
import com.garvavia.jiling.receives.AlarmReceiver;
import com.garvavia.jiling.receives.AppointmentReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmAndSignRulesTest {
    /**
     * The Robolectric application of the current test; every system service below is taken from
     * it.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @After
    public void forgetDatabase() throws Exception {
        // Sets the private static DatabaseHelper.instance back to null by reflection, so the next
        // test builds a new helper instead of carrying over the one made in this test.
        Field f = DatabaseHelper.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Shadow of the AlarmManager, used to read what AlarmUtil scheduled without waiting for any
     * alarm to go off.
     */
    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Text of the notification posted with id 101, the id both receiver tests read; null when none
     * is posted, and String.valueOf turns a missing text into the string "null" rather than
     * throwing.
     */
    private String notificationText() {
        Notification n = shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(101);
        return n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** A daily alarm reaches AlarmReceiver with its extras; the receiver re-arms it a day on and notifies by name. */
    @Test
    public void dailyAlarmFiresAndRearms() {
        FrequencyBean f = new FrequencyBean();
        f.setName("交通广播");
        List<FrequencyBean> freqs = new ArrayList<>(Collections.singletonList(f));
        // Read before scheduling so the trigger time can be bounded from both sides.
        long before = System.currentTimeMillis();
        // Going by the checks below, 60 becomes a trigger 60 000 ms from now, 2 the repeatType
        // extra and 7 the id extra.
        AlarmUtil.setAlarm(ctx, 60, "alarm.mp3", 2, "交通广播", 7L, freqs, null);
        ShadowAlarmManager.ScheduledAlarm a = alarms().getNextScheduledAlarm();
        // The trigger must be 60 s after a moment between the two clock reads: with before at T
        // and the call taking 5 ms, any trigger from T+60000 to T+60005 passes.
        assertTrue(a.triggerAtTime >= before + 60000 && a.triggerAtTime <= System.currentTimeMillis() + 60000);
        // The intent the PendingIntent would deliver, so the receiver can be run by hand below.
        Intent fired = shadowOf(a.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
        assertEquals(7L, fired.getLongExtra("id", 0));
        assertEquals(2, fired.getIntExtra("repeatType", 0));

        // Reports the app's own process as cached, that is in the background, before the receiver
        // runs.
        ActivityManager.RunningAppProcessInfo bg = new ActivityManager.RunningAppProcessInfo(ctx.getPackageName(), 1, null);
        bg.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(bg));
        new AlarmReceiver().onReceive(ctx, fired);
        // Runs whatever the receiver posted to the main looper within 1.6 s of simulated time.
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        // Exactly one alarm stays scheduled, so re-arming must not leave the first alarm beside
        // the new one.
        assertEquals(1, alarms().getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm next = alarms().getNextScheduledAlarm();
        // A day on: with before at T the new trigger must be at least T+86 400 000 ms.
        assertTrue(next.triggerAtTime >= before + 24 * 3600 * 1000L);
        assertEquals(fired.getStringExtra("radioName"), shadowOf(next.operation).getSavedIntent().getStringExtra("radioName"));
        assertTrue(notificationText(), notificationText().contains("交通广播"));
    }

    /** A booking fires at the programme's next start time; the receiver notifies (tap opens the app) and drops the booking; cancel unschedules. */
    @Test
    public void appointmentFiresAtStartAndCancels() {
        RadioStationProgramBean p = new RadioStationProgramBean();
        p.setId("501");
        p.setName("早间新闻");
        p.setStartTime("08:30");
        p.setDay("1");
        // The booking is stored first so that the receiver's removal of it can be checked.
        YuYueBuser yuyue = new YuYueBuser(ctx);
        yuyue.add(p);
        // 2 and 3 come back below as the livePosition and radioposition extras.
        AlarmUtil.setAppointment(ctx, p.getStartTime(), 2, 3, p.getId(), p.getName());
        ShadowAlarmManager.ScheduledAlarm a = alarms().getNextScheduledAlarm();
        long now = System.currentTimeMillis();
        // 08:30 is taken as its next occurrence, so the trigger lies after now and within one day.
        assertTrue(a.triggerAtTime > now && a.triggerAtTime <= now + 24 * 3600 * 1000L);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(a.triggerAtTime);
        // Checked in local time with seconds: a trigger at 08:30:00 reads as 8:30:0, because the
        // Calendar fields are joined without zero padding.
        assertEquals("8:30:0", c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE) + ":" + c.get(Calendar.SECOND));
        Intent fired = shadowOf(a.operation).getSavedIntent();
        assertEquals(AppointmentReceiver.class.getName(), fired.getComponent().getClassName());
        assertEquals(2, fired.getIntExtra("livePosition", -1));
        assertEquals(3, fired.getIntExtra("radioposition", -1));

        new AppointmentReceiver().onReceive(ctx, fired);
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        assertTrue(notificationText(), notificationText().contains("早间新闻"));
        Notification n = shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(101);
        assertNotNull("tapping the reminder opens the app", n.contentIntent);
        assertEquals(AdverActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // The receiver deletes the booking it fired for, which leaves the list stored above empty.
        assertTrue(yuyue.getListall().isEmpty());

        // Looked up by the programme id, the same key that setAppointment was given.
        AlarmUtil.cancelAppointment(ctx, p.getId());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    /** What SignUtils encrypts with a public key, longer than one RSA block, decrypts with its private key; its signature verifies. */
    @Test
    public void rsaRoundTrip() throws Exception {
        // 1024-bit keys, so every RSA block is 128 bytes and one PKCS#1 block holds at most 117
        // bytes of data.
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(1024);
        KeyPair kp = g.generateKeyPair();
        // SignUtils is given Base64 of the encoded keys, which are X.509 for the public key and
        // PKCS#8 for the private one.
        String pub = Base64.encodeToString(kp.getPublic().getEncoded(), Base64.DEFAULT);
        String priv = Base64.encodeToString(kp.getPrivate().getEncoded(), Base64.DEFAULT);
        // The prefix is 33 bytes and each 吉林广播 is 12 UTF-8 bytes, so the 20 copies make 273 bytes
        // in all, which needs at least three 117-byte blocks.
        StringBuilder sb = new StringBuilder("phoneNum=13900000042&type=1&name=");
        for (int i = 0; i < 20; i++) sb.append("吉林广播");
        String data = sb.toString();

        byte[] enc = Base64.decode(SignUtils.encryptByPublicKey(data, pub), Base64.DEFAULT);
        // Decrypts with the JDK rather than SignUtils, so the format itself is checked.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, kp.getPrivate());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each 128-byte block is decrypted on its own and the pieces are appended; a ciphertext
        // whose length is not a multiple of 128 makes doFinal throw.
        for (int i = 0; i < enc.length; i += 128) out.write(cipher.doFinal(enc, i, 128));
        // The bytes are decoded only after joining, so a character split across two blocks is
        // whole again.
        assertEquals(data, out.toString("UTF-8"));

        // The signature must be SHA-1 with RSA over the UTF-8 bytes of the data, and Base64
        // encoded.
        Signature s = Signature.getInstance("SHA1WithRSA");
        s.initVerify(kp.getPublic());
        s.update(data.getBytes("UTF-8"));
        assertTrue(s.verify(Base64.decode(SignUtils.sign(data, priv), Base64.DEFAULT)));
    }
}
