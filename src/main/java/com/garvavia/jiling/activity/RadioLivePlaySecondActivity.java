/*
 * Shows a horizontal carousel of radio frequencies received through the intent, tracks which one
 * is centered, and drives live and replay playback by sending commands to MediaPlayService.
 * Network responses arrive in initDataOnSuccess and are not applied directly: they post numbered
 * messages to mHandler, which updates labels, the carousel and the adapter on the main thread. The
 * index fields frequencePosition (centered card), livePosition (selected or played card),
 * huiFangPosition and isHuifangPosition are shared by the scroll listener, click handlers, dialog
 * callbacks and handler cases, and some are copied into JLMEApplication and Configs for other
 * screens. Each part of onCreate depends on the one before it: the option list is built first,
 * then the views, then the carousel.
 */
package com.garvavia.jiling.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.adapter.RadioLiveSecondAdapter;
import com.garvavia.jiling.bean.CreditRuleBean;
import com.garvavia.jiling.bean.FrequencyBean;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.bean.RadioStationNowLiveBean;
import com.garvavia.jiling.bean.RadioStationProgramBean;
import com.garvavia.jiling.dbuntils.CreditRuleDBuser;
import com.garvavia.jiling.interfaces.DialogInterface;
import com.garvavia.jiling.interfaces.HuiKanPositionInterface;
import com.garvavia.jiling.interfaces.NotifycationRefreshUiInterface;
import com.garvavia.jiling.interfaces.OnAlarmSettingPopItemClickListener;
import com.garvavia.jiling.interfaces.TimeObserver;
import com.garvavia.jiling.services.MediaPlayService;
import com.garvavia.jiling.sharesdk.ShareModel;
import com.garvavia.jiling.sharesdk.SharePopupWindow;
import com.garvavia.jiling.thegalleryl.CardScaleHelper;
import com.garvavia.jiling.utils.AnimationUtils;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.NumberUtil;
import com.garvavia.jiling.utils.TimeManager;
import com.garvavia.jiling.utils.TimeUtil;
import com.garvavia.jiling.utils.UserToast;
import com.garvavia.jiling.views.FontTextView;
import com.garvavia.jiling.views.RadioSelectPopupWindow;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Besides its own views, the activity is the listener for the interstitial ad, the sleep timer,
 * notification refreshes, play-confirmation dialogs and the replay position. Each of these
 * callbacks changes the same index fields.
 */
@SuppressLint("UseSparseArrays")
public class RadioLivePlaySecondActivity extends BaseActivity implements View.OnClickListener, UnifiedInterstitialADListener,
        TimeObserver, NotifycationRefreshUiInterface, Handler.Callback, DialogInterface, HuiKanPositionInterface {

    /**
     * The list every position field indexes into. It comes from the intent and is replaced when a
     * RadioFrequencyCode response arrives.
     */
    private List<FrequencyBean> listfrequence;
    List<RadioStationProgramBean> mListProgram;
    private RecyclerView mRecyclerView;
    private FontTextView ftv_name, ft_channel;
    private TextView ftv_radio_name;
    private FontTextView tv_share;
    private ImageView iv_back;
    private RadioLiveSecondAdapter adapter;
    /**
     * Comma-joined channel ids of all frequencies, used to build the now-live request URL. Only
     * set when listfrequence is non-empty.
     */
    private String channelIdString;
    private CardScaleHelper mCardScaleHelper = null;
    private LoginResultBean loginbean;
    private TextView tv_programme_list;
    private boolean isShare;
    private View view_mask;
    private PopupWindow popWindow;
    private RelativeLayout rl_root;
    private TextView tv_clock;
    private List<String> timeOptions;
    private JLMEApplication fmapps;
    private int radioPositions;
    /**
     * Raw parsed now-live response, searched by getNowLiveByChannelID while building
     * nowLiveRadioStation.
     */
    private List<RadioStationNowLiveBean> nowLiveRadio;
    /**
     * Now-live entries kept index-aligned with listfrequence, so play can read entry i for
     * frequency i.
     */
    private List<RadioStationNowLiveBean> nowLiveRadioStation;
    /**
     * Index of the card the carousel is currently centered on. The scroll listener updates it once
     * scrolling stops.
     */
    private int frequencePosition;
    private List<RadioStationProgramBean> listProgram;
    /**
     * Index in listProgram of the last programme whose type is "live". It keeps its old value when
     * a response has none.
     */
    private int huiFangPosition;
    private String tag;
    private int huifangClick;
    /**
     * Frequency index last selected or played. onCreate replaces the initial -1 with the entry
     * position from the intent.
     */
    private int livePosition = -1;
    private int allowPlayPosition;
    /**
     * Frequency index on which the adapter shows the huikan state. Set by message 6 and by
     * setHuiKanFrecencyPosition.
     */
    private int isHuifangPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is chosen before setContentView, because a theme set after the layout is
        // inflated does not restyle views that already exist.
        if (GreyUtils.newInstance().isGrey()) {
            setTheme(R.style.NightTheme);
        } else {
            setTheme(R.style.DayTheme);
        }
        setContentView(R.layout.raido_zhiboplaysecond_main);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        initTimeOptions();
        fmapps = (JLMEApplication) this.getApplication();
        loginbean = fmapps.getLoginResultBean();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The shared TimeManager is unpaused and given this context before its remaining time is
        // read below.
        TimeManager mTimeManager = TimeManager.getInstance();
        fmapps.setAutoClose(false);
        mTimeManager.setPaused(false);
        mTimeManager.setmContext(this);
        if (fmapps.getPlayType() != 2) {
            fmapps.setPlayType(2);
        }
        // Remaining sleep-timer seconds from an earlier screen. When non-zero, this activity
        // subscribes again in seconds so the clock label keeps counting from the same value.
        int residueTime = mTimeManager.getTimeRemaining();
        // findView must run before tv_clock and popWindow are touched. It in turn needs
        // timeOptions, which initTimeOptions built above.
        findView();
        if (residueTime != 0) {
            toBeObserver2(residueTime);
            String resdueTime2 = NumberUtil.toTime(residueTime);
            tv_clock.setText(resdueTime2);
        }
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                AnimationUtils.hideAlpha(view_mask);
            }
        });

        nowLiveRadio = new ArrayList<RadioStationNowLiveBean>();
        radioPositions = getIntent().getIntExtra("position", 0);

        frequencePosition = getIntent().getIntExtra("lvposition", 0);
        // livePosition starts equal to the entry frequency, so back or share before any scroll
        // refers to that card.
        livePosition = frequencePosition;
        listfrequence = (ArrayList<FrequencyBean>) getIntent().getSerializableExtra("listfrequence");
        nowLiveRadioStation = (List<RadioStationNowLiveBean>) getIntent().getSerializableExtra("nowLive");
        // Messages are queued, not run inline. Cases 1 and 2 therefore run after onCreate returns,
        // by which time initRadioPlayLive has created the adapter and mCardScaleHelper that case 2
        // uses.
        if (IsNonEmptyUtils.isList(nowLiveRadioStation)) {
            mHandler.sendEmptyMessage(2);
        } else {
            mHandler.sendEmptyMessage(1);
        }
        tag = getIntent().getStringExtra("tag");
        // This block can queue a second message. For example, a non-empty intent list while the
        // app's play flag is not live queues 2 and then 1, so labels refresh first and a fresh
        // now-live fetch follows.
        if (listfrequence != null && listfrequence.size() > 0) {
            channelIdString = getChannelIdString(listfrequence);
            // While the app is in live play mode and has a cached now-live list, that cached list
            // replaces the one from the intent.
            if (fmapps.getPlayFlag() == Configs.LivePlayLeiXing) {
                if (IsNonEmptyUtils.isList(fmapps.getNowLiveRadioStation())) {
                    nowLiveRadioStation = fmapps.getNowLiveRadioStation();
                    mHandler.sendEmptyMessage(2);
                } else {
                    mHandler.sendEmptyMessage(1);
                }
            } else {
                mHandler.sendEmptyMessage(1);
            }
        }
        initRadioPlayLive(frequencePosition);
        // Publishes the current position, the frequency list and radioPositions to the application
        // before any scrolling happens.
        setAppDatas();
        // When the tag is "huikan", the selection is rebuilt from the programme list and index
        // stored in the application. Message 6 is queued only when that index is within the list.
        if (IsNonEmptyUtils.isString(tag)) {
            if (tag.equals("huikan")) {
                mListProgram = fmapps.getRadiostationprogram();
                huifangClick = fmapps.getNotifycationHuifang();
                if (IsNonEmptyUtils.isList(mListProgram)) {
                    if (mListProgram.size() > huifangClick) {
                        mHandler.sendEmptyMessage(6);
                    }
                }
            }
        }
        showAD();
    }

    //初始化
    private void initRadioPlayLive(int position) {
        // With an empty list nothing is built, so adapter and mCardScaleHelper stay null.
        if (IsNonEmptyUtils.isList(listfrequence)) {
            adapter = new RadioLiveSecondAdapter(this, listfrequence, nowLiveRadioStation, this);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    Log.i("===点击po===>>", "设置名称时获取到的position=1");
                    // State 0 is RecyclerView.SCROLL_STATE_IDLE, so the work below runs once per
                    // fling or drag, after it settles.
                    if (newState == 0) {
                        // Settling on the same card returns early, which avoids a repeat label
                        // update and programme request.
                        if (frequencePosition == mCardScaleHelper.getCurrentItemPos()) {
                            return;
                        }
                        frequencePosition = mCardScaleHelper.getCurrentItemPos();
                        final String models = Build.MODEL;
                        Log.i("====aaa====>>", models);
                        // On MI 8 devices the helper's index is shifted up by one and clamped to
                        // 0..size-1. Example: size 5, helper reports 4, shift gives 5, clamp gives
                        // 4.
                        if (models.contains("MI 8")) {
                            //MI 8 机型上位置后移一位，并限制在列表范围内
                            frequencePosition = frequencePosition + 1;
                            if (frequencePosition == listfrequence.size()) {
                                frequencePosition = listfrequence.size() - 1;
                            }
                            if (frequencePosition <= 0) {
                                frequencePosition = 0;
                            }

                        }
                        if (adapter != null) {
                            adapter.setPosition(frequencePosition);
                        }
                        ftv_name.setText(listfrequence.get(frequencePosition).getName());
                        ft_channel.setText(listfrequence.get(frequencePosition).getRateName());
                        livePosition = frequencePosition;
                        // Every settle on a new card requests today's programme list for that
                        // channel. The result comes back through RadioProgramCode and message 5.
                        initDataHuiFang(listfrequence.get(frequencePosition).getChannelID(), TimeUtil.getDate2());

                        // The huikan marker is shown only on the frequency where the huikan
                        // selection was made, and is cleared on any other card.
                        if (isHuifangPosition == frequencePosition) {
                            adapter.setIsNowHuiKan(true);
                        } else {
                            adapter.setIsNowHuiKan(false);
                        }
                    }
                }
            });

            // The helper is created after the scroll listener is added. This still works because
            // the listener reads mCardScaleHelper only when a scroll ends.
            mCardScaleHelper = new CardScaleHelper();
            mCardScaleHelper.attachToRecyclerView(mRecyclerView);
            mCardScaleHelper.setCurrentItemPos(position);
            if (adapter != null) {
                adapter.setPosition(position);
            }
            // At this call frequencePosition equals position, because onCreate passes
            // frequencePosition in.
            adapter.setImageUrl(listfrequence.get(frequencePosition).getChannelPic2());
            initDataHuiFang(listfrequence.get(position).getChannelID(), TimeUtil.getDate2());
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, livePosition is published as the shared live index and
        // live channel id, and application data is refreshed.
        super.onBackPressed();
        frequencePosition = livePosition;
        Configs.livePosition = frequencePosition;
        JLMEApplication.setLiveId(listfrequence.get(frequencePosition).getChannelID());

        setAppDatas();
        finish();
    }

    /**
     * Created during field initialisation on the main thread, so it uses the main looper. Codes: 1
     * fetch now-live, 2 refresh labels and carousel, 3 sync to Configs.livePosition, 4 no action,
     * 5 push programmes to the adapter, 6 apply huikan selection, 18 hide loading, 24 re-enable
     * share, 40 toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    initData();

                    break;
                case 2:
                    // Configs.isClickFirst is set only when the centered card is the first one.
                    // Nothing here resets it.
                    if (frequencePosition == 0) {
                        Configs.isClickFirst = true;
                    }
                    ftv_name.setText(listfrequence.get(frequencePosition).getName());
                    ft_channel.setText(listfrequence.get(frequencePosition).getRateName());
                    mCardScaleHelper.setCurrentItemPos(frequencePosition);
                    adapter.notifyDataSetChanged();
                    break;
                case 3:
                    ftv_name.setText(listfrequence.get(Configs.livePosition).getName());
                    ft_channel.setText(listfrequence.get(Configs.livePosition).getRateName());
                    fmapps.setmImageSource(listfrequence.get(Configs.livePosition).getChannelPic2());
                    mCardScaleHelper.setCurrentItemPos(Configs.livePosition);
                    break;
                // Sent by onResume after a replay list is reloaded; it has no effect here.
                case 4:
                    break;
                case 5:
                    if (adapter != null) {
                        adapter.setHuiKanData(listProgram, huiFangPosition);
                        adapter.notifyDataSetChanged();
                    }

                    break;
                case 18:
                    // Posted two seconds after play shows the loading dialog, so the dialog hides
                    // even if no response arrives.
                    dismisLoadingDialog();
                    break;
                case 24:
                    // Posted three seconds after a share tap, ending the window in which further
                    // share taps are ignored.
                    isShare = false;
                    break;
                //提醒
                case 40:
                    UserToast.showImageToast(RadioLivePlaySecondActivity.this, message.obj.toString());
                    break;
                // Stores the chosen programme list, index and name in the application so other
                // components read the same huikan selection. The onCreate path checks that
                // huifangClick is below the list size before queuing this.
                case 6:
                    isHuifangPosition = frequencePosition;
                    if (adapter != null) {
                        fmapps.setRadiostationprogram(mListProgram);
                        fmapps.setNotifycationHuifang(huifangClick);
                        fmapps.setmProgramName(mListProgram.get(huifangClick).getName());
                        adapter.setHuiKanPosition(huifangClick, mListProgram);
                        adapter.setIsNowHuiKan(true);
                    }
                    break;
            }
        }
    };

    private void initData() {
        // Without a network a toast is shown and no request is made. Otherwise the result arrives
        // in initDataOnSuccess under RadioLiveProgramCode.
        if (!IsNonEmptyUtils.isNet(RadioLivePlaySecondActivity.this)) {
            UserToast.toSetToast(RadioLivePlaySecondActivity.this, getResources().getString(R.string.noNetWork));
            return;
        }
        String Url = String.format(Configs.Url_Radio_LiveProgram, channelIdString);
        String key = Url + "get";
        // 获取正在直播节目
        RequestData(Url, "获取正在直播节目", "GET", Configs.RadioLiveProgramCode);
    }

    private void findView() {
        ftv_name = (FontTextView) findViewById(R.id.ftv_name);
        tv_programme_list = (TextView) findViewById(R.id.tv_programme_list);
        tv_programme_list.setOnClickListener(this);
        ft_channel = (FontTextView) findViewById(R.id.ft_channel);
        ftv_radio_name = (TextView) findViewById(R.id.ftv_radio_name);
        ftv_radio_name.setOnClickListener(this);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // A horizontal layout, so the cards scroll sideways.
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false);
        int count = layoutManager.getChildCount();
        mRecyclerView.setLayoutManager(layoutManager);
        tv_share = (FontTextView) findViewById(R.id.tv_share);
        tv_share.setOnClickListener(this);
        view_mask = findViewById(R.id.view_mask);
        rl_root = (RelativeLayout) findViewById(R.id.rl_root);
        tv_clock = (TextView) findViewById(R.id.tv_clock);
        tv_clock.setOnClickListener(this);
        // Item positions match the order of timeOptions: 0 cancels the timer, 1 to 5 set 10, 20,
        // 30, 60 or 90 minutes, and 6 only closes. The popup is dismissed before any case runs.
        popWindow = new RadioSelectPopupWindow(this, this, timeOptions, true, new OnAlarmSettingPopItemClickListener() {

            @Override
            public void onItemClick(int position) {
                dismissPopupWindow();
                switch (position) {
                    case 0:
                        //取消定时关闭
                        TimeManager.getInstance().setRemainingSeconds(0);
                        tv_clock.setText("定时");
                        break;
                    case 1:
                        //10分钟后关闭
                        toBeObserver(10);
                        break;
                    case 2:
                        //20分钟后关闭
                        toBeObserver(20);
                        break;
                    case 3:
                        //30分钟后关闭
                        toBeObserver(30);
                        break;
                    case 4:
                        //60分钟后关闭
                        toBeObserver(60);
                        break;
                    case 5:
                        //90分钟后关闭
                        toBeObserver(90);
                        break;
                    case 6:
                        //取消
                        dismissPopupWindow();
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /*
     * 拼接所有频率的频道ID，以逗号分隔
     */
    private String getChannelIdString(List<FrequencyBean> listfrequence) {

        // Each id is appended with a trailing comma, then the string is cut at the last comma.
        // Example: ids 11 and 12 give "11,12," and then "11,12". Callers pass only non-empty
        // lists; an empty one would make lastIndexOf return -1 and substring throw.
        StringBuffer channelIdString = new StringBuffer();
        for (int i = 0; i < listfrequence.size(); i++) {
            channelIdString.append(listfrequence.get(i).getChannelID() + ",");
        }
        return channelIdString.toString().substring(0, channelIdString.toString().lastIndexOf(","));
    }

    @Override
    protected void initDataOnStart(String url, int requestCode) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 1000 is the programme-list screen. Its chosen index and list are applied through
        // message 6.
        if (requestCode == 1000 && intent != null) {
            huifangClick = intent.getIntExtra("huifangclick", 0);
            mListProgram = (List<RadioStationProgramBean>) intent.getSerializableExtra("huifangdata");
            mHandler.sendEmptyMessage(6);
        }

    }

    private void play(int position) {
        // The loading dialog is dismissed by message 18 after two seconds, whatever the service
        // does.
        showLoadingDialog(this, "", "");
        mHandler.sendEmptyMessageDelayed(18, 2000);

        ftv_name.setText(listfrequence.get(position).getName());
        ft_channel.setText(listfrequence.get(position).getRateName());

        // Publishes the channel image, channel id, play position and notification fields before
        // starting MediaPlayService, so the notification matches the new channel.
        fmapps.setmImageSource(listfrequence.get(position).getChannelPic2());
        Log.i("=====liveimage====>>1", listfrequence.get(position).getChannelPic2());
        JLMEApplication.setChannelId(listfrequence.get(position).getChannelID());
        fmapps.setPlayposition(position);
        Intent intent = new Intent(RadioLivePlaySecondActivity.this, MediaPlayService.class);
        intent.putExtra("Play_State", "play");
        intent.putExtra("position", "" + position);
        intent.putExtra("listData", (Serializable) listfrequence);
        JLMEApplication.setNotifycationActor(listfrequence.get(position).getName());
        JLMEApplication.setNotifycationImage(listfrequence.get(position).getChannelPic2());
        fmapps.setmImageSource(listfrequence.get(position).getChannelPic2());
        Log.i("=====liveimage====>>2", listfrequence.get(position).getChannelPic2());
        // nowLiveRadioStation is read with the same position as listfrequence. This relies on the
        // index alignment built in initDataOnSuccess.
        if (IsNonEmptyUtils.isList(nowLiveRadioStation)) {
            JLMEApplication.setNotifycationName(nowLiveRadioStation.get(position).getName());
            fmapps.setmProgramName(nowLiveRadioStation.get(position).getName());
        }

        if (IsNonEmptyUtils.isList(listfrequence)) {
            intent.putExtra("img", listfrequence.get(position).getChannelPic2());
        } else {
            intent.putExtra("img", "");
        }
        if (IsNonEmptyUtils.isList(nowLiveRadioStation)) {
            intent.putExtra("programname", nowLiveRadioStation.get(position).getName());
        } else {
            intent.putExtra("programname", "");
        }

        intent.putExtra("type", Configs.LivePlayLeiXing);
        startService(intent);
        // livePosition is updated only after the service has been started.
        this.livePosition = position;

    }

    private void initDataHuiFang(String channelID, String currentDate) {
        if (!IsNonEmptyUtils.isNet(RadioLivePlaySecondActivity.this)) {
            UserToast.toSetToast(RadioLivePlaySecondActivity.this, getResources().getString(R.string.noNetWork));
            return;
        }
        // Fetches all programmes of one channel for the date from TimeUtil.getDate2. The result is
        // handled under RadioProgramCode.
        String Url = String.format(Configs.Url_Radio_Program, channelID, currentDate);
        String key = Url + "get";
        // 获取当前频率的所有节目
        RequestData(Url, "获取当前频率的所有节目", "GET", Configs.RadioProgramCode);
    }

    private void setAppDatas() {

        // The application keeps the position and list so other screens can open on the same
        // frequency.
        fmapps.setPlayposition(frequencePosition);
        fmapps.setListfrequence(listfrequence);
        //收音机跳转到当前的位置
        fmapps.setLivesipnpositon(radioPositions);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Same bookkeeping as onBackPressed: the selected frequency becomes the shared live
            // index and channel before the activity finishes.
            case R.id.iv_back:
                frequencePosition = livePosition;

                Configs.livePosition = frequencePosition;
                JLMEApplication.setLiveId(listfrequence.get(frequencePosition).getChannelID());
                finish();
                break;
            case R.id.tv_programme_list:
                //点击全部节目
                Configs.livePosition = livePosition;
                Log.i("===点击po===>>", "点击节目单时获取到的position=" + frequencePosition);
                Intent intent = new Intent(RadioLivePlaySecondActivity.this, ProgramListFragmentActivity.class);
                intent.putExtra("channelId", listfrequence.get(frequencePosition).getChannelID());
                intent.putExtra("listData", (Serializable) listfrequence);
                intent.putExtra("nowListData", (Serializable) nowLiveRadioStation);
                intent.putExtra("position", "" + livePosition);
                intent.putExtra("radioposition", radioPositions);
                startActivityForResult(intent, 1000);
                break;
            case R.id.tv_share:
                // isShare blocks repeated taps until message 24 clears it three seconds later.
                if (!isShare) {
                    isShare = true;
                    postShare(this);
                    mHandler.sendEmptyMessageDelayed(24, 3000);
                }
                break;
            case R.id.tv_clock:
                // Shows the timer popup at the bottom and fades the mask in. The dismiss listener
                // set in onCreate fades it out again.
                popWindow.showAtLocation(rl_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                AnimationUtils.showAlpha(view_mask);
                break;
            default:
                break;
        }

    }

    /**
     * 分享
     */
    private void postShare(Activity activity) {
        SharePopupWindow share = new SharePopupWindow(this, 5, loginbean, false);
        ShareModel model = new ShareModel();
        // Every share field comes from the frequency at livePosition. The image path is prefixed
        // with Configs.Base_img.
        model.setImageUrl(Configs.Base_img + listfrequence.get(livePosition).getChannelPic2());
        model.setTitle(listfrequence.get(livePosition).getName());
        model.setText(listfrequence.get(livePosition).getName());
        model.setUrl(listfrequence.get(livePosition).getShareURL());
        model.setLanmuname(listfrequence.get(livePosition).getName());
        model.setPinlvname(listfrequence.get(livePosition).getRateName());
        model.setDestrtion(listfrequence.get(livePosition).getName());
        share.initShareParams(model);
        share.showShareWindow();
        share.showAtLocation((View) findViewById(R.id.rl_root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The points request is made only for a logged-in user. The network check comes after the
        // share window is shown, so offline users still see the window and only the request is
        // skipped.
        if (loginbean != null) {
            if (!IsNonEmptyUtils.isNet(RadioLivePlaySecondActivity.this)) {
                UserToast.toSetToast(RadioLivePlaySecondActivity.this, getResources().getString(R.string.noNetWork));
                return;
            }
            String Url = String.format(Configs.Share_Jifen, loginbean.getUserID(), "shareContent");
            String key = Url + "get";
            System.out.println("cacheKey" + key);
            RequestData(Url, "分享加积分", "GET", Configs.ShareJifenCode);
        }
    }

    @Override
    protected void initDataOnFailure(String url, int requestCode) {

    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initDataOnSuccess(String jsonData, int requestCode) {
        // A new frequency list replaces the old one, rebuilds the id string, and triggers a
        // now-live fetch through message 1.
        if (requestCode == Configs.RadioFrequencyCode) {
            listfrequence = new ArrayList<FrequencyBean>();
            listfrequence = JSON.parseArray(jsonData, FrequencyBean.class);
            if (listfrequence != null && listfrequence.size() > 0) {
                channelIdString = getChannelIdString(listfrequence);
                Message message = new Message();
                message.what = 1;
                mHandler.sendMessage(message);
            }

        } else if (requestCode == Configs.RadioLiveProgramCode) {
            //获取当前正在直播节目
            nowLiveRadioStation = new ArrayList<RadioStationNowLiveBean>();
            nowLiveRadio = JSON.parseArray(jsonData, RadioStationNowLiveBean.class);
            // When the counts match, the response is used in its own order, without checking
            // channel ids.
            if (nowLiveRadio.size() == listfrequence.size()) {
                nowLiveRadioStation = nowLiveRadio;
            } else {
                // When the counts differ, frequencies are walked in order. Each frequency whose
                // channel appears in the response takes the response entry with its channel id,
                // and the rest get a blank bean. Example: frequencies A, B, C with a response of
                // C, A gives [A, blank, C].
                for (int i = 0; i < listfrequence.size(); i++) {
                    RadioStationNowLiveBean live = getNowLiveByChannelID(listfrequence.get(i).getChannelID());
                    if (live != null) {
                        nowLiveRadioStation.add(i, live);
                    } else {
                        RadioStationNowLiveBean nowLiveBean = new RadioStationNowLiveBean();
                        nowLiveBean.setChannelId("");
                        nowLiveBean.setEnd("");
                        nowLiveBean.setEndTime("");
                        nowLiveBean.setID("");
                        nowLiveBean.setName("");
                        nowLiveBean.setStart("");
                        nowLiveBean.setStartTime("");
                        nowLiveRadioStation.add(i, nowLiveBean);

                    }

                }
            }

            // Message 2 refreshes the UI, and the aligned list is cached in the application for
            // later visits.
            if (nowLiveRadioStation != null && nowLiveRadioStation.size() > 0) {
                Message message = new Message();
                message.what = 2;
                mHandler.sendMessage(message);
                fmapps.setNowLiveRadioStation(nowLiveRadioStation);
            }

        } else if (requestCode == Configs.RadioProgramCode) {
            dismisLoadingDialog();
            if (jsonData != null && jsonData != "" && jsonData.length() > 0) {
                //解析节目列表
                JSONObject programs = JSON.parseObject(jsonData);
                // The programme array sits under "programes" inside a nested "channel" JSON
                // string.
                JSONObject program = JSON.parseObject(programs.getString("channel"));
                listProgram = JSON.parseArray(program.getString("programes"), RadioStationProgramBean.class);
                if (IsNonEmptyUtils.isList(listProgram)) {
                    // The loop keeps the last match. Example: types past, past, live, future give
                    // index 2.
                    for (int i = 0; i < listProgram.size(); i++) {
                        if (listProgram.get(i).getType().equals("live")) {
                            //正在直播节目
                            huiFangPosition = i;
                        }
                    }
                }
                // Message 5 hands the list and live index to the adapter. The same values are
                // stored in the application for the notification.
                mHandler.sendEmptyMessage(5);
                fmapps.setRadiostationprogram(listProgram);
                fmapps.setNotifycationHuifang(huiFangPosition);
            }

        }
    }

    private RadioStationNowLiveBean getNowLiveByChannelID(String channelID) {
        // Linear search over the raw response that returns the first entry with the given channel
        // id, or null when none matches.
        for (int i = 0; i < nowLiveRadio.size(); i++) {
            if (nowLiveRadio.get(i).getChannelId().equals(channelID)) {
                return nowLiveRadio.get(i);
            }
        }
        return null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Registers this activity with the application and Configs each time it comes to the
        // front, so notification-driven refreshes reach whichever screen is visible.
        fmapps.setContext(this);
        fmapps.setNotifycationRefreshUiInterface(this);
        Configs.mActivity = this;
        // A pending "huifang" flag reloads the replay list and is then reset to "live", so the
        // reload happens only once per flag.
        if (Configs.huiFang.equals("huifang")) {
            listProgram = JLMEApplication.getRadiostationprogramList();
            if (IsNonEmptyUtils.isList(listProgram)) {
                mHandler.sendEmptyMessage(4);
                Configs.huiFang = "live";
            }
        }
    }

    private void dismissPopupWindow() {
        if (popWindow != null) {
            popWindow.dismiss();
            AnimationUtils.hideAlpha(view_mask);
        }
    }

    /**
     * The order of these entries must match the position cases in the popup listener built in
     * findView.
     */
    private void initTimeOptions() {
        timeOptions = new ArrayList<String>();
        timeOptions.add("取消定时关闭");
        timeOptions.add("10分钟");
        timeOptions.add("20分钟");
        timeOptions.add("30分钟");
        timeOptions.add("60分钟");
        timeOptions.add("90分钟");
        timeOptions.add("取消");
    }

    @Override
    public void onTimeChanged(int timeRemaining) {
        // At zero the label returns to its default text. Any other value is formatted by
        // NumberUtil.toTime.
        if (timeRemaining == 0) {
            tv_clock.setText("定时");
        } else {
            String resdueTime = NumberUtil.toTime(timeRemaining);
            tv_clock.setText(resdueTime);
        }
    }

    /**
     * Minute-based entry used by the popup, while toBeObserver2 takes seconds to resume a running
     * timer. Both register this activity for onTimeChanged.
     */
    private void toBeObserver(int timeRemaining) {
        TimeManager mTimeManager = TimeManager.getInstance();
        mTimeManager.addObserver(this);
        mTimeManager.setRemainingMinute(timeRemaining);
    }

    private void toBeObserver2(int timeRemaining) {

        TimeManager mTimeManager = TimeManager.getInstance();
        mTimeManager.addObserver(this);
        mTimeManager.setRemainingSeconds(timeRemaining);
    }

    @Override
    public void setAnimotion(boolean isanimotion, int position) {
        this.frequencePosition = position;
        livePosition = frequencePosition;

        adapter.notifyDataSetChanged();
    }

    @Override
    public void setDemondPlayData(int positions) {
        frequencePosition = positions;
        livePosition = frequencePosition;

        adapter.notifyDataSetChanged();
    }

    @Override
    public void setConfirm(String tagName) {
        // Confirm and always-confirm both go through setPlayState. The tag chooses the playback
        // command.
        setPlayState(tagName);


    }

    @Override
    public void setCanncel(String tagName) {
        // Cancelling pauses the programme at huiFangPosition through the service with the replay
        // type. Nothing happens when no programme list is loaded.
        if (IsNonEmptyUtils.isList(listProgram)) {
            JLMEApplication.setNotifycationName(listProgram.get(huiFangPosition).getName());
            fmapps.setmProgramName(listProgram.get(huiFangPosition).getName());
            fmapps.setPlayOrPause(false);
            Intent intent = new Intent(this, MediaPlayService.class);
            intent.putExtra("Play_State", "pause");
            intent.putExtra("type", Configs.HuiFangLeiXing);
            intent.putExtra("position", 0);
            intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
            startService(intent);

        }
    }

    @Override
    public void setAlwaysConfirm(String tagName) {
        // Stores the always-allow choice in the "allowPlay" preferences. commit writes
        // synchronously before playback starts.
        SharedPreferences sp = getSharedPreferences("allowPlay", Context.MODE_PRIVATE);
        SharedPreferences.Editor edtior = sp.edit();
        edtior.putBoolean("isAllowPlay", true);
        edtior.commit();
        setPlayState(tagName);
    }

    /**
     * Tags fall into two groups. Live tags send the frequency list with LivePlayLeiXing; replay
     * tags send one programme URL, from index 0 or huiFangPosition, with HuiFangLeiXing. Position
     * comes from livePosition or allowPlayPosition, and "play" goes through play(). An unknown tag
     * does nothing, and replay tags need listProgram to be loaded.
     */
    private void setPlayState(String tagName) {
        if (tagName.equals("playlive")) {
            Intent intent = new Intent(this, MediaPlayService.class);
            intent.putExtra("Play_State", "play");
            intent.putExtra("position", allowPlayPosition);
            intent.putExtra("listData", (Serializable) listfrequence);
            intent.putExtra("type", Configs.LivePlayLeiXing);
            startService(intent);
        } else if (tagName.equals("playup")) {
            Intent intent = new Intent(this, MediaPlayService.class);
            intent.putExtra("Play_State", "play");
            intent.putExtra("position", livePosition);
            intent.putExtra("url", listProgram.get(0).getM3U8());
            intent.putExtra("type", Configs.HuiFangLeiXing);
            startService(intent);

        } else if (tagName.equals("playhuifang")) {
            Intent intent = new Intent(this, MediaPlayService.class);
            intent.putExtra("Play_State", "play");
            intent.putExtra("position", livePosition);
            intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
            intent.putExtra("type", Configs.HuiFangLeiXing);
            startService(intent);
        } else if (tagName.equals("playnext")) {
            Intent intent = new Intent(this, MediaPlayService.class);
            intent.putExtra("Play_State", "play");
            intent.putExtra("position", livePosition);
            intent.putExtra("listData", (Serializable) listfrequence);
            intent.putExtra("type", Configs.LivePlayLeiXing);
            startService(intent);
        } else if (tagName.equals("playnexthf")) {
            Intent intent = new Intent(this, MediaPlayService.class);
            intent.putExtra("Play_State", "play");
            intent.putExtra("position", livePosition);
            intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
            intent.putExtra("type", Configs.HuiFangLeiXing);
            startService(intent);
        } else if (tagName.equals("playhf")) {
            Intent intent = new Intent(this, MediaPlayService.class);
            intent.putExtra("Play_State", "play");
            intent.putExtra("position", allowPlayPosition);
            intent.putExtra("listData", (Serializable) listfrequence);
            intent.putExtra("type", Configs.LivePlayLeiXing);
            startService(intent);
        } else if (tagName.equals("playnhf")) {
            Intent intent = new Intent(this, MediaPlayService.class);
            intent.putExtra("Play_State", "play");
            intent.putExtra("position", allowPlayPosition);
            intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
            intent.putExtra("type", Configs.HuiFangLeiXing);
            startService(intent);
        } else if (tagName.equals("playuphf")) {
            Intent intent = new Intent(this, MediaPlayService.class);
            intent.putExtra("Play_State", "play");
            intent.putExtra("position", allowPlayPosition);
            intent.putExtra("url", listProgram.get(0).getM3U8());
            intent.putExtra("type", Configs.HuiFangLeiXing);
            startService(intent);
        } else if (tagName.equals("playuphf1")) {
            Intent intent = new Intent(this, MediaPlayService.class);
            intent.putExtra("Play_State", "play");
            intent.putExtra("position", allowPlayPosition);
            intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
            intent.putExtra("type", Configs.HuiFangLeiXing);
            startService(intent);
        } else if (tagName.equals("playhf2")) {
            Intent intent = new Intent(this, MediaPlayService.class);
            intent.putExtra("Play_State", "play");
            intent.putExtra("position", allowPlayPosition);
            intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
            intent.putExtra("type", Configs.HuiFangLeiXing);
            startService(intent);
        } else if (tagName.equals("play")) {
            play(livePosition);
        }
    }

    @Override
    public boolean handleMessage(Message arg0) {
        // Returning false means this Handler.Callback handles no message. mHandler uses its own
        // handleMessage, not this callback.
        return false;
    }

    @SuppressLint("UseValueOf")
    public boolean toDealWithSum(String actionId, int point) {
        // Works only for a logged-in user whose point value is present and not the text "null".
        // The rule data comes from the first row returned for actionId.
        if (loginbean != null && loginbean.getPoint() != null && !loginbean.getPoint().equals("null")) {
            CreditRuleDBuser rdbUser = new CreditRuleDBuser(this);
            List<CreditRuleBean> list = rdbUser.listByUserId(actionId);
            if (list != null && list.size() > 0) {
                int doneNum = new Integer(list.get(0).getDone());
                int alreadyDone = new Integer(list.get(0).getAlreadyDone());
                int maxTime = new Integer(list.get(0).getMaxTime());
                // The action counts only while doneNum plus alreadyDone is below maxTime. Example:
                // done 2, already 1, max 5 gives 3 < 5, so it proceeds.
                if (doneNum + alreadyDone < maxTime) {
                    String rewardType = list.get(0).getRewardType();
                    int base = new Integer(loginbean.getPoint());
                    int addNum = new Integer(list.get(0).getRewardNum());
                    // Reward type "1" adds rewardNum and any other type subtracts it. Example:
                    // point 100, reward 5 gives 105 and a "+5" toast. When point is 0, the total
                    // still changes but no toast is shown and doneNum keeps its value.
                    if (rewardType.equals("1")) {
                        base += addNum;
                        if (point != 0) {
                            Message msg = new Message();
                            msg.what = 40;
                            msg.obj = "+" + addNum;
                            mHandler.sendMessage(msg);
                            doneNum++;
                        }
                    } else {
                        base -= addNum;
                        if (point != 0) {
                            Message msg = new Message();
                            msg.what = 40;
                            msg.obj = "-" + addNum;
                            mHandler.sendMessage(msg);
                            doneNum--;
                        }
                    }
                    loginbean.setPoint("" + base);
                    // The updated count is written back, and true reports that the rule was
                    // applied. The Integer parsing above throws NumberFormatException on
                    // non-numeric fields.
                    rdbUser.update(list.get(0), doneNum + alreadyDone);
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    public void setHuiKanFrecencyPosition(int position) {
        isHuifangPosition = position;
    }

    private UnifiedInterstitialAD iad;

    private void showAD() {
        // The local variable refers to the same object getIAD stores in the field, which the
        // listener callbacks read.
        UnifiedInterstitialAD iad = getIAD();
        iad.loadAD();
    }

    private UnifiedInterstitialAD getIAD() {
        // Any earlier ad is closed and destroyed before a new one is made, so at most one
        // interstitial is held.
        if (iad != null) {
            iad.close();
            iad.destroy();
            iad = null;
        }

        if (iad == null) {
            Map<String, String> extraInfo = new HashMap();
            extraInfo.put("tag_i1", "value_i1");
            extraInfo.put("tag_i2", "value_i2");
            // This activity is passed as the listener, so the callbacks below receive load and
            // display events.
            iad = new UnifiedInterstitialAD(this, "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID", this, extraInfo);
        }
        return iad;
    }

    @Override
    public void onNoAD(AdError error) {
    }

    @Override
    public void onADReceive() {
        // Once an ad is received, a hint is shown, the eCPM is logged and the ad is displayed.
        Toast.makeText(this, "如不需要，请手动关闭弹窗", Toast.LENGTH_LONG).show();
        Log.d("", "eCPM = " + iad.getECPM());
        if (iad != null) {
            iad.show();
        } else {
            Toast.makeText(this, " ", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onADOpened() {
        Log.i("onAD", "onADOpened");
    }

    @Override
    public void onADExposure() {
        Log.i("onAD", "onADExposure");
    }

    @Override
    public void onADClicked() {
        // Logs the click URL from the ad's extra map when that map is present, otherwise an empty
        // string.
        Log.i("onAD", "onADClicked : "
                + (iad.getExt() != null ? iad.getExt().get("clickUrl") : ""));
    }

    @Override
    public void onADLeftApplication() {
        Log.i("onAD", "onADLeftApplication");
    }

    @Override
    public void onADClosed() {
        Log.i("onAD", "onADClosed");
    }
}
