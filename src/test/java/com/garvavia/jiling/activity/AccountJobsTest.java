/*
 * Walks the account screens as a user would, against the backend's in-memory users: logging in and
 * out, registering and resetting a password by SMS code, changing the phone number, editing the
 * profile and using the Mine hub. Screens are opened as the app opens them, by a click followed by
 * launching the started intent through AppHost. Results of screens started for a result are passed
 * back by hand through receiveResult. Each test checks both the app side (toasts, fields, the
 * application's login bean, saved preferences) and the server's user record. Tests that edit a
 * user first copy one with newUser, so the seeded user 1002 keeps its values.
 */
package com.garvavia.jiling.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garvavia.jiling.AppHost;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.MainActivity;
import com.garvavia.jiling.R;
import com.garvavia.jiling.cutting.CropImageActivity;
import com.garvavia.jiling.views.WheelView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs: log in, register, reset, bind, profile and the "Mine" hub. */
public class AccountJobsTest extends AppHost {

    /**
     * The test application is the app's own JLMEApplication, so the cast reaches its login bean.
     */
    static JLMEApplication application() {
        return (JLMEApplication) app();
    }

    static SharedPreferences prefs(String name) {
        return app().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Sets the field's text directly, without key events.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        // performClick runs the view's click listener at once on the test thread.
        a.findViewById(id).performClick();
    }

    /** The "Mine" hub as MainActivity's side-bar button starts it (no extras). */
    static MyActivity openMine() {
        return launch(MyActivity.class);
    }

    /** The login screen that the hub's login row opens. */
    static LoginActivity loginScreen(MyActivity mine) throws Exception {
        // Clicking the login row must start LoginActivity, which follow then launches.
        click(mine, R.id.rl_nowlogin);
        return follow(mine, LoginActivity.class);
    }

    static LoginActivity loginScreen() throws Exception {
        return loginScreen(openMine());
    }

    static LoginActivity login(String phone, String pwd) throws Exception {
        return login(loginScreen(), phone, pwd);
    }

    /**
     * Fills both fields and clicks login without waiting; callers wait on a toast or on
     * isFinishing for the reply.
     */
    static LoginActivity login(LoginActivity login, String phone, String pwd) {
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_pwd, pwd);
        click(login, R.id.tv_login);
        return login;
    }

    @Test
    public void logInFromTheHubAndLogOutFromTheProfile() throws Exception {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ll_sidebar);
        // Reaches the hub through the side bar as a user would, then tries a wrong password first.
        LoginActivity login = login(loginScreen(follow(main, MyActivity.class)), "13800000002", "wrong1");
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login keeps the screen open and sets no login bean.
        assertFalse(login.isFinishing());
        assertNull(application().getLoginResultBean());

        type(login, R.id.et_login_pwd, "123456");
        click(login, R.id.tv_login);
        // A good login finishes the screen, sets user 1002 as the login bean and saves phone and
        // password for the next auto login.
        waitFor(login::isFinishing);
        assertEquals("1002", application().getLoginResultBean().getUserID());
        assertEquals("13800000002", prefs("loginname").getString("phonenum", null));
        assertEquals("123456", prefs("loginname").getString("pwd", null));

        // the hub again: logged in, its profile row opens the profile, which logs out
        MyActivity hub = openMine();
        assertTrue(hub.findViewById(R.id.rl_login).isShown());
        click(hub, R.id.rl_login);
        PrivateSettingActivity profile = follow(hub, PrivateSettingActivity.class);
        click(profile, R.id.tv_unlogin);
        // Logging out asks for confirmation; confirming must empty both the loginname and
        // thirdlogin prefs and clear the login bean.
        latestDialog().findViewById(R.id.tv_confirms).performClick();
        assertTrue(prefs("loginname").getAll().isEmpty());
        assertTrue(prefs("thirdlogin").getAll().isEmpty());
        assertNull(application().getLoginResultBean());
        waitFor(profile::isFinishing);
    }

    @Test
    public void registerWithAnSmsCodeThenLogIn() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.tv_login_register);
        RegisterActivity register = follow(login, RegisterActivity.class);
        type(register, R.id.et_phone_num, "13900001302");
        click(register, R.id.tv_send);
        waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        String code = SERVER.data.lastSmsCode();
        // Picks a code that surely differs from the sent one: if the server sent 111111 the wrong
        // code is 222222, otherwise it is 111111.
        type(register, R.id.et_code, code.equals("111111") ? "222222" : "111111");
        ((CheckBox) register.findViewById(R.id.cb_read)).setChecked(true);
        // The read box is ticked, so the refusal can only come from the code.
        click(register, R.id.tv_register);
        waitFor(() -> "验证失败，验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());

        type(register, R.id.et_code, code);
        click(register, R.id.tv_register);
        // With the right code the password step opens, and setting a password leads to the
        // profile.
        RegisterPwdActivity pwd = follow(register, RegisterPwdActivity.class);
        type(pwd, R.id.et_input, "abc12345");
        type(pwd, R.id.et_reinput, "abc12345");
        click(pwd, R.id.tv_register);
        started(pwd, PrivateSettingActivity.class);
        // The server names a new user by the masked phone: the first three digits, four stars and
        // the last four, 139****1302.
        assertEquals("139****1302", SERVER.data.userByPhone("13900001302").getString("username"));
        assertEquals("13900001302", prefs("loginname").getString("phonenum", null));

        // the new account logs in through the login screen
        application().setLoginResultBean(null);
        login = login("13900001302", "abc12345");
        waitFor(login::isFinishing);
        assertEquals(SERVER.data.userByPhone("13900001302").getString("userID"), application().getLoginResultBean().getUserID());
    }

    @Test
    public void aPasswordWithAnAmpersandRegistersAndLogsIn() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.tv_login_register);
        RegisterActivity register = follow(login, RegisterActivity.class);
        type(register, R.id.et_phone_num, "13900001322");
        click(register, R.id.tv_send);
        waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(register, R.id.et_code, SERVER.data.lastSmsCode());
        ((CheckBox) register.findViewById(R.id.cb_read)).setChecked(true);
        click(register, R.id.tv_register);
        RegisterPwdActivity pwd = follow(register, RegisterPwdActivity.class);
        type(pwd, R.id.et_input, "abc&12345");
        type(pwd, R.id.et_reinput, "abc&12345");
        click(pwd, R.id.tv_register);
        started(pwd, PrivateSettingActivity.class);

        application().setLoginResultBean(null);
        login = login("13900001322", "abc&12345");
        waitFor(login::isFinishing);
        assertEquals(SERVER.data.userByPhone("13900001322").getString("userID"), application().getLoginResultBean().getUserID());
    }

    /** A user of the stand-in made for one test, so the seeded ones stay as they are. */
    static JSONObject newUser(String id, String phone, String pwd) {
        // JSONObject(true) keeps keys in insertion order; putAll copies only the top-level entries
        // of user 1002, so nested values stay shared with it.
        JSONObject u = new JSONObject(true);
        u.putAll(SERVER.data.users.get("1002"));
        u.put("id", id);
        u.put("userID", id);
        u.put("username", "听众" + id);
        u.put("phoneNum", phone);
        u.put("pwd", pwd);
        // Stored under the given id, replacing any user already there; two tests use 13009 and
        // each gets a fresh copy.
        SERVER.data.users.put(id, u);
        return u;
    }

    @Test
    public void aFirstPhoneLoginOpensTheMainScreen() throws Exception {
        // With firstLogin set to 1 and the credentials saved, auto login at start must still leave
        // the main screen's navigation shown.
        newUser("13031", "13900001331", "abc123").put("firstLogin", "1");
        prefs("loginname").edit().putString("phonenum", "13900001331").putString("pwd", "abc123").commit();
        MainActivity main = launch(MainActivity.class);
        waitFor(() -> application().getLoginResultBean() != null);
        // settle waits until no request is running and the looper is idle, so the checks below see
        // the state after every reply.
        settle();
        assertEquals("13031", application().getLoginResultBean().getUserID());
        assertTrue(main.findViewById(R.id.rg_nav_content).isShown());
    }

    @Test
    public void resetAForgottenPasswordBySms() throws Exception {
        JSONObject user = newUser("13003", "13900001303", "old123");
        LoginActivity login = loginScreen();
        click(login, R.id.tv_login_forget);
        ForgetPwdActivity forget = follow(login, ForgetPwdActivity.class);
        type(forget, R.id.et_phone_num, "13900001303");
        click(forget, R.id.tv_send);
        waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(forget, R.id.et_code, SERVER.data.lastSmsCode());
        click(forget, R.id.tv_modify);
        ForgetRepwdActivity repwd = follow(forget, ForgetRepwdActivity.class);
        type(repwd, R.id.et_input, "new1");
        type(repwd, R.id.et_reinput, "new1");
        click(repwd, R.id.tv_modify);
        // new1 has four characters; the six-character minimum is checked before any request, so
        // the toast is read at once without waiting.
        assertEquals("密码长度不能小于6位！", ShadowToast.getTextOfLatestToast());
        type(repwd, R.id.et_input, "new12345");
        type(repwd, R.id.et_reinput, "new12345");
        click(repwd, R.id.tv_modify);
        started(repwd, LoginActivity.class);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        // user is the same object newUser stored, so it shows the server's record holding the new
        // password.
        assertEquals("new12345", user.getString("pwd"));
    }

    /** Logs the given user in through the login screen and opens the profile from the hub. */
    static PrivateSettingActivity profileOf(String phone, String pwd) throws Exception {
        LoginActivity login = login(phone, pwd);
        waitFor(login::isFinishing);
        MyActivity mine = openMine();
        click(mine, R.id.rl_login);
        return follow(mine, PrivateSettingActivity.class);
    }

    @Test
    public void changeThePhoneNumberAndTheProfileShowsIt() throws Exception {
        JSONObject user = newUser("13004", "13900001304", "pwd1304");
        PrivateSettingActivity profile = profileOf("13900001304", "pwd1304");
        click(profile, R.id.ftv_phone_number);
        // The intent is kept because receiveResult later matches the result to it.
        Intent sent = started(profile, PhoneModifyActivity.class);
        PhoneModifyActivity modify = launch(PhoneModifyActivity.class, sent);
        type(modify, R.id.et_phone_num, "13900001404");
        click(modify, R.id.tv_register);
        // Registering with an empty code is refused before any request.
        assertEquals("验证码不能为空！", ShadowToast.getTextOfLatestToast());
        click(modify, R.id.tv_send);
        waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(modify, R.id.et_code, SERVER.data.lastSmsCode());
        click(modify, R.id.tv_register);
        waitFor(modify::isFinishing);
        assertEquals("13900001404", user.getString("phoneNum"));

        // The phone screen's result code and data are passed to the profile through its shadow;
        // the profile must then show the new number masked as 139****1404.
        shadowOf(profile).receiveResult(sent, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        assertEquals("139****1404", ((TextView) profile.findViewById(R.id.tv_phone_num)).getText().toString());
    }

    /** Starts the screen the profile opened for a result and hands its result back. */
    static <T extends Activity> T sub(Activity parent, Class<T> cls) throws Exception {
        return launch(cls, started(parent, cls));
    }

    static void handBack(Activity parent, Activity child) throws Exception {
        waitFor(child::isFinishing);
        // child.getIntent is the intent the parent started, which receiveResult uses to find the
        // request; the code and data are those the child set before finishing.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The content of a popup window the screen keeps in the given field. */
    static View popup(Object owner, String field) throws Exception {
        return ((android.widget.PopupWindow) field(owner, field)).getContentView();
    }

    static Object field(Object owner, String field) throws Exception {
        // getDeclaredField looks only at the runtime class itself, not its superclasses, so the
        // field must be declared there.
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return f.get(owner);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void nameAgePlateAndHobbyScreensReturnToTheProfile() throws Exception {
        JSONObject user = newUser("13005", "13900001305", "pwd1305");
        PrivateSettingActivity profile = profileOf("13900001305", "pwd1305");

        click(profile, R.id.ftv_username);
        UserNameModifyActivity name = sub(profile, UserNameModifyActivity.class);
        // A nickname the server already has is refused with a toast; a free one is saved and shown
        // on the profile once the result comes back.
        type(name, R.id.et_input, "沐耳主播小雨");
        click(name, R.id.tv_edit);
        waitFor(() -> "该昵称已存在，请选择其他昵称".equals(ShadowToast.getTextOfLatestToast()));
        type(name, R.id.et_input, "听友1305");
        click(name, R.id.tv_edit);
        handBack(profile, name);
        waitFor(() -> "听友1305".equals(user.getString("username")));
        assertEquals("听友1305", text(profile, R.id.tv_username));

        click(profile, R.id.ftv_age);
        AgeModifyActivity age = sub(profile, AgeModifyActivity.class);
        type(age, R.id.et_input, "33");
        click(age, R.id.tv_edit);
        handBack(profile, age);
        assertEquals("33", user.getString("age"));
        // The profile shows the age with 岁 appended: 33 becomes 33岁.
        assertEquals("33岁", text(profile, R.id.tv_age));

        click(profile, R.id.ftv_car_number);
        LicencePlateModifyActivity plate = sub(profile, LicencePlateModifyActivity.class);
        click(plate, R.id.ftv_car_number);
        View wheels = popup(plate, "popwindow");
        ((WheelView) wheels.findViewById(R.id.wv_first)).setCurrentItem(9);
        ((WheelView) wheels.findViewById(R.id.wv_second)).setCurrentItem(1);
        // The test expects wheel positions 9 and 1 to give the prefix 苏B, which with the typed
        // 12345 makes 苏B12345.
        wheels.findViewById(R.id.ftv_place_confirm).performClick();
        type(plate, R.id.et_input, "12345");
        click(plate, R.id.tv_edit);
        handBack(profile, plate);
        assertEquals("苏B12345", user.getString("licensePlateNum"));
        assertEquals("苏B12345", text(profile, R.id.tv_car_num));

        click(profile, R.id.ftv_hobby);
        HobbyActivity hobby = sub(profile, HobbyActivity.class);
        GridView grid = (GridView) hobby.findViewById(R.id.gv_act_list);
        // Grid positions 0 and 2 are expected to give 音乐 and 体育, joined by a comma in grid order.
        grid.setItemChecked(0, true);
        grid.setItemChecked(2, true);
        click(hobby, R.id.tv_act_ok);
        handBack(profile, hobby);
        assertEquals("音乐,体育", text(profile, R.id.tv_hobby));
        // back on the profile, which refills its fields 500 ms after resuming, 保存 sends the chosen hobby
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(profile);
        idle(600);
        click(profile, R.id.tv_edit);
        // Saving finishes the profile, and the server record must then hold the chosen hobbies.
        waitFor(profile::isFinishing);
        assertEquals("音乐,体育", user.getString("hobby"));
    }

    @Test
    public void anAgeTheServerRefusesStaysUnsaved() throws Exception {
        newUser("13009", "13900001309", "pwd1309").put("age", "30");
        PrivateSettingActivity profile = profileOf("13900001309", "pwd1309");
        click(profile, R.id.ftv_age);
        AgeModifyActivity age = sub(profile, AgeModifyActivity.class);
        SERVER.data.users.remove("13009"); // the account is gone on the server
        type(age, R.id.et_input, "33");
        click(age, R.id.tv_edit);
        waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal keeps the age screen open and leaves the app's login bean at the old age 30.
        assertFalse(age.isFinishing());
        assertEquals("30", ((JLMEApplication) age.getApplication()).getLoginResultBean().getAge());
    }

    @Test
    public void pickersFillTheProfileAndSaveSendsThem() throws Exception {
        JSONObject user = newUser("13006", "13900001306", "pwd1306");
        user.put("comefrom", "吉林");
        // comefrom fills the birth place field, while the empty address shows as empty text.
        user.put("address", "");
        PrivateSettingActivity profile = profileOf("13900001306", "pwd1306");
        assertEquals("吉林", text(profile, R.id.tv_birth_place));
        assertEquals("", text(profile, R.id.tv_live_place));

        click(profile, R.id.ftv_gender);
        ListView list = (ListView) popup(profile, "lvPopWindow").findViewById(R.id.lv);
        // Position 1 picks the second entry of the gender list, expected to be saved as 女.
        list.performItemClick(null, 1, 1);
        click(profile, R.id.ftv_zodiac);
        ((ListView) popup(profile, "lvPopWindow").findViewById(R.id.lv)).performItemClick(null, 2, 2);
        click(profile, R.id.ftv_education);
        ((ListView) popup(profile, "lvPopWindow").findViewById(R.id.lv)).performItemClick(null, 2, 2);
        click(profile, R.id.ftv_profession);
        ((ListView) popup(profile, "lvPopWindow").findViewById(R.id.lv)).performItemClick(null, 2, 2);
        click(profile, R.id.ftv_birthday);
        View date = popup(profile, "datePopWindow");
        ((WheelView) date.findViewById(R.id.wv_month)).setCurrentItem(4);
        ((WheelView) date.findViewById(R.id.wv_day)).setCurrentItem(19);
        // Wheel indexes count from 0, so month index 4 is May and day index 19 is day 20; the
        // expected 1990-05-20 keeps the year unchanged.
        date.findViewById(R.id.ftv_confirm).performClick();
        click(profile, R.id.ftv_live_place);
        View place = popup(profile, "placePopWindow");
        ((WheelView) place.findViewById(R.id.wv_first)).setCurrentItem(0);
        // The same place popup serves both fields: index 0 for the live place and index 1 for the
        // birth place, expected as 北京 and 天津.
        place.findViewById(R.id.ftv_place_confirm).performClick();
        click(profile, R.id.ftv_birth_place);
        place = popup(profile, "placePopWindow");
        ((WheelView) place.findViewById(R.id.wv_first)).setCurrentItem(1);
        place.findViewById(R.id.ftv_place_confirm).performClick();
        assertEquals("天津", text(profile, R.id.tv_birth_place));
        assertEquals("北京", text(profile, R.id.tv_live_place));

        // One 保存 sends every picked value; the server record and the app's login bean must both
        // match.
        click(profile, R.id.tv_edit);
        waitFor(profile::isFinishing);
        assertEquals("女", user.getString("gender"));
        assertEquals("双子座", user.getString("zodiac"));
        assertEquals("大专", user.getString("education"));
        assertEquals("教师", user.getString("profession"));
        assertEquals("1990-05-20", user.getString("birthday"));
        assertEquals("天津", user.getString("comefrom"));
        assertEquals("北京", user.getString("address"));
        assertEquals("1990-05-20", application().getLoginResultBean().getBirthday());

        // a second 保存 from the profile opened again keeps the birth place
        MyActivity mine = openMine();
        click(mine, R.id.rl_login);
        PrivateSettingActivity again = follow(mine, PrivateSettingActivity.class);
        // The wait lets the reopened profile refill its fields before saving, and the saved birth
        // place must stay 天津 rather than be cleared.
        idle(600);
        click(again, R.id.tv_edit);
        waitFor(again::isFinishing);
        assertEquals("天津", user.getString("comefrom"));
    }

    @Test
    public void aProfileWithoutANicknameIsSaved() throws Exception {
        JSONObject user = newUser("13009", "13900001309", "pwd1309");
        // A user with no username field at all must still be able to save the profile.
        user.remove("username");
        PrivateSettingActivity profile = profileOf("13900001309", "pwd1309");
        click(profile, R.id.ftv_gender);
        ((ListView) popup(profile, "lvPopWindow").findViewById(R.id.lv)).performItemClick(null, 1, 1);
        click(profile, R.id.tv_edit);
        waitFor(profile::isFinishing);
        assertEquals("女", user.getString("gender"));
    }

    @Test
    public void avatarFromTheGalleryIsCroppedAndUploaded() throws Exception {
        JSONObject user = newUser("13007", "13900001307", "pwd1307");
        PrivateSettingActivity profile = profileOf("13900001307", "pwd1307");
        // Writes a 120 by 80 PNG to the cache directory; its file URI is returned as the album
        // pick.
        java.io.File picked = new java.io.File(app().getCacheDir(), "picked1307.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picked)) {
            android.graphics.Bitmap.createBitmap(120, 80, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        click(profile, R.id.ftv_change);
        popup(profile, "photoWindow").findViewById(R.id.tv_from_album).performClick();
        // The album row starts a pick for a result, which the test answers with RESULT_OK and the
        // file's URI.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));

        // The profile then starts the crop screen; confirming returns to the profile, which
        // uploads the cropped picture.
        CropImageActivity crop = sub(profile, CropImageActivity.class);
        click(crop, R.id.tv_crop_confirm);
        handBack(profile, crop);
        // The server stores the photo with a {base} marker and a name ending in _crop.jpg; with
        // the marker replaced it must equal the login bean's photo.
        waitFor(() -> user.getString("photo").endsWith("_crop.jpg"));
        String stored = user.getString("photo").replace("{base}", SERVER.getBaseUrl());
        waitFor(() -> stored.equals(application().getLoginResultBean().getPhoto()));
        // Configs.filePath and Configs.bitmap are statics shared across tests, so they are reset
        // here.
        Configs.filePath = "";
        Configs.bitmap = null;
    }

    @Test
    public void theHubAsksForLoginSignsInForPointsAndOpensEachRow() throws Exception {
        MyActivity loggedOut = openMine();
        // Logged out, the points row sends the user to LoginActivity.
        click(loggedOut, R.id.rl_jifen);
        started(loggedOut, LoginActivity.class);

        JSONObject user = newUser("13008", "13900001308", "pwd1308");
        user.put("point", "10");
        user.put("speechValue", "23456.7");
        waitFor(login("13900001308", "pwd1308")::isFinishing);
        MyActivity mine = openMine();
        // The speech value is shown in units of 万 (10,000) with one decimal: 23456.7 / 10000 =
        // 2.34567, shown as 2.3万.
        assertEquals("2.3万", text(mine, R.id.mine_tv_discribe));
        // signBean is private and read by reflection until the sign-in state has arrived, so the
        // click below acts on it.
        waitFor(() -> field(mine, "signBean") != null);
        click(mine, R.id.mine_tv_jifen);
        waitFor(() -> field(mine, "signPopuWindow") != null);
        // Signing in adds 5 points: 10 becomes 15 both on the server and in the login bean.
        assertEquals("15", user.getString("point"));
        assertEquals("15", application().getLoginResultBean().getPoint());

        Object[][] rows = {{R.id.rl_jifen, MyJiFenActivity.class}, {R.id.rl_chongzhzijilu, ChongZhiHistoryActivity.class},
                {R.id.mine_tv_chongzhi, ChongzhiActivity.class}, {R.id.rl_vips, VipActivity.class},
                {R.id.rl_taocanbao, PackageBagManagerActivity.class}, {R.id.rl_dashang, DaShangHistoryActivity.class},
                {R.id.rl_my_massger, MessageActivity.class}, {R.id.rl_appinomt, AppointmentActivity.class},
                {R.id.tv_shoucang, CollectActivity.class}, {R.id.tv_liulan, BrowsingHistoryActivity.class},
                {R.id.tv_live, ActivtyActivity.class}, {R.id.tv_xiazai, DownLoadActivity.class},
                {R.id.csav_feedback, FeedbackActivity.class}, {R.id.rl_login, PrivateSettingActivity.class}};
        for (Object[] row : rows) {
            // A fresh hub for each row, so started reads only the intent that row's click
            // produced.
            MyActivity hub = openMine();
            click(hub, (Integer) row[0]);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> target = (Class<? extends Activity>) row[1];
            Intent next = started(hub, target);
            // The points row also passes the page title.
            if (target == MyJiFenActivity.class) {
                assertEquals("我的积分", next.getStringExtra("title"));
            }
        }
    }
}
