// Stand-in for WlMusic (com.ywl5320.libmusic): one audio source played through android.media.MediaPlayer; times in seconds.
package com.ywl5320.libmusic;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ywl5320.bean.TimeBean;
import com.ywl5320.libenum.MuteEnum;
import com.ywl5320.listener.OnCompleteListener;
import com.ywl5320.listener.OnErrorListener;
import com.ywl5320.listener.OnInfoListener;
import com.ywl5320.listener.OnPreparedListener;

public class WlMusic {
    private static WlMusic instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private boolean prepared;
    private String source;
    private float speed = 1f;
    private MuteEnum mute = MuteEnum.MUTE_CENTER;
    private OnPreparedListener onPreparedListener;
    private OnCompleteListener onCompleteListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    /** Reports the position once a second while playing. */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!prepared) {
                return;
            }
            if (player.isPlaying() && onInfoListener != null) {
                onInfoListener.onInfo(new TimeBean(player.getCurrentPosition() / 1000, player.getDuration() / 1000));
            }
            main.postDelayed(this, 1000);
        }
    };

    public static synchronized WlMusic getInstance() {
        if (instance == null) {
            instance = new WlMusic();
        }
        return instance;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /** Opens the source; onPrepared or onError follows. */
    public void prePared() {
        release();
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnPreparedListener(p -> {
            if (p != player) {
                return;
            }
            prepared = true;
            applyMute();
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared();
            }
        });
        mp.setOnCompletionListener(p -> {
            if (p == player && onCompleteListener != null) {
                onCompleteListener.onComplete();
            }
        });
        mp.setOnErrorListener((p, what, extra) -> {
            if (p == player) {
                error(extra, "what=" + what);
            }
            return true;
        });
        try {
            mp.setDataSource(source);
            mp.prepareAsync();
        } catch (Exception e) {
            error(MediaPlayer.MEDIA_ERROR_IO, String.valueOf(e));
        }
    }

    private void error(final int code, final String msg) {
        main.post(() -> {
            if (onErrorListener != null) {
                onErrorListener.onError(code, msg);
            }
        });
    }

    public void start() {
        if (prepared && !player.isPlaying()) {
            player.start();
            if (speed != 1f) {
                applySpeed();
            }
            main.removeCallbacks(ticker);
            main.post(ticker);
        }
    }

    public void resume() {
        start();
    }

    public void pause() {
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void stop() {
        release();
    }

    private void release() {
        main.removeCallbacks(ticker);
        prepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void seek(int secs, boolean seekingfinished, boolean showTime) {
        if (prepared) {
            player.seekTo(secs * 1000);
        }
    }

    public void setPlaySpeed(float speed) {
        this.speed = speed;
        if (prepared && player.isPlaying()) {
            applySpeed();
        }
    }

    private void applySpeed() {
        try {
            player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
        } catch (RuntimeException e) {
            Log.w("WlMusic", "speed " + speed + ": " + e);
        }
    }

    public void setMute(MuteEnum mute) {
        this.mute = mute;
        if (prepared) {
            applyMute();
        }
    }

    private void applyMute() {
        player.setVolume(1f, mute == MuteEnum.MUTE_LEFT ? 0f : 1f);
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public int getDuration() {
        return prepared ? player.getDuration() / 1000 : 0;
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompleteListener(OnCompleteListener l) {
        onCompleteListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        onInfoListener = l;
    }
}
