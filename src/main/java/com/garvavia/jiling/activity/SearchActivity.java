/*
 * Search screen showing a fixed set of hot keywords and a history of recent keywords as tappable
 * items in two FlowPopulateLayout containers. The history lives in the "recent_keywords"
 * preferences as one pipe-separated string under "keywords", oldest first; getRecentKeywords
 * reverses it so initRecent shows newest first, capped at 15 entries. Tapping any item hides the
 * keyboard, fills the search box and calls saveRecentKeyword, which moves or appends the word to
 * the end of the string. The history view is rebuilt in onCreate, on every onResume and after
 * clearRecentKey empties the stored string.
 */
package com.garvavia.jiling.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.views.FlowPopulateLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索页面
 */
@SuppressLint("HandlerLeak")
public class SearchActivity extends Activity implements View.OnClickListener {

    private LinearLayout ll_search;
    private ListView lv_host;
    private RelativeLayout rl_recent;
    private TextView iv_back;
    private ImageView iv_recent_delete;

    private EditText et_search;

    // 热门搜索
    private FlowPopulateLayout fpl_hot;
    // 最近搜索
    private FlowPopulateLayout fpl_recent;

    /**
     * Holds the newest-first history from the last initRecent; click listeners read it by index,
     * and it is rebuilt together with the views.
     */
    private List<String> datas_recent;
    private List<String> datas_hot;

    private JLMEApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (GreyUtils.newInstance().isGrey()) {
            setTheme(R.style.NightTheme);
        } else {
            setTheme(R.style.DayTheme);
        }
        setContentView(R.layout.activity_search);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        application = (JLMEApplication) getApplication();
        findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        rl_recent = (RelativeLayout) findViewById(R.id.rl_recent);
        iv_recent_delete = (ImageView) findViewById(R.id.iv_recent_delete);
        iv_recent_delete.setOnClickListener(this);
        et_search = (EditText) findViewById(R.id.et_search);
        // Both containers are filled with inflated text_view_layout_search items, whose
        // view_shadow child takes the click.
        fpl_recent = (FlowPopulateLayout) findViewById(R.id.fpl_recent);
        fpl_hot = (FlowPopulateLayout) findViewById(R.id.fpl_hot);
        lv_host = (ListView) findViewById(R.id.lv_host);

        // initRecent runs here and again in onResume, so the first launch builds the history
        // twice.
        initHot();
        initRecent();
    }

    /**
     * 初始化最近搜索（最多显示15个）
     */
    private void initRecent() {
        if (fpl_recent != null) {
            // Clearing first keeps repeated calls from stacking duplicate items.
            fpl_recent.removeAllViews();
            String[] re = getRecentKeywords();
            // No stored history (null) hides the whole recent section, including the delete
            // button.
            if (re == null || re.length == 0) {
                rl_recent.setVisibility(View.GONE);
                return;
            }
            rl_recent.setVisibility(View.VISIBLE);
            datas_recent = Arrays.asList(re);
            for (int i = 0; i < datas_recent.size(); i++) {
                // The cap is by index, so empty entries still use up one of the 15 slots; with 20
                // stored words, indexes 0–14 (the newest 15) are shown.
                if (i <= 14) {
                    String text = datas_recent.get(i);
                    // Skips the empty entry that a leading "|" leaves after split, as described in
                    // saveRecentKeyword.
                    if (TextUtils.isEmpty(text)) {
                        continue;
                    }
                    View itemView1 = View.inflate(this, R.layout.text_view_layout_search, null);
                    TextView tv = (TextView) itemView1.findViewById(R.id.tv);
                    View view_shadow = itemView1.findViewById(R.id.view_shadow);
                    tv.setText(text);
                    // 每个子View的点击事件
                    final int position = i;
                    view_shadow.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            InputMethodManager img = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            img.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            String text = datas_recent.get(position);
                            initDataSearch(text);
                            et_search.setText(text);
                            et_search.setSelection(text.length());
                            // Saving reorders the stored string but does not rebuild this list;
                            // the new order shows at the next initRecent.
                            saveRecentKeyword(text);
                        }
                    });
                    fpl_recent.addView(itemView1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        }
    }

    /**
     * 初始化热门搜索
     */
    private void initHot() {
        datas_hot = new ArrayList<String>();
        datas_hot.add("你好");
        datas_hot.add("疯狂的瞎子");
        datas_hot.add("约你听电影");
        datas_hot.add("形式做梦  蒙氏信了");
        for (int i = 0; i < datas_hot.size(); i++) {
            View itemView1 = View.inflate(this, R.layout.text_view_layout_search, null);
            TextView tv = (TextView) itemView1.findViewById(R.id.tv);
            View view_shadow = itemView1.findViewById(R.id.view_shadow);
            tv.setText(datas_hot.get(i));
            // Indexes 0 and 2 of the four hot words are drawn in red.
            if (i % 2 == 0) {
                tv.setTextColor(getResources().getColor(R.color.red));
            }


            // 每个子View的点击事件
            final int position = i;
            view_shadow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    InputMethodManager img = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    img.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    String text = datas_hot.get(position);
                    initDataSearch(text);
                    et_search.setText(text);
                    // Hot words go into the recent history the same way as recent items.
                    saveRecentKeyword(text);
                    et_search.setSelection(text.length());
                }
            });
            fpl_hot.addView(itemView1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void initDataSearch(String keywords) {
        if (TextUtils.isEmpty(keywords)) {
            return;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_recent_delete:
                //清除最近搜索
                clearRecentKey();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // initRecent runs on each resume so the history reflects saves made since the screen was
        // last shown.
        application.setContext(this);
        initRecent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showSearchResult();
                    break;
                case 2:

                    finish();
                    break;
                case 3:
                    initRecent();
                    break;
                case 4:
                    initHot();
                    break;
                default:
                    break;
            }
        }
    };

    private void showSearchResult() {
    }

    /**
     * 将搜索过的关键字保存起来初始化最近搜索的内容
     * @param keyword 关键字
     */
    private void saveRecentKeyword(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            SharedPreferences sp = getSharedPreferences(
                    "recent_keywords", Context.MODE_PRIVATE);
            String keywords = sp.getString("keywords", "");
            SharedPreferences.Editor editor = sp.edit();
            // First keyword is stored bare, with no separator.
            if (TextUtils.isEmpty(keywords)) {
                editor.putString("keywords", keyword);
            } else {
                // The pipe is escaped because split takes a regular expression.
                String[] array = keywords.split("\\|");
                List<String> list = Arrays.asList(array);
                if (list.contains(keyword)) {
                    // 已存在的关键字移到最后
                    String temp = "";
                    for (int i = 0; i < list.size(); i++) {
                        String key = list.get(i);
                        if (!key.equals(keyword)) {
                            temp += "|" + key;
                        }
                    }
                    temp += "|" + keyword;
                    editor.putString("keywords", temp);

                } else {
                    // A new keyword is appended at the end with no limit on how many are stored;
                    // only the display is capped at 15.
                    keywords += "|" + keyword;
                    editor.putString("keywords", keywords);
                }
            }
            editor.commit();
        }
    }

    /**
     * 读取最近搜索的关键字，顺序由后往前
     *
     * @return 最近搜索的关键字，没有时返回null
     */
    private String[] getRecentKeywords() {
        SharedPreferences sp = getSharedPreferences(
                "recent_keywords", Context.MODE_PRIVATE);
        if (!TextUtils.isEmpty(sp.getString("keywords", ""))) {
            String[] array = sp.getString("keywords", "").split("\\|");
            List<String> keys = new ArrayList<String>();
            // Walks the array backwards so the most recently saved keyword comes first; split
            // drops trailing empty strings but keeps a leading one.
            for (int i = array.length - 1; i >= 0; i--) {
                keys.add(array[i]);
            }
            return keys.toArray(new String[keys.size()]);
        } else {
            return null;
        }
    }
    /**
     * 删除搜索关键字
     */
    private void clearRecentKey() {
        SharedPreferences sp = getSharedPreferences(
                "recent_keywords", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // An empty string makes getRecentKeywords return null, so the following initRecent hides
        // the recent section.
        editor.putString("keywords", "");
        editor.commit();
        initRecent();

    }

}
