/*
 * Base fragment that calls the overridable initData hook right after onViewCreated, once the view
 * exists. Subclasses override initData to load their data.
 */
package com.belratix.adagent.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public class AdFragment extends Fragment {

    protected Context mContext;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The super call runs first, so the view is fully set up before initData runs.
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    /**
     * 页面创建后加载数据
     */
    public void initData() {
    }
}
