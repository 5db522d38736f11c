/*
 * Adds a bottom bar to the web page screen. A board button opens MessageBoardActivity for the
 * "activityid" extra, and a join button, shown only when a "bean" extra exists, saves that
 * activity to the local database.
 */
package com.garvavia.jiling.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.ActivityHuoDongBean;
import com.garvavia.jiling.dbuntils.ActivityHuoDongDBuser;
import com.garvavia.jiling.utils.UserToast;

/**
 * 活动详情：网页界面，底部可进活动留言板，带 bean 时可加入“我的活动”。
 */
public class SignDetailFromFragmentActivity extends JiFenShangChengActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActivityHuoDongBean bean = (ActivityHuoDongBean) getIntent().getSerializableExtra("bean");
        findViewById(R.id.ll_act_bottom).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_act_board).setOnClickListener(v -> {
            Intent intent = new Intent(this, MessageBoardActivity.class);
            // String.valueOf turns any stored value type into text, so a numeric "activityid" also
            // works.
            intent.putExtra("activityID", String.valueOf(getIntent().getExtras().get("activityid")));
            startActivity(intent);
        });
        View tv_join = findViewById(R.id.tv_act_join);
        tv_join.setVisibility(bean != null ? View.VISIBLE : View.GONE);
        tv_join.setOnClickListener(v -> {
            // bean is non-null here, because the button is hidden when it is absent.
            new ActivityHuoDongDBuser(this).add(bean);
            UserToast.toSetToast(this, "已加入我的活动");
        });
    }
}
