package in.belralia.trackingworkhours.utils;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import in.belralia.trackingworkhours.activity.CalenderActivity;
import in.belralia.trackingworkhours.activity.DashboardActivity;

import java.util.Calendar;
import java.util.Locale;

/**
 * The month shown by the calendar and the dashboard. The grid has the 7 weekday headers, then
 * firstDayIndex blank cells (Sunday first), then dayCount days, so day N sits at position
 * 6 + firstDayIndex + N. selectedDay is 1-based, -1 when no day is selected.
 */
public class CalendarState {

    /**
     * Static fields shared by the calendar and the dashboard. A month step on one screen moves
     * both. month is 0-based, as in Calendar.
     */
    public static int year, month, day;
    public static int selectedDay = -1;
    public static int firstDayIndex = -1;
    public static int dayCount = -1;

    /**
     * Starts at today's month with today selected.
     */
    public static void initCalendar(Context context) {
        Calendar today = Calendar.getInstance();
        day = today.get(Calendar.DAY_OF_MONTH);
        setMonth(today.get(Calendar.YEAR), today.get(Calendar.MONTH));
    }

    public static void selectDay(CalendarDayAdapter adapter, int position) {
        // December 2026 starts on a Tuesday, so firstDayIndex is 2 and position 9 is day 1.
        int selected = position - 6 - firstDayIndex;
        // Weekday headers, blank cells and positions past the last day all clear the selection.
        selectedDay = (selected >= 1 && selected <= dayCount) ? selected : -1;
        adapter.notifyDataSetChanged();
    }

    public static void showNextMonth(View button, TextView monthNameView, GridView grid, CalendarDayAdapter adapter) {
        showMonth(1, monthNameView, grid, adapter);
    }

    public static void showPreviousMonth(View button, TextView monthNameView, GridView grid, CalendarDayAdapter adapter) {
        showMonth(-1, monthNameView, grid, adapter);
    }

    /**
     * Today stays selected in today's month; other months start with no day selected.
     */
    private static void setMonth(int newYear, int newMonth) {
        Calendar calendar = Calendar.getInstance();
        // This is checked before set() moves the calendar away from today.
        boolean isCurrentMonth = calendar.get(Calendar.YEAR) == newYear && calendar.get(Calendar.MONTH) == newMonth;
        // Day 1 gives the weekday the month starts on.
        calendar.set(newYear, newMonth, 1);
        year = newYear;
        month = newMonth;
        // Calendar.SUNDAY is 1, so Sunday gives 0 and Saturday gives 6.
        firstDayIndex = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        // 28 to 31, for example 29 for February 2028.
        dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // day is only set by initCalendar, so it is always today's day of month.
        selectedDay = isCurrentMonth ? day : -1;
    }

    /**
     * The month title, as initViews writes it: also the database node of that month.
     */
    public static String monthTitle(Calendar calendar) {
        // The month name follows the device locale, so the node it names does too.
        return calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()) + " " + calendar.get(Calendar.YEAR);
    }

    private static void showMonth(int step, TextView monthNameView, GridView grid, CalendarDayAdapter adapter) {
        Calendar calendar = Calendar.getInstance();
        // Day 1 before adding, so 31 January plus one month is not clamped into a different day.
        // December plus one rolls over to January of the next year.
        calendar.set(year, month, 1);
        calendar.add(Calendar.MONTH, step);
        setMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
        monthNameView.setText(monthTitle(calendar));

        // grid and adapter may be null. Only the title and data reload then run.
        if (grid != null) {
            grid.clearChoices();
            if (selectedDay != -1) {
                // The same position formula that selectDay inverts.
                grid.setItemChecked(6 + firstDayIndex + selectedDay, true);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        Context context = monthNameView.getContext();
        // Only these two screens reload. A title view with another context only gets its text.
        if (context instanceof CalenderActivity) {
            ((CalenderActivity) context).clearTimesheetAdapter();
            ((CalenderActivity) context).loadMonthData();
        } else if (context instanceof DashboardActivity) {
            ((DashboardActivity) context).refresh();
        }
    }
}
