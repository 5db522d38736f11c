/*
 * Runs the app once from its launcher entry and reports where it stops. start() launches the
 * launch intent, then settle() keeps running the main looper and launching each activity the
 * current one starts, until 20 rounds pass with none. Taps from the start.taps property go to the
 * showing dialog, or else to the activity, each followed by another settle. Finally the visible
 * texts of the activity and any showing dialog are printed, and both are drawn into one PNG with
 * the dialog centred over a dimmed screen.
 */
package com.garvavia.jiling;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/** The start: Robolectric plays the host. It starts the backend stand-in, launches the manifest's launcher activity
 *  with the real JLMEApplication, follows the activities it starts until the app settles, prints the screen and saves
 *  target/start.png. Run it with `mvn -q test -Pstart` (add -Dstart.taps=同意并继续,立即体验,同意并继续 to go on as a person would). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    /**
     * A backend of its own; the static initialiser below sets jiling.server before the test method
     * runs, so the app's requests go to it.
     */
    static final Backend SERVER = Backend.start();

    static {
        System.setProperty("jiling.server", SERVER.getBaseUrl());
    }

    /**
     * The front activity, replaced each time settle launches a newly started one; taps, texts and
     * the picture all use the last one.
     */
    private Activity activity;

    @Test
    public void start() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The manifest's launcher activity for this package, started as the home screen would
        // start it.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        activity = launch(intent);
        settle();
        // -Dstart.taps=A,B: the texts a person taps in turn once the app has settled
        for (String tap : System.getProperty("start.taps", "").split(",")) {
            // Without the property, splitting the empty string gives one empty item, so the loop
            // runs once and does nothing.
            if (!tap.isEmpty()) {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // A showing dialog sits above the activity, so the tap text is looked for in it
                // instead.
                View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
                View view = AppHost.findText(root, tap);
                // performClick is true only when a click listener ran, so a found view with no
                // listener is also reported as not shown.
                System.out.println("Tap " + tap + (view != null && view.performClick() ? "" : ": not shown"));
                settle();
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean dialogShown = dialog != null && dialog.isShowing();
        System.out.println("Activity shown: " + activity.getClass().getName());
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("Visible texts: " + texts);
        if (dialogShown) {
            texts.clear();
            collectTexts(dialog.getWindow().getDecorView(), texts);
            System.out.println("Dialog texts: " + texts);
        }
        View root = activity.getWindow().getDecorView();
        // Math.max keeps each side at least 1 pixel, since createBitmap rejects a zero size from a
        // view never laid out; at w360dp and xhdpi the window is 720 px wide.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialogShown) {
            View d = dialog.getWindow().getDecorView();
            // Alpha 120 of 255, about 47 percent black, dims the screen under the dialog.
            canvas.drawColor(Color.argb(120, 0, 0, 0));
            canvas.save();
            // Centres the dialog: on a 720 px wide screen a 600 px wide dialog starts at (720 -
            // 600) / 2 = 60.
            canvas.translate((bitmap.getWidth() - d.getWidth()) / 2f, (bitmap.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(new File("target/start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start.png");
    }

    /** Runs the main looper and starts the activities the app starts, until nothing happens for a while. */
    private void settle() throws Exception {
        // The counter restarts at each launch, so the app counts as settled after 20 rounds in a
        // row without a start: 20 × 250 ms = 5 s of looper time and about 1 s of sleep.
        for (int quiet = 0; quiet < 20; ) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
            Thread.sleep(50);
            Intent next = shadowOf(activity).getNextStartedActivity();
            // An intent with no component names no class here, so it is skipped and counts as a
            // quiet round.
            if (next != null && next.getComponent() != null) {
                activity = launch(next);
                quiet = 0;
            } else {
                quiet++;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The component's class name is loaded and the activity built through its full lifecycle
        // setup with the intent as it was sent.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is not visible, so whole hidden branches
        // are skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
