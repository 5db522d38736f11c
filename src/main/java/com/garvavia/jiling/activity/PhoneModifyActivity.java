/*
 * Binds a phone number to the logged-in user in three server steps, each started here and answered
 * in initDataOnSuccess by its data code. Tapping tv_send validates the number and checks whether
 * it is already registered. If it is not, handler message 3 calls toGetCode to request an SMS
 * code, and a 60-second countdown on message 1 blocks resending. Tapping tv_register sends user
 * ID, number and code to the binding endpoint. On success, message 4 returns the updated
 * LoginResultBean with result code 2 and closes the screen. The fields isSending, canSendAgain,
 * isCodeSent, seconds_remained and textphone carry state between these callbacks.
 */
package com.garvavia.jiling.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.NumberUtil;
import com.garvavia.jiling.utils.SignUtils;
import com.garvavia.jiling.utils.UserToast;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PhoneModifyActivity extends BaseActivity implements View.OnClickListener {

	private ImageView iv_back;
	private TextView tv_register;
	private TextView tv_name;
	private TextView tv_edit;

    private EditText edit_phone;
    private EditText et_code;

    private TextView tv_send;//发送验证码
    private boolean isEmpty = true;
    /**
     * Length of the resend countdown in seconds; each message-1 tick takes one away from
     * seconds_remained.
     */
    private static final int TIME_REMAINED = 60;
    private int seconds_remained = TIME_REMAINED;
    /**
     * False while the countdown runs; the phone watcher reads it to pick the send button
     * background.
     */
    private boolean canSendAgain = true;
    /**
     * Guards against overlapping check and send requests; set on a tap and cleared by every
     * outcome of the chain.
     */
    private boolean isSending;

    JLMEApplication alication;
    private LoginResultBean loginResultBean;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme must be applied before setContentView so the layout inflates with it.
		if (GreyUtils.newInstance().isGrey()){
			setTheme(R.style.NightTheme);
		}else {
			setTheme(R.style.DayTheme);
		}
		setContentView(R.layout.phone_modify_layout);
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
		alication=(JLMEApplication) getApplication();
		loginResultBean = alication.getLoginResultBean();
		Log.i("=======绑定手机号=======>>",loginResultBean.toString());
		Log.i("=======绑定手机号=======>>",loginResultBean.getUserID());
		iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_register = (TextView) findViewById(R.id.tv_register);
        tv_register.setOnClickListener(this);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_edit = (TextView) findViewById(R.id.tv_edit);
		tv_register = (TextView) findViewById(R.id.tv_register);
		tv_register = (TextView) findViewById(R.id.tv_register);
        tv_send = (TextView) findViewById(R.id.tv_send);

        tv_edit.setVisibility(View.INVISIBLE);
		tv_name.setText("注册");
		iv_back.setOnClickListener(this);

        edit_phone = (EditText) findViewById(R.id.et_phone_num);
        et_code = (EditText) findViewById(R.id.et_code);

		tv_register.setOnClickListener(this);
		tv_send.setOnClickListener(this);

		edit_phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(final CharSequence s, int start,
									  int before, int count) {
                // An 11-digit number that passes isMobileNO gets corner_5 only when no countdown
                // is running; an 11-digit invalid number shows a toast and keeps the old
                // background.
                if(s.length()==11) {
                    if (NumberUtil.isMobileNO(s.toString())) {
                        tv_send.setBackgroundResource(s.length() == 11&&canSendAgain? R.drawable.corner_5 : R.drawable.corner_5_red);
                    } else {
                        UserToast.toSetToast(PhoneModifyActivity.this, "请输入正确的手机号码");
                    }
                }else {
                    // Here the length is never 11, so the condition is false and the button always
                    // becomes corner_5_red.
                    tv_send.setBackgroundResource(s.length() == 11&&canSendAgain? R.drawable.corner_5 : R.drawable.corner_5_red);
                }
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                    // The register button gets corner_5 only when a code is typed and a send has
                    // succeeded; otherwise corner_5_red.
                    tv_register.setBackgroundResource(s.length() != 0 && isCodeSent ? R.drawable.corner_5 : R.drawable.corner_5_red);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
	}



	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Hands the application this activity as its context on every resume, not just the first.
		alication.setContext(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void initDataOnStart(String url, int dataCode) {

	}

	@Override
	protected void initDataOnFailure(String result, int dataCode) {
		// On failure the loading dialog is closed; no message is shown.
		dismisLoadingDialog();
		// Clearing the guard lets the user tap send again after a failed check or send; a failed
		// binding needs no reset.
		if (dataCode == Configs.IsPhoneRegisteredCode || dataCode == Configs.sendIdentifyCode) {
			isSending = false;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_back) {
			finish();
		} else if (id == R.id.tv_register) {
			toRegister();
		} else if (id == R.id.tv_send) {
            // Stored in the field so toGetCode and the success handler later use this same number.
            textphone = edit_phone.getText().toString().trim();
            if (!NumberUtil.isMobileNO(textphone)) {
                UserToast.toSetToast(this, "请输入正确的手机号码！");
                return;
            }
            // Taps are ignored while a check or send is still pending.
            if (isSending) {
                return;
            }
            if (IsNonEmptyUtils.isNet(PhoneModifyActivity.this)) {
                isSending = true;
                // Starts the chain with the registration check; its reply comes back under
                // IsPhoneRegisteredCode.
                RequestData(Configs.Url_IS_PHONE_REGISTERED + textphone, "发送验证码",
                        "GET", Configs.IsPhoneRegisteredCode);
            } else {
                UserToast.toSetToast(this,this.getResources().getString(R.string.noNetWork));
            }
        }

	}

    /**
     * Shared by onClick, toRegister, toGetCode and handler case 4; toRegister overwrites it with
     * the field's current text.
     */
    private String textphone;
	// 绑定手机号
	private void toRegister() {
        Log.i("=======绑定手机号=======>>","进入绑定手机号方法");
		textphone = edit_phone.getText().toString().trim();
		String code = et_code.getText().toString();
        if (TextUtils.isEmpty(textphone) || textphone.equals("")) {
            UserToast.toSetToast(this, "手机号不能为空！");
            return;
        }
        if (!NumberUtil.isMobileNO(textphone)) {
            UserToast.toSetToast(this, "请输入正确的手机号码！");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            UserToast.toSetToast(this, "验证码不能为空！");
            return;
        }
		if(IsNonEmptyUtils.isNet(PhoneModifyActivity.this)){
			if (loginResultBean!=null) {
                Log.i("=======绑定手机号=======>>",loginResultBean.getUserID());
				// bindingUrl is a format template filled with user ID, phone number and code, in
				// that order.
				RequestData(String.format(Configs.bindingUrl, loginResultBean.getUserID(), textphone, code),
                        "绑定手机号", "GET", Configs.bindingCode);
			}else {
				UserToast.toSetToast(this, "登录信息为空");
			}
		} else {
			UserToast.toSetToast(this,this.getResources().getString(R.string.noNetWork));
		}
	}

    private boolean isCodeSent;

    /**
     * Reached only from handler case 3 with isSending still true; each path either issues the
     * request or clears the guard.
     */
    private void toGetCode() {
        System.out.println("手机号"+textphone);
        if (IsNonEmptyUtils.isNet(PhoneModifyActivity.this)) {
            // 用公钥加密请求参数
            String s = SignUtils.encryptByPublicKey("phoneNum=" + textphone + "&type=1",
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCqIFIs6NttljXgoEacvZCepoHUkp2f/5b9WZwIgvalhiNMisZE/s91rInEhiXQwb8xKo7T9n857/fgXFcoOiQ8FSR3Wd0aupl1ajpR4oNCfVAR2q6XuscNAFwanlJ7z5XQQgOU4WNVjWJ3GclskBb8YK5lHJzfP6Ez6f2i63BFlwIDAQAB");
            String url;
            try {
                // The encrypted text is URL-encoded so characters it contains cannot break the
                // query string.
                url = URLEncoder.encode(s, "UTF-8");
                String send_identify_code = String.format(Configs.Url_send_identify_code2, url);
                System.out.println("url" + send_identify_code);
                        RequestData(send_identify_code, "发送注册时的验证码", "GET",
                                Configs.sendIdentifyCode);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // No request went out, so the guard is released here.
                isSending = false;
            }
        } else {
            isSending = false;
            UserToast.toSetToast(this,this.getResources().getString(R.string.noNetWork));
        }
    }

    @Override
	protected void initDataOnSuccess(String result, int dataCode) {
        if (dataCode == Configs.bindingCode) {//绑定手机号
            // An empty reply is dropped with no message to the user.
            if (IsNonEmptyUtils.isString(result)) {
                Log.i("验证码是否正确======",result);
                // The reply is expected to be a JSON array whose first object has a message field;
                // only the exact success text counts.
                JSONArray array = JSONArray.parseArray(result);
                String message = ((JSONObject) array.get(0)).getString("message");
                if (message.equals("绑定成功")) {
                    UserToast.toSetToast(this, "绑定成功");
                    // Saving the bean and finishing are left to handler case 4.
                    handler.sendEmptyMessage(4);
                } else {
                    UserToast.toSetToast(this,"绑定失败");
                }
            }
        } else if (dataCode == Configs.IsPhoneRegisteredCode) {//检查电话号码是否已经被注册
            try {
                JSONArray array = JSONArray.parseArray(result);
                JSONObject jsonObject = (JSONObject) array.get(0);
                String message = jsonObject.getString("message");
                // Any message other than the already-registered text goes on to send the code, and
                // isSending stays true until that reply.
                if (!"已经注册过了".equals(message)) {
                    handler.sendEmptyMessage(3);
                } else {
                    handler.sendEmptyMessage(2);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse failure ends the chain, so the guard is released.
                isSending = false;
            }
        } else if (dataCode == Configs.sendIdentifyCode) {//发送验证码
            // The guard is cleared before parsing, so any reply allows another tap.
            isSending = false;
            System.out.println("result===!" + result);
            JSONArray array = JSONArray.parseArray(result);
            JSONObject jsonObject = (JSONObject) array.get(0);
            String message = jsonObject.getString("message");
            if (message.equals("发送成功")) {
                isCodeSent = true;
                // Message 5 runs first and shows the full 60, then message 1 after one second
                // shows 59.
                handler.sendEmptyMessage(5);
                //开始倒计时
                tv_send.setClickable(false);
                handler.sendEmptyMessageDelayed(1, 1000);
                canSendAgain = false;
                // The code watcher only reacts to edits, so a code typed before the send succeeded
                // is handled here.
                if (!TextUtils.isEmpty(et_code.getText().toString().trim())) {//验证码有输入
                    tv_register.setBackgroundResource(R.drawable.corner_5);
                }

            } else if ("两次发送时间间隔太短，请稍后再试。".equals(message)) {
                // Other messages are ignored silently.
                UserToast.toSetToast(this,"两次发送时间间隔太短，请稍后再试");
            }
        }
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
                // Trace: ticks take seconds_remained from 60 down; when it reaches 0, after about
                // 60 seconds, it resets to 60 and the button is enabled again.
                case 1://计时
                    seconds_remained--;
                    if (seconds_remained > 0) {
                        tv_send.setText(seconds_remained + "秒后重发");
                        handler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        seconds_remained = TIME_REMAINED;
                        tv_send.setBackgroundResource(R.drawable.corner_5);
                        tv_send.setClickable(true);
                        tv_send.setText("发送验证码");
                        canSendAgain = true;
                    }
                    break;
                case 2://手机号码已经注册
                    isSending = false;
                    UserToast.toSetToast(PhoneModifyActivity.this,"此号码已经注册过了！");
                    break;
                case 3:
                    toGetCode();
                    break;
                case 4://绑定成功
                    // The updated bean goes back to the caller under the key resultbean with
                    // result code 2.
                    loginResultBean.setPhoneNum(textphone);
                    setResult(2, new Intent().putExtra("resultbean", loginResultBean));
                    finish();
                    break;
                case 5://验证码发送成功
                    UserToast.toSetToast(PhoneModifyActivity.this, "验证码发送成功");
                    tv_send.setBackgroundResource(R.drawable.corner_5_red);
                    tv_send.setText(seconds_remained + "秒后重发");
                    break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Pending countdown ticks are dropped so they cannot touch views after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        // The update broadcast is sent on every destroy, whether or not binding succeeded.
        Intent intent = new Intent("update");
        sendBroadcast(intent);
	}
}
