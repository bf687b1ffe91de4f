/*
 * A mutable record for one day of a month: its day number, its date text, whether a timesheet was
 * filled, the day's filled-hours text, an id string and the list of entries recorded for that day.
 * Nothing here derives one field from another, so setting the filled flag, the hours text and the
 * list in step is the caller's job.
 */
package in.belralia.trackingworkhours.model;

import java.util.ArrayList;

public class PerMonthTimeSheetEntryDays {


    private int Day;

    private String Date;

    /**
     * Defaults to false, so a day counts as unfilled until the setter is called.
     */
    private boolean IsTimeSheetFilled = false;

    private String TotalDailyFilledHours;

    private String FireBaseId;

    /**
     * Stays null until the setter is called, so readers must handle a missing list.
     */
    private ArrayList<TimeSheetEntryHistoryModel> timeSheetEntryHistoryList;

    public PerMonthTimeSheetEntryDays() {
    }

    public String getDate() {
        return Date;
    }

    public int getDay() {
        return Day;
    }

    public String getFireBaseId() {
        return FireBaseId;
    }

    /**
     * Returns the stored list itself, so changes a caller makes show up in this object.
     */
    public ArrayList<TimeSheetEntryHistoryModel> getTimeSheetEntryHistoryList() {
        return timeSheetEntryHistoryList;
    }

    public String getTotalDailyFilledHours() {
        return TotalDailyFilledHours;
    }

    public boolean isTimeSheetFilled() {
        return IsTimeSheetFilled;
    }

    public void setDate(String date) {
        Date = date;
    }

    public void setDay(int day) {
        Day = day;
    }

    public void setFireBaseId(String fireBaseId) {
        FireBaseId = fireBaseId;
    }

    public void setTimeSheetEntryHistoryList(ArrayList<TimeSheetEntryHistoryModel> timeSheetEntryHistoryList) {
        this.timeSheetEntryHistoryList = timeSheetEntryHistoryList;
    }

    public void setTimeSheetFilled(boolean timeSheetFilled) {
        IsTimeSheetFilled = timeSheetFilled;
    }

    public void setTotalDailyFilledHours(String totalDailyFilledHours) {
        TotalDailyFilledHours = totalDailyFilledHours;
    }
}
