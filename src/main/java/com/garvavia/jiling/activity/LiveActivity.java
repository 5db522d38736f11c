/*
 * Plays a live stream described by the HotLiveBean passed in the livedetails extra. It also shows
 * the stream's recent chat messages, sends the user's comments, and follows or unfollows the host.
 * Requests go out through RequestData, and their replies come back in initDataOnSuccess or
 * initDataOnFailure. Those methods post to mHandler so rows are added to the chat list on the main
 * thread. Sent texts wait in sentContents until their reply arrives. The player is stopped in
 * onPause and restarted in onResume, guarded by stoppedOnPause.
 */
package com.garvavia.jiling.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.HotLiveBean;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.bean.MessageContentBean;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.UserToast;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import tcking.github.com.giraffeplayer.GiraffePlayer;

/**
 *直播
 */
public class LiveActivity extends BaseActivity implements View.OnClickListener , GiraffePlayer.VideoExpandListener{

    /**
     * Read from the intent in onCreate and used without null checks for the live id, play URL and
     * host, so the extra must be present.
     */
    private HotLiveBean hotLiveBean;
    private ScrollView sv_message;
    private LinearLayout  ll_contentmessage;
    private TextView tv_sendmessage;
    private EditText et_messageinput;

    private JLMEApplication application;

    GiraffePlayer player;
    private ImageView img_gaotu;
    private FrameLayout fl_buttomcontrnl;
    private Button but_attention;
    private TextView allas_tv_status_name;
    private  TextView tv_zhuboname;
    private  TextView tv_roomId;
    private LoginResultBean loginResultBean;
    private ImageView zhubo_head;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    /**
     * Set by the message-list reply and read later by mHandler case 1, so it holds the latest
     * fetched list.
     */
    private List<MessageContentBean> messageContentBeanList;
    /**
     * First in, first out. Each send adds its text, and each send reply, success or failure,
     * removes one, so the nth reply is paired with the nth send. A concurrent queue lets adds from
     * the click listener and polls from the request callbacks share it without locks.
     */
    private final Queue<String> sentContents = new ConcurrentLinkedQueue<String>();
    /**
     * Set only when onPause stops an existing player. Because onCreate already starts playback,
     * the first onResume does not play a second time.
     */
    private boolean stoppedOnPause;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (GreyUtils.newInstance().isGrey()) {//夜间模式
            setTheme(R.style.NightTheme);
        } else {//白天模式
            setTheme(R.style.DayTheme);
        }
        setContentView(R.layout.activity_live);
        // Keeps the keyboard hidden when the screen opens, even though the layout has an input
        // box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
       MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);


        // The same drawable covers loading, empty URI and failed loads. Images are cached on disk
        // but not in memory. RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888.
        options = new DisplayImageOptions.Builder() //
                .showImageOnLoading(R.drawable.discover_big1) //
                .showImageForEmptyUri(R.drawable.discover_big1) //
                .showImageOnFail(R.drawable.discover_big1) //
                .cacheInMemory(false) //
                .cacheOnDisk(true) //
                .bitmapConfig(Bitmap.Config.RGB_565) //
                .build();
        imageLoader = ImageLoader.getInstance();
        application = (JLMEApplication) getApplication();
        loginResultBean = application.getLoginResultBean();
        hotLiveBean = (HotLiveBean) getIntent().getSerializableExtra("livedetails");
        // Views are bound before initData and playZP, because replies and the player rely on them.
        initView();
        initData();
        playZP();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        application.setContext(LiveActivity.this);
        if (player != null && stoppedOnPause) {
            stoppedOnPause = false;
            player.play(hotLiveBean.getLivePlayUrl());
        }
    }

    private void initData() {
        // The user id is filled in when logged in and left empty otherwise. The other arguments
        // are fixed.
        if (loginResultBean != null) {
            // 获取消息接口
            RequestData(String.format(Configs.liveMessageUrl,hotLiveBean.getLiveId(),"8","0","40",loginResultBean.getUserID()), "获取消息接口",
                    "GET", Configs.liveMessageCode);
        } else {
            RequestData(String.format(Configs.liveMessageUrl,hotLiveBean.getLiveId(),"8","0","40",""), "获取消息接口",
                    "GET", Configs.liveMessageCode);
        }
    }

    private void initView() {
        sv_message = (ScrollView) findViewById(R.id.sv_message);
        ll_contentmessage = (LinearLayout) findViewById(R.id.ll_content);
        et_messageinput = (EditText) findViewById(R.id.et_messageinput);
        tv_sendmessage = (TextView) findViewById(R.id.tv_sendmessage);
        // 发送
        tv_sendmessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is not trimmed, so only a fully empty box is skipped; whitespace alone
                // is sent.
                String content = et_messageinput.getText().toString();
                if (loginResultBean == null) {
                    UserToast.toSetToast(LiveActivity.this, "请先登录");
                } else if (!"".equals(content)) {
                    try {
                        //      当前用户id  直播id    内容类型    消息类型   评论内容
                        String sendLiveMessageUrl = String.format(Configs.sendLiveMessageUrl,loginResultBean.getUserID(),hotLiveBean.getLiveId(),"8","1",
                                URLEncoder.encode(content, "utf-8"));
                        // Queued before the request is issued, so the reply always finds its text.
                        // If encoding throws, nothing is queued or sent.
                        sentContents.add(content);
                        RequestData(sendLiveMessageUrl, "直播发送评论接口",
                                "GET", Configs.sendLiveMessageCode);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // The box is cleared as soon as the request goes out. Each success reply echoes
                    // the text queued for its request.
                    et_messageinput.setText("");
                }
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden on every path, including the not-logged-in and empty
                // cases.
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        });
        //取消
        findViewById(R.id.img_canncel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

//        关注按钮
        but_attention = (Button) findViewById(R.id.but_attention);
        but_attention.setOnClickListener(this);

        tv_zhuboname = (TextView) findViewById(R.id.tv_zhuboname);
        tv_roomId = (TextView) findViewById(R.id.tv_roomId);
        zhubo_head = (ImageView) findViewById(R.id.zhubo_head);
        // The header shows the host's name and photo. Without a host the name is blank and the
        // image view is left as it is.
        if (hotLiveBean.getBbsUserExt() != null) {

            tv_zhuboname.setText(hotLiveBean.getBbsUserExt().getUsername());
            imageLoader.displayImage(hotLiveBean.getBbsUserExt().getPhoto(),zhubo_head,options);
        }else {
            tv_zhuboname.setText("");
        }
        // Shows the live id as the room number.
        tv_roomId.setText("房间号:"+hotLiveBean.getLiveId());
            // Only a follow value of 1 shows the followed label; any other value, or a value that
            // fails isString, shows the follow label.
            if (IsNonEmptyUtils.isString(hotLiveBean.getIsFollow())) {
                if (hotLiveBean.getIsFollow().equals("1")) {
                    but_attention.setText("已关注");
                }else {
                    but_attention.setText("关注");
                }
            }else {
                but_attention.setText("关注");
            }


        img_gaotu = (ImageView) findViewById(R.id.img_gaotu);
        // These three views are hidden and never shown again here.
        img_gaotu.setVisibility(View.GONE);
        allas_tv_status_name = (TextView) findViewById(R.id.allas_tv_status_name);
        allas_tv_status_name.setVisibility(View.GONE);
        fl_buttomcontrnl = (FrameLayout) findViewById(R.id.fl_buttomcontrnl);
        fl_buttomcontrnl.setVisibility(View.GONE);

    }


    private void playZP() {

        // The player is configured before play() is called: no advert mode, no danmu button, no
        // nav icon, and fitXY scaling.
        player = new GiraffePlayer(this);

        player.setAdverMode(false);
        player.setShowDanMuBtn(false);
        player.setShowNavIcon(false);
        player.setScaleType("fitXY");
        Log.i("==播放地址==>>",hotLiveBean.getLivePlayUrl());
        player.play(hotLiveBean.getLivePlayUrl());
        // Completion only logs, and the error listener has an empty body.
        player.onComplete(new Runnable() {
            @Override
            public void run() {
                System.out.println("=================>>正片播放wancheng");
            }
        });
        player.onError(new GiraffePlayer.OnErrorListener() {
            @Override
            public void onError(int what, int extra) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.but_attention:
                // The button label itself holds the follow state. It flips before the request,
                // and only when the user is logged in.
                if (loginResultBean == null) {
                    UserToast.toSetToast(this, "请先登录");
                    break;
                }
                // The label is compared after trimming. Any text other than the follow label
                // counts as followed and leads to an unfollow.
                if ("关注".equals(but_attention.getText().toString().trim())) {
                    but_attention.setText("已关注");
                    initAddGuanzhu();
                }else {
                    but_attention.setText("关注");
                    initCanncelGuanzhu();
                }
                break;
        }
    }

    //  添加关注 userid eventype 当前用户  关注对象id
    private void initAddGuanzhu() {
        if (loginResultBean != null) {
            // Needs a host in getBbsUserExt(). The replies for the follow codes are not handled in
            // initDataOnSuccess, so the label is not corrected by the server's reply.
            RequestData(String.format(Configs.addGuanzhuUrl, loginResultBean.getUserID(), "9", hotLiveBean.getBbsUserExt().getId()), "关注用户",
                    "GET", Configs.addGuanzhuCode);
        } else {
            UserToast.toSetToast(this, "请先登录");
        }
    }
    //  取消关注 userid eventype 当前用户  关注对象id
    private void initCanncelGuanzhu() {
        if (loginResultBean != null) {
            RequestData(String.format(Configs.canneclGuanzhuUrl, loginResultBean.getUserID(), "9", hotLiveBean.getBbsUserExt().getId()), "关注用户",
                    "GET", Configs.canneclGuanzhuCode);
        } else {
            UserToast.toSetToast(this, "请先登录");
        }
    }



    //渲染消息
    private void initMessage(List<MessageContentBean> messageContentBeanList) {
        // Adds rows in list order, each appended at the bottom. Rows from earlier fetches are not
        // cleared.
        if (IsNonEmptyUtils.isList(messageContentBeanList)) {
            for (int i = 0; i < messageContentBeanList.size(); i++) {
                MessageContentBean messageContentBean = messageContentBeanList.get(i);
                addMessageAndLiWu(messageContentBean);
            }
        }
    }

    //     渲染消息的布局
    private void addMessageAndLiWu(MessageContentBean messageContentBean) {
        // Inflates one chat row with avatar, nickname and text, appends it, then scrolls to the
        // bottom so the newest row is in view.
        View view = LayoutInflater.from(LiveActivity.this).inflate(R.layout.livemessage_chat, null);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        ImageView iv_context = (ImageView) view.findViewById(R.id.iv_context);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        imageLoader.displayImage(messageContentBean.getCommentUserImg(),iv_context,options);
        tv_name.setText(messageContentBean.getCommentUserNickname());
        tv_content.setText(messageContentBean.getCommentContent());
        ll_contentmessage.addView(view);
        sv_message.fullScroll(ScrollView.FOCUS_DOWN);
    }

    @Override
    protected void initDataOnStart(String result, int requestCode) {

    }

    @Override
    protected void initDataOnSuccess(String result, int requestCode) {
        if (requestCode == Configs.sendLiveMessageCode) {
            // 发送消息返回
            String sent = sentContents.poll();
            // Success is a substring match on the raw reply. On success the echoed text goes to
            // mHandler as what 2; otherwise what 3 shows a failure toast.
            if (result.contains("发送成功")) {
                mHandler.obtainMessage(2, sent).sendToTarget();
            } else {
                mHandler.sendEmptyMessage(3);
            }
        } else if(requestCode == Configs.liveMessageCode){
            // The reply is a JSON object whose msgList field is parsed into MessageContentBean
            // items. An empty or missing list posts nothing.
            JSONObject jsonObject = JSON.parseObject(result);
            String msgList = jsonObject.getString("msgList");
            messageContentBeanList = JSON.parseArray(msgList, MessageContentBean.class);
            if (IsNonEmptyUtils.isList(messageContentBeanList)) {
                mHandler.sendEmptyMessage(1);
            }
        }
    }

    @Override
    protected void initDataOnFailure(String result, int requestCode) {
        if (requestCode == Configs.sendLiveMessageCode) {
            // The queued text is dropped so the pairing of later replies stays aligned.
            sentContents.poll();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (player != null) {
            // The player is paused and stopped, and stoppedOnPause is set so onResume plays the
            // URL again.
            player.pause();
            player.stop();
            stoppedOnPause = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.pause();
            player.stop();
            // onDestroy is called after stop.
            player.onDestroy();
        }
    }

    /**
     * Created with the activity, so rows are added on the main thread. what 1 renders the fetched
     * list, what 2 echoes a sent comment, and what 3 reports a failed send.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://获取消息渲染
                    initMessage(messageContentBeanList);
                    break;
                case 2:  // 发送消息渲染
                    MessageContentBean messageContentBean = new MessageContentBean();
                    // Case 2 reads loginResultBean without a check, which holds because sends only
                    // happen when logged in. The row uses the user's own photo and nickname.
                    messageContentBean.setCommentUserImg(loginResultBean.getPhoto());
                    messageContentBean.setCommentUserId(loginResultBean.getUserID());
                    messageContentBean.setCommentContent((String) msg.obj);
                    messageContentBean.setCommentUserNickname(loginResultBean.getUsername());
                    addMessageAndLiWu(messageContentBean);
                    break;
                case 3:
                    UserToast.toSetToast(LiveActivity.this,"发送失败");
                    break;
            }
        }
    };

    /**
     * The player's expand callbacks from here to the end of the class have empty bodies, so none
     * of those player actions changes this screen.
     */
    @Override
    public void OnPauseOrPlayDammu(int i) {

    }

    @Override
    public void collection() {

    }

    @Override
    public void share() {

    }

    @Override
    public void playStandardHD(int flag) {

    }

    @Override
    public void dealAdvers(int flag) {

    }

    @Override
    public void prisetovide() {

    }

    @Override
    public void addDanmu(String msg) {

    }

    @Override
    public void openDanmuku(int flag) {

    }

    @Override
    public void unLocked() {

    }
}
