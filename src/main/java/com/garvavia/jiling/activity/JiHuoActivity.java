/*
 * Lets a logged-in user redeem an activation code, either typed into the text field or returned by
 * JiHuoScanActivity, and then refreshes that user's stored login data. nowJiHuo encrypts the code,
 * phone number and user id with PUBLIC_KEY and sends a GET request. The BaseActivity callbacks
 * only parse responses into the fields succeed and loginbean, then post numbered messages to
 * mHandler, which does the UI work. On a "1" result, getNewsData repeats the saved phone or
 * third-party login, and message 7 stores the first returned user in SharedPreferences and the
 * application before the screen finishes.
 */
package com.garvavia.jiling.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.utils.DeviceUtils;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.SignUtils;
import com.garvavia.jiling.utils.TimeUtil;
import com.garvavia.jiling.utils.UserToast;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class JiHuoActivity extends BaseActivity implements View.OnClickListener {
    // RSA private key used to sign third-party login requests
    private static final String PRIVATE_KEY = "YOUR_RSA_PRIVATE_KEY";
    // RSA public key used to encrypt activation request parameters
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCqIFIs6NttljXgoEacvZCepoHUkp2f/5b9WZwIgvalhiNMisZE/s91rInEhiXQwb8xKo7T9n857/fgXFcoOiQ8FSR3Wd0aupl1ajpR4oNCfVAR2q6XuscNAFwanlJ7z5XQQgOU4WNVjWJ3GclskBb8YK5lHJzfP6Ez6f2i63BFlwIDAQAB";

    /**
     * Activation status taken from the response's "data" object; the handler's toasts treat "1" as
     * success, "2" as an already-used code and "3" as failure, and show nothing for any other
     * value.
     */
    private String succeed;
    private TextView titlename, tv_redeemjihuobg;
    private TextView img_saomajihuobg, tv_product;
    /**
     * Current user, taken from the application in onCreate; nowJiHuo refuses to send anything
     * while it is null, and message 7 replaces it with the first user from the login response.
     */
    private LoginResultBean loginResultBean;
    /**
     * Only set on the phone-login path of getNewsData; saveSharePerfer writes it back after
     * clearing the prefs, so on the third-party path it is still null when written.
     */
    private String pwd;
    private String phonenum;
    /**
     * Holds the scan result between onActivityResult and message 2, which passes it to nowJiHuo.
     */
    private String scanCode;
    private JLMEApplication application;
    /**
     * Parsed login response; message 7 uses only element 0.
     */
    private List<LoginResultBean> loginbean;
    private String packageName;
    private EditText et_jihuocode;


    /**
     * Codes posted here: 1 after an activation response, 2 after a scan, 7 after a non-empty login
     * response and 9 to close; 8, sent for an empty login response, falls to default and does
     * nothing.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (IsNonEmptyUtils.isString(succeed)) {
                        if (succeed.equals("1")) {
                            UserToast.toSetToast(JiHuoActivity.this, "激活成功");
                            // A successful redemption triggers a fresh login so the application
                            // and prefs receive up-to-date user data.
                            getNewsData();
                        } else if (succeed.equals("2")) {
                            UserToast.toSetToast(JiHuoActivity.this, "您的激活码已使用");
                        } else if (succeed.equals("3")) {
                            UserToast.toSetToast(JiHuoActivity.this, "激活失败");
                        }
                    }

                    break;
                case 2:
                    nowJiHuo(scanCode);
                    break;
                case 7:
                    // Order: mark logged in, persist to prefs, publish the bean to the
                    // application, and only then close the screen.
                    application.setLoginFlag(true);
                    loginResultBean = loginbean.get(0);
                    //保存到sharepeferences里面去
                    saveSharePerfer(loginbean.get(0));
                    application.setLoginResultBean(loginbean.get(0));
                    finish();
                    break;
                case 9:
                    finish();
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme has to be set before setContentView, or the inflated views would not pick it
        // up.
        if (GreyUtils.newInstance().isGrey()) {
            setTheme(R.style.NightTheme);
        } else {
            setTheme(R.style.DayTheme);
        }
        setContentView(R.layout.jihuo_activity);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        application = (JLMEApplication) getApplication();
        loginResultBean = application.getLoginResultBean();
        packageName = getIntent().getStringExtra("packagename");

        findView();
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

    private void findView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        titlename = (TextView) findViewById(R.id.titlename);
        titlename.setText("兑换码");
        tv_product = (TextView) findViewById(R.id.tv_product);
        tv_product.setText(packageName);
        tv_redeemjihuobg = (TextView) findViewById(R.id.tv_redeemjihuobg);
        tv_redeemjihuobg.setOnClickListener(this);
        img_saomajihuobg = (TextView) findViewById(R.id.img_saomajihuobg);
        img_saomajihuobg.setOnClickListener(this);
        et_jihuocode = (EditText) findViewById(R.id.et_jihuocode);
    }

    /**
     * Picks the login path from the prefs: phone and password from "loginname" when
     * IsNonEmptyUtils.intit passes, else third-party data from "thirdlogin"; if neither check
     * passes, no request is sent and the screen stays open.
     */
    private void getNewsData() {
        if (IsNonEmptyUtils.intit(this)) {
            SharedPreferences sharedPreferences = getSharedPreferences("loginname", Context.MODE_PRIVATE);
            phonenum = sharedPreferences.getString("phonenum", null);
            pwd = sharedPreferences.getString("pwd", null);
            String deviceUuid;
            // Falls back to a 16-character random string when no device UUID is available.
            if (DeviceUtils.getDeviceUUID(this) != null) {
                deviceUuid = DeviceUtils.getDeviceUUID(this).toString();
            } else {
                deviceUuid = DeviceUtils.getRandomString(16);
            }
            // pwd fills the first two format arguments, followed by the phone number and device
            // id.
            String requestUrl = String.format(Configs.Url_logins, pwd, pwd, phonenum, deviceUuid);
            RequestData(requestUrl, "自动登录", "GET", Configs.loginsCode);
        } else if (IsNonEmptyUtils.intitThird(this)) {  //第三方登录
            SharedPreferences sharedPreferences = getSharedPreferences("thirdlogin", Context.MODE_PRIVATE);
            String opendid = sharedPreferences.getString("opendid", null);
            String name = sharedPreferences.getString("name", null);
            String url = sharedPreferences.getString("user_img", null);
            String opentype = sharedPreferences.getString("opentype", null);
            String sex = sharedPreferences.getString("sex", null);
            System.out.println( "println" + opendid);
            System.out.println( "println" + name);
            initgetThreeLogin(opendid, name, url, opentype, sex);
        }

    }

    /**
     * Maps the platform name to the numeric type the URL expects: "SinaWeibo" gives "3", "Wechat"
     * gives "2", and anything else, null included, gives "1". It then signs
     * "accessTime=...&IMEI=..." with the private key and sends the request under thirdCode.
     */
    private void initgetThreeLogin(String opendid, String name, String url, String openType, String sex) {
        Log.i("println", "" + openType);

        System.out.println("opentype" + openType);

        //1 手机登陆 2微信 3 微博
        if ("SinaWeibo".equals(openType)) {
            openType = "3";
        } else if ("Wechat".equals(openType)) {
            openType = "2";
        } else {
            openType = "1";
        }
        //产生机器码
        String iMEI = DeviceUtils.getDeviceUUID(this).toString();
        // The same accessTime and IMEI values go into both the signed string and the URL.
        String accessTime = TimeUtil.getDatelogin();
        String Requester = Configs.Login_third;

        String sign = "";
        String encodedSign = null;
        String nickname = null;
        // name must not be null, because URLEncoder.encode throws on a null string.
        try {
            nickname = URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        String content = "accessTime=" + accessTime + "&IMEI=" + iMEI;
        sign = sign("accessTime=" + accessTime + "&IMEI=" + iMEI);
        SignUtils.sign(
                sign("accessTime=" + accessTime + "&IMEI=" + iMEI),
                PRIVATE_KEY);

        // The signature is URL-encoded twice, so for example '+' becomes "%2B" and then "%252B".
        try {
            encodedSign = URLEncoder.encode(URLEncoder.encode(sign, "UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        // Format argument order: openid, type, access time, IMEI, double-encoded signature,
        // encoded nickname, sex.
        String url1 = String.format(Requester, opendid, openType, accessTime, iMEI, encodedSign, nickname, sex);
        Log.i("println", "" + url1);
        RequestData(url1, "第三方登录", "GET", Configs.thirdCode);
        System.out.println("url" + url1);

    }


    /**
     * Signs content with PRIVATE_KEY through SignUtils and returns the result.
     */
    public String sign(String content) {
        return SignUtils.sign(content, PRIVATE_KEY);
    }

    /**
     * Clearing and committing first removes keys that the new bean does not rewrite; commit is
     * synchronous, so the prefs are on disk before message 7 calls finish. Key names such as
     * "birday" and "comeform" are stored exactly as spelled, so readers must use the same
     * spelling.
     */
    private void saveSharePerfer(LoginResultBean loginbean2) {
        //存到sharepreference里面去
        SharedPreferences sharedPreferences2 = getSharedPreferences("loginname", Context.MODE_PRIVATE);// 存储登录用户名和密码
        sharedPreferences2.edit().clear().commit();
        SharedPreferences.Editor edit = sharedPreferences2.edit();
        edit.putString("birday", loginbean2.getBirthday());//生日
        edit.putString("status", loginbean2.getStatus());
        edit.putString("incomeLevel", loginbean2.getIncomeLevel());
        edit.putString("profession", loginbean2.getProfession());
        edit.putString("hobby", loginbean2.getHobby());//爱好
        edit.putString("education", loginbean2.getEducation());
        edit.putString("photo", loginbean2.getPhoto());//头像
        edit.putString("message", loginbean2.getMessage());//心情
        edit.putString("exp", loginbean2.getExp());
        edit.putString("point", loginbean2.getPoint());//积分
        edit.putString("userid", loginbean2.getUserID());
        edit.putString("phonenum", loginbean2.getPhoneNum());
        edit.putString("username", loginbean2.getUsername());
        edit.putString("level", loginbean2.getLevel());
        edit.putString("zodiac", loginbean2.getZodiac());//星座
        edit.putString("address", loginbean2.getAddress());
        edit.putString("age", loginbean2.getAge());
        edit.putString("gender", loginbean2.getGender());
        edit.putString("comeform", loginbean2.getComefrom());
        edit.putString("silenced", loginbean2.getSilenced());//是否被禁言
        edit.putString("licensePlateNum", loginbean2.getLicensePlateNum());

        // The password is not part of the bean, so it is restored from the field.
        edit.putString("pwd", pwd);
        edit.commit();
    }

    /**
     * Nothing happens when a request starts.
     */
    @Override
    protected void initDataOnStart(String responseText, int flag) {

    }

    /**
     * Dispatches on the request flag. For jiHuoCode, the response's "data" value is parsed again
     * as a JSON object to read "succeed", and a message is posted only when succeed is non-empty.
     * For both login flags, a non-empty body is parsed as a LoginResultBean array.
     */
    @Override
    protected void initDataOnSuccess(String responseText, int flag) {
        if (flag == Configs.jiHuoCode) {
            JSONObject jsonObject = JSON.parseObject(responseText);
            String data = jsonObject.getString("data");
            JSONObject data2 = JSON.parseObject(data);
            succeed = data2.getString("succeed");
            if (IsNonEmptyUtils.isString(succeed)) {
                mHandler.sendEmptyMessage(1);
            }
        } else if (flag == Configs.loginsCode) {
            if (responseText != null && !responseText.equals("")) {
                loginbean = JSON.parseArray(responseText, LoginResultBean.class);
                mHandler.sendEmptyMessage(7);
            }else{
            	  mHandler.sendEmptyMessage(8);
            }
        } else if (flag == Configs.thirdCode) {
            if (responseText != null && !responseText.equals("")) {
                loginbean = JSON.parseArray(responseText, LoginResultBean.class);
                mHandler.sendEmptyMessage(7);
            }else{
          	  mHandler.sendEmptyMessage(8);
          }

        }


    }

    /**
     * Failed requests are ignored, and the user sees no message.
     */
    @Override
    protected void initDataOnFailure(String responseText, int flag) {

    }

    /**
     * The redeem button sends the typed text as it stands, while the scan button opens
     * JiHuoScanActivity with request code 100.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_redeemjihuobg:
                String jiHuoCode1 = et_jihuocode.getText().toString();
                nowJiHuo(jiHuoCode1);
                break;
            case R.id.img_saomajihuobg:
                Intent intent = new Intent(this, JiHuoScanActivity.class);
                startActivityForResult(intent, 100);
                break;
            default:
                break;
        }
    }

    /**
     * Checks the login first, then that the code is non-empty, so a logged-out user sees "please
     * log in" even with no code typed. Each value is encrypted separately and placed into jiHuoUrl
     * as code, phone, user id.
     */
    private void nowJiHuo(String JiHuoCode2) {
        if (loginResultBean != null) {
            if (IsNonEmptyUtils.isString(JiHuoCode2)) {
                String code = SignUtils.encryptByPublicKey(JiHuoCode2, PUBLIC_KEY);
                String userphonnum = SignUtils.encryptByPublicKey(loginResultBean.getPhoneNum(), PUBLIC_KEY);
                String userid = SignUtils.encryptByPublicKey(loginResultBean.getUserID(), PUBLIC_KEY);
                String requestUrl = String.format(Configs.jiHuoUrl, code, userphonnum, userid);
                RequestData(requestUrl, "激活码激活", "GET", Configs.jiHuoCode);
            } else {
                UserToast.toSetToast(this, "请输入激活码");
            }
        } else {
            UserToast.toSetToast(this, "请先登录");
        }

    }

    /**
     * Neither requestCode nor resultCode is checked, so the "result" extra of any non-null
     * returned intent is treated as a scanned code and redeemed through message 2.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (intent != null) {
            String result = intent.getStringExtra("result");
            Log.i("============", result + "==" + resultCode + "===" + requestCode);
            scanCode = result;
            mHandler.sendEmptyMessage(2);
        }
    }

}
