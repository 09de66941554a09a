/*
 * Collects a leave request (start date, end date and reason) and submits it to the server as a GET
 * request. The two date icons open a picker that writes day-month-year text into the start or end
 * field. The apply button reads the three fields, reformats both dates through convertDate, checks
 * that none is empty, and fills the apply URL template with the stored token and those values. A
 * non-cancelable progress dialog covers the request and is closed by both the success and error
 * listeners, and the form is cleared through Reset when the server answers 200 or 202.
 */
package in.dzone.SRMPS.activities;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.VolleySingleton;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.utils.Log;
import in.dzone.SRMPS.utils.RemoveNull;
import in.dzone.SRMPS.utils.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class LeaveActivity extends AppCompatActivity implements View.OnClickListener {

    static final int DATE_PICKER_ID = 1111;
    Button cmdApply;
    EditText txtStart;
    EditText txtEnd;
    ImageView imgStart;
    ImageView imgEnd;
    /**
     * Free-text reason field; the adapter only offers ValidReason as suggestions, so whatever the
     * user types is what gets sent.
     */
    AutoCompleteTextView txtReason;

    /**
     * Today's date, filled in onCreate and used as the picker's initial selection; month is
     * zero-based, as Calendar.MONTH returns it.
     */
    int year = 0;
    int month = 0;
    int day = 0;

    String token;
    ProgressDialog progressDialog;
    String[] ValidReason = {"Marriage", "Sick Leave", "Urgent Work"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave);

        progressDialog = new ProgressDialog(this);
        // The back button can't close the dialog while a request is running; only the response and
        // error listeners dismiss it.
        progressDialog.setCancelable(false);
        txtEnd = findViewById(R.id.txtEndDate);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice, ValidReason);

        txtReason = findViewById(R.id.txtReason);
        // Suggestions appear after a single typed character.
        txtReason.setThreshold(1);
        txtReason.setAdapter(adapter);
        txtStart = findViewById(R.id.txtStartDate);

        imgEnd = (ImageButton) findViewById(R.id.imgShowStartDate);
        imgStart = (ImageButton) findViewById(R.id.imgShowEndDate);

        // The activity is the click listener for both image buttons and the apply button, and
        // onClick tells them apart by view id.
        imgEnd.setOnClickListener(this);
        imgStart.setOnClickListener(this);

        cmdApply = findViewById(R.id.cmdApply);

        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        // The token is read once here and substituted into every apply URL, so a token stored
        // later is only seen after the activity is created again.
        token = Utils.readStrPreference(getApplicationContext(), Config.VAR_TOKEN);
        initActionBar();
        cmdApply.setOnClickListener(this);
    }





    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.cmdApply)
            executeLeaveAPI();

        if (v.getId() == R.id.imgShowEndDate)
            showDatePickerDialog(imgEnd, 1);

        if (v.getId() == R.id.imgShowStartDate)
            showDatePickerDialog(imgStart, 0);

    }

    public void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Leave Application");
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    // Show Date picker dialog box
    public void showDatePickerDialog(View v, final int mode) {
        DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // Mode 0 writes into the start field and any other mode writes into the end field;
                // the picker's month is zero-based, so monthOfYear 2 is written as 3.
                if (mode == 0)
                    txtStart.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                else
                    txtEnd.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
            }
        }, year, month, day);
        dpd.show();
    }


    private void executeLeaveAPI() {
        RequestQueue requestQueue = VolleySingleton.getsInstance().getResquestQueue();

        // convertDate returns an empty string when the text can't be parsed, which includes an
        // empty field, so the checks below catch both a missing and an unreadable date.
        String startDate = convertDate(txtStart.getText().toString());
        String endDate = convertDate(txtEnd.getText().toString());
        String Reason = RemoveNull.EncodeQueryValue(txtReason.getText().toString());

        // Checks run in order, and only the first missing value is reported, so a form lacking
        // both dates only asks for the start date.
        if (startDate.equalsIgnoreCase("")) {
            Utils.showAlert(LeaveActivity.this, "Please Select Start Date");
        } else if (endDate.equalsIgnoreCase("")) {
            Utils.showAlert(LeaveActivity.this, "Please Select End Date");
        } else if (Reason.equalsIgnoreCase("")) {
            Utils.showAlert(LeaveActivity.this, "Please Enter Reason");
        } else {

            // The template's placeholders are filled in this order: token, start date, end date,
            // reason, so Config.URL_APPLY must take four values in that order.
            String URL = String.format(Config.getServerURL() + Config.URL_APPLY, token, startDate, endDate, Reason);

            progressDialog.setTitle("Please Wait");
            progressDialog.show();

            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, URL,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e(response);
                            try {
                                JSONObject rootJSONObject = new JSONObject(response);
                                String responseCode = rootJSONObject.getString("responsecode");
                                // The response code is compared as text. Both 200 and 202 clear
                                // the form, while any other code or a parse failure keeps the
                                // input so the user can try again.
                                if (responseCode.equalsIgnoreCase("200")) {
                                    Reset();
                                    Utils.showAlert(LeaveActivity.this, "Leave Applied Successfully");
                                } else if (responseCode.equalsIgnoreCase("202")) {
                                    Reset();
                                    Utils.showAlert(LeaveActivity.this, "Leave already  Submitted for Today");
                                } else {
                                    Utils.showAlert(LeaveActivity.this, "Failed to Submit Data!!");
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                                Utils.showAlert(LeaveActivity.this, "Failed to Submit Data!!");
                            }

                            // Placed after the try/catch so the dialog closes whether parsing
                            // succeeds or fails.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    String msg = "Failed to Load Data!!";
                    // A network failure shows a toast instead of an alert and leaves the fields as
                    // they are.
                    Utils.showToast(LeaveActivity.this, msg);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
            requestQueue.add(stringRequest);
        }
    }

    /**
     * Empties all three inputs; it is called only after the server accepts the request or reports
     * it as already submitted.
     */
    void Reset() {

        txtStart.setText("");
        txtEnd.setText("");
        txtReason.setText("");
    }

    /**
     * Parses the text with inputFormat and re-formats it with outputFormat; any parse exception is
     * caught and leaves output as an empty string, which executeLeaveAPI treats as no date
     * selected.
     */
    private String convertDate(String startDate) {
        String output = "";
        DateFormat inputFormat = new SimpleDateFormat("dd-mm-yyyy");
        DateFormat outputFormat = new SimpleDateFormat("mm-dd-yyyy");
        Date date = null;
        try {
            date = inputFormat.parse(startDate);
            output = outputFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }
}
