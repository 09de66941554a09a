/*
 * Drives the student's events, CCA calendar, diet and test screens under Robolectric, logged in as
 * student 1001, and checks what each list shows and what a tap opens. The static helpers start,
 * row and text are also used by the other activity tests in this package. start builds and sets up
 * a screen, row blocks until a RecyclerView has an adapter and enough children, and text reads a
 * TextView's string. Expected values come from data served by School.server(). The Sunday test
 * adds its own diet row and deletes it in a finally block, so later tests see the table as before.
 */
package in.dzone.SRMPS.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.School;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The student's events, CCA calendar, diet and tests, started as the student's home screen starts them. */
@RunWith(RobolectricTestRunner.class)
public class EventsCalendarDietTestsTest {

    /**
     * Runs before each test, so every screen starts with student 1001 logged in; a test that needs
     * another account logs in again on top of it, as the CCA test for 1003 does.
     */
    @Before
    public void login() throws Exception {
        School.login(RuntimeEnvironment.getApplication(), "S", "1001");
    }

    /**
     * A null intent becomes a plain launch intent for the screen class, while passing an intent a
     * previous screen started repeats the hand-off between screens. setup() takes the activity
     * through create, start, resume and visible before get() returns it.
     */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent == null ? new Intent(RuntimeEnvironment.getApplication(), screen) : intent)
                .setup().get();
    }

    /**
     * Lists fill asynchronously, so this waits until the adapter is set and more than position
     * children are laid out; for position 1 at least two rows must exist. getChildAt counts
     * laid-out children, not adapter items.
     */
    static View row(RecyclerView list, int position) throws InterruptedException {
        School.waitFor(() -> list.getAdapter() != null && list.getChildCount() > position);
        return list.getChildAt(position);
    }

    /**
     * Throws ClassCastException if id names a view that is not a TextView, and
     * NullPointerException if view has no child with that id.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void eventsAreListedAndATapShowsTheEvent() throws Exception {
        EventActivity screen = start(EventActivity.class, null);
        View first = row((RecyclerView) screen.findViewById(R.id.recyclerEvent), 0);
        assertEquals("Annual Sports Day", text(first, R.id.lblTitle));
        assertEquals("15 Jan 2026", text(first, R.id.lblDate));

        // An event tap opens a Dialog rather than a new screen, so the location is read from the
        // latest dialog ShadowDialog recorded.
        first.findViewById(R.id.layoutEvent).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Location : School Ground", ((TextView) dialog.findViewById(R.id.lbllocation)).getText().toString());
    }

    @Test
    public void ccaCalendarOpensTheDetailsAndDownloadsTheFile() throws Exception {
        CcacalendarActivity screen = start(CcacalendarActivity.class, null);
        View first = row((RecyclerView) screen.findViewById(R.id.recyclerCircular), 0);
        assertEquals("Drawing Competition", text(first, R.id.lblTitle));

        first.findViewById(R.id.layoutCcacalendar).performClick();
        // Under Robolectric the row tap only records the started intent; start then launches it,
        // so the detail screen gets the same extras the list put in.
        Intent details = shadowOf(screen).getNextStartedActivity();
        CcaCalenderDetailsActivity detail = start(CcaCalenderDetailsActivity.class, details);
        // An Activity is not a View, so text searches the window's decor view for the message.
        assertEquals("Theme: my school. Bring your own colours.", text(detail.getWindow().getDecorView(), R.id.lblMessage));

        detail.findViewById(R.id.RelDOwnload).performClick();
        // The download completes asynchronously, so wait until the detail screen has started
        // something before reading it.
        School.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // The started intent wraps the viewer intent under EXTRA_INTENT, and that inner intent
        // must point at the file through a content URI, not a file path.
        Intent open = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", open.getData().getScheme());
        File saved = new File(Environment.getExternalStorageDirectory(), "SRMPS/drawing.pdf");
        // The saved copy under external storage must equal the served file's bytes, compared here
        // as strings.
        assertEquals(new String(Files.readAllBytes(new File(School.server().root, "wwwroot/Data/CcaCalendor/drawing.pdf").toPath())),
                new String(Files.readAllBytes(saved.toPath())));
    }

    @Test
    public void ccaCalendarOfAClassWithoutActivitiesSaysSo() throws Exception {
        // Admission 1003's class has no CCA rows, so the screen must report it with a toast and
        // leave the list with no children.
        School.login(RuntimeEnvironment.getApplication(), "S", "1003");
        CcacalendarActivity screen = start(CcacalendarActivity.class, null);
        School.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No Data Availabe", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recyclerCircular)).getChildCount());
    }

    @Test
    public void dietShowsEachDaysMenu() throws Exception {
        DietActivity screen = start(DietActivity.class, null);
        LinearLayout days = (LinearLayout) screen.findViewById(R.id.layoutDiet);
        // The days are child views added to a LinearLayout, not RecyclerView rows, so the test
        // waits until all seven exist; index 1 holds Tuesday.
        School.waitFor(() -> days.getChildCount() == 7);
        View tuesday = days.getChildAt(1);
        assertEquals("Tuesday", text(tuesday, R.id.lblDay));
        // Each day's menu is HTML handed to a WebView through loadDataWithBaseURL, and the shadow
        // keeps the last data passed so the table cell can be matched; the html is also the
        // failure message.
        String html = shadowOf((WebView) tuesday.findViewById(R.id.webViewDay)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<td>Idli sambar</td>"));
    }

    @Test
    public void dietShowsSundaysMenuWithTheOtherDays() throws Exception {
        // Inserts a Sunday menu into the served database; the finally block deletes it whatever
        // the outcome, so the other diet test still sees the table unchanged.
        School.server().update("insert into tbldiet (Day,SDiet) values ('Sunday','Aloo puri')");
        try {
            DietActivity screen = start(DietActivity.class, null);
            LinearLayout days = (LinearLayout) screen.findViewById(R.id.layoutDiet);
            School.waitFor(() -> days.getChildCount() == 7);
            assertEquals(7, days.getChildCount());
            // Sunday must take the seventh and last place, index 6, after the other days.
            View sunday = days.getChildAt(6);
            assertEquals("Sunday", text(sunday, R.id.lblDay));
            String html = shadowOf((WebView) sunday.findViewById(R.id.webViewDay)).getLastLoadDataWithBaseURL().data;
            assertTrue(html, html.contains("<td>Aloo puri</td>"));
        } finally {
            School.server().update("delete from tbldiet where Day='Sunday'");
        }
    }

    @Test
    public void testsOpenTheStudentsMarks() throws Exception {
        TestActivity screen = start(TestActivity.class, null);
        View first = row((RecyclerView) screen.findViewById(R.id.recyclerTest), 0);
        assertEquals("Unit Test 1", text(first, R.id.lbltest));

        first.findViewById(R.id.layoutTest).performClick();
        // The tap's recorded intent carries the chosen test to the marks screen.
        TestMarksActivity marks = start(TestMarksActivity.class, shadowOf(screen).getNextStartedActivity());
        RecyclerView list = (RecyclerView) marks.findViewById(R.id.recyclerTest);
        // Row 1 is the second of exactly two mark rows and shows Mathematics.
        View english = row(list, 1);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Subject : Mathematics", text(english, R.id.lblsubject));
        assertEquals("Obtain Marks : 20", text(english, R.id.lblobtainmarks));
    }

    @Test
    public void testsAndMarksLeftWhileLoadingCloseTheirDialogs() throws Exception {
        // create() followed by destroy() without resume ends the screens while they are still
        // loading; each must dismiss its progressDialog on destroy, or isShowing would still be
        // true.
        ActivityController<TestActivity> tests = Robolectric.buildActivity(TestActivity.class).create().destroy();
        assertFalse(tests.get().progressDialog.isShowing());
        // No list tap precedes this screen, so its intent is built by hand with the Test Name
        // extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestMarksActivity.class).putExtra("Test Name", "Unit Test 1");
        ActivityController<TestMarksActivity> marks = Robolectric.buildActivity(TestMarksActivity.class, intent).create().destroy();
        assertFalse(marks.get().progressDialog.isShowing());
    }
}
