/*
 * Handles a fired alarm-clock broadcast by reading the alarm's id, sound, repeat type, station
 * name and station lists from the intent extras, then either retiring a one-shot alarm or
 * rescheduling a repeating one through AlarmUtil.setAlarm. When a sound is given and the app is in
 * the background, it plays the sound, wakes the screen and posts a notification 1.5 s later. In
 * the foreground it instead posts to a Handler that shows an in-app dialog. onReceive stores the
 * context, station name and lists in fields, and the handler, the delayed notification and onClick
 * all read those fields afterwards, so onReceive must have run first.
 */
package com.garvavia.jiling.receives;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.garvavia.jiling.R;
import com.garvavia.jiling.activity.AdverActivity;
import com.garvavia.jiling.activity.RadioLivePlayActivity;
import com.garvavia.jiling.bean.AlarmClockBean;
import com.garvavia.jiling.bean.FrequencyBean;
import com.garvavia.jiling.bean.RadioStationBean;
import com.garvavia.jiling.dbuntils.AlarmColorDBuser;
import com.garvavia.jiling.utils.AlarmUtil;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.PlayerAssetsUtil;
import com.garvavia.jiling.utils.TimeUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Acts both as the alarm receiver and as the click listener for the dialog's buttons, so the
 * dialog callbacks see the same fields that onReceive filled in.
 */
public class AlarmReceiver extends BroadcastReceiver implements View.OnClickListener {

    private Context mContext;
    private String radioName;
    private Dialog alertDialog;
    /**
     * Station lists taken from the broadcast and forwarded unchanged as Serializable extras to the
     * player screen, both from the notification and from the dialog.
     */
    private List<FrequencyBean> listfrequence;
    private List<RadioStationBean> listradio;
    private AlarmColorDBuser alarmuser;

    /**
     * Builds and shows the "live now" dialog; onReceive triggers it with an empty message only
     * when the app is not in the background, and the message content is ignored.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            alertDialog = new AlertDialog.Builder(mContext).create();
            // The system alert window type is set before show() so the dialog can be displayed
            // from a receiver's context instead of an activity.
            alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            alertDialog.show();
            // The custom layout is inflated and set as content after show(), replacing the
            // dialog's default content; both buttons route back to onClick.
            View view = View.inflate(mContext, R.layout.alert_dialog_tip,null);
            TextView tv_message = view.findViewById(R.id.tv_message);
            tv_message.setText(radioName+"正在直播");
            View tv_confirms = view.findViewById(R.id.tv_confirms);
            View tv_cancel_unlogin = view.findViewById(R.id.tv_cancel_unlogin);
            tv_confirms.setOnClickListener(AlarmReceiver.this);
            tv_cancel_unlogin.setOnClickListener(AlarmReceiver.this);
            alertDialog.setContentView(view);
        }
    };

    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void onReceive(Context context, final Intent intent) {
        this.mContext = context;
        alarmuser= new AlarmColorDBuser(context);
        // All stored alarms are loaded up front so a one-shot alarm can be found by id below.
        List<AlarmClockBean> listall = alarmuser.getListall();
        //接受传递过来的intent参数
        Bundle bundle = intent.getExtras();
        // The broadcast must carry extras; absent keys read as 0 for id and repeatType and as null
        // for the strings and lists.
        long id = bundle.getLong("id");
        String sound = bundle.getString("sound");
        int repeatType = bundle.getInt("repeatType");
        radioName = bundle.getString("radioName");
        listfrequence = (List<FrequencyBean>) bundle.getSerializable("listfrequence");
        listradio = (List<RadioStationBean>) bundle.getSerializable("listradio");
        // Repeat type 1 is one-shot: every stored alarm with this id gets status 0 and is written
        // back, then a "close" broadcast carrying the id is sent; types 2 and 3 reschedule
        // instead, and any other value neither retires nor reschedules.
        if (repeatType == 1) {
            for (int i = 0; i < listall.size(); i++) {
                AlarmClockBean bean = listall.get(i);
                if (bean.getID() == id) {
                    bean.setStatues(0);
                    //更新起闹状态
                    alarmuser.udate(bean);
                }
            }
            //只需要取消当前闹钟即可
            Intent it = new Intent("close");
            it.putExtra("id", id);
            context.sendBroadcast(it);
        } else if (repeatType == 2) {
            //每天
            AlarmUtil.setAlarm(context, 24 * 3600, sound, repeatType, radioName,id,listfrequence,listradio);
        } else if (repeatType == 3) {
            //工作日
            if (TimeUtil.getWeek().equals("星期五")) {
                // Working days: on Friday the next ring is delayed by 72 * 3600 = 259,200, three
                // times the daily 86,400, so it skips Saturday and Sunday and lands on Monday;
                // every other day uses the daily delay.
                AlarmUtil.setAlarm(context, 72 * 3600, sound, repeatType, radioName,id,listfrequence,listradio);
            } else {
                AlarmUtil.setAlarm(context, 24 * 3600, sound, repeatType, radioName,id,listfrequence,listradio);
            }
        }
        // With no sound nothing is played, shown or notified, though the retiring or rescheduling
        // above has already happened.
        if (!TextUtils.isEmpty(sound)) {
            // Background case: the sound plays, the screen is woken, and the notification follows
            // 1500 ms later on a new Handler, only if the station name is non-empty.
            if (AlarmUtil.isApplicationBroughtToBackground(mContext)){
                PlayerAssetsUtil.player(context, sound);
                //亮屏
                lightScreen();
                //发送通知
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(radioName)){
                            sendNotification(radioName, listfrequence, listradio);
                        }
                    }
                }, 1500);
            }else {
                // Foreground case: the dialog is built in handleMessage rather than here.
                handler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * 亮屏
     */
    private void lightScreen() {
        // ACQUIRE_CAUSES_WAKEUP turns the screen on as the lock is acquired; it is released at
        // once, and ON_AFTER_RELEASE keeps the screen lit for a while afterwards.
        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock mWakelock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "bright");
        mWakelock.acquire();
        mWakelock.release();
    }

    /**
     * Posts with id 101, so a newer notification replaces an older one with that id, including
     * those posted by AppointmentReceiver.
     */
    @SuppressLint("InlinedApi")
    public void sendNotification(String radioName, List<FrequencyBean> listfrequence, List<RadioStationBean> listradio) {
        RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(),R.layout.view_custom);
        remoteViews.setImageViewResource(R.id.custom_icon,R.drawable.logo);
        remoteViews.setTextViewText(R.id.tv_custom_title,"沐耳FM");
        remoteViews.setTextViewText(R.id.tv_custom_content,"您预约的"+radioName+"已经开始了，快来收听吧！");
        remoteViews.setTextViewText(R.id.tv_custom_time, getTime());
        Notification notify2 = null;
        NotificationManager manager;
        // On Android O and later a low-importance channel with its sound cleared is created first
        // and the builder uses plain title and text; older versions use the custom RemoteViews
        // layout with a ticker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("channel_id", "channel_name", NotificationManager.IMPORTANCE_LOW);
            channel.setSound(null, null);
            manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "channel_id");
            builder.setContentTitle("沐耳FM");
            builder.setContentText("您预约的" + radioName + "已经开始了，快来收听吧！");
            builder.setSmallIcon(R.drawable.ic_launcher);
            builder.setAutoCancel(true);
            builder.setPriority(Notification.PRIORITY_DEFAULT);
            notify2 = builder.build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
            builder.setContent(remoteViews).setAutoCancel(true)
                    .setContentIntent(getDefalutIntent(Notification.FLAG_AUTO_CANCEL))
                    .setWhen(System.currentTimeMillis()).setTicker("节目开始啦").setOngoing(false)
                    .setSmallIcon(R.drawable.logo);
            notify2 = builder.getNotification();
        }
        // A tap opens the live player when AlarmUtil.isAlive reports true, otherwise
        // AdverActivity; both get the same extras.
        Intent intent;
        if (AlarmUtil.isAlive(mContext)) {
            intent = new Intent(mContext, RadioLivePlayActivity.class);
        } else {
            intent = new Intent(mContext, AdverActivity.class);
        }
        intent.putExtra("listradio", (Serializable)listradio);
        intent.putExtra("listfrequence", (Serializable)listfrequence);
        intent.putExtra("position", 0);
        intent.putExtra("tag", "live");
        intent.putExtra("isControll", "no");
        intent.putExtra("isclickfirst", false);
        // lvposition is the index of the station name in the frequency list, or 0 when it is not
        // found.
        int position = getPosition(radioName,listfrequence);
        intent.putExtra("lvposition", position);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_CANCEL_CURRENT with request code 0 drops any earlier matching PendingIntent so the
        // new extras take effect.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // Assigned directly on the built Notification, these replace the content view and the
        // placeholder content intent on every API level.
        notify2.contentView = remoteViews;
        notify2.contentIntent = pendingIntent;
        manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(101, notify2);
    }

    /**
     * 获取到正确的当前电台所处位置
     */
    private int getPosition(String chinesename, List<FrequencyBean> listfrequence){
        // A linear scan returns the first index whose name equals chinesename; an empty or missing
        // list, or no match, yields 0, so a miss and a match at index 0 look the same, e.g. names
        // [A, B, C] give 1 for "B" and 0 for "D".
        if (IsNonEmptyUtils.isList(listfrequence)){
            for (int i = 0; i < listfrequence.size(); i++) {
                if (listfrequence.get(i).getName().equals(chinesename)){
                    return i;
                }
            }
        }
        return 0;
    }

    private String getTime() {
        // Formats the current local time as 24-hour hours and minutes, e.g. 7:05 PM becomes
        // "19:05", for the custom layout's time field.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        Date date = new Date();
        return format.format(date);
    }

    /**
     * Wraps an empty Intent with request code 1; pre-O builders use it as a content intent that
     * sendNotification then overwrites.
     */
    public PendingIntent getDefalutIntent(int flags) {
        return PendingIntent.getActivity(mContext, 1,new Intent(), flags);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Confirm dismisses the dialog and opens the live player at station index 0 with the
            // list position found by name; FLAG_ACTIVITY_NEW_TASK is required because mContext is
            // the receiver's context, not an activity.
            case R.id.tv_confirms:
                    alertDialog.dismiss();
                    Intent intent = new Intent(mContext, RadioLivePlayActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("listradio", (Serializable)listradio);
                    intent.putExtra("listfrequence", (Serializable)listfrequence);
                    intent.putExtra("position", 0);
                    intent.putExtra("tag", "live");
                    intent.putExtra("isControll", "no");
                    intent.putExtra("isclickfirst", false);
                    int position = getPosition(radioName,listfrequence);
                    intent.putExtra("lvposition", position);
                    mContext.startActivity(intent);
                break;
            // Cancel only dismisses; both cases rely on handleMessage having set alertDialog.
            case R.id.tv_cancel_unlogin:
                    alertDialog.dismiss();
                break;
        }
    }
}
