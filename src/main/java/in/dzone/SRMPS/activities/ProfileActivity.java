/*
 * Shows the restored student's stored details in read-only labels and loads the student's photo
 * from the web server with a Volley image request. All text comes from the local Student record,
 * and only the photo needs the network.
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
import in.dzone.SRMPS.model.Student;
import in.dzone.SRMPS.utils.Log;
import in.dzone.SRMPS.utils.RemoveNull;

public class ProfileActivity extends AppCompatActivity {

    ImageView imgStudent;
    TextView lblName;
    TextView lblClass;
    TextView lblAdsress;
    TextView lblSection;
    TextView lblDOB;
    TextView lblAdmissionNo;
    TextView lblFather;
    TextView lblMother;
    TextView lblPhone;
    /**
     * Built in onCreate from the server base and the photo name, and also written to the log.
     */
    String url = "";
    Student student;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        student = Student.RestoreUser(this);
        imgStudent = (ImageView) findViewById(R.id.imgUser);
        lblName = (TextView) findViewById(R.id.lblName);
        lblClass = (TextView) findViewById(R.id.lblClass);
        lblDOB = (TextView) findViewById(R.id.lblDOB);
        lblSection = (TextView) findViewById(R.id.lblSection);
        lblAdmissionNo= (TextView) findViewById(R.id.lblAdmissionNo);
        lblFather = (TextView) findViewById(R.id.lblFather);
        lblMother = (TextView) findViewById(R.id.lblMother);
        lblPhone = (TextView) findViewById(R.id.lblPhone);
        lblAdsress = (TextView) findViewById(R.id.lblAddress);

        // Each label shows one Student getter's value as returned, with no formatting.
        lblAdsress.setText(student.getAddress());
        lblSection.setText(student.getSection());
        lblDOB.setText(student.getDOB());
        lblClass.setText(student.getmClass());
        lblPhone.setText(student.getMobile());
        lblAdmissionNo.setText(student.getAdmissionNo());
        lblFather.setText(student.getFather());
        lblMother.setText(student.getMother());
        lblName.setText(student.getName());


        // The photo name is passed through RemoveNull.RemoveSpaceFromString before it is appended
        // to the server path.
        url = Config.WEB_SERVER_BASE + "/Data/Student/" + RemoveNull.RemoveSpaceFromString(student.getPhoto());
        Log.e("ImageUrl-" + url);
        // Width and height limits of 0 mean no downscaling; with no error listener, a failed load
        // leaves the image view unchanged.
        ImageRequest imageRequest = new ImageRequest(url,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap response) {
                        // These 100-pixel caps only take effect if the ImageView has
                        // adjustViewBounds enabled.
                        imgStudent.setMaxHeight(100);
                        imgStudent.setMaxWidth(100);
                        imgStudent.setImageBitmap(response);
                    }
                }, 0, 0, null,
                null);
        VolleySingleton.getsInstance().getResquestQueue().add(imageRequest);

    }
}
