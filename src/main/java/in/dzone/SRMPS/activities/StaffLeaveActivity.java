/*
 * Lets a staff member file a leave request: two date fields are filled from date-picker dialogs, a
 * reason is typed with suggestions, and the apply button sends everything to the server in one GET
 * request. onCreate wires the views and sets the pickers' starting date to today; onClick routes
 * each tap by view id either to a picker or to the submit path. executeLeaveAPI checks the three
 * fields in order, rewrites both dates through convertDate, and on a 200 or 202 reply clears the
 * form via reset. The saved login token is read once in onCreate and reused for every request.
 */
package in.dzone.SRMPS.activities;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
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

public class StaffLeaveActivity extends AppCompatActivity implements View.OnClickListener {
    EditText txtStart, txtEnd;
    String token;
    Button cmdApply;
    static final int DATE_PICKER_ID = 1111;
    /**
     * Today's year, zero-based month and day, captured in onCreate and used only as the date each
     * picker opens on; picking a date does not change them, so every dialog reopens on today.
     */
    int year = 0, month = 0, day = 0;
    ImageView imgStart, imgEnd;
    AutoCompleteTextView txtReason;
    /**
     * Suggestion list for the reason box; the box still accepts any text, since only emptiness is
     * checked before submit.
     */
    String[] ValidReason = {
            "Marriage",
            "Sick Leave",
            "Urgent Work"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_leave);
        txtEnd = (EditText) findViewById(R.id.txtEndDate);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice, ValidReason);
        txtReason = (AutoCompleteTextView) findViewById(R.id.txtReason);
        // A threshold of 1 shows matching suggestions as soon as one character is typed.
        txtReason.setThreshold(1);
        txtReason.setAdapter(adapter);
        txtStart = (EditText) findViewById(R.id.txtStartDate);
        imgEnd = (ImageButton) findViewById(R.id.imgShowStartDate);
        imgStart = (ImageButton) findViewById(R.id.imgShowEndDate);
        imgEnd.setOnClickListener(this);
        imgStart.setOnClickListener(this);
        cmdApply = (Button) findViewById(R.id.cmdApply);
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        // Read only here, so a token saved later is not seen until the activity is created again.
        token = Utils.readStrPreference(getApplicationContext(), Config.VAR_TOKEN);
        initActionBar();
        cmdApply.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // The picker mode decides which text field receives the chosen date, 0 for the start field
        // and 1 for the end field.
        if (v.getId() == R.id.cmdApply) {
            executeLeaveAPI();
        }
        if (v.getId() == R.id.imgShowEndDate) {
            showDatePickerDialog(imgEnd, 1);
        }
        if (v.getId() == R.id.imgShowStartDate) {
            showDatePickerDialog(imgStart, 0);
        }
    }

    public void initActionBar() {
        getSupportActionBar().setTitle("Leave Application");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void showDatePickerDialog(View v, final int mode) {
        DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // monthOfYear is zero-based, hence the +1: dayOfMonth 7 and monthOfYear 0 produce
                // "7-1-" followed by the year. Any mode other than 0 writes the end field.
                if (mode == 0) {
                    txtStart.setText(dayOfMonth + "-"+ (monthOfYear + 1) + "-" + year);
                } else {
                    txtEnd.setText(dayOfMonth + "-"+ (monthOfYear + 1) + "-" + year);
                }
            }
        }, year, month, day);
        dpd.show();

    }

    /**
     * Called only after a 200 or 202 reply so the form is empty for the next request; any other
     * reply keeps the entries so the user can send again.
     */
    public void reset() {
        txtStart.setText("");
        txtEnd.setText("");
        txtReason.setText("");
    }

    private void executeLeaveAPI() {
        // Checks stop at the first empty field, so one alert is shown per tap and nothing is sent
        // until start date, end date and reason are all filled.
        if (txtStart.getText().toString().equals("")) {
            Utils.showAlert(this, "Please Choose Start Date");
        } else if (txtEnd.getText().toString().equals("")) {
            Utils.showAlert(this, "Please Choose End Date");
        } else if (txtReason.getText().toString().equals("")) {
            Utils.showAlert(this, "Please Enter Reason");
        } else {
            RequestQueue requestQueue = VolleySingleton.getsInstance().getResquestQueue();
            String startDate = convertDate(txtStart.getText().toString());
            String endDate = convertDate(txtEnd.getText().toString());
            // The arguments go to the template in the order token, start date, end date, encoded
            // reason, so the placeholders in Config.URL_STAFFLEAVEAPPLY must take them in that
            // order.
            String URL = String.format(Config.getServerURL() + Config.URL_STAFFLEAVEAPPLY, token, startDate, endDate, RemoveNull.EncodeQueryValue(txtReason.getText().toString()));
            StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e(response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getString throws if "responsecode" is absent, and a non-JSON body throws
                        // in the constructor; both land in the catch and show the failure alert.
                        String responseCode = jsonObject.getString("responsecode");
                        if (responseCode.equalsIgnoreCase("200")) {
                            reset();
                            Utils.showAlert(StaffLeaveActivity.this, "Leave Applied Successfully");
                        } else if (responseCode.equalsIgnoreCase("202")) {
                            // 202 also clears the form, since that reply reports a leave already
                            // submitted for today.
                            reset();
                            Utils.showAlert(StaffLeaveActivity.this, "Leave already  Submitted for Today");
                        } else {
                            Utils.showAlert(StaffLeaveActivity.this, "Failed to Submit Data!!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.showAlert(StaffLeaveActivity.this, "Failed to Submit Data!!");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and HTTP errors show a short toast rather than an alert dialog, and
                    // the form is left filled.
                    error.printStackTrace();
                    String msg = "Failed to Load Data!!";
                    Utils.showToast(StaffLeaveActivity.this, msg);
                }
            });
            requestQueue.add(stringRequest);
        }
    }

    private String convertDate(String startDate) {
        DateFormat inputFormat = new SimpleDateFormat("dd-mm-yyyy");
        DateFormat outputFormat = new SimpleDateFormat("mm-dd-yyyy");
        // Stays empty when parsing throws, so an unparsable field yields an empty date in the
        // request URL.
        String outDate = "";
        try{
            Date date = inputFormat.parse(startDate);
            outDate = outputFormat.format(date);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return outDate;
    }
}
