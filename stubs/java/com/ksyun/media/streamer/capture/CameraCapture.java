// Stand-in for KSYun CameraCapture (com.ksyun.media.streamer.capture): the camera device, kept as state (facing, previewing, torch).
package com.ksyun.media.streamer.capture;

public class CameraCapture {
    public static final int FACING_FRONT = 1;
    public static final int FACING_BACK = 0;
    public int facing = FACING_BACK;
    public boolean previewing;
    public boolean torch;
}
