/*
 * Lets a user pick a class and then a section from lists loaded from the server, shows one
 * checkbox row per student of that section, and records a typed message for every ticked student.
 * Control flows as a chain: onCreate calls fetchclasses, choosing a class calls fetchSections,
 * choosing a section calls fetchStudentsBySection, and populateRows rebuilds the rows in
 * layoutmessage. The send button starts MyAsyncTasks, which reads those rows back, inserts one
 * message row per ticked student over JDBC, gathers mobile numbers and FCM tokens, and then sends
 * an optional SMS and push notifications. The fields token, students and progressDialog are shared
 * by the network callbacks and the task.
 */
package in.dzone.SRMPS.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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

public class SendmultimessageActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Message text; the task reads it as the body and clears it after a send with no per-student
     * failure.
     */
    EditText txtmessage;
    /**
     * Students of the selected section, replaced on each student-list response and read by
     * populateRows.
     */
    ArrayList<Student> students;
    /**
     * Staff token read from preferences in onCreate; it goes into the save URL and is used to look
     * up the staff username.
     */
    String token = "";
    /**
     * Container of inflated student rows; each row's chkselect and lblStudentId are read by
     * select-all and by the send task.
     */
    LinearLayout layoutmessage;
    Button cmdAttendance;
    /**
     * Shared dialog, created in onCreate and replaced by MyAsyncTasks.onPreExecute, so after a
     * send the loaders work with the task's dialog.
     */
    ProgressDialog progressDialog;
    CheckBox chkselectall;
    Spinner Classname, Sectionname;
    CheckBox chksendsms;
    /**
     * Placeholder values, overwritten in onCreate with today's date; month keeps Calendar's
     * zero-based numbering, so January is 0.
     */
    int year = 2016;
    int month = 1;
    int day = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_multi_message);


        // Read before any request is made, because saveMessage and the task both depend on it.
        token = Utils.readStrPreference(getApplicationContext(), Config.VAR_TOKEN);

        layoutmessage = (LinearLayout) findViewById(R.id.layoutmessage);
        cmdAttendance = (Button) findViewById(R.id.cmdAttendance);
        chkselectall = (CheckBox) findViewById(R.id.chkselectall);
        Classname = (Spinner) findViewById(R.id.spinnerClass);
        Sectionname = (Spinner) findViewById(R.id.spinnerSection);
        chksendsms = (CheckBox) findViewById(R.id.chksendsms);
        txtmessage = (EditText) findViewById(R.id.txtmessage);

        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);


        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading Data");
        // Starts the class, section and student loading chain; nothing else fills the spinners.
        fetchclasses();
        cmdAttendance.setOnClickListener(this);
        // Select-all copies its own checked state onto every row's checkbox.
        chkselectall.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Boolean chkstatus = false;
                if (chkselectall.isChecked()) {
                    chkstatus = true;
                }

                // Walks the current rows only, so rows added later by another section choice start
                // unticked.
                for (int i = 0; i < layoutmessage.getChildCount(); i++) {
                    View vi = layoutmessage.getChildAt(i);
                    LinearLayout layout = (LinearLayout) vi;
                    // A row without a chkselect view fails here and is only logged, so the loop
                    // moves on to the next row.
                    try {
                        CheckBox chkselect = (CheckBox) vi.findViewById(R.id.chkselect);
                        chkselect.setChecked(chkstatus);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    private void fetchclasses() {
        RequestQueue requestQueue = VolleySingleton.getsInstance().getResquestQueue();
        // URL_CLASS gets no format arguments; the concatenated server URL and path are used as the
        // format string directly.
        String URL = String.format(Config.getServerURL() + Config.URL_CLASS);
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only a "200" responsecode fills the spinner; any other code leaves
                            // it unchanged without a message.
                            if (jsonObject.getString("responsecode").equalsIgnoreCase("200")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("classes");
                                ArrayList<String> list = new ArrayList<String>();

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Class names are kept in server order, and that order becomes
                                    // the spinner order.
                                    list.add(jsonArray.getJSONObject(i).getString("ClassName"));
                                }


                                final Spinner spinnerClass = (Spinner) findViewById(R.id.spinnerClass);

                                // Creating adapter for spinner
                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(SendmultimessageActivity.this, android.R.layout.simple_spinner_item, list);

                                // Drop down layout style - list view with radio button
                                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                // attaching data adapter to spinner
                                spinnerClass.setAdapter(dataAdapter);
                                // Android's Spinner reports its initial selection after the
                                // adapter is set, so the first class's sections load without a
                                // tap.
                                spinnerClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                        String Classname = spinnerClass.getSelectedItem().toString();
                                        // The selected name goes through
                                        // RemoveNull.RemoveSpaceFromString before it is formatted
                                        // into the section URL.
                                        fetchSections(RemoveNull.RemoveSpaceFromString(Classname));
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> adapterView) {

                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
                ,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        // Network or HTTP errors only show a toast; the spinner keeps its previous
                        // contents.
                        String msg = "Failed to Load Data!!";
                        Utils.showToast(SendmultimessageActivity.this, msg);

                    }
                }
        );
        requestQueue.add(stringRequest);
    }

    private void fetchSections(String Classname) {
        RequestQueue requestQueue = VolleySingleton.getsInstance().getResquestQueue();
        // The class name is the single format argument for URL_GETSECTION.
        String URL = String.format(Config.getServerURL() + Config.URL_GETSECTION, Classname);
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("responsecode").equalsIgnoreCase("200")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("Sections");
                                ArrayList<String> list = new ArrayList<String>();

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    list.add(jsonArray.getJSONObject(i).getString("SectionName"));
                                }


                                // The class spinner is read again when a section is chosen, so the
                                // student request uses the class selected at that moment.
                                final Spinner spinnerClass = (Spinner) findViewById(R.id.spinnerClass);
                                final Spinner spinnersection = (Spinner) findViewById(R.id.spinnerSection);

                                // Creating adapter for spinner
                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(SendmultimessageActivity.this, android.R.layout.simple_spinner_item, list);

                                // Drop down layout style - list view with radio button
                                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                // attaching data adapter to spinner
                                spinnersection.setAdapter(dataAdapter);
                                // Each class response replaces both the adapter and this listener;
                                // the automatic initial selection also triggers a student load.
                                spinnersection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                                             @Override
                                                                             public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                                                                 String clsname = spinnerClass.getSelectedItem().toString();
                                                                                 String secname = spinnersection.getSelectedItem().toString();
                                                                                 // Both names go through
                                                                                 // RemoveNull.RemoveSpaceFromString, then fill
                                                                                 // URL_CLASSSECTION in the order class, section.
                                                                                 fetchStudentsBySection(RemoveNull.RemoveSpaceFromString(clsname), RemoveNull.RemoveSpaceFromString(secname));
                                                                             }

                                                                             @Override
                                                                             public void onNothingSelected(AdapterView<?> adapterView) {

                                                                             }
                                                                         }

                                );
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
                ,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        String msg = "Failed to Load Data!!";
                        Utils.showToast(SendmultimessageActivity.this, msg);

                    }
                }
        );
        requestQueue.add(stringRequest);
    }


    public void fetchStudentsBySection(String classname, String sectionname) {
        RequestQueue requestQueue = VolleySingleton.getsInstance().getResquestQueue();
        String URL = String.format(Config.getServerURL() + Config.URL_CLASSSECTION, classname, sectionname);

        // The dialog opens before the request is queued, and both the success and error listeners
        // close it.
        progressDialog.setMessage("Loading Student List");
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(response);
                        try {
                            // The student list is parsed from a top-level JSON array, and the rows
                            // are rebuilt straight away.
                            students = Student.ParseJSONArray(new JSONArray(response));
                            populateRows();
                            // The rows already exist at this point, so an exception from this
                            // parse only reaches the catch below and does not undo them.
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("responsecode").equalsIgnoreCase("200")) {
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Dismissed outside the try so a parse failure still closes the dialog.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }
                ,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        String msg = "Failed to Load Data!!";
                        Utils.showToast(SendmultimessageActivity.this, msg);
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }
        );
        requestQueue.add(stringRequest);
    }

    private void populateRows() {
        // Clears the previous section's rows so that choosing a section again does not duplicate
        // students; students must be non-null here.
        layoutmessage.removeAllViews();
        for (int i = 0; i < students.size(); i++) {
            // Show and dismiss happen inside the same iteration on the UI thread, so the dialog is
            // closed again once the loop ends.
            progressDialog.setMessage("Loading Student List");
            progressDialog.show();
            Student student = students.get(i);
            // Inflated with no parent; addView below attaches the row to layoutmessage.
            View v = getLayoutInflater().inflate(R.layout.layout_send_message_row, null);
            EditText txtStudent = (EditText) v.findViewById(R.id.txtStudent);
            TextView txtId = (TextView) v.findViewById(R.id.lblStudentId);
            CheckBox box = (CheckBox) v.findViewById(R.id.chkselect);
            txtStudent.setText(student.getName());
            // The admission number in this label is the key that MyAsyncTasks uses to find the
            // student's database record.
            txtId.setText(student.getAdmissionNo());
            layoutmessage.addView(v);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Clears only the message text and leaves the row selections untouched; called after a "200"
     * reply in saveMessage.
     */
    public void reset() {
        txtmessage.setText("");
    }


    /**
     * cmdAttendance is the only view registered with this listener, so every click here starts a
     * send.
     */
    public void onClick(View v) {
        saveMessageNew();

    }

    private void saveMessageNew() {

        // Only exactly empty text is rejected; a message of spaces passes and is sent.
        if (txtmessage.getText().toString().equals("")) {

            Utils.showAlert(this, "Please Enter Message");
        } else {
            // A new task is built for each click because an AsyncTask instance can execute only
            // once.
            MyAsyncTasks myAsyncTasks = new MyAsyncTasks(this);
            myAsyncTasks.execute();

        }

    }

    /**
     * Parse or format failures are logged and give an empty string, so callers get "" instead of
     * an exception.
     */
    private String convertDate(String startDate) {

        DateFormat inputFormat = new SimpleDateFormat("dd-mm-yyyy");
        DateFormat outputFormat = new SimpleDateFormat("mm-dd-yyyy");
        String convertedDate = "";

        try {
            Date date = inputFormat.parse(startDate);
            convertedDate = outputFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertedDate;


    }

    /**
     * Posts the whole messages string to the save endpoint as one form field, using the token and
     * the launching intent's "Type" extra in the URL.
     */
    private void saveMessage(final String messages) {

        RequestQueue requestQueue = VolleySingleton.getsInstance().getResquestQueue();
        // Reads the "Type" extra from the launching intent's extras, then formats it into the save
        // URL after the token.
        String Type = getIntent().getExtras().getString("Type");
        String URL = String.format(Config.getServerURL() + Config.URL_SAVEMESSAGE, token, Type);

        Log.e("My Attendence " + messages);
        Log.e("My Url " + URL);

        progressDialog.setTitle("Please Wait");
        progressDialog.setMessage("Sending Message");

        progressDialog.show();


        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String responseCode = jsonObject.getString("responsecode");
                            Log.e(responseCode);
                            // Only a "200" code clears the text and confirms; other codes just
                            // close the dialog.
                            if (responseCode.equalsIgnoreCase("200")) {
                                reset();
                                Utils.showAlert(SendmultimessageActivity.this, "Message Send  Sucessfully");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }
                ,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        // The toast text is Volley's error message.
                        Utils.showToast(SendmultimessageActivity.this, error.getMessage());
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("messages", messages);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Non-static inner task: it reads the activity's views and fields (chksendsms, txtmessage,
     * layoutmessage, token, progressDialog) directly.
     */
    public class MyAsyncTasks extends AsyncTask<String, String, String> {

        private Context mContext;
        Activity ac;
        /**
         * Set when processing any ticked student throws; it decides the final alert and whether
         * the message text is cleared.
         */
        Boolean Failed = false;

        public MyAsyncTasks(Context context) {
            mContext = context;

            // The context must be an Activity, because runOnUiThread is called on it;
            // saveMessageNew passes the activity itself.
            ac = (Activity) mContext;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Replaces the shared dialog with a non-cancelable one, so the user cannot dismiss it
            // while the send runs.
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Sending Message");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            String current = "";

            // Stored as a four-digit year, two-digit month and two-digit day joined by dashes, in
            // the device's default locale.
            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
            // Holds only one of two literals, so the later comparison picks the SMS branch exactly
            // when the box was ticked.
            String is_Send_Sms = "No";
            if (chksendsms.isChecked()) {
                is_Send_Sms = "Yes";
            }
            String Message = txtmessage.getText().toString();
            Connection DbConn = null;
            try {
                DbConn = ConnectionString.GetConnection();

                String Query = "";
                PreparedStatement stmnt;

                // Looks up the staff username by the stored token; with no matching row UserName
                // stays empty.
                PreparedStatement staffStatement = DbConn.prepareStatement("select username from tblstaff where token=?");
                staffStatement.setString(1, token);
                ResultSet rs = staffStatement.executeQuery();
                String UserName = "";
                if (rs.next()) {
                    UserName = rs.getString("username");
                }
                // Mobile numbers for the SMS and FCM tokens for the push notification, collected
                // across all ticked rows.
                ArrayList<String> Studentdata = new ArrayList<String>();
                ArrayList<String> StudentFcmData = new ArrayList<String>();

                // Each ticked row is resolved through its admission-number label to a tblstudent
                // record.
                for (int i = 0; i < layoutmessage.getChildCount(); i++) {
                    View vi = layoutmessage.getChildAt(i);
                    CheckBox chkselect = (CheckBox) vi.findViewById(R.id.chkselect);

                    if (chkselect.isChecked()) {
                        // The try is per student, so one failure sets Failed but the remaining
                        // students are still processed.
                        try {
                            JSONObject jsonObject = new JSONObject();
                            TextView txtStudent = (TextView) vi.findViewById(R.id.lblStudentId);
                            PreparedStatement studentStatement = DbConn.prepareStatement("select * from tblstudent where AdmissionNo=?");
                            studentStatement.setString(1, txtStudent.getText().toString());
                            ResultSet StudentList = studentStatement.executeQuery();
                            // A row whose admission number matches no student is skipped without
                            // setting Failed.
                            if (StudentList.next()) {
                                // One tblmessage row is inserted per student, with MessageBy
                                // "Admin", Status "Individual", the student's class, section, name
                                // and username, and today's date.
                                Query = "insert into tblmessage (Message,MessageBy,Class,sec,Name,Admissionno,Date,Status,username) values (?, ?,?,?,?,?,?,?,?)";
                                stmnt = DbConn.prepareStatement(Query);
                                stmnt.setString(1, Message);
                                stmnt.setString(2, "Admin");
                                stmnt.setString(3, StudentList.getString("class"));
                                stmnt.setString(4, StudentList.getString("sec"));
                                stmnt.setString(5, StudentList.getString("Name"));
                                stmnt.setString(6, StudentList.getString("AdmissionNo"));
                                stmnt.setString(7, date);
                                stmnt.setString(8, "Individual");
                                stmnt.setString(9, StudentList.getString("username"));
                                stmnt.executeUpdate();

                                String Mobile = StudentList.getString("mobile");
                                Studentdata.add(Mobile);

                                //Add Fcm Token
                                PreparedStatement fcmStatement = DbConn.prepareStatement("select distinct cast( token as varchar(max)) as token from studentgcm where userid=? or userid=?");
                                // Tokens registered under either the student's username or
                                // Pusername; DISTINCT removes repeats within one student, but the
                                // same token found for two students is added twice.
                                fcmStatement.setString(1, StudentList.getString("username"));
                                fcmStatement.setString(2, StudentList.getString("Pusername"));
                                ResultSet FcmTokenList = fcmStatement.executeQuery();
                                while (FcmTokenList.next()) {
                                    StudentFcmData.add(FcmTokenList.getString("token"));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Failed = true;
                        }
                    }
                }
                // Closed before SMS and FCM are sent; the close in finally covers paths that threw
                // before this point.
                DbConn.close();
                if (is_Send_Sms == "Yes") {
                    // The message is passed through RemoveNull.EncodeQueryValue before going to
                    // SendMessage.SendSMS.
                    SendMessage.SendSMS(Studentdata, RemoveNull.EncodeQueryValue(Message));
                }

                // Push notifications go to every collected token even when Failed is set, with
                // "MessageActivity" as the last argument.
                SendFcmNotification.SendFcm(SendmultimessageActivity.this, StudentFcmData, Message, "MessageActivity");

                // doInBackground runs off the main thread, so view changes and alerts are posted
                // to the UI thread.
                ac.runOnUiThread(new Runnable() {
                    public void run() {
                        // On failure the text is kept so the user can send again. For example,
                        // with three ticked students where the second throws, the first and third
                        // are inserted, Failed is true, the text stays and the failure alert is
                        // shown.
                        if (!Failed) txtmessage.setText("");
                    }
                });


                ac.runOnUiThread(new Runnable() {
                    public void run() {
                        Utils.showAlert(mContext, Failed ? "Failed to Submit Data!!" : "Message Submit Sucessfully");
                    }
                });

            } catch (SQLException se) {
                // Raised by the connection or the staff lookup before the loop; only a toast is
                // shown, and neither the success alert nor the failure alert appears.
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
                // Per JDBC, closing an already closed connection has no effect, so the second
                // close after the normal path does nothing.
                try { if (DbConn != null) DbConn.close(); } catch (SQLException ignored) { }
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Always returns the empty string, which onPostExecute only logs.
            return current;
        }

        @Override
        protected void onPostExecute(String s) {
            Log.d("data", s.toString());
            // Runs on the UI thread and closes the dialog if the background step left it open.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
}
