/*
 * Checks the app's timed reminders: a daily radio alarm that fires, re-arms for the next day and
 * offers its station, a programme booked from the list that is reminded by notification at its
 * start, and bookings deleted in my appointments that lose their scheduled alarms. Scheduled
 * PendingIntents are read from ShadowAlarmManager and fired with send, so no test waits for the
 * real time. Station lists come from the frequency endpoint, seed programmes are added and removed
 * around a test, and remaining bookings are deleted in finally.
 */
package com.garvavia.jiling.receives;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.alibaba.fastjson.JSON;
import com.garvavia.jiling.AppHost;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.activity.AppointmentActivity;
import com.garvavia.jiling.activity.MyActivity;
import com.garvavia.jiling.activity.ProgramListFragmentActivity;
import com.garvavia.jiling.activity.RadioLivePlaySecondActivity;
import com.garvavia.jiling.activity.RadioLivePlayActivity;
import com.garvavia.jiling.bean.AlarmClockBean;
import com.garvavia.jiling.bean.FrequencyBean;
import com.garvavia.jiling.services.PlaybackJobsTest;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.bean.RadioStationProgramBean;
import com.garvavia.jiling.dbuntils.AlarmColorDBuser;
import com.garvavia.jiling.dbuntils.YuYueBuser;
import com.garvavia.jiling.utils.AlarmUtil;
import com.garvavia.jiling.utils.TimeUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AlarmJobsTest extends AppHost {

    private static List<FrequencyBean> frequencies() throws Exception {
        try (InputStream in = new URL(Configs.Url_Radio_frequency + "1").openStream()) {
            // The "\\A" delimiter makes Scanner return the whole body as one token, which is
            // parsed as a list of FrequencyBean.
            return JSON.parseArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next(), FrequencyBean.class);
        }
    }

    @Test
    public void dailyAlarmFiresOffersTheStationAndReArmsForTomorrow() throws Exception {
        Context app = app();
        List<FrequencyBean> list = frequencies();
        AlarmClockBean clock = new AlarmClockBean();
        clock.setID(7001);
        clock.setStatues(1);
        // A stored clock with the same id, 7001, and status 1 goes in with the alarm set below.
        new AlarmColorDBuser(app).add(clock);
        AlarmUtil.setAlarm(app, 60, "alarm.mp3", 2, list.get(1).getName(), 7001, list, null);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm first = alarms.getNextScheduledAlarm();
        assertNotNull(first);
        // Sending the PendingIntent delivers the alarm now instead of at its trigger time.
        first.operation.send();
        idle(200);

        ShadowAlarmManager.ScheduledAlarm next = alarms.getNextScheduledAlarm();
        assertNotNull("not re-armed", next);
        long inADay = next.getTriggerAtMs() - System.currentTimeMillis();
        // The re-armed trigger must be more than 23 and at most 24 hours ahead, which allows for
        // the time that passed since it was computed.
        assertTrue(inADay > 23 * 3600 * 1000L && inADay <= 24 * 3600 * 1000L);

        Dialog tip = latestDialog();
        assertNotNull(findText(tip.getWindow().getDecorView(), list.get(1).getName() + "正在直播"));
        tip.findViewById(R.id.tv_confirms).performClick();
        Intent open = shadowOf((Application) app).getNextStartedActivity();
        assertEquals(RadioLivePlayActivity.class.getName(), open.getComponent().getClassName());
        // The station offered is the second one, so the radio opens at position 1.
        assertEquals(1, open.getIntExtra("lvposition", -1));
        RadioLivePlayActivity radio = launch(RadioLivePlayActivity.class, open);
        waitFor(() -> findText(radio.getWindow().getDecorView(), list.get(1).getName()) != null);
    }

    @Test
    public void programmeBookedFromTheListIsListedThenNotifiedAtItsStart() throws Exception {
        Context app = app();
        List<FrequencyBean> list = frequencies();
        // a programme of the second station that starts in two minutes
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.MINUTE, 2);
        // the list holds only today's programmes: in the last two minutes of a day, wait for the next one
        while (soon.get(Calendar.DAY_OF_YEAR) != Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) {
            idle(1000);
            soon = Calendar.getInstance();
            soon.add(Calendar.MINUTE, 2);
        }
        // The start time is written to the second, so for a booking at 12:00:05.730 the schedule
        // says "12:00:05".
        String start = new SimpleDateFormat("HH:mm:ss").format(soon.getTime());
        JSONArray schedule = SERVER.data.seed.getJSONObject("programmes").getJSONArray(list.get(1).getChannelID());
        JSONObject booked = new JSONObject();
        booked.put("name", "预约测试节目");
        booked.put("startTime", start);
        booked.put("endTime", "23:59:59");
        // The programme is appended to the second station's schedule and removed in finally, so
        // other tests see the seed unchanged.
        schedule.add(booked);
        try {
            RadioLivePlaySecondActivity radio = PlaybackJobsTest.openRadio(list, 1);
            radio.findViewById(R.id.tv_programme_list).performClick();
            ProgramListFragmentActivity programmes = follow(radio, ProgramListFragmentActivity.class);
            GridView grid = programmes.findViewById(R.id.gv_act_list);
            waitFor(() -> grid.getAdapter() != null);
            // The appended programme is the last row of the grid.
            int last = grid.getAdapter().getCount() - 1;
            View row = grid.getAdapter().getView(last, null, grid);
            TextView status = row.findViewById(R.id.ft_radiostationStatus);
            assertEquals("预约", status.getText().toString());
            status.performClick();
            assertEquals("预约成功", ShadowToast.getTextOfLatestToast());

            AppointmentActivity mine = launch(AppointmentActivity.class);
            waitFor(() -> findText(mine.getWindow().getDecorView(), "预约测试节目") != null);

            ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
            ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
            // Compared in whole seconds, because the milliseconds of "soon" are lost in the
            // HH:mm:ss text: 12:00:05.730 and an alarm at 12:00:05.000 both give the same second.
            assertEquals(soon.getTimeInMillis() / 1000, alarm.getTriggerAtMs() / 1000);
            alarm.operation.send();
            waitFor(() -> shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(101) != null);
            // Once its reminder has fired, the booking is gone from the store.
            assertTrue(new YuYueBuser(app).getListall().isEmpty());
            // its tap opens the radio at the station of the booked programme
            android.app.Notification note = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(101);
            // The notification's intent carries the station's position, 1.
            assertEquals(1, shadowOf(note.contentIntent).getSavedIntent().getIntExtra("lvposition", -1));
        } finally {
            schedule.remove(booked);
        }
    }

    @Test
    public void bookingsDeletedOneAfterAnotherInMyAppointmentsLoseTheirReminders() throws Exception {
        Context app = app();
        YuYueBuser db = new YuYueBuser(app);
        String[][] booked = {{"102091", "预约测试一", "23:58:00"}, {"102092", "预约测试二", "23:59:00"}};
        for (String[] b : booked) {
            // as the programme list books one (ProgramListAdapter): the row, then its reminder
            RadioStationProgramBean p = new RadioStationProgramBean();
            p.setId(b[0]);
            p.setName(b[1]);
            p.setStartTime(b[2]);
            p.setEndTime("23:59:59");
            p.setType("unstart");
            // The rows are dated today, and each one gets its reminder right after it is stored.
            p.setDay(TimeUtil.getDate2());
            db.add(p);
            AlarmUtil.setAppointment(app, b[2], 1, 0, b[0], b[1]);
        }
        JLMEApplication fm = (JLMEApplication) app;
        fm.setLoginResultBean(JSON.parseObject(JSON.toJSONString(SERVER.data.users.get("1001")), LoginResultBean.class));
        try {
            MyActivity mine = launch(MyActivity.class);
            mine.findViewById(R.id.rl_appinomt).performClick();
            AppointmentActivity appointments = follow(mine, AppointmentActivity.class);
            ListView rows = appointments.findViewById(R.id.lv);
            // Both the adapter count and the laid-out children must reach two, because the rows
            // are read as child views below.
            waitFor(() -> rows.getCount() == 2 && rows.getChildCount() == 2);
            // the last row first
            String kept = ((RadioStationProgramBean) rows.getItemAtPosition(0)).getName();
            View delete = appointments.findViewById(R.id.rl_appointmentshanchu);
            // Before edit mode, neither the delete bar nor the rows' check marks are shown.
            assertFalse(delete.isShown() || rows.getChildAt(0).findViewById(R.id.img_appointmentCheck).isShown());
            clickText(appointments.getWindow().getDecorView(), "编辑");
            idle(100);
            assertTrue(delete.isShown() && rows.getChildAt(0).findViewById(R.id.img_appointmentCheck).isShown());
            // The second row is selected, so the row at position 0 is the one kept.
            rows.performItemClick(rows.getChildAt(1), 1, 1);
            idle(100);
            appointments.findViewById(R.id.rl_appointmentshanchu).performClick();
            idle(100);

            assertEquals(1, rows.getCount());
            assertEquals(kept, ((RadioStationProgramBean) rows.getItemAtPosition(0)).getName());
            assertEquals(1, db.getListall().size());
            List<ShadowAlarmManager.ScheduledAlarm> alarms =
                    shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
            assertEquals(1, alarms.size());
            // The remaining alarm belongs to the kept booking, which shows that the deleted row's
            // reminder was cancelled.
            assertEquals(kept, shadowOf(alarms.get(0).operation).getSavedIntent().getStringExtra("name"));

            // then the other one
            waitFor(() -> rows.getChildCount() == 1);
            clickText(appointments.getWindow().getDecorView(), "编辑");
            idle(100);
            rows.performItemClick(rows.getChildAt(0), 0, 0);
            idle(100);
            appointments.findViewById(R.id.rl_appointmentshanchu).performClick();
            idle(100);
            assertEquals(0, db.getListall().size());
            assertEquals(0, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
        } finally {
            fm.setLoginResultBean(null);
            // Any bookings still stored are removed so later tests start with an empty store.
            for (RadioStationProgramBean left : db.getListall()) {
                db.detel(left);
            }
        }
    }
}
