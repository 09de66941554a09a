/*
 * Shows academic calendar entries grouped by month, with one tab per month in a ViewPager. With a
 * connection, it downloads the entries, saves them as JSON under the preference key "AcCal" and
 * binds them. Without one, it rebuilds the list from that saved JSON. bindData parses each entry's
 * date, groups the entries by month number, builds the pager adapter with the month names and
 * selects the tab for the current month.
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
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.VolleySingleton;
import in.dzone.SRMPS.adapters.ViewPagerAdapter;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.model.MonthlyAcedemicCalender;
import in.dzone.SRMPS.utils.CheckInternet;
import in.dzone.SRMPS.utils.Log;
import in.dzone.SRMPS.utils.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class MonthWiseAcademicCalenderActivity extends AppCompatActivity {

    /**
     * Tab titles passed to the pager adapter; index 0 is January, which matches the zero-based
     * month used to select the tab.
     */
    private String[] Month_Name = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December",};
    String[] months = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    String[] monthsFull = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
    int monthIndex = 0;
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    ArrayList<MonthlyAcedemicCalender> AcaCalenders;
    ProgressDialog progressDialog;
    /**
     * Keys are month numbers as strings, "1" to "12"; a month with no readable entry has no key at
     * all.
     */
    HashMap<String, List<MonthlyAcedemicCalender>> listAcademicCalender;
    int year = 2016;
    int month = 1;
    String token;
    Calendar calendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthlyacademiccalender);
        initActionBar();

        token = Utils.readStrPreference(getApplicationContext(), Config.VAR_TOKEN);
        listAcademicCalender = new HashMap<>();


        // Kept as a field so that bindData can select the tab for the month that was current when
        // the activity started.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);


        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading Data");


        // Without a connection, the last saved download is shown instead of making a request.
        if (!CheckInternet.CheckInternetConnetion(this)) {
            Toast.makeText(getApplicationContext(), "No internet Connectivity", Toast.LENGTH_LONG)
                    .show();
            offlinedate();

        } else

        {
            fetchAcaCalender();
        }


    }

    /**
     * Reads the JSON array that fetchAcaCalender saved through Gson, so these keys must match the
     * field names Gson writes for MonthlyAcedemicCalender. A parse failure or a missing key stops
     * the loop but keeps the entries read before it, and bindData then runs on whatever was
     * collected, possibly nothing.
     */
    public void offlinedate() {
        ArrayList<MonthlyAcedemicCalender> ACal = new ArrayList<MonthlyAcedemicCalender>();


        String calenderJson = Utils.readStrPreference(this, "AcCal");
        try {
            JSONArray jsonArray = new JSONArray(calenderJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                MonthlyAcedemicCalender entry = new MonthlyAcedemicCalender();
                entry.mSrNo = jsonObject.getString("mSrNo");
                entry.mDetail = jsonObject.getString("mDetail");
                entry.mFile = jsonObject.getString("mFile");
                entry.mTitle = jsonObject.getString("mTitle");
                entry.mType = jsonObject.getString("mType");
                entry.mVisible = jsonObject.getString("mVisible");
                entry.mDate = jsonObject.getString("mDate");

                ACal.add(entry);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // bindData still runs with an empty list, which yields the twelve tabs with no entries.
        AcaCalenders = ACal;

        bindData();

    }


    private void fetchAcaCalender() {

        RequestQueue requestQueue = VolleySingleton.getsInstance().getResquestQueue();
        // Only the token is placed into the URL template.
        String URL = String.format(Config.getServerURL() + Config.URL_Svsacademiccalednder, token);

        progressDialog.show();

        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, URL,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(response);
                        try {
                            JSONObject rootJSONObject = new JSONObject(response);
                            String responseCode = rootJSONObject.getString("responsecode");
                            if (responseCode.equalsIgnoreCase("200")) {
                                JSONArray ACArray = rootJSONObject.getJSONArray("svsacademiccalednders");
                                AcaCalenders = MonthlyAcedemicCalender.ParseJSONArray(ACArray);

                                // The parsed list is saved as JSON so that offlinedate can rebuild
                                // it when there is no connection; each successful download
                                // overwrites the previous copy.
                                Gson gson = new Gson();
                                String json = gson.toJson(AcaCalenders);
                                Log.e("Users Json" + json);
                                Utils.writePreference(MonthWiseAcademicCalenderActivity.this, "AcCal", json);


                                // The pager is built only on code 200; on any failure, no tabs are
                                // set up and the saved copy is not used as a fallback.
                                bindData();
                            } else {
                                Utils.showToast(MonthWiseAcademicCalenderActivity.this, "Failed to Load Data!!");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Utils.showToast(MonthWiseAcademicCalenderActivity.this, "Failed to Load Data!!");
                        }

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                String msg = "Failed to Load Data!!";
                Utils.showToast(MonthWiseAcademicCalenderActivity.this, msg);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

        // Uses the configured socket timeout together with Volley's default retry count and
        // backoff multiplier.
        RetryPolicy policy = new DefaultRetryPolicy(Config.socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);

        requestQueue.add(stringRequest);
    }

    private void bindData() {
        // i runs over month numbers 1 to 12, and each pass scans every entry, so each entry is
        // checked twelve times.
        for (int i = 1; i <= 12; i++) {
            List<MonthlyAcedemicCalender> monthList = new ArrayList<>();

            for (int j = 0; j < AcaCalenders.size(); j++) {
                Date date = convertDate(AcaCalenders.get(j).getDate());
                // An entry whose date can't be parsed is skipped here for all months, because
                // convertDate returns null for it.
                if (date == null) continue; // an entry whose date can't be read is left out, not the whole calendar
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                // Calendar.MONTH is zero-based, so an entry dated "15 Mar" with any year gives 2 +
                // 1 = 3 and goes into the list for key "3".
                int entryMonth = c.get(Calendar.MONTH) + 1;
                if (String.valueOf(i).equals(String.valueOf(entryMonth))) {
                    monthList.add(AcaCalenders.get(j));
                    // The same list object is stored again on each match, so the map ends with one
                    // list per month holding all of that month's entries. The year is not
                    // compared, so entries from different years are grouped by month alone.
                    listAcademicCalender.put(String.valueOf(i).toString(), monthList);


                }


            }

        }


        viewPager = (ViewPager) findViewById(R.id.viewpager);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), Month_Name, listAcademicCalender);

        viewPager.setAdapter(adapter);


        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // Selects the tab for the current month, a zero-based index that lines up with Month_Name.
        TabLayout.Tab tab = tabLayout.getTabAt(calendar.get(Calendar.MONTH));
        tab.select();


        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FF0000"));


    }


    /**
     * Parses text such as "05 Jan" followed by a four-digit year, using English month
     * abbreviations so the result doesn't depend on the device language, and returns null when
     * parsing fails.
     */
    private Date convertDate(String startDate) {
        DateFormat inputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        DateFormat outputFormat = new SimpleDateFormat("mm-dd-yyyy");
        Date date = null;
        try {
            date = inputFormat.parse(startDate);
            outputFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Academic Calender");
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }
}
