/*
 * Shows a staff profile screen. It restores a Staff record with Staff.RestoreStaff, copies its
 * fields into the labels, and loads its photo from the web server's Data/Staff folder into the
 * image view through the shared Volley queue. The image request is queued once in onCreate, and
 * its listener sets the bitmap when the download completes.
 */
package in.dzone.SRMPS.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.VolleySingleton;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.model.Staff;
import in.dzone.SRMPS.utils.Log;
import in.dzone.SRMPS.utils.RemoveNull;

public class TeacherprofileActivity extends AppCompatActivity {
    TextView lblName,lbldesignation,lbldepartment,lblquallification,
            lblexperience,lblemail;
    ImageView imgStaff;
    Staff staff;
    String url="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staffprofile);

        // Must run before the labels are filled, because every setText below reads from this
        // object.
        staff = Staff.RestoreStaff(this);
        imgStaff=(ImageView)findViewById(R.id.imgUser);
        lblName=(TextView) findViewById(R.id.lblName);
        lbldesignation=(TextView) findViewById(R.id.lblDesignation);
        lbldepartment=(TextView)findViewById(R.id.lblDepartment);
        lblquallification=(TextView)findViewById(R.id.lblQualification);
        lblexperience=(TextView)findViewById(R.id.lblExperience);
        lblemail=(TextView)findViewById(R.id.lblEmail);

        lbldesignation.setText(staff.getdesignation());
        lbldepartment.setText(staff.getDepartment());
        lblquallification.setText(staff.getqualification());
        lblexperience.setText(staff.getexperience());
        lblemail.setText(staff.getemail());
        lblName.setText(staff.getname());


        // The photo name passes through RemoveSpaceFromString before it is appended to the base
        // URL and the Data/Staff path.
        url= Config.WEB_SERVER_BASE+"/Data/Staff/"+ RemoveNull.RemoveSpaceFromString(staff.getphoto());
        Log.e("ImageUrl-" + url);

        // maxWidth and maxHeight of 0 tell Volley not to scale the decoded bitmap. No error
        // listener is given, so a failed load leaves the image view unchanged.
        ImageRequest imageRequest = new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                // ImageView honours these maximums only when it adjusts its view bounds; they are
                // set before the bitmap is applied.
                imgStaff.setMaxHeight(100);
                imgStaff.setMaxWidth(100);
                imgStaff.setImageBitmap(response);
            }
        }, 0, 0, null, null);
        VolleySingleton.getsInstance().getResquestQueue().add(imageRequest);
    }

}
