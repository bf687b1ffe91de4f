package in.belralia.trackingworkhours;

import android.app.Activity;
import android.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.framgia.library.calendardayview.CalendarDayView;
import com.google.firebase.database.DataSnapshot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import in.belralia.trackingworkhours.activity.CalenderActivity;
import in.belralia.trackingworkhours.activity.TimeSheetHistoryActivity;
import in.belralia.trackingworkhours.utils.CalendarState;

import java.util.Calendar;

import static in.belralia.trackingworkhours.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalendarEntriesTest {

    private String uid;
    private final Calendar today = Calendar.getInstance();

    @Before
    public void setUp() {
        uid = signIn();
        ref(uid + "/workArea").a((Object) "[{\"name\":\"Office\"},{\"name\":\"Site\"}]");
    }

    private View openEntryDialog(TimeSheetHistoryActivity day) {
        click(day, R.id.fab_add_timesheet_row);
        day.getFragmentManager().executePendingTransactions();
        idle();
        return ((DialogFragment) day.getFragmentManager().findFragmentByTag("fragment_dialog")).getView();
    }

    private void addEntry(TimeSheetHistoryActivity day, int fromHour, int fromMinute, int toHour, int toMinute, String description) {
        View dialog = openEntryDialog(day);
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

        click(calendar, R.id.fab_add_timesheet);
        TimeSheetHistoryActivity day = (TimeSheetHistoryActivity) openNext(calendar);
        assertEquals(dateKey(today), day.selectedDate);
        addEntry(day, 9, 0, 12, 30, "Planning");
        addEntry(day, 13, 0, 17, 45, "Review");

        DataSnapshot saved = read(uid + "/" + monthTitle(today) + "/" + dateKey(today));
        int count = 0;
        for (DataSnapshot entry : saved.getChildren()) count++;
        assertEquals(2, count);
        assertEquals(2, ((CalendarDayView) day.findViewById(R.id.calendar)).getChildCount());

        day.onBackPressed();
        shadowOf(calendar).receiveResult(shadowOf(calendar).getNextStartedActivityForResult().intent,
                shadowOf(day).getResultCode(), shadowOf(day).getResultIntent());
        idle();
        assertEquals("Filled for 1 days ( 08.15 Hours )", text(calendar, R.id.tv_total_timesheet_filled_month_wise));
        GridView grid = calendar.findViewById(R.id.material_calendar_gridView);
        View cell = grid.getChildAt(6 + CalendarState.firstDayIndex + today.get(Calendar.DAY_OF_MONTH));
        assertEquals("08.15 H", ((TextView) cell.findViewById(R.id.tv_total_hours)).getText().toString());
        assertEquals(2, ((RecyclerView) calendar.findViewById(R.id.rvTimesheetHistory)).getAdapter().getItemCount());
    }
}
