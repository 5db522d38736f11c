/*
 * Ad page shown at launch; each way of closing it goes through finish, which opens MainActivity
 * first.
 */
package com.garvavia.jiling.activity;

import android.content.Intent;

import com.garvavia.jiling.MainActivity;

/**
 * 启动广告页：WelcomeActivity 已关闭，看完广告后进入首页。
 */
public class SignGuangGaoActivity extends JiFenShangChengActivity {

    @Override
    public void finish() {
        startActivity(new Intent(this, MainActivity.class));
        super.finish();
    }
}
