/*
 * Shows one circular passed in as JSON in the Circular intent extra: its description and, when the
 * attached file name has an extension, a tappable row that downloads the file. Gson turns the
 * extra back into a Circular before anything else, because initActionBar reads its title.
 * initActionBar also looks up the views, so it must run before any of them are filled.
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
import in.dzone.SRMPS.model.Circular;
import in.dzone.SRMPS.utils.DownloadTask;
import in.dzone.SRMPS.utils.Log;

public class CircularDetailsActivity extends AppCompatActivity
{

    TextView lblmessage, lblfilename;
    Circular circular;
    String strCircular;
    RelativeLayout RelDOwnload;
    ImageView imgext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circular_details);
        strCircular = getIntent().getStringExtra("Circular");
        circular = new Gson().fromJson(strCircular, Circular.class);

        initActionBar();
        Log.e("Recovered Notice - " + circular.getEventTitle());
        lblmessage.setText(circular.getDescription());
        lblfilename.setText(circular.getPhoto());
        String Filename = circular.getPhoto();
        // Needs a dot after the first character: report.pdf gives index 6 and shows the row, while
        // a name with no dot (-1) or one starting with a dot (0) hides it.
        if (Filename.lastIndexOf(".") > 0)
        {
            RelDOwnload.setVisibility(View.VISIBLE);
            // Takes the extension with its dot and lowercases it, so notice.PDF picks the pdf
            // icon. An extension not listed keeps the icon from the layout while the row stays
            // visible.
            String Ext = Filename.substring(Filename.lastIndexOf("."));
            switch (Ext.toLowerCase())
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
        } else {
            RelDOwnload.setVisibility(View.GONE);
        }

        // Attached even when the row is hidden; a GONE view gets no clicks, so a download starts
        // only from a visible row.
        RelDOwnload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadTask downloadTask = new DownloadTask(CircularDetailsActivity.this);
                // The download URL is the web server base plus /Data/Circular/ and the file name,
                // and the same file name is passed as the task's second argument.
                downloadTask.execute(Config.WEB_SERVER_BASE + "/Data/Circular/" + circular.getPhoto(), circular.getPhoto());
            }
        });

    }

    /**
     * Sets the title from the circular and then binds the views, so circular must be set before
     * this is called.
     */
    public void initActionBar() {
        getSupportActionBar().setTitle(circular.getEventTitle());
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        lblmessage = (TextView) findViewById(R.id.lblMessage);
        RelDOwnload = (RelativeLayout) findViewById(R.id.RelDOwnload);
        lblfilename = (TextView) findViewById(R.id.lblfilename);
        imgext = (ImageView) findViewById(R.id.imgext);
    }

}
