/*
 * Keeps a process-wide static reference to the application instance, assigned in onCreate and read
 * through getContext. onCreate then calls AppPreferences.init.
 */
package in.belralia.trackingworkhours.utils;

import android.annotation.SuppressLint;
import android.content.Context;

public class TrackingWorkHoursApplication extends androidx.multidex.MultiDexApplication {
    @SuppressLint("StaticFieldLeak")
    private static Context context;

    /**
     * Returns null if called before onCreate has assigned the field.
     */
    public static Context getContext() {
        return context;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install runs here and again in onCreate, both times after the super call.
        super.attachBaseContext(base);
        androidx.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        androidx.multidex.MultiDex.install(this);
        // Assigned before AppPreferences.init runs, so the context is already set during that
        // call.
        context = this;
        AppPreferences.init();
    }
}
