package com.garvavia.jiling.activity;

/**
 * 广告详情：网页界面，打开 extra url。
 */
public class ShowAdDetailsActivity extends JiFenShangChengActivity {
}
