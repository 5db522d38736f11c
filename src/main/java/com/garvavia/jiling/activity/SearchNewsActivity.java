/*
 * Runs a search screen that shows recent keywords kept in SharedPreferences and hot keywords
 * fetched from the server as tappable chips, then searches the server for a typed or tapped
 * keyword and shows the matches in a list. Every network reply lands in initDataOnSuccess, which
 * parses it into shared fields (datas_hot, resultList, gzStatus) and posts a message code to the
 * handler, which does the screen work. Tapping a result copies it into a FindListBean and opens
 * FindProgramRecommActivity. Follow and unfollow buttons in the result adapter call back through
 * FocusCallback, which stores the item in mSearchBean and sends the request. When the server
 * confirms, handler cases 22 and 23 update the local community store and, on a follow, the user's
 * points through toDealWithSum.
 */
package com.garvavia.jiling.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.adapter.CampusListViewAdapter;
import com.garvavia.jiling.adapter.SearchActivityAdapter;
import com.garvavia.jiling.adapter.SearchAdapter;
import com.garvavia.jiling.bean.CommunityListBean;
import com.garvavia.jiling.bean.CreditRuleBean;
import com.garvavia.jiling.bean.FindListBean;
import com.garvavia.jiling.bean.GuanZhuBean;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.bean.SearchBean;
import com.garvavia.jiling.bean.TypeBean;
import com.garvavia.jiling.dbuntils.CreditRuleDBuser;
import com.garvavia.jiling.dbuntils.SheQuDBuser;
import com.garvavia.jiling.interfaces.FocusCallback;
import com.garvavia.jiling.utils.DeviceUtils;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.ParseJsonUtils;
import com.garvavia.jiling.utils.PlayMusicUtils;
import com.garvavia.jiling.utils.UserToast;
import com.garvavia.jiling.views.FlowPopulateLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索页
 */
public class SearchNewsActivity extends BaseActivity implements View.OnClickListener, FocusCallback {
    /**
     * Shared instance; onCreate passes this activity to init before anything else uses it.
     */
    PlayMusicUtils playMusicUtils = PlayMusicUtils.getIntence();
    /**
     * A TextView used as the search button; onTextChanged switches its label, and onClick chooses
     * between searching and closing by reading that label.
     */
    private TextView iv_search;
    /**
     * Hidden whenever the input is emptied, and shown only by showSearchResult when a search
     * returned items.
     */
    private ListView lv_host;// 搜索结果的list
    private SearchAdapter searchAdapter;// 关键词搜索的adapter;
    private EditText et_search;// 搜索的输入框；
    /**
     * Filled from the hot-search reply; initHot and the hot chip listeners read it by index.
     */
    private List<String> datas_hot;// 热门搜索的数据源；
    /**
     * Newest-first view of the saved history, replaced on each initRecent; recent chip listeners
     * read it by the position they captured.
     */
    private List<String> datas_recent;
    private FlowPopulateLayout fpl_hot;
    private LinearLayout ll_search;
    /**
     * Replaced by every search reply; the adapter is built over it and typeJump indexes it with
     * the clicked list position.
     */
    private List<SearchBean> resultList;// 关键词返回的结果；
    private View view_divier_up;
    private View view_divier_down;
    private CampusListViewAdapter programmeAdapter;// 适配器
    private JLMEApplication alication;// 全局；
    private LoginResultBean loginbean;// 登录后的bean；
    private SearchActivityAdapter activityAdapter;
    /**
     * The item whose follow or unfollow request is in flight; handler cases 22 and 23 convert it
     * with transform to update the local store.
     */
    private SearchBean mSearchBean;
    /**
     * Parsed follow or unfollow reply; the handler reads only its first entry.
     */
    private List<GuanZhuBean> gzStatus;
    //  特别关注状态
    private GuanZhuBean guanZhuBean;
    /**
     * Local store of followed communities, changed only after the server replies with status "1".
     */
    private SheQuDBuser shequdb;
    private RelativeLayout rl_recent;
    private FlowPopulateLayout fpl_recent;
    private ScrollView sv;
    private ImageView iv_recent_delete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is chosen before setContentView so the inflated layout picks it up.
        if (GreyUtils.newInstance().isGrey()) {
            setTheme(R.style.NightTheme);
        } else {
            setTheme(R.style.DayTheme);
        }
        setContentView(R.layout.search_layout);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        alication = (JLMEApplication) getApplication();
        // Snapshot of the logged-in user; onResume reads it again so a login done in LoginActivity
        // is seen on return.
        loginbean = alication.getLoginResultBean();
        shequdb = new SheQuDBuser(this);
        playMusicUtils.init(this);
        iv_search = (TextView) findViewById(R.id.iv_search);
        iv_search.setOnClickListener(this);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        rl_recent = (RelativeLayout) findViewById(R.id.rl_recent);
        iv_recent_delete = (ImageView) findViewById(R.id.iv_recent_delete);
        iv_recent_delete.setOnClickListener(this);
        et_search = (EditText) findViewById(R.id.et_search);
        fpl_recent = (FlowPopulateLayout) findViewById(R.id.fpl_recent);
        fpl_hot = (FlowPopulateLayout) findViewById(R.id.fpl_hot);
        lv_host = (ListView) findViewById(R.id.lv_host);//搜索结果

        // Must come after the findViewById calls, because initRecent returns early while
        // fpl_recent is null.
        initRecent();
        lv_host.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                typeJump(resultList, position);
            }
        });
        //弹出键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Both calls are made so the keyboard opens as the screen appears.
        imm.showSoftInput(et_search, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty input restores the recent and hot panels, hides the result list and makes
                // the button read "取消" (close); any text makes it read "搜索" (search). For example,
                // typing "a" sets "搜索", and deleting it sets "取消" again.
                if (s.length() == 0) {
                    lv_host.setVisibility(View.GONE);
                    rl_recent.setVisibility(View.VISIBLE);
                    ll_search.setVisibility(View.VISIBLE);
                    initRecent();
                    iv_search.setText("取消");

                } else {
                    iv_search.setText("搜索");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_search.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one Enter press starts a single search rather
                // than one on down and one on up; returning false still lets the EditText process
                // the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 先隐藏键盘
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // 搜索
                    String s_temp = et_search.getText().toString().trim();
                    // initDataSearch shows a toast for an empty keyword, while saveRecentKeyword
                    // silently ignores it, so an empty Enter stores nothing.
                    initDataSearch(s_temp);
                    saveRecentKeyword(s_temp);
                }
                return false;
            }
        });

        initData();
        // Message 0 only dismisses the loading dialog.
        handler.sendEmptyMessage(0);
    }

    // 显示搜索结果
    private void showSearchResult() {
        // 先清空输入框的字符数据；
        et_search.setText("");
        // 关键词搜索结果显示listview。
        if (IsNonEmptyUtils.isList(resultList)) {
            // Runs through handler message 1. Clearing the input first triggers onTextChanged with
            // length 0, which shows the keyword panels and hides the list; this branch then
            // reverses that when results exist. The loading dialog is dismissed either way.
            lv_host.setVisibility(View.VISIBLE);
            // The old adapter's focus receiver is unregistered before the adapter is replaced, so
            // only the current adapter keeps one registered; onDestroy releases the last.
            if (searchAdapter != null) {
                searchAdapter.unregisterFocusReceiver();
            }
            // Passing this as the FocusCallback routes the adapter's follow buttons to
            // setAddGuanzhuCallBack and setCanncelGuanZhuCallBack.
            searchAdapter = new SearchAdapter(SearchNewsActivity.this, resultList, this);
            lv_host.setAdapter(searchAdapter);
            rl_recent.setVisibility(View.GONE);
            ll_search.setVisibility(View.GONE);
        }
        dismisLoadingDialog();
    }

    // 跳转详情页。
    private void typeJump(List<SearchBean> list, int position) {
        // Copies the clicked SearchBean into a FindListBean for the detail screen. The channel
        // name comes from getCommunityChannelName, while name and newTitle both take
        // getChannelName. getType() must be non-null, because its ID and name are copied into a
        // new TypeBean.
        FindListBean bean = new FindListBean();
        bean.setActor(list.get(position).getActor());
        bean.setAudioCount(list.get(position).getAudioCount());
        bean.setBBSFavCount(list.get(position).getBBSFavCount());
        bean.setBBSID(list.get(position).getBBSID());
        bean.setBBSURL(list.get(position).getBBSURL());
        bean.setChannelID(list.get(position).getChannelID());
        bean.setChannelName(list.get(position).getCommunityChannelName());
        bean.setChannelRate(list.get(position).getChannelRate());
        bean.setCommunity(list.get(position).getCommunity());
        bean.setCloseCommunity(list.get(position).getCloseCommunity());
        bean.setDownload(list.get(position).getDownload());
        bean.setIsLive(list.get(position).getIsLive());
        bean.setLatestContent(list.get(position).getLatestContent());
        bean.setLiveUrl(list.get(position).getLiveUrl());
        bean.setName(list.get(position).getChannelName());
        bean.setNewTitle(list.get(position).getChannelName());
        bean.setNeedCheck(list.get(position).getNeedCheck());
        bean.setNodeID(list.get(position).getNodeID());
        bean.setNodePic(list.get(position).getNodePic());
        bean.setNodePic2(list.get(position).getNodePic2());
        bean.setPlayCount(list.get(position).getPlayCount());
        bean.setShareUrl(list.get(position).getShareUrl());
        bean.setStationId(list.get(position).getStationId());

        TypeBean bean2 = new TypeBean();
        bean2.setID(list.get(position).getType().getID());
        bean2.setName(list.get(position).getType().getName());
        bean.setType(bean2);
        // as long as click listview jump to this activity
        Intent intent = new Intent(this, FindProgramRecommActivity.class);
        intent.putExtra("findbean", bean);
        startActivity(intent);
    }

    // 初始化最近搜索
    private void initRecent() {
        // Clears old chips first, because this runs again from onResume, empty input, a no-result
        // search and clearing history, and would otherwise add duplicates.
        if (fpl_recent != null) {
            fpl_recent.removeAllViews();
        } else {
            return;
        }
        String[] recentKeyword = getRecentKeywords();
        // With no saved history the recent panel is hidden and no chips are drawn.
        if (recentKeyword == null || recentKeyword.length == 0) {
            rl_recent.setVisibility(View.GONE);
            return;
        }
        datas_recent = Arrays.asList(recentKeyword);
        for (int i = 0; i < datas_recent.size(); i++) {
            // Only indexes 0 to 14 get a chip, so at most the 15 newest keywords show. With 20
            // saved, the 5 oldest stay stored but hidden.
            if (i <= 14) {
                String key = datas_recent.get(i);
                // Empty tokens can come from the stored string: "|b|a" reads back as "a", "b", "",
                // and the "" gets no chip.
                if (!TextUtils.isEmpty(key)) {

                    View v = View.inflate(this, R.layout.text_view_layout_search, null);
                    TextView tv = (TextView) v.findViewById(R.id.tv);
                    View view_shadow = v.findViewById(R.id.view_shadow);
                    tv.setText(key);
                    // The position is captured so the click reads the keyword from datas_recent at
                    // click time.
                    final int position = i;
                    view_shadow.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // 先隐藏键盘
                            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                                    v.getWindowToken(), 0);
                            // 搜索
                            String s_temp = datas_recent.get(position);
                            initDataSearch(s_temp);
                            // Setting non-empty text makes onTextChanged relabel the button "搜索",
                            // and the selection puts the cursor after the keyword.
                            et_search.setText(s_temp);
                            et_search.setSelection(s_temp.length());
                            // Moves the tapped keyword to the newest slot; the chips keep their
                            // order until initRecent runs again.
                            saveRecentKeyword(s_temp);
                        }
                    });

                    fpl_recent.addView(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                }
            }

        }
    }

    // 初始化热门搜索。
    private void initHot() {
        // Runs only from handler case 10, after datas_hot is filled. fpl_hot is not cleared here,
        // so each hot reply appends its chips.
        for (int i = 0; i < datas_hot.size(); i++) {
            View v = View.inflate(this, R.layout.text_view_layout_search, null);
            TextView tv = (TextView) v.findViewById(R.id.tv);
            View view_shadow = v.findViewById(R.id.view_shadow);
            tv.setText(datas_hot.get(i));

            // Chips at indexes 0, 2, 4 and so on get the orange text colour.
            if (i % 2 == 0)// 偶数改变颜色

                tv.setTextColor(this.getResources().getColor(R.color.orangin));

            final int position = i;
            view_shadow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 先隐藏键盘
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            v.getWindowToken(), 0);
                    // 搜索
                    String s_temp = datas_hot.get(position);
                    initDataSearch(s_temp);
                    et_search.setText(s_temp);
                    saveRecentKeyword(s_temp);
                    et_search.setSelection(s_temp.length());

                }
            });

            fpl_hot.addView(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        }
    }

    // 初始化数据；

    private void initData() {

        // 热门关键词搜索
        if (IsNonEmptyUtils.isNet(SearchNewsActivity.this)) {
            String url = Configs.Url_Hot_search + "get";
            // The reply arrives in initDataOnSuccess under HotSearchCode. Offline, only a toast
            // shows and no hot chips appear.
            RequestData(Configs.Url_Hot_search, "热门搜索", "GET", Configs.HotSearchCode);

        } else {
            UserToast.toSetToast(SearchNewsActivity.this, getResources().getString(R.string.noNetWork));
        }
    }

    // 关键词搜索
    private void initDataSearch(String keyword) {

        // An empty keyword only shows a toast; no request is sent.
        if (TextUtils.isEmpty(keyword)) {
            UserToast.toSetToast(SearchNewsActivity.this, "关键词不能为空");
        } else {
            try {
                if (IsNonEmptyUtils.isNet(SearchNewsActivity.this)) {
                    // The keyword is URL-encoded as UTF-8 before being put into the URL pattern
                    // with the app version and device id; for example, "a b" becomes "a+b".
                    String keyUrl = String.format(Configs.searchUrl, DeviceUtils.getVersion(this),
                            DeviceUtils.getDeviceIEMI(this), URLEncoder.encode(keyword, "UTF-8"));
                    RequestData(keyUrl, "关键词搜索", "GET", Configs.searchCode);
                    // The dialog shown here is closed by showSearchResult, handler case 3 or
                    // initDataOnFailure.
                    showLoadingDialog(SearchNewsActivity.this, "", "");
                } else {
                    UserToast.toSetToast(SearchNewsActivity.this, getResources().getString(R.string.noNetWork));
                }
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this catch is not
                // reached in practice.
                e.printStackTrace();
            }

        }

    }

    /**
     * Reply handlers post message codes here, so all screen changes for replies happen inside
     * handleMessage.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    dismisLoadingDialog();

                    break;
                // Sent only when resultList is non-empty.
                case 1:// 数据绑定。
                    showSearchResult();
                    break;

                // Sent 100 ms after the keyboard is hidden, so the keyboard closes before the
                // screen does.
                case 2:// 关闭当前页；
                    SearchNewsActivity.this.finish();

                    break;
                // Redrawing the recent chips shows the keyword just saved before the search ran.
                case 3:// 没有搜索结果；
                    dismisLoadingDialog();
                    UserToast.toSetToast(SearchNewsActivity.this, "没有搜索结果");
                    initRecent();

                    break;
                case 10:// 热门搜索；
                    initHot();
                    break;
                case 22:// 取消关注；
                    // Only a first entry with status "1" counts as success; any other reply leaves
                    // the local store unchanged.
                    guanZhuBean = gzStatus.get(0);
                    if (guanZhuBean.getStatus().equals("1")) {
                        shequdb.detel(transform(mSearchBean));
                        UserToast.toSetToast(SearchNewsActivity.this, "取消关注");
                    }
                    break;
                case 23:// 添加关注；
                    guanZhuBean = gzStatus.get(0);
                    // On success the community built from mSearchBean is added locally before
                    // points are handled.
                    if (guanZhuBean.getStatus().equals("1")) {
                        shequdb.add(transform(mSearchBean));
                        UserToast.toSetToast(SearchNewsActivity.this, "关注成功");
                        // The "firstCollect" rule is tried first. "collectCommunity" applies only
                        // when that rule is missing, used up or not applicable. Points are changed
                        // locally only once the server has confirmed the follow.
                        if (!toDealWithSum("firstCollect", 1)) {
                            toDealWithSum("collectCommunity", 1);
                        }
                    }
                    break;

            }
        }
    };

    @Override
    public void onClick(View v) {

        // Handles the back and cancel ids, the search button and the clear-history icon.
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.tv_cancel:// 返回
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(lv_host.getWindowToken(), 0);
                handler.sendEmptyMessageDelayed(2, 100);
                break;
            case R.id.iv_search:// 搜索；
                // The label mirrors the input: "搜索" means text is present, so a search runs; any
                // other label closes the screen.
                if (iv_search.getText().toString().equals("搜索")) {
                    String s = et_search.getText().toString().trim();
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
                    initDataSearch(s);
                    saveRecentKeyword(s);
                } else {
                    finish();
                }
                break;
            case R.id.iv_recent_delete:
                // Clears the stored history and redraws the now-empty recent panel.
                clearRecentKey();
                break;
        }
    }

    // ////////////////////////////数据相关/////////////////////////////////////////////////
    @Override
    protected void initDataOnSuccess(String response, int requestCode) {
        System.out.println("");

        // Each request code has its own branch; codes not listed here are ignored.
        if (requestCode == Configs.HotSearchCode) {
            // The hot reply is expected to be a JSON array, and each element's toString becomes
            // one chip label.
            JSONArray array = JSONArray.parseArray(response);
            datas_hot = new ArrayList<String>();
            for (int i = 0; i < array.size(); i++) {
                datas_hot.add(array.get(i).toString());
            }

            Message message = new Message();
            message.what = 10;
            handler.sendMessage(message);

        } else if (requestCode == Configs.searchCode) {
            System.out.println("搜索结果" + response);
            // A null or empty parse result sends message 3 (no results); otherwise message 1 shows
            // the list.
            resultList = ParseJsonUtils.parseJsonSearch(response);
            if (resultList != null && resultList.size() > 0) {
                for (int i = 0; i < resultList.size(); i++) {
                    String name = resultList.get(i).toString();
                    System.out.println(name);
                }
                System.out.println("" + resultList);
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(3);

            }


        } else if (requestCode == Configs.addGuanzhuCode) {// 添加关注。
            // A null or empty list sends no message, so a follow without a usable reply changes
            // nothing locally.
            gzStatus = JSON.parseArray(response, GuanZhuBean.class);
            if (IsNonEmptyUtils.isList(gzStatus)) {

                handler.sendEmptyMessage(23);

            }

        } else if (requestCode == Configs.canneclGuanzhuCode) {// 取消关注。
            // The unfollow reply is parsed the same way and handled by case 22.
            gzStatus = JSON.parseArray(response, GuanZhuBean.class);
            if (IsNonEmptyUtils.isList(gzStatus)) {
                handler.sendEmptyMessage(22);
            }
        }


    }

    @Override
    protected void initDataOnStart(String response, int requestCode) {
        System.out.println("");

    }

    @Override
    protected void initDataOnFailure(String response, int requestCode) {
        // Any failed request closes the loading dialog without a toast.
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
        // The login bean is read again because the user may have logged in through LoginActivity,
        // which addCollect and cannecl open.
        alication.setContext(this);
        if (alication != null) {
            loginbean = (alication.getLoginResultBean());
        }

        // History is reread in case it changed while the screen was hidden, and the adapter is
        // refreshed so follow states redraw.
        initRecent();
        if (searchAdapter != null) {
            searchAdapter.notifyDataSetChanged();
        }
    }

    // 取消关注；
    private void cannecl(String style) {
        // Needs a login bean; without one a toast asks the user to log in and LoginActivity opens.
        if (loginbean != null) {
            String userId = loginbean.getUserID();
            String canneclGuanzhuUrl = String
                    .format(Configs.canneclGuanzhuUrl, userId, "1", style);
            if (IsNonEmptyUtils.isNet(this)) {
                RequestData(canneclGuanzhuUrl, "取消关注", "GET", Configs.canneclGuanzhuCode);
            } else {
                UserToast.toSetToast(this, this.getResources().getString(R.string.noNetWork));
            }
        } else {
            UserToast.toSetToast(this, "请先登录");
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    // 添加关注；
    private void addCollect(String style) {

        System.out.println(style);
        // A follow needs both the application login flag and a login bean; if either is missing,
        // the user is sent to LoginActivity.
        if (alication.isLoginFlag()) {
            if (loginbean != null) {
                String userId = loginbean.getUserID();
                String addGuanzhuUrl = String.format(Configs.addGuanzhuUrl, userId, "1", style);
                if (IsNonEmptyUtils.isNet(this)) {
                    RequestData(addGuanzhuUrl, "添加关注", "GET", Configs.addGuanzhuCode);
                } else {
                    UserToast.toSetToast(this, this.getResources().getString(R.string.noNetWork));
                }

            } else {
                UserToast.toSetToast(SearchNewsActivity.this, "请先登录");
                startActivity(new Intent(SearchNewsActivity.this, LoginActivity.class));
            }
        } else {
            UserToast.toSetToast(SearchNewsActivity.this, "请先登录");
            startActivity(new Intent(SearchNewsActivity.this, LoginActivity.class));
        }

    }

    // 添加关注
    @Override
    public void setAddGuanzhuCallBack(SearchBean mSearchBean) {
        // The bean is stored before the request so handler case 23 can add it locally when the
        // server confirms.
        this.mSearchBean = mSearchBean;
        addCollect(mSearchBean.getBBSID());
    }

    // 取消关注；
    @Override
    public void setCanncelGuanZhuCallBack(SearchBean mSearchBean) {
        // The bean is stored for handler case 22, which removes it locally on confirmation.
        this.mSearchBean = mSearchBean;
        cannecl(mSearchBean.getBBSID());
    }

    @Override
    public void setRefreshUICallback() {
        // do nothing！

    }

    // 积分处理
    @SuppressLint("UseValueOf")
    public boolean toDealWithSum(String style, int flag) {
        // 到这之前必须保证登录哦
        if (loginbean != null && loginbean.getPoint() != null && !loginbean.getPoint().equals("null")) {

            CreditRuleDBuser creditRuleDBuser = new CreditRuleDBuser(this);
            // Only the first matching rule is used.
            List<CreditRuleBean> creditRuleBeans = creditRuleDBuser.listByUserId(style);
            if (creditRuleBeans != null && creditRuleBeans.size() > 0) {// 找到那个规则了，按照约定好的来
                // Counters arrive as strings and are parsed here; non-numeric text throws
                // NumberFormatException.
                int done = new Integer(creditRuleBeans.get(0).getDone());
                int alreadyDone = new Integer(creditRuleBeans.get(0).getAlreadyDone());
                int max = new Integer(creditRuleBeans.get(0).getMaxTime()); // 最大的量，看是否超过
                // For example, with done 0, alreadyDone 2 and max 3, 2 < 3 allows the reward and
                // alreadyDone becomes 3. The next call finds 3 < 3 false and returns false, so
                // case 23 falls back to the next rule.
                if (done + alreadyDone < max) {// 可以操作积分
                    String rewardType = creditRuleBeans.get(0).getRewardType(); // 奖励方式（1加，其他减）
                    int userPoint = new Integer(loginbean.getPoint());
                    int rewardNum = new Integer(creditRuleBeans.get(0).getRewardNum()); // 本次加分

                    int temp;
                    // Type "1" adds: with 100 points and a reward of 5, temp is 105. Any other
                    // type subtracts, giving 95.
                    if (rewardType.equals("1")) {// 加分
                        temp = userPoint + rewardNum;
                        // With flag 0 the points still change, but no message is sent and the use
                        // count stays the same.
                        if (flag != 0) {
                            Message message = new Message();
                            message.what = 40;
                            message.obj = "+" + rewardNum;
                            handler.sendMessage(message);
                            alreadyDone = alreadyDone + 1;
                        }
                    } else {// 减分
                        temp = userPoint - rewardNum;
                        if (flag != 0) {
                            Message message = new Message();
                            message.what = 40;
                            message.obj = "-" + rewardNum;
                            handler.sendMessage(message);
                            alreadyDone = alreadyDone - 1;
                        }
                    }
                    // 更改loginbean和积分
                    loginbean.setPoint(temp + "");
                    // The rule is saved with the updated count done + alreadyDone.
                    creditRuleDBuser.update(creditRuleBeans.get(0), done + alreadyDone);

                    return true;
                } else {// 已经超过了规定的次数，不能添加积分。
                    return false;
                }

            } else {// 没找着那个规则
                return false;
            }
        } else {
            return false;
        }

    }

    // 转换
    private CommunityListBean transform(SearchBean bean) {
        // Builds the record kept in the local community store. Unlike typeJump, it takes name from
        // getCommunityName, copies channelDes, and passes the type object as is.
        CommunityListBean bean1 = new CommunityListBean();
        bean1.setActor(bean.getActor());
        bean1.setAudioCount(bean.getAudioCount());
        bean1.setBBSFavCount(bean.getBBSFavCount());
        bean1.setBBSID(bean.getBBSID());
        bean1.setBBSURL(bean.getBBSURL());
        bean1.setChannelDes(bean.getChannelDes());
        bean1.setChannelID(bean.getChannelID());
        bean1.setChannelName(bean.getCommunityChannelName());
        bean1.setChannelRate(bean.getChannelRate());
        bean1.setCommunity(bean.getCommunity());
        bean1.setCloseCommunity(bean.getCloseCommunity());
        bean1.setDownload(bean.getDownload());
        bean1.setIsLive(bean.getIsLive());
        bean1.setLatestContent(bean.getLatestContent());
        bean1.setLiveUrl(bean.getLiveUrl());
        bean1.setName(bean.getCommunityName());
        bean1.setNeedCheck(bean.getNeedCheck());
        bean1.setNodeID(bean.getNodeID());
        bean1.setNodePic(bean.getNodePic());
        bean1.setNodePic2(bean.getNodePic2());
        bean1.setPlayCount(bean.getPlayCount());
        bean1.setShareUrl(bean.getShareUrl());
        bean1.setStationId(bean.getStationId());
        bean1.setType(bean.getType());
        return bean1;
    }

    /**
     * 保存最近搜索的关键字，已存在的关键字移到末尾
     */
    private void saveRecentKeyword(String key) {
        // History is one "|"-joined string, oldest first. With "a|b" stored, saving "c" gives
        // "a|b|c". Saving "a" again rebuilds the rest as "|b" and appends it, giving "|b|a".
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences preferences = this.getSharedPreferences("recent_keywords", MODE_PRIVATE);
            String keywords = preferences.getString("keywords", "");
            SharedPreferences.Editor editor = preferences.edit();
            if (TextUtils.isEmpty(keywords)) {
                editor.putString("keywords", key);
            } else {
                // The pipe is escaped because split takes a regular expression; a keyword that
                // itself contains "|" reads back as several entries.
                List<String> keywordsTemp = Arrays.asList(keywords.split("\\|"));
                if (!keywordsTemp.contains(key)) {
                    editor.putString("keywords", keywords + "|" + key);
                } else {
                    String keywordsTemp_Result = "";
                    for (int i = 0; i < keywordsTemp.size(); i++) {
                        String kTemp = keywordsTemp.get(i);
                        if (!kTemp.equals(key)) {
                            keywordsTemp_Result += "|" + kTemp;

                        }
                    }
                    editor.putString("keywords", keywordsTemp_Result + "|" + key);
                }
            }
            // commit writes synchronously, so the following initRecent or getRecentKeywords sees
            // the new value.
            editor.commit();
        }


    }

    /**
     * 获取最近的被搜索的关键字，最新的在前
     */
    private String[] getRecentKeywords() {
        SharedPreferences preferences = this.getSharedPreferences("recent_keywords", MODE_PRIVATE);

        // Returns null when nothing is stored. Otherwise the tokens are reversed so the newest
        // comes first: "a|b|c" gives c, b, a. split drops trailing empty tokens but keeps a
        // leading one.
        if (!TextUtils.isEmpty(preferences.getString("keywords", ""))) {
            String[] keywordsArr = preferences.getString("keywords", "").split("\\|");
            List<String> temp = new ArrayList<String>();
            for (int i = keywordsArr.length - 1; i >= 0; i--) {
                temp.add(keywordsArr[i]);
            }
            return temp.toArray(new String[temp.size()]);
        }
        return null;
    }

    //清空搜索历史
    private void clearRecentKey() {
        SharedPreferences preferences = this.getSharedPreferences("recent_keywords", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // An empty string rather than a removed key; getRecentKeywords treats it as no history, so
        // initRecent hides the panel.
        editor.putString("keywords", "");
        editor.commit();
        initRecent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the current adapter's focus receiver.
        if (searchAdapter != null) {
            searchAdapter.unregisterFocusReceiver();
        }
    }

}
