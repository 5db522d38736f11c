/*
 * Shows the about screen: it applies the day or night theme, wires the back, version, help and
 * logo rows, and labels the version row with the installed version name. In the background it
 * posts to the version-manager URL. A parsed, non-empty reply becomes versionbean through handler
 * message 10, on the main thread. Tapping the version row compares that entry's version code with
 * the installed one. It then shows an update popup with a fading mask, or a toast saying the check
 * failed or the app is current. Handler message 12 closes the progress dialog and hands apkFile to
 * the package installer.
 */
package com.garvavia.jiling.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.VersionManagerBean;
import com.garvavia.jiling.utils.AnimationUtils;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.UserToast;
import com.garvavia.jiling.views.AboutAsPopuwindow;
import com.garvavia.jiling.views.VersionInfoPopupWindow;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

import org.apache.http.Header;

public class AboutUsAtivity extends BaseActivity implements OnClickListener {

	private ImageView iv_back;
	private ImageView iv_App;

	PackageManager manager;
	private TextView tv_name;
	private TextView tv_edit;

	private RelativeLayout csav_version_info;
	private RelativeLayout csav_comment;
	private RelativeLayout support;
	JLMEApplication alication;
	private RelativeLayout rl_title;
	private View v_line, v_line1;
	PackageInfo info = null;
	private View root;
	private View viewMask;
	private TextView tv_version_info;
	private VersionInfoPopupWindow popWindow;
	/**
	 * Installed version code, compared against the server entry's code; stays 0 if both package
	 * lookups fail.
	 */
	private int versionCode;
	private File apkFile;
	private ProgressDialog mPb;
	/**
	 * Whole parsed server reply, written on the HTTP callback and read by the handler.
	 */
	private List<VersionManagerBean> version;
	/**
	 * First server entry; stays null until message 10 arrives with a list that passes isList.
	 */
	private VersionManagerBean versionbean;
	String url_support;
	String versionName;
	private String urlhelp;
	/**
	 * Set only by onFailure; lets the version row tell a failed check apart from being up to date.
	 */
	private boolean versionCheckFailed;

	/**
	 * Built on the main thread as the activity is created, so handleMessage also runs there and
	 * fields it touches are changed on the UI thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 10:
				if (IsNonEmptyUtils.isList(version)) {
					versionbean = version.get(0);
				}

				break;
			case 12:
				// The dialog is dismissed before the installer intent starts, because installApk
				// finishes this activity.
				mPb.dismiss();
				installApk();
				break;
			}

		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set before setContentView so the layout inflates with the chosen style.
		if (GreyUtils.newInstance().isGrey()) {
			setTheme(R.style.NightTheme);
		} else {
			setTheme(R.style.DayTheme);
		}
		setContentView(R.layout.about_us_layout);
		MobclickAgent.setScenarioType(this,
				MobclickAgent.EScenarioType.E_UM_NORMAL);
		alication = (JLMEApplication) getApplication();
		try {
			versionCode = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		manager = this.getPackageManager();
		url_support = getIntent().getStringExtra("url");
		urlhelp = getIntent().getStringExtra("urlhelp");
		csav_version_info = (RelativeLayout) this
				.findViewById(R.id.csav_version_info);
		csav_comment = (RelativeLayout) this.findViewById(R.id.csav_comment);
		support = (RelativeLayout) this.findViewById(R.id.support);
		iv_back = (ImageView) this.findViewById(R.id.iv_back);
		iv_App = (ImageView) this.findViewById(R.id.iv_app);
		tv_name = (TextView) this.findViewById(R.id.tv_name);
		tv_edit = (TextView) this.findViewById(R.id.tv_edit);
		root = findViewById(R.id.root);
		rl_title = (RelativeLayout) this.findViewById(R.id.rl_title1);
		v_line = findViewById(R.id.v_line);
		v_line1 = findViewById(R.id.v_line1);
		GreyUtils.newInstance().setBackGreyMain(root);
		GreyUtils.newInstance().setBackGreyLine(rl_title);
		GreyUtils.newInstance().setBackGreyLine(v_line);
		GreyUtils.newInstance().setBackGreyLine(v_line1);
		viewMask = this.findViewById(R.id.viewMask);
		tv_version_info = (TextView) this.findViewById(R.id.tv_version_info);
		iv_back.setOnClickListener(this);
		csav_version_info.setOnClickListener(this);
		csav_comment.setOnClickListener(this);
		viewMask.setOnClickListener(this);
		tv_edit.setVisibility(View.INVISIBLE);
		tv_name.setText("关于我们");
		iv_App.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				AboutUsAtivity ativity = AboutUsAtivity.this;
				// The popup receives the activity twice, plus this anonymous listener as its click
				// handler.
				AboutAsPopuwindow popuwindow = new AboutAsPopuwindow(
						AboutUsAtivity.this, AboutUsAtivity.this, this);
				popuwindow.setAnimationStyle(R.style.PopupAnimation);
				popuwindow.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		support.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(AboutUsAtivity.this,
						JiFenShangChengActivity.class);
				intent.putExtra("url", urlhelp);
				intent.putExtra("title", "使用帮助");
				startActivity(intent);
			}
		});


		// If this lookup fails, versionName stays null and the label reads "v null Alpha".
		try {
			info = manager.getPackageInfo(getPackageName(), 0);
			versionName = info.versionName;
			versionCode = info.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		tv_version_info.setText("版本信息 v" + versionName + " Alpha");

		String url_ManagerVersion = Configs.Version_manager;
		AsyncHttpClient client = new AsyncHttpClient();
		// The parsed list reaches versionbean only through handler message 10, so the version row
		// behaves as "latest" until that message is handled, unless the request has failed.
		client.post(url_ManagerVersion, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] responseBody) {
				// The body is decoded with the platform default charset.
				String result = new String(responseBody);
				System.out.println("result" + result);
				// An empty body or one containing "[]" sends no message and leaves
				// versionCheckFailed false, so tapping the row reports the latest version.
				if (result.equals("") || result.contains("[]")
						|| result.equals("")) {

				} else {
					// Parsing happens on the callback; versionbean is only updated once the
					// handler processes message 10.
					version = JSON.parseArray(result, VersionManagerBean.class);
					Message msg = new Message();
					msg.what = 10;
					handler.sendMessage(msg);
				}

			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				versionCheckFailed = true;
			}
		});

	}

	/**
	 * Does nothing if no popup was ever shown, so tapping the mask early is harmless.
	 */
	private void dismissPopupWindow() {
		if (popWindow != null) {
			popWindow.dismiss();
			AnimationUtils.hideAlpha(viewMask);
		}
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		alication.setContext(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * The BaseActivity request hooks are left empty because this screen does its network call
	 * directly with AsyncHttpClient.
	 */
	@Override
	protected void initDataOnStart(String url, int requestCode) {

	}

	@Override
	protected void initDataOnSuccess(String result, int requestCode) {

	}

	@Override
	protected void initDataOnFailure(String error, int requestCode) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.csav_version_info:

			// Example: server code 12 against installed 10 opens the popup, while 10 against 10,
			// or a null versionbean, falls to the toasts.
			if (versionbean != null
					&& new Integer(versionbean.getVerCode()) > versionCode) {
				popWindow = new VersionInfoPopupWindow(this, this, versionbean);
				popWindow.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				// The mask fades in with the popup and is faded out again by dismissPopupWindow.
				AnimationUtils.showAlpha(viewMask);
			} else {
				if (versionCheckFailed) {
					UserToast.toSetToast(AboutUsAtivity.this, "检查更新失败，请稍后重试");
				} else {
					UserToast.toSetToast(AboutUsAtivity.this, "目前已经是最新版本了");
				}
			}
			break;
		case R.id.viewMask:
			dismissPopupWindow();
			break;
		}
	}

	/**
	 * Opens apkFile with the package-archive MIME type so the system installer handles it, then
	 * closes this screen.
	 */
	protected void installApk() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");
		startActivity(intent);
		finish();
	}

}
