/*
 * Shows the saved student's name and photo above two tabs held in a ViewPager linked to the
 * TabLayout. The student comes from Student.RestoreUser. The photo URL is the web server base,
 * then "/Data/Student/", then the photo name passed through RemoveNull.RemoveSpaceFromString. The
 * pager adapter builds each tab's fragment from its position and takes the tab labels from titles.
 */
package in.dzone.SRMPS.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.adapters.GridViewAdapter;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.fragment.BasicDetail;
import in.dzone.SRMPS.fragment.Transport;
import in.dzone.SRMPS.model.Student;
import in.dzone.SRMPS.utils.RemoveNull;

public class NewProfileActivity extends AppCompatActivity {

    /**
     * The order must match getItem, where position 0 is BasicDetail and any other position is
     * Transport. The array length is the page count.
     */
    private final String[] titles = {"Basic Detail", "Transport"};
    ImageView imgStudent;
    TextView lblName;
    Student student;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_profile);
        initActionBar();
        student = Student.RestoreUser(this);
        imgStudent = (ImageView) findViewById(R.id.imgUser);
        lblName = (TextView) findViewById(R.id.lblName);
        lblName.setText(student.getName());
        GridViewAdapter.loadImage(Config.WEB_SERVER_BASE + "/Data/Student/" + RemoveNull.RemoveSpaceFromString(student.getPhoto()), imgStudent);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // FragmentPagerAdapter calls getItem only when the fragment manager has no fragment for
        // that position yet.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 yields Transport, so adding a third title also needs
                // its own case here.
                return position == 0 ? new BasicDetail() : new Transport();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }

    public void initActionBar() {
        getSupportActionBar().setTitle("Profile");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
