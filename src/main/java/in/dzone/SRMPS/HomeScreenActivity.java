/*
 * Runs the student home screen. onCreate titles the toolbar from the restored Student, binds the
 * dashboard tiles and the drawer header, loads the photo through Volley and passes each counter
 * name to Counter with the saved token. Tile clicks in onClick and drawer taps in
 * onNavigationItemSelected each start one feature screen. The options menu is built from the
 * "strUsersJson" preference: onCreateOptionsMenu fills usersList and gives each saved account an
 * item id from 102 upward, and onOptionsItemSelected maps that id back to the list to switch the
 * stored session. The logout paths clear the login flag and token and return to LoginActivity.
 */
package in.dzone.SRMPS;

import android.content.Intent;
import android.graphics.Bitmap;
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

import in.dzone.SRMPS.activities.AcheivementActivity;
import in.dzone.SRMPS.activities.AdminActivity;
import in.dzone.SRMPS.activities.AttendanceActivity;
import in.dzone.SRMPS.activities.AttendanceCalenderActivity;
import in.dzone.SRMPS.activities.CcacalendarActivity;
import in.dzone.SRMPS.activities.CircularActivity;
import in.dzone.SRMPS.activities.DatesheetActivity;
import in.dzone.SRMPS.activities.DayWiseTimeTableActivity;
import in.dzone.SRMPS.activities.DietActivity;
import in.dzone.SRMPS.activities.EventActivity;
import in.dzone.SRMPS.activities.FeedbackActivity;
import in.dzone.SRMPS.activities.GalleryAlbumActivity;
import in.dzone.SRMPS.activities.Home_Work_Activity;
import in.dzone.SRMPS.activities.LeaveActivity;
import in.dzone.SRMPS.activities.MessageActivity;
import in.dzone.SRMPS.activities.MonthWiseAcademicCalenderActivity;
import in.dzone.SRMPS.activities.NewProfileActivity;
import in.dzone.SRMPS.activities.NoticeActivity;
import in.dzone.SRMPS.activities.SyllabusActivity;
import in.dzone.SRMPS.activities.TeachersActivity;
import in.dzone.SRMPS.activities.TestActivity;
import in.dzone.SRMPS.activities.ThoughtActivity;
import in.dzone.SRMPS.activities.TopperActivity;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.model.Student;
import in.dzone.SRMPS.model.User;
import in.dzone.SRMPS.utils.Counter;
import in.dzone.SRMPS.utils.Log;
import in.dzone.SRMPS.utils.RemoveNull;
import in.dzone.SRMPS.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeScreenActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {
    /**
     * The tile views below are looked up in init() and all share this activity as their click
     * listener, so onClick tells them apart by view id.
     */
    View viewAttendance;
    View viewCalendar;
    View viewCircular;
    View viewNotice;
    View viewLogout;
    View viewMessages;
    View viewProfile;
    View viewToppers;
    View viewTimeTablle;
    View viewSyllabus;
    View viewHomework;
    View viewPhotoGallery,viewCcaccalender;
    View viewTopper;
    View viewDatesheet, viewDiet,viewleave,viewfeedback;
    View ViewThought;
    View viewwebsite,viewacademiccalender,viewclassmate;
    Integer NoticeCounter = 0;
    Integer HomeWorkCounter = 0;
    Integer MessageCounter = 0;


    TextView user_profile_name;

    /**
     * Filled by onCreateOptionsMenu and read by onOptionsItemSelected, so an account item can be
     * resolved only after the menu has been built; position i holds the account shown under item
     * id 102 + i.
     */
    ArrayList<User> usersList;
    /**
     * Session token read in onCreate from preferences under Config.VAR_TOKEN and handed to every
     * counter request.
     */
    String token;
    Gson gson;
    String strUsersJson;
    /**
     * Assigned in onCreate before init() runs, because init() reads the photo and name from it.
     */
    Student student;

    RoundedImageView user_profile_photo;
    View headerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        student = Student.RestoreUser(this);
        // The title has the form name (class-section), so class 5 and section B give a title
        // ending in "(5-B)".
        toolbar.setTitle(student.getName() + " ("+student.getmClass()+"-"+student.getSection()+")");
        setSupportActionBar(toolbar);

        // init() must come after setContentView, since it looks up views, and after student is
        // assigned, since it builds the photo URL from it; initNavigation() restores its own
        // Student.
        init();
        initNavigation();

        token = in.dzone.SRMPS.utils.Utils.readStrPreference(getApplicationContext(), Config.VAR_TOKEN);
        // Each call hands Counter one counter name together with the token and this activity.
        Counter.GetCounter(token, "NoticeCounter", this);
        Counter.GetCounter(token, "MessageCounter", this);
        Counter.GetCounter(token, "HomeWorkCounter", this);
        Counter.GetCounter(token, "EventCounter", this);
        Counter.GetCounter(token, "CircularCounter", this);
        Counter.GetCounter(token, "ThoughtCounter", this);
        Counter.GetCounter(token, "TimetableCounter", this);
        Counter.GetCounter(token, "SportsCounter", this);
        Counter.GetCounter(token, "AcaCalenderCounter", this);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's navigation button to the drawer; syncState() runs after
        // the toggle is registered as drawer listener so the icon matches the drawer's current
        // state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Drawer item taps arrive in onNavigationItemSelected below.
        navigationView.setNavigationItemSelectedListener(this);

    }
    /**
     * Registers this activity as click listener on every dashboard tile, then fills the profile
     * card with the student's photo and name; each id must exist in activity_home_screen, or the
     * setOnClickListener call on the null view throws a NullPointerException.
     */
    private void init()
    {
        viewAttendance = findViewById(R.id.viewAttendance);
        viewCalendar = findViewById(R.id.viewCalendar);
        viewCircular = findViewById(R.id.viewCircular);
        viewNotice = findViewById(R.id.viewNotice);
        viewLogout = findViewById(R.id.viewLogout);
        viewMessages = findViewById(R.id.viewMessages);
        viewProfile = findViewById(R.id.viewProfile);
        viewToppers = findViewById(R.id.viewToppers);
        viewTimeTablle = findViewById(R.id.viewTimetable);
        viewSyllabus = findViewById(R.id.viewSyllabus);
        viewHomework = findViewById(R.id.viewHomework);
        viewPhotoGallery =findViewById(R.id.viewPhotoGallery);
        viewCcaccalender =findViewById(R.id.viewCcaccalender);
        viewTopper =findViewById(R.id.viewTopper);
        ViewThought=findViewById(R.id.viewThought);
        viewwebsite=findViewById(R.id.viewWebsite);
        viewacademiccalender=findViewById(R.id.viewacademiccalender);
        viewDatesheet = findViewById(R.id.viewDatesheet);
        viewDiet = findViewById(R.id.viewDiet);
        viewleave=findViewById(R.id.viewleave);
        viewfeedback=findViewById(R.id.viewfeedback);
        user_profile_name = (TextView)findViewById(R.id.user_profile_name);
        viewToppers.setOnClickListener(this);
        viewAttendance.setOnClickListener(this);
        viewProfile.setOnClickListener(this);
        viewMessages.setOnClickListener(this);
        viewLogout.setOnClickListener(this);
        viewCalendar.setOnClickListener(this);
        viewCircular.setOnClickListener(this);
        viewNotice.setOnClickListener(this);
        viewTimeTablle.setOnClickListener(this);
        viewSyllabus.setOnClickListener(this);
        viewHomework.setOnClickListener(this);
        viewacademiccalender.setOnClickListener(this);
        ViewThought.setOnClickListener(this);
        viewPhotoGallery.setOnClickListener(this);
        viewTopper.setOnClickListener(this);
        viewDatesheet.setOnClickListener(this);
        viewDiet.setOnClickListener(this);
        viewleave.setOnClickListener(this);
        viewfeedback.setOnClickListener(this);
        viewCcaccalender.setOnClickListener(this);
        viewwebsite.setOnClickListener(this);
        user_profile_photo = (RoundedImageView)findViewById(R.id.user_profile_photo);

        // The URL is the server base, then "/Data/Student/", then the photo file name after it
        // passes through RemoveNull.RemoveSpaceFromString.
        String url = Config.WEB_SERVER_BASE+"/Data/Student/"+ RemoveNull.RemoveSpaceFromString(student.getPhoto());
        Log.e("ImageUrl-" + url);
        // Volley delivers the decoded bitmap on the main thread, so the view can be updated
        // directly here.
        ImageRequest imageRequest = new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                // ImageView applies these 120-pixel caps only when adjustViewBounds is enabled on
                // the view.
                user_profile_photo.setMaxHeight(120);
                user_profile_photo.setMaxWidth(120);
                user_profile_photo.setImageBitmap(response);
            }
        },0,0,null,null);
        // The request is queued on the shared VolleySingleton queue, so the photo arrives
        // asynchronously, usually after the name below is already set.
        VolleySingleton.getsInstance().getResquestQueue().add(imageRequest);
        user_profile_name.setText(student.getName());
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        if(id==80){
            Intent intentpro=new Intent(HomeScreenActivity.this,NewProfileActivity.class);
            startActivity(intentpro);
        }

        if(id==90){
            // Clears the login flag and the token, wipes the saved account list and resets the
            // "is_user_logged" marker, so no earlier session remains stored.
            in.dzone.SRMPS.utils.Utils.setLogged(getApplicationContext(),false);
            in.dzone.SRMPS.utils.Utils.writePreference(getApplicationContext(), Config.VAR_TOKEN,"");
            in.dzone.SRMPS.utils.Utils.writePreference(getApplicationContext(),"strUsersJson","");
            in.dzone.SRMPS.utils.Utils.writePreference(getApplicationContext(), "is_user_logged","0");

            Intent intent = new Intent(HomeScreenActivity.this,LoginActivity.class);
            intent.putExtra("source", "splash");
            // CLEAR_TOP drops any activities above an existing LoginActivity in the task, and
            // finish() removes this screen so Back cannot return to it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

            finish();
        }

        if(id==101){
            // Opens login with source "addaccount" and, unlike logout, keeps this screen
            // underneath.
            Intent intent = new Intent(HomeScreenActivity.this,LoginActivity.class);
            intent.putExtra("source", "addaccount");
            startActivity(intent);
        }

        // Menu ids above 101 are the saved accounts, in the order they were added
        if (id>101 && id<200){
            // The first account has id 102, so index starts at 1: id 104 gives index 3 and
            // usersList.get(2), the third account parsed from the JSON array.
            int index = item.getItemId()-101;
            User user = usersList.get(index-1);
            Log.e("Selected-"+index+"-"+user.id);

            // The chosen account's token, id and type overwrite the current session in preferences
            // before the next screen is started.
            in.dzone.SRMPS.utils.Utils.writePreference(this, Config.VAR_TOKEN,user.token);
            in.dzone.SRMPS.utils.Utils.writePreference(this,Config.VAR_USER_NAME,user.id);
            in.dzone.SRMPS.utils.Utils.writePreference(this,Config.VAR_LOGIN_TYPE,user.type);

            // S and P accounts store their strStudent as student data and reopen this home screen;
            // T and A accounts store it as staff data and open the teacher or admin screen. Any
            // other type starts nothing, yet finish() below still closes this screen.
            if ((user.type.equalsIgnoreCase("S")) || (user.type.equalsIgnoreCase("P"))) {
                in.dzone.SRMPS.utils.Utils.writePreference(getApplicationContext(), Config.VAR_STUDENT,user.strStudent);
                Intent intent = new Intent(HomeScreenActivity.this, HomeScreenActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (user.type.equalsIgnoreCase("T")) {
                in.dzone.SRMPS.utils.Utils.writePreference(getApplicationContext(), Config.VAR_STAFF,user.strStudent);
                Intent intent = new Intent(HomeScreenActivity.this, TeachersActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (user.type.equalsIgnoreCase("A")) {
                in.dzone.SRMPS.utils.Utils.writePreference(getApplicationContext(),Config.VAR_STAFF,user.strStudent);
                Intent intent = new Intent(HomeScreenActivity.this, AdminActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

            finish();
        }

        switch (item.getItemId()) {
            case android.R.id.home:
                // Goes up to the parent activity declared for this screen, within the same task.
                NavUtils.navigateUpFromSameTask(this);
                break;
            case R.id.action_profile:


                Intent intentpro=new Intent(HomeScreenActivity.this,NewProfileActivity.class);
                startActivity(intentpro);

                break;


            case R.id.action_logout:

                // Same steps as the id 90 logout above.
                in.dzone.SRMPS.utils.Utils.setLogged(getApplicationContext(),false);
                in.dzone.SRMPS.utils.Utils.writePreference(getApplicationContext(), Config.VAR_TOKEN,"");
                in.dzone.SRMPS.utils.Utils.writePreference(getApplicationContext(),"strUsersJson","");
                in.dzone.SRMPS.utils.Utils.writePreference(getApplicationContext(), "is_user_logged","0");

                Intent intent = new Intent(HomeScreenActivity.this,LoginActivity.class);
                intent.putExtra("source", "splash");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                finish();
                break;



            default:
                return super.onOptionsItemSelected(item);
        }
        return true;

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0,80, 0,"Profile").setIcon(R.drawable.calendar);
        menu.add(0,101, 0,"Add Account").setIcon(R.drawable.calendar);

        gson = new Gson();
        strUsersJson = in.dzone.SRMPS.utils.Utils.readStrPreference(this, "strUsersJson");

        Log.e("Adding Menu");
        // usersList is rebuilt from scratch here so its positions line up with the account item
        // ids added in the loop below.
        usersList = new ArrayList<User>();
        strUsersJson = in.dzone.SRMPS.utils.Utils.readStrPreference(this, "strUsersJson");
        try {
            // menuItemId is raised before each add, so the first account gets 102 and the second
            // 103; onOptionsItemSelected subtracts 101 and then 1 to return to positions 0 and 1.
            int menuItemId = 101;
            JSONArray jsonArray = new JSONArray(strUsersJson);

            for (int i =0;i<jsonArray.length();i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                User user = new User();
                user.id = jsonObject.getString("id");
                user.type = jsonObject.getString("type");
                user.token = jsonObject.getString("token");
                // strStudent is optional in the stored JSON; when it is absent the field is left
                // as User sets it, and that value is what the S, P, T and A branches store.
                if (jsonObject.has("strStudent"))
                    user.strStudent = jsonObject.getString("strStudent");

                usersList.add(user);
                menuItemId++;
                menu.add(0,menuItemId, 0,user.id).setIcon(R.drawable.photogallery);
                Log.e("addded user"+user.id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        menu.add(0, 90, 0, "Logout").setIcon(R.drawable.photogallery);

        strUsersJson = in.dzone.SRMPS.utils.Utils.readStrPreference(this, "strUsersJson");
        try {
            // This second pass re-reads the same preference and appends another entry per account,
            // without strStudent, after the first pass's entries; the id-to-index lookup only
            // reaches positions below the account count, so it lands on the first pass's entries.
            JSONArray jsonArray = new JSONArray(strUsersJson);

            for (int i =0;i<jsonArray.length();i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                User user = new User();
                user.id = jsonObject.getString("id");
                user.type = jsonObject.getString("type");
                user.token = jsonObject.getString("token");

                usersList.add(user);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returning true lets the menu be shown.
        return true;


    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_Classmate) {
            Intent intent = new Intent(HomeScreenActivity.this, CcacalendarActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_Attendance) {
            Intent intent = new Intent(HomeScreenActivity.this, AttendanceCalenderActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_Circular) {
            Intent intent = new Intent(HomeScreenActivity.this, CircularActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_homework) {
            Intent intent = new Intent(HomeScreenActivity.this, Home_Work_Activity.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_notices) {
            Intent intent = new Intent(HomeScreenActivity.this, NoticeActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_gallery) {
            Intent intent = new Intent(HomeScreenActivity.this, GalleryAlbumActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_testmarks) {
            Intent intent = new Intent(HomeScreenActivity.this, TestActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_topper) {
            Intent intent = new Intent(HomeScreenActivity.this, TopperActivity.class);
            startActivity(intent);
        }

        else if (id == R.id.nav_acheivement) {
            Intent intent = new Intent(HomeScreenActivity.this, AcheivementActivity.class);
            startActivity(intent);
        }

        else if (id == R.id.nav_Feedback) {
            Intent intent = new Intent(HomeScreenActivity.this, FeedbackActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_leaveapplication) {
            Intent intent = new Intent(HomeScreenActivity.this, LeaveActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_permission) {
            // Uri.fromParts builds a package: URI from this app's package name, which
            // ACTION_APPLICATION_DETAILS_SETTINGS uses to open this app's system settings page.
            startActivity(new Intent(
                    android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getPackageName(), null)));
        }
        else if (id == R.id.nav_datesheet) {
            Intent intent = new Intent(HomeScreenActivity.this, DatesheetActivity.class);
            startActivity(intent);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    NavigationView navigationView;
    /**
     * Inflates the drawer header and fills it with the student's name, class and section separated
     * by a space (the toolbar uses a hyphen), and the photo; inflateHeaderView adds a new header
     * on each call, so it is called only once, from onCreate.
     */
    private void initNavigation()
    {
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        Student student = Student.RestoreUser(this);

        headerLayout = navigationView.inflateHeaderView(R.layout.nav_header_home_screen);

        // Declared final so the anonymous Volley listener below can capture it.
        final ImageView imgUser = (ImageView)headerLayout.findViewById(R.id.imageView);
        TextView txtName = (TextView)headerLayout.findViewById(R.id.txtName);
        TextView txtClass = (TextView)headerLayout.findViewById(R.id.txtClass);

        txtName.setText(student.getName());
        txtClass.setText(student.getmClass()+" "+student.getSection());

        // Same photo URL as in init(), requested a second time for the header image.
        String url = Config.WEB_SERVER_BASE+"/Data/Student/"+ RemoveNull.RemoveSpaceFromString(student.getPhoto());

        ImageRequest imageRequest = new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                imgUser.setImageBitmap(response);
            }
        },0,0,null,null);
        VolleySingleton.getsInstance().getResquestQueue().add(imageRequest);

    }

    @Override
    public void onClick(View v)
    {
        Log.e("Loading........");
        if(v.getId()==R.id.viewAttendance)
        {
            Intent intent = new Intent(HomeScreenActivity.this,AttendanceCalenderActivity.class);
            startActivity(intent);
        }
        if(v.getId()==R.id.viewCalendar)
        {
            Intent intent = new Intent(HomeScreenActivity.this,EventActivity.class);
            startActivity(intent);
        }
        if(v.getId()==R.id.viewCircular)
        {
            Intent intent = new Intent(HomeScreenActivity.this,CircularActivity.class);
            startActivity(intent);
        }
        if(v.getId()==R.id.viewLogout)
        {
            // This tile logout clears only the login flag and token; it keeps the saved account
            // list that the menu logout wipes, and it passes no "source" extra.
            Utils.setLogged(getApplicationContext(), false);
            Utils.writePreference(getApplicationContext(), Config.VAR_TOKEN, "");
            Intent intent = new Intent(HomeScreenActivity.this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        if(v.getId()==R.id.viewMessages)
        {
            Intent intent = new Intent(HomeScreenActivity.this,MessageActivity.class);
            startActivity(intent);
        }
        if(v.getId()==R.id.viewNotice)
        {
            Intent intent = new Intent(HomeScreenActivity.this,NoticeActivity.class);
            startActivity(intent);
        }
        if(v.getId()==R.id.viewProfile)
        {
            Intent intent = new Intent(HomeScreenActivity.this,NewProfileActivity.class);
            startActivity(intent);
        }
        if(v.getId()==R.id.viewToppers)
        {
            Intent intent = new Intent(HomeScreenActivity.this,AttendanceActivity.class);
            startActivity(intent);
        }
        if(v.getId()==R.id.viewThought)
        {
            Intent intent = new Intent(HomeScreenActivity.this,ThoughtActivity.class);
            startActivity(intent);
        }
        if(v.getId()==R.id.viewacademiccalender)
        {
            Intent intent = new Intent(HomeScreenActivity.this,MonthWiseAcademicCalenderActivity.class);
            startActivity(intent);
        }
        if(v.getId()==R.id.viewTimetable)
        {
            Intent intent = new Intent(HomeScreenActivity.this,DayWiseTimeTableActivity.class);
            intent.putExtra("Type","Student");
            startActivity(intent);
        }
        if(v.getId()==R.id.viewHomework)
        {
            Intent intent = new Intent(HomeScreenActivity.this,Home_Work_Activity.class);
            startActivity(intent);
        }
        if(v.getId()==R.id.viewSyllabus)
        {
            Intent intent = new Intent(HomeScreenActivity.this,SyllabusActivity.class);
            intent.putExtra("Type", "Student");
            startActivity(intent);
        }


        if(v.getId()==R.id.viewWebsite)
        {
            Uri uri = Uri.parse(Config.WEBSITE_URL);
            // ACTION_VIEW lets the system hand the website URI to a browser or another handler; if
            // none is installed, startActivity throws ActivityNotFoundException.
            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
            startActivity(intent);
        }

        if(v.getId()==R.id.viewPhotoGallery)
        {
            Intent intent = new Intent(HomeScreenActivity.this,GalleryAlbumActivity.class);
            startActivity(intent);
        }
        if(v.getId()==R.id.viewCcaccalender)
        {
            Intent intent = new Intent(HomeScreenActivity.this,CcacalendarActivity.class);
            startActivity(intent);
        }
        if(v.getId() == R.id.viewTopper){
            Intent intent = new Intent(HomeScreenActivity.this,TopperActivity.class);
            startActivity(intent);
        }

        if(v.getId() == R.id.viewDatesheet){
            Intent intent = new Intent(HomeScreenActivity.this,DatesheetActivity.class);
            startActivity(intent);
        }
        if(v.getId() == R.id.viewDiet){
            Intent intent = new Intent(HomeScreenActivity.this, DietActivity.class);
            startActivity(intent);
        }
        if(v.getId() == R.id.viewleave){
            Intent intent = new Intent(HomeScreenActivity.this, LeaveActivity.class);
            startActivity(intent);
        }
        if(v.getId() == R.id.viewfeedback){
            Intent intent = new Intent(HomeScreenActivity.this, FeedbackActivity.class);
            startActivity(intent);
        }
    }
}
