/*
 * Robolectric tests of the dashboard screen. Each test stores timesheet entries in the database
 * through put, then opens the dashboard, either directly or from the calendar. It checks the month
 * summary texts and the work-area bar chart against minutes traced from the entry times. setUp
 * signs a fresh user in and saves two work areas before every test. d and last fix today's day and
 * the month's length for the expected values. The first test also walks the add-entry sheet, the
 * day screen and the month arrows; the second checks averages, the projected total and missed
 * days.
 */
package in.belralia.trackingworkhours;

import android.app.Activity;
import android.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.data.BarData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import in.belralia.trackingworkhours.activity.CalenderActivity;
import in.belralia.trackingworkhours.activity.DashboardActivity;
import in.belralia.trackingworkhours.activity.TimeSheetHistoryActivity;
import in.belralia.trackingworkhours.model.TimeSheetEntryHistoryModel;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import static android.os.Looper.getMainLooper;
import static in.belralia.trackingworkhours.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private String uid;
    private final Calendar today = Calendar.getInstance();
    /**
     * JUnit builds a new instance per test, so these are read once per test: d is today's day of
     * the month, last the month's length, e.g. 10 and 31.
     */
    private final int d = today.get(Calendar.DATE), last = today.getActualMaximum(Calendar.DATE);

    @Before
    public void setUp() {
        // signIn empties the store and preferences first, so no entries or areas carry over
        // between tests.
        uid = signIn();
        // The area list is saved as one JSON string under the user's node, not as child nodes.
        ref(uid + "/workArea").setValue("[{\"name\":\"Office\"},{\"name\":\"Site\"}]");
    }

    /** Stores an entry as the app does, on the given day of the month `c` is in. */
    private void put(Calendar c, int day, String area, String from, String to) {
        // Cloned so the caller's calendar keeps its own day; the entry lands under user/month
        // title/date key as a pushed child.
        c = (Calendar) c.clone();
        c.set(Calendar.DATE, day);
        TimeSheetEntryHistoryModel entry = new TimeSheetEntryHistoryModel();
        entry.setStartDateTime(dateKey(c) + " " + from);
        entry.setEndDateTime(dateKey(c) + " " + to);
        entry.setWorkAreaName(area);
        entry.setDescription("Work");
        ref(uid + "/" + monthTitle(c) + "/" + dateKey(c)).push().setValue(entry);
    }

    private static String hm(long minutes) {
        // Minutes become hours and minutes, two digits each, e.g. 425 gives "07.05" and 9350 gives
        // "155.50"; hours past 99 just get more digits.
        return String.format(Locale.US, "%02d.%02d", minutes / 60, minutes % 60);
    }

    private static void settle() {
        // Advances the main looper's clock by three seconds, so tasks posted with a delay also
        // run, not just those already due.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static BarData chart(Activity a) {
        return ((HorizontalBarChart) a.findViewById(R.id.barchart_work_area)).getData();
    }

    private static void assertSummary(Activity a, String filled, String missed, String average, String total, String areas) {
        assertEquals(Arrays.asList(filled, missed, average, total, areas), Arrays.asList(
                text(a, R.id.tv_total_timesheet_filled_month_wise), text(a, R.id.tv_missed_days),
                text(a, R.id.tv_average_hours_per_day), text(a, R.id.tv_total_hours), text(a, R.id.tv_filter_work_area)));
    }

    @Test
    public void dashboardSummarisesMonthsAndAddsAnEntryFromItsSheet() throws Exception {
        Calendar previous = (Calendar) today.clone();
        previous.add(Calendar.MONTH, -1);
        // 6:00 to 18:30 is 750 minutes and 6:00 to 18:35 is 755, so last month holds 1505 minutes,
        // "25.05" hours, checked after the previous arrow.
        put(previous, 1, "Site", "6:0", "18:30");
        put(previous, 2, "Site", "6:0", "18:35");
        CalenderActivity calendar = Robolectric.buildActivity(CalenderActivity.class).setup().get();
        idle();
        click(calendar, R.id.tv_toggle_dashboard);
        DashboardActivity dashboard = (DashboardActivity) openNext(calendar);
        assertEquals(monthTitle(today), text(dashboard, R.id.material_calendar_month_name));

        View sheet = dashboard.findViewById(R.id.fab_sheet);
        click(dashboard, R.id.fab_add_timesheet);
        settle();
        assertEquals(View.VISIBLE, sheet.getVisibility());
        LinearLayout menu = dashboard.findViewById(R.id.ll_fab_menu);
        // One header plus six dates.
        assertEquals(7, menu.getChildCount());
        assertEquals("Select a date", ((TextView) menu.getChildAt(0)).getText().toString());
        Calendar shown = (Calendar) today.clone();
        shown.add(Calendar.DATE, -6);
        // shown starts six days back and is advanced before each check, so child 1 is today minus
        // 5 and child 6 is today.
        for (int i = 1; i < 7; i++) {
            shown.add(Calendar.DATE, 1);
            assertEquals(new SimpleDateFormat("E, dd-MMM-yy", Locale.US).format(shown.getTime()),
                    ((TextView) menu.getChildAt(i)).getText().toString());
        }

        menu.getChildAt(6).performClick();
        idle();
        TimeSheetHistoryActivity day = (TimeSheetHistoryActivity) openNext(dashboard);
        assertEquals(dateKey(today), day.selectedDate);
        click(day, R.id.fab_add_timesheet_row);
        // Runs the pending show so the dialog fragment can be found by its tag.
        day.getFragmentManager().executePendingTransactions();
        idle();
        View dialog = ((DialogFragment) day.getFragmentManager().findFragmentByTag("fragment_dialog")).getView();
        pickTime(day, dialog, R.id.tvFromTime, 9, 0);
        // 9:00 to 16:05 is 425 minutes, the "07.05" asserted below.
        pickTime(day, dialog, R.id.tvToTime, 16, 5);
        ((EditText) dialog.findViewById(R.id.etDes)).setText("Build");
        dialog.findViewById(R.id.tvProceed).performClick();
        idle();
        day.onBackPressed();
        // Robolectric does not deliver results on its own, so the day screen's result code and
        // intent are handed back for the request the dashboard started.
        shadowOf(dashboard).receiveResult(shadowOf(dashboard).getNextStartedActivityForResult().intent,
                shadowOf(day).getResultCode(), shadowOf(day).getResultIntent());
        settle();
        assertNotEquals(View.VISIBLE, sheet.getVisibility());
        // With only today filled, days 1 to d-1 count as missed; the expected total equals 425 for
        // today plus the 425 average for each of the last-d days left, e.g. d=10, last=31 gives 22
        // × 425 = 9350 minutes.
        assertSummary(dashboard, "Filled for 1 days ( 07.05 Hours )", (d - 1) + "", "07.05",
                hm(425L * (last - d + 1)), "Office");
        assertEquals(Arrays.asList("Office"), chart(dashboard).getXVals());
        // The bar value is hours as a float, 425/60 ≈ 7.083.
        assertEquals(425 / 60f, chart(dashboard).getDataSet().getEntries().get(0).getVal(), 1e-4);

        click(dashboard, R.id.material_calendar_previous);
        assertEquals(monthTitle(previous), text(dashboard, R.id.material_calendar_month_name));
        assertEquals("Filled for 2 days ( 25.05 Hours )", text(dashboard, R.id.tv_total_timesheet_filled_month_wise));
        // a sheet date opens the day screen on that date's own month
        click(dashboard, R.id.fab_add_timesheet);
        settle();
        menu.getChildAt(6).performClick();
        assertEquals(monthTitle(today), ((TimeSheetHistoryActivity) openNext(dashboard)).selectedMonth);
        // Back here only closes the open sheet; the dashboard stays.
        dashboard.onBackPressed();
        settle();
        click(dashboard, R.id.material_calendar_next);
        // Two steps from last month land on next month, which has no entries.
        click(dashboard, R.id.material_calendar_next);
        Calendar next = (Calendar) today.clone();
        next.add(Calendar.MONTH, 1);
        assertEquals(monthTitle(next), text(dashboard, R.id.material_calendar_month_name));
        // An empty month shows blank fill and area texts, zeros elsewhere, and the chart has no
        // data at all.
        assertSummary(dashboard, "", "0", "0", "0", "");
        assertNull(chart(dashboard));

        click(dashboard, R.id.fab_add_timesheet);
        settle();
        dashboard.onBackPressed();
        settle();
        assertNotEquals(View.VISIBLE, sheet.getVisibility());
        // The first back only hid the sheet; the second one finishes the screen.
        assertFalse(dashboard.isFinishing());
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());
        click(dashboard, R.id.tv_toggle_calendar);
        assertEquals(CalenderActivity.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void missedDaysAverageProjectionAndAreaTotals() {
        // Each day up to today gets 220 + 205 minutes in Office and 90 in Site, 515 in all, so the
        // average is "08.35" and the projection 515 × last.
        for (int i = 1; i <= d; i++) {
            put(today, i, "Office", "9:0", "12:40");
            put(today, i, "Office", "13:0", "16:25");
            put(today, i, "Site", "17:0", "18:30");
        }
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        idle();
        assertSummary(dashboard, "Filled for " + d + " days ( " + hm(515L * d) + " Hours )", "0", "08.35",
                hm(515L * last), "Office,Site");
        assertEquals(Arrays.asList("Office", "Site"), chart(dashboard).getXVals());
        // Office's bar is 425 minutes a day, e.g. for d=10 that is 4250/60 ≈ 70.83 hours.
        assertEquals(425 * d / 60f, chart(dashboard).getDataSet().getEntries().get(0).getVal(), 1e-3);
        assertEquals(90 * d / 60f, chart(dashboard).getDataSet().getEntries().get(1).getVal(), 1e-3);

        // Wipes the user's node so only the two entries below remain.
        ref(uid).removeValue();
        put(today, 1, "Site", "9:0", "10:0");
        put(today, d, "Site", "9:0", "10:0");
        dashboard.refresh();
        idle();
        // Entries on day 1 and today leave d-2 days between them missed; when d is 1 or 2 both
        // fall on filled days, so the count is 0.
        assertEquals(Math.max(0, d - 2) + "", text(dashboard, R.id.tv_missed_days));
    }
}
