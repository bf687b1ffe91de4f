package in.belralia.trackingworkhours.utils;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Keeps the application context in a static field for code that has no Context of its own.
 */
public class TrackingWorkHoursApplication extends b.o.b_2 {
    @SuppressLint("StaticFieldLeak")
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // b.o.a_2.d runs here and again in onCreate, both times after the super call.
        super.attachBaseContext(base);
        b.o.a_2.d(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        b.o.a_2.d(this);
        // Must be set before AppPreferences.init(), which may read getContext(); getContext()
        // returns null until onCreate runs.
        context = this;
        AppPreferences.init();
    }
}
