/*
 * A compose-and-publish screen: the user types up to 140 characters of text, adds images from the
 * camera or an album picker, picks users to mention, and a background location fix supplies an
 * address line. Picked images live in the shared static list Bimp.tempSelectBitmap, which onCreate
 * clears and seeds with one null entry, and the grid adapter is rebuilt from it through mHandler
 * message 1. On send, getValue gathers ten fields and sendData validates them, sums the existing
 * .jpg/.png files, checks free storage and writes two draft files through CommonUtil.addCaoGao. It
 * then passes an RSSBean and one draft path to FileUpManageActivity and finishes, clearing the
 * shared list.
 */
package com.garvavia.jiling.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.adapter.UploadGvSourceAdapter;
import com.garvavia.jiling.bean.LiveUserBean;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.interfaces.CallBackUtilsInterface;
import com.garvavia.jiling.upload.CommonUtil;
import com.garvavia.jiling.upload.FileUpManageActivity;
import com.garvavia.jiling.upload.RSSBean;
import com.garvavia.jiling.utils.AnimationUtils;
import com.garvavia.jiling.utils.DynamicRequestPermissionUtils;
import com.garvavia.jiling.utils.FileUtil;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.LocationService;
import com.garvavia.jiling.utils.PhotoChangeUtil;
import com.garvavia.jiling.utils.UserToast;
import com.garvavia.jiling.utils.VersionDiffUtils;
import com.garvavia.jiling.views.MyGridView;
import com.garvavia.jiling.views.SelectPhotoPopupWindow;
import com.garvavia.jiling.xiangce.Bimp;
import com.garvavia.jiling.xiangce.ItemImage;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class PGCUploadActivity extends BaseActivity implements CallBackUtilsInterface, View.OnClickListener {
    // 草稿箱路径
    private String caoGaoPath = "";
    private MyGridView gv_selectSource;

    // 待打包上传的图片路径
    private ArrayList<String> list = new ArrayList<String>();
    /**
     * Runs UI refreshes posted from onActivityResult: what 1 rebuilds the image grid, and what 2
     * rebuilds the mention label from mapSelect.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 1:
                initList();
                break;
            case 2:
                if (mapSelect != null && mapSelect.size() > 0) {
                    // Both buffers are recreated on each selection result, so a new pick replaces
                    // the previous mentions instead of adding to them.
                    sbNickName = new StringBuffer();
                    sbId = new StringBuffer();

                    Iterator iterator = mapSelect.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        String key = (String) entry.getKey();
                        System.out.println("键 key ："  + key + " 值value ：" + entry.getValue());

                        LiveUserBean bean = (LiveUserBean) entry.getValue();
                        // Display name falls back from nickname to masked mobile to the map key;
                        // for example, mobile "12345678901" becomes "123" + "****" + "8901" =
                        // "123****8901".
                        if (IsNonEmptyUtils.isString(bean.getNickname())) {
                            sbNickName.append(bean.getNickname() + ",");
                        } else {
                            if (IsNonEmptyUtils.isString(bean.getMobile())) {
                                String mobile =
                                    bean.getMobile().substring(0, 3) + "****" + bean.getMobile().substring(7, 11);
                                sbNickName.append(mobile + ",");
                            } else {
                                sbNickName.append(key + ",");
                            }
                        }
                        // Ids are always the map keys, each followed by a comma, so selectId keeps
                        // the same order and count as the names.
                        sbId.append(key + ",");
                    }
                    selectNickname = sbNickName.toString();
                    selectId = sbId.toString();

                    // Drops the trailing comma before display, e.g. "Ann,Bob," shows as "Ann,Bob";
                    // the size check above guarantees at least one entry, so length - 1 is not
                    // negative.
                    tv_atuser.setText(selectNickname.substring(0, selectNickname.length() - 1));
                }
                break;
            }
        }

        ;
    };
    // 拍照图片文件名
    private String IMG_SAVE_NAME;
    private static final int TAKE_PICTURE = 1;
    public LocationService locationService;
    private UploadGvSourceAdapter scriptAdapter;
    private SelectPhotoPopupWindow selectPhotoPopupWindow;
    /**
     * Request code for the camera intent, matched in onActivityResult; album picks use request
     * code 1 and mention picks use 1000.
     */
    public static final int PHOTOHRAPH = 100;// 拍照
    /**
     * Accumulates the address from the first valid location fix; getValue reads it as field 5,
     * which stays empty if no fix arrived before sending.
     */
    private StringBuffer buffer;
    /**
     * Set after the first accepted fix so later location callbacks do not append the address
     * again.
     */
    private boolean isLocation;
    private ImageView img_selectimg, img_selectperson;
    private EditText et_content;
    private View viewMask;
    private TextView tv_canncel, tv_send;
    private TextView tv_inputlength;
    private TextView tv_atuser;
    private JLMEApplication application;
    private LoginResultBean loginResultBean;
    /**
     * Comma-terminated lists built by mHandler message 2; getValue strips the final comma before
     * using them.
     */
    private String selectNickname, selectId;
    private Map<String, LiveUserBean> mapSelect;
    private StringBuffer sbNickName, sbId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The theme must be chosen before setContentView, otherwise the inflated views would not pick
    // it up.
    if (GreyUtils.newInstance().isGrey()) {
        setTheme(R.style.NightTheme);
    } else {
        setTheme(R.style.DayTheme);
    }
    setContentView(R.layout.pgcupload_activity);
    MobclickAgent.setScenarioType(PGCUploadActivity.this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    this.application = (JLMEApplication) getApplication();
    this.loginResultBean = application.getLoginResultBean();

    buffer = new StringBuffer();
    // Clears images left in the shared static list by an earlier screen, then adds one null entry;
    // sendData skips nulls, and the size limits elsewhere count this entry, so a size of 10 means
    // nine picked items.
    Bimp.tempSelectBitmap.clear();
    Bimp.tempSelectBitmap.add(null);
    findView();
    baiDuApi();
    }

    private void findView() {
        viewMask = findViewById(R.id.viewMask);
        this.viewMask.setOnClickListener(this);
        img_selectimg = (ImageView) findViewById(R.id.img_selectimg);
        this.img_selectimg.setOnClickListener(this);

        img_selectperson = (ImageView) findViewById(R.id.img_selectperson);
        this.img_selectperson.setOnClickListener(this);
        tv_inputlength = (TextView) findViewById(R.id.tv_inputlength);
        tv_atuser = (TextView) findViewById(R.id.tv_atuser);
        et_content = (EditText) findViewById(R.id.et_content);

        tv_canncel = (TextView) findViewById(R.id.tv_canncel);
        this.tv_canncel.setOnClickListener(this);
        tv_send = (TextView) findViewById(R.id.tv_send);
        this.tv_send.setOnClickListener(this);
        gv_selectSource = (MyGridView) findViewById(R.id.gv_selectsource);
        // The adapter gets this activity as its CallBackUtilsInterface, which is how
        // setCallbackAdapter is reached from the grid.
        gv_selectSource.setAdapter(new UploadGvSourceAdapter(PGCUploadActivity.this, Bimp.tempSelectBitmap,
            PGCUploadActivity.this));

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String content = et_content.getText().toString();
                // Shows the running count against 140, e.g. "57/140"; the toast only warns at 140
                // or more and does not itself cut the text.
                tv_inputlength.setText(content.length() + "/140");
                if (IsNonEmptyUtils.isString(content)) {
                    if (content.length() >= 140) {
                        UserToast.toSetToast(PGCUploadActivity.this,
                            getResources().getString(R.string.communityMaxLength));
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 
     * @Title: baiDuApi
     * @Description: 百度地图
     */
    private void baiDuApi() {
        // Location updates arrive in mListener; the service keeps running until sendData or
        // onDestroy stops it.
        locationService = new LocationService(this);
        locationService.registerListener(mListener);
        LocationClientOption mOption = locationService.getDefaultLocationClientOption();
        locationService.setLocationOption(mOption);
        locationService.start();
    }

    /**
     * 
     * @Title: sendData
     * @Description:发布
     */
    private void sendData() {
        // Field indexes follow getValue: 0 title, 1 type, 2 author, 3 name, 4 tel, 5 address, 6
        // content, 7 mention ids, 8 user id, 9 mention names.
        String[] value = getValue();
        for (int i = 0; i < value.length; i++) {
            String s = value[i];
            // Only indexes 0, 1, 3, 6 and 8 are required, and the first empty one stops the send
            // with a dialog; address and mentions may be empty or null.
            if (s == null || "".equals(s)) {
                if (i == 0) {
                    alert("标题不能为空");
                    return;
                }
                if (i == 1) {
                    alert("栏目不能为空");
                    return;
                }

                if (i == 3) {
                    alert("姓名不能为空");
                    return;
                }

                if (i == 6) {
                    alert("正文不能为空");
                    return;
                }
                if (i == 8) {
                    alert("请先登录");
                    return;
                }
            }
        }
        int totalsize = 0;
        // The list is rebuilt on every send, so a retry after a failed space check does not
        // collect duplicate paths.
        this.list.clear();
        /*****
         * 图集
         * */
        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
            // Null entries, such as the one added in onCreate, are skipped; only files that still
            // exist and end in .jpg or .png are packed and counted.
            if (Bimp.tempSelectBitmap.get(i) != null) {
                String filepath = Bimp.tempSelectBitmap.get(i).getFilepath();
                // 存储图片大小的总计值
                if (filepath.endsWith(".jpg") || filepath.endsWith(".png")) {
                    File file = new File(filepath);
                    if (file.exists()) {
                        this.list.add(filepath);
                        totalsize += file.length();
                    }
                }
            }
        }
        // 如果资源卡的大小小于需要打包的资源大小
        if (totalsize / 1024 / 1024 > getAvailaleSize()) {
            UserToast.toSetToast(this.getApplicationContext(), "剩余空间不足，打包失败");
            return;
        }
        // Fields are read again so the draft files use the current text and mention values.
        value = getValue();
        String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/JL/uploading/";
        // 生成草稿箱文件
        String dataXml =
            CommonUtil.addCaoGao("", folderPath, value[0], value[1], value[2], value[3], value[4], value[5], value[6],
                value[7], value[8], this.list, value[9]);

        String dataXmlPath = CommonUtil.addCaoGao("copy", folderPath, value[0], value[1], value[2], value[3], value[4],
            value[5], value[6], value[7], value[8], this.list, value[9]);

        // Removes the draft at caoGaoPath, when one is set, after the new draft files are written.
        if (caoGaoPath != null && !"".equals(caoGaoPath)) {
            File file = new File(caoGaoPath);
            file.delete();
        }
        RSSBean rssBean = new RSSBean();
        rssBean.setTitle(value[0]);
        rssBean.setType(value[1]);
        rssBean.setAuthor(value[2]);
        rssBean.setName(value[3]);
        rssBean.setTel(value[4]);
        rssBean.setAddress(value[5]);
        rssBean.setContent(value[6]);
        rssBean.setAtperson(value[7]);
        rssBean.setAtName(value[9]);
        rssBean.setList(this.list);
        // The bean carries every field except index 8; the user id reaches only the draft files.
        rssBean.setDataXmlPath(dataXml);

        // 停止定位
        locationService.stop();

        Bundle bundle = new Bundle();
        Intent intent = new Intent(getApplicationContext(), FileUpManageActivity.class);
        bundle.putSerializable("bean", rssBean);
        intent.putExtras(bundle);
        intent.putExtra("filePath", dataXmlPath);
        startActivity(intent);
        finish();
        // The shared list is cleared after finish so the next compose screen starts without these
        // images.
        if (IsNonEmptyUtils.isList(Bimp.tempSelectBitmap)) {
            Bimp.tempSelectBitmap.clear();
        }
    }

    /**
     * 
     * @Title: getValue
     * @Description: 收集发布所需的各项数据
     */
    public String[] getValue() {

        // Title and content both come from the same text box, so an empty box fails the title
        // check first.
        String title = et_content.getText().toString().trim();
        // 栏目
        String type = "200408".trim();

        // Needs a non-null loginResultBean; onClick checks it before calling sendData, which calls
        // this method.
        String author = this.loginResultBean.getUsername().trim();

        String name = this.loginResultBean.getUsername().trim();

        String tel = this.loginResultBean.getPhoneNum().trim();

        String address = buffer.toString().trim();

        String content = et_content.getText().toString().trim();

        String userId = this.loginResultBean.getUserID();

        String atperson = null;
        if (IsNonEmptyUtils.isString(selectId)) {
            // Strips the trailing comma added by mHandler, e.g. "12,34," becomes "12,34"; both
            // mention fields stay null when nothing was selected.
            atperson = selectId.substring(0, selectId.length() - 1).trim();
        }
        String atName = null;
        if (IsNonEmptyUtils.isString(selectNickname)) {
            atName = selectNickname.substring(0, selectNickname.length() - 1).trim();
        }
        String[] value =
            new String[] {
                title, type, author, name, tel, address, content, atperson,userId,atName
            };
        return value;
    }

    /**
     * 
     * @Title: alert
     * @Description: 提示对话框
     * @param msg
     */
    public void alert(String msg) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(PGCUploadActivity.this);
        dialog.setTitle(msg);
        dialog.setIcon(android.R.drawable.ic_dialog_info);
        dialog.setNeutralButton("确定", null);
        dialog.setNegativeButton("取消", null);
        dialog.show();
    }

    /**
     * 
     * @Title: getAvailaleSize
     * @Description: 获取sd剩余空间的大小
     * @return long
     */
    public long getAvailaleSize() {
        String sdcard = "";
        File path = Environment.getExternalStorageDirectory();
        sdcard = path.getPath();
        StatFs statFs = new StatFs(sdcard);
        statFs.getBlockCount();
        long blockSize = statFs.getBlockSize();
        long availableBlocks = statFs.getAvailableBlocks();
        // Free bytes are available blocks times block size, converted to whole MB, e.g. 1000
        // blocks of 4096 bytes = 4,096,000 bytes, which becomes 3 MB.
        return (availableBlocks * blockSize) / 1024 / 1024;
    }

    private BDLocationListener mListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes reporting a server error are ignored, so a later valid fix can still fill the
            // address.
            if (location != null && location.getLocType() != BDLocation.TypeServerError) {
                if (!isLocation) {
                    isLocation = true;
                    // The address is stored with a "地址:" prefix, so field 5 holds that label plus
                    // the address string, and null if the fix had no address.
                    buffer.append("地址:");
                    buffer.append(location.getAddrStr());

                    buffer.toString();
                }

            }

        }
    };
  
    /**
     * 
     * @Title: initList
     * @Description: 初始化封面源
     */
    private void initList() {
        // A new adapter is built over the same shared list so the grid shows items inserted since
        // the last refresh.
        scriptAdapter = new UploadGvSourceAdapter(PGCUploadActivity.this, Bimp.tempSelectBitmap, PGCUploadActivity.this);
        gv_selectSource.setAdapter(scriptAdapter);
    }

    /*
     * 弹出dialog
     * */
    @Override
    public void setCallbackAdapter() {
        // The count includes the null entry added in onCreate, so 10 entries means nine picked
        // items and the chooser is refused.
        if (Bimp.tempSelectBitmap.size() >= 10) {
            UserToast.toSetToast(PGCUploadActivity.this, "您最多只能选择9个视频");
        } else {
            selectPhotoPopupWindow = PhotoChangeUtil.getPicPopupWindow(PGCUploadActivity.this, PGCUploadActivity.this,
                findViewById(R.id.root));
            AnimationUtils.showAlpha(viewMask);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Tapping the dim mask dismisses the chooser popup and hides the mask.
        case R.id.viewMask:
            if (null != selectPhotoPopupWindow) {
                selectPhotoPopupWindow.dismiss();
            }
            AnimationUtils.hideAlpha(viewMask);
            break;
        case R.id.tv_send:// 发布
            // The login state is read again here because the user may have logged in elsewhere
            // since this screen opened.
            this.loginResultBean = application.getLoginResultBean();
            if (this.loginResultBean != null) {
                sendData();
            } else {
                UserToast.toSetToast(PGCUploadActivity.this, "请先登录");
                Intent intent = new Intent(PGCUploadActivity.this, LoginActivity.class);
                startActivity(intent);
            }
            break;
        case R.id.tv_canncel:// 取消
            finish();
            break;
        case R.id.tv_cancel:// 关闭pop
            AnimationUtils.hideAlpha(viewMask);
            if (null != selectPhotoPopupWindow) {
                selectPhotoPopupWindow.dismiss();
                selectPhotoPopupWindow = null;
            }
            break;
        case R.id.img_selectimg:
            selectPhotoPopupWindow = PhotoChangeUtil.getPicPopupWindow(PGCUploadActivity.this, PGCUploadActivity.this,
                findViewById(R.id.root));
            AnimationUtils.showAlpha(viewMask);
            break;
            
        case  R.id.img_selectperson:    //@朋友
            //@成员
            Intent intent = new Intent(PGCUploadActivity.this, LiveUserActivity.class);
            // The result arrives in onActivityResult under request code 1000 as a "selectUser"
            // map.
            startActivityForResult(intent, 1000);
            break;

        case R.id.tv_take_new:// 拍摄
            if (Bimp.tempSelectBitmap.size() >= 10) {
                UserToast.toSetToast(PGCUploadActivity.this, "您最多只能选择9个视频");
            } else {
                DynamicRequestPermissionUtils.requestPermissionCAMERA(this,
                    new String[] {
                        Manifest.permission.CAMERA
                    }, 1);
                Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The UUID name is kept in IMG_SAVE_NAME so onActivityResult can find the photo
                // the camera wrote to that file.
                IMG_SAVE_NAME = VersionDiffUtils.getUUID() + ".jpg";
                Uri uri = Uri.fromFile(new File(FileUtil.getFolderPath(), IMG_SAVE_NAME));
                // With EXTRA_OUTPUT set, the camera writes the full-size image to this file.
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri);// 获取图片原图
                this.startActivityForResult(intentFromCapture, PHOTOHRAPH);
                AnimationUtils.hideAlpha(viewMask);
                // 关闭pop
                if (null != selectPhotoPopupWindow) {
                    selectPhotoPopupWindow.dismiss();
                    selectPhotoPopupWindow = null;
                }
            }

            break;

        case R.id.tv_from_album:// 相册
            if (Bimp.tempSelectBitmap.size() >= 10) {
                UserToast.toSetToast(PGCUploadActivity.this, "您最多只能选择9个视频");
            } else {
                Intent intent2 = new Intent(PGCUploadActivity.this, PhotoPickerActivity.class);
                intent2.putExtra("is_show_camera", false);
                intent2.putExtra("select_mode", 1);
                // Asks the picker for the remaining room, e.g. with only the null entry present,
                // size 1 gives 10 - 1 = 9.
                intent2.putExtra("max_num", 10 - Bimp.tempSelectBitmap.size());
                startActivityForResult(intent2, 1);
                overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                AnimationUtils.hideAlpha(viewMask);
                // 关闭pop
                selectPhotoPopupWindow.dismiss();
                selectPhotoPopupWindow = null;
            }

            break;
        default:
            break;
        }
    }

    /*
     * 内存销毁
     * */
    protected void onDestroy() {
        super.onDestroy();
        // Stopping location here covers leaving the screen without sending; the shared image list
        // is also cleared so it does not carry into the next screen.
        locationService.stop();
        if (Bimp.tempSelectBitmap.size() != 0) {
            Bimp.tempSelectBitmap.clear();
        }
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(PGCUploadActivity.this);
        // The login bean and the application's current context are refreshed each time the screen
        // returns to the foreground.
        loginResultBean = application.getLoginResultBean();
        application.setContext(this);

    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(PGCUploadActivity.this);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For album picks the grid is refreshed only on RESULT_OK with a non-empty list; the list
        // contents are read from Bimp.tempSelectBitmap.
        if (requestCode == 1) {
            if (Bimp.tempSelectBitmap.size() <= 10) {
                if (resultCode == RESULT_OK) {

                    if (Bimp.tempSelectBitmap.size() > 0) {
                        mHandler.sendEmptyMessage(1);
                    }
                }
            }
        } else if (requestCode == PHOTOHRAPH) {// 发送照相的照片

            if (resultCode == RESULT_OK && IMG_SAVE_NAME != null) {
                File file = new File(FileUtil.getFolderPath(), IMG_SAVE_NAME);
                Uri uri = Uri.fromFile(file);
                // The media scan broadcast makes the new photo visible to other apps that read the
                // media store.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

                int degree = FileUtil.readPictureDegree(file.getAbsolutePath());
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inSampleSize 2 halves width and height, so a 4000x3000 photo decodes as
                // 2000x1500, about a quarter of the pixels, for the thumbnail only; the file path
                // keeps the full-size image.
                options.inSampleSize = 2;
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

                // The decoded bitmap is rotated by the degree FileUtil reads from the file so the
                // thumbnail appears upright.
                Bitmap rotaBitmap = FileUtil.rotaingImageView(degree, bitmap);
                ItemImage itemImage = new ItemImage();
                itemImage.setBitmap(rotaBitmap);
                itemImage.setFilepath(file.getAbsolutePath());
                itemImage.setResult(true);
                // New photos go in at index 0, ahead of earlier picks and the null entry.
                Bimp.tempSelectBitmap.add(0, itemImage);
                mHandler.sendEmptyMessage(1);
            }
        }else if(requestCode == 1000){
            if (data != null) {
                // A returned intent without a "selectUser" extra would leave mapSelect null before
                // the size call on the next line.
                mapSelect = (Map<String, LiveUserBean>) data.getSerializableExtra("selectUser");
                Log.i("==========>>", mapSelect.size() + "");
                mHandler.sendEmptyMessage(2);

            }
        }
    }

    /**
     * Empty overrides of BaseActivity's data-loading hooks; this screen starts no such requests.
     */
    @Override
    protected void initDataOnStart(String s, int i) {

    }

    @Override
    protected void initDataOnFailure(String s, int i) {

    }

    @Override
    protected void initDataOnSuccess(String data, int flag) {

    }
}
