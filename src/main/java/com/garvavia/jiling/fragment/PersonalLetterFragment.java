/*
 * Shows the logged-in user's private messages in a list. onCreateView reads the login bean from
 * the application and requests page 1 with the user id and a page size of 20. On success, the
 * callback pulls the rows field out of the response, parses it into PrivateMessageBean objects and
 * posts to mHandler, which builds the adapter.
 */
package com.garvavia.jiling.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.jiling.BaseFragment;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.adapter.PersonalLetterAdapter;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.bean.PrivateMessageBean;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.views.MyListView;

import java.util.List;

public class PersonalLetterFragment extends BaseFragment {

    private View view;
    private MyListView plv_mainlist;
    private PersonalLetterAdapter indexMainAdapter;
    private JLMEApplication application;
    private LoginResultBean loginResultBean;
    private List<PrivateMessageBean> mList;
    /**
     * Stays at 1, so only the first page is ever requested here.
     */
    private int currentPage = 1;
    private int pageSize = 20;

    public static Fragment newInstance() {
        return new PersonalLetterFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragmen_personailetter, container, false);
        application = (JLMEApplication) getActivity().getApplication();
        loginResultBean = application.getLoginResultBean();
        findViewById();
        initData();
        return view;
    }

    private void initData() {

        // With no login bean no request goes out, and the list is never given an adapter.
        if (loginResultBean != null) {
            RequestData(String.format(Configs.myPrivateMessageUrl, loginResultBean.getUserID(), currentPage, pageSize), "获取我的私信列表", "GET", Configs.myPrivateMessageCode);
        }
    }

    private void findViewById() {
        GreyUtils.newInstance().setBackGreyMain(view.findViewById(R.id.sc_root));
        plv_mainlist = (MyListView) view.findViewById(R.id.plv_mainlist);
    }

    private void initView() {
        indexMainAdapter = new PersonalLetterAdapter(getContext(), mList);
        plv_mainlist.setAdapter(indexMainAdapter);
    }

    @Override
    protected void initDataOnStart(String url, int code) {

    }

    @Override
    protected void initDataOnSuccess(String result, int code) {
        if (code == Configs.myPrivateMessageCode) {
            JSONObject jsonObject = JSON.parseObject(result);
            // The message list sits as a JSON array under rows and is parsed again on its own.
            String rows = jsonObject.getString("rows");
            mList = JSON.parseArray(rows, PrivateMessageBean.class);
            // An empty page posts nothing, so the list stays without an adapter.
            if (IsNonEmptyUtils.isList(mList)) {
                mHandler.sendEmptyMessage(1);
            }
        }
    }

    @Override
    protected void initDataOnFailure(String result, int code) {

    }
    /**
     * The adapter is built on this Handler's thread, the one that built the fragment, and not
     * inside the request callback.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                initView();
            }
        }
    };
}
