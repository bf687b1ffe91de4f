/*
 * A serializable record of one timesheet entry: a date, a description, a work area, an id, and
 * start and end times held both as strings and as Calendar values. The string and Calendar forms
 * are set through separate setters and never converted here, so callers keep them in step. The
 * getters marked as overrides implement methods declared by a_2 or b_2.
 */
package in.belralia.trackingworkhours.model;

import com.framgia.library.calendardayview.i.a_2;
import com.framgia.library.calendardayview.i.b_2;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Serializable lets instances travel through Java serialization; every field is a String or a
 * Calendar, and both types are serializable.
 */
public class TimeSheetEntryHistoryModel implements a_2, b_2, Serializable {
    private String Date;
    private String Description;
    private String EndDateTime;
    /**
     * The three Calendar fields start as null and stay null until their setters run, even if the
     * matching string is set.
     */
    private Calendar EntryDateConverted = null;
    private String FireBaseId;
    private String StartDateTime;
    private Calendar StartDateTimeConverted = null;
    private Calendar EndDateTimeConverted = null;
    private String WorkAreaName;

    public TimeSheetEntryHistoryModel() {
    }

    public String getDate() {
        return this.Date;
    }

    /**
     * The overriding getters must keep their names and return types, or the class stops satisfying
     * a_2 or b_2.
     */
    @Override
    public String getDescription() {
        return this.Description;
    }

    @Override
    public String getEndDateTime() {
        return this.EndDateTime;
    }

    @Override
    public Calendar getEndDateTimeConverted() {
        return this.EndDateTimeConverted;
    }

    /**
     * Not an override; only this class declares the entry-date getters.
     */
    public Calendar getEntryDateConverted() {
        return this.EntryDateConverted;
    }

    @Override
    public String getFireBaseId() {
        return this.FireBaseId;
    }

    @Override
    public String getStartDateTime() {
        return this.StartDateTime;
    }

    @Override
    public Calendar getStartDateTimeConverted() {
        return this.StartDateTimeConverted;
    }

    @Override
    public String getWorkAreaName() {
        return this.WorkAreaName;
    }

    public void setDate(String date) {
        this.Date = date;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public void setEndDateTime(String endDateTime) {
        this.EndDateTime = endDateTime;
    }

    public void setEndDateTimeConverted(Calendar endDateTimeConverted) {
        this.EndDateTimeConverted = endDateTimeConverted;
    }

    public void setEntryDateConverted(Calendar entryDateConverted) {
        this.EntryDateConverted = entryDateConverted;
    }

    public void setFireBaseId(String fireBaseId) {
        this.FireBaseId = fireBaseId;
    }

    public void setStartDateTime(String startDateTime) {
        this.StartDateTime = startDateTime;
    }

    public void setStartDateTimeConverted(Calendar startDateTimeConverted) {
        this.StartDateTimeConverted = startDateTimeConverted;
    }

    public void setWorkAreaName(String workAreaName) {
        this.WorkAreaName = workAreaName;
    }
}
