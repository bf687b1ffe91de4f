/*
 * Builds a monthly dashboard from the signed-in user's timesheet entries in Firebase Realtime
 * Database: days filled, missed days, the average per day, a projected monthly total and a
 * horizontal bar chart of time per work area. onCreate sets up the toolbar and then initViews,
 * which wires the views, resets the summary and calls updateDateRange. For the month filter,
 * updateDateRange calls loadMonthData, whose listener computes every figure and passes the
 * per-area list to showWorkAreaChart. A floating action sheet lists today and the five days before
 * it. Tapping one opens TimeSheetHistoryActivity with request code 12, and a matching result for
 * CalendarState's month calls refresh, which resets and reloads.
 */
package in.belralia.trackingworkhours.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.gordonwong.materialsheetfab.MaterialSheetFab;
import com.gordonwong.materialsheetfab.MaterialSheetFabEventListener;

import in.belralia.trackingworkhours.R;
import in.belralia.trackingworkhours.model.DataModel;
import in.belralia.trackingworkhours.model.PerMonthTimeSheetEntryDays;
import in.belralia.trackingworkhours.model.TimeSheetEntryHistoryModel;
import in.belralia.trackingworkhours.utils.AppUtils;
import in.belralia.trackingworkhours.utils.CalendarState;
import in.belralia.trackingworkhours.utils.DateFormats;
import in.belralia.trackingworkhours.utils.Fab;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class DashboardActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Root database reference. loadMonthData reads below it at userId, then the month title.
     */
    public DatabaseReference databaseRef;
    public FirebaseAuth auth;
    /**
     * Uid of the signed-in user, set once in initViews and used as the top-level database child.
     */
    public String userId;

    public ImageView previousMonthButton;
    public ImageView nextMonthButton;
    TextView monthNameView;
    private TextView totalFilledView, missedDaysView, averageHoursView, totalHoursView;

    /**
     * Per-area totals shown in the filter summary. loadMonthData fills it only while it is empty
     * under the month filter, and resetFilter clears it so the next load can fill it again.
     */
    private ArrayList<DataModel> dataModels = new ArrayList<>();

    /**
     * Filter labels compared case-insensitively against currentFilter. resetFilter always sets
     * currentFilter back to the month label.
     */
    private String monthFilter = "This Month", weekFilter = "Last Week", todayFilter = "Today"
            , currentFilter = monthFilter;
    private TextView filterView, filterWorkAreaView, filterDateRangeView;

    private MaterialSheetFab<Fab> sheetFab;
    /**
     * Status bar color saved when the sheet opens, so the hide callback can restore it.
     */
    private int savedStatusBarColor;

    /**
     * Draws one horizontal bar per work area from the hours and minutes loadMonthData summed. It
     * clears any previous data and animation first, so repeated loads don't stack bars. A null or
     * empty list shows the no-data text in a 60 px tall chart instead.
     */
    private void showWorkAreaChart(ArrayList<DataModel> dataModels, HorizontalBarChart barChart) {
        barChart.clear();
        barChart.clearAnimation();

        if (dataModels != null && dataModels.size() > 0) {
            barChart.setDrawBarShadow(false);
            barChart.setDrawValueAboveBar(true);
            barChart.setDoubleTapToZoomEnabled(false);
            barChart.setPinchZoom(false);
            barChart.setClickable(false);
            barChart.setFocusable(false);
            barChart.setDescription("");

            barChart.getLegend().a(false);

            XAxis xAxis = barChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.b(false);
            xAxis.c(false);
            xAxis.a(ContextCompat.getColor(this, android.R.color.black));
            xAxis.b(ContextCompat.getColor(this, android.R.color.transparent));
            xAxis.c(false);
            xAxis.a(12f);

            YAxis leftAxis = barChart.getAxisLeft();
            leftAxis.b(false);
            leftAxis.c(false);
            leftAxis.d(false);
            leftAxis.c(false);
            leftAxis.b(ContextCompat.getColor(this, android.R.color.transparent));


            YAxis rightAxis = barChart.getAxisRight();
            rightAxis.b(false);
            rightAxis.c(false);
            rightAxis.d(false);
            rightAxis.c(false);
            rightAxis.b(ContextCompat.getColor(this, android.R.color.transparent));

            ArrayList<BarEntry> barPercentEntries = new ArrayList<>();
            ArrayList<String> labels = new ArrayList<>();
            for (int index = 0, size = dataModels.size(); index < size; index++) {
                // The bar value is the area's total time in hours, for example 7 h 5 min gives
                // 7.08, and minutes above 59 carry into the hours.
                dataModels.get(index).setTotalWorkHours(String.valueOf(
                        (dataModels.get(index).getTotalHours() * 60 + dataModels.get(index).getTotalMinutes()) / 60f));
                // Each bar's x position is its list index, and that index lines up with the label
                // added to labels in the same pass.
                barPercentEntries.add(
                        new BarEntry(Float.valueOf(dataModels.get(index).getTotalWorkHours()), index));
                // Long work area names are shortened for the chart labels
                if (dataModels.get(index).getName().trim().length() > 15) {
                    labels.add(dataModels.get(index).getName().substring(0, 15) + "...");
                } else {
                    labels.add(dataModels.get(index).getName());
                }
            }

            // One data set in the primary color holds every bar, with an empty legend label.
            BarDataSet set1 = new BarDataSet(barPercentEntries, "");
            set1.f(ContextCompat.getColor(this, R.color.colorPrimary));
            set1.a(14f);
            set1.a(false);
            set1.b(5.0f);
            set1.g(ContextCompat.getColor(this, android.R.color.darker_gray));

            BarData data = new BarData(labels, set1);
            // The chart grows 110 px per work area, so three areas give a minimum height of 330
            // px.
            barChart.setMinimumHeight(labels.size() * 110);
            set1.b(30f);

            barChart.setData(data);
            barChart.animateXY(2000, 2000);
            barChart.invalidate();
        } else {
            barChart.setMinimumHeight(60);
            barChart.setNoDataText("No data found");
        }
    }

    /**
     * Reads the month node userId/selectedMonth, where selectedMonth is the month title text. Its
     * children are date keys in DateFormats.datePattern, each holding entries that map to
     * TimeSheetEntryHistoryModel. The loading dialog shown here is dismissed in both listener
     * callbacks. When the snapshot doesn't exist, no view is updated and only the dialog closes.
     */
    private void loadMonthData(final String selectedMonth) {
        AppUtils.showLoadingDialog(this);

        databaseRef.child(userId)
                .child(selectedMonth)
                .a(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            ArrayList<PerMonthTimeSheetEntryDays> perMonthTimeSheetEntryDaysList = new ArrayList<>();
                            ArrayList<DataModel> workAreaTimeHistory = new ArrayList<>();
                            // Running sums over every entry in the month. The minutes are kept
                            // apart from the hours and may exceed 59 until they are carried.
                            long totalHours = 0, totalMinutes = 0;

                            // One pass per date key. Each date counts as one filled day, however
                            // many entries it holds.
                            for (DataSnapshot date : dataSnapshot.getChildren()) {
                                ArrayList<TimeSheetEntryHistoryModel> timeSheetEntryHistoryList = new ArrayList();
                                PerMonthTimeSheetEntryDays selectedDate = new PerMonthTimeSheetEntryDays();
                                selectedDate.setFireBaseId(date.getKey());
                                selectedDate.setDate(date.getKey());
                                SimpleDateFormat dateFormatter = new SimpleDateFormat(DateFormats.datePattern, Locale.US);
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DateFormats.dayPattern, Locale.US);
                                try {
                                    // The day of the month comes from re-formatting the parsed key
                                    // with DateFormats.dayPattern. If parsing fails, the day isn't
                                    // set and the error is only printed.
                                    selectedDate.setDay(Integer.valueOf(simpleDateFormat.format(dateFormatter.parse(date.getKey()))));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                selectedDate.setTimeSheetFilled(true);

                                for (DataSnapshot time : date.getChildren()) {
                                    TimeSheetEntryHistoryModel item = time.getValue(TimeSheetEntryHistoryModel.class);
                                    item.setFireBaseId(time.getKey());
                                    item.setDate(selectedDate.getDate());
                                    timeSheetEntryHistoryList.add(item);

                                    Date startTime = AppUtils.parseDateTime(item.getStartDateTime());
                                    Date endTime = AppUtils.parseDateTime(item.getEndDateTime());

                                    // Each entry's length is end minus start in milliseconds. It
                                    // is split into whole minutes within the hour and whole hours
                                    // modulo 24. For example, 30,600,000 ms is 510 minutes, which
                                    // gives 8 hours and 30 minutes.
                                    long difference = endTime.getTime() - startTime.getTime();

                                    long minutes = (difference / (1000 * 60)) % 60;
                                    long hours = (difference / (1000 * 60 * 60)) % 24;
                                    totalHours += hours;
                                    totalMinutes += minutes;

                                    // Work areas are merged by an exact name match, found with a
                                    // linear search. The first entry for a name creates its
                                    // DataModel, and later entries add to its hours and minutes.
                                    boolean isWorkAreaAvailable = false;
                                    for (DataModel model : workAreaTimeHistory) {
                                        if (model.getName().equals(item.getWorkAreaName())) {
                                            model.setTotalHours(model.getTotalHours() + hours);
                                            model.setTotalMinutes(model.getTotalMinutes() + minutes);
                                            isWorkAreaAvailable = true;
                                            break;
                                        }
                                    }

                                    if (!isWorkAreaAvailable) {
                                        DataModel obj = new DataModel();
                                        obj.setName(item.getWorkAreaName());
                                        obj.setTotalHours(hours);
                                        obj.setTotalMinutes(minutes);
                                        workAreaTimeHistory.add(obj);
                                    }
                                }
                                selectedDate.setTimeSheetEntryHistoryList(timeSheetEntryHistoryList);
                                perMonthTimeSheetEntryDaysList.add(selectedDate);
                            }

                            Date formattedTime = null;
                            try {
                                // The "mm" pattern turns a total minute count into a time of day.
                                // For example, 570 minutes becomes 09:30. The line below prints the
                                // hours from the sums, so totals of 24 hours or more don't wrap.
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm", Locale.US);
                                formattedTime = simpleDateFormat.parse(
                                        String.valueOf((totalHours * 60) + totalMinutes));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            // The hours shown here carry the extra minutes. For example, sums of
                            // 30 h and 95 min print as "31.35".
                            totalFilledView.setText("Filled for " + perMonthTimeSheetEntryDaysList.size()
                                    + ((formattedTime != null)
                                    ? " days ( " + String.format(Locale.US, "%02d.%02d", totalHours + totalMinutes / 60, totalMinutes % 60) + " Hours )" : " days")
                            );

                            // Both dates are built in d/M/yyyy form from CalendarState. The +1
                            // turns its zero-based month into the 1 to 12 field that dd/MM/yyyy
                            // expects.
                            String dateStart = "1/" + (CalendarState.month + 1) + "/" + CalendarState.year,
                                    dateEnd = CalendarState.day + "/" + (CalendarState.month + 1)
                                            + "/" + CalendarState.year;

                            SimpleDateFormat month_date = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                            Date startDate = null;
                            try {
                                startDate = month_date.parse(dateStart);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            Date endDate = null;
                            try {
                                endDate = month_date.parse(dateEnd);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            // Whole days from the 1st up to CalendarState.day. On the 10th this
                            // gives 9, the number of days before that day.
                            long difference = endDate.getTime() - startDate.getTime();
                            int totalDays = Integer.parseInt(difference / (1000 * 60 * 60 * 24) + "");

                            // Missed days are elapsed days minus the days before today that have
                            // entries, so entries for today or later never make it negative.
                            int filledDaysBeforeToday = 0;
                            for (PerMonthTimeSheetEntryDays filledDay : perMonthTimeSheetEntryDaysList) {
                                if (filledDay.getDay() < CalendarState.day) filledDaysBeforeToday++;
                            }
                            missedDaysView.setText(totalDays - filledDaysBeforeToday + "");
                            long averageHoursCalculation = (totalHours * 60) + totalMinutes;
                            // The average is total minutes divided by the number of filled days.
                            // For example, 4,800 minutes over 10 days gives 480.
                            averageHoursCalculation /= perMonthTimeSheetEntryDaysList.size();

                            try {
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm", Locale.US);
                                formattedTime = simpleDateFormat.parse(String.valueOf(averageHoursCalculation));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            if (formattedTime != null) {
                                // The "mm" parse turns the average minute count into a time of
                                // day. 510 becomes 08:30, which prints as "08.30".
                                averageHoursView.setText(new SimpleDateFormat("HH.mm", Locale.US).format(formattedTime));
                            }

                            // Projected total: minutes so far plus the daily average for each remaining day
                            Calendar calendar = Calendar.getInstance();
                            calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                            long timeDifference = calendar.getTime().getTime() - endDate.getTime();
                            // The +1 counts both today and the last day. For example, on the 10th
                            // of a 30-day month this gives 21 remaining days, less the days from
                            // today on that already have entries, as their minutes are recorded.
                            long totalRemainingDays = ((timeDifference / (1000 * 60 * 60 * 24)) + 1)
                                    - (perMonthTimeSheetEntryDaysList.size() - filledDaysBeforeToday);
                            // Recorded minutes plus one daily average per remaining day. For
                            // example, 4,800 minutes with a 480-minute average and 21 remaining
                            // days gives 14,880 minutes, which is 248 hours and 0 minutes.
                            averageHoursCalculation = (totalHours * 60) + totalMinutes
                                    + (totalRemainingDays * averageHoursCalculation);
                            totalHours = Integer.parseInt(averageHoursCalculation / 60 + "");
                            totalMinutes = Integer.parseInt(averageHoursCalculation % 60 + "");

                            String
                                    hoursBuilder = String.valueOf(totalHours),
                                    minutesBuilder = String.valueOf(totalMinutes);

                            // Hours and minutes under 10 get a leading zero, so 7 h 5 min shows as
                            // "07.05".
                            if (totalHours < 10) {
                                hoursBuilder = "0" + hoursBuilder;
                            }

                            if (totalMinutes < 10) {
                                minutesBuilder = "0" + minutesBuilder;
                            }

                            totalHoursView.setText(hoursBuilder + "." + minutesBuilder);
                            // The per-area list is stored as the icon's tag, and its click handler
                            // reads it back from there.
                            workAreaViewIcon.setTag(workAreaTimeHistory);
                            showWorkAreaChart(workAreaTimeHistory, workAreaChart);
                            // The filter summary is filled only when the month filter is active
                            // and dataModels is still empty. It joins the area names with commas,
                            // for example "A,B,C".
                            if (currentFilter.equalsIgnoreCase(monthFilter) &&
                                    (dataModels == null || dataModels.size() == 0)) {
                                dataModels.addAll(workAreaTimeHistory);
                                String workAreaNames = "";
                                if (workAreaTimeHistory.size() > 0) {
                                    for (int index = 0, size = workAreaTimeHistory.size(); index < size; index++) {
                                        if (index == 0) {
                                            workAreaNames = workAreaTimeHistory.get(index).getName();
                                        } else {
                                            workAreaNames += "," + workAreaTimeHistory.get(index).getName();
                                        }
                                    }
                                }
                                filterWorkAreaView.setText(workAreaNames);
                                filterDateRangeView.setText(currentFilter);
                            }
                        }
                        // Reached whether or not the month exists, so the dialog from the start of
                        // loadMonthData always closes on success.
                        AppUtils.dismissLoadingDialog();
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // On a cancelled read, the dialog closes and the database error message is
                        // shown as a toast.
                        AppUtils.dismissLoadingDialog();
                        Toast.makeText(DashboardActivity.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Setting the status bar color needs API 21 or later, so older devices keep their color.
     */
    @SuppressLint("NewApi")
    private void setStatusBarColor(int color){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setStatusBarColor(color);
        }
    }

    @SuppressLint("NewApi")
    private int getStatusBarColor(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            return getWindow().getStatusBarColor();
        }
        return 0;
    }

    /**
     * Finds and wires every view, builds the date sheet, then resets the summary and starts the
     * first load. The resetFilter call at the end needs workAreaChart and the text views assigned
     * first. requireNonNull throws if no user is signed in.
     */
    private void initViews() {
        databaseRef = FirebaseDatabase.getInstance().getReference();
        auth = FirebaseAuth.getInstance();
        userId = Objects.requireNonNull(auth.getCurrentUser()).getUid();

        previousMonthButton = (ImageView) findViewById(R.id.material_calendar_previous);
        if (previousMonthButton != null)
            previousMonthButton.setOnClickListener(this);
        nextMonthButton = (ImageView) findViewById(R.id.material_calendar_next);
        if (nextMonthButton != null)
            nextMonthButton.setOnClickListener(this);
        totalFilledView = (TextView) findViewById(R.id.tv_total_timesheet_filled_month_wise);

        CalendarState.initCalendar(this);
        // The title starts at the current month's full name in the device locale, followed by the
        // year. This same text is the database child that loadMonthData reads.
        monthNameView = (TextView) findViewById(R.id.material_calendar_month_name);
        if (monthNameView != null) {
            Calendar calendar = Calendar.getInstance();
            monthNameView.setText(calendar.getDisplayName(Calendar.MONTH, Calendar.LONG,
                    Locale.getDefault()) + " " + calendar.get(Calendar.YEAR));
        }

        TextView toggleCalendarView = (TextView) findViewById(R.id.tv_toggle_calendar);
        if (toggleCalendarView != null) {
            toggleCalendarView.setOnClickListener(this);
        }

        filterView = (TextView) findViewById(R.id.tv_Filter);
        if (filterView != null) {
            filterView.setOnClickListener(this);
        }

        filterWorkAreaView = (TextView) findViewById(R.id.tv_filter_work_area);
        filterDateRangeView = (TextView) findViewById(R.id.tv_filter_date_range);
        missedDaysView = (TextView) findViewById(R.id.tv_missed_days);
        averageHoursView = (TextView) findViewById(R.id.tv_average_hours_per_day);
        totalHoursView = (TextView) findViewById(R.id.tv_total_hours);
        Fab fab = (Fab) findViewById(R.id.fab_add_timesheet);
        View sheetView = findViewById(R.id.fab_sheet);
        View overlay = findViewById(R.id.overlay);
        LinearLayout items = (LinearLayout) findViewById(R.id.ll_fab_menu);
        // Any children from the layout are removed first, so the sheet holds only the entries
        // built below.
        items.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("E, dd-MMM-yy"
                , Locale.US);
        BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.ic_add_white_24dp);
        Bitmap bitmap = drawable.getBitmap();

        // The add icon is scaled to 25 by 25 px, with filtering, before it is placed at the start
        // of each date row.
        drawable = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(
                bitmap, 25, 25, true));

        // Header entry followed by one entry for each of the last six days
        for (int index = 7; index > 0; index--) {
            TextView view = new TextView(this);
            // Index 7 is the non-clickable header. Indexes 6 down to 1 become date rows.
            if (index == 7) {
                view.setText("Select a date");
                view.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryLight));
            } else {
                Calendar calendar = Calendar.getInstance();
                // The offset is -(index - 1), so index 1 is today and index 6 is five days back.
                calendar.add(Calendar.DATE, (index - 1) * -1);
                view.setText(simpleDateFormat.format(
                        new Date(calendar.getTimeInMillis())));
                view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                view.setTextColor(ContextCompat.getColor(this, android.R.color.white));
                // The tag keeps the row's time in milliseconds, so the click handler can rebuild
                // that exact date.
                view.setTag(calendar.getTimeInMillis());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        long timeInMillis = (Long) v.getTag();
                        String selectedDate = new SimpleDateFormat(DateFormats.datePattern, Locale.US)
                                .format(new Date(timeInMillis));

                        Intent createTimeSheetEntry = new Intent(DashboardActivity.this,
                                TimeSheetHistoryActivity.class);
                        // The tapped date's own month, whatever month is shown.
                        createTimeSheetEntry.putExtra("SelectedMonth",
                                CalendarState.monthTitle(AppUtils.toCalendar(new Date(timeInMillis))));
                        createTimeSheetEntry.putExtra("SelectedDate", selectedDate);
                        // Request code 12 is what onActivityResult checks before it acts on the
                        // returned date.
                        DashboardActivity.this.startActivityForResult(createTimeSheetEntry, 12);
                    }
                });
            }
            view.setLayoutParams(layoutParams);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(14f);
            view.setPadding(15, 15, 15, 10);
            // Row ids are the loop index, 1 to 7.
            view.setId(index);
            items.addView(view);
        }

        int sheetColor = getResources().getColor(R.color.colorAccent);
        int fabColor = getResources().getColor(R.color.colorPrimaryDark);

        // Create material sheet FAB
        sheetFab = new MaterialSheetFab<Fab>(fab, sheetView, overlay,
                sheetColor, fabColor);

        // Set material sheet event listener
        sheetFab.setEventListener(new MaterialSheetFabEventListener() {
            @Override
            public void onHideSheet() {
                setStatusBarColor(savedStatusBarColor);
            }

            @Override
            public void onShowSheet() {
                // The current status bar color is saved before the sheet recolors it, so
                // onHideSheet can put it back.
                savedStatusBarColor = getStatusBarColor();
                setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            }
        });

        // The chart and icon fields are assigned here, before resetFilter below clears the chart.
        workAreaChart = (HorizontalBarChart) findViewById(R.id.barchart_work_area);
        workAreaViewIcon = (ImageView) findViewById(R.id.iv_view_work_area);
        workAreaViewIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<DataModel> dataModels = (ArrayList<DataModel>) v.getTag();
                if (dataModels != null) {
                    dataModels.size();
                }
            }
        });

        resetFilter();
        updateDateRange();
    }

    /**
     * For the month filter, it reloads through loadMonthData using the title text. The week and
     * today branches build from and to dates as d/M/yyyy strings, then re-format any that parse as
     * "dd MMM yyyy".
     */
    private void updateDateRange() {
        String fromDate = "", toDate = "";
        if (currentFilter.equalsIgnoreCase(monthFilter)) {
            loadMonthData(monthNameView.getText().toString().trim());
        } else if (currentFilter.equalsIgnoreCase(weekFilter)) {
            Calendar currentCalendar = Calendar.getInstance();
            // Finds the earliest of the last six days that falls in the current month. On the 3rd,
            // the days 6 to 3 back fall in the previous month, so the loop stops at 2 days back,
            // the 1st.
            for (int index = 6; index > 0; index--) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, index * -1);

                if (calendar.get(Calendar.MONTH) == currentCalendar.get(Calendar.MONTH)) {
                    fromDate = calendar.get(Calendar.DATE) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR);
                    break;
                }
            }
            toDate = CalendarState.day + "/" + (CalendarState.month + 1)
                    + "/" + CalendarState.year;
        } else if (currentFilter.equalsIgnoreCase(todayFilter)) {
            fromDate = CalendarState.day + "/" + (CalendarState.month + 1)
                    + "/" + CalendarState.year;
            toDate = CalendarState.day + "/" + (CalendarState.month + 1)
                    + "/" + CalendarState.year;
        }

        SimpleDateFormat sdf_one = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        SimpleDateFormat sdf_two = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        Date startDate = null, endDate = null;
        try {
            // Under the month filter, fromDate is still empty here, so the parse fails and the
            // exception is only printed.
            startDate = sdf_one.parse(fromDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            endDate = sdf_one.parse(toDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (startDate != null) {
            try {
                fromDate = sdf_two.format(startDate);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (endDate != null) {
            try {
                toDate = sdf_two.format(endDate);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Clears every figure and loads the shown month again. onActivityResult uses this after a date
     * in CalendarState's month was saved.
     */
    public void refresh() {
        resetFilter();
        updateDateRange();
    }

    /**
     * Returns the chart, the filter and every summary view to their starting values. It uses
     * workAreaChart, so it must only run after initViews has assigned it.
     */
    private void resetFilter() {
        workAreaChart.clear();
        currentFilter = monthFilter;
        dataModels.clear();
        totalFilledView.setText("");
        missedDaysView.setText("0");
        averageHoursView.setText("0");
        totalHoursView.setText("0");
        filterWorkAreaView.setText("");
        filterDateRangeView.setText(currentFilter);
    }

    /**
     * Sets up the toolbar with a white "Dashboard" title and an up arrow. The arrow goes through
     * onBackPressed, so an open sheet is closed before the activity is left.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Dashboard");
        toolbar.setContentInsetStartWithNavigation(getResources().getInteger
                (R.integer.dimen_spacing_between_toolbar_icon_and_title));
        toolbar.setTitleTextColor(ContextCompat.getColor(this, android.R.color.white));
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on request code 12 with RESULT_OK and a returned SelectedDate. It then closes
        // the sheet if it is open.
        if (requestCode == 12) {
            if (resultCode == RESULT_OK) {
                if (data.getExtras().containsKey("SelectedDate")) {
                    if (sheetFab != null && sheetFab.isSheetVisible()) {
                        sheetFab.hideSheet();
                    }
                    Date selectedDate = AppUtils.parseDate(data.getExtras().getString("SelectedDate"));
                    // Date.getMonth is zero-based like CalendarState.month, so the data reloads
                    // only when the saved date's month matches.
                    if (CalendarState.month == (selectedDate.getMonth())) {
                        refresh();
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open sheet, and only leaves the activity when the sheet is already
        // hidden.
        if (sheetFab.isSheetVisible()) {
            sheetFab.hideSheet();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            // The previous and next arrows let CalendarState update the month title. The toggle
            // opens CalenderActivity and finishes this activity.
            switch (v.getId()) {
                case R.id.material_calendar_next:
                    CalendarState.showNextMonth(nextMonthButton
                            , monthNameView, null, null);
                    break;

                case R.id.material_calendar_previous:
                    CalendarState.showPreviousMonth(previousMonthButton
                            , monthNameView, null, null);
                    break;

                case R.id.tv_toggle_calendar:
                    startActivity(new Intent(this, CalenderActivity.class));
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupToolbar and initViews, because both look up views in
        // it.
        setContentView(R.layout.activity_dashboard);

        setupToolbar();
        initViews();

        // Subscribes this device to the "AllUsers" messaging topic each time the activity is
        // created.
        FirebaseMessaging.getInstance().subscribeToTopic("AllUsers");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_app, menu);
        // The download item from the shared menu is hidden on this screen.
        menu.findItem(R.id.item_download).setVisible(false);
        return true;
    }

    @Override
    protected void onDestroy() {
        // The summary and chart are cleared before the activity is torn down.
        resetFilter();
        super.onDestroy();
        System.gc();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the settings item opens another screen. Every item is reported as handled.
        if (item.getItemId() == R.id.item_setting)
            startActivity(new Intent(this, SettingsActivity.class));

        return true;
    }

    private ImageView workAreaViewIcon;
    private HorizontalBarChart workAreaChart;
}
