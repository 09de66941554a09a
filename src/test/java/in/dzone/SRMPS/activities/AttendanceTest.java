/*
 * Exercises the attendance screens against the School test server: the parent's calendar and
 * per-month detail, the student's month list with its HTML summaries, the teacher's form that
 * writes attendance, SMS and push rows, and the admin's per-class view. Shared helpers drive a
 * date picker, advance the main looper and query the server's database, while start, row and text
 * come from EventsCalendarDietTestsTest. Expected values rest on the server's fixture students,
 * such as 1001 Rahul Sharma and 1002 Priya Verma in the teacher's class. Tests that add rows or a
 * check constraint remove them afterwards, the constraint in a finally block so later tests see
 * the plain table.
 */
package in.dzone.SRMPS.activities;

import static in.dzone.SRMPS.activities.EventsCalendarDietTestsTest.row;
import static in.dzone.SRMPS.activities.EventsCalendarDietTestsTest.start;
import static in.dzone.SRMPS.activities.EventsCalendarDietTestsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import in.dzone.SRMPS.LoginActivity;
import in.dzone.SRMPS.MyGcmListenerService;
import in.dzone.SRMPS.R;
import in.dzone.SRMPS.School;
import in.dzone.SRMPS.SplashActivity;
import in.dzone.SRMPS.adapters.CalendarAdapter;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.utils.Utils;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Attendance: the student's calendar and months, the teacher taking it and the admin's view of a class. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

    /**
     * Clicks the view that opens the picker, sets the date on the latest dialog and confirms it.
     * Months are zero-based as in DatePickerDialog, so (2025, 6, 15) is 15 July 2025. The closing
     * idle lets work posted by the date listener run.
     */
    static void pickDate(View button, int year, int month, int day) {
        button.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Locates a day's cell by the date's index in CalendarAdapter.day_string, which assumes the
     * grid's children follow that list's order. A date absent from the list gives index -1,
     * getChildAt returns null and the call throws.
     */
    static int colour(GridView grid, String date) {
        return ((ColorDrawable) grid.getChildAt(CalendarAdapter.day_string.indexOf(date)).getBackground()).getColor();
    }

    /**
     * Runs main-looper tasks due within the next 100 ms of fake time.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Checked exceptions are wrapped so the helper can be called inside waitFor's lambdas, as save
     * does.
     */
    static List<Map<String, Object>> rows(String sql, Object... args) {
        try {
            return School.server().rows(sql, args);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void calendarMarksEachDayAndCountsTheMonthAndTheYear() throws Exception {
        // Parent of student 1002. Picking 15 July loads July; the wait needs both the yearly
        // present total and a full grid before cells are read.
        School.login(RuntimeEnvironment.getApplication(), "P", "1002");
        AttendanceCalenderActivity screen = start(AttendanceCalenderActivity.class, null);
        TextView totalPresent = (TextView) screen.findViewById(R.id.lblTotalPresent);
        GridView grid = (GridView) screen.findViewById(R.id.gv_calendar);
        pickDate(screen.findViewById(R.id.tv_month), 2025, 6, 15);
        School.waitFor(() -> totalPresent.getText().toString().equals("3") && grid.getChildCount() == CalendarAdapter.day_string.size());
        assertEquals("July 2025", text(screen.getWindow().getDecorView(), R.id.tv_month));
        // The six counters are the month's present, absent and leave, then the year's: July has 2,
        // 1 and 1, the year 3, 2 and 1. 2 July is the absent day the detail test also lists, drawn
        // in colorBox1.
        assertEquals("2 1 1 3 2 1", totals(screen));
        int red = screen.getResources().getColor(R.color.colorBox1);
        assertEquals(red, colour(grid, "2025-07-02"));
        assertEquals(screen.getResources().getColor(R.color.colorBox4), colour(grid, "2025-07-03"));

        screen.findViewById(R.id.Ib_next).performClick();
        // The grid count is checked as well as the counter so colour reads August's cells, not
        // July's.
        School.waitFor(() -> text(screen.getWindow().getDecorView(), R.id.lblCurrentPresent).equals("0")
                && grid.getChildCount() == CalendarAdapter.day_string.size());
        assertEquals("August 2025", text(screen.getWindow().getDecorView(), R.id.tv_month));
        // The yearly half stays 3 2 1 while the month half drops to 0 1 0, proving the totals are
        // per year; 1 August is that month's one absent day, in the same red.
        assertEquals("0 1 0 3 2 1", totals(screen));
        assertEquals(red, colour(grid, "2025-08-01"));
    }

    /** The parent signed in again on another phone, so this phone's loads are refused: the arrows still move one month, from a 31st too. */
    @Test
    public void calendarArrowsMoveOneMonthWhileNoMonthHasLoaded() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String replaced = School.login(app, "P", "1003");
        School.login(app, "P", "1003");
        // Storing the first login's token after the second login leaves this phone holding the
        // replaced one.
        Utils.writePreference(app, Config.VAR_TOKEN, replaced);
        AttendanceCalenderActivity screen = start(AttendanceCalenderActivity.class, null);
        // From 31 January (month 0) the next arrow must land in February rather than roll over
        // into March.
        pickDate(screen.findViewById(R.id.tv_month), 2025, 0, 31);
        screen.findViewById(R.id.Ib_next).performClick();
        assertEquals("February 2025", text(screen.getWindow().getDecorView(), R.id.tv_month));
        // From 31 March the previous arrow must likewise land in February.
        pickDate(screen.findViewById(R.id.tv_month), 2025, 2, 31);
        screen.findViewById(R.id.ib_prev).performClick();
        assertEquals("February 2025", text(screen.getWindow().getDecorView(), R.id.tv_month));
        // Called last so the screen's refused loads are waited for before the test ends; their
        // outcome is not asserted.
        School.waitForVolley();
    }

    @Test
    public void detailListsTheDaysOfTheMonthItIsOpenedFor() throws Exception {
        School.login(RuntimeEnvironment.getApplication(), "P", "1002");
        // The extras are strings and zero-based: month "6" with year "2025" lists July, as
        // 2025-07-02 on the next line shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttendanceDetailActivity.class).putExtra("month", "6").putExtra("year", "2025");
        RecyclerView list = (RecyclerView) start(AttendanceDetailActivity.class, intent).findViewById(R.id.recyclerAttendance);
        assertEquals("2025-07-02", text(row(list, 1), R.id.lblDate));
        assertEquals("Absent", text(list.getChildAt(1), R.id.lblTitle));
        // Four rows: July's 2 present, 1 absent and 1 leave days from the calendar test.
        assertEquals(4, list.getAdapter().getItemCount());
    }

    static String totals(AttendanceCalenderActivity screen) {
        View v = screen.getWindow().getDecorView();
        return text(v, R.id.lblCurrentPresent) + " " + text(v, R.id.lblCurrentAbsent) + " " + text(v, R.id.lblCurrentLeave) + " "
                + text(v, R.id.lblTotalPresent) + " " + text(v, R.id.lblTotalAbsent) + " " + text(v, R.id.lblTotalLeave);
    }

    @Test
    public void monthShowsItsDaysAndTotals() throws Exception {
        School.login(RuntimeEnvironment.getApplication(), "S", "1003");
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        // Dates are stored as MM-dd-yyyy, so "03-02-" + year is 2 March of this year; one Present
        // and one Absent day in March.
        School.server().update("insert into tblattendence (Class,sec,Name,AdmissionNo,Day,Month,Date,Attendance,UserName) values"
                + " ('VI','A','Aman Gupta','1003','','March',?,'Present','1003'), ('VI','A','Aman Gupta','1003','','March',?,'Absent','1003')",
                "03-02-" + year, "03-03-" + year);
        LocalDate today = LocalDate.now();
        // Digits are not pattern letters in DateTimeFormatter and are copied as they are, so this
        // gives the 28th of the current month, e.g. 05-28-2025.
        String ownRow = today.format(DateTimeFormatter.ofPattern("MM-28-yyyy"));
        School.server().update("insert into tblattendence (Class,sec,Name,AdmissionNo,Day,Month,Date,Attendance,UserName) values"
                + " ('VI','A','Aman Gupta','1003','',?,?,'Leave','1003')", today.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH), ownRow);
        AttendanceActivity screen = start(AttendanceActivity.class, null);
        LinearLayout months = (LinearLayout) screen.findViewById(R.id.layoutAttendance);
        // All twelve month views are built before anything is read.
        School.waitFor(() -> months.getChildCount() == 12);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerAttendance);
        // The list first shows the current month, whose days are displayed as yyyy-MM-dd, so the
        // row inserted for the 28th gives its prefix.
        assertTrue(text(row(list, 0), R.id.lblDate).startsWith(today.format(DateTimeFormatter.ofPattern("yyyy-MM-"))));
        // The row only served the current-month check and is removed before another month is
        // chosen.
        School.server().update("delete from tblattendence where AdmissionNo='1003' and Date=?", ownRow);
        ((Spinner) screen.findViewById(R.id.lblMonth)).setSelection(2);
        idle();
        screen.findViewById(R.id.cmdShow).performClick();
        assertEquals("Absent", text(row(list, 1), R.id.lblTitle));
        assertEquals(year + "-03-02", text(list.getChildAt(0), R.id.lblDate));
        View march = months.getChildAt(2);
        assertEquals("Mar", text(march, R.id.lblMonth));
        // The month view's table comes from the last HTML string loaded into its WebView.
        String html = shadowOf((WebView) march.findViewById(R.id.webViewMonth)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains(year + "-03-03</td><td style=\"Border:Solid 1px Black;\">Absent"));
        // The bold closing row counts March's one Present and one Absent day and no Leave.
        assertTrue(html, html.endsWith("<td style=\"Border:Solid 1px Black;\"><b>1</b></td><td style=\"Border:Solid 1px Black;\"><b>1</b></td>"
                + "<td style=\"Border:Solid 1px Black;\"><b>0</b></td></tr></table></body></html>"));
    }

    @Test
    public void teacherTakesAttendanceThenASecondSaveUpdatesItAndThePushOpensTheCalendar() throws Exception {
        // Teacher T01's class holds the two fixture students, listed 1001 then 1002.
        School.login(RuntimeEnvironment.getApplication(), "T", "T01");
        TakeAttendanceActivity screen = start(TakeAttendanceActivity.class, null);
        LinearLayout students = (LinearLayout) screen.findViewById(R.id.layoutAttendance);
        School.waitFor(() -> students.getChildCount() == 2);
        assertEquals("Rahul Sharma", text(students.getChildAt(0), R.id.txtStudent));
        assertEquals("1002", text(students.getChildAt(1), R.id.lblStudentId));

        // Presence spinner positions map 0 to Present, 1 to Absent and 2 to Leave, so this marks
        // 1001 Absent and 1002 Present for 5 Feb 2024, stored as 02-05-2024, Monday, February.
        save(screen, 1, 0);
        List<Map<String, Object>> saved = rows("select AdmissionNo, Day, Month, Attendance from tblattendence where Date='02-05-2024' order by AdmissionNo");
        assertEquals("[{AdmissionNo=1001, Day=Monday, Month=February, Attendance=Absent},"
                + " {AdmissionNo=1002, Day=Monday, Month=February, Attendance=Present}]", saved.toString());
        // Each student's parent gets one SMS, its wording differing for an absent and a present
        // child.
        assertEquals("[{mobile=9000000001, message=Dear Parents Your ward(Rahul Sharma) is Absent today(02-05-2024).We hope Everything is Fine.},"
                + " {mobile=9000000002, message=Dear Parents Your ward(Priya Verma) is Present  today(02-05-2024).}]",
                rows("select mobile, message from sms where message like '%02-05-2024%' order by id").toString());
        // Four pushes, one per student token and one per parent token, each naming the calendar
        // screen to open.
        assertEquals("[{token=gcm-1001, OpenActivity=AttendanceCalenderActivity}, {token=gcm-1002, OpenActivity=AttendanceCalenderActivity},"
                + " {token=gcm-P1001, OpenActivity=AttendanceCalenderActivity}, {token=gcm-P1002, OpenActivity=AttendanceCalenderActivity}]",
                rows("select token, OpenActivity from push where message like '%02-05-2024%' order by token").toString());

        // Saving the same day again updates the two rows in place: 1002 becomes Leave and no third
        // row appears.
        save(screen, 1, 2);
        assertEquals("[{AdmissionNo=1001, Attendance=Absent}, {AdmissionNo=1002, Attendance=Leave}]",
                rows("select AdmissionNo, Attendance from tblattendence where Date='02-05-2024' order by AdmissionNo").toString());
        // The second save adds no SMS or push; the counts stay 2 and 4.
        assertEquals(2, rows("select * from sms where message like '%02-05-2024%'").size());
        assertEquals(4, rows("select * from push where message like '%02-05-2024%'").size());
        pushOpensItsScreen(rows("select message, OpenActivity from push where token='gcm-P1001' and message like '%02-05-2024%'").get(0));
    }

    /** Hands a push to the parent's phone (the service declared for GCM's pushes), then taps its notification: the calendar opens after the login. */
    static void pushOpensItsScreen(Map<String, Object> push) throws Exception {
        // Signs in as the parent of 1001, whose push is the one handed over.
        School.login(RuntimeEnvironment.getApplication(), "P", "1001");
        Bundle data = new Bundle();
        data.putString("message", (String) push.get("message"));
        data.putString("OpenActivity", (String) push.get("OpenActivity"));
        // Resolving the RECEIVE action within the app's package checks that the manifest declares
        // the listener service.
        ResolveInfo receiver = RuntimeEnvironment.getApplication().getPackageManager().resolveService(
                new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(RuntimeEnvironment.getApplication().getPackageName()), 0);
        assertEquals(MyGcmListenerService.class.getName(), receiver.serviceInfo.name);
        // The message is delivered by calling the service directly, as if it came from GCM with
        // sender "gcm".
        Robolectric.buildService(MyGcmListenerService.class).create().get().onMessageReceived("gcm", data);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Index 0 assumes this is the first notification posted in the test.
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(push.get("message"), shadowOf(notification).getContentText());
        // The splash screen starts from the intent saved in the notification's PendingIntent, then
        // three fake seconds let it start the login.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, shadowOf(notification.contentIntent).getSavedIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // The screen named in OpenActivity is what the login starts next.
        assertEquals(AttendanceCalenderActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** Marks the two students, picks 5 Feb 2024 and submits; waits for the screen's alert and the two SMS. */
    static void save(TakeAttendanceActivity screen, int first, int second) throws Exception {
        // Day 5 of February 2024.
        assertEquals("Attendance Submit Sucessfully", submit(screen, first, second, 5));
        // The lambda uses rows because its checked exceptions are wrapped.
        School.waitFor(() -> rows("select * from sms where message like '%02-05-2024%'").size() == 2);
        assertEquals(2, rows("select * from sms where message like '%02-05-2024%'").size());
    }

    /** Marks the two students once their rows are shown, picks that day of Feb 2024 and submits; returns the screen's alert. */
    static String submit(TakeAttendanceActivity screen, int first, int second, int day) throws Exception {
        LinearLayout students = (LinearLayout) screen.findViewById(R.id.layoutAttendance);
        // The spinners exist only once both student rows are shown.
        School.waitFor(() -> students.getChildCount() == 2);
        ((Spinner) students.getChildAt(0).findViewById(R.id.spinnerPresence)).setSelection(first);
        ((Spinner) students.getChildAt(1).findViewById(R.id.spinnerPresence)).setSelection(second);
        // Month 1 is February in the picker's zero-based months.
        pickDate(screen.findViewById(R.id.imgAttendance), 2024, 1, day);
        // The field shows day, one-based month and year unpadded, e.g. 5-2-2024 for day 5.
        assertEquals(day + "-2-2024", text(screen.getWindow().getDecorView(), R.id.txtAttendance));
        // The alert showing before the click is kept so the wait below can tell a new one apart.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        screen.findViewById(R.id.cmdAttendance).performClick();
        // ProgressDialog is an AlertDialog subclass shown while saving, so it is excluded and the
        // wait lasts until the result alert appears.
        School.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** The database refuses one student's row: the teacher is told, not shown a success. */
    @Test
    public void aStudentWhoseRowIsNotSavedMakesTheSaveFail() throws Exception {
        School.login(RuntimeEnvironment.getApplication(), "T", "T01");
        // The check constraint makes only 1002's insert for 6 Feb 2024 fail.
        School.server().update("alter table tblattendence add constraint refused check (not (AdmissionNo='1002' and Date='02-06-2024'))");
        try {
            assertEquals("Failed to Submit Data!!", submit(start(TakeAttendanceActivity.class, null), 0, 0, 6));
            // 1001's row is saved although the save as a whole reports failure, so rows are
            // written one by one.
            assertEquals("[{AdmissionNo=1001}]", rows("select AdmissionNo from tblattendence where Date='02-06-2024'").toString());
        } finally {
            // The constraint is dropped and the day's rows removed even if an assertion fails,
            // keeping the table plain for other tests.
            School.server().update("alter table tblattendence drop constraint refused");
            School.server().update("delete from tblattendence where Date='02-06-2024'");
        }
    }

    /** A phone in Marathi writes its digits in Devanagari; the saved date keeps the ones the server reads. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "mr")
    public void attendanceTakenOnAMarathiPhoneIsSavedForItsDate() throws Exception {
        School.login(RuntimeEnvironment.getApplication(), "T", "T01");
        // Both students Absent on 7 Feb 2024.
        assertEquals("Attendance Submit Sucessfully", submit(start(TakeAttendanceActivity.class, null), 1, 1, 7));
        // The rows are found under 02-07-2024 written in ASCII digits.
        assertEquals(2, rows("select * from tblattendence where Date='02-07-2024' and Attendance='Absent'").size());
        School.server().update("delete from tblattendence where Date='02-07-2024'");
    }

    @Test
    public void adminSeesEachStudentsStatusForAClassOnADay() throws Exception {
        School.login(RuntimeEnvironment.getApplication(), "A", "admin");
        AdminAttendenceActivity screen = start(AdminAttendenceActivity.class, null);
        Spinner sections = (Spinner) screen.findViewById(R.id.spinnerSection);
        // The section spinner gets its adapter only after the classes have loaded.
        School.waitFor(() -> sections.getAdapter() != null);
        assertEquals(2, ((Spinner) screen.findViewById(R.id.spinnerClass)).getAdapter().getCount());
        // The first section, A, is selected by default.
        assertEquals("A", sections.getSelectedItem());
        // 2 July 2025; the admin list shows each student with the status of that day.
        pickDate(screen.findViewById(R.id.imgAttendance), 2025, 6, 2);
        screen.findViewById(R.id.cmdShow).performClick();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerAttendance);
        assertEquals("Rahul Sharma - Present", text(row(list, 1), R.id.lblTitle));
        assertEquals("Priya Verma - Absent", text(list.getChildAt(0), R.id.lblTitle));
        assertEquals("2025-07-02", text(list.getChildAt(1), R.id.lblDate));
    }
}
