// Stand-in for zhibo.jwzt.com.mylibrary KSYPipStreamer: the picture-in-picture streamer, here just the KSYStreamer stand-in.
package zhibo.jwzt.com.mylibrary;

import android.content.Context;

import com.ksyun.media.streamer.kit.KSYStreamer;

public class KSYPipStreamer extends KSYStreamer {

    public KSYPipStreamer(Context context) {
        super(context);
    }
}
