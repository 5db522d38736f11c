package com.garvavia.jiling.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.jiling.BaseFragmentActivity;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.ColumBean;
import com.garvavia.jiling.bean.FindDetailBean;
import com.garvavia.jiling.bean.FindListBean;
import com.garvavia.jiling.bean.GiftBean;
import com.garvavia.jiling.bean.GuanZhuBean;
import com.garvavia.jiling.bean.HuoDongListBean;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.bean.NewsListBean;
import com.garvavia.jiling.bean.OrderBean;
import com.garvavia.jiling.bean.ProgramDetailsBean;
import com.garvavia.jiling.interfaces.CommunityReplyInterface;
import com.garvavia.jiling.interfaces.DialogInterface;
import com.garvavia.jiling.interfaces.GiftInterface;
import com.garvavia.jiling.interfaces.TimeObserver;
import com.garvavia.jiling.interfaces.VolumeListener;
import com.garvavia.jiling.interfaces.YinZhiInterfaace;
import com.garvavia.jiling.services.MediaPlayService;
import com.garvavia.jiling.sharesdk.ShareModel;
import com.garvavia.jiling.sharesdk.SharePopupWindow;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.UserToast;
import com.umeng.analytics.MobclickAgent;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Playback detail screen. Network replies arrive in initDataOnSuccess and are turned into mHandler
 * message codes. Playback is driven by intents to MediaPlayService whose "Play_State" is "play",
 * "pause" or "seekto".
 */
public class PlayDetailSecondActivity extends BaseFragmentActivity implements
        DialogInterface, View.OnClickListener, TimeObserver, YinZhiInterfaace, GiftInterface, VolumeListener, CommunityReplyInterface {
    private ProgramDetailsBean programDetailsBean;
    private LoginResultBean loginbean;
    private int playPosition;
    private String actour;
    private String touxiang_url;
    private String shareurl;
    private List<FindDetailBean> mListChild;
    private FindDetailBean findbean;
    private int playposition;
    private List<FindListBean> findList;
    private JLMEApplication application;
    private FindListBean mListbean;
    private ColumBean columBean;
    private List<GiftBean> giftBean;
    private OrderBean orderBean;
    private OrderBean orderBeanjiemu;
    private ImageView back_15s, come_15s;
    //右箭头被点击
    private boolean isCome;
    //左箭头被点击
    private boolean isBack;
    private int currentPosition;
    private int mDuration;    // 总时长
    private EditText et_input; //输入框(输入文字评论)
    private MyBroadcastReceiver receiverRadioPlay;
    private List<GuanZhuBean> gzStatus;
    private String lanmutitle;
    private String needCheck;
    private String silenced;
    private String closeCommunity;
    private List<NewsListBean> aboutList;
    private int succeed;
    private boolean tauchbooelan;
    private int page = 1;
    private List<HuoDongListBean> huodongmiddle = new ArrayList<>();
    private List<HuoDongListBean> huodongmiddleMore = new ArrayList<>();

    private void postShare(Activity context) {

        SharePopupWindow menuWindow = new SharePopupWindow(
                PlayDetailSecondActivity.this, 1, loginbean, false);

        ShareModel mShareModel = new ShareModel();
        /** SDK share details */
        mShareModel.setImageUrl(touxiang_url);
        mShareModel.setText(findbean.getName());
        mShareModel.setTitle(findbean.getName());
        // shareurl must already hold a query string, because fileID is appended with "&".
        mShareModel.setUrl(shareurl + "&fileID=" + findbean.getFileID());
        mShareModel.setLanmuname(lanmutitle);
        mShareModel.setPinlvname(lanmutitle);
        mShareModel.setDestrtion(findbean.getName());
        menuWindow.initShareParams(mShareModel);
        menuWindow.showShareWindow();
        menuWindow.showAtLocation(this.findViewById(R.id.rl_root),
                Gravity.BOTTOM | Gravity.CENTER, 0, 0);
        // 若用户已登录
        if (loginbean != null){
            // 有网络
            if (IsNonEmptyUtils.isNet(PlayDetailSecondActivity.this)) {
                RequestData(String.format(Configs.Share_Jifen, loginbean.getUserID(), "shareContent"), "分享添加积分",
                        "GET", Configs.ShareJifenCode);
            } else {
                UserToast.toSetToast(PlayDetailSecondActivity.this, getResources()
                        .getString(R.string.noNetWork));
            }
        }

    }

    /**
     * Rewind 15S
     */
    private void back_15s() {
        isBack = true;
        showLoadingDialog(PlayDetailSecondActivity.this, "", "");
        //当位置数减15得负值时
        if (currentPosition - 15 < 0) {
            MediaPlayService.controller = false;
            showLoadingDialog(PlayDetailSecondActivity.this, "", "");
            mHandler.sendEmptyMessageDelayed(20, 2000L);
            application.setPlayOrPause(true);
            Intent intent = new Intent(PlayDetailSecondActivity.this,
                    MediaPlayService.class);
            intent.putExtra("Play_State", "play");
            // The seek code sends playposition (lower-case p), while setConfirm and
            // setAlwaysConfirm send playPosition. These are separate fields.
            intent.putExtra("position", "" + playposition);
            intent.putExtra("type", Configs.DemendPlayLeiXing);
            intent.putExtra("actor", actour);
            intent.putExtra("img", touxiang_url);
            // The cast needs the runtime list to be Serializable, or it throws ClassCastException.
            intent.putExtra("listData", (Serializable) mListChild);
            startService(intent);
            tauchbooelan = false;
        } else {
            MediaPlayService.controller = false;
            application.setPlayOrPause(true);
            Intent intentback2 = new Intent(PlayDetailSecondActivity.this,
                    MediaPlayService.class);
            intentback2.putExtra("Play_State", "seekto");
            // Seeks back 18 rather than 15. For example, currentPosition 40 seeks to 22.
            intentback2.putExtra("seekto", currentPosition - 18);
            intentback2.putExtra("type", Configs.DemendPlayLeiXing);
            intentback2.putExtra("actor", actour);
            intentback2.putExtra("img", touxiang_url);
            intentback2.putExtra("position", "" + playposition);
            startService(intentback2);
            tauchbooelan = false;
        }

    }

    /**
     * Advance button 15s
     */
    private void come_15s() {
        isCome = true;
        showLoadingDialog(PlayDetailSecondActivity.this, "", "");
        // The forward seek is capped at the total length. With currentPosition 100 and mDuration
        // 110 it seeks to 110; with mDuration 200 it seeks to 115.
        if (currentPosition + 15 > mDuration) {
            MediaPlayService.controller = false;
            application.setPlayOrPause(true);
            Intent intentcome1 = new Intent(PlayDetailSecondActivity.this,
                    MediaPlayService.class);
            intentcome1.putExtra("Play_State", "seekto");
            intentcome1.putExtra("seekto", mDuration);
            intentcome1.putExtra("type", Configs.DemendPlayLeiXing);
            intentcome1.putExtra("actor", actour);
            intentcome1.putExtra("img", touxiang_url);
            intentcome1.putExtra("position", "" + playposition);
            startService(intentcome1);
            tauchbooelan = false;
        } else {
            MediaPlayService.controller = false;

            application.setPlayOrPause(true);
            Intent intentcome = new Intent(PlayDetailSecondActivity.this,
                    MediaPlayService.class);
            intentcome.putExtra("Play_State", "seekto");
            intentcome.putExtra("seekto", currentPosition + 15);
            intentcome.putExtra("type", Configs.DemendPlayLeiXing);
            intentcome.putExtra("actor", actour);
            intentcome.putExtra("img", touxiang_url);
            intentcome.putExtra("position", "" + playposition);
            startService(intentcome);
            tauchbooelan = false;
        }
    }

    // Broadcast that the current program is paused
    private void broadCastPause() {
        Intent intent = new Intent();
        intent.setAction("currentPause");
        sendBroadcast(intent);
    }

    private void intitIntentBroast() {
        receiverRadioPlay = new MyBroadcastReceiver();
        // UI2 is sent before the receiver is registered and is not in the filter, so this activity
        // never receives its own UI2.
        Intent intent2 = new Intent();
        intent2.setAction("UI2");
        intent2.putExtra("UISTATE2", "2");
        sendBroadcast(intent2);

        IntentFilter filter = new IntentFilter();
        filter.addAction("isplay"); // 广播通知Activity更改播放（ing）或停止（不是ing）
        filter.addAction("info");
        filter.addAction("current");
        filter.addAction("currentPause");
        filter.addAction("BTNMODE"); // 用于接收是否可以播放或暂停
        filter.addAction("M"); // 用于传递广播值
        filter.addAction("nextto"); // 用于接收服务播放完后
        filter.addAction("random"); // 用于接收服务随机播放
        filter.addAction("single");// 用于接收服务单曲循环播放
        registerReceiver(receiverRadioPlay, filter);
    }


    @Override
    public void setConfirm(String data) {
        Configs.UpDemandPlayFileId = mListChild.get(playPosition).getFileID();
        JLMEApplication.setNowPlayUrl(mListChild.get(playPosition)
                .getPlayURL());
        JLMEApplication.setBBSID(mListbean.getBBSID());
        JLMEApplication
                .setNotifycationName(mListChild.get(playPosition).getName());

        Intent intent = new Intent(PlayDetailSecondActivity.this,
                MediaPlayService.class);
        intent.putExtra("Play_State", "play");
        intent.putExtra(
                "position",
                ""
                        + playPosition);
        intent.putExtra("type", Configs.DemendPlayLeiXing);
        intent.putExtra("actor",
                mListbean.getActor());
        intent.putExtra("img", mListbean.getNodePic2());
        intent.putExtra("listData", (Serializable) mListChild);

        startService(intent);
        MediaPlayService.controller = false;

        application.setmImageSource(mListbean.getNodePic2());
        application
                .setmProgramName(mListChild.get(playPosition).getName());
        application.setmAuthor(mListbean.getActor());
        application.setProgramList(mListChild);
        application.setExitFirst(true);
        application.setNodeID(mListbean.getNodeID());
        application.setPlayOrPause(true);

    }

    @Override
    public void setCanncel(String data) {
        Intent intent = new Intent(PlayDetailSecondActivity.this,
                MediaPlayService.class);
        intent.putExtra("Play_State", "pause");
        intent.putExtra("type", Configs.DemendPlayLeiXing);
        startService(intent);
    }

    @Override
    public void setAlwaysConfirm(String data) {
        SharedPreferences pCache = getSharedPreferences(
                "allowPlay", 0);
        SharedPreferences.Editor editorCache = pCache.edit();
        editorCache.putBoolean("isAllowPlay", true);
        editorCache.commit();

        Configs.UpDemandPlayFileId = mListChild.get(playPosition).getFileID();
        JLMEApplication.setNowPlayUrl(mListChild.get(playPosition)
                .getPlayURL());
        JLMEApplication.setBBSID(mListbean.getBBSID());
        JLMEApplication
                .setNotifycationName(mListChild.get(playPosition).getName());

        Intent intent = new Intent(PlayDetailSecondActivity.this,
                MediaPlayService.class);
        intent.putExtra("Play_State", "play");
        intent.putExtra(
                "position",
                ""
                        + playPosition);
        intent.putExtra("type", Configs.DemendPlayLeiXing);
        intent.putExtra("actor",
                mListbean.getActor());
        intent.putExtra("img", mListbean.getNodePic2());
        intent.putExtra("listData", (Serializable) mListChild);

        startService(intent);
        MediaPlayService.controller = false;

        application.setmImageSource(mListbean.getNodePic2());
        application
                .setmProgramName(mListChild.get(playPosition).getName());
        application.setmAuthor(mListbean.getActor());
        application.setProgramList(mListChild);
        application.setExitFirst(true);
        application.setNodeID(mListbean.getNodeID());
        application.setPlayOrPause(true);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        application.setContext(this);
        // Reread on every resume so that a login or logout made on another screen is seen here.
        loginbean = application.getLoginResultBean();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    /**
     * 列表网络数据返回
     */
    @Override
    protected void initDataOnSuccess(String result, int code) {
        if (code == Configs.programDetailsCode) {
            // Message 10 is posted only when parsing yields a bean.
            programDetailsBean = JSON.parseObject(result,
                    ProgramDetailsBean.class);
            if (programDetailsBean != null) {
                mHandler.sendEmptyMessage(10);
            }
        } else if (code == Configs.programListCode) {
            // The response must be a non-empty JSON array, since only element 0 is read. Message
            // 13 is posted only when that element has a non-empty vod list.
            columBean = JSON.parseObject(JSON.parseArray(result).get(0).toString(),
                    ColumBean.class);
            mListChild = columBean.getVod();
            if (IsNonEmptyUtils.isList(mListChild)) {
                mHandler.sendEmptyMessage(13);
            }
        } else if (code == Configs.recommendToProgramListCode) {
            findList = JSON.parseArray(result, FindListBean.class);
            // An empty or unparsable list posts 15 instead of 12. mListbean keeps its earlier
            // value in that case.
            if (findList != null && findList.size() > 0) {
                mListbean = findList.get(0);
                mHandler.sendEmptyMessage(12);
            } else {
                mHandler.sendEmptyMessage(15);
            }
        }

        else if (code == Configs.addGuanzhuCode) {
            gzStatus = JSON.parseArray(result, GuanZhuBean.class);
            if (IsNonEmptyUtils.isList(gzStatus)) {
                mHandler.sendEmptyMessage(23);
            }
        }

        else if (code == Configs.canneclGuanzhuCode) {
            gzStatus = JSON.parseArray(result, GuanZhuBean.class);
            if (IsNonEmptyUtils.isList(gzStatus)) {
                mHandler.sendEmptyMessage(22);
            }
        } else if (code == Configs.aboutProgramCode) {
            aboutList = JSON.parseArray(result, NewsListBean.class);
            if (IsNonEmptyUtils.isList(aboutList)) {
                mHandler.sendEmptyMessage(27);
            }
        }

        else if (code == Configs.giftCode) {
            // Only giftBean is filled here. No handler message is sent, so nothing is shown until
            // other code reads giftBean.
            JSONObject parseObject2 = JSON.parseObject(result);
            parseObject2.getString("total");
            String perseArray = parseObject2.getString("rows");
            giftBean = JSON.parseArray(perseArray, GiftBean.class);
        }

        else if (code == Configs.createGiftOrderCode) {
            JSONObject parseGiftObject = JSON.parseObject(result);
            String data = parseGiftObject.getString("data");
            orderBean = JSON.parseObject(data, OrderBean.class);
            if (orderBean != null) {
                mHandler.sendEmptyMessage(29);

            } else {
                mHandler.sendEmptyMessage(31);
            }
        }

        else if (code == Configs.sendGiftPayCode) {
            // Success is any reply containing "YES" anywhere. Anything else posts the shared
            // failure code 31, the same code used when order creation returns no order.
            if (result.contains("YES")) {
                //支付成功
                mHandler.sendEmptyMessage(30);

            } else {
                mHandler.sendEmptyMessage(31);
            }
        }


        // 首次加载
        if (code == Configs.HuoDongListCode) {
            if (page == 1) {
                JSONObject parseObject = JSON.parseObject(result);
                silenced = parseObject.getString("silenced");
                closeCommunity = parseObject.getString("closeCommunity");
                needCheck = parseObject.getString("needCheck");
                huodongmiddle = JSON.parseArray(parseObject.getString("msgList"), HuoDongListBean.class);
                if (IsNonEmptyUtils.isList(huodongmiddle)) {
                    Message msg = new Message();
                    msg.what = 38;
                    mHandler.sendMessage(msg);
                } else {
                    mHandler.sendEmptyMessage(46);
                }
            }
        } else if (code == Configs.HuoDongListLoadMoreCode) {
            // Load-more results are used only when page is not 1, and first-page results only when
            // page is 1. A response that arrives for the other page state is dropped without a
            // message.
            if (page != 1) {
                System.out.println("resultresultresult" + result);
                JSONObject parseObject = JSON.parseObject(result);
                silenced = parseObject.getString("silenced");
                closeCommunity = parseObject.getString("closeCommunity");
                needCheck = parseObject.getString("needCheck");
                huodongmiddleMore = JSON.parseArray(parseObject.getString("msgList"), HuoDongListBean.class);
                if (IsNonEmptyUtils.isList(huodongmiddleMore)) {
                    Message msg = new Message();
                    msg.what = 45;
                    mHandler.sendMessage(msg);
                } else {
                    mHandler.sendEmptyMessage(48);
                }
            }
        }

        // 发送文字内容
        else if (code == Configs.HuodongListCode) {
            System.out.println("resultresultresult" + result);
            // Any reply containing the failure text clears the input and posts 41. Every other
            // reply counts as success and posts 58 with the input left as is.
            if (result.contains("发送失败")) {
                et_input.setText("");
                Message msg = new Message();
                msg.what = 41;
                mHandler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 58;
                mHandler.sendMessage(msg);
            }
        }
        // 发送回复评论
        else if (code == Configs.CommunityReplyWordCode) {
            if (result.contains("发送失败")) {
                et_input.setText("");
                Message msg = new Message();
                msg.what = 41;
                mHandler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 58;
                mHandler.sendMessage(msg);
            }
        } else if (code == Configs.authenticationCode) {
            JSONObject parseObject = JSON.parseObject(result);
            String result22 = parseObject.getString("succeed");
            // succeed must be present and equal to the text "1". data must be a decimal integer
            // string, or new Integer throws NumberFormatException.
            if (result22.equals("1")) {
                // The parsed value is kept in succeed for the handler of message 70.
                succeed = new Integer(parseObject.getString("data"));
                mHandler.sendEmptyMessage(70);
            }
        }
        //创建节目包订单
        else if (code == Configs.createProgramBagOrderCode) {
            JSONObject parseGiftObject = JSON.parseObject(result);
            String data = parseGiftObject.getString("data");
            orderBeanjiemu = JSON.parseObject(data, OrderBean.class);
            if (orderBeanjiemu != null) {
                mHandler.sendEmptyMessage(80);
            } else {
                mHandler.sendEmptyMessage(86);
            }
        }
        //支付节目包
        else if (code == Configs.payProgramBagCode) {
            // Same "YES" substring test as the gift payment. Failure posts 86, the same code as a
            // failed program-bag order.
            if (result.contains("YES")) {
                //支付成功
                mHandler.sendEmptyMessage(89);
            } else {
                mHandler.sendEmptyMessage(86);
            }
        }
    }




}
