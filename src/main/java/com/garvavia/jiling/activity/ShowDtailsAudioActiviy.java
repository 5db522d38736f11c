/*
 * Shows an audio news article: it requests the article by node and news IDs, parses the JSON reply
 * into a NewsListBean, and then, via the main-thread handler, fills in the title and credits and
 * loads a WebView with HTML rewritten for the screen. A play button drives one MediaPlayer with
 * the first URL in the article's vod list. Before starting, it asks MediaPlayService to pause
 * whatever the app was playing, and when this clip ends it asks the service to restart. A Timer
 * keeps a SeekBar in step with playback. Share buttons build a ShareModel from the same bean and
 * request share points for a logged-in user. Play and share do nothing until the bean has arrived.
 */
package com.garvavia.jiling.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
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
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.bean.NewsListBean;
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
import com.umeng.analytics.MobclickAgent.EScenarioType;

import java.util.Timer;
import java.util.TimerTask;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import tcking.github.com.giraffeplayer.GiraffePlayer;

/**
 * 音频新闻详情页
 */
public class ShowDtailsAudioActiviy extends BaseActivity implements
		GiraffePlayer.VideoExpandListener, OnClickListener {
	// 返回箭头
	private ImageView iv_back;
	// 新闻详情
	private WebView news_list_content;
	// 标题
	private TextView tv_title;
	// 摘要
	private TextView tv_pub;
	// 来源
	private TextView tv_source;
	// 作者
	private TextView tv_author;
	// 编辑
	private TextView tv_edit;
	// 审核
	private TextView tv_shenhe;
	// 校对
	private TextView tv_jianzhzi;
	// 喜欢的个数
	private TextView tv_xihuannum;
	// 微信
	private LinearLayout ll_weixin;
	// 微信朋友圈
	private LinearLayout ll_weicircle;
	// 新浪微博
	private LinearLayout ll_sina;
	// qq
	private LinearLayout ll_qq;
	// 分享
	private ImageView imageView4;
	// 上方图片
	private ImageView img_head;
	// 音频评论框
	private RelativeLayout rl_comment;
	// 音频播放
	private TextView tv_play;
	// 音乐处理
	private MediaPlayer mediaPlayer;
	private LoginResultBean loginResultBean;
	// 异步加载图片
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	private String contentbean;
	private String text;
	private DisplayMetrics dm;
	private JLMEApplication application;
	private NewsListBean newsListBean;
	private String nodeId;
	private String newsId;
	/**
	 * Inline CSS block, chosen in onCreate by the grey or day theme and placed at the start of the
	 * WebView body, so paragraph colour follows the theme.
	 */
	private String modle;
	/**
	 * Editor, reviewer and proofreader names, taken from the launching intent rather than from the
	 * article reply, and shown with the "编辑", "审核" and "校对" labels.
	 */
	private String audit1;
	private String audit2;
	private String audit3;
	private SeekBar sb_audio;
	private Timer mTimer;
	/**
	 * Shared by the progress timer and MySeekBar: while true, the timer stops moving the bar so it
	 * does not fight the user's drag.
	 */
	private boolean isSeekBarChanging = false;

	/**
	 * Guards all five share buttons together; it is set on a tap and cleared by handler message 24
	 * three seconds later, so taps in between are ignored.
	 */
	private boolean isShare;
	/**
	 * True once the player has prepared and started for this article; cleared when playback completes.
	 */
	private boolean alreadyPlay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// The theme is set after super.onCreate but before setContentView, so the layout inflates
		// with it; the same branch picks white or black paragraph text for the WebView.
		if (GreyUtils.newInstance().isGrey()) {
			setTheme(R.style.NightTheme);
			this.modle = "<style>* {font-size:16px;line-height:20px;}p "
					+ "{color:#FFFFFF;}</style>";
		} else {
			setTheme(R.style.DayTheme);
			this.modle = "<style>* {font-size:16px;line-height:20px;}p "
					+ "{color:#000000;}</style>";
		}
		setContentView(R.layout.showdetailsaudio_activity);
		// 设置统计场景类型
		MobclickAgent.setScenarioType(this,
				EScenarioType.E_UM_NORMAL);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.discover_big1) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.discover_big1)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.discover_big1) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(false)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader = ImageLoader.getInstance();
		application = (JLMEApplication) getApplication();
		loginResultBean = application.getLoginResultBean();
		// nodeId and newsId fill the details URL in initData; if either extra is missing,
		// String.format writes "null" into the URL.
		nodeId = getIntent().getStringExtra("nodeId");
		newsId = getIntent().getStringExtra("newsId");
		audit1 = getIntent().getStringExtra("audit1");
		audit2 = getIntent().getStringExtra("audit2");
		audit3 = getIntent().getStringExtra("audit3");
		// One player serves the whole activity; play() resets and reuses it for each new source,
		// and onDestroy releases it.
		mediaPlayer = new MediaPlayer();
		findView();
		initData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		application.setContext(ShowDtailsAudioActiviy.this);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// The reply comes back through initDataOnSuccess and is matched by
		// Configs.newsDetailsCode.
		String pathurl = String.format(Configs.newsDetailsUrl, nodeId, newsId);
		RequestData(pathurl, "获取新闻详情", "GET", Configs.newsDetailsCode);

	}

	/**
	 * 布局初始化
	 */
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
		ll_weixin.setOnClickListener(this);
		ll_weicircle.setOnClickListener(this);
		ll_sina.setOnClickListener(this);
		ll_qq.setOnClickListener(this);
		imageView4.setOnClickListener(this);
		img_head = (ImageView) findViewById(R.id.img_head);

		rl_comment = (RelativeLayout) findViewById(R.id.rl_comment);
		rl_comment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		tv_play = (TextView) findViewById(R.id.tv_play);
		sb_audio = (SeekBar) findViewById(R.id.sb_audio);
		sb_audio.setOnSeekBarChangeListener(new MySeekBar());
		tv_play.setOnClickListener(this);
		iv_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ShowDtailsAudioActiviy.this.finish();
			}
		});

	}

	/**
	 * 给页面点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 微信
		case R.id.ll_weixin:
			// Example: a tap at 0 s sets isShare and posts message 24 for 3000 ms, so a second tap
			// on any share button at 1 s falls through and only taps after 3 s share again.
			if (!isShare) {
				isShare = true;
				postShare1(1);
				mHandler.sendEmptyMessageDelayed(24, 3000);
			}
			break;
		// 微信朋友圈
		case R.id.ll_weicircle:
			if (!isShare) {
				isShare = true;
				postShare1(2);
				mHandler.sendEmptyMessageDelayed(24, 3000);
			}
			break;
		// 微博
		case R.id.ll_sina:
			if (!isShare) {
				isShare = true;
				postShare1(3);
				mHandler.sendEmptyMessageDelayed(24, 3000);
			}
			break;
		// qq
		case R.id.ll_qq:
			if (!isShare) {
				isShare = true;
				postShare1(4);
				mHandler.sendEmptyMessageDelayed(24, 3000);
			}
			break;
		// 图标
		case R.id.imageView4:
			if (!isShare) {
				isShare = true;
				postShare();
				mHandler.sendEmptyMessageDelayed(24, 3000);
			}
			break;
		// 播放、继续
		case R.id.tv_play:
			playMusic();
			break;
		default:
			break;
		}
	}

	/**
	 * 页面显示
	 */
	public void initView() {
		// The dialog stays up until the WebViewClient's onPageFinished calls dismisLoadingDialog.
		showLoadingDialog(this, "", "");
		tv_title.setText(newsListBean.getName());
		tv_pub.setText(newsListBean.getNewsAbstract());
		imageLoader.displayImage("http://", img_head, options);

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

		int songs = (int) (Math.random() * 9999);
		tv_xihuannum.setText(songs + "");

		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		// The screen width in pixels is converted with DensityUtil.px2dip and reduced by 20; the
		// result is written as the width attribute of jpg images below.
		int dp2px = DensityUtil.px2dip(this, width);
		dp2px = dp2px - 20;
		contentbean = newsListBean.getCotent().trim();
		// Turns escaped quotes (backslash followed by a quote) back into plain quotes, so the
		// attributes in the stored HTML parse.
		text = contentbean.replace("\\\"", "" + "\"");
		// Deletes only the property name "background-color", leaving its value behind.
		text = text.replaceAll("background-color", "");
		// After every align=baseline, a width and height are inserted; the heights are stripped
		// again at the "height=" removal below.
		text = text.replaceAll("align=baseline", " " + "align=baseline " + "width=" + "\"" + 100 + " " + "\"" + " " + " height= \"" + 200
				+ "\"");
		// The page is loaded with a null base URL, so relative CMS image paths would not resolve;
		// prefixing Configs.typeImageUrl makes them absolute.
		text = text.replaceAll("/cms/cms_images", Configs.typeImageUrl
				+ "/cms/cms_images");
		text = text.replaceAll("CMSArticleMultiPage", "");
		text = text.replaceAll("/cms/system/editor/multipage.jpg", "");
		// Each font-size declaration is given justify alignment and a 2em first-line indent ahead
		// of it.
		text = text.replaceAll("font-size", "text-align"
				+ ":justify;text-indent:2em;font-size");

		// The pieces are rebuilt with ".jpg\"" appended again. Example: `<img src="a.jpg">x<img
		// src="b.jpg">` splits into three pieces, and the first two become `...a.jpg"width="N"`
		// and `...b.jpg"width="N"`. The last piece never precedes a jpg, so it is skipped.
		String[] split = text.split(".jpg\"");
		for (int i = 0; i < split.length; i++) {
			String string = split[i] + ".jpg\"";
			if (i != split.length - 1) {
				text = text.replace(string, split[i] + ".jpg\""
						+ "width=\"" + dp2px + "\"");
			}
		}
		// Removes the text "height=" everywhere; image sizes are finally set by getNewContent.
		text = text.replaceAll("height=", "");
		System.out.println("text=====" + text);
		String htmlcont = "<html lang=\"en\"> <head>  <meta charset="
				+ "\"UTF-8\">  <title></title> </head><body>" + modle + text
				+ "</body></html>";
		news_list_content.getSettings().setJavaScriptEnabled(true);
		news_list_content.getSettings().setDefaultTextEncodingName("utf-8");
		// A colour of 0 is fully transparent, so the themed activity background shows behind the
		// text.
		news_list_content.setBackgroundColor(0);
		// getNewContent runs on the finished document, so every img ends with width 100% and
		// height auto, whatever the string rewrites above produced.
		news_list_content.loadDataWithBaseURL(null, getNewContent(htmlcont),
				"text/html", "UTF-8", null);
		// The client is attached after loadDataWithBaseURL; onPageFinished is the only place the
		// loading dialog from the top of this method is dismissed.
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
	}

	/**
	 * 修改webview中的图片宽高 适配手机屏幕
	 * 
	 * @param htmltext
	 * @return
	 */
	private String getNewContent(String htmltext) {

		// Jsoup parses the whole page, and doc.toString() serialises it again, so the returned
		// markup is Jsoup's normalised form of the input.
		Document doc = Jsoup.parse(htmltext);
		Elements elements = doc.getElementsByTag("img");

		for (Element element : elements) {
			element.attr("width", "100%").attr("height", "auto");
		}
		return doc.toString();
	}

	@Override
	protected void initDataOnSuccess(String requestresult, int requestCode) {
		if (requestCode == Configs.newsDetailsCode) {
			// A null parse result posts nothing, so the page stays unfilled; otherwise message 4
			// makes the handler call initView.
			newsListBean = JSON.parseObject(requestresult, NewsListBean.class);
			if (newsListBean != null) {
				mHandler.sendEmptyMessage(4);
			}
		}
	}

	/**
	 * On failure newsListBean stays null, so playMusic and both share methods return without
	 * acting.
	 */
	@Override
	protected void initDataOnFailure(String requestresult, int requestCode) {

	}

	@Override
	protected void initDataOnStart(String urlPath, int requestCode) {

	}

	/**
	 * Created on the main thread with its looper, so initView and the share-flag reset both run on
	 * the UI thread. Message 4 renders the page, and message 24 clears isShare.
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
			// 三秒后恢复可分享状态
			case 24:
				isShare = false;
				break;
			default:
				break;

			}
		}

	};

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The timer is cancelled before the player is released, so its task stops polling
		// getCurrentPosition; the task also checks for a null player.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}

		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}

	}

	private void play(String path) {
		try {
			// reset() returns the player to the idle state, so setDataSource is valid even after
			// an earlier clip has played or completed.
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.reset();
			mediaPlayer.setDataSource(path);
			mediaPlayer
					.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

						@Override
						public void onPrepared(MediaPlayer mp) {
							// The bar's maximum is set to the duration in milliseconds, so the
							// bar's progress is a position in milliseconds and can be passed
							// straight to seekTo.
							alreadyPlay = true;
							mp.start();
							sb_audio.setMax(mediaPlayer.getDuration());
						}
					});

			mediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							// Clearing alreadyPlay makes the next play tap load the source again
							// through play(). The service is told to restart only if the
							// application's play flag is on-demand or live.
							alreadyPlay = false;
							if (application.getPlayFlag() == Configs.DemendPlayLeiXing) {
								Intent intent = new Intent(ShowDtailsAudioActiviy.this,
										MediaPlayService.class);
								intent.putExtra("Play_State", "restart");
								intent.putExtra("type",
										Configs.DemendPlayLeiXing);
								startService(intent);
							} else if (application.getPlayFlag() == Configs.LivePlayLeiXing) {
								Intent intent = new Intent(ShowDtailsAudioActiviy.this,
										MediaPlayService.class);
								intent.putExtra("Play_State", "restart");
								intent.putExtra("type",
										Configs.LivePlayLeiXing);
								startService(intent);
							}
						}
					});

			// prepareAsync() returns at once; the prepared listener starts playback when the source
			// is ready.
			mediaPlayer.prepareAsync();
			// An earlier timer is cancelled so that only one task updates the bar. The new task
			// fires every 50 ms, starting at once; until preparation finishes, getCurrentPosition
			// supplies the position.
			if (mTimer != null) {
				mTimer.cancel();
			}
			mTimer = new Timer();
			mTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					if (isSeekBarChanging == false && mediaPlayer != null) {
						sb_audio.setProgress(mediaPlayer.getCurrentPosition());
					}

				}
			}, 0, 50);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e);
		}
	}

	public class MySeekBar implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			// Sets the flag so the 50 ms timer stops overwriting the bar during the drag.
			isSeekBarChanging = true;
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			isSeekBarChanging = false;
			// The progress is in milliseconds because onPrepared set the bar's maximum to the
			// duration, so it seeks to the released position.
			mediaPlayer.seekTo(seekBar.getProgress());
		}
	}

	private void playMusic() {
		// Acts only when the article has a vod list whose first entry has a non-empty URL; other
		// entries are never used.
		if (newsListBean != null && IsNonEmptyUtils.isList(newsListBean.getVodList())
				&&newsListBean.getVodList().get(0).getUrl() != null
				&& newsListBean.getVodList().get(0).getUrl() != ""
				&& newsListBean.getVodList().get(0).getUrl().length() > 0) {

			// While playing, a tap pauses and the label offers to continue; the next tap takes the
			// else branch.
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				tv_play.setText("点我继续");
			} else {
				// alreadyPlay means a prepared clip is paused mid-way, so it is resumed without
				// reloading. Before that, any audio the app reports as playing is paused through
				// MediaPlayService, so the two do not overlap.
				if (alreadyPlay) {
					if (application.isPlayOrPause()) {
						if (application.getPlayFlag() == Configs.DemendPlayLeiXing) {
							Intent intent = new Intent(ShowDtailsAudioActiviy.this,
									MediaPlayService.class);
							intent.putExtra("Play_State", "pause");
							intent.putExtra("type",
									Configs.DemendPlayLeiXing);
							startService(intent);
						} else if (application.getPlayFlag() == Configs.LivePlayLeiXing) {
							Intent intent = new Intent(ShowDtailsAudioActiviy.this,
									MediaPlayService.class);
							intent.putExtra("Play_State", "pause");
							intent.putExtra("type",
									Configs.LivePlayLeiXing);
							startService(intent);
						}
					}
					mediaPlayer.start();
					tv_play.setText("点我暂停");
				} else {
					// First play, or after completion: the same service pause is sent, then play()
					// loads the trimmed URL. Playback itself starts later, in onPrepared.
					if (application.isPlayOrPause()) {
						if (application.getPlayFlag() == Configs.DemendPlayLeiXing) {
							Intent intent = new Intent(ShowDtailsAudioActiviy.this,
									MediaPlayService.class);
							intent.putExtra("Play_State", "pause");
							intent.putExtra("type",
									Configs.DemendPlayLeiXing);
							startService(intent);
						} else if (application.getPlayFlag() == Configs.LivePlayLeiXing) {
							Intent intent = new Intent(ShowDtailsAudioActiviy.this,
									MediaPlayService.class);
							intent.putExtra("Play_State", "pause");
							intent.putExtra("type",
									Configs.LivePlayLeiXing);
							startService(intent);
						}
					}
					String audiopath = newsListBean.getVodList().get(0)
							.getUrl().trim();
					play(audiopath);
					tv_play.setText("点我暂停");
				}
			}

		}
	}

	/**
	 * 
	 * @param type
	 *            1:微信好友; 2:微信朋友; 3:新浪； 4:QQ
	 */
	private void postShare1(int type) {
		// With no article data there is nothing to share, so the method returns before building a
		// window.
		if (newsListBean == null) {
			return;
		}

		SharePopupWindow window = new SharePopupWindow(ShowDtailsAudioActiviy.this,
				7, loginResultBean, false);

		ShareModel model = new ShareModel();
		// A fixed logo image is used when the article has no picture.
		if (IsNonEmptyUtils.isString(newsListBean.getNewsPic())) {
			model.setImageUrl(newsListBean.getNewsPic());
		} else {
			model.setImageUrl("http://app.example/a_images/logo.png");
		}
		model.setText(newsListBean.getName());
		model.setTitle(newsListBean.getName());
		// Relative article URLs get Configs.Base_Url in front. If the article has no URL, none is
		// set on the model.
		if(IsNonEmptyUtils.isString(newsListBean.getNewsurl())) {
			if (newsListBean.getNewsurl().startsWith("http")) {
				model.setUrl(newsListBean.getNewsurl());
			} else {
				model.setUrl(Configs.Base_Url + newsListBean.getNewsurl());
			}
		}

		model.setLanmuname(newsListBean.getName());
		model.setPinlvname(newsListBean.getName());
		model.setDestrtion(newsListBean.getName());
		window.initShareParams(model);
		// The button numbers do not match the window's indexes: 1→0, 2→1, 3→3 and 4→2. Any other
		// type shares nothing, though the points request below is still made.
		if (type == 1) {
			// 分享给微信好友
			window.share(0);
		} else if (type == 2) {
			// 分享给微信朋友圈
			window.share(1);
		} else if (type == 3) {
			// 分享给新浪
			window.share(3);
		} else if (type == 4) {
			// 分享给qq
			window.share(2);
		}
		// The points request is sent right after share() returns, whatever the share's outcome;
		// without a network, a toast is shown instead.
		if (loginResultBean != null) {
			if (IsNonEmptyUtils.isNet(ShowDtailsAudioActiviy.this)) {
				String pathurl = String.format(Configs.Share_Jifen,
						loginResultBean.getUserID(), "shareContent");
				RequestData(pathurl, "分享添加积分", "GET", Configs.ShareJifenCode);
			} else {
				UserToast.toSetToast(ShowDtailsAudioActiviy.this,
						getResources().getString(R.string.noNetWork));
			}

		}

	}

	/**
	 * 分享下拉框
	 */
	private void postShare() {
		if (newsListBean == null) {
			return;
		}
		// Builds the same model as postShare1, but shows the full share panel at the bottom of
		// fl_bg instead of sharing straight to one target.
		SharePopupWindow window = new SharePopupWindow(ShowDtailsAudioActiviy.this,
				7, loginResultBean, false);

		ShareModel model = new ShareModel();
		if (IsNonEmptyUtils.isString(newsListBean.getNewsPic())) {
			model.setImageUrl(newsListBean.getNewsPic());
		} else {
			model.setImageUrl("http://app.example/a_images/logo.png");
		}
		model.setText(newsListBean.getName());
		model.setTitle(newsListBean.getName());

		if(IsNonEmptyUtils.isString(newsListBean.getNewsurl())) {
			if (newsListBean.getNewsurl().startsWith("http")) {
				model.setUrl(newsListBean.getNewsurl());
			} else {
				model.setUrl(Configs.Base_Url + newsListBean.getNewsurl());
			}
		}

		model.setLanmuname(newsListBean.getName());
		model.setPinlvname(newsListBean.getName());
		model.setDestrtion(newsListBean.getName());
		window.initShareParams(model);
		window.showShareWindow();
		window.showAtLocation((View) ShowDtailsAudioActiviy.this
				.findViewById(R.id.fl_bg), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		// The same share-points request as in postShare1 is made as soon as the panel opens,
		// before the user picks a target.
		if (loginResultBean != null) {
			if (IsNonEmptyUtils.isNet(ShowDtailsAudioActiviy.this)) {
				String pathurl = String.format(Configs.Share_Jifen,
						loginResultBean.getUserID(), "shareContent");
				RequestData(pathurl, "分享添加积分", "GET", Configs.ShareJifenCode);
			} else {
				UserToast.toSetToast(ShowDtailsAudioActiviy.this,
						getResources().getString(R.string.noNetWork));
			}

		}
	}

	/**
	 * The remaining GiraffePlayer.VideoExpandListener callbacks have empty bodies; this audio page
	 * uses none of them.
	 */
	@Override
	public void addDanmu(String s) {

	}

	@Override
	public void prisetovide() {

	}

	@Override
	public void unLocked() {

	}

	@Override
	public void share() {

	}

	@Override
	public void collection() {

	}

	@Override
	public void OnPauseOrPlayDammu(int flag) {

	}

	@Override
	public void openDanmuku(int flag) {

	}

	@Override
	public void dealAdvers(int flag) {

	}

	@Override
	public void playStandardHD(int flag) {

	}
}
