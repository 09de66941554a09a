/*
 * Shows the week's timetable with one tab per weekday, Monday through Saturday. onCreate reads the
 * stored token and the Type extra, then fetchTimeTable requests every period in one GET with a
 * custom socket timeout. On a 200 response code, bindData groups the parsed periods by their day
 * string into listTimeTable. It then passes the fixed day names, the map and the type to a
 * TimeTableViewPagerAdapter and links the tab strip to the pager.
 */
package in.dzone.SRMPS.activities;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.NavUtils;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.VolleySingleton;
import in.dzone.SRMPS.adapters.TimeTableViewPagerAdapter;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.model.TimeTable;
import in.dzone.SRMPS.utils.Log;
import in.dzone.SRMPS.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class DayWiseTimeTableActivity extends AppCompatActivity {

    /**
     * Tab titles, in the order they are passed to the adapter. There is no entry for Sunday.
     */
    private String[] Day_Name = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
    private TabLayout tabLayout;
    private ViewPager viewPager;
    ArrayList<TimeTable> timetables;
    ProgressDialog progressDialog;
    HashMap<String, List<TimeTable>> listTimeTable;
    String token;
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must contain the viewpager and tabs ids, because bindData looks both up.
        setContentView(R.layout.activity_monthlyacademiccalender);
        initActionBar();

        token = Utils.readStrPreference(getApplicationContext(), Config.VAR_TOKEN);
        // Type is passed unchanged to the adapter. It is null when the launching intent has no
        // Type extra.
        type = getIntent().getStringExtra("Type");
        // Created before the fetch, so bindData can add to it without a null check.
        listTimeTable = new HashMap<>();

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading Data");
        fetchTimeTable();
    }

    private void fetchTimeTable() {
        RequestQueue requestQueue = VolleySingleton.getsInstance().getResquestQueue();
        String URL = String.format(Config.getServerURL() + Config.URL_TIMETABLES, token);
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, URL,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(response);
                        try {
                            JSONObject rootJSONObject = new JSONObject(response);
                            // A non-200 code binds nothing and shows no message. The dialog is
                            // still dismissed after the try block.
                            if (rootJSONObject.getString("responsecode").equalsIgnoreCase("200")) {
                                timetables = TimeTable.ParseJSONArray(rootJSONObject.getJSONArray("TimeTables"));
                                bindData();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Utils.showToast(DayWiseTimeTableActivity.this, "Failed to Load Data!!");
                        }
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Utils.showToast(DayWiseTimeTableActivity.this, "Failed to Load Data!!");
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
        // Uses Config.socketTimeout as the initial timeout instead of Volley's default, while
        // keeping the default retry count and backoff multiplier.
        RetryPolicy policy = new DefaultRetryPolicy(Config.socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

    private void bindData() {
        // keyed by the day, which is the tab's title; a day without periods has no key
        for (TimeTable timetable : timetables) {
            // The first period seen for a day creates that day's list, so each list keeps the
            // server's order. For example, periods Mon1, Tue1, Mon2 give Monday → [Mon1, Mon2] and
            // Tuesday → [Tue1].
            if (!listTimeTable.containsKey(timetable.getDay())) {
                listTimeTable.put(timetable.getDay(), new ArrayList<TimeTable>());
            }
            listTimeTable.get(timetable.getDay()).add(timetable);
        }

        // The views are looked up only after data arrives. After a failed fetch, the pager gets no
        // adapter and no tabs are linked.
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new TimeTableViewPagerAdapter(getSupportFragmentManager(), Day_Name, listTimeTable, type));
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FF0000"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up goes to the parent activity declared for this one in the manifest.
                NavUtils.navigateUpFromSameTask(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Time Table");
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }
}
