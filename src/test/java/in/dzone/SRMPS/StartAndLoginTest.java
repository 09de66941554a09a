package in.dzone.SRMPS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import in.dzone.SRMPS.activities.AdminActivity;
import in.dzone.SRMPS.activities.Forgot_Password_Activity;
import in.dzone.SRMPS.activities.GatePassEntryActivity;
import in.dzone.SRMPS.activities.GatepassActivity;
import in.dzone.SRMPS.activities.MessageActivity;
import in.dzone.SRMPS.activities.ParentsActivity;
import in.dzone.SRMPS.activities.TeachersActivity;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.utils.Utils;

import java.time.Duration;
import java.time.LocalDate;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start: splash, login, the five home screens and the accounts. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = {GateHomeShadows.RealTabHost.class, GateHomeShadows.RealTabSpec.class,
        GateHomeShadows.RealActivityGroup.class, GateHomeShadows.EmbeddedActivities.class})
public class StartAndLoginTest {

    // Starts the server before the form is built. The "addaccount" source differs from the
    // "splash" source the splash sends, so this form is never the one that forwards a pushed
    // screen.
    static LoginActivity loginForm() {
        School.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        intent.putExtra("source", "addaccount");
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** Fills the login form and returns the home screen it opened. */
    static Intent logIn(LoginActivity login, String id, String password) throws Exception {
        ((EditText) login.findViewById(R.id.txtusername)).setText(id);
        ((EditText) login.findViewById(R.id.txtpassword)).setText(password);
        login.findViewById(R.id.btnlogin).performClick();
        // A login that opens a home finishes the form. A refused one only closes its progress
        // dialog. Waiting on just one of these would hang for the other outcome.
        School.waitFor(() -> login.isFinishing() || !login.progressDialog.isShowing());
        // Null when nothing was started, which is what a refused login gives.
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void splashOpensTheLoginForm() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the paused main looper by 3 s so the splash's delayed start of the login runs.
        // Without it the next started activity is null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("splash", next.getStringExtra("source"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertNotNull(login.findViewById(R.id.btnlogin));
    }

    @Test
    public void eachLoginTypeReachesItsHomeWhoseTilesAllOpen() throws Exception {
        // Each row is id, password and the home class expected. The gate keeper is checked apart
        // because its home is a tab host, not tiles.
        String[][] users = {{"1001", "rahul123", HomeScreenActivity.class.getName()},
                {"P1001", "parent123", ParentsActivity.class.getName()}, {"T01", "neha123", TeachersActivity.class.getName()},
                {"admin", "admin123", AdminActivity.class.getName()}};
        Intent gate = logIn(loginForm(), "gate", "gate123");
        assertEquals(GatepassActivity.class.getName(), gate.getComponent().getClassName());
        GatepassActivity gateHome = Robolectric.buildActivity(GatepassActivity.class, gate).setup().get();
        TabHost tabHost = (TabHost) gateHome.findViewById(android.R.id.tabhost);
        TabWidget tabs = tabHost.getTabWidget();
        assertEquals("Add Visitor", ((TextView) tabs.getChildAt(0).findViewById(android.R.id.title)).getText().toString());
        assertEquals("Visitor List", ((TextView) tabs.getChildAt(1).findViewById(android.R.id.title)).getText().toString());
        // The visitor list belongs to the activity embedded in the current tab, not to the tab
        // host's own layout. Its adapter is set only once the list has loaded.
        RecyclerView visitors = (RecyclerView) gateHome.getCurrentActivity().findViewById(R.id.recyclervisitor);
        School.waitFor(() -> visitors.getAdapter() != null);
        int listed = visitors.getAdapter().getItemCount();
        tabHost.setCurrentTab(0);
        assertTrue(gateHome.getCurrentActivity() instanceof GatePassEntryActivity);
        // Inserted behind the app while tab 0 is shown. The count reaches listed + 1 only if
        // returning to tab 1 reloads the list.
        School.server().update("insert into tblvisitor (VisitorNo,Name,Mobile,Address,Purpose,Date) values"
                + " (90,'Tab Visitor','9300000090','Gate','Delivery',?)", LocalDate.now().toString());
        tabHost.setCurrentTab(1);
        School.waitFor(() -> visitors.getAdapter().getItemCount() == listed + 1);
        assertEquals(listed + 1, visitors.getAdapter().getItemCount());
        // Removed again so other tests see the usual visitor count.
        School.server().update("delete from tblvisitor where Name='Tab Visitor'");
        for (String[] user : users) {
            Intent home = logIn(loginForm(), user[0], user[1]);
            assertEquals(user[2], home.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(user[2]), home).setup().get();
            // Tiles are the clickable views whose id name starts with "view". Each home must have
            // at least 10 of them.
            java.util.List<View> tiles = clickable(screen.getWindow().getDecorView(), new java.util.ArrayList<View>());
            assertTrue(user[0] + " " + tiles.size(), tiles.size() >= 10);
            for (View tile : tiles) {
                tile.performClick();
                Intent opened = shadowOf(screen).getNextStartedActivity();
                // Only explicit intents are checked. resolveActivity gives null for an activity
                // the manifest does not declare. Tiles that start nothing, or start an intent with
                // no component, are passed over.
                if (opened != null && opened.getComponent() != null) {
                    assertNotNull(user[0] + " opens " + opened.getComponent(),
                            RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(opened, 0));
                }
            }
            // The loop already consumed this tile's intent, so it is clicked again to read the URL
            // it opens.
            View website = screen.findViewById(R.id.viewWebsite);
            if (website != null) {
                website.performClick();
                assertEquals(user[0], Config.WEBSITE_URL, shadowOf(screen).getNextStartedActivity().getDataString());
            }
        }
    }

    static java.util.List<View> clickable(View view, java.util.List<View> found) {
        // NO_ID is tested first because getResourceEntryName throws for an id with no resource.
        if (view.hasOnClickListeners() && view.getId() != View.NO_ID && view.getResources().getResourceEntryName(view.getId()).startsWith("view")) {
            found.add(view);
        }
        // Depth-first; found is appended to and returned, so one list gathers the whole tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickable(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /** The number a tile's badge shows (BadgeView puts the tile and its badge in a new FrameLayout). */
    static String badge(View tile) throws InterruptedException {
        School.waitFor(() -> tile.getParent() instanceof FrameLayout);
        // Child 1 of the wrapping FrameLayout is the badge's text.
        return ((TextView) ((ViewGroup) tile.getParent()).getChildAt(1)).getText().toString();
    }

    @Test
    public void theHomesShowUnreadNoticesMessagesAndHomeworkAsBadges() throws Exception {
        School.login(RuntimeEnvironment.getApplication(), "S", "1002");
        // With no counter rows for the user, each badge must equal the full count from its query.
        School.server().update("delete from tblcounter where userid='1002'");
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        String[][] badges = {{"viewNotice", "select count(*) as n from tblnotice where Visible='True'"},
                {"viewMessages", "select count(*) as n from tblmessage where Admissionno='1002' or Status='All'"},
                {"viewHomework", "select count(*) as n from tblhomework where Class='V' and Sec='A'"}};
        for (String[] badge : badges) {
            // Turns the id name in the table into its resource id.
            View tile = home.findViewById(home.getResources().getIdentifier(badge[0], "id", home.getPackageName()));
            assertEquals(badge[0], School.server().rows(badge[1]).get(0).get("n"), badge(tile));
        }

        School.login(RuntimeEnvironment.getApplication(), "T", "T01");
        School.server().update("delete from tblcounter where userid='T01'");
        TeachersActivity teacher = Robolectric.buildActivity(TeachersActivity.class).setup().get();
        assertEquals(School.server().rows("select count(*) as n from tblstaffmessage where username='T01'").get(0).get("n"),
                badge(teacher.findViewById(R.id.viewMessages)));
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheLinkOpensForgotPassword() throws Exception {
        LoginActivity login = loginForm();
        assertEquals(null, logIn(login, "1001", "wrong"));
        assertEquals("Invalid User Id or Password", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertFalse(Utils.isLogged(login));
        login.findViewById(R.id.lblforgot).performClick();
        assertEquals(Forgot_Password_Activity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPasswordWithReservedCharactersLogsIn() throws Exception {
        // A space, '#', '+' and '%' in the password must reach the server unchanged for the login
        // to match. The finally restores the usual password for other tests logging in as T02.
        School.server().update("update tblstaff set password='ravi #1+2%' where username='T02'");
        try {
            assertEquals(TeachersActivity.class.getName(), logIn(loginForm(), "T02", "ravi #1+2%").getComponent().getClassName());
        } finally {
            School.server().update("update tblstaff set password='ravi123' where username='T02'");
        }
    }

    @Test
    public void switchingToAnotherSavedAccountOpensItsHome() throws Exception {
        // The same student is added twice and the admin once. The saved accounts list ends with 2
        // entries, so a repeated account is kept once.
        logIn(loginForm(), "1001", "rahul123");
        logIn(loginForm(), "1001", "rahul123");
        Intent adminHome = logIn(loginForm(), "admin", "admin123");
        AdminActivity admin = Robolectric.buildActivity(AdminActivity.class, adminHome).setup().get();
        // Per the assertions below, this menu item switches to the other saved account.
        admin.onOptionsItemSelected(new RoboMenuItem(102));
        Intent studentHome = shadowOf(admin).getNextStartedActivity();
        assertEquals(HomeScreenActivity.class.getName(), studentHome.getComponent().getClassName());
        // Switching rewrites the login type, user name and token to the student's. The token must
        // be the one the server holds for that student.
        assertEquals("S", Utils.readStrPreference(admin, Config.VAR_LOGIN_TYPE));
        assertEquals("1001", Utils.readStrPreference(admin, Config.VAR_USER_NAME));
        assertEquals(2, new JSONArray(Utils.readStrPreference(admin, "strUsersJson")).length());
        assertEquals(School.server().rows("select token from tblstudent where AdmissionNo='1001'").get(0).get("token"),
                Utils.readStrPreference(admin, Config.VAR_TOKEN));
    }

    @Test
    public void logoutGoesBackToTheLoginForm() throws Exception {
        Intent home = logIn(loginForm(), "T01", "neha123");
        TeachersActivity teacher = Robolectric.buildActivity(TeachersActivity.class, home).setup().get();
        teacher.onOptionsItemSelected(new RoboMenuItem(90));
        Intent next = shadowOf(teacher).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(Utils.isLogged(teacher));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // With no one logged in, the form stays open instead of forwarding to a home.
        assertFalse(login.isFinishing());
    }

    @Test
    public void aPushsActivityOpensOnTopOfTheLoggedInHome() throws Exception {
        // Leaves a saved student session, so the login opened by the splash forwards at once.
        logIn(loginForm(), "1002", "priya123");
        Intent push = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        push.putExtra("OpenActivity", "MessageActivity");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, push).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // Started activities come back in start order: the pushed screen first, then the home
        // beneath it.
        assertEquals(MessageActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(HomeScreenActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
