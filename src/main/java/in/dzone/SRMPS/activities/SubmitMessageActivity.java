/*
 * Lets an administrator post one message to all students, storing it in tblmessage, optionally
 * texting it to every student's mobile and always pushing it as a notification. Submit checks that
 * the text is not empty and starts SubmitBackground, which connects, rejects a second message for
 * today's date, inserts the row, then collects phone numbers and notification tokens and passes
 * them to SendMessage and SendFcmNotification. Results come back on the UI thread, where Reset
 * clears the text after success.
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

import in.dzone.SRMPS.R;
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
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class SubmitMessageActivity extends AppCompatActivity{
    EditText txtdescription;
    Button btnsubmit;
    CheckBox chksendsms;
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_messgae);
        txtdescription = (EditText) findViewById(R.id.txtdescription);
        chksendsms=(CheckBox)findViewById(R.id.chksendsms);
        btnsubmit = (Button) findViewById(R.id.btnsubmit);

        progressDialog = new ProgressDialog(this);
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text gets an alert and focus; whitespace-only text passes, since the
                // compare is against "".
                if (txtdescription.getText().toString().equalsIgnoreCase("")) {
                    Utils.showAlert(SubmitMessageActivity.this, "Please Enter Message");
                    txtdescription.requestFocus();
                }
                else{
                    SubmitBackground sendmessage = new SubmitBackground(SubmitMessageActivity.this);
                    sendmessage.execute();
                }


            }
        });
        initActionBar();
    }

    public void initActionBar() {
        getSupportActionBar().setTitle("Send Message to All Student");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void Reset() {

        txtdescription.setText("");

    }

    /**
     * ResponseCode is "200" after the insert, "202" when today already has a message, and "" if an
     * exception occurred, in which case only the error toast appears.
     */
    public class SubmitBackground extends AsyncTask<String, String, String> {
        private Context mContext;
        Activity ac;
        String ResponseCode = "";

        public SubmitBackground(Context context) {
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
        protected String doInBackground(String... args) {
            String current = "";
            // Today's date in yyyy-MM-dd from the device clock, used for both the duplicate check
            // and the insert, so at most one message is kept per calendar day.
            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
            String Message = txtdescription.getText().toString();
            Connection DbConn = null;
            try {

                DbConn = ConnectionString.GetConnection();
                DbConn.createStatement();
                Statement CheckalreadyStatement = DbConn.createStatement();
                Statement StudentSMSStatement = DbConn.createStatement();
                Statement StudentFcmStatement = DbConn.createStatement();
                ResultSet Checkalready = CheckalreadyStatement.executeQuery("select * from tblmessage where  Date='" + date + "'");

                if (Checkalready.next()) {
                    ResponseCode = "202";
                } else {

                    // MessageBy is always "Admin" and Status always "All".
                    String Query = "insert into tblmessage (Message,MessageBy,Date,Status) values (?, ?,?,?)";
                    PreparedStatement stmnt = DbConn.prepareStatement(Query);
                    stmnt.setString(1, Message);
                    stmnt.setString(2, "Admin");
                    stmnt.setString(3, date);
                    stmnt.setString(4, "All");

                    stmnt.executeUpdate();
                    // ResponseCode is set before the SMS and notification steps; if either throws,
                    // the row stays inserted, the catch shows a toast, and the success alert and
                    // Reset are skipped.
                    ResponseCode = "200";


                    // SMS goes out only when the checkbox is ticked; the mobile column of every
                    // tblstudent row is added as returned, with no filtering.
                    if (chksendsms.isChecked()) {
                        //send SMS to student
                        ArrayList<String> Studentdata = new ArrayList<>();
                        ResultSet StudentList = StudentSMSStatement.executeQuery("select * from tblstudent ");
                        while (StudentList.next()) {
                            String Mobile = StudentList.getString("mobile");
                            Studentdata.add(Mobile);

                        }
                        // The SMS text goes through RemoveNull.EncodeQueryValue, while the
                        // notification below receives the raw Message.
                        SendMessage.SendSMS(Studentdata, RemoveNull.EncodeQueryValue(Message));

                    }
                    //send Fcm notification
                    ArrayList<String> StudentFcmData = new ArrayList<>();
                    // distinct keeps a token that is stored several times from receiving more than
                    // one push.
                    ResultSet FcmTokenList = StudentFcmStatement.executeQuery("select distinct cast( token as varchar(max)) as token from studentgcm ");
                    while (FcmTokenList.next()) {
                        String token = FcmTokenList.getString("token");
                        StudentFcmData.add(token);

                    }
                    SendFcmNotification.SendFcm(SubmitMessageActivity.this, StudentFcmData,Message, "MessageActivity");
                }
                DbConn.close();


                ac.runOnUiThread(new Runnable() {
                    public void run() {
                        if (ResponseCode.equalsIgnoreCase("200")) {
                            Reset();
                            Utils.showAlert(mContext, "Message Send Sucessfully");
                        }
                        else if (ResponseCode.equalsIgnoreCase("202")) {

                            Utils.showAlert(mContext, "Message already Exist for Today");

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
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();

            }


            return current;
        }

        @Override
        protected void onPostExecute(String s) {
            //dismissing progress dialog once the message is sent
            Log.d("data", s.toString());
            // Runs on the UI thread after doInBackground; the isShowing check skips the dismissal
            // when doInBackground already closed the dialog.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();

            }
        }

    }
}
