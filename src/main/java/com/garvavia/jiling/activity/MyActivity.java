/*
 * Shows the user's profile page: it swaps between a logged-out login row and a logged-in header
 * with avatar, display name and points, and sends taps on its menu rows to other screens, or to
 * the login screen when no user is stored in the application. Network replies come back through
 * initDataOnSuccess and become numbered messages for mHandler, which makes all UI changes for the
 * sign-in, live-room and points flows. A shared isQulick flag is cleared on each handled tap and
 * restored by message 10 three seconds later, so repeated taps are ignored. onCreate builds the
 * views and schedules initdata 500 ms later. onResume refreshes the login state and the floating
 * player bar each time the page comes to the front.
 */
package com.garvavia.jiling.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.LiveDetailsBean;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.bean.MyCollectProgramBean;
import com.garvavia.jiling.bean.SignBean;
import com.garvavia.jiling.bean.WebViewBean;
import com.garvavia.jiling.utils.AnimationUtils;
import com.garvavia.jiling.utils.BitmapUtils;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.NumberUtil;
import com.garvavia.jiling.utils.PhotoChangeUtil;
import com.garvavia.jiling.utils.PlayMusicUtils;
import com.garvavia.jiling.utils.UserToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Implements View.OnClickListener itself, so every row, and every popup button registered with
 * this activity, arrives in the one onClick switch.
 */
public class MyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shared player helper; init(this) runs in onCreate before initView asks it for the floating
     * bar view.
     */
    PlayMusicUtils playMusicUtils = PlayMusicUtils.getIntence();
    private RelativeLayout rl_overallSituation;
    private RelativeLayout csav_feedback;
    private ImageView img_back;
    private RelativeLayout rl_taocanbao;
    private RelativeLayout rl_myradio;
    private TextView tv_xiazai;
    private TextView tv_live;
    //是否签到
    private boolean isSign;
    private TextView tv_shoucang;
    private TextView tv_liulan;
    private RelativeLayout rl_parent;
    private RelativeLayout rl_mychongzhzi;
    private RelativeLayout rl_jifen;
    private RelativeLayout rl_appinomt;
    private RelativeLayout rl_IWillLive;
    private RelativeLayout rl_dashang;
    private RelativeLayout rl_guanyu;
    private RelativeLayout rl_stting;
    private RelativeLayout rl_pakages;
    private RelativeLayout rl_my_massger;
    private RelativeLayout rl_chongzhzijilu;
    private RelativeLayout rl_vips;
    private RelativeLayout rl_login;
    private RelativeLayout rl_nowlogin;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    private TextView name;
    private ImageView iv_headPhoto;
    private TextView mine_tv_jifen;
    private View viewMask;
    private PopupWindow authenticationPopuWindow;
    private TextView mine_tv_chongzhi;
    /**
     * Cached copy of the application's login result, where null means logged out. onResume and the
     * sign-success handler refresh it, and most click cases test it to choose between the target
     * screen and LoginActivity.
     */
    private LoginResultBean loginResultBean;
    private JLMEApplication application;
    private RelativeLayout csav_yinsicel;
    private TextView mine_tv_discribe;
    /**
     * First element of the configuration array fetched in initdata. It stays null until that
     * request succeeds, and the about and settings rows open nothing while it is null.
     */
    private WebViewBean webviewbean;
    /**
     * Filled by the live-room check in initDataOnSuccess and handed to StartLiveActivity by
     * message 1.
     */
    private LiveDetailsBean liveDetailsBean;
    private List<MyCollectProgramBean> mList;
    /**
     * Points value from a successful sign-in reply, kept here so that message 4 can write it into
     * the login bean on the main thread.
     */
    private String integral;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is chosen before setContentView so the inflated layout picks up the grey or
        // normal style; views already created would not be restyled by a later setTheme.
        if (GreyUtils.newInstance().isGrey()){
            this.setTheme(R.style.NightTheme);
        }else {
            this.setTheme(R.style.DayTheme);
        }
        setContentView(R.layout.activity_my);
        // Sets the analytics scenario type; onResume and onPause then report this page's start and
        // end.
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

        application = (JLMEApplication) getApplication();
        // Read before initView, which uses it to decide whether the package row is shown.
        loginResultBean = application.getLoginResultBean();
        playMusicUtils.init(this);
        /****初始化图片****/
        // 显示图片的配置
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.recommand_guess)
                .showImageForEmptyUri(R.drawable.recommand_guess).showImageOnFail(R.drawable.recommand_guess)
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.NONE).build();
        // Shared loader used by updateAfterLogin with the options above: one placeholder drawable
        // for loading, empty and failed images, memory and disk caching, and RGB_565, which uses 2
        // bytes per pixel instead of the 4 of ARGB_8888.
        imageLoader = ImageLoader.getInstance();
        initView();
        // Loading is deferred by 500 ms through mHandler message 6, which calls initdata on the
        // main thread after onCreate has returned.
        mHandler.sendEmptyMessageDelayed(6, 500);
    }

    /**
     * Endpoint for the app resource configuration that initdata posts to.
     */
    private String webViewUrl = Configs.Url_WebViewUrl;//所有app资源路径

    /**
     * Fetches the resource configuration and, for a logged-in user, the sign-in status. The OkGo
     * callback is wrapped in an RxJava Observable: upload progress becomes onNext, failure becomes
     * onError, and success completes the stream before the body is parsed into webviewbean. The
     * subscriber observes on the main thread and only logs.
     */
    public void initdata() {
        Observable.create(new ObservableOnSubscribe<Progress>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<Progress> e) throws Exception {
                OkGo.<String>post(webViewUrl)//
                        .tag(this)//
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                // Completion is signalled before parsing, so the observer has
                                // already been told the stream finished even if parsing the body
                                // then throws.
                                e.onComplete();
                                String body = response.body();
                                if (body != null && !body.equals("") && JSONArray.parseArray(body).size() > 0) {
                                    List<WebViewBean> list = JSON.parseArray(body, WebViewBean.class);
                                    webviewbean = list.get(0);
                                }

                            }

                            @Override
                            public void onError(Response<String> response) {
                                // Passes the request exception on to the observer, which prints
                                // its stack trace.
                                e.onError(response.getException());
                            }

                            @Override
                            public void uploadProgress(Progress progress) {
                                // Each upload progress report becomes one onNext item.
                                e.onNext(progress);
                            }
                        });
            }
        })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Progress>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(@NonNull Progress progress) {
                        // Progress is only printed here and formatted as readable sizes.
                        System.out.println("uploadProgress: " + progress);
                        String downloadLength = Formatter.formatFileSize(getApplicationContext(), progress.currentSize);
                        String totalLength = Formatter.formatFileSize(getApplicationContext(), progress.totalSize);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        // The sign status request runs only for a logged-in user because its URL is built from the
        // user id; its reply is matched by getSignStatusCode in initDataOnSuccess.
        if (loginResultBean != null) {
            RequestData(String.format(Configs.getSignStatusUrl, loginResultBean.getUserID()), "获取签到状态", "GET", Configs.getSignStatusCode);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Registers this activity with the application each time it comes to the front.
        application.setContext(this);
        // 加载view
        if (IsNonEmptyUtils.isList(application.getProgramList())) {
            // With a non-empty play list the floating player bar is rebuilt and made visible, and
            // rl_parent gets 170 px of bottom padding so the last rows are not covered by it; with
            // no list the padding goes back to 0.
            if (rl_overallSituation != null) {
                if (this.rl_parent != null) {
                    this.rl_parent.setPadding(0, 0, 0, 170);
                }
                // Old children are removed first, so the bar view is not added to this container
                // twice.
                this.rl_overallSituation.removeAllViews();
                this.rl_overallSituation.addView(playMusicUtils.getOverallSituationView());
                this.rl_overallSituation.setVisibility(View.VISIBLE);
                // setInfo refreshes the bar's contents after it is attached.
                playMusicUtils.setInfo();
            }
        } else {
            if (this.rl_parent != null) {
                this.rl_parent.setPadding(0, 0, 0, 0);
            }
        }

        // Read again because login may have happened in another screen since onCreate; the click
        // cases rely on this copy.
        loginResultBean = application.getLoginResultBean();
        /******************** 判断是否是登录了的 *****************/
        if (loginResultBean != null) {
            // A stored user without a phone number only gets a toast, and the header is left as it
            // was; only a bound phone switches to the logged-in layout.
            if (loginResultBean.getPhoneNum() != null && !loginResultBean.getPhoneNum().equals("")) {
                updateAfterLogin();
            } else {
                Toast.makeText(this, "请绑定手机号", Toast.LENGTH_LONG).show();
            }
        } else {
            // Logged out: the login prompt row replaces the user header.
            rl_nowlogin.setVisibility(View.VISIBLE);
            rl_login.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // The bar is detached whenever the page leaves the front; onResume attaches it again when
        // a play list exists.
        if (rl_overallSituation != null) {
            rl_overallSituation.removeAllViews();
        }
    }

    /**
     * Switches the header to the logged-in layout and fills avatar, display name and points from
     * the application's login bean. onResume calls it only when that bean and its phone number are
     * present.
     */
    private void updateAfterLogin() {
        rl_nowlogin.setVisibility(View.GONE);
        rl_login.setVisibility(View.VISIBLE);
        this.application = (JLMEApplication) getApplication();
        if (this.application != null) {
            // A non-empty photo URL is loaded through imageLoader; a missing or empty one shows
            // the default avatar drawable.
            if (this.application.getLoginResultBean() != null && this.application.getLoginResultBean().getPhoto() != null) {
                if (IsNonEmptyUtils.isString(this.application.getLoginResultBean().getPhoto())) {
                    imageLoader.displayImage(this.application.getLoginResultBean().getPhoto(), iv_headPhoto, options);
                } else {
                    iv_headPhoto.setImageBitmap(BitmapUtils.readBitMap(this, R.drawable.touxiang));
                }
            } else {
                iv_headPhoto.setImageBitmap(BitmapUtils.readBitMap(this, R.drawable.touxiang));
            }
            // The display name is the user name unless it is empty or the literal text null; in
            // those cases the phone number is shown masked.
            if (IsNonEmptyUtils.isString(this.application.getLoginResultBean().getUsername())) {
                if (!this.application.getLoginResultBean().getUsername().equals("null")) {
                    this.name.setText(this.application.getLoginResultBean().getUsername());
                } else {
                    if (IsNonEmptyUtils.isString(this.application.getLoginResultBean().getPhoneNum())) {
                        if (this.application.getLoginResultBean().getPhoneNum() != null && !this.application.getLoginResultBean().getPhoneNum().equals("null")) {
                            // substring(7, 11) needs at least 11 characters or it throws
                            // StringIndexOutOfBoundsException; for 12345678901 the name becomes
                            // 123****8901.
                            String substring = this.application.getLoginResultBean().getPhoneNum().substring(0, 3);
                            String substring2 = this.application.getLoginResultBean().getPhoneNum().substring(7, 11);
                            this.name.setText(substring + "****" + substring2);
                        }
                    }
                }
            } else {
                if (IsNonEmptyUtils.isString(this.application.getLoginResultBean().getPhoneNum())) {
                    if (!this.application.getLoginResultBean().getPhoneNum().equals("null")) {
                        // Same masking as above, reached when the user name is empty.
                        String substring = this.application.getLoginResultBean().getPhoneNum().substring(0, 3);
                        String substring2 = this.application.getLoginResultBean().getPhoneNum().substring(7, 11);
                        this.name.setText(substring + "****" + substring2);
                    }
                }
            }
            // 设置积分
            if (IsNonEmptyUtils.isString(application.getLoginResultBean().getSpeechValue())) {
                // The points value may carry a decimal part, so it is parsed as Double and
                // truncated toward zero: 1234.7 becomes 1234 before NumberUtil.changeUnit formats
                // it. Text that is not a number throws NumberFormatException here.
                Double d = new Double(application.getLoginResultBean().getSpeechValue());
                int i = d.intValue();
                mine_tv_discribe.setText(NumberUtil.changeUnit(i + ""));
            } else {
                mine_tv_discribe.setText("");
            }

        }
    }

    /**
     * Binds every header and menu view and points their clicks at this activity. It runs once from
     * onCreate, before any network data exists, so only the package row's visibility comes from
     * login state here; the header itself is filled in onResume.
     */
    private void initView() {
        //增加悬浮按钮 start
        this.rl_overallSituation = (RelativeLayout) findViewById(R.id.rl_overallSituation);
        // The floating bar is attached but INVISIBLE, which keeps its space in the layout;
        // onResume shows it only when a play list exists.
        this.rl_overallSituation.removeAllViews();
        this.rl_overallSituation.addView(playMusicUtils.getOverallSituationView());
        this.rl_overallSituation.setVisibility(View.INVISIBLE);
        //增加悬浮按钮 end
        csav_feedback = (RelativeLayout) findViewById(R.id.csav_feedback);
        csav_feedback.setOnClickListener(this);
        csav_yinsicel = (RelativeLayout) findViewById(R.id.csav_yinsicel);
        csav_yinsicel.setOnClickListener(this);
        /****************头像相关*******************/
        this.name = (TextView) this.findViewById(R.id.mine_tv_loginName);// 昵称
        this.iv_headPhoto = (ImageView) this.findViewById(R.id.mine_rimg_head);
        img_back = (ImageView) this.findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        rl_login = (RelativeLayout) findViewById(R.id.rl_login);
        rl_login.setOnClickListener(this);
        rl_nowlogin = (RelativeLayout) findViewById(R.id.rl_nowlogin);
        rl_nowlogin.setOnClickListener(this);
        tv_liulan = (TextView) findViewById(R.id.tv_liulan);
        tv_liulan.setOnClickListener(this);
        tv_shoucang = (TextView) findViewById(R.id.tv_shoucang);
        tv_shoucang.setOnClickListener(this);
        tv_live = (TextView) findViewById(R.id.tv_live);
        tv_live.setOnClickListener(this);
        tv_xiazai = (TextView) findViewById(R.id.tv_xiazai);
        tv_xiazai.setOnClickListener(this);
        rl_my_massger = (RelativeLayout) findViewById(R.id.rl_my_massger);
        rl_my_massger.setOnClickListener(this);
        rl_mychongzhzi = (RelativeLayout) findViewById(R.id.rl_mychongzhzi);
        rl_mychongzhzi.setOnClickListener(this);
        mine_tv_jifen = (TextView) findViewById(R.id.mine_tv_jifen);
        mine_tv_jifen.setOnClickListener(this);
        rl_chongzhzijilu = (RelativeLayout) findViewById(R.id.rl_chongzhzijilu);
        rl_chongzhzijilu.setOnClickListener(this);
        rl_myradio = (RelativeLayout) findViewById(R.id.rl_myradio);
        rl_myradio.setOnClickListener(this);

        /********************** 隐藏我的电台 **********************/
        this.rl_myradio.setVisibility(View.GONE);

        rl_appinomt = (RelativeLayout) findViewById(R.id.rl_appinomt);
        rl_appinomt.setOnClickListener(this);
        rl_jifen = (RelativeLayout) findViewById(R.id.rl_jifen);
        rl_jifen.setOnClickListener(this);
        rl_IWillLive = (RelativeLayout) findViewById(R.id.rl_IWillLive);
        rl_IWillLive.setOnClickListener(this);
        rl_guanyu = (RelativeLayout) findViewById(R.id.rl_guanyu);
        rl_guanyu.setOnClickListener(this);
        rl_stting = (RelativeLayout) findViewById(R.id.rl_stting);
        rl_stting.setOnClickListener(this);
        rl_taocanbao = (RelativeLayout) findViewById(R.id.rl_taocanbao);
        rl_taocanbao.setOnClickListener(this);
        rl_dashang = (RelativeLayout) findViewById(R.id.rl_dashang);
        rl_dashang.setOnClickListener(this);
        // Dim overlay shown behind popups; tapping it fades it out.
        viewMask = findViewById(R.id.viewMask);
        viewMask.setOnClickListener(this);
        rl_parent = (RelativeLayout) findViewById(R.id.rl_parent);
        rl_parent.setOnClickListener(this);

        rl_pakages = (RelativeLayout) findViewById(R.id.rl_pakages);
        rl_pakages.setOnClickListener(this);
        rl_vips = (RelativeLayout) findViewById(R.id.rl_vips);
        rl_vips.setOnClickListener(this);
        // The package row is shown only when the stored user's VIP flag is exactly "1"; logged
        // out, an empty flag or any other value hides it. This runs only from onCreate, so a later
        // login does not change it while the activity lives.
        if (loginResultBean != null) {
            if (IsNonEmptyUtils.isString(loginResultBean.getUserIsVIP())) {
                if (loginResultBean.getUserIsVIP().equals("1")) {
                    //如果是vip则显示
                    rl_pakages.setVisibility(View.VISIBLE);
                } else {
                    //非vip则隐藏
                    rl_pakages.setVisibility(View.GONE);

                }
            } else {
                rl_pakages.setVisibility(View.GONE);
            }

        } else {
            //没有登陆隐藏vip
            rl_pakages.setVisibility(View.GONE);
        }

        this.mine_tv_chongzhi = (TextView) findViewById(R.id.mine_tv_chongzhi);//充值
        this.mine_tv_chongzhi.setOnClickListener(this);
        this.mine_tv_discribe = (TextView) findViewById(R.id.mine_tv_discribe);
    }

    /**
     * Opens the login screen for cases that need an account.
     */
    private void initLogin() {
        Intent intent = new Intent(MyActivity.this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * 防重复提交的flag，true表示能够接收click事件，false表示不能
     **/
    private boolean isQulick = true;
    /**
     * Last sign status from the server; it stays null until the first status reply arrives, and
     * that changes how a tap on the sign icon behaves.
     */
    private SignBean signBean;
    /**
     * Created on the main thread, so all cases below run there and may touch views. Codes: 10
     * re-enables taps, 6 starts initdata, 1 and 2 are the live-room check results, 3 applies the
     * sign status and 4 applies a successful sign-in.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10:
                    // Posted 3000 ms after each handled tap, ending the repeat-tap lock.
                    isQulick = true;
                    break;
                case 1://可以进入直播间
                    Intent intent = new Intent(MyActivity.this, StartLiveActivity.class);
                    intent.putExtra("livedetails", liveDetailsBean);
                    startActivity(intent);
                    break;
                case 2://没有权限
                    UserToast.toSetToast(MyActivity.this, "您没有权限，请联系管理员");
                    // loginResultBean is non-null here, since code 2 comes only from the live-room
                    // reply and enterLiveRoom sends that request only for a logged-in user. The
                    // popup is shown over fl_root with the user's points, and the dim mask fades
                    // in behind it.
                    authenticationPopuWindow = PhotoChangeUtil.getAuthenticationPopupWindow(MyActivity.this, MyActivity.this, loginResultBean.getPoint(), findViewById(R.id.fl_root));
                    AnimationUtils.showAlpha(viewMask);
                    break;
                case 6:
                    initdata();
                    break;
                case 3:
                    // Only the two known messages change state; any other text leaves isSign and
                    // the icon as they were. Bounds are set before setCompoundDrawables because
                    // that method draws each drawable at the bounds it already has.
                    if (IsNonEmptyUtils.isString(signBean.getMessage())) {
                        if (signBean.getMessage().equals("未签到")) {
                            isSign = false;
                            Drawable drawable = getResources().getDrawable(R.drawable.myqiandao);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            mine_tv_jifen.setCompoundDrawables(drawable, null, null, null);

                        } else if (signBean.getMessage().equals("已签到")) {
                            isSign = true;
                            Drawable drawable = getResources().getDrawable(R.drawable.alearlysign);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            mine_tv_jifen.setCompoundDrawables(drawable, null, null, null);
                        }

                    }
                    break;
                case 4:
                    // Sign-in succeeded: the new points go into the shared login bean, the local
                    // copy is refreshed from it, the icon switches to the signed state and the
                    // reward popup shows the updated points.
                    isSign = true;
                    application.getLoginResultBean().setPoint(integral);
                    loginResultBean = application.getLoginResultBean();
                    Drawable drawable = getResources().getDrawable(R.drawable.alearlysign);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mine_tv_jifen.setCompoundDrawables(drawable, null, null, null);
                    signPopuWindow = PhotoChangeUtil.getSignPopupWindow(MyActivity.this, MyActivity.this, loginResultBean.getPoint(), findViewById(R.id.fl_root));
                    AnimationUtils.showAlpha(viewMask);
                    break;
            }
        }
    };
    /**
     * Reward popup created by code 4; the tv_lingqujifen case dismisses it.
     */
    private PopupWindow signPopuWindow;

    /**
     * Most cases share one pattern: if isQulick is true, clear it, act, then post message 10 so
     * taps are accepted again after 3 seconds; any tap inside that window is ignored. Cases that
     * need an account open LoginActivity when loginResultBean is null.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.csav_feedback://意见反馈
                Intent feedback = new Intent(MyActivity.this, FeedbackActivity.class);
                startActivity(feedback);
                break;
            case R.id.csav_yinsicel://隐私政策
                Intent intent1 = new Intent(MyActivity.this, JiFenShangChengActivity.class);
                intent1.putExtra("url", "http://wap.radio.example/yhxy/xy_yinsizhengce.html");
                intent1.putExtra("title", "隐私政策");
                startActivity(intent1);
                break;
            case R.id.img_back:
                if (isQulick) {
                    isQulick = false;
                    // The delayed message is still posted after finish; all it does is reset the
                    // flag.
                    finish();
                    mHandler.sendEmptyMessageDelayed(10, 3000);
                }
                break;
            case R.id.rl_nowlogin:
                if (isQulick) {
                    isQulick = false;
                    Intent intent = new Intent(MyActivity.this, LoginActivity.class);
                    startActivity(intent);
                    mHandler.sendEmptyMessageDelayed(10, 3000);
                }
                break;
            case R.id.rl_guanyu://关于我们
                if (isQulick) {
                    isQulick = false;
                    // Until initdata has loaded webviewbean the tap opens nothing, yet the lock is
                    // still taken for 3 seconds.
                    if (webviewbean != null) {
                        Intent gIntent = new Intent(MyActivity.this, AboutUsAtivity.class);
                        gIntent.putExtra("url", webviewbean.getAbout());
                        gIntent.putExtra("urlhelp", webviewbean.getHelp());
                        startActivity(gIntent);
                    }
                    mHandler.sendEmptyMessageDelayed(10, 3000);
                }
                break;

            case R.id.mine_tv_jifen://签到图标
                if (isQulick) {
                    isQulick = false;
                    if (loginResultBean != null) {

                        // 判断签到状态如果为未签到则点击签到按钮否则提示已签到
                        if (signBean != null) {
                            // With the status not signed and no local sign yet, a sign request is
                            // sent; if the local flag or the server says signed, a toast says so.
                            // Any other message does nothing.
                            if (IsNonEmptyUtils.isString(signBean.getMessage())) {
                                if (signBean.getMessage().equals("未签到") && !isSign) {
                                    RequestData(String.format(Configs.signStatusUrl, loginResultBean.getUserID()), "点击签到", "GET", Configs.signStatusCode);
                                } else if (isSign || signBean.getMessage().equals("已签到")) {

                                    UserToast.toSetToast(MyActivity.this, "您已签到");
                                }

                            }
                        } else {
                            // No status reply has arrived yet, so the sign request is sent
                            // directly and the server's reply decides the outcome.
                            RequestData(String.format(Configs.signStatusUrl, loginResultBean.getUserID()), "点击签到", "GET", Configs.signStatusCode);
                        }
                    } else {
                        initLogin();
                    }
                    mHandler.sendEmptyMessageDelayed(10, 3000);
                }
                break;

            case R.id.rl_stting://系统设置
                if (isQulick) {
                    isQulick = false;
                    if (webviewbean != null && IsNonEmptyUtils.isString(webviewbean.getCopyright())) {
                        Intent intent = new Intent(MyActivity.this, SystemSettingActivity.class);
                        intent.putExtra("url", webviewbean.getCopyright());
                        startActivity(intent);

                    }
                    mHandler.sendEmptyMessageDelayed(10, 3000);
                }
                break;

            case R.id.rl_chongzhzijilu:
                // 系统检测是否登录
                if (isQulick) {
                    isQulick = false;
                    Intent intent;
                    if (loginResultBean != null) {
                        intent = new Intent(MyActivity.this, ChongZhiHistoryActivity.class);
                        startActivity(intent);
                    } else {
                        initLogin();
                    }
                    mHandler.sendEmptyMessageDelayed(10, 3000);
                }


                break;

            case R.id.rl_login:// 隐私设置
                if (isQulick) {
                    isQulick = false;
                    Intent intent;
                    if (loginResultBean != null) {
                        intent = new Intent(MyActivity.this, PrivateSettingActivity.class);
                        startActivity(intent);
                    } else {
                        initLogin();
                    }
                    mHandler.sendEmptyMessageDelayed(10, 3000);
                }
                break;
            case R.id.rl_my_massger://我的消息
                if (isQulick) {
                    isQulick = false;
                    // 检测是否登陆是登陆跳我的消息，否则跳登陆
                    if (loginResultBean != null) {
                        Intent intent = new Intent(this, MessageActivity.class);
                        startActivity(intent);
                    } else {
                        initLogin();
                    }
                    mHandler.sendEmptyMessageDelayed(10, 3000);
                }
                break;
            case R.id.rl_IWillLive:// 我要直播
                if (isQulick) {
                    isQulick = false;
                    if (loginResultBean != null) {
                        // The screen opens later, through message 1 or 2 once the server has
                        // replied.
                        enterLiveRoom();
                    } else {
                        initLogin();
                    }
                    mHandler.sendEmptyMessageDelayed(10, 3000);
                }
                break;

            case R.id.rl_dashang:// 打赏记录
                if (isQulick) {
                    isQulick = false;
                    Intent intent = new Intent(MyActivity.this, DaShangHistoryActivity.class);
                    startActivity(intent);
                    mHandler.sendEmptyMessageDelayed(10, 3000);
                }
                break;
            case R.id.rl_taocanbao: //我的套餐包
                if (isQulick) {
                    isQulick = false;
                    if (loginResultBean != null) {
                        Intent intent = new Intent(MyActivity.this, PackageBagManagerActivity.class);
                        startActivity(intent);
                    } else {
                        initLogin();
                    }
                    mHandler.sendEmptyMessageDelayed(10, 3000);
                }
                break;
            case R.id.rl_vips:
                //会员专区
                if (isQulick) {
                    isQulick = false;
                    if (loginResultBean != null) {
                        Intent intent7 = new Intent(MyActivity.this, VipActivity.class);
                        startActivity(intent7);
                    } else {
                        initLogin();
                    }
                    mHandler.sendEmptyMessageDelayed(10, 3000);
                }
                break;
            case R.id.tv_xiazai:// 下载
                if (isQulick) {
                    isQulick = false;
                    Intent intent = new Intent(MyActivity.this, DownLoadActivity.class);
                    startActivity(intent);
                    mHandler.sendEmptyMessageDelayed(10, 3000);
                }
                break;
            case R.id.rl_appinomt://预约
                if (isQulick) {
                    isQulick = false;
                    if (loginResultBean != null) {
                        Intent intent = new Intent(MyActivity.this, AppointmentActivity.class);
                        startActivity(intent);
                    } else {
                        initLogin();
                    }
                    mHandler.sendEmptyMessageDelayed(10, 3000);

                }
                break;
            case R.id.rl_jifen://我的积分
                if (isQulick) {
                    isQulick = false;

                    if (loginResultBean != null) {
                        Intent intent = new Intent(MyActivity.this, MyJiFenActivity.class);
                        intent.putExtra("title", "我的积分");
                        startActivity(intent);
                    } else {
                        initLogin();
                    }

                    mHandler.sendEmptyMessageDelayed(10, 3000);
                }
                break;
            case R.id.tv_shoucang:// 收藏
                if (isQulick) {
                    isQulick = false;
                    if (loginResultBean != null) {
                        Intent intent = new Intent(MyActivity.this, CollectActivity.class);
                        startActivity(intent);
                    } else {
                        initLogin();
                    }
                    mHandler.sendEmptyMessageDelayed(10, 3000);
                }

                break;
            case R.id.tv_liulan:// 浏览
                if (isQulick) {
                    isQulick = false;
                    if (loginResultBean != null) {
                        Intent intent = new Intent(MyActivity.this, BrowsingHistoryActivity.class);
                        startActivity(intent);
                    } else {
                        initLogin();
                    }
                    mHandler.sendEmptyMessageDelayed(10, 3000);
                }

                break;
            case R.id.tv_live:// 活动
                if (isQulick) {
                    isQulick = false;

                    if (loginResultBean != null) {
                        Intent intent = new Intent(MyActivity.this, ActivtyActivity.class);
                        startActivity(intent);
                    } else {
                        initLogin();
                    }
                    mHandler.sendEmptyMessageDelayed(10, 3000);
                }

                break;

            case R.id.mine_tv_chongzhi: // 充值
                if (isQulick) {
                    isQulick = false;
                    if (loginResultBean != null) {
                        Intent intent = new Intent(MyActivity.this, ChongzhiActivity.class);
                        startActivity(intent);
                    } else {
                        initLogin();
                    }
                    mHandler.sendEmptyMessageDelayed(10, 3000);
                }

                break;

            case R.id.rl_myradio:// 我的电台
                if (isQulick) {
                    isQulick = false;
                    if (loginResultBean != null) {
                        Intent intent = new Intent(MyActivity.this, MyRadioAtivity.class);
                        startActivity(intent);
                    } else {
                        initLogin();
                    }

                    mHandler.sendEmptyMessageDelayed(10, 3000);
                }
                break;
            case R.id.rl_pakages: //我的套餐
                if (isQulick) {
                    isQulick = false;
                    Intent intent = new Intent(MyActivity.this, PackageManagerActivity.class);
                    startActivity(intent);
                    mHandler.sendEmptyMessageDelayed(10, 3000);
                }
                break;
            case R.id.viewMask:
                if (isQulick) {
                    isQulick = false;
                    AnimationUtils.hideAlpha(viewMask);
                    mHandler.sendEmptyMessageDelayed(10, 3000);
                }
                break;
            // These two ids belong to popups built by PhotoChangeUtil with this activity passed
            // in; their confirm taps land here and close the popup together with the mask.
            case R.id.tv_liveconfirm:
                //点击了确定按钮
                if (isQulick) {
                    isQulick = false;
                    if (authenticationPopuWindow != null) {
                        //隐藏弹出框
                        authenticationPopuWindow.dismiss();
                        AnimationUtils.hideAlpha(viewMask);
                    }
                    mHandler.sendEmptyMessageDelayed(10, 3000);
                }
                break;
            case R.id.tv_lingqujifen:
                //点击了确定按钮
                if (isQulick) {
                    isQulick = false;
                    if (signPopuWindow != null) {
                        //隐藏弹出框
                        signPopuWindow.dismiss();
                        AnimationUtils.hideAlpha(viewMask);
                    }
                    mHandler.sendEmptyMessageDelayed(10, 3000);
                }
                break;

        }
    }

    /**
     * Asks the server whether the user may open a live room; the reply is handled in
     * initDataOnSuccess under enterLiveRoomCode and turned into message 1 or 2.
     */
    private void enterLiveRoom() {
        if (loginResultBean != null) {
            RequestData(String.format(Configs.enterLiveRoomUrl, loginResultBean.getUserID()), "进入直播间鉴权", "GET", Configs.enterLiveRoomCode);
        } else {
            //去登录
            Intent intent = new Intent(MyActivity.this, LoginActivity.class);
            startActivity(intent);
        }

    }

    @Override
    protected void initDataOnStart(String jsonObj, int requestId) {

    }

    /**
     * Dispatches replies by request id and only parses here; every UI change is posted to
     * mHandler.
     */
    @Override
    protected void initDataOnSuccess(String jsonObj, int requestId) {
        //直播鉴权
        if (requestId == Configs.enterLiveRoomCode) {
            // The live details sit in the data field; a null result counts as no permission and
            // leads to the authentication popup through code 2.
            JSONObject jsonObject = JSON.parseObject(jsonObj);
            String data = jsonObject.getString("data");
            liveDetailsBean = JSON.parseObject(data, LiveDetailsBean.class);
            if (liveDetailsBean != null) {
                mHandler.sendEmptyMessage(1);
            } else {
                //转入鉴权页面
                mHandler.sendEmptyMessage(2);
            }
        } else if (requestId == Configs.getSignStatusCode) {//查询签到状态
            Log.i("", "");
            // The whole body maps to SignBean, whose message text decides the icon in code 3.
            signBean = JSON.parseObject(jsonObj, SignBean.class);
            if (signBean != null) {
                mHandler.sendEmptyMessage(3);
            }
        } else if (requestId == Configs.signStatusCode) {//签到积分返回
            // Only a body containing the success text is parsed; its integral field becomes the
            // user's stored points and must be non-empty for code 4 to be posted.
            if (jsonObj.contains("签到成功")) {
                JSONObject jsonObject = JSON.parseObject(jsonObj);
                integral = jsonObject.getString("integral");//获取积分
                if (IsNonEmptyUtils.isString(integral)) {
                    mHandler.sendEmptyMessage(4);
                }
            }

        }


    }

    @Override
    protected void initDataOnFailure(String jsonObj, int requestId) {
        // A failure from any of the three requests is reported to mHandler as what 5.
        mHandler.sendEmptyMessage(5);
    }

}
