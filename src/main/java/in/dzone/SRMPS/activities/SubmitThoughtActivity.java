/*
 * Collects a thought's title, description and date and inserts it into tblthought, allowing at
 * most one thought per date string. onCreate fills the date field with today in day-month-year
 * form and opens a date picker from it through the shared Calendar c. The submit button checks
 * that all three fields are filled, then starts SubmitBackground. The task converts the date with
 * convertDate and looks it up in tblthought; it either reports a duplicate or inserts a visible
 * row, then posts the outcome to the UI thread and clears the form on success.
 */
package in.dzone.SRMPS.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.utils.ConnectionString;
import in.dzone.SRMPS.utils.Log;
import in.dzone.SRMPS.utils.Utils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SubmitThoughtActivity extends AppCompatActivity implements View.OnClickListener{

    ProgressDialog progressDialog;
    EditText txttitle, txtdescription, txtdate;

    Button btnsubmit;
    /**
     * Holds the date last chosen in the picker, starting at today; onClick reads it so the picker
     * reopens on that date.
     */
    Calendar c;
    int  Curyear = 0;
    int month = 0;
    int day = 0;
    String date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_thought);
        txttitle = (EditText) findViewById(R.id.txttitle);

        txtdescription= (EditText) findViewById(R.id.txtdescription);

        c = Calendar.getInstance();
        Curyear = c.get(Calendar.YEAR);
        month =  c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        txtdate=(EditText)findViewById(R.id.txtdate);
        // Calendar months are zero-based, hence +1. Day and month are not zero-padded, so March
        // 5th shows as 5-3 followed by the year.
        date= day+"-" +(month+1)+"-" +Curyear;
        txtdate.setText(date);


        txttitle = (EditText) findViewById(R.id.txttitle);

        btnsubmit = (Button) findViewById(R.id.btnsubmit);

        // The activity itself handles clicks on the date field through its onClick.
        txtdate.setOnClickListener(this);
        progressDialog = new ProgressDialog(SubmitThoughtActivity.this);
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Fields are checked in the order title, description, date; the first empty one
                // gets an alert and focus, and no task starts.
                if(txttitle.getText().toString().equalsIgnoreCase("")){
                    Utils.showAlert(SubmitThoughtActivity.this,"Please Enter Title");
                    txttitle.requestFocus();
                }
                else  if(txtdescription.getText().toString().equalsIgnoreCase("")){
                    Utils.showAlert(SubmitThoughtActivity.this,"Please Enter Description");
                    txtdescription.requestFocus();
                }
                else  if(txtdate.getText().toString().equalsIgnoreCase("")){
                    Utils.showAlert(SubmitThoughtActivity.this,"Please Enter Date");
                    txtdate.requestFocus();
                }
                else {
                    SubmitBackground savethought = new SubmitBackground(SubmitThoughtActivity.this);
                    savethought.execute();
                }
            }
        });
        initActionBar();
    }

    public void initActionBar(){
        getSupportActionBar().setTitle(getResources().getString(R.string.title_submit_thought));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Reloads the picker's start values from c, so the dialog opens on the most recently chosen
     * date.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.txtdate) {
            Curyear = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
            showDatePickerDialog(txtdate);
        }

    }

    public void showDatePickerDialog(View v) {
        DatePickerDialog dpd = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Stores the pick in c and writes it in the same unpadded day-month-year form that
                // onCreate uses, with monthOfYear made one-based.
                c.set(year, monthOfYear, dayOfMonth);
                txtdate.setText(dayOfMonth + "-" + (monthOfYear+1) + "-" + year);
            }

        }, Curyear, month, day);
        dpd.show();
    }

    public class SubmitBackground extends AsyncTask<String, String, String> {

        private Context mContext;
        String ResponseCode = "";
        Activity ac;

        /**
         * Needs an Activity, because the cast is used to post results with runOnUiThread.
         */
        public SubmitBackground(Context context) {
            this.mContext = context;
            ac=(Activity)  mContext;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Submit Thought");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            String current = "";
                String title= txttitle.getText().toString();
                // The displayed date goes through convertDate once, so the duplicate check and the
                // insert use the same string; if parsing fails that string is empty.
                String date=convertDate(txtdate.getText().toString());
                    String description=txtdescription.getText().toString();
            Connection DbConn = null;
            try {
                DbConn = ConnectionString.GetConnection();
                DbConn.createStatement();
                Statement CheckalreadyStatement = DbConn.createStatement();
                // Any existing row with this date string sets ResponseCode to "202" and skips the
                // insert.
                ResultSet Checkalready = CheckalreadyStatement.executeQuery("select * from tblthought where  date='" + date + "'");
                if(Checkalready.next()){
                    ResponseCode = "202";
                }else {
                    String Query = "insert into tblthought (EventTitle,Description,Date,Visible) values (?, ?,?,?)";
                    PreparedStatement stmnt = DbConn.prepareStatement(Query);
                    stmnt.setString(1, title);
                    stmnt.setString(2, description);
                    stmnt.setString(3, date);
                    // The Visible column is always stored as "1".
                    stmnt.setString(4, "1");
                    stmnt.executeUpdate();
                    ResponseCode = "200";
                }
                DbConn.close();

                // ResponseCode chooses the message: "200" clears the form and confirms, and "202"
                // reports that the date already has a thought.
                ac.runOnUiThread(new Runnable() {
                    public void run() {
                        if(ResponseCode.equalsIgnoreCase("200")){
                            Reset();
                            Utils.showAlert(mContext,"Thought Submit Sucessfully");
                        }else if(ResponseCode.equalsIgnoreCase("202")){
                            Utils.showAlert(mContext,"Thought already Exist for select Date");
                        }
                    }
                });

            } catch (SQLException se) {
                // Errors show the exception message as a toast and leave the form as typed.
                final String ErrorMessage= se.getMessage();
                Log.e("Error connection", "" + se.getMessage());
                ac.runOnUiThread(new Runnable() {
                    public void run() {
                        Utils.showToast(mContext,ErrorMessage);
                    }
                });
            }
            catch (Exception e) {
                final String ErrorMessage= e.getMessage();
                Log.e("Error connection", "" + e.getMessage());
                ac.runOnUiThread(new Runnable() {
                    public void run() {
                        Utils.showToast(mContext,ErrorMessage);
                    }
                });
            } finally {
                // Closes the connection on every path, whether or not an exception was caught.
                try { if (DbConn != null) DbConn.close(); } catch (SQLException ignored) { }
            }

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            return current;
        }

        @Override
        protected void onPostExecute(String s) {
            Log.d("data", s.toString());
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        }
    }
    /**
     * Also clears the date, so the next submit fails validation until a date is picked or typed
     * again.
     */
    public void Reset(){
        txttitle.setText("");
        txtdate.setText("");
        txtdescription.setText("");
    }

    /**
     * Parses the string with one pattern and formats the result with another; if parsing throws,
     * the stack trace is printed and an empty string is returned.
     */
    private String convertDate(String startDate){
        String convertedDate = "";
        DateFormat inputFormat = new SimpleDateFormat("dd-mm-yyyy");
        DateFormat outputFormat = new SimpleDateFormat("mm-dd-yyyy");
        try{
            Date date = inputFormat.parse(startDate);
            convertedDate = outputFormat.format(date);
        }catch(Exception e){
            e.printStackTrace();
        }
        return convertedDate;
    }
}
