package in.belralia.trackingworkhours;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import in.belralia.trackingworkhours.utils.AppPreferences;
import in.belralia.trackingworkhours.utils.DateFormats;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the tests: a fresh signed-in user with automatic time on, the main looper, the
 * database stand-in read back, the screens that an activity opens, and the dialogs it shows.
 */
public class TestSupport {

    /**
     * Signs a new user in (as the sign-in screen does) with an empty store and preferences.
     */
    public static String signIn() {
        // Wipes the whole store from the root, so no test sees data left by an earlier one.
        FirebaseDatabase.getInstance().getReference().removeValue();
        AppPreferences.clearAllPreferences();
        // Sets automatic time on.
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
        return FirebaseAuth.getInstance().signIn("worker@example.com").getUid();
    }

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    public static DatabaseReference ref(String path) {
        return FirebaseDatabase.getInstance().getReference().child(path);
    }

    /**
     * Reads a node of the database stand-in as the app does, once.
     */
    public static DataSnapshot read(String path) {
        // A one-element array lets the anonymous listener hand back the snapshot. It stays null if
        // no data arrives while the looper idles.
        DataSnapshot[] result = new DataSnapshot[1];
        ref(path).a(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                result[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return result[0];
    }

    public static String dateKey(Calendar calendar) {
        // Locale.US keeps date keys the same whatever the device locale is.
        return new SimpleDateFormat(DateFormats.datePattern, Locale.US).format(calendar.getTime());
    }

    /**
     * "December 2026": the month node's name and the calendar's title.
     */
    public static String monthTitle(Calendar calendar) {
        // Unlike dateKey, this uses the default locale.
        return new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * Opens the screen that the activity started last, as the system would.
     */
    public static Activity openNext(Activity activity) throws Exception {
        // This takes the next started intent out of the queue, so calling it again returns the one
        // after.
        Intent next = shadowOf(activity).getNextStartedActivity();
        Activity opened = Start.open(next);
        idle();
        return opened;
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The message of the latest alert, framework or AppCompat.
     */
    public static String latestMessage() {
        TextView message = latestDialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    public static void pressButton(Dialog dialog, int which) {
        // Framework and AppCompat alerts share no common type for getButton, so each is cast on
        // its own.
        View button = dialog instanceof android.app.AlertDialog
                ? ((android.app.AlertDialog) dialog).getButton(which)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        idle();
    }

    /**
     * Taps a time field of the entry dialog and sets the time in the picker that it opens.
     */
    public static void pickTime(Activity activity, View entryDialogView, int id, int hour, int minute) {
        entryDialogView.findViewById(id).performClick();
        // The picker is added by a fragment transaction, which has to be run before the fragment
        // can be found by its tag.
        activity.getFragmentManager().executePendingTransactions();
        idle();
        View picker = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("timePicker")).getView();
        ((RadialPickerLayout) picker.findViewById(R.id.time_picker)).setTime(new Timepoint(hour, minute));
        picker.findViewById(R.id.ok).performClick();
        idle();
    }
}
