/*
 * Lets a logged-in user change the saved licence plate. The two-character prefix is picked in a
 * bottom popup and the rest is typed into a text field. onCreate splits the stored plate across
 * those two views. onClick checks the typed part and calls saveUserData, which sends a GET through
 * RequestData. The reply reaches initDataOnSuccess, is posted to the handler, and on success the
 * plate is written back to the login bean and returned to the caller with result code 7.
 */
package com.garvavia.jiling.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.utils.AnimationUtils;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.UserToast;
import com.garvavia.jiling.views.LicencePickPopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LicencePlateModifyActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_name;
    private TextView tv_edit;
    private EditText et_input;
    private TextView ftv_car_number;
    private LicencePickPopupWindow popwindow;
    private View view_mask;
    private View rl_root;
    private TextView tv_car_number;
    //前两位字符
    private String licenceInfo = "请选择";


    /**
     * Trimmed text from the input box, captured on each save click and used only for the empty and
     * length checks.
     */
    private String input_licence;


    JLMEApplication application;
    private LoginResultBean loginResultBean;

    /**
     * Created with the activity, so handleMessage runs on the main thread and can touch views and
     * call finish(). Only what 1, posted by initDataOnSuccess, is handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 1:
                    JSONObject jsonObj = (JSONObject) msg.obj;
                    try {
                        // A missing message or licensePlateNum key throws JSONException, which is
                        // only printed, so the screen stays open with no toast.
                        if ("修改成功".equals(jsonObj.getString("message"))) {

                            String licensePlateNum = jsonObj.getString("licensePlateNum");
                            // The bean is updated in place and set back on the application so
                            // later screens read the new plate. The caller receives the same value
                            // under the extra licencePlate.
                            loginResultBean.setLicensePlateNum(licensePlateNum);
                            ((JLMEApplication)getApplication()).setLoginResultBean(loginResultBean);
                            Intent data = new Intent();
                            data.putExtra("licencePlate", licensePlateNum);
                            setResult(7, data);
                            finish();
                            UserToast.toSetToast(LicencePlateModifyActivity.this, "修改成功！");
                        } else {
                            UserToast.toSetToast(LicencePlateModifyActivity.this, "保存失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (GreyUtils.newInstance().isGrey()) {//夜间模式
            setTheme(R.style.NightTheme);
        } else {//白天模式
            setTheme(R.style.DayTheme);
        }
        setContentView(R.layout.licenceplate_modify_layout);
        application = (JLMEApplication) getApplication();
        loginResultBean = application.getLoginResultBean();
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_edit = (TextView) findViewById(R.id.tv_edit);
        et_input = (EditText) findViewById(R.id.et_input);
        ftv_car_number = (TextView) findViewById(R.id.ftv_car_number);
        ftv_car_number.setOnClickListener(this);
        tv_car_number = (TextView) findViewById(R.id.tv_car_num);
        rl_root = findViewById(R.id.rl_root);
        view_mask = findViewById(R.id.view_mask);
        // Example: a saved plate AB12345 puts AB in the prefix label and 12345 in the input. With
        // no saved plate, licenceInfo is null or empty, so saveUserData sends nothing until a
        // prefix is confirmed in the popup.
        licenceInfo = loginResultBean.getLicensePlateNum();
        if (!TextUtils.isEmpty(licenceInfo)) {

            tv_car_number.setText(licenceInfo.substring(0, 2));
            et_input.setText(licenceInfo.substring(2));

        } else {
            et_input.setHint("请输入车牌号后五位");
        }
        tv_name.setText("修改车牌号");
        tv_edit.setText("保存");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_edit.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        InputMethodManager imm;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_edit:
                // Only the typed tail is checked here: 1234 is rejected, while 12345 and 123456 go
                // on to saveUserData. The prefix is checked there.
                input_licence = et_input.getText().toString().trim();
                if (TextUtils.isEmpty(input_licence)) {
                    UserToast.toSetToast(this, "车牌号不能为空！");
                } else if (input_licence.length() < 5) {
                    UserToast.toSetToast(this, "车牌号尾号不足5位！");
                } else {

                    saveUserData();
                }
                break;

            case R.id.ftv_car_number:
                // Works as a toggle: a closed or not-yet-built popup opens and an open one closes.
                // The keyboard is hidden first so it does not cover the bottom popup. The popup is
                // built once, with this activity passed in, and its cancel and confirm ids are
                // handled in this same onClick.
                if (popwindow == null || !popwindow.isShowing()) {
                    imm = (InputMethodManager) et_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_input.getWindowToken(), 0);
                    if (popwindow == null) {
                        popwindow = new LicencePickPopupWindow(this, this);
                    }
                    popwindow.showAtLocation(rl_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    AnimationUtils.showAlpha(view_mask);

                    // The dismiss listener fades the mask on every close path, including cancel
                    // and confirm.
                    popwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            AnimationUtils.hideAlpha(view_mask);
                        }
                    });
                } else {
                    popwindow.dismiss();
                    AnimationUtils.hideAlpha(view_mask);
                }
                break;
            case R.id.ftv_place_cancel:
                popwindow.dismiss();
                break;
            case R.id.ftv_place_confirm:
                //更改显示
                licenceInfo = popwindow.getLicenceInfo();
                if (licenceInfo.contains("请选择")) {
                    UserToast.toSetToast(this, "请选择准确的车牌前两位号码");
                    popwindow.dismiss();
                    return;
                }
                tv_car_number.setText(licenceInfo);
                popwindow.dismiss();
                break;
        }
    }

    private void saveUserData() {
        // Without a network, only the no-network toast is shown.
        boolean isnet = IsNonEmptyUtils.isNet(this);
        if (isnet) {

            try {

                // 车牌前两位分开提交，未选择时不提交
                if (!TextUtils.isEmpty(licenceInfo) && !"请选择".equals(licenceInfo)) {
                    // Example: licenceInfo AB gives licenceCity A and licenceCode B, each sent as
                    // its own parameter.
                    String licenceCity = licenceInfo.substring(0, 1);
                    String licenceCode = licenceInfo.substring(1, 2);
                    String verifyCodeUrl = Configs.Url_SAVE_LICENCE_PLATE;
                    String licencePlate = et_input.getText().toString().trim();
                    if (loginResultBean != null) {
                        // The URL takes the user id, first character, second character and tail,
                        // in that order. Each part is URL-encoded as UTF-8 so non-ASCII characters
                        // survive in the query.
                        String format = String.format(verifyCodeUrl, loginResultBean.getUserID(), URLEncoder.encode(licenceCity, "UTF-8"),
                                URLEncoder.encode(licenceCode, "UTF-8"), URLEncoder.encode(licencePlate, "UTF-8"));
                        RequestData(format, "保存车牌信息", "GET", Configs.SaveLicencePlateCode);
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            UserToast.toSetToast(this, getResources().getString(R.string.noNetWork));
        }
    }

    @Override
    protected void initDataOnSuccess(String result, int requestCode) {
        // The body is expected to be a JSON array whose first object carries message and
        // licensePlateNum. An empty array or bad text throws JSONException, which is only printed.
        if (requestCode == Configs.SaveLicencePlateCode) {
            try {
                JSONArray jsonArray = new JSONArray(result);
                JSONObject jsonObject = (JSONObject) jsonArray.get(0);

                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = jsonObject;
                handler.sendMessage(message);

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

        // The loading dialog is closed and the user gets no message.
        System.out.println("失败");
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
        // Registers this activity as the application's current context each time it comes to the
        // front.
        application.setContext(LicencePlateModifyActivity.this);
    }

}
