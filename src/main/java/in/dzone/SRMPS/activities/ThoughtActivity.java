/*
 * Lists the thoughts for one selected day and lets the user change the day by stepping back or
 * forward, by picking from a date dialog, or by pulling to refresh. The Calendar c holds the
 * selected day, and Curyear, month (0-based) and day are copied from it after each change. Each
 * path builds a "day-month-year" display string with month+1, passes it through convertDate and
 * then calls fetchThoutght. fetchThoutght requests the list for that date, toggles the empty label
 * and rebinds the RecyclerView through bindData. The floating button, which opens
 * SubmitThoughtActivity, is shown only for login type "A".
 */
package in.dzone.SRMPS.activities;

import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.NavUtils;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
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
import in.dzone.SRMPS.adapters.ThoughtAdapter;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.model.Thought;
import in.dzone.SRMPS.utils.Log;
import in.dzone.SRMPS.utils.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class ThoughtActivity extends AppCompatActivity implements View.OnClickListener {

    RecyclerView recyclerView;
    String token;
    ThoughtAdapter thoughtAdapter;
    ArrayList<Thought> thoughts;
    ProgressDialog progressDialog;
    SwipeRefreshLayout swipeRefreshLayout;
    FloatingActionButton fab;

    TextView txtdate, empty;
    ImageView btnleft, btnright;

    /**
     * c is the single source of the selected date. The arrow buttons add to it and the date picker
     * sets it, so both stay in step.
     */
    Calendar c;
    int Curyear = 0;
    int month = 0;
    int day = 0;
    String date;
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thought);

        token = Utils.readStrPreference(getApplicationContext(), Config.VAR_TOKEN);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerThought);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.simpleSwipeRefreshLayout);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading Data");
        fab = (FloatingActionButton) findViewById(R.id.fab);

        String loginType = Utils.readStrPreference(getApplicationContext(), Config.VAR_LOGIN_TYPE);
        // The comparison ignores case, so "a" also keeps the button visible.
        if (!loginType.equalsIgnoreCase("A")) {
            fab.setVisibility(View.GONE);
        }

        // Starts on the device's current date in the default time zone.
        c = Calendar.getInstance();

        Curyear = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        txtdate = (TextView) findViewById(R.id.txtdate);
        btnleft = (ImageView) findViewById(R.id.btnleft);
        btnright = (ImageView) findViewById(R.id.btnright);
        empty = (TextView) findViewById(R.id.empty);
        txtdate.setOnClickListener(this);
        btnleft.setOnClickListener(this);
        btnright.setOnClickListener(this);
        // The month is stored 0-based, so it is shifted by one for display. For example, day 5
        // with month index 2 shows as "5-3-" followed by the year.
        date = day + "-" + (month + 1) + "-" + Curyear;
        txtdate.setText(date);

        initActionBar();


        fetchThoutght(convertDate(date));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh waits 3000 ms, then stops the spinner and reloads the date held in
                // the fields. onDestroy removes this pending Runnable.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                        fetchThoutght(convertDate(day + "-" + (month + 1) + "-" + Curyear));

                    }
                }, 3000);
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ThoughtActivity.this, SubmitThoughtActivity.class);
                startActivity(intent);
            }
        });


    }

    @Override
    public void onClick(View view) {

        // Copies c into the fields so the picker opens on the currently selected day, even if the
        // fields drifted.
        if (view.getId() == R.id.txtdate) {
            Curyear = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
            showDatePickerDialog(txtdate);
        }
        if (view.getId() == R.id.btnleft) {
            // Calendar.add rolls over month and year boundaries. Stepping back from day 1 lands on
            // the last day of the previous month.
            c.add(Calendar.DATE, -1);
            Curyear = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
            String date = day + "-" + (month + 1) + "-" + Curyear;
            txtdate.setText(date);
            fetchThoutght(convertDate(date));
        }
        if (view.getId() == R.id.btnright) {
            c.add(Calendar.DATE, 1);
            Curyear = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
            String date = day + "-" + (month + 1) + "-" + Curyear;
            txtdate.setText(date);
            fetchThoutght(convertDate(date));
        }
    }

    public void showDatePickerDialog(View v) {


        DatePickerDialog dpd = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // Updates c as well as the fields so that later arrow presses step from the picked
                // day.
                c.set(year, monthOfYear, dayOfMonth);
                Curyear = year;
                month = monthOfYear;
                day = dayOfMonth;
                txtdate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);

                fetchThoutght(convertDate(txtdate.getText().toString()));

            }
        }, Curyear, month, day);
        dpd.show();
    }

    /**
     * Parses the display string with sourceFormat and formats it with targetFormat. In effect,
     * this swaps the first two numbers and pads them to two digits, so "5-3-" plus a year becomes
     * "03-05-" plus the same year.
     */
    private String convertDate(String date) {

        String fromDate = "dd-mm-yyyy";
        String toDate = "mm-dd-yyyy";
        DateFormat sourceFormat = new SimpleDateFormat(fromDate);
        DateFormat targetFormat = new SimpleDateFormat(toDate);
        Date seldate;
        String newDate = "";

        // If parsing throws, the stack trace is printed and the empty string is returned, and that
        // empty string is then placed into the request URL.
        try {
            seldate = sourceFormat.parse(date);
            newDate = targetFormat.format(seldate);


        } catch (Exception e) {

            e.printStackTrace();
        }


        return newDate;
    }


    public void showDownload() {
        Intent i = new Intent();
        i.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
        startActivity(i);
    }

    @Override
    public void onStop() {
        super.onStop();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed refresh so it cannot run against a destroyed activity.
        handler.removeCallbacksAndMessages(null);


    }

    private void fetchThoutght(String date) {
        RequestQueue requestQueue = VolleySingleton.getsInstance().getResquestQueue();
        // The format string receives the token first and the converted date second.
        String URL = String.format(Config.getServerURL()+Config.URL_THOUGHTS, token, date);
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.e(s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Unlike the other screens, a non-"200" code here also shows the failure
                    // toast.
                    if (jsonObject.getString("responsecode").equalsIgnoreCase("200")) {
                        thoughts = Thought.ParseJSONArray(jsonObject.getJSONArray("Thought"));
                        Log.e("Notice-" + thoughts.size());
                        // The empty label is shown only when the server returns a list with no
                        // items. On a failure the label keeps whatever state it had before.
                        if (thoughts.size() > 0) {
                            empty.setVisibility(View.GONE);
                        } else {
                            empty.setVisibility(View.VISIBLE);
                        }
                        bindData();
                    } else {
                        Utils.showToast(ThoughtActivity.this, "Failed to Load Data!!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showToast(ThoughtActivity.this, "Failed to Load Data!!");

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
                Utils.showToast(ThoughtActivity.this, msg);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
        // Uses Config.socketTimeout as the initial timeout in milliseconds, together with Volley's
        // default retry count and backoff multiplier.
        RetryPolicy policy = new DefaultRetryPolicy(Config.socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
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

    /**
     * Builds a new layout manager and adapter on every load, replacing the list shown for the
     * previous date.
     */
    private void bindData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        thoughtAdapter = new ThoughtAdapter(this, thoughts);
        recyclerView.setAdapter(thoughtAdapter);


    }


    public void initActionBar() {

        getSupportActionBar().setTitle(getResources().getString(R.string.title_Thought));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

}
