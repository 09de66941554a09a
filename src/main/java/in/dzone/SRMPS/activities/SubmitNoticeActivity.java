/*
 * Collects a notice (title, a show-as-new flag, a visibility flag, and either a typed description
 * or one attached file) and saves it as a row in tblnotice over a direct JDBC connection. onCreate
 * wires the views. The switch toggles file mode through the shared ISfile flag, the file button
 * opens a picker whose result onActivityResult turns into PathFile and PathHolder, and the submit
 * button validates the form before starting SubmitBackground. In file mode the task first uploads
 * PathFile by FTP under a name prefixed with the next expected tblnotice identity, then inserts
 * the row with that name. After a successful insert, Reset puts the form back into description
 * mode.
 */
package in.dzone.SRMPS.activities;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SubmitNoticeActivity extends AppCompatActivity {

    /**
     * Shared with SubmitBackground, which replaces it in onPreExecute and dismisses it when the
     * work ends.
     */
    ProgressDialog progressDialog;
    EditText txttitle, txtdescription;
    Spinner spinnershownew, spinnerstatus;
    Button btnsubmit, btnfile;
    /**
     * True while the form is in file mode; it decides which input submit validates, and whether
     * the background task uploads a file and stores Type "File".
     */
    Boolean ISfile = false;
    /**
     * Display name of the chosen file. An empty value means no file has been chosen, which submit
     * rejects in file mode; the background task prefixes it and uses it as the remote file name.
     */
    String PathHolder = "";
    /**
     * Local file read by the FTP upload; it is set only in onActivityResult and is not cleared
     * when PathHolder is reset.
     */
    File PathFile;
    ImageView imgext, imgremovefile;
    TextView lblfilename;
    Switch switchfile;
    RelativeLayout Relfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_notice);

        txttitle = (EditText) findViewById(R.id.txttitle);

        txtdescription = (EditText) findViewById(R.id.txtdescription);
        txtdescription.setVerticalScrollBarEnabled(true);
        txtdescription.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        txtdescription.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        txtdescription.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Returning false leaves the event to the EditText, so its own scrolling and cursor
        // handling still run.
        txtdescription.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // let the description scroll inside the parent until the finger is lifted
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & MotionEvent.ACTION_UP) != 0
                        && (event.getActionMasked() & MotionEvent.ACTION_UP) != 0) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });

        imgext = (ImageView) findViewById(R.id.imgext);
        lblfilename = (TextView) findViewById(R.id.lblfilename);


        imgremovefile = (ImageView) findViewById(R.id.imgremovefile);
        imgremovefile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SubmitNoticeActivity.this);
                builder.setTitle("Confirm");
                builder.setMessage("Are you sure?");

                // Confirming removal clears the chosen name and shows the pick button again while
                // keeping file mode on, so submit will ask for a new file.
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ISfile = true;
                        PathHolder = "";
                        btnfile.setVisibility(View.VISIBLE);
                        Relfile.setVisibility(View.GONE);

                    }
                });

                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        // Relfile holds the chosen file's icon, name and remove button; it is looked up here,
        // before any click can reach the listeners that use it.
        Relfile = (RelativeLayout) findViewById(R.id.Relfile);

        spinnershownew = (Spinner) findViewById(R.id.spinnershownew);
        spinnerstatus = (Spinner) findViewById(R.id.spinnerstatus);
        btnfile = (Button) findViewById(R.id.btnfile);
        btnfile.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // ACTION_GET_CONTENT with CATEGORY_OPENABLE asks the system for a single item that
                // can be opened as a stream.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                String[] mimetypes = {"application/msword",
                        "application/vnd.openxmlformats-officedocument.wordprocessingml.document", // .doc & .docx
                        "application/vnd.ms-excel",
                        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", // .xls & .xlsx
                        "application/pdf",
                        "image/jpeg", "image/png"};
                intent.setType("*/*");

                // Request code 7 is the value onActivityResult switches on to recognise this
                // picker's result.
                startActivityForResult(Intent.createChooser(intent, "Choose a file"), 7);
            }
        });
        switchfile = (Switch) findViewById(R.id.switchfile);
        switchfile.setChecked(false);
        switchfile.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Every switch change clears PathHolder, so a file chosen earlier has to be picked
                // again after toggling.
                if (isChecked) {
                    ISfile = true;
                    btnfile.setVisibility(View.VISIBLE);
                    txtdescription.setVisibility(View.GONE);
                    PathHolder = "";

                } else {
                    ISfile = false;
                    txtdescription.setVisibility(View.VISIBLE);
                    btnfile.setVisibility(View.GONE);
                    Relfile.setVisibility(View.GONE);
                    PathHolder = "";
                }

            }
        });

        // Both spinners share this two-item adapter, so index 0 is "True" and index 1 is "False";
        // the selected string is stored unchanged in NewStatus and Visible.
        List<String> booleanvalue = new ArrayList<String>();
        booleanvalue.add("True");
        booleanvalue.add("False");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, booleanvalue);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnershownew.setAdapter(dataAdapter);
        spinnerstatus.setAdapter(dataAdapter);

        txttitle = (EditText) findViewById(R.id.txttitle);

        btnsubmit = (Button) findViewById(R.id.btnsubmit);
        progressDialog = new ProgressDialog(SubmitNoticeActivity.this);
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Checks run in this order: title first, then either a chosen file or a
                // description depending on ISfile. Each failure shows an alert and stops before
                // any task starts.
                if (txttitle.getText().toString().equalsIgnoreCase("")) {
                    Utils.showAlert(SubmitNoticeActivity.this, "Please Enter Title");
                    txttitle.requestFocus();
                } else {
                    if (ISfile) {
                        if (PathHolder.equalsIgnoreCase("")) {
                            Utils.showAlert(SubmitNoticeActivity.this, "Please Choose File");
                            return;
                        }
                    } else {
                        if (txtdescription.getText().toString().equalsIgnoreCase("")) {
                            Utils.showAlert(SubmitNoticeActivity.this, "Please Enter Description");
                            txtdescription.requestFocus();
                            return;
                        }
                    }
                    // A new task is built for each submit because an AsyncTask instance can be
                    // executed only once.
                    SubmitBackground savenotice = new SubmitBackground(SubmitNoticeActivity.this);
                    savenotice.execute();
                }
            }
        });
        initActionBar();
    }

    /**
     * Turns the picker's result into a local file path. A cancelled result or missing data leaves
     * the form unchanged; a URI whose provider gives no path also leaves it unchanged but shows an
     * alert.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri uri;
        uri = new Uri.Builder().build();
        switch (requestCode) {
            case 7:
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        break;
                    }
                    if (data.getData() == null) {
                        break;
                    }
                    Uri selectedImage = data.getData();
                    // Asks the content provider for the MediaStore DATA column, which holds a
                    // filesystem path. An empty cursor skips the lookup, and a provider without
                    // the column makes getColumnIndex return -1; both lead to a null path.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedImage,
                            filePathColumn, null, null, null);
                    int columnIndex = cursor != null && cursor.moveToFirst() ? cursor.getColumnIndex(filePathColumn[0]) : -1;
                    String picturePath = columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                    if (cursor != null) cursor.close();
                    if (picturePath == null) {
                        Utils.showAlert(SubmitNoticeActivity.this, "File Not Readable.Please Choose Another File!");
                        break;
                    }

                    // Only the bare name goes to PathHolder and the label; the full File is kept
                    // in PathFile for the upload.
                    File f = new File(picturePath);
                    PathFile = f;
                    PathHolder = f.getName();
                    lblfilename.setText(PathHolder);

                    // Takes everything from the last dot and lower-cases it before matching:
                    // "Report.PDF" gives ".pdf" and the PDF icon. A name with no dot gives "",
                    // which, like any unlisted extension, leaves the current icon in place.
                    int dotIndex = PathHolder.lastIndexOf(".");
                    String Ext = dotIndex >= 0 ? PathHolder.substring(dotIndex) : "";
                    switch (Ext.toLowerCase()){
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
                        case ".jpg":
                            imgext.setImageResource(R.drawable.jpg);
                            break;
                        case ".jpeg":
                            imgext.setImageResource(R.drawable.jpg);
                            break;
                        case ".png":
                            imgext.setImageResource(R.drawable.png);
                            break;
                    }

                    // A successful pick sets file mode, hides the pick button and shows the file
                    // row.
                    ISfile = true;
                    btnfile.setVisibility(View.GONE);
                    Relfile.setVisibility(View.VISIBLE);
                }
                break;

        }
    }


    /**
     * getSupportActionBar is dereferenced directly, so the activity's theme must supply an action
     * bar.
     */
    public void initActionBar() {
        getSupportActionBar().setTitle(getResources().getString(R.string.title_submit_notice));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Runs the upload and insert off the main thread. It reads the form views directly and reports
     * results through runOnUiThread on the launching activity.
     */
    public class SubmitBackground extends AsyncTask<String, String, String> {

        private Context mContext;
        String ResponseCode = "";
        /**
         * The context is cast to Activity so background code can post alerts with runOnUiThread;
         * the constructor therefore needs an Activity.
         */
        Activity ac;

        public SubmitBackground(Context context) {
            this.mContext = context;
            ac = (Activity) mContext;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A fresh non-cancelable dialog replaces the one made in onCreate and blocks the form
            // until it is dismissed.
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Submit Notice");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            String current = "";
            String title = txttitle.getText().toString();
            // The stored date is today's device date, formatted as yyyy-MM-dd.
            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
            String description = txtdescription.getText().toString();
            String NewStatus = spinnershownew.getSelectedItem().toString();
            String Visible = spinnerstatus.getSelectedItem().toString();
            String Type = "Detail";
            String Filepath = "";
            // File mode stores Type "File" with an empty description; otherwise the row gets Type
            // "Detail" and an empty file name.
            if (ISfile) {
                Type = "File";
                description = "";
                Filepath = PathHolder;
            }
            Connection DbConn = null;
            try {
                DbConn = ConnectionString.GetConnection();

                if (ISfile) {
                    Statement statementMaxSrno = DbConn.createStatement();
                    // IDENT_CURRENT returns the last identity value issued for tblnotice; isnull
                    // turns a missing value into 0, and +1 predicts the next row id. If 41 was the
                    // last value issued, "report.pdf" becomes "42report.pdf", and the same string
                    // goes into NewsFile.
                    ResultSet rs = statementMaxSrno.executeQuery("SELECT isnull(IDENT_CURRENT('tblnotice'),0)+1 'Sno'");
                    if (rs.next()) {
                        String sno = rs.getString("Sno");
                        Filepath = sno + Filepath;
                    }
                    // The upload runs before the insert. If it fails, the task alerts and returns
                    // early, so no row is written and only the finally block runs.
                    if (!UploadTask.uploadtoftpbySecondMethod(Config.Host, Config.FtpUsername, Config.FtpPassword, "wwwroot/Data/Notice/" + Filepath, PathFile)) {
                        ac.runOnUiThread(new Runnable() {
                            public void run() {
                                Utils.showAlert(mContext, "File Not Upload  Sucessfully.Please Try Again!");
                            }
                        });
                        return "";
                    }

                }
                // The parameter order must match the column list: Date, Title, Type, Detail,
                // NewsFile, NewStatus, Visible.
                String Query = "insert into tblnotice (Date,Title,Type,Detail,NewsFile,NewStatus,Visible) values (?, ?,?,?,?,?,?)";
                PreparedStatement stmnt = DbConn.prepareStatement(Query);
                stmnt.setString(1, date);
                stmnt.setString(2, title);
                stmnt.setString(3, Type);
                stmnt.setString(4, description);
                stmnt.setString(5, Filepath);
                stmnt.setString(6, NewStatus);
                stmnt.setString(7, Visible);
                stmnt.executeUpdate();

                // ResponseCode is set only after executeUpdate returns, so the reset and the
                // success alert happen only once the row is written.
                ResponseCode = "200";
                DbConn.close();

                ac.runOnUiThread(new Runnable() {
                    public void run() {
                        if (ResponseCode.equalsIgnoreCase("200")) {
                            Reset();
                            Utils.showAlert(mContext, "Notice Submit Sucessfully");
                        }
                    }
                });

            } catch (SQLException se) {
                // Both catch branches show the exception message as a toast on the UI thread and
                // leave the form filled in, so the user can submit again.
                final String ErrorMessage = se.getMessage();
                Log.e("Error connection", "" + se.getMessage());
                ac.runOnUiThread(new Runnable() {
                    public void run() {
                        Utils.showToast(mContext, ErrorMessage);
                    }
                });
            } catch (Exception e) {
                final String ErrorMessage = e.getMessage();
                Log.e("Error connection", "" + e.getMessage());
                ac.runOnUiThread(new Runnable() {
                    public void run() {
                        Utils.showToast(mContext, ErrorMessage);
                    }
                });
            } finally {
                // Closes the connection on every path, including the early return after a failed
                // upload.
                try { if (DbConn != null) DbConn.close(); } catch (SQLException ignored) { }
            }

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            return current;
        }

        @Override
        protected void onPostExecute(String s) {
            // s is the empty string, which every path of doInBackground returns.
            Log.d("data", s.toString());
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        }
    }

    /**
     * Puts the form back into description mode, with empty fields and both spinners on "True"; it
     * runs on the UI thread after a successful insert.
     */
    public void Reset() {
        txttitle.setText("");
        txtdescription.setText("");
        PathHolder = "";
        ISfile = false;
        switchfile.setChecked(false);
        spinnershownew.setSelection(0);
        spinnerstatus.setSelection(0);
        txtdescription.setVisibility(View.VISIBLE);

        btnfile.setVisibility(View.GONE);
        Relfile.setVisibility(View.GONE);
    }

    /**
     * Parses the string with one pattern and formats the result with another; if parsing throws,
     * the stack trace is printed and an empty string is returned.
     */
    private String convertDate(String startDate) {
        String convertedDate = "";
        DateFormat inputFormat = new SimpleDateFormat("dd-mm-yyyy");
        DateFormat outputFormat = new SimpleDateFormat("mm-dd-yyyy");
        try {
            Date date = inputFormat.parse(startDate);
            convertedDate = outputFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertedDate;
    }
}
