/*
 * Robolectric tests that log in as a student, teacher or parent against School's server, start a
 * screen, wait for the server's answer to fill its views, and check what is shown, opened in a
 * dialog, downloaded or paged in. The helpers work together: intent builds the launch intent, page
 * switches a ViewPager to a page and waits for its fragment's view, recreated replays a killed
 * process, html reads what a WebView was given and downloaded compares a saved file with the one
 * the server holds. Some tests add rows to the server's tables before logging in and delete some
 * of them afterwards, so that other tests see the usual data.
 */
package in.dzone.SRMPS.activities;

import static in.dzone.SRMPS.activities.EventsCalendarDietTestsTest.row;
import static in.dzone.SRMPS.activities.EventsCalendarDietTestsTest.start;
import static in.dzone.SRMPS.activities.EventsCalendarDietTestsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.School;
import in.dzone.SRMPS.adapters.TabFragment;
import in.dzone.SRMPS.adapters.TimeTableTabFragment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Timetables, academic calendars, syllabus, date sheets, hostel notices and result PDFs. */
@RunWith(RobolectricTestRunner.class)
public class TimetableTest {

    /**
     * A null type adds no "Type" extra, which is how the month-wise calendar is started; "Student"
     * or "Staff" picks whose timetable or syllabus the screen asks for.
     */
    static Intent intent(Class<?> screen, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        return type == null ? intent : intent.putExtra("Type", type);
    }

    /** The view of the ViewPager's page at position, once the answer has filled the pager. */
    static View page(AppCompatActivity screen, int position) throws InterruptedException {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
        // The adapter is only set once the answer has arrived, so switching pages before then
        // would have no effect.
        School.waitFor(() -> pager.getAdapter() != null);
        // Passing false switches page at once, without a scroll animation that would need the
        // looper to run before the fragment is attached.
        pager.setCurrentItem(position, false);
        // The tag the support FragmentPagerAdapter gives the fragment at a position, with
        // "android:switcher:" followed by the pager's id and the position; the lookup only
        // succeeds once the adapter has added that page.
        String tag = "android:switcher:" + R.id.viewpager + ":" + position;
        School.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null);
        Fragment page = screen.getSupportFragmentManager().findFragmentByTag(tag);
        // The fragment can be found before onCreateView has run, so the view is waited for
        // separately.
        School.waitFor(() -> page.getView() != null);
        return page.getView();
    }

    /**
     * Student 1001's pages run from Monday at position 0, so position 5 is Saturday; row 1 is the
     * second period on Monday.
     */
    @Test
    public void studentsDayWiseTimetableShowsEachDaysPeriodsAndNothingOnAFreeDay() throws Exception {
        School.login(RuntimeEnvironment.getApplication(), "S", "1001");
        DayWiseTimeTableActivity screen = start(DayWiseTimeTableActivity.class, intent(DayWiseTimeTableActivity.class, "Student"));
        View monday = page(screen, 0);
        View second = row((RecyclerView) monday.findViewById(R.id.recyclertimetable), 1);
        assertEquals("Time Table of Monday", text(monday, R.id.textView));
        assertEquals("Science", text(second, R.id.lblsubject));
        assertEquals("Neha Singh", text(second, R.id.lblteacher));

        View saturday = page(screen, 5);
        assertEquals(View.VISIBLE, saturday.findViewById(R.id.emptyview).getVisibility());
        assertEquals(0, ((RecyclerView) saturday.findViewById(R.id.recyclertimetable)).getChildCount());
    }

    /**
     * Teacher T01 has two periods on Monday; in a staff timetable the teacher label shows the
     * class and section taught, here "VI-A" for period 3.
     */
    @Test
    public void teachersDayWiseTimetableShowsThePeriodsHeTeaches() throws Exception {
        School.login(RuntimeEnvironment.getApplication(), "T", "T01");
        DayWiseTimeTableActivity screen = start(DayWiseTimeTableActivity.class, intent(DayWiseTimeTableActivity.class, "Staff"));
        RecyclerView monday = (RecyclerView) page(screen, 0).findViewById(R.id.recyclertimetable);
        View vi = row(monday, 1);
        assertEquals(2, monday.getAdapter().getItemCount());
        assertEquals("3", text(vi, R.id.lblperiod));
        assertEquals("VI-A", text(vi, R.id.lblteacher));
    }

    /** The activity comes back after its process was killed: the pages' shared lists are gone, the pages are loaded anew. */
    @Test
    public void tabbedTimetableAndCalendarComeBackAfterTheProcessWasKilled() throws Exception {
        School.login(RuntimeEnvironment.getApplication(), "S", "1001");
        Intent intent = intent(DayWiseTimeTableActivity.class, "Student");
        // The list field's name is given per fragment class, because the timetable and calendar
        // fragments keep their data in static fields with different names.
        View monday = page(recreated(DayWiseTimeTableActivity.class, intent, TimeTableTabFragment.class, "_listTimeTables"), 0);
        assertEquals("Science", text(row((RecyclerView) monday.findViewById(R.id.recyclertimetable), 1), R.id.lblsubject));
        // A null type, because the month-wise calendar takes no "Type" extra.
        Intent calendar = intent(MonthWiseAcademicCalenderActivity.class, null);
        View january = page(recreated(MonthWiseAcademicCalenderActivity.class, calendar, TabFragment.class, "_listAcaCalenders"), 0);
        assertEquals("26 Jan 2026", text(row((RecyclerView) january.findViewById(R.id.recyclerAcademicCalender), 0), R.id.lblDate));
    }

    /** Shows the screen's first page, saves its state, clears the page fragment's static list and titles as a killed process would, and starts it again from that state. */
    static <T extends AppCompatActivity> T recreated(Class<T> screen, Intent intent, Class<?> fragment, String list) throws Exception {
        // setup() takes the activity through create, start and resume, as a user opening it would.
        ActivityController<T> shown = Robolectric.buildActivity(screen, intent).setup();
        // Waiting for the first page means its fragment exists and holds its list before the state
        // is saved.
        page(shown.get(), 0);
        Bundle state = new Bundle();
        // The bundle keeps the fragment manager's state, so the new activity gets back its page
        // fragments from the bundle, whose static lists are now empty.
        shown.saveInstanceState(state).pause().stop().destroy();
        for (String name : new String[] {list, "title"}) {
            Field field = fragment.getDeclaredField(name);
            field.setAccessible(true);
            // A null receiver is what Field.set takes for a static field, so this clears the
            // class's shared list and titles as a new process would find them.
            field.set(null, null);
        }
        // setup(state) hands the saved bundle to onCreate, as Android does when it restarts a
        // killed activity.
        return Robolectric.buildActivity(screen, intent).setup(state).get();
    }

    static String html(View entry, int webView) {
        // The shadow records the last loadDataWithBaseURL call, and its data is the HTML string
        // the screen built.
        return shadowOf((WebView) entry.findViewById(webView)).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Parent 1002's child is in V-A, the class the extra Sunday period is added to.
     */
    @Test
    public void parentsTimetableShowsTheClassTimetableByDay() throws Exception {
        // a period on Sunday, which has no table, leaves the other days shown
        School.server().update("insert into tbltimetable (Class,Section,Day,Period,Subject,Teacher) values ('V','A','Sunday','1','Games','Ravi Kumar')");
        School.login(RuntimeEnvironment.getApplication(), "P", "1002");
        TimeTableActivity screen = start(TimeTableActivity.class, null);
        LinearLayout days = (LinearLayout) screen.findViewById(R.id.layoutTimetable);
        // Six day views mean Monday to Saturday; the Sunday row must not add a seventh view or
        // stop the others from being built.
        School.waitFor(() -> days.getChildCount() == 6);
        assertEquals("Monday", text(days.getChildAt(0), R.id.lblDay));
        String monday = html(days.getChildAt(0), R.id.webViewDay);
        assertTrue(monday, monday.contains("<td>English</td><td>Ravi Kumar</td>"));
        // Child 5 is Saturday, and it must not hold the Sunday period.
        assertFalse(html(days.getChildAt(5), R.id.webViewDay).contains("<td>1</td>"));
        // The Sunday row is removed so that later tests see the usual timetable.
        School.server().update("delete from tbltimetable where Day='Sunday'");
    }

    /**
     * Waits for the file served from /Data/folder/ to be saved under SRMPS/saved. (The file is read rather than the chooser
     * DownloadTask opens: under Robolectric, AsyncTask progress reaches the main looper only in the first test of a JVM to use one.)
     */
    static void downloaded(String folder, String saved) throws InterruptedException {
        // Only the name after the last slash is looked up on the server; for example
        // "Datesheet/datesheet-vi-half-yearly.pdf" is read from
        // wwwroot/Data/Datesheet/datesheet-vi-half-yearly.pdf.
        String served = read(new File(School.server().root, "wwwroot/Data/" + folder + "/" + saved.substring(saved.lastIndexOf('/') + 1)));
        // The saved path keeps any subfolder, so the date sheet is looked for under
        // SRMPS/Datesheet/.
        File file = new File(Environment.getExternalStorageDirectory(), "SRMPS/" + saved);
        // read gives "" while the file is missing or unreadable, so this polls until the whole
        // content has been written.
        School.waitFor(() -> read(file).equals(served));
        assertEquals(served, read(file));
    }

    /**
     * Any read failure yields "" instead of an exception, so a missing file is something the
     * polling can wait out; bytes are decoded with the platform's default charset.
     */
    static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()));
        } catch (java.io.IOException e) {
            return "";
        }
    }

    static String dialogText(int id) {
        // The latest dialog is the one the tapped row has just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return text(dialog.getWindow().getDecorView(), id);
    }

    /**
     * Page 0 is January, page 1 is February, which has no entries, and page 2 is March, whose
     * first entry is a file, so tapping it downloads from Data/AcademicCalender.
     */
    @Test
    public void academicCalendarByMonthShowsDetailsDownloadsFilesAndNothingInAnEmptyMonth() throws Exception {
        School.login(RuntimeEnvironment.getApplication(), "S", "1001");
        MonthWiseAcademicCalenderActivity screen = start(MonthWiseAcademicCalenderActivity.class, null);
        View january = row((RecyclerView) page(screen, 0).findViewById(R.id.recyclerAcademicCalender), 0);
        assertEquals("26 Jan 2026", text(january, R.id.lblDate));
        january.performClick();
        assertEquals("Flag hoisting at 8 am; parents are welcome.", dialogText(R.id.lblMessage));

        assertEquals(View.VISIBLE, page(screen, 1).findViewById(R.id.emptyview).getVisibility());

        View march = row((RecyclerView) page(screen, 2).findViewById(R.id.recyclerAcademicCalender), 0);
        assertEquals("Annual Examinations", text(march, R.id.lblTitle));
        march.performClick();
        downloaded("AcademicCalender", "annual-exams.pdf");
    }

    /** A phone in French names January "janv.": the server's English month names are still read. */
    @Test
    @Config(qualifiers = "fr")
    public void academicCalendarByMonthOnAFrenchPhone() throws Exception {
        // The "fr" qualifier gives the app a French locale; the January page still finds Republic
        // Day.
        School.login(RuntimeEnvironment.getApplication(), "S", "1001");
        MonthWiseAcademicCalenderActivity screen = start(MonthWiseAcademicCalenderActivity.class, null);
        View january = row((RecyclerView) page(screen, 0).findViewById(R.id.recyclerAcademicCalender), 0);
        assertEquals("Republic Day", text(january, R.id.lblTitle));
    }

    @Test
    public void parentsAcademicCalendarShowsTheChosenMonth() throws Exception {
        // The first row is dated 14 November of the current year, so that it belongs to the month
        // chosen later.
        School.server().update("insert into tblacademiccalender (Title,Detail,File,Status,Type,Visible,Date)"
                + " values ('Parent Teacher Meeting','','','1','Text','1',?)", LocalDate.now().withMonth(11).withDayOfMonth(14));
        // Every month has a 28th, so withDayOfMonth(28) cannot fail, and the row always falls in
        // the current month.
        School.server().update("insert into tblacademiccalender (Title,Detail,File,Status,Type,Visible,Date)"
                + " values ('Open Day','','','1','Text','1',?)", LocalDate.now().withDayOfMonth(28));
        School.login(RuntimeEnvironment.getApplication(), "P", "1003");
        AcademicCalenderActivity screen = start(AcademicCalenderActivity.class, null);
        LinearLayout months = (LinearLayout) screen.findViewById(R.id.layoutAcademicCalender);
        // There is one view per month, which is why the child index is the month number minus one;
        // for example March is child 2.
        School.waitFor(() -> months.getChildCount() == 12);
        assertTrue(html(months.getChildAt(LocalDate.now().getMonthValue() - 1), R.id.webViewMonth).contains("Open Day"));
        // Open Day is removed once it has been checked; the November row stays in the table.
        School.server().update("delete from tblacademiccalender where Title='Open Day'");

        ((Spinner) screen.findViewById(R.id.lblMonth)).setSelection(10);
        // The activity's monthIndex follows the spinner only after the selection listener has run,
        // which is why it is waited for.
        School.waitFor(() -> screen.monthIndex == 10);
        screen.findViewById(R.id.cmdShow).performClick();
        // Index 10 is November, so Show should reload that month's view with the new entry.
        School.waitFor(() -> html(months.getChildAt(10), R.id.webViewMonth).contains("Parent Teacher Meeting"));
        assertEquals("Nov", text(months.getChildAt(10), R.id.lblMonth));
        // The date cell is formatted as day, short English month and year, for example "14 Nov
        // 2026".
        assertTrue(html(months.getChildAt(10), R.id.webViewMonth).contains("<td>14 Nov " + LocalDate.now().getYear() + "</td>"));
        // Child 11 is December, and it must hold no row from the November answer.
        assertFalse(html(months.getChildAt(11), R.id.webViewMonth).contains("<td>1</td>"));
    }

    @Test
    public void svsAcademicCalendarListsTheEntriesAndATapShowsTheDetail() throws Exception {
        School.login(RuntimeEnvironment.getApplication(), "T", "T02");
        SvsAcademicCalenderActivity screen = start(SvsAcademicCalenderActivity.class, null);
        // Row 2 of teacher T02's list is the third entry.
        View vacation = row((RecyclerView) screen.findViewById(R.id.recyclerList), 2);
        assertEquals("Summer Vacation", text(vacation, R.id.lblTitle));
        assertEquals("20 May 2026", text(vacation, R.id.lblDate));
        vacation.performClick();
        assertEquals("School closed until 30 June.", dialogText(R.id.lblMessage));
    }

    @Test
    public void teachersSyllabusListsTheClassesFilesAndDownloadsThem() throws Exception {
        School.login(RuntimeEnvironment.getApplication(), "T", "T01");
        SyllabusActivity screen = start(SyllabusActivity.class, intent(SyllabusActivity.class, "Staff"));
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerList);
        // The local variable named text does not hide the statically imported text method, because
        // Java looks up methods and variables separately.
        View text = row(list, 1);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 1 is a text entry, so its label shows the syllabus text instead of a download
        // prompt.
        assertEquals("English: chapters 1 to 5 of the reader and two letters.", text(text, R.id.lbldownload));
        View file = row(list, 0);
        assertEquals("Click to Download", text(file, R.id.lbldownload));
        file.performClick();
        downloaded("Syllabus", "syllabus-v.pdf");
    }

    @Test
    public void dateSheetOfTheClassDownloads() throws Exception {
        School.login(RuntimeEnvironment.getApplication(), "S", "1003");
        DatesheetActivity screen = start(DatesheetActivity.class, null);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerList);
        row(list, 0).performClick();
        // The count is checked after the tap, so the row read above was the only one.
        assertEquals(1, list.getAdapter().getItemCount());
        // The date sheet is saved under a Datesheet subfolder of SRMPS.
        downloaded("Datesheet", "Datesheet/datesheet-vi-half-yearly.pdf");
    }

    @Test
    public void hostelNoticesDownloadTheirFiles() throws Exception {
        School.login(RuntimeEnvironment.getApplication(), "S", "1002");
        HostalActivity screen = start(HostalActivity.class, null);
        View rules = row((RecyclerView) screen.findViewById(R.id.recyclerList), 1);
        assertEquals("Hostel Rules", text(rules, R.id.lblTitle));
        rules.performClick();
        // "Hostal" is the folder name the server serves hostel files from.
        downloaded("Hostal", "hostel-rules.pdf");
    }

    @Test
    public void resultPdfsListTheStudentsFilesAndDownloadThem() throws Exception {
        School.login(RuntimeEnvironment.getApplication(), "S", "1001");
        ResultPdfActivity screen = start(ResultPdfActivity.class, null);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerresult);
        View halfYearly = row(list, 1);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Half Yearly Result", text(halfYearly, R.id.lblTitle));
        // Both of student 1001's results came in the first answer, so the screen reports that
        // there is nothing more to load.
        assertEquals("No More Data Available", ShadowToast.getTextOfLatestToast());
        halfYearly.performClick();
        downloaded("ResultPdf", "result-1001-hy.pdf");
    }

    @Test
    public void resultPdfsLoadTheNextPageAtTheEndOfTheList() throws Exception {
        // Eleven rows for student 1003 make a list that goes past the first page, so scrolling to
        // the end has to ask for the next page.
        for (int i = 1; i <= 11; i++) {
            School.server().update("insert into tblresultpdf (AdmNo,Title,FileName) values ('1003',?,'')", "Class Test " + i);
        }
        School.login(RuntimeEnvironment.getApplication(), "S", "1003");
        ResultPdfActivity screen = start(ResultPdfActivity.class, null);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerresult);
        // Waiting for the first row means the first page is shown before the list is scrolled.
        row(list, 0);
        // Reaching position 9 brings the end of the first page into view, which asks for the next
        // page.
        list.scrollToPosition(9);
        // The list already holds 11 entries while the next page is loading, and the last may be
        // null, which is why the next wait also checks that index 10 is filled.
        School.waitFor(() -> screen.totalresultpdf.size() == 11);
        // Moving the main looper's clock on by five seconds runs any posts the screen delayed
        // while loading.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        list.scrollBy(0, 10000); // at the end again before the page came
        School.waitFor(() -> screen.totalresultpdf.size() == 11 && screen.totalresultpdf.get(10) != null);
        assertEquals("Class Test 11", screen.totalresultpdf.get(10).getTitle());
        // Eleven items, not more, shows that scrolling to the end a second time did not load the
        // page twice.
        assertEquals(11, list.getAdapter().getItemCount());
    }
}
