package com.framgia.library.calendardayview.j;

/**
 * Stand-in for CalendarDayView's decoration: only keeps the event and popup listeners.
 */
public class b_2 {
    private com.framgia.library.calendardayview.b_2.e_2 eventListener;
    private com.framgia.library.calendardayview.c_2.e_2 popupListener;

    /** Stores the event click listener. */
    public void a(com.framgia.library.calendardayview.b_2.e_2 listener) {
        eventListener = listener;
    }

    /** Stores the popup listener. */
    public void a(com.framgia.library.calendardayview.c_2.e_2 listener) {
        popupListener = listener;
    }

    /** The event click listener, read by the event view. */
    public com.framgia.library.calendardayview.b_2.e_2 getEventListener() {
        return eventListener;
    }
}
