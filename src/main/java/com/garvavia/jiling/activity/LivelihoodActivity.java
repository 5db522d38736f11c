/*
 * Shows one category's sub-classifies as a grid at the top and, under it, one row per sub-classify
 * with a few of its items. The sub-classify list arrives as the "typechild" intent extra. Item
 * data is fetched with one request per sub-classify, one after another: each response is stored
 * under the current classify name, and mHandler then either starts the next request or, after the
 * last one, builds the rows in initView. The shared player view is attached in onResume and
 * detached in onPause.
 */
package com.garvavia.jiling.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.adapter.AssortAdapter;
import com.garvavia.jiling.adapter.ColumGvAdapter;
import com.garvavia.jiling.bean.FindListBean;
import com.garvavia.jiling.bean.MusicClassifyBean;
import com.garvavia.jiling.bean.TypeChildBean;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.PlayMusicUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LivelihoodActivity extends BaseActivity {

    private GridView yule_gv;
    private TextView tv_title;
    private JLMEApplication application;
    private RelativeLayout rl_overallSituation;
    private RelativeLayout rl_parent;

    /**
     * Sub-classifies from the intent; row i built by initView stands for list index i, because
     * responses are appended in the same order as position advances.
     */
    private List<MusicClassifyBean> list;
    private List<FindListBean> mListChild;
    PlayMusicUtils playMusicUtils = PlayMusicUtils.getIntence();
    private AssortAdapter assortAdapter;


    private TypeChildBean typeChildBean;
    private LinearLayout ll_type;
    /**
     * currentPage stays 1 in the shown code; pageSize is read only by initDatas.
     */
    private int currentPage = 1;
    private int pageSize = 4;
    /**
     * Index in list of the classify whose request is in flight; only handler case 2 moves it
     * forward.
     */
    private int position = 0;

    /**
     * Set just before each request so the response handler knows which classify the result belongs
     * to.
     */
    private String classifyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is chosen before setContentView so the inflated layout uses it.
        if (GreyUtils.newInstance().isGrey()) {
            setTheme(R.style.NightTheme);
        } else {
            setTheme(R.style.DayTheme);
        }


        setContentView(R.layout.activity_livelihood);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        application = (JLMEApplication) getApplication();
        mapList = new HashMap<>();
        Intent intent = getIntent();
        // The extra must be present with a non-empty child list, since onCreate calls getChildList
        // on it and initData reads list.get(0).
        typeChildBean = (TypeChildBean) intent.getSerializableExtra("typechild");
        list = typeChildBean.getChildList();

        rl_overallSituation = (RelativeLayout) findViewById(R.id.rl_overallSituation);

        playMusicUtils.init(this);
        findView();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Detaches the player view from this layout when the activity leaves the foreground.
        if (rl_overallSituation != null) {
            rl_overallSituation.removeAllViews();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        application.setContext(this);
        // The player view is shown only while the application holds a non-empty program list;
        // removeAllViews runs first so the view is never added to this layout twice.
        if (IsNonEmptyUtils.isList(application.getProgramList())) {
            if (rl_overallSituation != null) {
                rl_overallSituation.removeAllViews();
                if (rl_parent != null) {
                    // Reserves 170 px at the bottom of the content, the setPadding unit being
                    // pixels.
                    rl_parent.setPadding(0, 0, 0, 170);
                }
                rl_overallSituation.addView(playMusicUtils.getOverallSituationView());
            }
        }
    }


    /**
     * Fills the top grid and starts the request chain at position 0.
     */
    private void initData() {
        assortAdapter = new AssortAdapter(this);
        yule_gv.setAdapter(assortAdapter);
        assortAdapter.setData(list);


        classifyName = list.get(position).getClassify_name();


        // The page size here is the literal 4, not pageSize; the reply comes back to
        // initDataOnSuccess or initDataOnFailure tagged getColumListCode.
        RequestData(String.format(Configs.getColumListUrl, list.get(position).getClassify_id(), currentPage, 4), "获取二级标签下的稿件", "GET", Configs.getColumListCode);

    }

    // 请求第一个标签以后的标签和稿件信息
    private void getColumData(String classifyId) {
        // The name comes from list.get(position) while the id comes from the caller; handler case
        // 2 passes the id at the same position, so the two match.
        classifyName = list.get(position).getClassify_name();
        RequestData(String.format(Configs.getColumListUrl, classifyId, currentPage, 4), "获取二级标签下的稿件", "GET", Configs.getColumListCode);
    }

    private void initDatas() {
        classifyName = list.get(position).getClassify_name();
        // Uses secondChildUrl with pageSize and tags the reply secondChildCode, a tag that
        // initDataOnSuccess and initDataOnFailure do not act on.
        RequestData(String.format(Configs.secondChildUrl, list.get(position).getClassify_id(), currentPage, pageSize), "获取二级标签下的稿件", "GET", Configs.secondChildCode);
    }

    /**
     * 初始化 view
     */
    private void initView() {

        // Builds one inflated row per collected tag, in request order, clearing any rows from a
        // previous build first.
        if (IsNonEmptyUtils.isList(listFirstTag)) {
            if (ll_type != null) {
                ll_type.removeAllViews();
            }
            for (int i = 0; i < listFirstTag.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.live_lihood_item, null, false);
                TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                final TextView tv_more = (TextView) view.findViewById(R.id.tv_more);
                // The row index is stored as the view id so the click listeners below can recover
                // which row they belong to.
                tv_more.setId(i);
                final GridView gv_childType = (GridView) view.findViewById(R.id.gv1);
                gv_childType.setId(i);

                gv_childType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(LivelihoodActivity.this, FindProgramRecommActivity.class);
                        // Here position is the clicked grid cell, not the field; the row's tag
                        // name picks the stored list and the cell picks the bean passed on.
                        intent.putExtra("findbean", (Serializable) mapList.get(listFirstTag.get(gv_childType.getId())).get(position));
                        startActivity(intent);
                    }
                });


                tvTitle.setText(listFirstTag.get(i));
                tv_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(LivelihoodActivity.this, LiveliHoodItemActivity.class);
                        // "More" reads list at the row index, which is why a failed request still
                        // adds a tag and keeps rows aligned with list.
                        intent.putExtra("title", list.get(tv_more.getId()).getClassify_name());
                        intent.putExtra("ID", list.get(tv_more.getId()).getClassify_id());
                        startActivity(intent);
                    }
                });
                // Rows whose request failed or returned nothing get no adapter, so only their
                // title shows.
                if (IsNonEmptyUtils.isList(mapList.get(listFirstTag.get(i)))) {
                    gv_childType.setAdapter(new ColumGvAdapter(this, mapList.get(listFirstTag.get(i))));
                }
                ll_type.addView(view);
            }
        }

    }


    /**
     * 初始化控件
     */
    private void findView() {
        rl_parent = (RelativeLayout) findViewById(R.id.rl_parent);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_type = (LinearLayout) findViewById(R.id.ll_type);
        yule_gv = (GridView) findViewById(R.id.yule_gv1);
        // Opens the tapped sub-classify by its index in list, the same list the AssortAdapter
        // shows.
        yule_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(LivelihoodActivity.this, LiveliHoodItemActivity.class);
                intent.putExtra("title", list.get(position).getClassify_name());
                intent.putExtra("ID", list.get(position).getClassify_id());
                startActivity(intent);

            }
        });
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (typeChildBean != null && IsNonEmptyUtils.isString(typeChildBean.getClassify().getClassify_name()))
            tv_title.setText(typeChildBean.getClassify().getClassify_name());

    }

    /**
     * 请求后台成功 返回信息
     */
    @Override
    protected void initDataOnSuccess(String result, int tag) {
        // Only getColumListCode replies are handled; the parsed items are stored under the name
        // set when the request was sent.
        if (tag == Configs.getColumListCode) {
            mListChild = JSON.parseArray(result, FindListBean.class);
            listFirstTag.add(classifyName);
            mapList.put(classifyName, mListChild);

            //第一个请求成功，然后再请求下一个

            if (position == list.size() - 1) {
                // With three classifies, positions 0 and 1 send message 2 to request the next one,
                // and position 2 sends message 1 to build the rows.
                mHandler.sendEmptyMessage(1);
            } else {
                mHandler.sendEmptyMessage(2);
            }
        }

    }

    @Override
    protected void initDataOnFailure(String errorMsg, int tag) {
        if (tag == Configs.getColumListCode) {
            // Keeps a row for this classify so row i still matches list index i, then moves on.
            listFirstTag.add(classifyName);
            // Failure takes the same branch as success so one bad request does not stop the chain.
            if (position == list.size() - 1) {
                mHandler.sendEmptyMessage(1);
            } else {
                mHandler.sendEmptyMessage(2);
            }
        }
    }

    @Override
    protected void initDataOnStart(String msg, int tag) {

    }

    /**
     * Created with the no-argument constructor during activity construction, so messages run on
     * the main thread, where initView can touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    initView();
                    break;
                case 2:
                    // Advances before requesting so getColumData and the name lookup both read the
                    // next classify.
                    position = position + 1;
                    getColumData(list.get(position).getClassify_id());
                    break;
                default:
                    break;
            }

        }
    };
    /**
     * Items per classify name, created in onCreate.
     */
    private Map<String, List<FindListBean>> mapList;
    /**
     * Classify names in the order their replies arrived, one per request, failed ones included.
     */
    private List<String> listFirstTag = new ArrayList<>();
}
