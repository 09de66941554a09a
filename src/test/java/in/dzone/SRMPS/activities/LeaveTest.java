/*
 * Drives the leave, feedback, password-change and forgotten-password screens under Robolectric the
 * way a signed-in user would, then checks both the alert each screen ends with and the rows the
 * server holds afterwards. Most tests sign in through login, start a screen (passing an intent
 * from intent when the screen reads a "Type" extra), fill fields with type, pick or fillLeave,
 * click the submit button and block in waitForAlert until the expected message appears. Database
 * checks go through School.server(). The todays helper narrows a query to rows dated today, so
 * seeded rows from other days do not count.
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
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.School;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Leave, feedback and passwords, each screen started as its caller starts it. */
@RunWith(RobolectricTestRunner.class)
public class LeaveTest {

    /**
     * Signs in on the application context with a one-letter user type and an id; every test except
     * the forgotten-password one calls this before starting its screen.
     */
    static void login(String type, String id) throws Exception {
        School.login(RuntimeEnvironment.getApplication(), type, id);
    }

    /**
     * Builds an explicit intent carrying the "Type" extra, for list screens that the caller starts
     * as "Staff" or "Admin".
     */
    static Intent intent(Class<?> screen, String type) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("Type", type);
    }

    /**
     * Returns null both when no alert has been shown yet and when the latest one has no message,
     * so a polling predicate can call it before any dialog exists without throwing.
     */
    static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || shadowOf(dialog).getMessage() == null ? null : shadowOf(dialog).getMessage().toString();
    }

    /**
     * The message is the receiver of equals, so a null from alert() just reads as "not yet". The
     * assert that follows reports the actual text if the wait ends without a match.
     */
    static void waitForAlert(String message) throws InterruptedException {
        School.waitFor(() -> message.equals(alert()));
        assertEquals(message, alert());
    }

    /**
     * Casting to TextView also covers EditText fields, since EditText is a subclass.
     */
    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Picks a day with the screen's date picker, as the user does. */
    static void pick(Activity screen, int button, int year, int month, int day) {
        // The click opens the screen's DatePickerDialog, which is then the latest dialog shown.
        screen.findViewById(button).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker counts months from zero, so the calendar month is lowered by one; month 3
        // becomes 2.
        picker.updateDate(year, month - 1, day);
        // Pressing the positive button delivers the chosen date to the screen's date-set listener,
        // as the user's tap would.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted to the main looper, so the date field is filled before the next
        // step reads or submits it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The end date is always one day after the start date. Passing an empty reason lets a test
     * exercise the refusal path with the same dates.
     */
    static void fillLeave(Activity screen, String reason) {
        pick(screen, R.id.imgShowStartDate, 2027, 3, 5);
        pick(screen, R.id.imgShowEndDate, 2027, 3, 6);
        type(screen, R.id.txtReason, reason);
    }

    /**
     * Appends " and Date=current_date", so the query must already end in a where clause; id fills
     * its single ? placeholder.
     */
    static List<Map<String, Object>> todays(String sql, Object id) throws Exception {
        return School.server().rows(sql + " and Date=current_date", id);
    }

    @Test
    public void studentAppliesForLeave() throws Exception {
        login("S", "1001");
        LeaveActivity screen = start(LeaveActivity.class, null);
        fillLeave(screen, "Sick Leave");
        screen.findViewById(R.id.cmdApply).performClick();
        waitForAlert("Leave Applied Successfully");
        // A successful apply clears the form, so the start date field reads empty afterwards.
        assertEquals("", text(screen.getWindow().getDecorView(), R.id.txtStartDate));
        // get(0) fails the test with an exception if no leave row was stored today.
        Map<String, Object> leave = todays("select StartDate, EndDate, Reason from tblleave where AdmNo=?", "1001").get(0);
        // The expected string lists the columns in select order, so the check relies on each row
        // map keeping that order. The dates come back in the same month-day-year form fillLeave
        // picked.
        assertEquals("{StartDate=03-05-2027, EndDate=03-06-2027, Reason=Sick Leave}", leave.toString());
    }

    @Test
    public void parentsSecondLeaveOfTheDayIsRefused() throws Exception {
        login("P", "1002");
        LeaveActivity screen = start(LeaveActivity.class, null);
        fillLeave(screen, "Urgent Work");
        screen.findViewById(R.id.cmdApply).performClick();
        // The first leave of the day must succeed before the second one can be refused.
        waitForAlert("Leave Applied Successfully");
        fillLeave(screen, "Marriage");
        screen.findViewById(R.id.cmdApply).performClick();
        // The alert text is compared exactly, including its spacing.
        waitForAlert("Leave already  Submitted for Today");
        // Exactly one row exists today for this admission number, so the refused second apply
        // stored nothing.
        assertEquals(1, todays("select * from tblleave where AdmNo=?", "1002").size());
    }

    @Test
    public void leaveWithoutAReasonIsRefused() throws Exception {
        login("S", "1003");
        LeaveActivity screen = start(LeaveActivity.class, null);
        fillLeave(screen, "");
        screen.findViewById(R.id.cmdApply).performClick();
        // No wait here: the test expects the empty-reason alert to be shown synchronously on the
        // click.
        assertEquals("Please Enter Reason", alert());
        // Nothing is stored for this student today.
        assertEquals(0, todays("select * from tblleave where AdmNo=?", "1003").size());
    }

    @Test
    public void teacherAppliesForLeave() throws Exception {
        login("T", "T02");
        StaffLeaveActivity screen = start(StaffLeaveActivity.class, null);
        fillLeave(screen, "Marriage");
        screen.findViewById(R.id.cmdApply).performClick();
        waitForAlert("Leave Applied Successfully");
        // The || concatenation returns the whole leave as a single column "l". A new staff leave
        // is stored with status Pending.
        assertEquals("03-05-2027 03-06-2027 Marriage Pending", todays("select StartDate||' '||EndDate||' '||Reason||' '||Status as l"
                + " from tblstaffleave where Staffid=?", 2).get(0).get("l"));
    }

    @Test
    public void teacherSeesTheLeaveOfTheirClass() throws Exception {
        login("T", "T01");
        // Started with Type "Staff", as the teacher's home screen does.
        StudentLeaveListActivity screen = start(StudentLeaveListActivity.class, intent(StudentLeaveListActivity.class, "Staff"));
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerStudentLeaveList);
        View first = row(list, 0);
        assertEquals("Rahul Sharma-1001", text(first, R.id.lblTitle));
        // The adapter holds as many items as there are leave rows for students of class V section
        // A, so the list shows every leave of that section.
        assertEquals(School.server().rows("select * from tblleave l join tblstudent s on s.AdmissionNo=l.AdmNo"
                + " where s.class='V' and s.sec='A'").size(), list.getAdapter().getItemCount());

        // Tapping the row opens a dialog whose label shows the leave's from and to dates.
        first.findViewById(R.id.layoutLeavelist).performClick();
        TextView leavefor = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.lblleavefor);
        assertEquals("From : 11-04-2025 To : 11-06-2025", leavefor.getText().toString());
    }

    @Test
    public void teacherLeavingRightAfterASwipeGetsNoLateDialog() throws Exception {
        login("T", "T01");
        // setup() takes the activity through create, start and resume, like a normal launch.
        ActivityController<StudentLeaveListActivity> controller = Robolectric.buildActivity(StudentLeaveListActivity.class,
                intent(StudentLeaveListActivity.class, "Staff")).setup();
        StudentLeaveListActivity screen = controller.get();
        // row is called only to have the list loaded before the refresh is fired.
        row((RecyclerView) screen.findViewById(R.id.recyclerStudentLeaveList), 0);
        // SwipeRefreshLayout keeps its listener in the private field mListener, so reflection is
        // used to call onRefresh exactly as a swipe would.
        Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");
        refresh.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) refresh.get(screen.swipeRefreshLayout)).onRefresh();
        // Counts the dialogs shown so far; any dialog that appears after this point comes from
        // work the refresh left pending.
        int shown = ShadowDialog.getShownDialogs().size();
        // The screen is torn down right after the refresh.
        controller.pause().stop().destroy();
        // Advances the main looper clock by three seconds, so delayed callbacks due in that window
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The count is unchanged, so nothing left pending showed a dialog on the destroyed screen.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void adminPagesTheStaffLeave() throws Exception {
        login("A", "admin");
        Admin_Staff_Leave_Activity screen = start(Admin_Staff_Leave_Activity.class, null);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerstaffleave);
        View first = row(list, 0);
        assertEquals("Neha Singh-T01", text(first, R.id.lblTitle));
        assertEquals("From : 08-04-2025 To : 08-04-2025", text(first, R.id.lbldate));
        // The first page holds ten items.
        assertEquals(10, list.getAdapter().getItemCount());

        // Reaching the last loaded row asks for the next page; the adapter then grows to 11.
        list.scrollToPosition(9);
        School.waitFor(() -> list.getAdapter().getItemCount() == 11);
        // Advances the clock five seconds so delayed page work on the main thread can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        list.scrollBy(0, 10000); // at the end again before the page came
        School.waitFor(() -> "No More Data Available".equals(ShadowToast.getTextOfLatestToast()));
        // After the "No More Data Available" toast, the adapter holds exactly as many items as
        // tblstaffleave has rows: the page asked for twice was added only once, and no extra row
        // is left behind.
        assertEquals(School.server().rows("select * from tblstaffleave").size(), list.getAdapter().getItemCount());
        list.scrollToPosition(10);
        School.waitFor(() -> list.findViewHolderForAdapterPosition(10) != null);
        // Position 10 is the first item of the second page; it is bound once scrolled into view.
        assertEquals("Marriage", text(list.findViewHolderForAdapterPosition(10).itemView, R.id.lbldetail));
    }

    @Test
    public void parentGivesFeedback() throws Exception {
        login("P", "1001");
        FeedbackActivity screen = start(FeedbackActivity.class, null);
        type(screen, R.id.txtFeedback, "More books & games in the library");
        screen.findViewById(R.id.cmdApply).performClick();
        waitForAlert("Feedback Submit  Successfully");
        // UserName is stored as the user type followed by the id ("P" plus "1001" gives "P1001"),
        // and the & in the text is kept as typed.
        assertEquals("P1001: More books & games in the library", todays("select UserName||': '||Feedback as f from tblfeedback"
                + " where Admno=?", "1001").get(0).get("f"));
    }

    @Test
    public void teacherReadsTheFeedback() throws Exception {
        login("T", "T01");
        // Started as "Admin" although the signed-in user is a teacher.
        FeedbackListActivity screen = start(FeedbackListActivity.class, intent(FeedbackListActivity.class, "Admin"));
        View first = row((RecyclerView) screen.findViewById(R.id.recyclerfeedback), 0);
        assertEquals("Priya Verma-1002", text(first, R.id.lblTitle));
        assertEquals("Please start the school bus at 7 from Mall Road.", text(first, R.id.lbldetail));
    }

    @Test
    public void gateKeeperChangesThePassword() throws Exception {
        login("G", "gate");
        ChangePasswordActivity screen = start(ChangePasswordActivity.class, null);
        // New and confirmation passwords differ, so the screen sets an error on the new-password
        // field.
        type(screen, R.id.lbloldpassword, "gate123");
        type(screen, R.id.lblnewpassword, "gate #45+6%");
        type(screen, R.id.lblconfirmpassword, "gate 465");
        screen.findViewById(R.id.change_password).performClick();
        assertEquals("Password Don't Match", ((TextView) screen.findViewById(R.id.lblnewpassword)).getError().toString());

        // Passwords now match but the old one is wrong, so the server refuses the change.
        type(screen, R.id.lbloldpassword, "gate321");
        type(screen, R.id.lblconfirmpassword, "gate #45+6%");
        screen.findViewById(R.id.change_password).performClick();
        waitForAlert("Invalid Old Password");

        // With the correct old password the change goes through.
        type(screen, R.id.lbloldpassword, "gate123");
        screen.findViewById(R.id.change_password).performClick();
        waitForAlert("Password Change Sucessfully");
        // The password is stored exactly as typed, spaces and symbols included.
        assertEquals("gate #45+6%", School.server().rows("select password from tblstaff where username='gate'").get(0).get("password"));
        // Restores the seeded password so later tests find the account as it was.
        School.server().update("update tblstaff set password='gate123' where username='gate'");
    }

    @Test
    public void forgottenPasswordIsSentByText() throws Exception {
        // Started with no sign-in; the screen is reached before logging in.
        Forgot_Password_Activity screen = start(Forgot_Password_Activity.class, null);
        type(screen, R.id.email, "nobody@srmps.in");
        screen.findViewById(R.id.email_submit).performClick();
        // An address with no matching user is refused.
        waitForAlert("Invalid Mobile No.");

        type(screen, R.id.email, "ravi@srmps.in");
        screen.findViewById(R.id.email_submit).performClick();
        waitForAlert("Your Password Sent to Your Mobile No.");
        // Takes the last sms row for that mobile, the one this request added.
        List<Map<String, Object>> sms = School.server().rows("select message from sms where mobile='9100000002'");
        // On failure the message prints every sms row for that mobile.
        assertTrue(sms.toString(), sms.get(sms.size() - 1).get("message").toString().contains("ravi123"));
    }
}
