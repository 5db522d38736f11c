/*
 * Shows the VIP status of the user held by the application, lists the VIP tiers and a carousel of
 * packages, and runs the purchase flow. initData sends two GET requests. Their replies arrive in
 * initDataOnSuccess, keyed by request code, and each parsed result is posted to mHandler as a
 * message number so the handler does the UI work. A purchase goes from tier selection in getData,
 * to a balance check on the pay button, to a confirm popup, an order request, a pay request, and
 * then a fresh login through getNewsData. The current user is read from the application again on
 * every onResume.
 */
package com.garvavia.jiling.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.bean.OrderBean;
import com.garvavia.jiling.bean.PackageBean;
import com.garvavia.jiling.bean.VIPBean;
import com.garvavia.jiling.utils.BitmapUtils;
import com.garvavia.jiling.utils.DeviceUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.PhotoChangeUtil;
import com.garvavia.jiling.utils.SignUtils;
import com.garvavia.jiling.utils.TimeUtil;
import com.garvavia.jiling.views.AlipayVipPopupWindow;
import com.garvavia.jiling.views.CardTransformer;
import com.garvavia.jiling.views.VipPayCompeletePopupWindow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Also acts as the click listener for the pay button, the activation image and the overlay. It is
 * passed to PhotoChangeUtil when the popups are built, which is how clicks on popup ids such as
 * pay_vipconfirm and tv_iknow can reach onClick.
 */
public class VipActivity extends BaseActivity implements View.OnClickListener {
    // RSA public key used to encrypt request parameters
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCqIFIs6NttljXgoEacvZCepoHUkp2f/5b9WZwIgvalhiNMisZE/s91rInEhiXQwb8xKo7T9n857/fgXFcoOiQ8FSR3Wd0aupl1ajpR4oNCfVAR2q6XuscNAFwanlJ7z5XQQgOU4WNVjWJ3GclskBb8YK5lHJzfP6Ez6f2i63BFlwIDAQAB";
    // RSA private key used to sign third-party login requests
    private static final String PRIVATE_KEY = "YOUR_RSA_PRIVATE_KEY";

    private JLMEApplication application;
    private LoginResultBean loginResultBean;
    private LinearLayout ll_remeber;
    private List<VIPBean> mVipList;
    private OrderBean orderBean;
    private List<PackageBean> mList;
    private VipPayCompeletePopupWindow vipPayCompeletePopupWindow;

    /**
     * Index into mVipList of the selected tier. getData sets it, and the pay button and order
     * creation read it. It starts at 0, which matches the tier that getData(0) selects once the
     * list loads.
     */
    private int clickPosition;
    /**
     * Dimming overlay shown while a popup is open. Tapping it closes the popup.
     */
    private View viewtask;
    private ImageView img_head;
    private TextView tv_userName, tvvipstatus, tv_payMoney;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    private ViewPager mViewCard;
    private ImageView img_jihuo;

    /**
     * Paging values sent with the two list requests in initData. Nothing here changes them, so
     * only page 1 with 20 items is requested.
     */
    private int pageSize = 20;
    private int currentPage = 1;
    private int page = 1;
    /**
     * Saved credentials read in getNewsData. saveSharePerfer writes pwd back after an auto-login.
     */
    private String phonenum, pwd;
    /**
     * Users parsed from a login reply. Only the first entry is used.
     */
    private List<LoginResultBean> loginbean;
    private AlipayVipPopupWindow popupWindow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The image options show the placeholder while loading, for an empty URI and on failure,
        // and cache in both memory and disk. findView runs before initData so the views are bound
        // before any reply is handled.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viplayout);
        application = (JLMEApplication) getApplication();
        loginResultBean = application.getLoginResultBean();
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.recommand_guess)
                .showImageForEmptyUri(R.drawable.recommand_guess).showImageOnFail(R.drawable.recommand_guess)
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.NONE).build();
        imageLoader = ImageLoader.getInstance();
        findView();
        initData();
    }

    @Override
    protected void onResume() {
        // Re-reads the user so that a user updated while this screen was in the background shows
        // on return. initViewHead then redraws the avatar, name and VIP status.
        super.onResume();
        application = (JLMEApplication) getApplication();
        loginResultBean = application.getLoginResultBean();
        initViewHead();
    }

    private void initData() {
        // Both replies come back through initDataOnSuccess. The VIP list leads to message 1 and
        // the package list to message 6.
        RequestData(String.format(Configs.VIPListUrl, currentPage, pageSize), "获取VIP数据", "GET", Configs.VIPListUrlCode);
        RequestData(String.format(Configs.myPackageUrl, page, pageSize), "套餐包列表", "GET", Configs.packageUrlCode);
    }

    private void payProgram() {
        // Second step of buying, called from message 2 once the order exists. The user id and
        // order number each go through encryptByPublicKey before being put into the pay URL. It
        // needs orderBean, which the VIPOrderCode reply sets.
        RequestData(
                String.format(Configs.VIPPayUrl, SignUtils.encryptByPublicKey(loginResultBean.getUserID(), PUBLIC_KEY),
                        SignUtils.encryptByPublicKey(orderBean.getOrderSN(), PUBLIC_KEY)), "真实VIP购买", "GET",
                        Configs.VIPPayCode);
    }

    private void initView() {
        // A page margin of -350 px overlaps adjacent cards so their neighbours peek out. With
        // clipping off they can draw beyond the pager's bounds, and an offscreen limit of 2 keeps
        // them built. Passing true makes the pager draw pages in reverse order while the
        // transformer runs.
        mViewCard.setAdapter(new ViewPagerCardAdapter(mList));
        mViewCard.setOffscreenPageLimit(2);
        mViewCard.setPageMargin(-350);
        mViewCard.setClipChildren(false);
        CardTransformer mPageTransformer = new CardTransformer();
        mViewCard.setPageTransformer(true, mPageTransformer);
    }

    /**
     * Card carousel for the package list. Each page is an inflated view, and instantiateItem
     * returns that view as its key object.
     */
    private class ViewPagerCardAdapter extends PagerAdapter {
        List<PackageBean> mList;
        private DisplayImageOptions options;
        private ImageLoader imageLoader;

        public ViewPagerCardAdapter(List<PackageBean> mList) {
            this.mList = mList;
            options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.recommand_guess)
                    .showImageForEmptyUri(R.drawable.recommand_guess).showImageOnFail(R.drawable.recommand_guess)
                    .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.NONE).build();
            imageLoader = ImageLoader.getInstance();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity works here because the key object returned by instantiateItem is the page
            // view itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = LayoutInflater.from(VipActivity.this).inflate(R.layout.item_task_viewcard, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.imgshow);
            // Image paths starting with "http" are used as they are. Other paths get
            // Configs.Base_img prefixed, so "a/b.png" becomes Base_img + "a/b.png". With no source
            // or an empty path, the image view keeps its layout default.
            if (mList.get(position).get_source() != null) {
                if (IsNonEmptyUtils.isString(mList.get(position).get_source().getNodeImage())) {
                    if (mList.get(position).get_source().getNodeImage().startsWith("http")) {
                        imageLoader.displayImage(mList.get(position).get_source().getNodeImage(), imageView, options);
                    } else {
                        imageLoader.displayImage(Configs.Base_img + mList.get(position).get_source().getNodeImage(), imageView,
                                options);
                    }
                }
            }
            // The page has to be added to the container here. destroyItem removes the same view.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private void findView() {
        // The back button finishes the activity. The overlay, pay button and activation image are
        // routed to onClick.
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VipActivity.this.finish();
            }
        });
        ll_remeber = (LinearLayout) findViewById(R.id.ll_remeber);
        img_head = (ImageView) findViewById(R.id.img_head);
        tv_userName = (TextView) findViewById(R.id.tv_userName);
        tvvipstatus = (TextView) findViewById(R.id.tvvipstatus);
        viewtask = findViewById(R.id.viewtask);
        viewtask.setOnClickListener(this);
        tv_payMoney = (TextView) findViewById(R.id.tv_payMoney);
        tv_payMoney.setOnClickListener(this);
        img_jihuo = (ImageView) findViewById(R.id.img_jihuo);
        img_jihuo.setOnClickListener(this);

        mViewCard = (ViewPager) findViewById(R.id.vp_card);
        initViewHead();
    }

    private void initViewHead() {
        // Does nothing while no user is cached. The avatar falls back to the bundled default image
        // when the photo URL is empty.
        if (loginResultBean != null) {
            if (IsNonEmptyUtils.isString(loginResultBean.getPhoto())) {
                imageLoader.displayImage(loginResultBean.getPhoto(), img_head, options);
            } else { // 设置默认的头像

                img_head.setImageBitmap(BitmapUtils.readBitMap(this, R.drawable.touxiang));
            }

            if (IsNonEmptyUtils.isString(loginResultBean.getUsername())) {
                // A username holding the literal text "null" is treated as missing and replaced by
                // the masked phone number.
                if (!loginResultBean.getUsername().equals("null")) {
                    tv_userName.setText(loginResultBean.getUsername());
                } else {
                    if (IsNonEmptyUtils.isString(loginResultBean.getPhoneNum())) {
                        if (loginResultBean.getPhoneNum() != null && !loginResultBean.getPhoneNum().equals("null")) {
                            // Masks the middle digits by keeping characters 0–2 and 7–10, so
                            // "12345678901" shows as "123****8901". It expects at least 11
                            // characters, because substring(7, 11) needs them.
                            String phone1 = loginResultBean.getPhoneNum().substring(0, 3);
                            String phone2 = loginResultBean.getPhoneNum().substring(7, 11);
                            String phone = phone1 + "****" + phone2;
                            tv_userName.setText(phone);

                        }
                    }
                }
            } else {
                if (IsNonEmptyUtils.isString(loginResultBean.getPhoneNum())) {
                    if (!loginResultBean.getPhoneNum().equals("null")) {
                        String phone1 = loginResultBean.getPhoneNum().substring(0, 3);
                        String phone2 = loginResultBean.getPhoneNum().substring(7, 11);
                        String phone = phone1 + "****" + phone2;
                        tv_userName.setText(phone);

                    }
                }
            }
            // A VIP flag of "1" shows the grade and, if present, the end time. Any other value, or
            // an empty flag, shows the not-a-member text. The pay label follows
            // TimeUtil.timeCompare on the end date at midnight: true gives the renew label and
            // false gives the buy label.
            if (IsNonEmptyUtils.isString(loginResultBean.getUserIsVIP())) {
                if (loginResultBean.getUserIsVIP().equals("1")) {// 是vip vip分等级
                    if (IsNonEmptyUtils.isString(loginResultBean.getUserVIPGrade())) {
                        if (IsNonEmptyUtils.isString(loginResultBean.getUserVIPEndTime())) {
                            tvvipstatus
                                    .setText("VIP:" + "等级" + loginResultBean.getUserVIPGrade() +
                                            "  " + "到期时间:" + loginResultBean.getUserVIPEndTime());
                            if (TimeUtil.timeCompare(loginResultBean.getUserVIPEndTime() + " 00:00:00")) {
                                tv_payMoney.setText("立即续费");
                            } else {
                                tv_payMoney.setText("立即购买");
                            }
                        } else {
                            tvvipstatus.setText("VIP:" + "等级" + loginResultBean.getUserVIPGrade());
                            tv_payMoney.setText("立即购买");
                        }
                    } else {
                        // When the user is a VIP but has no grade, only "VIP" is shown and the pay
                        // label is left as it was.
                        tvvipstatus.setText("VIP");
                    }
                } else { // 不是vip
                    tvvipstatus.setText("您当前未开通会员");
                }
            } else {
                tvvipstatus.setText("您当前未开通会员");
            }
        }

    }

    private void getData(int id) {
        // id is the list index, because addRemeber sets each row's view id to its position. Only
        // that tier is marked selected, the rows are redrawn so the highlight moves, and then the
        // pay label is set from the balance.
        clickPosition =id;
        if (IsNonEmptyUtils.isList(mVipList)) {
            for (int i = 0; i < mVipList.size(); i++) {
                if (i == id) {
                    mVipList.get(i).setSelect(true);
                } else {
                    mVipList.get(i).setSelect(false);
                }
            }

        }
        addRemeber();

        // The price and the balance are strings parsed as doubles. The balance must be strictly
        // greater than the price: with a balance of 100 and a price of 100 the difference is 0, so
        // the recharge label is shown.
        double speechValue = Double.parseDouble(mVipList.get(clickPosition).getYanzhiMoney());
        double speechVa = Double.parseDouble(loginResultBean.getSpeechValue());

        if (speechVa - speechValue > 0) {
            // With enough balance, the label is renew if timeCompare accepts the end date and buy
            // otherwise. Having no end date also means buy.
            if (IsNonEmptyUtils.isString( loginResultBean.getUserVIPEndTime())) {
                if (TimeUtil.timeCompare(loginResultBean.getUserVIPEndTime() + " 00:00:00")) {
                    tv_payMoney.setText("立即续费");
                } else {
                    tv_payMoney.setText("立即购买");
                }
            } else {
                tv_payMoney.setText("立即购买");
            }
        } else {
            tv_payMoney.setText("余额不足 立即充值");
        }

    }

    /**
     * Shared by every tier row. The clicked row's id is its index.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getData(v.getId());
        }
    };

    private void addRemeber() {

        // Rebuilds every row from scratch, so it can be called after each selection change.
        // addView comes before the params are read. If llbg is the row's root view, inflating with
        // a null parent leaves it without params until addView supplies LinearLayout ones.
        if (IsNonEmptyUtils.isList(mVipList)) {
            ll_remeber.removeAllViews();
            for (int i = 0; i < mVipList.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.rember_item, null);

                ll_remeber.addView(view);
                LinearLayout llbg = (LinearLayout) view.findViewById(R.id.llbg);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llbg.getLayoutParams();
                params.setMargins(10, 10, 10, 10);
                llbg.setLayoutParams(params);
                TextView yanzhi = (TextView) view.findViewById(R.id.tv_yanzhi);
                TextView rembername = (TextView) view.findViewById(R.id.rembername);
                // This id doubles as the tier index that getData reads back.
                llbg.setId(i);
                llbg.setOnClickListener(onClickListener);
                rembername.setText(mVipList.get(i).getMoneyName());

                yanzhi.setText(mVipList.get(i).getYanzhiMoney());
                if (mVipList.get(i).isSelect()) {
                    llbg.setBackgroundResource(R.drawable.selectrember);
                } else {
                    llbg.setBackgroundResource(R.drawable.unselectrember);
                }
            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_jihuo:
              // Opens the activation screen with a package name extra.
              Intent intent=new Intent(this, JiHuoActivity.class);
                intent.putExtra("packagename","激活");
                startActivity(intent);
                break;
            // Confirming in the popup creates an order. The user id, tier id, phone number and the
            // fixed value "1" each go through encryptByPublicKey. The reply leads to message 2
            // (pay) or message 3 (failure toast).
            case R.id.pay_vipconfirm:
                //用户去购买VIP

                viewtask.setVisibility(View.GONE);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                RequestData(
                        String.format(Configs.VIPOrderUrl, SignUtils.encryptByPublicKey(loginResultBean.getUserID(), PUBLIC_KEY),
                                SignUtils.encryptByPublicKey(mVipList.get(clickPosition).getId(), PUBLIC_KEY),
                                SignUtils.encryptByPublicKey(loginResultBean.getPhoneNum(), PUBLIC_KEY),
                                SignUtils.encryptByPublicKey("1", PUBLIC_KEY)), "购买VIP创建订单", "GET", Configs.VIPOrderCode);
                break;
            // Cancel, an overlay tap and the completion popup's button all hide the overlay and
            // dismiss the popup they belong to.
            case R.id.img_vipcanncel:
                viewtask.setVisibility(View.GONE);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

                break;
            case R.id.viewtask:
                viewtask.setVisibility(View.GONE);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.tv_iknow:
                viewtask.setVisibility(View.GONE);
                if (vipPayCompeletePopupWindow != null) {
                    vipPayCompeletePopupWindow.dismiss();
                }
                break;
            case R.id.tv_payMoney:
                // Uses the same strictly-greater balance test as getData. Enough balance opens the
                // confirm popup for the selected tier, and otherwise the recharge screen opens. It
                // needs mVipList loaded, and it does nothing without a cached user.
                if (loginResultBean != null) {
                    double speechValue = Double.parseDouble(mVipList.get(clickPosition).getYanzhiMoney());
                    double speechVa = Double.parseDouble(loginResultBean.getSpeechValue());
                    if (speechVa - speechValue > 0) {
                        viewtask.setVisibility(View.VISIBLE);
                        popupWindow = PhotoChangeUtil.getAlipayVIPPopupWindow(this, this, mVipList.get(clickPosition),
                                findViewById(R.id.rl_alipayvip));
                    } else {//余额不足 立即充值

                        startActivity(new Intent(this, ChongzhiActivity.class));
                    }
                }
                break;
        }
    }

    @Override
    protected void initDataOnStart(String result, int requestCode) {

    }

    @Override
    protected void initDataOnSuccess(String result, int requestCode) {
        // Parses the reply for each request code and posts a message that mHandler applies. The
        // VIP and package lists expect JSON with a "data" array. An empty or missing array posts
        // nothing, which leaves the screen unchanged.
        if (requestCode == Configs.VIPListUrlCode) {
            JSONObject json = JSON.parseObject(result);
            mVipList = JSON.parseArray(json.getString("data"), VIPBean.class);
            if (IsNonEmptyUtils.isList(mVipList)) {
                mHandler.sendEmptyMessage(1);
            }
        } else if (requestCode == Configs.VIPOrderCode) {
            JSONObject json = JSON.parseObject(result);
            orderBean = JSON.parseObject(json.getString("data"), OrderBean.class);
            if (orderBean != null) {
                mHandler.sendEmptyMessage(2);
            } else {
                mHandler.sendEmptyMessage(3);
            }
        } else if (requestCode == Configs.VIPPayCode) {

            // Payment counts as done when the raw reply contains "YES" anywhere.
            if (result.contains("YES")) {
                mHandler.sendEmptyMessage(4);
            } else {
                mHandler.sendEmptyMessage(5);
            }
        } else if (requestCode == Configs.packageUrlCode) {
            JSONObject json = JSON.parseObject(result);
            mList = JSON.parseArray(json.getString("data"), PackageBean.class);
            if (IsNonEmptyUtils.isList(mList)) {
                mHandler.sendEmptyMessage(6);
            }
        } else if (requestCode == Configs.loginsCode) {
            // Login replies are JSON arrays of users. The auto-login reply leads to message 7,
            // which also saves preferences. The third-party reply leads to message 0, which does
            // not.
            if (result == null || result.equals("")) {
                mHandler.sendEmptyMessage(8);
            } else {
                loginbean = JSON.parseArray(result, LoginResultBean.class);
                mHandler.sendEmptyMessage(7);
            }

        }else if (requestCode == Configs.thirdCode) {
            if (result == null || result.equals("")) {
                mHandler.sendEmptyMessage(8);
            } else {
                loginbean = JSON.parseArray(result, LoginResultBean.class);
                mHandler.sendEmptyMessage(0);
            }

        }
    }

    @Override
    protected void initDataOnFailure(String result, int requestCode) {

    }

    /**
     * A Handler built without a Looper runs on the thread that creates the activity, which is the
     * main thread, where view changes must happen.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Third-party login result: makes the first user current in the application and
                // redraws the header.
                case 0:
                    application.setLoginFlag(true);
                    loginResultBean = loginbean.get(0);
                    application.setLoginResultBean(loginbean.get(0));
                    initViewHead();
                    break;
                case 1:
                    // VIP list loaded: selects the first tier by default.
                    getData(0);
                    break;
                case 2:
                    payProgram();
                    break;
                case 3:
                    Toast.makeText(VipActivity.this, "创建订单失败", 0).show();
                    break;
                case 4:
                    // Payment succeeded: reloads the user so the new VIP state appears, and shows
                    // the completion popup over the overlay.
                    getNewsData();
                    viewtask.setVisibility(View.VISIBLE);
                    vipPayCompeletePopupWindow = PhotoChangeUtil.getVIPPayCompeletPopupWindow(VipActivity.this, VipActivity.this,
                            findViewById(R.id.rl_alipayvip));

                    break;

                case 5:
                    Toast.makeText(VipActivity.this, "购买失败", 0).show();
                    break;
                case 6:

                    initView();
                    break;
                case 7:

                    // Auto-login result: like case 0, but also saves the profile through
                    // saveSharePerfer.
                    application.setLoginFlag(true);
                    loginResultBean = loginbean.get(0);
                    saveSharePerfer(loginbean.get(0));
                    application.setLoginResultBean(loginbean.get(0));

                    initViewHead();

                    break;

            }
        }
    };

    private void getNewsData() {

        SharedPreferences sharedPreferences;
        // Refreshes the cached user after a purchase by logging in again with stored credentials.
        // The phone login is tried first. The third-party path runs only when
        // IsNonEmptyUtils.intit returns false and intitThird returns true.
        if (IsNonEmptyUtils.intit(this)) {

            sharedPreferences = getSharedPreferences("loginname", MODE_PRIVATE);
            phonenum = sharedPreferences.getString("phonenum", null);
            pwd = sharedPreferences.getString("pwd", null);
            // 读取设备标识
            String imeiString = "";
            // Falls back to a 16-character random string when no device UUID is available.
            if (DeviceUtils.getDeviceUUID(this) != null) {
                imeiString = DeviceUtils.getDeviceUUID(this).toString();
            } else {
                imeiString = DeviceUtils.getRandomString(16);
            }
            // pwd fills the first two placeholders in Url_logins, followed by the phone number and
            // the device id.
            String logins = String.format(Configs.Url_logins, pwd, pwd, phonenum, imeiString);
            RequestData(logins, "自动登录", "GET", Configs.loginsCode);

        } else if (IsNonEmptyUtils.intitThird(this)) {

            sharedPreferences = getSharedPreferences("thirdlogin", MODE_PRIVATE);
            String opendid = sharedPreferences.getString("opendid", null);
            String name = sharedPreferences.getString("name", null);
            String user_img = sharedPreferences.getString("user_img", null);
            String opentype = sharedPreferences.getString("opentype", null);
            String sex = sharedPreferences.getString("sex", null);
            System.out.println("println" + opendid);
            System.out.println("println" + name);
            initgetThreeLogin(opendid, name, user_img, opentype, sex);
        }
    }

    private void initgetThreeLogin(String opendid, String name, String user_img, String opentype, String sex) {

        // Builds the third-party login URL from the values saved under the "thirdlogin"
        // preferences.
        String opentypemid = "";
        Log.i("println", "" + opentype);
        System.out.println("opentype" + opentype);
        // Platform code: "SinaWeibo" gives 3, "Wechat" gives 2, and anything else, including null,
        // gives 1.
        if ("SinaWeibo".equals(opentype)) {
            opentypemid = "3";
        } else if ("Wechat".equals(opentype)) {
            opentypemid = "2";
        } else {
            opentypemid = "1";
        }
        String IMEI = DeviceUtils.getDeviceUUID(this).toString();
        String accessTime = TimeUtil.getDatelogin();

        String wen = Configs.Login_third;
        try {
            // If encoding fails, name becomes null and String.format writes it into the URL as the
            // text "null".
            name = URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            name = null;
        }
        // The signed content is the access time and device id in exactly this order and form.
        String content = "accessTime=" + accessTime + "&IMEI=" + IMEI;
        String sign = sign(content);
        SignUtils.sign(sign(content), PRIVATE_KEY);
        String password = null;
        try {
            // Encodes the signature twice, so a "+" becomes "%2B" and then "%252B". If encoding
            // throws, password stays null.
            password = URLEncoder.encode(URLEncoder.encode(sign, "UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The argument order must match the placeholders in Login_third: open id, platform code,
        // time, device id, encoded signature, name and sex.
        String url = String.format(wen, opendid, opentypemid, accessTime, IMEI, password, name, sex);
        Log.i("println", "" + url);
        RequestData(url, "第三方登录", "GET", Configs.thirdCode);

        System.out.println("url" + url);
    }   public String sign(String content) {
        // Signs with PRIVATE_KEY through SignUtils.sign. It produces the signature used for the
        // third-party login.
        return SignUtils.sign(content, PRIVATE_KEY);
    }         private void saveSharePerfer(LoginResultBean bean) {
        // Replaces everything under "loginname" with the fresh profile. The clear is committed
        // first, and then a new editor writes each field. pwd comes from the field read in
        // getNewsData, so the stored password is written back after the clear.
        SharedPreferences sharedPreferences = getSharedPreferences("loginname", MODE_PRIVATE);
        sharedPreferences.edit().clear().commit();
        SharedPreferences.Editor editor = sharedPreferences.edit();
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
        // Key names such as "comeform" and "birday" are spelled as they stand, and readers must
        // use the same spelling.
        editor.putString("comeform", bean.getComefrom());
        editor.putString("silenced", bean.getSilenced());
        editor.putString("licensePlateNum", bean.getLicensePlateNum());
        editor.putString("pwd", pwd);

        // commit writes synchronously and returns only after the values are stored.
        editor.commit();
    }
}
