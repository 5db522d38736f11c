/*
 * Lets the logged-in user change their user name in two server round trips: first an availability
 * check, then a save. The save button trims and validates the input, URL-encodes it and sends the
 * check. initDataOnSuccess parses each response and posts to the handler. A free name triggers
 * saveUserData, and a successful save updates the shared login bean, returns the new name to the
 * caller with result code 1 and finishes the activity.
 */
package com.garvavia.jiling.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.UserToast;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改用户名
 */
public class UserNameModifyActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView tv_name, tv_edit;
	private ImageView iv_back;
	private EditText et_input;
	private JLMEApplication amapps;
	private LoginResultBean loginResultBean;
	/**
	 * The trimmed name is captured when save is pressed, so the later save request and the success
	 * handler use that same value even if the field is edited meanwhile.
	 */
	private String input_userName;
	private static final int IS_NAME_EXIST = 100;

	/**
	 * Handler codes: 1 carries the save response, 2 means the name is free, and 3 means the name
	 * is taken.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case 1:
				JSONObject data = (JSONObject) msg.obj;
				try {
					String message = data.getString("message");
					// The bean is updated, the success toast shown and the activity finished only
					// on this exact server message.
					if ("修改成功".equals(message)) {
						loginResultBean.setUsername(input_userName);
						JLMEApplication app = (JLMEApplication) getApplication();
						app.setLoginResultBean(loginResultBean);
						UserToast.toSetToast(UserNameModifyActivity.this, "修改成功！");
						Intent intent = new Intent();
						intent.putExtra("userName", input_userName);
						UserNameModifyActivity.this.setResult(1, intent);
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				dismisLoadingDialog();
				break;
			case 2:
				dismisLoadingDialog();
				// The save request is sent. Case 1 updates the shared login bean and finishes
				// the activity when the response arrives.
				saveUserData();
				break;
			case 3:
				dismisLoadingDialog();
				UserToast.toSetToast(UserNameModifyActivity.this, "该昵称已存在，请选择其他昵称");
				break;
			}

		};
	};

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		if (GreyUtils.newInstance().isGrey()) {
			this.setTheme(R.style.NightTheme);
		} else {

			this.setTheme(R.style.DayTheme);
		}
		setContentView(R.layout.username_modify_layout);
		MobclickAgent.setScenarioType(this,
				MobclickAgent.EScenarioType.E_UM_NORMAL);
		amapps = (JLMEApplication) getApplication();
		// The shared login bean must already be set: its username pre-fills the field and its user
		// ID is used when saving.
		loginResultBean = ((JLMEApplication) getApplication())
				.getLoginResultBean();
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_edit = (TextView) findViewById(R.id.tv_edit);
		et_input = (EditText) findViewById(R.id.et_input);
		String userName = loginResultBean.getUsername();
		if (!TextUtils.isEmpty(userName)) {
			et_input.setText(userName);
		} else {
			et_input.setHint("请输入用户名");
		}
		tv_name.setText("修改用户名");
		tv_edit.setText("保存");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_edit.setOnClickListener(this);
		et_input.requestFocus();
		et_input.setFocusable(true);
		et_input.setFocusableInTouchMode(true);
		// 打开键盘
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		amapps.setContext(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			this.finish();
			break;
		case R.id.tv_edit:

			// A name that is empty after trimming is rejected locally, and no request is sent.
			input_userName = et_input.getText().toString().trim();
			if (TextUtils.isEmpty(input_userName)) {
				UserToast.toSetToast(UserNameModifyActivity.this, "用户名不能为空！");
			} else {
				try {
					// The name is URL-encoded as UTF-8 and appended to the check URL. The reply
					// arrives in initDataOnSuccess under isNameExistCode.
					String url = Configs.Url_is_name_exist
							+ URLEncoder.encode(input_userName, "UTF-8");
					if (IsNonEmptyUtils.isNet(UserNameModifyActivity.this)) {
						RequestData(url, "检测用户名是否存在", "GET", Configs.isNameExistCode);
						showLoadingDialog(UserNameModifyActivity.this, "", "");
					} else {
						UserToast.toSetToast(UserNameModifyActivity.this,
								getResources().getString(R.string.noNetWork));
					}
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
			}

			break;

		default:
			break;
		}
	}

	/**
	 * 保存修改后的用户名，参数：用户名、userID
	 */
	private void saveUserData() {
		if (IsNonEmptyUtils.isNet(UserNameModifyActivity.this)) {
			showLoadingDialog(UserNameModifyActivity.this, "", "");

			String url = Configs.Url_SAVE_USER_NAME;
			try {
				// The URL template takes the encoded name first and the user ID second.
				url = String.format(url, URLEncoder.encode(input_userName, "UTF-8"),loginResultBean.getUserID());
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			RequestData(url, "保存用户信息", "GET", Configs.SaveUserNameCode);

		} else {
			UserToast.toSetToast(UserNameModifyActivity.this, getResources()
					.getString(R.string.noNetWork));
		}

	}

	@Override
	protected void initDataOnStart(String msg, int type) {
	}

	@Override
	protected void initDataOnSuccess(String result, int type) {
		// Each response is a JSON array whose first object carries a message field. For the check,
		// only the exact text 尚未重复 leads to saving; any other text reports the name as taken.
		if (type == Configs.isNameExistCode) {
			JSONArray array;
			try {
				if (result != null) {
					array = new JSONArray(result);
					JSONObject object = (JSONObject) array.get(0);
					String message = object.getString("message");
					if (message.equals("尚未重复")) {
						handler.sendEmptyMessage(2);
					} else {
						handler.sendEmptyMessage(3);
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if(type == Configs.SaveUserNameCode){
			JSONArray array;
			try {
				array = new JSONArray(result);
				JSONObject object = (JSONObject) array.get(0);
				Message msg = handler.obtainMessage();
				msg.what = 1;
				msg.obj = object;
				handler.sendMessage(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	protected void initDataOnFailure(String errorMsg, int type) {
		// A failed request only closes the loading dialog, and the user sees no message.
		dismisLoadingDialog();
	}

}
