/*
 * Shows the staff list from the server as one checkable row per person and saves the typed message
 * for each ticked person. onCreate reads the token, creates the progress dialog and calls
 * fetchStaff. fetchStaff's Volley answer fills staffs, and populateRows adds the rows. The send
 * button checks the text and then runs MyAsyncTasks. That task reads each row's checkbox and
 * username label, opens a direct JDBC connection and inserts one tblstaffmessage row per ticked
 * person it finds in tblstaff. It then sends the collected mobile numbers an SMS if chksendsms is
 * ticked. The loading step and the sending step share the progressDialog field.
 */
package in.dzone.SRMPS.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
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
import in.dzone.SRMPS.utils.SendMessage;
import in.dzone.SRMPS.utils.Utils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/** The admin's message to the ticked staff: stored in tblstaffmessage for their inbox, and sent by SMS when ticked. */
public class SendstaffmultimessageActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The message text; onClick refuses to send while it is empty.
     */
    EditText txtmessage;
    /**
     * Stays null until a list answer with responsecode 200 is parsed.
     */
    ArrayList<Staff> staffs;
    /**
     * Read from preferences in onCreate and formatted into the staff-list URL.
     */
    String token = "";
    /**
     * Holds one inflated row per staff member. Each row's chkselect marks the selection, and its
     * lblStudentId holds the username that the send step looks up in tblstaff.
     */
    LinearLayout layoutmessage;
    Button cmdAttendance;
    /**
     * Shared by the loading step and the sending step: onPreExecute replaces it with a new,
     * non-cancelable dialog, so onPostExecute dismisses that one.
     */
    ProgressDialog progressDialog;
    /**
     * Read only after all inserts are done, to decide whether the collected numbers get an SMS.
     */
    CheckBox chkselectall, chksendsms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_message);
        // The token must be read before fetchStaff, which builds its URL from it.
        token = Utils.readStrPreference(getApplicationContext(), Config.VAR_TOKEN);
        layoutmessage = (LinearLayout) findViewById(R.id.layoutmessage);
        cmdAttendance = (Button) findViewById(R.id.cmdAttendance);
        chkselectall = (CheckBox) findViewById(R.id.chkselectall);
        chksendsms = (CheckBox) findViewById(R.id.chksendsms);
        txtmessage = (EditText) findViewById(R.id.txtmessage);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading Data");
        // Called after progressDialog is created, because fetchStaff shows it at once.
        fetchStaff();
        cmdAttendance.setOnClickListener(this);
        // Copies the select-all state onto every row present at the moment of the click; rows
        // added later are not changed.
        chkselectall.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                for (int i = 0; i < layoutmessage.getChildCount(); i++) {
                    ((CheckBox) layoutmessage.getChildAt(i).findViewById(R.id.chkselect)).setChecked(chkselectall.isChecked());
                }
            }
        });
    }

    private void fetchStaff() {
        RequestQueue requestQueue = VolleySingleton.getsInstance().getResquestQueue();
        // The staff-list path is a format string that takes the token as its argument.
        String URL = String.format(Config.getServerURL() + Config.URL_STAFFLIST, token);
        progressDialog.setMessage("Loading Staff List");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only a "200" code (any case) fills the rows; any other code leaves the
                    // screen empty with no message, and parse errors are only printed.
                    if (jsonObject.getString("responsecode").equalsIgnoreCase("200")) {
                        staffs = Staff.ParseJSONArray(jsonObject.getJSONArray("staff"));
                        populateRows();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Placed after the try so the dialog closes whether parsing succeeded or not.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // On a network failure the rows stay empty, so a later send inserts nothing.
                Utils.showToast(SendstaffmultimessageActivity.this, "Failed to Load Data!!");
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * Adds one row per staff member in list order, with the name in the txtStudent field and the
     * username in the lblStudentId label that the send step reads back.
     */
    private void populateRows() {
        for (int i = 0; i < staffs.size(); i++) {
            View v = getLayoutInflater().inflate(R.layout.layout_send_message_row, null);
            ((EditText) v.findViewById(R.id.txtStudent)).setText(staffs.get(i).getname());
            ((TextView) v.findViewById(R.id.lblStudentId)).setText(staffs.get(i).getusername());
            layoutmessage.addView(v);
        }
    }

    public void onClick(View v) {
        // Only an exactly empty text is refused; a message of spaces is sent.
        if (txtmessage.getText().toString().equals("")) {
            Utils.showAlert(this, "Please Enter Message");
        } else {
            // Each click starts a new task, so pressing twice inserts the message twice for the
            // same ticked people.
            new MyAsyncTasks(this).execute();
        }
    }

    /**
     * The context passed in must be an Activity, because the constructor casts it and the task
     * posts its results through runOnUiThread.
     */
    public class MyAsyncTasks extends AsyncTask<String, String, String> {

        private Context mContext;
        Activity ac;

        public MyAsyncTasks(Context context) {
            mContext = context;
            ac = (Activity) mContext;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Sending Message");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Formatted once, so every row of one send carries the same date.
            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
            String Message = txtmessage.getText().toString();
            Connection DbConn = null;
            try {
                DbConn = ConnectionString.GetConnection();
                ArrayList<String> Staffdata = new ArrayList<String>();
                // Example: three rows, the first and third ticked, and the third username not
                // found in tblstaff; this gives one insert and one mobile number, and the missing
                // person is skipped without a message.
                for (int i = 0; i < layoutmessage.getChildCount(); i++) {
                    View vi = layoutmessage.getChildAt(i);
                    if (((CheckBox) vi.findViewById(R.id.chkselect)).isChecked()) {
                        PreparedStatement staffStatement = DbConn.prepareStatement("select * from tblstaff where username=?");
                        staffStatement.setString(1, ((TextView) vi.findViewById(R.id.lblStudentId)).getText().toString());
                        ResultSet StaffList = staffStatement.executeQuery();
                        if (StaffList.next()) {
                            // MessageBy is always "Admin" and Status is always "Individual".
                            PreparedStatement stmnt = DbConn.prepareStatement("insert into tblstaffmessage (Message,MessageBy,Name,username,Date,Status) values (?,?,?,?,?,?)");
                            stmnt.setString(1, Message);
                            stmnt.setString(2, "Admin");
                            stmnt.setString(3, StaffList.getString("name"));
                            stmnt.setString(4, StaffList.getString("username"));
                            stmnt.setString(5, date);
                            stmnt.setString(6, "Individual");
                            stmnt.executeUpdate();
                            // A mobile number is collected only for people whose message row was
                            // inserted.
                            Staffdata.add(StaffList.getString("mobile"));
                        }
                    }
                }
                DbConn.close();
                if (chksendsms.isChecked()) {
                    // The message is encoded as a query value for the SMS call, while the database
                    // keeps the raw text.
                    SendMessage.SendSMS(Staffdata, RemoveNull.EncodeQueryValue(Message));
                }
                // The text is cleared and success is reported even when no row was ticked and
                // nothing was stored.
                ac.runOnUiThread(new Runnable() {
                    public void run() {
                        txtmessage.setText("");
                        Utils.showAlert(mContext, "Message Submit Sucessfully");
                    }
                });
            } catch (final Exception e) {
                Log.e("Error connection", "" + e.getMessage());
                ac.runOnUiThread(new Runnable() {
                    public void run() {
                        Utils.showToast(mContext, e.getMessage());
                    }
                });
            } finally {
                // Closes the connection on the failure path too; a close error is ignored.
                try { if (DbConn != null) DbConn.close(); } catch (SQLException ignored) { }
            }
            // The result is not used; onPostExecute only dismisses the dialog.
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
}
