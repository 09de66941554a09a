/*
 * Loads the whole timetable with one GET request and shows it in two forms: a RecyclerView of all
 * entries, and one section per day from Monday to Saturday. The request runs from onCreate and on
 * every Go press. A "200" response has its "TimeTables" array parsed into timetables. bindData
 * then calls initiateHashMap, which groups the entries by full day name into timetableMap, and
 * populateHashMap, which rebuilds layoutDay. getView and getRowHTML turn each day's entries into
 * an HTML table that the section's WebView shows, and tapping the day label shows or hides that
 * table.
 */
package in.dzone.SRMPS.activities;

import android.app.ProgressDialog;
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

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.VolleySingleton;
import in.dzone.SRMPS.adapters.TimetableAdapter;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.model.TimeTable;
import in.dzone.SRMPS.utils.Log;
import in.dzone.SRMPS.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimeTableActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    String token;
    TimetableAdapter timetableAdapter;
    ArrayList<TimeTable> timetables;
    ProgressDialog progressDialog;

    Spinner spinner;
    Button cmdGo;
    ArrayAdapter<String> DaysAdapter;
    String[] days = {"Mon", "Tue", "Wed", "Thir", "Fri", "Sat", "Sun"};
    String[] dayfull={"Monday","Tuesday","Wednesday","Thursday","Friday","Saturday","Sunday"};
    int dayIndex = 0;
    int year = 2016;
    int day = 1;
    /**
     * Keys are the strings "0" to "5" for Monday to Saturday, and each value is that day's list in
     * server order.
     */
    HashMap<String, ArrayList<TimeTable>> timetableMap = new HashMap<>();
    LinearLayout layoutDay;
    /**
     * Maps each full day name from "Monday" to "Saturday" to its index as a string. The map is
     * refilled with the same values on every load.
     */
    HashMap<String,String> daysMap=new HashMap<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_table);

        token = Utils.readStrPreference(getApplicationContext(), Config.VAR_TOKEN);

        spinner = (Spinner) findViewById(R.id.lblDay);
        cmdGo = (Button) findViewById(R.id.cmdShow);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerTimetable);
        layoutDay = (LinearLayout) findViewById(R.id.layoutTimetable);


        getSupportActionBar().setTitle("Time Table Records");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // init days spinner
        DaysAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, dayfull);
        spinner.setAdapter(DaysAdapter);
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        // Index 6 of dayfull is "Sunday", so the spinner starts on Sunday whatever today is.
        day = 6;
        spinner.setSelection(day);

        // Each press sends a new request and rebuilds both views from the fresh response.
        cmdGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchTimeTable();
            }
        });

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int selectedDay, long l) {
                dayIndex = selectedDay;

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                dayIndex = 0;
            }
        });

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading Data");

        // Must follow the creation of progressDialog, because fetchTimeTable shows the dialog
        // immediately.
        fetchTimeTable();
        initActionBar();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    private void fetchTimeTable() {
        RequestQueue requestQueue = VolleySingleton.getsInstance().getResquestQueue();
        String URL = String.format(Config.getServerURL() + Config.URL_TIMETABLES, token);
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.e(s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A non-"200" code or a parse failure shows no toast and leaves the earlier
                    // views in place. The dialog is still closed below.
                    if (jsonObject.getString("responsecode").equalsIgnoreCase("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("TimeTables");
                        timetables = TimeTable.ParseJSONArray(jsonArray);
                        bindData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                String msg = "Failed to Load Data!!";
                Utils.showToast(TimeTableActivity.this, msg);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
        // Uses Config.socketTimeout as the initial timeout in milliseconds, together with Volley's
        // default retries and backoff multiplier.
        RetryPolicy policy = new DefaultRetryPolicy(Config.socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        stringRequest.setRetryPolicy(policy);

        requestQueue.add(stringRequest);
    }

    /**
     * The per-day sections are rebuilt before the flat list is attached; both use the same
     * timetables list.
     */
    private void bindData() {
        initiateHashMap();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        timetableAdapter = new TimetableAdapter(getApplicationContext(), timetables);
        recyclerView.setAdapter(timetableAdapter);


    }

    private void initiateHashMap() {
        // Clearing first and then adding six new empty lists means a reload never mixes in entries
        // from an earlier response, and every day has a list even when it has no entries.
        timetableMap.clear();
        for (int i = 0; i < 6; i++) {
            timetableMap.put(String.valueOf(i), new ArrayList<TimeTable>());
        }

        for(int i=0;i<6;i++)
            daysMap.put(dayfull[i],String.valueOf(i));

        // Day names must match the dayfull spellings exactly, since containsKey is case-sensitive.
        for (int i = 0; i < timetables.size(); i++) {
            if (!daysMap.containsKey(timetables.get(i).getDay())) continue; // Sunday or another day without a table
            // For example, an entry whose day is "Wednesday" looks up "2", which is parsed to 2
            // and turned back into the key "2", so the entry joins Wednesday's list.
            int dayIndex = Integer.parseInt(daysMap.get(timetables.get(i).getDay()));
            timetableMap.get(String.valueOf(dayIndex)).add(timetables.get(i));
        }
        // Logs each day's count with a 1-based label, so Monday is reported as index 1.
        for(int i=0;i<6;i++)
            Log.e("Records for Index - "+(i+1)+"-"+timetableMap.get(String.valueOf(i)).size());

        populateHashMap();
    }

    private void populateHashMap(){
        // drop the day views of an earlier load before adding fresh ones
        layoutDay.removeAllViews();
        // Adds one section per day in Monday-to-Saturday order, including days with no entries,
        // which get a table with only its header row.
        for(int i=0;i<6;i++) {
            ArrayList<TimeTable> timetables = timetableMap.get(String.valueOf(i));
            layoutDay.addView(getView(timetables,i));
        }
    }
    /**
     * Inflates a new row view for each call. The returned view is not yet attached to any parent.
     */
    public View getView(ArrayList<TimeTable> timetables, int index) {

        View view = getLayoutInflater().inflate(R.layout.timetable_row_layout, null);

        final TextView lblday=(TextView) view.findViewById(R.id.lblDay);
        lblday.setText(dayfull[index]);
        final WebView webView=(WebView) view.findViewById(R.id.webViewDay);
        webView.getSettings().setJavaScriptEnabled(true);
        // The table always begins with a bold header row; data rows follow it in list order.
        String html="<html><head></head><body><table>";
        String rowHTML="";
                rowHTML   +="<tr>";
                rowHTML+="<td><b>Sr. No.</b></td>";
                rowHTML+="<td><b>Period</b></td>";
                rowHTML+="<td><b>Subject</b></td>";
                rowHTML+="<td><b>Teacher</b></td>";
                rowHTML+="</tr>";
        // Serial numbers start at 1 and follow the order of the list, not the period value.
        for(int i=0;i<timetables.size();i++){
           rowHTML+=getRowHTML(timetables.get(i),i+1);
        }
        html+=rowHTML+"</table></body></html>";
        Log.e("HTML-"+html);
        // Passes the HTML as inline data with no base URL, so the page has no origin to resolve
        // relative links against.
        webView.loadDataWithBaseURL(null,html,"text/html","utf-8", null);
        // Each tap switches the table between VISIBLE and GONE. Because GONE removes it from the
        // layout, the following sections move up.
        lblday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(webView.getVisibility()==View.VISIBLE){
                    webView.setVisibility(View.GONE);
                }else{
                    webView.setVisibility(View.VISIBLE);
                }
            }
        });
        return view;
    }
    /**
     * i is the 1-based serial number shown in the first column.
     */
    public String getRowHTML(TimeTable timetable,int i){
        String html="";
       html  +="<tr>";
        html+="<td>";
        html+=String.valueOf(i);
        html+="</td>";
        html+="<td>";
        // String.valueOf turns a null field into the text "null". htmlEncode escapes characters
        // such as < and &, so server text is displayed literally instead of being read as markup.
        html+=TextUtils.htmlEncode(String.valueOf(timetable.getPeriod()));
        html+="</td>";
        html+="<td>";
        html+=TextUtils.htmlEncode(String.valueOf(timetable.getSubject()));
        html+="</td>";
        html+="<td>";
        html+=TextUtils.htmlEncode(String.valueOf(timetable.getTeacher()));
        html+="</td>";
        html  +="</tr>";
        return html;
    }

    public void initActionBar() {

        getSupportActionBar().setTitle("Time Table");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
