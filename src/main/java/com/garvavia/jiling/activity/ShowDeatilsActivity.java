/*
 * Shows one news article in full. onCreate picks a day or night theme and a matching CSS block,
 * reads the node, news and audit ids from the Intent, wires the views and requests the article.
 * initDataOnSuccess parses the JSON into newsListBean and posts message 4 to mHandler, which calls
 * initView. initView fills the header text, rewrites the article HTML and loads it into the
 * WebView. The share buttons all use one isShare flag, which message 1 clears 1500 ms later, so
 * taps inside that window are ignored.
 */
package com.garvavia.jiling.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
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

/**
 * newsListBean stays null until the detail response arrives, and both share paths return early
 * until then.
 */
public class ShowDeatilsActivity extends BaseActivity implements OnClickListener {
    private ImageView iv_back;
    private WebView news_list_content;
    private JLMEApplication application;
    private TextView tv_title;
    private TextView tv_source;
    private TextView tv_author;
    private TextView tv_edit;
    private TextView tv_xihuannum;
    private TextView tv_jianzhzi;
    private TextView tv_shenhe;
    /**
     * Raw article HTML after trim, before any rewriting.
     */
    private String contentbean;
    private ImageView img_head;
    private ImageLoader imageLoader;
    /**
     * The article HTML as it is rewritten step by step in initView.
     */
    private String text;
    private TextView tv_pub;
    /**
     * CSS block placed before the article body; only the paragraph colour differs between the
     * night and day themes.
     */
    private String modle;
    private String nodeId;
    private String newsId;
    /**
     * The three audit names come from the Intent, not the response, and are shown after the
     * editor, reviewer and proofreader labels.
     */
    private String audit1;
    private String audit2;
    private String audit3;
    private RelativeLayout rl_comment;
    private DisplayImageOptions options;
    private DisplayMetrics dm;
    private LinearLayout ll_weixin, ll_weicircle, ll_sina, ll_qq;
    private LoginResultBean loginResultBean;
    /**
     * True from a share tap until the delayed message 1 clears it.
     */
    private boolean isShare;
    private NewsListBean newsListBean;
    private ImageView imageView4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 去系统title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature has to run before any content view is set, and setTheme before
        // setContentView, so the chosen theme applies to the inflated layout.
        super.onCreate(savedInstanceState);
        if (GreyUtils.newInstance().isGrey()) {
            setTheme(R.style.NightTheme);
            modle = "<style>* {font-size:16px;line-height:20px;}p {color:#FFFFFF;}</style>";
        } else {
            setTheme(R.style.DayTheme);
            modle = "<style>* {font-size:16px;line-height:20px;}p {color:#000000;}</style>";
        }
        setContentView(R.layout.showdetail_activity);
        MobclickAgent.setScenarioType(ShowDeatilsActivity.this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // The same placeholder is shown while loading, for an empty URI and on failure; RGB_565
        // uses 2 bytes per pixel instead of the 4 of ARGB_8888.
        options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.discover_big1) // 设置图片下载期间显示的图片
                        .showImageForEmptyUri(R.drawable.discover_big1) // 设置图片Uri为空或是错误的时候显示的图片
                        .showImageOnFail(R.drawable.discover_big1) // 设置图片加载或解码过程中发生错误显示的图片
                        .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                        .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                        .bitmapConfig(Bitmap.Config.RGB_565).build();
        imageLoader = ImageLoader.getInstance();
        application = (JLMEApplication) getApplication();
        loginResultBean = application.getLoginResultBean();
        // getStringExtra returns null for a missing extra; for the audit names initView then shows
        // the bare label.
        nodeId = getIntent().getStringExtra("nodeId");
        newsId = getIntent().getStringExtra("newsId");
        audit1 = getIntent().getStringExtra("audit1");
        audit2 = getIntent().getStringExtra("audit2");
        audit3 = getIntent().getStringExtra("audit3");
        // The views must be bound before the request is sent, because the response handler writes
        // into them.
        findView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Registers this activity with the application on every resume, so it is updated whenever
        // this screen comes back to the front.
        application.setContext(ShowDeatilsActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initData() {
        // The URL template is filled with nodeId then newsId, and the request code routes the
        // response to initDataOnSuccess.
        RequestData(String.format(Configs.newsDetailsUrl, nodeId, newsId), "获取新闻详情", "GET", Configs.newsDetailsCode);

    }

    private void findView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        news_list_content = (WebView) findViewById(R.id.new_list_content);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_pub = (TextView) findViewById(R.id.tv_pub);
        img_head = (ImageView) findViewById(R.id.img_head);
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
        ll_weixin.setOnClickListener(this);
        ll_weicircle.setOnClickListener(this);
        ll_sina.setOnClickListener(this);
        ll_qq.setOnClickListener(this);
        imageView4.setOnClickListener(this);
        rl_comment = (RelativeLayout) findViewById(R.id.rl_comment);
        rl_comment.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        iv_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes this screen.
                finish();
            }
        });
    }

    public void initView() {
        // The loading dialog stays up until the WebView reports onPageFinished.
        showLoadingDialog(ShowDeatilsActivity.this, "", "");
        tv_title.setText(newsListBean.getName());
        tv_pub.setText(newsListBean.getNewsAbstract());
        imageLoader.displayImage("http://", img_head, options);
        // Each header line keeps its label even when the value is empty, so the layout does not
        // shift.
        if (IsNonEmptyUtils.isString(newsListBean.getNewsSource())) {
            tv_source.setText("来源:" + newsListBean.getNewsSource());
        } else {
            tv_source.setText("来源:");
        }
        if (IsNonEmptyUtils.isString(newsListBean.getNewsAuthor())) {
            tv_author.setText("作者:" + newsListBean.getNewsAuthor());
        } else {
            tv_author.setText("作者:");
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
        // A random like count from 0 to 9998, because the cast truncates a value below 9999; it
        // changes on each load.
        int num = (int) (Math.random() * 9999);
        tv_xihuannum.setText("" + num);
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The screen width passed through DensityUtil.px2dip, minus 20, is used as the image width
        // in the .jpg loop below.
        int widthPixels = DensityUtil.px2dip(ShowDeatilsActivity.this, dm.widthPixels) - 20;
        contentbean = newsListBean.getCotent().trim();

        // Turns escaped quotes back into plain quotes so the HTML attributes parse.
        text = contentbean.replace("\\\"", "\"");
        // replaceAll takes a regular expression; here it only removes the property name, not its
        // value.
        text = text.replaceAll("background-color", "");
        // Gives baseline-aligned elements a fixed 300 by 200 size.
        text = text.replaceAll("align=baseline", " align=baseline width=\"" + 300 + " \"  height= \"" + 200 + "\"");
        // Relative CMS image paths become absolute by prefixing Configs.typeImageUrl.
        text = text.replaceAll("/cms/cms_images", Configs.typeImageUrl + "/cms/cms_images");
        // Removes the multipage marker and its placeholder image path.
        text = text.replaceAll("CMSArticleMultiPage", "");
        text = text.replaceAll("/cms/system/editor/multipage.jpg", "");
        // Each font-size declaration gets justified text and a 2em first-line indent put in front
        // of it.
        text = text.replaceAll("font-size", "text-align:justify;text-indent:2em;font-size");
        // split takes a regular expression, so the leading dot matches any character; each piece
        // except the last ended where a .jpg" match was found.
        String split[] = text.split(".jpg\"");
        for (int i = 0; i < split.length; i++) {
            String url = split[i] + ".jpg\"";
            if (i != split.length - 1) {
                // Example with width 340: for <img src="a.jpg" /> the first piece gives url <img
                // src="a.jpg", which becomes <img src="a.jpg"width="340". String.replace changes
                // every occurrence of that piece plus suffix, not only the first.
                text = text.replace(url, url + "width=\"" + widthPixels + "\"");
            }
        }
        // Strips every height= text, including the one added for baseline elements above.
        text = text.replaceAll("height=", "");
        System.out.println("text=====" + text);
        // The style block comes before the article so its rules apply to the whole body.
        String contentText = "<html lang=\"en\"> <head>  <meta charset=\"UTF-8\">  <title></title> </head><body>"
                        + modle + text
                        + "</body></html>";
        news_list_content.getSettings().setJavaScriptEnabled(true);
        news_list_content.getSettings().setDefaultTextEncodingName("utf-8");
        // Colour 0 is fully transparent, so the theme background shows through.
        news_list_content.setBackgroundColor(0);
        news_list_content.getSettings().setLoadWithOverviewMode(true);
        // The null base URL means that relative links are not resolved; the image paths were
        // already made absolute above.
        news_list_content.loadDataWithBaseURL(null, getNewContent(contentText), "text/html", "UTF-8", null);
        news_list_content.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Closes the dialog opened at the start of initView.
                dismisLoadingDialog();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
    }

    /**
     * Parses the wrapped HTML with Jsoup and sets every img to width 100% and height auto. This
     * replaces any width written by the string steps, so images scale to the WebView. The
     * serialized document is what gets loaded.
     */
    private String getNewContent(String htmlText) {
        Document doc = Jsoup.parse(htmlText);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }

    @Override
    protected void initDataOnStart(String url, int code) {

    }

    @Override
    protected void initDataOnSuccess(String result, int code) {
        // Only the detail response is handled; the share-points response with ShareJifenCode falls
        // through and is ignored.
        if (code == Configs.newsDetailsCode) {
            newsListBean = JSON.parseObject(result, NewsListBean.class);
            if (newsListBean != null) {
                // Handing off through mHandler runs initView on the thread that created the
                // Handler. It was created without a Looper argument when the activity was
                // constructed.
                mHandler.sendEmptyMessage(4);
            }
        }
    }

    @Override
    protected void initDataOnFailure(String result, int code) {

    }

    @Override
    public void onClick(View v) {
        // The four share rows call postShare1 with positions 1 to 4; imageView4 opens the share
        // popup instead.
        switch (v.getId()) {
            case R.id.ll_weixin:
                if (!isShare) {
                    isShare = true;
                    postShare1(1);
                    mHandler.sendEmptyMessageDelayed(1, 1500);
                }
                break;
            case R.id.ll_weicircle:
                if (!isShare) {
                    isShare = true;
                    postShare1(2);
                    mHandler.sendEmptyMessageDelayed(1, 1500);
                }
                break;
            case R.id.ll_sina:
                if (!isShare) {
                    isShare = true;
                    postShare1(3);
                    mHandler.sendEmptyMessageDelayed(1, 1500);
                }
                break;
            case R.id.ll_qq:
                if (!isShare) {
                    isShare = true;
                    postShare1(4);
                    mHandler.sendEmptyMessageDelayed(1, 1500);
                }
                break;
            case R.id.imageView4:
                if (!isShare) {
                    isShare = true;
                    postShare();
                    mHandler.sendEmptyMessageDelayed(1, 1500);
                }
                break;
        }
    }

    /**
     * Message 1 re-enables sharing; message 4 renders the loaded article.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    isShare = false;
                    break;
                case 4:
                    initView();
                    break;
            }
        }
    };

    /**
     * Shares straight to one target without showing the popup. The share index mapping is 1 to 0,
     * 2 to 1, 3 to 3 and 4 to 2.
     */
    private void postShare1(int position) {
        if (newsListBean == null) {
            return;
        }
        SharePopupWindow sharePopupWindow = new SharePopupWindow(ShowDeatilsActivity.this, 7, loginResultBean, false);
        ShareModel mShareModel = new ShareModel();
        // A fixed logo URL is used when the article has no picture.
        if (IsNonEmptyUtils.isString(newsListBean.getNewsPic())) {
            mShareModel.setImageUrl(newsListBean.getNewsPic());
        } else {
            mShareModel.setImageUrl("http://app.example/a_images/logo.png");
        }
        mShareModel.setText(newsListBean.getName());
        mShareModel.setTitle(newsListBean.getName());
        // An absolute link is used as is, a relative one gets Configs.Base_Url in front, and an
        // empty one leaves the share URL unset.
        if (IsNonEmptyUtils.isString(newsListBean.getNewsurl())) {
            if (newsListBean.getNewsurl().startsWith("http")) {
                mShareModel.setUrl(newsListBean.getNewsurl());
            } else {
                mShareModel.setUrl(Configs.Base_Url + newsListBean.getNewsurl());
            }
        }
        // The article name fills every text field of the share model.
        mShareModel.setLanmuname(newsListBean.getName());
        mShareModel.setPinlvname(newsListBean.getName());
        mShareModel.setDestrtion(newsListBean.getName());
        sharePopupWindow.initShareParams(mShareModel);
        if (position == 1) {
            sharePopupWindow.share(0);
        } else if (position == 2) {
            sharePopupWindow.share(1);
        } else if (position == 3) {
            sharePopupWindow.share(3);
        } else if (position == 4) {
            sharePopupWindow.share(2);
        }
        // The points request for a logged-in user is sent when the share is started, whatever its
        // outcome; with no network only a toast is shown.
        if (loginResultBean != null) {
            if (IsNonEmptyUtils.isNet(ShowDeatilsActivity.this)) {
                RequestData(String.format(Configs.Share_Jifen, loginResultBean.getUserID(), "shareContent"), "分享添加积分", "GET", Configs.ShareJifenCode);
            } else {
                UserToast.toSetToast(ShowDeatilsActivity.this, getResources().getString(R.string.noNetWork));
            }
        }
    }

    /**
     * Builds the same share model as postShare1, but shows the share popup at the bottom centre of
     * fl_bg so the user picks the target.
     */
    private void postShare() {
        if (newsListBean == null) {
            return;
        }
        SharePopupWindow sharePopupWindow = new SharePopupWindow(ShowDeatilsActivity.this, 7, loginResultBean, false);
        ShareModel mShareModel = new ShareModel();
        if (IsNonEmptyUtils.isString(newsListBean.getNewsPic())) {
            mShareModel.setImageUrl(newsListBean.getNewsPic());
        } else {
            mShareModel.setImageUrl("http://app.example/a_images/logo.png");
        }
        mShareModel.setText(newsListBean.getName());
        mShareModel.setTitle(newsListBean.getName());
        if (IsNonEmptyUtils.isString(newsListBean.getNewsurl())) {
            if (newsListBean.getNewsurl().startsWith("http")) {
                mShareModel.setUrl(newsListBean.getNewsurl());
            } else {
                mShareModel.setUrl(Configs.Base_Url + newsListBean.getNewsurl());
            }
        }
        mShareModel.setLanmuname(newsListBean.getName());
        mShareModel.setPinlvname(newsListBean.getName());
        mShareModel.setDestrtion(newsListBean.getName());
        sharePopupWindow.initShareParams(mShareModel);
        sharePopupWindow.showShareWindow();
        sharePopupWindow.showAtLocation((View) findViewById(R.id.fl_bg), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Points are requested as soon as the popup opens, before a target is chosen.
        if (loginResultBean != null) {
            if (IsNonEmptyUtils.isNet(ShowDeatilsActivity.this)) {
                RequestData(String.format(Configs.Share_Jifen, loginResultBean.getUserID(), "shareContent"), "分享添加积分", "GET", Configs.ShareJifenCode);
            } else {
                UserToast.toSetToast(ShowDeatilsActivity.this, getResources().getString(R.string.noNetWork));
            }
        }
    }
}
