/*
 * Shows a dialog form for adding or editing one timesheet work entry. The form holds a From time,
 * a To time, a work area chosen from a list stored as JSON in preferences, and a description that
 * can be typed or dictated. The host must be TimeSheetHistoryActivity, because the save path reads
 * that activity's selected date, month, user id, events list and database reference directly. An
 * entry passed in the arguments switches the form to edit mode and fills it in. Proceed runs
 * validateForm, then checkOverlapAndSave against the activity's events, then saveEntry, which
 * writes over the edited entry's id or under a new pushed key and, on success, has the activity
 * reload and close the dialog.
 */
package app.timesheet.entry;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import app.timesheet.ui.adapter.WorkAreaAdapter;

import in.belralia.trackingworkhours.R;
import in.belralia.trackingworkhours.activity.AddWorkAreaActivity;
import in.belralia.trackingworkhours.activity.TimeSheetHistoryActivity;
import in.belralia.trackingworkhours.model.TimeSheetEntryHistoryModel;
import in.belralia.trackingworkhours.model.WorkAreaModel;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The fragment is its own click listener for every tappable view and also the time picker's
 * callback, so picks for both From and To arrive in onTimeSet and are told apart only by
 * pickerTarget.
 */
public class TimeSheetEntryDialog extends DialogFragment implements View.OnClickListener, TimePickerDialog.OnTimeSetListener {

    /**
     * This request code links startSpeechRecognition to onActivityResult, so results with any
     * other code are ignored.
     */
    private static final int REQ_CODE_SPEECH_INPUT = 80;
    private TextView toTimeView, fromTimeView, totalTimeView;
    private EditText descriptionEdit;
    private Spinner workAreaSpinner;
    /**
     * Holds "StartTime" or "EndTime", set in onClick just before a picker opens and read in
     * onTimeSet. It stays null until the first picker is shown.
     */
    private String pickerTarget;
    /**
     * Stays null in add mode. When the arguments carry an entry it holds that entry, and its
     * getFireBaseId is used to skip that entry in the overlap check and to find its key when
     * saving.
     */
    private TimeSheetEntryHistoryModel entryModel = null;
    /**
     * Set by any time pick or description edit, and decides whether Cancel asks for confirmation
     * before closing.
     */
    private boolean changed = false;

    /*
     * getting WorkAreaPosition By WorkArea Name
     */
    private int findWorkAreaPosition(Spinner workArea, String workAreaName) {
        // Returns the index of the first item whose name equals workAreaName, so with duplicate
        // names the earliest one wins. It returns 0 when nothing matches, when the list is empty,
        // or when reading an item throws (for example a null name), so the spinner then falls back
        // to its first item.
        int positionOfString = 0;
        int itemCount = workArea.getCount();
        try {
            for (int i = 0; i < itemCount; i++) {
                if (((WorkAreaModel) workArea.getItemAtPosition(i)).getName().equals(workAreaName)) {
                    positionOfString = i;
                    return positionOfString;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return positionOfString;
    }

    public static TimeSheetEntryDialog newInstance(Bundle bundle) {
        // The bundle is read in onCreateView under the key "TimeSheetEntryModel", and an entry
        // stored there puts the dialog in edit mode.
        TimeSheetEntryDialog fragment = new TimeSheetEntryDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    /*
     * Checking Entry If Any Time Overlap
     */
    private void checkOverlapAndSave() {

        try {

            // The cast requires the host activity. If anything in this method throws, the
            // exception is caught at the end, only the stack trace is logged, and nothing is
            // saved.
            String entryDate = ((TimeSheetHistoryActivity) getActivity()).selectedDate;

            String startTime = fromTimeView.getText().toString().trim();
            String endTime = toTimeView.getText().toString().trim();

            // The candidate times are joined to the selected date with one space, the same shape
            // saveEntry stores, so they can be parsed the same way as the existing events' stored
            // start and end strings.
            String newStartTimeWithDate = entryDate + " " + startTime;
            String newEndTimeWithDate = entryDate + " " + endTime;

            ArrayList<com.framgia.library.calendardayview.i.a_2> eventLists = ((TimeSheetHistoryActivity) getActivity()).events;
            boolean isAlready = false;
            if (eventLists != null && eventLists.size() > 0) {
                for (com.framgia.library.calendardayview.i.a_2 event : eventLists) {
                    // In edit mode the entry being edited is skipped, so moving an entry within
                    // its own old slot is not reported as a clash with itself.
                    if (entryModel == null || !entryModel.getFireBaseId().equals(event.getFireBaseId())) {
                        String startTimeWithDate = event.getStartDateTime();
                        String endTimeWithDate = event.getEndDateTime();

                        Date newStartDate = in.belralia.trackingworkhours.utils.AppUtils.parseDateTime(newStartTimeWithDate);
                        Date newEndDate = in.belralia.trackingworkhours.utils.AppUtils.parseDateTime(newEndTimeWithDate);
                        Date oldStartDate = in.belralia.trackingworkhours.utils.AppUtils.parseDateTime(startTimeWithDate);
                        Date oldEndDate = in.belralia.trackingworkhours.utils.AppUtils.parseDateTime(endTimeWithDate);

                        // Equal endpoints count as a clash, so an existing 09:00 to 10:00 rejects
                        // a new 10:00 to 11:00 through newStart equals oldEnd. A new 08:00 to
                        // 09:30 is caught by the third range test, 09:30 to 11:00 by the fourth,
                        // and 08:00 to 11:00 by the last.
                        if (newStartDate.equals(oldStartDate) ||
                                newStartDate.equals(oldEndDate) ||
                                newEndDate.equals(oldStartDate) ||
                                newEndDate.equals(oldEndDate) ||
                                (newStartDate.before(oldStartDate) && newEndDate.after(oldStartDate) && newEndDate.before(oldEndDate)) ||
                                (newStartDate.after(oldStartDate) && newStartDate.before(oldEndDate)) ||
                                (newStartDate.before(oldStartDate) && newEndDate.after(oldEndDate))) {
                            isAlready = true;
                            in.belralia.trackingworkhours.utils.AppUtils.showAlertDialog(getActivity(), getString(R.string.title_alert), "Work entry already entered for given time.", getString(R.string.action_ok));
                            // The loop stops at the first clash, so only one alert is shown and
                            // nothing is saved.
                            break;
                        }

                    }
                }
                if (!isAlready) {
                    // A fresh model is always built here, even in edit mode. saveEntry fills it
                    // from the form and uses the field entryModel, not this argument, to decide
                    // whether to overwrite an existing key.
                    saveEntry(new TimeSheetEntryHistoryModel());
                }
            } else {
                // With no events loaded for the day there is nothing to compare against, so the
                // save goes straight ahead.
                saveEntry(new TimeSheetEntryHistoryModel());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
     * Saving Entry To Database
     */
    @SuppressWarnings("unchecked")
    private void saveEntry(TimeSheetEntryHistoryModel entryModel) {
        // When offline, the connection error dialog is shown and the model is left unfilled, so
        // nothing is written.
        if (in.belralia.trackingworkhours.utils.AppUtils.isNetworkAvailable(getActivity())) {
            try {

                String entryDate = ((TimeSheetHistoryActivity) getActivity()).selectedDate;

                String startTime = fromTimeView.getText().toString().trim();
                String endTime = toTimeView.getText().toString().trim();

                String startTimeWithDate = entryDate + " " + startTime;
                String endTimeWithDate = entryDate + " " + endTime;

                // Every stored field is taken from the current form, so an overwrite in edit mode
                // replaces the whole stored entry with what the user now sees.
                entryModel.setDate(entryDate);
                entryModel.setStartDateTime(startTimeWithDate);
                entryModel.setEndDateTime(endTimeWithDate);
                entryModel.setWorkAreaName(((WorkAreaModel) workAreaSpinner.getSelectedItem()).getName());
                entryModel.setDescription(descriptionEdit.getText().toString().trim());

                // The three converted values are set to null explicitly before the model is
                // written.
                entryModel.setEntryDateConverted(null);
                entryModel.setStartDateTimeConverted(null);
                entryModel.setEndDateTimeConverted(null);

                // The loading dialog is dismissed in the failure listeners below. The success path
                // hands control to the activity through loadEntries and dismissDialog.
                in.belralia.trackingworkhours.utils.AppUtils.showLoadingDialog(getActivity());
                boolean isEntryAdded = false;
                String firebaseId = "";
                ArrayList<com.framgia.library.calendardayview.i.a_2> eventLists = ((TimeSheetHistoryActivity) getActivity()).events;
                if (eventLists != null && eventLists.size() > 0) {
                    for (com.framgia.library.calendardayview.i.a_2 event : eventLists) {
                        // the entry being edited (if any) is matched by its stored id
                        if (this.entryModel != null && this.entryModel.getFireBaseId().equals(event.getFireBaseId())) {
                            // Overwrite mode is chosen only when the edited entry's id is still
                            // found among the activity's events. If it is not found, the save
                            // falls through to a new pushed entry.
                            isEntryAdded = true;
                            firebaseId = event.getFireBaseId();
                            break;
                        }
                    }
                }

                Task<Void> task;
                if (isEntryAdded) {
                    // The path is user id, then month, then date, then entry key, taken from the
                    // activity's current selection at the moment of saving.
                    task = ((TimeSheetHistoryActivity) getActivity()).database
                            .child(((TimeSheetHistoryActivity) getActivity()).userId)
                            .child(((TimeSheetHistoryActivity) getActivity()).selectedMonth)
                            .child(((TimeSheetHistoryActivity) getActivity()).selectedDate)
                            .child(firebaseId).setValue(entryModel);
                    task.addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void o) {
                            ((TimeSheetHistoryActivity) getActivity()).resultChanged = true;
                            ((TimeSheetHistoryActivity) getActivity()).loadEntries();
                            ((TimeSheetHistoryActivity) getActivity()).dismissDialog();

                        }
                    });

                    task.addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            // The dialog stays open with the user's input intact, so they can tap
                            // Proceed again after the error toast.
                            in.belralia.trackingworkhours.utils.AppUtils.dismissLoadingDialog();
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();

                        }
                    });

                } else {
                    // push() adds the entry under a newly generated child key instead of an
                    // existing one.
                    task = ((TimeSheetHistoryActivity) getActivity()).database
                            .child(((TimeSheetHistoryActivity) getActivity()).userId)
                            .child(((TimeSheetHistoryActivity) getActivity()).selectedMonth)
                            .child(((TimeSheetHistoryActivity) getActivity()).selectedDate)
                            .push().setValue(entryModel);

                    task.addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void o) {
                            ((TimeSheetHistoryActivity) getActivity()).resultChanged = true;
                            ((TimeSheetHistoryActivity) getActivity()).loadEntries();
                            ((TimeSheetHistoryActivity) getActivity()).dismissDialog();

                        }
                    });

                    task.addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            in.belralia.trackingworkhours.utils.AppUtils.dismissLoadingDialog();
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();

                        }
                    });

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            in.belralia.trackingworkhours.utils.AppUtils.showConnectionErrorDialog(getActivity());
        }
    }

    /*
     * update Time view when user update end Time
     */
    private void updateEndTime(String datePassed) {

        // The new To value arrives as the argument and is written to the view only after the
        // comparison passes, so a rejected value never shows.
        String startDate = fromTimeView.getText().toString().trim();
        String endDate = datePassed;

        // Only a result of exactly 1 accepts the new To time. Any other result shows the alert and
        // resets To to its placeholder label.
        int results = in.belralia.trackingworkhours.utils.AppUtils.compareTimes(endDate, startDate);

        if (results == 1) {

            try {
                Date startTime, endTime;
                long duration, diffSeconds;
                long diffMinutes;
                long diffHours;
                long diffDays;

                startTime = in.belralia.trackingworkhours.utils.AppUtils.parseTime(fromTimeView.getText().toString().trim());
                endTime = in.belralia.trackingworkhours.utils.AppUtils.parseTime(datePassed);
                // For From 9:5 and To 10:40 the difference is 95 minutes, so diffHours is 1,
                // diffMinutes is 35 and totalInMin becomes "95".
                duration = endTime.getTime() - startTime.getTime();

                diffSeconds = duration / 1000 % 60;
                diffMinutes = duration / (60 * 1000) % 60;
                // The modulo 24 drops whole days from the hour count. Both times are parsed
                // without a date, so the two values come from the same parse.
                diffHours = duration / (60 * 60 * 1000) % 24;
                diffDays = duration / (24 * 60 * 60 * 1000);
                toTimeView.setText(datePassed);
                Date finalDate = null;
                try {
                    // With the default lenient parsing, a minute count above 59 rolls over into
                    // hours. For example, 135 parses as 02:15 and is then formatted as "(02.15
                    // H)".
                    SimpleDateFormat sdf = new SimpleDateFormat("mm", Locale.US);
                    // Hours are folded back into one minute count, because the "mm" parse below
                    // expects minutes.
                    String totalInMin = String.valueOf(diffHours > 0 ? (diffHours * 60) + diffMinutes : diffMinutes);

                    finalDate = sdf.parse(totalInMin);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (finalDate != null) {
                    totalTimeView.setText("(".concat(new SimpleDateFormat("HH.mm", Locale.US).format(finalDate)).concat(" H)"));
                }
                // The total view is shown even when the parse failed, in which case it keeps its
                // previous text.
                totalTimeView.setVisibility(View.VISIBLE);

            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {
            in.belralia.trackingworkhours.utils.AppUtils.showAlertDialog(getActivity(), getString(R.string.title_alert), "To Time must be greater than the From Time.", getString(R.string.action_ok));
            toTimeView.setText(getString(R.string.label_to));
            totalTimeView.setText("");
            totalTimeView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which is why it is called here and not
        // in onCreateView.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialogTheme);
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_timesheet_entry, container, false);

        if (getArguments() != null) {
            // A serialized entry under this key is the only thing that turns on edit mode. Without
            // arguments the dialog opens as a blank add form.
            entryModel = (TimeSheetEntryHistoryModel) getArguments().getSerializable("TimeSheetEntryModel");
        }
        TextView descriptionHeader = (TextView) view.findViewById(R.id.tv_header);
        fromTimeView = (TextView) view.findViewById(R.id.tvFromTime);
        toTimeView = (TextView) view.findViewById(R.id.tvToTime);
        totalTimeView = (TextView) view.findViewById(R.id.tvTotalTime);
        workAreaSpinner = (Spinner) view.findViewById(R.id.sp_work_area);
        TextView tvAddNewWorkArea = (TextView) view.findViewById(R.id.tv_add_new_work_area);
        ImageView btnSpeak = (ImageView) view.findViewById(R.id.btnSpeak);
        descriptionEdit = (EditText) view.findViewById(R.id.etDes);
        TextView proceedBtn = (TextView) view.findViewById(R.id.tvProceed);
        TextView cancelBtn = (TextView) view.findViewById(R.id.tvCancel);
        TextView deleteEntry = (TextView) view.findViewById(R.id.tv_delete_timesheet);

        ArrayList<WorkAreaModel> workAreaArrayList = new ArrayList<>();
        // The work area list is read from preferences as a JSON array. An empty or blank stored
        // value, or a value that fails to parse, leaves the spinner with an empty list.
        String workAreaListInString = in.belralia.trackingworkhours.utils.AppPreferences.getString("KEY_WORK_AREA_LIST", "");
        if (workAreaListInString.trim().length() > 0) {
            try {
                Type type = new TypeToken<List<WorkAreaModel>>() {
                }.getType();
                Gson gson = new Gson();
                workAreaArrayList = gson.fromJson(workAreaListInString, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        WorkAreaAdapter workAreaAdapter = new WorkAreaAdapter(getActivity(), R.layout.dropdown_work_area, workAreaArrayList);
        workAreaSpinner.setAdapter(workAreaAdapter);

        fromTimeView.setOnClickListener(this);
        toTimeView.setOnClickListener(this);
        tvAddNewWorkArea.setOnClickListener(this);
        proceedBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        deleteEntry.setOnClickListener(this);
        btnSpeak.setOnClickListener(this);

        if (entryModel != null) {

            descriptionHeader.setText("Edit work entry");

            // Edit mode shows only the time part of the stored date-time strings, and the total is
            // computed from the full stored strings below.
            fromTimeView.setText(in.belralia.trackingworkhours.utils.AppUtils.toTimeString(entryModel.getStartDateTime()));
            toTimeView.setText(in.belralia.trackingworkhours.utils.AppUtils.toTimeString(entryModel.getEndDateTime()));

            Date startDate, endDate;
            long duration, diffSeconds;
            long diffMinutes;
            long diffHours;
            long diffDays, hour, min;

            startDate = in.belralia.trackingworkhours.utils.AppUtils.parseDateTime(entryModel.getStartDateTime());
            endDate = in.belralia.trackingworkhours.utils.AppUtils.parseDateTime(entryModel.getEndDateTime());
            // For a stored entry running from 13:00 to 14:30 the duration is 90 minutes, which
            // gives hour 1 and min 30.
            duration = endDate.getTime() - startDate.getTime();

            diffSeconds = duration / 1000 % 60;
            diffMinutes = duration / (60 * 1000) % 60;
            diffHours = duration / (60 * 60 * 1000) % 24;
            diffDays = duration / (24 * 60 * 60 * 1000);

            hour = diffHours;
            min = diffMinutes;

            Date finalDate = null;
            try {
                // This uses the same lenient "mm" rollover as updateEndTime. For example, 90
                // minutes becomes "(01.30 H)", with the same dot separator as updateEndTime.
                SimpleDateFormat sdf = new SimpleDateFormat("mm", Locale.US);
                String totalInMin = String.valueOf(hour > 0 ? (hour * 60) + min : min);
                finalDate = sdf.parse(totalInMin);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (finalDate != null) {
                totalTimeView.setText("(".concat(new SimpleDateFormat("HH.mm", Locale.US).format(finalDate)).concat(" H)"));
            }
            totalTimeView.setVisibility(View.VISIBLE);


            // Selects the stored work area by name. If it is no longer in the preference list,
            // findWorkAreaPosition falls back to the first item.
            workAreaSpinner.setSelection(findWorkAreaPosition(workAreaSpinner, entryModel.getWorkAreaName()));
            descriptionEdit.setText(entryModel.getDescription().trim());

            proceedBtn.setText("UPDATE");
            // The delete option and the UPDATE label are applied only in edit mode, so the delete
            // handler in onClick acts on a non-null entryModel.
            deleteEntry.setVisibility(View.VISIBLE);
        }

        // The watcher is attached only after the edit-mode fields are filled, so filling them does
        // not mark the form as changed. Any later edit, including dictated text, does.
        descriptionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                changed = true;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                changed = true;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                changed = true;
            }
        });

        return view;
    }

    /*
     * Time Picker Selected Time
     */
    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
        changed = true;
        // Hours and minutes are not zero-padded, so 9:05 is shown as "9:5". onClick splits this
        // text on ":" to reopen the picker at the same time.
        String hour = String.valueOf(hourOfDay);
        String min = String.valueOf(minute);
        String time = hour + ":" + min;
        if (pickerTarget.equalsIgnoreCase("StartTime")) {
            fromTimeView.setText(time);
            //reset end time once start time changes
            toTimeView.setText(getString(R.string.label_to));
            totalTimeView.setText("");
            totalTimeView.setVisibility(View.GONE);
        } else if (pickerTarget.equalsIgnoreCase("EndTime")) {
            // The end time goes through updateEndTime, which writes it to the view only if it
            // passes the comparison.
            updateEndTime(time);
        }
    }

    /*
     * Speech Input Result
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Both a successful result and the matching request code are required, so a cancelled
        // recognizer or another activity's result leaves the description unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == REQ_CODE_SPEECH_INPUT) {
            if (data != null) {
                try {
                    ArrayList<String> spechStringArray = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Only the first, best recognized phrase is used. An empty description is
                    // replaced, and otherwise the phrase is appended after a space, so "met
                    // client" plus "call" becomes "met client call".
                    if (descriptionEdit.getText().toString().trim().length() == 0) {
                        descriptionEdit.setText((spechStringArray.get(0)));
                    } else {
                        descriptionEdit.setText(descriptionEdit.getText().toString().trim().concat(" " + (spechStringArray.get(0))));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /*
     * Opening Screen for Speech input
     */
    private void startSpeechRecognition() {
        // Free-form recognition in the device's default locale suits open-ended description text.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak now...");

        try {
            // When no app can handle recognition, the exception is only logged, and tapping the
            // mic does nothing visible.
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }

    /*
     * Checking All field Must required
     */
    private void validateForm() {
        // Fields are checked in screen order, and only the first missing one is reported. A time
        // view still showing its placeholder label counts as unset.
        if (fromTimeView.getText().toString().trim().equalsIgnoreCase(getString(R.string.label_from))) {
            in.belralia.trackingworkhours.utils.AppUtils.showAlertDialog(getActivity(), getString(R.string.title_alert), "Please select From Time.", getString(R.string.action_ok));
        } else if (toTimeView.getText().toString().trim().equalsIgnoreCase(getString(R.string.label_to))) {
            in.belralia.trackingworkhours.utils.AppUtils.showAlertDialog(getActivity(), getString(R.string.title_alert), "Please select To Time.", getString(R.string.action_ok));
        } else if (workAreaSpinner.getSelectedItemPosition() < 0) {
            in.belralia.trackingworkhours.utils.AppUtils.showAlertDialog(getActivity(), getString(R.string.title_alert), "Please select Work Area.", getString(R.string.action_ok));
        } else if (descriptionEdit.getText().toString().trim().length() == 0) {
            in.belralia.trackingworkhours.utils.AppUtils.showAlertDialog(getActivity(), getString(R.string.title_alert), "Please enter Description.", getString(R.string.action_ok));
        } else {
            // The overlap check runs only after every field is present, because it reads both
            // times and the save reads the selected work area.
            checkOverlapAndSave();
        }
    }

    /*
     * On Click
     */
    @Override
    public void onClick(View view) {
        Calendar now;
        String timeArray[];
        TimePickerDialog picker;
        int hour, minute;
        switch (view.getId()) {
            case R.id.tvFromTime:
                pickerTarget = "StartTime";
                String fromTime = fromTimeView.getText().toString().trim();
                // If From already holds a time, the picker reopens at that hour and minute.
                // Otherwise it opens at the current clock time.
                if (fromTime != null && fromTime.length() > 0 && !fromTime.equalsIgnoreCase(getString(R.string.label_from))) {
                    timeArray = fromTime.split(":");
                    hour = Integer.valueOf(timeArray[0]);
                    minute = Integer.valueOf(timeArray[1]);
                    picker = TimePickerDialog.newInstance(this, hour, minute, false);
                    picker.setTitle("UPDATE TIME");
                    picker.show(getFragmentManager(), "timePicker");
                } else {
                    now = Calendar.getInstance();
                    hour = now.get(Calendar.HOUR_OF_DAY);
                    minute = now.get(Calendar.MINUTE);
                    picker = TimePickerDialog.newInstance(this, hour, minute, false);
                    picker.setTitle("UPDATE TIME");
                    picker.show(getFragmentManager(), "timePicker");

                }
                break;
            case R.id.tvToTime:
                pickerTarget = "EndTime";
                // To cannot be picked before From is set, because updateEndTime compares the new
                // To against the From text.
                if (fromTimeView.getText().toString().trim().length() > 0 && !fromTimeView.getText().toString().trim().equalsIgnoreCase(getString(R.string.label_from))) {
                    String endTime = toTimeView.getText().toString().trim();
                    if (endTime != null && endTime.length() > 0 && !endTime.equalsIgnoreCase(getString(R.string.label_to))) {
                        timeArray = endTime.split(":");
                        hour = Integer.valueOf(timeArray[0]);
                        minute = Integer.valueOf(timeArray[1]);
                        picker = TimePickerDialog.newInstance(this, hour, minute, false);
                        picker.setTitle("UPDATE TIME");
                        picker.show(getFragmentManager(), "timePicker");
                    } else {
                        now = Calendar.getInstance();
                        hour = now.get(Calendar.HOUR_OF_DAY);
                        minute = now.get(Calendar.MINUTE);
                        picker = TimePickerDialog.newInstance(this, hour, minute, false);
                        picker.setTitle("UPDATE TIME");
                        picker.show(getFragmentManager(), "timePicker");
                    }

                } else {
                    in.belralia.trackingworkhours.utils.AppUtils.showAlertDialog(getActivity(), getString(R.string.title_alert), "Please Select From Time", getString(R.string.action_ok));
                }
                break;
            case R.id.tvProceed:
                validateForm();
                break;
            case R.id.btnSpeak:
                startSpeechRecognition();
                break;
            case R.id.tv_add_new_work_area:
                ((TimeSheetHistoryActivity) getActivity()).dismissDialog();
                startActivity(new Intent(getActivity(), AddWorkAreaActivity.class));
                break;
            case R.id.tv_delete_timesheet:
                // The confirmation cannot be dismissed by tapping outside it. Only OK hands the
                // entry to the activity's deleteEntry.
                AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity(), R.style.CustomDialogTheme);
                builder2.setTitle(getString(R.string.title_alert));
                builder2
                        .setMessage("Are you sure you delete this entry?")
                        .setPositiveButton(getActivity().getString(R.string.action_ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.cancel();
                                ((TimeSheetHistoryActivity) getActivity()).deleteEntry(entryModel);
                            }
                        }).setNegativeButton(getActivity().getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int id) {
                        dialog.cancel();
                    }
                });

                Dialog alertDialog = builder2.create();
                alertDialog.setCancelable(false);
                alertDialog.show();
                break;
            case R.id.tvCancel:
                // Confirmation is asked for only after something changed. An untouched form closes
                // at once.
                if (changed) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomDialogTheme);
                    builder.setTitle(getString(R.string.title_alert));
                    builder.setMessage("Are you sure you want to discard this entry?")
                            .setPositiveButton(getActivity().getString(R.string.action_keep_editing), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    dialog.cancel();
                                }
                            }).setNegativeButton(getActivity().getString(R.string.action_discard), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {
                            dialog.cancel();
                            ((TimeSheetHistoryActivity) getActivity()).dismissDialog();
                        }
                    });

                    Dialog discardDialog = builder.create();
                    discardDialog.setCancelable(false);
                    discardDialog.show();
                } else {
                    ((TimeSheetHistoryActivity) getActivity()).dismissDialog();
                }
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The superclass is called first, as the framework requires, and then the runtime is asked
        // for a collection, which it is free to ignore.
        System.gc();
    }

}
