/*
 * Robolectric tests of the work-area list. add types a name and taps the add icon, and rows counts
 * the list's adapter items. The tests reach the editor from the entry dialog and from settings,
 * and check that blank and case-insensitive duplicate names are refused. Submitting writes the
 * list as a JSON string to the user's database node and to the KEY preference, then closes the
 * editor; submitting an empty list or without network writes nothing and keeps it open. Signing
 * out from settings clears that preference.
 */
package in.belralia.trackingworkhours;

import android.app.Activity;
import android.app.DialogFragment;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import in.belralia.trackingworkhours.activity.*;
import in.belralia.trackingworkhours.model.WorkAreaModel;
import in.belralia.trackingworkhours.utils.AppPreferences;

import static in.belralia.trackingworkhours.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorkAreasTest {

    /**
     * Preference key holding the same JSON list that submit writes to the database.
     */
    static final String KEY = "KEY_WORK_AREA_LIST";

    static void add(Activity areas, String name) {
        ((EditText) areas.findViewById(R.id.et_bank_name)).setText(name);
        click(areas, R.id.iv_add_bank);
    }

    static int rows(Activity areas) {
        return ((RecyclerView) areas.findViewById(R.id.rv)).getAdapter().getItemCount();
    }

    @Test
    public void entryDialogOffersSavedAreasAndOpensTheirEditor() throws Exception {
        String uid = signIn();
        // With one saved area the entry dialog's spinner holds exactly that item.
        ref(uid + "/workArea").setValue("[{\"name\":\"Office\"}]");
        Activity calendar = Robolectric.buildActivity(CalenderActivity.class).setup().get();
        idle();
        click(calendar, R.id.fab_add_timesheet);
        // The calendar's add button opens the day screen, whose row button shows the entry dialog.
        Activity day = openNext(calendar);
        click(day, R.id.fab_add_timesheet_row);
        day.getFragmentManager().executePendingTransactions();
        DialogFragment entry = (DialogFragment) day.getFragmentManager().findFragmentByTag("fragment_dialog");
        Spinner spinner = entry.getView().findViewById(R.id.sp_work_area);
        assertEquals(1, spinner.getCount());
        assertEquals("Office", ((WorkAreaModel) spinner.getItemAtPosition(0)).getName());

        entry.getView().findViewById(R.id.tv_add_new_work_area).performClick();
        Activity areas = openNext(day);
        // Surrounding spaces are dropped: the list grows to two and the stored value below reads
        // "Site".
        add(areas, "  Site ");
        assertEquals(2, rows(areas));
        add(areas, " ");
        assertEquals("Enter work area.", ShadowToast.getTextOfLatestToast());
        // The duplicate check ignores case, so this is refused and the count stays at 2.
        add(areas, "oFFICE");
        assertEquals("Work area is already exist.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows(areas));
        RecyclerView list = areas.findViewById(R.id.rv);
        // Row 0 is Office, so after submit only Site remains.
        list.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        idle();
        shadowOf(areas).clickMenuItem(R.id.item_submit);
        idle();
        // Both the database node and the preference hold the identical JSON string.
        assertEquals("[{\"name\":\"Site\"}]", read(uid + "/workArea").getValue());
        assertEquals("[{\"name\":\"Site\"}]", AppPreferences.getString(KEY, ""));
        assertTrue(areas.isFinishing());
    }

    @Test
    public void submitRefusesAnEmptyListAndNeedsNetwork() {
        String uid = signIn();
        Activity areas = Robolectric.buildActivity(AddWorkAreaActivity.class).setup().get();
        shadowOf(areas).clickMenuItem(R.id.item_submit);
        idle();
        // An empty list is refused before any network check.
        assertEquals("No any work area added yet.", ShadowToast.getTextOfLatestToast());
        add(areas, "Site");
        // No active network, so submit shows the connection alert instead of writing.
        shadowOf((ConnectivityManager) areas.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        shadowOf(areas).clickMenuItem(R.id.item_submit);
        idle();
        assertEquals("Please check your internet connection and try again.", latestMessage());
        // Nothing reached the database or the preference, and the editor stays open for a retry.
        assertNull(read(uid + "/workArea").getValue());
        assertEquals("", AppPreferences.getString(KEY, ""));
        assertFalse(areas.isFinishing());
    }

    @Test
    public void settingsOpensWorkAreasAndSignsOut() throws Exception {
        signIn();
        // A stored list is given so the sign-out below can be seen to clear it.
        AppPreferences.putString(KEY, "[]");
        Activity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Settings is reachable from both the dashboard and the calendar menus.
        shadowOf(dashboard).clickMenuItem(R.id.item_setting);
        assertTrue(openNext(dashboard) instanceof SettingsActivity);
        Activity calendar = Robolectric.buildActivity(CalenderActivity.class).setup().get();
        shadowOf(calendar).clickMenuItem(R.id.item_setting);
        Activity settings = openNext(calendar);
        click(settings, R.id.tv_work_areas);
        assertTrue(openNext(settings) instanceof AddWorkAreaActivity);

        click(settings, R.id.tv_sign_out);
        assertTrue(openNext(settings) instanceof AuthenticationActivity);
        assertTrue(settings.isFinishing());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // An empty default means the key was removed or emptied on sign-out.
        assertEquals("", AppPreferences.getString(KEY, ""));
    }
}
