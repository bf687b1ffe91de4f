/*
 * Wraps one app-private SharedPreferences file behind static methods that share a single
 * preferences object and editor. init must run before any other call, because both fields stay
 * null until then. Each write commits synchronously through the shared editor.
 */
package in.belralia.trackingworkhours.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    public static String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    static void clearPreferences() {
        editor.clear();
        editor.commit();
    }

    public static void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void clearAllPreferences() {
        editor.clear();
        editor.commit();
    }

    public static void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public static void init() {
        // Only the first call opens the file; later calls keep the existing instance and editor.
        if (preferences == null) {
            preferences = TrackingWorkHoursApplication.getContext()
                    .getSharedPreferences("TrackingWorkHours", Context.MODE_PRIVATE);
            editor = preferences.edit();
        }
    }
}
