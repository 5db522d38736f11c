/*
 * Logs the user in either with phone number and password or through a third-party platform
 * authorisation followed by a server call. Both paths go through RequestData, using loginsCode or
 * thirdCode. initDataOnSuccess treats a first array element with a non-empty user ID as success;
 * it then saves the profile to the "loginname" preferences, stores the bean on the application and
 * broadcasts "loginSuccess". For third-party logins the data that onComplete kept in thirdInfo and
 * opentype is also written to the "thirdlogin" preferences, so onComplete must run before that
 * callback.
 */
package com.garvavia.jiling.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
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
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 登录：手机号+密码，或第三方（微信、QQ、微博）授权后走 Login_third。
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, UMAuthListener {

    private EditText et_phone, et_pwd;
    private JLMEApplication application;
    private String phonenum, pwd;
    /**
     * Platform user data from the latest authorisation; it is read again in initDataOnSuccess when
     * the request code is thirdCode.
     */
    private Map<String, String> thirdInfo;
    /**
     * Platform label set by thirdLogin ("Wechat", "QQ" or "SinaWeibo"); onComplete maps it to the
     * server's type code, and it is saved with the third-party preferences.
     */
    private String opentype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(GreyUtils.newInstance().isGrey() ? R.style.NightTheme : R.style.DayTheme);
        setContentView(R.layout.activities_login);
        application = (JLMEApplication) getApplication();
        et_phone = (EditText) findViewById(R.id.et_login_phone);
        et_pwd = (EditText) findViewById(R.id.et_login_pwd);
        for (int id : new int[]{R.id.tv_act_back, R.id.tv_login, R.id.tv_login_register, R.id.tv_login_forget,
                R.id.tv_login_weixin, R.id.tv_login_qq, R.id.tv_login_sina}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        application.setContext(this);
        // A non-null login result means the user is already logged in, so the screen closes each
        // time it resumes in that state.
        if (application.getLoginResultBean() != null) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_act_back:
                finish();
                break;
            case R.id.tv_login:
                phonenum = et_phone.getText().toString().trim();
                pwd = et_pwd.getText().toString().trim();
                // Both fields are trimmed first, so input made only of spaces counts as empty and
                // no request is sent.
                if (!IsNonEmptyUtils.isString(phonenum) || !IsNonEmptyUtils.isString(pwd)) {
                    UserToast.toSetToast(this, "请输入手机号和密码");
                    return;
                }
                try {
                    // The URL-encoded password fills both the first and second placeholders of
                    // Url_logins, followed by the phone number and the device ID.
                    String code = URLEncoder.encode(pwd, "UTF-8");
                    RequestData(String.format(Configs.Url_logins, code, code, phonenum, deviceId()), "登录", "GET", Configs.loginsCode);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_login_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_login_forget:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            case R.id.tv_login_weixin:
                thirdLogin(SHARE_MEDIA.WEIXIN, "Wechat");
                break;
            case R.id.tv_login_qq:
                thirdLogin(SHARE_MEDIA.QQ, "QQ");
                break;
            case R.id.tv_login_sina:
                thirdLogin(SHARE_MEDIA.SINA, "SinaWeibo");
                break;
        }
    }

    /**
     * Uses the device UUID when DeviceUtils returns one; otherwise it builds a fresh 16-character
     * random string, so without a UUID each call yields a different ID.
     */
    private String deviceId() {
        return DeviceUtils.getDeviceUUID(this) != null ? DeviceUtils.getDeviceUUID(this).toString() : DeviceUtils.getRandomString(16);
    }

    private void thirdLogin(SHARE_MEDIA media, String type) {
        opentype = type;
        // The result arrives later in onComplete, onError or onCancel of this class, which is
        // passed as the listener.
        UMShareAPI.get(this).getPlatformInfo(this, media, this);
    }

    @Override
    public void onStart(SHARE_MEDIA media) {
    }

    // 授权成功：uid、name、iconurl、gender 交给 Login_third，服务器认可后才存 thirdlogin
    @Override
    public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
        thirdInfo = data;
        // Server type code: "SinaWeibo" gives "3", "Wechat" gives "2", and any other label, here
        // "QQ", gives "1".
        String type = "SinaWeibo".equals(opentype) ? "3" : "Wechat".equals(opentype) ? "2" : "1";
        String devid = deviceId();
        String accessTime = TimeUtil.getDatelogin();
        try {
            // The signed text is "accessTime=<time>&IMEI=<device id>", and the signature is
            // URL-encoded twice before going into Login_third. The name is URL-encoded once, while
            // uid and gender are inserted as received.
            String sign = URLEncoder.encode(URLEncoder.encode(SignUtils.sign("accessTime=" + accessTime + "&IMEI=" + devid, "YOUR_RSA_PRIVATE_KEY"), "UTF-8"), "UTF-8");
            RequestData(String.format(Configs.Login_third, data.get("uid"), type, accessTime, devid, sign,
                    URLEncoder.encode(data.get("name"), "UTF-8"), data.get("gender")), "第三方登录", "GET", Configs.thirdCode);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(SHARE_MEDIA media, int action, Throwable t) {
        UserToast.toSetToast(this, "第三方登录不可用：" + t.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA media, int action) {
        UserToast.toSetToast(this, "已取消登录");
    }

    @Override
    protected void initDataOnStart(String url, int code) {
        showLoadingDialog(this, "", "");
    }

    @Override
    protected void initDataOnSuccess(String result, int code) {
        dismisLoadingDialog();
        // An empty result, an empty array, or a first element without a user ID all end in
        // failure. The server's message is shown when it is present.
        JSONArray array = IsNonEmptyUtils.isString(result) ? JSON.parseArray(result) : null;
        LoginResultBean bean = array != null && array.size() > 0 ? array.getObject(0, LoginResultBean.class) : null;
        if (bean == null || !IsNonEmptyUtils.isString(bean.getUserID())) {
            UserToast.toSetToast(this, bean != null && IsNonEmptyUtils.isString(bean.getMessage()) ? bean.getMessage() : "登录失败");
            return;
        }
        if (code == Configs.thirdCode) {
            // Clearing pwd makes saveSharePerfer store null under "pwd" after a third-party login,
            // so a password typed in an earlier phone attempt is not kept.
            pwd = null;
            getSharedPreferences("thirdlogin", MODE_PRIVATE).edit().putString("opendid", thirdInfo.get("uid"))
                    .putString("name", thirdInfo.get("name")).putString("user_img", thirdInfo.get("iconurl"))
                    .putString("opentype", opentype).putString("sex", thirdInfo.get("gender")).commit();
        }
        // The preferences are committed before the application state changes and the broadcast is
        // sent, so receivers of "loginSuccess" can already read them.
        saveSharePerfer(bean);
        application.setLoginFlag(true);
        application.setLoginResultBean(bean);
        sendBroadcast(new Intent("loginSuccess"));
        UserToast.toSetToast(this, "登录成功");
        finish();
    }

    private void saveSharePerfer(LoginResultBean bean) {
        SharedPreferences preferences = getSharedPreferences("loginname", MODE_PRIVATE);
        // Clearing first drops every key that is not written below, so nothing from an earlier
        // account survives under other keys.
        preferences.edit().clear().commit();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("birday", bean.getBirthday());
        editor.putString("status", bean.getStatus());
        editor.putString("incomeLevel", bean.getIncomeLevel());
        editor.putString("profession", bean.getProfession());
        editor.putString("hobby", bean.getHobby());
        editor.putString("education", bean.getEducation());
        editor.putString("photo", bean.getPhoto());
        editor.putString("message", bean.getMessage());
        editor.putString("exp", bean.getExp());
        editor.putString("point", bean.getPoint());
        editor.putString("userid", bean.getUserID());
        editor.putString("phonenum", bean.getPhoneNum());
        editor.putString("username", bean.getUsername());
        editor.putString("level", bean.getLevel());
        editor.putString("zodiac", bean.getZodiac());
        editor.putString("address", bean.getAddress());
        editor.putString("age", bean.getAge());
        editor.putString("gender", bean.getGender());
        editor.putString("comeform", bean.getComefrom());
        editor.putString("silenced", bean.getSilenced());
        editor.putString("licensePlateNum", bean.getLicensePlateNum());
        // Holds the trimmed password from the last phone login, or null after a third-party login.
        editor.putString("pwd", pwd);
        editor.commit();
    }

    @Override
    protected void initDataOnFailure(String error, int code) {
        dismisLoadingDialog();
        // Every request failure shows the no-network message, whatever the cause.
        UserToast.toSetToast(this, getResources().getString(R.string.noNetWork));
    }
}
