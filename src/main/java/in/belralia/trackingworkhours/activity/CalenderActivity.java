/*
 * Shows a month calendar of the signed-in user's work log, lists the entries of a tapped day, and
 * exports the shown month as a PDF table. loadMonthData reads the month node named after the
 * header text, builds monthDays with one PerMonthTimeSheetEntryDays per stored day, and writes the
 * month total into totalView. onItemClick and exportPdf both read monthDays, and the calendar
 * adapter is refreshed once the read finishes. Grid positions are turned into days of the month by
 * subtracting CalendarState.firstDayIndex + 6. Adding an entry opens another screen with request
 * code 12, and a successful result reloads the month.
 */
package in.belralia.trackingworkhours.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.adapters.TimesheetHistoryAdapter;
import in.belralia.trackingworkhours.R;
import in.belralia.trackingworkhours.model.PerMonthTimeSheetEntryDays;
import in.belralia.trackingworkhours.model.TimeSheetEntryHistoryModel;
import in.belralia.trackingworkhours.model.WorkAreaModel;
import in.belralia.trackingworkhours.utils.AppPreferences;
import in.belralia.trackingworkhours.utils.AppUtils;
import in.belralia.trackingworkhours.utils.CalendarDayAdapter;
import in.belralia.trackingworkhours.utils.CalendarState;
import in.belralia.trackingworkhours.utils.DateFormats;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Activity that is itself the click listener for the month navigation arrows, the add button and
 * the dashboard toggle, and the item-click listener for the calendar grid.
 */
public class CalenderActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    public static int currentMonth = 0;
    public GridView calendarGrid;
    /**
     * Days of the shown month that have stored entries. It is cleared and refilled by each
     * loadMonthData call, cleared again in onDestroy, searched by onItemClick, and walked in order
     * by exportPdf.
     */
    public ArrayList<PerMonthTimeSheetEntryDays> monthDays = new ArrayList<>();
    public ImageView previousButton;
    public ImageView nextButton;
    /**
     * List adapter for the selected day's entries. It is swapped with replaceEntries and emptied
     * with clearTimesheetAdapter.
     */
    public TimesheetHistoryAdapter timesheetAdapter;
    private FloatingActionButton addButton;
    private CalendarDayAdapter calendarAdapter;
    public FirebaseAuth auth;
    /**
     * Root reference of the database. Month data lives under userId and then the month header
     * text, and work areas live under userId and then "workArea".
     */
    public com.google.firebase.database.DatabaseReference databaseReference;
    /**
     * Uid of the signed-in user, set once in initViews and used as the first child key of every
     * read.
     */
    public String userId;
    private TextView totalView;
    private TextView monthNameView;

    /**
     * Appends count paragraphs holding one space each to the given paragraph, so that adding it to
     * the PDF leaves count blank lines; with a count of zero or less nothing is added.
     */
    private static void addEmptyCells(Paragraph document, int count) {
        for (int i = 0; i < count; i++) {
            Paragraph emptyParagraph = new Paragraph(" ");
            document.add(emptyParagraph);
        }
    }

    /**
     * Tells whether a day of the month CalendarState shows is today or earlier, used to decide
     * whether the add button is visible.
     */
    private boolean isPastDate(int day) {
        Calendar selectedCalendar = Calendar.getInstance();
        // Only year, month and day are replaced; the time of day stays at the moment getInstance
        // ran. That moment comes just before currentDate is made, so today counts as past.
        // Calendar is lenient, so day 0 rolls back to the last day of the previous month.
        selectedCalendar.set(CalendarState.year, CalendarState.month, day);

        Date selectedDate = new Date();
        selectedDate.setTime(selectedCalendar.getTimeInMillis());

        Date currentDate = new Date();

        // True when the selected moment is not after now, so today and earlier give true and
        // tomorrow gives false.
        return !selectedDate.after(currentDate);
    }

    /**
     * Writes the loaded month to a PDF named after the month header in the app's PDF folder. The
     * work runs off the main thread after a 3000 ms delay, and each dialog or toast is posted back
     * with runOnUiThread.
     */
    private void exportPdf() {
        AppUtils.showLoadingDialog(this);

        // The delay lets the loading dialog appear before the background work starts. The task
        // itself runs through AsyncTask.execute, so none of the PDF building happens on the main
        // thread.
        Handler handler = new Handler();
        handler.postDelayed(() -> AsyncTask.execute(() -> {

            Font titleFont = new Font(Font.TIMES_ROMAN, 18, Font.BOLD);
            Font headingFont = new Font(Font.TIMES_ROMAN, 14, Font.BOLD);

            String monthName = monthNameView.getText().toString().trim();

            // The file name comes from the header text, so exporting the same month again targets
            // the same file.
            File pdfFile = new File(AppUtils.getAppDirectory(AppUtils.AppSubfolder.APP_PDF_DATA, this, true), monthName + ".pdf");

            // The document is always closed in the finally block, even when a step fails. Failures
            // are printed and told in a toast, and the loading dialog is dismissed either way.
            Document document = new Document();
            try {
                // An existing file is kept here, and the FileOutputStream that follows truncates
                // it, so a repeated export replaces the old content.
                if (!pdfFile.exists())
                    pdfFile.createNewFile();

                // The writer has to be attached before open() and before any add(), or nothing
                // reaches the file.
                PdfWriter.getInstance(document, new FileOutputStream(pdfFile));
                document.open(); // Open to write

                //Font Size
                // Title Font size
                Chunk titleChunk = new Chunk("WORK LOG HISTORY", titleFont);

                //Content Font Size
                Chunk monthNameChunk = new Chunk(monthName, headingFont);

                //Create Paragraph
                Paragraph paragraph = new Paragraph(titleChunk);
                // Center
                paragraph.setAlignment(Element.ALIGN_CENTER);

                document.add(paragraph);

                paragraph = new Paragraph(monthNameChunk);
                // Center
                paragraph.setAlignment(Element.ALIGN_CENTER);

                document.add(paragraph);

                paragraph = new Paragraph();
                //Add line break
                addEmptyCells(paragraph, 1);

                // add paragraph to document
                document.add(paragraph);

                //create table
                PdfPTable pdfPTable = new PdfPTable(6);
                // The table fills the whole page width, and the six widths that follow are
                // relative shares of it.
                pdfPTable.setWidthPercentage(100f);
                // One width for each of the six columns: date, start, end, total, work area and
                // description. The array length has to match the column count passed to PdfPTable.
                pdfPTable.setWidths(new float[]{10f, 13f, 13f, 14f, 25f, 25f});

                //Table Cell
                PdfPCell datePDFCell = new PdfPCell(new Paragraph(new Chunk("Date", headingFont)));
                datePDFCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                datePDFCell.setVerticalAlignment(Element.ALIGN_CENTER);
                datePDFCell.setPadding(5f);
                pdfPTable.addCell(datePDFCell);

                PdfPCell startPDFCell = new PdfPCell(new Paragraph(new Chunk("START", headingFont)));
                startPDFCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                startPDFCell.setVerticalAlignment(Element.ALIGN_CENTER);
                startPDFCell.setPadding(5f);
                pdfPTable.addCell(startPDFCell);

                PdfPCell endPDFCell = new PdfPCell(new Paragraph(new Chunk("END", headingFont)));
                endPDFCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                endPDFCell.setVerticalAlignment(Element.ALIGN_CENTER);
                endPDFCell.setPadding(5f);
                pdfPTable.addCell(endPDFCell);

                PdfPCell totalPDFCell = new PdfPCell(new Paragraph(new Chunk("TOTAL", headingFont)));
                totalPDFCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                totalPDFCell.setVerticalAlignment(Element.ALIGN_CENTER);
                totalPDFCell.setPadding(5f);
                pdfPTable.addCell(totalPDFCell);

                PdfPCell workAreaPDFCell = new PdfPCell(new Paragraph(new Chunk("WORK AREA", headingFont)));
                workAreaPDFCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                workAreaPDFCell.setVerticalAlignment(Element.ALIGN_CENTER);
                workAreaPDFCell.setPadding(5f);
                pdfPTable.addCell(workAreaPDFCell);

                PdfPCell descPDFCell = new PdfPCell(new Paragraph(new Chunk("DESCRIPTION", headingFont)));
                descPDFCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                descPDFCell.setVerticalAlignment(Element.ALIGN_CENTER);
                descPDFCell.setPadding(5f);
                pdfPTable.addCell(descPDFCell);

                // Header Rows
                pdfPTable.setHeaderRows(1);

                //calculate total Hours and total Minutes
                Date totalTmpDate = null;
                // Hour and minute parts of every entry, summed on their own; minutes are carried
                // into hours only when the total row is formatted.
                long totalHours = 0;
                long totalMinutes = 0;
                // Durations are shown by parsing a total minute count with the "mm" pattern and
                // printing it as "HH.mm". Lenient parsing rolls extra minutes into hours, so 125
                // minutes prints as "02.05". HH is an hour of day, so the month's total hours are
                // printed from the sums instead, which keeps totals of 24 hours or more whole.
                SimpleDateFormat dateFormat = new SimpleDateFormat("mm", Locale.US);
                SimpleDateFormat dateFormatHours = new SimpleDateFormat("HH.mm", Locale.US);

                // Each day adds its day-number cell once, then five cells for each entry, so one
                // entry fills exactly one six-column row.
                for (int perDayIndex = 0; perDayIndex < monthDays.size(); perDayIndex++) {
                    Date tmpDate;
                    PerMonthTimeSheetEntryDays entryDay = monthDays.get(perDayIndex);

                    PdfPCell dayPDFCell = new PdfPCell(new Phrase(String.valueOf(entryDay.getDay())));
                    dayPDFCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    dayPDFCell.setVerticalAlignment(Element.ALIGN_CENTER);
                    dayPDFCell.setPadding(5f);
                    pdfPTable.addCell(dayPDFCell);

                    ArrayList<TimeSheetEntryHistoryModel> timeSheetEntryHistoryList = entryDay.getTimeSheetEntryHistoryList();

                    for (int i = 0; i < timeSheetEntryHistoryList.size(); i++) {

                        TimeSheetEntryHistoryModel historyModel = timeSheetEntryHistoryList.get(i);

                        // A second or later entry of the same day begins its row with an empty
                        // cell under the date column, so its five values stay under the right
                        // headers.
                        if (i > 0) {
                            PdfPCell tmpDayPDFCell = new PdfPCell(new Phrase(""));
                            tmpDayPDFCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            tmpDayPDFCell.setVerticalAlignment(Element.ALIGN_CENTER);
                            tmpDayPDFCell.setPadding(5f);
                            pdfPTable.addCell(tmpDayPDFCell);
                        }

                        //From Date Time start
                        String fromDateTimeStartTimeStr = AppUtils.toTimeString(historyModel.getStartDateTime());
                        //From Date Time end
                        String fromDateTimeEndTimeStr = AppUtils.toTimeString(historyModel.getEndDateTime());

                        //Entry Start
                        PdfPCell tmpDayPDFCell = new PdfPCell(new Phrase(fromDateTimeStartTimeStr));
                        tmpDayPDFCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        tmpDayPDFCell.setVerticalAlignment(Element.ALIGN_CENTER);
                        tmpDayPDFCell.setPadding(5f);
                        pdfPTable.addCell(tmpDayPDFCell);

                        //Entry End
                        tmpDayPDFCell = new PdfPCell(new Phrase(fromDateTimeEndTimeStr));
                        tmpDayPDFCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        tmpDayPDFCell.setVerticalAlignment(Element.ALIGN_CENTER);
                        tmpDayPDFCell.setPadding(5f);
                        pdfPTable.addCell(tmpDayPDFCell);

                        //Total work time
                        String[] hoursMinutes = AppUtils.getDurationHoursMinutes(historyModel);
                        // getDurationHoursMinutes gives hours at index 0 and minutes at index 1 as
                        // strings. A non-numeric value throws here, and the outer catch then shows
                        // "Download failed."
                        Long durationHours = Long.valueOf(hoursMinutes[0]);
                        Long durationMinutes = Long.valueOf(hoursMinutes[1]);

                        //calculate total
                        totalHours += durationHours;
                        totalMinutes += durationMinutes;

                        try {
                            // For example, 3 hours 20 minutes gives the string "200". That parses
                            // as 200 minutes past midnight and is printed as "03.20 H".
                            tmpDate = dateFormat.parse(String.valueOf(durationHours * 60 + durationMinutes));
                        } catch (ParseException e) {
                            e.printStackTrace();
                            tmpDate = null;
                        }

                        if (tmpDate != null) {
                            // When parsing fails the duration cell is left empty, but the row
                            // still gets all six cells.
                            tmpDayPDFCell = new PdfPCell(new Phrase(dateFormatHours.format(tmpDate) + " H"));
                        } else {
                            tmpDayPDFCell = new PdfPCell(new Phrase(""));
                        }

                        tmpDayPDFCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        tmpDayPDFCell.setVerticalAlignment(Element.ALIGN_CENTER);
                        tmpDayPDFCell.setPadding(5f);
                        pdfPTable.addCell(tmpDayPDFCell);

                        //Work Area name
                        tmpDayPDFCell = new PdfPCell(new Phrase(historyModel.getWorkAreaName()));
                        tmpDayPDFCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        tmpDayPDFCell.setVerticalAlignment(Element.ALIGN_CENTER);
                        tmpDayPDFCell.setPadding(5f);
                        pdfPTable.addCell(tmpDayPDFCell);

                        tmpDayPDFCell = new PdfPCell(new Phrase(historyModel.getDescription()));
                        tmpDayPDFCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        tmpDayPDFCell.setVerticalAlignment(Element.ALIGN_CENTER);
                        tmpDayPDFCell.setPadding(5f);
                        pdfPTable.addCell(tmpDayPDFCell);

                    }

                } //main loop finished

                //total hours
                PdfPCell totalHoursPDFCell = new PdfPCell(new Paragraph(new Chunk("Total Hours", headingFont)));
                totalHoursPDFCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                // The label spans the first three columns, and the value cell that follows spans
                // the other three, which completes the last row.
                totalHoursPDFCell.setColspan(3);
                totalHoursPDFCell.setPadding(5f);
                pdfPTable.addCell(totalHoursPDFCell);

                //Total Hours
                String totalMinutesStr = String.valueOf((totalHours * 60) + totalMinutes);

                try {
                    totalTmpDate = dateFormat.parse(totalMinutesStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                    totalTmpDate = null;
                }

                if (totalTmpDate != null) {
                    // For example, totalHours 40 and totalMinutes 130 give 40 + 2 hours and 10
                    // minutes, printed as "42.10 H".
                    totalHoursPDFCell = new PdfPCell(new Paragraph(new Chunk(String.format(Locale.US, "%02d.%02d", totalHours + totalMinutes / 60, totalMinutes % 60) + " H", headingFont)));
                } else {
                    totalHoursPDFCell = new PdfPCell(new Phrase(""));
                }

                // This padding differs from the label cell, whose padding is 5 on every side.
                totalHoursPDFCell.setColspan(3);
                totalHoursPDFCell.setPaddingTop(10f);
                totalHoursPDFCell.setPaddingBottom(5f);
                totalHoursPDFCell.setPaddingLeft(5f);
                pdfPTable.addCell(totalHoursPDFCell);

                //add created table
                document.add(pdfPTable);

                // The success dialog receives the full file path twice: once inside its message
                // and once as its own argument, next to the labels of its two buttons.
                runOnUiThread(() -> AppUtils.showDownloadSuccessDialog(CalenderActivity.this, "Data downloaded successfully for the month ' " + monthNameView.getText().toString().trim() + " ' at below mobile location.\n\n " + pdfFile.toString(), pdfFile.toString(), getString(R.string.action_ok), "Open File"));
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> Toast.makeText(CalenderActivity.this, "Download failed.", Toast.LENGTH_SHORT).show());
            } finally {
                document.close();
            }
            // Runs after both the success path and the failure path, so the loading dialog opened
            // at the start of exportPdf is always closed.
            runOnUiThread(AppUtils::dismissLoadingDialog);
        }), 3000L);
    }


    /**
     * Fetches the user's work areas and stores them as JSON under KEY_WORK_AREA_LIST; without a
     * network nothing is read and the stored value stays as it was.
     */
    private void loadWorkAreas() {

        if (AppUtils.isNetworkAvailable(this)) {

            databaseReference.child(userId).child("workArea").b(new com.google.firebase.database.ValueEventListener() {
                @Override
                public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
                    try {
                        // When the work area node holds no value, the preference is not touched.
                        if (dataSnapshot.getValue() != null) {
                            String workAreaStr = dataSnapshot.getValue().toString();
                            ArrayList<WorkAreaModel> tmpTempWorkAreaList = new ArrayList<>();
                            try {
                                Type type = new TypeToken<List<WorkAreaModel>>() {
                                }.getType();
                                Gson gson = new Gson();
                                // The value's toString text is read as a JSON list. If that fails
                                // the list stays empty, and the preference is then set to an empty
                                // string.
                                tmpTempWorkAreaList = gson.fromJson(workAreaStr, type);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            //push string data to pref
                            String workAreasListJson = "";
                            // Only a non-empty list is written back as JSON, so an empty or
                            // unreadable list clears the stored value to "".
                            if (tmpTempWorkAreaList.size() > 0) {
                                Gson gson = new Gson();
                                workAreasListJson = gson.toJson(tmpTempWorkAreaList);
                            }
                            AppPreferences.putString("KEY_WORK_AREA_LIST", workAreasListJson);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
                }
            });
        }//if(isNetworkAvailable)
    }

    /**
     * Binds views and loads the first month. Order matters: the database reference, userId,
     * totalView and monthNameView must be set before loadMonthData, which uses all of them at
     * once, and CalendarState is initialised before it so the month fields are ready when data
     * arrives.
     */
    private void initViews() {

        databaseReference = FirebaseDatabase.getInstance().getReference();
        auth = FirebaseAuth.getInstance();
        // requireNonNull throws when no user is signed in, so the activity can only start after
        // sign-in.
        userId = Objects.requireNonNull(auth.getCurrentUser()).getUid();

        //previous
        previousButton = findViewById(R.id.material_calendar_previous);
        if (previousButton != null)
            previousButton.setOnClickListener(this);
        //next
        nextButton = findViewById(R.id.material_calendar_next);
        if (nextButton != null)
            nextButton.setOnClickListener(this);
        //add new timesheet
        addButton = findViewById(R.id.fab_add_timesheet);
        if (addButton != null) {
            addButton.setOnClickListener(this);
        }
        //total Filled
        totalView = findViewById(R.id.tv_total_timesheet_filled_month_wise);
        //month Name
        monthNameView = findViewById(R.id.material_calendar_month_name);
        if (monthNameView != null) {
            Calendar calendar = Calendar.getInstance();
            // The header reads the month's long name, a space and the year. That same text is the
            // database key loadMonthData reads and the PDF file name.
            monthNameView.setText(calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()) + " " + calendar.get(Calendar.YEAR));
        }

        TextView tvToggleDashboardView = findViewById(R.id.tv_toggle_dashboard);
        if (tvToggleDashboardView != null) {
            tvToggleDashboardView.setOnClickListener(this);
        }

        //init Calendar state
        CalendarState.initCalendar(CalenderActivity.this);

        //load Initial month data
        loadMonthData();

        //calender
        calendarGrid = findViewById(R.id.material_calendar_gridView);
        if (calendarGrid != null) {
            calendarGrid.setOnItemClickListener(this);
            calendarAdapter = new CalendarDayAdapter(this);
            calendarGrid.setAdapter(calendarAdapter);

            int position = -1;
            if ((CalendarState.selectedDay != -1) && (CalendarState.firstDayIndex != -1)) {
                // Grid positions and days of the month are offset by firstDayIndex + 6, the same
                // mapping used in onClick and onItemClick. For example, with firstDayIndex 3, day
                // 1 is at position 10.
                position = CalendarState.firstDayIndex + 6 + CalendarState.selectedDay;
                // Checking the item marks the restored selected day in the grid, and the adapter
                // is then refreshed to redraw it.
                calendarGrid.setItemChecked(position, true);
                if (calendarAdapter != null)
                    calendarAdapter.notifyDataSetChanged();
            }
        }

        //Recyclerview initialization
        RecyclerView rcTimesheetHistory = findViewById(R.id.rvTimesheetHistory);
        if (rcTimesheetHistory != null) {
            rcTimesheetHistory.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            rcTimesheetHistory.setItemAnimator(new DefaultItemAnimator());
            // The list starts empty; it is filled when month data arrives or when a day is tapped.
            timesheetAdapter = new TimesheetHistoryAdapter(this, new ArrayList<>());
            rcTimesheetHistory.setAdapter(timesheetAdapter);
            Log.d("EVENTS_ADAPTER", "set adapter");
        }

        // Loads work areas last; it is independent of the calendar and only refreshes the stored
        // preference.
        loadWorkAreas();
    }

    private void setupToolbar() {
        androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Calendar");
        toolbar.setContentInsetStartWithNavigation(getResources().getInteger(R.integer.dimen_spacing_between_toolbar_icon_and_title));
        setSupportActionBar(toolbar);

        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener((View v) -> onBackPressed());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 12 is the one onClick uses to open the entry screen. Only a RESULT_OK
        // return clears the list and reads the month again.
        if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
            clearTimesheetAdapter();
            loadMonthData();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

        if (v == null)
            return;

        switch (v.getId()) {
            case R.id.material_calendar_previous:
                CalendarState.showPreviousMonth(previousButton, monthNameView, calendarGrid, calendarAdapter);
                break;

            case R.id.material_calendar_next:
                CalendarState.showNextMonth(nextButton, monthNameView, calendarGrid, calendarAdapter);
                break;

            case R.id.fab_add_timesheet:
                // The checked position is turned into a day by the same offset as onItemClick. A
                // result of zero or below means no day cell is checked, and nothing opens.
                int position = calendarGrid.getCheckedItemPosition();
                // grid position to day of month
                position = position - (CalendarState.firstDayIndex + 6);
                if (position > 0) {

                    Calendar selectedCalendar = Calendar.getInstance();
                    // For example, with firstDayIndex 3 and checked position 15, the day is 6, and
                    // that day of the shown month and year is formatted with
                    // DateFormats.datePattern.
                    selectedCalendar.set(CalendarState.year, CalendarState.month, position);

                    Date selectedDate = new Date();
                    selectedDate.setTime(selectedCalendar.getTimeInMillis());

                    DateFormat dateFormat = new SimpleDateFormat(DateFormats.datePattern, Locale.US);
                    String formattedDate = null;
                    try {
                        formattedDate = dateFormat.format(selectedDate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The entry screen receives the month header text and the formatted date.
                    // formattedDate stays null if formatting throws.
                    Intent intent = new Intent(CalenderActivity.this, TimeSheetHistoryActivity.class);
                    intent.putExtra("SelectedMonth", monthNameView.getText().toString().trim());
                    intent.putExtra("SelectedDate", formattedDate);
                    startActivityForResult(intent, 12);
                }
                break;

            case R.id.tv_toggle_dashboard:
                Intent intentToggleScreen = new Intent(this, DashboardActivity.class);
                startActivity(intentToggleScreen);
                // Finishing takes the calendar off the back stack, so going back from the
                // dashboard does not return here.
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before setupToolbar and initViews, because both look up views
        // in that layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        setupToolbar();
        initViews();

        // Subscribes to the "AllUsers" messaging topic each time the activity is created.
        com.google.firebase.messaging.FirebaseMessaging.getInstance().subscribeToTopic("AllUsers");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_app, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Month data and the list are dropped before the activity is destroyed; System.gc after
        // this only requests a collection.
        if (monthDays.size() > 0) {
            monthDays.clear();
        }
        clearTimesheetAdapter();
        super.onDestroy();
        System.gc();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.material_calendar_gridView) {
            // CalendarState records the tapped position first; the lines below map the same
            // position to a day with firstDayIndex + 6.
            CalendarState.selectDay(calendarAdapter, position);

            // The add button shows only for today or earlier, whether or not the month has entries.
            // Otherwise it is hidden.
            if (CalendarState.firstDayIndex != -1) {
                if (isPastDate(position - (CalendarState.firstDayIndex + 6)))
                    showAddButton();
                else
                    hideAddButton();
            } else {
                hideAddButton();
            }

            //clear timesheet adapter and add new data
            clearTimesheetAdapter();

            // The list stays empty unless a loaded day matches the tapped day and is marked
            // filled. If several match, the last one's entries are shown.
            boolean isTimeSheetFilled = false;
            if ((CalendarState.firstDayIndex != -1) && (monthDays != null) && (monthDays.size() > 0)) {
                int day = position - (CalendarState.firstDayIndex + 6);
                Log.d("SELECTED_SAVED_DATE", String.valueOf(day));
                for (int perDayIndex = 0; perDayIndex < monthDays.size(); perDayIndex++) {
                    // For example, with firstDayIndex 2 and position 20, the day is 12, and it
                    // matches the PerMonthTimeSheetEntryDays whose getDay is 12.
                    if ((day == monthDays.get(perDayIndex).getDay() && (monthDays.get(perDayIndex).isTimeSheetFilled()))) {
                        isTimeSheetFilled = true;
                        timesheetAdapter.replaceEntries(monthDays.get(perDayIndex).getTimeSheetEntryHistoryList());
                    }
                }
            }

            if (!isTimeSheetFilled) {
                addButton.getVisibility();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.item_setting) {
            startActivity(new Intent(CalenderActivity.this, SettingsActivity.class));
        } else if (item.getItemId() == R.id.item_download) {
            // Export is offered only once the month has loaded at least one day; otherwise a toast
            // says no work log was found.
            if (monthDays != null && monthDays.size() > 0) {
                // Storage write permission is checked first; when it is missing, the request below
                // ends in onRequestPermissionsResult with code 200.
                if (ContextCompat.checkSelfPermission(CalenderActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    exportPdf();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
                }
            } else {
                Toast.makeText(this, "No work log found for selected month.", Toast.LENGTH_SHORT).show();
            }

        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 200 matches the storage request made from the download menu item. A granted result
        // starts the export that was asked for.
        if (requestCode == 200) {
            // An empty results array, as when the request is interrupted, does nothing, so neither
            // an export nor a toast follows.
            if (grantResults.length > 0) {
                boolean storageAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (storageAccepted) {
                    exportPdf();
                } else {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        //Check AutoTime Enabled or Not
        if (!AppUtils.isAutoTimeEnabled(this)) {
            // Checked on every resume, so the dialog comes back each time the user returns while
            // automatic time is still off.
            AppUtils.showDateSettingsDialog(this);
        }
    }

    public void clearTimesheetAdapter() {
        if (timesheetAdapter != null) {
            timesheetAdapter.clearEntries();
        }
    }

    /**
     * Clears the loaded month, shows the loading dialog and reads the node whose key is the
     * current header text. Both callbacks close the dialog and refresh the calendar adapter, so
     * every read ends with the grid redrawn.
     */
    public void loadMonthData() {
        //reset month list data
        if (monthDays != null) {
            monthDays.clear();
        }

        //reset total view
        totalView.setText("");
        //show progress dialog
        AppUtils.showLoadingDialog(CalenderActivity.this);

        //fetch firebase data
        databaseReference.child(userId).child(monthNameView.getText().toString().trim()).a(new com.google.firebase.database.ValueEventListener() {
            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {

                // When the month node does not exist, monthDays stays empty and totalView keeps
                // the empty text set above.
                if (dataSnapshot.exists()) {
                    Calendar calendar = Calendar.getInstance();

                    // is current month ?
                    boolean loadInitDate = (calendar.get(Calendar.MONTH) == CalendarState.month);
                    //timesheet history Items;
                    ArrayList<TimeSheetEntryHistoryModel> tmpTimeSheetEntryHistoryList;

                    // Hour and minute parts are summed on their own over all entries of the month;
                    // minutes are carried into hours only in the final label.
                    long totalHours = 0;
                    long totalMinutes = 0;

                    //loop month data and add to array
                    for (com.google.firebase.database.DataSnapshot singleDaySnapshot : dataSnapshot.getChildren()) {

                        //reset
                        tmpTimeSheetEntryHistoryList = new ArrayList<>();

                        //get per day data
                        PerMonthTimeSheetEntryDays monthEntryDay = new PerMonthTimeSheetEntryDays();
                        monthEntryDay.setFireBaseId(singleDaySnapshot.getKey());
                        monthEntryDay.setDate(singleDaySnapshot.getKey());

                        // Each child key is a date string in DateFormats.datePattern; its
                        // day-of-month is read back through DateFormats.dayPattern to get the
                        // integer day used in the grid.
                        SimpleDateFormat format = new SimpleDateFormat(DateFormats.datePattern, Locale.US);
                        SimpleDateFormat dateFormat = new SimpleDateFormat(DateFormats.dayPattern, Locale.US);

                        Date tmpDate;
                        try {
                            // When a key does not parse, setDay is skipped and the day keeps
                            // whatever default PerMonthTimeSheetEntryDays holds.
                            tmpDate = format.parse(singleDaySnapshot.getKey());
                        } catch (ParseException e) {
                            e.printStackTrace();
                            tmpDate = null;
                        }

                        if (tmpDate != null) {
                            monthEntryDay.setDay(Integer.valueOf(dateFormat.format(tmpDate)));
                        }
                        //set timesheet Filled
                        monthEntryDay.setTimeSheetFilled(true);


                        //Calculate day Total entries
                        long dayHours = 0, dayMinutes = 0;

                        // Each child of a day is one entry. It gets its own key as its id and the
                        // day's date string, so later code can tell which day and record it
                        // belongs to.
                        for (com.google.firebase.database.DataSnapshot ds : singleDaySnapshot.getChildren()) {
                            TimeSheetEntryHistoryModel singleDayTimeSheetEntry = ds.getValue(TimeSheetEntryHistoryModel.class);
                            singleDayTimeSheetEntry.setFireBaseId(ds.getKey());
                            singleDayTimeSheetEntry.setDate(monthEntryDay.getDate());
                            tmpTimeSheetEntryHistoryList.add(singleDayTimeSheetEntry);

                            //tmpGap
                            Date fromDateTime = AppUtils.parseDateTime(singleDayTimeSheetEntry.getStartDateTime());
                            Date toDateTime = AppUtils.parseDateTime(singleDayTimeSheetEntry.getEndDateTime());

                            // For example, a start at 09:00 and an end at 17:30 differ by 510
                            // minutes; the lines below split that into hour part 8 and minute part
                            // 30.
                            long tmpDiff = (toDateTime.getTime() - fromDateTime.getTime());

                            // Whole minutes left over after whole hours, always 0 to 59.
                            long tmpDiffMinutes = (tmpDiff / (60 * 1000)) % 60;

                            // Whole hours taken modulo 24.
                            long tmpDiffHours = (tmpDiff / (60 * 60 * 1000)) % 24;

                            //calculate total of day
                            dayHours += tmpDiffHours;
                            dayMinutes += tmpDiffMinutes;

                            //calculate full total
                            totalHours += tmpDiffHours;
                            totalMinutes += tmpDiffMinutes;

                        }
                        //calculate total of day
                        Date tmpTotalDayDate;
                        SimpleDateFormat dateFormatHours = new SimpleDateFormat("mm", Locale.US);

                        try {
                            // The day total is turned into minutes and parsed the same way as in
                            // exportPdf, so 8 hours 75 minutes becomes 555 minutes, shown as
                            // "09.15 H".
                            tmpTotalDayDate = dateFormatHours.parse(String.valueOf((dayHours * 60) + dayMinutes));
                        } catch (ParseException e) {
                            e.printStackTrace();
                            tmpTotalDayDate = null;
                        }

                        if (tmpTotalDayDate != null) {
                            dateFormatHours = new SimpleDateFormat("HH.mm", Locale.US);
                            monthEntryDay.setTotalDailyFilledHours(dateFormatHours.format(tmpTotalDayDate) + " H");
                        }

                        //set day data
                        monthEntryDay.setTimeSheetEntryHistoryList(tmpTimeSheetEntryHistoryList);

                        //add to month list
                        monthDays.add(monthEntryDay);

                        //load Current date data
                        if (loadInitDate) {
                            // Only when the calendar shows the device's current month, and only
                            // for the selected day, are that day's entries put in the list while
                            // loading.
                            if (CalendarState.selectedDay == monthEntryDay.getDay()) {
                                timesheetAdapter.replaceEntries(tmpTimeSheetEntryHistoryList);
                            }
                        }
                    }

                    Date tmpTotalDate;
                    SimpleDateFormat totalDateFormatHours = new SimpleDateFormat("mm", Locale.US);

                    try {
                        // The parse only checks that the total minutes are valid; the number shown
                        // is built from the sums below.
                        tmpTotalDate = totalDateFormatHours.parse(String.valueOf((totalHours * 60) + totalMinutes));
                    } catch (ParseException e) {
                        e.printStackTrace();
                        tmpTotalDate = null;
                    }

                    // The count is the number of stored days read into monthDays, not the number
                    // of entries.
                    String totalStr = "Filled for " + monthDays.size();

                    if (tmpTotalDate != null) {
                        // For example, totalHours 9 and totalMinutes 75 give 9 + 1 hours and 15
                        // minutes, shown as "Filled for N days ( 10.15 Hours )".
                        totalStr += " days" + " ( " + String.format(Locale.US, "%02d.%02d", totalHours + totalMinutes / 60, totalMinutes % 60) + " Hours )";
                    } else {
                        totalStr += " days";
                    }

                    totalView.setText(totalStr);
                }
                //dismiss loading dialog
                AppUtils.dismissLoadingDialog();

                //refresh calendar
                if (calendarAdapter != null) {
                    // The grid is redrawn after each read so the day cells match the new month
                    // data.
                    calendarAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {

                // A failed read closes the dialog and shows the database error's message as a
                // toast. monthDays stays empty because it was cleared before the read.
                AppUtils.dismissLoadingDialog();
                //Toast error
                Toast.makeText(CalenderActivity.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();

                //refresh calendar
                if (calendarAdapter != null) {
                    calendarAdapter.notifyDataSetChanged();
                }
            }
        });
    }//loadPerMonthDataFromFirebase

    /**
     * Uses the button's hide animation, not a direct change of visibility; showAddButton below
     * does the reverse.
     */
    public void hideAddButton() {
        addButton.hide();
    }

    public void showAddButton() {
        addButton.show();
    }
}
