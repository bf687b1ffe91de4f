/*
 * Robolectric tests of the calendar's download menu item. Entries for the current month are stored
 * through entry. With storage permission granted, export writes a PDF named after the month,
 * reports its path in a dialog, and that dialog's negative button opens the file. The second test
 * covers a month without entries and a refused permission request.
 */
package in.belralia.trackingworkhours;

import android.app.AlertDialog;
import android.content.Intent;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import in.belralia.trackingworkhours.activity.CalenderActivity;
import in.belralia.trackingworkhours.model.TimeSheetEntryHistoryModel;
import in.belralia.trackingworkhours.utils.AppUtils;

import java.io.File;
import java.time.Duration;
import java.util.Calendar;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static in.belralia.trackingworkhours.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PdfExportTest {

    /**
     * Field initialisers run for every new test instance, so each test starts signed in with an
     * empty store; month is the node name for this month.
     */
    final String uid = signIn(), month = monthTitle(Calendar.getInstance());

    /** Stores an entry on a day of this month as the entry dialog does. */
    void entry(int day, String from, String to, String area, String description) {
        Calendar date = Calendar.getInstance();
        // Only the day changes, so the entry always falls in the current month under month.
        date.set(Calendar.DAY_OF_MONTH, day);
        String key = dateKey(date);
        TimeSheetEntryHistoryModel entry = new TimeSheetEntryHistoryModel();
        entry.setStartDateTime(key + " " + from);
        entry.setEndDateTime(key + " " + to);
        entry.setWorkAreaName(area);
        entry.setDescription(description);
        ref(uid + "/" + month + "/" + key).push().setValue(entry);
    }

    @Test
    public void exportWritesTheMonthAndOpensIt() throws Exception {
        // Entries are stored out of order; the expected page lists day 1 first, its two rows under
        // one date.
        entry(2, "8:0", "17:45", "Site", "Wiring");
        entry(1, "3:0", "22:0", "Office", "Plan");
        entry(1, "22:15", "23:45", "Site", "Check");
        // Granted up front so the download goes straight to writing instead of requesting
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        CalenderActivity calendar = Robolectric.buildActivity(CalenderActivity.class).setup().get();
        idle();
        shadowOf(calendar).clickMenuItem(R.id.item_download);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        String pdf = new File(AppUtils.getAppDirectory(AppUtils.AppSubfolder.APP_PDF_DATA, calendar, false),
                month + ".pdf").getPath();
        // Polls up to 100 times, 100 ms apart, idling the looper each round, until the latest
        // dialog's message names the file.
        for (int i = 0; i < 100 && !latestMessage().contains(pdf); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(latestMessage().contains(pdf));
        // Totals trace as 19:00 + 01:30 + 09:45 = 30:15, shown as "30.15 H".
        assertEquals("WORK LOG HISTORY\n " + month + "\n  \n Date START END TOTAL WORK AREADESCRIPTION\n"
                        + " 1 03:00 22:00 19.00 HOfficePlan\n 22:15 23:45 01.30 HSiteCheck\n"
                        + " 2 08:00 17:45 09.45 HSiteWiring\n Total Hours\n 30.15 H",
                new PdfTextExtractor(new PdfReader(pdf)).getTextFromPage(1));

        pressButton(latestDialog(), AlertDialog.BUTTON_NEGATIVE);
        Intent open = shadowOf(calendar).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The file is offered through a content URI with the PDF MIME type, not as a file path.
        assertEquals("content", open.getData().getScheme());
        assertEquals("application/pdf", open.getType());
    }

    @Test
    public void emptyMonthOrRefusedPermissionExportsNothing() {
        entry(1, "8:0", "9:0", "Office", "Plan");
        CalenderActivity calendar = Robolectric.buildActivity(CalenderActivity.class).setup().get();
        click(calendar, R.id.material_calendar_next);
        shadowOf(calendar).clickMenuItem(R.id.item_download);
        // Next month has no entries, so the export stops with a toast before any permission
        // request.
        assertEquals("No work log found for selected month.", ShadowToast.getTextOfLatestToast());

        click(calendar, R.id.material_calendar_previous);
        shadowOf(calendar).clickMenuItem(R.id.item_download);
        // Without the grant, the current month's export asks for permission with request code 200.
        assertEquals(200, shadowOf(calendar).getLastRequestedPermission().requestCode);
        // -1 is the platform's denied result, answered as the system would.
        calendar.onRequestPermissionsResult(200, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
    }
}
