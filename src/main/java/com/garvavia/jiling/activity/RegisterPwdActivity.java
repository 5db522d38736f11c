/*
 * Second registration step: collects a password twice, validates it, and sends a GET registration
 * request built from the phone number and verification code passed in through the Intent. Two
 * TextWatchers keep an empty flag for each field, and changeColor turns the pair into the register
 * button's background. Pressing register runs toCheckPwd, which calls RequestData; the parsed
 * reply arrives in initDataOnSuccess, which posts message 10 to mHandler. The handler either
 * toasts a failure or fills the application's LoginResultBean, marks the user logged in, saves
 * phone and password to preferences, opens PrivateSettingActivity and finishes.
 */
package com.garvavia.jiling.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.bean.RegisterBean;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.UserToast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以设置密码
 * （第二步）注册
 */
public class RegisterPwdActivity extends BaseActivity implements
        View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_name, tv_edit, tv_register;//注册按钮
    private EditText edit_pwd, et_reinput; //密码  ，重新输入密码

    /**
     * Both flags start true to match the empty fields; each watcher updates its own flag and
     * changeColor reads both.
     */
    private boolean isPwdEmpty = true;
    private boolean isRePwdEmpty = true;

    /**
     * Replaced by the parsed server reply in initDataOnSuccess; mHandler reads only element 0.
     */
    private List<RegisterBean> registeresult = new ArrayList<RegisterBean>();//注册信息

    private String phonenum, code;

    /**
     * Assigned in onCreate; onResume hands it this activity through setContext.
     */
    JLMEApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (GreyUtils.newInstance().isGrey()) {
            setTheme(R.style.NightTheme);
        } else {
            setTheme(R.style.DayTheme);
        }
        setContentView(R.layout.register_pwd_layout);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // Both extras come from the previous step; phonenum must hold at least 7 characters,
        // because both toCheckPwd and the handler cut it at indexes 3 and 7.
        phonenum = getIntent().getStringExtra("phonenum");
        code = getIntent().getStringExtra("code");
        application = (JLMEApplication) getApplication();
        edit_pwd = (EditText) findViewById(R.id.et_input);
        et_reinput = (EditText) findViewById(R.id.et_reinput);

        // Only onTextChanged does work: any length above zero clears the empty flag, and the
        // button colour is refreshed on every edit.
        edit_pwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (s.length() == 0) {
                    isPwdEmpty = true;
                } else {
                    isPwdEmpty = false;
                }
                changeColor();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_reinput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                if (s.length() == 0) {
                    isRePwdEmpty = true;
                } else {
                    isRePwdEmpty = false;
                }
                changeColor();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name.setText("注册");
        tv_edit = (TextView) findViewById(R.id.tv_edit);
        tv_edit.setVisibility(View.INVISIBLE);
        tv_register = (TextView) findViewById(R.id.tv_register);
        tv_register.setOnClickListener(this);
    }

    /**
     * corner_5 only when both fields hold text, otherwise corner_5_red; the button stays clickable
     * either way, so toCheckPwd repeats the checks.
     */
    protected void changeColor() {
        tv_register.setBackgroundResource(!isPwdEmpty && !isRePwdEmpty ? R.drawable.corner_5 : R.drawable.corner_5_red);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        application.setContext(this);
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
                finish();
                break;
            case R.id.tv_register:
                toCheckPwd();
                break;

            default:
                break;
        }
    }

    /**
     * 判断密码输入是否符合要求
     */
    private void toCheckPwd() {
        // Checks run in a fixed order: network, then both fields filled, then length, then
        // equality, so only the first failing rule is toasted.
        if (IsNonEmptyUtils.isNet(this)) {
            String pwd = edit_pwd.getText().toString();
            String repwd = et_reinput.getText().toString();
            if ((IsNonEmptyUtils.isString(pwd) && IsNonEmptyUtils.isString(repwd))) {
                // Length counts characters: "12345" is rejected, "123456" passes; both entries are
                // checked even though they must match next.
                if (pwd.length() < 6 || repwd.length() < 6) {
                    UserToast.toSetToast(this, "密码长度不能少于6位");
                } else {
                    if (pwd.equals(repwd)) {
                        String phone = this.phonenum;
                        // Masks the number: characters 0–2, then "****", then everything from
                        // index 7, so an 11-digit number keeps its 3 + 4 + 4 = 11 character
                        // layout.
                        String temp = phone.substring(0, 3);
                        temp += "****";
                        temp += phone.subSequence(7, phone.length());
                        // Format arguments in order: masked number, URL-encoded password,
                        // verification code, full number.
                        String url_register = String.format(Configs.Url_register, temp, Uri.encode(pwd), code, this.phonenum);
                        // The reply is tagged Configs.registerCode, which initDataOnSuccess uses
                        // to pick it out.
                        RequestData(url_register, "立即注册", "GET", Configs.registerCode);
                    } else {
                        UserToast.toSetToast(this, "两次输入的密码不一致！");
                    }
                }

            } else {
                // When both fields fail isString, the empty-password message wins over the
                // re-enter message.
                if (!IsNonEmptyUtils.isString(pwd)) {
                    UserToast.toSetToast(this, "密码不能为空！");
                } else if (!IsNonEmptyUtils.isString(repwd)) {
                    UserToast.toSetToast(this, "请再次输入密码！");
                }
            }
        } else {
            UserToast.toSetToast(this, getResources().getString(R.string.noNetWork));
        }
    }

    @SuppressLint({"HandlerLeak", "UseValueOf"})
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 10) {
                Integer status = new Integer(registeresult.get(0).getStatus());
                // This message check comes before the status test, so an "already registered"
                // reply is reported as such even when its status is non-zero.
                if (("已经注册过了").equals(registeresult.get(0).getMessage())) {
                    UserToast.toSetToast(RegisterPwdActivity.this, "此手机号已经注册过了，您可以直接登录或者换个号码注册！");
                } else if (status == 0) {
                    UserToast.toSetToast(RegisterPwdActivity.this, "注册失败");
                } else {
                    // Any status other than 0 counts as success.
                    Intent intent = new Intent(RegisterPwdActivity.this, PrivateSettingActivity.class);
                    startActivity(intent);
                    UserToast.toSetToast(RegisterPwdActivity.this, "注册成功,请完善您的个人资料");
                    // The "+10" toast matches the 10 points set on the bean below.
                    UserToast.showImageToast(RegisterPwdActivity.this, "+" + 10);
                    JLMEApplication application = (JLMEApplication) getApplication();
                    LoginResultBean loginResultBean = application.getLoginResultBean();
                    // A fresh bean and a reused one end up with the same profile fields cleared
                    // and level "1"; point ends as "10" in both cases from the line after this
                    // branch.
                    if (loginResultBean == null) {
                        loginResultBean = new LoginResultBean();
                        loginResultBean.setAddress("");
                        loginResultBean.setBirthday("");
                        loginResultBean.setComefrom("");
                        loginResultBean.setExp("");
                        loginResultBean.setGender("");
                        loginResultBean.setLevel("1");
                    } else {
                        loginResultBean.setAddress("");
                        loginResultBean.setBirthday("");
                        loginResultBean.setComefrom("");
                        loginResultBean.setExp("");
                        loginResultBean.setGender("");
                        loginResultBean.setLevel("1");
                        loginResultBean.setPoint("0");
                    }
                    loginResultBean.setPoint("10");//注册后加10分
                    loginResultBean.setPhoneNum(phonenum);
                    loginResultBean.setUserID(registeresult.get(0).getUserID());//id
                    // Same masking as in toCheckPwd; the masked number becomes the displayed
                    // username.
                    String temp = phonenum.substring(0, 3);
                    temp += "****";
                    temp += phonenum.subSequence(7, phonenum.length());
                    loginResultBean.setUsername(temp);
                    application.setLoginResultBean(loginResultBean);
                    application.setLoginFlag(true);
                    // commit writes synchronously; the password is read from the field again, so
                    // it is the text present when the reply arrives.
                    getSharedPreferences("loginname", MODE_PRIVATE).edit().putString("phonenum", phonenum).putString("pwd", edit_pwd.getText().toString()).commit();
                    finish();
                }
            }
        }
    };

    @Override
    protected void initDataOnSuccess(String dataString, int dataType) {
        if (dataType == Configs.registerCode) {
            // A null or empty parse posts nothing, so the screen stays as it is.
            registeresult = JSON.parseArray(dataString, RegisterBean.class);
            if (registeresult != null && registeresult.size() > 0) {
                // Moves the result handling into mHandler instead of running it inside this
                // callback.
                Message message = new Message();
                message.what = 10;
                mHandler.sendMessage(message);
            }
        }
    }

    @Override
    protected void initDataOnFailure(String exception, int dataType) {
        // Only the loading dialog is dismissed; no message is shown to the user.
        dismisLoadingDialog();
    }

    @Override
    protected void initDataOnStart(String url, int dataType) {

    }
}
