/*
 * Shows a year's academic calendar as a list and as twelve collapsible month rows. onCreate reads
 * the auth token, preselects the current month and loads data at once; the Go button reloads using
 * the spinner's month and the year captured at creation. A "200" response is parsed into
 * AcaCalenders and cached as JSON in preferences under "AcCal". It is then handed whole to the
 * RecyclerView adapter and also bucketed by full month name into CalenderMap, from which each
 * month row renders an HTML table in a WebView. The progress dialog is dismissed on every response
 * path.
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.VolleySingleton;
import in.dzone.SRMPS.adapters.AcademicCalenderAapter;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.model.AcademicCalender;
import in.dzone.SRMPS.utils.Log;
import in.dzone.SRMPS.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AcademicCalenderActivity extends AppCompatActivity {

    //Controls
    Spinner spinner;  //For Month Selection (Dropdown)
    /**
     * Short names serve as spinner entries, as the month value sent to the server and as row
     * labels; their 0 to 11 positions match Calendar.MONTH.
     */
    String[] months = new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    /**
     * Each item's month text must equal one of these names exactly, because they are the lookup
     * keys in monthsMap.
     */
    String[] monthsFull = new String[]{"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
    ArrayAdapter<String> monthsAdapter;
    /**
     * 0-based spinner position, used to pick the months entry for each request.
     */
    int monthIndex = 0;
    /**
     * Both defaults are overwritten in onCreate; year is never changed afterwards, so every
     * request uses the year the screen was opened in.
     */
    int year = 2016;
    int month = 1;
    Button cmdGo;
    RecyclerView recyclerView; //Data View
    LinearLayout layoutMonth;
    ProgressDialog progressDialog; //Progress Dialog Class
    /***
     * Adapters and Lists
     */
    ArrayList<AcademicCalender> AcaCalenders;  //Academic Calender Data List
    /**
     * Keys are the strings "0" to "11"; each bucket holds that month's items.
     */
    HashMap<String, ArrayList<AcademicCalender>> CalenderMap = new HashMap<>(); //Month-Wise Academic Calender List
    /**
     * Maps a full month name to its index string, e.g. "March" to "2".
     */
    HashMap<String, String> monthsMap = new HashMap<String, String>(); //Month Map
    AcademicCalenderAapter AcaCalenderAdapter; //Recycle Adapter
    String token;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_academic_calender);

        //Read Auth Token
        token = Utils.readStrPreference(getApplicationContext(), Config.VAR_TOKEN);

        //Identify Controls
        spinner = (Spinner) findViewById(R.id.lblMonth); //Identify Spinner
        cmdGo = (Button) findViewById(R.id.cmdShow);  //Identify Show Button
        recyclerView = (RecyclerView) findViewById(R.id.recyclerAcademicCalender); //Identify Recycler
        layoutMonth = (LinearLayout) findViewById(R.id.layoutAcademicCalender);

        initActionBar();   //Show Action Bar


        //Set Values
        monthsAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, months); //Adapter for Spinner
        spinner.setAdapter(monthsAdapter);
        // Calendar.MONTH is 0-based, e.g. March gives 2, which selects "Mar" in the spinner.
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        spinner.setSelection(month); //Select Current Month
        monthIndex = month;
        // Set Event Listeners
        cmdGo.setOnClickListener(new View.OnClickListener() { //Command Button Click Listener
            @Override
            public void onClick(View v) {
                fetchAcaCalender();
            }
        });
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                monthIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // With no selection the request falls back to January.
                monthIndex = 0;
            }
        });

        // Must be created before fetchAcaCalender, because that method calls show() on it
        // immediately.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading Data");
        fetchAcaCalender();
    }


    public void initActionBar() {
        getSupportActionBar().setTitle("Academic Calender");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Returns to the parent activity declared for this screen in the manifest.
                NavUtils.navigateUpFromSameTask(this);
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * Returns true only when an active network exists and is both connected and available; with no
     * active network at all, getActiveNetworkInfo returns null and the result is false.
     */
    public boolean chkconn() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active_network = conMgr.getActiveNetworkInfo();
        if (active_network == null)
            return false;
        if (active_network.isConnected() && active_network.isAvailable())
            return true;
        return false;
    }

    //Fetch and Bind Data
    private void fetchAcaCalender() {
        RequestQueue requestQueue = VolleySingleton.getsInstance().getResquestQueue();
        // Fills the placeholders in order with the token, the short month name and the year, e.g.
        // monthIndex 2 sends "Mar".
        String URL = String.format(Config.getServerURL() + Config.URL_ACADEMICCALENDER, token, months[monthIndex], String.valueOf(year));
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(response);
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            String ResponseCode = jsonObject.getString("responsecode");
                            // Any other code leaves the views unchanged and shows no toast; only
                            // the progress dialog is closed.
                            if (ResponseCode.equalsIgnoreCase("200")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("AcaCalender");
                                AcaCalenders = AcademicCalender.ParseJSONArray(jsonArray);  //Set Data
                                //Save On Shared
                                Gson gson = new Gson();
                                String str = gson.toJson(AcaCalenders);
                                Log.e("Users Json" + str);
                                // Each successful load overwrites the previously cached "AcCal"
                                // JSON.
                                Utils.writePreference(AcademicCalenderActivity.this, "AcCal", str);
                                //Binding Data
                                bindData();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Utils.showToast(AcademicCalenderActivity.this, "Failed to Load Data!!");
                        }
                        // Runs after both a successful bind and a caught parse or bind failure, so
                        // the dialog never stays open after a response.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                String msg = "Failed to Load Data!!";
                Utils.showToast(AcademicCalenderActivity.this, msg);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
        // Uses the configured socket timeout with Volley's default retry count and backoff, for
        // this request only.
        RetryPolicy policy = new DefaultRetryPolicy(Config.socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);

    }

    /**
     * Rebuilds the month rows first, then replaces the RecyclerView adapter with one built on the
     * full, unbucketed list.
     */
    private void bindData() {

        //initiate Hash Map, 12 Elements - Array List, Months Map
        initiateHashMap();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        AcaCalenderAdapter = new AcademicCalenderAapter(getApplicationContext(), AcaCalenders);
        recyclerView.setAdapter(AcaCalenderAdapter);

    }

    private void initiateHashMap() {
        //Clear Map
        CalenderMap.clear();
        //1 Initiate Hash Map
        for (int i = 0; i < 12; i++) {
            // Fresh lists on every load keep repeated loads from piling up items across calls.
            CalenderMap.put(String.valueOf(i), new ArrayList<AcademicCalender>());
        }
        //2 Set Months Map
        for (int i = 0; i < 12; i++) {
            monthsMap.put(monthsFull[i], String.valueOf(i));
        }
        //3 Populate HashMap
        int i;
        for (i = 0; i < AcaCalenders.size(); i++) {
            // The item's month is looked up by full name, e.g. "March" gives "2" and the item
            // lands in bucket "2"; a name not in monthsMap makes parseInt throw, which reaches the
            // catch in onResponse and shows the failure toast.
            int monthIndex = Integer.parseInt(monthsMap.get(AcaCalenders.get(i).getMonth()));
            CalenderMap.get(String.valueOf(monthIndex)).add(AcaCalenders.get(i));
        }
        Log.e("4");
        //4 Log
        for (i = 0; i < 12; i++) {
            // Logs a 1-based month number with its item count.
            Log.e("Records for Index - " + (i + 1) + "-" + CalenderMap.get(String.valueOf(i)).size());
        }
        Log.e("5");
        //5 Populate
        populateHashMap();
    }

    private void populateHashMap() {
        //Load Month Wise Linear Layouts, replacing those of an earlier load
        layoutMonth.removeAllViews();
        for (int i = 0; i < 12; i++) {
            ArrayList<AcademicCalender> Acaldr = CalenderMap.get(String.valueOf(i));
            // Rows are added January to December, including empty months, which show only the
            // header row.
            layoutMonth.addView(getView(Acaldr, i));
        }

    }

    /**
     * Builds one month row: a label from months[index] and a WebView table listing that month's
     * items.
     */
    public View getView(ArrayList<AcademicCalender> calenders, int index) {
        View view = getLayoutInflater().inflate(R.layout.academic_calender_row_layout, null);
        final TextView lblMonth = (TextView) view.findViewById(R.id.lblMonth);
        lblMonth.setText(months[index]);
        final WebView webView = (WebView) view.findViewById(R.id.webViewMonth);
        webView.getSettings().setJavaScriptEnabled(true);
        String html = "<html><head></head><body><table>";
        String rowHTML = "";
        rowHTML += "<tr>";
        rowHTML += "<td><b>Sr. No.</b></td>";
        rowHTML += "<td><b>Title</b></td>";
        rowHTML += "<td><b>Date</b></td>";
        rowHTML += "</tr>";
        for (int i = 0; i < calenders.size(); i++) {
            // Serial numbers restart at 1 for each month.
            rowHTML += getRowHTML(calenders.get(i), i + 1);
        }
        html += rowHTML + "</table></body></html>";
        Log.e("HTML-" + html);
        // Loads the generated markup as UTF-8 text/html with no base URL.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        //Toggle the month's table on label click
        lblMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.getVisibility() == View.VISIBLE) {
                    webView.setVisibility(View.GONE);
                } else {
                    webView.setVisibility(View.VISIBLE);
                }
            }
        });
        return view;
    }

    /**
     * Returns one table row with serial number, title and date; htmlEncode escapes markup
     * characters so item text cannot break the table, and a null title or date appears as the text
     * "null".
     */
    public String getRowHTML(AcademicCalender Aclder, int i) {
        String html = "";
        html += "<tr>";
        html += "<td>";
        html += String.valueOf(i);
        html += "</td>";
        html += "<td>";
        html += TextUtils.htmlEncode(String.valueOf(Aclder.getTitle()));
        html += "</td>";
        html += "<td>";
        html += TextUtils.htmlEncode(String.valueOf(Aclder.getDate()));
        html += "</td>";
        html += "</tr>";
        return html;
    }

}
