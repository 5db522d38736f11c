/*
 * Plain ListView for the community list; PullToRefreshLayout decides pulls from its scroll
 * position, so no extra code is needed.
 */
package com.garvavia.jiling.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 社区消息列表，放在PullToRefreshLayout中下拉刷新、上拉加载
 */
public class PullableCommunityListView extends ListView {
    public PullableCommunityListView(Context context) {
        super(context);
    }

    public PullableCommunityListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
