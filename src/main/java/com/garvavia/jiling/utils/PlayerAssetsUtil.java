/*
 * Plays one bundled asset sound at a time through a single shared MediaPlayer, which is released
 * when playback completes or fails, and lets a web page pause or resume it. Starting a new sound
 * always releases the previous player first, and playerActivity does nothing once the player is
 * gone.
 */
package com.garvavia.jiling.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * 播放 assets 里的铃声（闹钟），网页可暂停或继续
 */
public class PlayerAssetsUtil {

    /**
     * This field is null whenever nothing is loaded; both public methods share it.
     */
    private static MediaPlayer player;

    /** 播放 assets 下名为 sound 的文件 */
    public static void player(Context context, String sound) {
        // Releasing first keeps only one player alive when a new sound starts over an old one.
        release();
        try {
            AssetFileDescriptor fd = context.getAssets().openFd(sound);
            player = new MediaPlayer();
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            // The descriptor can be closed as soon as setDataSource has returned.
            fd.close();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Clearing the field on completion makes later pause or resume calls return
                    // early.
                    release();
                }
            });
            player.prepare();
            player.start();
        } catch (IOException e) {
            Log.e("PlayerAssetsUtil", "play " + sound, e);
            release();
        }
    }

    /** 网页的播放键："0" 继续播放，其余暂停 */
    public static void playerActivity(Activity activity, String state) {
        if (player == null) {
            return;
        }
        if ("0".equals(state)) {
            player.start();
        } else if (player.isPlaying()) {
            player.pause();
        }
    }

    private static void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
