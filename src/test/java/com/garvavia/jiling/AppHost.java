package com.garvavia.jiling;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Backend;
import com.garvavia.jiling.services.MediaPlayService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the job tests: the backend stand-in runs in-process and Configs points at it; the host's main looper is
 *  run while the app's requests come back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppHost {
    protected static final Backend SERVER = Backend.start();

    static {
        System.setProperty("jiling.server", SERVER.getBaseUrl());
    }

    private static final List<ActivityController<?>> LAUNCHED = new ArrayList<>();

    /** Lets the replies to requests still under way arrive in this test, then closes its screens, as a person
     *  leaving the app would, so that nothing of one test reaches the next. */
    @After
    public void closeScreens() throws InterruptedException {
        idle(200);
        for (ActivityController<?> controller : LAUNCHED) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyClosed) {
                // finished by the app itself
            }
        }
        LAUNCHED.clear();
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds; fails after 10 seconds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the app");
            }
            idle(50);
        }
    }

    /** Runs the main looper until no request of the app's screens is under way and every answer is handled. */
    protected static void settle() throws Exception {
        java.lang.reflect.Field client = BaseRequest.class.getDeclaredField("client");
        client.setAccessible(true);
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) client.get(null)).dispatcher();
        waitFor(() -> calls.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Runs the main looper (and its delayed tasks) for about the given time. */
    protected static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        LAUNCHED.add(controller);
        return controller.get();
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(app(), cls));
    }

    /** The next activity that the given one started, checked to be of the expected class. */
    protected static Intent started(Activity from, Class<? extends Activity> expected) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Starts the activity that the given one started, as the host would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
        return launch(expected, started(from, expected));
    }

    protected ServiceController<MediaPlayService> service;

    /** Hands the started commands to the one running MediaPlayService, as the system would; true once it plays. */
    protected boolean servicePlays() {
        Intent cmd;
        while ((cmd = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (MediaPlayService.class.getName().equals(cmd.getComponent().getClassName())) {
                service = service == null ? Robolectric.buildService(MediaPlayService.class, cmd).create() : service.withIntent(cmd);
                service.startCommand(0, 1);
            }
        }
        return MediaPlayService.mediaPlayer != null && MediaPlayService.mediaPlayer.isPlaying();
    }

    protected static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        return dialog;
    }

    /** Clicks the shown view whose text is the given one. */
    protected static void clickText(View root, String text) {
        View view = findText(root, text);
        assertNotNull("no view shows " + text, view);
        view.performClick();
    }

    protected static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
