/*
 * Drives the thought-of-the-day screens and the homework screens under Robolectric, checking both
 * what lists and dialogs show and what the server stores. Thought tests move between dates with
 * pickDate or the left and right buttons and wait for the first row's title. Homework tests give
 * homework through giveHomeWork, which waits until the class and section spinners are loaded
 * before choosing a class. File uploads feed the screen a picked file through a faked content
 * resolver cursor. Alerts are awaited with waitForAlert, and stored rows are read through
 * School.server().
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
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.School;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The thought of the day (reading, posting) and homework (the student's, giving it, the teacher's and the admin's lists). */
@RunWith(RobolectricTestRunner.class)
public class ThoughtHomeWorkTest {

    /**
     * Signs in on the application context with a user type and id before a screen starts.
     */
    static void login(String type, String id) throws Exception {
        School.login(RuntimeEnvironment.getApplication(), type, id);
    }

    /**
     * String.valueOf turns a missing message into the text "null", which never equals an expected
     * alert, so waits just keep going.
     */
    static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    /**
     * Waits until the alert shows message, then asserts it so a timeout reports the actual text.
     */
    static void waitForAlert(String message) throws InterruptedException {
        School.waitFor(() -> message.equals(alert()));
        assertEquals(message, alert());
    }

    /**
     * The wait checks that a first child exists before reading its title; the assert then reads
     * the title again through row.
     */
    static void waitForFirstTitle(RecyclerView list, String title) throws InterruptedException {
        School.waitFor(() -> list.getChildCount() > 0 && title.equals(text(list.getChildAt(0), R.id.lbltitle)));
        assertEquals(title, text(row(list, 0), R.id.lbltitle));
    }

    /**
     * The month is lowered by one because the picker counts months from zero; the positive button
     * delivers the date to the screen.
     */
    static void pickDate(ThoughtActivity screen, int year, int month, int day) {
        screen.findViewById(R.id.txtdate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static void fill(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    /**
     * Waits until the class spinner holds two classes and a section is selected, then picks the
     * class at classPosition and waits again for a section of that class.
     */
    static GiveHomeWorkActivity giveHomeWork(int classPosition) throws InterruptedException {
        GiveHomeWorkActivity screen = start(GiveHomeWorkActivity.class, null);
        Spinner classes = (Spinner) screen.findViewById(R.id.spinnerClass);
        Spinner sections = (Spinner) screen.findViewById(R.id.spinnerSection);
        School.waitFor(() -> classes.getCount() == 2 && sections.getSelectedItem() != null);
        classes.setSelection(classPosition);
        School.waitFor(() -> sections.getSelectedItem() != null);
        return screen;
    }

    @Test
    public void thoughtOfTheDayByDayAndDatePickerAndATapShowsIt() throws Exception {
        login("S", "1001");
        // The thought is dated today in MM-dd-yyyy form and marked visible, so it appears on the
        // screen's first load.
        School.server().update("insert into tblthought (EventTitle,Description,Date,Visible) values (?,?,?,'1')",
                "Smile", "A smile costs nothing.", new SimpleDateFormat("MM-dd-yyyy").format(new Date()));
        ThoughtActivity screen = start(ThoughtActivity.class, null);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerThought);
        waitForFirstTitle(list, "Smile");
        // The add button stays hidden for a student.
        assertEquals(View.GONE, screen.findViewById(R.id.fab).getVisibility());

        // Tapping the row opens a dialog with the description.
        list.getChildAt(0).findViewById(R.id.layoutthoughts).performClick();
        assertEquals("A smile costs nothing.", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.lblMessage));

        // The left button moves to the previous day, which has no thought, so the empty view shows
        // and the adapter is empty.
        screen.findViewById(R.id.btnleft).performClick();
        View empty = screen.findViewById(R.id.empty);
        School.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());

        // After picking a seeded date, the empty view is hidden again.
        pickDate(screen, 2026, 1, 26);
        waitForFirstTitle(list, "Unity is strength");
        assertEquals(View.GONE, empty.getVisibility());
        // The right button moves one day forward from the picked date.
        screen.findViewById(R.id.btnright).performClick();
        waitForFirstTitle(list, "Read every day");
        // The date field shows day-month-year without zero padding.
        assertEquals("27-1-2026", text(screen.getWindow().getDecorView(), R.id.txtdate));
    }

    @Test
    public void aRefreshAfterPickingADateShowsThatDatesThought() throws Exception {
        login("S", "1001");
        ThoughtActivity screen = start(ThoughtActivity.class, null);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerThought);
        // The adapter is only set after the first load.
        School.waitFor(() -> list.getAdapter() != null);
        pickDate(screen, 2026, 1, 26);
        waitForFirstTitle(list, "Unity is strength");

        // Keeps the current adapter so the wait below can detect that the refresh replaced it.
        RecyclerView.Adapter<?> shown = list.getAdapter();
        // SwipeRefreshLayout keeps its listener in the private field mListener; calling onRefresh
        // on it is the same as a swipe.
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(screen.findViewById(R.id.simpleSwipeRefreshLayout), "mListener");
        refresh.onRefresh();
        School.waitFor(() -> list.getAdapter() != shown);
        // The refreshed list holds the picked date's single thought, not today's.
        assertEquals(1, list.getAdapter().getItemCount());
        waitForFirstTitle(list, "Unity is strength");
    }

    @Test
    public void adminPostsAThoughtThatIsThenShownForItsDate() throws Exception {
        login("A", "admin");
        ThoughtActivity thoughts = start(ThoughtActivity.class, null);
        View fab = thoughts.findViewById(R.id.fab);
        // The add button is visible for the admin.
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        // Starts the submit screen with the intent the thought screen sent, so it gets the same
        // extras.
        SubmitThoughtActivity submit = start(SubmitThoughtActivity.class, shadowOf(thoughts).getNextStartedActivity());
        fill(submit, R.id.txttitle, "Be kind");
        fill(submit, R.id.txtdescription, "Kindness is a language everyone understands.");
        // The date is typed in d-M-yyyy form.
        fill(submit, R.id.txtdate, "15-8-2030");
        submit.findViewById(R.id.btnsubmit).performClick();
        waitForAlert("Thought Submit Sucessfully");

        // The date is stored zero-padded in MM-dd-yyyy form.
        List<Map<String, Object>> rows = School.server().rows("select EventTitle, Description, Visible from tblthought where Date='08-15-2030'");
        assertEquals(1, rows.size());
        assertEquals("Be kind", rows.get(0).get("EventTitle"));
        // A posted thought is stored as visible.
        assertEquals("1", rows.get(0).get("Visible"));

        // Picking the posted date shows the new thought.
        pickDate(thoughts, 2030, 8, 15);
        waitForFirstTitle((RecyclerView) thoughts.findViewById(R.id.recyclerThought), "Be kind");
    }

    @Test
    public void aSecondThoughtForTheSameDateIsRefused() throws Exception {
        login("A", "admin");
        SubmitThoughtActivity submit = start(SubmitThoughtActivity.class, null);
        fill(submit, R.id.txttitle, "Another one");
        fill(submit, R.id.txtdescription, "Too many thoughts.");
        fill(submit, R.id.txtdate, "26-1-2026");
        submit.findViewById(R.id.btnsubmit).performClick();
        // Only one thought is allowed per date.
        waitForAlert("Thought already Exist for select Date");
        // The existing thought for that date is still the only row.
        assertEquals(1, School.server().rows("select id from tblthought where Date='01-26-2026'").size());
    }

    @Test
    public void studentSeesTheClassHomeworkDownloadsAFileAndLoadsMore() throws Exception {
        login("S", "1001");
        Home_Work_Activity screen = start(Home_Work_Activity.class, null);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerHomework);
        View first = row(list, 0);
        assertEquals("Mathematics", text(first, R.id.lblsubject));
        // A file homework shows "Click To Download" in place of a description.
        assertEquals("Click To Download", text(first, R.id.lbltitle));
        assertEquals("Write ten sentences about your school.", text(row(list, 1), R.id.lbltitle));

        // Tapping the row downloads the file and then starts an activity to open it, so the test
        // waits for that start.
        first.findViewById(R.id.RelativeHomeWork).performClick();
        School.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // The download is saved under the SRMPS folder of external storage.
        File saved = new File(Environment.getExternalStorageDirectory(), "SRMPS/1tables.txt");
        // The saved file's content equals the file the server holds.
        assertEquals(new String(Files.readAllBytes(new File(School.server().root, "wwwroot/Data/HomeWork/1tables.txt").toPath())),
                new String(Files.readAllBytes(saved.toPath())));

        // Reaching the end of the first page asks for more; the server has one more item, then the
        // toast ends the list.
        list.scrollToPosition(9);
        School.waitFor(() -> "No More Data Available".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void teacherGivesHomeworkAsAFileThatTheClassThenSees() throws Exception {
        login("T", "T02");
        // Position 1 of the class spinner is class VI.
        GiveHomeWorkActivity screen = giveHomeWork(1);
        assertEquals("VI", ((Spinner) screen.findViewById(R.id.spinnerClass)).getSelectedItem());
        fill(screen, R.id.txtsubject, "Geography");
        ((Switch) screen.findViewById(R.id.switchfile)).setChecked(true);
        // With the file switch on, this button starts a file-picking activity.
        screen.findViewById(R.id.btnfile).performClick();

        // The file the picker will return, written into the app's cache directory.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rivers.txt");
        Files.write(picked.toPath(), "Ganga, Yamuna, Godavari".getBytes());
        Uri uri = Uri.parse("content://picked/rivers.txt");
        // The content resolver answers a query for this uri with this cursor.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(uri, new BaseCursor() {
            // Any column read gives the file's absolute path, so the screen resolves the uri to a
            // readable file.
            public boolean moveToFirst() {
                return true;
            }

            public int getColumnIndex(String column) {
                return 0;
            }

            public String getString(int column) {
                return picked.getAbsolutePath();
            }

            // Nothing to release.
            public void close() {
            }
        });
        // Delivers the picked uri as the result of the picking activity the screen started.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
        screen.findViewById(R.id.btnsubmit).performClick();
        waitForAlert("Home Work Submit Sucessfully");

        Map<String, Object> given = School.server().rows("select * from tblhomework where Subject='Geography'").get(0);
        // Class, section, type and the giving teacher's staff id are stored together.
        assertEquals("VI A File 2", given.get("Class") + " " + given.get("Sec") + " " + given.get("Type") + " " + given.get("Staffid"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), given.get("Date"));
        // FileName is the row's Id followed by the picked file's name, so two uploads with the
        // same name do not collide.
        assertEquals(given.get("Id") + "rivers.txt", given.get("FileName"));
        // The uploaded bytes are stored under the server's homework folder.
        assertEquals("Ganga, Yamuna, Godavari",
                new String(Files.readAllBytes(new File(School.server().root, "wwwroot/Data/HomeWork/" + given.get("FileName")).toPath())));

        // A student of that class then sees the new homework first.
        login("S", "1003");
        RecyclerView list = (RecyclerView) start(Home_Work_Activity.class, null).findViewById(R.id.recyclerHomework);
        assertEquals("Geography", text(row(list, 0), R.id.lblsubject));
        assertEquals("Click To Download", text(row(list, 0), R.id.lbltitle));
    }

    @Test
    public void homeworkWithoutADescriptionIsRefused() throws Exception {
        login("T", "T01");
        GiveHomeWorkActivity screen = giveHomeWork(0);
        fill(screen, R.id.txtsubject, "Drawing");
        screen.findViewById(R.id.btnsubmit).performClick();
        // Homework without a description is refused.
        waitForAlert("Please Enter Description");
        // Nothing is stored for the refused homework.
        assertEquals(0, School.server().rows("select Id from tblhomework where Subject='Drawing'").size());
    }

    @Test
    public void aPickedFileWithoutPathIsRefused() throws Exception {
        login("T", "T01");
        GiveHomeWorkActivity screen = giveHomeWork(0);
        fill(screen, R.id.txtsubject, "Drawing");
        ((Switch) screen.findViewById(R.id.switchfile)).setChecked(true);
        // CircularsNoticesTest.pick returns a document whose path cannot be read.
        CircularsNoticesTest.pick(screen, CircularsNoticesTest.DOCUMENT);
        // The screen rejects the unreadable file at once.
        waitForAlert("File Not Readable.Please Choose Another File!");
        screen.findViewById(R.id.btnsubmit).performClick();
        // No file was kept, so submitting asks for one.
        waitForAlert("Please Choose File");
    }

    @Test
    public void teacherSeesTheHomeworkTheyGave() throws Exception {
        login("T", "T01");
        RecyclerView list = (RecyclerView) start(HomeWorkListActivity.class, null).findViewById(R.id.recyclerHomework);
        assertEquals("Mathematics", text(row(list, 0), R.id.lblsubject));
        // The teacher's list starts with one page of ten items.
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void adminSeesEveryClassHomework() throws Exception {
        login("A", "admin");
        RecyclerView list = (RecyclerView) start(AdminHomeWorkActivity.class, null).findViewById(R.id.recyclerHomework);
        // The first three subjects are joined, each followed by ";", so contains matches whole
        // names whatever their order.
        String subjects = "";
        for (int i = 0; i < 3; i++) {
            subjects += text(row(list, i), R.id.lblsubject) + ";";
        }
        assertTrue(subjects, subjects.contains("Social Science;") && subjects.contains("Mathematics;"));
    }
}
