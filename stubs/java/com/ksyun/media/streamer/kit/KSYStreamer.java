// Stand-in for KSYun KSYStreamer (com.ksyun.media.streamer.kit): camera, encoder and RTMP stream kept as state; the preview is a blank GL surface and startStream reports through OnErrorListener that nothing is sent.
package com.ksyun.media.streamer.kit;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.ksyun.media.streamer.capture.CameraCapture;
import com.ksyun.media.streamer.filter.imgtex.ImgTexFilterMgt;
import com.ksyun.media.streamer.util.gles.GLRender;

public class KSYStreamer {
    /** KSYun's error code for "could not connect to the server". */
    public static final int KSY_STREAMER_ERROR_CONNECT_FAILED = -1006;

    public interface OnInfoListener {
        void onInfo(int what, int msg1, int msg2);
    }

    public interface OnErrorListener {
        void onError(int what, int msg1, int msg2);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final CameraCapture cameraCapture = new CameraCapture();
    private final GLRender glRender = new GLRender();
    private final ImgTexFilterMgt imgTexFilterMgt = new ImgTexFilterMgt();
    private GLSurfaceView preview;
    private OnInfoListener onInfoListener;
    private OnErrorListener onErrorListener;
    private String url;
    private String imagePath;
    private String waterMarkPath;
    private boolean streaming;
    private boolean muteAudio;
    private boolean dummyAudio;

    public KSYStreamer(Context context) {
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    // resolution, codec and profile choices: nothing is encoded, so they are not kept
    public void setPreviewResolution(int resolution) {
    }

    public void setCameraCaptureResolution(int resolution) {
    }

    public void setVideoCodecId(int codecId) {
    }

    public void setVideoEncodeScene(int scene) {
    }

    public void setVideoEncodeProfile(int profile) {
    }

    public void setAudioEncodeProfile(int profile) {
    }

    public void setAudioChannels(int channels) {
    }

    public void setEnableStreamStatModule(boolean enable) {
    }

    public void setEnableRepeatLastFrame(boolean enable) {
    }

    public void setCameraFacing(int facing) {
        cameraCapture.facing = facing;
    }

    public void setMuteAudio(boolean mute) {
        muteAudio = mute;
    }

    public boolean isAudioMuted() {
        return muteAudio;
    }

    public void setUseDummyAudioCapture(boolean dummy) {
        dummyAudio = dummy;
    }

    public void setDisplayPreview(GLSurfaceView view) {
        if (preview == view) {
            return;
        }
        preview = view;
        view.setEGLContextClientVersion(2);
        view.setRenderer(glRender);
        view.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    public GLRender getGLRender() {
        return glRender;
    }

    public ImgTexFilterMgt getImgTexFilterMgt() {
        return imgTexFilterMgt;
    }

    public CameraCapture getCameraCapture() {
        return cameraCapture;
    }

    public void startCameraPreview() {
        cameraCapture.previewing = true;
        if (preview != null) {
            preview.requestRender();
        }
    }

    public void stopCameraPreview() {
        cameraCapture.previewing = false;
    }

    public void switchCamera() {
        cameraCapture.facing = cameraCapture.facing == CameraCapture.FACING_BACK
                ? CameraCapture.FACING_FRONT : CameraCapture.FACING_BACK;
    }

    /**
     * Always answers true and only records the flag, while KSYun's streamer switches the real
     * torch and can report failure.
     */
    public boolean toggleTorch(boolean open) {
        cameraCapture.torch = open;
        return true;
    }

    public void startImageCapture(String path) {
        imagePath = path;
    }

    public void stopImageCapture() {
        imagePath = null;
    }

    /**
     * Only the path is kept and position, size and alpha are ignored, while KSYun's streamer draws
     * the logo on the stream.
     */
    public void showWaterMarkLogo(String path, float x, float y, float w, float h, float alpha) {
        waterMarkPath = path;
    }

    /** Nothing is sent: the error listener hears that no connection was made. */
    public boolean startStream() {
        streaming = false;
        main.post(() -> {
            if (onErrorListener != null) {
                onErrorListener.onError(KSY_STREAMER_ERROR_CONNECT_FAILED, 0, 0);
            }
        });
        return false;
    }

    public void stopStream() {
        streaming = false;
    }

    /**
     * Both counters stay at zero here because nothing is uploaded, while KSYun's report live
     * traffic.
     */
    public int getUploadedKBytes() {
        return 0;
    }

    public int getCurrentUploadKBitrate() {
        return 0;
    }

    public void onResume() {
        if (preview != null) {
            preview.onResume();
        }
    }

    public void onPause() {
        if (preview != null) {
            preview.onPause();
        }
    }

    public void release() {
        stopStream();
        stopCameraPreview();
        preview = null;
        onInfoListener = null;
        onErrorListener = null;
    }
}
