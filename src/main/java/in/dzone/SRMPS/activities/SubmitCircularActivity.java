/*
 * Lets a user enter a title, description and date for a circular, optionally attach a Word, Excel,
 * PDF or image file, and save it to a SQL database from a background task. onCreate wires the
 * views. The file button opens a system picker, and its result arrives in onActivityResult under
 * request code 7, which fills PathFile, PathHolder and ISfile and swaps the pick button for a file
 * row. The date field opens a picker that keeps the shared Calendar c in step. On submit,
 * validation runs first; then SubmitBackground reads the views, refuses a second circular for the
 * same date, uploads the file over FTP when one is chosen, inserts the row and reports on the UI
 * thread.
 */
package in.dzone.SRMPS.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.utils.ConnectionString;
import in.dzone.SRMPS.utils.Log;
import in.dzone.SRMPS.utils.UploadTask;
import in.dzone.SRMPS.utils.Utils;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SubmitCircularActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * c is shared by onCreate, onClick and the date listener; onDateSet writes the chosen date
     * into it, so the next picker opens on that date rather than today.
     */
    Calendar c;
    /**
     * Seed values handed to DatePickerDialog; month stays zero-based, as Calendar.MONTH returns
     * it.
     */
    int Curyear=0,month=0,day=0;
    EditText txttitle, txtdescription,txtdate;
    /**
     * PathHolder holds only the chosen file's name, and "" when none is chosen; doInBackground
     * prefixes a serial number to it to form the stored name.
     */
    String date,PathHolder="";
    Button btnsubmit,btnfile;
    ImageView imgext,imgremovefile;
    TextView lblfilename;
    /**
     * ISfile is the only thing doInBackground checks to decide on an upload; PathFile can still
     * point at an earlier file after removal or Reset, but it is ignored while this is false.
     */
    Boolean ISfile=false;
    File PathFile;
    RelativeLayout Relfile;
    ProgressDialog progressDialog;
    String PageTitle="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_circular);
        txttitle=(EditText)findViewById(R.id.txttitle);
        txtdescription=(EditText) findViewById(R.id.txtdescription);
        imgext=(ImageView)findViewById(R.id.imgext);
        lblfilename=(TextView)findViewById(R.id.lblfilename);
        imgremovefile=(ImageView)findViewById(R.id.imgremovefile);
        // The confirmation dialog's Yes clears the selection and shows the pick button again; No
        // only dismisses, so the file stays attached.
        imgremovefile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SubmitCircularActivity.this);
                builder.setTitle("Confirm");
                builder.setMessage("Are you sure?");

                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ISfile=false;
                        PathHolder="";
                        btnfile.setVisibility(View.VISIBLE);
                        Relfile.setVisibility(View.GONE);
                    }
                });

                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        Relfile=(RelativeLayout)findViewById(R.id.Relfile);
        c = Calendar.getInstance();
        Curyear = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        txtdate=(EditText)findViewById(R.id.txtdate);
        // Calendar.MONTH is zero-based, hence the +1; fields are not zero padded, so day 5 with
        // month index 2 gives "5-3-" followed by the year, the same shape onDateSet writes.
        date = day + "-" + (month + 1) + "-" + Curyear;
        txtdate.setText(date);

        txttitle=(EditText)findViewById(R.id.txttitle);
        btnsubmit = (Button)findViewById(R.id.btnsubmit);

        btnfile=(Button)findViewById(R.id.btnfile);
        btnfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);

                String[] mimetypes =
                        new String[]{
                                "application/msword",
                                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                                "application/vnd.ms-excel",
                                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                                "application/pdf",
                                "image/jpeg","image/png"};
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);

                // Request code 7 must match the case 7 branch in onActivityResult, or the result
                // is ignored.
                startActivityForResult(Intent.createChooser(intent, "Choose a file"), 7);
            }
        });

        txtdate.setOnClickListener(this);
        progressDialog = new ProgressDialog(this);
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order title, description, date; the first empty one gets an alert
                // and focus, and only when all three are non-empty is the task started.
                // Whitespace-only text passes, since the compare is against "".
                if(txttitle.getText().toString().equalsIgnoreCase("")){
                    Utils.showAlert(SubmitCircularActivity.this,"Please Enter Title");
                    txttitle.requestFocus();
                }
                else if(txtdescription.getText().toString().equalsIgnoreCase("")){
                    Utils.showAlert(SubmitCircularActivity.this,"Please Enter Description");
                    txtdescription.requestFocus();
                }
                else if(txtdate.getText().toString().equalsIgnoreCase("")){
                    Utils.showAlert(SubmitCircularActivity.this,"Please Enter Date");
                    txtdate.requestFocus();
                }
                else{
                    SubmitBackground savecircular = new SubmitBackground(SubmitCircularActivity.this);
                    savecircular.execute();
                }

            }
        });

        initActionBar();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Empty placeholder Uri, replaced when the picker returns data.
        Uri selectedImage = new Uri.Builder().build();
        switch (requestCode) {



            case 7:
                // A cancelled picker or a result without a data Uri leaves any earlier selection
                // as it was.
                if (resultCode == RESULT_OK && data!=null) {
                    if (data.getData() != null)
                    {
                        selectedImage =  data.getData();
                        // The Uri is turned into a filesystem path through the MediaStore DATA
                        // column; if the provider gives no cursor, no row, no such column or a
                        // null value, the alert shows and the earlier selection stays.
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};

                        Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                        // columnIndex is -1 whenever the cursor is null, empty or lacks the
                        // column, which guards the getString call below.
                        int columnIndex = cursor != null && cursor.moveToFirst() ? cursor.getColumnIndex(filePathColumn[0]) : -1;
                        String picturePath = columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                        if (cursor != null) cursor.close();
                        if (picturePath == null) {
                            Utils.showAlert(SubmitCircularActivity.this, "File Not Readable.Please Choose Another File!");
                            break;
                        }

                        File fnew = new File(picturePath);
                        PathFile=fnew;
                        PathHolder=fnew.getName();
                        lblfilename.setText(PathHolder);
                         // The extension is taken from the last dot and lowercased before
                         // matching, so "Notes.Final.PDF" gives ".pdf"; a name without a dot gives
                         // "", no case matches, and the icon keeps whatever image it had.
                         int dotIndex=PathHolder.lastIndexOf(".");
                         String Ext=dotIndex >= 0 ? PathHolder.substring(dotIndex) : "";
                        switch (Ext.toLowerCase()) {
                            case ".jpg": imgext.setImageResource(R.drawable.jpg);
                                break;
                            case ".jpeg": imgext.setImageResource(R.drawable.jpg);
                                break;
                            case ".png": imgext.setImageResource(R.drawable.png);
                                break;
                            case ".doc": imgext.setImageResource(R.drawable.word);
                                break;
                            case ".docx": imgext.setImageResource(R.drawable.word);
                                break;
                            case ".xls": imgext.setImageResource(R.drawable.excel);
                                break;
                            case ".xlsx": imgext.setImageResource(R.drawable.excel);
                                break;
                            case ".pdf": imgext.setImageResource(R.drawable.pdf);
                                break;
                        }
                        // ISfile is set only after a readable path was found, so an unreadable
                        // pick never enables an upload.
                        ISfile=true;
                        btnfile.setVisibility(View.GONE);
                        Relfile.setVisibility(View.VISIBLE);
                    }
                }

                break;

        }
    }
    @Override
    public void onClick(View view) {
        // Seeds are reloaded from c, so the picker reopens on the last chosen date.
        if (view.getId() == R.id.txtdate) {
            Curyear = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
            showDatePickerDialog(txtdate);
        }
    }

    public void showDatePickerDialog(final View v) {
        DatePickerDialog dpd = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // c is updated for the next opening, and the text uses the same unpadded
                // day-month-year shape as onCreate.
                c.set(year, monthOfYear, dayOfMonth);
                txtdate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
            }
        }, Curyear, month, day);
        dpd.show();
    }
    public void initActionBar(){
        PageTitle=getResources().getString(R.string.title_Circular);
        getSupportActionBar().setTitle("Submit "+PageTitle);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }
    /**
     * Reset clears the date as well, so the next submission needs a new date pick before
     * validation passes; it runs only on a "200" result.
     */
    public void Reset(){
        txttitle.setText("");
        txtdate.setText("");
        txtdescription.setText("");
        ISfile=false;
        PathHolder="";
        btnfile.setVisibility(View.VISIBLE);
        Relfile.setVisibility(View.GONE);
    }
    /**
     * Parses with inputFormat and reformats with outputFormat, which swaps the first two fields
     * and zero pads them: "5-3-" plus a year comes out as "03-05-" plus that year. If parsing
     * throws, "" is returned and used for both the duplicate check and the insert.
     */
    private String convertDate(String startDate){
        DateFormat inputFormat = new SimpleDateFormat("dd-mm-yyyy");
        DateFormat outputFormat = new SimpleDateFormat("mm-dd-yyyy");
        String outputDateStr="";
        try {
            Date date = inputFormat.parse(startDate);
            outputDateStr = outputFormat.format(date);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return outputDateStr;
    }
    /**
     * AsyncTask started with no arguments that works on the outer activity's fields and views.
     * ResponseCode is set in doInBackground and read by the UI runnable: "200" means inserted,
     * "202" means the date already has a circular, and "" (after upload failure or an exception)
     * shows nothing from that runnable.
     */
    public class SubmitBackground extends AsyncTask<String, String, String> {
        private Context mContext;
        Activity ac;
        String ResponseCode = "";
        public SubmitBackground(Context context) {
            mContext = context;
            // The context must be an Activity, because the cast is needed to post work through
            // runOnUiThread.
            ac = (Activity) mContext;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A fresh dialog replaces the one made in onCreate; setCancelable(false) keeps it up
            // until the task dismisses it.
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Submit "+PageTitle);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            String current = "";

            String title = (txttitle.getText()).toString();
            // The date is converted once, so the duplicate lookup and the insert compare and store
            // the same string.
            String date=convertDate((txtdate.getText()).toString());

            String description =txtdescription.getText().toString();
            Connection DbConn = null;
            try {
                DbConn = ConnectionString.GetConnection();
                DbConn.createStatement();
                Statement CheckalreadyStatement = DbConn.createStatement();
                // Any existing row with this eventdate counts as a duplicate, so at most one
                // circular is saved per date.
                ResultSet Checkalready = CheckalreadyStatement.executeQuery("select * from tblcirculars where  eventdate='" + date + "'");

                    if (Checkalready.next()) {
                        ResponseCode = "202";
                    } else {
                        String Filepath = "";
                        if (ISfile) {
                            Filepath = PathHolder;
                            Statement statementMaxSrno = DbConn.createStatement();
                            // Next identity value of tblcirculars, or 1 when IDENT_CURRENT is
                            // null; e.g. Sno 15 with notes.pdf gives 15notes.pdf, used both as the
                            // FTP file name under wwwroot/Data/Circular/ and as the photo value.
                            ResultSet rs = statementMaxSrno.executeQuery("SELECT isnull(IDENT_CURRENT('tblcirculars'),0)+1 'Sno'");
                            if (rs.next()) {
                                String sno=rs.getString("Sno");
                                Filepath=sno+Filepath;
                            }
                            String destFile = "wwwroot/Data/Circular/" + Filepath;
                            // On upload failure an alert is posted and the method returns before
                            // the insert, so no row is written; finally still closes the
                            // connection.
                            if (UploadTask.uploadtoftpbySecondMethod(Config.Host, Config.FtpUsername, Config.FtpPassword, destFile, PathFile) == false) {
                                ac.runOnUiThread(new Runnable() {
                                    public void run() {
                                        Utils.showAlert(mContext, "File Not Upload  Sucessfully.Please Try Again!");

                                    }
                                });
                                return "";
                            }
                        }
                        // photo is "" when no file was chosen.
                        String Query = "insert into tblcirculars (EventTitle,description,eventdate,photo) values (?, ?,?,?)";
                        PreparedStatement stmnt = DbConn.prepareStatement(Query);
                        stmnt.setString(1, title);
                        stmnt.setString(2, description);
                        stmnt.setString(3, date);
                        stmnt.setString(4, Filepath);

                        stmnt.executeUpdate();
                        ResponseCode = "200";
                    }
                // The finally block closes again; under JDBC, closing an already closed Connection
                // has no effect.
                DbConn.close();

                // Results are posted to the UI thread; Reset runs only after a successful insert.
                ac.runOnUiThread(new Runnable() {
                    public void run() {
                        if (ResponseCode.equalsIgnoreCase("200")) {
                            Reset();
                            Utils.showAlert(mContext, PageTitle+" Submit Sucessfully");
                        }
                        else if  (ResponseCode.equalsIgnoreCase("202")) {

                            Utils.showAlert(mContext, PageTitle+" already Exist for select Date");

                        }

                    }
                });


            } catch (SQLException se) {
                final String ErrorMessage = se.getMessage();
                Log.e("Error connection", "" + se.getMessage());
                ac.runOnUiThread(new Runnable() {
                    public void run() {

                        Utils.showToast(mContext, ErrorMessage);

                    }
                });

            } catch (Exception e) {
                // Non-SQL failures, such as a null connection or an upload exception, are logged
                // and their message shown in a toast the same way.
                final String ErrorMessage = e.getMessage();
                Log.e("Error connection", "" + e.getMessage());
                ac.runOnUiThread(new Runnable() {
                    public void run() {

                        Utils.showToast(mContext, ErrorMessage);

                    }
                });

            } finally {
                try { if (DbConn != null) DbConn.close(); } catch (SQLException ignored) { }
            }
            // onPostExecute repeats this dismissal; the isShowing check keeps the second call from
            // acting on a dismissed dialog.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();

            }


            // current is never reassigned, so the task's result is "" on every path.
            return current;
        }

        @Override
        protected void onPostExecute(String s) {
            //dismissing progress dialog once the submit is done
            Log.d("data", s.toString());
            // Runs on the UI thread after doInBackground and dismisses the dialog if it is still
            // showing.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();

            }
        }

    }

}
