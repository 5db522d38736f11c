package com.garvavia.jiling.activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.garvavia.jiling.BaseFragmentActivity;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.FindDetailBean;
import com.garvavia.jiling.bean.FindListBean;
import com.garvavia.jiling.bean.HuoDongListBean;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.download.DownloadState;
import com.garvavia.jiling.download.DownloadTask;
import com.garvavia.jiling.download.DownloadTaskManager;
import com.garvavia.jiling.interfaces.CommunityReplyInterface;
import com.garvavia.jiling.interfaces.DialogInterface;
import com.garvavia.jiling.interfaces.GiftInterface;
import com.garvavia.jiling.interfaces.TimeObserver;
import com.garvavia.jiling.interfaces.VolumeListener;
import com.garvavia.jiling.interfaces.YinZhiInterfaace;
import com.garvavia.jiling.services.MediaPlayService;
import com.garvavia.jiling.utils.BitmapUtils;
import com.garvavia.jiling.utils.DialogUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.SharePreferenceUtils;
import com.garvavia.jiling.utils.TimeManager;
import com.garvavia.jiling.utils.UserToast;
import com.garvavia.jiling.xiangce.Bimp;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * @describe 播放节目界面
 */
public class PlayDetailSecondActivity extends BaseFragmentActivity implements
        DialogInterface, View.OnClickListener, TimeObserver, YinZhiInterfaace,
        GiftInterface,VolumeListener,CommunityReplyInterface{
    private FindDetailBean findbean;
    private int playPosition;
    private FindListBean mListbean;
    private List<FindDetailBean> mListChild;

    private ProgressBar pb_upload;

    private ImageView img_download;
    private TextView tv_download;

    private String touxiang_url;
    private LoginResultBean loginbean;

    private int lastTimeCurrents;


    private String id;

    private String lanmutitle;

    private String parentId;

    private String shareurl;
    private String download;
    //是否下载过
    private boolean isDownload;
    private List<String> timeOptions;
    private String actour;
    private JLMEApplication application;

    //评论回复需要的参数
    private String messageId;

    /**
     * Starts as an empty list, so the upload failure checks always get a list object.
     */
    private List<HuoDongListBean> huodongmiddle = new ArrayList<HuoDongListBean>();


    /**
     * 设置节目
     *
     * @param playPosition
     */
    public void setVisibiliti(int playPosition) {
        // The list, the position and the play flags are stored before startService, which reads
        // mListChild and playPosition.
        TimeManager.getInstance().setmContext(this);
        this.playPosition = playPosition;
        application.setPlayFlag(Configs.DemendPlayLeiXing);
        application.setDemendplaylist(mListChild);
        application.setFindbean(mListbean);
        application.setPlayposition(playPosition);
        application.setPlayOrPause(true);
        application.setPlayType(1);
        startService();
    }

    /**
     * 播放服务
     */
    private void startService() {
        application.setPlayOrPause(true);
        // Net type -1 means no network, 0 means mobile data, which needs the allow-play setting,
        // and 1 starts directly. Any other value starts nothing.
        if (JLMEApplication.getNetType() == -1) {
            //无网络
            UserToast.toSetToast(this, "网络已断开");
        } else if (JLMEApplication.getNetType() == 0) {
            //流量网络判断wifi链接开关
            if (JLMEApplication.getAllowPlay(this)) {
                // The two start branches are identical apart from the permission check; change
                // both together.
                MediaPlayService.controller = false;
                Intent intent = new Intent(this, MediaPlayService.class);
                intent.putExtra("Play_State", "next");
                intent.putExtra("position", "" + playPosition);
                intent.putExtra("type", Configs.DemendPlayLeiXing);
                intent.putExtra("actor", mListbean.getActor());
                intent.putExtra("img", mListbean.getNodePic2());
                // The cast requires mListChild to be a Serializable list, such as ArrayList, or it
                // throws ClassCastException.
                intent.putExtra("listData", (Serializable) mListChild);
                this.startService(intent);
                // The same position is copied into Configs, the application instance and the
                // static JLMEApplication field. playPosition must be a valid index into
                // mListChild.
                Configs.demondPlayPosition = playPosition;
                application.setPlayposition(playPosition);
                JLMEApplication.setPlayDemondPosition(playPosition);
                Configs.UpDemandPlayFileId = mListChild.get(playPosition).getFileID();
                JLMEApplication.setNotifycationName(mListChild.get(playPosition).getName());
                JLMEApplication.setNowPlayUrl(mListChild.get(playPosition).getPlayURL());
                application.setmImageSource(mListbean.getNodePic2());
                application.setmProgramName(mListChild.get(playPosition).getName());
                application.setmAuthor(mListbean.getActor());
                application.setProgramList(mListChild);
                application.setExitFirst(true);
                application.setNodeID(mListbean.getNodeID());
                application.setPlayOrPause(true);
            } else {
                // The "play" tag separates this dialog from the "seekto" one in seekToLastTime.
                DialogUtils.showDialog(this, getResources().getString(R.string.noWifi), "play", this);
            }
        } else if (JLMEApplication.getNetType() == 1) {
            MediaPlayService.controller = false;
            Intent intent = new Intent(this, MediaPlayService.class);
            intent.putExtra("Play_State", "next");
            intent.putExtra("position", "" + playPosition);
            intent.putExtra("type", Configs.DemendPlayLeiXing);
            intent.putExtra("actor", mListbean.getActor());
            intent.putExtra("img", mListbean.getNodePic2());
            intent.putExtra("listData", (Serializable) mListChild);
            this.startService(intent);
            Configs.demondPlayPosition = playPosition;
            application.setPlayposition(playPosition);
            JLMEApplication.setPlayDemondPosition(playPosition);
            Configs.UpDemandPlayFileId = mListChild.get(playPosition).getFileID();
            JLMEApplication.setNotifycationName(mListChild.get(playPosition).getName());
            JLMEApplication.setNowPlayUrl(mListChild.get(playPosition).getPlayURL());
            application.setmImageSource(mListbean.getNodePic2());
            application.setmProgramName(mListChild.get(playPosition).getName());
            application.setmAuthor(mListbean.getActor());
            application.setProgramList(mListChild);
            application.setExitFirst(true);
            application.setNodeID(mListbean.getNodeID());
            application.setPlayOrPause(true);

        }
        // Sent on every call, including when there is no network or the metered-network dialog is
        // shown instead of starting playback.
        mHandler.sendEmptyMessage(11);
        if (IsNonEmptyUtils.isString(application.getmLastTimePlayUrl())) {
            // Resume only applies when the last played URL equals the selected item's play URL.
            // The saved value is stored under that URL as a key and is comma separated; its first
            // field is the resume position, so "5000,..." gives lastTimeCurrents = 5000. An empty
            // saved value leaves lastTimeCurrents at its previous value, but message 16 is still
            // posted.
            if (application.getmLastTimePlayUrl().equals(mListChild.get(playPosition).getPlayURL())) {
                String lastTimeString = SharePreferenceUtils.getString(
                        application.getContext(), application.getmLastTimePlayUrl(), "");
                if (IsNonEmptyUtils.isString(lastTimeString)) {
                    String[] lastTimes = lastTimeString.split(",");
                    lastTimeCurrents = new Integer(lastTimes[0]).intValue();
                }
                // Posted one second after the start intent, so the resume step runs after the
                // service has been told to start the new item.
                mHandler.sendEmptyMessageDelayed(16, 1000);
            }
        }
    }


    //从上次的位置开始播放
    private void seekToLastTime() {
        if (JLMEApplication.getNetType() == -1) {
            //无网络
            UserToast.toSetToast(this, "网络已断开");
        } else if (JLMEApplication.getNetType() == 0) {
            //流量网络判断wifi链接开关
            if (JLMEApplication.getAllowPlay(this)) {
                MediaPlayService.controller = false;
                application.setPlayOrPause(true);
                Intent intent = new Intent(this, MediaPlayService.class);
                intent.putExtra("Play_State", "seekto");
                // The seek target is an int extra, while position is passed as a string.
                intent.putExtra("seekto", lastTimeCurrents);
                intent.putExtra("type", Configs.DemendPlayLeiXing);
                intent.putExtra("actor", ((FindDetailBean) application.getProgramList().get(playPosition)).getActor());
                intent.putExtra("img", ((FindDetailBean) application.getProgramList().get(playPosition)).getImg());
                intent.putExtra("position", "" + playPosition);
                this.startService(intent);
            } else {
                DialogUtils.showDialog(this, getResources().getString(R.string.noWifi), "seekto", this);
            }
        } else if (JLMEApplication.getNetType() == 1) {
            MediaPlayService.controller = false;
            application.setPlayOrPause(true);
            Intent intent = new Intent(this, MediaPlayService.class);
            intent.putExtra("Play_State", "seekto");
            intent.putExtra("seekto", lastTimeCurrents);
            intent.putExtra("type", Configs.DemendPlayLeiXing);
            intent.putExtra("actor", ((FindDetailBean) application.getProgramList().get(playPosition)).getActor());
            intent.putExtra("img", ((FindDetailBean) application.getProgramList().get(playPosition)).getImg());
            intent.putExtra("position", "" + playPosition);
            this.startService(intent);

        }
    }

    /**
     * 上传数据事件
     */
    //发送文字评论
    private void ToUpText(String userId, String articleId, String textContent) {
        if (IsNonEmptyUtils.isNet(this)) {
            try {
                // Format arguments are user, article, 2, type "1" (text) and the UTF-8 URL-encoded
                // text. URLEncoder turns "a b" into "a+b".
                String url = String.format(Configs.Url_HuodongList, userId, articleId, 2, "1", URLEncoder.encode(textContent, "utf-8"));
                showLoadingDialog(this, "", "");
                RequestData(url, "发送文字评论", "GET", Configs.HuodongListCode);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            UserToast.toSetToast(this, getResources().getString(R.string.noNetWork));
        }
    }

    /**
     * 回复文字评论，
     * 参数 type  1为文字、2为图片 、3为录音
     * textContent 文字内容 如果上传的是图片或者其他文件此参数填空
     */

    private void ToUpTextReplay(String userId, String articleId, String parentMessageId, String type, String textContent) {
        if (IsNonEmptyUtils.isNet(this)) {
            try {
                // Type follows the values in the comment above: "1" text, "2" image, "3"
                // recording.
                String url = String.format(Configs.Url_CommunityReplyWord, userId, articleId, parentMessageId, type, URLEncoder.encode(textContent, "utf-8"));
                RequestData(url, "发送评论回复", "GET", Configs.CommunityReplyWordCode);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            UserToast.toSetToast(this, getResources().getString(R.string.noNetWork));
        }
    }

    private void toUpImgReply(String filepath) {
        if (loginbean != null) {
            pb_upload.setVisibility(View.VISIBLE);
            showLoadingDialog(PlayDetailSecondActivity.this, "", "");
            // Image reply: type "2" with empty text. messageId must already hold the comment being
            // replied to.
            String url = String.format(Configs.Url_CommunityReplyWord, loginbean.getUserID(), id, messageId, "2", "");
            RequestParams params = new RequestParams();
            // The file is sent as the multipart part named "file".
            params.addBodyParameter("file", new File(filepath));
            HttpUtils_2 httpUtils = new HttpUtils_2();
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

                @Override
                public void onLoading(long total, long current,
                                      boolean isUploading) {//显示进度条情况
                    if (isUploading) {
                        // Multiplying in long before the int cast avoids overflow on files over
                        // about 21 MB. For example, 512 of 2048 bytes gives 25.
                        int progress = (int) ((current * 100) / total);
                        pb_upload.setProgress(progress);
                    }
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // Success is detected only by the substring "发送成功" in the response body; any
                    // other body sends no message.
                    if (responseInfo.result.contains("发送成功")) {
                        mHandler.sendEmptyMessage(37);
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    System.out.println("upload:" + error.getExceptionCode() + ":" + msg);
                    // The failure message depends on whether huodongmiddle has entries (56 when it
                    // does, 45 when it does not); both cases show the toast.
                    if (IsNonEmptyUtils.isList(huodongmiddle)) {
                        UserToast.toSetToast(PlayDetailSecondActivity.this, "上传失败");
                        mHandler.sendEmptyMessage(56);
                    } else {
                        UserToast.toSetToast(PlayDetailSecondActivity.this, "上传失败");
                        mHandler.sendEmptyMessage(45);
                    }

                }

            });
        }
    }

    //发送录音
    public void toUpMp3Reply(String filepath) {
        if (loginbean != null) {
            pb_upload.setVisibility(View.VISIBLE);
            showLoadingDialog(PlayDetailSecondActivity.this, "", "");
            String url = String.format(Configs.Url_CommunityReplyWord, loginbean.getUserID(), id, messageId, "3", "");
            RequestParams params = new RequestParams();
            params.addBodyParameter("file", new File(filepath));
            HttpUtils_2 httpUtils = new HttpUtils_2();
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

                @Override
                public void onLoading(long total, long current,
                                      boolean isUploading) {//显示进度条情况
                    if (isUploading) {
                        int progress = (int) ((current * 100) / total);
                        pb_upload.setProgress(progress);
                    }
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (responseInfo.result.contains("发送成功")) {
                        mHandler.sendEmptyMessage(40);
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    if (IsNonEmptyUtils.isList(huodongmiddle)) {
                        UserToast.toSetToast(PlayDetailSecondActivity.this, "上传失败");
                        mHandler.sendEmptyMessage(56);
                    } else {
                        UserToast.toSetToast(PlayDetailSecondActivity.this, "上传失败");
                        mHandler.sendEmptyMessage(45);
                    }
                }

            });
        }
    }

    public void toUpMp3(String filepath) {
        if (loginbean != null) {
            pb_upload.setVisibility(View.VISIBLE);
            showLoadingDialog(PlayDetailSecondActivity.this, "", "");
            // Comment upload with type "3" (recording) and empty text.
            String url = String.format(Configs.Url_HuodongList, loginbean.getUserID(), id, 2, "3", "");
            RequestParams params = new RequestParams();
            params.addBodyParameter("file", new File(filepath));
            HttpUtils_2 httpUtils = new HttpUtils_2();
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

                @Override
                public void onLoading(long total, long current,
                                      boolean isUploading) {//显示进度条情况
                    if (isUploading) {
                        int progress = (int) ((current * 100) / total);
                        pb_upload.setProgress(progress);
                    }
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (responseInfo.result.contains("发送成功")) {
                        System.out.println("result" + responseInfo.result);
                        mHandler.sendEmptyMessage(40);
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    System.out.println("upload: " + error.getExceptionCode() + ":" + msg);
                    // Unlike the reply uploads, this uses messages 49 and 47, and the branch
                    // without entries shows no toast.
                    if (IsNonEmptyUtils.isList(huodongmiddle)) {
                        UserToast.toSetToast(PlayDetailSecondActivity.this, "上传失败");
                        mHandler.sendEmptyMessage(49);
                    } else {
                        mHandler.sendEmptyMessage(47);
                    }
                }

            });
        }
    }

    //上传图片至服务器
    private void toUpImg(String filepath) {
        if (loginbean != null) {
            pb_upload.setVisibility(View.VISIBLE);
            showLoadingDialog(PlayDetailSecondActivity.this, "", "");
            // Comment upload with type "2" (image) and empty text.
            String url = String.format(Configs.Url_HuodongList, loginbean.getUserID(), id, 2, "2", "");
            RequestParams params = new RequestParams();
            params.addBodyParameter("file", new File(filepath));
            HttpUtils_2 httpUtils = new HttpUtils_2();
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

                @Override
                public void onLoading(long total, long current,
                                      boolean isUploading) {//显示进度条情况
                    if (isUploading) {
                        int progress = (int) ((current * 100) / total);
                        pb_upload.setProgress(progress);
                    }
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (responseInfo.result.contains("发送成功")) {
                        mHandler.sendEmptyMessage(37);
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    System.out.println("upload: " + error.getExceptionCode() + ":" + msg);
                    if (IsNonEmptyUtils.isList(huodongmiddle)) {
                        UserToast.toSetToast(PlayDetailSecondActivity.this, "上传失败");
                        // The selected bitmaps are cleared on failure in both branches.
                        Bimp.tempSelectBitmap.clear();
                        mHandler.sendEmptyMessage(49);
                    } else {
                        Bimp.tempSelectBitmap.clear();
                        mHandler.sendEmptyMessage(47);
                    }
                }

            });
        }
    }

    /**
     * Returns true only when Configs.upFileId is non-empty and equal to fileId. fileId must be
     * non-null whenever upFileId is set.
     */
    private boolean isSame(String fileId) {
        if (IsNonEmptyUtils.isString(Configs.upFileId)) {
            if (fileId.equals(Configs.upFileId)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }

    }

    /**
     * An already-downloaded item takes priority. Otherwise download "1" shows icon_123 and any
     * other non-empty value shows the grey icon. A null or empty download leaves both views
     * unchanged.
     */
    private void isDownload(boolean isdownload) {
        if (isdownload) {
            img_download.setImageBitmap(BitmapUtils.readBitMap(this, R.drawable.downloadcompelete));
            tv_download.setText("已下载");
        } else if (IsNonEmptyUtils.isString(download)) {
            if (download.equals("1")) {
                img_download.setImageBitmap(BitmapUtils.readBitMap(this, R.drawable.icon_123));
                tv_download.setText("下载");
            } else {
                img_download.setImageBitmap(BitmapUtils.readBitMap(this, R.drawable.download_icongrey));
                tv_download.setText("下载");
            }
        }
    }

    /**
     * Reads from findbean, which must be set before this is called.
     */
    private void addDownLoad() {
        String downloadurl = findbean.getDownURL();
        String name = findbean.getName();
        // All downloads go into the HBDownload folder under Configs.DOWNLOAD_PATH_NAME.
        String path = Configs.DOWNLOAD_PATH_NAME + "/HBDownload";
        // The program name is passed for two constructor arguments.
        DownloadTask downloadtask = new DownloadTask(downloadurl, path, name, name, touxiang_url);
        downloadtask.setParentId(parentId);
        downloadtask.setParentName(lanmutitle);
        downloadtask.setPutTime(findbean.getDun());
        downloadtask.setUpdateTime(findbean.getPubTime());
        // The file id is only set when it is non-empty.
        if (IsNonEmptyUtils.isString(findbean.getFileID())) {
            downloadtask.setFileId(findbean.getFileID());
        }
        downloadtask.setPlayUrl(findbean.getPlayURL());
        downloadtask.setActor(actour);
        downloadtask.setShareurl(shareurl);

        // The state is set to INITIALIZE before the task is handed to the manager.
        downloadtask.setDownloadState(DownloadState.INITIALIZE);
        DownloadTaskManager.getInstance(this).startDownload(downloadtask);
        UserToast.toSetToast(this, "开始下载");
    }

    /**
     * Registers this activity with TimeManager and then sets a countdown in minutes;
     * toBeObserverSecond does the same in seconds.
     */
    private void toBeObserver(int min) {
        TimeManager mannager = TimeManager.getInstance();
        mannager.addObserver(this);
        mannager.setRemainingMinute(min);
    }

    private void toBeObserverSecond(int second) {
        TimeManager mannager = TimeManager.getInstance();
        mannager.addObserver(this);
        mannager.setRemainingSeconds(second);
    }

    /**
     * Entries by index: 0 cancels the timer, 1 to 5 are 10, 20, 30, 60 and 90 minutes, 6 stops
     * when the program ends, 7 closes the choice. Reordering changes which option each index
     * selects.
     */
    private void initTimeOptions() {
        timeOptions = new ArrayList<String>();
        timeOptions.add("取消定时关闭");
        timeOptions.add("10分钟");
        timeOptions.add("20分钟");
        timeOptions.add("30分钟");
        timeOptions.add("60分钟");
        timeOptions.add("90分钟");
        timeOptions.add("节目播放完毕自动关闭");
        timeOptions.add("取消");
    }

}
