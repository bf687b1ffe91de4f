package com.framgia.library.calendardayview.i;

import java.util.Calendar;

/**
 * Stand-in for CalendarDayView's event interface: what the day view reads from an event.
 */
public interface a_2 {
    String getDescription();

    String getEndDateTime();

    Calendar getEndDateTimeConverted();

    String getFireBaseId();

    String getStartDateTime();

    Calendar getStartDateTimeConverted();

    String getWorkAreaName();
}
