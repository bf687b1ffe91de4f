/*
 * Robolectric tests of the splash and sign-in path, built on Start's helpers. openSignIn opens the
 * authentication screen, keeps the sign-in intent it starts, and opens that intent as its own
 * screen. returnFrom hands that screen's result back to the authentication screen. The tests check
 * where the splash goes with and without a user, what a completed sign-in stores in preferences,
 * and that a cancelled one stores nothing and opens nothing.
 */
package in.belralia.trackingworkhours;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.belralia.trackingworkhours.activity.AuthenticationActivity;
import in.belralia.trackingworkhours.activity.CalenderActivity;
import in.belralia.trackingworkhours.utils.AppPreferences;

import java.lang.reflect.Field;
import java.util.Arrays;

import static in.belralia.trackingworkhours.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartAndSignInTest {

    private Activity auth;
    private Intent request;

    /**
     * Assumes a screen was started; with none, getNextStartedActivity returns null and this
     * throws.
     */
    private static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Depth-first search that also checks v itself; returns the first match in child order, or
     * null if the tree has none.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private Activity openSignIn() throws Exception {
        auth = Start.open(new Intent(RuntimeEnvironment.getApplication(), AuthenticationActivity.class));
        // The authentication screen starts the sign-in screen as soon as it opens; the intent is
        // kept so the result can be matched to it.
        request = shadowOf(auth).getNextStartedActivity();
        return Start.open(new Intent(request));
    }

    private void returnFrom(Activity screen) {
        // Robolectric does not route results between activities, so the sign-in screen's result is
        // delivered by hand.
        shadowOf(auth).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    // AppPreferences keeps the first preferences it was given
    private static SharedPreferences prefs() throws Exception {
        // The field is private and static, so it is read by reflection with a null target.
        Field f = AppPreferences.class.getDeclaredField("preferences");
        f.setAccessible(true);
        return (SharedPreferences) f.get(null);
    }

    @Test
    public void splashWaitsThenOpensSignInOrCalendarAndFinishes() throws Exception {
        FirebaseAuth.getInstance().signOut();
        long start = System.currentTimeMillis();
        Activity splash = Start.runSplash();
        // The splash waits about three seconds before moving on; 2900 ms leaves room for timing
        // slack.
        assertTrue(System.currentTimeMillis() - start >= 2900);
        assertTrue(splash.isFinishing());
        assertEquals(AuthenticationActivity.class.getName(), next(splash));

        signIn();
        splash = Start.runSplash();
        assertTrue(splash.isFinishing());
        assertEquals(CalenderActivity.class.getName(), next(splash));
    }

    @Test
    public void signInStoresTheUserAndOpensTheCalendar() throws Exception {
        signIn();
        // signIn clears the store and preferences; signing out then makes the screen offer
        // sign-in.
        FirebaseAuth.getInstance().signOut();
        Activity screen = openSignIn();
        View content = screen.findViewById(android.R.id.content);
        find(content, EditText.class).setText("ann@example.com");
        find(content, Button.class).performClick();
        returnFrom(screen);

        SharedPreferences p = prefs();
        String k = "KEY_USER_";
        // The display name asserted is the part of the email before "@", and the missing phone and
        // photo are stored as empty strings.
        assertEquals(Arrays.asList(true, FirebaseAuth.getInstance().getCurrentUser().getUid(), "ann", "ann@example.com", "", ""),
                Arrays.asList(p.getBoolean("KEY_IS_USER_LOGGED_IN", false), p.getString(k + "UID", null),
                        p.getString(k + "DISPLAY_NAME", null), p.getString(k + "EMAIL", null),
                        p.getString(k + "PHONE_NUMBER", null), p.getString(k + "PHOTO_URL", null)));
        assertEquals(CalenderActivity.class.getName(), next(auth));
        assertTrue(auth.isFinishing());
    }

    @Test
    public void cancelledSignInStaysPut() throws Exception {
        signIn(); // still signed in: only the result decides
        Activity screen = openSignIn();
        screen.onBackPressed();
        returnFrom(screen);
        assertNull(shadowOf(auth).getNextStartedActivity());
        assertFalse(auth.isFinishing());
        // signIn cleared the preferences and a cancelled result writes none back.
        assertTrue(prefs().getAll().isEmpty());
    }
}
