/*
 * Runs a live broadcast screen: it reads a LiveDetailsBean from the "livedetails" intent extra,
 * builds a KSYPipStreamer from its push URL, and sets up the beauty filter, watermark, GL preview
 * and info/error toasts, in that order, in onCreate. Buttons toggle mute, beauty filter, torch and
 * camera, and start or stop the push. Starting or ending also sends RequestData to
 * Configs.startAndEndLiveUrl with "1" or "0". An end confirmed through the dialog sets tag to 1,
 * so a matching server reply goes through mHandler to EndLiveActivity. Lifecycle callbacks swap
 * camera and microphone input for a still image and dummy audio while paused, and onDestroy stops
 * the push and releases the streamer.
 */
package com.garvavia.jiling.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.text.format.Formatter;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.LiveDetailsBean;
import com.garvavia.jiling.interfaces.DialogConfirmCallbackInterface;
import com.garvavia.jiling.utils.BitmapUtils;
import com.garvavia.jiling.utils.DialogUtils;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.ToastUtil;
import com.ksyun.media.streamer.capture.camera.CameraTouchHelper;
import com.ksyun.media.streamer.filter.imgtex.ImgBeautyProFilter;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.filter.imgtex.ImgTexFilterBase;
import com.ksyun.media.streamer.kit.KSYStreamer;
import com.umeng.analytics.MobclickAgent;

import zhibo.jwzt.com.mylibrary.BluetoothHeadsetUtils;
import zhibo.jwzt.com.mylibrary.KSYPipStreamer;

public class LivePushActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener, DialogConfirmCallbackInterface {

    public static final String TAG = "StdCameraActivity";

    // 下面两个预览类型只能二选一，对应的预览接口为setDisplayPreview/getDisplayPreview
    public static final int PREVIEW_TYPE_GLSURFACEVIEW = 1; // 采用GLSurfaceView预览
    public static final int PREVIEW_TYPE_TEXTUREVIEW = 2; // 采用TextureView预览

    /**
     * Static and public, so it is reachable without an instance and is replaced by each onCreate;
     * every method here reaches the streamer through this field.
     */
    public static KSYPipStreamer mStreamer;
    protected TextureView mTextureView;
    private GLSurfaceView mGLSurfaceView;
    protected OrientationEventListener mOrientationEventListener;
    protected boolean mIsLandscape;  // 当前采集方向，横屏或竖屏
    protected boolean mStreaming;
    private boolean mIsFlashOpened;
    /**
     * Created during field initialisation, so it is bound to the thread that builds the activity.
     * What 1 ends the screen and opens EndLiveActivity (sent from initDataOnSuccess); what 2 only
     * finishes.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    dismisLoadingDialog();
                    startActivity(new Intent(LivePushActivity.this,EndLiveActivity.class));
                    finish();
                    break;
                case 2:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Used both as the watermark image and as the still picture fed to the streamer while the
     * activity is paused.
     */
    protected String mBgImagePath = "assets://bg.jpg";
    private ImageView iv_back,img_jinyin, img_meiyan,flash,switch_cam,img_startstopstream;
    private CameraTouchHelper cameraTouchHelper;
    private ImgFilterBase filter;
    private TextView tv_maliu,tv_liuliang,tv_roomId;
    private String rtmpUrl;
    /**
     * isStream is the UI's view of whether a push is running and drives the start/stop and back
     * buttons; mStreaming is set separately by startStream and stopStream.
     */
    private boolean isJinyin,isMeiyan,isStream;
    private String liveId;
    private Chronometer mTimer;
    /**
     * Set to 1 only by dialogConfirm and to 0 by the back button, so only an end confirmed through
     * the dialog leads to EndLiveActivity.
     */
    private int tag;//是否结束直播 标记
    private JLMEApplication application;
    private LiveDetailsBean liveDetailsBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //隐藏状态栏
        //定义全屏参数
        int flag= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        //获得窗口对象
        Window myWindow=this.getWindow();
        //设置Flag标识
        myWindow.setFlags(flag, flag);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        //保持唤醒 ，不锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
        // The theme is chosen before setContentView so the inflated layout picks it up.
        if (GreyUtils.newInstance().isGrey()) {
            this.setTheme(R.style.NightTheme);

        } else {
            this.setTheme(R.style.DayTheme);
        }
        setContentView(R.layout.livepush_activity);
        application= (JLMEApplication) getApplication();
        // A new streamer is built on every onCreate, before the URL and options are set on it in
        // config.
        mStreamer = new KSYPipStreamer(this);
        // The intent must carry this extra; without it liveDetailsBean is null and the next line
        // throws.
        liveDetailsBean = (LiveDetailsBean) getIntent().getSerializableExtra("livedetails");
        rtmpUrl= liveDetailsBean.getLivePushUrl();
        liveId=liveDetailsBean.getLiveId();
        // initUI needs liveId for the room label and must run before config and setDisplayPreview,
        // which use mGLSurfaceView.
        initUI();
        config();
        enableBeautyFilter();
        showWaterMark();
        setDisplayPreview();
        setListenError();
    }

    /**
     * Registers two listeners that turn streamer callbacks into long toasts; codes not listed in
     * either switch fall to default and show nothing.
     */
    private void setListenError() {
        mStreamer.setOnInfoListener(new KSYStreamer.OnInfoListener() {
            @Override
            public void onInfo(int what, int msg1, int msg2) {
                switch (what) {
                    case 0:
                        // 推流成功
                        Toast.makeText(LivePushActivity.this, "推流成功", Toast.LENGTH_LONG).show();
                        break;
                    case 3001:
                        // 网络发送缓慢
                        Toast.makeText(LivePushActivity.this,"网络状态不佳，数据发送可能有延迟",Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
            }
        });
        mStreamer.setOnErrorListener(new KSYStreamer.OnErrorListener() {
            @Override
            public void onError(int what, int msg1, int msg2)
            { switch (what) {
                case -1004:
                    //	编码器初始化失败
                    Toast.makeText(LivePushActivity.this,"编码器初始化失败",Toast.LENGTH_LONG).show();
                    break;
                case -1003:
                    //	视频编码失败
                    Toast.makeText(LivePushActivity.this,"视频编码失败",Toast.LENGTH_LONG).show();
                    break;
                case -1006:
                    //	网络连接失败，无法建立连接
                    Toast.makeText(LivePushActivity.this,"网络连接失败，无法建立连接",Toast.LENGTH_LONG).show();
                    break;
                case -1007:
                    //	网络连接断开
                    Toast.makeText(LivePushActivity.this,"网络连接断开",Toast.LENGTH_LONG).show();
                    break;
                case -1009:
                    //	url域名解析失败
                    Toast.makeText(LivePushActivity.this,"url域名解析失败",Toast.LENGTH_LONG).show();
                    break;
                case -1008:
                    //	音频初始化失败
                    Toast.makeText(LivePushActivity.this,"音频初始化失败",Toast.LENGTH_LONG).show();
                    break;
                case -1011:
                    //	音频编码失败
                    Toast.makeText(LivePushActivity.this,"音频编码失败",Toast.LENGTH_LONG).show();
                    break;
                case -1010:
                    //	跟RTMP服务器完成握手后,向{streamname}推流失败
                    Toast.makeText(LivePushActivity.this,"跟RTMP服务器完成握手后,向{streamname}推流失败",Toast.LENGTH_LONG).show();
                    break;
                case -2007:
                    //	Camera服务异常退出
                    Toast.makeText(LivePushActivity.this,"Camera服务异常退出",Toast.LENGTH_LONG).show();
                    break;
                case -2006:
                    //	系统Camera服务进程退出
                    Toast.makeText(LivePushActivity.this,"系统Camera服务进程退出",Toast.LENGTH_LONG).show();
                    break;
                case -2001:
                    //	摄像头未知错误
                    Toast.makeText(LivePushActivity.this,"摄像头未知错误",Toast.LENGTH_LONG).show();
                    break;
                case -2002:
                    //	打开摄像头失败
                    Toast.makeText(LivePushActivity.this,"打开摄像头失败",Toast.LENGTH_LONG).show();
                    break;
                case -2003:
                    //录音开启失败
                    Toast.makeText(LivePushActivity.this,"录音开启失败",Toast.LENGTH_LONG).show();
                    break;
                case -2005:
                    //录音开启未知错误
                    Toast.makeText(LivePushActivity.this,"录音开启未知错误",Toast.LENGTH_LONG).show();
                    break;
                case -2004:
                    //音视频采集pts差值超过5s
                    Toast.makeText(LivePushActivity.this,"音视频采集pts差值超过5s",Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
            }
        });
    }

    /**
     * Only the streamer and mStreaming change here; the button icon, timer and server request are
     * handled by onClick.
     */
    protected void startStream() {
        mStreamer.startStream();
        mStreaming = true;
    }

    protected void stopStream() {
        mStreamer.stopStream();
        mStreaming = false;
    }

    /**
     * Passes one of two fixed argument sets for the logo, picked by mIsLandscape.
     */
    protected void showWaterMark() {
        if (!mIsLandscape) {
            mStreamer.showWaterMarkLogo(mBgImagePath, 0.08f, 0.04f, 0.2f, 0.0f, 0.8f);
        } else {
            mStreamer.showWaterMarkLogo(mBgImagePath, 0.05f, 0.09f, 0.0f, 0.2f, 0.8f);
        }
    }

    /**
     * The error listener is installed before the first setFilter so that a failure of this filter
     * already falls back to filter 0, the same call the beauty-off branch in onClick makes.
     */
    protected void enableBeautyFilter() {
        mStreamer.getImgTexFilterMgt().setOnErrorListener(new ImgFilterBase.OnErrorListener() {
            @Override
            public void onError(ImgTexFilterBase filter, int errno) {
                Toast.makeText(getApplicationContext(), "当前机型不支持该滤镜",
                        Toast.LENGTH_SHORT).show();
                // 显示原画
                mStreamer.getImgTexFilterMgt().setFilter(
                        mStreamer.getGLRender(), 0);
            }
        });
        mStreamer.getImgTexFilterMgt().setFilter(mStreamer.getGLRender(),
                26);
    }

    /**
     * Hands the streamer the same view that getDisplayPreview returns, so the touch helper
     * attached in config sits on the visible preview.
     */
    protected void setDisplayPreview() {
        mGLSurfaceView.setVisibility(View.VISIBLE);
        mStreamer.setDisplayPreview(mGLSurfaceView);
    }

    /**
     * Because previewType is set to PREVIEW_TYPE_GLSURFACEVIEW right here, this returns
     * mGLSurfaceView.
     */
    protected View getDisplayPreview() {
        int previewType = PREVIEW_TYPE_GLSURFACEVIEW;
        switch (previewType) {
            case PREVIEW_TYPE_GLSURFACEVIEW:
                return mGLSurfaceView;
            case PREVIEW_TYPE_TEXTUREVIEW:
                return mTextureView;
            default:
                break;
        }
        return null;
    }

    /**
     * Binds views and routes every button to onClick. It reads liveId, so it must run after
     * onCreate has taken it from the bean.
     */
    protected void initUI( ){
        mTextureView = (TextureView) findViewById(R.id.texture_view);
        mGLSurfaceView= (GLSurfaceView) findViewById(R.id.gl_surface_view);
        iv_back= (ImageView) findViewById(R.id.iv_back);
        img_jinyin = (ImageView) findViewById(R.id.img_jinyin);
        img_meiyan= (ImageView) findViewById(R.id.img_meiyan);
        flash= (ImageView) findViewById(R.id.flash);
        switch_cam= (ImageView) findViewById(R.id.switch_cam);
        img_startstopstream= (ImageView) findViewById(R.id.img_startstopstream);
        mTimer= (Chronometer) findViewById(R.id.timer);
        tv_maliu= (TextView) findViewById(R.id.tv_maliu);
        tv_liuliang= (TextView) findViewById(R.id.tv_liuliang);
        tv_roomId= (TextView) findViewById(R.id.tv_roomId);
        tv_roomId.setText("ID"+liveId);
        iv_back.setOnClickListener(this);
        img_jinyin.setOnClickListener(this);
        img_meiyan.setOnClickListener(this);
        flash.setOnClickListener(this);
        switch_cam.setOnClickListener(this);
        img_startstopstream.setOnClickListener(this);
        // Runs on each chronometer tick while mTimer is started, updating the clock text plus the
        // bitrate and uploaded-data labels from the streamer's stat module enabled in config.
        mTimer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Shows the elapsed time as HH:MM:SS, also after the first hour.
                long sec = (SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000;
                // Example: 3725 seconds gives 3725/3600 = 1, 3725/60 = 62 and 62 % 60 = 2, and
                // 3725 % 60 = 5, shown as "01:02:05".
                chronometer.setText(String.format("%02d:%02d:%02d", sec / 3600, sec / 60 % 60, sec % 60));
                int kbps = mStreamer.getCurrentUploadKBitrate();
                int bs=mStreamer.getUploadedKBytes();
                // A zero reading leaves the previous text in place rather than showing zero.
                if (kbps!=0){
                    tv_maliu.setText(kbps+"kb/s");
                }
                if (bs!=0){
                    Log.i("======流量=====>>",bs+"");
                    // getUploadedKBytes is in KB and formatFileSize takes bytes, so it is
                    // multiplied by 1024. Example: 2048 KB gives 2,097,152 bytes. The product is
                    // computed as a long.
                    tv_liuliang.setText(Formatter.formatFileSize(LivePushActivity.this, Long.valueOf((long) bs*1024)));
                }
                System.out.print("==============>>"+kbps);
            }
        });
    }

    /**
     * When rtmpUrl is null or has length 0, a fixed fallback URL is used instead of the bean's
     * push URL. The remaining calls set capture, preview, codec and audio options before any
     * preview or push starts.
     */
    protected void config() {
        if(rtmpUrl==null||rtmpUrl==""||rtmpUrl.length()<=0){
            mStreamer.setUrl("rtmp://source.live01.zb.tv189.com:1935/live/live1534_tzwj_5000k");
        }else{
            mStreamer.setUrl(rtmpUrl);
        }
        // 这里设置拍摄采集分辨率（可能不等于视频的编码分辨率）
        mStreamer.setCameraCaptureResolution(
                3);
        mStreamer.setPreviewResolution(
                4);  // app显示预览大小
        mStreamer.setVideoCodecId(1);
        mStreamer.setVideoEncodeScene(1);
        mStreamer.setVideoEncodeProfile(2);
        mStreamer.setCameraFacing(0);
        mStreamer.setAudioEncodeProfile(1);
        mStreamer.setAudioChannels(2); // 1:单声道，2:双声道
        mStreamer.setEnableStreamStatModule(true); // 内置监测模块,通过接口获取推流帧率、码率等状态信息
        mStreamer.setEnableRepeatLastFrame(true);  // 网络不稳定时，重复发送最后一帧，在接收端看起来会流畅一些。

        // The touch helper gets the streamer's camera capture and listens on the preview view, so
        // touches on the preview reach the camera.
        cameraTouchHelper = new CameraTouchHelper();
        cameraTouchHelper.setCameraCapture(mStreamer.getCameraCapture());
        if (getDisplayPreview() != null) {
            getDisplayPreview().setOnTouchListener(cameraTouchHelper);
        }

        // Started here and stopped in onDestroy; the same instance must be used for both calls.
        mBluetoothHelper = new BluetoothHeadsetUtils(this);
        /* enable listen  */
        mBluetoothHelper.start();
    }
    protected BluetoothHeadsetUtils mBluetoothHelper;
    /**
     * While paused, the streamer gets the image at mBgImagePath instead of camera frames and dummy
     * audio instead of the microphone; handleOnResume reverses these steps.
     */
    protected void handleOnPause() {
        mStreamer.onPause();
        // 关闭摄像头采集
        mStreamer.stopCameraPreview();
        mStreamer.startImageCapture(mBgImagePath);
        mStreamer.setUseDummyAudioCapture(true);
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        application.setContext(this);
        // Also runs right after onCreate, so the camera preview first starts here rather than in
        // onCreate.
        handleOnResume();
    }

    /**
     * Image capture is stopped before the camera preview is restarted, and real audio comes back
     * afterwards. If permissions are missing the preview stays off; the check runs again on each
     * resume.
     */
    public void handleOnResume() {
        mStreamer.onResume();
        mStreamer.stopImageCapture();  // stop capture picture

        startCameraPreviewWithPermCheck();
        mStreamer.setUseDummyAudioCapture(false);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        handleOnPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBluetoothHelper != null) {
            mBluetoothHelper.stop();
        }
        // stopStream runs even if no push was started, and it runs before release, since the
        // streamer is not used again after release.
        stopStream();
        mStreamer.release();
    }

    /**
     * Only CAMERA and RECORD_AUDIO decide whether the preview starts, though the request on API 23
     * and above also asks for storage and phone-state permissions. Older versions have no runtime
     * request, so the method only logs and toasts.
     */
    protected void startCameraPreviewWithPermCheck() {
        int cameraPerm = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int audioPerm = ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        if (cameraPerm != PackageManager.PERMISSION_GRANTED
                || audioPerm != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 没有授予CAMERA和RECORD_AUDIO动态权限
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.READ_PHONE_STATE
                        }, 0x01);
            } else {
                Log.e(TAG, "No CAMERA or AudioRecord permission, please check");
                Toast.makeText(getApplicationContext(), "No CAMERA or AudioRecord permission, please check", Toast.LENGTH_LONG).show();
            }
        } else {

            mStreamer.startCameraPreview();
        }
    }

    /**
     * Each call builds a new ImgBeautyProFilter, installs it and keeps it in filter. The ruddy
     * ratio is set to 0.1 only when the filter reports support for it.
     */
    private void setBeahtly(float progress){
        filter =new ImgBeautyProFilter(mStreamer.getGLRender(),this);
        mStreamer.getImgTexFilterMgt().setFilter(filter);
        if (filter.isRuddyRatioSupported()) {
            filter.setRuddyRatio(0.1f); // 红润程度
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                // Back while streaming ends the push at once, with tag 0 so the server reply does
                // not open EndLiveActivity, and then finishes. onDestroy later calls stopStream
                // again.
                if (isStream) {
                    tag=0;
                    isStream = false;
                    img_startstopstream.setImageBitmap(BitmapUtils.readBitMap(this, R.mipmap.push_start));
                    ToastUtil.show(this, "结束直播");
                    mTimer.stop();
                    RequestData(String.format(Configs.startAndEndLiveUrl,liveId,"0"),"结束直播","GET",Configs.startAndEndLiveCode);
                    stopStream();
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.img_jinyin:
                // isJinyin tracks whether setMuteAudio(true) was the last mute call made.
                if (isJinyin){
                    ToastUtil.toSetToast(this,"静音已关闭");
                    isJinyin=false;
                    //关闭静音
                    mStreamer.setMuteAudio(false);
                    img_jinyin.setImageBitmap(BitmapUtils.readBitMap(this,R.mipmap.jingyinfalse));
                }else{
                    ToastUtil.toSetToast(this,"静音已开启");
                    isJinyin=true;
                    //开启静音
                    mStreamer.setMuteAudio(true);
                    img_jinyin.setImageBitmap(BitmapUtils.readBitMap(this,R.mipmap.jinyintrue));
                }
                break;
            case R.id.img_startstopstream:
                //开始直播
                if (isStream){
                    //调用一个有确定值得dialog
                    DialogUtils.showAlert1(this,
                            getResources().getString(R.string.confirmendlive),this);
                }else{
                    // isStream is set before the push starts, so a second tap goes to the confirm
                    // branch.
                    isStream=true;
                    img_startstopstream.setImageBitmap(BitmapUtils.readBitMap(this,R.mipmap.push_stop));
                    //开始直播推流
                    startStream();
                    RequestData(String.format(Configs.startAndEndLiveUrl,liveId,"1"),"开始直播","GET",Configs.startAndEndLiveCode);
                    // The tick listener shows the elapsed time as HH:MM:SS.
                    mTimer.setBase(SystemClock.elapsedRealtime());
                    mTimer.start();
                }
                break;
            case R.id.flash:
                if (mIsFlashOpened) {
                    ToastUtil.toSetToast(this,"闪光灯已关闭");
                    mStreamer.toggleTorch(false);
                    mIsFlashOpened = false;
                    flash.setImageBitmap(BitmapUtils.readBitMap(this,R.mipmap.flashfalse));
                } else {
                    ToastUtil.toSetToast(this,"闪光灯已开启");
                    mStreamer.toggleTorch(true);
                    mIsFlashOpened = true;
                    flash.setImageBitmap(BitmapUtils.readBitMap(this,R.mipmap.flashtrue));
                }

                break;
            case R.id.img_meiyan:
                //美颜
                if (isMeiyan){
                    ToastUtil.toSetToast(this,"美颜已关闭");
                    isMeiyan=false;
                    mStreamer.getImgTexFilterMgt().setFilter(mStreamer.getGLRender(), 0);
                    img_meiyan.setImageBitmap(BitmapUtils.readBitMap(this,R.mipmap.meiyanfalse));
                }else{
                    ToastUtil.toSetToast(this,"美颜已开启");
                    // Turning the filter off uses filter 0 (as in enableBeautyFilter's fallback),
                    // and turning it on builds a new filter each time.
                    setBeahtly(1.0f);
                    isMeiyan=true;
                    img_meiyan.setImageBitmap(BitmapUtils.readBitMap(this,R.mipmap.meiyantrue));
                }
                break;
            case R.id.switch_cam:
                // The torch flag and icon are left as they are when the camera changes.
                mStreamer.switchCamera();
                break;
        }
    }

    @Override
    public void dialogConfirm() {
        tag=1;
        isStream=false;
        img_startstopstream.setImageBitmap(BitmapUtils.readBitMap(this,R.mipmap.push_start));
        ToastUtil.show(this,"结束直播");
        mTimer.stop();
        RequestData(String.format(Configs.startAndEndLiveUrl,liveId,"0"),"结束直播","GET",Configs.startAndEndLiveCode);
        stopStream();
    }

    @Override
    public void dialogCanncel() {
        // isStream is already true when the dialog appears, so cancelling keeps the push and
        // button state as they were.
        isStream=true;
    }

    @Override
    protected void initDataOnStart(String response, int requestCode) {

    }

    /**
     * Ends the screen only when all three hold: the request code is startAndEndLiveCode, the reply
     * contains the end-success text, and tag is 1. The work is posted to mHandler, so it runs in
     * handleMessage on the handler's thread.
     */
    @Override
    protected void initDataOnSuccess(String response, int requestCode) {
        if (requestCode==Configs.startAndEndLiveCode){
            if (response.contains("结束成功")){
                if (tag==1){//结束直播提示
                    mHandler.sendEmptyMessage(1);
                }
            }
        }
    }

    @Override
    protected void initDataOnFailure(String response, int requestCode) {

    }
}
