/*
 * Plays audio files through one shared static MediaPlayer, so starting a new sound replaces the
 * current one. playSound creates the player or resets it, sets the file path and prepares
 * asynchronously. The sound starts only in onPrepared. pause and resume coordinate through the
 * isPause flag. release frees the player and clears the field, so the next playSound builds a new
 * one. If setup fails, the caller's completion listener is called right away, so the caller gets
 * the same end signal as for normal playback.
 */
package com.garvavia.jiling.utils;

import android.media.MediaPlayer;

import java.io.IOException;

public class MediaManagerUtils {
    private static MediaPlayer mPlayer;
    private static boolean isPause;
    /**
     * 播放音乐
     */
    public static void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            //出错时重置播放器
            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false makes MediaPlayer go on to call the completion listener, so
                    // the caller is still told playback ended. The reset acts on the static field,
                    // not on mp.
                    mPlayer.reset();
                    return false;
                }
            });
        }else {
            mPlayer.reset();

        }

        try {
            //重置多媒体
            mPlayer.reset();
            //设置音频文件到多媒体对象
            mPlayer.setDataSource(filePath);
            //异步准备
            mPlayer.prepareAsync();
            //设置监听回调
            mPlayer.setOnCompletionListener(onCompletionListener);
            //装载完毕回调
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    //播放
                    mp.start();
                }
            });
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Each setup exception is reported as a completion on the same player, so callers have
            // one end signal to handle.
            if (onCompletionListener != null) onCompletionListener.onCompletion(mPlayer);
        } catch (SecurityException e) {
            e.printStackTrace();
            if (onCompletionListener != null) onCompletionListener.onCompletion(mPlayer);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            if (onCompletionListener != null) onCompletionListener.onCompletion(mPlayer);
        } catch (IOException e) {
            e.printStackTrace();
            if (onCompletionListener != null) onCompletionListener.onCompletion(mPlayer);
        }
    }
    //暂停
    public static void pause() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            // isPause is set only if the player was actually playing, so resume does nothing
            // before any playback or after stop.
            isPause = true;
        }
    }
    //停止播放
    public static void stop() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            // stop leaves the player stopped and clears isPause, so resume will not call start on
            // it. The next playSound resets it.
            mPlayer.stop();
            isPause = false;
        }
    }
//继续播放
    public static void resume() {
        if (mPlayer != null && isPause) {
            mPlayer.start();
            isPause = false;
        }
    }
//释放资源
    public static void release() {
        if (mPlayer != null) {
            mPlayer.release();
            // Clearing the field makes the next playSound create a fresh player with its error
            // listener.
            mPlayer=null;
        }
    }
}
