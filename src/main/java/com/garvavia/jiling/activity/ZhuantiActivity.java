/*
 * Web page screen whose address comes from the "loadurl" extra, through urlKey.
 */
package com.garvavia.jiling.activity;

/**
 * 专题：网页界面，地址在 extra loadurl。
 */
public class ZhuantiActivity extends JiFenShangChengActivity {

    @Override
    protected String urlKey() {
        return "loadurl";
    }
}
