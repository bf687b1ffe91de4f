package in.belralia.trackingworkhours;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, its host here: boots the launcher activity that the manifest
 * declares, lets the splash run out, follows the screens it opens and prints the one it lands on.
 * Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * Lets the app be started as a plain Java program; the exit code is 0 only when the test
     * passes.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Builds the activity that the intent resolves to, as the system would start it.
     */
    static Activity open(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Takes the class name from the manifest entry that handles the intent, the same way a
        // launch resolves it.
        String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        // setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
    }

    /**
     * Runs the splash until it has finished (it waits about 3 s on its own thread) and returns it.
     */
    static Activity runSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The splash waits on its own thread, so real time has to pass; after each 100 ms nap,
        // work posted to the main looper runs. The loop gives up after about 10 s.
        for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        return splash;
    }

    @Test
    public void start() throws Exception {
        Activity screen = runSplash();
        Intent next;
        // Each screen that starts another one is replaced by it, until a screen starts nothing.
        while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
            screen = open(next);
            shadowOf(getMainLooper()).idle();
        }
        System.out.println("Screen: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Buttons and edit fields are TextViews too; an empty field prints its hint in
            // brackets.
            System.out.println("  " + (text.length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
