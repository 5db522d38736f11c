// Stand-in for KSYun CameraTouchHelper (com.ksyun.media.streamer.capture.camera): the stand-in camera has no focus or zoom, so touches pass through.
package com.ksyun.media.streamer.capture.camera;

import android.view.MotionEvent;
import android.view.View;

import com.ksyun.media.streamer.capture.CameraCapture;

public class CameraTouchHelper implements View.OnTouchListener {
    private CameraCapture cameraCapture;

    public void setCameraCapture(CameraCapture cameraCapture) {
        this.cameraCapture = cameraCapture;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
