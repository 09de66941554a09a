/*
 * Shows one co-curricular calendar entry that arrives as a JSON string in the "CcaCalender" intent
 * extra and is turned back into a `Ccacalendar` with Gson. The entry's title goes in the action
 * bar, and its description and file name go in text views. A download row with an extension icon
 * appears only when the file name contains a dot. Tapping the row starts a `DownloadTask` for that
 * file under the web server base path.
 */
package in.dzone.SRMPS.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.model.Ccacalendar;
import in.dzone.SRMPS.utils.DownloadTask;
import in.dzone.SRMPS.utils.Log;

public class CcaCalenderDetailsActivity extends AppCompatActivity {
    TextView lblmessage,lblfilename;
    String strCcaCalender;
    Ccacalendar ccacalender;
    ImageView imgext;
    RelativeLayout RelDOwnload;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ccacalender_details);
        strCcaCalender = getIntent().getStringExtra("CcaCalender");
        ccacalender = new Gson().fromJson(strCcaCalender,Ccacalendar.class);
        // Must run before the texts are set, because it also looks up the views used below.
        initActionBar();
        Log.e("Recovered Notice - " + ccacalender.getTitle());
        lblmessage.setText(ccacalender.getDescription());
        lblfilename.setText(ccacalender.getFile());
        String Ext;
        // A file name without a dot is treated as having no attachment, so the download row is
        // hidden.
        if (!ccacalender.getFile().contains("."))
        {
            RelDOwnload.setVisibility(View.GONE);
        }
        else
        {
            RelDOwnload.setVisibility(View.VISIBLE);
            String Filename = ccacalender.getFile();
            // Takes the text from the last dot onward, including the dot. For example,
            // "plan.v2.PDF" gives ".PDF", which lowercases to ".pdf" and selects the PDF icon.
            // Extensions not listed keep whatever image the layout sets.
            Ext=Filename.substring(Filename.lastIndexOf("."));
            switch(Ext.toLowerCase())
            {
                case ".jpg":
                    imgext.setImageResource(R.drawable.jpg);
                    break;
                case ".jpeg":
                    imgext.setImageResource(R.drawable.jpg);
                    break;
                case ".png":
                    imgext.setImageResource(R.drawable.png);
                    break;
                case ".doc":
                    imgext.setImageResource(R.drawable.word);
                    break;
                case ".docx":
                    imgext.setImageResource(R.drawable.word);
                    break;

                case ".xls":
                    imgext.setImageResource(R.drawable.excel);
                    break;
                case ".xlsx":
                    imgext.setImageResource(R.drawable.excel);
                    break;

                case ".pdf":
                    imgext.setImageResource(R.drawable.pdf);
                    break;

            }
        }

        RelDOwnload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadTask downloadTask= new DownloadTask(CcaCalenderDetailsActivity.this);
                // Passes the full download URL and the bare file name as the task's two
                // parameters.
                downloadTask.execute(Config.WEB_SERVER_BASE+"/Data/CcaCalendor/"+ccacalender.getFile(), ccacalender.getFile());

            }
        });
    }

    public void initActionBar()
    {
        getSupportActionBar().setTitle(ccacalender.getTitle());
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        lblmessage =(TextView) findViewById(R.id.lblMessage);
        RelDOwnload = (RelativeLayout) findViewById(R.id.RelDOwnload);
        lblfilename = (TextView) findViewById(R.id.lblfilename);
        imgext = (ImageView) findViewById(R.id.imgext);

    }
}
