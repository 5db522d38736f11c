/*
 * Runs the second step of password recovery. It takes the phone number and verification code
 * passed in by ForgetPwdActivity, lets the user type a new password twice, and sends all three to
 * the server. The two text watchers keep isPwdShort and isRePwdShort current, and changeColor
 * turns these flags into the submit button's style. The click handler repeats the checks on
 * trimmed text before calling RequestData. BaseActivity's callbacks then drive the outcome:
 * initDataOnStart shows a loading dialog, and initDataOnSuccess and initDataOnFailure post
 * messages that close the dialog and either return to login or report failure.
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

import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.UserToast;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForgetRepwdActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_name;
    private TextView tv_send;
    private EditText edit_phone;
    private EditText et_input;
    private EditText et_reinput;

    private TextView tv_modify;
    private boolean isEmpty = true;
    private EditText et_code;
    private int seconds_remained = TIME_REMAINED;
    private static final int TIME_REMAINED = 60;
    private boolean canSendAgain = true;
    private String code;
    private String phoneNum;
    private String textphone;
    private boolean isCodeSent;
    /**
     * Both flags start true because the fields start empty, and each is updated on every edit of
     * its own field.
     */
    private boolean isPwdShort = true;
    private boolean isRePwdShort = true;
    private TextView tv_edit;
    JLMEApplication alication;


    /**
     * Messages 0 and 2 end a password change request. Both dismiss the loading dialog opened in
     * initDataOnStart, but only 0 leaves for LoginActivity.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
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
                case 0:
                    UserToast.toSetToast(ForgetRepwdActivity.this, "修改成功！");
                    // LoginActivity is started before finishing, so the user lands there to sign
                    // in with the new password.
                    Intent intent = new Intent(ForgetRepwdActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    dismisLoadingDialog();
                    break;
                case 2:
                    UserToast.toSetToast(ForgetRepwdActivity.this, "修改失败！");
                    dismisLoadingDialog();
                    break;
            }
        }
    };

    @Override
    protected void initDataOnSuccess(String result, int requestCode) {
        // A null body, a body without a JSON array holding a message in its first object, and any
        // message other than exactly 修改成功 all post message 2, which shows the failure toast and
        // closes the dialog. Other request codes are ignored.
        if (requestCode == Configs.ModifypwdCode) { // 修改密码结果
            System.out.println(result);
            if (result == null) {
                handler.sendEmptyMessage(2);
            } else {
                try {
                    JSONArray js = new JSONArray(result);
                    JSONObject jb = (JSONObject) js.get(0);
                    String message = jb.getString("message");
                    if (message.equals("修改成功")) {
                        handler.sendEmptyMessage(0);
                    } else{
                        handler.sendEmptyMessage(2);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_modify: {
                // The network is checked first, so with no connection the password fields are not
                // validated at all.
                if (IsNonEmptyUtils.isNet(this)) {
                    // Each entry is trimmed before the check, so spaces at either end neither
                    // count toward the six characters nor get sent.
                    String password = et_input.getText().toString().trim();
                    if (!checkPwd(password)) {
                        return;
                    }
                    String repassword = et_reinput.getText().toString().trim();
                    if (!checkPwd(repassword)) {
                        return;
                    }
                    // The request is sent only when both entries pass checkPwd and match exactly.
                    // The code and the password are URL-encoded because they come from typed text
                    // placed in a query string.
                    if (password.equals(repassword)) {// 第二次输入的密码一致，向服务器传phoneNum,code,newpass
                        try {
                            // phoneNum goes in unencoded; it passed isMobileNO on the previous
                            // screen.
                            String uurl = String.format(Configs.Url_MODIFY_PWD, phoneNum,
                                    URLEncoder.encode(code, "UTF-8"), URLEncoder.encode(password, "UTF-8"));
                            RequestData(uurl, "修改密码", "GET", Configs.ModifypwdCode); // 访问网络，提交用户填写信息
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        UserToast.toSetToast(this, "两次输入的密码不一致！");
                    }
                } else {
                    UserToast.toSetToast(ForgetRepwdActivity.this, getResources().getString(R.string.noNetWork));
                }
                break;
            }
        }
    }

    /**
     * Returns false and shows a toast for an empty entry or one shorter than six characters; for
     * example, a five-character password gets the length toast. The text watchers use the same
     * six-character minimum.
     */
    private boolean checkPwd(String prePwd) {
        if (TextUtils.isEmpty(prePwd)) {
            UserToast.toSetToast(this, "密码不能为空！");
            return false;
        } else if (prePwd.length() < 6) {
            UserToast.toSetToast(this, "密码长度不能小于6位！");
            return false;
        }
        return true;
    }

    @Override
    protected void initDataOnFailure(String msg, int requestCode) {
        handler.sendEmptyMessage(2);
    }

    @Override
    protected void initDataOnStart(String msg, int requestCode) {
        showLoadingDialog(this, "", "");
    }

    private CheckBox cb_read;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (GreyUtils.newInstance().isGrey()) {//夜间模式
            setTheme(R.style.NightTheme);
        } else {//日间模式
            setTheme(R.style.DayTheme);
        }
        setContentView(R.layout.forget_repwd_layout);
        MobclickAgent.setScenarioType(this,MobclickAgent.EScenarioType.E_UM_NORMAL);
        alication = (JLMEApplication) getApplication();
        // Expects the extras phoneNum and code set by ForgetPwdActivity. The code has already been
        // accepted there and is sent again together with the new password.
        Bundle bundle = getIntent().getExtras();
        phoneNum = bundle.getString("phoneNum");
        code = bundle.getString("code");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_edit = (TextView) findViewById(R.id.tv_edit);
        et_input = (EditText) findViewById(R.id.et_input);
        et_reinput = (EditText) findViewById(R.id.et_reinput);
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                // Counts raw characters, not trimmed ones. Typing "  abcd" makes six characters
                // and clears isPwdShort, yet the click check trims it to four and rejects it.
                isPwdShort = s.length() < 6 ? true : false;
                changeColor();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_reinput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                isRePwdShort = s.length() < 6 ? true : false;
                changeColor();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tv_modify = (TextView) findViewById(R.id.tv_modify);
        tv_name.setText("修改密码");
        iv_back.setOnClickListener(this);

        tv_modify.setOnClickListener(this);
        // Hidden with INVISIBLE, so it still takes up its space in the layout.
        tv_edit.setVisibility(View.INVISIBLE);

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
        alication.setContext(this);
    }


    /**
     * The submit button gets corner_5 only when both fields hold six or more characters; for
     * example, 6 and 5 characters keep corner_5_red. The style is visual only, and taps are still
     * checked in onClick.
     */
    private void changeColor() {
        if (!isPwdShort && !isRePwdShort) {
            tv_modify.setBackgroundResource(R.drawable.corner_5);
        } else {
            tv_modify.setBackgroundResource(R.drawable.corner_5_red);
        }
    }

}
