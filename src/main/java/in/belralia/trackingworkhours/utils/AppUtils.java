/*
 * Static helpers shared by the screens: a network check, one loading dialog held in a static
 * field, alert and settings dialogs, the PDF folder under the app's external files directory, and
 * parsing of the stored date keys, date-times and times. Parsing goes through one private helper
 * that uses SimpleDateFormat in Locale.US and returns null on text that does not match.
 * compareTimes, toTimeString and getDurationHoursMinutes use that result without a null check, so
 * they need text that parses.
 */
package in.belralia.trackingworkhours.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;

import androidx.core.content.FileProvider;

import in.belralia.trackingworkhours.model.TimeSheetEntryHistoryModel;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Shared helpers: network and settings checks, the app's dialogs, its folders, and the parsing of
 * the stored date keys ("dd-MM-yyyy") and entry date-times (date key + " " + "H:m").
 */
public class AppUtils {

    /**
     * Null when no dialog is held; being static, a later call from any screen can dismiss the
     * dialog an earlier call showed.
     */
    private static ProgressDialog loadingDialog;

    public enum AppSubfolder {
        /**
         * The subfolder name that getAppDirectory appends to the app's external files directory.
         */
        APP_PDF_DATA("PDF");

        final String folderName;

        AppSubfolder(String folderName) {
            this.folderName = folderName;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when there is no active network, which counts as offline
        // here; the tests set it to null to simulate that.
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Only one loading dialog is shown at a time: an earlier one is dismissed first.
     */
    public static void showLoadingDialog(Context context) {
        dismissLoadingDialog();
        // Indeterminate and not cancelable, so back does not close it: only dismissLoadingDialog
        // does.
        loadingDialog = ProgressDialog.show(context, null, "Please wait...", true, false);
    }

    public static void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Cleared even when the dialog was already hidden, so a stale reference is never dismissed
        // twice.
        loadingDialog = null;
    }

    public static void showAlertDialog(Context context, String title, String message, String button) {
        // A null listener on the button just closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, null)
                .show();
    }

    public static void showConnectionErrorDialog(Context context) {
        showAlertDialog(context, "No Internet Connection",
                "Please check your internet connection and try again.", "OK");
    }

    /**
     * The open button shows the PDF at path in a viewer app, through the app's FileProvider.
     */
    public static void showDownloadSuccessDialog(final Activity activity, String message, final String path,
                                                 String ok, String open) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(ok, null)
                .setNegativeButton(open, (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The authority is the package name plus ".fileprovider" and must match the
                    // FileProvider the app registers, or getUriForFile throws
                    // IllegalArgumentException.
                    intent.setDataAndType(FileProvider.getUriForFile(activity,
                            activity.getPackageName() + ".fileprovider", new File(path)), "application/pdf");
                    // Without this grant the viewer app cannot read the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivity(intent);
                })
                .show();
    }

    public static boolean isAutoTimeEnabled(Context context) {
        // AUTO_TIME is 1 when automatic time is on; an unset value reads as 0 and counts as off.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
    }

    public static void showDateSettingsDialog(final Activity activity) {
        // Not cancelable, so the dialog stays up until the user takes the Settings button.
        new AlertDialog.Builder(activity)
                .setTitle("Date and time")
                .setMessage("Please turn on automatic date and time, so that work entries get the right date.")
                .setCancelable(false)
                .setPositiveButton("Settings", (dialog, which) ->
                        activity.startActivity(new Intent(Settings.ACTION_DATE_SETTINGS)))
                .show();
    }

    public static void makeStatusBarTransparent(Activity activity) {
        // LAYOUT_FULLSCREEN lets the content draw under the status bar, and the transparent colour
        // below lets it show through.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public static File getAppDirectory(AppSubfolder subfolder, Context context, boolean create) {
        // For example the app's external files directory plus "/PDF".
        File directory = new File(context.getExternalFilesDir(null), subfolder.folderName);
        if (create) {
            // The result of mkdirs is not checked; with create false the folder may not exist yet.
            directory.mkdirs();
        }
        return directory;
    }

    /**
     * Returns null when the text does not match the pattern.
     */
    private static Date parse(String pattern, String text) {
        try {
            // SimpleDateFormat is lenient by default, so "H:m" reads both "9:0" and "09:00";
            // Locale.US keeps the digits and month handling the same on every device.
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date parseDate(String date) {
        return parse(DateFormats.datePattern, date);
    }

    public static Date parseDateTime(String dateTime) {
        // A stored date-time looks like "05-03-2026 9:0": the date key, a space, then hours and
        // minutes without padding.
        return parse(DateFormats.datePattern + " H:m", dateTime);
    }

    public static Date parseTime(String time) {
        // A bare time parses onto 1 January 1970, so two times compare by hour and minute alone.
        return parse("H:m", time);
    }

    /**
     * Returns 1 when time is later than otherTime, 0 when equal, -1 when earlier.
     */
    public static int compareTimes(String time, String otherTime) {
        // Date.compareTo gives a sign already; for example compareTimes("9:30", "10:0") is -1.
        return Integer.signum(parseTime(time).compareTo(parseTime(otherTime)));
    }

    public static Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * The time of a stored date-time as "HH:mm".
     */
    public static String toTimeString(String dateTime) {
        // For example "05-03-2026 9:0" gives "09:00".
        return new SimpleDateFormat("HH:mm", Locale.US).format(parseDateTime(dateTime));
    }

    /**
     * The entry's length as {hours, minutes}.
     */
    public static String[] getDurationHoursMinutes(TimeSheetEntryHistoryModel entry) {
        // Milliseconds between end and start, divided down to whole minutes: 9:30 to 11:45 gives
        // 135 minutes.
        long minutes = (parseDateTime(entry.getEndDateTime()).getTime()
                - parseDateTime(entry.getStartDateTime()).getTime()) / (60 * 1000);
        // 135 minutes gives {"2", "15"}; the parts are not zero-padded, so 5 minutes gives "5".
        return new String[]{String.valueOf(minutes / 60), String.valueOf(minutes % 60)};
    }
}
