/*
 * Binds a list of HuoDongListBean comments to list rows, each showing the commenter's avatar, name
 * and time, then a body that is text, an image grid or a voice bubble, and optionally a quoted
 * reply that is text, images or voice. getView fills a ViewHolder1 from the bean at each position
 * and attaches click listeners that open PhotoActivity or ShowReplyWordContentActivity, pass the
 * comment id and display name to the CommunityReplyInterface, or start audio. A voice-comment tap
 * goes through mHandler, which after a delay calls playYinPin. playYinPin and the reply-voice
 * listener share isExitPlay, tag, clickItemPosition, viewanim and drawable, so they can pause the
 * app's MediaPlayService while a clip plays and restart it afterwards. Images load through the
 * shared universal-image-loader ImageLoader, using the options built in the constructor.
 */
package com.garvavia.jiling.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.activity.PhotoActivity;
import com.garvavia.jiling.activity.ShowReplyWordContentActivity;
import com.garvavia.jiling.bean.HuoDongListBean;
import com.garvavia.jiling.interfaces.CommunityReplyInterface;
import com.garvavia.jiling.services.MediaPlayService;
import com.garvavia.jiling.utils.BitmapUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.MediaManagerUtils;
import com.garvavia.jiling.utils.TimeUtil;
import com.garvavia.jiling.views.FontTextView;
import com.garvavia.jiling.views.NoScrollGridView;
import com.garvavia.jiling.views.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Playback state is kept in adapter fields rather than in rows, so every row of the list shares
 * it.
 */
public class InteractionListViewAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Backing list that getCount, getItem and every click listener read, so it must be non-null;
     * the listeners index it by the position captured when the row was bound.
     */
    private List<HuoDongListBean> mHuodongmiddle;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * Overwritten with the current row's bean on each getView call; click listeners read
     * mHuodongmiddle at their captured position instead, because by click time this field holds
     * whichever row was bound last.
     */
    private HuoDongListBean bean;
    //最大与最小值
    private int mMinItemWith;
    /**
     * Pixel bounds for the voice bubble width, derived from the screen width in the constructor.
     */
    private int mMaxItemWith;

    // 回复的回调接口
    private CommunityReplyInterface mCommunityReplyInterface;

    /**
     * Playback state of the item in clickItemPosition, which playYinPin switches on: 0 means not
     * yet played since selected, 1 playing, 2 stopped or finished.
     */
    private int tag=0;
    private JLMEApplication apps;
    /**
     * Position that tag describes; it starts at -1, which matches no row, so the first voice tap
     * always resets tag to 0.
     */
    private int clickItemPosition=-1;
    /**
     * Animation running on the voice icon held in viewanim; playYinPin restores the idle
     * background on viewanim before animating another row.
     */
    private AnimationDrawable drawable=null;
    private View viewanim;
    /**
     * Position and row view of the latest voice tap, written by the click listener and read by
     * mHandler when message 1 arrives.
     */
    private int clickPosition;
    private View mConvertView;
    /**
     * Set when a clip started here paused the app's MediaPlayService, so a completion or stop path
     * knows to send restart; comment and reply playback share it.
     */
    private boolean isExitPlay;

    public InteractionListViewAdapter(Context context, List<HuoDongListBean> mHuodongmiddle, CommunityReplyInterface mCommunityReplyInterface) {
        super();
        this.mContext = context;
        this.mHuodongmiddle = mHuodongmiddle;
        this.mCommunityReplyInterface = mCommunityReplyInterface;

        // Loading, an empty URI and a failure all fall back to the default avatar drawable;
        // RGB_565 stores two bytes per pixel.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.touxiang) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.touxiang) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.touxiang) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片格式
                .build();
        //实例化对象
        imageLoader = ImageLoader.getInstance();

        // Bubble widths scale with screen width: on a 1080-pixel-wide screen the max is 1080 × 0.7
        // = 756 and the min is 1080 × 0.15 = 162, which equal the fallback values used when no
        // context is given.
        if (context != null) {
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(metrics);

            mMaxItemWith = (int) (metrics.widthPixels * 0.7f);
            mMinItemWith = (int) (metrics.widthPixels * 0.15f);

        } else {

            mMaxItemWith = 756;
            mMinItemWith = 162;

        }

        // The context must be an Activity whose Application is a JLMEApplication; through this
        // cast the adapter reaches the app-wide player state (isPlayOrPause, getPlayFlag).
        apps= (JLMEApplication) ((Activity)mContext).getApplication();
    }

    /**
     * Replaces the backing list and redraws only when IsNonEmptyUtils.isList accepts the new list;
     * otherwise the old rows stay on screen.
     */
    public void setList(List<HuoDongListBean> mHuodongmiddle){

        if(IsNonEmptyUtils.isList(mHuodongmiddle)){
            this.mHuodongmiddle=mHuodongmiddle;
            notifyDataSetChanged();
        }
    }
    public void setStartAnimotion(int position) {
        // notifyDataSetInvalidated makes the list view treat its current rows as no longer valid.
        notifyDataSetInvalidated();
    }
    @Override
    public int getCount() {
        // getCount depends on mHuodongmiddle being non-null; setList never assigns a list that
        // IsNonEmptyUtils.isList rejects.
        return mHuodongmiddle.size();
    }

    @Override
    public Object getItem(int position) {
        return mHuodongmiddle.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Row ids are positions, so an id moves with its position when the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
       final ViewHolder1 holder1;
        if(convertView==null){
            holder1=new ViewHolder1();
            convertView= LayoutInflater.from(mContext).inflate(R.layout.interaction_item_word_layout,parent,false);
            holder1.iv_headPhoto1=(RoundedImageView)convertView.findViewById(R.id.iv_headPhoto);
            holder1.tv_username1=(FontTextView)convertView.findViewById(R.id.tv_username);
            holder1.tv_time1=(FontTextView)convertView.findViewById(R.id.tv_time);
            holder1.tv_comment=(FontTextView)convertView.findViewById(R.id.tv_comment);
            holder1.gv_interaction_photo=(NoScrollGridView)convertView.findViewById(R.id.gv_interaction_photo);
            holder1.rl_voice=(RelativeLayout)convertView.findViewById(R.id.rl_voice);
            holder1.tv_time_length=(FontTextView)convertView.findViewById(R.id.tv_time_length);
            holder1.length =  convertView.findViewById(R.id.rl_sound);
            holder1.rl_huifu1=(RelativeLayout)convertView.findViewById(R.id.rl_huifu1);
            holder1.tv_responsename1=(TextView)convertView.findViewById(R.id.tv_responsename1);
            holder1.tv_word1=(TextView)convertView.findViewById(R.id.tv_word1);
            holder1.iv_img=(ImageView)convertView.findViewById(R.id.iv_img);
            holder1.img_play1=(ImageView)convertView.findViewById(R.id.img_play1);
            // Idle icon for the reply-voice indicator, set once when the row is inflated.
            holder1.img_play1.setBackgroundResource(R.drawable.playanimation4);
            holder1.tv_look=(TextView)convertView.findViewById(R.id.tv_look);
            convertView.setTag(holder1);
        }else{
            holder1= (ViewHolder1) convertView.getTag();
        }

        if(IsNonEmptyUtils.isList(mHuodongmiddle)){
            // bean is refreshed for this position before any field is read, because the field is
            // shared across all rows.
            bean = mHuodongmiddle.get(position);

            if(bean!=null){

                // A missing URL or the literal text "null" shows the bundled default avatar
                // instead of going through the image loader.
                if (IsNonEmptyUtils.isString(bean.getCommentUserImg())) {
                    if (!bean.getCommentUserImg().equals("null")) {
                        imageLoader.displayImage(bean.getCommentUserImg(),holder1.iv_headPhoto1,options);
                    } else {
                        holder1.iv_headPhoto1.setImageBitmap(BitmapUtils.readBitMap(mContext, R.drawable.touxiang));
                    }
                } else {
                    holder1.iv_headPhoto1.setImageBitmap(BitmapUtils.readBitMap(mContext, R.drawable.touxiang));
                }

                // The display name falls back from nickname to a masked phone number: characters
                // 0–2, four asterisks, then characters 7–10, so 12345678901 shows as 123****8901.
                // The mask needs a number of at least 11 characters.
                if(IsNonEmptyUtils.isString(bean.getCommentUserNickname())){
                    if(!bean.getCommentUserNickname().equals("null")){
                        holder1.tv_username1.setText(bean.getCommentUserNickname());
                    } else{
                        if(IsNonEmptyUtils.isString(bean.getCommentUserPhoneNum())&&!bean.getCommentUserPhoneNum().equals("null")){
                            String phone=bean.getCommentUserPhoneNum().substring(0,3)+"****"+bean.getCommentUserPhoneNum().substring(7,11);
                            holder1.tv_username1.setText(phone);
                        }
                    }
                }else{
                    if(IsNonEmptyUtils.isString(bean.getCommentUserPhoneNum())&&!bean.getCommentUserPhoneNum().equals("null")){
                        String phone=bean.getCommentUserPhoneNum().substring(0,3)+"****"+bean.getCommentUserPhoneNum().substring(7,11);
                        holder1.tv_username1.setText(phone);
                    }
                }

                if(IsNonEmptyUtils.isString(bean.getCreateTime())){
                    // The raw creation time is shown in the form TimeUtil.toOtherForm produces.
                    holder1.tv_time1.setText(TimeUtil.toOtherForm(bean.getCreateTime()));
                }



                // commentType picks which of the three body views is visible: "1" text, "2" image
                // grid, "3" voice bubble.
                if(IsNonEmptyUtils.isString(bean.getCommentType())){
                    String commentType=bean.getCommentType();
                    if(commentType.equals("1")){   //1、文字

                        holder1.tv_comment.setVisibility(View.VISIBLE);
                        holder1.gv_interaction_photo.setVisibility(View.GONE);
                        holder1.rl_voice.setVisibility(View.GONE);

                        if(IsNonEmptyUtils.isString(bean.getCommentContent())){
                            holder1.tv_comment.setText(bean.getCommentContent());
                        }else{
                            // Setting empty text clears the text of whatever comment this recycled
                            // row showed before.
                            holder1.tv_comment.setText("");
                        }

                    }else if(commentType.equals("2")){   //2、图片
                        holder1.tv_comment.setVisibility(View.GONE);
                        holder1.gv_interaction_photo.setVisibility(View.VISIBLE);
                        holder1.rl_voice.setVisibility(View.GONE);


                        // Thumbnails from getThumbImages feed the grid while full image URLs come
                        // from getCommentContent; both are comma-separated, so "a,b,c" yields
                        // three entries, and an index in one list is expected to match the same
                        // index in the other.
                        List<String>list=new ArrayList<String>();

                        String[]adds=bean.getThumbImages().split(",");
                        for(int i=0;i<adds.length;i++){
                            list.add(adds[i]);
                        }

                        List<String> list2=new ArrayList<String>();

                        String[]dds=bean.getCommentContent().split(",");
                        for(int i=0;i<dds.length;i++){
                            list2.add(dds[i]);
                        }

                        // A new grid adapter is built on every bind because the grid view may come
                        // from a recycled row.
                        MyGridViewAdapter adapter=new MyGridViewAdapter(mContext,list);
                        holder1.gv_interaction_photo.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        final List<String> finalList = list2;
                        // PhotoActivity receives the full-size list and a 1-based position as a
                        // string: tapping the third thumbnail (position 2) sends "3".
                        holder1.gv_interaction_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent=new Intent(mContext, PhotoActivity.class);
                                intent.putExtra("position",""+(position+1));
                                intent.putExtra("list",(Serializable)finalList);
                                mContext.startActivity(intent);
                            }
                        });

                    }else if(commentType.equals("3")){  //3、音频
                        holder1.tv_comment.setVisibility(View.GONE);
                        holder1.gv_interaction_photo.setVisibility(View.GONE);
                        holder1.rl_voice.setVisibility(View.VISIBLE);


                        // 条目最大或最小值
                        ViewGroup.LayoutParams lp = holder1.length.getLayoutParams();
                        // The width does not depend on duration; it is min plus max / 60 × 20, a
                        // third of max, so with 756 and 162 it is 162 + 252 = 414 pixels.
                        lp.width = (int) (mMinItemWith + (mMaxItemWith / 60f * 20));
                        holder1.length.setLayoutParams(lp);

                        if (IsNonEmptyUtils.isString(bean.getDuration())) {
                            // A double-prime mark is appended to the duration text.
                            holder1.tv_time_length.setText(bean.getDuration() + "″");
                        }
                        // Captured so the delayed handler can find the img_play view inside this
                        // row.
                        final View rowView=convertView;
                        holder1.rl_voice.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                clickPosition=position;
                                mConvertView=rowView;

                                // Playback runs 500 ms later on mHandler, which reads
                                // clickPosition and mConvertView when the message is handled, so
                                // two taps within the delay both act on the later tap's row.
                                mHandler.sendEmptyMessageDelayed(1,500);


                            }
                        });

                    }



                    // A non-empty reply type shows the quoted-reply block; otherwise the block is
                    // hidden in the else branch below.
                    if(IsNonEmptyUtils.isString(bean.getReplyCommentType())){
                        holder1.rl_huifu1.setVisibility(View.VISIBLE);

                        String replyCommentType=bean.getReplyCommentType();

                        // name is the commenter's display name, built with the same
                        // nickname-then-masked-phone fallback, and it stays empty if neither value
                        // is usable.
                        String name = "";

                        if(IsNonEmptyUtils.isString(bean.getCommentUserNickname())){
                            if(!bean.getCommentUserNickname().equals("null")){
                                name=bean.getCommentUserNickname();
                            } else{
                                if(IsNonEmptyUtils.isString(bean.getCommentUserPhoneNum())&&!bean.getCommentUserPhoneNum().equals("null")){
                                    name=bean.getCommentUserPhoneNum().substring(0,3)+"****"+bean.getCommentUserPhoneNum().substring(7,11);
                                }
                            }
                        }else{
                            if(IsNonEmptyUtils.isString(bean.getCommentUserPhoneNum())&&!bean.getCommentUserPhoneNum().equals("null")){
                                name=bean.getCommentUserPhoneNum().substring(0,3)+"****"+bean.getCommentUserPhoneNum().substring(7,11);
                            }
                        }

                        // The header reads name + " 回复@" + the replied-to user's name (or masked
                        // phone), and setTextHighLight colours the commenter's characters.
                        if(IsNonEmptyUtils.isString(bean.getReplyCommentUserNickname())){
                            if(!bean.getReplyCommentUserNickname().equals("null")){
                                SpannableString spannableString=  setTextHighLight(name,name+" 回复@"+bean.getReplyCommentUserNickname());
                                holder1.tv_responsename1.setText(spannableString);
                            } else{
                                if(IsNonEmptyUtils.isString(bean.getReplyCommentUserPhoneNum())&&!bean.getReplyCommentUserPhoneNum().equals("null")){
                                    String phone=bean.getReplyCommentUserPhoneNum().substring(0,3)+"****"+bean.getReplyCommentUserPhoneNum().substring(7,11);
                                    SpannableString spannableString=  setTextHighLight(name,name+" 回复@"+phone);
                                    holder1.tv_responsename1.setText(spannableString);
                                }
                            }
                        }else{
                            if(IsNonEmptyUtils.isString(bean.getReplyCommentUserPhoneNum())&&!bean.getReplyCommentUserPhoneNum().equals("null")){
                                String phone=bean.getReplyCommentUserPhoneNum().substring(0,3)+"****"+bean.getReplyCommentUserPhoneNum().substring(7,11);
                                SpannableString spannableString=  setTextHighLight(name,name+" 回复@"+phone);
                                holder1.tv_responsename1.setText(spannableString);
                            }
                        }

                        if(replyCommentType.equals("1")){   //1、文字
                            holder1.tv_word1.setVisibility(View.VISIBLE);
                            holder1.iv_img.setVisibility(View.GONE);
                            holder1.img_play1.setVisibility(View.GONE);

                            if(IsNonEmptyUtils.isString(bean.getReplyCommentContent())){
                                holder1.tv_word1.setText(bean.getReplyCommentContent());

                                // tv_look, which opens the full text, appears beyond 20
                                // characters. Only the reply content counts unless both nicknames
                                // are non-empty, in which case the header length is added: a
                                // 7-character header plus 14 characters of content gives 21, so it
                                // shows.
                                if(!(IsNonEmptyUtils.isString(bean.getCommentUserNickname())&&IsNonEmptyUtils.isString(bean.getReplyCommentUserNickname()))){

                                    if(bean.getReplyCommentContent().length()>20){
                                        holder1.tv_look.setVisibility(View.VISIBLE);
                                    }else{
                                        holder1.tv_look.setVisibility(View.GONE);
                                    }

                                }else{
                                    if((holder1.tv_responsename1.getText().toString().length()+bean.getReplyCommentContent().length())>20){
                                        holder1.tv_look.setVisibility(View.VISIBLE);
                                    }else{
                                        holder1.tv_look.setVisibility(View.GONE);
                                    }
                                }

                            }


                            // Reads the list at the captured position, not the shared bean field.
                            holder1.tv_look.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent2=new Intent(mContext, ShowReplyWordContentActivity.class);
                                    intent2.putExtra("content",mHuodongmiddle.get(position).getReplyCommentContent());
                                    mContext.startActivity(intent2);
                                }
                            });

                        }else if(replyCommentType.equals("2")){  //2、图片
                            holder1.tv_word1.setVisibility(View.GONE);
                            holder1.iv_img.setVisibility(View.VISIBLE);
                            holder1.img_play1.setVisibility(View.GONE);

                            // Reply images are comma-separated URLs; one entry shows the
                            // single-image icon, more entries show the multi-image icon, and
                            // tv_look opens PhotoActivity at the first image.
                            final List<String> list = new ArrayList<String>();

                            String[] adds = bean.getReplyCommentContent().split(",");
                            for (int i = 0; i < adds.length; i++) {
                                list.add(adds[i]);
                            }
                            holder1.tv_look.setVisibility(View.VISIBLE);
                            if (IsNonEmptyUtils.isList(list)) {
                                if (list.size() == 1) {
                                    holder1.iv_img.setImageBitmap(BitmapUtils.readBitMap(mContext, R.drawable.olnyimg));
                                } else {
                                    holder1.iv_img.setImageBitmap(BitmapUtils.readBitMap(mContext, R.drawable.moreimg));
                                }
                            }

                            holder1.tv_look.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent2 = new Intent(mContext, PhotoActivity.class);
                                    intent2.putExtra("position", "1");
                                    intent2.putExtra("list", (Serializable) list);
                                    mContext.startActivity(intent2);
                                }
                            });

                        }else if(replyCommentType.equals("3")){ //3、音频
                            holder1.tv_word1.setVisibility(View.GONE);
                            holder1.iv_img.setVisibility(View.GONE);
                            holder1.img_play1.setVisibility(View.VISIBLE);
                            // Reply voice has no row animation; tapping tv_look plays the reply
                            // content URL directly through MediaManagerUtils, outside the tag
                            // state kept by playYinPin.
                            holder1.tv_look.setVisibility(View.VISIBLE);

                            holder1.tv_look.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {


                                    // If the app's service player is playing or paused, it is sent
                                    // pause for the type in getPlayFlag and isExitPlay records
                                    // that a restart is owed; flag values other than the two known
                                    // types send no intent.
                                    if(apps.isPlayOrPause()){

                                        isExitPlay = true;

                                        if(apps.getPlayFlag() == Configs.DemendPlayLeiXing){
                                            Intent intent = new Intent(mContext, MediaPlayService.class);
                                            intent.putExtra("Play_State", "pause");
                                            intent.putExtra("type", Configs.DemendPlayLeiXing);
                                            mContext.startService(intent);
                                        }else if(apps.getPlayFlag() == Configs.LivePlayLeiXing){
                                            Intent intent = new Intent(mContext, MediaPlayService.class);
                                            intent.putExtra("Play_State", "pause");
                                            intent.putExtra("type", Configs.LivePlayLeiXing);
                                            mContext.startService(intent);
                                        }
                                    }

                                    // On completion, restart is sent only if this adapter paused
                                    // the service, and isExitPlay is cleared first so the restart
                                    // is sent once.
                                    MediaManagerUtils.playSound(mHuodongmiddle.get(position).getReplyCommentContent(), new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {

                                            if(isExitPlay){
                                                isExitPlay = false;

                                                if(apps.getPlayFlag() == Configs.DemendPlayLeiXing){
                                                    Intent intent = new Intent(mContext, MediaPlayService.class);
                                                    intent.putExtra("Play_State", "restart");
                                                    intent.putExtra("type", Configs.DemendPlayLeiXing);
                                                    mContext.startService(intent);
                                                }else if(apps.getPlayFlag() == Configs.LivePlayLeiXing){
                                                    Intent intent = new Intent(mContext, MediaPlayService.class);
                                                    intent.putExtra("Play_State", "restart");
                                                    intent.putExtra("type", Configs.LivePlayLeiXing);
                                                    mContext.startService(intent);
                                                }
                                            }
                                        }
                                    });
                                }
                            });

                        }

                    }else{
                        holder1.rl_huifu1.setVisibility(View.GONE);
                    }

                }
                // An avatar tap passes the comment id and display name to the reply callback; when
                // neither nickname nor phone is usable, setreply is not called.
                holder1.iv_headPhoto1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HuoDongListBean bean=mHuodongmiddle.get(position);
                        if(IsNonEmptyUtils.isString(bean.getCommentUserNickname())){
                            if(!bean.getCommentUserNickname().equals("null")){
                                mCommunityReplyInterface.setreply(mHuodongmiddle.get(position).getCommentId(),mHuodongmiddle.get(position).getCommentUserNickname());
                            } else{
                                if(IsNonEmptyUtils.isString(bean.getCommentUserPhoneNum())&&!bean.getCommentUserPhoneNum().equals("null")){
                                    String phone=bean.getCommentUserPhoneNum().substring(0,3)+"****"+bean.getCommentUserPhoneNum().substring(7,11);
                                    mCommunityReplyInterface.setreply(mHuodongmiddle.get(position).getCommentId(),phone);
                                }
                            }
                        }else{
                            if(IsNonEmptyUtils.isString(bean.getCommentUserPhoneNum())&&!bean.getCommentUserPhoneNum().equals("null")){
                                String phone=bean.getCommentUserPhoneNum().substring(0,3)+"****"+bean.getCommentUserPhoneNum().substring(7,11);
                                mCommunityReplyInterface.setreply(mHuodongmiddle.get(position).getCommentId(),phone);
                            }
                        }



                    }
                });

            }

        }

        return convertView;
    }
    /**
     * Caches the row's child views so that findViewById runs only when a row is inflated.
     */
    public class ViewHolder1{
         private RoundedImageView iv_headPhoto1;
         private FontTextView tv_username1;
         private FontTextView tv_time1;
         private NoScrollGridView gv_interaction_photo;
         private FontTextView tv_comment;
         private RelativeLayout rl_voice;
         private RelativeLayout rl_huifu1;
         private RelativeLayout rl_click;
         private FontTextView tv_time_length;
         /**
          * Voice bubble whose width is set for voice comments.
          */
         private View  length;
         private TextView tv_responsename1;
         private ImageView iv_img;
         private TextView tv_word1;
         private ImageView img_play1;

         private TextView tv_look;
     }


    /**
     * 高亮显示部分文字：allStr中出现的keyword里的每个字符都着色
     */
    private SpannableString  setTextHighLight(String keyword,String allStr){
        SpannableString sb = new SpannableString(allStr);
        // Each character of keyword is coloured wherever it occurs in allStr, not only inside the
        // leading name: with keyword "ab" and allStr "ab 回复@bc", positions 0, 1 and 6 get spans.
        // An empty keyword adds no spans.
        for(int i=0;i< keyword.length();i++) {
            String key = keyword.charAt(i) + "";
            if (allStr.contains(key)) {
                int startIndex = allStr.indexOf(key);
                do {
                    ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#ff9032"));
                    sb.setSpan(blueSpan, startIndex, startIndex + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    // Searching from startIndex + 1 moves past the current match, so the loop ends
                    // once indexOf returns -1.
                    startIndex=allStr.indexOf(key, startIndex+1);//查找key在str中的下一个位置
                }while(startIndex != -1);
            }
        }
        return  sb;
    }

    /**
     * The handler is bound to the looper of the thread that constructs the adapter; message 1 runs
     * delayed voice playback for the last tapped row and message 0 refreshes the list.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    notifyDataSetChanged();
                    break;
                case 1:
                    playYinPin(clickPosition, mConvertView);
                    break;
                default:
                    break;
            }



        }
    };


    /**
     * Toggles playback of the voice comment at position using tag: a tap on a different item
     * resets tag to 0, states 0 and 2 start playing and state 1 stops. Nothing happens unless the
     * comment type is "3".
     */
    @SuppressLint("NewApi")
    private  void playYinPin(final int position, final View convertView){

        if (mHuodongmiddle.get(position).getCommentType().equals("3")) {  //语音

            if (clickItemPosition!=position){
                //相当于每个item恢复原样
                tag=0;

                clickItemPosition=position;
            }

            switch (tag){
                case 0:

                    //有其他状态播放（正在或者暂停），先暂停
                    if(apps.isPlayOrPause()){

                        // isExitPlay remembers this pause so that completion or a later stop
                        // restarts the service.
                        isExitPlay = true;

                        if(apps.getPlayFlag() == Configs.DemendPlayLeiXing){
                            Intent intent = new Intent(mContext, MediaPlayService.class);
                            intent.putExtra("Play_State", "pause");
                            intent.putExtra("type", Configs.DemendPlayLeiXing);
                            mContext.startService(intent);
                        }else if(apps.getPlayFlag() == Configs.LivePlayLeiXing){
                            Intent intent = new Intent(mContext, MediaPlayService.class);
                            intent.putExtra("Play_State", "pause");
                            intent.putExtra("type", Configs.LivePlayLeiXing);
                            mContext.startService(intent);
                        }
                    }

                    //相当于每个item恢复原样
                    if(viewanim!=null){
                        viewanim.setBackground(mContext.getResources().getDrawable(R.drawable.playanimation4));
                        viewanim=null;
                    }

                    // The animation runs on the img_play view inside the tapped row, found from
                    // the stored row view; its background is replaced with an AnimationDrawable,
                    // which is then started.
                    viewanim =convertView.findViewById(R.id.img_play);
                    viewanim.setBackgroundResource(R.drawable.yuyinbofang);
                    drawable = (AnimationDrawable) viewanim.getBackground();
                    drawable.start();
                    // tag becomes 1 before playSound so that a tap during playback takes the stop
                    // path.
                    tag=1;

                    // On completion the icon returns to idle, tag becomes 2 so the next tap
                    // replays, and the service is restarted only when this clip paused it.
                    MediaManagerUtils.playSound(mHuodongmiddle.get(position).getCommentContent(), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            viewanim.setBackground(mContext.getResources().getDrawable(R.drawable.playanimation4));
                            drawable.stop();
                            tag=2;

                            if(isExitPlay){
                                isExitPlay=false;

                                if(apps.getPlayFlag() == Configs.DemendPlayLeiXing){
                                    Intent intent = new Intent(mContext, MediaPlayService.class);
                                    intent.putExtra("Play_State", "restart");
                                    intent.putExtra("type", Configs.DemendPlayLeiXing);
                                    mContext.startService(intent);
                                }else if(apps.getPlayFlag() == Configs.LivePlayLeiXing){
                                    Intent intent = new Intent(mContext, MediaPlayService.class);
                                    intent.putExtra("Play_State", "restart");
                                    intent.putExtra("type", Configs.LivePlayLeiXing);
                                    mContext.startService(intent);
                                }
                            }

                        }
                    });
                    break;
                // Stop path: halts MediaManagerUtils, stops the animation, restores the idle icon
                // and sends restart if the service was paused here; tag 2 lets the next tap on the
                // same item replay.
                case 1:
                    tag=2;
                    MediaManagerUtils.stop();
                    if(drawable!=null){
                        drawable.stop();
                    }

                    viewanim.setBackground(mContext.getResources().getDrawable(R.drawable.playanimation4));

                    if (isExitPlay) {
                        isExitPlay=false;
                        if(apps.getPlayFlag() == Configs.DemendPlayLeiXing){
                            Intent intent = new Intent(mContext, MediaPlayService.class);
                            intent.putExtra("Play_State","restart");
                            intent.putExtra("type", Configs.DemendPlayLeiXing);
                            mContext.startService(intent);
                        }else if(apps.getPlayFlag() == Configs.LivePlayLeiXing){
                            Intent intent = new Intent(mContext, MediaPlayService.class);
                            intent.putExtra("Play_State","restart");
                            intent.putExtra("type", Configs.LivePlayLeiXing);
                            mContext.startService(intent);
                        }
                    }

                    break;
                // Replay path with the same steps as case 0; it is reached after a stop or
                // completion of the same item.
                case 2:
                    if(apps.isPlayOrPause()){

                        isExitPlay = true;

                        if(apps.getPlayFlag() == Configs.DemendPlayLeiXing){
                            Intent intent = new Intent(mContext, MediaPlayService.class);
                            intent.putExtra("Play_State", "pause");
                            intent.putExtra("type", Configs.DemendPlayLeiXing);
                            mContext.startService(intent);
                        }else if(apps.getPlayFlag() == Configs.LivePlayLeiXing){
                            Intent intent = new Intent(mContext, MediaPlayService.class);
                            intent.putExtra("Play_State", "pause");
                            intent.putExtra("type", Configs.LivePlayLeiXing);
                            mContext.startService(intent);
                        }
                    }

                    //相当于每个item恢复原样
                    if(viewanim!=null){
                        viewanim.setBackground(mContext.getResources().getDrawable(R.drawable.playanimation4));
                        viewanim=null;
                    }

                    viewanim =convertView.findViewById(R.id.img_play);
                    viewanim.setBackgroundResource(R.drawable.yuyinbofang);
                    drawable = (AnimationDrawable) viewanim.getBackground();
                    drawable.start();

                    tag=1;
                    MediaManagerUtils.playSound(mHuodongmiddle.get(position).getCommentContent(), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            viewanim.setBackground(mContext.getResources().getDrawable(R.drawable.playanimation4));
                            drawable.stop();
                            tag=2;


                            if(isExitPlay){
                                isExitPlay=false;

                                if(apps.getPlayFlag() == Configs.DemendPlayLeiXing){
                                    Intent intent = new Intent(mContext, MediaPlayService.class);
                                    intent.putExtra("Play_State", "restart");
                                    intent.putExtra("type", Configs.DemendPlayLeiXing);
                                    mContext.startService(intent);
                                }else if(apps.getPlayFlag() == Configs.LivePlayLeiXing){
                                    Intent intent = new Intent(mContext, MediaPlayService.class);
                                    intent.putExtra("Play_State", "restart");
                                    intent.putExtra("type", Configs.LivePlayLeiXing);
                                    mContext.startService(intent);
                                }
                            }

                        }
                    });
                    break;
            }



        }
    }

}
