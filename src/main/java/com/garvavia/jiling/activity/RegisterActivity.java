/*
 * Runs the phone-number registration screen: check that the number is not yet registered, send a
 * verification code, then check the code before moving on to the password screen. Each step is a
 * RequestData call whose reply comes back in initDataOnSuccess under its request code. Replies are
 * turned into what-codes on the Handler, which drives the UI steps and the resend countdown.
 * isSending, canSendAgain, isCodeSent and seconds_remained are shared by the click handlers, the
 * text watchers and the Handler, and keep one send chain from overlapping another.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.WebViewBean;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.NumberUtil;
import com.garvavia.jiling.utils.SignUtils;
import com.garvavia.jiling.utils.UserToast;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Acts as the click listener for the back button, both clause links, the send-code button and the
 * register button, dispatching on view id in onClick.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_send, yiinsitiaokuan, tv_register, tv_name, fuwutiaokuan;
    private CheckBox cb_read;
    /**
     * 手机号码输入框以及验证码输入框
     * isCodeSent 记录验证码是否发送过，发送过就为true。主要用于判断去注册的按钮的颜色
     */
    private EditText edit_phone, et_code;
    private boolean isEmpty = true, isCodeSent;
    private String textphone;
    private WebViewBean webviewbean = new WebViewBean();
    JLMEApplication alication;
    /**
     * TIME_REMAINED is the length of the resend countdown in seconds, counted down one tick per
     * second by Handler message 1.
     */
    private static final int TIME_REMAINED = 60, SEND_VERIFY_CODE = 800, IS_CODE_RIGHT = 900;
    private int seconds_remained = TIME_REMAINED;
    /**
     * boolean 变量：是否可以再次发送验证码
     */
    private boolean canSendAgain = true;
    /**
     * True from the first send-code request until the chain ends: already registered, a failed
     * request, a JSON error, or the send reply. While true, further taps on the send button are
     * ignored.
     */
    private boolean isSending;
    /**
     * Runs on the thread that created the activity, so every what-code below may touch views;
     * replies from initDataOnSuccess are routed through here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Each tick subtracts one second and re-posts itself after 1000 ms. Starting
                    // from 60, the label shows 59 down to 1; the tick that reaches 0 restores the
                    // button, so the wait is about 60 seconds.
                    seconds_remained--;
                    if (seconds_remained > 0) {
                        tv_send.setText(seconds_remained + "秒后重发");
                        handler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        // Resetting to TIME_REMAINED here means the next successful send starts
                        // again from 60.
                        seconds_remained = TIME_REMAINED;
                        tv_send.setBackgroundResource(R.drawable.corner_5);
                        tv_send.setClickable(true);
                        tv_send.setText("发送验证码");
                        canSendAgain = true;
                    }
                    break;
                case 2:
                    // Ends the send chain, so the button can start a new check.
                    isSending = false;
                    UserToast.toSetToast(RegisterActivity.this, "此号码已经注册过了！");
                    break;
                case 3:// 查询可以注册时   去获取验证码
                    toGetCode();
                    break;
                case 4:// 验证码正确    去注册
                    Intent intent = new Intent(RegisterActivity.this, RegisterPwdActivity.class);
                    intent.putExtra("phonenum", textphone);
                    intent.putExtra("code", et_code.getText().toString().trim());
                    startActivity(intent);
                    // Finishing removes this screen from the back stack, so Back from the password
                    // screen does not return here.
                    finish();
                    break;
                case 5:// 验证码发送成功    倒计时
                    UserToast.toSetToast(RegisterActivity.this, "验证码发送成功");
                    tv_send.setBackgroundResource(R.drawable.corner_5_red);
                    // seconds_remained still holds 60 at this point, so the label reads "60秒后重发"
                    // until the first tick one second later.
                    tv_send.setText(seconds_remained + "秒后重发");
                    break;
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be chosen before setContentView so the inflated layout picks up its
        // attributes.
        if (GreyUtils.newInstance().isGrey()) {
            setTheme(R.style.NightTheme);
        } else {
            setTheme(R.style.DayTheme);
        }
        setContentView(R.layout.register_layout);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        alication = (JLMEApplication) getApplication();
        GreyUtils.newInstance().setBackGreyMain(findViewById(R.id.rootview));

        iv_back = (ImageView) findViewById(R.id.iv_back);

        tv_register = (TextView) findViewById(R.id.tv_register);
        tv_register.setOnClickListener(this);

        tv_name = (TextView) findViewById(R.id.tv_name);

        tv_register = (TextView) findViewById(R.id.tv_register);

        fuwutiaokuan = (TextView) findViewById(R.id.tv2);// 服务条款点击进入注册协议webview
        yiinsitiaokuan = (TextView) findViewById(R.id.tv4);// 隐私条款点击进入隐私webview
        yiinsitiaokuan.setOnClickListener(this);
        fuwutiaokuan.setOnClickListener(this);
        tv_register = (TextView) findViewById(R.id.tv_register);
        tv_send = (TextView) findViewById(R.id.tv_send);
        cb_read = (CheckBox) findViewById(R.id.cb_read);
        tv_name.setText("注册");
        iv_back.setOnClickListener(this);
        edit_phone = (EditText) findViewById(R.id.et_phone_num);
        et_code = (EditText) findViewById(R.id.et_code);
        tv_register.setOnClickListener(this);
        tv_send.setOnClickListener(this);

        /**
         * 添加手机号编辑框的textWatcher
         */
        edit_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                // A toast appears only when exactly 11 characters are present and NumberUtil
                // rejects them. In that case the button background stays as it was.
                if (s.length() == 11) {// 当手机号等于11位时 判断是否合法
                    if (NumberUtil.isMobileNO(s.toString())) {
                        // Inside this branch the length is always 11, so the colour depends only
                        // on canSendAgain: normal when a send is allowed, red during the
                        // countdown.
                        tv_send.setBackgroundResource((s.length() != 11 || !canSendAgain) ? R.drawable.corner_5_red : R.drawable.corner_5);
                    } else {
                        UserToast.toSetToast(RegisterActivity.this, "请输入正确的手机号码");
                    }
                } else {
                    // Any length other than 11 turns the send button red.
                    tv_send.setBackgroundResource((s.length() != 11 || !canSendAgain) ? R.drawable.corner_5_red : R.drawable.corner_5);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                // The register button looks active only when a code has been entered and a code
                // has been sent during this session.
                tv_register.setBackgroundResource((s.length() == 0 || !isCodeSent) ? R.drawable.corner_5_red : R.drawable.corner_5);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        initDate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        alication.setContext(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 验证手机格式
     */
    public static boolean isMobileNOs(String mobileno) {
        // Empty or null input returns false before the regex runs.
        if (TextUtils.isEmpty(mobileno)) {
            return false;
        }
        // Requires exactly 11 digits, a leading 1 and a second digit of 3, 5 or 8: "13812345678"
        // matches, "17012345678" does not.
        return mobileno.matches("[1][358]\\d{9}");
    }

    /**
     * 获取隐私条款等界面的url
     */
    private void initDate() {
        // The clause URLs arrive later in initDataOnSuccess. Until then webviewbean is a new
        // WebViewBean, so the clause links pass whatever its getters return.
        if (IsNonEmptyUtils.isNet(RegisterActivity.this)) {
            RequestData(Configs.Url_WebViewUrl, "获取隐私条款等页面地址", "GET", Configs.webViewCode);

        } else {
            UserToast.toSetToast(this, getResources().getString(R.string.noNetWork));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv2:// 服务协议
                Intent i = new Intent(RegisterActivity.this, JiFenShangChengActivity.class);
                i.putExtra("url", webviewbean.getSupport());
                i.putExtra("title", "服务条款");
                startActivity(i);
                break;
            case R.id.tv4:// 隐私条款
                Intent intent = new Intent(RegisterActivity.this, JiFenShangChengActivity.class);
                intent.putExtra("url", webviewbean.getPrivacy());
                intent.putExtra("title", "隐私条款");
                startActivity(intent);
                break;
            case R.id.tv_register:
                toRegister();
                break;
            case R.id.tv_send:
                //判断手机号是否正确   发送验证码
                textphone = edit_phone.getText().toString().trim();
                if (!NumberUtil.isMobileNO(textphone)) {
                    UserToast.toSetToast(RegisterActivity.this, "请输入正确的手机号码！");
                } else {
                    if (isSending) {
                        break;
                    }
                    if (IsNonEmptyUtils.isNet(RegisterActivity.this)) {//查看当前手机号是否被注册过   没有再往下走
                        isSending = true;
                        // Only checks registration first; the code is sent after Handler message 3
                        // calls toGetCode.
                        RequestData(Configs.Url_IS_PHONE_REGISTERED + textphone, "发送验证码", "GET",
                                Configs.IsPhoneRegisteredCode);
                    } else {
                        UserToast.toSetToast(RegisterActivity.this, getResources().getString(R.string.noNetWork));
                    }
                }
                break;
        }
    }

    /**
     * 点击注册按钮
     */
    private void toRegister() {
        textphone = edit_phone.getText().toString().trim();
        // The code is not trimmed here, though Handler message 4 passes the trimmed code on.
        String code = et_code.getText().toString();
        if (textphone == null || textphone.equals("")) {
            UserToast.toSetToast(RegisterActivity.this, "手机号不能为空！");
        } else if (!NumberUtil.isMobileNO(textphone)) {
            UserToast.toSetToast(RegisterActivity.this, "请输入正确的手机号码！");
        } else if (TextUtils.isEmpty(code)) {
            UserToast.toSetToast(RegisterActivity.this, "验证码不能为空！");
        } else if (!cb_read.isChecked()) {
            UserToast.toSetToast(RegisterActivity.this, "您还没有同意服务条款！");
        } else {
            if (IsNonEmptyUtils.isNet(RegisterActivity.this)) {// 验证验证码是否正确
                // Configs.Url_is_code_right is used as a format with two slots, filled in order
                // with the phone number and the code.
                RequestData(String.format(Configs.Url_is_code_right, textphone, code), "验证验证码是否正确", "GET", Configs.isRightCode);
            } else {
                UserToast.toSetToast(RegisterActivity.this, getResources().getString(R.string.noNetWork));
            }
        }
    }


    /**
     * 发送验证码
     */
    private void toGetCode() {
        System.out.println("手机号" + textphone);
        if (IsNonEmptyUtils.isNet(RegisterActivity.this)) {
            // type=1 is sent with the number in the query string. The whole string is encrypted
            // with the given public key and not sent in clear form.
            String info3 = "phoneNum=" + textphone + "&type=1";
            String str_rsa = SignUtils.encryptByPublicKey(info3,
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCqIFIs6NttljXgoEacvZCepoHUkp2f/5b9WZwIgvalhiNMisZE/s91rInEhiXQwb8xKo7T9n857/fgXFcoOiQ8FSR3Wd0aupl1ajpR4oNCfVAR2q6XuscNAFwanlJ7z5XQQgOU4WNVjWJ3GclskBb8YK5lHJzfP6Ez6f2i63BFlwIDAQAB");
            try {
                // The encrypted output is URL-encoded so it can go into the query string of
                // Configs.Url_send_identify_code2.
                str_rsa = URLEncoder.encode(str_rsa, "UTF-8");
                String url2 = String.format(Configs.Url_send_identify_code2, str_rsa);
                System.out.println("url" + url2);
                RequestData(url2, "发送注册时的验证码", "GET", Configs.sendIdentifyCode);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // Both early exits reset isSending so the send button works again.
                isSending = false;
            }
        } else {
            isSending = false;
            UserToast.toSetToast(RegisterActivity.this, getResources().getString(R.string.noNetWork));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown ticks, so the Handler does not update views or re-post after the
        // screen is gone.
        handler.removeCallbacksAndMessages(null);
        Intent intent1 = new Intent();
        intent1.setAction("update");
        // The broadcast with the "update" action is sent each time this screen is destroyed,
        // whether registration was finished or abandoned.
        sendBroadcast(intent1);
    }

    @Override
    protected void initDataOnStart(String cacheData, int reqCode) {
    }

    @Override
    protected void initDataOnSuccess(String cacheData, int reqCode) {
        if (reqCode == Configs.webViewCode) {
            if (null != cacheData && !cacheData.equals("")) {
                // The reply is read as a JSON array. Only its first WebViewBean is kept, and an
                // empty array leaves the current bean in place.
                if (JSONArray.parseArray(cacheData).size() > 0) {
                    List<WebViewBean> result = JSON.parseArray(cacheData,
                            WebViewBean.class);
                    webviewbean = result.get(0);
                }
            }
        } else if (reqCode == Configs.isRightCode) {//注册账号第二步，验证验证码
            if (IsNonEmptyUtils.isString(cacheData)) {
                System.out.println("验证码是否正确======" + cacheData);
                // Assumes the reply is a JSON array whose first element is an object with a
                // message field.
                JSONObject obj = (JSONObject) JSONArray.parseArray(cacheData).get(0);
                String str = obj.getString("message");
                // Only these two exact messages count as failure; any other message is treated as
                // success and leads to the password screen.
                if (str.equals("验证失败，验证码不正确")) {
                    UserToast.toSetToast(RegisterActivity.this, "验证失败，验证码不正确");
                } else if ("验证失败，验证码已过期".equals(str)) {
                    UserToast.toSetToast(RegisterActivity.this, "验证失败，验证码已过期");
                } else {
                    handler.sendEmptyMessage(4);
                }
            }
        } else if (reqCode == Configs.IsPhoneRegisteredCode) {// 注册前查询手机号是否已经注册过
            try {
                // A JSONException from the parse or the cast to JSONObject is caught so isSending
                // can be reset. Any other message than "已经注册过了" goes on to send the code.
                JSONObject json2 = (JSONObject) JSONArray.parseArray(cacheData).get(0);
                String str = json2.getString("message");
                if ("已经注册过了".equals(str)) {
                    handler.sendEmptyMessage(2);
                } else {
                    handler.sendEmptyMessage(3);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                isSending = false;
            }

        } else if (reqCode == Configs.sendIdentifyCode) {// 发送验证码
            // The send reply ends the chain whatever its message, so isSending is cleared before
            // parsing.
            isSending = false;
            System.out.println("result===!" + cacheData);
            JSONArray array = JSONArray.parseArray(cacheData);
            JSONObject obj = (JSONObject) array.get(0);
            String str = obj.getString("message");
            if (str.equals("发送成功")) {
                // isCodeSent lets the code watcher mark the register button active; it is never
                // reset, so it stays true for this screen.
                isCodeSent = true;
                handler.sendEmptyMessage(5);
                // The button stays unclickable until the countdown in message 1 reaches zero and
                // restores it.
                tv_send.setClickable(false);
                handler.sendEmptyMessageDelayed(1, 1000);
                // With canSendAgain false, the phone watcher keeps the send button red until the
                // countdown ends.
                canSendAgain = false;
                // Handles a code typed before this reply arrived, since the code watcher only runs
                // when that text changes.
                if (!TextUtils.isEmpty(et_code.getText().toString().trim())) {
                    tv_register.setBackgroundResource(R.drawable.corner_5);
                }
            } else if ("两次发送时间间隔太短，请稍后再试。".equals(str)) {
                UserToast.toSetToast(RegisterActivity.this, "两次发送时间间隔太短，请稍后再试");
            }
        }
    }

    @Override
    protected void initDataOnFailure(String failureData, int reqCode) {
        // Failures close the loading dialog; no message is shown.
        dismisLoadingDialog();
        // Only the two send-chain requests reset isSending; the clause and code-check requests
        // have no flag to clear.
        if (reqCode == Configs.IsPhoneRegisteredCode || reqCode == Configs.sendIdentifyCode) {
            isSending = false;
        }
    }
}
