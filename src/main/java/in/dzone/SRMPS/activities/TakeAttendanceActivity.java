/*
 * Loads the section's students from the server into one row each, lets the teacher pick a date and
 * a presence value per row, then writes each row to the database over a direct JDBC connection on
 * a background task. onCreate reads the stored token, sets the picker's default to today and
 * starts the Volley fetch, whose response listener builds the rows through populateRows. Each
 * row's spinner stores its selected position as the row view's tag, and the background task reads
 * that tag back along with the admission number label. Submitting requires a non-empty date text,
 * and every newly inserted record also sends an SMS and a push notification to the student's
 * contacts.
 */
package in.dzone.SRMPS.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.VolleySingleton;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.model.Student;
import in.dzone.SRMPS.utils.ConnectionString;
import in.dzone.SRMPS.utils.Log;
import in.dzone.SRMPS.utils.RemoveNull;
import in.dzone.SRMPS.utils.SendFcmNotification;
import in.dzone.SRMPS.utils.SendMessage;
import in.dzone.SRMPS.utils.Utils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TakeAttendanceActivity extends AppCompatActivity implements View.OnClickListener {
    LinearLayout layoutAttendance;
    Button cmdAttendance;
    ProgressDialog progressDialog;
    /**
     * Read from preferences in onCreate and substituted into request URLs with String.format.
     */
    String token = "";
    TextView txtDate;
    /**
     * The literals are only placeholders: onCreate overwrites all three with the current date, and
     * month is zero-based as DatePickerDialog expects.
     */
    int year = 2016, month = 1, day = 1;
    /**
     * Filled by the fetch response listener and read only by populateRows.
     */
    ArrayList<Student> students;
    ImageButton imgDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_attendance);

        // Must run before fetchStudentsBySection below, which formats the token into its URL.
        token = Utils.readStrPreference(getApplicationContext(), Config.VAR_TOKEN);

        layoutAttendance = (LinearLayout) findViewById(R.id.layoutAttendance);
        cmdAttendance = (Button) findViewById(R.id.cmdAttendance);

        txtDate = (TextView) findViewById(R.id.txtAttendance);
        imgDate = (ImageButton) findViewById(R.id.imgAttendance);

        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (the third month is 2), and it is passed to
        // DatePickerDialog unchanged because the dialog uses the same convention.
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);


        // The fetch and populateRows share this dialog; MyAsyncTasks later replaces the field with
        // a new dialog when attendance is submitted.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading Data");

        imgDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 1 is passed, but both branches of the picker's listener write the same
                // text.
                showDatePickerDialog(imgDate, 1);
            }
        });
        // Rows are requested before the submit listener is attached, and they are added
        // asynchronously when the response arrives.
        fetchStudentsBySection();
        cmdAttendance.setOnClickListener(this);
    }

    /**
     * Opens a picker seeded from the year/month/day fields and writes the choice to txtDate as
     * day-month-year without zero padding, e.g. dayOfMonth 5, monthOfYear 2 and year Y give
     * "5-3-Y". The listener's parameters shadow the fields and never update them, so the picker
     * reopens at its starting date each time. The View argument is not read.
     */
    public void showDatePickerDialog(View v, final int mode) {
        // Use the current date as the default date in the picker

        DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (mode == 0) {
                    // monthOfYear is zero-based, hence the +1 so the text shows the calendar month
                    // number.
                    txtDate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                } else {
                    txtDate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                }
            }
        }, year, month, day);

        dpd.show();
    }

    /**
     * Issues a GET through the shared Volley queue. On success it parses the body as a JSON array
     * of students and builds the rows. On a network error it shows a toast. The progress dialog is
     * dismissed on both paths.
     */
    public void fetchStudentsBySection() {
        RequestQueue requestQueue = VolleySingleton.getsInstance().getResquestQueue();
        String URL = String.format(Config.getServerURL() + Config.URL_SECTION, token);

        progressDialog.setMessage("Loading Student List");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(response);
                try {

                    // populateRows runs straight after parsing, so rows appear whatever status
                    // check follows; a parse exception skips row building and is only printed.
                    students = Student.ParseJSONArray(new JSONArray(response));
                    populateRows();
                    String status = new JSONObject(response).getString("responsecode");
                    if (status.equalsIgnoreCase("200")) {

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Placed after the try so the dialog closes even when parsing throws.
                if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                String msg = "Failed to Load Data!!";
                Utils.showToast(TakeAttendanceActivity.this, msg);

                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
        requestQueue.add(stringRequest);

    }

    /**
     * Inflates one row per student, in list order, and appends it to layoutAttendance without
     * clearing earlier rows. Each row carries the admission number in lblStudentId, and the
     * background submit uses that number to find the student. The spinner's position is kept as
     * the row view's tag.
     */
    private void populateRows() {
        for (int i = 0; i < students.size(); i++) {
            progressDialog.setMessage("Loading Student List");
            progressDialog.show();
            Student student = students.get(i);
            Integer sectionId = Integer.valueOf(student.getinchargeof());
            View v = getLayoutInflater().inflate(R.layout.layout_take_attendance_row, null);
            final EditText txtStudent = (EditText) v.findViewById(R.id.txtStudent);
            final TextView txtId = (TextView) v.findViewById(R.id.lblStudentId);
            final TextView lblstudentrollno = (TextView) v.findViewById(R.id.lblstudentrollno);
            final TextView lblstudentclass = (TextView) v.findViewById(R.id.lblstudentclass);

            txtStudent.setText(student.getName());
            txtId.setText(student.getAdmissionNo());
            lblstudentrollno.setText(student.getRollNo());
            lblstudentclass.setText(student.getmClass());
            Spinner spinner = (Spinner) v.findViewById(R.id.spinnerPresence);
            // Spinner entries come from R.array.attendance. doInBackground maps positions 0, 1 and
            // 2 to Present, Absent and Leave, so the array order must match.
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.attendance));
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(spinnerArrayAdapter);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The position is stored as text on the row view, e.g. choosing the second
                    // entry sets tag "1". A row with no tag makes getTag().toString() throw in
                    // doInBackground, which marks the submit as failed.
                    v.setTag(String.valueOf(position));
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            layoutAttendance.addView(v);
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        }


    }

    @Override
    public void onClick(View v) {
        // cmdAttendance is the only view registered with this listener, so any call here is a
        // submit.
        saveAttendenceNew();
    }

    /**
     * Parses the picked date text with the first pattern and reformats it with the second, both in
     * the English locale. If parsing fails, the exception is printed and "" is returned. The
     * result is the date value that matches, updates and inserts tblattendence rows, and it also
     * appears in the parent messages.
     */
    private String convertDate(String startDate) {
        String outputDate = "";

        DateFormat inputFormat = new SimpleDateFormat("dd-mm-yyyy", Locale.ENGLISH);
        DateFormat outputFormat = new SimpleDateFormat("mm-dd-yyyy", Locale.ENGLISH);
        Date date = null;


        try {
            date = inputFormat.parse(startDate);
            outputDate = outputFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outputDate;
    }

    /**
     * Parses with a fixed input pattern and formats with the pattern passed by the caller. If
     * parsing fails, it returns "".
     */
    private String DateFormatOutput(String startDate, String DateFormat) {
        String outputDate = "";

        DateFormat inputFormat = new SimpleDateFormat("dd-mm-yyyy");
        DateFormat outputFormat = new SimpleDateFormat(DateFormat);
        Date date = null;


        try {
            date = inputFormat.parse(startDate);
            outputDate = outputFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outputDate;

    }


    /**
     * An empty date text shows an alert and starts nothing. Otherwise a new task is created for
     * each submit, since an AsyncTask can execute only once.
     */
    private void saveAttendenceNew() {
        if (txtDate.getText().toString().equals("")) {
            Utils.showAlert(this, "Please Select Date ");
        } else {
            MyAsyncTasks myAsyncTasks = new MyAsyncTasks(TakeAttendanceActivity.this);
            myAsyncTasks.execute();
        }
    }

    /**
     * Submits every row on a background thread. ResponseCode becomes "200" after any successful
     * update or insert. Failed is set when any single row throws. The outcome is reported through
     * runOnUiThread because doInBackground cannot touch views.
     */
    public class MyAsyncTasks extends AsyncTask<String, String, String> {
        private Context mContext;
        String ResponseCode = "";
        boolean Failed = false;
        Activity ac;

        public MyAsyncTasks(Context context) {
            mContext = context;
            // The cast requires the context to be an Activity; saveAttendenceNew passes the
            // activity itself.
            ac = (Activity) mContext;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the activity's shared dialog field with a non-cancelable dialog for the
            // duration of the submit.
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Submit Attendance");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String current = "";
            // The date is captured once, before the loop; it is cleared on the UI thread after all
            // rows are processed.
            String date = txtDate.getText().toString();
            Connection DbConn = null;
            try {
                DbConn = ConnectionString.GetConnection();

                // Each child view of layoutAttendance is one row from populateRows. Every row has
                // its own try, so a failing row sets Failed but does not stop the rows after it.
                for (int i = 0; i < layoutAttendance.getChildCount(); i++) {
                    View vi = layoutAttendance.getChildAt(i);
                    try {
                        JSONObject jsonObject = new JSONObject();
                        TextView txtId = (TextView) vi.findViewById(R.id.lblStudentId);
                        // Tag values "0", "1" and "2" are mapped below. Any other value is kept
                        // as-is for the Attendance column, with an empty message.
                        String Attendence = vi.getTag().toString();
                        String Message = "";

                        PreparedStatement StudentStatement = DbConn.prepareStatement("select * from tblstudent where AdmissionNo=?");
                        StudentStatement.setString(1, txtId.getText().toString());
                        ResultSet StudentList = StudentStatement.executeQuery();

                        // When no tblstudent row matches the admission number, the row is skipped:
                        // nothing is written and Failed stays false.
                        if (StudentList.next()) {
                            ArrayList<String> StudentFcmData = new ArrayList<>();
                            ArrayList<String> Studentdata = new ArrayList<String>();
                            String StudentName = StudentList.getString("Name");
                            String AdmNo = StudentList.getString("AdmissionNo");
                            if (Attendence.equalsIgnoreCase("0")) {
                                Attendence = "Present";
                                Message = "Dear Parents Your ward(" + StudentName + ") is Present  today" + "(" + convertDate(date) + ").";

                            } else if (Attendence.equalsIgnoreCase("1")) {
                                Attendence = "Absent";
                                Message = "Dear Parents Your ward(" + StudentName + ") is Absent today" + "(" + convertDate(date) + ").We hope Everything is Fine.";
                            } else if (Attendence.equalsIgnoreCase("2")) {
                                Attendence = "Leave";
                                Message = "Dear Parents Your ward(" + StudentName + ") on Leave today" + "(" + convertDate(date) + ").We hope Everything is Fine.";
                            }

                            // Looks for an existing record with the same admission number and
                            // converted date. Resubmitting the same date therefore updates the
                            // record instead of inserting a second one.
                            PreparedStatement CheckalreadyStatement = DbConn.prepareStatement("select * from tblattendence where admissionno=? and date=?");
                            CheckalreadyStatement.setString(1, StudentList.getString("AdmissionNo"));
                            CheckalreadyStatement.setString(2, convertDate(date));
                            ResultSet Checkalready = CheckalreadyStatement.executeQuery();
                            if (Checkalready.next()) {
                                // The update branch only changes the Attendance value; it sends no
                                // SMS or push notification.
                                String Query = "Update tblattendence set Attendance=? where admissionno=? and date=?";
                                java.sql.PreparedStatement stmnt = DbConn.prepareStatement(Query);
                                stmnt.setString(1, Attendence);
                                stmnt.setString(2, AdmNo);
                                stmnt.setString(3, convertDate(date));
                                stmnt.executeUpdate();
                                stmnt.close();
                                ResponseCode = "200";
                            } else {
                                String Query = "insert into tblattendence (class,sec,name,admissionno,day,month,date,Attendance,username) values (?, ?,?,?,?,?,?,?,?)";
                                java.sql.PreparedStatement stmnt = DbConn.prepareStatement(Query);

                                stmnt.setString(1, StudentList.getString("class"));
                                stmnt.setString(2, StudentList.getString("sec"));
                                stmnt.setString(3, StudentName);
                                stmnt.setString(4, StudentList.getString("AdmissionNo"));

                                // This parse uses month-number pattern letters to derive English
                                // names. For example, "5-3-Y" yields that day's full weekday name
                                // and "March" for the day and month columns.
                                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                                Date stringdate = sdf.parse(date);
                                SimpleDateFormat Day_Date_Format = new SimpleDateFormat("EEEE", Locale.ENGLISH);
                                SimpleDateFormat Month_Date_Format = new SimpleDateFormat("MMMM", Locale.ENGLISH);
                                String DayName = Day_Date_Format.format(stringdate);
                                String MonthName = Month_Date_Format.format(stringdate);
                                stmnt.setString(5, DayName);
                                stmnt.setString(6, MonthName);
                                stmnt.setString(7, convertDate(date));

                                stmnt.setString(8, Attendence);

                                stmnt.setString(9, StudentList.getString("username"));
                                stmnt.executeUpdate();
                                stmnt.close();
                                ResponseCode = "200";
                                // The mobile number comes from the tblstudent row and is sent as a
                                // one-element recipient list.
                                String Mobile = StudentList.getString("mobile");
                                Studentdata.add(Mobile);
                                // The message goes through RemoveNull.RemoveSpaceFromString before
                                // it is sent.
                                SendMessage.SendSMS(Studentdata, RemoveNull.RemoveSpaceFromString(Message));
                                // Collects tokens registered under either the student's username
                                // or Pusername; DISTINCT drops a token that appears under both
                                // ids.
                                PreparedStatement FcmTokenStatement = DbConn.prepareStatement("select distinct cast( token as varchar(max)) as token from studentgcm where userid=? or userid=?");
                                FcmTokenStatement.setString(1, StudentList.getString("username"));
                                FcmTokenStatement.setString(2, StudentList.getString("Pusername"));
                                ResultSet FcmTokenList = FcmTokenStatement.executeQuery();
                                while (FcmTokenList.next()) {

                                    StudentFcmData.add(FcmTokenList.getString("token"));
                                }
                                FcmTokenStatement.close();
                                // Sends the same message to every collected token, with
                                // "AttendanceCalenderActivity" as the target argument; an empty
                                // token list is passed through as-is.
                                SendFcmNotification.SendFcm(TakeAttendanceActivity.this, StudentFcmData, Message, "AttendanceCalenderActivity");
                            }
                            CheckalreadyStatement.close();

                        }
                        StudentStatement.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Failed = true;
                    }


                }

                // The finally block closes the connection again. JDBC defines close on an already
                // closed connection as a no-op.
                DbConn.close();

                // Clearing the date forces the user to pick one again before saveAttendenceNew
                // will start another submit.
                ac.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        txtDate.setText("");
                    }
                });

                ac.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Failed takes precedence over success. If no row was written and none
                        // failed, for example with no rows or no matching students, no alert is
                        // shown.
                        if (Failed) {
                            Utils.showAlert(mContext, "Failed to Submit Data!!");
                        } else if (ResponseCode.equalsIgnoreCase("200")) {

                            Utils.showAlert(mContext, "Attendance Submit Sucessfully");
                        }
                    }
                });


            } catch (SQLException se) {
                // This path catches failures outside the per-row tries, such as opening the
                // connection or the first close, and reports the message as a toast.
                final String ErrorMessage = se.getMessage();
                Log.e("Error connection", "" + se.getMessage());
                ac.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.showToast(mContext, ErrorMessage);
                    }
                });

            } catch (Exception e) {
                final String ErrorMessage = e.getMessage();
                Log.e("Error connection", "" + e.getMessage());
                ac.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.showToast(mContext, ErrorMessage);
                    }
                });
            } finally {
                try {
                    if (DbConn != null) DbConn.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
            // Always returns the empty string, which onPostExecute logs.
            return current;
        }

        @Override
        protected void onPostExecute(String data) {
            Log.d("data", data.toString());
            // onPostExecute runs on the UI thread, so dismissing here closes the dialog whatever
            // happened in the background.
            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        }


    }

    /**
     * Posts the given string as the form field "attendance" to the save URL with the token
     * formatted in. It shows an alert only when the JSON responsecode is "200"; a network error
     * shows the error message as a toast.
     */
    private void saveAttendance(String jsonObject) {
        RequestQueue requestQueue = VolleySingleton.getsInstance().getResquestQueue();
        String URL = String.format(Config.getServerURL() + Config.URL_SAVEATTENDANCE, token);
        final String attendance = jsonObject;
        Log.e("My Attendence " + attendance);
        Log.e("My Url " + URL);
        progressDialog.setTitle("Please Wait");
        progressDialog.setMessage("Saving Attendence");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(response);
                try {
                    String status = new JSONObject(response).getString("responsecode");
                    Log.e(status);
                    if (status.equalsIgnoreCase("200")) {
                        Utils.showAlert(TakeAttendanceActivity.this, "Attendance Save Sucessfully");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the try, so the dialog closes even if the response is not JSON with a
                // responsecode.
                if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Utils.showToast(TakeAttendanceActivity.this, error.getMessage());
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                final Map<String, String> params = new HashMap<>();
                params.put("attendance", attendance);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }
}
