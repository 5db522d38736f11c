/*
 * Builds and drives a small playback control bar that mirrors the shared playback state kept in
 * JLMEApplication and sends play, pause, restart and seek commands to MediaPlayService as intents.
 * Callers get the single instance from getIntence(), call init with an Activity, and then call
 * getOverallSituationView to inflate the bar; setInfo, refreshUI and the click handlers all rely
 * on those two calls having run. A receiver registered in init listens for service broadcasts and
 * updates the progress bar and play icon, and a Handler runs delayed work such as tap debouncing,
 * resuming at the saved position and refreshing the labels. When mobile data needs the user's
 * consent, DialogUtils shows a dialog with a string tag, and the dialog callbacks send that tag to
 * startPlayState so the command that was held back can be sent. A swipe menu on the program list
 * deletes an entry from the local database, from the server when a user is logged in, and from the
 * list on screen.
 */
package com.garvavia.jiling.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.activity.PlayDetailSecondActivity;
import com.garvavia.jiling.activity.RadioLivePlaySecondActivity;
import com.garvavia.jiling.adapter.TingDanAdapter;
import com.garvavia.jiling.bean.FindDetailBean;
import com.garvavia.jiling.bean.FindListBean;
import com.garvavia.jiling.bean.FrequencyBean;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.dbuntils.LiulanLishiBuser;
import com.garvavia.jiling.interfaces.DialogInterface;
import com.garvavia.jiling.services.MediaPlayService;
import com.garvavia.jiling.views.MyProgressView;
import com.garvavia.jiling.views.SwipeMenu;
import com.garvavia.jiling.views.SwipeMenuCreator;
import com.garvavia.jiling.views.SwipeMenuItem;
import com.garvavia.jiling.views.SwipeMenuListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.List;

/**
 * Implements DialogInterface so that DialogUtils.showDialog can hand this object back the tag it
 * was given ("play", "playdere", "seekto" and so on) through setConfirm, setAlwaysConfirm or
 * setCanncel.
 */
public class PlayMusicUtils implements DialogInterface {

    /**
     * The shared instance returned by getIntence; it keeps the views and flags of whichever bar
     * was inflated last, so every caller sees the same state.
     */
    static PlayMusicUtils playMusicUtils;
    private JLMEApplication application;
    private MyBroadcastReceiver receiverRadioPlay;
    private List<FindDetailBean> programList;

    /**
     * Last "state" extra from an "isplay" broadcast, or -1 when the extra is missing.
     */
    private int play_state = 0;
    private ImageLoader imageLoader;
    private DisplayImageOptions optionss;
    /**
     * Starts false; set true by the first play-button press in on-demand mode and by any "info" or
     * "current" broadcast. While false, the play button starts the stored program through
     * startService instead of toggling pause and restart.
     */
    private boolean isFirst;
    /**
     * True means the bar shows the play icon and the next press asks the service to restart; false
     * means it shows the pause icon and the next press pauses.
     */
    private boolean isPause;
    /**
     * Must be an Activity, because init casts it to reach the Application; it is also used to
     * inflate views, start the service and activities, and register the receiver.
     */
    private Context overallSituationContext;
    private LinearLayout ll_playcontral;   //整体布局
    private RelativeLayout ll_programlist; //播放列表
    private SwipeMenuListView lv_programlist;  //播放列表
    private View overallSituationView;
    private ImageView img_gundong;  //滚动的头像
    private ImageView img_programlist; //播放列表按钮
    private MyProgressView clv_progress;  //进度条
    private ImageView cb_play;  //播放按钮
    private TextView tvs_proname; //节目名称
    private TextView tvs_auth;	  //作者
    private LinearLayout ll_playmodle;  //播放模式
    private ImageView img_playmodle;
    private TextView tv_listfor;
    private RelativeLayout rl_fixed; //空白区域
    /**
     * Duration read from the saved "current,duration" preference entry; used as the progress bar
     * maximum.
     */
    private int lastTimeDuration;//上次时长
    /**
     * Saved position from the same entry; startService schedules a seek to it only when it is
     * greater than 0.
     */
    private int lastTimeCurrents;//上次退出点播的时候，当前的播放位置
    private TingDanAdapter adapter;
    private LoginResultBean loginResultBean;
    /**
     * Position from the previous "current" broadcast, kept so that a drop in position can be
     * detected.
     */
    private int nowCurrents;  //此次的进度
    /**
     * Last duration applied in replay mode, so the progress maximum is reset only when the
     * duration changes.
     */
    private int upDuration;
    private TextView tv_close;
    /**
     * Creates the instance the first time it is called and returns the same object on every later
     * call.
     */
    public static PlayMusicUtils getIntence() {
        if (playMusicUtils == null) {
            playMusicUtils = new PlayMusicUtils();
        }
        return playMusicUtils;
    }
    /**
     * Does no setup; init must run before any view or click handler is used.
     */
    public PlayMusicUtils() {

    }

    /**
     * Must be called before getOverallSituationView: it stores the context, creates the database
     * helper, caches the application and the logged-in user, prepares image options and registers
     * the broadcast receiver.
     */
    public void init(Context context) {
        overallSituationContext = context;
        liulanLishiBuser = new LiulanLishiBuser(context);
        // Throws ClassCastException if the context is not an Activity.
        this.application = (JLMEApplication) ((Activity) overallSituationContext).getApplication();
        loginResultBean = application.getLoginResultBean();
        // Shows the same placeholder drawable while loading, for an empty URI and on failure, and
        // caches on disk but not in memory.
        optionss = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.recommand_guess)
                .showImageForEmptyUri(R.drawable.recommand_guess)
                .showImageOnFail(R.drawable.recommand_guess)
                .cacheInMemory(false).cacheOnDisk(true)
                .build();
        imageLoader = ImageLoader.getInstance();
        // Registration happens here, so broadcasts can arrive as soon as init returns.
        intitIntentBroast();
    }

    /**
     * Inflates a new bar on every call and points all view fields at it, so later broadcasts,
     * setInfo and refreshUI update only the newest bar. The old list panel is hidden first. When
     * no context is set, nothing is inflated and the previous view, or null, is returned.
     */
    public View getOverallSituationView() {
        if (ll_programlist!=null) {
            ll_programlist.setVisibility(View.GONE);
        }
        if (overallSituationContext != null) {
            overallSituationView = LayoutInflater.from(overallSituationContext).inflate(R.layout.playcontral, null);
            ll_playcontral = (LinearLayout) overallSituationView.findViewById(R.id.ll_playcontral);
            ll_programlist = (RelativeLayout) overallSituationView.findViewById(R.id.ll_programlist);
            ll_programlist.setVisibility(View.GONE);
            img_gundong = (ImageView) overallSituationView.findViewById(R.id.img_gundong);
            img_programlist = (ImageView) overallSituationView.findViewById(R.id.img_programlist);
            clv_progress = (MyProgressView) overallSituationView.findViewById(R.id.clv_progress);
            cb_play = (ImageView) overallSituationView.findViewById(R.id.cb_play);
            tvs_proname = (TextView) overallSituationView.findViewById(R.id.tvs_proname);
            tvs_auth = (TextView) overallSituationView.findViewById(R.id.tvs_auth);
            ll_playmodle =  (LinearLayout) overallSituationView.findViewById(R.id.ll_playmodle);
            img_playmodle = (ImageView) overallSituationView.findViewById(R.id.img_playmodle);
            tv_listfor = (TextView) overallSituationView.findViewById(R.id.tv_listfor);
            lv_programlist = (SwipeMenuListView) overallSituationView.findViewById(R.id.lv_programlist);
            tv_close = (TextView) overallSituationView.findViewById(R.id.tv_close);
            rl_fixed = (RelativeLayout) overallSituationView.findViewById(R.id.rl_fixed);

            // Picks the label and icon from the static Configs.playmodle; a value matching none of
            // the four codes leaves the layout's defaults.
            if (Configs.playmodle == Configs.SequenceCode) {
                tv_listfor.setText("顺序播放");
                img_playmodle.setImageBitmap(BitmapUtils.readBitMap(overallSituationContext,R.drawable.sequenceplaymodle));
            }else if(Configs.playmodle == Configs.RandomCode){
                tv_listfor.setText("随机播放");
                img_playmodle.setImageBitmap(BitmapUtils.readBitMap(overallSituationContext,R.drawable.randomplaymodle));
            }else if(Configs.playmodle == Configs.CirculationCode){
                tv_listfor.setText("循环播放");
                img_playmodle.setImageBitmap(BitmapUtils.readBitMap(overallSituationContext,R.drawable.circulationplaymodle));
            }else if(Configs.playmodle == Configs.SingleCode){
                tv_listfor.setText("单曲播放");
                img_playmodle.setImageBitmap(BitmapUtils.readBitMap(overallSituationContext,R.drawable.danqumodle));
            }
            // Tapping the blank area closes the program list panel.
            rl_fixed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("==","点击了空白区域");
                    ll_programlist.setVisibility(View.GONE);
                }
            });
            // The adapter is only set when the list has items; with an empty list the list view is
            // left without an adapter.
            programList = application.getProgramList();
            if (IsNonEmptyUtils.isList(programList)) {
                adapter = new TingDanAdapter(overallSituationContext,programList,application.getmProgramName());
                lv_programlist.setAdapter(adapter);
                ScrollExpandableListView.setSwipeMenuListViewHeightBasedOnChildren(lv_programlist);
            }
            img_programlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_programlist.setVisibility(View.VISIBLE);
                }
            });
            tv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_programlist.setVisibility(View.GONE);
                }
            });
            // Copies name, picture, download and actor of the tapped row into a new FindListBean,
            // stores it as the application's findbean, then opens the detail screen with tag
            // "defulate" and the row's file ID. The row is read from application.getProgramList(),
            // not from the local programList field.
            lv_programlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    FindListBean bean = new FindListBean();
                    bean.setName(application.getProgramList().get(position).getNodeName());
                    bean.setNodePic2(application.getProgramList().get(position).getImg());
                    bean.setDownload(application.getProgramList().get(position).getDownload());
                    bean.setActor(application.getProgramList().get(position).getActor());
                    application.setFindbean(bean);
                    //跳到播放详情
                    Intent intent = new Intent(overallSituationContext, PlayDetailSecondActivity.class);
                    intent.putExtra("tag", "defulate");
                    intent.putExtra("ID", application.getProgramList().get(position).getFileID());
                    overallSituationContext.startActivity(intent);
                    ll_programlist.setVisibility(View.GONE);
                }
            });
            // isQuckile debounces taps: an accepted tap clears it, and message 1 sets it back
            // after 1000 ms. For example, a tap at 0 s is handled, a tap at 0.4 s is ignored, and
            // a tap at 1.2 s is handled again.
            ll_playcontral.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isQuckile) {
                        isQuckile = false;
                        // With an empty program list the tap goes straight to clickPlay, which
                        // routes by play type.
                        if (IsNonEmptyUtils.isList(application.getProgramList())) {
                            // When isExitFirst is set, clickPlay chooses the screen; otherwise the
                            // detail screen opens for the entry at lastTimePlayPosition, with its
                            // fields copied into findbean the same way as for a list-row tap.
                            if (application.isExitFirst()) { //之前播放过 内存没有清理
                                clickPlay();
                            } else {
                                FindListBean bean = new FindListBean();
                                bean.setName( application.getProgramList()
                                        .get(application.getLastTimePlayPosition())
                                        .getNodeName()); //节目名称
                                bean.setNodePic2( application.getProgramList()
                                        .get(application.getLastTimePlayPosition())
                                        .getImg());//节目图片
                                bean.setDownload(application.getProgramList()
                                        .get(application.getLastTimePlayPosition())
                                        .getDownload());
                                bean.setActor(application.getProgramList()
                                        .get(application.getLastTimePlayPosition())
                                        .getActor());//作者
                                application.setFindbean(bean);
                                //跳到点播播放详情
                                Intent intent = new Intent(overallSituationContext,
                                        PlayDetailSecondActivity.class);
                                intent.putExtra("tag", "defulate");
                                intent.putExtra("ID", application.getProgramList()
                                        .get(application.getLastTimePlayPosition())
                                        .getFileID());
                                overallSituationContext.startActivity(intent);
                                ll_programlist.setVisibility(View.GONE);
                            }
                        } else {
                           clickPlay();
                        }
                        // Sent only for accepted taps, so ignored taps do not extend the
                        // one-second lockout.
                        mHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                }
            });
            // Absolute http or https image sources are used as they are; any other value is
            // appended to Configs.Base_img, so "pic/a.jpg" loads Configs.Base_img + "pic/a.jpg".
            if (IsNonEmptyUtils.isString(application.getmImageSource())) {
                if (application.getmImageSource().startsWith("http://") || application.getmImageSource().startsWith("https://")) {
                    imageLoader.displayImage(application.getmImageSource(),
                            img_gundong, optionss);
                } else if (!application.getmImageSource().startsWith("http://")) {
                    imageLoader.displayImage(Configs.Base_img + application.getmImageSource(),
                            img_gundong, optionss);
                }
            }
            if (IsNonEmptyUtils.isString(application.getmProgramName())) {
                tvs_proname.setText(application.getmProgramName());
            }
            if (IsNonEmptyUtils.isString(application.getmAuthor())) {
                tvs_auth.setText(application.getmAuthor());
            }
            //更新最后一次退出点播时候的播放进度。
            String string = SharePreferenceUtils.getString(application.getContext(), application.getmLastTimePlayUrl(), "");
            if (IsNonEmptyUtils.isString(string)){
                String[] split = string.split(",");
                lastTimeDuration = new Integer(split[1]);
                lastTimeCurrents = new Integer(split[0]);
                clv_progress.setMaxProgress(lastTimeDuration);
                clv_progress.setCurrentProgress(lastTimeCurrents);
            };
            //更新播放暂停的按钮显示
            if (application.isPlayOrPause()) { //播放
                isPause = false;
                cb_play.setImageBitmap(BitmapUtils.readBitMap(overallSituationContext,R.drawable.pause_white2));
            } else {//暂停
                isPause = true;
                cb_play.setImageBitmap(BitmapUtils.readBitMap(overallSituationContext,R.drawable.play_black22));
            }
            // One service intent is built up by the branch for the current play type and sent by
            // the single startService call at the end. That call runs on every path, including the
            // paths that add no extras: network off, dialog shown, empty list, or the first press,
            // which also sends its own intent from startService.
            cb_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(overallSituationContext, MediaPlayService.class);
                    // On-demand: does nothing further when the program list is empty.
                    if (application.getPlayFlag() == Configs.DemendPlayLeiXing) { //点播
                        if (IsNonEmptyUtils.isList(application.getProgramList())) { //集合不空
                            // After the first start, presses toggle between pause and restart; the
                            // first press instead marks state as started and plays the entry at
                            // the stored last position.
                            if (isFirst) {
                                if (isPause) {
                                    // Network check used by every resume branch below: -1 shows a
                                    // toast, 0 (mobile) resumes only if getAllowPlay agrees and
                                    // otherwise opens the consent dialog with a branch-specific
                                    // tag, and 1 (wifi) resumes directly. Any other value does
                                    // nothing.
                                    if (JLMEApplication.getNetType() == -1) { //网已断开
                                        UserToast
                                                .toSetToast(
                                                        overallSituationContext,
                                                        "网络已断开");
                                    } else if (JLMEApplication.getNetType() == 0) {//移动网络
                                        if (JLMEApplication
                                                .getAllowPlay(overallSituationContext)) {
                                            isPause = false;
                                            application.setPlayOrPause(true);
                                            intent.putExtra(
                                                    "Play_State",
                                                    "restart");
                                            intent.putExtra("type",Configs.DemendPlayLeiXing);
                                            cb_play.setImageBitmap(BitmapUtils.readBitMap(overallSituationContext,R.drawable.pause_white2));
                                        } else {
                                            // The "playdere" tag comes back through setConfirm or
                                            // setAlwaysConfirm to startPlayState, which sends the
                                            // restart then.
                                            DialogUtils.showDialog(overallSituationContext,
                                                    overallSituationContext.getResources()
                                                            .getString(R.string.noWifi),
                                                    "playdere",PlayMusicUtils.this);
                                        }
                                    } else if (JLMEApplication.getNetType() == 1) {   //wifi
                                        isPause = false;
                                        application.setPlayOrPause(true);
                                        intent.putExtra("Play_State", "restart");
                                        intent.putExtra("type",Configs.DemendPlayLeiXing);
                                        cb_play.setImageBitmap(BitmapUtils.readBitMap(overallSituationContext,R.drawable.pause_white2));
                                    }
                                } else {//点击暂停
                                    isPause = true;
                                    application.setPlayOrPause(false);
                                    intent.putExtra("Play_State", "pause");
                                    intent.putExtra("type",Configs.DemendPlayLeiXing);
                                    cb_play.setImageBitmap(BitmapUtils.readBitMap(overallSituationContext,R.drawable.play_black22));
                                }
                            } else {  //第一次点击播放按钮
                                application.setPlayOrPause(true);
                                isFirst = true;
                                isPause = false;
                                application.setExitFirst(true);
                                // Plays the entry at lastTimePlayPosition; startService also
                                // schedules the seek to the saved position.
                                startService(application.getLastTimePlayPosition());
                                cb_play.setImageBitmap(BitmapUtils.readBitMap(overallSituationContext,R.drawable.pause_white2));
                            }
                        }
                    } else if (application.getPlayFlag() == Configs.LivePlayLeiXing) {
                        if (isPause) {
                            if (JLMEApplication.getNetType() == -1) {
                                UserToast
                                        .toSetToast(overallSituationContext,
                                                "网络已断开");
                            } else if (JLMEApplication.getNetType() == 0) {//移动网络
                                if (JLMEApplication.getAllowPlay(overallSituationContext)) {
                                    isPause = false;
                                    application.setPlayOrPause(true);
                                    intent.putExtra("Play_State", "restart");
                                    intent.putExtra("type",Configs.LivePlayLeiXing);
                                    cb_play.setImageBitmap(BitmapUtils.readBitMap(overallSituationContext,R.drawable.pause_white2));
                                } else {
                                    DialogUtils.showDialog(overallSituationContext,
                                            overallSituationContext.getResources()
                                                    .getString(R.string.noWifi),
                                            "playlvre",PlayMusicUtils.this);
                                }
                            } else if (JLMEApplication.getNetType() == 1) {
                                isPause = false;
                                application.setPlayOrPause(true);
                                intent.putExtra("Play_State","restart");
                                intent.putExtra("type",Configs.LivePlayLeiXing);
                                cb_play.setImageBitmap(BitmapUtils.readBitMap(overallSituationContext,R.drawable.pause_white2));
                            }
                        } else {//点击暂停
                            isPause = true;
                            application.setPlayOrPause(false);
                            intent.putExtra("Play_State", "pause");
                            intent.putExtra("type",Configs.LivePlayLeiXing);
                            cb_play.setImageBitmap(BitmapUtils.readBitMap(overallSituationContext,R.drawable.play_black22));
                        }
                    } else if (application.getPlayFlag() == Configs.HuiFangLeiXing) {
                        if (isPause) {
                            if (JLMEApplication.getNetType() == -1) {
                                UserToast
                                        .toSetToast(overallSituationContext,
                                                "网络已断开");
                            } else if (JLMEApplication.getNetType() == 0) {//移动网络
                                if (JLMEApplication
                                        .getAllowPlay(overallSituationContext)) {
                                    isPause = false;
                                    application.setPlayOrPause(true);
                                    intent.putExtra(
                                            "Play_State",
                                            "restart");
                                    intent.putExtra(
                                            "type",
                                            Configs.HuiFangLeiXing);
                                    cb_play.setImageBitmap(BitmapUtils.readBitMap(overallSituationContext,R.drawable.pause_white2));
                                } else {
                                    DialogUtils.showDialog(
                                            overallSituationContext,
                                            overallSituationContext
                                                    .getResources()
                                                    .getString(R.string.noWifi),
                                            "playhfre",PlayMusicUtils.this);
                                }
                            } else if (JLMEApplication.getNetType() == 1) {   //wifi
                                isPause = false;
                                application.setPlayOrPause(true);
                                intent.putExtra("Play_State", "restart");
                                intent.putExtra("type", Configs.HuiFangLeiXing);
                                cb_play.setImageBitmap(BitmapUtils.readBitMap(overallSituationContext,R.drawable.pause_white2));
                            }
                        } else {//点击暂停
                            isPause = true;
                            application.setPlayOrPause(false);
                            intent.putExtra("Play_State", "pause");
                            intent.putExtra("type", Configs.HuiFangLeiXing);
                            cb_play.setImageBitmap(BitmapUtils.readBitMap(overallSituationContext,R.drawable.play_black22));
                        }
                    } else if (application.getPlayFlag() == Configs.DownloadCompleteLeiXiang) {
                        if (isPause) {
                            if (JLMEApplication.getNetType() == -1) { //网已断开
                                UserToast
                                        .toSetToast(
                                                overallSituationContext,
                                                "网络已断开");
                            } else if (JLMEApplication.getNetType() == 0) {//移动网络
                                if (JLMEApplication
                                        .getAllowPlay(overallSituationContext)) {
                                    isPause = false;
                                    application.setPlayOrPause(true);
                                    intent.putExtra(
                                            "Play_State",
                                            "restart");
                                    intent.putExtra(
                                            "type",
                                            Configs.DownloadCompleteLeiXiang);
                                    cb_play.setImageBitmap(BitmapUtils.readBitMap(overallSituationContext,R.drawable.pause_white2));
                                } else {
                                    DialogUtils.showDialog(
                                            overallSituationContext,
                                            overallSituationContext
                                                    .getResources()
                                                    .getString(R.string.noWifi),
                                            "playdcre",PlayMusicUtils.this);
                                }
                            } else if (JLMEApplication.getNetType() == 1) {   //wifi
                                isPause = false;
                                application.setPlayOrPause(true);
                                intent.putExtra("Play_State", "restart");
                                intent.putExtra("type", Configs.DownloadCompleteLeiXiang);
                                cb_play.setImageBitmap(BitmapUtils.readBitMap(overallSituationContext,R.drawable.pause_white2));
                            }
                        } else {//点击暂停
                            isPause = true;
                            application.setPlayOrPause(false);
                            intent.putExtra("Play_State", "pause");
                            intent.putExtra("type", Configs.DownloadCompleteLeiXiang);
                            cb_play.setImageBitmap(BitmapUtils.readBitMap(overallSituationContext,R.drawable.play_black22));
                        }
                    }
                    overallSituationContext.startService(intent);
                }
            });
            // Cycles the static mode Sequence → Random → Circulation → Single → Sequence, updating
            // the icon and label and showing a toast. A value matching none of the four codes is
            // left unchanged.
            ll_playmodle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(Configs.playmodle == Configs.SequenceCode){
                        Configs.playmodle = Configs.RandomCode;
                        img_playmodle.setImageBitmap(BitmapUtils.readBitMap(overallSituationContext,R.drawable.randomplaymodle));
                        tv_listfor.setText("随机播放");
                        UserToast.toSetToast(overallSituationContext, "随机播放模式");
                    }else if(Configs.playmodle == Configs.RandomCode){
                        Configs.playmodle = Configs.CirculationCode;
                        img_playmodle.setImageBitmap(BitmapUtils.readBitMap(overallSituationContext,R.drawable.circulationplaymodle));
                        tv_listfor.setText("循环播放");
                        UserToast.toSetToast(overallSituationContext, "循环播放模式");
                    }else if(Configs.playmodle == Configs.CirculationCode){
                        Configs.playmodle = Configs.SingleCode;
                        img_playmodle.setImageBitmap(BitmapUtils.readBitMap(overallSituationContext,R.drawable.danqumodle));
                        tv_listfor.setText("单曲播放");
                        UserToast.toSetToast(overallSituationContext, "单曲播放模式");
                    }else if(Configs.playmodle == Configs.SingleCode){
                        Configs.playmodle = Configs.SequenceCode;
                        img_playmodle.setImageBitmap(BitmapUtils.readBitMap(overallSituationContext,R.drawable.sequenceplaymodle));
                        tv_listfor.setText("顺序播放");
                        UserToast.toSetToast(overallSituationContext, "顺序播放模式");
                    }
                }
            });
        }
        // Runs even when no view was inflated; initMenuListView checks for a missing list view
        // itself.
        initMenuListView();
        return overallSituationView;
    }

    /**
     * Created with the no-argument constructor, so it uses the Looper of the thread that builds
     * the singleton. Message 1 re-enables bar taps, message 2 seeks to the saved position
     * (scheduled by startService), and message 3 refreshes the labels (scheduled when the position
     * drops).
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    isQuckile = true;
                    break;
                case 2:
                    seekToLastTime(); //跳到上次退出时的播放位置
                    break;
                case 3:
                    refreshUI();
                    break;
            }
        }
    };



    /**
     * True means the next tap on the bar is accepted; it is cleared on an accepted tap and
     * restored by handler message 1.
     */
    private boolean isQuckile = true;

    /**
     * Re-applies mode, image, title, author, saved progress and play icon to the bar that already
     * exists, without inflating a new one. It needs getOverallSituationView to have built the
     * views first.
     */
    public void setInfo() {
        if (Configs.playmodle == Configs.SequenceCode) {
            tv_listfor.setText("顺序播放");
            img_playmodle.setImageBitmap(BitmapUtils.readBitMap(overallSituationContext,R.drawable.sequenceplaymodle));
        }else if(Configs.playmodle == Configs.RandomCode){
            tv_listfor.setText("随机播放");
            img_playmodle.setImageBitmap(BitmapUtils.readBitMap(overallSituationContext,R.drawable.randomplaymodle));
        }else if(Configs.playmodle == Configs.CirculationCode){
            tv_listfor.setText("循环播放");
            img_playmodle.setImageBitmap(BitmapUtils.readBitMap(overallSituationContext,R.drawable.circulationplaymodle));
        }else if(Configs.playmodle == Configs.SingleCode){
            tv_listfor.setText("单曲播放");
            img_playmodle.setImageBitmap(BitmapUtils.readBitMap(overallSituationContext,R.drawable.danqumodle));
        }
        if (IsNonEmptyUtils.isString(application.getmImageSource())) {
            if (application.getmImageSource().startsWith("http://") || application.getmImageSource().startsWith("https://")) {
                imageLoader.displayImage(application.getmImageSource(),
                        img_gundong, optionss);
            } else if (!application.getmImageSource().startsWith("http://")) {
                imageLoader.displayImage(Configs.Base_img + application.getmImageSource(),
                        img_gundong, optionss);
            }
        }
        if (IsNonEmptyUtils.isString(application.getmProgramName())) {
            tvs_proname.setText(application.getmProgramName());
        }
        if (IsNonEmptyUtils.isString(application.getmAuthor())) {
            tvs_auth.setText(application.getmAuthor());
        }
        //更新最后一次退出点播时候的播放进度。
        String string = SharePreferenceUtils.getString(application.getContext(), application.getmLastTimePlayUrl(), "");
        if (IsNonEmptyUtils.isString(string)) {
            String[] split = string.split(",");
            lastTimeDuration = new Integer(split[1]);
            lastTimeCurrents = new Integer(split[0]);
            clv_progress.setMaxProgress(lastTimeDuration);
            clv_progress.setCurrentProgress(lastTimeCurrents);
        }
        if (application.isPlayOrPause()) { //播放
            isPause = false;
            cb_play.setImageBitmap(BitmapUtils.readBitMap(overallSituationContext,R.drawable.pause_white2));
        } else {//暂停
            isPause = true;
            cb_play.setImageBitmap(BitmapUtils.readBitMap(overallSituationContext,R.drawable.play_black22));
        }
    }

    /**
     * Called from handler message 3; each view is checked for null because this can run before any
     * bar has been inflated. Any non-http(s) source is prefixed with Configs.Base_img.
     */
    private void refreshUI() {
        if (img_gundong != null) {
            if (IsNonEmptyUtils.isString(application.getmImageSource())) {
                if (application.getmImageSource().startsWith("http://") || application.getmImageSource().startsWith("https://")) {
                    imageLoader.displayImage(application.getmImageSource(),
                            img_gundong, optionss);
                } else {
                    imageLoader.displayImage(Configs.Base_img + application.getmImageSource(),
                            img_gundong, optionss);
                }
            }

        }
        if (tvs_proname != null) {
            if (IsNonEmptyUtils.isString(application.getmProgramName())) {
                tvs_proname.setText(application.getmProgramName());
            }
        }
        if (tvs_auth != null) {
            if (IsNonEmptyUtils.isString(application.getmAuthor())) {
                tvs_auth.setText(application.getmAuthor());
            }
        }
    }
    /**
     * Undoes the registration from init when both the receiver and the context exist; the receiver
     * field keeps its value afterwards.
     */
    public void removeUnRegister() {
        if (receiverRadioPlay != null) {
            if (overallSituationContext != null) {
                overallSituationContext.unregisterReceiver(receiverRadioPlay);
            }
        }
    }
    /**
     * Local database helper created in init; the swipe delete uses it to look up and remove stored
     * records by file ID.
     */
    private LiulanLishiBuser liulanLishiBuser;
    /**
     * Gives every row one swipe item, a delete icon 50 dp wide on a fixed background color, and
     * handles a tap on it (index 0).
     */
    private void initMenuListView() {
        if (lv_programlist != null) {
            SwipeMenuCreator creator = new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu) {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            overallSituationContext);
                    deleteItem.setIcon(R.drawable.icon_shanchu_unfocused);
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(
                            0xF9, 0x3F, 0x25)));
                    deleteItem.setWidth(DensityUtil.dp2px(overallSituationContext, 50));
                    menu.addMenuItem(deleteItem);
                }
            };
            lv_programlist.setMenuCreator(creator);
            lv_programlist
                    .setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

                        @Override
                        public void onMenuItemClick(int position,
                                                    SwipeMenu menu, int index) {
                            // The user is re-read so that a login after init is taken into
                            // account. Delete order: remove the local record if one exists for the
                            // file ID, send the server delete when logged in, then remove the row
                            // from programList and rebuild the adapter from the new list.
                            if (index == 0) {
                                loginResultBean = application.getLoginResultBean();
                                if (programList.size() > position) {
                                    try {
                                        if (IsNonEmptyUtils.isList(liulanLishiBuser
                                                .listByUserId(programList.get(position)
                                                        .getFileID()))) {
                                            liulanLishiBuser
                                                    .detel(programList.get(position));//从数据库删除
                                        }
                                        if (loginResultBean != null) {
                                            // Uses the device UUID when DeviceUtils returns one,
                                            // and otherwise a random 16-character string.
                                            String deviceUUID = null;
                                            if (null != DeviceUtils
                                                    .getDeviceUUID(overallSituationContext)) {
                                                deviceUUID = DeviceUtils
                                                        .getDeviceUUID(overallSituationContext)
                                                        .toString();
                                            } else {
                                                deviceUUID = DeviceUtils
                                                        .getRandomString(16);
                                            }
                                            // The arguments must follow the placeholder order in
                                            // Configs.delTingdanUrl: user ID twice, device ID, app
                                            // version, file ID.
                                            String url = String.format(
                                                    Configs.delTingdanUrl,
                                                    loginResultBean.getUserID(),
                                                    loginResultBean.getUserID(),
                                                    deviceUUID,
                                                    DeviceUtils
                                                            .getVersion(overallSituationContext),
                                                    programList.get(position).getFileID());
                                            // The request runs asynchronously and its result is
                                            // only logged, so the row is removed from the screen
                                            // whether or not the server call succeeds.
                                            RequestData(url, "删除听单", "GET",
                                                    Configs.delTingdanCode);
                                        }
                                        programList.remove(position);
                                        adapter = new TingDanAdapter(overallSituationContext,programList,application.getmProgramName());
                                        lv_programlist.setAdapter(adapter);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    if (IsNonEmptyUtils.isList(liulanLishiBuser
                                            .listByUserId(programList.get(position)
                                                    .getFileID()))) {
                                        liulanLishiBuser
                                                .detel(programList.get(position));
                                    }
                                    if (loginResultBean != null) {
                                        String deviceUUID = null;
                                        if (null != DeviceUtils
                                                .getDeviceUUID(overallSituationContext)) {
                                            deviceUUID = DeviceUtils
                                                    .getDeviceUUID(
                                                            overallSituationContext)
                                                    .toString();
                                        } else {
                                            deviceUUID = DeviceUtils
                                                    .getRandomString(16);
                                        }
                                        String url = String.format(
                                                Configs.delTingdanUrl,
                                                loginResultBean.getUserID(),
                                                loginResultBean.getUserID(),
                                                deviceUUID,
                                                DeviceUtils
                                                        .getVersion(overallSituationContext),
                                                programList.get(position).getFileID());
                                        RequestData(url, "删除听单", "GET",
                                                Configs.delTingdanCode);
                                    }
                                    programList.remove(position);
                                    adapter = new TingDanAdapter(overallSituationContext,programList,application.getmProgramName());
                                    lv_programlist.setAdapter(adapter);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Hides the program list panel; does nothing before the bar has been built.
     */
    public void setHidlePlayList() {
        if (ll_programlist!=null) {
            ll_programlist.setVisibility(View.GONE);
        }
    }

    /**
     * 根据当前的播放类型（点播、直播、回放）跳到对应的播放页面
     */
    private void clickPlay() {
        // Routes by the play-type code, following the inline comments: 10001 on-demand, 10002
        // live, 10003 replay. Any other value opens nothing.
        switch (application.getPlayFlag()) {
            case 10001://点播

                List<FindDetailBean> demendplaylist = application.getDemendplaylist();
                int playposition = application.getPlayposition();
                FindListBean findbean = application.getFindbean();
                // When a findbean is stored, the detail screen gets the current playlist,
                // position, title, image, host, download and share URLs, the play or pause state
                // and tag "other"; otherwise a findbean is built from the program list at
                // playposition and the screen opens with tag "defulate" and that entry's file ID.
                if (findbean != null) {//听单的东西
                    Intent intent = new Intent(overallSituationContext, PlayDetailSecondActivity.class);
                    intent.putExtra("bean", playposition+"");
                    intent.putExtra("lanmutitle", findbean.getName());
                    intent.putExtra("img", application.getmImageSource());
                    intent.putExtra("zhuchiren", application.getmAuthor());
                    intent.putExtra("downLoad", findbean.getDownload());
                    intent.putExtra("shareurl", findbean.getShareUrl());
                    if (application.isPlayOrPause()) {
                        intent.putExtra("isplay", "play");
                    } else {
                        intent.putExtra("isplay", "pause");
                    }
                    intent.putExtra("tag", "other");
                    intent.putExtra("listData", (Serializable) demendplaylist);
                    overallSituationContext.startActivity(intent);
                } else {
                    //其他地方点击的点播
                    FindListBean bean = new FindListBean();
                    bean.setName(application.getProgramList()
                            .get(application.getPlayposition())
                            .getNodeName()); //节目名称
                    bean.setNodePic2(application.getProgramList()
                            .get(application.getPlayposition())
                            .getImg());//节目图片
                    bean.setDownload(application.getProgramList()
                            .get(application.getPlayposition())
                            .getDownload());
                    bean.setActor(application.getProgramList()
                            .get(application.getPlayposition())
                            .getActor());//作者
                    application.setFindbean(bean);
                    //跳到点播播放详情
                    Intent intent = new Intent(overallSituationContext,
                            PlayDetailSecondActivity.class);
                    intent.putExtra("tag", "defulate");
                    intent.putExtra("ID", application.getProgramList()
                            .get(application.getPlayposition())
                            .getFileID());
                    overallSituationContext.startActivity(intent);
                    ll_programlist.setVisibility(View.GONE);
                }

                break;
            case 10002://直播
                //从直播点击到直播播放
                List<FrequencyBean> listfrequence = application.getListfrequence();
                // Live: opens the live screen with a restart request, the frequency and item
                // positions, tag "live" and the frequency list.
                Intent intent = new Intent(overallSituationContext, RadioLivePlaySecondActivity.class);
                intent.putExtra("Play_State", "restart");
                intent.putExtra("position", application.getLivesipnpositon());//频率的位置
                intent.putExtra("lvposition", application.getPlayposition());//频道条目的位置
                intent.putExtra("tag", "live");
                intent.putExtra("isControll", "yes");
                intent.putExtra("isclickfirst", true);
                intent.putExtra("listfrequence", (Serializable) listfrequence);
                overallSituationContext.startActivity(intent);
                break;
            case 10003://回放
                //从频道回访进入进去
                List<FrequencyBean> listfrequence2 = application.getListfrequence();
                // Replay: the same extras as live with tag "huikan", plus the replay position and
                // the program data.
                Intent intent2 = new Intent(overallSituationContext, RadioLivePlaySecondActivity.class);
                intent2.putExtra("Play_State", "restart");
                intent2.putExtra("position", application.getLivesipnpositon());//频率的位置
                intent2.putExtra("lvposition", application.getPlayposition());//频道条目的位置
                intent2.putExtra("tag", "huikan");
                intent2.putExtra("isControll", "yes");
                intent2.putExtra("isclickfirst", true);
                intent2.putExtra("listfrequence", (Serializable) listfrequence2);
                intent2.putExtra("huikanposition", application.getNotifycationHuifang());//回放的位置
                intent2.putExtra("huikandata", (Serializable) application.getRadiostationprogram());//回放的集合
                overallSituationContext.startActivity(intent2);
                break;
        }
    }
    /**
     * Index of the program started by startService; seekToLastTime and startPlayState use it to
     * read the same entry again after a delay or a dialog.
     */
    private int mPosition;
    /**
     * First writes everything about the chosen entry into the shared state (play type, playlist,
     * findbean, image, name, author, node ID, position, play flag true), whatever the network.
     * Only then does it send "play" to the service, directly on wifi or on allowed mobile data, or
     * through the "play" dialog tag.
     */
    private void startService(int position) {
        this.mPosition = position;
        application.setPlayFlag(Configs.DemendPlayLeiXing);
        application.setDemendplaylist(application.getProgramList());
        //设置正在播放的bean
        FindListBean bean = new FindListBean();
        bean.setName(application.getProgramList()
                .get(position)
                .getName()); //节目名称
        bean.setNodePic2(application.getProgramList()
                .get(position)
                .getImg());//节目图片
        bean.setActor(application.getProgramList()
                .get(position)
                .getActor());//作者
        bean.setDownload(application.getProgramList()
                .get(position)
                .getDownload());
        application.setFindbean(bean);

        application.setmImageSource(application.getProgramList()
                .get(position).getImg());
        application.setmProgramName(application.getProgramList()
                .get(position).getName());
        application.setmAuthor(application.getProgramList()
                .get(position).getActor());
        // Stores the list back into the same setter it was read from.
        application.setProgramList(application.getProgramList());
        application.setExitFirst(true);
        application.setNodeID(application.getProgramList()
                .get(position).getFileID());
        application.setPlayposition(position);
        // Also kept in the static Configs field so code without the application object can read
        // the position.
        Configs.demondPlayPosition = position;
        application.setPlayOrPause(true);
        if (JLMEApplication.getNetType() == -1) { //网已断开
            UserToast.toSetToast(overallSituationContext, "网络已断开");
        } else if (JLMEApplication.getNetType() == 0) {//移动网络
            if (JLMEApplication.getAllowPlay(overallSituationContext)) {
                Configs.UpDemandPlayFileId = application.getProgramList()
                        .get(position).getFileID();
                JLMEApplication.setNowPlayUrl(application.getProgramList()
                        .get(position).getPlayURL());
                JLMEApplication.setNotifycationName(application.getProgramList()
                        .get(position).getName());
                Intent intent = new Intent(overallSituationContext,
                        MediaPlayService.class);
                intent.putExtra("Play_State", "play");
                // The position is sent as a String here.
                intent.putExtra("position", "" + position);
                intent.putExtra("type",Configs.DemendPlayLeiXing);
                intent.putExtra("actor", application.getProgramList()
                        .get(position).getActor());
                intent.putExtra("img", application.getProgramList()
                        .get(position).getImg());
                intent.putExtra("listData", (Serializable) application.getProgramList());
                overallSituationContext.startService(intent);
                MediaPlayService.controller =false;
            } else {
                DialogUtils.showDialog(overallSituationContext,
                        overallSituationContext.getResources()
                                .getString(R.string.noWifi), "play",PlayMusicUtils.this);
            }
        } else if (JLMEApplication.getNetType() == 1) {   //wifi
            Configs.UpDemandPlayFileId = application.getProgramList()
                    .get(position).getFileID();
            JLMEApplication.setNowPlayUrl(application.getProgramList()
                    .get(position).getPlayURL());
            JLMEApplication.setNotifycationName(application.getProgramList()
                    .get(position).getName());
            Intent intent = new Intent(overallSituationContext,
                    MediaPlayService.class);
            intent.putExtra("Play_State", "play");
            intent.putExtra("position", "" + position);
            intent.putExtra("type",Configs.DemendPlayLeiXing);
            intent.putExtra("actor", application.getProgramList()
                    .get(position).getActor());
            intent.putExtra("img", application.getProgramList()
                    .get(position).getImg());
            intent.putExtra("listData", (Serializable) application.getProgramList());
            overallSituationContext.startService(intent);
            MediaPlayService.controller =false;
        }
        // With a saved position, for example lastTimeCurrents = 30000, message 2 fires after 1000
        // ms and seekToLastTime asks the service to seek to 30000. It is scheduled even when the
        // network was off or the dialog was shown, because seekToLastTime checks the network
        // again.
        if (lastTimeCurrents>0) {
            mHandler.sendEmptyMessageDelayed(2,1000);//1秒之后跳到上次的播放位置
        }
    }

    /**
     * Sends "seekto" with lastTimeCurrents for the program at mPosition, gated by the same network
     * rules; on mobile data without consent it opens the dialog with tag "seekto".
     */
    private void seekToLastTime() {
        if (JLMEApplication.getNetType() == -1) { //网已断开
            UserToast.toSetToast(overallSituationContext, "网络已断开");
        } else if (JLMEApplication.getNetType() == 0) {//移动网络
            if (JLMEApplication.getAllowPlay(overallSituationContext)) {
                MediaPlayService.controller =false;
                application.setPlayOrPause(true);
                Intent intent = new Intent(overallSituationContext,
                        MediaPlayService.class);
                intent.putExtra("Play_State", "seekto");
                intent.putExtra("seekto", lastTimeCurrents);
                intent.putExtra("type",Configs.DemendPlayLeiXing);
                intent.putExtra("actor", application.getProgramList()
                        .get(mPosition).getActor());
                intent.putExtra("img", application.getProgramList()
                        .get(mPosition).getImg());
                intent.putExtra("position", "" + mPosition);
                overallSituationContext.startService(intent);
            } else {
                DialogUtils.showDialog(overallSituationContext,
                        overallSituationContext.getResources()
                                .getString(R.string.noWifi), "seekto",PlayMusicUtils.this);
            }
        } else if (JLMEApplication.getNetType() == 1) {   //wifi
            MediaPlayService.controller =false;
            application.setPlayOrPause(true);
            Intent intent = new Intent(overallSituationContext,
                    MediaPlayService.class);
            intent.putExtra("Play_State", "seekto");
            intent.putExtra("seekto", lastTimeCurrents);
            intent.putExtra("type",Configs.DemendPlayLeiXing);
            intent.putExtra("actor", application.getProgramList()
                    .get(mPosition).getActor());
            intent.putExtra("img", application.getProgramList()
                    .get(mPosition).getImg());
            intent.putExtra("position", "" + mPosition);
            overallSituationContext.startService(intent);
        }
    }

    /**
     * Only returns the current bar view; it neither detaches nor clears it.
     */
    public View removeOverallSituationView() {
        return overallSituationView;
    }

    /**
     * Sends a "UI2" broadcast carrying UISTATE2 "2" before registering, then registers the
     * receiver for the listed service actions on the stored context.
     */
    private void intitIntentBroast() {
        receiverRadioPlay = new MyBroadcastReceiver();
        Intent defulateintent = new Intent();
        defulateintent.setAction("UI2");
        defulateintent.putExtra("UISTATE2", "2");
        overallSituationContext.sendBroadcast(defulateintent);
        IntentFilter filter = new IntentFilter();
        filter.addAction("isplay");
        filter.addAction("info");
        filter.addAction("current");
        filter.addAction("currentPause");
        filter.addAction("BTNMODE");
        filter.addAction("M");
        filter.addAction("nextto");
        filter.addAction("random");
        filter.addAction("single");
        overallSituationContext.registerReceiver(receiverRadioPlay, filter);
    }

    /**
     * Handles service broadcasts. "isplay" and "info" are checked as separate ifs, while
     * "current", "currentPause", "seekpsi" and "nextto" form one if/else chain, so each intent
     * goes down at most one branch of that chain.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("isplay")) {
                Log.i("=====sss====>>", "isplay");
                play_state = intent.getIntExtra("state", -1);
                Log.i("===play_state===>>", play_state + "");
            }
            if (intent.getAction().equals("info")) {
                Log.i("=====sss====>>", "info");
                // A missing duration defaults to 0, which makes the bar maximum 0.
                int duration = Integer.valueOf((int) intent.getIntExtra(
                        "duration", 0));
                // In replay mode the maximum comes from getHuikanMax and is applied only when it
                // is positive; other modes use the broadcast duration.
                if (application.getPlayFlag() == Configs.HuiFangLeiXing) {
                    if (application.getHuikanMax() > 0) {
                        clv_progress.setMaxProgress(application.getHuikanMax());
                    }
                } else {
                    clv_progress.setMaxProgress(duration);
                }
                // Any "info" means playback has started, so the play button switches to pause and
                // restart toggling.
                isFirst = true;
            }
            if (intent.getAction().equals("current")) {
                int duration = Integer.valueOf((int) intent.getIntExtra(
                        "duration", 0));
                int current = intent.getIntExtra("current", 0);
                System.out.println("test"+current);
                Log.i("=====sss====>>", current+"current"+nowCurrents);
                // A position lower than the previous one marks a new track or a restart, for
                // example nowCurrents 120000 followed by current 0. The labels are refreshed 500
                // ms later from whatever the application then holds.
                if (current<nowCurrents) {
                    mHandler.sendEmptyMessageDelayed(3,500);
                }
                nowCurrents = current;
                // In replay mode the maximum follows the broadcast duration, applied only when it
                // differs from upDuration; for example durations 60000, 60000, 90000 reset the
                // maximum twice.
                if (application.getPlayFlag() == Configs.HuiFangLeiXing) {
                    if (duration != upDuration) {
                        upDuration = duration;
                        clv_progress.setMaxProgress(duration);
                    }
                    clv_progress.setCurrentProgress(current);
                } else {
                    clv_progress.setCurrentProgress(current);
                }
                if (!isPause) {
                    isPause = false;
                }
                isFirst = true;
            } else if (intent.getAction().equals("currentPause")) {
                Log.i("=====sss====>>", "currentPause  "+isPause);
                int duration = Integer.valueOf((int) intent.getIntExtra(
                        "duration", 0));
                int current = intent.getIntExtra("current", 0);
                System.out.println("currentPause"+current+"<>"+duration);
                String timeSecond = TimeUtil.getTimeSecond(duration);
                clv_progress.setMaxProgress(duration);
                Configs.currentTime = TimeUtil.getTimeSecond(current);
                Configs.totalTime = timeSecond;
                Configs.duration = duration;
                Configs.current = current;
                isPause =true;
                cb_play.setImageBitmap(BitmapUtils.readBitMap(overallSituationContext,R.drawable.play_black22));
            }else if (intent.getAction().equals("seekpsi")) {
                Log.i("=====sss====>>","seekpsi");
                int current = intent.getIntExtra("current", 0);
                clv_progress.setCurrentProgress(current);
            } else if (intent.getAction().equals("nextto")) {
                Log.i("=====sss====>>","nextto");
            }
        }

    }

    //-------------服务器请求----------
    private void RequestData(final String url, final String stringTag, String type,
                             final int TAG) {
        // Only "GET" is handled; any other type sends nothing.
        if (type.equals("GET")) {
            // The request is subscribed on the RxJava io scheduler, and its outcome is only
            // logged; nothing in the UI or the list depends on it.
            OkGo.<String>get(url).headers("aaa", "111").params("bbb", "222")
                    .converter(new StringConvert()).adapt(new ObservableResponse<String>())
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(@NonNull Disposable disposable) throws Exception {
                            Log.i(stringTag + "请求开始==>>", url);
                        }
                    })
                    .subscribe(new Observer<Response<String>>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            Log.i("====>>","adsfghj");
                        }

                        @Override
                        public void onNext(@NonNull Response<String> stringResponse) {
                            String resultSrt = stringResponse.body();
                            Log.i(stringTag + "请求结果==>>", url + "==" + resultSrt);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            Log.i(stringTag + "请求失败==>>", url);
                        }

                        @Override
                        public void onComplete() {
                            Log.i(stringTag + "请求完成==>>", url);
                        }
                    });
        }
    }

    /**
     * The user accepted once: the held-back command for the given tag is sent without storing
     * consent.
     */
    @Override
    public void setConfirm(String type) {
        startPlayState(type);

    }


    /**
     * Stores isAllowPlay = true in the "allowPlay" preferences before sending the held-back
     * command; commit writes synchronously, so the value is stored before playback resumes.
     */
    @Override
    public void setAlwaysConfirm(String type) {
        SharedPreferences sharedPreferences = overallSituationContext
                .getSharedPreferences("allowPlay", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isAllowPlay", true);
        editor.commit();
        startPlayState(type);
    }

    /**
     * Sends the command matching the dialog tag only when the tag belongs to the current play
     * type, so "playlvre" while in on-demand mode does nothing. The "play" and "seekto" branches
     * read the entry at mPosition, which startService set before showing the dialog.
     */
    private void startPlayState(String type) {
        if (application.getPlayFlag() == Configs.DemendPlayLeiXing) {// 点播
            if (type.equals("play")) {
                JLMEApplication.setNowPlayUrl(application.getProgramList()
                        .get(mPosition).getPlayURL());
                JLMEApplication.setNotifycationName(application.getProgramList()
                        .get(mPosition).getName());
                Intent intent = new Intent(
                        overallSituationContext,
                        MediaPlayService.class);
                intent.putExtra("Play_State", "play");
                // Unlike startService, this passes the position as an int extra.
                intent.putExtra("position", mPosition);
                intent.putExtra("type",
                        Configs.DemendPlayLeiXing);
                intent.putExtra("actor", application
                        .getProgramList().get(mPosition)
                        .getActor());
                intent.putExtra("img", application
                        .getProgramList().get(mPosition)
                        .getImg());
                intent.putExtra("listData", (Serializable) application
                        .getProgramList());
                overallSituationContext.startService(intent);

                MediaPlayService.controller = false;
                Configs.UpDemandPlayFileId = application.getProgramList()
                        .get(mPosition).getFileID();
            } else if (type.equals("playdere")) {
                // Same restart the play button would have sent on wifi: clears isPause, sets the
                // shared flag, and shows the pause icon.
                Intent intent = new Intent(
                        overallSituationContext,
                        MediaPlayService.class);
                isPause = false;
                application.setPlayOrPause(true);
                intent.putExtra("Play_State",
                        "restart");
                intent.putExtra("type",
                        Configs.DemendPlayLeiXing);
                cb_play.setImageBitmap(BitmapUtils.readBitMap(overallSituationContext,R.drawable.pause_white2));
                overallSituationContext
                        .startService(intent);
            } else if (type.equals("seekto")) {
                // Same seek as seekToLastTime, sent without checking the network again.
                MediaPlayService.controller = false;
                application.setPlayOrPause(true);
                Intent intent = new Intent(
                        overallSituationContext,
                        MediaPlayService.class);
                intent.putExtra("Play_State", "seekto");
                intent.putExtra("seekto", lastTimeCurrents);
                intent.putExtra("type",Configs.DemendPlayLeiXing);
                intent.putExtra("actor", application.getProgramList()
                        .get(mPosition).getActor());
                intent.putExtra("img", application.getProgramList()
                        .get(mPosition).getImg());
                intent.putExtra("position", "" + mPosition);
                overallSituationContext.startService(intent);
            }
        } else if (application.getPlayFlag() == Configs.LivePlayLeiXing) {// 直播
            // Live restart from the "playlvre" tag.
            if (type.equals("playlvre")) {
                Intent intent = new Intent(
                        overallSituationContext,
                        MediaPlayService.class);
                isPause = false;
                application.setPlayOrPause(true);
                intent.putExtra("Play_State",
                        "restart");
                intent.putExtra(
                        "type",
                        Configs.LivePlayLeiXing);
                overallSituationContext
                        .startService(intent);
                cb_play.setImageBitmap(BitmapUtils.readBitMap(overallSituationContext,R.drawable.pause_white2));
            }
        } else if (application.getPlayFlag() == Configs.HuiFangLeiXing) {// 回放
            // Replay restart from the "playhfre" tag.
            if (type.equals("playhfre")) {
                Intent intent = new Intent(
                        overallSituationContext,
                        MediaPlayService.class);
                isPause = false;
                application.setPlayOrPause(true);
                intent.putExtra("Play_State",
                        "restart");
                intent.putExtra(
                        "type",
                        Configs.HuiFangLeiXing);
                cb_play.setImageBitmap(BitmapUtils.readBitMap(overallSituationContext,R.drawable.pause_white2));
                overallSituationContext
                        .startService(intent);
            }
        } else if (application.getPlayFlag() == Configs.DownloadCompleteLeiXiang) {// 下载完成
            // Downloaded-item restart from the "playdcre" tag.
            if (type.equals("playdcre")) {
                Intent intent = new Intent(
                        overallSituationContext,
                        MediaPlayService.class);
                isPause = false;
                application.setPlayOrPause(true);
                intent.putExtra("Play_State",
                        "restart");
                intent.putExtra(
                        "type",
                        Configs.DownloadCompleteLeiXiang);
                cb_play.setImageBitmap(BitmapUtils.readBitMap(overallSituationContext,R.drawable.pause_white2));
                overallSituationContext
                        .startService(intent);
            }
        }
    }

    /**
     * Cancelling sends nothing; any state already written before the dialog, such as the play flag
     * set in startService, stays as it is.
     */
    @Override
    public void setCanncel(String type) {


    }
}
