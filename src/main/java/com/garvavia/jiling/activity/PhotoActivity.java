/*
 * Pages through the image addresses in the "list" extra, starting at the page named by the
 * "position" extra. The title keeps an "n/total" counter in step with the selected page, both at
 * start and on every page change.
 */
package com.garvavia.jiling.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.garvavia.jiling.BaseFragmentActivity;
import com.garvavia.jiling.R;
import com.garvavia.jiling.adapter.MyViewPagerAdapter;

import java.util.List;

/**
 * 看大图：extra list 为图片地址，extra position 为从 1 起的序号（字符串）。
 */
public class PhotoActivity extends BaseFragmentActivity {

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activities_photo);
        // Must be non-null: its size feeds the counter, and the adapter receives the list as it
        // is.
        final List<String> list = (List<String>) getIntent().getSerializableExtra("list");
        final TextView tv_title = (TextView) findViewById(R.id.tv_act_title);
        findViewById(R.id.tv_act_back).setOnClickListener(v -> finish());
        ViewPager vp_photo = (ViewPager) findViewById(R.id.vp_act_photo);
        vp_photo.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), this, list));
        vp_photo.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tv_title.setText((position + 1) + "/" + list.size());
            }
        });
        // "position" is 1-based text, so "3" opens index 2 and the title reads "3/total". A
        // missing or non-numeric value makes parseInt throw.
        int position = Integer.parseInt(getIntent().getStringExtra("position")) - 1;
        // Set directly because onPageSelected does not fire when setCurrentItem targets the page
        // that is already current, such as index 0.
        tv_title.setText((position + 1) + "/" + list.size());
        vp_photo.setCurrentItem(position);
    }

    @Override
    protected void initDataOnStart(String url, int code) {
    }

    @Override
    protected void initDataOnSuccess(String result, int code) {
    }

    @Override
    protected void initDataOnFailure(String error, int code) {
    }
}
