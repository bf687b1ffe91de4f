package com.framgia.library.calendardayview.i;

/**
 * Stand-in for CalendarDayView's popup interface.
 */
public interface b_2 {
    String getDescription();
}
