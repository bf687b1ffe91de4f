package com.framgia.library.calendardayview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.framgia.library.calendardayview.i.a_2;

import java.util.List;

/**
 * Stand-in for CalendarDayView's day view: a vertical list of one event view per event.
 */
public class CalendarDayView extends LinearLayout {
    private final com.framgia.library.calendardayview.j.b_2 decoration =
            new com.framgia.library.calendardayview.j.b_2();
    private int startHour;
    private int endHour;

    public CalendarDayView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public CalendarDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public CalendarDayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /** Sets the hour range shown. */
    public void a(int startHour, int endHour) {
        this.startHour = startHour;
        this.endHour = endHour;
    }

    public com.framgia.library.calendardayview.j.b_2 getDecoration() {
        return decoration;
    }

    /** Replaces the child views with one event view per event, in list order. */
    public void setEvents(List<? extends a_2> events) {
        removeAllViews();
        for (a_2 event : events) {
            addView(new b_2(getContext(), event, decoration));
        }
    }
}
