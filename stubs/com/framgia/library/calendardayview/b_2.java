package com.framgia.library.calendardayview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.framgia.library.calendardayview.i.a_2;

/**
 * Stand-in for CalendarDayView's event view: a text view showing the event's times, work area and
 * description, passing clicks and long presses to the decoration's event listener.
 */
public class b_2 extends TextView {
    /** Event click listener. */
    public interface e_2 {
        void a(b_2 view, a_2 event);

        void a(View view, b_2 eventView, a_2 event);

        void b(View view, b_2 eventView, a_2 event);

        void b(b_2 view, a_2 event);
    }

    public b_2(Context context, final a_2 event,
            final com.framgia.library.calendardayview.j.b_2 decoration) {
        super(context);
        setText(timePart(event.getStartDateTime()) + " - " + timePart(event.getEndDateTime()) + "\n"
                + event.getWorkAreaName() + "\n" + event.getDescription());
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                decoration.getEventListener().a(view, b_2.this, event);
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                decoration.getEventListener().b(view, b_2.this, event);
                return true;
            }
        });
    }

    /** The part after the space, e.g. "12-12-2026 9:5" gives "9:5". */
    private static String timePart(String dateTime) {
        return dateTime.substring(dateTime.indexOf(' ') + 1);
    }
}
