/*
 * Shows one day's timesheet entries for the signed-in user on a day-view calendar, and lets the
 * user open, add or delete them through a dialog. onCreate reads the month and date from the
 * launching intent. setupCalendar then fetches the user id and the database root and calls
 * loadEntries, which reads the user/month/date node from Firebase Realtime Database into the
 * shared events list. Event taps and the add button open the dialog through showDialog, and
 * deleteEntry removes both the node and the list item. On back, returnResult hands the date to the
 * caller with a result code chosen by resultChanged.
 */
package in.belralia.trackingworkhours.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.timesheet.entry.TimeSheetEntryDialog;

import com.google.android.gms.tasks.OnSuccessListener;

import com.framgia.library.calendardayview.CalendarDayView;
import com.framgia.library.calendardayview.c_2;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import in.belralia.trackingworkhours.R;
import in.belralia.trackingworkhours.model.TimeSheetEntryHistoryModel;
import in.belralia.trackingworkhours.utils.AppUtils;

import java.util.ArrayList;
import java.util.Objects;

public class TimeSheetHistoryActivity extends AppCompatActivity implements View.OnClickListener {

    CalendarDayView calendarView;
    /**
     * Shared list of the day's entries. loadEntries fills it and deleteEntry removes from it, and
     * it is passed to calendarView.setEvents again after each change.
     */
    public ArrayList<com.framgia.library.calendardayview.i.a_2> events = new ArrayList<>();
    ArrayList<com.framgia.library.calendardayview.i.b_2> highlightedEvents = new ArrayList<>();
    public String selectedDate;
    public String selectedMonth;
    public FirebaseAuth auth;
    public DatabaseReference database;
    public String userId;
    /**
     * Chooses the result code in returnResult. It is public, so code outside this class can set it
     * as well as deleteEntry.
     */
    public boolean resultChanged = false;

    /**
     * Removes any dialog already tagged fragment_dialog before showing a new one, so repeated taps
     * do not stack dialogs. A null args bundle opens the dialog without an entry, which is how the
     * add button uses it.
     */
    private void showDialog(Bundle args) {

        final FragmentManager fragmentManager = getFragmentManager();
        Fragment prev = fragmentManager.findFragmentByTag("fragment_dialog");
        if (prev != null) {
            fragmentManager.beginTransaction().remove(prev).commit();
        }
        TimeSheetEntryDialog dialogFragment = TimeSheetEntryDialog.newInstance(args);
        dialogFragment.show(fragmentManager, "fragment_dialog");
        // With cancelable set to false, the back key and outside taps do not close the dialog;
        // dismissDialog can still close it.
        dialogFragment.setCancelable(false);
    }

    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("SelectedDate", selectedDate);
        // The date is returned with either code. RESULT_OK is used only when resultChanged is
        // true.
        setResult(resultChanged ? Activity.RESULT_OK : Activity.RESULT_CANCELED, intent);
        finish();
    }

    private void setupCalendar() {
        database = FirebaseDatabase.getInstance().getReference();
        auth = FirebaseAuth.getInstance();

        // requireNonNull throws NullPointerException when no user is signed in, which stops setup
        // before the calendar is built.
        userId = Objects.requireNonNull(auth.getCurrentUser()).getUid();

        calendarView = findViewById(R.id.calendar);
        calendarView.a(0, 24);
        ((com.framgia.library.calendardayview.j.b_2) calendarView.getDecoration()).a(new com.framgia.library.calendardayview.b_2.e_2() {
            @Override
            public void a(com.framgia.library.calendardayview.b_2 calendarView, com.framgia.library.calendardayview.i.a_2 event) {

            }

            @Override
            public void a(View view, com.framgia.library.calendardayview.b_2 calendarView, com.framgia.library.calendardayview.i.a_2 event) {

                Log.e("TAG", "onEventViewClick:" + event.getDescription());
                // Only entries of the history model open the dialog. Other event types are just
                // logged.
                if (event instanceof TimeSheetEntryHistoryModel) {

                    TimeSheetHistoryActivity.this.calendarView.setEvents(events);

                    Bundle data = new Bundle();
                    data.putSerializable("TimeSheetEntryModel", (TimeSheetEntryHistoryModel) event);
                    showDialog(data);
                }

            }

            @Override
            public void b(View view, com.framgia.library.calendardayview.b_2 calendarView, com.framgia.library.calendardayview.i.a_2 event) {

                // Ignores events that are not in the list. The loop then matches by reference
                // (==), so the entry passed to the dialog is the exact object that was tapped.
                if (!(event instanceof TimeSheetEntryHistoryModel) || !events.contains(event))
                    return;

                int count = events.size();
                com.framgia.library.calendardayview.i.a_2 targetEvent;
                Bundle data;

                for (int i = 0; i < count; i++) {
                    targetEvent = events.get(i);
                    if (targetEvent == event) {

                        TimeSheetHistoryActivity.this.calendarView.setEvents(events);

                        data = new Bundle();
                        // Opens the dialog on the entry tapped, as the click listener does.
                        data.putSerializable("TimeSheetEntryModel", (TimeSheetEntryHistoryModel) events.get(i));
                        showDialog(data);
                        break;
                    }
                }

            }

            @Override
            public void b(com.framgia.library.calendardayview.b_2 calendarView, com.framgia.library.calendardayview.i.a_2 event) {

            }
        });

        ((com.framgia.library.calendardayview.j.b_2) calendarView.getDecoration()).a(new c_2.e_2() {
            // These three handlers only log the tapped item's description or do nothing.
            @Override
            public void a(c_2 holder, com.framgia.library.calendardayview.i.b_2 weatherEvent) {

                Log.e("TAG", "onPopupClick:" + weatherEvent.getDescription());
            }

            @Override
            public void a(c_2 holder, ImageView quoteView, ImageView weatherView, com.framgia.library.calendardayview.i.b_2 weatherEvent) {

            }

            @Override
            public void b(c_2 holder, com.framgia.library.calendardayview.i.b_2 weatherEvent) {

                Log.e("TAG", "onQuoteClick:" + weatherEvent.getDescription());
            }
        });

        FloatingActionButton fabNewTimeSheet = findViewById(R.id.fab_add_timesheet_row);
        // A missing button is tolerated. When present, its clicks route through onClick.
        if (fabNewTimeSheet != null)
            fabNewTimeSheet.setOnClickListener(this);

        // Must run last, because loadEntries needs the database, userId and calendarView assigned
        // above.
        loadEntries();
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setContentInsetStartWithNavigation
                (getResources().getInteger(R.integer.dimen_spacing_between_toolbar_icon_and_title));
        toolbar.setTitleTextColor(ContextCompat.getColor(this, android.R.color.white));
        toolbar.setTitle(selectedDate);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar just installed by setSupportActionBar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation icon goes through onBackPressed, so it returns the result just
                // like the back key.
                TimeSheetHistoryActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Deletes the node user/month/date/firebaseId. The local list, the calendar and resultChanged
     * change only in the success callback, so a failed remove leaves the screen as it was. With no
     * network nothing is sent, and a connection error dialog is shown instead.
     */
    public void deleteEntry(final TimeSheetEntryHistoryModel entry) {

        if (entry == null) return;

        if (AppUtils.isNetworkAvailable(TimeSheetHistoryActivity.this)) {
            database.child(userId).child(selectedMonth)
                    .child(selectedDate).child(entry.getFireBaseId())
                    .removeValue().addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {

                    TimeSheetHistoryActivity.this.events.remove(entry);
                    TimeSheetHistoryActivity.this.calendarView.setEvents(events);
                    resultChanged = true;
                    // Closes the entry dialog once the delete has succeeded.
                    TimeSheetHistoryActivity.this.dismissDialog();

                }
            });
        } else
            AppUtils.showConnectionErrorDialog(TimeSheetHistoryActivity.this);
    }

    @Override
    public void onBackPressed() {
        // Back always goes through returnResult, which sets the result and finishes instead of the
        // default back behaviour.
        returnResult();
    }

    @Override
    public void onClick(View v) {
        // The add button opens the dialog with null args, that is with no entry.
        if (v.getId() == R.id.fab_add_timesheet_row)
            showDialog(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timsheet_history);

        Intent intent = getIntent();
        if (intent == null)
            finish();
        else {
            // Month and date form the path segments under the user node in loadEntries and
            // deleteEntry. The date also becomes the toolbar title, so both must be read before
            // setupToolbar.
            selectedMonth = intent.getStringExtra("SelectedMonth");
            selectedDate = intent.getStringExtra("SelectedDate");
        }

        setupToolbar();
        setupCalendar();
    }

    @Override
    protected void onDestroy() {
        // Empties both lists before the activity is torn down.
        events.clear();
        highlightedEvents.clear();
        super.onDestroy();
        System.gc();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putString("Date", selectedDate);
    }

    public void dismissDialog() {
        // Looks up the dialog by the same tag that showDialog uses. A missing or hidden dialog is
        // left alone.
        Fragment prev = getFragmentManager().findFragmentByTag("fragment_dialog");
        if (prev != null) {
            TimeSheetEntryDialog dialogFragment = (TimeSheetEntryDialog) prev;
            if (dialogFragment != null && dialogFragment.isVisible()) {
                dialogFragment.dismiss();
            }
        }
    }

    public void loadEntries() {

        // Clears the list and the calendar first, so entries from an earlier load are not shown
        // while the read is in flight. The loading dialog stays up until one of the two callbacks
        // dismisses it.
        events.clear();
        calendarView.setEvents(events);
        AppUtils.showLoadingDialog(this);
        database.child(userId).child(selectedMonth)
                .child(selectedDate).a(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // When the node does not exist, the list stays empty and the calendar blank; only
                // the loading dialog is dismissed.
                if (dataSnapshot.exists()) {

                    for (DataSnapshot entrySnapShot :
                            dataSnapshot.getChildren()) {
                        TimeSheetEntryHistoryModel model = entrySnapShot
                                .getValue(TimeSheetEntryHistoryModel.class);
                        // The child key becomes the entry's FireBaseId, which deleteEntry uses as
                        // the last path segment.
                        model.setFireBaseId(entrySnapShot.getKey());

                        // Each entry's day is taken from selectedDate rather than the stored data.
                        // The start and end strings are parsed into Calendar values for placement
                        // on the day view.
                        model.setDate(selectedDate);
                        model.setEntryDateConverted(AppUtils.toCalendar(AppUtils.parseDate(selectedDate)));
                        model.setStartDateTimeConverted(AppUtils.toCalendar(AppUtils.parseDateTime(model.getStartDateTime())));
                        model.setEndDateTimeConverted(AppUtils.toCalendar(AppUtils.parseDateTime(model.getEndDateTime())));

                        events.add(model);

                    }

                    // The calendar is refreshed once after the loop rather than once per entry.
                    calendarView.setEvents(events);
                }

                AppUtils.dismissLoadingDialog();

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                AppUtils.dismissLoadingDialog();
                // On a read error, the database's message is shown as a short toast and the list
                // stays empty.
                Toast.makeText(TimeSheetHistoryActivity.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
