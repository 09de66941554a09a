/*
 * Loads the attendance records for one month of the current year from the server and shows them
 * two ways. onCreate reads the saved token, wires the month spinner and the Show button, and calls
 * fetchAttendance right away. fetchAttendance sends a Volley GET request; on a "200" response code
 * it parses the records into the shared attendances field and calls bindData. bindData fills a
 * RecyclerView with the whole list, then calls initiateHashMap, which groups the records by month
 * and calls populateHashMap. populateHashMap rebuilds twelve collapsible month rows, each holding
 * an HTML table with totals.
 */
package in.dzone.SRMPS.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
import in.dzone.SRMPS.adapters.AttendanceAdapter;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.model.Attendance;
import in.dzone.SRMPS.utils.Log;
import in.dzone.SRMPS.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttendanceActivity extends AppCompatActivity {

    ProgressDialog progressDialog;
    /**
     * Index i in both arrays is month i, counted from zero. The short names fill the spinner, go
     * into the request URL and label each month row; the full names are matched against each
     * record's month.
     */
    String token, months[] = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"},
            monthsFull[] = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};

    Spinner spinner;
    ArrayAdapter<String> monthsAdapter;
    /**
     * monthIndex is the spinner position sent with each request. month holds the zero-based
     * Calendar.MONTH value, so it indexes the arrays directly. year is set once in onCreate and
     * nothing in the UI changes it.
     */
    int monthIndex = 0, year = 2016, month = 1;
    Button cmdGo;
    RecyclerView recyclerView;
    ArrayList<Attendance> attendances;
    AttendanceAdapter attendanceAdapter;
    LinearLayout layoutMonth;

    /**
     * Keys are month indices as strings, "0" to "11". monthsMap maps a full month name to the same
     * string key.
     */
    HashMap<String, ArrayList<Attendance>> attendanceMap = new HashMap<>();
    HashMap<String, String> monthsMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);

        // The token is read once here and put into every request URL.
        token = Utils.readStrPreference(getApplicationContext(), Config.VAR_TOKEN);
        spinner = (Spinner) findViewById(R.id.lblMonth);
        cmdGo = (Button) findViewById(R.id.cmdShow);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerAttendance);
        layoutMonth = (LinearLayout) findViewById(R.id.layoutAttendance);

        getSupportActionBar().setTitle("Attendance Records");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        monthsAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, months);
        spinner.setAdapter(monthsAdapter);

        final Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so in March it returns 2 and the spinner below selects
        // "Mar".
        month = calendar.get(Calendar.MONTH);

        spinner.setSelection(month);
        // The first fetch at the end of onCreate reads monthIndex directly, so it must already
        // hold the current month instead of waiting for the spinner listener.
        monthIndex = month;

        // Fetches again for the spinner's current month; the year stays the same.
        cmdGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                fetchAttendance();

            }
        });

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                monthIndex = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

                // With no selection, requests fall back to the first month.
                monthIndex = 0;
            }
        });


        // The dialog has to exist before the fetch on the next line runs, because fetchAttendance
        // shows it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading Data");
        progressDialog.setMessage("Please Wait");

        fetchAttendance();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret_val = true;
        switch (item.getItemId()) {
            case android.R.id.home: {
                NavUtils.navigateUpFromSameTask(this);
                break;
            }
            default:
                ret_val = super.onOptionsItemSelected(item);
                break;
        }
        return ret_val;
    }

    /**
     * Returns true only when there is an active network that reports both connected and available.
     */
    public boolean chkconn() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
        if (networkInfo == null)
            return false;
        if (!networkInfo.isConnected())
            return false;
        if (!networkInfo.isAvailable())
            return false;
        return true;
    }


    private void fetchAttendance() {

        RequestQueue requestQueue = VolleySingleton.getsInstance().getResquestQueue();

        // The URL template receives three format arguments in this order: token, short month name
        // and year. For example, monthIndex 2 sends "Mar".
        String URL = String.format(Config.getServerURL() + Config.URL_ATTENDANCE, token, months[monthIndex], String.valueOf(year));

        // Shown before the request is queued; both the success and the error callback dismiss it.
        progressDialog.show();


        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                Log.e(response);

                try {

                    JSONObject jsonObject = new JSONObject(response);

                    // The response code is compared as text. Any other value shows a toast and
                    // leaves the list and rows from the last successful fetch on screen.
                    if (jsonObject.getString("responsecode").equalsIgnoreCase("200")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("attendances");
                        // Replaces the shared list that bindData and initiateHashMap read.
                        attendances = Attendance.ParseJSONArray(jsonArray);

                        bindData();
                    } else {
                        Utils.showToast(AttendanceActivity.this, "Failed to Load Data!!");
                    }

                } catch (Exception exp) {
                    // Catches JSON errors and also anything thrown while binding, so the dismissal
                    // below still runs.
                    exp.printStackTrace();
                    Utils.showToast(AttendanceActivity.this, "Failed to Load Data!!");
                }

                // Placed after the try/catch so the dialog closes whether parsing succeeded or
                // failed.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // Called for network failures and for error HTTP statuses, before onResponse would
                // run.
                volleyError.printStackTrace();

                String msg = "Failed to Load Data!!";

                Utils.showToast(AttendanceActivity.this, msg);


                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });


        requestQueue.add(stringRequest);


    }

    private void bindData() {

        // The month rows and the flat list are both rebuilt from the same attendances list on
        // every successful fetch.
        initiateHashMap();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // A new adapter is built over the whole list each time instead of updating the old one.
        attendanceAdapter = new AttendanceAdapter(getApplicationContext(), attendances);
        recyclerView.setAdapter(attendanceAdapter);

    }

    private void initiateHashMap() {

        // Clearing the map and recreating all twelve empty lists means every key from "0" to "11"
        // exists, so the get calls below always find a list.
        attendanceMap.clear();

        for (int i = 0; i < 12; i++) {

            attendanceMap.put(String.valueOf(i), new ArrayList<Attendance>());

        }


        for (int i = 0; i < 12; i++) {

            // Rebuilt on each call with the same contents; put simply overwrites the earlier
            // entries.
            monthsMap.put(monthsFull[i], String.valueOf(i));

        }

        // This local variable hides the field of the same name, so grouping never changes the
        // spinner-driven monthIndex.
        int monthIndex;

        for (int i = 0; i < attendances.size(); i++) {

            // Each record's month must exactly match a full name in monthsFull, including case,
            // because HashMap keys are case-sensitive. For example, "March" gives key "2", which
            // parses to 2.
            monthIndex = Integer.parseInt(monthsMap.get(attendances.get(i).getMonth()));

            attendanceMap.get(String.valueOf(monthIndex)).add(attendances.get(i));
        }


        for (int i = 0; i < 12; i++) {
            // The log numbers months from one: index 0 is logged as 1.
            Log.e("Records for Index - " + (i + 1) + "-" + attendanceMap.get(String.valueOf(i)).size());
        }

        populateHashMap();
    }

    private void populateHashMap() {

        // Removing the old rows first stops repeated fetches from stacking duplicate months.
        layoutMonth.removeAllViews();

        ArrayList<Attendance> attendances;
        // Always adds twelve rows, in calendar order, including months that have no records.
        for (int i = 0; i < 12; i++) {

            attendances = attendanceMap.get(String.valueOf(i));
            layoutMonth.addView(getView(attendances, i));
        }
    }


    /**
     * Builds one month row: a label with the short month name and a WebView table of that month's
     * records. Tapping the label shows or hides the table.
     */
    public View getView(ArrayList<Attendance> attendanceList, int index) {
        View attendanceView = getLayoutInflater().inflate(R.layout.attendance_row_layout, null);

        final TextView lblMonth = (TextView) attendanceView.findViewById(R.id.lblMonth);
        lblMonth.setText(months[index]);

        final WebView webView = (WebView) attendanceView.findViewById(R.id.webViewMonth);

        // Status is matched ignoring case. A record whose status is none of the three values still
        // gets a table row but adds to no total.
        int totalPresent = 0, totalAbsent = 0, totalLeaves = 0;

        webView.getSettings().setJavaScriptEnabled(true);

        // html holds the page wrapper; rowHTML collects the header row, one row per record and the
        // two totals rows.
        String html = "<html><head></head><body><table style=\"Border:Solid 1px Black;\">", rowHTML = "";

        rowHTML += "<tr style=\"Border:Solid 1px Black;\">";

        rowHTML += "<td style=\"Border:Solid 1px Black;\"><b>Sr. No.</b></td>";
        rowHTML += "<td style=\"Border:Solid 1px Black;\"><b>Day</b></td>";
        rowHTML += "<td style=\"Border:Solid 1px Black;\"><b>Date</b></td>";
        rowHTML += "<td style=\"Border:Solid 1px Black;\"><b>Status</b></td>";

        rowHTML += "</tr>";

        // Serial numbers count from one, so three records are numbered 1, 2 and 3.
        for (int i = 0; i < attendanceList.size(); i++) {

            rowHTML += getRowHTML(attendanceList.get(i), (i + 1));

            if (attendanceList.get(i).getStatus().equalsIgnoreCase("present"))
                totalPresent++;

            if (attendanceList.get(i).getStatus().equalsIgnoreCase("absent"))
                totalAbsent++;

            if (attendanceList.get(i).getStatus().equalsIgnoreCase("leave"))
                totalLeaves++;
        }


        // The totals take two rows, labels first and then counts, in the last three columns; the
        // empty first cell sits under Sr. No.
        rowHTML += "<tr style=\"Border:Solid 1px Black;\">";

        rowHTML += "<td style=\"Border:Solid 1px Black;\">  </td>";
        rowHTML += "<td style=\"Border:Solid 1px Black;\"><b>Total Present</b></td>";
        rowHTML += "<td style=\"Border:Solid 1px Black;\"><b>Total Absent</b></td>";
        rowHTML += "<td style=\"Border:Solid 1px Black;\"><b>Total Leaves</b></td>";

        rowHTML += "</tr>";

        rowHTML += "<tr style=\"Border:Solid 1px Black;\">";

        rowHTML += "<td style=\"Border:Solid 1px Black;\">  </td>";
        rowHTML += "<td style=\"Border:Solid 1px Black;\"><b>" + totalPresent + "</b></td>";
        rowHTML += "<td style=\"Border:Solid 1px Black;\"><b>" + totalAbsent + "</b></td>";
        rowHTML += "<td style=\"Border:Solid 1px Black;\"><b>" + totalLeaves + "</b></td>";

        rowHTML += "</tr>";


        html += rowHTML + "</table></body></html>";

        Log.e("HTML-" + html);

        // Loads the built string directly, with no base URL and no history URL.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

        lblMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Each tap flips the table between visible and gone; the starting state comes from
                // the row layout.
                if (webView.getVisibility() == View.VISIBLE) {
                    webView.setVisibility(View.GONE);
                } else {
                    webView.setVisibility(View.VISIBLE);
                }


            }
        });

        return attendanceView;
    }


    /**
     * Returns one table row: the serial number followed by the day, date and status of a single
     * record.
     */
    public String getRowHTML(Attendance attendance, int index) {

        String html = "";

        html += "<tr style=\"Border:Solid 1px Black;\">";

        // server values are escaped before going into the page
        html += "<td style=\"Border:Solid 1px Black;\">";
        // The serial number is a plain integer, so it is added without encoding.
        html += String.valueOf(index);
        html += "</td>";
        html += "<td style=\"Border:Solid 1px Black;\">";
        // String.valueOf turns a null value into the text "null" before encoding, so every cell
        // gets a string.
        html += TextUtils.htmlEncode(String.valueOf(attendance.getDay()));
        html += "</td>";
        html += "<td style=\"Border:Solid 1px Black;\">";
        html += TextUtils.htmlEncode(String.valueOf(attendance.getDate()));
        html += "</td>";

        html += "<td style=\"Border:Solid 1px Black;\">";
        html += TextUtils.htmlEncode(String.valueOf(attendance.getStatus()));
        html += "</td >";

        html += "</tr>";

        return html;

    }
}
