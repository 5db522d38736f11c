/*
 * Lets the user pick people to mention during a live broadcast and returns the picks to the
 * caller. The candidate list comes from the application object, and each row's checkbox state is
 * stored in the bean's flag (`setBo`/`isBo`). A submitted query swaps the list view to a filtered
 * list built from the same bean objects, and clearing the query swaps the full list back. Tapping
 * the done button gathers every flagged bean from both lists into a map keyed by id. It returns
 * that map as a result with code 1000.
 */
package com.garvavia.jiling.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.adapter.liveUserAdapter;
import com.garvavia.jiling.bean.LiveUserBean;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.UserToast;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: LiveUserActivity
 * @Description: @直播时 选择对象
 */
public class LiveUserActivity extends BaseActivity {

    /**
     * `list` is what the view shows when not searching, and `mListCenter` keeps the full list so
     * clearing the query can restore it. `mListSearchResult` holds the matches of the last
     * submitted query, and its beans are the same objects held in `list`.
     */
    private List<LiveUserBean> list, mListCenter, mListSearchResult;
    /**
     * Keyed by user id, so a bean found in both lists ends up as a single entry.
     */
    private Map<String, LiveUserBean> mapSelect;
    private ListView listView;
    private liveUserAdapter adapter;
    private SearchView searchView;
    private ImageView img_back;
    private TextView tv_wancheng;
    private JLMEApplication application;
    /**
     * Tells the item-click handler which list the clicked position indexes.
     */
    private boolean isSearch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before `setContentView` so the inflated layout picks up the night or
        // day styles.
        if (GreyUtils.newInstance().isGrey()) {
            setTheme(R.style.NightTheme);
        } else {
            setTheme(R.style.DayTheme);
        }
        setContentView(R.layout.activity_liveuser_layout);
        MobclickAgent.setScenarioType(this,
                MobclickAgent.EScenarioType.E_UM_NORMAL);

        mListCenter = new ArrayList<>();
        mListSearchResult = new ArrayList<>();
        mapSelect = new HashMap<>();

        application = (JLMEApplication) getApplication();
        list = application.getListLiveUser();
        // Both fields now point to the same list object, so flags set through one are seen through
        // the other.
        mListCenter = list;

        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });


        tv_wancheng = (TextView) findViewById(R.id.tv_wancheng);
        tv_wancheng.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Collects every bean whose checkbox flag is set.
                if (IsNonEmptyUtils.isList(list)) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isBo()) {
                            mapSelect.put(list.get(i).getId(), list.get(i));
                        }
                    }
                }

                // Search results share beans with `list`, so this mostly re-puts keys already
                // present, and the map keeps one entry per id.
                if (IsNonEmptyUtils.isList(mListSearchResult)) {
                    for (int i = 0; i < mListSearchResult.size(); i++) {
                        if (mListSearchResult.get(i).isBo()) {
                            mapSelect.put(mListSearchResult.get(i).getId(), mListSearchResult.get(i));
                        }
                    }
                }

                Intent i = new Intent(LiveUserActivity.this,
                        PGCUploadActivity.class);
                // `HashMap` is `Serializable`, so the id-to-bean map can travel as an intent
                // extra.
                i.putExtra("selectUser", (Serializable) mapSelect);
                // The caller must check for result code 1000 to read the `selectUser` extra.
                setResult(1000, i);
                finish();
                Log.i("=================>>", mapSelect.size() + "");
            }
        });

        listView = (ListView) findViewById(R.id.listveiw);
        adapter = new liveUserAdapter(list, LiveUserActivity.this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // The row's holder comes from the view tag set by the adapter. Toggling the box
                // and then copying its state keeps the row and the bean in step.
                liveUserAdapter.ViewHolder holder = (liveUserAdapter.ViewHolder) view.getTag();
                holder.checkBox.toggle();

                // While searching, the adapter shows `mListSearchResult`, so the position must
                // index that list rather than `list`.
                if (isSearch) {
                    mListSearchResult.get(position).setBo(holder.checkBox.isChecked());
                } else {
                    list.get(position).setBo(holder.checkBox.isChecked());
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        application.setContext(this);
        // Runs on every resume, so the search view is restyled and its listener set again each
        // time the screen returns.
        initSearch();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initSearch() {
        searchView = (SearchView) findViewById(R.id.searchview);
        searchView.setIconifiedByDefault(false);
        searchView.setFocusable(false);
        searchView.setIconified(false);
        searchView.clearFocus();
        if (searchView == null) {
            return;
        }
        // Looks up the platform's internal id for the query text field by name, so its font can be
        // shrunk to 13sp and it can be shifted with negative margins.
        int textViewId = searchView.getContext().getResources()
                .getIdentifier("android:id/search_src_text", null, null);
        TextView textView = (TextView) searchView.findViewById(textViewId);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) textView
                .getLayoutParams();
        lp.bottomMargin = -3;
        lp.leftMargin = -12;
        textView.setLayoutParams(lp);


        if (searchView != null) {
            // Reaches the private `mSearchPlate` field by reflection. If the field is absent, the
            // exception is printed and the default background stays.
            try {
                // 对输入框的包裹进行改变
                Field field = searchView.getClass().getDeclaredField(
                        "mSearchPlate");
                field.setAccessible(true);
                View mView = (View) field.get(searchView);
                mView.setBackgroundResource(R.drawable.backgound_white);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        SearchView.OnQueryTextListener textListener = new SearchView.OnQueryTextListener() {
            public boolean onQueryTextChange(String newText) {
                Log.i("=================", newText);
                // Only clearing the query restores the full list; typing alone never filters.
                // Returning false leaves the `SearchView` default handling in place.
                if (TextUtils.isEmpty(newText)) {
                    isSearch = false;
                    list = mListCenter;
                    adapter = new liveUserAdapter(list, LiveUserActivity.this);
                    listView.setAdapter(adapter);
                }
                return false;
            }

            public boolean onQueryTextSubmit(String query) {
                Log.i("==============", query);
                // For example, the query "an" keeps every bean whose nickname contains "an",
                // matched case-sensitively by `String.contains`.
                if (IsNonEmptyUtils.isString(query)) {
                    if (IsNonEmptyUtils.isList(list)) {
                        // Cleared first so matches from an earlier query do not pile up.
                        if (IsNonEmptyUtils.isList(mListSearchResult))
                            mListSearchResult.clear();
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getNickname().contains(query)) {
                                mListSearchResult.add(list.get(i));
                            }
                        }

                        if (IsNonEmptyUtils.isList(mListSearchResult)) {
                            isSearch = true;
                            adapter = new liveUserAdapter(mListSearchResult, LiveUserActivity.this);
                            listView.setAdapter(adapter);
                        } else {
                            // When nothing matches, the current adapter is attached again and a
                            // toast says no user was found.
                            listView.setAdapter(adapter);
                            UserToast.toSetToast(LiveUserActivity.this, "没有搜索的用户");
                        }
                    } else
                        UserToast.toSetToast(LiveUserActivity.this, "没有可供搜索的用户");
                }
                return false;
            }

        };
        searchView.setOnQueryTextListener(textListener);
    }

    /**
     * This screen makes no request calls of its own, so the request callbacks have nothing to do.
     */
    @Override
    protected void initDataOnStart(String Url, int what) {

    }

    @Override
    protected void initDataOnSuccess(String result, int what) {

    }

    @Override
    protected void initDataOnFailure(String Url, int what) {

    }


}
