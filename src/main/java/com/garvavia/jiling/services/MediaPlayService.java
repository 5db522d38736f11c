/*
 * Runs audio playback as a started and bindable service, driven mainly by onStart, which reads the
 * Play_State, type and position extras and routes play, pause, restart, seekto and next to one of
 * two static players. The WlMusic mediaPlayer serves the DemendPlayLeiXing, LivePlayLeiXing and
 * DownloadCompleteLeiXiang types, while the Android MediaPlayer mediaPlayer1 serves
 * HuiFangLeiXing. Fields such as isPause, position and the current lists persist between start
 * commands, and Configs statics hold shared indices. Progress and state go out as broadcasts, and
 * a registered receiver answers UI refresh and mode requests.
 */
package com.garvavia.jiling.services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;

import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.activity.LockScreenActivity;
import com.garvavia.jiling.bean.DownLoadParentBean;
import com.garvavia.jiling.bean.FindDetailBean;
import com.garvavia.jiling.bean.FindListBean;
import com.garvavia.jiling.bean.FrequencyBean;
import com.garvavia.jiling.download.DownloadTask;
import com.garvavia.jiling.download.DownloadTaskManager;
import com.garvavia.jiling.interfaces.LockScreenListener;
import com.garvavia.jiling.receives.LockScreenBroadcastReceiver;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.NotificationUntils;
import com.garvavia.jiling.utils.UserToast;
import com.garvavia.jiling.views.CustomProgressDialog;
import com.ywl5320.bean.TimeBean;
import com.ywl5320.libmusic.WlMusic;
import com.ywl5320.listener.OnCompleteListener;
import com.ywl5320.listener.OnErrorListener;
import com.ywl5320.listener.OnInfoListener;
import com.ywl5320.listener.OnPreparedListener;

import java.io.IOException;
import java.util.List;

/**
 * 音频播放服务
 */
public class MediaPlayService extends Service {
    /**
     * Programme list for DemendPlayLeiXing, taken from the listData extra on play and next; later
     * seekto commands and broastComplication index it with position, so it has to stay in step
     * with the position extra the caller sends.
     */
    private List<FindDetailBean> list;
    /**
     * Groups of downloaded items from listData in random and loop play; each group's getParentId
     * is handed to DownloadTaskManager to fetch that group's finished tasks.
     */
    private List<DownLoadParentBean> mDownLoadParent;
    /**
     * Finished tasks of the first group, used by loop play; Configs.playPosition indexes it on
     * play, next and completion.
     */
    private List<DownloadTask> mDownloaderlistXunHuan;
    /**
     * Finished tasks of the group picked at random; it is replaced on each random play, next or
     * completion, and Configs.playPosition indexes it.
     */
    private List<DownloadTask> mDownloaderlistRadom;
    /**
     * Finished downloads for the branch where Configs.PlayType is neither 1 nor 2, filled from the
     * application's completed list so seekto and next can index it with position.
     */
    private List<DownloadTask> mDownloadlist;
    /**
     * List for LivePlayLeiXing from listData; the FrequencyBean entry at position supplies both
     * the actor text and the stream url.
     */
    private List<FrequencyBean> listfrequence;
    /**
     * type holds the last type extra and is read again later by the completion and info listeners;
     * playerror counts player errors since play or playHuiKan last set it to 0.
     */
    private int type, playerror, bofangpositon;
    /**
     * what keeps the last Play_State extra, which the WlMusic error listener also prints; playurl
     * keeps the url handed to the most recent start of a source.
     */
    private String playurl, actor, img, programname, riqihuifang, what;
    /**
     * Static WlMusic instance for every type except HuiFangLeiXing; it can be reached through the
     * class, and the phone listener and broadCastInfo query it directly.
     */
    public static WlMusic mediaPlayer = WlMusic.getInstance();
    /**
     * Android MediaPlayer used only by the HuiKan methods; play stops it, and playHuiKan stops and
     * resets it before each new data source.
     */
    public static MediaPlayer mediaPlayer1 = new MediaPlayer();
    /**
     * Latest TimeBean delivered by the WlMusic info callback; the progress threads poll it once a
     * second and stop when its current and total seconds are equal.
     */
    TimeBean mTimeBean;
    /**
     * Returned from onBind; its getService gives clients this instance.
     */
    IBinder binder = new mBinder();
    /**
     * Set to false on every handled start command and before each completion broadcast in
     * broastComplication.
     */
    public static boolean controller = false;
    /**
     * current is the last reported position, duration is refreshed by broadCastInfo from WlMusic,
     * position is the list index from the start intent, and mode, 3 by default, is replaced by the
     * MODE broadcast and decides what playMode_all does on completion.
     */
    int current, duration, position, progress = -1, mode = 3;
    // 是否解锁
    private boolean isShowLock, isRegistReceiver;
    /**
     * Acquired on the first start command and held until onDestroy, so the Wi-Fi radio stays
     * active for streamed audio while the device sleeps.
     */
    private WifiManager.WifiLock wifiLock;
    /**
     * At most one dialog is kept; it is null whenever no dialog is open, which is what
     * showLoadingDialog tests before creating one.
     */
    private CustomProgressDialog progressDialog;
    //全局数据处理类
    private JLMEApplication application;
    private Context mContext;
    /**
     * isPause is true while audio should be playing: play, restart, seekto and next set it, pause
     * clears it, the progress threads run only while it holds, and broadCastState maps it to state
     * 0. isShowDialog lets only one loading dialog open until handler message 1 sets it back.
     */
    private boolean isPause, isShowDialog = true;
    /**
     * Non-null only in the service instance that registered it in onCreate, which lets onDestroy
     * unregister it exactly there.
     */
    LockScreenBroadcastReceiver lockScreenBroadcastReceiver;

    @SuppressLint("SdCardPath")
    String filePathPhoto = "/sdcard/myDownLoad/m3u8/tzwj_video.txt";

    /**
     * Created on the service's main thread, so both messages run there: message 1 is posted 500 or
     * 2000 ms after a loading dialog is shown and reopens the dialog gate before dismissing it,
     * and message 2 drives the updateProgress loop for mediaPlayer1.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 1:
                    isShowDialog = true;
                    dismisLoadingDialog();
                    break;
                case 2:
                    updateProgress();
                    break;
            }

        }
    };

    /**
     * Bound clients receive the mBinder instance and call the service's public methods through
     * getService.
     */
    @Override
    public IBinder onBind(Intent arg0) {
        UserToast.toSetToast(this, "onbind");
        return binder;
    }

    /**
     * Returning true makes the system call onRebind, rather than onBind, when a client binds again
     * later.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        UserToast.toSetToast(this, "onunbind");
        return true;
    }

    /**
     * Hands bound clients the running service itself, so their calls such as pause or reStart work
     * on the same fields the start commands use.
     */
    public class mBinder extends Binder {
        public MediaPlayService getService() {
            return MediaPlayService.this;
        }
    }

    /**
     * Both helpers act on mediaPlayer only; they leave mediaPlayer1, isPause and the notification
     * unchanged.
     */
    public void music_pause() {
        mediaPlayer.pause();
    }

    public void music_play() {
        Log.i("===startplay===>>", "1");
        mediaPlayer.start();
    }

    /**
     * Registers a call-state listener on every creation, while the lock-screen receiver is
     * registered only when Configs.isRegistLockScreen is still false; onDestroy clears that flag
     * again so a later created service can register.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // 电话状态监听
        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        manager.listen(new MyPhoneListener(), PhoneStateListener.LISTEN_CALL_STATE);

        // 注册锁屏广播
        if (Configs.isRegistLockScreen == false) {
            Configs.isRegistLockScreen = true;
            lockScreenBroadcastReceiver = new LockScreenBroadcastReceiver(new LockScreenListener() {
                @Override
                public void onUserPresent() {
                    Log.i("LockScreenListener", "onUserPresent");
                    isShowLock = false;
                }

                @Override
                public void onScreenOn() {
                    Log.i("LockScreenListener", "onScreenOn");
                    // isShowLock lets only the first screen-on after an unlock open
                    // LockScreenActivity, since onUserPresent clears it. FLAG_ACTIVITY_NEW_TASK is
                    // needed because the activity is started from a service context rather than
                    // from an activity.
                    if (!isShowLock) {
                        isShowLock = true;
                        Intent mIntent = new Intent(MediaPlayService.this, LockScreenActivity.class);
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        startActivity(mIntent);
                    }
                }

                @Override
                public void onScreenOff() {

                }
            });
            IntentFilter mIntentFilter = new IntentFilter();

            mIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            mIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
            mIntentFilter.addAction(Intent.ACTION_USER_PRESENT);
            registerReceiver(lockScreenBroadcastReceiver, mIntentFilter);
        }
    }

    /**
     * Called on a later bind because onUnbind returns true; it calls start on mediaPlayer whatever
     * isPause holds.
     */
    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        Log.i("===startplay===>>", "3");
        mediaPlayer.start();
    }

    /**
     * Reached through the default onStartCommand for each start request. Every call reruns the
     * whole dispatch, so fields set by earlier commands, such as list, position and isPause, carry
     * over to the next one.
     */
    @SuppressLint("UseValueOf")
    @Override
    public void onStart(Intent intent, int startId) {
        /*************** 防止wifi休眠时 播放中断 *********************/
        if (wifiLock == null) {
            // Created and acquired once; later commands find it non-null and skip this, and
            // onDestroy releases it.
            wifiLock = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).createWifiLock(WifiManager.WIFI_MODE_FULL, "mylock");
            // 锁定wifi
            wifiLock.acquire();
        }
        /************************************************************/

        super.onStart(intent, startId);
        // A null intent skips everything below, including receiver registration and the state
        // broadcasts.
        if (intent != null) {
            /**获取系统的Application*/
            application = (JLMEApplication) this.getApplication();
            //获取播放状态
            what = intent.getStringExtra("Play_State");
            //判断传递过来的值为空处理
            if (IsNonEmptyUtils.isString(intent.getStringExtra("position"))) {
                // The position extra arrives as a String or an int. A missing or empty value
                // falls back to 0, and the same index is used for every list below.
                position = new Integer(intent.getStringExtra("position"));
            } else {
                position = intent.getIntExtra("position", 0);
            }
            type = intent.getIntExtra("type", 0);
            // For each type the application is told which kind of playback is active before
            // Play_State is handled; every branch compares what with equals, so the Play_State
            // extra has to be present.
            if (type == Configs.DemendPlayLeiXing) {
                application.setExitFirst(true);
                application.setPlayFlag(Configs.DemendPlayLeiXing);
                Log.i("===playurl===>>", "服务已开启准备播放");
                if (what.equals("play")) {
                    // 获取播放的地址
                    intent.getStringExtra("playerUrl");
                    // 获取所有的节目列表
                    list = (List<FindDetailBean>) intent.getSerializableExtra("listData");
                    //获取播放的主持人
                    actor = intent.getStringExtra("actor");
                    //获取播放的图标
                    img = intent.getStringExtra("img");

                    // With an empty or missing list nothing plays, though the flags set above
                    // remain; position has to be a valid index into list.
                    if (IsNonEmptyUtils.isList(list)) {
                        playurl = list.get(new Integer(position)).getPlayURL();
                        System.out.println("playurl" + playurl);
                        Log.i("===playurl===>>", playurl);
                        programname = list.get(position).getName();
                        //设置音频播放器播放状态
                        isPause = true;
                        //设置播放状态的标记
                        application.setPlayIsFlag(true);
                        // isPause is set before play because the WlMusic info listener only
                        // broadcasts progress while it holds.
                        play(playurl);
                    }
                } else if (what.equals("pause")) {
                    application.setPlayIsFlag(false);
                    isPause = false;
                    pause();
                    // Reports the last stored current and duration so listeners can show the
                    // position where playback stopped.
                    broadcastPause();
                } else if (what.equals("restart")) {

                    application.setPlayIsFlag(true);
                    isPause = true;
                    // The progress thread ends once isPause turns false, so restart resumes the
                    // player and then starts a fresh thread with refershDemondPlay.
                    reStart();
                    refershDemondPlay();

                } else if (what.equals("seekto")) {
                    application.setPlayIsFlag(true);
                    if (IsNonEmptyUtils.isList(list)) {
                        // The dialog is closed by handler message 1 after 2000 ms even when the
                        // seek is still running.
                        showLoadingDialog();
                        mHandler.sendEmptyMessageDelayed(1, 2000);
                        // The url is only checked for being non-empty; seekTo moves within the
                        // source already loaded and does not reload it.
                        String huifangplayurl = list.get(new Integer(position)).getPlayURL();
                        if (IsNonEmptyUtils.isString(huifangplayurl)) {
                            progress = intent.getIntExtra("seekto", 0);
                            isPause = true;
                            seekTo(huifangplayurl, progress);
                        }
                    }
                } else if (what.equals("next")) {
                    application.setPlayIsFlag(true);
                    showLoadingDialog();
                    mHandler.sendEmptyMessageDelayed(1, 2000);
                    System.out.println("bofangpositonexrn" + position);
                    // next reads listData from this intent instead of the stored list, and
                    // position is the index the caller already chose; actor is cleared for the new
                    // item.
                    list = (List<FindDetailBean>) intent.getSerializableExtra("listData");
                    String huifangplayurl = list.get(new Integer(position)).getPlayURL();
                    programname = list.get(new Integer(position)).getName();
                    actor = "";
                    isPause = true;
                    Log.i("===playurl===>>", huifangplayurl);
                    play(huifangplayurl);
                    // Tells listeners which index is now playing, using the same position that
                    // chose the url.
                    sendNestBraost();
                }
            } else if (type == Configs.LivePlayLeiXing) { //直播
                application.setExitFirst(true);
                application.setPlayFlag(Configs.LivePlayLeiXing);
                if (what.equals("play")) {
                    application.setPlayIsFlag(true);
                    showLoadingDialog();
                    mHandler.sendEmptyMessageDelayed(1, 2000);
                    listfrequence = (List<FrequencyBean>) intent.getSerializableExtra("listData");
                    img = intent.getStringExtra("img");
                    String pgName = intent.getStringExtra("programname");
                    if (IsNonEmptyUtils.isString(pgName)) {
                        programname = pgName;
                    }

                    actor = listfrequence.get(new Integer(position)).getName();
                    playurl = listfrequence.get(position).getPlayUrl();
                    isPause = true;
                    play(playurl);
                } else if (what.equals("pause")) {
                    application.setPlayIsFlag(false);
                    isPause = false;
                    pause();
                    broadCastInfo();
                } else if (what.equals("restart")) {
                    application.setPlayIsFlag(true);
                    isPause = true;
                    reStart();
                } else if (what.equals("seekto")) {
                    // For LivePlayLeiXing, seekto only updates the flags; no seek is issued.
                    application.setPlayIsFlag(true);
                    isPause = true;
                }
            } else if (type == Configs.HuiFangLeiXing) { //回放
                application.setExitFirst(true);
                application.setPlayFlag(Configs.HuiFangLeiXing);
                if (what.equals("play")) {
                    application.setPlayIsFlag(true);
                    playurl = intent.getStringExtra("url");
                    System.out.println("huifangdizhiplayurl" + playurl);
                    showLoadingDialog();
                    mHandler.sendEmptyMessageDelayed(1, 500);
                    isPause = true;
                    playHuiKan(playurl);
                } else if (what.equals("pause")) {
                    application.setPlayIsFlag(false);
                    isPause = false;
                    pauseHuiKan();
                } else if (what.equals("restart")) {
                    application.setPlayIsFlag(true);
                    isPause = true;
                    reStartHuiKan();
                } else if (what.equals("seekto")) {
                    application.setPlayIsFlag(true);
                    showLoadingDialog();
                    mHandler.sendEmptyMessageDelayed(1, 2000);
                    System.out.println("huifangdizhiplayurl" + playurl);
                    // The url is read but seekToHuiKan seeks within the source mediaPlayer1
                    // already holds; progress is in milliseconds, as MediaPlayer.seekTo takes it,
                    // so a seekto of 90000 lands at 1 min 30 s.
                    String huifangplayurl = intent.getStringExtra("url");
                    progress = intent.getIntExtra("seekto", 0);
                    Log.i("===progress===>>", progress + "");
                    isPause = true;
                    seekToHuiKan(huifangplayurl, progress);
                } else if (what.equals("next")) {
                    // next loads the new url through playHuiKan, then sends the position extra as
                    // bofangpositon.
                    application.setPlayIsFlag(true);
                    playurl = intent.getStringExtra("url");
                    isPause = true;
                    playHuiKan(playurl);
                    sendNestBraost();
                }
            } else if (type == Configs.DownloadCompleteLeiXiang) {
                application.setExitFirst(true);
                application.setPlayFlag(Configs.DownloadCompleteLeiXiang);
                //判断是随机类型还是循环播放
                if (Configs.PlayType == 1) {
                    // 随机
                    // 得到所有的组列表
                    mDownLoadParent = (List<DownLoadParentBean>) intent.getSerializableExtra("listData");
                    if (what.equals("play")) {
                        application.setPlayIsFlag(true);
                        // 随机 随机播放先随机组，后随机组里的子项
                        // 得到所有的组数量
                        final int size = mDownLoadParent.size();
                        if (size == 1) {
                            mDownloaderlistRadom = DownloadTaskManager.getInstance(MediaPlayService.this).getParentIdDinishDownloadTask(
                                    mDownLoadParent.get(0).getParentId());
                        } else {
                            // 随机一个组号
                            int index = (int) (Math.random() * size);
                            if (index == size) {
                                index -= 1;

                            }
                            mDownloaderlistRadom = DownloadTaskManager.getInstance(MediaPlayService.this).getParentIdDinishDownloadTask(
                                    mDownLoadParent.get(index).getParentId());
                        }

                        // 得到组下所有已下载的子集数量
                        final int sizer = mDownloaderlistRadom.size();
                        if (sizer == 1) {
                            Configs.playPosition = 0;
                        } else {
                            // 随机一个播放位置
                            Configs.playPosition = (int) (Math.random() * sizer);
                            if (Configs.playPosition == sizer) {
                                Configs.playPosition -= 1;
                            }
                        }

                        showLoadingDialog();
                        mHandler.sendEmptyMessageDelayed(1, 2000);
                        // The chosen task's play url is used to look it up in the application's
                        // completed list, so the task has to appear there; getPlayPosition returns
                        // -1 otherwise.
                        application.setPlayUrl(mDownloaderlistRadom.get(
                                Configs.playPosition).getPlayUrl());

                        //根据Url查询该地址在已缓存视频列表中的位置
                        int position = getPlayPosition(application.getPlayUrl());
                        application.setPlayposition(position);

                        // The FindListBean carries the now-playing name and thumbnail from the
                        // completed list with an empty actor, and is stored with setFindbean.
                        FindListBean listbean = new FindListBean();
                        listbean.setActor("");
                        listbean.setName(application.getDownloadCompeleteList().get(position).getFileName());
                        listbean.setNodePic2(application.getDownloadCompeleteList().get(position).getThumbnail());
                        application.setFindbean(listbean);

                        // Local playback uses the file on disk, joining path and name with a
                        // slash: a path of /a/b and a name of c.mp3 give /a/b/c.mp3.
                        playurl = mDownloaderlistRadom.get(Configs.playPosition)
                                .getFilePath()
                                + "/"
                                + mDownloaderlistRadom.get(Configs.playPosition)
                                .getFileName();
                        application.setDownloadTask(mDownloaderlistRadom.get(Configs.playPosition));
                        playLocation(playurl);
                        // The completion listener repeats the same two-level random pick, using
                        // the group count captured at play time and reading mDownLoadParent when
                        // it fires. It checks type at that moment, and a later start command of
                        // another type replaces it through playMode_all.
                        if (mediaPlayer != null) {
                            mediaPlayer.setOnCompleteListener(new OnCompleteListener() {
                                @Override
                                public void onComplete() {
                                    if (type == Configs.DownloadCompleteLeiXiang) {
                                        if (size == 1) {// 只有一个组
                                            mDownloaderlistRadom = DownloadTaskManager.getInstance(MediaPlayService.this).getParentIdDinishDownloadTask(
                                                    mDownLoadParent.get(0).getParentId());
                                        } else {
                                            int index = (int) (Math.random() * size);
                                            if (index == size) {
                                                index -= 1;

                                            }
                                            mDownloaderlistRadom = DownloadTaskManager.getInstance(MediaPlayService.this).getParentIdDinishDownloadTask(
                                                    mDownLoadParent.get(index).getParentId());
                                        }

                                        // 得到组下所有已下载的子集数量
                                        final int sizer = mDownloaderlistRadom.size();
                                        if (sizer == 1) {
                                            Configs.playPosition = 0;
                                        } else {
                                            Configs.playPosition = (int) (Math.random() * sizer);
                                            if (Configs.playPosition == sizer) {
                                                Configs.playPosition -= 1;
                                            }
                                        }

                                        showLoadingDialog();
                                        mHandler.sendEmptyMessageDelayed(1, 2000);
                                        application.setPlayUrl(mDownloaderlistRadom
                                                .get(Configs.playPosition).getPlayUrl());

                                        int position = getPlayPosition(application.getPlayUrl());
                                        application.setPlayposition(position);

                                        FindListBean listbean = new FindListBean();
                                        listbean.setActor("");
                                        listbean.setName(application
                                                .getDownloadCompeleteList().get(position).getFileName());
                                        listbean.setNodePic2(application
                                                .getDownloadCompeleteList().get(position).getThumbnail());
                                        application.setFindbean(listbean);

                                        String playUrl = mDownloaderlistRadom
                                                .get(Configs.playPosition)
                                                .getFilePath()
                                                + "/"
                                                + mDownloaderlistRadom
                                                .get(Configs.playPosition)
                                                .getFileName();
                                        application.setDownloadTask(mDownloaderlistRadom.get(Configs.playPosition));
                                        // isPause is set so the progress thread started by
                                        // playLocation's onPrepared keeps running for the new
                                        // item.
                                        isPause = true;
                                        playLocation(playUrl);
                                    }
                                }
                            });
                        }
                    } else if (what.equals("pause")) {
                        application.setPlayIsFlag(false);
                        isPause = false;
                        pause();
                    } else if (what.equals("restart")) {
                        application.setPlayIsFlag(true);
                        isPause = true;
                        reStart();
                    } else if (what.equals("next")) {
                        // next repeats the random pick against the groups from this intent; unlike
                        // play it installs no completion listener, so the one from the last play
                        // stays in place.
                        application.setPlayIsFlag(true);
                        int size = mDownLoadParent.size();
                        if (size == 1) {
                            mDownloaderlistRadom = DownloadTaskManager.getInstance(MediaPlayService.this).getParentIdDinishDownloadTask(
                                    mDownLoadParent.get(0).getParentId());
                        } else {
                            int index = (int) (Math.random() * size);
                            if (index == size) {
                                index -= 1;

                            }
                            mDownloaderlistRadom = DownloadTaskManager.getInstance(MediaPlayService.this).getParentIdDinishDownloadTask(
                                    mDownLoadParent.get(index).getParentId());
                        }
                        final int sizer = mDownloaderlistRadom.size();
                        if (sizer == 1) {
                            Configs.playPosition = 0;
                        } else {
                            Configs.playPosition = (int) (Math.random() * sizer);
                            if (Configs.playPosition == sizer) {
                                Configs.playPosition -= 1;
                            }
                        }
                        showLoadingDialog();
                        mHandler.sendEmptyMessageDelayed(1, 2000);
                        application.setPlayUrl(mDownloaderlistRadom
                                .get(Configs.playPosition).getPlayUrl());
                        int pposition = getPlayPosition(application.getPlayUrl());
                        application.setPlayposition(pposition);

                        FindListBean listbean = new FindListBean();
                        listbean.setActor("");
                        listbean.setName(application
                                .getDownloadCompeleteList().get(pposition).getFileName());
                        listbean.setNodePic2(application
                                .getDownloadCompeleteList().get(pposition).getThumbnail());
                        application.setFindbean(listbean);

                        String playUrl = mDownloaderlistRadom
                                .get(Configs.playPosition).getFilePath()
                                + "/"
                                + mDownloaderlistRadom.get(Configs.playPosition)
                                .getFileName();
                        application.setDownloadTask(mDownloaderlistRadom.get(Configs.playPosition));
                        isPause = true;
                        playLocation(playUrl);

                    }

                } else if (Configs.PlayType == 2) {
                    // 循环
                    mDownLoadParent = (List<DownLoadParentBean>) intent
                            .getSerializableExtra("listData");
                    // Loop play starts at the first group's first finished task; parentsize and
                    // childSize are captured here for the completion listener.
                    if (what.equals("play")) {
                        application.setPlayIsFlag(true);
                        // 默认循环播放先取第一组，第一组下的第一项
                        final int parentsize = mDownLoadParent.size();

                        mDownloaderlistXunHuan = DownloadTaskManager.getInstance(MediaPlayService.this).getParentIdDinishDownloadTask(
                                mDownLoadParent.get(0).getParentId());
                        final int childSize = mDownloaderlistXunHuan.size();
                        Configs.playPosition = 0;

                        showLoadingDialog();
                        mHandler.sendEmptyMessageDelayed(1, 2000);
                        application.setPlayUrl(mDownloaderlistXunHuan.get(
                                Configs.playPosition).getPlayUrl());

                        int position = getPlayPosition(application.getPlayUrl());
                        application.setPlayposition(position);

                        FindListBean listbean = new FindListBean();
                        listbean.setActor("");
                        listbean.setName(application
                                .getDownloadCompeleteList().get(position).getFileName());
                        listbean.setNodePic2(application
                                .getDownloadCompeleteList().get(position).getThumbnail());
                        application.setFindbean(listbean);

                        String playUrl = mDownloaderlistXunHuan
                                .get(Configs.playPosition).getFilePath()
                                + "/"
                                + mDownloaderlistXunHuan
                                .get(Configs.playPosition).getFileName();
                        application
                                .setDownloadTask(mDownloaderlistXunHuan
                                        .get(Configs.playPosition));
                        playLocation(playUrl);
                        if (mediaPlayer != null) {
                            mediaPlayer.setOnCompleteListener(new OnCompleteListener() {
                                @Override
                                public void onComplete() {
                                    if (type == Configs.DownloadCompleteLeiXiang) {
                                        // Each completion advances Configs.groupPlayPosition,
                                        // wrapping to 0 after parentsize - 1, and steps
                                        // playPosition through mDownloaderlistXunHuan, wrapping
                                        // after childSize - 1; with 3 items the order is 0, 1, 2,
                                        // 0. The item itself is taken from mDownloaderlistXunHuan.
                                        if (Configs.groupPlayPosition < parentsize - 1) {
                                            Configs.groupPlayPosition++;
                                            if (Configs.playPosition < childSize - 1) {
                                                Configs.playPosition++;
                                            } else {
                                                Configs.playPosition = 0;
                                            }
                                        } else {
                                            Configs.groupPlayPosition = 0;
                                            if (Configs.playPosition < childSize - 1) {
                                                Configs.playPosition++;
                                            } else {
                                                Configs.playPosition = 0;
                                            }
                                        }

                                        showLoadingDialog();
                                        mHandler.sendEmptyMessageDelayed(1, 2000);
                                        application.setPlayUrl(mDownloaderlistXunHuan
                                                .get(Configs.playPosition).getPlayUrl());

                                        int position = getPlayPosition(application.getPlayUrl());
                                        application.setPlayposition(position);

                                        FindListBean listbean = new FindListBean();
                                        listbean.setActor("");
                                        listbean.setName(application
                                                .getDownloadCompeleteList().get(position).getFileName());
                                        listbean.setNodePic2(application
                                                .getDownloadCompeleteList().get(position).getThumbnail());
                                        application.setFindbean(listbean);

                                        String playUrl = mDownloaderlistXunHuan
                                                .get(Configs.playPosition)
                                                .getFilePath()
                                                + "/"
                                                + mDownloaderlistXunHuan
                                                .get(Configs.playPosition).getFileName();
                                        application
                                                .setDownloadTask(mDownloaderlistXunHuan
                                                        .get(Configs.playPosition));
                                        isPause = true;
                                        playLocation(playUrl);
                                    }
                                }
                            });
                        }

                    } else if (what.equals("pause")) {
                        application.setPlayIsFlag(false);
                        isPause = false;
                        pause();
                    } else if (what.equals("restart")) {
                        application.setPlayIsFlag(true);
                        isPause = true;
                        reStart();
                    } else if (what.equals("next")) {
                        application.setPlayIsFlag(true);
                        mDownloadlist = DownloadTaskManager.getInstance(MediaPlayService.this).getFinishedDownloadTask();
                        // The bound here is the first group's list that loop mode plays.
                        // Stepping past its end pulls the index back one, so with 5 tasks index
                        // 4 moves to 5 and returns to 4.
                        Configs.playPosition++;
                        showLoadingDialog();
                        mHandler.sendEmptyMessageDelayed(1, 2000);
                        if (Configs.playPosition == mDownloaderlistXunHuan.size()) {
                            Configs.playPosition -= 1;
                        }
                        application.setPlayUrl(mDownloaderlistXunHuan.get(
                                Configs.playPosition).getPlayUrl());

                        int position = getPlayPosition(application.getPlayUrl());
                        application.setPlayposition(position);

                        FindListBean listbean = new FindListBean();
                        listbean.setActor("");
                        listbean.setName(application
                                .getDownloadCompeleteList().get(position).getFileName());
                        listbean.setNodePic2(application
                                .getDownloadCompeleteList().get(position).getThumbnail());
                        application.setFindbean(listbean);

                        String playUrl = mDownloaderlistXunHuan
                                .get(Configs.playPosition).getFilePath()
                                + "/"
                                + mDownloaderlistXunHuan
                                .get(Configs.playPosition).getFileName();
                        application
                                .setDownloadTask(mDownloaderlistXunHuan
                                        .get(Configs.playPosition));
                        isPause = true;
                        playLocation(playUrl);
                    }
                } else {
                    // With any other PlayType, play uses the url extra as given, while seekto and
                    // next index the application's completed list with position.
                    mDownloadlist = application.getDownloadCompeleteList();
                    if (what.equals("play")) {
                        application.setPlayIsFlag(true);
                        String playUrl = intent.getStringExtra("url");
                        showLoadingDialog();
                        mHandler.sendEmptyMessageDelayed(1, 2000);
                        isPause = true;
                        playLocation(playUrl);
                    } else if (what.equals("pause")) {
                        application.setPlayIsFlag(false);
                        isPause = false;
                        pause();
                    } else if (what.equals("restart")) {
                        application.setPlayIsFlag(true);
                        isPause = true;
                        reStart();
                    } else if (what.equals("seekto")) {
                        application.setPlayIsFlag(true);
                        String huifangplayurl = mDownloadlist.get(new Integer(position)).getFilePath() + "/" + mDownloadlist.get(position).getFilePath();
                        progress = intent.getIntExtra("seekto", 0);
                        isPause = true;
                        seekTo(huifangplayurl, progress);
                    } else if (what.equals("next")) {
                        application.setPlayIsFlag(true);
                        // next plays the completed item at position from disk, joining path and
                        // name with a slash, and records it with setDownloadTask before starting.
                        String playUrl = mDownloadlist.get(position).getFilePath() + "/" + mDownloadlist.get(position).getFileName();
                        showLoadingDialog();
                        mHandler.sendEmptyMessageDelayed(1, 2000);

                        application.setDownloadTask(mDownloadlist.get(position));
                        isPause = true;
                        playLocation(playUrl);
                    }
                }
            }

            // State and info go out on a worker thread after every command; broadCastInfo sends
            // only when isPause holds and WlMusic reports playing, so a paused or not yet prepared
            // player yields just the isplay state.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    broadCastState();
                    broadCastInfo();
                }
            }).start();
            controller = false;
            // Random and loop play of downloaded tracks keep the completion listener that their
            // "play" set, which goes on to the next track.
            if (type != Configs.DownloadCompleteLeiXiang || (Configs.PlayType != 1 && Configs.PlayType != 2)) {
                playMode_all();
            }
            // isRegistReceiver makes the UI, UI2, MODE and currentPause registration happen once
            // per service instance and tells onDestroy whether to unregister.
            IntentFilter filter = new IntentFilter();
            filter.addAction("UI");
            filter.addAction("UI2");
            filter.addAction("MODE");
            filter.addAction("currentPause");
            if (!isRegistReceiver) {
                isRegistReceiver = true;
                registerReceiver(receiver, filter);
            }
        }
    }


    private void speed(float speed) {
        if (mediaPlayer != null) {
            this.mediaPlayer.setPlaySpeed(speed);
        }
    }

    /**
     * Starts a WlMusic source: mediaPlayer1 is stopped so only one player sounds,
     * Configs.isMediaPlay is cleared so updateProgress stops and the info listener below may
     * broadcast, and the service goes to the foreground before the source is set. onPrepared
     * starts playback, and onError may call play again for the same url.
     */
    public void play(final String url) {
        Configs.isMediaPlay = false;
        if (this.mediaPlayer1 != null) {
            this.mediaPlayer1.pause();
            this.mediaPlayer1.stop();
        }

        application.setmLastTimePlayUrl(url);
        playerror = 0;

        // The foreground notification is a bare Notification under id 10001 flagged as ongoing and
        // not clearable; NotificationUntils then shows the custom view with the playing flag true.
        Notification notification = new Notification();
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notification.flags |= Notification.FLAG_NO_CLEAR;
        notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;
        startForeground(10001, notification);
        //启动自定义Notification
        NotificationUntils.showCustomView(this, JLMEApplication.getNotifycationName(),
                JLMEApplication.getNotifycationActor(), JLMEApplication.getNotifycationImage(), true);


        mediaPlayer.stop();
        Log.i("===startplay===>>", "22");
        try {
            if (type == Configs.LivePlayLeiXing) {
                this.mediaPlayer.setSource(url);

            } else {
                this.mediaPlayer.setSource(url);
            }
            this.mediaPlayer.prePared();
            this.mediaPlayer.setOnErrorListener(new OnErrorListener() {
                @Override
                public void onError(int extra, String what) {
                    Log.i("===startplay222===>>", extra + "");
                    System.out.println("extra" + extra + "d" + MediaPlayService.this.what);
                    // The error code picks the recovery. -1004 just restarts the player, while -38
                    // and -1 run play again once for the same url, which repeats the whole setup
                    // including the foreground notification; its onPrepared starts the player.
                    // play clears playerror, so the count is set back after it, and a url that
                    // fails again is left.
                    if (extra == -1004) {
                        Log.i("===startplay===>>", "4");
                        mediaPlayer.start();
                    } else if (extra == -38 || extra == -1) {
                        playerror++;
                        if (playerror == 1) {
                            play(url);
                            playerror = 1;
                            Log.i("===startplay===>>", "5");
                        }
                    }

                }
            });
            this.mediaPlayer.setOnPreparedListener(new OnPreparedListener() {


                @Override
                public void onPrepared() {
                    dismisLoadingDialog();
                    Log.i("===startplay===>>", "6");
                    mediaPlayer.start();
                    broadCastInfo();
                    broadCastState();

                }
            });
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        this.mediaPlayer.setOnInfoListener(new OnInfoListener() {
            @Override
            public void onInfo(TimeBean timeBean) {
                mTimeBean = timeBean;
                // 发送正在播放广播（获取播放进度）
                if (type != Configs.LivePlayLeiXing && !Configs.isMediaPlay && isPause) {
                    // Progress goes out only for types other than LivePlayLeiXing, only while
                    // WlMusic is the active player and isPause holds, and it stops once current
                    // equals total; the broadcast carries the duration last read by broadCastInfo.
                    if (mediaPlayer != null && mTimeBean.getCurrSecs() != mTimeBean.getTotalSecs()) {
                        Intent intent = new Intent();
                        intent.setAction("current");
                        current = mTimeBean.getCurrSecs();

                        application.setPlayCurrent(current);
                        Log.i("===currentposition===>>", current + "");
                        intent.putExtra("current", current);
                        intent.putExtra("duration", duration);
                        sendBroadcast(intent);

                        // On each such tick the system Wi-Fi sleep policy is set to
                        // WIFI_SLEEP_POLICY_NEVER, alongside the wifiLock held since the first
                        // start command.
                        Settings.System.getInt(getContentResolver(), Settings.System.WIFI_SLEEP_POLICY, Settings.System.WIFI_SLEEP_POLICY_DEFAULT);
                        Settings.System.putInt(getContentResolver(), Settings.System.WIFI_SLEEP_POLICY,
                                Settings.System.WIFI_SLEEP_POLICY_NEVER);

                        // When the screen is off, a partial wake lock with ACQUIRE_CAUSES_WAKEUP
                        // and a 10000 ms timeout is acquired and then released straight away, once
                        // per progress tick.
                        PowerManager manager = (PowerManager) application.getContext().getSystemService(Context.POWER_SERVICE);
                        boolean screen = manager.isScreenOn();
                        Log.i("===currentposition===>>", current + "ingt");
                        if (screen == false) {
                            Log.i("===currentposition===>>", current + "ing");
                            PowerManager.WakeLock wl = manager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "on");
                            wl.acquire(10000);
                            wl.release();
                        }
                    }
                }
            }
        });
    }

    /**
     * Starts a source on mediaPlayer1: Configs.isMediaPlay is set so the WlMusic info listener
     * stops broadcasting and updateProgress may run, WlMusic is paused and stopped, and stop plus
     * reset return mediaPlayer1 to the idle state that setDataSource requires. prepareAsync
     * returns at once; onPrepared starts playback and the progress loop.
     */
    public void playHuiKan(final String url) {
        Configs.isMediaPlay = true;
        if (this.mediaPlayer != null) {
            this.mediaPlayer.pause();
            this.mediaPlayer.stop();
        }

        application.setmLastTimePlayUrl(url);
        playerror = 0;

        //启动自定义Notification
        NotificationUntils.showCustomView(this, JLMEApplication.getNotifycationName(), JLMEApplication.getNotifycationActor(), JLMEApplication.getNotifycationImage(), true);

        this.mediaPlayer1.stop();
        this.mediaPlayer1.reset();
        try {
            if (type == Configs.LivePlayLeiXing) {
                this.mediaPlayer1.setDataSource(url);
            } else {
                this.mediaPlayer1.setDataSource(url);

            }
            this.mediaPlayer1.prepareAsync();
            this.mediaPlayer1.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.i("====ceshi====>>", "extra" + extra + "d" + what);
                    System.out.println("extra" + extra + "d" + what);
                    // Errors with extra -1004 call start again, -38 errors are counted and show a
                    // toast on the twelfth, and returning true marks every error as handled, so
                    // MediaPlayer does not go on to call an OnCompletionListener.
                    if (extra == -1004) {
                        mediaPlayer1.start();
                    } else if (extra == -38) {
                        playerror++;
                        if (playerror == 12) {
                            UserToast.toSetToast(mContext, "播放失败");
                        }

                    }
                    return true;

                }
            });
            this.mediaPlayer1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    dismisLoadingDialog();
                    mediaPlayer1.start();
                    broadCastInfo();
                    broadCastState();
                    // Starts the once-a-second updateProgress chain that runs while mediaPlayer1
                    // plays.
                    mHandler.sendEmptyMessageDelayed(2, 1000);
                }
            });
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs from handler message 2. It reschedules itself every 1000 ms only while mediaPlayer1 is
     * playing and not at its end, so a pause or the end of the track stops the loop until
     * playHuiKan's onPrepared or reStartHuiKan posts message 2 again. Positions here are in
     * milliseconds, as Android's MediaPlayer reports them.
     */
    private void updateProgress() {
        if (Configs.isMediaPlay) {
            if (mediaPlayer1 != null && mediaPlayer1.isPlaying()) {
                if (mediaPlayer1.getCurrentPosition() != mediaPlayer1.getDuration()) {
                    Intent intent = new Intent();
                    intent.setAction("current");
                    current = mediaPlayer1.getCurrentPosition();
                    intent.putExtra("current", current);
                    intent.putExtra("duration", mediaPlayer1.getDuration());
                    sendBroadcast(intent);
                    mHandler.sendEmptyMessageDelayed(2, 1000);
                }
            }
        }
    }

    /**
     * Plays a local file through WlMusic: the info listener only stores the TimeBean, and
     * onPrepared starts a worker thread that broadcasts current every 1000 ms until isPause goes
     * false or current reaches total. Each prepared source starts its own thread.
     */
    public void playLocation(String url) {
        this.mediaPlayer.stop();
        Log.i("===startplay===>>", "23");
        this.mediaPlayer.resume();
        try {
            this.mediaPlayer.setSource(url);
            this.mediaPlayer.prePared();
            this.mediaPlayer.setOnInfoListener(new OnInfoListener() {
                @Override
                public void onInfo(TimeBean timeBean) {
                    mTimeBean = timeBean;
                }
            });
            this.mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
                @Override
                public void onPrepared() {
                    dismisLoadingDialog();
                    Log.i("===startplay===>>", "7");
                    mediaPlayer.start();
                    broadCastInfo();
                    broadCastState();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            while (isPause) {
                                if (mTimeBean != null && mTimeBean.getCurrSecs() != mTimeBean.getTotalSecs()) {
                                    Intent intent = new Intent();
                                    intent.setAction("current");
                                    current = mTimeBean.getCurrSecs();
                                    application.setPlayCurrent(current);
                                    intent.putExtra("current", current);
                                    intent.putExtra("duration", duration);
                                    sendBroadcast(intent);
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    break;
                                }
                            }
                        }
                    }).start();
                }
            });

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts the same once-a-second progress broadcast that playLocation's onPrepared runs, after
     * a DemendPlayLeiXing restart; the thread exits at once when isPause is false or mTimeBean is
     * null or at its end.
     */
    private void refershDemondPlay() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isPause) {
                    if (mTimeBean != null && mTimeBean.getCurrSecs() != mTimeBean.getTotalSecs()) {
                        Intent intent = new Intent();
                        intent.setAction("current");
                        current = mTimeBean.getCurrSecs();
                        application.setPlayCurrent(current);
                        intent.putExtra("current", current);
                        intent.putExtra("duration", duration);
                        sendBroadcast(intent);
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        break;
                    }

                }
            }
        }).start();
    }

    /**
     * Pauses only mediaPlayer and redraws the custom notification with the playing flag false; the
     * progress threads end on their own once the caller clears isPause.
     */
    public void pause() {
        this.mediaPlayer.pause();
        NotificationUntils.showCustomView(this, JLMEApplication.getNotifycationName(),
                JLMEApplication.getNotifycationActor(), JLMEApplication.getNotifycationImage(), false);
    }

    /**
     * Pauses mediaPlayer1 and redraws the notification as paused; the updateProgress chain stops
     * because isPlaying turns false before its next tick.
     */
    public void pauseHuiKan() {
        this.mediaPlayer1.pause();
        NotificationUntils.showCustomView(this, JLMEApplication.getNotifycationName(),
                JLMEApplication.getNotifycationActor(), JLMEApplication.getNotifycationImage(), false);
    }

    /**
     * Calls resume and then start on WlMusic, redraws the notification as playing and reports the
     * duration through broadCastInfo.
     */
    public void reStart() {
        Log.i("===startplay===>>", "20");
        this.mediaPlayer.resume();
        Log.i("===startplay===>>", "8");
        this.mediaPlayer.start();
        NotificationUntils.showCustomView(this, JLMEApplication.getNotifycationName(),
                JLMEApplication.getNotifycationActor(), JLMEApplication.getNotifycationImage(), true);
        broadCastInfo();
    }

    /**
     * Removing any pending message 2 before posting a new one keeps a single updateProgress chain,
     * even if one was still scheduled from before the pause.
     */
    public void reStartHuiKan() {
        this.mediaPlayer1.start();
        mHandler.removeMessages(2);
        mHandler.sendEmptyMessageDelayed(2, 1000);
        NotificationUntils.showCustomView(this, JLMEApplication.getNotifycationName(),
                JLMEApplication.getNotifycationActor(), JLMEApplication.getNotifycationImage(), true);
        broadCastInfo();
    }

    /**
     * Seeks within the current WlMusic source and starts it; the url argument is not used, so the
     * matching source has to be loaded already.
     */
    public void seekTo(String url, final int progress1) {
        try {
            this.mediaPlayer.seek(progress1, true, true);
            Log.i("===startplay===>>", "9");
            this.mediaPlayer.start();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    /**
     * Seeks mediaPlayer1 in milliseconds and starts it; like seekTo it leaves url unused and
     * relies on the source already set by playHuiKan.
     */
    public void seekToHuiKan(String url, final int progress1) {
        try {
            this.mediaPlayer1.seekTo(progress1);
            this.mediaPlayer1.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }


    /**
     * Broadcasts the current position index under the action and extra name bofangpositon.
     */
    public void sendNestBraost() {
        Intent intent = new Intent();
        intent.setAction("bofangpositon");
        intent.putExtra("bofangpositon", position);
        System.out.println("bofangpositon" + position);
        sendBroadcast(intent);
    }

    /**
     * Sends info with the WlMusic duration only while isPause holds and the player reports
     * playing, and stores that duration in the field the current broadcasts reuse; otherwise
     * nothing is sent.
     */
    public void broadCastInfo() {
        Intent intent = new Intent();
        intent.setAction("info");
        if (isPause) {
            if (MediaPlayService.mediaPlayer != null) {
                boolean playing = MediaPlayService.mediaPlayer.isPlaying();
                if (playing == true) {
                    duration = MediaPlayService.mediaPlayer.getDuration();
                    intent.putExtra("duration", duration);
                    sendBroadcast(intent);
                }
            }
        }
    }

    /**
     * Sends currentPause with the last stored current and duration; the DemendPlayLeiXing pause
     * command calls it right after pausing.
     */
    public void broadcastPause() {
        Intent intent = new Intent();
        intent.setAction("currentPause");
        intent.putExtra("current", current);
        intent.putExtra("duration", duration);
        sendBroadcast(intent);
    }

    public void broadCastState() {
        // "isplay" state 0: playing, 1: paused.
        Intent intent = new Intent("isplay");
        intent.putExtra("state", isPause ? 0 : 1);
        sendBroadcast(intent);
    }

    /**
     * Turns a completion into a request for the next item by Configs.playmodle, only when list is
     * non-empty. Sequence sends nextto unless position is the last index, so with 5 items position
     * 4 sends nothing; circulation sends nextto, random sends random, single sends single, and a
     * value matching none of the codes sends nothing.
     */
    public void broastComplication() {
        if (IsNonEmptyUtils.isList(list)) {
            if (Configs.playmodle == Configs.SequenceCode) {
                if (position != list.size() - 1) {
                    controller = false;
                    Intent intent = new Intent();
                    intent.setAction("nextto");
                    sendBroadcast(intent);
                }
            } else if (Configs.playmodle == Configs.RandomCode) {
                controller = false;
                Intent intent = new Intent();
                intent.setAction("random");
                sendBroadcast(intent);
            } else if (Configs.playmodle == Configs.CirculationCode) {
                controller = false;
                Intent intent = new Intent();
                intent.setAction("nextto");
                sendBroadcast(intent);

            } else if (Configs.playmodle == Configs.SingleCode) {
                controller = false;
                Intent intent = new Intent();
                intent.setAction("single");
                sendBroadcast(intent);
            }
        }
    }

    public void playMode_all() {
        // Installed after every start command but those of random and loop play of downloaded
        // tracks. Modes 1 and 2 clear the titles and call play with an empty url. For mode 3,
        // the default, completion only notifies and rebroadcasts.
        this.mediaPlayer.setOnCompleteListener(new OnCompleteListener() {
            @Override
            public void onComplete() {
                broastComplication();
                if (mode == 1) {
                    programname = "";
                    actor = "";
                    play("");
                }

                if (mode == 2) {
                    programname = "";
                    actor = "";
                    play("");

                }
                broadCastState();
                broadCastInfo();
            }
        });
    }

    /**
     * Reports the current mode to listeners as extra m on BTNMODE; it runs when a UI2 request
     * arrives.
     */
    public void mode1() {
        Intent intent = new Intent();
        intent.setAction("BTNMODE");
        intent.putExtra("m", mode);
        sendBroadcast(intent);

    }

    /**
     * Handles requests from the UI side and stores the receiving context in mContext, which
     * playHuiKan's error toast uses. UI re-sends state and info, UI2 also reports the mode, and
     * MODE stores m1 as the new mode, defaulting to 0, then resends the received intent as BTNMODE
     * carrying m for modes 1 to 3.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent intent) {
            mContext = arg0;
            if (intent.getAction().equals("UI")) {
                broadCastState();
                broadCastInfo();
            }
            if (intent.getAction().equals("UI2")) {
                broadCastState();
                broadCastInfo();
                mode1();
            }
            if ((intent.getAction().equals("MODE") == true)) {
                mode = intent.getIntExtra("m1", 0);
                Intent intent1 = new Intent();
                intent.setAction("BTNMODE");
                if (mode == 1) {
                    intent.putExtra("m", 1);
                }
                if (mode == 3) {
                    intent.putExtra("m", 3);
                }
                if (mode == 2) {
                    intent.putExtra("m", 2);
                }
                sendBroadcast(intent);
            }
        }
    };

    /**
     * Ringing pauses WlMusic if it is playing; back at idle, it is started again only when
     * application.isPlayOrPause reports active playback. mediaPlayer1 is not handled here, and
     * other call states such as offhook change nothing.
     */
    private final class MyPhoneListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:// 有来电
                    if (mediaPlayer != null) {
                        boolean playing = mediaPlayer.isPlaying();
                        if (playing == true) {
                            mediaPlayer.pause();
                        }
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE: // 电话空闲
                    if (mediaPlayer != null && application != null) {
                        if (application.isPlayOrPause()) {
                            //当前播放是播放状态时重新播放
                            Log.i("===startplay===>>", "2");
                            mediaPlayer.start();
                        }
                    }
                    break;
            }
        }


    }

    /**
     * Resumes WlMusic when isPause is set, releases the Wi-Fi lock, unregisters receiver only if
     * it was registered, and unregisters the lock-screen receiver in the instance that owns it,
     * clearing Configs.isRegistLockScreen so the next onCreate can register again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dismisLoadingDialog();
        Log.i("===startplay===>>", "21");
        if (isPause) {
            this.mediaPlayer.resume();
        }
        if (wifiLock != null) {
            wifiLock.release();
        }
        if (isRegistReceiver) {
            unregisterReceiver(receiver);
        }
        if (lockScreenBroadcastReceiver != null) {
            unregisterReceiver(lockScreenBroadcastReceiver);
            Configs.isRegistLockScreen = false;
        }

    }

    /**
     * 显示加载进度
     */
    public void showLoadingDialog() {
        // A dialog appears only when an activity is recorded in Configs.mActivity and the gate is
        // open; the gate closes here and reopens on handler message 1. Back dismisses and drops
        // the dialog, search is swallowed, and every key is reported as consumed.
        if (Configs.mActivity != null && isShowDialog) {
            isShowDialog=false;
            if (progressDialog == null) {
                progressDialog = CustomProgressDialog.createDialog(Configs.mActivity, "");
                progressDialog.setMessage("");
                progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                            return true;
                        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                            // 监听到返回按钮点击事件
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            return true;
                        }
                        return true;
                    }
                });
                // Showing happens only when the dialog is first created; an existing dialog is
                // left as it is.
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
        }
    }

    /**
     * Dropping the reference makes showLoadingDialog build a fresh dialog next time; with no
     * dialog open nothing happens.
     */
    public void dismisLoadingDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    // 根据Url查询该地址存在缓存文件的集合的位置
    private int getPlayPosition(String url) {
        // Scans the whole list and keeps the last match, returning -1 when none matches: for play
        // urls a, b, a and a url of a, the result is 2; url must not be null.
        int position = -1;
        for (int i = 0; i < application.getDownloadCompeleteList().size(); i++) {
            if (url.equals(application.getDownloadCompeleteList().get(i).getPlayUrl())) {
                position = i;
            }
        }
        return position;
    }
}
