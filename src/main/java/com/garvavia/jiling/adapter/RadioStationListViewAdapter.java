/*
 * Lists live radio frequencies, one row per FrequencyBean, with channel image, name, listener
 * count, the program now live and a play checkbox. The now-live list arrives separately through
 * setRadioStationNowLive and is matched to rows by index. Tapping a row's shadow image toggles
 * that frequency's play flag and clears the flag on every other row. It then sends play or pause
 * to MediaPlayService with the position and whole list. The same state is mirrored into
 * JLMEApplication, and the LiveListAdapterInterface is told to start or stop its animation.
 */
package com.garvavia.jiling.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.FrequencyBean;
import com.garvavia.jiling.bean.RadioStationBean;
import com.garvavia.jiling.bean.RadioStationNowLiveBean;
import com.garvavia.jiling.interfaces.LiveListAdapterInterface;
import com.garvavia.jiling.services.MediaPlayService;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.views.FontTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播 电台adpater
 */

public class RadioStationListViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<FrequencyBean> mListFrequence = new ArrayList<FrequencyBean>();
    private List<RadioStationNowLiveBean> mList;
    private boolean isFirst;
    private boolean isPause;
    /**
     * Stays 0 until setPosition is called; it is passed to apps.setLivesipnpositon on every tap.
     */
    private int radioStaionPosition;
    private List<RadioStationBean> listradio;
    private LiveListAdapterInterface liveListAdapterInterface;
    private JLMEApplication apps;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;

    public RadioStationListViewAdapter(Context context, List<FrequencyBean> listFrequence, Activity mactivity,
                                       LiveListAdapterInterface liveListAdapterInterface) {
        mContext = context;
        mListFrequence = listFrequence;
        // Writes the activity into a static field of Configs, which is shared across the app.
        Configs.mActivity = mactivity;
        this.liveListAdapterInterface = liveListAdapterInterface;
        // The cast requires the activity's application to be a JLMEApplication, otherwise
        // construction throws ClassCastException.
        apps = (JLMEApplication) mactivity.getApplication();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.discover_big1) // resource or drawable
                .showImageForEmptyUri(R.drawable.discover_big1) // resource or drawable
                .showImageOnFail(R.drawable.discover_big1) // resource or drawable
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Entries are matched to frequency rows by index, so entry i describes row i.
     */
    public void setRadioStationNowLive(List<RadioStationNowLiveBean> list_liveNow) {
        mList = list_liveNow;
        notifyDataSetChanged();
    }

    /**
     * Does not redraw; the value is read only when a row is tapped.
     */
    public void setPosition(int pos) {
        radioStaionPosition = pos;
    }

    public void setRadiostationList(List<RadioStationBean> radiostationList){
        this.listradio = radiostationList;
    }

    @Override
    public int getCount() {
        return mListFrequence.size();
    }

    @Override
    public Object getItem(int i) {
        return mListFrequence.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * The click listener is set again on every bind, replacing the old one, so the captured
     * position always matches the row currently shown.
     */
    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.radio_list_item_layout, parent, false);
            holder.radioStationImg = convertView.findViewById(R.id.iv);
            holder.riv_shadow = convertView.findViewById(R.id.riv_shadow);
            holder.radioname = convertView.findViewById(R.id.radio_name);
            holder.iv_earphone = convertView.findViewById(R.id.iv_earphone);
            holder.peopleNum = convertView.findViewById(R.id.peopleNum);
            holder.nowProgram = convertView.findViewById(R.id.now);
            holder.img_play = convertView.findViewById(R.id.img_play);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        // A null or empty count leaves both views as the recycled row had them. "0" hides the
        // count and earphone icon, and any other value such as "12" shows it.
        String num = mListFrequence.get(position).getPlayCount();
        if (num != null && !num.equals("")) {
            if (num.equals("0")) {
                holder.peopleNum.setVisibility(View.GONE);
                holder.iv_earphone.setVisibility(View.GONE);
            } else {
                holder.peopleNum.setVisibility(View.VISIBLE);
                holder.iv_earphone.setVisibility(View.VISIBLE);
                holder.peopleNum.setText("" + num);
            }
        }
        // Absolute http or https URLs are loaded as they are; a non-empty relative path is
        // prefixed with Configs.Base_img; otherwise channelPic2 is used with the same prefix.
        String channelPic = mListFrequence.get(position).getChannelPic();
        if (channelPic != null && (channelPic.startsWith("http://") || channelPic.startsWith("https://"))) {
            imageLoader.displayImage(mListFrequence.get(position).getChannelPic(), holder.radioStationImg, options);
        } else if (IsNonEmptyUtils.isString(mListFrequence.get(position).getChannelPic())) {
            imageLoader.displayImage(Configs.Base_img + mListFrequence.get(position).getChannelPic(),
                    holder.radioStationImg, options);
        } else {
            imageLoader.displayImage(Configs.Base_img + mListFrequence.get(position).getChannelPic2(),
                    holder.radioStationImg, options);
        }
        holder.radioname.setText(mListFrequence.get(position).getName());
        // With three now-live entries, rows 0 to 2 get a program line or hide it, while row 5
        // keeps whatever the recycled view showed. With no entries, the text reads "正在获取" and its
        // visibility is left unchanged.
        if (IsNonEmptyUtils.isList(mList)) {
            if (position < mList.size()) {
                if (IsNonEmptyUtils.isString(mList.get(position).getName())) {
                    holder.nowProgram.setVisibility(View.VISIBLE);
                    holder.nowProgram.setText("正在直播：" + mList.get(position).getName());
                } else
                    holder.nowProgram.setVisibility(View.GONE);
            }
        } else
            holder.nowProgram.setText("正在直播：正在获取");

        // The checkbox is checked while the frequency is not playing and unchecked while it plays.
        if (mListFrequence.get(position).isPlay()) {
            holder.img_play.setChecked(false);
        } else
            holder.img_play.setChecked(true);


        holder.riv_shadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
				System.out.println("playurlplayurl"+position);
                // A playing row is paused, and any other row is started; both branches send the
                // same extras and differ only in state, the application flag and the animation
                // call.
                if (mListFrequence.get(position).isPlay()) {
                    isPause = true;
                    mListFrequence.get(position).setPlay(false);
                    Intent intent = new Intent(mContext, MediaPlayService.class);
                    intent.putExtra("Play_State", "pause");
                    intent.putExtra("position", position);
                    intent.putExtra("type", Configs.LivePlayLeiXing);
                    // The cast requires the list's runtime class to implement Serializable, or it
                    // throws ClassCastException before the service starts.
                    intent.putExtra("listData", (Serializable) mListFrequence);
                    mContext.startService(intent);
                    // The application records the play state, type, position, list and station
                    // index, so its copy matches what the service was sent.
                    apps.setPlayOrPause(false);
                    apps.setPlayFlag(Configs.LivePlayLeiXing);
                    apps.setPlayposition(position);
                    apps.setListfrequence(mListFrequence);
                    apps.setLivesipnpositon(radioStaionPosition);
                    liveListAdapterInterface.setAnimotion(false);
                } else {
                    mListFrequence.get(position).setPlay(true);
                    Intent intent = new Intent(mContext, MediaPlayService.class);
                    intent.putExtra("Play_State", "play");
                    intent.putExtra("position", position);
                    intent.putExtra("type", Configs.LivePlayLeiXing);
                    intent.putExtra("listData", (Serializable) mListFrequence);
                    mContext.startService(intent);
                    apps.setPlayOrPause(true);
                    apps.setPlayFlag(Configs.LivePlayLeiXing);
                    apps.setPlayposition(position);
                    apps.setListfrequence(mListFrequence);
                    apps.setLivesipnpositon(radioStaionPosition);
                    liveListAdapterInterface.setAnimotion(true);
                }
                // only the clicked station stays in playing state
                for (int i = 0; i < mListFrequence.size(); i++) {
                    if (i != position)
                        mListFrequence.get(i).setPlay(false);
                }
                // Redraws every row so each checkbox reflects the cleared or toggled flags.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Caches a row's views once per inflated row and is stored as its tag.
     */
    private class ViewHolder {
        private ImageView radioStationImg, iv_earphone,riv_shadow;
        private TextView radioname, peopleNum;
        private FontTextView nowProgram;
        private CheckBox img_play;

    }

    /**
     * Only the frequency list is replaced; the now-live list is still matched by index and is not
     * updated here.
     */
    public void update(List<FrequencyBean> list_frequence) {
        mListFrequence = list_frequence;
        notifyDataSetChanged();
    }

}
