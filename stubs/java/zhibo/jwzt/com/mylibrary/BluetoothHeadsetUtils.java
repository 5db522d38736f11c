// Stand-in for zhibo.jwzt.com.mylibrary BluetoothHeadsetUtils: the headset-microphone watcher, kept as started or stopped.
package zhibo.jwzt.com.mylibrary;

import android.content.Context;

public class BluetoothHeadsetUtils {
    private boolean started;

    public BluetoothHeadsetUtils(Context context) {
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }
}
