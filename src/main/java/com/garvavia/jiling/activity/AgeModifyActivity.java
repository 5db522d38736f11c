/*
 * Screen for editing the logged-in user's age. onCreate prefills the field from the
 * LoginResultBean held by the application. On save it trims the input, rejects empty text, checks
 * the network and sends a GET request carrying the URL-encoded age and the user ID.
 * initDataOnSuccess parses the reply and hands its first object to the handler. On the success
 * message the handler updates the bean in the application, returns the age with result code 5 and
 * closes; any other message is shown as a toast, and request or parse failures show a no-data
 * toast.
 */
package com.garvavia.jiling.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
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

/*
修改年龄界面
 */
public class AgeModifyActivity extends BaseActivity implements View.OnClickListener{

    private ImageView iv_back;
    private EditText et_input;
    private TextView tv_name;
    private TextView tv_edit;
    private String input_age;
    private LoginResultBean loginResultBean;
    JLMEApplication alication;
    /**
     * Created on the main thread, so results posted here run on the UI thread; message 1 carries
     * the reply's first JSON object, and message 100 means the request failed or could not be
     * parsed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: //返回结果，解析数据
                    JSONObject obj = (JSONObject) msg.obj;
                    try {
                        // A missing message key throws JSONException and ends in the no-data
                        // toast.
                        String result = obj.getString("message");
                        if ("修改成功".equals(result)) {
                            loginResultBean.setAge(input_age);
                            JLMEApplication application = (JLMEApplication) getApplication();
                            application.setLoginResultBean(loginResultBean);
                            // The success toast, result and finish() follow only for this message.
                            UserToast.toSetToast(AgeModifyActivity.this, "修改成功！");
                            Intent intent = new Intent();
                            intent.putExtra("age", input_age);
                            // The caller gets result code 5 with the new age under the extra key
                            // age.
                            setResult(5, intent);
                            finish();
                        } else {
                            UserToast.toSetToast(AgeModifyActivity.this, result);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        UserToast.toSetToast(AgeModifyActivity.this, "暂无数据！");
                    }
                    break;
                case 100:
                    UserToast.toSetToast(AgeModifyActivity.this, "暂无数据！");
                    break;
            }
        }
        
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// The theme is chosen before setContentView, because a theme set after inflation does not
		// apply to the views.
		if(GreyUtils.newInstance().isGrey()){
			setTheme(R.style.NightTheme);
		}else{
			setTheme(R.style.DayTheme);
		}
        setContentView(R.layout.age_modify_layout);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        alication=(JLMEApplication)getApplication();
        loginResultBean = alication.getLoginResultBean();
        tv_name=(TextView)findViewById(R.id.tv_name);
        tv_edit=(TextView)findViewById(R.id.tv_edit);
        et_input=(EditText)findViewById(R.id.et_input);
        // Precondition: the application already holds a LoginResultBean, since getAge() is called
        // on it directly.
        String strbieming = loginResultBean.getAge();
        if (!TextUtils.isEmpty(strbieming)) {
            et_input.setText(strbieming);
        } else {
            et_input.setHint("请输入您的年龄");
        }

        //Name
        tv_name.setText("修改年龄");
        //edit
        tv_edit.setText("保存");
        //返回
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_edit.setOnClickListener(this);
    }
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        alication.setContext(this);
    }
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
            case R.id.tv_edit:
                //保存
                input_age = et_input.getText().toString().trim();
    
                // The input is trimmed, so whitespace-only text counts as empty; non-numeric text
                // is still sent.
                if (TextUtils.isEmpty(input_age)) {
                    UserToast.toSetToast(this, "年龄不能为空！");
                    return;
                }
                if (IsNonEmptyUtils.isNet(this)) {  //网络
                    saveUserData();
                } else {
                    UserToast.toSetToast(this, getResources().getString(R.string.noNetWork));
                }
                break;
            default:
                break;
        }
    }

    private void saveUserData() {
        if (loginResultBean != null){
            String url = Configs.Url_SAVE_USER_AGE;
            try {
                // The URL is a format string filled with the encoded age and then the user ID; if
                // encoding throws, the unformatted URL is requested.
                url = String.format(url, URLEncoder.encode(input_age, "UTF-8"), loginResultBean.getUserID());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The reply arrives in initDataOnSuccess under SaveUserAgeCode; other codes are
            // ignored there.
            RequestData(url, "保存年龄", "GET", Configs.SaveUserAgeCode);//提交年龄到服务端
        } else {

            UserToast.toSetToast(this, "请先登录");

        }
    }


    @Override
    protected void initDataOnStart(String result, int code) {

    }

    @Override
    protected void initDataOnSuccess(String result, int code) {
        if (code == Configs.SaveUserAgeCode) {
            try {

                // The response is expected to be a JSON array whose first element is an object.
                // Parse failures are logged and reported to the user as a request failure.
                JSONArray jsonArray = new JSONArray(result);
                JSONObject jsonObject = jsonArray.getJSONObject(0);

                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = jsonObject;
                handler.sendMessage(message);
            } catch (JSONException e ) {
                e.printStackTrace();
                handler.sendEmptyMessage(100);
            }
        }
    }

    @Override
    protected void initDataOnFailure(String result, int code) {
        // Every failure, whatever the code, shows the same no-data toast and leaves the screen
        // open.
        handler.sendEmptyMessage(100);
    }
}
