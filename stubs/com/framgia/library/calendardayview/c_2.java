package com.framgia.library.calendardayview;

import android.widget.ImageView;

/**
 * Stand-in for CalendarDayView's popup view (never shown here): only carries its listener type.
 */
public class c_2 {
    /** Popup click listener. */
    public interface e_2 {
        void a(c_2 view, com.framgia.library.calendardayview.i.b_2 event);

        void a(c_2 view, ImageView quoteView, ImageView weatherView,
                com.framgia.library.calendardayview.i.b_2 event);

        void b(c_2 view, com.framgia.library.calendardayview.i.b_2 event);
    }
}
