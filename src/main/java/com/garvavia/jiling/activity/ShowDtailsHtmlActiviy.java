/*
 * Shows one news article passed in the launching intent. onCreate picks a night or day theme and a
 * matching CSS block from GreyUtils, findView binds the header views and back button, and initView
 * fills the title, time and source and then rewrites the article HTML before loading it into the
 * WebView. The style string must be set before initView runs, because it is placed ahead of the
 * article body.
 */
package com.garvavia.jiling.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.NewsDetailsBean;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.DensityUtil;
import com.umeng.analytics.MobclickAgent;

public class ShowDtailsHtmlActiviy extends BaseActivity {

	private NewsDetailsBean mainbean;
	private String contentbean;
	// HTML样式
	private String modle;
	private String text;// 源代码文字
	private TextView source, tv_time;// 来源、时间
	private JLMEApplication application;
	private ImageView iv_back;

	private TextView news_list_title;
	private WebView news_list_content;
	private DisplayMetrics dm;// 获取分辨率
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView adds content, otherwise Android rejects the window
		// feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		if (GreyUtils.newInstance().isGrey()) {
			// The theme is set before setContentView so the layout inflates with it.
			setTheme(R.style.NightTheme);
			modle = "<style>* {font-size:"
					+ 16
					+ "px;line-height:"
					+ 20
					+ "px;}p {color:"
					+ "#FFFFFF"+ ";}"
					+ "</style>";
		} else {
			setTheme(R.style.DayTheme); 
			modle = "<style>* {font-size:"
					+ 16
					+ "px;line-height:"
					+ 20
					+ "px;}p {color:"
					+ "#000000"+ ";}"
					+ "</style>";
		}
		setContentView(R.layout.showdetailshtml_activity);
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
		application = (JLMEApplication) getApplication();
		// The intent must carry a NewsDetailsBean under "newsdetails", because initView reads it
		// without a null check.
		mainbean = (NewsDetailsBean) getIntent().getSerializableExtra("newsdetails");
		findView();
		initView();
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Registers this screen as the application's current context each time it returns to the
		// foreground.
		application.setContext(ShowDtailsHtmlActiviy.this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void findView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		source = (TextView) findViewById(R.id.tv_source);
		tv_time = (TextView) findViewById(R.id.tv_time);
		news_list_title = (TextView) findViewById(R.id.news_list_title);
		news_list_content = (WebView) findViewById(R.id.new_list_content);
		iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void initView() {
		news_list_title.setText(mainbean.getNewsTitle());
		tv_time.setText(mainbean.getCopyrightBegintime());
		if (IsNonEmptyUtils.isString(mainbean.getNewsSource())) {
			source.setText(mainbean.getNewsSource());
		} else {
			source.setText("匿名发表");
		}
		// 获取分辨率
		dm = new DisplayMetrics();
		// 获取当前Activity的分辨率
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The screen width is converted to dp and reduced by 20 to give the width for article
		// images; if the conversion yields 360, images get width 340.
		int phoneWidth = DensityUtil.px2dip(ShowDtailsHtmlActiviy.this, dm.widthPixels) - 20;
		contentbean = mainbean.getNewsContent().trim();

		// The regex matches a backslash followed by a quote, turning escaped quotes back into
		// plain ones.
		text = contentbean.replaceAll("\\\\\"", "\"");
		// 替换背景色
		text = text.replaceAll("background-color", "");
		String textimgwidth = " align=baseline width=\"" + 300 + " \" "
				+ " height= \"" + 200 + "\"";
		text = text.replaceAll("align=baseline", textimgwidth);
		// Relative image paths get the Configs.typeImageUrl prefix, since the page loads with a
		// null base URL.
		text = text.replaceAll("/cms/cms_images", Configs.typeImageUrl + "/cms/cms_images");
		text = text.replaceAll("CMSArticleMultiPage", "");
		text = text.replaceAll("/cms/system/editor/multipage.jpg", "");
		// 在每个 .jpg" 后追加屏幕宽度
		String[] sp = text.split(".jpg\"");
		for (int i = 0; i < sp.length; i++) {
			String split = sp[i] + ".jpg\"";
			if (i != (sp.length - 1)) {
				text = text.replace(split, split + "width=\""
						+ phoneWidth + "\"");
			}
		}
		// Removes every height= attribute name, including the ones added above.
		text = text.replaceAll("height=", "");
		System.out.println("text=====" + text);
		String root = "<html lang=\"en\"> <head>  <meta charset=\"UTF-8\">  <title></title> </head><body>";
		String end = "</body></html>";
		String htmlStr = root + modle + text + end;
		news_list_content.getSettings().setJavaScriptEnabled(true);
		news_list_content.getSettings().setDefaultTextEncodingName("utf-8");
		// Zero is fully transparent, so the theme background shows behind the page.
		news_list_content.setBackgroundColor(0);// 设置背景色
		news_list_content.loadDataWithBaseURL(null, htmlStr, "text/html",
				"UTF-8", null);
	}

	/**
	 * This screen makes no network requests, so the request callbacks stay empty.
	 */
	@Override
	protected void initDataOnStart(String url, int requestCode) {
		
	}

	@Override
	protected void initDataOnSuccess(String data, int requestCode) {
		
	}

	@Override
	protected void initDataOnFailure(String error, int requestCode) {
		
	}
}
