/*
 * Drives the teacher dashboard: it shows the logged-in staff member's name and photo, connects
 * dashboard tiles, drawer items and options-menu entries to other screens, and lets the user
 * switch between accounts saved on the device. onCreate restores the Staff record before init()
 * and initNavigation() fill the views, and the token is read from preferences before the message
 * counter is requested. Views and their handlers share the stf, token and usersList fields. The
 * options menu turns the JSON array saved in the "strUsersJson" preference into menu items, and
 * onOptionsItemSelected maps those item ids back to usersList entries to switch accounts.
 */
package in.dzone.SRMPS.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.NavUtils;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import in.dzone.SRMPS.HomeScreenActivity;
import in.dzone.SRMPS.LoginActivity;
import in.dzone.SRMPS.R;
import in.dzone.SRMPS.VolleySingleton;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.model.Staff;
import in.dzone.SRMPS.model.User;
import in.dzone.SRMPS.utils.Counter;
import in.dzone.SRMPS.utils.Log;
import in.dzone.SRMPS.utils.RemoveNull;
import in.dzone.SRMPS.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeachersActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {
    /**
     * Dashboard tiles looked up by id in init(). Each tile given this activity as click listener
     * is routed by onClick according to its view id.
     */
    View viewAttendance, viewEvents, viewCircular, viewMessages, viewNotice, viewProfile,
            viewTimeTablle, viewSyllabus, viewHomework, viewThought, viewgallery, viewwebsite,
            viewSendMessage, viewLogout, viewaccal, viewtakeAttendance, viewgivehomework,
            viewapplyforleave, viewfeedbacklist, viewhomeworklist, viewsyllabus, viewToppers;
    /**
     * Staff record restored from storage in onCreate. It must be set before init() runs, because
     * init() reads its photo and name.
     */
    Staff stf;
    RoundedImageView user_profile_photo;
    TextView user_profile_name;
    String token;

    NavigationView navigationView;
    View headerLayout;


    /**
     * Ignores both arguments and returns 0 for every input.
     */
    private static int getExifRotation(Context ctx, Uri selectedImage) {
        return 0;
    }

    /**
     * Rotates only when the rotation is non-zero and not a whole turn. For example, 90 gives a new
     * bitmap built through a 90-degree matrix, while 720 fails the % 360 test and comes back as
     * passed. Because getExifRotation returns 0, the bitmap passed in is the one returned.
     */
    private static Bitmap fixOrientation(Context ctx, Uri filePath, Bitmap bitmap) {
        Integer exifRotation = getExifRotation(ctx, filePath);

        if ((!exifRotation.equals(0)) && (exifRotation % 360 != 0)) {
            Matrix m = new Matrix();
            m.postRotate(exifRotation);
            bitmap = Bitmap.createBitmap(bitmap,
                    0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }
        return bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teachers);
        // Must come before init() and initNavigation(), since both read stf or the stored staff
        // data.
        stf = Staff.RestoreStaff(this);
        init();
        initNavigation();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title is set on the Toolbar before it becomes the support action bar, so the staff
        // name shows as the bar title.
        toolbar.setTitle(stf.getname());
        setSupportActionBar(toolbar);
        // Read after init(). The only later user in onCreate is the counter request at the end,
        // which needs this token.
        token = Utils.readStrPreference(getApplicationContext(), Config.VAR_TOKEN);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the drawer to the toolbar's home button. syncState() makes the icon
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        // Local lookup of the same nav_view that initNavigation() stored in the field. It hides
        // the field inside onCreate.
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Passes the token read above and the key "StaffMessageCounter", so it has to run after
        // the preference read.
        Counter.GetCounter(token,"StaffMessageCounter",this);

    }

    /**
     * Binds the dashboard tiles, sets this activity as their click listener and starts the
     * profile-photo download. It needs stf to be restored already.
     */
    private void init() {
        viewAttendance = findViewById(R.id.viewAttendance);
        viewEvents = findViewById(R.id.viewEvents);
        viewCircular = findViewById(R.id.viewCircular);
        viewNotice = findViewById(R.id.viewNotice);
        viewMessages = findViewById(R.id.viewMessages);
        viewProfile = findViewById(R.id.viewProfile);
        viewTimeTablle = findViewById(R.id.viewTimetable);
        viewSyllabus = findViewById(R.id.viewSyllabus);
        viewHomework = findViewById(R.id.viewHomework);
        viewThought = findViewById(R.id.viewThought);
        viewgallery = findViewById(R.id.viewGallery);
        viewwebsite = findViewById(R.id.viewWebsite);
        viewSendMessage = findViewById(R.id.viewSendMessage);
        viewaccal = findViewById(R.id.viewAcCal);
        viewLogout = findViewById(R.id.viewLogout);
        viewtakeAttendance = findViewById(R.id.viewtakeAttendance);
        viewgivehomework = findViewById(R.id.viewgivehomework);
        viewapplyforleave = findViewById(R.id.viewapplyforleave);
        viewfeedbacklist = findViewById(R.id.viewfeedbacklist);
        viewhomeworklist = findViewById(R.id.viewhomeworklist);
        viewsyllabus = findViewById(R.id.viewsyllabus);
        Log.e("Robin1");

        viewProfile.setOnClickListener(this);
        viewMessages.setOnClickListener(this);
        viewEvents.setOnClickListener(this);
        viewCircular.setOnClickListener(this);
        viewNotice.setOnClickListener(this);
        viewTimeTablle.setOnClickListener(this);
        viewgallery.setOnClickListener(this);
        viewThought.setOnClickListener(this);
        viewwebsite.setOnClickListener(this);
        viewSendMessage.setOnClickListener(this);
        viewaccal.setOnClickListener(this);
        viewLogout.setOnClickListener(this);
        viewtakeAttendance.setOnClickListener(this);
        viewgivehomework.setOnClickListener(this);
        viewapplyforleave.setOnClickListener(this);
        viewfeedbacklist.setOnClickListener(this);
        viewhomeworklist.setOnClickListener(this);
        viewsyllabus.setOnClickListener(this);
        user_profile_photo = (RoundedImageView) findViewById(R.id.user_profile_photo);
        user_profile_name = (TextView) findViewById(R.id.user_profile_name);

        // Photo URL is the web server base plus "/Data/Staff/" plus the staff photo name after
        // RemoveNull.RemoveSpaceFromString.
        String url = Config.WEB_SERVER_BASE + "/Data/Staff/" + RemoveNull.RemoveSpaceFromString(stf.getphoto());
        Log.e("ImageUrl-" + url);
        // In Volley, max width and height of 0 mean the image is decoded without scaling. No error
        // listener is given, so a failed download leaves the view as the layout set it.
        ImageRequest imageRequest = new ImageRequest(url,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap response) {
                        // Caps the view at 120 by 120 pixels before the downloaded bitmap is set.
                        user_profile_photo.setMaxHeight(120);
                        user_profile_photo.setMaxWidth(120);
                        user_profile_photo.setImageBitmap(response);
                    }
                }, 0, 0, null, null);
        VolleySingleton.getsInstance().getResquestQueue().add(imageRequest);
        user_profile_name.setText(stf.getname());
    }

    /**
     * Fills the drawer header from a freshly restored Staff, separate from the stf field. The
     * header is inflated in code, so each call adds another header view.
     */
    private void initNavigation(){
        navigationView = (NavigationView)findViewById(R.id.nav_view);
        Staff staff = Staff.RestoreStaff(TeachersActivity.this);
        headerLayout = navigationView.inflateHeaderView(R.layout.nav_header_teachers);
        // Declared final so the anonymous image listener can set the bitmap when the download
        // finishes.
        final ImageView imgUser = (ImageView)headerLayout.findViewById(R.id.imageView);
        TextView txtName = (TextView)headerLayout.findViewById(R.id.txtName);
        TextView txtdepartment = (TextView)headerLayout.findViewById(R.id.txtDepartment);

        txtName.setText(staff.getname());
        txtdepartment.setText(staff.getDepartment());

        // Same URL scheme as the dashboard photo. The result goes into the drawer header image.
        String url = Config.WEB_SERVER_BASE + "/Data/Staff/" + RemoveNull.RemoveSpaceFromString(staff.getphoto());
        ImageRequest imageRequest = new ImageRequest(url,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap response) {
                        imgUser.setImageBitmap(response);
                    }
                }, 0, 0, null, null);
        VolleySingleton.getsInstance().getResquestQueue().add(imageRequest);
    }
    @Override
    public void onBackPressed() {
        // Back closes an open drawer first. Only a closed drawer lets Back leave the activity.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Helper object created on each menu build.
     */
    Gson gson;
    String strUsersJson;
    /**
     * Saved accounts parsed from preferences. Menu ids from 102 upward map to this list's entries
     * by position.
     */
    ArrayList<User> usersList;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Saved accounts get menu ids from 102 on
        int id = 101;
        // Fixed ids: 80 opens the profile, 101 adds an account and 90 (added after the accounts)
        // logs out. onOptionsItemSelected checks these numbers directly.
        menu.add(0, 80, 0, "Profile").setIcon(R.drawable.calendar);
        menu.add(0, 101, 0, "Add Account").setIcon(R.drawable.calendar);
        gson = new Gson();
        strUsersJson = Utils.readStrPreference(this, "strUsersJson");
        Log.e("Adding Menu");
        usersList = new ArrayList<>();
        try {
            // Each array element needs "id", "type" and "token" strings, and "strStudent" is
            // optional. A missing key or malformed JSON throws, which the catch below swallows.
            // Accounts added before the failure keep their menu items.
            JSONArray jsonArray = new JSONArray(strUsersJson);
            JSONObject jsonObject;
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                User user = new User();
                user.id = jsonObject.getString("id");
                user.type = jsonObject.getString("type");
                user.token = jsonObject.getString("token");
                if (jsonObject.has("strStudent")) {
                    user.strStudent = jsonObject.getString("strStudent");
                }
                usersList.add(user);
                // The counter is incremented before use, so with two saved accounts the menu ids
                // are 102 and 103, titled with each user.id.
                id++;
                menu.add(0, id, 0, user.id).setIcon(R.drawable.photogallery);
                Log.e("addded user" + user.id);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        menu.add(0, 90, 0, "Logout").setIcon(R.drawable.photogallery);
        // Reads and parses the same preference a second time, appending every account again
        // without strStudent. These copies sit after the first n entries, so ids 102 to 101+n only
        // reach the first pass's entries.
        strUsersJson = Utils.readStrPreference(this, "strUsersJson");
        try {
            JSONArray jsonArray = new JSONArray(strUsersJson);
            JSONObject jsonObject;
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                User user = new User();
                user.id = jsonObject.getString("id");
                user.type = jsonObject.getString("type");
                user.token = jsonObject.getString("token");

                usersList.add(user);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Returning true makes the menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The id checks below are separate ifs. After one matches, control still reaches the
        // switch, where these ids fall to the default branch.
        if (item.getItemId() == 80) {
            Intent intentpro = new Intent(TeachersActivity.this, TeacherprofileActivity.class);
            startActivity(intentpro);
        }
        // Full logout: clears the logged flag, token, saved accounts and "is_user_logged". It then
        // opens login with source "splash" and finishes this screen.
        if (item.getItemId() == 90) {
            Utils.setLogged(getApplicationContext(), false);
            Utils.writePreference(getApplicationContext(), Config.VAR_TOKEN, "");
            Utils.writePreference(getApplicationContext(), "strUsersJson", "");
            Utils.writePreference(getApplicationContext(), "is_user_logged", "0");
            Intent intent = new Intent(TeachersActivity.this, LoginActivity.class);
            intent.putExtra("source", "splash");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        // Opens login with source "addaccount" without finishing, so this dashboard stays on the
        // back stack.
        if (item.getItemId() == 101) {
            Intent intent = new Intent(TeachersActivity.this, LoginActivity.class);
            intent.putExtra("source", "addaccount");
            startActivity(intent);
        }
        // Account switch: id 103 gives index 2 and usersList.get(1), the second saved account. The
        // upper bound 200 limits this range.
        if (item.getItemId() > 101 && item.getItemId() < 200) {
            int index = item.getItemId() - 101;
            User user = usersList.get(index - 1);
            Log.e("Selected-" + index + "-" + user.id);
            // Token, user name and login type are written before the type check, so they are
            // stored even when the type matches no branch.
            Utils.writePreference(this, Config.VAR_TOKEN, user.token);
            Utils.writePreference(this, Config.VAR_USER_NAME, user.id);
            Utils.writePreference(this, Config.VAR_LOGIN_TYPE, user.type);

            // Type letters are compared case-insensitively. S and P store strStudent as the
            // student record and go to HomeScreenActivity. T and A store it as the staff record
            // and go to TeachersActivity or AdminActivity.
            if (user.type.equalsIgnoreCase("S") || user.type.equalsIgnoreCase("P")) {
                Utils.writePreference(getApplicationContext(), Config.VAR_STUDENT, user.strStudent);
                Intent intent = new Intent(TeachersActivity.this, HomeScreenActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (user.type.equalsIgnoreCase("T")) {

                Utils.writePreference(getApplicationContext(), Config.VAR_STAFF, user.strStudent);
                Intent intent = new Intent(TeachersActivity.this, TeachersActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (user.type.equalsIgnoreCase("A")) {

                Utils.writePreference(getApplicationContext(), Config.VAR_STAFF, user.strStudent);
                Intent intent = new Intent(TeachersActivity.this, AdminActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            // Runs for every switch, including a type with no matching branch, where no new screen
            // is started.
            finish();
        }
        int id = item.getItemId();
        switch (id) {
            // Up arrow: returns to this activity's declared parent.
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                return true;
            // Unlike item 90, this logout clears the token and logged flags but keeps the saved
            // accounts in "strUsersJson".
            case R.id.action_logout:
                Utils.setLogged(getApplicationContext(), false);
                Utils.writePreference(getApplicationContext(), Config.VAR_TOKEN, "");
                Utils.writePreference(getApplicationContext(), "is_user_logged", "0");
                Intent intent = new Intent(TeachersActivity.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;

            case R.id.action_profile:
                Intent intentpro = new Intent(TeachersActivity.this, TeacherprofileActivity.class);
                startActivity(intentpro);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Opens the screen for the tapped drawer item. Timetable and both message screens receive
     * "Type" = "Staff".
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.nav_camera) {
            Intent intent = new Intent(TeachersActivity.this, GalleryAlbumActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_notices) {
            Intent intent = new Intent(TeachersActivity.this, NoticeActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_timetable) {
            Intent intent = new Intent(TeachersActivity.this, DayWiseTimeTableActivity.class);
            intent.putExtra("Type", "Staff");
            startActivity(intent);
        } else if (id == R.id.nav_homework) {
            Intent intent = new Intent(TeachersActivity.this, GiveHomeWorkActivity.class);
            startActivity(intent);
        }else if (id == R.id.nav_attendance) {
            Intent intent = new Intent(TeachersActivity.this, TakeAttendanceActivity.class);
            startActivity(intent);
        }else if (id == R.id.nav_sendmessage) {
            Intent intent = new Intent(TeachersActivity.this, SendmessageActivity.class);
            intent.putExtra("Type", "Staff");
            startActivity(intent);
        } else if (id == R.id.nav_sendmultimessage) {
            Intent intent = new Intent(TeachersActivity.this, SendmultimessageActivity.class);
            intent.putExtra("Type", "Staff");
            startActivity(intent);
        } else if (id == R.id.nav_leaveapplication) {
            Intent intent = new Intent(TeachersActivity.this, StaffLeaveActivity.class);
            startActivity(intent);
        }
        // The drawer is closed for every item, including ids that match no branch. Returning true
        // marks the item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;

    }
    /**
     * Tile ids are distinct, so at most one of these independent checks matches a tap. A view with
     * another id does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.viewEvents) {
            Intent intent = new Intent(TeachersActivity.this, EventActivity.class);
            startActivity(intent);
        }
        if (v.getId() == R.id.viewCircular) {
            Intent intent = new Intent(TeachersActivity.this, CircularActivity.class);
            startActivity(intent);
        }
        if (v.getId() == R.id.viewMessages) {
            Intent intent = new Intent(TeachersActivity.this, StaffMessageActivity.class);
            startActivity(intent);
        }
        if (v.getId() == R.id.viewNotice) {
            Intent intent = new Intent(TeachersActivity.this, NoticeActivity.class);
            startActivity(intent);
        }
        if (v.getId() == R.id.viewProfile) {
            Intent intent = new Intent(TeachersActivity.this, TeacherprofileActivity.class);
            startActivity(intent);
        }
        if (v.getId() == R.id.viewTimetable) {
            Intent intent = new Intent(TeachersActivity.this, DayWiseTimeTableActivity.class);
            intent.putExtra("Type", "Staff");
            startActivity(intent);
        }
        if (v.getId() == R.id.viewThought) {
            Intent intent = new Intent(TeachersActivity.this, ThoughtActivity.class);
            startActivity(intent);
        }
        if (v.getId() == R.id.viewGallery) {
            Intent intent = new Intent(TeachersActivity.this, GalleryAlbumActivity.class);
            startActivity(intent);
        }
        // Opens Config.WEBSITE_URL through an ACTION_VIEW intent, handled by whichever app claims
        // that URI.
        if (v.getId() == R.id.viewWebsite) {
            Uri uri = Uri.parse(Config.WEBSITE_URL);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
        // This tile passes "Type" = "Admin", while the drawer's send-message item passes "Staff".
        if (v.getId() == R.id.viewSendMessage) {
            Intent intent = new Intent(TeachersActivity.this, SendmessageActivity.class);
            intent.putExtra("Type", "Admin");
            startActivity(intent);
        }
        if (v.getId() == R.id.viewAcCal) {
            Intent intent = new Intent(TeachersActivity.this, MonthWiseAcademicCalenderActivity.class);
            startActivity(intent);
        }
        // Same logout as the action_logout menu entry, so saved accounts stay in preferences.
        if (v.getId() == R.id.viewLogout) {
            Utils.setLogged(getApplicationContext(), false);
            Utils.writePreference(getApplicationContext(), Config.VAR_TOKEN, "");
            Utils.writePreference(getApplicationContext(), "is_user_logged", "0");
            Intent intent = new Intent(TeachersActivity.this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        if (v.getId() == R.id.viewtakeAttendance) {
            Intent intent = new Intent(TeachersActivity.this, TakeAttendanceActivity.class);
            startActivity(intent);
        }
        if (v.getId() == R.id.viewgivehomework) {
            Intent intent = new Intent(TeachersActivity.this, GiveHomeWorkActivity.class);
            startActivity(intent);
        }
        // Opens StudentLeaveListActivity with "Type" = "Staff".
        if (v.getId() == R.id.viewapplyforleave) {
            Intent intent = new Intent(TeachersActivity.this, StudentLeaveListActivity.class);
            intent.putExtra("Type", "Staff");
            startActivity(intent);
        }
        if (v.getId() == R.id.viewfeedbacklist) {
            Intent intent = new Intent(TeachersActivity.this, FeedbackListActivity.class);
            intent.putExtra("Type", "Admin");

            startActivity(intent);
        }
        if (v.getId() == R.id.viewhomeworklist) {
            Intent intent = new Intent(TeachersActivity.this, HomeWorkListActivity.class);
            startActivity(intent);
        }
        if (v.getId() == R.id.viewsyllabus) {
            Intent intent = new Intent(TeachersActivity.this, SyllabusActivity.class);
            intent.putExtra("Type", "Staff");
            startActivity(intent);
        }
    }
}
