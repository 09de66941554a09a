/*
 * Covers the circular and notice screens against the School test server: lists, detail views,
 * downloads into external storage, paging of notices, and the admin forms that upload a chosen
 * file over FTP and save a row. The Chosen provider answers the file chooser, and it is registered
 * before each test along with a student login; admin tests sign in again. Form work runs as an
 * AsyncTask, so results are read through alert, which waits on the serial executor and then shows
 * the latest alert's message. Uploads and downloads are checked by comparing a file's text with
 * the one under the server's root directory.
 */
package in.dzone.SRMPS.activities;

import static in.dzone.SRMPS.activities.EventsCalendarDietTestsTest.row;
import static in.dzone.SRMPS.activities.EventsCalendarDietTestsTest.start;
import static in.dzone.SRMPS.activities.EventsCalendarDietTestsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.School;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.model.Circular;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Circulars and notices: reading them as a student, and the admin posting them with a file sent by FTP. */
@RunWith(RobolectricTestRunner.class)
public class CircularsNoticesTest {

    /** The file chooser's answer: content://chosen/<path> names the file, as the MediaStore "_data" column. */
    public static class Chosen extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {uri.getPath()});
            return cursor;
        }
        /**
         * Writes and type lookups return null or 0; the provider answers only queries.
         */
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void login() throws Exception {
        // The authority "chosen" matches the URIs built in choose, so the chooser's queries reach
        // Chosen.
        Robolectric.buildContentProvider(Chosen.class).create("chosen");
        School.login(RuntimeEnvironment.getApplication(), "S", "1001");
    }

    static void type(Activity form, int id, String value) {
        ((EditText) form.findViewById(id)).setText(value);
    }

    /** Picks a new file in the form's chooser; returns it. */
    static File choose(Activity form, String name) throws Exception {
        // Each chosen file is written to the cache directory with the text "The contents of " and
        // its name, so an uploaded copy can be compared with it.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), ("The contents of " + name).getBytes());
        pick(form, Uri.parse("content://chosen" + file.getPath()));
        return file;
    }

    static void pick(Activity form, Uri uri) {
        // The click starts the chooser; the test answers that started intent with RESULT_OK and
        // the URI, as if a user had picked it.
        form.findViewById(R.id.btnfile).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** A document the Downloads provider gives: no cursor with a file path. */
    static final Uri DOCUMENT = Uri.parse("content://com.android.providers.downloads.documents/document/12");

    /** Waits for the form's AsyncTask (the serial executor runs a task after it) and returns the alert it showed. */
    static String alert() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        School.waitFor(() -> done.getCount() == 0);
        // Idling the main looper then runs the task's result step, which shows the alert; with no
        // alert shown the message lookup throws.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(alert).getMessage().toString();
    }

    static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()));
    }

    /** Clicks the download and returns the saved file's text. */
    static String download(Activity screen, View button, String name) throws Exception {
        button.performClick();
        // peekNextStartedActivity leaves the intent in place; the activity the screen starts is
        // taken as the sign the download is done.
        School.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // The file is read back from the SRMPS folder of external storage under the name given.
        return read(new File(Environment.getExternalStorageDirectory(), "SRMPS/" + name));
    }

    @Test
    public void circularsAreListedAndTheDetailsDownloadTheFile() throws Exception {
        CircularActivity screen = start(CircularActivity.class, null);
        // A student sees no add button.
        assertEquals(View.GONE, screen.findViewById(R.id.fab).getVisibility());
        View first = row((RecyclerView) screen.findViewById(R.id.recyclerCircular), 0);
        assertEquals("Winter Vacation", text(first, R.id.lblTitle));
        // The list shows dates as month-day-year.
        assertEquals("12-20-2025", text(first, R.id.lbldate));

        first.findViewById(R.id.layoutCircular).performClick();
        CircularDetailsActivity detail = start(CircularDetailsActivity.class, shadowOf(screen).getNextStartedActivity());
        assertEquals("School stays closed from 25 December to 5 January.", text(detail.getWindow().getDecorView(), R.id.lblMessage));
        // The downloaded text must equal the server's stored file, named with the circular's id
        // before its file name.
        assertEquals(read(new File(School.server().root, "wwwroot/Data/Circular/1winter.pdf")),
                download(detail, detail.findViewById(R.id.RelDOwnload), "1winter.pdf"));
    }

    @Test
    public void leavingCircularsJustAfterAPullToRefreshAsksForNothingMore() throws Exception {
        ActivityController<CircularActivity> controller = Robolectric.buildActivity(CircularActivity.class).setup();
        row((RecyclerView) controller.get().findViewById(R.id.recyclerCircular), 0);
        // what a pull calls once its circle has settled (no frames are drawn here to settle it)
        Field pulled = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pulled.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pulled.get(controller.get().findViewById(R.id.simpleSwipeRefreshLayout))).onRefresh();
        controller.pause().stop().destroy();
        // Dialogs recorded before the screen was destroyed are cleared, so only one shown after
        // leaving would fail the check.
        ShadowDialog.reset();
        // Three fake seconds let the refresh's request finish after the activity is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void adminPostsACircularWithAFile() throws Exception {
        School.login(RuntimeEnvironment.getApplication(), "A", "admin");
        CircularActivity screen = start(CircularActivity.class, null);
        screen.findViewById(R.id.fab).performClick();
        SubmitCircularActivity form = start(SubmitCircularActivity.class, shadowOf(screen).getNextStartedActivity());
        type(form, R.id.txttitle, "Annual Day Rehearsal");
        type(form, R.id.txtdescription, "Rehearsals every day after the fourth period.");
        // The form takes the date as day-month-year.
        type(form, R.id.txtdate, "14-02-2026");
        File chosen = choose(form, "rehearsal.pdf");
        form.findViewById(R.id.btnsubmit).performClick();
        assertEquals("Circular Submit Sucessfully", alert());

        Map<String, Object> saved = School.server().rows("select * from tblcirculars where EventTitle='Annual Day Rehearsal'").get(0);
        // It is saved as month-day-year: 14-02-2026 becomes 02-14-2026.
        assertEquals("02-14-2026", saved.get("EventDate"));
        // The stored name is the row's id followed by the chosen file's name.
        assertEquals(saved.get("id") + "rehearsal.pdf", saved.get("Photo"));
        assertEquals(read(chosen), read(new File(School.server().root, "wwwroot/Data/Circular/" + saved.get("Photo"))));

        CircularActivity list = start(CircularActivity.class, null);
        RecyclerView circulars = (RecyclerView) list.findViewById(R.id.recyclerCircular);
        // The new circular is the third row, after the two already there.
        View last = row(circulars, 2);
        assertEquals("Annual Day Rehearsal", text(last, R.id.lblTitle));
        last.findViewById(R.id.layoutCircular).performClick();
        CircularDetailsActivity detail = start(CircularDetailsActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals(read(chosen), download(detail, detail.findViewById(R.id.RelDOwnload), (String) saved.get("Photo")));
    }

    @Test
    public void aSecondCircularForTheSameDateIsRefused() throws Exception {
        School.login(RuntimeEnvironment.getApplication(), "A", "admin");
        SubmitCircularActivity form = start(SubmitCircularActivity.class, null);
        type(form, R.id.txttitle, "Second Meeting");
        type(form, R.id.txtdescription, "Another meeting the same day.");
        // 20 January 2026 already has a circular, so a second one is refused.
        type(form, R.id.txtdate, "20-01-2026");
        form.findViewById(R.id.btnsubmit).performClick();
        assertEquals("Circular already Exist for select Date", alert());
        // Still one row for that date.
        assertEquals(1, School.server().rows("select * from tblcirculars where EventDate='01-20-2026'").size());
    }

    @Test
    public void aCircularWithoutDescriptionIsNotSent() throws Exception {
        School.login(RuntimeEnvironment.getApplication(), "A", "admin");
        SubmitCircularActivity form = start(SubmitCircularActivity.class, null);
        type(form, R.id.txttitle, "No Description");
        // Only a title is filled in, so the form stops at the missing description.
        form.findViewById(R.id.btnsubmit).performClick();
        assertEquals("Please Enter Description", alert());
        assertEquals(0, School.server().rows("select * from tblcirculars where EventTitle='No Description'").size());
    }

    @Test
    public void aChosenFileWithoutPathIsRefusedAndOneWithoutExtensionKept() throws Exception {
        School.login(RuntimeEnvironment.getApplication(), "A", "admin");
        SubmitCircularActivity circular = start(SubmitCircularActivity.class, null);
        // The document URI has no file path for the form to read, so it is refused.
        pick(circular, DOCUMENT);
        assertEquals("File Not Readable.Please Choose Another File!", alert());
        choose(circular, "timetable");
        // A name without an extension is kept and shown as it is.
        assertEquals("timetable", text(circular.getWindow().getDecorView(), R.id.lblfilename));

        // Clearing the recorded alerts makes the next check read the notice form's own alert and
        // not the circular's earlier one.
        ShadowAlertDialog.reset();
        SubmitNoticeActivity notice = start(SubmitNoticeActivity.class, null);
        ((Switch) notice.findViewById(R.id.switchfile)).setChecked(true);
        pick(notice, DOCUMENT);
        assertEquals("File Not Readable.Please Choose Another File!", alert());
    }

    @Test
    public void aFileTheFtpServerRefusesIsReportedAndTheNoticeNotSaved() throws Exception {
        School.login(RuntimeEnvironment.getApplication(), "A", "admin");
        SubmitNoticeActivity form = start(SubmitNoticeActivity.class, null);
        type(form, R.id.txttitle, "Sports Kit");
        ((Switch) form.findViewById(R.id.switchfile)).setChecked(true);
        choose(form, "kit.pdf");
        String password = Config.FtpPassword;
        // Config.FtpPassword is static, so a wrong value makes the upload's login fail; it is
        // restored in finally so later tests upload normally.
        Config.FtpPassword = "changed";
        try {
            form.findViewById(R.id.btnsubmit).performClick();
            assertEquals("File Not Upload  Sucessfully.Please Try Again!", alert());
        } finally {
            Config.FtpPassword = password;
        }
        // No notice row is saved when the upload fails.
        assertEquals(0, School.server().rows("select * from tblnotice where Title='Sports Kit'").size());
    }

    @Test
    public void aFileMissingOnTheServerIsReportedWhenDownloaded() throws Exception {
        // A circular whose file is not on the server, passed to the detail screen as Gson JSON
        // under the "Circular" extra.
        Circular missing = new Circular();
        missing.setEventTitle("Sports Day");
        missing.setDescription("Events list attached.");
        missing.setPhoto("9sports.pdf");
        CircularDetailsActivity detail = start(CircularDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CircularDetailsActivity.class).putExtra("Circular", new Gson().toJson(missing)));
        detail.findViewById(R.id.RelDOwnload).performClick();
        // The HTTP error text of the failed download is shown in the alert.
        assertEquals("Server returned HTTP 404 Not Found", alert());
    }

    @Test
    public void noticesArePagedAndOpenTheirDetailOrFile() throws Exception {
        NoticeActivity screen = start(NoticeActivity.class, null);
        assertEquals(View.GONE, screen.findViewById(R.id.fab).getVisibility());
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerNotice);
        row(list, 0);
        // The expected count comes from the database: only notices with Visible='True' are listed.
        int visible = School.server().rows("select * from tblnotice where Visible='True'").size();
        // Scrolling to position 9 of the first page makes the screen ask for the next one; five
        // fake seconds let that load run.
        list.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The wait needs every visible notice in totalnotices and its last entry filled, before
        // titles are read.
        School.waitFor(() -> screen.totalnotices.size() == visible && screen.totalnotices.get(visible - 1) != null);
        List<String> titles = new java.util.ArrayList<>();
        screen.totalnotices.forEach(notice -> titles.add(notice.getTitle()));
        // Old Timetable is a hidden notice and must not appear.
        assertTrue(titles.toString(), titles.contains("Library Week") && !titles.contains("Old Timetable"));

        notice(list, titles.indexOf("Children's Day")).performClick();
        // A plain notice opens a dialog with its message, while a notice with a file downloads it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Fancy dress in the main hall.", ((TextView) dialog.findViewById(R.id.lblMessage)).getText().toString());
        assertEquals(read(new File(School.server().root, "wwwroot/Data/Notice/2fees.pdf")),
                download(screen, notice(list, titles.indexOf("Fee Schedule")), "2fees.pdf"));
    }

    @Test
    public void aNoticePageRefusedAfterASignInElsewhereEndsTheList() throws Exception {
        NoticeActivity screen = start(NoticeActivity.class, null);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerNotice);
        row(list, 0);
        // A second server login for the same student replaces this phone's token, so the next page
        // request is refused.
        School.server().login("S", "1001"); // on another phone: this one's token is refused
        list.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        School.waitFor(() -> "No More Data Available".equals(ShadowToast.getTextOfLatestToast()));
        // The list stays at the ten items of its first page.
        assertEquals(10, list.getAdapter().getItemCount());
    }

    static View notice(RecyclerView list, int position) {
        // Scrolling and idling bind the row's holder; for a row not laid out the lookup returns
        // null and the call throws.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layoutNotice);
    }

    @Test
    public void adminPostsANoticeWithAFile() throws Exception {
        School.login(RuntimeEnvironment.getApplication(), "A", "admin");
        NoticeActivity screen = start(NoticeActivity.class, null);
        screen.findViewById(R.id.fab).performClick();
        SubmitNoticeActivity form = start(SubmitNoticeActivity.class, shadowOf(screen).getNextStartedActivity());
        type(form, R.id.txttitle, "Exam Syllabus");
        ((Switch) form.findViewById(R.id.switchfile)).setChecked(true);
        File chosen = choose(form, "syllabus.pdf");
        form.findViewById(R.id.btnsubmit).performClick();
        assertEquals("Notice Submit Sucessfully", alert());

        Map<String, Object> saved = School.server().rows("select * from tblnotice where Title='Exam Syllabus'").get(0);
        // A notice with a file is saved with Type "File" and its serial number before the file
        // name.
        assertEquals("File", saved.get("Type"));
        assertEquals(saved.get("SrNo") + "syllabus.pdf", saved.get("NewsFile"));
        assertEquals(read(chosen), read(new File(School.server().root, "wwwroot/Data/Notice/" + saved.get("NewsFile"))));

        NoticeActivity list = start(NoticeActivity.class, null);
        // The new notice is listed first, unlike a new circular, which comes after the older ones.
        assertEquals("Exam Syllabus", text(row((RecyclerView) list.findViewById(R.id.recyclerNotice), 0), R.id.lblTitle));
    }
}
