/*
 * Checks the student and staff inboxes (paging, opening a message, read counters) and the screens
 * that send messages, both through their UI under Robolectric and through the tblmessage,
 * tblstaffmessage, sms and push rows the server holds afterwards. Each test signs in with
 * School.login, starts a screen, and for the senders uses send to tick rows, type the text and
 * click send. alert then waits until background AsyncTask work and the main looper have settled
 * before reading the final dialog. The instance fields app and db are shared by the helpers. rows
 * wraps db.rows without a checked exception so it can run inside the predicates passed to
 * School.waitFor. The paging test deletes the messages it inserts, and the all-students test first
 * clears today's messages.
 */
package in.dzone.SRMPS.activities;

import static in.dzone.SRMPS.activities.EventsCalendarDietTestsTest.row;
import static in.dzone.SRMPS.activities.EventsCalendarDietTestsTest.start;
import static in.dzone.SRMPS.activities.EventsCalendarDietTestsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.School;
import in.dzone.SRMPS.model.Message;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.SchoolServer;

/** The inboxes of students and teachers, and the messages teachers and the admin send, as their home screens start them. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * The application context used to sign in and to build intents.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The server whose tables the assertions query and the tests seed.
     */
    private final SchoolServer db = School.server();

    /**
     * Adds the "Type" extra the sender screens read, here "Staff" or "Admin".
     */
    private Intent typed(Class<?> screen, String type) {
        return new Intent(app, screen).putExtra("Type", type);
    }

    /**
     * Wraps the checked exception in an unchecked one so this can be called from lambdas such as
     * waitFor predicates.
     */
    private List<Map<String, Object>> rows(String sql, Object... args) {
        try {
            return db.rows(sql, args);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * sql must start at its from clause, since "select count(*) as n " is prefixed to it. The cast
     * expects the count as a String, which matches the callers comparing it with strings such as
     * "2".
     */
    private String count(String sql, Object... args) {
        return (String) rows("select count(*) as n " + sql, args).get(0).get("n");
    }

    /** The message of the alert a send ends with, once its AsyncTask is done (onPostExecute run). */
    private static String alert() throws InterruptedException {
        // AsyncTask's shared pool is a ThreadPoolExecutor, so its active-thread count is
        // available.
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // A ProgressDialog is also an AlertDialog, so it is excluded; otherwise the loading
        // spinner would count as the result. The wait also needs no task running and an idle main
        // looper, so onPostExecute has shown its final alert.
        School.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog()
                instanceof ProgressDialog) && tasks.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Waits for the rows of a sender's list, ticks those with the given ids, types the message and sends it. */
    private static void send(Activity screen, int rows, String message, boolean sms, String... ids) throws InterruptedException {
        // The sender screens list their recipients as child rows of this layout.
        LinearLayout list = (LinearLayout) screen.findViewById(R.id.layoutmessage);
        // The exact row count is awaited, so a screen still loading, or one showing extra rows,
        // fails the assert below.
        School.waitFor(() -> list.getChildCount() == rows);
        assertEquals(rows, list.getChildCount());
        // Every checkbox is set: ticked when its id is in ids, cleared otherwise, so ticks from an
        // earlier send on the same screen are undone.
        for (int i = 0; i < rows; i++) {
            View row = list.getChildAt(i);
            ((CheckBox) row.findViewById(R.id.chkselect)).setChecked(Arrays.asList(ids).contains(text(row, R.id.lblStudentId)));
        }
        ((EditText) screen.findViewById(R.id.txtmessage)).setText(message);
        ((CheckBox) screen.findViewById(R.id.chksendsms)).setChecked(sms);
        // cmdAttendance is the send button on these screens.
        screen.findViewById(R.id.cmdAttendance).performClick();
    }

    @Test
    public void studentInboxPagesNewestFirstOpensAMessageAndMarksItRead() throws Exception {
        School.login(app, "S", "1003");
        // Inserts 11 individual messages, one more than a page. Their Date is built from 10 + i,
        // so each one is a day later than the last.
        for (int i = 1; i <= 11; i++) {
            db.update("insert into tblmessage (Message,MessageBy,Class,sec,Name,Admissionno,Date,Status,username)"
                    + " values (?,'Admin','VI','A','Aman Gupta','1003',?,'Individual','1003')", "Inbox page " + i, "2024-01-" + (10 + i));
        }
        // The expected inbox is this student's messages plus those sent to all, newest SrNo first.
        List<Map<String, Object>> inbox = rows("select SrNo, Message from tblmessage where Admissionno='1003' or Status='All'"
                + " order by SrNo desc");
        MessageActivity screen = start(MessageActivity.class, null);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerMessage);
        View first = row(list, 0);
        // The newest message is shown first, with the sender as the title.
        assertEquals(inbox.get(0).get("Message"), text(first, R.id.lblMessage));
        assertEquals("Admin", text(first, R.id.lblTitle));
        // Tapping the row opens a dialog with the full message.
        first.findViewById(R.id.layoutMessageRow).performClick();
        assertEquals(inbox.get(0).get("Message"), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.lblMessage));

        // Only the first page of ten is loaded at the start.
        assertEquals(10, list.getAdapter().getItemCount());
        // Scrolling past the end asks for the remaining messages.
        list.scrollBy(0, 10000);
        School.waitFor(() -> list.getAdapter().getItemCount() == inbox.size());
        assertEquals(inbox.size(), list.getAdapter().getItemCount());
        // The reader records the highest SrNo it showed as lastread in tblcounter.
        assertEquals(inbox.get(0).get("SrNo"), rows("select lastread from tblcounter where userid='1003' and counter='MessageCounter'")
                .get(0).get("lastread"));
    }

    /**
     * Pages an inbox of 20 messages or more: the end reached again while the second page loads adds that page once, and
     * it shows; then the user signs in on another phone, and the third page, refused, ends the list without its loading row.
     */
    private void pages(RecyclerView list, Supplier<List<Message>> shown, String inboxSql, String type, String id) throws Exception {
        // Collects the expected bodies in the order the inbox shows them.
        List<Object> inbox = new ArrayList<>();
        rows(inboxSql).forEach(message -> inbox.add(message.get("Message")));
        // Waits for the first row before scrolling.
        row(list, 0);
        // Reaching the end asks for the second page.
        list.scrollBy(0, 10000);
        list.postDelayed(() -> list.scrollBy(0, 10000), 5000); // the end again, just after the second page is asked for
        // Waits until at least 20 entries are shown and none of them is null.
        School.waitFor(() -> shown.get().size() >= 20 && !shown.get().contains(null));
        List<Object> bodies = new ArrayList<>();
        // A null entry is kept as null, so the assert below shows it in its diff.
        shown.get().forEach(message -> bodies.add(message == null ? null : message.getBody()));
        // The first 20 bodies match one for one, so a second page added twice would repeat bodies
        // and fail here.
        assertEquals(inbox.subList(0, 20), bodies);

        // Clears earlier toasts, so the wait below sees only one raised by the third page.
        ShadowToast.reset();
        // Signs the same user in again on the server, after which the third page request is
        // refused.
        db.login(type, id);
        // Scrolling to the last row asks for the third page.
        list.scrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idle();
        // The last loaded message still shows its body.
        assertEquals(inbox.get(19), text(list.findViewHolderForAdapterPosition(19).itemView, R.id.lblMessage));
        School.waitFor(() -> "No More Data Available".equals(ShadowToast.getTextOfLatestToast()));
        // The refused page adds nothing and leaves no extra row, so the count stays at 20.
        assertEquals(20, list.getAdapter().getItemCount());
    }

    @Test
    public void inboxesAddTheNextPageOnceAndEndAtARefusedOne() throws Exception {
        School.login(app, "S", "1002");
        // Twenty messages per inbox, enough to fill two pages of ten, for both the student and the
        // staff tables.
        for (int i = 1; i <= 20; i++) {
            db.update("insert into tblmessage (Message,MessageBy,Class,sec,Name,Admissionno,Date,Status,username)"
                    + " values (?,'Admin','V','A','Priya Verma','1002','2024-02-01','Individual','1002')", "Paged " + i);
            db.update("insert into tblstaffmessage (Message,MessageBy,Name,username,Date,Status)"
                    + " values (?,'Admin','Ravi Kumar','T02','2024-02-01','Individual')", "Paged " + i);
        }
        MessageActivity student = start(MessageActivity.class, null);
        // The supplier reads the screen's totalmessages field on each call, so it sees the list as
        // it grows.
        pages((RecyclerView) student.findViewById(R.id.recyclerMessage), () -> student.totalmessages,
                "select Message from tblmessage where Admissionno='1002' or Status='All' order by SrNo desc", "S", "1002");

        School.login(app, "T", "T02");
        StaffMessageActivity teacher = start(StaffMessageActivity.class, null);
        pages((RecyclerView) teacher.findViewById(R.id.recyclerMessage), () -> teacher.totalmessages,
                "select Message from tblstaffmessage where username='T02' order by SrNo desc", "T", "T02");
        // Removes the inserted messages so other tests see the seeded inboxes.
        db.update("delete from tblmessage where Message like 'Paged %'");
        db.update("delete from tblstaffmessage where Message like 'Paged %'");
    }

    @Test
    public void teacherInboxListsTheStaffMessagesAndOpensOne() throws Exception {
        School.login(app, "T", "T01");
        StaffMessageActivity screen = start(StaffMessageActivity.class, null);
        View first = row((RecyclerView) screen.findViewById(R.id.recyclerMessage), 0);
        assertEquals("Staff meeting at 2 pm in the main hall.", text(first, R.id.lblMessage));
        // The date label prefixes the stored date with "Sent on ".
        assertEquals("Sent on 2025-07-19", text(first, R.id.lblDate));

        first.findViewById(R.id.layoutMessageRow).performClick();
        assertEquals("Staff meeting at 2 pm in the main hall.",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.lblMessage));
        // The counter row is written after the message is opened, so the test waits for it to
        // appear.
        School.waitFor(() -> !rows("select * from tblcounter where userid='T01'").isEmpty());
        // Opening the message leaves exactly one StaffMessageCounter row for this teacher.
        assertEquals("1", count("from tblcounter where userid='T01' and counter='StaffMessageCounter'"));
    }

    @Test
    public void teacherSendsToOneStudentOfTheSectionWithSmsAndPush() throws Exception {
        School.login(app, "T", "T01");
        SendmessageActivity screen = start(SendmessageActivity.class, typed(SendmessageActivity.class, "Staff"));
        // The section has two students; only "1002" is ticked, and sms is on.
        send(screen, 2, "Return the library book - Priya", true, "1002");
        assertEquals("Message Submit Sucessfully", alert());
        // A successful send clears the message box.
        assertEquals("", ((EditText) screen.findViewById(R.id.txtmessage)).getText().toString());

        Map<String, Object> message = rows("select * from tblmessage where Message='Return the library book - Priya'").get(0);
        assertEquals("1002", message.get("Admissionno"));
        assertEquals("Individual", message.get("Status"));
        // The stored Date is today in yyyy-MM-dd form.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), message.get("Date"));
        // sms rows can appear after the alert, so the test waits for them.
        School.waitFor(() -> !rows("select * from sms where message='Return the library book - Priya'").isEmpty());
        assertEquals("9000000002", rows("select mobile from sms where message='Return the library book - Priya'").get(0).get("mobile"));
        // Two push rows, one per token, both opening MessageActivity; ordering by token keeps the
        // expected string stable.
        assertEquals("[{token=gcm-1002, OpenActivity=MessageActivity}, {token=gcm-P1002, OpenActivity=MessageActivity}]",
                rows("select token, OpenActivity from push where message='Return the library book - Priya' order by token").toString());
    }

    @Test
    public void theSmsCarriesTheWholeTypedTextAndAMessageTooLongToStoreIsReportedAndKept() throws Exception {
        School.login(app, "T", "T01");
        SendmessageActivity screen = start(SendmessageActivity.class, typed(SendmessageActivity.class, "Staff"));
        // The text holds #, %, + and a colon, characters that could be altered on the way to the
        // sms.
        send(screen, 2, "Room #4: 100% attendance + prizes", true, "1001");
        assertEquals("Message Submit Sucessfully", alert());
        School.waitFor(() -> !rows("select * from sms where message like 'Room%prizes'").isEmpty());
        // Exactly one sms row, carrying the text unchanged.
        assertEquals("[{mobile=9000000001, message=Room #4: 100% attendance + prizes}]",
                rows("select mobile, message from sms where message like 'Room%'").toString());

        // Clears the previous alert so alert() waits for the new one.
        ShadowAlertDialog.reset();
        // 200 copies of the 29-character sentence joined by 199 spaces give a message of 5999
        // characters, which the server fails to store.
        String letter = String.join(" ", Collections.nCopies(200, "Bring the signed report card."));
        send(screen, 2, letter, false, "1002");
        // The failure is reported in an alert.
        assertEquals("Failed to Submit Data!!", alert());
        // After the failure the typed text is kept in the box.
        assertEquals(letter, ((EditText) screen.findViewById(R.id.txtmessage)).getText().toString());
    }

    @Test
    public void adminSendsToTheTickedStudentsOfAChosenClassWithoutSms() throws Exception {
        School.login(app, "A", "admin");
        SendmultimessageActivity screen = start(SendmultimessageActivity.class, typed(SendmultimessageActivity.class, "Admin"));
        LinearLayout list = (LinearLayout) screen.findViewById(R.id.layoutmessage);
        // The first class listed has two students.
        School.waitFor(() -> list.getChildCount() == 2);
        assertEquals("1001", text(list.getChildAt(0), R.id.lblStudentId));

        ((Spinner) screen.findViewById(R.id.spinnerClass)).setSelection(1, false);
        // The chosen class has a single student.
        School.waitFor(() -> list.getChildCount() == 1);
        assertEquals("VI", ((Spinner) screen.findViewById(R.id.spinnerClass)).getSelectedItem());
        send(screen, 1, "Class VI picnic on Friday", false, "1003");
        assertEquals("Message Submit Sucessfully", alert());

        assertEquals("Aman Gupta", rows("select Name from tblmessage where Message='Class VI picnic on Friday'").get(0).get("Name"));
        // Push rows are written asynchronously, so the test waits for both tokens of the one
        // ticked student.
        School.waitFor(() -> count("from push where message='Class VI picnic on Friday'").equals("2"));
        assertEquals("2", count("from push where message='Class VI picnic on Friday' and token in ('gcm-1003','gcm-P1003')"));
        // With sms unticked, no sms row is written.
        assertEquals("0", count("from sms where message='Class VI picnic on Friday'"));
    }

    @Test
    public void adminWritesToStaffWhoReadItInTheirInbox() throws Exception {
        School.login(app, "A", "admin");
        SendstaffmultimessageActivity screen = start(SendstaffmultimessageActivity.class,
                typed(SendstaffmultimessageActivity.class, "Admin"));
        send(screen, 2, "Submit the term results by Saturday", true, "T02");
        assertEquals("Message Submit Sucessfully", alert());
        // A staff message is stored under the ticked username.
        assertEquals("T02", rows("select username from tblstaffmessage where Message='Submit the term results by Saturday'")
                .get(0).get("username"));
        School.waitFor(() -> !rows("select * from sms where message='Submit the term results by Saturday'").isEmpty());
        assertEquals("9100000002", rows("select mobile from sms where message='Submit the term results by Saturday'").get(0).get("mobile"));

        // The same message then appears first in that teacher's inbox.
        School.login(app, "T", "T02");
        StaffMessageActivity inbox = start(StaffMessageActivity.class, null);
        assertEquals("Submit the term results by Saturday", text(row((RecyclerView) inbox.findViewById(R.id.recyclerMessage), 0),
                R.id.lblMessage));
    }

    @Test
    public void adminMessagesAllStudentsOnceADay() throws Exception {
        School.login(app, "A", "admin");
        // only one message a day: today's rows of other tests would refuse this one
        db.update("delete from tblmessage where Date=?", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        // A message sent to all students is written from this screen.
        SubmitMessageActivity screen = start(SubmitMessageActivity.class, null);
        ((EditText) screen.findViewById(R.id.txtdescription)).setText("Sports day on Saturday");
        ((CheckBox) screen.findViewById(R.id.chksendsms)).setChecked(true);
        screen.findViewById(R.id.btnsubmit).performClick();
        assertEquals("Message Send Sucessfully", alert());

        // It is stored once with Status All, not once per student.
        assertEquals("All", rows("select Status from tblmessage where Message='Sports day on Saturday'").get(0).get("Status"));
        // One sms per student and one push per registered token are expected.
        String students = count("from tblstudent");
        String tokens = count("from studentgcm");
        // The sms rows are written asynchronously, so the test waits until their count reaches the
        // number of students.
        School.waitFor(() -> count("from sms where message='Sports day on Saturday'").equals(students));
        assertEquals(students, count("from sms where message='Sports day on Saturday'"));
        assertEquals(tokens, count("from push where message='Sports day on Saturday'"));

        // Clears the success alert so the refusal is read fresh.
        ShadowAlertDialog.reset();
        ((EditText) screen.findViewById(R.id.txtdescription)).setText("Sports day is postponed");
        screen.findViewById(R.id.btnsubmit).performClick();
        // A second message to all on the same day is refused.
        assertEquals("Message already Exist for Today", alert());
        // The refused message is not stored.
        assertEquals("0", count("from tblmessage where Message='Sports day is postponed'"));
    }

    @Test
    public void anEmptyMessageIsRefused() throws Exception {
        School.login(app, "T", "T01");
        SendmessageActivity screen = start(SendmessageActivity.class, typed(SendmessageActivity.class, "Staff"));
        // The row count before the send, to show nothing is added.
        String before = count("from tblmessage");
        send(screen, 2, "", false, "1001");
        // No wait: the test expects the empty-message alert to be shown on the click itself.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please Enter Message", shadowOf(dialog).getMessage().toString());
        assertEquals(before, count("from tblmessage"));
    }
}
