/*
 * A form whose class spinner loads from the server, and choosing a class reloads that class's
 * sections into the second spinner. A switch toggles between typing a description and attaching a
 * file picked through the system chooser. The date field starts at today and is kept in the shared
 * Calendar c. Submit checks the inputs and runs SubmitBackground. On a background thread, that
 * task opens a JDBC connection, uploads a chosen file over FTP under a name prefixed with a number
 * read from the table's identity, inserts one tblhomework row, and posts results back to the UI
 * thread.
 */
package in.dzone.SRMPS.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.VolleySingleton;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.model.Staff;
import in.dzone.SRMPS.utils.ConnectionString;
import in.dzone.SRMPS.utils.Log;
import in.dzone.SRMPS.utils.RemoveNull;
import in.dzone.SRMPS.utils.UploadTask;
import in.dzone.SRMPS.utils.Utils;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/** A teacher gives homework to a class and section: a description or a file uploaded to Data/HomeWork/. */
public class GiveHomeWorkActivity extends AppCompatActivity implements View.OnClickListener {

    ProgressDialog progressDialog;
    Spinner spinnerClass, spinnerSection;
    EditText txtsubject, txtdate, txtdescription;
    Switch switchfile;
    Button btnfile, btnsubmit;
    TextView lblfilename;
    /**
     * True while the file switch is on. It decides whether the file or the description is checked
     * and stored.
     */
    Boolean ISfile = false;
    /**
     * Name of the chosen file, not its full path. An empty value means no file is chosen, and it
     * is cleared whenever the switch changes.
     */
    String PathHolder = "";
    /**
     * The local file used as the upload source. It is only read after the checks confirm
     * PathHolder is non-empty, which needs a choice made since the last switch change.
     */
    File PathFile;
    /**
     * Holds the chosen date. Both the field's text and the stored yyyy-MM-dd value come from it.
     */
    Calendar c;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_give_home_work);

        spinnerClass = (Spinner) findViewById(R.id.spinnerClass);
        spinnerSection = (Spinner) findViewById(R.id.spinnerSection);
        txtsubject = (EditText) findViewById(R.id.txtsubject);
        txtdate = (EditText) findViewById(R.id.txtdate);
        txtdescription = (EditText) findViewById(R.id.txtdescription);
        switchfile = (Switch) findViewById(R.id.switchfile);
        btnfile = (Button) findViewById(R.id.btnfile);
        lblfilename = (TextView) findViewById(R.id.lblfilename);
        btnsubmit = (Button) findViewById(R.id.btnsubmit);

        c = Calendar.getInstance();
        // Calendar months start at zero, so one is added for display. For example, month index 2
        // shows as 3, with no zero padding.
        txtdate.setText(c.get(Calendar.DAY_OF_MONTH) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.YEAR));
        txtdate.setOnClickListener(this);
        btnfile.setOnClickListener(this);
        btnsubmit.setOnClickListener(this);
        switchfile.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Changing the switch either way drops any chosen file name, so a file picked
                // before switching off and on again must be picked again.
                ISfile = isChecked;
                PathHolder = "";
                lblfilename.setText("");
                btnfile.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                txtdescription.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            }
        });
        progressDialog = new ProgressDialog(this);

        // The class URL takes no format arguments.
        fetchList(String.format(Config.getServerURL() + Config.URL_CLASS), "classes", "ClassName", spinnerClass);
        // Each class selection reloads the sections, including the first selection the spinner
        // reports once the classes load. The section spinner keeps its old list until the new
        // response arrives.
        spinnerClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String Classname = spinnerClass.getSelectedItem().toString();
                // The class name goes into the section URL after RemoveNull.RemoveSpaceFromString.
                fetchList(String.format(Config.getServerURL() + Config.URL_GETSECTION, RemoveNull.RemoveSpaceFromString(Classname)),
                        "Sections", "SectionName", spinnerSection);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        initActionBar();
    }

    public void initActionBar() {
        getSupportActionBar().setTitle("Give Home Work");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /** Fills the spinner with the key of each element of the answer's array (classes or sections). */
    private void fetchList(String URL, final String arrayName, final String key, final Spinner spinner) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A non-200 answer leaves the spinner as it was and shows no message.
                    if (jsonObject.getString("responsecode").equalsIgnoreCase("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray(arrayName);
                        ArrayList<String> list = new ArrayList<String>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            list.add(jsonArray.getJSONObject(i).getString(key));
                        }
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(GiveHomeWorkActivity.this, android.R.layout.simple_spinner_item, list);
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner.setAdapter(dataAdapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Utils.showToast(GiveHomeWorkActivity.this, "Failed to Load Data!!");
            }
        });
        VolleySingleton.getsInstance().getResquestQueue().add(stringRequest);
    }

    public void onClick(View v) {
        if (v.getId() == R.id.txtdate) {
            new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    c.set(year, monthOfYear, dayOfMonth);
                    // c is updated as well, so the submitted date and the next picker's start both
                    // match the text.
                    txtdate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        } else if (v.getId() == R.id.btnfile) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            // Request code 7 links this result to onActivityResult below.
            startActivityForResult(Intent.createChooser(intent, "Choose a file"), 7);
        } else if (v.getId() == R.id.btnsubmit) {
            // A null section means the section list has not loaded yet or is empty. The class
            // spinner needs no separate check, because sections only load after a class is
            // selected.
            if (spinnerSection.getSelectedItem() == null) {
                Utils.showAlert(this, "Please Select Class and Section");
            } else if (txtsubject.getText().toString().equalsIgnoreCase("")) {
                Utils.showAlert(this, "Please Enter Subject");
                txtsubject.requestFocus();
            } else if (ISfile && PathHolder.equalsIgnoreCase("")) {
                Utils.showAlert(this, "Please Choose File");
            } else if (!ISfile && txtdescription.getText().toString().equalsIgnoreCase("")) {
                Utils.showAlert(this, "Please Enter Description");
                txtdescription.requestFocus();
            } else {
                new SubmitBackground(this).execute();
            }
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 7 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The path is read from the MediaStore DATA column of the returned URI. If the
            // provider gives no row or no such column, the path is null and an alert is shown, and
            // any earlier choice stays in place.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(data.getData(), filePathColumn, null, null, null);
            int columnIndex = cursor != null && cursor.moveToFirst() ? cursor.getColumnIndex(filePathColumn[0]) : -1;
            String picturePath = columnIndex >= 0 ? cursor.getString(columnIndex) : null;
            if (cursor != null) cursor.close();
            if (picturePath == null) {
                Utils.showAlert(this, "File Not Readable.Please Choose Another File!");
                return;
            }
            PathFile = new File(picturePath);
            // Only the file name is kept, for display and as the stored name. The full File stays
            // in PathFile for the upload.
            PathHolder = PathFile.getName();
            lblfilename.setText(PathHolder);
        }
    }

    public class SubmitBackground extends AsyncTask<String, String, String> {

        private Context mContext;
        Activity ac;

        public SubmitBackground(Context context) {
            this.mContext = context;
            ac = (Activity) mContext;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new dialog replaces the one made in onCreate. It cannot be cancelled, so the form
            // is blocked until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Submit Home Work");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Stored as yyyy-MM-dd from c, unlike the day-month-year text shown in the field.
            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(c.getTime());
            String description = txtdescription.getText().toString();
            // These defaults are for a text homework. A file homework instead stores Type File, an
            // empty description and the file name.
            String Type = "Detail";
            String Filepath = "";
            if (ISfile) {
                Type = "File";
                description = "";
                Filepath = PathHolder;
            }
            Connection DbConn = null;
            try {
                DbConn = ConnectionString.GetConnection();
                if (ISfile) {
                    // Computes the table's current identity plus one, with ISNULL turning a
                    // missing value into 0, and puts it in front of the file name. For example,
                    // current identity 41 and file notes.pdf give 42notes.pdf.
                    ResultSet rs = DbConn.createStatement().executeQuery("SELECT isnull(IDENT_CURRENT('tblhomework'),0)+1 'Sno'");
                    if (rs.next()) {
                        Filepath = rs.getString("Sno") + Filepath;
                    }
                    // The upload happens before the insert. If it fails, an alert is shown and the
                    // method returns without writing a row, and the finally block still closes the
                    // connection.
                    if (!UploadTask.uploadtoftpbySecondMethod(Config.Host, Config.FtpUsername, Config.FtpPassword, "wwwroot/Data/HomeWork/" + Filepath, PathFile)) {
                        ac.runOnUiThread(new Runnable() {
                            public void run() {
                                Utils.showAlert(mContext, "File Not Upload  Sucessfully.Please Try Again!");
                            }
                        });
                        return "";
                    }
                }
                // Parameters are bound in the column order of the statement. FileName gets the
                // prefixed name for a file homework and an empty string for a text homework.
                PreparedStatement stmnt = DbConn.prepareStatement("insert into tblhomework (Class,Sec,Subject,Type,Date,FileName,Description,Staffid) values (?,?,?,?,?,?,?,?)");
                stmnt.setString(1, spinnerClass.getSelectedItem().toString());
                stmnt.setString(2, spinnerSection.getSelectedItem().toString());
                stmnt.setString(3, txtsubject.getText().toString());
                stmnt.setString(4, Type);
                stmnt.setString(5, date);
                stmnt.setString(6, Filepath);
                stmnt.setString(7, description);
                stmnt.setString(8, Staff.RestoreStaff(mContext).getId());
                stmnt.executeUpdate();
                // The connection is closed here on success and again in finally. The second close
                // only matters when an exception skipped this one.
                DbConn.close();

                // UI work is posted to the main thread because doInBackground runs off it.
                ac.runOnUiThread(new Runnable() {
                    public void run() {
                        Reset();
                        Utils.showAlert(mContext, "Home Work Submit Sucessfully");
                    }
                });
            } catch (Exception e) {
                // Any failure, from connecting through the insert, is shown as a toast of the
                // exception's message.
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
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs after every path through doInBackground, including the early return when the
            // upload fails.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * If the switch was on, unchecking it fires its listener, which clears the file name and shows
     * the description field again.
     */
    public void Reset() {
        txtsubject.setText("");
        txtdescription.setText("");
        switchfile.setChecked(false);
    }
}
