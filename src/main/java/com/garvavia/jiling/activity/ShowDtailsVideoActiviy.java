/*
 * Shows the detail page for one on-demand video item: it reads node and news ids plus three audit
 * names from the launching intent, fetches the detail JSON, and fills text views, an HTML WebView
 * body and an embedded GiraffePlayer. Control runs from onCreate to findView to initData, which
 * fires the request; initDataOnSuccess parses a NewsListBean and posts message 4 to mHandler,
 * whose handler calls initView to render the page and, when a video list exists, playZP to start
 * playback. playZP first pauses the application's background MediaPlayService and asks it to
 * restart when the clip completes. The share buttons go through postShare1 or postShare, guarded
 * by the isShare flag that mHandler clears three seconds later.
 */
package com.garvavia.jiling.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.bean.NewsListBean;
import com.garvavia.jiling.bean.VodListBean;
import com.garvavia.jiling.services.MediaPlayService;
import com.garvavia.jiling.sharesdk.ShareModel;
import com.garvavia.jiling.sharesdk.SharePopupWindow;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.UserToast;
import com.garvavia.jiling.utils.DensityUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import tcking.github.com.giraffeplayer.GiraffePlayer;

/**
 * 点播详情
 */
public class ShowDtailsVideoActiviy extends BaseActivity implements
        GiraffePlayer.VideoExpandListener, View.OnClickListener {

    private WebView news_list_content;
    private ImageLoader imageLoader;
    private TextView tv_title, tv_pub, tv_source, tv_author, tv_edit, tv_shenhe,
            tv_jianzhzi, tv_xihuannum;
    private JLMEApplication application;
    private DisplayImageOptions options;
    /**
     * Both come from the intent extras and are substituted, in that order, into
     * Configs.newsDetailsUrl by initData.
     */
    private String nodeId, newsId;

    private ImageView img_head, iconVideo;
    private RelativeLayout rl_title, rl_video, rl_comment;
    private ImageView img_playIcon;
    private String contentbean;
    private ImageView iv_back;
    /**
     * CSS style block placed before the article body in initView; onCreate sets it to white
     * paragraph text under the grey theme and black otherwise, matching the transparent WebView
     * background to the chosen theme.
     */
    private String modle;
    private String text;
    private LinearLayout ll_head;
    private LinearLayout ll_others;
    /**
     * Null until the detail request succeeds; the share methods return early while it is null, and
     * initView dereferences it, so initView must only run after initDataOnSuccess has filled it.
     */
    private NewsListBean newsListBean;
    /**
     * Names for the editor, reviewer and proofreader labels, taken from the intent rather than
     * from the fetched bean.
     */
    private String audit1, audit2, audit3;
    private LoginResultBean loginResultBean;
    /**
     * Screen metrics captured once in onCreate; height, in pixels, sizes the portrait video area,
     * and dm.widthPixels feeds the image width computed in initView.
     */
    private DisplayMetrics dm;
    private int height;
    private ImageView imageView4;
    private LinearLayout ll_weixin, ll_weicircle, ll_sina, ll_qq;
    /**
     * Set while a share is in progress so repeated taps are ignored; message 24 on mHandler clears
     * it.
     */
    private boolean isShare;

    /**
     * 播放视频
     */
    GiraffePlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The theme is chosen before setContentView so the layout inflates with it.
        if (GreyUtils.newInstance().isGrey()) {
            this.setTheme(R.style.NightTheme);
            modle = "<style>* {font-size:16px;line-height:20px;}p {color:#FFFFFF;}</style>";
        } else {
            this.setTheme(R.style.DayTheme);
            modle = "<style>* {font-size:16px;line-height:20px;}p {color:#000000;}</style>";
        }
        setContentView(R.layout.showdetailsvideo_activity);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // The same placeholder shows while loading, for an empty URI and on failure; images are
        // cached on disk only, and RGB_565 uses two bytes per pixel instead of four.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.discover_big1)
                .showImageForEmptyUri(R.drawable.discover_big1)
                .showImageOnFail(R.drawable.discover_big1).cacheInMemory(false)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        imageLoader = ImageLoader.getInstance();
        application = (JLMEApplication) getApplication();
        // Null when no user is logged in, in which case the share methods skip the points request.
        loginResultBean = application.getLoginResultBean();
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        height = dm.heightPixels;
        nodeId = getIntent().getStringExtra("nodeId");
        newsId = getIntent().getStringExtra("newsId");
        audit1 = getIntent().getStringExtra("audit1");
        audit2 = getIntent().getStringExtra("audit2");
        audit3 = getIntent().getStringExtra("audit3");
        // findView must run first because initView, reached after the request completes, writes
        // into the views it looks up.
        findView();
        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Registers this activity as the application's current context each time it returns to the
        // foreground.
        application.setContext(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Leaving the foreground stops playback outright; player stays null unless playZP has run.
        if (player != null) {
            player.pause();
            player.stop();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.onDestroy();
        }
    }


    private void initData() {
        // Issues a GET through RequestData; the response comes back to initDataOnSuccess tagged
        // with Configs.newsDetailsCode.
        RequestData(String.format(Configs.newsDetailsUrl, nodeId, newsId),
                "获取新闻详情", "GET", Configs.newsDetailsCode);

    }

    private void findView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        news_list_content = (WebView) findViewById(R.id.new_list_content);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_pub = (TextView) findViewById(R.id.tv_pub);
        tv_source = (TextView) findViewById(R.id.tv_source);
        tv_author = (TextView) findViewById(R.id.tv_author);
        tv_edit = (TextView) findViewById(R.id.tv_edit);
        tv_shenhe = (TextView) findViewById(R.id.tv_shenhe);
        tv_jianzhzi = (TextView) findViewById(R.id.tv_jianzhzi);
        tv_xihuannum = (TextView) findViewById(R.id.tv_xihuannum);
        ll_weixin = (LinearLayout) findViewById(R.id.ll_weixin);
        ll_weicircle = (LinearLayout) findViewById(R.id.ll_weicircle);
        ll_sina = (LinearLayout) findViewById(R.id.ll_sina);
        ll_qq = (LinearLayout) findViewById(R.id.ll_qq);
        imageView4 = (ImageView) findViewById(R.id.imageView4);
        // The four share rows and imageView4 all go to this activity's onClick, which dispatches
        // by view id.
        ll_weixin.setOnClickListener(this);
        ll_weicircle.setOnClickListener(this);
        ll_sina.setOnClickListener(this);
        ll_qq.setOnClickListener(this);
        imageView4.setOnClickListener(this);
        img_head = (ImageView) findViewById(R.id.img_head);
        /**
         * 标题
         */
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);

        ll_head = (LinearLayout) findViewById(R.id.ll_head);

        ll_others = (LinearLayout) findViewById(R.id.ll_others);

        /**
         * 视频部分
         */
        rl_video = (RelativeLayout) findViewById(R.id.rl_video);
        /**
         * 评论部分
         */
        rl_comment = (RelativeLayout) findViewById(R.id.rl_comment);
        rl_comment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        /**
         * 设置 播放区域的位置
         */
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, height / 3);
        // The video area is a third of the screen height in pixels, with 20-pixel margins on every
        // side; on a 1920-pixel-high screen that is 640 pixels. onConfigurationChanged rebuilds
        // the same params when returning to portrait.
        params.leftMargin = 20;
        params.rightMargin = 20;
        params.topMargin = 20;
        params.bottomMargin = 20;
        rl_video.setLayoutParams(params);

        iconVideo = (ImageView) findViewById(R.id.img_gaotu);
        img_playIcon = (ImageView) findViewById(R.id.img_playIcon);
        // The play icon stays visible unless initView finds a video list and hides it.
        img_playIcon.setVisibility(View.VISIBLE);

        iv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShowDtailsVideoActiviy.this.finish();
            }
        });
    }

    public void initView() {
        // The loading dialog opened here is closed by the WebViewClient's onPageFinished once the
        // HTML body has rendered.
        showLoadingDialog(this, "", "");
        tv_title.setText(newsListBean.getName());
        tv_pub.setText(newsListBean.getNewsAbstract());
        imageLoader.displayImage("http://", img_head, options);
        // Each label keeps its prefix even when the value is empty, so every row still shows its
        // caption.
        if (IsNonEmptyUtils.isString(newsListBean.getNewsSource())) {
            tv_source.setText("-来源:" + newsListBean.getNewsSource());
        } else {
            tv_source.setText("-来源:");
        }
        if (IsNonEmptyUtils.isString(newsListBean.getNewsAuthor())) {
            tv_author.setText("-作者:" + newsListBean.getNewsAuthor());
        } else {
            tv_author.setText("-作者:");
        }
        if (IsNonEmptyUtils.isString(audit1)) {
            tv_edit.setText("编辑:" + audit1);
        } else {
            tv_edit.setText("编辑:");
        }
        if (IsNonEmptyUtils.isString(audit2)) {
            tv_shenhe.setText("审核:" + audit2);
        } else {
            tv_shenhe.setText("审核:");
        }
        if (IsNonEmptyUtils.isString(audit3)) {
            tv_jianzhzi.setText("校对:" + audit3);
        } else {
            tv_jianzhzi.setText("校对:");
        }
        // The number shown comes from Math.random, not from the fetched data: a value in [0,1)
        // times 9999, truncated, gives 0 to 9998; for example 0.5 yields 4999.
        double random = Math.random();
        int xinxihao2 = (int) (random * 9999);
        tv_xihuannum.setText(xinxihao2 + "");
        /**
         * 自适应手机屏幕
         */
        int px2dip = DensityUtil.px2dip(this, dm.widthPixels) - 20;

        // getCotent must be non-null here or trim throws. px2dip above is DensityUtil.px2dip of
        // the screen width minus 20 and is inserted below as the width of each .jpg image.
        contentbean = newsListBean.getCotent().trim();

        // Turns backslash-escaped quotes left in the content string into plain quotes, so the
        // later matches on quoted attributes such as .jpg" can find them.
        text = contentbean.replace("\\\"", "\"");
        text = text.replaceAll("background-color", "");
        // Tags containing align=baseline get width 300 and height 200 attributes appended; the
        // height token is removed again by the height= deletion further down.
        text = text.replaceAll("align=baseline",
                " align=baseline width=\"" + 300 + " \"  height= \"" + 200
                        + "\"");
        // Root-relative CMS image paths are prefixed with Configs.typeImageUrl because the page is
        // loaded with a null base URL, which cannot resolve relative paths.
        text = text.replaceAll("/cms/cms_images", Configs.typeImageUrl
                + "/cms/cms_images");
        // Removes the multi-page marker name and its editor image path from the markup.
        text = text.replaceAll("CMSArticleMultiPage", "");
        text = text.replaceAll("/cms/system/editor/multipage.jpg", "");

        // Every inline font-size declaration gains justified alignment and a two-character
        // first-line indent, e.g. style="font-size:14px" becomes
        // style="text-align:justify;text-indent:2em;font-size:14px".
        text = text.replaceAll("font-size",
                "text-align:justify;text-indent:2em;font-size");

        //替换图片宽度
        String[] split = text.split(".jpg\"");
        // Splitting on .jpg" leaves n+1 pieces for n image endings; each piece but the last is
        // rejoined with .jpg" and replaced by itself plus a width attribute. With px2dip 340, <img
        // src="a.jpg"> becomes <img src="a.jpg"width="340">; the last piece is skipped because no
        // .jpg" follows it.
        for (int y = 0; y < split.length; y++) {
            String s = split[y] + ".jpg\"";
            if (y != split.length - 1) {
                text = text.replace(s, s + "width=\"" + px2dip + "\"");
            }
        }

        // Deletes every height= token, including those added above, so no fixed image height
        // survives; getNewContent then sets height auto on each img.
        text = text.replaceAll("height=", "");
        System.out.println("text=====" + text);
        // Wraps modle's style block and the cleaned body in a minimal UTF-8 HTML document.
        String htmlInfo1 = "<html lang=\"en\"> <head>"
                + "  <meta charset=\"UTF-8\">" + "  <title></title> </head>"
                + "<body>" + modle + text + "</body>" + "</html>";

        // JavaScript is enabled and the background made transparent before loadDataWithBaseURL, so
        // the themed window shows through behind the text colour chosen in modle.
        news_list_content.getSettings().setJavaScriptEnabled(true);
        news_list_content.getSettings().setDefaultTextEncodingName("utf-8");
        news_list_content.setBackgroundColor(Color.TRANSPARENT);

        // 加载内容
        news_list_content.loadDataWithBaseURL(null,
                getNewContent(htmlInfo1), "text/html", "UTF-8", null);
        // onPageFinished closes the loading dialog opened at the start of initView; onPageStarted
        // only defers to the default behaviour.
        news_list_content.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismisLoadingDialog();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });

        /**
         * 播放视频
         */
        if (newsListBean != null && newsListBean.getVodList() != null
                && !newsListBean.getVodList().isEmpty()) {
            // When the bean carries at least one VodListBean, the cover image and play icon are
            // hidden and only the first entry's URL is played; otherwise both stay visible and no
            // player is created.
            iconVideo.setVisibility(View.GONE);
            img_playIcon.setVisibility(View.GONE);
            playZP(((VodListBean) newsListBean.getVodList().get(0)).getUrl());
        }
    }

    private String getNewContent(String htmltext) {
        // Jsoup reparses the whole page and forces every img to width 100% and height auto,
        // overriding the pixel widths set in initView so images scale to the WebView width;
        // doc.toString returns the full reserialised document.
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation changes are forwarded only once a player exists; before that the layout does
        // not react. Portrait restores the third-of-screen video area and shows the title, body,
        // header and comment views; landscape lets the video fill the parent and hides them all.
        if (player != null) {
            player.onConfigurationChanged(newConfig);
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, height / 3);
                params.leftMargin = 20;
                params.rightMargin = 20;
                params.topMargin = 20;
                params.bottomMargin = 20;
                rl_video.setLayoutParams(params);
                tv_title.setVisibility(View.VISIBLE);
                news_list_content.setVisibility(View.VISIBLE);
                rl_title.setVisibility(View.VISIBLE);
                ll_others.setVisibility(View.VISIBLE);
                rl_comment.setVisibility(View.VISIBLE);
            } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                rl_video.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                tv_title.setVisibility(View.GONE);
                news_list_content.setVisibility(View.GONE);
                rl_title.setVisibility(View.GONE);
                ll_others.setVisibility(View.GONE);
                rl_comment.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The VideoExpandListener callbacks from here on are required by the interface but do nothing
     * on this screen.
     */
    @Override
    public void openDanmuku(int flag) {

    }

    @Override
    public void OnPauseOrPlayDammu(int flag) {

    }

    @Override
    public void addDanmu(String txt) {

    }

    @Override
    public void playStandardHD(int flag) {

    }


    private void playZP(String url) {
        // 暂停后台播放服务
        if (application.isPlayOrPause()) {
            if (application.getPlayFlag() == Configs.DemendPlayLeiXing) {
                Intent serviceIntent1 = new Intent(this, MediaPlayService.class);
                serviceIntent1.putExtra("Play_State", "pause");
                serviceIntent1.putExtra("type", Configs.DemendPlayLeiXing);
                startService(serviceIntent1);
            }
            else if (application.getPlayFlag() == Configs.LivePlayLeiXing) {
                Intent serviceIntent1 = new Intent(this, MediaPlayService.class);
                serviceIntent1.putExtra("Play_State", "pause");
                serviceIntent1.putExtra("type", Configs.LivePlayLeiXing);
                startService(serviceIntent1);
            }
        }

        // A new GiraffePlayer is created on each call and stored in player, which the lifecycle
        // methods and onConfigurationChanged then drive; ad mode, the danmu button and the nav
        // icon are switched off and the picture is stretched with fitXY.
        player = new GiraffePlayer(this);
        player.setAdverMode(false);
        player.setShowDanMuBtn(false);
        player.setShowNavIcon(false);
        player.setScaleType("fitXY");
        Log.i("==播放地址==>>", url);
        player.play(url);

        /**
         * 播放完成后 处理
         */
        player.onComplete(new Runnable() {
            @Override
            public void run() {
                System.out.println("=================>>正片播放wancheng");
                // After the clip ends, a restart command for the current play type goes to
                // MediaPlayService; unlike the pause step this checks only getPlayFlag, not
                // isPlayOrPause.
                if (application.getPlayFlag() == Configs.DemendPlayLeiXing) {
                    Intent service = new Intent(ShowDtailsVideoActiviy.this, MediaPlayService.class);
                    service.putExtra("Play_State", "restart");
                    service.putExtra("type", Configs.DemendPlayLeiXing);
                    startService(service);
                } else if (application.getPlayFlag() == Configs.LivePlayLeiXing) {
                    Intent service = new Intent(ShowDtailsVideoActiviy.this, MediaPlayService.class);
                    service.putExtra("Play_State", "restart");
                    service.putExtra("type", Configs.LivePlayLeiXing);
                    startService(service);
                }

            }
        });

        player.onError(new GiraffePlayer.OnErrorListener() {
            @Override
            public void onError(int what, int extra) {
            }
        });
    }

    @Override
    public void dealAdvers(int onAdverListener) {

    }

    @Override
    public void collection() {

    }

    /**
     * Created with the no-argument constructor while the activity is constructed on the main
     * thread, so it is bound to the main looper: message 4 runs initView on the UI thread
     * whichever thread delivered the response, and message 24 clears isShare.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 4:
                    initView();
                    break;
                case 24:
                    isShare = false;
                    break;
            }
        }
    };

    @Override
    public void prisetovide() {

    }

    @Override
    public void share() {

    }

    @Override
    public void unLocked() {

    }

    @Override
    public void onClick(View view) {
        // Each share target sets isShare, shares, and schedules message 24 three seconds later to
        // clear it, so further taps on any share button within that window are ignored. ll_weixin,
        // ll_weicircle, ll_sina and ll_qq pass 1 to 4 to postShare1; imageView4 opens the share
        // popup through postShare.
        switch (view.getId()) {
            case R.id.ll_weixin:
                if (!isShare) {
                    isShare = true;
                    postShare1(1);
                    mHandler.sendEmptyMessageDelayed(24, 3000);
                }
                break;
            case R.id.ll_weicircle:
                if (!isShare) {
                    isShare = true;
                    postShare1(2);
                    mHandler.sendEmptyMessageDelayed(24, 3000);
                }
                break;
            case R.id.ll_sina:
                if (!isShare) {
                    isShare = true;
                    postShare1(3);
                    mHandler.sendEmptyMessageDelayed(24, 3000);
                }
                break;
            case R.id.ll_qq:
                if (!isShare) {
                    isShare = true;
                    postShare1(4);
                    mHandler.sendEmptyMessageDelayed(24, 3000);
                }
                break;
            case R.id.imageView4:
                if (!isShare) {
                    isShare = true;
                    postShare();
                    mHandler.sendEmptyMessageDelayed(24, 3000);
                }
                break;
        }
    }


    /**
     * Builds a ShareModel from the bean and shares straight to one target without showing the
     * popup. zhifangshi 1, 2, 3 and 4 map to share indices 0, 1, 3 and 2; any other value shares
     * nothing but still requests the points below.
     */
    private void postShare1(int zhifangshi) {
        if (newsListBean == null) {
            return;
        }
        SharePopupWindow sharePopupWindow = new SharePopupWindow(this, 7, loginResultBean, false);
        ShareModel model = new ShareModel();
        // Uses the article picture when it is non-empty, otherwise a fixed default logo image.
        if (IsNonEmptyUtils.isString(newsListBean.getNewsPic())) {
            model.setImageUrl(newsListBean.getNewsPic());
        } else {
            model.setImageUrl("http://app.example/a_images/logo.png");
        }
        model.setText(newsListBean.getName());
        model.setTitle(newsListBean.getName());
        // Absolute URLs are kept; anything else is treated as relative to Configs.Base_Url, e.g.
        // news/1.html becomes Base_Url followed by news/1.html. An empty newsurl leaves the model
        // without a URL.
        if (IsNonEmptyUtils.isString(newsListBean.getNewsurl())) {
            if (newsListBean.getNewsurl().startsWith("http")) {
                model.setUrl(newsListBean.getNewsurl());
            } else {
                model.setUrl(Configs.Base_Url + newsListBean.getNewsurl());
            }
        }
        model.setLanmuname(newsListBean.getName());
        model.setPinlvname(newsListBean.getName());
        model.setDestrtion(newsListBean.getName());
        sharePopupWindow.initShareParams(model);

        /**调用分享*/
        if (zhifangshi == 1) {
            sharePopupWindow.share(0);

        } else if (zhifangshi == 2) {
            sharePopupWindow.share(1);
        } else if (zhifangshi == 3) {
            sharePopupWindow.share(3);
        } else if (zhifangshi == 4) {
            sharePopupWindow.share(2);
        }
        // Only logged-in users trigger the share points request, formatted with their user id and
        // the literal shareContent; its response arrives with Configs.ShareJifenCode, a code
        // initDataOnSuccess does not act on. Offline users get the noNetWork toast instead.
        if (loginResultBean != null) {
            if (IsNonEmptyUtils.isNet(this)) {
                RequestData(String.format(Configs.Share_Jifen,
                        loginResultBean.getUserID(), "shareContent"), "分享添加积分", "GET",
                        Configs.ShareJifenCode);
            } else {
                UserToast.toSetToast(this,
                        getResources().getString(R.string.noNetWork));
            }
        }

    }

    /**
     * Builds the same model as postShare1 but lets the user pick a target from a popup anchored at
     * the bottom centre of the fl_bg view. The points request fires when the popup opens, not
     * after a target is chosen.
     */
    private void postShare() {
        if (newsListBean == null) {
            return;
        }
        SharePopupWindow sharePopupWindow = new SharePopupWindow(this, 7, loginResultBean, false);
        ShareModel model = new ShareModel();
        if (IsNonEmptyUtils.isString(newsListBean.getNewsPic())) {
            model.setImageUrl(newsListBean.getNewsPic());
        } else {
            model.setImageUrl("http://app.example/a_images/logo.png");
        }
        model.setText(newsListBean.getName());
        model.setTitle(newsListBean.getName());
        if (IsNonEmptyUtils.isString(newsListBean.getNewsurl())) {
            if (newsListBean.getNewsurl().startsWith("http")) {
                model.setUrl(newsListBean.getNewsurl());
            } else {
                model.setUrl(Configs.Base_Url + newsListBean.getNewsurl());
            }
        }
        model.setLanmuname(newsListBean.getName());
        model.setPinlvname(newsListBean.getName());
        model.setDestrtion(newsListBean.getName());
        sharePopupWindow.initShareParams(model);
        /**调用分享*/
        sharePopupWindow.showShareWindow();
        sharePopupWindow.showAtLocation((View) this.findViewById(R.id.fl_bg), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
        if (loginResultBean != null) {
            if (IsNonEmptyUtils.isNet(this)) {
                RequestData(String.format(Configs.Share_Jifen,
                        loginResultBean.getUserID(), "shareContent"), "分享添加积分", "GET",
                        Configs.ShareJifenCode);
            } else {
                UserToast.toSetToast(this,
                        getResources().getString(R.string.noNetWork));
            }
        }
    }

    /**
     * 当请求数据成功后
     *
     * @param result
     * @param requestCode
     */
    @Override
    protected void initDataOnSuccess(String result, int requestCode) {

        // Only the detail response is handled: fastjson maps it to NewsListBean and, when parsing
        // yields an object, message 4 hands rendering to mHandler. A null result leaves
        // newsListBean null, so initView never runs and the share methods return early.
        if (requestCode == Configs.newsDetailsCode) {
            newsListBean = JSON.parseObject(result, NewsListBean.class);
            if (newsListBean != null) {
                mHandler.sendEmptyMessage(4);
            }
        }

    }


    @Override
    protected void initDataOnFailure(String result, int requestCode) {

    }

    @Override
    protected void initDataOnStart(String result, int requestCode) {

    }

}
