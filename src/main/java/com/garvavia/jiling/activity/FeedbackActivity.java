/*
 * Lets the user submit a report with contact details, sent as a POST request to the feedback URL.
 * A commit tap checks that both fields are filled, URL-encodes them and calls initData, which
 * wraps the OkGo request in an RxJava Observable. Failures reach the Observer on the main thread,
 * while a successful body is parsed into mList and signalled through mHandler. The handler closes
 * the screen only when the first returned bean has status "1".
 */
package com.garvavia.jiling.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.GuanZhuBean;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.UserToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 *
 * 意见反馈
 *
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
	private ImageView iv_back;
	private TextView tv_name;
	private TextView tv_edit;

	private Button bt_commit;
	private EditText feedback_content;
	private EditText feedback_phone;
	/**
	 * Written by the OkGo success callback and read by mHandler, which looks only at element 0.
	 */
	private List<GuanZhuBean> mList;
	private GuanZhuBean bean;
	private JLMEApplication fmapp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (GreyUtils.newInstance().isGrey()) {
			setTheme(R.style.NightTheme);
		} else {
			setTheme(R.style.DayTheme);
		}
		setContentView(R.layout.feedback_layout);
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
		fmapp = (JLMEApplication) getApplication();

		findView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		fmapp.setContext(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void findView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_edit = (TextView) findViewById(R.id.tv_edit);
		feedback_content = (EditText) findViewById(R.id.feedback_content);
		feedback_phone = (EditText) findViewById(R.id.feedback_phone);
		bt_commit = (Button) findViewById(R.id.bt_commit);
		tv_name.setText("举报投诉");
		tv_edit.setVisibility(View.INVISIBLE);
		iv_back.setOnClickListener(this);
		feedback_content.setOnClickListener(this);
		feedback_phone.setOnClickListener(this);
		bt_commit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			this.finish();
			break;
		case R.id.bt_commit:
			String content = feedback_content.getText().toString();
			String phone = feedback_phone.getText().toString();
			if (IsNonEmptyUtils.isString(content)) {
				if (IsNonEmptyUtils.isString(phone)) {
					try {
						// Both values are encoded before initData places them into the URL with
						// String.format; UTF-8 is always supported in Java, so the catch is not
						// expected to run.
						initData(URLEncoder.encode(content, "UTF-8"), URLEncoder.encode(phone, "UTF-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}else{
					UserToast.toSetToast(this, "请填写联系方式");
				}
			} else {
				UserToast.toSetToast(this, "请填写举报信息");
			}
			break;
		}
	}
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				bean = mList.get(0);
				// Any status other than "1" leaves the screen open with no message.
				if (bean.getStatus().equals("1")){
					UserToast.toSetToast(FeedbackActivity.this, "提交成功");
					finish();
				}
				break;
			}
		}
	};
	private void initData(String content, String phone) {
		if (!IsNonEmptyUtils.isNet(this)) {
			UserToast.toSetToast(this, getResources().getString(R.string.noNetWork));
			return;
		}
		// Configs.feedBackUrl is used as a format string: its two placeholders receive the encoded
		// content and phone, in that order.
		String url = String.format(Configs.feedBackUrl, content, phone);
		Observable.create(new ObservableOnSubscribe<Progress>() {
			@Override
			public void subscribe(@NonNull final ObservableEmitter<Progress> emitter) throws Exception {
				OkGo.<String>post(url).tag(this).execute(new StringCallback() {
					@Override
					public void onSuccess(Response<String> response) {
						// The emitter completes before the body is parsed, so the Observer's empty
						// onComplete does not depend on the reply; success is acted on only
						// through mHandler.
						emitter.onComplete();
						String json = response.body();
						// An empty body or an empty parsed array sends no message, so the user
						// sees no result in that case.
						if(json != null && !json.equals("")){
							mList = JSON.parseArray(json,GuanZhuBean.class);
							if(IsNonEmptyUtils.isList(mList)){
								mHandler.sendEmptyMessage(0);
							}
						}
					}

					@Override
					public void onError(Response<String> response) {
						// Request failures are printed and shown to the user by the Observer's onError.
						emitter.onError(response.getException());
					}

					@Override
					public void uploadProgress(Progress progress) {
						// Upload progress goes to onNext on the main thread, where it is only
						// printed.
						emitter.onNext(progress);
					}
				});
			}
		}).doOnSubscribe(new Consumer<Disposable>() {
			@Override
			public void accept(@NonNull Disposable disposable) throws Exception {
			}
		}).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Progress>() {

			@Override
			public void onSubscribe(@NonNull Disposable d) {
			}

			@Override
			public void onNext(@NonNull Progress progress) {
				System.out.println("uploadProgress: " + progress);
				String currentSize = Formatter.formatFileSize(getApplicationContext(), progress.currentSize);
				String totalSize = Formatter.formatFileSize(getApplicationContext(), progress.totalSize);
			}

			@Override
			public void onError(@NonNull Throwable e) {
				e.printStackTrace();
				UserToast.toSetToast(FeedbackActivity.this, "提交失败");
			}

			@Override
			public void onComplete() {
			}
		});
	}

	/**
	 * These BaseActivity callbacks are left empty; this screen drives its own request through
	 * initData.
	 */
	@Override
	protected void initDataOnStart(String url, int IS_CACHE_NETWORK) {

	}

	@Override
	protected void initDataOnSuccess(String url, int cnt) {

	}

	@Override
	protected void initDataOnFailure(String url, int cnt) {

	}
}
