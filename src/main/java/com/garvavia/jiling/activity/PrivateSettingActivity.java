/*
 * Shows the signed-in user's profile and lets each field be changed. Fields are edited through
 * list, date and place pop-ups, or through sub-screens started for a result. initData copies
 * values from the application's LoginResultBean into the input_* fields and their views. saveData
 * URL-encodes those fields into Configs.Url_SAVE_USER_DATA and sends them in one GET request. A
 * single Handler turns network callbacks into UI work: message 1 applies the save response and
 * closes the screen, messages 2 and 3 end an avatar upload, and message 5 closes the screen after
 * logout. An avatar goes from camera or gallery, through CropImageActivity via beginCrop, to
 * toUpImg, which posts the file with xUtils.
 */
package com.garvavia.jiling.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.EditHeadPhotoBean;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.cutting.Crop;
import com.garvavia.jiling.cutting.CropImageActivity;
import com.garvavia.jiling.interfaces.OnAlarmSettingPopItemClickListener;
import com.garvavia.jiling.utils.AnimationUtils;
import com.garvavia.jiling.utils.BitmapUtils;
import com.garvavia.jiling.utils.CreateBmpFactory;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.PhotoChangeUtil;
import com.garvavia.jiling.utils.UserToast;
import com.garvavia.jiling.views.DatePickPopupWindow;
import com.garvavia.jiling.views.ListViewPopupWindow;
import com.garvavia.jiling.views.PlacePickPopupWindow;
import com.garvavia.jiling.views.RoundedImageView;
import com.garvavia.jiling.views.SelectPhotoPopupWindow;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports back to the screen that opened it through setResult with result code 2 and a boolean
 * isUnLogin extra. The extra is false when leaving normally and true after logout.
 */
public class PrivateSettingActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * tv_edit is the save button and tv_unlogin opens the logout dialog. In the paired fields
     * declared below, the ftv_ view is the clickable row and the tv_ view shows the current value.
     */
    private TextView tv_edit, tv_unlogin, tv_name, tv_userName;
    private ImageView iv_back;
    /**
     * view_mask is a dimming layer faded in with every pop-up, and tapping it closes them all.
     * rl_root is the anchor every pop-up is shown against.
     */
    private View view_mask, rl_root;

    /**
     * 绑定手机号
     **/
    private TextView tv_phone_num, ftv_phone_num;

    /**
     * 车牌号
     **/
    private TextView tv_car_number, ftv_car_number;

    /**
     * 性别
     **/
    private TextView tv_gender, ftv_gender;

    /**
     * 生日
     **/
    private TextView tv_birthday, ftv_birthday;

    /**
     * 出生地
     **/
    private TextView tv_birth_place, ftv_birth_place;

    /**
     * 居住地
     **/
    private TextView tv_live_place, ftv_live_place;

    /**
     * ftv_age opens AgeModifyActivity, and tv_age shows the age followed by 岁.
     */
    private TextView tv_age, ftv_age;

    /**
     * 收入
     **/
    private TextView tv_income, ftv_income;

    /**
     * Loaded with Glide from the bean's photo URL. It is replaced by the cropped image URI or by
     * the uploaded bitmap.
     */
    private RoundedImageView iv_headPhoto;

    /**
     * Hobby is edited in HobbyActivity and comes back under request code 6.
     */
    private TextView ftv_hobby, tv_hobby;

    /**
     * 星座
     */
    private TextView ftv_zodiac, tv_zodiac;

    /**
     * 学历
     **/
    private TextView ftv_education, tv_education;

    /**
     * 职业
     **/
    private TextView ftv_profession, tv_profession;

    /**
     * Filled by the upload's onSuccess from a JSON array. Message 2 reads only its first element.
     */
    private List<EditHeadPhotoBean> headPhoto;
    private EditHeadPhotoBean headPhotoBean;
    /**
     * Holds the shared login bean. onResume reassigns it and registers this activity as the
     * application's context.
     */
    private JLMEApplication apps;
    /**
     * Taken from the application in onCreate and replaced by the bean returned from the phone
     * sub-screen (request code 2). Message 1 writes the server's values into it.
     */
    private LoginResultBean resultbean;
    private TextView ftv_username;
    /**
     * Logout dialog, built anew each time the logout button is tapped. Its two buttons are routed
     * back into onClick.
     */
    private Dialog alertDialog;
    private TextView ftv_change;
    /**
     * Each pop-up below is recreated every time its row is tapped. The dismiss helpers null-check
     * them because a pop-up may never have been opened.
     */
    private SelectPhotoPopupWindow photoWindow;
    private DatePickPopupWindow datePopWindow;
    private ListViewPopupWindow lvPopWindow;
    private PlacePickPopupWindow placePopWindow;
    /**
     * 输入的用户昵称
     **/
    private String input_useName = "请输入";

    /**
     * 输入的电话号码
     **/
    private String input_phone_num = "请输入";

    /**
     * 输入的车牌号
     **/
    private String input_licence = "请输入";

    /**
     * 输入的性别
     **/
    private String input_gender = "保密";

    /**
     * 输入的生日
     **/
    private String input_birthday = "请选择";

    /**
     * 输入的自己的出生地
     **/
    private String input_birthPlace = "请选择";

    /**
     * 输入的自己的居住地
     **/
    private String input_livePlace = "请选择";

    /**
     * 输入的年龄
     **/
    private String input_age;

    /**
     * 输入的收入
     **/
    private String input_income = "请选择";

    /**
     * 输入的职业
     **/
    private String input_profession = "请选择";

    /**
     * 输入的学历
     **/
    private String input_education = "请选择";

    private boolean isUnlogin;

    /**
     * 输入的爱好
     **/
    private String input_hobby = "请输入";

    /**
     * Loaded from resources only on the first tap of the profession row, not in initData.
     */
    private List<String> list_profession;

    private List<String> list_education;

    private List<String> list_income;

    /**
     * isShowing lets the ftv_change row toggle the photo pop-up. It is cleared by hidePopupWindow
     * and by messages 2 and 3.
     */
    private boolean isShowing, isBirthPlace = true;

    private File mTempDir;

    private CreateBmpFactory mCreateBmpFactory;

    /**
     * Set by the camera branch or by the rotation step for listed device models. Message 2 shows
     * it only when it is non-null.
     */
    private Bitmap bmp;

    /**
     * Path of a rotated copy saved for upload, or of the file at Configs.filePath. Message 2
     * deletes it after a successful upload. The local variables named filePath in onActivityResult
     * shadow this field.
     */
    private String filePath;

    /**
     * 星座
     */
    private List<String> list_zodiacs;

    private String input_zodiac = "请输入";

    private List<String> list_genders;

    /**
     * Set by any onActivityResult call. Once set, it stops the delayed initData in onResume from
     * overwriting values the user has edited.
     */
    private boolean isEdited;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be applied before setContentView so that the inflated layout uses it.
        if (GreyUtils.newInstance().isGrey()) {
            setTheme(R.style.NightTheme);
        } else {
            setTheme(R.style.DayTheme);
        }
        setContentView(R.layout.private_setting_layout);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        apps = (JLMEApplication) getApplication();
        resultbean = apps.getLoginResultBean();
        mCreateBmpFactory = new CreateBmpFactory(PrivateSettingActivity.this,
                this);
        // findView has to run first: the phone-row listener set just below replaces the one
        // findView registered.
        findView();
        // With no bound phone number, the phone row opens BindPhoneActivity instead of
        // PhoneModifyActivity. The row text is also set to 未绑定.
        if (resultbean != null) {
            if (TextUtils.isEmpty(resultbean.getPhoneNum())) {
                tv_phone_num.setText("未绑定");
                ftv_phone_num.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(PrivateSettingActivity.this, BindPhoneActivity.class);
                        startActivity(intent);
                    }
                });
            }
        }


        // Runs after findView because it writes into the views found there.
        initData();
    }

    private void findView() {
        rl_root = findViewById(R.id.rl_root);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_edit = (TextView) findViewById(R.id.tv_edit);
        tv_edit.setOnClickListener(this);
        iv_headPhoto = (RoundedImageView) findViewById(R.id.iv_headPhoto);
        tv_userName = (TextView) findViewById(R.id.tv_username);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        view_mask = findViewById(R.id.view_mask);
        view_mask.setOnClickListener(this);
        tv_unlogin = (TextView) findViewById(R.id.tv_unlogin);
        tv_unlogin.setOnClickListener(this);
        ftv_change = (TextView) findViewById(R.id.ftv_change);
        ftv_username = (TextView) findViewById(R.id.ftv_username);
        ftv_username.setOnClickListener(this);
        ftv_phone_num = (TextView) findViewById(R.id.ftv_phone_number);
        ftv_phone_num.setOnClickListener(this);
        ftv_gender = (TextView) findViewById(R.id.ftv_gender);
        ftv_gender.setOnClickListener(this);
        ftv_birthday = (TextView) findViewById(R.id.ftv_birthday);
        ftv_birthday.setOnClickListener(this);
        tv_birth_place = (TextView) findViewById(R.id.tv_birth_place);
        ftv_birth_place = (TextView) findViewById(R.id.ftv_birth_place);
        ftv_birth_place.setOnClickListener(this);
        ftv_live_place = (TextView) findViewById(R.id.ftv_live_place);
        ftv_live_place.setOnClickListener(this);
        tv_live_place = (TextView) findViewById(R.id.tv_live_place);
        tv_phone_num = (TextView) findViewById(R.id.tv_phone_num);
        ftv_age = (TextView) findViewById(R.id.ftv_age);
        tv_age = (TextView) findViewById(R.id.tv_age);
        ftv_income = (TextView) findViewById(R.id.ftv_income);
        ftv_income.setOnClickListener(this);
        tv_income = (TextView) findViewById(R.id.tv_income);
        ftv_age.setOnClickListener(this);
        tv_gender = (TextView) findViewById(R.id.tv_gender);
        // The title bar's right-hand text view doubles as the save button.
        tv_name.setText("个人设置");
        tv_edit.setText("保存");
        iv_back.setOnClickListener(this);
        ftv_change.setOnClickListener(this);
        ftv_hobby = (TextView) findViewById(R.id.ftv_hobby);
        ftv_hobby.setOnClickListener(this);
        tv_hobby = (TextView) findViewById(R.id.tv_hobby);
        ftv_zodiac = (TextView) findViewById(R.id.ftv_zodiac);
        ftv_zodiac.setOnClickListener(this);
        tv_zodiac = (TextView) findViewById(R.id.tv_zodiac);
        ftv_education = (TextView) findViewById(R.id.ftv_education);
        ftv_education.setOnClickListener(this);
        tv_education = (TextView) findViewById(R.id.tv_education);
        ftv_profession = (TextView) findViewById(R.id.ftv_profession);
        tv_profession = (TextView) findViewById(R.id.tv_profession);
        ftv_profession.setOnClickListener(this);
        ftv_car_number = (TextView) findViewById(R.id.ftv_car_number);
        tv_car_number = (TextView) findViewById(R.id.tv_car_num);
        ftv_car_number.setOnClickListener(this);

    }

    /**
     * ListView的选项的初始化
     */
    private void initData() {
        // The gender, income, zodiac and education lists are rebuilt on each call, because
        // onResume can call this method again. The order of entries is the order the list pop-ups
        // show and index into.
        list_genders = new ArrayList<>();
        list_genders.add("男");
        list_genders.add("女");
        list_genders.add("保密");

        list_income = new ArrayList<>();
        list_income.add("2000元以下");
        list_income.add("2000-4000元");
        list_income.add("4000-6000元");
        list_income.add("6000元及以上");

        // 加入星座
        list_zodiacs = Arrays.asList(getResources().getStringArray(
                R.array.zodiacs));

        // 加入学历
        list_education = Arrays.asList(getResources().getStringArray(
                R.array.education));

        // Every profile field is copied from the bean into its input_* field and its view. An
        // empty value leaves the layout's text in the view but still replaces the input_* default,
        // possibly with null. saveData's encode turns a null back into placeholder text.
        if (resultbean != null) {
            if (IsNonEmptyUtils.isString(resultbean.getPhoto())) {
                Glide.with(getApplicationContext()).load(resultbean.getPhoto())
                        .into(iv_headPhoto);
            }
            input_useName = resultbean.getUsername();
            if (!TextUtils.isEmpty(input_useName)) {
                tv_userName.setText(input_useName);
            }
            input_phone_num = resultbean.getPhoneNum();
            if (!TextUtils.isEmpty(input_phone_num)) {
                // Masks the middle digits, so "13812345678" is shown as "138****5678". The string
                // needs at least seven characters, or substring and subSequence throw
                // StringIndexOutOfBoundsException.
                tv_phone_num.setText(input_phone_num.substring(0, 3)
                        + "****"
                        + input_phone_num.subSequence(7,
                        input_phone_num.length()));
            }
            input_gender = resultbean.getGender();
            if (!TextUtils.isEmpty(input_gender)) {
                tv_gender.setText(input_gender);
            }
            input_birthday = resultbean.getBirthday();
            if (!TextUtils.isEmpty(input_birthday)) {
                tv_birthday.setText(input_birthday);
            }
            input_birthPlace = resultbean.getComefrom();
            if (!TextUtils.isEmpty(input_birthPlace)) {
                tv_birth_place.setText(input_birthPlace);
            }
            input_livePlace = resultbean.getAddress();
            if (!TextUtils.isEmpty(input_livePlace)) {
                tv_live_place.setText(input_livePlace);
            }
            // Age is stored without a unit, and 岁 is appended only for display.
            input_age = resultbean.getAge();
            if (!TextUtils.isEmpty(input_age)) {
                tv_age.setText(input_age + "岁");
            }
            input_income = resultbean.getIncomeLevel();
            if (!TextUtils.isEmpty(input_income)) {
                tv_income.setText(input_income);
            }
            input_hobby = resultbean.getHobby();
            if (!TextUtils.isEmpty(input_hobby)) {
                tv_hobby.setText(input_hobby);
            }

            input_zodiac = resultbean.getZodiac();
            if (!TextUtils.isEmpty(input_zodiac)) {
                tv_zodiac.setText(input_zodiac);
            }

            input_education = resultbean.getEducation();
            if (!TextUtils.isEmpty(input_education)) {
                tv_education.setText(input_education);
            }
            input_profession = resultbean.getProfession();
            if (!TextUtils.isEmpty(input_profession)) {
                tv_profession.setText(input_profession);
            }

            // The licence plate is only displayed. input_licence keeps its default until request
            // code 7 returns a value.
            String licensePlateNum = resultbean.getLicensePlateNum();
            if (!TextUtils.isEmpty(licensePlateNum))
                tv_car_number.setText(licensePlateNum);
        }
    }

    /**
     * URL-encodes a field as UTF-8 and substitutes placeholder text for null: "请输入" when isAge is
     * true, otherwise "请选择". For example, encode("北京", false) gives "%E5%8C%97%E4%BA%AC", and
     * encode(null, true) gives the encoded "请输入". Only the age field is passed true.
     */
    private String encode(String str, boolean isAge) throws UnsupportedEncodingException {
        if (str == null) {
            if (isAge) {
                return URLEncoder.encode("请输入", "UTF-8");
            } else {
                return URLEncoder.encode("请选择", "UTF-8");
            }
        }
        return URLEncoder.encode(str, "UTF-8");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The same row opens the photo pop-up and, when it is already open, closes it.
            case R.id.ftv_change:
                if (!isShowing) {
                    isShowing = true;
                    photoWindow = PhotoChangeUtil.getPicPopupWindow(this, this,
                            rl_root);
                    AnimationUtils.showAlpha(view_mask);
                } else {
                    hidePopupWindow();
                }
                break;

            // These ids are not bound in findView. The logout dialog binds tv_cancel_unlogin and
            // tv_confirms to this listener, and the date and place pickers' confirm and cancel ids
            // are also handled below.
            case R.id.tv_cancel_unlogin:
                alertDialog.dismiss();
                break;

            // Tapping the mask closes whichever pop-up is open. Each helper ignores a pop-up that
            // was never created.
            case R.id.view_mask:
                hidePopupWindow();
                dismissListPopupWindow();
                dismissDatePickPopWindow();
                dismissPlacePopWindow();
                break;

            // Sets the normal result first and then saves. The screen only closes when message 1
            // arrives. With no network, no login, or a failed request, it stays open after a
            // toast.
            case R.id.iv_back:
                backWithLogin();
                saveData();
                break;

            /**
             * 点击保存
             */
            case R.id.tv_edit:
                saveData();
                break;

            /**
             * 拍摄照片
             */
            case R.id.tv_take_new:
                // Dismisses the pop-up but leaves view_mask visible and isShowing set. Messages 2
                // and 3 reset both once the upload ends.
                mCreateBmpFactory.OpenCamera();
                photoWindow.dismiss();
                break;

            /**
             * 从相册中选择照片
             */
            case R.id.tv_from_album:
                mCreateBmpFactory.OpenGallery();
                photoWindow.dismiss();
                break;

            case R.id.tv_cancel:
                hidePopupWindow();
                break;

            // Each sub-screen receives the current bean and is started with its own request code:
            // 1 username, 2 phone, 7 licence plate, 6 hobby, 5 age. onActivityResult branches on
            // these codes.
            case R.id.ftv_username:
                Intent intent = new Intent(PrivateSettingActivity.this,
                        UserNameModifyActivity.class);
                intent.putExtra("resultbean", resultbean);
                startActivityForResult(intent, 1);
                break;

            case R.id.ftv_phone_number:
                Intent intent5 = new Intent(PrivateSettingActivity.this, PhoneModifyActivity.class);
                intent5.putExtra("resultbean", resultbean);
                startActivityForResult(intent5, 2);
                break;

            case R.id.ftv_car_number:
                Intent intent2 = new Intent(PrivateSettingActivity.this,
                        LicencePlateModifyActivity.class);
                intent2.putExtra("resultbean", resultbean);
                startActivityForResult(intent2, 7);
                break;

            // Choosing an entry writes both the view and input_gender and closes the pop-up.
            // setDismissListener hides the mask however the pop-up closes.
            case R.id.ftv_gender:
                lvPopWindow = new ListViewPopupWindow(this,
                        this, list_genders, true,
                        new OnAlarmSettingPopItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                tv_gender.setText(list_genders.get(position));
                                input_gender = list_genders.get(position);
                                dismissListPopupWindow();
                            }
                        });
                lvPopWindow.showAtLocation(rl_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                AnimationUtils.showAlpha(view_mask);
                setDismissListener();
                break;

            // The chosen date is read from datePopWindow when the ftv_confirm click arrives.
            case R.id.ftv_birthday:
                datePopWindow = new DatePickPopupWindow(this, this);
                datePopWindow.showAtLocation(rl_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                AnimationUtils.showAlpha(view_mask);
                break;
            // isBirthPlace has to be set before the picker opens, because ftv_place_confirm reads
            // it later to pick the target field.
            case R.id.ftv_birth_place:
                isBirthPlace = true;
                showPlacePopupWindow();
                break;
            case R.id.ftv_live_place:
                isBirthPlace = false;
                showPlacePopupWindow();
                break;

            case R.id.ftv_hobby:
                Intent intent3 = new Intent(PrivateSettingActivity.this,
                        HobbyActivity.class);
                intent3.putExtra("resultbean", resultbean);
                startActivityForResult(intent3, 6);
                break;

            case R.id.ftv_education:
                lvPopWindow = new ListViewPopupWindow(this,
                        this, list_education, true,
                        new OnAlarmSettingPopItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                tv_education.setText(list_education.get(position));
                                input_education = list_education.get(position);
                                dismissListPopupWindow();
                            }
                        });
                lvPopWindow.showAtLocation(rl_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                AnimationUtils.showAlpha(view_mask);
                setDismissListener();
                break;

            case R.id.ftv_income:
                lvPopWindow = new ListViewPopupWindow(this,
                        this, list_income, true,
                        new OnAlarmSettingPopItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                input_income = list_income.get(position);
                                tv_income.setText(input_income);
                                dismissListPopupWindow();
                            }
                        });
                lvPopWindow.showAtLocation(rl_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                AnimationUtils.showAlpha(view_mask);
                setDismissListener();
                break;

            case R.id.ftv_zodiac:
                lvPopWindow = new ListViewPopupWindow(this,
                        this, list_zodiacs, true,
                        new OnAlarmSettingPopItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                tv_zodiac.setText(list_zodiacs.get(position));
                                input_zodiac = list_zodiacs.get(position);
                                dismissListPopupWindow();
                            }
                        });
                lvPopWindow.showAtLocation(rl_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                AnimationUtils.showAlpha(view_mask);
                setDismissListener();
                break;

            case R.id.ftv_profession:
                // Loaded once and kept for later opens of this pop-up.
                if (list_profession == null) {
                    list_profession = Arrays.asList(getResources()
                            .getStringArray(R.array.profession));
                }

                lvPopWindow = new ListViewPopupWindow(this,
                        this, list_profession, true,
                        new OnAlarmSettingPopItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                tv_profession.setText(list_profession
                                        .get(position));
                                input_profession = list_profession.get(position);
                                dismissListPopupWindow();
                            }
                        });
                lvPopWindow.showAtLocation(rl_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                AnimationUtils.showAlpha(view_mask);
                setDismissListener();
                break;

            case R.id.tv_unlogin:
                // show() comes before setContentView because the dialog builds its own layout when
                // first shown, which would replace content set earlier.
                alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.show();
                View alertView = View.inflate(this,
                        R.layout.alert_dialog_jiting_unlogin, null);
                View tv_confirm = alertView.findViewById(R.id.tv_confirms);
                View tv_cancel = alertView.findViewById(R.id.tv_cancel_unlogin);
                tv_confirm.setOnClickListener(this);
                tv_cancel.setOnClickListener(this);
                alertDialog.setContentView(alertView);
                break;
            // Logout clears both login preference files and the application's login state. It
            // returns isUnLogin true, broadcasts the "switch" action, and finishes 400 ms later
            // through message 5.
            case R.id.tv_confirms:
                getSharedPreferences("loginname", MODE_PRIVATE).edit().clear()
                        .commit();
                getSharedPreferences("thirdlogin", MODE_PRIVATE).edit().clear()
                        .commit();
                alertDialog.dismiss();
                apps.setLoginFlag(false);
                apps.setLoginResultBean(null);
                isUnlogin = true;
                Intent intent1 = new Intent();
                intent1.putExtra("isUnLogin", true);
                PrivateSettingActivity.this.setResult(2, intent1);
                sendBroadcast(new Intent("switch"));
                handler.sendEmptyMessageDelayed(5, 400);
                break;
            // The picker is dismissed first, but the object is still referenced, so getTime can be
            // read afterwards.
            case R.id.ftv_confirm:
                dismissDatePickPopWindow();
                String time = datePopWindow.getTime();
                tv_birthday.setText(time);
                input_birthday = time;
                break;
            case R.id.ftv_cancel:
                dismissDatePickPopWindow();
                break;
            case R.id.ftv_place_confirm:
                dismissPlacePopWindow();
                String place = placePopWindow.getPlace();
                // A place still containing the placeholder is rejected. The picker is already
                // dismissed, so the user has to open it again.
                if (place.contains("请选择")) {
                    UserToast.toSetToast(this, "请选择准确的地址！");
                    return;
                }
                // isBirthPlace is set by the birth place and live place rows. It picks which
                // field receives the chosen place.
                if (isBirthPlace) {
                    tv_birth_place.setText(place);
                    input_birthPlace = place;
                } else {
                    tv_live_place.setText(place);
                    input_livePlace = place;
                }
                break;
            case R.id.ftv_place_cancel:
                dismissPlacePopWindow();
                break;
            case R.id.ftv_age:
                Intent intent4 = new Intent(PrivateSettingActivity.this,
                        AgeModifyActivity.class);
                intent4.putExtra("resultbean", resultbean);
                startActivityForResult(intent4, 5);
                break;
        }
    }

    /**
     * Has to be called after lvPopWindow is reassigned, so that the listener attaches to the
     * window just shown.
     */
    private void setDismissListener() {
        lvPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AnimationUtils.hideAlpha(view_mask);
            }
        });
    }

    /**
     * Sets the result to code 2 with isUnLogin false without finishing. onBackPressed and the back
     * icon rely on it being set before the screen closes.
     */
    private void backWithLogin() {
        Intent intent = new Intent();
        intent.putExtra("isUnLogin", false);
        PrivateSettingActivity.this.setResult(2, intent);
    }

    /**
     * Saving needs both a network connection and a bean. Otherwise only a toast is shown and
     * nothing is sent.
     */
    private void saveData() {
        if (IsNonEmptyUtils.isNet(this)) {
            if (resultbean != null) {
                String reqUrl = Configs.Url_SAVE_USER_DATA;
                try {
                    // Argument order must match the placeholders in Configs.Url_SAVE_USER_DATA.
                    // Null fields go through encode and become placeholder text; gender falls back
                    // to 保密 and a missing name is sent empty. If encoding fails, reqUrl keeps the
                    // unfilled template.
                    reqUrl = String.format(reqUrl,
                            URLEncoder.encode(input_useName != null ? input_useName : "", "UTF-8"),
                            resultbean.getUserID(), encode(input_livePlace, false),
                            encode(input_birthPlace, false), input_birthday,
                            URLEncoder.encode(
                                    input_gender != null ? input_gender : "保密", "UTF-8"), encode(input_age, true),
                            encode(input_income, false), encode(input_hobby, false),
                            encode(input_zodiac, false),
                            encode(input_education, false), encode(input_profession, false));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // initDataOnSuccess below turns any successful answer into handler message 1,
                // whatever the request code.
                RequestData(reqUrl, "保存修改信息", "GET", Configs.SaveUserDataCode);
            } else {
                UserToast.toSetToast(this, "请先登录");
            }
        } else {
            UserToast.toSetToast(this, getResources().getString(R.string.noNetWork));
        }
    }

    /**
     * A new picker is created on each call. The caller sets isBirthPlace beforehand.
     */
    private void showPlacePopupWindow() {
        placePopWindow = new PlacePickPopupWindow(this, this);
        placePopWindow.showAtLocation(rl_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        AnimationUtils.showAlpha(view_mask);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Shows msg.obj's text as an image toast.
                case 40:
                    UserToast.showImageToast(PrivateSettingActivity.this,
                            msg.obj.toString());
                    break;
                case 1:
                    // msg.obj is the first object of the save response, or null when parsing
                    // failed. With null, the profile is left unchanged but the screen still
                    // closes.
                    JSONObject result = (JSONObject) msg.obj;
                    dismisLoadingDialog();
                    if (result != null) {
                        try {
                            // Only the exact server message 修改成功 counts as success. If one of the
                            // getString calls throws, the fields set before it stay changed.
                            if ("修改成功".equals(result.getString("message"))) {
                                resultbean.setBirthday(result.getString("birthday"));
                                resultbean.setIncomeLevel(result.getString("incomeLevel"));
                                resultbean.setProfession(result.getString("profession"));
                                resultbean.setHobby(result.getString("hobby"));
                                resultbean.setEducation(result.getString("education"));
                                resultbean.setPhoto(result.getString("photo"));
                                resultbean.setExp(result.getString("exp"));
                                resultbean.setPoint(result.getString("point"));
                                resultbean.setPhoneNum(result.getString("phoneNum"));
                                resultbean.setUsername(result.getString("username"));
                                resultbean.setLevel(result.getString("level"));
                                resultbean.setZodiac(result.getString("zodiac"));
                                resultbean.setAge(result.getString("age"));
                                resultbean.setGender(result.getString("gender"));
                                String address = result.getString("address");
                                resultbean.setAddress(address);
                                resultbean.setComefrom(result.getString("comefrom"));
                                // Writes the updated bean back into the application, so that a
                                // later getLoginResultBean returns the saved values.
                                apps.setLoginResultBean(resultbean);
                                UserToast.toSetToast(PrivateSettingActivity.this,
                                        "保存成功！");
                            } else {
                                UserToast.toSetToast(PrivateSettingActivity.this,
                                        "保存失败！");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (toDealWithSum("fillInfo", 1)) {
                        toDealWithSum("fillInfo", 0);
                    } else {
                        toDealWithSum("fillInfo", 1);
                    }
                    // Closes the screen after every save response, whether it succeeded or failed.
                    finish();
                    break;
                case 2:
                    dismisLoadingDialog();
                    isShowing = false;
                    AnimationUtils.hideAlpha(view_mask);
                    // Reached only when onSuccess found a non-empty list, so element 0 exists. The
                    // element itself may still be null.
                    headPhotoBean = headPhoto.get(0);
                    if (headPhotoBean != null) {
                        if (bmp != null) {
                            iv_headPhoto.setImageBitmap(bmp);
                            UserToast.toSetToast(PrivateSettingActivity.this,
                                    "修改成功");

                            // Deletes both the temporary camera or gallery file and any rotated
                            // copy, then clears the shared static path.
                            deleteFile(Configs.filePath);
                            deleteFile(filePath);
                            Configs.filePath = "";
                        }
                        // The application's bean gets the new photo URL even when no local bitmap
                        // was kept to show.
                        apps.getLoginResultBean().setPhoto(
                                headPhotoBean.getPhoto());
                    }
                    if (toDealWithSum("uploadAvatar", 1)) {
                        toDealWithSum("uploadAvatar", 0);
                    } else {
                        toDealWithSum("uploadAvatar", 1);
                    }
                    break;
                case 3:
                    // Clears the shared path so the next pick starts fresh, and undoes the mask
                    // and pop-up state left by the photo pop-up.
                    Configs.filePath = "";
                    dismisLoadingDialog();
                    isShowing = false;
                    AnimationUtils.hideAlpha(view_mask);
                    UserToast.toSetToast(PrivateSettingActivity.this, "修改失败");
                    break;
                case 5:
                    finish();

                    break;
                default:
                    break;
            }

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Set for every result, including a cancelled one.
        isEdited = true;
        // 返回编辑用户名页面
        if (requestCode == 1) {
            if (data != null) {
                String userName = data.getStringExtra("userName");
                if (userName != null) {
                    tv_userName.setText(userName);
                    input_useName = userName;
                }
            }
        } else if (requestCode == 2) {
            if (data != null) {
                // The phone sub-screen hands back a whole bean, which replaces resultbean and
                // therefore also changes the userID that saveData sends.
                resultbean = (LoginResultBean) data
                        .getSerializableExtra("resultbean");
                input_phone_num = resultbean.getPhoneNum();
                if (input_phone_num != null) {
                    tv_phone_num.setText(input_phone_num.substring(0, 3)
                            + "****"
                            + input_phone_num.subSequence(7,
                            input_phone_num.length()));
                }
            }
        } else if (requestCode == 3) {
            // Reads the photo with BitmapUtils.yasuoimg into bmp, then opens the cropper with the
            // bitmap and its path.
            String filePath = mCreateBmpFactory.getBitmapFilePath(requestCode,
                    resultCode, data);
            File file = new File(filePath);
            if (file.exists()) {
                // 照片压缩
                bmp = BitmapUtils.yasuoimg(filePath);
                beginCrop(bmp, filePath);
            }
        } else if (requestCode == 4) {
            if (data != null) {
                // The gallery result is decoded through getBitmapByOpt and passed straight to the
                // cropper; bmp is left unchanged.
                String filePath = mCreateBmpFactory.getBitmapFilePath(requestCode,
                        resultCode, data);
                if (filePath != null) {
                    File file = new File(filePath);
                    if (file.exists()) {
                        beginCrop(mCreateBmpFactory.getBitmapByOpt(filePath), filePath);
                    }
                }
            }
        } else if (requestCode == 6709) {
            // Shows the cropped image from Crop's output URI when the result is RESULT_OK.
            handleCrop(resultCode, data);
        }
        // This chain is separate from the one above, so it is checked for every request code.
        if (requestCode == 5) {
            if (data != null) {
                String age = data.getStringExtra("age");
                if (age != null) {
                    tv_age.setText(age + "岁");
                    input_age = age;
                }
            }
        } else if (requestCode == 6) {
            if (data != null) {
                String hobby = data.getStringExtra("hobby");
                if (hobby != null) {
                    tv_hobby.setText(hobby);
                    input_hobby = hobby;
                }
            }
        } else if (requestCode == 7) {
            if (data != null) {
                String licence = data.getStringExtra("licencePlate");
                if (licence != null) {
                    tv_car_number.setText(licence);
                    input_licence = licence;
                }
            }
        } else if (requestCode == 8 && resultCode != RESULT_CANCELED) {

            String model = Build.MODEL.trim();
            // For model names in this fixed list, the image is decoded, turned 90 degrees, and
            // saved again before uploading. Other devices upload the file at Configs.filePath
            // unchanged.
            if (model.contains("MI 8 Explorer Edition") || model.contains("Lenovo")
                    || model.contains("SM-N9008") || model.contains("SM-N9100")
                    || model.contains("SM-N9200") || model.contains("SM-G9200")

            ) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The decoder rounds inSampleSize down to a power of two, so 5 acts as 4: a
                // 4000x3000 photo is decoded at 1000x750.
                options.inSampleSize = 5;
                Bitmap bitmap = BitmapFactory.decodeFile(Configs.filePath, options);
                bmp = mCreateBmpFactory.rotaingImageView(90, bitmap);

                // Kept in the field so that message 2 can delete this copy after a successful
                // upload.
                filePath = mCreateBmpFactory.saveBitmap(bmp);
                toUpImg(filePath);
            } else {
                filePath = Configs.filePath;
                toUpImg(filePath);
            }


        }
    }

    /**
     * 删除文件
     *
     * @param file_path 要删除的文件路径
     * @return 文件存在且删除成功时返回 true
     */
    @Override
    public boolean deleteFile(String file_path) {
        // Overrides Context.deleteFile, which normally takes a name inside the app's private files
        // directory, so that callers can pass a full path. It returns false when nothing exists at
        // that path.
        File file = new File(file_path);
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * 开始裁剪
     */
    private void beginCrop(Bitmap source, String savePath) {
        // The bitmap travels to the cropper through the static Configs.bitmap, and only the path
        // goes in the intent. The result comes back under request code 8.
        Configs.bitmap = source;
        Intent intent = new Intent(this, CropImageActivity.class);
        intent.putExtra("filePath", savePath);
        startActivityForResult(intent, 8);
    }

    private void handleCrop(int resultCode, Intent result) {
        // A cancelled or failed crop leaves the current avatar as it is.
        if (resultCode == RESULT_OK) {
            System.out.println(" handleCrop: Crop.getOutput(result) "
                    + Crop.getOutput(result));
            iv_headPhoto.setImageURI(Crop.getOutput(result));
        }
    }

    private void toUpImg(String filePath2) {
        // 上传头像
        LoginResultBean resultbean = apps.getLoginResultBean();
        if (resultbean != null) {
            String versionName = null;
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(
                        this.getPackageName(), 0);
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            TelephonyManager tm = (TelephonyManager) this
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId needs the READ_PHONE_STATE permission. Its value is placed in the upload
            // URL.
            String imei = tm.getDeviceId();
            // The arguments fill Configs.UpLoadHeadUrl in order: user id twice, platform
            // "android", app version name (null if the lookup failed), device id, and 1.
            String url = String.format(Configs.UpLoadHeadUrl,
                    resultbean.getUserID(), resultbean.getUserID(), "android",
                    versionName, imei, 1);
            List<File> files = new ArrayList<File>();
            String sdcardPath = filePath2.replace("/storage/emulated/0/",
                    "/sdcard/");
            File skFile = new File(sdcardPath);
            files.add(skFile);

            RequestParams params = new RequestParams();
            // Only the file at filePath2 is posted, under the form field "file".
            params.addBodyParameter("file", new File(filePath2));
            // The loading dialog is closed by message 2 or by onFailure.
            showLoadingDialog(this, "", "");
            HttpUtils httpUtils = new HttpUtils();
            httpUtils
                    .send(HttpRequest.HttpMethod.POST, url, params,
                            new RequestCallBack<String>() {

                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onLoading(long total, long current,
                                                      boolean isUploading) {
                                    if (isUploading) {
                                        // Percent uploaded in whole numbers. For example, 512 of
                                        // 2048 bytes gives 51200 / 2048 = 25.
                                        int progress = (int) (current * 100) / (int) total;
                                        System.out
                                                .println("uploaduploadupload: "
                                                        + current
                                                        + "/"
                                                        + total
                                                        + "/"
                                                        + progress);
                                    }
                                }

                                @Override
                                public void onSuccess(
                                        ResponseInfo<String> responseInfo) {
                                    String result = responseInfo.result;
                                    // The server answers with a JSON array of head-photo entries.
                                    // Message 2 is sent only when that list is non-empty.
                                    headPhoto = JSON.parseArray(result,
                                            EditHeadPhotoBean.class);
                                    if (IsNonEmptyUtils.isList(headPhoto)) {
                                        handler.sendEmptyMessage(2);
                                    }

                                    // finish() is called right after posting message 2, so the
                                    // avatar update runs while the screen is closing.
                                    finish();
                                }

                                @Override
                                public void onFailure(HttpException e, String s) {
                                    System.out.println("upload: "
                                            + e.getExceptionCode() + ":" + s);
                                    dismisLoadingDialog();
                                    // Message 3 resets the mask, pop-up flag and shared path, and
                                    // shows 修改失败.
                                    handler.sendEmptyMessage(3);
                                }
                            });

        } else {
            UserToast.toSetToast(PrivateSettingActivity.this, "请先登录");
        }

    }

    /**
     * 隐藏弹出菜单
     */
    private void hidePopupWindow() {
        // Clearing isShowing lets the next ftv_change tap open the pop-up again.
        if (photoWindow != null) {
            photoWindow.dismiss();
            AnimationUtils.hideAlpha(view_mask);
            isShowing = false;
        }
    }

    private void dismissListPopupWindow() {
        if (lvPopWindow != null) {
            // Each dismiss helper also fades the mask out, because the mask is shown alongside
            // every pop-up.
            lvPopWindow.dismiss();
            AnimationUtils.hideAlpha(view_mask);
        }
    }

    private void dismissDatePickPopWindow() {
        if (datePopWindow != null) {
            datePopWindow.dismiss();
            AnimationUtils.hideAlpha(view_mask);
        }
    }

    private void dismissPlacePopWindow() {
        if (placePopWindow != null) {
            placePopWindow.dismiss();
            AnimationUtils.hideAlpha(view_mask);
        }
    }

    @Override
    protected void initDataOnSuccess(String result, int num) {
        System.out.println("请求成功" + "result" + result + "," + "code" + num);
        JSONObject json = null;
        try {
            // The save response is a JSON array, and only its first object is used. If parsing
            // fails, json stays null, and message 1 still runs with a null obj.
            json = (JSONObject) new JSONArray(result).get(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Message msg = handler.obtainMessage();
        msg.what = 1;
        msg.obj = json;
        handler.sendMessage(msg);
    }

    @Override
    protected void initDataOnStart(String result, int num) {
        // Shows the loading dialog when a request starts. Message 1 or initDataOnFailure closes
        // it.
        showLoadingDialog(this, "", "");
    }

    @Override
    protected void initDataOnFailure(String result, int num) {
        // On failure only the loading dialog closes. The screen stays open with the user's edits
        // intact.
        dismisLoadingDialog();
    }

    @Override
    public void onBackPressed() {
        // Sets the normal result before super.onBackPressed finishes the screen. The system back
        // key does not save.
        backWithLogin();
        super.onBackPressed();
    }

    @SuppressLint("UseValueOf")
    public boolean toDealWithSum(String token, int sum) {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onResume so that the analytics agent records the time spent on this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        apps = (JLMEApplication) getApplication();
        // Registers this activity as the application's current context on every resume.
        apps.setContext(this);
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Until a sub-screen returns a result, this reloads every field from resultbean
                // 500 ms after the resume.
                if (!isEdited) initData();
            }
        };
        // initData runs again 500 ms after each resume until a sub-screen has returned a result,
        // refilling views and input_* values from resultbean.
        handler.postDelayed(runnable, 500);
        // The masked phone number is refreshed from the application's bean, because a binding
        // screen may have changed it. If the application has no bean, the last known value is
        // used.
        if (apps.getLoginResultBean() != null) {
            input_phone_num = apps.getLoginResultBean().getPhoneNum();
        }
        if (!TextUtils.isEmpty(input_phone_num)) {
            if (tv_phone_num != null) {
                tv_phone_num.setText(input_phone_num.substring(0, 3)
                        + "****"
                        + input_phone_num.subSequence(7,
                        input_phone_num.length()));
            }
        }

    }

}
