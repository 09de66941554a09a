/*
 * Shows the admin dashboard: a set of tiles that each open a separate admin screen, plus an
 * options menu for switching between stored accounts, adding an account and logging out. onCreate
 * inflates the layout and toolbar, wires every tile to this activity's onClick and reads the
 * stored token. onCreateOptionsMenu parses the stored accounts JSON into usersList and gives each
 * account a menu id from 102 upward in list order. onOptionsItemSelected uses that numbering to
 * map a tapped id back to a usersList entry, so the menu must be built before an account can be
 * chosen.
 */
package in.dzone.SRMPS.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.NavUtils;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.gson.Gson;

import in.dzone.SRMPS.HomeScreenActivity;
import in.dzone.SRMPS.LoginActivity;
import in.dzone.SRMPS.R;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.model.User;
import in.dzone.SRMPS.utils.Log;
import in.dzone.SRMPS.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdminActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Dashboard tiles; each is bound in init and dispatched by its view id in onClick.
     */
    View viewAttendance, viewHomework,viewStaffLeave,viewstudentLeave,viewfeedback, viewThought, viewevents, viewCircular, viewNotice, viewPhotoGallery, viewSendStudentMessage, viewSendStaffMessage, viewSendAllStudentMessage;
    String token;
    Integer NoticeCounter = 0, HomeWorkCounter = 0, MessageCounter = 0;

    NavigationView navigationView;
    Gson gson;
    /**
     * Raw stored accounts JSON; it is read again from preferences every time the menu is built.
     */
    String strUsersJson;
    /**
     * Accounts parsed from strUsersJson; rebuilt on every onCreateOptionsMenu call and indexed by
     * menu id in onOptionsItemSelected.
     */
    ArrayList<User> usersList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_screen);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Admin panel");
        setSupportActionBar(toolbar);
        // init must run after setContentView, because findViewById returns null before the layout
        // is inflated and the setOnClickListener calls would then throw.
        init();

        token = Utils.readStrPreference(getApplicationContext(), Config.VAR_TOKEN);
    }

    /**
     * Looks up every tile and registers this activity as its click listener. A tile id missing
     * from the layout would make its setOnClickListener call throw NullPointerException.
     */
    private void init() {
        viewHomework = findViewById(R.id.viewHomeWork);
        viewAttendance = findViewById(R.id.viewAttendance);
        viewStaffLeave = findViewById(R.id.viewStaffLeave);
        viewThought = findViewById(R.id.viewThought);
        viewevents = findViewById(R.id.viewevents);
        viewCircular = findViewById(R.id.viewCircular);
        viewNotice = findViewById(R.id.viewNotice);
        viewPhotoGallery = findViewById(R.id.viewPhotoGallery);
        viewstudentLeave = findViewById(R.id.viewstudentLeave);
        viewfeedback = findViewById(R.id.viewfeedback);
        viewSendStudentMessage = findViewById(R.id.viewSendStudentMessage);
        viewSendStaffMessage = findViewById(R.id.viewSendStaffMessage);
        viewSendAllStudentMessage = findViewById(R.id.viewSendAllStudentMessage);
        viewHomework.setOnClickListener(this);
        viewAttendance.setOnClickListener(this);
        viewStaffLeave.setOnClickListener(this);
        viewThought.setOnClickListener(this);
        viewevents.setOnClickListener(this);
        viewCircular.setOnClickListener(this);
        viewNotice.setOnClickListener(this);
        viewPhotoGallery.setOnClickListener(this);
        viewstudentLeave.setOnClickListener(this);
        viewfeedback.setOnClickListener(this);
        viewSendStudentMessage.setOnClickListener(this);
        viewSendStaffMessage.setOnClickListener(this);
        viewSendAllStudentMessage.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open navigation drawer, and only leaves the activity when the
        // drawer is already closed.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Id 90 is the Logout item added in onCreateOptionsMenu; it clears the login flag, the
        // token and the stored accounts, then returns to LoginActivity with source splash.
        if (item.getItemId() == 90) {
            Utils.setLogged(getApplicationContext(), false);
            Utils.writePreference(getApplicationContext(), Config.VAR_TOKEN, "");
            Utils.writePreference(getApplicationContext(), "strUsersJson", "");
            Utils.writePreference(getApplicationContext(), "is_user_logged", "0");
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("source", "splash");
            // CLEAR_TOP removes activities above an existing LoginActivity in the task, and finish
            // removes this screen as well.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();

        }

        // Id 101 is Add Account; it opens LoginActivity with source addaccount without finishing,
        // so the admin screen stays beneath it.
        if (item.getItemId() == 101) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("source", "addaccount");
            startActivity(intent);
        }


        // Account menu items are numbered from 102 in the order of usersList
        if (item.getItemId() > 101 && item.getItemId() < 200) {


            // Turns the menu id back into a list position: id 102 gives index 1 and
            // usersList.get(0), id 104 gives usersList.get(2). An id past the end of the list
            // throws IndexOutOfBoundsException.
            int index = (item.getItemId() - 101);
            User u = usersList.get((index - 1));
            Log.e("Selected-" + u.token + "-" + index + "-" + u.id);
            // Makes the chosen account current by overwriting the stored token, user name and
            // login type, then opens the home screen for its type: S or P go to HomeScreenActivity
            // with the student data, T to TeachersActivity and A to a fresh AdminActivity, both
            // with the staff data.
            Utils.writePreference(this, Config.VAR_TOKEN, u.token);
            Utils.writePreference(this, Config.VAR_USER_NAME, u.id);
            Utils.writePreference(this, Config.VAR_LOGIN_TYPE, u.type);
            if (u.type.equalsIgnoreCase("S") || u.type.equalsIgnoreCase("P")) {
                Utils.writePreference(getApplicationContext(), Config.VAR_STUDENT, u.strStudent);
                Intent intent = new Intent(this, HomeScreenActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (u.type.equalsIgnoreCase("T")) {
                Utils.writePreference(getApplicationContext(), Config.VAR_STAFF, u.strStudent);
                Intent intent = new Intent(this, TeachersActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            } else if (u.type.equalsIgnoreCase("A")) {
                Utils.writePreference(getApplicationContext(), Config.VAR_STAFF, u.strStudent);
                Intent intent = new Intent(this, AdminActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
            // Finishes even when the type matches none of the branches, in which case no new
            // screen is started.
            finish();

        }


        // Ids already handled by the if blocks above still reach this switch and, matching no
        // case, fall through to super.
        switch (item.getItemId()) {
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                return true;
            case R.id.action_logout:
                Utils.setLogged(getApplicationContext(), false);
                Utils.writePreference(getApplicationContext(), Config.VAR_TOKEN, "");
                Utils.writePreference(getApplicationContext(), "strUsersJson", "");
                Utils.writePreference(getApplicationContext(), "is_user_logged", "0");
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("source", "splash");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return true;

            case R.id.action_profile:
                Intent intentpro = new Intent(AdminActivity.this, NewProfileActivity.class);
                startActivity(intentpro);
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Add Account takes id 101, so account ids start at 102 and cannot collide with it.
        MenuItem menuItem = menu.add(0, 101, 0, "Add Account");
        menuItem.setIcon(R.drawable.calendar);


        gson = new Gson();
        strUsersJson = Utils.readStrPreference(this, "strUsersJson");

        Log.e("Adding Menu");

        usersList = new ArrayList<>();
        strUsersJson = Utils.readStrPreference(this, "strUsersJson");
        Log.e(strUsersJson);
        // Each account needs id, type and token, while strStudent is optional. A missing key or
        // malformed JSON throws and is caught here, which stops further accounts from being added
        // but keeps those already added.
        try {
            JSONArray jsonArray = new JSONArray(strUsersJson);
            int j = 101;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                User u = new User();
                u.id = jsonObject.getString("id");
                u.type = jsonObject.getString("type");
                u.token = jsonObject.getString("token");
                if (jsonObject.has("strStudent")) {
                    u.strStudent = jsonObject.getString("strStudent");
                }
                usersList.add(u);
                // The pre-increment gives the first account id 102 and the next 103, matching the
                // arithmetic in onOptionsItemSelected.
                MenuItem accountMenuItem = menu.add(0, ++j, 0, u.id);
                accountMenuItem.setIcon(R.drawable.photogallery);
                Log.e("addded user" + u.id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logout uses id 90, below the account range, so the range test in onOptionsItemSelected
        // never matches it.
        MenuItem logoutMenuItem = menu.add(0, 90, 0, "Logout");
        logoutMenuItem.setIcon(R.drawable.photogallery);

        strUsersJson = Utils.readStrPreference(this, "strUsersJson");

        try {
            JSONArray jsonArray = new JSONArray(strUsersJson);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                User u = new User();
                u.id = jsonObject.getString("id");
                u.type = jsonObject.getString("type");
                u.token = jsonObject.getString("token");
                usersList.add(u);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Returning true makes the menu display.
        return true;
    }


    @Override
    public void onClick(View v) {

        Log.e("Loading........");

        // Each tile id starts its own screen. The student leave, feedback and both multi-message
        // screens also receive Type Admin as an extra.
        if (v.getId() == R.id.viewHomeWork) {
            Intent intent = new Intent(this, AdminHomeWorkActivity.class);
            startActivity(intent);
        }
        if (v.getId() == R.id.viewAttendance) {
            Intent intent = new Intent(this, AdminAttendenceActivity.class);
            startActivity(intent);
        }

        if (v.getId() == R.id.viewStaffLeave) {
            Intent intent = new Intent(this, Admin_Staff_Leave_Activity.class);
            startActivity(intent);
        }


        if (v.getId() == R.id.viewThought) {
            Intent intent = new Intent(this, ThoughtActivity.class);
            startActivity(intent);
        }

        if (v.getId() == R.id.viewevents) {
            Intent intent = new Intent(this, EventActivity.class);
            startActivity(intent);
        }

        if (v.getId() == R.id.viewCircular) {
            Intent intent = new Intent(this, CircularActivity.class);
            startActivity(intent);
        }


        if (v.getId() == R.id.viewNotice) {
            Intent intent = new Intent(this, NoticeActivity.class);
            startActivity(intent);
        }

        if (v.getId() == R.id.viewPhotoGallery) {
            Intent intent = new Intent(this, GalleryAlbumActivity.class);
            startActivity(intent);
        }

        if (v.getId() == R.id.viewstudentLeave) {
            Intent intent = new Intent(this, StudentLeaveListActivity.class);
            intent.putExtra("Type","Admin");
            startActivity(intent);
        }

        if (v.getId() == R.id.viewfeedback) {
            Intent intent = new Intent(this, FeedbackListActivity.class);
            intent.putExtra("Type","Admin");
            startActivity(intent);
        }

        if (v.getId() == R.id.viewSendStudentMessage) {
            Intent intent = new Intent(this, SendmultimessageActivity.class);
            intent.putExtra("Type","Admin");
            startActivity(intent);
        }

        if (v.getId() == R.id.viewSendStaffMessage) {
            Intent intent = new Intent(this, SendstaffmultimessageActivity.class);
            intent.putExtra("Type","Admin");
            startActivity(intent);
        }


        if (v.getId() == R.id.viewSendAllStudentMessage) {
            Intent intent = new Intent(this, SubmitMessageActivity.class);
            startActivity(intent);
        }

    }


}
