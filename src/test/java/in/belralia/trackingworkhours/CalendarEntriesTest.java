/*
 * Robolectric tests of the calendar and day screens for a signed-in user whose work areas are set
 * to Office and Site. Statically imported helpers sign in, write and read the database by path,
 * click views, pick times and read the latest dialog. Entries sit under uid, then month title,
 * then date key, then a pushed key. The tests cover the month grid and totals, the entry dialog's
 * checks, editing, deleting and discarding a changed draft.
 */
package in.belralia.trackingworkhours;

import android.app.Activity;
import android.app.DialogFragment;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.framgia.library.calendardayview.CalendarDayView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;

import in.belralia.trackingworkhours.activity.CalenderActivity;
import in.belralia.trackingworkhours.activity.TimeSheetHistoryActivity;
import in.belralia.trackingworkhours.model.TimeSheetEntryHistoryModel;
import in.belralia.trackingworkhours.utils.CalendarDayAdapter;
import in.belralia.trackingworkhours.utils.CalendarState;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

import static in.belralia.trackingworkhours.TestSupport.*;
import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalendarEntriesTest {

    private String uid;
    /**
     * Taken once when the test instance is built; expected titles, date keys and store paths are
     * all computed from it.
     */
    private final Calendar today = Calendar.getInstance();

    @Before
    public void setUp() {
        uid = signIn();
        // The work area list is stored as a JSON array of objects with a name, the shape of
        // WorkAreaModel.
        ref(uid + "/workArea").setValue("[{\"name\":\"Office\"},{\"name\":\"Site\"}]");
    }

    private View openEntryDialog(TimeSheetHistoryActivity day) {
        click(day, R.id.fab_add_timesheet_row);
        // Runs the pending fragment transaction so the dialog fragment is added before it is
        // looked up by its tag.
        day.getFragmentManager().executePendingTransactions();
        idle();
        return ((DialogFragment) day.getFragmentManager().findFragmentByTag("fragment_dialog")).getView();
    }

    private void addEntry(TimeSheetHistoryActivity day, int fromHour, int fromMinute, int toHour, int toMinute, String description) {
        View dialog = openEntryDialog(day);
        // From Time is picked first because To Time is checked against it as soon as it is picked,
        // as the validation test shows.
        pickTime(day, dialog, R.id.tvFromTime, fromHour, fromMinute);
        pickTime(day, dialog, R.id.tvToTime, toHour, toMinute);
        ((EditText) dialog.findViewById(R.id.etDes)).setText(description);
        dialog.findViewById(R.id.tvProceed).performClick();
        idle();
    }

    @Test
    public void entriesAddedForTodayShowInTheCalendar() throws Exception {
        CalenderActivity calendar = Robolectric.buildActivity(CalenderActivity.class).setup().get();
        idle();
        assertEquals(monthTitle(today), text(calendar, R.id.material_calendar_month_name));
        // a month without entries: tapping today keeps the add button
        GridView grid = calendar.findViewById(R.id.material_calendar_gridView);
        // Day N sits at 6 + firstDayIndex + N: in a month starting on a Wednesday, firstDayIndex
        // is 3, so the 15th is at 24.
        int position = 6 + CalendarState.firstDayIndex + today.get(Calendar.DAY_OF_MONTH);
        grid.performItemClick(grid.getChildAt(position), position, 0);
        idle();
        assertEquals(View.VISIBLE, calendar.findViewById(R.id.fab_add_timesheet).getVisibility());

        click(calendar, R.id.fab_add_timesheet);
        TimeSheetHistoryActivity day = (TimeSheetHistoryActivity) openNext(calendar);
        // selectedDate is today's key in "dd-MM-yyyy" form.
        assertEquals(dateKey(today), day.selectedDate);
        // 3 h 30 plus 4 h 45 gives the 8 h 15 of the totals checked below.
        addEntry(day, 9, 0, 12, 30, "Planning");
        addEntry(day, 13, 0, 17, 45, "Review");

        // Reads the day's node; each pushed entry is one child.
        DataSnapshot saved = read(uid + "/" + monthTitle(today) + "/" + dateKey(today));
        int count = 0;
        for (DataSnapshot entry : saved.getChildren()) count++;
        assertEquals(2, count);
        // The day view holds one child per entry.
        assertEquals(2, ((CalendarDayView) day.findViewById(R.id.calendar)).getChildCount());

        day.onBackPressed();
        // The result of the day screen is handed to the calendar by hand, for the request the
        // calendar started for a result.
        shadowOf(calendar).receiveResult(shadowOf(calendar).getNextStartedActivityForResult().intent,
                shadowOf(day).getResultCode(), shadowOf(day).getResultIntent());
        idle();
        // One day with entries; "08.15" is hours and minutes, not a decimal fraction of hours.
        assertEquals("Filled for 1 days ( 08.15 Hours )", text(calendar, R.id.tv_total_timesheet_filled_month_wise));
        View cell = grid.getChildAt(position);
        assertEquals("08.15 H", ((TextView) cell.findViewById(R.id.tv_total_hours)).getText().toString());
        // Today is selected, so the list shows both of today's entries.
        assertEquals(2, ((RecyclerView) calendar.findViewById(R.id.rvTimesheetHistory)).getAdapter().getItemCount());
    }

    private static final String OVERLAP = "Work entry already entered for given time.";
    private static final String OFFLINE = "Please check your internet connection and try again.";

    private TimeSheetHistoryActivity openDay() throws Exception {
        CalenderActivity calendar = Robolectric.buildActivity(CalenderActivity.class).setup().get();
        idle();
        click(calendar, R.id.fab_add_timesheet);
        return (TimeSheetHistoryActivity) openNext(calendar);
    }

    private static DialogFragment shownDialog(Activity activity) {
        activity.getFragmentManager().executePendingTransactions();
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag("fragment_dialog");
    }

    private static void tap(View dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    private static String textOf(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static ShadowConnectivityManager network(Activity activity) {
        // The shadow lets a test set the active network to null, which isNetworkAvailable reads as
        // offline.
        return shadowOf(activity.getSystemService(ConnectivityManager.class));
    }

    /** Writes an entry as the entry dialog stores it. */
    private void put(Calendar day, String from, String to, String description) {
        TimeSheetEntryHistoryModel entry = new TimeSheetEntryHistoryModel();
        // Times are stored unpadded, such as "9:0", in the "H:m" form that AppUtils parses.
        entry.setStartDateTime(dateKey(day) + " " + from);
        entry.setEndDateTime(dateKey(day) + " " + to);
        entry.setDescription(description);
        // push() makes a new unique key under the day's node for each entry.
        ref(uid + "/" + monthTitle(day) + "/" + dateKey(day)).push().setValue(entry);
    }

    /** Today's entries in the store: key to description. */
    private Map<String, String> stored() {
        // A LinkedHashMap keeps the entries in the order the snapshot lists them, so two reads can
        // be compared as a whole.
        Map<String, String> entries = new LinkedHashMap<>();
        for (DataSnapshot entry : read(uid + "/" + monthTitle(today) + "/" + dateKey(today)).getChildren())
            entries.put(entry.getKey(), entry.getValue(TimeSheetEntryHistoryModel.class).getDescription());
        return entries;
    }

    @Test
    public void gridPlacesDaysOfDecember2026AfterAMonthStep() {
        TextView title = new TextView(RuntimeEnvironment.getApplication());
        CalendarDayAdapter adapter = new CalendarDayAdapter(title.getContext());
        CalendarState.year = 2026;
        // Calendar months start at 0, so 10 is November and one step forward gives December 2026.
        CalendarState.month = 10;
        // The button is not read, and a null grid and adapter are skipped; the title's context is
        // the application, so no screen reload runs either.
        CalendarState.showNextMonth(null, title, null, null);
        assertEquals("December 2026", title.getText().toString());
        // 1 December 2026 is a Tuesday, so firstDayIndex is 2: 7 headers plus 2 blanks plus 31
        // days make 40 cells.
        assertEquals(40, adapter.getCount());
        // Position 9 minus 6 minus 2 gives day 1.
        CalendarState.selectDay(adapter, 9);
        assertEquals(1, CalendarState.selectedDay);
        // Position 8 gives 0, a blank cell, so nothing is selected.
        CalendarState.selectDay(adapter, 8);
        assertEquals(-1, CalendarState.selectedDay);
    }

    @Test
    @Config(qualifiers = "h1000dp") // room for the list below the grid
    public void calendarTotalsTheMonthPastADayAndSelectsDaysAndMonths() throws Exception {
        // A clone, so today stays as it was for the other paths.
        Calendar day = (Calendar) today.clone();
        for (int d = 1; d <= 10; d++) {
            day.set(Calendar.DAY_OF_MONTH, d);
            // Each day gets 16 h 03: ten of them make 9630 minutes, that is 160 h 30, the "160.30"
            // below.
            put(day, "0:0", "16:3", "Day " + d);
        }
        CalenderActivity calendar = Robolectric.buildActivity(CalenderActivity.class).setup().get();
        idle();
        String filled = "Filled for 10 days ( 160.30 Hours )";
        assertEquals(filled, text(calendar, R.id.tv_total_timesheet_filled_month_wise));

        GridView grid = calendar.findViewById(R.id.material_calendar_gridView);
        RecyclerView list = calendar.findViewById(R.id.rvTimesheetHistory);
        // Day 1's position, 6 + firstDayIndex + 1; adding n gives day n + 1.
        int day1 = 7 + CalendarState.firstDayIndex;
        grid.performItemClick(grid.getChildAt(day1 + 1), day1 + 1, 0);
        idle();
        assertEquals(2, CalendarState.selectedDay);
        assertEquals("Day 2", textOf(list.getChildAt(0), R.id.item_description));
        grid.performItemClick(grid.getChildAt(day1 + 10), day1 + 10, 0);
        idle();
        assertEquals(11, CalendarState.selectedDay);
        // Day 11 has no entries, so the list shows a message row instead.
        assertEquals("No timesheet entered", textOf(list.getChildAt(0), R.id.tvAlertMessage));

        click(calendar, R.id.material_calendar_next);
        // Moving to the 1st before adding a month keeps a late day such as the 31st from spilling
        // into the month after.
        day.set(Calendar.DAY_OF_MONTH, 1);
        day.add(Calendar.MONTH, 1);
        assertEquals(monthTitle(day), text(calendar, R.id.material_calendar_month_name));
        // A month without entries shows an empty total.
        assertEquals("", text(calendar, R.id.tv_total_timesheet_filled_month_wise));
        // no day is checked in the new month: the add button opens nothing
        click(calendar, R.id.fab_add_timesheet);
        // setMonth leaves no day selected in a month other than today's, so the add button opens
        // nothing.
        assertNull(shadowOf(calendar).getNextStartedActivity());
        click(calendar, R.id.material_calendar_previous);
        // Stepping back shows the same total for the month again.
        assertEquals(filled, text(calendar, R.id.tv_total_timesheet_filled_month_wise));
    }

    @Test
    public void calendarAsksForAutomaticTimeOnResumeAndSubscribesToAllUsers() {
        // Cleared first, so the check below only sees topics subscribed during this setup.
        FirebaseMessaging.getInstance().getTopics().clear();
        ActivityController<CalenderActivity> controller = Robolectric.buildActivity(CalenderActivity.class).setup();
        idle();
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("AllUsers"));
        assertFalse(latestDialog().isShowing());

        // Turning automatic time off and then pausing and resuming brings up the prompt, so the
        // check runs on resume.
        Settings.Global.putInt(controller.get().getContentResolver(), Settings.Global.AUTO_TIME, 0);
        controller.pause().resume();
        assertTrue(latestMessage().contains("automatic date and time"));
        pressButton(latestDialog(), BUTTON_POSITIVE);
        // The prompt's Settings button opens the system date settings.
        assertEquals(Settings.ACTION_DATE_SETTINGS, shadowOf(controller.get()).getNextStartedActivity().getAction());
    }

    @Test
    public void entryDialogRefusesIncompleteOverlappingAndOfflineEntries() throws Exception {
        TimeSheetHistoryActivity day = openDay();
        View dialog = openEntryDialog(day);
        // Each empty field is reported in turn: From Time, then To Time, then the description.
        tap(dialog, R.id.tvProceed);
        assertEquals("Please select From Time.", latestMessage());
        pickTime(day, dialog, R.id.tvFromTime, 10, 0);
        tap(dialog, R.id.tvProceed);
        assertEquals("Please select To Time.", latestMessage());
        pickTime(day, dialog, R.id.tvToTime, 10, 0);
        // An end equal to the start is refused as soon as it is picked, without pressing proceed.
        assertEquals("To Time must be greater than the From Time.", latestMessage());
        pickTime(day, dialog, R.id.tvFromTime, 9, 30);
        pickTime(day, dialog, R.id.tvToTime, 11, 45);
        // 9:30 to 11:45 is 2 h 15, shown padded as hours.minutes.
        assertEquals("(02.15 H)", textOf(dialog, R.id.tvTotalTime));
        tap(dialog, R.id.tvProceed);
        assertEquals("Please enter Description.", latestMessage());
        ((EditText) dialog.findViewById(R.id.etDes)).setText("Planning");
        // Saves Planning from 9:30 to 11:45, the entry the ranges below are tested against.
        tap(dialog, R.id.tvProceed);

        dialog = openEntryDialog(day);
        ((EditText) dialog.findViewById(R.id.etDes)).setText("Review");
        // touching either end, across either end, around 9:30-11:45
        int[][] overlapping = {{8, 0, 9, 30}, {11, 45, 13, 0}, {8, 0, 10, 0}, {10, 0, 12, 0}, {8, 0, 12, 0}};
        // After each refusal the dialog stays open, and the next pass picks new times in it.
        for (int[] range : overlapping) {
            pickTime(day, dialog, R.id.tvFromTime, range[0], range[1]);
            pickTime(day, dialog, R.id.tvToTime, range[2], range[3]);
            tap(dialog, R.id.tvProceed);
            assertEquals(OVERLAP, latestMessage());
        }
        // 12:00 to 13:00 touches no entry, so being offline is the only reason left to refuse it.
        network(day).setActiveNetworkInfo(null);
        pickTime(day, dialog, R.id.tvFromTime, 12, 0);
        pickTime(day, dialog, R.id.tvToTime, 13, 0);
        tap(dialog, R.id.tvProceed);
        assertEquals(OFFLINE, latestMessage());
        // Only the first entry reached the store.
        assertEquals("[Planning]", stored().values().toString());
    }

    @Test
    public void tappingAnEntryEditsThatSameRecord() throws Exception {
        put(today, "9:0", "10:0", "First");
        put(today, "11:0", "12:0", "Second");
        TimeSheetHistoryActivity day = openDay();
        Map<String, String> before = stored();
        CalendarDayView entries = day.findViewById(R.id.calendar);
        // A long click opens the same entry, showing its description.
        entries.getChildAt(1).performLongClick();
        idle();
        View dialog = shownDialog(day).getView();
        assertEquals("Second", textOf(dialog, R.id.etDes));
        tap(dialog, R.id.tvCancel);
        // Cancel closes at once when nothing was changed.
        assertNull(shownDialog(day));

        entries.getChildAt(1).performClick();
        idle();
        dialog = shownDialog(day).getView();
        // A tap opens the entry for editing: times padded, total "(01.00 H)", and the proceed
        // button reads UPDATE.
        assertEquals("11:00-12:00 (01.00 H) Second UPDATE", textOf(dialog, R.id.tvFromTime) + "-" + textOf(dialog, R.id.tvToTime)
                + " " + textOf(dialog, R.id.tvTotalTime) + " " + textOf(dialog, R.id.etDes) + " " + textOf(dialog, R.id.tvProceed));
        ((EditText) dialog.findViewById(R.id.etDes)).setText("Second, edited");
        tap(dialog, R.id.tvProceed);
        // Same keys with only one description changed: the edit rewrote that record and added no
        // new one.
        before.replaceAll((key, description) -> description.equals("Second") ? "Second, edited" : description);
        assertEquals(before, stored());
    }

    @Test
    public void deletingAnEntryAsksThenRemovesIt() throws Exception {
        put(today, "9:0", "10:0", "First");
        put(today, "11:0", "12:0", "Second");
        TimeSheetHistoryActivity day = openDay();
        CalendarDayView entries = day.findViewById(R.id.calendar);
        entries.getChildAt(1).performClick();
        idle();
        View dialog = shownDialog(day).getView();
        // Kept so the connection can be restored after the offline attempt.
        NetworkInfo connected = day.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        network(day).setActiveNetworkInfo(null);
        tap(dialog, R.id.tv_delete_timesheet);
        // Even after the delete is confirmed, being offline blocks it and both entries stay.
        pressButton(latestDialog(), BUTTON_POSITIVE);
        assertEquals(OFFLINE, latestMessage());
        assertEquals(2, stored().size());

        network(day).setActiveNetworkInfo(connected);
        tap(dialog, R.id.tv_delete_timesheet);
        assertEquals("Are you sure you delete this entry?", latestMessage());
        pressButton(latestDialog(), BUTTON_POSITIVE);
        assertEquals("[First]", stored().values().toString());
        // The day view drops the deleted entry at once.
        assertEquals(1, entries.getChildCount());
        day.onBackPressed();
        // Leaving the day screen after a change reports RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(day).getResultCode());
    }

    @Test
    public void cancelClosesAtOnceUnlessSomethingChanged() throws Exception {
        TimeSheetHistoryActivity day = openDay();
        tap(openEntryDialog(day), R.id.tvCancel);
        // An untouched dialog closes without asking.
        assertNull(shownDialog(day));

        View dialog = openEntryDialog(day);
        ((EditText) dialog.findViewById(R.id.etDes)).setText("Draft");
        tap(dialog, R.id.tvCancel);
        assertEquals("Are you sure you want to discard this entry?", latestMessage());
        // The positive button of the discard prompt keeps the dialog open for more editing.
        pressButton(latestDialog(), BUTTON_POSITIVE);
        assertTrue(shownDialog(day).isVisible());
        tap(dialog, R.id.tvCancel);
        // The negative button discards the draft and closes the dialog.
        pressButton(latestDialog(), BUTTON_NEGATIVE);
        assertNull(shownDialog(day));
    }
}
