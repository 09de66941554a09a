/*
 * Exercises the gate screens while logged in as G with id gate. A visitor's details are entered, a
 * six-digit code goes by text to the visitor's phone, and only the matching code saves the visitor
 * to tblvisitor. fill types the four fields and presses submit, which requests the code. sentCode
 * reads the latest code from the PhoneAuthProvider log. submitCode enters a code, waits for the
 * button to read Submit again and returns the latest alert's message. The list tests read the
 * day's visitors back and page through them, including a next page that fails.
 */
package in.dzone.SRMPS.activities;

import static in.dzone.SRMPS.activities.EventsCalendarDietTestsTest.row;
import static in.dzone.SRMPS.activities.EventsCalendarDietTestsTest.start;
import static in.dzone.SRMPS.activities.EventsCalendarDietTestsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.School;
import in.dzone.SRMPS.adapters.VisitorAdapter;
import in.dzone.SRMPS.config.Config;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The gate keeper's visitor entry (verified by a code sent to the visitor's phone) and the day's visitor list. */
@RunWith(RobolectricTestRunner.class)
public class GatePassTest {

    @Before
    public void login() throws Exception {
        // Every test here runs with the G login, gate id.
        School.login(RuntimeEnvironment.getApplication(), "G", "gate");
    }

    static GatePassEntryActivity fill(GatePassEntryActivity entry, String name, String mobile, String address, String purpose) {
        ((EditText) entry.findViewById(R.id.txtname)).setText(name);
        ((EditText) entry.findViewById(R.id.txtmobile)).setText(mobile);
        ((EditText) entry.findViewById(R.id.txtaddress)).setText(address);
        ((EditText) entry.findViewById(R.id.txtpurpuse)).setText(purpose);
        // Submitting right after filling sends the code request with the typed mobile, or, if a
        // field is empty, shows an alert naming it. The entry is returned so a test can chain
        // start and fill.
        entry.findViewById(R.id.btnsubmit).performClick();
        return entry;
    }

    /** The code in the text the visitor's phone got (the sign-in stand-in logs it). */
    static String sentCode(String phone) {
        // Only the last log item is read, so a second visitor in the same test gets its own code.
        // The pattern puts +91 before the typed number and captures exactly six digits.
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("PhoneAuthProvider");
        String text = sms.get(sms.size() - 1).msg;
        Matcher code = Pattern.compile("SMS to \\+91" + phone + ": (\\d{6}) is your verification code").matcher(text);
        // On a mismatch the whole logged text becomes the failure message.
        assertTrue(text, code.find());
        return code.group(1);
    }

    static String submitCode(GatePassEntryActivity entry, String code) throws InterruptedException {
        ((EditText) entry.findViewById(R.id.txtotp)).setText(code);
        Button signup = (Button) entry.findViewById(R.id.btnsignup);
        signup.performClick();
        // The label reading Submit again marks the end of the check, whatever its result. The
        // result is then the message of the latest alert dialog.
        School.waitFor(() -> signup.getText().toString().equals("Submit"));
        return shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void visitorVerifiedByTheCodeIsSavedAndListedForToday() throws Exception {
        GatePassEntryActivity entry = fill(start(GatePassEntryActivity.class, null), "Sunil Mehta", "9300000001", "22 Lake Road", "Parent & teacher meeting");
        // The code section shows only once a code has been requested; the empty-field test expects
        // it GONE.
        assertEquals(View.VISIBLE, entry.findViewById(R.id.lnrsubmit).getVisibility());

        assertEquals("Your Data Submit Sucessfully", submitCode(entry, sentCode("9300000001")));
        // After a successful save the form is cleared, so the same screen takes the next visitor.
        assertEquals("", ((EditText) entry.findViewById(R.id.txtname)).getText().toString());
        List<Map<String, Object>> saved = School.server().rows(
                "select VisitorNo, Mobile, Address, Purpose, Date from tblvisitor where Name=?", "Sunil Mehta");
        assertEquals(1, saved.size());
        assertEquals("9300000001", saved.get(0).get("Mobile"));
        assertEquals("Parent & teacher meeting", saved.get(0).get("Purpose"));
        // The stored Date is today's date in ISO form, as LocalDate.toString gives it.
        assertEquals(LocalDate.now().toString(), saved.get(0).get("Date"));

        // The second visitor's address and purpose contain #, +, %, & and commas, and both must be
        // stored exactly as typed.
        fill(entry, "Kavita Rao", "9300000003", "Flat #4, 8 Park Street", "Fee deposit + form, 50% paid");
        assertEquals("Your Data Submit Sucessfully", submitCode(entry, sentCode("9300000003")));
        List<Map<String, Object>> second = School.server().rows("select Address, Purpose from tblvisitor where Name=?", "Kavita Rao");
        assertEquals(1, second.size());
        assertEquals("Flat #4, 8 Park Street", second.get(0).get("Address"));
        assertEquals("Fee deposit + form, 50% paid", second.get(0).get("Purpose"));

        VisitorListActivity list = start(VisitorListActivity.class, null);
        View first = row((RecyclerView) list.findViewById(R.id.recyclervisitor), 0);
        assertEquals("Sunil Mehta", text(first, R.id.lblName));
        assertEquals("22 Lake Road", text(first, R.id.lblAddress));
        // The visitor number is assigned when saving, so the expected label is built from the row
        // read back above.
        assertEquals("Visitor No : " + saved.get(0).get("VisitorNo"), text(first, R.id.lblVisitorNo));
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        GatePassEntryActivity entry = fill(start(GatePassEntryActivity.class, null), "Wrong Code Visitor", "9300000002", "1 Hill View", "Admission enquiry");
        // Picks whichever of 000000 and 111111 differs from the code actually sent, so the refusal
        // cannot come from an accidental match.
        String wrong = sentCode("9300000002").equals("000000") ? "111111" : "000000";

        assertEquals("Incorrect OTP", submitCode(entry, wrong));
        // After a refusal the button must be back to Submit so the visitor can try again, and no
        // row may have been written.
        assertEquals("Submit", ((Button) entry.findViewById(R.id.btnsignup)).getText().toString());
        assertEquals(0, School.server().rows("select * from tblvisitor where Name=?", "Wrong Code Visitor").size());
    }

    @Test
    public void submittingWhenNoCodeWasSentIsRefused() throws Exception {
        // A five-digit mobile makes the code request fail at once with a toast, so no code exists
        // and any code submitted must be refused with Verification Code Not Received.
        GatePassEntryActivity entry = fill(start(GatePassEntryActivity.class, null), "Short Number", "12345", "5 Mall Road", "Meeting");
        assertEquals("verification fialed", ShadowToast.getTextOfLatestToast());

        assertEquals("Verification Code Not Received", submitCode(entry, "123456"));
        assertEquals(0, School.server().rows("select * from tblvisitor where Name=?", "Short Number").size());
    }

    @Test
    public void anEmptyFieldIsRefusedBeforeAnyCodeIsSent() throws Exception {
        GatePassEntryActivity entry = fill(start(GatePassEntryActivity.class, null), "No Mobile", "", "3 Gandhi Nagar", "Delivery");

        // The empty mobile is caught before any request: an alert names the field, the code
        // section stays GONE and nothing is logged under PhoneAuthProvider.
        assertEquals("Please Enter Mobile", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(View.GONE, entry.findViewById(R.id.lnrsubmit).getVisibility());
        assertTrue(ShadowLog.getLogsForTag("PhoneAuthProvider").isEmpty());
    }

    @Test
    public void aFailedNextPageEndsTheListWithoutTheLoadingRow() throws Exception {
        // Ten visitors on one fixed past day, so the list for that day holds exactly ten rows.
        for (int i = 1; i <= 10; i++) {
            School.server().update("insert into tblvisitor (VisitorNo, Name, Mobile, Address, Purpose, Date) values (?, ?, '9300000100', 'Gate Road', 'Paging', ?)",
                    i, "Visitor " + i, LocalDate.of(2025, 1, 16));
        }
        VisitorListActivity list = start(VisitorListActivity.class, null);
        School.waitFor(() -> list.visitorAdapter != null);
        // Today's adapter is kept so that the reload for the picked day can be detected by a
        // different adapter object.
        VisitorAdapter today = list.visitorAdapter;
        list.findViewById(R.id.txtdate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from zero, so month 0 with day 16 matches the inserted
        // rows' day.
        picker.updateDate(2025, 0, 16);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        School.waitFor(() -> list.visitorAdapter != today);
        assertEquals(10, list.totalvisitor.size());

        String web = Config.WEB_SERVER_BASE;
        // Appending /down to the static WEB_SERVER_BASE sends the next-page request to a path
        // expected to fail; finally restores it because the static is shared by every later test.
        Config.WEB_SERVER_BASE = web + "/down";
        try {
            // Clearing earlier toasts means the wait below only sees a toast raised after the
            // scroll.
            ShadowToast.reset();
            ((RecyclerView) list.findViewById(R.id.recyclervisitor)).scrollToPosition(9);
            // Advances the main looper by five seconds so the load triggered by scrolling to the
            // last row, and any delayed step of it, runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            School.waitFor(() -> "No More Data Available".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Config.WEB_SERVER_BASE = web;
        }
        // After the failed page the list must keep exactly its ten visitors, and no null entry may
        // remain where the loading row was.
        assertEquals(10, list.totalvisitor.size());
        assertFalse(list.totalvisitor.contains(null));
    }
}
