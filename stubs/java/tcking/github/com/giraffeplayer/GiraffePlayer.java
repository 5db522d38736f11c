// Stand-in for the app's copy of GiraffePlayer (tcking.github.com.giraffeplayer): plays a video through a VideoView it puts into the screen's app_video_box.
package tcking.github.com.giraffeplayer;

import android.app.Activity;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.VideoView;

public class GiraffePlayer {
    private static final String TAG = "giraffe_video";

    public interface OnErrorListener {
        void onError(int what, int extra);
    }

    /** Calls from the player's controls to its screen. */
    public interface VideoExpandListener {
        void OnPauseOrPlayDammu(int flag);

        void addDanmu(String msg);

        void collection();

        void dealAdvers(int flag);

        void openDanmuku(int flag);

        void playStandardHD(int flag);

        void prisetovide();

        void share();

        void unLocked();
    }

    private final Activity activity;
    private final VideoView videoView;
    private boolean fitXY;

    public GiraffePlayer(Activity activity) {
        this.activity = activity;
        int boxId = activity.getResources().getIdentifier("app_video_box", "id", activity.getPackageName());
        View box = boxId == 0 ? null : activity.findViewById(boxId);
        ViewGroup parent = box instanceof ViewGroup ? (ViewGroup) box
                : (ViewGroup) activity.findViewById(android.R.id.content);
        // a player made again for the same screen takes the place of the one before
        View old = parent.findViewWithTag(TAG);
        if (old instanceof VideoView) {
            ((VideoView) old).stopPlayback();
            ((ViewGroup) old.getParent()).removeView(old);
        }
        videoView = new VideoView(activity) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                if (fitXY) {
                    setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
        };
        videoView.setTag(TAG);
        parent.addView(videoView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void play(String url) {
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    public void pause() {
        videoView.pause();
    }

    public void stop() {
        videoView.stopPlayback();
    }

    public void onDestroy() {
        videoView.stopPlayback();
        if (videoView.getParent() != null) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
    }

    /** Landscape plays full screen. */
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void onComplete(final Runnable callback) {
        videoView.setOnCompletionListener(mp -> callback.run());
    }

    public void onError(final OnErrorListener listener) {
        videoView.setOnErrorListener((mp, what, extra) -> {
            listener.onError(what, extra);
            return true;
        });
    }

    /**
     * Only "fitXY" changes the measure here, stretching the video to fill both sides; any other
     * value, such as the library's "fitParent", "fillParent", "wrapContent", "16:9" or "4:3",
     * falls back to VideoView's own aspect-keeping measure, whereas the library sizes the video
     * for each of them.
     */
    public void setScaleType(String scaleType) {
        fitXY = "fitXY".equals(scaleType);
        videoView.requestLayout();
    }

    // The stand-in draws no controls of its own: no back icon, danmu button or ad layer.
    public void setShowNavIcon(boolean show) {
    }

    public void setShowDanMuBtn(boolean show) {
    }

    public void setAdverMode(boolean adverMode) {
    }
}
