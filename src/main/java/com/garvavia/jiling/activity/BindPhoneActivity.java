/*
 * Binds a phone number to the logged-in user through three server round trips, driven by click
 * handlers, response callbacks and a Handler message loop. Tapping tv_send first asks whether the
 * number is already registered, and only a free number leads toGetCode to request an SMS code. A
 * successful send starts a once-per-second countdown that locks resending. Tapping tv_modify then
 * verifies the typed code, and only a verified code triggers the bind request, which on success
 * stores the number on the application's login bean and closes the screen. The fields
 * canSendAgain, isCodeSent and textphone carry state between these steps.
 */
package com.garvavia.jiling.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.NumberUtil;
import com.garvavia.jiling.utils.SignUtils;
import com.garvavia.jiling.utils.UserToast;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {
 private ImageView iv_back;
 private TextView tv_name;
 private TextView tv_edit;
 private TextView tv_send;
 private EditText edit_phone;
 /**
  * Becomes false after the server reports a successful send and true again when the countdown
  * ends; it gates tv_send clicks, toGetCode and the phone watcher's background.
  */
 private boolean canSendAgain=true;
 /**
  * Holds the last trimmed number read from the phone field; the bind request in message 5 uses the
  * value set by the latest tv_modify click.
  */
 private String textphone;
 private String code;
 private EditText et_code;
 private TextView tv_modify;
 /**
  * Only ever set to true, so once a code has been sent, tv_modify stays usable for the rest of
  * this screen's life.
  */
 private boolean isCodeSent;//验证码是否已经发送了
 JLMEApplication alication;
 /*发送验证码*/
 private static final int SEND_VERIFY_CODE=800;
 private static final int IS_CODE_RIGHT=900;
 private static final int TIME_REMAINED=60;//默认倒计时执行的时间
 private int seconds_remained=TIME_REMAINED;//倒计时剩余的秒数
	/**
	 * Created while the activity is constructed on the UI thread, so every message runs there;
	 * code 1 is a countdown tick and the other codes are outcomes posted from the network
	 * callbacks.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// Message 4 shows 60 right after the send, the first tick one second later shows
				// 60 again and drops it to 59, and so on; the tick that finds 0 arrives about 61
				// seconds after the send.
				if(seconds_remained>0){/*倒计时*/
					tv_send.setText(seconds_remained+"秒后重发");
					handler.sendEmptyMessageDelayed(1, 1000);
					// The count drops only on ticks that showed it, not after the reset.
					seconds_remained--;
				}else{
					// Restoring the full count here lets the next send start over at 60.
					seconds_remained=TIME_REMAINED;
					tv_send.setBackgroundResource(R.drawable.corner_5);
					tv_send.setClickable(true);
					tv_send.setText("发送验证码");
					canSendAgain=true;
				}
				break;
			case 2:
				UserToast.toSetToast(BindPhoneActivity.this, "该手机号已经注册，请直接使用手机号登录");
				break;
			case 3:
				// Reached only when the registration check found the number free.
				toGetCode();
				break;
			case 4://验证码发送成功
				UserToast.toSetToast(BindPhoneActivity.this, "验证码发送成功");
				tv_send.setBackgroundResource(R.drawable.corner_5_red);
				tv_send.setText(seconds_remained+"秒后重发");
				
				break;
			case 40:
				String string = msg.obj.toString();
				UserToast.showImageToast(BindPhoneActivity.this,string);
				break;
			case 5:
				if (IsNonEmptyUtils.isNet(BindPhoneActivity.this)) {
					
					// Formats the user ID, the number and the code into Configs.Url_bind; the
					// reply comes back under Configs.bindCode.
					alication =(JLMEApplication) getApplication();
					String loginId = alication.getLoginResultBean().getUserID();
					String url=String.format(Configs.Url_bind, loginId,textphone,code);
					RequestData(url, "绑定手机号", "GET", Configs.bindCode);
				}else {
					UserToast.toSetToast(BindPhoneActivity.this, getResources().getString(R.string.noNetWork));
				}
				
				break;
				
			case 6:
				UserToast.toSetToast(BindPhoneActivity.this, "两次发送时间间隔太短，请稍后再试");
				break;
			case 7:/*验证码发送失败*/
				UserToast.toSetToast(BindPhoneActivity.this, "验证码发送失败");
				
				break;	
			case 8:
				UserToast.toSetToast(BindPhoneActivity.this, "绑定失败");
				
				break;	
			case 9://绑定成功
				UserToast.toSetToast(BindPhoneActivity.this, "绑定成功");
				alication =(JLMEApplication) getApplication();
				// Updates the cached login bean so later reads of the phone number see the new
				// value without a reload.
				alication.getLoginResultBean().setPhoneNum(textphone);
				finish();
				break;	
				
				
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set before setContentView so the inflated views pick it up.
		if (GreyUtils.newInstance().isGrey()) {
			setTheme(R.style.NightTheme);
		}else{
			setTheme(R.style.DayTheme);
		}
		setContentView(R.layout.bind_layout);

		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
		alication=(JLMEApplication) getApplication();
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_name.setText("绑定手机号");
		tv_edit = (TextView) findViewById(R.id.tv_edit);
		iv_back.setOnClickListener(this);
		
		tv_edit.setVisibility(View.INVISIBLE);
		tv_send = (TextView) findViewById(R.id.tv_send);
		tv_send.setOnClickListener(this);
		edit_phone= (EditText) findViewById(R.id.et_phone_num);
		et_code = (EditText) findViewById(R.id.et_code);
		tv_modify = (TextView) findViewById(R.id.tv_modify);
		tv_modify.setOnClickListener(this);
		
		
		edit_phone.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only checks for 11 characters while sending is allowed; real validation happens
				// on click with NumberUtil.isMobileNO.
				tv_send.setBackgroundResource(s.length()==11&&canSendAgain? R.drawable.corner_5:R.drawable.corner_5_red);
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
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Watches only typing, so a code typed before the send succeeded is handled in the
				// send-success branch instead.
				tv_modify.setBackgroundResource(isCodeSent&&s.length()!=0? R.drawable.corner_5:R.drawable.corner_5_red);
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_modify:
			// Re-reads the number, so a number edited after sending is the one that gets verified
			// and bound.
			textphone = edit_phone.getText().toString().trim();
			if (!NumberUtil.isMobileNO(textphone)) {
				UserToast.toSetToast(BindPhoneActivity.this, "请输入正确的手机号码");
				return;
			}
			if (!isCodeSent) {//之前没有发送验证码
				UserToast.toSetToast(BindPhoneActivity.this, "请先发送验证码！");
				return;
			}
			code = et_code.getText().toString().trim();
			if (TextUtils.isEmpty(code)) {
				UserToast.toSetToast(BindPhoneActivity.this, "请先输入验证码！");
				return;
			}
			
			if (IsNonEmptyUtils.isNet(this)) {
				// The reply is dispatched to the IS_CODE_RIGHT branch of initDataOnSuccess.
				String url=String.format(Configs.Url_is_code_right, textphone, code);
				RequestData(url, "验证验证码是否正确", "GET", IS_CODE_RIGHT);		
				
			} else {
				UserToast.toSetToast(BindPhoneActivity.this, getResources().getString(R.string.noNetWork));
			
			}
			break;
		case R.id.tv_send://发送验证码
			// Clicks during the countdown do nothing, because canSendAgain is false then.
			if (canSendAgain) {
				//先验证手机号是否已经被注册了。
				textphone = edit_phone.getText().toString().trim();
				if (!NumberUtil.isMobileNO(textphone)) {
					UserToast.toSetToast(BindPhoneActivity.this, "请输入正确的手机号码");
					return;
				}
				if (IsNonEmptyUtils.isNet(this)) {
					// The number is appended directly to the query URL.
					String url=Configs.Url_IS_PHONE_REGISTERED+textphone;
					RequestData(url, "验证手机号是否被注册", "GET", Configs.IsPhoneRegisteredCode);
	
				}else {
					UserToast.toSetToast(BindPhoneActivity.this, getResources().getString(R.string.noNetWork));
				}
				
			}
			
			break;

		default:
			break;
		}
	
	}

	private void alarmWrongPhone(String textphone2) {
		if (!NumberUtil.isMobileNO(textphone2)) {
			UserToast.toSetToast(BindPhoneActivity.this, "请输入正确的手机号码");
			return;
		}
	}
	/**
	 * Re-reads and re-validates the field, since it may have changed while the registration check
	 * was running.
	 */
	private void toGetCode() {
		textphone = edit_phone.getText().toString().trim();
		if (textphone==null||textphone.equals("")) {
			UserToast.toSetToast(BindPhoneActivity.this, "手机号不能为空！");
			return;
		}
		if (!NumberUtil.isMobileNO(textphone)) {
			UserToast.toSetToast(BindPhoneActivity.this, "请输入正确的手机号码!");
			return;
		}
		if (IsNonEmptyUtils.isNet(BindPhoneActivity.this)) {
			System.out.println("手机号" + textphone);
			// 发送验证码
			if (canSendAgain) {
				// The query text is encrypted with SignUtils and the embedded key string, then
				// URL-encoded as UTF-8 before being formatted into Url_send_identify_code2.
				String encrypted = SignUtils.encryptByPublicKey("phoneNum="+textphone+"&type=3", "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCqIFIs6NttljXgoEacvZCepoHUkp2f/5b9WZwIgvalhiNMisZE/s91rInEhiXQwb8xKo7T9n857/fgXFcoOiQ8FSR3Wd0aupl1ajpR4oNCfVAR2q6XuscNAFwanlJ7z5XQQgOU4WNVjWJ3GclskBb8YK5lHJzfP6Ez6f2i63BFlwIDAQAB");
				try {
					String encode = URLEncoder.encode(encrypted, "UTF-8");
					String url=String.format(Configs.Url_send_identify_code2, encode);
					System.out.println("url" + url);
					RequestData(url, "发送第三方登录绑定手机号时候的短信验证码", "GET",
							Configs.sendIdentifyThirdloginCode);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
		
			}

			
		} else {
			UserToast.toSetToast(BindPhoneActivity.this, getResources().getString(R.string.noNetWork));
		}
	}
	@Override
	protected void initDataOnSuccess(String result, int requestCode) {
		// Each branch parses the reply as a JSON array, reads "message" from its first object and
		// compares it with fixed server texts; a JSONException is only printed, so a malformed
		// reply leaves the screen unchanged.
		if (requestCode==Configs.bindCode) {//绑定手机
			JSONArray array;
			try {
				array = new JSONArray(result);
				JSONObject object = (JSONObject) array.get(0);
				String returncode = object.getString("message");
				if ("绑定成功".equals(returncode)) {
					handler.sendEmptyMessage(9);
				}else {//绑定失败
					handler.sendEmptyMessage(8);
				}
				
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}else if (IS_CODE_RIGHT==requestCode) {
			System.out.println("验证码是否正确======"+result);
			try {
				JSONArray array = new JSONArray(result);
				JSONObject object = (JSONObject) array.get(0);
				String string = object.getString("message");
				// Any message other than these two failure texts counts as verified and moves on
				// to binding.
				if (string.equals("验证失败，验证码不正确")) {
					UserToast.toSetToast(BindPhoneActivity.this, "验证失败，验证码不正确");
					
				}else if ("验证失败，验证码已过期".equals(string)) {
					UserToast.toSetToast(BindPhoneActivity.this, "验证失败，验证码已过期");
				}else {
					handler.sendEmptyMessage(5);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if (requestCode==Configs.IsPhoneRegisteredCode) {
			// A null reply is ignored, so no code is sent.
			if (result!=null) {
				 try {
					JSONArray jsonarray=new JSONArray(result);
					 JSONObject jsonobject=(JSONObject) jsonarray.get(0);
					 String	message = jsonobject.getString("message");
					// Any other message is treated as unregistered, so the send proceeds.
					if ("已经注册过了".equals(message)) {
						//该手机号已经注册过了
						handler.sendEmptyMessage(2);
					}else {
						//该手机号没有被注册过，正常发送验证码
						handler.sendEmptyMessage(3);
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}				
			}
		}else if (requestCode==Configs.sendIdentifyThirdloginCode) {//发送验证码
			System.out.println("发送验证码返回的结果是"+result);
			System.out.println("result===!"+result);
			try {
				JSONArray jsonarray=new JSONArray(result);
				 JSONObject jsonobject=(JSONObject) jsonarray.get(0);
				  String message = jsonobject.getString("message");
					 if (message.equals("发送成功")) {
		                handler.sendEmptyMessage(4);
		                tv_send.setClickable(false);
		                // Clearing pending ticks first keeps only one countdown chain running; the
		                // first new tick arrives one second later.
		                handler.removeMessages(1);
		                handler.sendEmptyMessageDelayed(1, 1000);
		                canSendAgain=false;
		                isCodeSent=true;
		               // Needed because the code watcher fires only on typing and would not notice
		               // that isCodeSent just became true.
		               if(et_code.getText().toString().trim().length()!=0){
		            	   tv_modify.setBackgroundResource( R.drawable.corner_5);
		            	}     
					}else if ("两次发送时间间隔太短，请稍后再试。".equals(message)) {
						handler.sendEmptyMessage(6);
					}else {
						handler.sendEmptyMessage(7);
					}
				

			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
	}
	@Override
	protected void initDataOnStart(String result, int requestCode) {
		
	}
	@Override
	protected void initDataOnFailure(String result, int requestCode) {
		// Failures only close the loading dialog; no state changes, so the user can tap again.
		dismisLoadingDialog();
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
		// Hands this activity to the application object on each resume.
		alication .setContext(this);
	}
	@Override
	protected void onDestroy() {
		// Drops the pending countdown ticks so delayed messages do not run after the activity is
		// gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
