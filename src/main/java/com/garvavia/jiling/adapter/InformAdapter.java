/*
 * Binds a list of MyMessageBean messages to list rows of three layouts, chosen per row from the
 * bean's comment type: a text row, a photo-grid row and a voice row. Each row can also show a
 * reply block, which may itself be text, a photo grid or a voice clip. getItemViewType maps the
 * comment type string to a layout constant, and getView uses that same constant to inflate a
 * layout and cache its views in a matching holder, or to reuse a recycled row's holder, before
 * filling it from the bean at that position. Photo cells open PhotoActivity with the comma-split
 * URL list and a one-based index, while voice areas start the play icon's frame animation and pass
 * the clip path to player, which streams it with a new MediaPlayer and stops that animation when
 * playback completes. setList and update replace the whole list and ask the attached view to
 * redraw.
 */
package com.garvavia.jiling.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.activity.PhotoActivity;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.bean.MyMessageBean;
import com.garvavia.jiling.utils.BitmapUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.TimeUtil;
import com.garvavia.jiling.views.FontTextView;
import com.garvavia.jiling.views.NoScrollGridView;
import com.garvavia.jiling.views.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the message list, the image-loading setup and the last started voice animation, which all
 * rows share. The host AdapterView builds rows on demand through getView, calling getItemViewType
 * first so that rows are recycled only between rows of the same layout.
 */
public class InformAdapter extends BaseAdapter {
    /**
     * Used for inflating rows, reading default bitmaps and starting PhotoActivity. The constructor
     * casts it to Activity, so it must be an Activity instance.
     */
    private Context mContext;
    /**
     * Backing list for every row. It is held by reference and replaced wholesale by setList and
     * update. It must be non-null, because getCount calls size on it directly.
     */
    private List<MyMessageBean> mHuodongmiddle;
    /**
     * Overwritten on every getItemViewType call, so it only reflects the position most recently
     * asked about, not the row currently being bound.
     */
    private MyMessageBean bean;
    /**
     * Application object taken from the Activity in the constructor; it is used there to read the
     * login result.
     */
    private JLMEApplication application;
    /**
     * Login result read once at construction, so a login change made later is not seen by this
     * adapter instance.
     */
    private LoginResultBean loginben;
    /**
     * Display options built once in the constructor and passed to every avatar load, so all
     * avatars share the same placeholder and cache rules.
     */
    private DisplayImageOptions options;
    private ImageLoader imageLoader;

    /**
     * Frame animation of the most recently clicked play icon. Each click overwrites this field,
     * but player receives its own reference, so each clip's completion stops the animation that
     * was started with that clip.
     */
    private AnimationDrawable animation;

    /**
     * These values equal the parsed comment type strings "1", "2" and "3". They serve both as
     * view-type ids for row recycling and as switch labels in getView, so they must stay below the
     * count returned by getViewTypeCount.
     */
    final int TYPE_1 = 1;
    final int TYPE_2 = 2;
    final int TYPE_3 = 3;

    /**
     * 填充适配器的数据
     */
    public void setList(List<MyMessageBean> huodongmiddle) {
        // Keeps the caller's list object itself rather than a copy, so any later change the caller
        // makes to that list also shows on the next redraw.
        this.mHuodongmiddle = huodongmiddle;
        // Makes the attached list view query getCount and call getView again for the visible rows.
        notifyDataSetChanged();
    }

    /**
     * @param context  上下文
     * @param huodongs 数据
     */
    public InformAdapter(Context context, List<MyMessageBean> huodongs) {
        // The list must be non-null by the time the view first asks for getCount.
        this.mContext = context;
        this.mHuodongmiddle = huodongs;
        // The cast requires the context to be an Activity; any other Context type throws
        // ClassCastException here, before any row exists.
        application = (JLMEApplication) ((Activity) context).getApplication();
        loginben = application.getLoginResultBean();

        // One placeholder drawable covers loading, an empty URI and a failed load, so an avatar
        // slot always shows an image. Images are cached on disk but not in memory. RGB_565 stores
        // 2 bytes per pixel instead of the 4 used by ARGB_8888, so a 100×100 avatar needs about
        // 20,000 bytes rather than 40,000.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.replace)
                .showImageForEmptyUri(R.drawable.replace)
                .showImageOnFail(R.drawable.replace).cacheInMemory(false)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // Shared ImageLoader singleton. It must be initialised elsewhere before the first
        // displayImage call.
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {

        // Row count is the current list size; an empty list gives zero rows, and getView is then
        // never called.
        return mHuodongmiddle.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean itself. A position outside 0..size-1 throws IndexOutOfBoundsException
        // from the list.
        return mHuodongmiddle.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The position doubles as the id, so ids are not stable when setList or update reorders
        // the data.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Android requires every value from getItemViewType to lie in 0..count-1. The constants
        // returned are 1, 2 and 3, all below 4, so slot 0 is never used.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Also stores the bean in the shared field as a side effect of every type query.
        bean = mHuodongmiddle.get(position);
        // A null or empty comment type falls back to the text layout without parsing.
        if (bean.getCommentType() != null
                && !bean.getCommentType().equals("")) {
            // Integer.valueOf must succeed, so a non-numeric value such as "a", or one with
            // surrounding spaces, throws NumberFormatException and stops the row from being built.
            // For example, "2" parses to 2 and returns TYPE_2.
            int itemType = Integer.valueOf(bean.getCommentType());
            if (itemType == 1) {
                return TYPE_1;
            } else if (itemType == 2) {
                return TYPE_2;
            } else if (itemType == 3) {
                return TYPE_3;
            } else {
                // Any other number, for example "7", also falls back to the text layout.
                return TYPE_1;
            }
        } else {
            return TYPE_1;
        }

    }

    /**
     * Builds or recycles the row in three phases. First it creates or fetches the holder for the
     * row's type. Then it clears the main fields of a recycled row. Finally it fills every field
     * from the bean at this position.
     */
    @SuppressWarnings("null")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Computed once, so inflation, the recycled-holder cast and the binding switch all follow
        // the same layout.
        int type = getItemViewType(position);
        // Only the holder that matches type is assigned below; the other two stay null, and the
        // binding switch touches only the matching one.
        View view = convertView;
        ViewHolder3 vh3 = null;
        ViewHolder2 vh2 = null;
        ViewHolder1 vh1 = null;
        // A null convertView means there is no row to recycle. When it is non-null, the view
        // passes only rows of the same view type, so the casts from getTag match the holder that
        // setTag stored.
        if (view == null) {
            switch (type) {
                case TYPE_1:
                    // 咨询互动消息
                    vh1 = new ViewHolder1();
                    // Passing the parent with false applies the parent's layout parameters without
                    // attaching the row, which the list view does itself.
                    view = LayoutInflater.from(mContext).inflate(
                            R.layout.mymessage_item_word_layout, parent, false);
                    // Each lookup runs once per inflated row; recycled rows reuse these references
                    // through the holder.
                    vh1.iv_headPhoto1 = (RoundedImageView) view.findViewById(R.id.iv_headPhoto);
                    vh1.tv_username1 = (FontTextView) view.findViewById(R.id.tv_username);
                    vh1.tv_time1 = (FontTextView) view.findViewById(R.id.tv_time);
                    vh1.tv_comment = (FontTextView) view.findViewById(R.id.tv_comment);
                    vh1.iv_tag = (ImageView) view.findViewById(R.id.iv_tag1);
                    vh1.tv_typeName = (TextView) view.findViewById(R.id.tv_typeName1);
                    vh1.tv_message_tiaozhuan_guanlian = (LinearLayout) view.findViewById(R.id.message_diaozhuan_guanlian_tv);
                    vh1.rl_replayhuifu1 = (RelativeLayout) view.findViewById(R.id.rl_huifu1);
                    vh1.rl_voice1 = (RelativeLayout) view.findViewById(R.id.rl_voice1);
                    vh1.rl_sound1 = (RelativeLayout) view.findViewById(R.id.rl_sound);
                    vh1.replay_gv_interaction_photo1 = (NoScrollGridView) view.findViewById(R.id.gv_interaction_photo1);
                    vh1.tv_responsename1 = (TextView) view.findViewById(R.id.tv_responsename1);
                    vh1.tv_word1 = (TextView) view.findViewById(R.id.tv_word1);
                    vh1.img_play1 = (ImageView) view.findViewById(R.id.img_play1);
                    // The play icon's background must be an animation drawable, because the click
                    // handlers cast getBackground() to AnimationDrawable before starting it.
                    vh1.img_play1.setBackgroundResource(R.drawable.yuyinbofang);
                    vh1.tv_time_length1 = (FontTextView) view.findViewById(R.id.tv_time_length1);
                    // The tag carries the holder, so a recycled row can skip every findViewById
                    // call.
                    view.setTag(vh1);
                    break;
                case TYPE_2:
                    // 图片互动消息
                    vh2 = new ViewHolder2();
                    view = LayoutInflater.from(mContext).inflate(
                            R.layout.interaction_item_photo_layout, parent, false);
                    vh2.iv_headPhoto2 = (RoundedImageView) view.findViewById(R.id.iv_headPhoto);
                    vh2.tv_username2 = (FontTextView) view.findViewById(R.id.tv_username);
                    vh2.tv_time2 = (FontTextView) view.findViewById(R.id.tv_time);
                    // This grid shows the message's own photos, while the one stored as
                    // replay_gv_interaction_photo2 shows the photos of the reply.
                    vh2.gv_interaction_photo = (NoScrollGridView) view.findViewById(R.id.gv_interaction_photo);
                    vh2.iv_tag = (ImageView) view.findViewById(R.id.iv_tag2);
                    vh2.tv_typeName = (TextView) view.findViewById(R.id.tv_typeName2);
                    vh2.message_photo_tiaozhuan = (LinearLayout) view.findViewById(R.id.message_photo_tiaozhuan);
                    vh2.rl_replayhuifu2 = (RelativeLayout) view.findViewById(R.id.rl_huifu2);
                    vh2.rl_voice2 = (RelativeLayout) view.findViewById(R.id.rl_voice2);
                    vh2.rl_sound2 = (RelativeLayout) view.findViewById(R.id.rl_sound2);
                    vh2.replay_gv_interaction_photo2 = (NoScrollGridView) view.findViewById(R.id.gv_interaction_photo2);
                    vh2.tv_responsename2 = (TextView) view.findViewById(R.id.tv_responsename2);
                    vh2.tv_word2 = (TextView) view.findViewById(R.id.tv_word2);
                    vh2.img_play2 = (ImageView) view.findViewById(R.id.img_play2);
                    // Same animation background requirement as in the text row, for the reply's
                    // play icon.
                    vh2.img_play2.setBackgroundResource(R.drawable.yuyinbofang);
                    vh2.tv_time_length2 = (FontTextView) view.findViewById(R.id.tv_time_length2);
                    view.setTag(vh2);
                    break;
                case TYPE_3:
                    // 声音互动消息
                    vh3 = new ViewHolder3();
                    view = LayoutInflater.from(mContext).inflate(
                            R.layout.interaction_item_sound_layout, parent, false);
                    vh3.iv_headPhoto3 = (RoundedImageView) view.findViewById(R.id.iv_headPhoto);
                    vh3.tv_username3 = (FontTextView) view.findViewById(R.id.tv_username);
                    vh3.tv_time3 = (FontTextView) view.findViewById(R.id.tv_time);
                    // The voice row keeps two duration labels: tv_time_length for the message's
                    // own clip and tv_time_length3 for the reply's clip.
                    vh3.tv_time_length = (FontTextView) view.findViewById(R.id.tv_time_length);
                    vh3.img_play = (ImageView) view.findViewById(R.id.img_play);
                    // Same animation background requirement as in the other layouts, for the main
                    // clip's play icon.
                    vh3.img_play.setBackgroundResource(R.drawable.yuyinbofang);
                    vh3.iv_tag = (ImageView) view.findViewById(R.id.iv_tag3);
                    vh3.tv_typeName = (TextView) view.findViewById(R.id.tv_typeName3);
                    vh3.voice_message_tiaozhuan = (LinearLayout) view.findViewById(R.id.voice_message_tiaozhuan);
                    // Two separate click targets: rl_sound3 plays the message's own clip, and
                    // rl_huifusound3 plays the reply clip.
                    vh3.rl_sound3 = (RelativeLayout) view.findViewById(R.id.rl_sound3);
                    vh3.rl_huifusound3 = (RelativeLayout) view.findViewById(R.id.rl_huifusound3);
                    vh3.rl_replayhuifu3 = (RelativeLayout) view.findViewById(R.id.rl_huifu3);
                    vh3.rl_voice3 = (RelativeLayout) view.findViewById(R.id.rl_voice3);
                    vh3.replay_gv_interaction_photo3 = (NoScrollGridView) view.findViewById(R.id.gv_interaction_photo3);
                    vh3.tv_responsename3 = (TextView) view.findViewById(R.id.tv_responsename3);
                    vh3.tv_word3 = (TextView) view.findViewById(R.id.tv_word3);
                    vh3.img_play3 = (ImageView) view.findViewById(R.id.img_play3);
                    // Same animation background requirement, for the reply clip's icon.
                    vh3.img_play3.setBackgroundResource(R.drawable.yuyinbofang);
                    vh3.tv_time_length3 = (FontTextView) view.findViewById(R.id.tv_time_length3);
                    view.setTag(vh3);
                    break;
            }
        } else {
            // Recycled row: fetch the cached holder and blank the fields most likely to show data
            // from the previous bean.
            switch (type) {
                case TYPE_1:
                    // 咨询互动消息
                    vh1 = (ViewHolder1) view.getTag();
                    // Clears the avatar, name, time and comment, so an empty field on the new bean
                    // leaves a blank instead of the old value. The reply block is reset only
                    // through the visibility changes made during binding.
                    vh1.iv_headPhoto1.setImageBitmap(null);
                    vh1.tv_username1.setText(null);
                    vh1.tv_time1.setText(null);
                    vh1.tv_comment.setText(null);
                    break;
                case TYPE_2:
                    // 图片互动消息
                    vh2 = (ViewHolder2) view.getTag();
                    // The photo grid is not cleared here; binding always sets a new adapter on it.
                    vh2.iv_headPhoto2.setImageBitmap(null);
                    vh2.tv_username2.setText(null);
                    vh2.tv_time2.setText(null);
                    break;
                case TYPE_3:
                    // 声音互动消息
                    vh3 = (ViewHolder3) view.getTag();
                    // Clears the main clip's duration and the icon's foreground bitmap. The
                    // animation background set at inflation stays in place.
                    vh3.iv_headPhoto3.setImageBitmap(null);
                    vh3.tv_username3.setText(null);
                    vh3.tv_time3.setText(null);
                    vh3.tv_time_length.setText(null);
                    vh3.img_play.setImageBitmap(null);
                    break;
            }
        }
        // The binding phase reads every value from the list at click or bind time through
        // mHuodongmiddle.get(position).
        switch (type) {
            case TYPE_1:
                // 咨询互动消息
                if (mHuodongmiddle.get(position) != null) {
                    // An avatar URL is loaded only if it is non-empty and is not the literal text
                    // "null". Either of those cases uses the default touxiang drawable instead.
                    if (IsNonEmptyUtils.isString(mHuodongmiddle.get(position).getCommentUserImg())) {
                        if (!mHuodongmiddle.get(position).getCommentUserImg().equals("null")) {
                            imageLoader.displayImage(mHuodongmiddle.get(position).getCommentUserImg(), vh1.iv_headPhoto1, options);
                        } else {
                            vh1.iv_headPhoto1.setImageBitmap(BitmapUtils.readBitMap(mContext, R.drawable.touxiang));
                        }
                    } else {
                        vh1.iv_headPhoto1.setImageBitmap(BitmapUtils.readBitMap(mContext, R.drawable.touxiang));
                    }
                    // Sets the default avatar again after the branch above, whichever path that
                    // branch took.
                    vh1.iv_headPhoto1.setImageBitmap(BitmapUtils
                            .readBitMap(mContext, R.drawable.touxiang));
                    // Name rule: use the nickname unless it is empty or the literal "null". If it
                    // is, fall back to a masked phone number. If the phone number is also missing,
                    // the name stays blank.
                    if (IsNonEmptyUtils.isString(mHuodongmiddle.get(position).getCommentUserNickname())) {
                        if (!mHuodongmiddle.get(position).getCommentUserNickname().equals("null")) {
                            vh1.tv_username1.setText(mHuodongmiddle.get(position).getCommentUserNickname());
                        } else {
                            if (IsNonEmptyUtils.isString(mHuodongmiddle.get(position).getCommentUserPhoneNum())) {
                                if (!mHuodongmiddle.get(position).getCommentUserPhoneNum().equals("null")) {
                                    // The mask keeps characters 0–1 and 7–9. For "01234567890"
                                    // this gives "01" + "****" + "789" = "01****789". The phone
                                    // value needs at least 10 characters, otherwise substring
                                    // throws StringIndexOutOfBoundsException.
                                    String maskedPhone = mHuodongmiddle.get(position).getCommentUserPhoneNum().substring(0,
                                            2)
                                            + "****"
                                            + mHuodongmiddle.get(position).getCommentUserPhoneNum().substring(7,
                                            10);
                                    vh1.tv_username1.setText(maskedPhone);
                                }
                            }
                        }
                    } else {
                        // When the nickname is empty, the same two-plus-three masking is applied
                        // directly.
                        if (IsNonEmptyUtils.isString(mHuodongmiddle.get(position).getCommentUserPhoneNum())) {
                            if (!mHuodongmiddle.get(position).getCommentUserPhoneNum().equals("null")) {
                                //设置隐藏手机号
                                String maskedPhone = mHuodongmiddle.get(position).getCommentUserPhoneNum().substring(0,
                                        2)
                                        + "****"
                                        + mHuodongmiddle.get(position).getCommentUserPhoneNum().substring(7,
                                        10);
                                vh1.tv_username1.setText(maskedPhone);
                            }
                        }
                    }

                    // Shows the text that TimeUtil.getDateDiff derives from the creation time. An
                    // empty time leaves the field blank, because a recycled row was cleared.
                    if (IsNonEmptyUtils.isString(mHuodongmiddle.get(position).getCreateTime())) {
                        vh1.tv_time1.setText(TimeUtil.getDateDiff(mHuodongmiddle.get(position).getCreateTime()));
                    }
                    // The comment text is set only when it is present; otherwise the cleared field
                    // stays empty.
                    if (IsNonEmptyUtils.isString(mHuodongmiddle.get(position).getCommentContent())) {
                        vh1.tv_comment.setText(mHuodongmiddle.get(position).getCommentContent());
                    }

                    // A non-empty flag name shows the link row and its label; an empty one hides
                    // the whole row, so a recycled row does not keep a stale label.
                    if (IsNonEmptyUtils.isString(mHuodongmiddle.get(position).getFlagName())) {
                        vh1.tv_message_tiaozhuan_guanlian.setVisibility(View.VISIBLE);
                        vh1.tv_typeName.setText(mHuodongmiddle.get(position).getFlagName());
                    } else {
                        vh1.tv_message_tiaozhuan_guanlian.setVisibility(View.GONE);
                    }

                    // The message type chooses the tag icon: "1" and any unmatched value give the
                    // system-message icon, while "2" and "3" give their own icons. If the type is
                    // empty, the icon is left as it was.
                    if (IsNonEmptyUtils.isString(mHuodongmiddle.get(position).getType())) {
                        String typename = mHuodongmiddle.get(position).getType();
                        if (typename.equals("1")) {
                            vh1.iv_tag.setImageBitmap(BitmapUtils
                                    .readBitMap(mContext, R.drawable.mine_systemmessage));//系统消息
                        } else if (typename.equals("2")) {
                            vh1.iv_tag.setImageBitmap(BitmapUtils
                                    .readBitMap(mContext, R.drawable.campus_pressed_new));
                        } else if (typename.equals("3")) {
                            vh1.iv_tag.setImageBitmap(BitmapUtils
                                    .readBitMap(mContext, R.drawable.play_download));
                        } else {
                            vh1.iv_tag.setImageBitmap(BitmapUtils
                                    .readBitMap(mContext, R.drawable.mine_systemmessage));
                        }

                        vh1.tv_message_tiaozhuan_guanlian.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                String itemtype = mHuodongmiddle.get(position).getType();
                            }
                        });
                    }

                    // A non-empty reply type shows the reply block. The values "1", "2" and "3"
                    // pick text, photos or voice, and each case hides the other two child views so
                    // a recycled row cannot show a mix. Any other non-empty value shows the block
                    // but leaves its children as they were last set.
                    if (IsNonEmptyUtils.isString(mHuodongmiddle.get(position).getReplyCommentType())) {
                        vh1.rl_replayhuifu1.setVisibility(View.VISIBLE);
                        String replytype = mHuodongmiddle.get(position).getReplyCommentType();
                        if (replytype.equals("1")) {
                            vh1.tv_word1.setVisibility(View.VISIBLE);
                            vh1.rl_voice1.setVisibility(View.GONE);
                            vh1.replay_gv_interaction_photo1.setVisibility(View.GONE);

                            // The reply author's name is set only when it is valid; otherwise the
                            // view keeps whatever text it already had.
                            if (IsNonEmptyUtils.isString(mHuodongmiddle.get(position).getReplyCommentUserNickname())) {
                                if (!mHuodongmiddle.get(position).getReplyCommentUserNickname().equals("null")) {
                                    vh1.tv_responsename1.setText(mHuodongmiddle.get(position).getReplyCommentUserNickname());
                                }
                            }
                            if (IsNonEmptyUtils.isString(mHuodongmiddle.get(position).getReplyCommentContent())) {
                                if (!mHuodongmiddle.get(position).getReplyCommentContent().equals("null")) {
                                    vh1.tv_word1.setText(mHuodongmiddle.get(position).getReplyCommentContent());
                                }
                            }

                        } else if (replytype.equals("2")) {
                            vh1.tv_word1.setVisibility(View.GONE);
                            vh1.rl_voice1.setVisibility(View.GONE);
                            vh1.replay_gv_interaction_photo1.setVisibility(View.VISIBLE);
                            if (IsNonEmptyUtils.isString(mHuodongmiddle.get(position).getReplyCommentUserNickname())) {
                                if (!mHuodongmiddle.get(position).getReplyCommentUserNickname().equals("null")) {
                                    vh1.tv_responsename1.setText(mHuodongmiddle.get(position).getReplyCommentUserNickname());
                                }
                            }

                            // For a photo reply, the reply content holds comma-separated image
                            // URLs. For example, "a.jpg,b.jpg" becomes ["a.jpg", "b.jpg"], and a
                            // value without a comma becomes a one-item list. The content must be
                            // non-null, because split is called on it directly.
                            List<String> list = new ArrayList<String>();
                            String mCommentContent = mHuodongmiddle.get(position).getReplyCommentContent();
                            String[] mContent = mCommentContent.split(",");
                            for (int i = 0; i < mContent.length; i++) {
                                list.add(mContent[i]);
                            }

                            // A new grid adapter is built on every bind, so the grid always shows
                            // the list that belongs to this position.
                            MyGridViewAdapter adapter = new MyGridViewAdapter(
                                    mContext, list);
                            vh1.replay_gv_interaction_photo1.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                            // Inside the handler, position is the tapped grid cell and hides the
                            // row position. Tapping the third cell sends "3" as the one-based
                            // index, together with the whole URL list, passed as a Serializable
                            // ArrayList.
                            vh1.replay_gv_interaction_photo1
                                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent,
                                                                View view, int position, long id) {
                                            Intent intent = new Intent(mContext,
                                                    PhotoActivity.class);
                                            intent.putExtra("position", "" + (position + 1));
                                            intent.putExtra("list", (Serializable) list);
                                            mContext.startActivity(intent);

                                        }
                                    });

                        } else if (replytype.equals("3")) {
                            vh1.tv_word1.setVisibility(View.GONE);
                            vh1.rl_voice1.setVisibility(View.VISIBLE);
                            vh1.replay_gv_interaction_photo1.setVisibility(View.GONE);
                            if (IsNonEmptyUtils.isString(mHuodongmiddle.get(position).getReplyCommentUserNickname())) {
                                if (!mHuodongmiddle.get(position).getReplyCommentUserNickname().equals("null")) {
                                    vh1.tv_responsename1.setText(mHuodongmiddle.get(position).getReplyCommentUserNickname());
                                }
                            }

                            // The duration is shown with a trailing double-prime mark, so "12"
                            // displays as "12″".
                            if (IsNonEmptyUtils.isString(mHuodongmiddle.get(position).getReplyDuration())) {
                                vh1.tv_time_length1.setText(mHuodongmiddle.get(position).getReplyDuration() + "″");
                            }

                            // vh1 is assigned more than once in this method, so an anonymous class
                            // cannot capture it; a final copy of the icon reference can be
                            // captured.
                            final ImageView img_play1 = vh1.img_play1;
                            // The handler reads the bean again at click time. A clip plays only if
                            // the reply content, used as the media path, is non-empty.
                            vh1.rl_sound1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String replaycommentcontent = mHuodongmiddle.get(position).getReplyCommentContent();
                                    System.out.println("replaycommentcontentreplaycommentcontent" + replaycommentcontent);
                                    if (IsNonEmptyUtils.isString(mHuodongmiddle.get(position).getReplyCommentContent())) {
                                        // The animation starts before player is called, so the
                                        // icon moves while the clip is still preparing. The
                                        // started animation is handed to player, which stops it on
                                        // completion.
                                        animation = (AnimationDrawable) img_play1.getBackground();
                                        animation.start();
                                        player(mHuodongmiddle.get(position).getReplyCommentContent(), animation);
                                    }
                                }
                            });
                        }
                    } else {
                        // No reply type: hide the whole reply block.
                        vh1.rl_replayhuifu1.setVisibility(View.GONE);
                    }
                }

                break;
            case TYPE_2:
                // 图片互动消息
                if (IsNonEmptyUtils.isString(mHuodongmiddle.get(position).getCommentUserImg())) {
                    if (!mHuodongmiddle.get(position).getCommentUserImg().equals("null")) {
                        System.out.println("CommentUserImg" + mHuodongmiddle.get(position).getCommentUserImg());
                        imageLoader.displayImage(mHuodongmiddle.get(position).getCommentUserImg(), vh2.iv_headPhoto2, options);
                    } else {
                        vh2.iv_headPhoto2.setImageBitmap(BitmapUtils.readBitMap(mContext, R.drawable.touxiang));
                    }
                } else {
                    vh2.iv_headPhoto2.setImageBitmap(BitmapUtils.readBitMap(mContext, R.drawable.touxiang));
                }

                // As in the text row, the default avatar is set again after the branch.
                vh2.iv_headPhoto2.setImageBitmap(BitmapUtils
                        .readBitMap(mContext, R.drawable.touxiang));
                if (IsNonEmptyUtils.isString(mHuodongmiddle.get(position).getCommentUserNickname())) {
                    if (!mHuodongmiddle.get(position).getCommentUserNickname().equals("null")) {
                        vh2.tv_username2.setText(mHuodongmiddle.get(position).getCommentUserNickname());
                    } else {
                        if (IsNonEmptyUtils.isString(mHuodongmiddle.get(position).getCommentUserPhoneNum())) {
                            if (!mHuodongmiddle.get(position).getCommentUserPhoneNum().equals("null")) {
                                // Same two-plus-three mask: "01234567890" becomes "01****789",
                                // which needs at least 10 characters.
                                String maskedPhone = mHuodongmiddle.get(position).getCommentUserPhoneNum().substring(0,
                                        2)
                                        + "****"
                                        + mHuodongmiddle.get(position).getCommentUserPhoneNum().substring(7,
                                        10);
                                vh2.tv_username2.setText(maskedPhone);
                            }
                        }
                    }
                } else {
                    if (IsNonEmptyUtils.isString(mHuodongmiddle.get(position).getCommentUserPhoneNum())) {
                        if (!mHuodongmiddle.get(position).getCommentUserPhoneNum().equals("null")) {
                            //设置隐藏手机号
                            String maskedPhone = mHuodongmiddle.get(position).getCommentUserPhoneNum().substring(0,
                                    2)
                                    + "****"
                                    + mHuodongmiddle.get(position).getCommentUserPhoneNum().substring(7,
                                    10);

                            vh2.tv_username2.setText(maskedPhone);
                        }
                    }
                }

                // The creation time is shown only when present; a recycled row was already
                // cleared.
                if (IsNonEmptyUtils.isString(mHuodongmiddle.get(position).getCreateTime())) {
                    vh2.tv_time2.setText(TimeUtil.getDateDiff(mHuodongmiddle.get(position).getCreateTime()));
                }

                // In a photo row, the comment content itself is the comma-separated URL list, so
                // it must be non-null. For example, "x.png" gives a single cell.
                List<String> list = new ArrayList<String>();
                String mCommentContent = mHuodongmiddle.get(position).getCommentContent();
                String[] mContent = mCommentContent.split(",");
                for (int i = 0; i < mContent.length; i++) {
                    list.add(mContent[i]);
                }

                MyGridViewAdapter adapter = new MyGridViewAdapter(
                        mContext, list);
                vh2.gv_interaction_photo.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                // As in the reply grid, the handler's position is the tapped cell index, sent to
                // PhotoActivity as a one-based string.
                vh2.gv_interaction_photo
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {
                                Intent intent = new Intent(mContext,
                                        PhotoActivity.class);
                                intent.putExtra("position", "" + (position + 1));
                                intent.putExtra("list", (Serializable) list);
                                mContext.startActivity(intent);

                            }
                        });

                // The flag name controls the link row exactly as in the text row.
                if (IsNonEmptyUtils.isString(mHuodongmiddle.get(position).getFlagName())) {
                    vh2.message_photo_tiaozhuan.setVisibility(View.VISIBLE);
                    vh2.tv_typeName.setText(mHuodongmiddle.get(position).getFlagName());
                } else {
                    vh2.message_photo_tiaozhuan.setVisibility(View.GONE);
                }

                // Same tag icon choice as the text row, with "1" and unmatched values sharing the
                // system-message icon.
                if (IsNonEmptyUtils.isString(mHuodongmiddle.get(position).getType())) {
                    String title = mHuodongmiddle.get(position).getType();
                    if (title.equals("1")) {
                        vh2.iv_tag.setImageBitmap(BitmapUtils
                                .readBitMap(mContext, R.drawable.mine_systemmessage));//系统消息
                    } else if (title.equals("2")) {
                        vh2.iv_tag.setImageBitmap(BitmapUtils
                                .readBitMap(mContext, R.drawable.campus_pressed_new));
                    } else if (title.equals("3")) {
                        vh2.iv_tag.setImageBitmap(BitmapUtils
                                .readBitMap(mContext, R.drawable.play_download));
                    } else {
                        vh2.iv_tag.setImageBitmap(BitmapUtils
                                .readBitMap(mContext, R.drawable.mine_systemmessage));
                    }

                    vh2.message_photo_tiaozhuan.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            String itemtype = mHuodongmiddle.get(position).getType();
                        }
                    });
                }

                // The reply block follows the same three-way rule as in the text row, using the
                // holder's views ending in 2.
                if (IsNonEmptyUtils.isString(mHuodongmiddle.get(position).getReplyCommentType())) {
                    vh2.rl_replayhuifu2.setVisibility(View.VISIBLE);
                    String replytype = mHuodongmiddle.get(position).getReplyCommentType();
                    if (replytype.equals("1")) {
                        vh2.tv_word2.setVisibility(View.VISIBLE);
                        vh2.rl_voice2.setVisibility(View.GONE);
                        vh2.replay_gv_interaction_photo2.setVisibility(View.GONE);

                        if (IsNonEmptyUtils.isString(mHuodongmiddle.get(position).getReplyCommentUserNickname())) {
                            if (!mHuodongmiddle.get(position).getReplyCommentUserNickname().equals("null")) {
                                vh2.tv_responsename2.setText(mHuodongmiddle.get(position).getReplyCommentUserNickname());
                            }
                        }
                        if (IsNonEmptyUtils.isString(mHuodongmiddle.get(position).getReplyCommentContent())) {
                            if (!mHuodongmiddle.get(position).getReplyCommentContent().equals("null")) {
                                vh2.tv_word2.setText(mHuodongmiddle.get(position).getReplyCommentContent());
                            }
                        }

                    } else if (replytype.equals("2")) {
                        vh2.tv_word2.setVisibility(View.GONE);
                        vh2.rl_voice2.setVisibility(View.GONE);
                        vh2.replay_gv_interaction_photo2.setVisibility(View.VISIBLE);
                        if (IsNonEmptyUtils.isString(mHuodongmiddle.get(position).getReplyCommentUserNickname())) {
                            if (!mHuodongmiddle.get(position).getReplyCommentUserNickname().equals("null")) {
                                vh2.tv_responsename2.setText(mHuodongmiddle.get(position).getReplyCommentUserNickname());
                            }
                        }

                        // The reply photos are split from the reply content on commas, separately
                        // from the row's own photo list.
                        List<String> list2 = new ArrayList<String>();
                        String mCommentContent2 = mHuodongmiddle.get(position).getReplyCommentContent();
                        String[] mContent2 = mCommentContent2.split(",");
                        for (int i = 0; i < mContent2.length; i++) {
                            list2.add(mContent2[i]);
                        }

                        MyGridViewAdapter adapter2 = new MyGridViewAdapter(
                                mContext, list2);
                        vh2.replay_gv_interaction_photo2.setAdapter(adapter2);
                        adapter2.notifyDataSetChanged();

                        // The handler's position is the cell index within the reply grid, sent as
                        // a one-based string.
                        vh2.replay_gv_interaction_photo2
                                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent,
                                                            View view, int position, long id) {
                                        Intent intent = new Intent(mContext,
                                                PhotoActivity.class);
                                        intent.putExtra("position", "" + (position + 1));
                                        intent.putExtra("list", (Serializable) list2);
                                        mContext.startActivity(intent);

                                    }
                                });

                    } else if (replytype.equals("3")) {
                        vh2.tv_word2.setVisibility(View.GONE);
                        vh2.rl_voice2.setVisibility(View.VISIBLE);
                        vh2.replay_gv_interaction_photo2.setVisibility(View.GONE);
                        if (IsNonEmptyUtils.isString(mHuodongmiddle.get(position).getReplyCommentUserNickname())) {
                            if (!mHuodongmiddle.get(position).getReplyCommentUserNickname().equals("null")) {
                                vh2.tv_responsename2.setText(mHuodongmiddle.get(position).getReplyCommentUserNickname());
                            }
                        }

                        if (IsNonEmptyUtils.isString(mHuodongmiddle.get(position).getReplyDuration())) {
                            vh2.tv_time_length2.setText(mHuodongmiddle.get(position).getReplyDuration() + "″");
                        }
                        // A final local copy is used for the same capture reason as in the text
                        // row.
                        final ImageView img_play2 = vh2.img_play2;
                        vh2.rl_sound2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The clip path is the reply content; an empty value means a click
                                // does nothing.
                                if (IsNonEmptyUtils.isString(mHuodongmiddle.get(position).getReplyCommentContent())) {
                                    animation = (AnimationDrawable) img_play2.getBackground();
                                    animation.start();
                                    player(mHuodongmiddle.get(position).getReplyCommentContent(), animation);
                                }
                            }
                        });

                    }
                } else {
                    vh2.rl_replayhuifu2.setVisibility(View.GONE);
                }
                break;
            case TYPE_3:
                // 声音互动消息
                if (IsNonEmptyUtils.isString(mHuodongmiddle.get(position).getCommentUserImg())) {
                    if (!mHuodongmiddle.get(position).getCommentUserImg().equals("null")) {
                        System.out.println("CommentUserImg" + mHuodongmiddle.get(position).getCommentUserImg());
                        imageLoader.displayImage(mHuodongmiddle.get(position).getCommentUserImg(), vh3.iv_headPhoto3, options);
                    } else {
                        vh3.iv_headPhoto3.setImageBitmap(BitmapUtils.readBitMap(mContext, R.drawable.touxiang));
                    }
                } else {
                    vh3.iv_headPhoto3.setImageBitmap(BitmapUtils.readBitMap(mContext, R.drawable.touxiang));
                }

                // As in the other layouts, the default avatar is set again after the branch.
                vh3.iv_headPhoto3.setImageBitmap(BitmapUtils
                        .readBitMap(mContext, R.drawable.touxiang));
                if (IsNonEmptyUtils.isString(mHuodongmiddle.get(position).getCommentUserNickname())) {
                    if (!mHuodongmiddle.get(position).getCommentUserNickname().equals("null")) {
                        vh3.tv_username3.setText(mHuodongmiddle.get(position).getCommentUserNickname());
                    } else {
                        if (IsNonEmptyUtils.isString(mHuodongmiddle.get(position).getCommentUserPhoneNum())) {
                            if (!mHuodongmiddle.get(position).getCommentUserPhoneNum().equals("null")) {
                                // This branch keeps characters 0–2 and 7–10: "01234567890" becomes
                                // "012" + "****" + "7890" = "012****7890". It needs at least 11
                                // characters. The empty-nickname branch below uses the shorter
                                // two-plus-three mask.
                                String maskedPhone = mHuodongmiddle.get(position).getCommentUserPhoneNum().substring(0,
                                        3)
                                        + "****"
                                        + mHuodongmiddle.get(position).getCommentUserPhoneNum().substring(7,
                                        11);
                                vh3.tv_username3.setText(maskedPhone);
                            }
                        }
                    }
                } else {
                    if (IsNonEmptyUtils.isString(mHuodongmiddle.get(position).getCommentUserPhoneNum())) {
                        if (!mHuodongmiddle.get(position).getCommentUserPhoneNum().equals("null")) {
                            //设置隐藏手机号
                            String maskedPhone = mHuodongmiddle.get(position).getCommentUserPhoneNum().substring(0,
                                    2)
                                    + "****"
                                    + mHuodongmiddle.get(position).getCommentUserPhoneNum().substring(7,
                                    10);
                            vh3.tv_username3.setText(maskedPhone);
                        }
                    }
                }

                if (IsNonEmptyUtils.isString(mHuodongmiddle.get(position).getCreateTime())) {
                    vh3.tv_time3.setText(TimeUtil.getDateDiff(mHuodongmiddle.get(position).getCreateTime()));
                }
                // Duration of the message's own clip, shown for example as "8″" for "8".
                if (IsNonEmptyUtils.isString(mHuodongmiddle.get(position).getDuration())) {
                    vh3.tv_time_length.setText(mHuodongmiddle.get(position).getDuration() + "″");
                }

                // For a voice row, the comment content is the clip path that player receives.
                final ImageView img_play3 = vh3.img_play;
                vh3.rl_sound3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking with empty content does nothing: no animation starts and no
                        // player is created.
                        if (IsNonEmptyUtils.isString(mHuodongmiddle.get(position).getCommentContent())) {
                            animation = (AnimationDrawable) img_play3.getBackground();
                            animation.start();
                            player(mHuodongmiddle.get(position).getCommentContent(), animation);
                        }
                    }
                });

                // The flag name controls the voice row's link row exactly as in the other layouts.
                if (IsNonEmptyUtils.isString(mHuodongmiddle.get(position).getFlagName())) {
                    vh3.voice_message_tiaozhuan.setVisibility(View.VISIBLE);
                    vh3.tv_typeName.setText(mHuodongmiddle.get(position).getFlagName());
                } else {
                    vh3.voice_message_tiaozhuan.setVisibility(View.GONE);
                }

                // Same tag icon choice as in the other layouts.
                if (IsNonEmptyUtils.isString(mHuodongmiddle.get(position).getType())) {
                    String title = mHuodongmiddle.get(position).getType();
                    if (title.equals("1")) {
                        vh3.iv_tag.setImageBitmap(BitmapUtils
                                .readBitMap(mContext, R.drawable.mine_systemmessage));//系统消息
                    } else if (title.equals("2")) {
                        vh3.iv_tag.setImageBitmap(BitmapUtils
                                .readBitMap(mContext, R.drawable.campus_pressed_new));
                    } else if (title.equals("3")) {
                        vh3.iv_tag.setImageBitmap(BitmapUtils
                                .readBitMap(mContext, R.drawable.play_download));
                    } else {
                        vh3.iv_tag.setImageBitmap(BitmapUtils
                                .readBitMap(mContext, R.drawable.mine_systemmessage));
                    }
                }

                // The reply block follows the same three-way rule, using the holder's views ending
                // in 3.
                if (IsNonEmptyUtils.isString(mHuodongmiddle.get(position).getReplyCommentType())) {
                    vh3.rl_replayhuifu3.setVisibility(View.VISIBLE);
                    String replytype = mHuodongmiddle.get(position).getReplyCommentType();
                    if (replytype.equals("1")) {
                        vh3.tv_word3.setVisibility(View.VISIBLE);
                        vh3.rl_voice3.setVisibility(View.GONE);
                        vh3.replay_gv_interaction_photo3.setVisibility(View.GONE);

                        if (IsNonEmptyUtils.isString(mHuodongmiddle.get(position).getReplyCommentUserNickname())) {
                            if (!mHuodongmiddle.get(position).getReplyCommentUserNickname().equals("null")) {
                                vh3.tv_responsename3.setText(mHuodongmiddle.get(position).getReplyCommentUserNickname());
                            }
                        }
                        if (IsNonEmptyUtils.isString(mHuodongmiddle.get(position).getReplyCommentContent())) {
                            if (!mHuodongmiddle.get(position).getReplyCommentContent().equals("null")) {
                                vh3.tv_word3.setText(mHuodongmiddle.get(position).getReplyCommentContent());
                            }
                        }

                    } else if (replytype.equals("2")) {
                        vh3.tv_word3.setVisibility(View.GONE);
                        vh3.rl_voice3.setVisibility(View.GONE);
                        vh3.replay_gv_interaction_photo3.setVisibility(View.VISIBLE);
                        if (IsNonEmptyUtils.isString(mHuodongmiddle.get(position).getReplyCommentUserNickname())) {
                            if (!mHuodongmiddle.get(position).getReplyCommentUserNickname().equals("null")) {
                                vh3.tv_responsename3.setText(mHuodongmiddle.get(position).getReplyCommentUserNickname());
                            }
                        }

                        // Reply photos are split on commas from the reply content, which must be
                        // non-null.
                        List<String> list3 = new ArrayList<String>();
                        String mCommentContent3 = mHuodongmiddle.get(position).getReplyCommentContent();
                        String[] mContent3 = mCommentContent3.split(",");
                        for (int i = 0; i < mContent3.length; i++) {
                            list3.add(mContent3[i]);
                        }

                        MyGridViewAdapter adapter3 = new MyGridViewAdapter(
                                mContext, list3);
                        vh3.replay_gv_interaction_photo3.setAdapter(adapter3);
                        adapter3.notifyDataSetChanged();

                        // The handler's position is the tapped reply cell; the intent carries that
                        // index plus one and the list.
                        vh3.replay_gv_interaction_photo3
                                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent,
                                                            View view, int position, long id) {
                                        Intent intent = new Intent(mContext,
                                                PhotoActivity.class);
                                        intent.putExtra("position", "" + (position + 1));
                                        intent.putExtra("list", (Serializable) list3);
                                        mContext.startActivity(intent);

                                    }
                                });

                    } else if (replytype.equals("3")) {
                        vh3.tv_word3.setVisibility(View.GONE);
                        vh3.rl_voice3.setVisibility(View.VISIBLE);
                        vh3.replay_gv_interaction_photo3.setVisibility(View.GONE);
                        if (IsNonEmptyUtils.isString(mHuodongmiddle.get(position).getReplyCommentUserNickname())) {
                            if (!mHuodongmiddle.get(position).getReplyCommentUserNickname().equals("null")) {
                                vh3.tv_responsename3.setText(mHuodongmiddle.get(position).getReplyCommentUserNickname());
                            }
                        }

                        // Duration of the reply clip, shown in its own label, separate from the
                        // main clip's label.
                        if (IsNonEmptyUtils.isString(mHuodongmiddle.get(position).getReplyDuration())) {
                            vh3.tv_time_length3.setText(mHuodongmiddle.get(position).getReplyDuration() + "″");
                        }
                        vh3.voice_message_tiaozhuan.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                String itemtype = mHuodongmiddle.get(position).getType();
                            }
                        });
                        // The reply clip has its own icon and click area, so the main clip and the
                        // reply clip animate independently.
                        final ImageView img_play33 = vh3.img_play3;
                        vh3.rl_huifusound3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The reply clip path is the reply content; an empty value makes
                                // the click do nothing.
                                if (IsNonEmptyUtils.isString(mHuodongmiddle.get(position).getReplyCommentContent())) {
                                    animation = (AnimationDrawable) img_play33.getBackground();
                                    animation.start();
                                    player(mHuodongmiddle.get(position).getReplyCommentContent(), animation);
                                }
                            }
                        });
                    }
                } else {
                    vh3.rl_replayhuifu3.setVisibility(View.GONE);
                }

                break;

        }
        // Returns the row from whichever phase produced it: a newly inflated view or the recycled
        // convertView.
        return view;
    }

    /**
     * Each call creates its own MediaPlayer, so two quick clicks play two clips at the same time,
     * each stopping its own animation when it ends.
     */
    private void player(String path, final AnimationDrawable animation) {
        MediaPlayer player = new MediaPlayer();
        try {
            // Puts the new player into the idle state before the data source is set.
            player.reset();
            // The path is used directly as the media source. A source that cannot be opened throws
            // IOException, which is caught below.
            player.setDataSource(path);
            // prepareAsync returns immediately. Playback starts only in onPrepared, so the UI
            // thread is not blocked while the clip loads.
            player.prepareAsync();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });

            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Releases the player and stops the animation passed in together, so the play
                    // icon stops moving when the clip ends.
                    mediaPlayer.release();
                    animation.stop();
                }
            });
        } catch (IllegalArgumentException e) {
            // A failure while setting the source or starting preparation releases the player,
            // freeing its resources; the exception is only printed.
            e.printStackTrace();
            player.release();
        } catch (SecurityException e) {
            e.printStackTrace();
            player.release();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            player.release();
        } catch (IOException e) {
            e.printStackTrace();
            player.release();
        }
    }

    /**
     * 填充适配器的数据
     */
    public void update(List<MyMessageBean> data) {
        // Same effect as setList: the list reference is stored and the view is asked to redraw
        // every visible row.
        this.mHuodongmiddle = data;
        notifyDataSetChanged();
    }

    /**
     * Views of the text layout, looked up once at inflation. The reply fields mirror those in the
     * other two holders.
     */
    public class ViewHolder1 {
        private RoundedImageView iv_headPhoto1;
        private FontTextView tv_comment, tv_username1, tv_time1;
        private ImageView iv_tag;
        private TextView tv_typeName;
        private LinearLayout tv_message_tiaozhuan_guanlian;

        /**
         * rl_replayhuifu1 wraps the whole reply block, rl_voice1 holds the voice reply, and
         * rl_sound1 is the area whose click plays it.
         */
        private RelativeLayout rl_replayhuifu1, rl_voice1, rl_sound1;
        private NoScrollGridView replay_gv_interaction_photo1;//回复  图片互动消息
        private TextView tv_responsename1;//回复人昵称
        private TextView tv_word1;//回复  文字互动消息
        private ImageView img_play1;//音频播放 按钮
        private FontTextView tv_time_length1;//音频播放 时长
    }

    /**
     * Views of the photo layout. gv_interaction_photo shows the row's own images, and the reply
     * grid shows the reply's images.
     */
    public class ViewHolder2 {
        private RoundedImageView iv_headPhoto2;
        private FontTextView tv_username2, tv_time2;
        private ImageView iv_tag;
        private TextView tv_typeName;
        private NoScrollGridView gv_interaction_photo;
        private LinearLayout message_photo_tiaozhuan;

        /**
         * Same roles as in the text holder: reply block wrapper, voice reply container and the
         * click target that plays it.
         */
        private RelativeLayout rl_replayhuifu2, rl_voice2, rl_sound2;
        private NoScrollGridView replay_gv_interaction_photo2;//回复  图片互动消息
        private TextView tv_responsename2;//回复人昵称
        private TextView tv_word2;//回复  文字互动消息
        private ImageView img_play2;//音频播放 按钮
        private FontTextView tv_time_length2;//音频播放 时长
    }

    /**
     * Views of the voice layout, with separate play icons and duration labels for the main clip
     * and the reply clip.
     */
    public class ViewHolder3 {
        private RoundedImageView iv_headPhoto3;
        private FontTextView tv_username3, tv_time3, tv_time_length;
        private ImageView img_play, iv_tag;
        private TextView tv_typeName;
        private LinearLayout voice_message_tiaozhuan;

        /**
         * rl_sound3 plays the message's own clip, while rl_huifusound3 plays the reply clip.
         */
        private RelativeLayout rl_sound3;
        private RelativeLayout rl_huifusound3;
        /**
         * rl_replayhuifu3 wraps the whole reply block, and rl_voice3 holds the voice reply inside
         * it.
         */
        private RelativeLayout rl_replayhuifu3;
        private RelativeLayout rl_voice3;
        private NoScrollGridView replay_gv_interaction_photo3;//回复  图片互动消息
        private TextView tv_responsename3;//回复人昵称
        private TextView tv_word3;//回复  文字互动消息
        private ImageView img_play3;//音频播放 按钮
        private FontTextView tv_time_length3;//音频播放 时长
    }

}
