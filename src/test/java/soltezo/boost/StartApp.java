/*
 * Follows the app's screens for 200 steps of 50 ms of main-looper time, about 10 s in all.
 * Whenever the current activity starts another one of the app's activities, that one is built and
 * becomes current. printTexts then walks the final window's view tree depth first and prints each
 * visible non-empty text.
 */
package soltezo.boost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test: Robolectric hosts the app. It has already created the Application named
 * in the manifest; this launches the launcher activity as Android would, follows each activity
 * the app starts while the main looper's clock advances, and prints the screen the user lands on.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // If the manifest has no launcher activity this intent is null, and launch fails with a
        // NullPointerException.
        Activity current = launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        for (int step = 0; step < 200; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // A real pause: idleFor moves only the looper's clock, while work on other threads
            // needs wall-clock time to post its results.
            Thread.sleep(5);
            // Reading the next started intent consumes it, so each one is followed once. Only
            // intents started by the current activity are seen.
            Intent next = shadowOf(current).getNextStartedActivity();
            // Intents without a component (the system's permission request) are not the app's.
            if (next != null && next.getComponent() != null) {
                current = launch(next);
            }
        }
        System.out.println("Screen: " + current.getClass().getName());
        printTexts(current.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, postCreate, resume and visible, as a
        // real launch would.
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    private static void printTexts(View view) {
        // A hidden view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
