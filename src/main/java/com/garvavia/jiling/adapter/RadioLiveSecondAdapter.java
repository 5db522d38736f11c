/*
 * Shows one card per radio channel in a gallery-style RecyclerView and turns taps on each card's
 * play, previous and next buttons into commands for MediaPlayService. A channel card shows either
 * its current live programme or, when its replay flag is set, one entry of the replay programme
 * list with a seek bar. The field huiFangPosition picks that entry, and mPosition picks the card
 * that broadcasts and dialog callbacks act on. Playback state is kept three ways at once: flags on
 * the beans, shared state on JLMEApplication, and Intents with a Play_State extra sent to the
 * service. The constructor registers a broadcast receiver, so the owner must call callBackReceiver
 * when it is done with the adapter.
 */
package com.garvavia.jiling.adapter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.FrequencyBean;
import com.garvavia.jiling.bean.RadioStationNowLiveBean;
import com.garvavia.jiling.bean.RadioStationProgramBean;
import com.garvavia.jiling.interfaces.DialogInterface;
import com.garvavia.jiling.interfaces.HuiKanPositionInterface;
import com.garvavia.jiling.services.MediaPlayService;
import com.garvavia.jiling.thegalleryl.CardAdapterHelper;
import com.garvavia.jiling.utils.BitmapUtils;
import com.garvavia.jiling.utils.DateUtil;
import com.garvavia.jiling.utils.DialogUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.TimeUtil;
import com.garvavia.jiling.utils.UserToast;
import com.garvavia.jiling.views.FontTextView;
import com.garvavia.jiling.views.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements DialogInterface so that the mobile-data warning dialog can call back with the tag
 * string it was opened with; setPlayState then chooses the action from that tag.
 */
public class RadioLiveSecondAdapter extends RecyclerView.Adapter<RadioLiveSecondAdapter.ViewHolder> implements DialogInterface{
    /**
     * Receives every created item view and every bind, together with the position and item count,
     * so it can lay out the gallery cards.
     */
    private CardAdapterHelper mCardAdapterHelper = new CardAdapterHelper();
    private Context mContext;
    /**
     * Channel list shared by reference with the caller. initRefreshPlay and initRefreshHuikan
     * rewrite its isPlay and isHuifang flags in place, and it is sent whole to MediaPlayService as
     * the listData extra.
     */
    private List<FrequencyBean> mList;
    private JLMEApplication application;
    /**
     * Read with the same index as mList, so when it is non-empty it must have at least as many
     * entries as there are channel cards.
     */
    private List<RadioStationNowLiveBean> nowLiveRadioStation;//显示当前播放时间段直播节目单
    /**
     * Replay programmes of the channel currently in replay mode. Each is read as
     * listProgram.get(huiFangPosition), and its isHuikanPlay flag is rewritten by
     * initRefreshHuikanPlay.
     */
    private List<RadioStationProgramBean> listProgram;//回看节目单
    /**
     * Index into listProgram, moved by the previous and next buttons and set by the two replay
     * setters. Every read goes through listProgram.get, so it must stay between 0 and size-1
     * whenever the list is non-empty.
     */
    private int huiFangPosition = 0;
    /**
     * Set from the "state" extra of an "isplay" broadcast, or -1 when that extra is missing; it is
     * only logged.
     */
    private int play_state = 1;//判断回放 播放状态
    /**
     * Set true when replay playback starts from the play button and false when it is paused there.
     * On each broadcast the receiver uses it to choose the button icon and the application-wide
     * play state.
     */
    private boolean isHuiKanPlay = true;//判断回放播放状态
    /**
     * Maps each adapter position to the holder last bound there. Entries are overwritten on rebind
     * and never removed, so one recycled holder can sit under several keys.
     */
    private Map<Integer, ViewHolder> viewHolderMap;
    /**
     * Card index that the receiver, setPlayState and setHuiKanPosition act on; it is set only
     * through setPosition.
     */
    private int mPosition;
    /**
     * Set by setIsNowHuiKan and forced to true by any press of previous or next. While false, the
     * receiver ignores broadcasts and binding leaves the left and right time labels unchanged.
     */
    private boolean isNowHuiKan;//是否刚打开进入回看
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    /**
     * Created and registered in the constructor and unregistered only by callBackReceiver.
     */
    private MyBroadcastReceiver receiver;
    /**
     * Passed to application.setmImageSource every time playback starts or the receiver refreshes,
     * so it should be set before the first tap.
     */
    private String imageUrl;

    /**
     * Stored only; it takes effect on the next play start or broadcast.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Does not rebind; binding and the receiver read the new value on their next run.
     */
    public void setIsNowHuiKan(boolean isNowHuiKan){
        this.isNowHuiKan = isNowHuiKan;
    }

    /**
     * Does not rebind; it changes which card the receiver and the dialog callbacks act on.
     */
    public void setPosition(int position) {
        this.mPosition = position;
    }

    /**
     * Replaces the replay list and index and rebinds every card. No play or replay flags are
     * changed, so the cards show whatever flags the beans already carry.
     */
    public void setHuiKanData(List<RadioStationProgramBean> listProgram,int huiFangPosition) {
        this.listProgram = listProgram;
        this.huiFangPosition = huiFangPosition;
        notifyDataSetChanged();
    }

    //滑动后自动矫正播放位置及播放状态
    public void setHuiKanPosition(int huiFangPosition,List<RadioStationProgramBean> listProgram) {
        // Marks card mPosition as the only replay channel and the programme at the given index as
        // the only one playing. initRefreshHuikan schedules the rebind and initRefreshHuikanPlay
        // does not, but both flag sets are written before the layout pass binds the cards.
        this.huiFangPosition = huiFangPosition;
        this.listProgram = listProgram;
        initRefreshHuikan(mPosition,1);//初始化回看标记
        initRefreshHuikanPlay(huiFangPosition,1);//初始化回放播放标记

    }

    /**
     * Told the card position on every previous or next press, before huiFangPosition changes; it
     * may be null.
     */
    HuiKanPositionInterface mHuiKanPositionInterface;

    /**
     * The context is cast to Activity to reach the application object, so the adapter must be
     * built with an Activity. All three image placeholders use one drawable, images are cached in
     * memory and on disk, and RGB_565 uses two bytes per pixel instead of four. The receiver is
     * registered at the end of construction.
     */
    public RadioLiveSecondAdapter(Context mContext, List<FrequencyBean> mList, List<RadioStationNowLiveBean> nowLiveRadioStation, HuiKanPositionInterface mHuiKanPositionInterface) {
        this.mContext = mContext;
        this.mList = mList;
        this.nowLiveRadioStation = nowLiveRadioStation;
        this.mHuiKanPositionInterface = mHuiKanPositionInterface;
        application = (JLMEApplication) ((Activity) mContext).getApplication();
        viewHolderMap = new HashMap<Integer, ViewHolder>();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.recommand_guess)
                .showImageForEmptyUri(R.drawable.recommand_guess)
                .showImageOnFail(R.drawable.recommand_guess)
                .cacheInMemory(true) //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) //设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();//建造配置类
        imageLoader = ImageLoader.getInstance();
        intitIntentBroast();
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the item view itself; the
     * helper sees the view before the holder caches its children.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.radioplay_layout_seconditem, parent, false);
        mCardAdapterHelper.onCreateViewHolder(parent, itemView);
        return new ViewHolder(itemView);
    }

    /**
     * Rebuilds one card from mList.get(position), then from listProgram when the channel is in
     * replay mode or from nowLiveRadioStation when it is not. It also attaches three click
     * listeners that capture this position. Nothing is bound when mList is empty.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        mCardAdapterHelper.onBindViewHolder(holder.itemView, position, getItemCount());

        // Recorded so that the receiver and setPlayState can later reach this card's views through
        // mPosition.
        viewHolderMap.put(position, holder);

        //当前电台数据不为空时
        if (IsNonEmptyUtils.isList(mList)) {
            //更改当前节目单区域背影图片
            if (IsNonEmptyUtils.isString(mList.get(position).getChannelPic())) {
                // A picture value that starts with a scheme is loaded as is; anything else is
                // treated as a relative path and prefixed with Configs.Base_img, so "logo/a.png"
                // becomes Configs.Base_img + "logo/a.png".
                if (mList.get(position).getChannelPic().startsWith("http://") || mList.get(position).getChannelPic().startsWith("https://")) {
                    imageLoader.displayImage(mList.get(position).getChannelPic(), holder.img_album, options);
                } else {
                    imageLoader.displayImage(Configs.Base_img + mList.get(position).getChannelPic(), holder.img_album, options);
                }
            } else {
                // With no picture at all, the album view gets the player_detailspause bitmap
                // instead of the loader's placeholder.
                holder.img_album.setImageBitmap(BitmapUtils.readBitMap(mContext, R.drawable.player_detailspause));
            }

            // This live icon is overwritten below when the channel is in replay mode and
            // listProgram is non-empty.
            if (mList.get(position).isPlay()) {
                holder.img_radioPlay.setImageBitmap(BitmapUtils.readBitMap(mContext, R.drawable.player_detailspause));
            } else {
                holder.img_radioPlay.setImageBitmap(BitmapUtils.readBitMap(mContext, R.drawable.play_icon));
            }

            //判断回看标记
            if (mList.get(position).isHuifang()) {
                //判断显示音乐或直播节目单
                holder.rl_seekbar.setVisibility(View.VISIBLE);
                // With an empty listProgram, the replay card keeps its seek bar visible but keeps
                // the live icon and whatever texts it had before.
                if (IsNonEmptyUtils.isList(listProgram)) {
                    //判断是否回看播放
                    if (listProgram.get(huiFangPosition).isHuikanPlay()) {
                        // This icon is replaced at once by the check on application.isPlayOrPause
                        // below, so the icon finally shown follows the application-wide play
                        // state.
                        holder.img_radioPlay.setImageBitmap(BitmapUtils.readBitMap(mContext, R.drawable.player_detailspause));
                    } else {
                        holder.img_radioPlay.setImageBitmap(BitmapUtils.readBitMap(mContext, R.drawable.play_icon));
                    }

                    //判断是否直播播放
                    if (application.isPlayOrPause()) {
                        holder.img_radioPlay.setImageBitmap(BitmapUtils.readBitMap(mContext, R.drawable.player_detailspause));
                    } else {
                        holder.img_radioPlay.setImageBitmap(BitmapUtils.readBitMap(mContext, R.drawable.play_icon));
                    }
                    //取回看节目名称
                    if (listProgram != null && IsNonEmptyUtils.isString(listProgram.get(huiFangPosition).getName())) {
                        // The name is written here and again a few lines below when both times are
                        // present.
                        String programName = listProgram.get(huiFangPosition).getName();
                        holder.ft_livename.setText(programName);
                    } else {
                        holder.ft_livename.setText("");
                    }

                    //取播放时间段
                    if (listProgram != null && IsNonEmptyUtils.isString(listProgram.get(huiFangPosition).getStartTime()) && IsNonEmptyUtils.isString(listProgram.get(huiFangPosition).getEndTime())) {
                        // Start and end times must be at least eight characters long ("HH:mm:ss");
                        // substring(0, 5) of "08:30:00" gives "08:30", and a shorter string throws
                        // StringIndexOutOfBoundsException.
                        String time = listProgram.get(huiFangPosition).getStartTime().substring(0, 5) + "-" + listProgram.get(huiFangPosition).getEndTime().substring(0, 5);
                        // The full start and end times go to this card's labels only after a
                        // previous or next press, or after setIsNowHuiKan(true).
                        if (isNowHuiKan) {
                            holder.tv_lefttime.setText(listProgram.get(huiFangPosition).getStartTime().substring(0, 8));
                            holder.tv_righttime.setText(listProgram.get(huiFangPosition).getEndTime().substring(0, 8));
                        }

                        holder.ft_livename.setText(listProgram.get(huiFangPosition).getName());

                        //修改日期跟时间格式一致
                        lefttime = TimeUtil.formatTurnSecond(listProgram.get(huiFangPosition).getStartTime().substring(0, 8));
                        // tvRight is the field the receiver last pointed at the holder for
                        // mPosition; it stays null until the first replay broadcast arrives.
                        if (tvRight != null) {
                            tvRight.setText(listProgram.get(huiFangPosition).getEndTime().substring(0, 8));
                        }
                        // In replay mode the single time-range label is hidden, because the seek
                        // bar row shows the start and end times instead.
                        holder.ft_time.setVisibility(View.GONE);
                    } else {
                        holder.ft_time.setVisibility(View.GONE);
                        holder.tv_lefttime.setText("00:00");
                        holder.tv_righttime.setText("00:00");
                    }
                }
            } else {
                // A live-mode card hides the seek bar row; its time range goes into ft_time below.
                holder.rl_seekbar.setVisibility(View.GONE);
            }


            //根据当前位置选择是否展示直播时间段
            if (!mList.get(position).isHuifang() && IsNonEmptyUtils.isList(nowLiveRadioStation)) {
                //节目名称
                if (IsNonEmptyUtils.isString(nowLiveRadioStation.get(position).getName())) {
                    // Uses the card position as the index into nowLiveRadioStation, relying on
                    // that list running parallel to mList.
                    holder.ft_livename.setText(nowLiveRadioStation.get(position).getName());
                } else {
                    holder.ft_livename.setText("");
                }

                //播放时间段
                if (IsNonEmptyUtils.isString(nowLiveRadioStation.get(position).getStartTime()) && IsNonEmptyUtils.isString(nowLiveRadioStation.get(position).getEndTime())) {
                    // For example, "07:00:00" and "09:00:00" become "07:00-09:00".
                    String time = nowLiveRadioStation.get(position).getStartTime().substring(0, 5) + "-" + nowLiveRadioStation.get(position).getEndTime().substring(0, 5);
                    holder.ft_time.setText(time);
                } else {
                    holder.ft_time.setText("");
                }

            }

            //点击播放/暂停
            holder.img_radioPlay.setOnClickListener(new android.view.View.OnClickListener() {

                // Toggles playback for this card. A card in replay mode starts or pauses
                // listProgram[huiFangPosition], using that entry's isHuikanPlay flag; a live card
                // starts or pauses the channel, using its isPlay flag. Starting is gated by
                // network type: -1 shows a toast, 0 needs mobile-data permission or opens the
                // dialog, 1 plays at once, and any other value does nothing.
                @Override
                public void onClick(android.view.View v) {
                    //判断是否是回看
                    if (mList.get(position).isHuifang()) {
                        // With an empty replay list, a tap on a replay card does nothing.
                        if (IsNonEmptyUtils.isList(listProgram)) {
                            if (!listProgram.get(huiFangPosition).isHuikanPlay()) {
                                // Set before the network check, so the receiver treats replay as
                                // playing even when no start command is sent.
                                isHuiKanPlay = true;
                                //没网"播放"点击后提示
                                if (JLMEApplication.getNetType() == -1) {
                                    //没网
                                    UserToast.toSetToast(mContext, "网络已断开");
                                } else if (JLMEApplication.getNetType() == 0) {
                                    //数据总流量
                                    if (JLMEApplication.getAllowPlay(mContext)) {
                                        //允许使用数据播放
                                        JLMEApplication.setNotifycationName(listProgram.get(huiFangPosition).getName());
                                        // The application image, programme name and notification
                                        // name are set before the service is started.
                                        application.setmImageSource(imageUrl);
                                        application.setmProgramName(listProgram.get(huiFangPosition).getName());

                                        application.setPlayOrPause(true);
                                        // Marks only the current replay entry as playing; no
                                        // rebind is scheduled here.
                                        initRefreshHuikanPlay(huiFangPosition, 1);//初始化回放播放标记
                                        application.setPlayFlag(Configs.HuiFangLeiXing);
                                        Intent intent = new Intent(mContext, MediaPlayService.class);
                                        // Replay starts with state "restart" and the entry's m3u8
                                        // URL, not with a channel position.
                                        intent.putExtra("Play_State", "restart");
                                        intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
                                        intent.putExtra("type", Configs.HuiFangLeiXing);
                                        mContext.startService(intent);
                                    } else {
                                        //不允许使用数据播放
                                        DialogUtils.showDialog(mContext, mContext.getResources().getString(R.string.noWifi), "playlive", RadioLiveSecondAdapter.this);
                                    }
                                } else if (JLMEApplication.getNetType() == 1) {
                                    //wifi
                                    JLMEApplication.setNotifycationName(listProgram.get(huiFangPosition).getName());
                                    application.setmImageSource(imageUrl);
                                    application.setmProgramName(listProgram.get(huiFangPosition).getName());
                                    application.setPlayOrPause(true);
                                    initRefreshHuikanPlay(huiFangPosition, 1);//初始化回放播放标记
                                    application.setPlayFlag(Configs.HuiFangLeiXing);
                                    Intent intent = new Intent(mContext, MediaPlayService.class);
                                    intent.putExtra("Play_State", "restart");
                                    intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
                                    intent.putExtra("type", Configs.HuiFangLeiXing);
                                    mContext.startService(intent);
                                }
                            } else {
                                isHuiKanPlay = false;
                                //点击暂停回看
                                application.setPlayOrPause(false);
                                // Flag 0 clears the playing flag on every replay entry, whatever
                                // index is passed.
                                initRefreshHuikanPlay(huiFangPosition, 0);//初始化回放播放标记
                                application.setPlayFlag(Configs.HuiFangLeiXing);
                                Intent intent = new Intent(mContext, MediaPlayService.class);
                                intent.putExtra("Play_State", "pause");
                                intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
                                intent.putExtra("type", Configs.HuiFangLeiXing);
                                mContext.startService(intent);
                            }
                        }
                    } else {
                        //点击播放直播
                        if (!mList.get(position).isPlay()) {
                            //没网"播放"点击后提示
                            if (JLMEApplication.getNetType() == -1) {
                                //没网
                                UserToast.toSetToast(mContext, "网络已断开");
                            } else if (JLMEApplication.getNetType() == 0) {
                                //数据总流量
                                if (JLMEApplication.getAllowPlay(mContext)) {
                                    //允许使用数据播放
                                    JLMEApplication.setNotifycationName(mList.get(position).getName());
                                    // Live start sends the whole channel list and this card's
                                    // position as a string; the service picks the stream from
                                    // them.
                                    application.setmImageSource(imageUrl);
                                    application.setmProgramName(mList.get(position).getName());

                                    application.setPlayOrPause(true);
                                    // Leaves only this channel flagged as playing and rebinds
                                    // every card, so any other card's icon flips back to play.
                                    initRefreshPlay(position, 1);//初始化标记
                                    application.setPlayFlag(Configs.LivePlayLeiXing);
                                    Intent intent = new Intent(mContext, MediaPlayService.class);
                                    intent.putExtra("Play_State", "play");
                                    intent.putExtra("position", position + "");
                                    // The cast requires the caller's list to be Serializable;
                                    // ArrayList is.
                                    intent.putExtra("listData", (Serializable) mList);
                                    intent.putExtra("type", Configs.LivePlayLeiXing);
                                    mContext.startService(intent); //启动服务
                                } else {
                                    //不允许使用数据播放
                                    DialogUtils.showDialog(mContext, mContext.getResources().getString(R.string.noWifi), "playlive", RadioLiveSecondAdapter.this);
                                }
                            } else if (JLMEApplication.getNetType() == 1) {
                                //wifi
                                JLMEApplication.setNotifycationName(mList.get(position).getName());
                                application.setmImageSource(imageUrl);
                                application.setmProgramName(mList.get(position).getName());
                                application.setPlayOrPause(true);
                                application.setPlayFlag(Configs.LivePlayLeiXing);
                                initRefreshPlay(position, 1);//初始化标记
                                Intent intent = new Intent(mContext, MediaPlayService.class);
                                intent.putExtra("Play_State", "play");
                                intent.putExtra("position", position + "");
                                intent.putExtra("listData", (Serializable) mList);
                                intent.putExtra("type", Configs.LivePlayLeiXing);
                                mContext.startService(intent); //启动服务
                            }
                        } else {
                            //点击直播暂停
                            application.setPlayOrPause(false);
                            application.setPlayFlag(Configs.LivePlayLeiXing);
                            // Flag 0 clears isPlay on every channel before the pause command is
                            // sent.
                            initRefreshPlay(position, 0);//初始化标记
                            Intent intent = new Intent(mContext, MediaPlayService.class);
                            intent.putExtra("Play_State", "pause");
                            intent.putExtra("type", Configs.LivePlayLeiXing);
                            intent.putExtra("position", position + "");
                            intent.putExtra("listData", (Serializable) mList);
                            mContext.startService(intent); //启动服务
                        }
                    }
                }

            });

            //上一首
            holder.img_up.setOnClickListener(new android.view.View.OnClickListener() {
                // Steps the replay index back by one. Reaching index 0 shows and plays the first
                // entry; a remaining index above 0 and below size-1 is shown and then adjusted by
                // the canReplay checks before playing. Both paths need a non-empty listProgram.
                @Override
                public void onClick(android.view.View v) {
                    // Makes the receiver start driving this card's seek bar and labels.
                    isNowHuiKan = true;
                    //切换频道,回看标记跟播放标记同样需要改动
                    if (mHuiKanPositionInterface != null) {
                        // Called before the index changes, so the listener sees the card position,
                        // not the programme index.
                        mHuiKanPositionInterface.setHuiKanFrecencyPosition(position);
                    }

                    if (IsNonEmptyUtils.isList(listProgram)) {
                        // Example: index 1 becomes 0 and takes the first-entry path; index 3
                        // becomes 2 and takes the middle path when the list has more than three
                        // entries.
                        huiFangPosition--;
                        if (huiFangPosition <= 0) {
                            huiFangPosition = 0;

                            if (IsNonEmptyUtils.isList(listProgram)) {
                                //取节目名称
                                if (listProgram != null && IsNonEmptyUtils.isString(listProgram.get(0).getName())) {
                                    // Unlike binding, the labels here show only "HH:mm" from the
                                    // start and end times.
                                    holder.ft_livename.setText(listProgram.get(0).getName());
                                } else {
                                    holder.ft_livename.setText("");
                                }
                                //取播放时间段
                                if (listProgram != null && IsNonEmptyUtils.isString(listProgram.get(0).getStartTime()) && IsNonEmptyUtils.isString(listProgram.get(0).getEndTime())) {
                                    String time = listProgram.get(0).getStartTime().substring(0, 5) + "-" + listProgram.get(0).getEndTime().substring(0, 5);
                                    holder.tv_lefttime.setText(listProgram.get(0).getStartTime().substring(0, 5));
                                    holder.tv_righttime.setText(listProgram.get(0).getEndTime().substring(0, 5));
                                    holder.ft_time.setVisibility(View.GONE);
                                } else {
                                    holder.ft_time.setVisibility(View.GONE);
                                    holder.tv_lefttime.setText("00:00");
                                    holder.tv_righttime.setText("00:00");
                                }
                                // Shows the seek bar row, since the card may have been in live
                                // mode before.
                                holder.rl_seekbar.setVisibility(View.VISIBLE);//刷新seekbar
                            }


                            //没网"播放"点击后提示
                            if (JLMEApplication.getNetType() == -1) {
                                //没网
                                UserToast.toSetToast(mContext, "网络已断开");
                            } else if (JLMEApplication.getNetType() == 0) {
                                //数据总流量
                                huiFangPosition = 0;
                                // Both network branches reset the index to 0 again before playing
                                // the first entry.
                                if (JLMEApplication.getAllowPlay(mContext)) {
                                    if (IsNonEmptyUtils.isList(listProgram)) {
                                        //允许使用数据播放
                                        holder.img_up.setClickable(false);
                                        holder.ib_next.setClickable(true);
                                        holder.ib_next.setEnabled(true);
                                        holder.img_up.setImageBitmap(BitmapUtils.readBitMap(mContext, R.mipmap.icon_262));
                                        application.setmImageSource(imageUrl);
                                        JLMEApplication.setNotifycationName(listProgram.get(0).getName());
                                        application.setmProgramName(listProgram.get(0).getName());
                                        // Moves the replay mark to this card on every channel bean
                                        // and rebinds, then marks the first entry as playing.
                                        initRefreshHuikan(position, 1);//初始化回看标记
                                        initRefreshHuikanPlay(0, 1);//初始化回放播放标记
                                        Intent intent = new Intent(mContext, MediaPlayService.class);
                                        // Replay start after "previous" uses state "play", not
                                        // "restart".
                                        intent.putExtra("Play_State", "play");
                                        intent.putExtra("url", listProgram.get(0).getM3U8());
                                        intent.putExtra("type", Configs.HuiFangLeiXing);
                                        mContext.startService(intent);
                                    } else {
                                        // Shown when the replay list has become empty between the
                                        // outer check and this point.
                                        UserToast.toSetToast(mContext, mContext.getResources().getString(R.string.noHuifang));
                                    }
                                } else {
                                    //不允许使用数据播放
                                    DialogUtils.showDialog(mContext, mContext.getResources().getString(R.string.noWifi), "playup", RadioLiveSecondAdapter.this);
                                }
                            } else if (JLMEApplication.getNetType() == 1) {
                                //wifi
                                huiFangPosition = 0;
                                if (IsNonEmptyUtils.isList(listProgram)) {
                                    holder.img_up.setClickable(false);
                                    holder.ib_next.setClickable(true);
                                    holder.ib_next.setEnabled(true);
                                    holder.img_up.setImageBitmap(BitmapUtils.readBitMap(mContext, R.mipmap.icon_262));
                                    application.setmImageSource(imageUrl);
                                    JLMEApplication.setNotifycationName(listProgram.get(0).getName());
                                    application.setmProgramName(listProgram.get(0).getName());
                                    initRefreshHuikan(position, 1);//初始化回看标记
                                    initRefreshHuikanPlay(0, 1);//初始化回放播放标记
                                    Intent intent = new Intent(mContext, MediaPlayService.class);
                                    intent.putExtra("Play_State", "play");
                                    intent.putExtra("url", listProgram.get(0).getM3U8());
                                    intent.putExtra("type", Configs.HuiFangLeiXing);
                                    mContext.startService(intent);
                                } else {
                                    UserToast.toSetToast(mContext, mContext.getResources().getString(R.string.noHuifang));
                                }
                            }
                        } else if (IsNonEmptyUtils.isList(listProgram) && huiFangPosition < listProgram.size() - 1) {
                            // If the decremented index is neither 0 or below nor below size-1, it
                            // stays decremented but nothing is shown or played.
                            if (IsNonEmptyUtils.isList(listProgram)) {
                                //取节目名称
                                if (listProgram != null && IsNonEmptyUtils.isString(listProgram.get(huiFangPosition).getName())) {
                                    holder.ft_livename.setText(listProgram.get(huiFangPosition).getName());
                                } else {
                                    holder.ft_livename.setText("");
                                }
                                //取播放时间段
                                if (listProgram != null && IsNonEmptyUtils.isString(listProgram.get(huiFangPosition).getStartTime()) && IsNonEmptyUtils.isString(listProgram.get(huiFangPosition).getEndTime())) {
                                    String time = listProgram.get(huiFangPosition).getStartTime().substring(0, 5) + "-" + listProgram.get(huiFangPosition).getEndTime().substring(0, 5);
                                    holder.tv_lefttime.setText(listProgram.get(huiFangPosition).getStartTime().substring(0, 5));
                                    holder.tv_righttime.setText(listProgram.get(huiFangPosition).getEndTime().substring(0, 5));
                                    holder.ft_time.setVisibility(View.GONE);
                                } else {
                                    holder.ft_time.setVisibility(View.GONE);
                                    holder.tv_lefttime.setText("00:00");
                                    holder.tv_righttime.setText("00:00");
                                }
                                holder.rl_seekbar.setVisibility(View.VISIBLE);//刷新seekbar
                            }


                            //判断是否能够回看
                            if (huiFangPosition >= 0) {
                                // The labels above were filled from the index before any skipping.
                                // An entry whose canReplay is "0" is stepped over, and at most
                                // three entries are checked. Example: entries 5, 4, 3 with
                                // canReplay "0", "0", "1" go 5 to 4 to 3 and play entry 3. If a
                                // step lands on index 0, nothing plays. getCanReplay must not
                                // return null.
                                if (listProgram.get(huiFangPosition).getCanReplay().equals("0")) {
                                    huiFangPosition--;
                                    if (huiFangPosition < listProgram.size() - 1 && huiFangPosition > 0) {
                                        if (listProgram.get(huiFangPosition).getCanReplay().equals("0")) {
                                            huiFangPosition--;
                                            if (huiFangPosition < listProgram.size() - 1 && huiFangPosition > 0) {
                                                if (listProgram.get(huiFangPosition).getCanReplay().equals("0")) {
                                                    huiFangPosition--;
                                                    // After a third "0" the index moves back once more
                                                    // and that entry plays without its canReplay being
                                                    // checked.
                                                    playHuiKanLive(holder.img_up, holder.ib_next, position);
                                                } else {
                                                    playHuiKanLive(holder.img_up, holder.ib_next, position);
                                                }
                                            }
                                        } else {
                                            playHuiKanLive(holder.img_up, holder.ib_next, position);
                                        }
                                    }
                                } else {
                                    playHuiKanLive(holder.img_up, holder.ib_next, position);
                                }
                            }
                        }
                    }
                }
            });

            //下一首
            holder.ib_next.setOnClickListener(new android.view.View.OnClickListener() {
                // Reads the type of the current replay entry before moving. If it is "live", the
                // card switches to the channel's live stream. Otherwise the index moves forward
                // one entry, and that entry is shown and played as replay.
                @Override
                public void onClick(android.view.View v) {

                    isNowHuiKan = true;
                    //切换频道,回看标记跟播放标记同样需要改动
                    if (mHuiKanPositionInterface != null) {
                        mHuiKanPositionInterface.setHuiKanFrecencyPosition(position);
                    }

                    if (IsNonEmptyUtils.isList(listProgram)) {
                        // Logs the index before it moves.
                        Log.i("====aaa====>>", huiFangPosition + "");

                        //判断播放节目的状态
                        if (IsNonEmptyUtils.isString(listProgram.get(huiFangPosition).getType())) {
                            //播放内容为直播
                            if (listProgram.get(huiFangPosition).getType().equals("live")) {
                                // Switches the card to live layout: the seek bar row is hidden and
                                // the time-range label is shown.
                                holder.rl_seekbar.setVisibility(View.GONE);
                                holder.ft_time.setVisibility(View.VISIBLE);
                                //直播更新节目名称
                                if (IsNonEmptyUtils.isList(nowLiveRadioStation)) {
                                    //节目名称
                                    if (IsNonEmptyUtils.isString(nowLiveRadioStation.get(position).getName())) {
                                        holder.ft_livename.setText(nowLiveRadioStation.get(position).getName());
                                    } else {
                                        holder.ft_livename.setText("");
                                    }

                                    //播放时间段
                                    if (IsNonEmptyUtils.isString(nowLiveRadioStation.get(position).getStartTime()) && IsNonEmptyUtils.isString(nowLiveRadioStation.get(position).getEndTime())) {
                                        String ftTime = nowLiveRadioStation.get(position).getStartTime().substring(0, 5);
                                        String ftTimes = nowLiveRadioStation.get(position).getEndTime().substring(0, 5);
                                        String time = ftTime + "-" + ftTimes;

                                        holder.ft_time.setText(time);
                                    } else {
                                        holder.ft_time.setText("");
                                    }
                                }

                                //没网"播放"点击后提示
                                if (JLMEApplication.getNetType() == -1) {
                                    //没网
                                    UserToast.toSetToast(mContext, "网络已断开");
                                } else if (JLMEApplication.getNetType() == 0) {
                                    //数据总流量
                                    if (JLMEApplication.getAllowPlay(mContext)) {
                                        //允许使用数据播放
                                        holder.img_up.setClickable(true);
                                        // On the live stream, next is disabled and dimmed, and
                                        // previous can be clicked again.
                                        holder.ib_next.setClickable(false);
                                        holder.ib_next.setEnabled(false);
                                        holder.ib_next.setImageBitmap(BitmapUtils.readBitMap(mContext, R.mipmap.icon_265));
                                        application.setmImageSource(imageUrl);
                                        JLMEApplication.setNotifycationName(listProgram.get(huiFangPosition).getName());
                                        application.setmProgramName(listProgram.get(huiFangPosition).getName());
                                        // Marks this channel as the only one playing, clears the
                                        // replay mark on every channel, and clears the playing
                                        // flag on every replay entry.
                                        initRefreshPlay(position, 1);
                                        initRefreshHuikan(position, 0);//更新回看标记
                                        initRefreshHuikanPlay(huiFangPosition, 0);//更新回看播放状态

                                        Intent intent = new Intent(mContext, MediaPlayService.class);
                                        // The live start sends the channel list and position, the
                                        // same extras as the live play button.
                                        intent.putExtra("Play_State", "play");
                                        intent.putExtra("position", position + "");
                                        intent.putExtra("listData", (Serializable) mList);
                                        intent.putExtra("type", Configs.LivePlayLeiXing);
                                        mContext.startService(intent); //启动服务
                                    } else {
                                        //不允许使用数据播放
                                        DialogUtils.showDialog(mContext, mContext.getResources().getString(R.string.noWifi), "playnext", RadioLiveSecondAdapter.this);
                                    }
                                } else if (JLMEApplication.getNetType() == 1) {
                                    //wifi
                                    holder.img_up.setClickable(true);
                                    holder.ib_next.setClickable(false);
                                    holder.ib_next.setEnabled(false);
                                    holder.ib_next.setImageBitmap(BitmapUtils.readBitMap(mContext, R.mipmap.icon_265));
                                    application.setmImageSource(imageUrl);
                                    JLMEApplication.setNotifycationName(listProgram.get(huiFangPosition).getName());
                                    application.setmProgramName(listProgram.get(huiFangPosition).getName());
                                    initRefreshPlay(position, 1);
                                    initRefreshHuikan(position, 0);
                                    initRefreshHuikanPlay(huiFangPosition, 0);

                                    Intent intent = new Intent(mContext, MediaPlayService.class);
                                    intent.putExtra("Play_State", "play");
                                    intent.putExtra("position", position + "");
                                    intent.putExtra("listData", (Serializable) mList);
                                    intent.putExtra("type", Configs.LivePlayLeiXing);
                                    mContext.startService(intent); //启动服务
                                }
                            } else {

                                // Incremented only after the bounds check. At the last entry the check
                                // fails and nothing is shown or played.
                                if (huiFangPosition + 1 < listProgram.size()) {
                                    // The type check above looked at the entry before this
                                    // increment, so the new entry is played as replay even if its
                                    // own type is "live".
                                    huiFangPosition += 1;
                                    //取节目名称
                                    if (listProgram != null && IsNonEmptyUtils.isString(listProgram.get(huiFangPosition).getName())) {
                                        holder.ft_livename.setText(listProgram.get(huiFangPosition).getName());
                                    } else {
                                        holder.ft_livename.setText("");
                                    }
                                    //取播放时间段
                                    if (listProgram != null && IsNonEmptyUtils.isString(listProgram.get(huiFangPosition).getStartTime()) && IsNonEmptyUtils.isString(listProgram.get(huiFangPosition).getEndTime())) {
                                        // Labels show "HH:mm"; missing times fall back to "00:00"
                                        // on both sides.
                                        String time = listProgram.get(huiFangPosition).getStartTime().substring(0, 5) + "-" + listProgram.get(huiFangPosition).getEndTime().substring(0, 5);

                                        holder.tv_lefttime.setText(listProgram.get(huiFangPosition).getStartTime().substring(0, 5));
                                        holder.tv_righttime.setText(listProgram.get(huiFangPosition).getEndTime().substring(0, 5));
                                        holder.ft_time.setVisibility(View.GONE);
                                    } else {
                                        holder.ft_time.setVisibility(View.GONE);
                                        holder.tv_lefttime.setText("00:00");
                                        holder.tv_righttime.setText("00:00");
                                    }

                                    //没网"播放"点击后提示
                                    if (JLMEApplication.getNetType() == -1) {
                                        //没网
                                        UserToast.toSetToast(mContext, "网络已断开");
                                    } else if (JLMEApplication.getNetType() == 0) {
                                        //数据总流量
                                        if (JLMEApplication.getAllowPlay(mContext)) {
                                            //允许使用数据播放
                                            holder.img_up.setClickable(true);
                                            // Between the ends of the list both buttons are
                                            // re-enabled, and both icons are reset.
                                            holder.ib_next.setClickable(true);
                                            holder.ib_next.setEnabled(true);
                                            holder.img_up.setImageBitmap(BitmapUtils.readBitMap(mContext, R.mipmap.icon_262));
                                            holder.ib_next.setImageBitmap(BitmapUtils.readBitMap(mContext, R.mipmap.icon_265));

                                            application.setmImageSource(imageUrl);
                                            JLMEApplication.setNotifycationName(listProgram.get(huiFangPosition).getName());
                                            application.setmProgramName(listProgram.get(huiFangPosition).getName());
                                            // Marks this card as the replay channel and the new
                                            // index as the playing entry before the service is
                                            // asked to play its m3u8 URL.
                                            initRefreshHuikan(position, 1);
                                            initRefreshHuikanPlay(huiFangPosition, 1);

                                            Intent intent = new Intent(mContext, MediaPlayService.class);
                                            intent.putExtra("Play_State", "play");
                                            intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
                                            intent.putExtra("type", Configs.HuiFangLeiXing);
                                            mContext.startService(intent);
                                        } else {
                                            //不允许使用数据播放
                                            DialogUtils.showDialog(mContext, mContext.getResources().getString(R.string.noWifi), "playnexthf", RadioLiveSecondAdapter.this);
                                        }
                                    } else if (JLMEApplication.getNetType() == 1) {
                                        //wifi
                                        holder.img_up.setClickable(true);
                                        holder.ib_next.setClickable(true);
                                        holder.ib_next.setEnabled(true);
                                        holder.img_up.setImageBitmap(BitmapUtils.readBitMap(mContext, R.mipmap.icon_262));
                                        holder.ib_next.setImageBitmap(BitmapUtils.readBitMap(mContext, R.mipmap.icon_265));

                                        application.setmImageSource(imageUrl);
                                        JLMEApplication.setNotifycationName(listProgram.get(huiFangPosition).getName());
                                        application.setmProgramName(listProgram.get(huiFangPosition).getName());
                                        initRefreshHuikan(position, 1);
                                        initRefreshHuikanPlay(huiFangPosition, 1);

                                        Intent intent = new Intent(mContext, MediaPlayService.class);
                                        intent.putExtra("Play_State", "play");
                                        intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
                                        intent.putExtra("type", Configs.HuiFangLeiXing);
                                        mContext.startService(intent);
                                    }
                                }
                            }

                        }
                    }
                }
            });
        }
    }

    /**
     * Throws NullPointerException if the adapter was built with a null channel list; an empty list
     * gives zero cards.
     */
    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Looks each child view up once per inflated item, so binding never has to search the layout
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView img_album;
        public FontTextView ft_livename;
        public FontTextView ft_time;
        public TextView tv_lefttime;
        public TextView tv_righttime;
        public ImageView img_radioPlay;
        public ImageView ib_next;
        public ImageView img_up;
        public RelativeLayout rl_seekbar;
        public SeekBar seekBar;

        public ViewHolder(View itemView) {
            super(itemView);
            img_album = (RoundedImageView) itemView.findViewById(R.id.img_album);
            ft_livename = (FontTextView) itemView.findViewById(R.id.ft_livename);
            ft_time = (FontTextView) itemView.findViewById(R.id.ft_time);
            tv_lefttime = (TextView) itemView.findViewById(R.id.tv_lefttime);
            tv_righttime = (TextView) itemView.findViewById(R.id.tv_righttime);
            img_radioPlay = (ImageView) itemView.findViewById(R.id.img_radioPlay);
            ib_next = (ImageView) itemView.findViewById(R.id.ib_next);
            img_up = (ImageView) itemView.findViewById(R.id.img_up);
            rl_seekbar = (RelativeLayout) itemView.findViewById(R.id.rl_seekbar);
            seekBar = (SeekBar) itemView.findViewById(R.id.seekBar);
        }
    }

    /**
     * 释放监听器
     */
    public void callBackReceiver() {
        // The receiver field is not cleared afterwards, so a second call unregisters the same
        // receiver again, which Android rejects with IllegalArgumentException.
        if (receiver != null)
            mContext.unregisterReceiver(receiver);
    }


    /**
     * Plays listProgram[huiFangPosition] as replay for card position after the same network gate
     * as the buttons. It re-enables both buttons, resets both icons, and moves the replay and
     * playing marks to this card and this entry. The "playhuifang" dialog tag later plays the same
     * URL without touching the marks.
     */
    private void playHuiKanLive(android.widget.ImageView img_up, android.widget.ImageView ib_next, final int position) {
        //没网"播放"点击后提示
        if (JLMEApplication.getNetType() == -1) {
            //没网
            UserToast.toSetToast(mContext, "网络已断开");
        } else if (JLMEApplication.getNetType() == 0) {
            //数据总流量
            if (JLMEApplication.getAllowPlay(mContext)) {
                // Both network branches check the replay list again and show the noHuifang toast
                // when it is empty.
                if (IsNonEmptyUtils.isList(listProgram)) {
                    //允许使用数据播放
                    img_up.setClickable(true);
                    ib_next.setClickable(true);
                    ib_next.setEnabled(true);
                    ib_next.setImageBitmap(BitmapUtils.readBitMap(mContext, R.mipmap.icon_265));
                    img_up.setImageBitmap(BitmapUtils.readBitMap(mContext, R.mipmap.icon_262));
                    application.setmImageSource(imageUrl);
                    JLMEApplication.setNotifycationName(listProgram.get(huiFangPosition).getName());
                    application.setmProgramName(listProgram.get(huiFangPosition).getName());
                    // initRefreshHuikan rebinds every card, so the labels set by the caller are
                    // redrawn from bean state on the next layout pass.
                    initRefreshHuikan(position, 1);
                    initRefreshHuikanPlay(huiFangPosition, 1);
                    Intent intent = new Intent(mContext, MediaPlayService.class);
                    // Replay started here uses state "play" with the entry's m3u8 URL and the
                    // replay type.
                    intent.putExtra("Play_State", "play");
                    intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
                    intent.putExtra("type", Configs.HuiFangLeiXing);
                    mContext.startService(intent);
                } else {
                    UserToast.toSetToast(mContext, mContext.getResources().getString(R.string.noHuifang));
                }
            } else {
                //不允许使用数据播放
                DialogUtils.showDialog(mContext, mContext.getResources().getString(R.string.noWifi), "playhuifang", RadioLiveSecondAdapter.this);
            }
        } else if (JLMEApplication.getNetType() == 1) {
            if (IsNonEmptyUtils.isList(listProgram)) {
                img_up.setClickable(true);
                ib_next.setClickable(true);
                ib_next.setEnabled(true);
                ib_next.setImageBitmap(BitmapUtils.readBitMap(mContext, R.mipmap.icon_265));
                img_up.setImageBitmap(BitmapUtils.readBitMap(mContext, R.mipmap.icon_262));
                application.setmImageSource(imageUrl);
                JLMEApplication.setNotifycationName(listProgram.get(huiFangPosition).getName());
                application.setmProgramName(listProgram.get(huiFangPosition).getName());
                initRefreshHuikan(position, 1);
                initRefreshHuikanPlay(huiFangPosition, 1);
                Intent intent = new Intent(mContext, MediaPlayService.class);
                intent.putExtra("Play_State", "play");
                intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
                intent.putExtra("type", Configs.HuiFangLeiXing);
                mContext.startService(intent);
            } else {
                UserToast.toSetToast(mContext, mContext.getResources().getString(R.string.noHuifang));
            }
        }
    }


    /**
     * 初始化直播列表
     */
    public void initRefreshPlay(int position, int flag) {
        // With flag 1, only the channel at position is marked playing and every other channel is
        // cleared; any other flag clears all of them. Example: three channels, position 1, flag 1
        // gives false, true, false. A position out of range leaves all three false. The rebind
        // runs even when the list is empty.
        if (IsNonEmptyUtils.isList(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                if (flag == 1) {
                    if (i == position) {
                        mList.get(i).setPlay(true);
                    } else {
                        //将所有的状态更改为暂停
                        mList.get(i).setPlay(false);
                    }
                } else {
                    mList.get(i).setPlay(false);
                }
            }
        }
        notifyDataSetChanged();

    }


    /**
     * 初始化回看列表标记
     */
    public void initRefreshHuikan(int position, int flag) {
        // Same selection rule as initRefreshPlay, applied to the isHuifang flag that switches a
        // card between live and replay layout.
        if (IsNonEmptyUtils.isList(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                if (flag == 1) {
                    if (i == position) {
                        mList.get(i).setHuifang(true);
                    } else {
                        //将所有的状态更改为暂停
                        mList.get(i).setHuifang(false);
                    }
                } else {
                    mList.get(i).setHuifang(false);
                }
            }
        }
        notifyDataSetChanged();

    }

    /**
     * 初始化回看播放标记
     */
    public void initRefreshHuikanPlay(int position, int flag) {
        // Same selection rule on the replay entries' isHuikanPlay flag, but with no rebind. A
        // change shows only when some other call, such as initRefreshHuikan or initRefreshPlay,
        // schedules one.
        if (IsNonEmptyUtils.isList(listProgram)) {
            for (int i = 0; i < listProgram.size(); i++) {
                if (flag == 1) {
                    if (i == position) {
                        listProgram.get(i).setHuikanPlay(true);
                    } else {
                        //将所有的状态更改为暂停
                        listProgram.get(i).setHuikanPlay(false);
                    }
                } else {
                    listProgram.get(i).setHuikanPlay(false);
                }
            }
        }

    }


    /**
     * 创建广播
     */
    private void intitIntentBroast() {
        // Sends the "UI2" broadcast before registering, so this adapter's own receiver cannot get
        // it. Any broadcast with one of the six actions is then delivered to onReceive for the
        // adapter's lifetime.
        receiver = new MyBroadcastReceiver();
        Intent intent = new Intent();
        intent.setAction("UI2");
        // The extra is sent as the string "2", not as an int.
        intent.putExtra("UISTATE2", "2");
        mContext.sendBroadcast(intent);

        IntentFilter filter = new IntentFilter();
        filter.addAction("isplay");
        filter.addAction("info");
        filter.addAction("current");
        filter.addAction("current_seekto");
        filter.addAction("BTNMODE");
        filter.addAction("M");


        // The receiver was created just above, so registration always happens here.
        if (receiver != null)
            mContext.registerReceiver(receiver, filter);
    }


    /**
     * 广播
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        /**
         * Handles player broadcasts only while the play flag is the replay type, isNowHuiKan is
         * set, and a holder is stored for mPosition. It re-points the shared view fields at that
         * holder, refreshes its name and icon, and then acts on the action name.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (application.getPlayFlag() == Configs.HuiFangLeiXing) {

                if (isNowHuiKan) {
                    if (viewHolderMap != null && viewHolderMap.get(mPosition) != null) {
                        // The seek bar, time labels, name and button fields are re-pointed on
                        // every broadcast, because mPosition or the holder bound there may have
                        // changed.
                        seekBar = viewHolderMap.get(mPosition).seekBar;


                        tvLeft = viewHolderMap.get(mPosition).tv_lefttime;
                        tvRight = viewHolderMap.get(mPosition).tv_righttime;
                        ft_livename = viewHolderMap.get(mPosition).ft_livename;
                        img_radioPlay = viewHolderMap.get(mPosition).img_radioPlay;
                        // Attaching the listener here means drags on a card are only handled after
                        // that card has received a replay broadcast.
                        seekBar.setOnSeekBarChangeListener(seekBarChangeListener);
                        // Any action handled here, including registered ones with no branch below,
                        // first refreshes the name, icon, image, notification name and application
                        // play state.
                        if (IsNonEmptyUtils.isList(listProgram)) {
                            ft_livename.setText(listProgram.get(huiFangPosition).getName());
                            // The icon and application play state follow isHuiKanPlay, so a pause
                            // from this card's button sticks until play is pressed again.
                            if (!isHuiKanPlay) {
                                img_radioPlay.setImageBitmap(BitmapUtils.readBitMap(mContext, R.drawable.play_icon));
                                application.setPlayOrPause(false);
                            } else {
                                img_radioPlay.setImageBitmap(BitmapUtils.readBitMap(mContext, R.drawable.player_detailspause));
                                application.setPlayOrPause(true);
                            }

                            application.setmImageSource(imageUrl);
                            application.setmProgramName(listProgram.get(huiFangPosition).getName());
                            JLMEApplication.setNotifycationName(listProgram.get(huiFangPosition).getName());
                        }


                        if (intent.getAction().equals("isplay")) {
                            // Defaults to -1 when the broadcast has no "state" extra.
                            play_state = intent.getIntExtra("state", -1);
                            Log.i("===play_state===>>", play_state + "");
                        }
                        Log.i("===actionPause===>>", intent.getAction());
                        // For "info" the duration is only read and logged.
                        if (intent.getAction().equals("info")) {

                            int index_duration = intent.getIntExtra("duration", 0);
                            Integer i = Integer.valueOf(index_duration);
                            Log.i("===actionDuration===>>", i + "");
                        } else if (intent.getAction().equals("current")) {
                            //current
                            int index_current = intent.getIntExtra("current", 0);
                            // Each "current" broadcast resets the bar's maximum to the sent
                            // duration, so the bar rescales if the duration changes.
                            Integer p = Integer.valueOf(intent.getIntExtra("duration", 0));
                            seekBar.setMax(p);
                            Log.i("===actionCurrent===>>", index_current + "");
                            // While the user is dragging, tauchbooelan is true, so progress
                            // broadcasts neither move the bar nor overwrite the left label.
                            if (!tauchbooelan) {
                                Log.i("===actionCurrentss===>>", ((int) lefttime) + "===" + index_current + "===" + p);
                                seekBar.setProgress(index_current);
                                // The label is the programme start plus elapsed whole seconds.
                                // Example: lefttime 30600 and current 65000 ms give
                                // TimeUtil.getTimes(30665).
                                tvLeft.setText(TimeUtil.getTimes((int) (lefttime + index_current / 1000)));//将毫秒转化为分秒显示文字
                            }
                        } else if (intent.getAction().equals("currentPause")) {
                            if (ispause) {
                                ispause = false;
                                int index_current = Integer.valueOf(intent.getIntExtra("duration", 0));
                                int p = intent.getIntExtra("current", 0);
                                Log.i("===actionCP===>>", p + "<>" + index_current);
                                seekBar.setMax(index_current);
                                seekBar.setProgress(p);
                                application.setPlayOrPause(false);
                                img_radioPlay.setImageBitmap(BitmapUtils.readBitMap(mContext, R.drawable.play_icon));
                            }

                        } else if (intent.getAction().equals("seekpsi")) {
                            int psi = intent.getIntExtra("current", 0);
                            tvLeft.setText(TimeUtil.getTime(psi));//将毫秒转化为分秒显示文字
                            seekBar.setProgress(psi);
                        } else if (intent.getAction().equals("nextto")) {
                            if (listProgram.size() > huiFangPosition + 1) {
                                if (JLMEApplication.getNetType() == -1) {
                                    //没网
                                    UserToast.toSetToast(mContext, "网络已断开");
                                } else if (JLMEApplication.getNetType() == 0) {
                                    //数据总流量
                                    if (JLMEApplication.getAllowPlay(mContext)) {
                                        //允许使用数据播放
                                        MediaPlayService.controller = false;
                                        Intent inten = new Intent(mContext, MediaPlayService.class);
                                        inten.putExtra("Play_State", "next");
                                        inten.putExtra("position", huiFangPosition + 1);
                                        mContext.startService(inten);
                                        if (huiFangPosition + 1 == listProgram.size() - 1) {
                                            UserToast.toSetToast(mContext, "已经是最后一首了！");
                                        }

                                        huiFangPosition = huiFangPosition + 1;
                                    } else {
                                        //不允许使用数据播放
                                        DialogUtils.showDialog(mContext, mContext.getResources().getString(R.string.noWifi), "next", RadioLiveSecondAdapter.this);
                                    }
                                } else if (JLMEApplication.getNetType() == 1) {
                                    //wifi
                                    MediaPlayService.controller = false;
                                    Intent inten = new Intent(mContext, MediaPlayService.class);
                                    inten.putExtra("Play_State", "next");
                                    inten.putExtra("position", huiFangPosition + 1);
                                    mContext.startService(inten);
                                    if (huiFangPosition + 1 == listProgram.size() - 1) {
                                        UserToast.toSetToast(mContext, "已经是最后一首了！");
                                    }
                                    huiFangPosition = huiFangPosition + 1;
                                }
                            }
                        }
                    }
                }
            }


        }
    }

    /**
     * Confirming the mobile-data dialog only resumes the action named by the tag; the permission
     * is not saved.
     */
    @Override
    public void setConfirm(String etName) {
        setPlayState(etName);
    }

    @Override
    public void setCanncel(String etName) {
        // Cancelling sends a replay pause for the current entry's URL whatever the tag was, and
        // only when the replay list is non-empty; a live tag with an empty list does nothing.
        if (IsNonEmptyUtils.isList(listProgram)) {
            JLMEApplication.setNotifycationName(listProgram.get(huiFangPosition).getName());
            application.setmImageSource(imageUrl);
            application.setmProgramName(listProgram.get(huiFangPosition).getName());
            application.setPlayOrPause(false);
            Intent intent = new Intent(mContext, MediaPlayService.class);
            intent.putExtra("Play_State", "pause");
            intent.putExtra("type", Configs.HuiFangLeiXing);
            // Position goes as int 0 here, while live starts send the position as a string.
            intent.putExtra("position", 0);
            intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
            mContext.startService(intent);
        }
    }

    @Override
    public void setAlwaysConfirm(String etName) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("allowPlay", 0);
        //获取编辑器
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isAllowPlay", true);//isAllowPlay  数据节省模式
        // commit writes synchronously before playback resumes, unlike apply.
        editor.commit();
        // After the preference is stored, the action resumes exactly as for a one-off confirm.
        setPlayState(etName);
    }

    /**
     * Runs the action named by a dialog tag. Whatever the tag, the card at mPosition first gets
     * the pause icon and is marked as the only playing channel, then the tag picks which command
     * is sent to the service.
     */
    private void setPlayState(String etName) {
        // The icon and play mark are skipped when no holder has been bound at mPosition, but the
        // command below is still sent.
        if (viewHolderMap != null && viewHolderMap.get(mPosition) != null) {
            viewHolderMap.get(mPosition).img_radioPlay.setImageBitmap(BitmapUtils.readBitMap(mContext, R.drawable.player_detailspause));
            //刷新点播状态
            initRefreshPlay(mPosition, 1);//初始化标记
        }

        // "playlive" and "playnext" both start live playback of card mPosition with the channel
        // list.
        if (etName.equals("playlive")) {//直播
            Intent intent = new Intent(mContext, MediaPlayService.class);
            intent.putExtra("Play_State", "play");
            intent.putExtra("position", mPosition + "");
            intent.putExtra("listData", (Serializable) mList);
            intent.putExtra("type", Configs.LivePlayLeiXing);
            mContext.startService(intent); //启动服务
        } else if (etName.equals("playup")) {//回放-上一首
            // "playup" also moves the replay mark to card mPosition and the playing mark to the
            // current entry before sending.
            initRefreshHuikan(mPosition, 1);//初始化回看标记
            initRefreshHuikanPlay(huiFangPosition, 1);//初始化回放播放标记
            Intent intent = new Intent(mContext, MediaPlayService.class);
            intent.putExtra("Play_State", "play");
            intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
            intent.putExtra("type", Configs.HuiFangLeiXing);
            mContext.startService(intent); //启动服务
        } else if (etName.equals("playhuifang")) {//回看确定播放
            // This and the other replay tags send only the entry's m3u8 URL with the replay type;
            // "playuphf" always uses entry 0.
            Intent intent = new Intent(mContext, MediaPlayService.class);
            intent.putExtra("Play_State", "play");
            intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
            intent.putExtra("type", Configs.HuiFangLeiXing);
            mContext.startService(intent); //启动服务
        } else if (etName.equals("playnext")) {//直播-下一首
            Intent intent = new Intent(mContext, MediaPlayService.class);
            intent.putExtra("Play_State", "play");
            intent.putExtra("position", mPosition + "");
            intent.putExtra("listData", (Serializable) mList);
            intent.putExtra("type", Configs.LivePlayLeiXing);
            mContext.startService(intent); //启动服务
        } else if (etName.equals("playnexthf")) {//回放-下一首
            Intent intent = new Intent(mContext, MediaPlayService.class);
            intent.putExtra("Play_State", "play");
            intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
            intent.putExtra("type", Configs.HuiFangLeiXing);
            mContext.startService(intent); //启动服务
        } else if (etName.equals("playhf")) {//回看
            Intent intent = new Intent(mContext, MediaPlayService.class);
            intent.putExtra("Play_State", "play");
            intent.putExtra("position", mPosition + "");
            intent.putExtra("listData", (Serializable) mList);
            intent.putExtra("type", Configs.LivePlayLeiXing);
            mContext.startService(intent); //启动服务
        } else if (etName.equals("playnhf")) {//回看播放
            Intent intent = new Intent(mContext, MediaPlayService.class);
            intent.putExtra("Play_State", "play");
            intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
            intent.putExtra("type", Configs.HuiFangLeiXing);
            mContext.startService(intent); //启动服务
        } else if (etName.equals("playuphf")) {//回看播放
            Intent intent = new Intent(mContext, MediaPlayService.class);
            intent.putExtra("Play_State", "play");
                                    intent.putExtra("url", listProgram.get(0).getM3U8());
            intent.putExtra("type", Configs.HuiFangLeiXing);
            mContext.startService(intent); //启动服务
        } else if (etName.equals("playuphf1")) {//回看播放
            Intent intent = new Intent(mContext, MediaPlayService.class);
            intent.putExtra("Play_State", "play");
            intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
            intent.putExtra("type", Configs.HuiFangLeiXing);
            mContext.startService(intent); //启动服务
        } else if (etName.equals("playhf2")) {//回看播放
            Intent intent = new Intent(mContext, MediaPlayService.class);
            intent.putExtra("Play_State", "play");
            intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
            intent.putExtra("type", Configs.HuiFangLeiXing);
            mContext.startService(intent); //启动服务
        } else if (etName.equals("play")) {//直播播放
            // "play" goes through play(), which also updates channel id, notification data and
            // image extras.
            play(mPosition);
        } else if (etName.equals("seekto")) {//回看拖动
            // MediaPlayService.controller is set false before every seek request, the same as in
            // the seek listener.
            MediaPlayService.controller = false;
            Intent intent = new Intent(mContext, MediaPlayService.class);
            intent.putExtra("Play_State", "seekto");
            // The seek target is read from the seek bar when the dialog is confirmed, not when the
            // drag ended.
            intent.putExtra("seekto", seekBar.getProgress());
            intent.putExtra("type", Configs.HuiFangLeiXing);
            intent.putExtra("position", mPosition);
            intent.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
            mContext.startService(intent);
            // Clearing the drag flag lets the next progress broadcast move the bar again.
            tauchbooelan = false;
        }


    }

    /**
     * Starts live playback of the channel at position and fills the application and notification
     * data used for it. The image source is written up to three times; the value that remains is
     * imageUrl when nowLiveRadioStation is non-empty, otherwise the channel's second picture.
     */
    private void play(int position) {
        application.setmImageSource(mList.get(position).getChannelPic2());
        Log.i("=====liveimage====>>1", mList.get(position).getChannelPic2());
        // The application gets the channel id and play position before the service is started.
        JLMEApplication.setChannelId(mList.get(position).getChannelID());
        application.setPlayposition(position);
        Intent intent = new Intent(mContext, MediaPlayService.class);
        intent.putExtra("Play_State", "play");
        intent.putExtra("position", position + "");
        intent.putExtra("listData", (Serializable) mList);
        // The notification actor is the channel name, while the notification name below is the
        // live programme name.
        JLMEApplication.setNotifycationActor(mList.get(position).getName());
        JLMEApplication.setNotifycationImage(mList.get(position).getChannelPic2());
        application.setmImageSource(mList.get(position).getChannelPic2());
        Log.i("=====liveimage====>>2", mList.get(position).getChannelPic2());
        // The programme name is read at the same position as the channel, so the two lists must
        // run in parallel.
        if (IsNonEmptyUtils.isList(nowLiveRadioStation)) {
            JLMEApplication.setNotifycationName(nowLiveRadioStation.get(position).getName());
            application.setmImageSource(imageUrl);
            application.setmProgramName(nowLiveRadioStation.get(position).getName());
        }

        if (IsNonEmptyUtils.isList(mList)) {
            intent.putExtra("img", mList.get(position).getChannelPic2());
        } else {
            intent.putExtra("img", "");
        }
        // An empty programme name is sent when there is no live schedule.
        if (IsNonEmptyUtils.isList(nowLiveRadioStation)) {
            intent.putExtra("programname", nowLiveRadioStation.get(position).getName());
        } else {
            intent.putExtra("programname", "");
        }

        // The type extra marks this as live playback, not replay.
        intent.putExtra("type", Configs.LivePlayLeiXing);
        mContext.startService(intent); //启动服务
    }

    /**
     * Left time label of the card at mPosition, re-pointed by the receiver on each broadcast; both
     * the receiver and the seek listener write the current time into it.
     */
    private TextView tvLeft;//左
    /**
     * Right time label of the same card; binding writes the end time into it once it is set.
     */
    private TextView tvRight;//右
    private boolean ispause;
    /**
     * Play button of the card at mPosition, re-pointed on each broadcast.
     */
    private ImageView img_radioPlay;//播放按钮
    /**
     * Name label of the card at mPosition, re-pointed on each broadcast.
     */
    private FontTextView ft_livename;//电台名字
    /**
     * Start time of the current replay entry as returned by TimeUtil.formatTurnSecond during
     * binding; the receiver and seek listener add playback offsets to it.
     */
    private long lefttime;
    /**
     * Seek bar of the card at mPosition; the "seekto" dialog action reads its progress.
     */
    private SeekBar seekBar;
    /**
     * True while the latest progress change came from the user. It stops progress broadcasts from
     * moving the bar until a seek command has been sent.
     */
    private boolean tauchbooelan;
    /**
     * Progress from the previous change event, kept across events.
     */
    private int lastProgress;
    /**
     * 拖动进度条
     */
    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        // Tracks drags on the replay seek bar. Progress changes update the left label, and
        // releasing the bar sends a seek command for the current entry after the usual network
        // gate.
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Broadcast-driven updates arrive with fromUser false, which clears the flag again.
            tauchbooelan = fromUser;
            int dif = Math.abs(progress - lastProgress);
            if (tvLeft != null) {
                // The bar's progress is added to lefttime and formatted by DateUtil.getDateNews
                // for the label.
                long duration = seekBar.getProgress();
                Log.i("===当前时间===>>", DateUtil.getDateNews(lefttime + duration) + "===" + duration + "===" + progress);
                tvLeft.setText(DateUtil.getDateNews(lefttime + duration));
            }

            lastProgress = progress;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        // Seeks the current replay entry to the released progress. With mobile data and no
        // permission it opens the dialog with tag "seekto", whose confirm reads the bar again.
        // With no network it only shows a toast and leaves tauchbooelan set.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Network type -1 shows a toast, 0 needs mobile-data permission, 1 seeks at once, and
            // any other value does nothing.
            if (JLMEApplication.getNetType() == -1) {
                //没网
                UserToast.toSetToast(mContext, "网络已断开");
            } else if (JLMEApplication.getNetType() == 0) {
                //数据总流量
                if (JLMEApplication.getAllowPlay(mContext)) {
                    //允许使用数据播放
                    MediaPlayService.controller = false;
                    // The seek request carries progress, type, card position and the current
                    // entry's URL, so listProgram must be non-empty here.
                    Intent inten = new Intent(mContext, MediaPlayService.class);
                    inten.putExtra("Play_State", "seekto");
                    inten.putExtra("seekto", seekBar.getProgress());
                    inten.putExtra("type", Configs.HuiFangLeiXing);
                    inten.putExtra("position", mPosition);
                    inten.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
                    mContext.startService(inten);
                    tauchbooelan = false;

                } else {
                    //不允许使用数据播放
                    DialogUtils.showDialog(mContext, mContext.getResources().getString(R.string.noWifi), "seekto", RadioLiveSecondAdapter.this);
                }
            } else if (JLMEApplication.getNetType() == 1) {
                //wifi
                MediaPlayService.controller = false;
                Intent inten = new Intent(mContext, MediaPlayService.class);
                inten.putExtra("Play_State", "seekto");
                inten.putExtra("seekto", seekBar.getProgress());
                inten.putExtra("type", Configs.HuiFangLeiXing);
                inten.putExtra("position", mPosition);
                inten.putExtra("url", listProgram.get(huiFangPosition).getM3U8());
                mContext.startService(inten);
                tauchbooelan = false;
            }
        }
    };


}
