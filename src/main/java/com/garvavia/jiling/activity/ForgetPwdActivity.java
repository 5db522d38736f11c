/*
 * Runs the first step of password recovery. The user enters a mobile number, asks the server to
 * send a verification code, then submits that code to be checked. Click handlers build request
 * URLs and pass them to the inherited RequestData. The results come back through
 * initDataOnSuccess, keyed by request code, which turns each server message into a numbered
 * message for the handler. The handler shows toasts, runs the resend countdown and, once the code
 * is accepted, opens ForgetRepwdActivity with the number and code. The flags canSendAgain and
 * isCodeSent are shared by the click handlers, the text watchers and the handler, so the verify
 * button does nothing until a send has succeeded.
 */
package com.garvavia.jiling.activity;

import android.content.Intent;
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
import com.garvavia.jiling.utils.AppTools;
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

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_name;
    private TextView tv_send;
    private EditText edit_phone;
    private TextView tv_modify;
    private static final int SEND_VERIFY_CODE = 800;
    private static final int IS_CODE_RIGHT = 900;
    /**
     * Length of the resend countdown in seconds; seconds_remained starts at this value and is put
     * back to it when a countdown ends.
     */
    private static final int TIME_REMAINED = 60;
    private EditText et_code;
    /**
     * Cleared when a send succeeds and set again when the countdown reaches zero. While false,
     * taps on tv_send do nothing and the phone watcher keeps the send button on corner_5_red.
     */
    private boolean canSendAgain = true;
    private int seconds_remained = TIME_REMAINED;
    JLMEApplication alication;

    /**
     * Runs on the main thread, so server results reach the views as numbered messages: 1 is a
     * countdown tick, 2 sends the code after a registration check, 3, 6 and 7 show failure toasts,
     * 4 marks a successful send, and 5 moves on to the new-password screen.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Each tick shows the current value and then decrements it. Starting from 60,
                    // the label reads 60, 59 … 1 over sixty ticks, and the reset branch runs on
                    // the sixty-first tick, about 61 seconds after the send.
                    if (seconds_remained > 0) {
                        tv_send.setText(seconds_remained + "秒后重发");
                        // Re-posting itself one second later is what keeps the countdown going;
                        // removing message 1 from the queue stops it.
                        handler.sendEmptyMessageDelayed(1, 1000);
                        seconds_remained--;
                    } else {
                        // Resetting here prepares the next countdown and makes tv_send usable
                        // again, both by its click flag and by canSendAgain.
                        seconds_remained = TIME_REMAINED;
                        tv_send.setBackgroundResource(R.drawable.corner_5);
                        tv_send.setClickable(true);
                        tv_send.setText("发送验证码");
                        canSendAgain = true;
                    }
                    break;

                case 2:
                    toGetCode();
                    break;
                case 3:
                    UserToast.toSetToast(ForgetPwdActivity.this, "此号码尚未注册！");
                    break;
                case 4:
                    UserToast.toSetToast(ForgetPwdActivity.this, "验证码发送成功");
                    tv_send.setBackgroundResource(R.drawable.corner_5_red);
                    // seconds_remained normally still holds 60 here because it is reset at the end
                    // of each countdown, so the full count shows before the first tick arrives a
                    // second later.
                    tv_send.setText(seconds_remained + "秒后重发");
                    break;
                case 5:
                    Intent intent = new Intent(ForgetPwdActivity.this, ForgetRepwdActivity.class);
                    Bundle bundle = new Bundle();
                    // The code is read from the field again at this moment rather than kept from
                    // the verify request.
                    String code = et_code.getText().toString().trim();
                    // textphone holds the number read by the latest tv_send or tv_modify tap, so
                    // the next screen receives the number that was just verified.
                    bundle.putString("phoneNum", textphone);
                    bundle.putString("code", code);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Finishing removes this screen, so going back from the next screen does not
                    // return to it.
                    finish();
                    break;
                case 6:
                    UserToast.toSetToast(ForgetPwdActivity.this, "两次发送时间间隔太短，请稍后再试");
                    break;
                case 7:
                    UserToast.toSetToast(ForgetPwdActivity.this, "验证码发送失败");
                    break;
                default:
                    break;
            }
        };
    };

    @Override
    protected void initDataOnSuccess(String result, int requestCode) {
        // Registration check: only the exact message 已经注册过了 lets the code be sent through message
        // 2. Any other message is reported as an unregistered number.
        if (requestCode == Configs.sendIdentifyCode) {
            if (result != null) {
                try {
                    // Responses are parsed as a JSON array whose first object carries a message
                    // string. A body that does not parse ends in the catch, and the user sees
                    // nothing.
                    JSONArray js = new JSONArray(result);
                    JSONObject jb = (JSONObject) js.get(0);
                    String message = jb.getString("message");

                    if ("已经注册过了".equals(message)) {

                        handler.sendEmptyMessage(2);
                    } else {

                        handler.sendEmptyMessage(3);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } else if (requestCode == Configs.isRightCode) {
            System.out.println("验证码是否正确======" + result);

            // Only the two known failure messages are shown to the user. Any other message is
            // treated as success and leads to message 5.
            try {
                JSONArray js = new JSONArray(result);
                JSONObject jb = (JSONObject) js.get(0);
                String message = jb.getString("message");
                if (message.equals("验证失败，验证码不正确")) {
                    UserToast.toSetToast(ForgetPwdActivity.this, "验证失败，验证码不正确");
                } else if ("验证失败，验证码已过期".equals(message)) {
                    UserToast.toSetToast(ForgetPwdActivity.this, "验证失败，验证码已过期");
                } else {
                    handler.sendEmptyMessage(5);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestCode == Configs.sendIdentifyCodeForgetCode) {

            System.out.println("忘记密码返回的结果是" + result);
            System.out.println("result===!" + result);
            try {
                JSONArray js = new JSONArray(result);
                JSONObject jb = (JSONObject) js.get(0);
                String message = jb.getString("message");
                // On success the countdown restarts. Pending ticks are removed first so two
                // countdowns never run at once, then the first tick is queued one second out.
                if (message.equals("发送成功")) {
                    // isCodeSent stays true for the rest of this screen, so tv_modify can still
                    // submit codes after the countdown ends.
                    isCodeSent = true;
                    handler.sendEmptyMessage(4);
                    tv_send.setClickable(false);
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, 1000);
                    canSendAgain = false;
                    // If a code was typed before the send succeeded, the et_code watcher has not
                    // fired since then, so the verify button is updated here.
                    if (et_code.getText().toString().trim().length() != 0) {
                        tv_modify.setBackgroundResource(R.drawable.corner_5);
                    }
                } else if ("两次发送时间间隔太短，请稍后再试。".equals(message)) {
                    handler.sendEmptyMessage(6);
                } else {
                    handler.sendEmptyMessage(7);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private String textphone;
    private boolean isCodeSent;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send:
                // While a countdown runs, taps are ignored silently; on success tv_send is also
                // made unclickable.
                if (canSendAgain) {
                    textphone = edit_phone.getText().toString().trim();
                    if (!NumberUtil.isMobileNO(textphone)) {
                        UserToast.toSetToast(this, "请输入正确的手机号码");
                        return;
                    }
                    if (IsNonEmptyUtils.isNet(this)) {
                        AppTools.getIMEI(this);
                        AppTools.getTime();
                        // type=2 is part of the plain text passed to SignUtils.encryptByPublicKey.
                        // The encrypted result is URL-encoded so it travels as a single query
                        // parameter.
                        String content = "phoneNum=" + textphone + "&type=2";
                        String code = SignUtils.encryptByPublicKey(content, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCqIFIs6NttljXgoEacvZCepoHUkp2f/5b9WZwIgvalhiNMisZE/s91rInEhiXQwb8xKo7T9n857/fgXFcoOiQ8FSR3Wd0aupl1ajpR4oNCfVAR2q6XuscNAFwanlJ7z5XQQgOU4WNVjWJ3GclskBb8YK5lHJzfP6Ez6f2i63BFlwIDAQAB");
                        try {
                            code = URLEncoder.encode(code, "UTF-8");
                            String URL = String.format(Configs.Url_send_identify_code2, code);
                            System.out.println("url" + URL);
                            RequestData(URL, "发送忘记密码的验证码", "GET", Configs.sendIdentifyCodeForgetCode);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        UserToast.toSetToast(ForgetPwdActivity.this, getResources().getString(R.string.noNetWork));
                    }
                }
                break;
            case R.id.tv_modify:
                // The number is re-read and re-validated on every verify tap. Editing the phone
                // field after sending therefore changes the number that is checked and passed on.
                textphone = edit_phone.getText().toString().trim();
                if (!NumberUtil.isMobileNO(textphone)) {
                    UserToast.toSetToast(this, "请输入正确的手机号码");
                    return;
                }
                // Verification is refused until a send has succeeded on this screen.
                if (isCodeSent) {

                    String code = et_code.getText().toString().trim();
                    if (TextUtils.isEmpty(code)) {
                        UserToast.toSetToast(ForgetPwdActivity.this, "请先输入验证码！");
                        return;
                    } else {
                        if (IsNonEmptyUtils.isNet(this)) {
                            try {
                                // Only the code is URL-encoded; the phone number has already
                                // passed isMobileNO.
                                String URL = String.format(Configs.Url_is_code_right, textphone, URLEncoder.encode(code, "UTF-8"));
                                RequestData(URL, "验证验证码是否正确", "GET", Configs.isRightCode);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        } else {
                            UserToast.toSetToast(ForgetPwdActivity.this, getResources().getString(R.string.noNetWork));
                        }
                    }
                } else {
                    UserToast.toSetToast(ForgetPwdActivity.this, "请先发送验证码！");
                }
                break;
        }
    }

    private void alarmWrongPhone(String num) {
        if (!NumberUtil.isMobileNO(num)) {
            UserToast.toSetToast(this, "请输入正确的手机号码");
            return;
        }
    }

    @Override
    protected void initDataOnFailure(String result, int requestCode) {

    }

    @Override
    protected void initDataOnStart(String result, int requestCode) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the inflated layout picks up the night or
        // day styles.
        if (GreyUtils.newInstance().isGrey()) {//夜间模式
            setTheme(R.style.NightTheme);
        } else {//日间模式
            setTheme(R.style.DayTheme);
        }
        setContentView(R.layout.forget_pwd_layout);
        MobclickAgent.setScenarioType(this,MobclickAgent.EScenarioType.E_UM_NORMAL);
        alication = (JLMEApplication) getApplication();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name.setText("忘记密码");
        iv_back.setOnClickListener(this);
        GreyUtils.newInstance().setBackGreyMain(findViewById(R.id.fl_root));
        tv_send = (TextView) findViewById(R.id.tv_send);
        tv_send.setOnClickListener(this);
        edit_phone = (EditText) findViewById(R.id.et_phone_num);
        et_code = (EditText) findViewById(R.id.et_code);
        tv_modify = (TextView) findViewById(R.id.tv_modify);
        tv_modify.setOnClickListener(this);

        // Uses the raw length. Exactly 11 characters while sending is allowed gives corner_5; 10
        // or 12 characters, or any length during a countdown, gives corner_5_red. The style does
        // not block taps, because the click handler validates the number itself.
        edit_phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                tv_send.setBackgroundResource(s.length() == 11 && canSendAgain ? R.drawable.corner_5
                        : R.drawable.corner_5_red);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_code.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                // The verify button gets corner_5 only after a successful send and with at least
                // one character typed. Clearing the field, or typing before any send, keeps it on
                // corner_5_red.
                if (isCodeSent) {
                    if (s.length() == 0) {
                        tv_modify.setBackgroundResource(R.drawable.corner_5_red);
                    } else {
                        tv_modify.setBackgroundResource(R.drawable.corner_5);
                    }
                } else {
                    tv_modify.setBackgroundResource(R.drawable.corner_5_red);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Sends the same request as a tv_send tap and is reached through message 2 after the
     * registration check. Unlike the tap, it reads the phone untrimmed, shows its own toast for an
     * empty field, and does nothing while a countdown runs.
     */
    private void toGetCode() {
        textphone = edit_phone.getText().toString();
        if (textphone == null || textphone.equals("")) {
            UserToast.toSetToast(ForgetPwdActivity.this, "手机号不能为空！");
        } else if (!NumberUtil.isMobileNO(textphone)) {
            UserToast.toSetToast(ForgetPwdActivity.this, "请输入正确的手机号码!");
        } else {
            System.out.println("手机号" + textphone);
            if (canSendAgain) {
                if (IsNonEmptyUtils.isNet(this)) {
                    String content = "phoneNum=" + textphone + "&type=2";
                    String code = SignUtils.encryptByPublicKey(content, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCqIFIs6NttljXgoEacvZCepoHUkp2f/5b9WZwIgvalhiNMisZE/s91rInEhiXQwb8xKo7T9n857/fgXFcoOiQ8FSR3Wd0aupl1ajpR4oNCfVAR2q6XuscNAFwanlJ7z5XQQgOU4WNVjWJ3GclskBb8YK5lHJzfP6Ez6f2i63BFlwIDAQAB");
                    try {
                        code = URLEncoder.encode(code, "UTF-8");
                        String URL = String.format(Configs.Url_send_identify_code2, code);
                        System.out.println("url" + URL);
                        RequestData(URL, "发送忘记密码的验证码", "GET", Configs.sendIdentifyCodeForgetCode);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    UserToast.toSetToast(ForgetPwdActivity.this, getResources().getString(R.string.noNetWork));
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Umeng's onPause and onResume are paired so that the analytics session for this screen
        // starts and ends with it.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Called on every resume, so the application object is given this screen whenever it comes
        // to the front.
        alication.setContext(this);
    }

    @Override
    protected void onDestroy() {
        // Clearing every pending message stops the self-reposting countdown. Otherwise ticks would
        // keep arriving and updating the views of a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
