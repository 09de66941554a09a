/*
 * Acts as the home dashboard for a logged-in parent, built around the Student record restored from
 * local storage. The student's name, class and section go into the toolbar title and the drawer
 * header, and the student's photo is fetched with Volley into the header image. The stored token
 * is read after the views are bound and passed to three Counter.GetCounter calls, one per counter
 * key. Taps on dashboard tiles go through onClick, and drawer items go through
 * onNavigationItemSelected; both open a feature screen by view or item id. Logout clears the
 * stored login values and returns to LoginActivity.
 */
package in.dzone.SRMPS.activities;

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

import in.dzone.SRMPS.LoginActivity;
import in.dzone.SRMPS.R;
import in.dzone.SRMPS.VolleySingleton;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.model.Student;
import in.dzone.SRMPS.utils.Counter;
import in.dzone.SRMPS.utils.Utils;

public class ParentsActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {
    /**
     * Assigned in initNavigation; onCreate later looks up the same view again into a local
     * variable to attach the item listener.
     */
    NavigationView navigationView;
    View headerLayout;
    /**
     * Read from preferences in onCreate and passed unchanged to every counter request.
     */
    String token;

    View viewAttendance;
    View viewProfile;
    View viewMessages;
    View viewNotice;
    View viewCalendar;
    View viewCircular;
    View viewTimeTablle;
    View viewSyllabus;

    View viewHomework;
    View viewApplicationleave;
    View Viewthought;
    View viewAcademicCalender;
    View viewPhotoGallery;
    View viewwebsite;
    View viewfeedback;
    Student student ;

    Integer NoticeCounter=0;
    Integer HomeWorkCounter=0;
    Integer MessageCounter=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parents);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Restored before the title is built because every part of the title comes from it; for
        // example, name N, class 5 and section B give the title "N (5-B)".
        student =Student.RestoreUser(this);
        toolbar.setTitle(student.getName()+" ("+student.getmClass()+"-"+student.getSection()+")");

        setSupportActionBar(toolbar);

        // Must follow setContentView, because findViewById only finds views in the
        // activity_parents layout once it is set.
        init();
        initNavigation();
        token = Utils.readStrPreference(getApplicationContext(), Config.VAR_TOKEN);

       // Each call passes the same token, a key string and this activity, so the token must be
       // read before these calls.
       Counter.GetCounter(token,"NoticeCounter",this);

        Counter.GetCounter(token,"MessageCounter",this);

        Counter.GetCounter(token,"HomeWorkCounter",this);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the drawer to the toolbar's navigation icon; syncState then sets the
        // icon to match whether the drawer is open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

    }

    /**
     * Looks up every dashboard tile and makes this activity its click listener, so one onClick
     * decides the target screen from the tile's id.
     */
    private void init() {
        viewAttendance =findViewById(R.id.viewAttendance);
        viewCalendar =findViewById(R.id.viewCalendar);
        viewCircular =findViewById(R.id.viewCircular);
        viewNotice =findViewById(R.id.viewNotice);
        viewMessages =findViewById(R.id.viewMessages);
        viewProfile = findViewById(R.id.viewProfile);
        viewTimeTablle = findViewById(R.id.viewTimetable);
        viewSyllabus = findViewById(R.id.viewSyllabus);
        viewHomework = findViewById(R.id.viewHomework);
        viewApplicationleave = findViewById(R.id.viewApplicationleave);
        Viewthought = findViewById(R.id.viewThought);
        viewAcademicCalender=findViewById(R.id.viewacademiccalender);
        viewPhotoGallery=findViewById(R.id.viewPhotoGallery);
        viewwebsite=findViewById(R.id.viewWebsite);
        viewfeedback=findViewById(R.id.viewfeedback);

        viewAttendance.setOnClickListener(this);
        viewAttendance.setOnClickListener(this);
        viewProfile.setOnClickListener(this);
        viewMessages.setOnClickListener(this);
        viewCalendar.setOnClickListener(this);
        viewCircular.setOnClickListener(this);
        viewNotice.setOnClickListener(this);
        viewTimeTablle.setOnClickListener(this);
        viewSyllabus.setOnClickListener(this);
        viewHomework.setOnClickListener(this);
        viewAcademicCalender.setOnClickListener(this);
        viewPhotoGallery.setOnClickListener(this);
        viewApplicationleave.setOnClickListener(this);
        Viewthought.setOnClickListener(this);
        viewwebsite.setOnClickListener(this);
        viewfeedback.setOnClickListener(this);


    }

    /**
     * Fills the drawer header with a freshly restored student's name, class and section, then
     * starts an asynchronous load of the student's photo into the header image.
     */
    private void initNavigation() {
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        Student student =Student.RestoreUser(this);


        // inflateHeaderView adds a new header on each call, so this method should run once per
        // activity instance.
        headerLayout =navigationView.inflateHeaderView(R.layout.nav_header_parents);

        final ImageView imgUser = (ImageView) headerLayout.findViewById(R.id.imageView);
        TextView txtName = (TextView) headerLayout.findViewById(R.id.txtName);
        TextView txtClass = (TextView) headerLayout.findViewById(R.id.txtClass);
        txtName.setText(student.getName());
        txtClass.setText(student.getmClass() + " "+ student.getSection());

        // The photo file name is joined to the server base, for example base + "/Data/Student/" +
        // "p.jpg".
        String url = Config.WEB_SERVER_BASE + "/Data/Student/" + student.getPhoto();
        // Max width and height of 0 request the bitmap without downscaling; with no error
        // listener, a failed load leaves the header image as the layout set it.
        ImageRequest imageRequest = new ImageRequest(url,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap response) {
                        imgUser.setImageBitmap(response);
                    }
                }, 0, 0, null,
               null);
        // Volley delivers the bitmap on the main thread, so the listener can set it on the
        // ImageView directly.
        VolleySingleton.getsInstance().getResquestQueue().add(imageRequest);

    }
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back closes an open drawer first; it leaves the activity only when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.parents, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for the three items handled here and defers any other item to the
        // superclass.
        boolean handled = false;
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                handled = true;
                break;
            case R.id.action_logout:
                // Logout resets all three stored login values before opening the login screen: the
                // logged flag, the token (set to an empty string) and "is_user_logged" (set to
                // "0").
                Utils.setLogged(getApplicationContext(), false);
                Utils.writePreference(getApplicationContext(), Config.VAR_TOKEN, "");
                Utils.writePreference(getApplicationContext(), "is_user_logged", "0");
                Intent intent = new Intent(ParentsActivity.this, LoginActivity.class);
                // With CLEAR_TOP, an existing LoginActivity in the task has the activities above
                // it removed; finish() removes this screen in either case.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                handled = true;
                break;
            case R.id.action_profile:
                Intent intentpro = new Intent(this, ProfileActivity.class);
                startActivity(intentpro);
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;

        }

        return handled;
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Only the six ids below open a screen; any other item simply closes the drawer, and true
        // is always returned so the item is shown as selected.
        int id = item.getItemId();
       if (id == R.id.nav_Circular) {
            Intent intent = new Intent(ParentsActivity.this, CircularActivity.class);
            startActivity(intent);



        } else if (id == R.id.nav_photogallery)
       {
            Intent intent = new Intent(ParentsActivity.this, GalleryAlbumActivity.class);
            startActivity(intent);

        }
        else if (id == R.id.nav_notices)
        {
            Intent intent = new Intent(ParentsActivity.this, NoticeActivity.class);
            startActivity(intent);

        }
        else if (id == R.id.nav_homework)
        {
            Intent intent = new Intent(ParentsActivity.this, Home_Work_Activity.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_Attendance)
        {
            Intent intent = new Intent(ParentsActivity.this, AttendanceActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_Classmate)
        {
            Intent intent = new Intent(ParentsActivity.this, ClassmateActivity.class);
            startActivity(intent);
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onClick(View v) {
        // Independent ifs rather than else-if; a view has a single id, so at most one branch runs
        // per click.
        if (v.getId() == R.id.viewAttendance) {
            Intent intent = new Intent(ParentsActivity.this, AttendanceActivity.class);
            startActivity(intent);
        }
        if (v.getId() == R.id.viewCalendar) {
            Intent intent = new Intent(ParentsActivity.this, EventActivity.class);
            startActivity(intent);
        }
        if (v.getId() == R.id.viewCircular) {
            Intent intent = new Intent(ParentsActivity.this, CircularActivity.class);
            startActivity(intent);
        }
        if (v.getId() == R.id.viewMessages) {
            Intent intent = new Intent(ParentsActivity.this, MessageActivity.class);
            startActivity(intent);
        }

        if (v.getId() == R.id.viewNotice) {
            Intent intent = new Intent(ParentsActivity.this, NoticeActivity.class);
            startActivity(intent);
        }
        if (v.getId() == R.id.viewProfile) {
            Intent intent = new Intent(ParentsActivity.this, ProfileActivity.class);
            startActivity(intent);
        }
        // This id opens the same attendance screen as the attendance tile.
        if (v.getId() == R.id.viewToppers) {
            Intent intent = new Intent(ParentsActivity.this, AttendanceActivity.class);
            startActivity(intent);
        }
        if (v.getId() == R.id.viewTimetable) {
            Intent intent = new Intent(ParentsActivity.this, TimeTableActivity.class);
            startActivity(intent);
        }
        if (v.getId() == R.id.viewHomework) {
            Intent intent = new Intent(ParentsActivity.this, Home_Work_Activity.class);
            startActivity(intent);
        }
        if (v.getId() == R.id.viewSyllabus) {
            Intent intent = new Intent(ParentsActivity.this, SyllabusActivity.class);
            startActivity(intent);
        }
        if (v.getId() == R.id.viewApplicationleave) {
            Intent intent = new Intent(ParentsActivity.this, LeaveActivity.class);
            startActivity(intent);
        }
        if (v.getId() == R.id.viewThought) {
            Intent intent = new Intent(ParentsActivity.this, ThoughtActivity.class);
            startActivity(intent);
        }

        if (v.getId() == R.id.viewPhotoGallery) {
            Intent intent = new Intent(ParentsActivity.this, GalleryAlbumActivity.class);
            startActivity(intent);
        }
        if (v.getId() == R.id.viewfeedback) {
            Intent intent = new Intent(ParentsActivity.this, FeedbackActivity.class);
            startActivity(intent);
        }


        if (v.getId() == R.id.viewacademiccalender) {
            Intent intent = new Intent(ParentsActivity.this, AcademicCalenderActivity.class);
            startActivity(intent);
        }
        if (v.getId() == R.id.viewWebsite) {
            // The website tile hands the configured URL to whatever app handles ACTION_VIEW for
            // it, instead of opening a screen inside this app.
            Uri uri = Uri.parse(Config.WEBSITE_URL);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }




    }
}
