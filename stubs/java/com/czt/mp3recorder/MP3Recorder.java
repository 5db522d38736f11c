// Stand-in for the app's copy of MP3Recorder (com.czt.mp3recorder): records the microphone into the given file through MediaRecorder (AAC), volume levels 1..8.
package com.czt.mp3recorder;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.garvavia.jiling.interfaces.VolumeListener;

import java.io.File;

public class MP3Recorder {
    private final File file;
    private final Handler main = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private VolumeListener mVolumeListener;

    /** Reports the loudness every 200 ms while recording. */
    private final Runnable meter = new Runnable() {
        @Override
        public void run() {
            if (recorder == null) {
                return;
            }
            int amplitude = recorder.getMaxAmplitude();
            double db = amplitude > 1 ? 20 * Math.log10(amplitude) : 0;
            int level = Math.max(1, Math.min(8, 1 + (int) (db * 8 / 90)));
            if (mVolumeListener != null) {
                mVolumeListener.onCurrentVoice(level);
            }
            main.postDelayed(this, 200);
        }
    };

    public MP3Recorder(File file) {
        this.file = file;
    }

    public void setmVolumeListener(VolumeListener listener) {
        mVolumeListener = listener;
    }

    public void start() {
        if (recorder != null) {
            return;
        }
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        MediaRecorder r = new MediaRecorder();
        try {
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            // Writes AAC in ADTS frames through MediaRecorder, unlike the czt library, which
            // encodes MP3 with LAME.
            r.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            r.setOutputFile(file.getAbsolutePath());
            r.prepare();
            r.start();
            recorder = r;
            main.post(meter);
        } catch (Exception e) {
            Log.w("MP3Recorder", "record " + file + ": " + e);
            r.release();
        }
    }

    /** Ends the recording and answers the file's path. */
    public String stop() {
        main.removeCallbacks(meter);
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stopped before any audio was taken
                Log.w("MP3Recorder", "stop: " + e);
            }
            recorder.release();
            recorder = null;
        }
        return file.getAbsolutePath();
    }
}
