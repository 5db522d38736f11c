/*
 * Handles the broadcast for a booked program by reading the live and station positions and the
 * program name from the extras, taking the frequency list from the application object and the
 * station list from the extras. It turns the screen on with a wake lock kept in a field, then
 * posts the notification 1.5 s later and releases the lock in that same delayed task. Meanwhile it
 * deletes every stored booking whose name matches, removing the booking once it has fired. onClick
 * serves the dialog built by showTip and reads the positions and lists that onReceive left in
 * fields.
 */
package com.garvavia.jiling.receives;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.activity.AdverActivity;
import com.garvavia.jiling.activity.RadioLivePlayActivity;
import com.garvavia.jiling.bean.FrequencyBean;
import com.garvavia.jiling.bean.RadioStationBean;
import com.garvavia.jiling.bean.RadioStationProgramBean;
import com.garvavia.jiling.dbuntils.YuYueBuser;
import com.garvavia.jiling.utils.AlarmUtil;
import com.garvavia.jiling.utils.IsNonEmptyUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AppointmentReceiver extends BroadcastReceiver implements View.OnClickListener {

    /**
     * Index passed on as lvposition, taken straight from the broadcast rather than looked up by
     * name.
     */
    private int livePosition;
    private Context mContext;
    private List<FrequencyBean> listfrequence;
    private AlertDialog alertDialog;
    /**
     * Station index used as the position extra when the dialog's confirm button opens the player.
     */
    private int radioposition;
    private List<RadioStationBean> listradio;
    /**
     * Held from lightScreen until the delayed notification task releases it, about 1.5 s later.
     */
    private PowerManager.WakeLock mWakelock;
	/**
	 * Action and extra key of the broadcast fired by the button in the custom notification layout.
	 */
	public static final String ACTION_BUTTON="com.notifications.intent.action.ButtonClick";
    public static final String  INTENT_BUTTONID_TAG= "ButtonId";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        livePosition = bundle.getInt("livePosition");
        radioposition = bundle.getInt("radioposition");
        final String name = bundle.getString("name");
        // The frequency list comes from the application object, which must be a JLMEApplication,
        // not from the extras.
        JLMEApplication application = (JLMEApplication) context.getApplicationContext();
        listfrequence = application.getListfrequence();
        listradio = (List<RadioStationBean>) bundle.getSerializable("listradio");
        mContext = context;

        YuYueBuser yuYueBuser = new YuYueBuser(mContext);
        // The stored bookings are read before the delayed task is posted, and the deletion loop
        // below runs at once, before the notification appears.
        final List<RadioStationProgramBean> list = yuYueBuser.getListall();
        lightScreen();
        // The finally block releases the wake lock even when the name is empty or sendNotification
        // throws; the isHeld check skips a lock that is no longer held.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!TextUtils.isEmpty(name)) {
                        sendNotification(name, listfrequence, listradio);
                    }
                } finally {
                    if (mWakelock != null && mWakelock.isHeld()) {
                        mWakelock.release();
                    }
                }
            }
        }, 1500);
        // Every entry with an equal name is deleted, so duplicates all go; with a null name none
        // matches.
        for (int i = 0; i < list.size(); i++) {
            RadioStationProgramBean bean = list.get(i);
            if (bean.getName().equals(name)) {
                yuYueBuser.detel(bean);
            }
        }
    }

    /**
     * 弹出播放窗提示
     */
    private void showTip(String chinese) {
        // Builds the same "live now" dialog as the alarm path, with the program name in title
        // marks; the content view is set after show() and both buttons route to onClick.
        alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        alertDialog.show();
        View view = View.inflate(mContext, R.layout.alert_dialog_tip,null);
        TextView tv_message = view.findViewById(R.id.tv_message);
        tv_message.setText("《"+chinese+"》正在直播");
        View tv_confirms = view.findViewById(R.id.tv_confirms);
        View tv_cancel_unlogin = view.findViewById(R.id.tv_cancel_unlogin);
        tv_confirms.setOnClickListener(this);
        tv_cancel_unlogin.setOnClickListener(this);
        alertDialog.setContentView(view);
    }

    /**
     * Posts with id 101, the same id AlarmReceiver uses, so the latest notification from either
     * replaces the other.
     */
    @SuppressLint("InlinedApi")
    public void sendNotification(String radioName, List<FrequencyBean> listfrequence, List<RadioStationBean> listradio) {
        RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(),R.layout.view_custom);
        remoteViews.setImageViewResource(R.id.custom_icon,R.drawable.logo);
        remoteViews.setTextViewText(R.id.tv_custom_title,"沐耳FM");
        remoteViews.setTextViewText(R.id.tv_custom_content,"您收听的"+radioName+"已经开始了，快来收听吧！");
        remoteViews.setTextViewText(R.id.tv_custom_time, getTime());
        NotificationManager manager = null;
        NotificationCompat.Builder builder;
        Notification notify2;
        // On O and later a low-importance silent channel is created and the builder carries plain
        // title and text; below O the builder uses the custom layout with a ticker and a
        // placeholder content intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("channel_id", "channel_name", NotificationManager.IMPORTANCE_LOW);
            channel.setSound(null, null);
            manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(mContext, "channel_id");
            builder.setContentTitle("沐耳FM");
            builder.setContentText("您预约的"+radioName+"已经开始了，快去收听吧！");
            builder.setSmallIcon(R.drawable.ic_launcher);
            builder.setAutoCancel(true);
            builder.setPriority(Notification.PRIORITY_DEFAULT);
            notify2 = builder.build();
        } else {
            builder = new NotificationCompat.Builder(mContext);
            builder.setContent(remoteViews).setAutoCancel(true)
                    .setContentIntent(getDefalutIntent(Notification.FLAG_AUTO_CANCEL))
                    .setWhen(System.currentTimeMillis()).setTicker("节目开始啦").setOngoing(false)
                    .setSmallIcon(R.drawable.logo);
            notify2 = builder.getNotification();
        }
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
        // lvposition comes straight from the broadcast's livePosition, while position is fixed at
        // 0.
        int position = livePosition;
        intent.putExtra("lvposition", position);
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        notify2.contentIntent = contentIntent;
        //实现通知栏上的自定义状态栏按钮的点击事件
        Intent buttonIntent = new Intent(ACTION_BUTTON);
        buttonIntent.putExtra(INTENT_BUTTONID_TAG, 4);
        PendingIntent intent_prev = PendingIntent.getBroadcast(mContext, 4, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.btn_custom_prev, intent_prev);
        // These change only the builder: on O and later the notification is rebuilt below to pick
        // them up together with the content intent, while below O the notification built earlier
        // is posted with the content intent assigned on it directly.
        builder.setCustomContentView(remoteViews);
        builder.setOnlyAlertOnce(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notify2 = builder.setContentIntent(contentIntent).build();
        }
        // manager is set only on the O path, so it is fetched here otherwise.
        if (manager == null) {
            manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        manager.notify(101, notify2);
    }

    /**
     * 获取到正确的当前电台所处位置
     */
    private int getPosition(String chinesename, List<FrequencyBean> listfrequence){
       // Returns the first index whose name equals chinesename, or 0 for an empty list or no
       // match, e.g. names [A, B] give 1 for "B" and 0 for "C".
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
        // Formats the current local time as 24-hour HH:mm, e.g. "19:05", for the custom layout.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        Date date = new Date();
        return format.format(date);
    }

    /**
     * Wraps an empty Intent with request code 1 as the pre-O builder's content intent, which
     * sendNotification overwrites on the built notification.
     */
    public PendingIntent getDefalutIntent(int flags) {
        return PendingIntent.getActivity(mContext, 1,new Intent(), flags);
    }

    /**
     * 亮屏
     */
    private void lightScreen() {
        // Acquired with no timeout, so the delayed task in onReceive must run for it to be
        // released; unlike the alarm path there is no ON_AFTER_RELEASE.
        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        mWakelock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
        mWakelock.acquire();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel only dismisses; both cases need showTip to have set alertDialog.
            case R.id.tv_cancel_unlogin:
                alertDialog.dismiss();
                break;
            // Confirm opens the live player at radioposition and livePosition from the broadcast;
            // FLAG_ACTIVITY_NEW_TASK is required because mContext is not an activity.
            case R.id.tv_confirms:
                alertDialog.dismiss();
                Intent intent = new Intent(mContext, RadioLivePlayActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("listradio", (Serializable)listradio);
                intent.putExtra("listfrequence", (Serializable)listfrequence);
                intent.putExtra("position", radioposition);
                intent.putExtra("tag", "live");
                intent.putExtra("isControll", "no");
                intent.putExtra("isclickfirst", false);
                intent.putExtra("lvposition", livePosition);
                mContext.startActivity(intent);
                break;
        }
    }
}
