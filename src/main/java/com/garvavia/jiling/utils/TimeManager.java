/*
 * A process-wide countdown that ticks once a second on the main thread and reports each new
 * remaining-seconds value to observers. At zero it asks the media service to pause and broadcasts
 * to the countdown receiver. Setting a time or changing the paused flag first cancels any pending
 * tick, so at most one tick is queued. setmContext must be called before the countdown ends, or
 * time-up does nothing.
 */
package com.garvavia.jiling.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.interfaces.TimeObserver;
import com.garvavia.jiling.receives.CountdownReceiver;
import com.garvavia.jiling.services.MediaPlayService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 定时关闭：每秒倒数，通知各界面剩余秒数，到时暂停播放并提示
 */
public class TimeManager {

    private static TimeManager instance;
    /**
     * Weak keys let observers be garbage-collected without being removed first.
     */
    private final Set<TimeObserver> observers = Collections.newSetFromMap(new WeakHashMap<TimeObserver, Boolean>());
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context mContext;
    private int timeRemaining;
    private boolean paused;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A tick left over after a pause or a reset does nothing.
            if (paused || timeRemaining <= 0) {
                return;
            }
            timeRemaining--;
            notifyObservers();
            if (timeRemaining > 0) {
                // Reposting itself keeps the one-second chain going. The last tick reports 0
                // before timeUp runs.
                handler.postDelayed(this, 1000);
            } else {
                timeUp();
            }
        }
    };

    public static synchronized TimeManager getInstance() {
        if (instance == null) {
            instance = new TimeManager();
        }
        return instance;
    }

    public void setmContext(Context context) {
        mContext = context.getApplicationContext();
    }

    public void addObserver(TimeObserver observer) {
        observers.add(observer);
    }

    public void setRemainingMinute(int minute) {
        // For example, 30 minutes become 1800 seconds.
        setRemainingSeconds(minute * 60);
    }

    public void setRemainingSeconds(int seconds) {
        handler.removeCallbacks(tick);
        // Negative input is clamped to 0. Zero is reported to observers, but nothing is scheduled
        // and timeUp is not called.
        timeRemaining = Math.max(seconds, 0);
        notifyObservers();
        if (timeRemaining > 0 && !paused) {
            handler.postDelayed(tick, 1000);
        }
    }

    public int getTimeRemaining() {
        return timeRemaining;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        handler.removeCallbacks(tick);
        if (!paused && timeRemaining > 0) {
            handler.postDelayed(tick, 1000);
        }
    }

    private void notifyObservers() {
        // Iterating over a copy lets an observer add observers during its callback without a
        // ConcurrentModificationException.
        for (TimeObserver observer : new ArrayList<>(observers)) {
            observer.onTimeChanged(timeRemaining);
        }
    }

    /** 到时：暂停当前播放，弹出“时间到了” */
    private void timeUp() {
        if (mContext == null) {
            return;
        }
        // The cast of the application context assumes the app's Application class is
        // JLMEApplication.
        JLMEApplication application = (JLMEApplication) mContext;
        application.setAutoClose(false);
        Intent intent = new Intent(mContext, MediaPlayService.class);
        intent.putExtra("Play_State", "pause");
        intent.putExtra("type", application.getPlayFlag());
        mContext.startService(intent);
        // An explicit intent, so only CountdownReceiver receives this broadcast.
        mContext.sendBroadcast(new Intent(mContext, CountdownReceiver.class));
    }
}
