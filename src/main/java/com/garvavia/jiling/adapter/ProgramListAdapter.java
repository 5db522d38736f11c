/*
 * Binds one day's radio programme schedule to a list view, one row per programme, with its name,
 * an HH:MM-HH:MM time span, a now-playing marker and a status button that depends on the programme
 * type ("vod", "live" or "unstart"). The constructor filters the incoming list through
 * getLivePosition, which also seeds each bean's isPlay flag, and getView reads that flag to show
 * the marker. Tapping the status button does one of three things: it toggles a stored reservation
 * and alarm for an unstarted programme, or it starts MediaPlayService with a replay URL or the
 * live channel list. In the playback cases it then marks only the tapped row as playing and
 * reports the position through HuiFangAdapterInterface. The DialogInterface callbacks answer the
 * mobile-data dialog raised for live playback and reuse livePosition, listfrequence and
 * nowLiveRadioStation to build the same service intent.
 */
package com.garvavia.jiling.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.FrequencyBean;
import com.garvavia.jiling.bean.RadioStationNowLiveBean;
import com.garvavia.jiling.bean.RadioStationProgramBean;
import com.garvavia.jiling.dbuntils.YuYueBuser;
import com.garvavia.jiling.interfaces.DialogInterface;
import com.garvavia.jiling.services.MediaPlayService;
import com.garvavia.jiling.utils.AlarmUtil;
import com.garvavia.jiling.utils.DialogUtils;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.ReflectUtils;
import com.garvavia.jiling.utils.UserToast;
import com.garvavia.jiling.views.FontTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements DialogInterface so this adapter can be passed as the listener to
 * DialogUtils.showDialog when live playback is requested on mobile data.
 */
public class ProgramListAdapter extends BaseAdapter implements DialogInterface {
    /**
     * Told the tapped row position after a replay or live stream is started from a row.
     */
    private HuiFangAdapterInterface mHuiFangAdapterInterface;
    private static final String TAG = "ProgramListAdapter";
    private Context mContext;
    private List<RadioStationProgramBean> mList;
    private List<FrequencyBean> listfrequence;
    private List<RadioStationNowLiveBean> nowLiveRadioStation;
    /**
     * Parsed from the constructor's position string and used as the index into both listfrequence
     * and nowLiveRadioStation, so both lists must be longer than it whenever live playback or a
     * dialog callback runs.
     */
    private int livePosition;
    /**
     * Only forwarded to AlarmUtil.setAppointment when a reservation is made.
     */
    private int radioposition;
    /**
     * Day stamped onto a bean when it is reserved, so the stored record and the later lookup in
     * getView match on the same day.
     */
    private String mDay;

    private YuYueBuser yuyueManager;
    private JLMEApplication application;
    /**
     * Click lock for replay taps: cleared on the first tap and set again by mHandler 3000 ms
     * later.
     */
    private boolean isQuclick = true;

    public ProgramListAdapter(Context ctx, List<RadioStationProgramBean> list,
                              HuiFangAdapterInterface huiFangAdapterInterface, Activity mActivity, List<FrequencyBean> listfrequencys,
                              List<RadioStationNowLiveBean> nowLiveRadioStations, String position,
                              String day, int radioposition) {
        mContext = ctx;
        mList = getLivePosition(list);
        listfrequence = listfrequencys;
        nowLiveRadioStation = nowLiveRadioStations;
        // Integer.parseInt throws NumberFormatException if position is not a plain integer string.
        livePosition = Integer.parseInt(position);
        mDay = day;
        this.radioposition = radioposition;
        // Stores the activity in a static field of Configs, where it is shared by any other code
        // that reads Configs.mActivity.
        Configs.mActivity = mActivity;
        mHuiFangAdapterInterface = huiFangAdapterInterface;
        yuyueManager = new YuYueBuser(mContext);
        // The cast requires ctx to be an Activity, otherwise construction fails with
        // ClassCastException.
        application = (JLMEApplication) ((Activity) mContext).getApplication();

    }

    public class ViewHolder {
        private FontTextView ft_radiostationName;
        private FontTextView ft_radiostationTime;
        private FontTextView ft_radiostationStatus;
        private TextView tv_nowplay;
    }

    /**
     * Builds a new list that keeps only beans whose type passes IsNonEmptyUtils.isString, and sets
     * isPlay on the original bean objects: "1" for "live", "0" otherwise. For types ["live", null,
     * "vod"] it returns two beans, the first flagged "1" and the other "0". When the input fails
     * isList, the result is an empty list.
     */
    private List<RadioStationProgramBean> getLivePosition(
            List<RadioStationProgramBean> list) {
        List<RadioStationProgramBean> firstList = new ArrayList<>();
        if (IsNonEmptyUtils.isList(list)) {
            for (int i = 0; i < list.size(); i++) {
                if (IsNonEmptyUtils.isString(list.get(i).getType())) {
                    if (list.get(i).getType().equals("live")) {
                        list.get(i).setIsPlay("1");
                        firstList.add(list.get(i));
                    } else {
                        list.get(i).setIsPlay("0");
                        firstList.add(list.get(i));
                    }
                }
            }
        }
        return firstList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return mList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The row position doubles as the item id, so ids are not stable across update().
        return arg0;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public View getView(final int position, View convertView, ViewGroup arg2) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            // Passing the parent with attachToRoot false lets the row's layout params come from
            // the parent without adding the row twice.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.programme_list_item_odd_layout, arg2, false);
            holder.ft_radiostationName = (FontTextView) convertView.findViewById(R.id.ft_radiostationName);
            holder.ft_radiostationTime = (FontTextView) convertView.findViewById(R.id.ft_radiostationTime);
            holder.ft_radiostationStatus = (FontTextView) convertView.findViewById(R.id.ft_radiostationStatus);
            holder.tv_nowplay = (TextView) convertView.findViewById(R.id.tv_nowplay);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.ft_radiostationName.setText(mList.get(position).getName());

        // Keeps the first five characters of each time, so "08:00:00" and "09:30:00" give
        // "08:00-09:30"; both strings must be at least five characters long, or substring throws.
        String showTime = (mList.get(position).getStartTime()).substring(0, 5) + "-" + ((mList.get(position).getEndTime()).substring(0, 5));

        holder.ft_radiostationTime.setText(showTime);

        // An isPlay value other than "0" or "1" leaves the marker's visibility as the recycled row
        // last had it.
        if (IsNonEmptyUtils.isString(mList.get(position).getIsPlay())) {
            if (mList.get(position).getIsPlay().equals("0")) {
                holder.tv_nowplay.setVisibility(View.GONE);
            } else if (mList.get(position).getIsPlay().equals("1")) {
                holder.tv_nowplay.setVisibility(View.VISIBLE);
            }
        }

        // getLivePosition guarantees a non-empty type only for lists given to the constructor;
        // lists passed to update() are used as they are.
        if (mList.get(position).getType().equals("vod")) {
            if (mList.get(position).getCanReplay().equals("1")) {
                holder.ft_radiostationStatus.setVisibility(View.VISIBLE);
                holder.ft_radiostationStatus.setText("回放");
                // Text is white in grey mode and black otherwise, so the label contrasts with
                // whichever theme GreyUtils reports.
                if (GreyUtils.newInstance().isGrey()) {
                    holder.ft_radiostationStatus.setTextColor(Color
                            .parseColor("#ffffff"));
                } else {
                    holder.ft_radiostationStatus.setTextColor(Color
                            .parseColor("#000000"));
                }
                holder.ft_radiostationStatus
                        .setBackgroundResource(R.drawable.bg_relisten);
                Drawable drawable = mContext.getResources().getDrawable(
                        R.drawable.earphone_programme_lsit);
                // setCompoundDrawables draws nothing unless the drawable already has bounds, so
                // they are set to its intrinsic minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                holder.ft_radiostationStatus.setCompoundDrawables(drawable,
                        null, null, null);
            } else {
                // A "vod" programme that cannot be replayed shows no status button at all.
                holder.ft_radiostationStatus.setVisibility(View.GONE);
            }
        } else if (mList.get(position).getType().equals("live")) {
            holder.ft_radiostationStatus.setVisibility(View.VISIBLE);
            holder.ft_radiostationStatus.setText(" 直播中 ");
            holder.ft_radiostationStatus.setTextColor(Color.parseColor("#ff9032"));
            holder.ft_radiostationStatus.setBackgroundResource(R.drawable.bg_relisten1);
            // Clears any icon left on a recycled row from a "vod" or "unstart" binding.
            holder.ft_radiostationStatus.setCompoundDrawables(null, null, null, null);
        } else if (mList.get(position).getType().equals("unstart")) {
            holder.ft_radiostationStatus.setVisibility(View.VISIBLE);
            // A non-empty result for this programme id and day means a reservation is stored, so
            // the button reads as already reserved. Integer.valueOf requires the id to be numeric.
            if (IsNonEmptyUtils.isList(yuyueManager.listByUserId(Integer.valueOf(mList.get(position).getId()), mList.get(position).getDay()))) {
                holder.ft_radiostationStatus.setText("已预约");
            } else {
                holder.ft_radiostationStatus.setText("预约");
            }
            // Hides the now-playing marker for unstarted programmes whatever their isPlay flag
            // says.
            holder.tv_nowplay.setVisibility(View.GONE);
            if (GreyUtils.newInstance().isGrey()) {
                holder.ft_radiostationStatus.setTextColor(Color.parseColor("#ffffff"));
            } else {
                holder.ft_radiostationStatus.setTextColor(Color.parseColor("#000000"));
            }
            holder.ft_radiostationStatus.setBackgroundResource(R.drawable.bg_relisten);
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.shizhonghei);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.ft_radiostationStatus.setCompoundDrawables(drawable, null, null, null);
        }


        // A new listener is attached on every bind and captures this call's position, so a
        // recycled view always acts on the row it currently shows.
        holder.ft_radiostationStatus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mList.get(position).getType().equals("unstart")) {
                    // Uses the same stored-reservation lookup as getView, so a tap cancels when
                    // the button shows reserved and reserves otherwise.
                    if (IsNonEmptyUtils.isList(yuyueManager.listByUserId(Integer.valueOf(mList.get(position).getId()), mList.get(position).getDay()))) {
                        mList.get(position).setIsYueyue("0");
                        yuyueManager.detel(mList.get(position));
                        UserToast.toSetToast(mContext, "取消预约");
                        System.out.println("mDaymDaymDay" + mDay);
                        // The alarm is cancelled by programme id only, matching the id passed to
                        // setAppointment.
                        AlarmUtil.cancelAppointment(mContext, mList.get(position).getId());
                    } else {
                        // On MIUI without the floating-window permission, opens the permission
                        // settings and returns before anything is stored, so no reservation or
                        // alarm exists until the user taps again.
                        if (ReflectUtils.isMIUI() && !ReflectUtils.isMiuiFloatWindowOpAllowed(mContext)) {
                            ReflectUtils.gotoPermissionSettings(mContext);
                            Toast.makeText(mContext, "请先允许“显示悬浮窗”权限", Toast.LENGTH_LONG).show();
                            return;
                        }
                        mList.get(position).setIsYueyue("1");
                        // The day is set before add(), so the stored record carries the day this
                        // list shows.
                        mList.get(position).setDay(mDay);
                        UserToast.toSetToast(mContext, "预约成功");
                        RadioStationProgramBean mDayBean = mList.get(position);
                        yuyueManager.add(mDayBean);
                        System.out.println("mDaymDaymDay" + mDay);
                        String beforeTime = mDayBean.getStartTime();
                        // The alarm is scheduled from the programme's start time and also carries
                        // livePosition and radioposition, together with the id and name.
                        AlarmUtil.setAppointment(mContext, beforeTime, livePosition, radioposition,
                                mDayBean.getId(), mDayBean.getName());
                    }

                    // Redraws the rows so the button text switches between reserve and reserved.
                    notifyDataSetChanged();
                } else if (mList.get(position).getType().equals("vod")) {
                    // Taps that arrive while the lock is cleared are ignored until mHandler
                    // restores it.
                    if (isQuclick) {
                        isQuclick = false;
                        if (mList.get(position).getCanReplay().equals("1")) {
                            // -1: no network, 0: mobile data, 1: wifi
                            if (JLMEApplication.getNetType() == -1) {
                                UserToast.toSetToast(mContext, "网络已断开");
                            } else if (JLMEApplication.getNetType() == 0) {
                                // On mobile data, replay starts only if the stored allow-play
                                // setting is on; otherwise a toast is shown and, unlike live
                                // playback, no dialog is raised.
                                if (JLMEApplication.getAllowPlay(mContext)) {
                                    Intent intent = new Intent(mContext,
                                            MediaPlayService.class);
                                    // The service receives the play command, this row's position,
                                    // the M3U8 replay URL and the replay type.
                                    intent.putExtra("Play_State", "play");
                                    intent.putExtra("position", position);
                                    mList.get(position).getM3U8();
                                    intent.putExtra("url", mList.get(position)
                                            .getM3U8());
                                    intent.putExtra("type", Configs.HuiFangLeiXing);
                                    mContext.startService(intent);
                                    // Leaves exactly one row flagged as playing; the
                                    // notifyDataSetChanged at the end of onClick redraws the
                                    // markers.
                                    for (int i = 0; i < mList.size(); i++) {
                                        if (i == position) {
                                            mList.get(i).setIsPlay("1");
                                        } else {
                                            mList.get(i).setIsPlay("0");
                                        }
                                    }
                                    mHuiFangAdapterInterface.setHuifang(position);
                                } else {
                                    UserToast.toSetToast(mContext, "请允许在数据流量下播放");
                                }
                            } else if (JLMEApplication.getNetType() == 1) {
                                System.out.println("huifangdizhi" + mList.get(position).getM3U8());
                                Intent intent = new Intent(mContext,
                                        MediaPlayService.class);
                                intent.putExtra("Play_State", "play");
                                intent.putExtra("position", position);
                                intent.putExtra("url", mList.get(position)
                                        .getM3U8());
                                intent.putExtra("type", Configs.HuiFangLeiXing);
                                mContext.startService(intent);
                                for (int i = 0; i < mList.size(); i++) {
                                    if (i == position) {
                                        mList.get(i).setIsPlay("1");
                                    } else {
                                        mList.get(i).setIsPlay("0");
                                    }
                                }
                                mHuiFangAdapterInterface.setHuifang(position);
                            }
                        } else {
                            // The programme has no replay, so a message from the noAllowHK string
                            // is shown instead.
                            UserToast.toSetToast(mContext,
                                    mContext.getResources().getString(R.string.noAllowHK));
                        }
                        // re-enable clicks after a short delay
                        mHandler.sendEmptyMessageDelayed(1, 3000);

                    }

                } else if (mList.get(position).getType().equals("live")) {
                    // Live playback is attempted only when livePosition indexes into
                    // listfrequence; otherwise the tap only moves the playing marker.
                    if (livePosition < listfrequence.size()) {
                        if (JLMEApplication.getNetType() == -1) {
                            UserToast.toSetToast(mContext, "网络已断开");
                        } else if (JLMEApplication.getNetType() == 0) {
                            // A negative livePosition passes the size check above but starts
                            // nothing on any network type.
                            if (livePosition < 0) {
                                // On mobile data, a negative livePosition starts nothing.
                            } else if (JLMEApplication.getAllowPlay(mContext)) {
                                Intent intent = new Intent(mContext,
                                        MediaPlayService.class);
                                intent.putExtra("Play_State", "play");
                                intent.putExtra("position", livePosition);
                                // The whole frequency list is sent as a Serializable extra, so the
                                // runtime list must implement Serializable.
                                intent.putExtra("listData", (Serializable) listfrequence);
                                intent.putExtra("img", listfrequence.get(
                                        livePosition).getChannelPic2());
                                intent.putExtra("programname",
                                        nowLiveRadioStation.get(livePosition)
                                                .getName());
                                intent.putExtra("type", Configs.LivePlayLeiXing);
                                mContext.startService(intent);
                                mHuiFangAdapterInterface.setHuifang(position);
                            } else {
                                // Raises the mobile-data dialog. The user's choice comes back
                                // through setConfirm, setCanncel or setAlwaysConfirm.
                                DialogUtils.showDialog(mContext, mContext.getResources().getString(R.string.noWifi), "playhuifang", ProgramListAdapter.this);
                            }
                        } else if (JLMEApplication.getNetType() == 1) {
                            if (livePosition >= 0) {
                                Intent intent = new Intent(mContext,
                                        MediaPlayService.class);
                                intent.putExtra("Play_State", "play");
                                intent.putExtra("position", livePosition);
                                intent.putExtra("listData", (Serializable) listfrequence);
                                intent.putExtra("img", listfrequence.get(
                                        livePosition).getChannelPic2());
                                intent.putExtra("programname",
                                        nowLiveRadioStation.get(livePosition)
                                                .getName());
                                intent.putExtra("type", Configs.LivePlayLeiXing);
                                mContext.startService(intent);
                                mHuiFangAdapterInterface.setHuifang(position);
                            }
                        }
                    }
                    // Runs for every live tap, so the tapped row is marked as playing even when no
                    // stream was started.
                    for (int i = 0; i < mList.size(); i++) {
                        if (i == position) {
                            mList.get(i).setIsPlay("1");
                        } else {
                            mList.get(i).setIsPlay("0");
                        }
                    }
                }

                notifyDataSetChanged();

            }
        });

        return convertView;
    }

    /**
     * Replaces the list without passing it through getLivePosition, so entries are not filtered
     * and their isPlay flags are used as given.
     */
    public void update(List<RadioStationProgramBean> listName) {
        this.mList = listName;
        notifyDataSetChanged();
    }

    /**
     * A Handler built with no Looper argument is bound to the Looper of the thread that constructs
     * the adapter. Its only job is to restore the replay click lock when message 1 arrives.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                isQuclick = true;
            }
        }
    };

    /**
     * The dialog's confirm choice starts live playback for livePosition with the same extras as
     * the tap handler, but it neither calls setHuifang nor changes any row's isPlay flag. The
     * value argument is not used.
     */
    @Override
    public void setConfirm(String value) {


        Intent intent = new Intent(mContext, MediaPlayService.class);
        intent.putExtra("Play_State", "play");
        intent.putExtra("position", livePosition);
        intent.putExtra("listData", (Serializable) listfrequence);
        intent.putExtra("img", listfrequence.get(livePosition).getChannelPic2());
        intent.putExtra("programname", nowLiveRadioStation.get(livePosition).getName());
        intent.putExtra("type", Configs.LivePlayLeiXing);
        mContext.startService(intent);

    }

    /**
     * The dialog's cancel choice marks playback as off in the application and sends a "pause"
     * command carrying the same live-channel extras.
     */
    @Override
    public void setCanncel(String value) {
        application.setPlayOrPause(false);
        Intent intent = new Intent(mContext, MediaPlayService.class);
        intent.putExtra("Play_State", "pause");
        intent.putExtra("position", livePosition);
        intent.putExtra("listData", (Serializable) listfrequence);
        intent.putExtra("img", listfrequence.get(livePosition).getChannelPic2());
        intent.putExtra("programname", nowLiveRadioStation.get(livePosition).getName());
        intent.putExtra("type", Configs.LivePlayLeiXing);
        mContext.startService(intent);

    }

    /**
     * Saves isAllowPlay as true in the "allowPlay" preferences file with a synchronous commit,
     * then starts live playback the same way as setConfirm.
     */
    @Override
    public void setAlwaysConfirm(String value) {
        if (mContext != null) {
            SharedPreferences sharedPre = mContext.getSharedPreferences(
                    "allowPlay", Context.MODE_PRIVATE);
            SharedPreferences.Editor edito = sharedPre.edit();
            edito.putBoolean("isAllowPlay", true);
            edito.commit();
        }
        Intent intent = new Intent(mContext, MediaPlayService.class);
        intent.putExtra("Play_State", "play");
        intent.putExtra("position", livePosition);
        intent.putExtra("listData", (Serializable) listfrequence);
        intent.putExtra("img", listfrequence.get(livePosition).getChannelPic2());
        intent.putExtra("programname", nowLiveRadioStation.get(livePosition).getName());
        intent.putExtra("type", Configs.LivePlayLeiXing);
        mContext.startService(intent);

    }

}
