/*
 * Shows one month of attendance as a calendar grid, with summary counts, for the month held in the
 * shared `cal_month` calendar. The previous and next buttons, taps on spill-over days in the grid,
 * and a month/year picker on the title each move `cal_month` and request that month from the
 * server. `fetchAttendance` then rebuilds the static `CalendarCollection.date_collection_arr` with
 * one entry per day, sets a new `CalendarAdapter` on the grid and fills the six summary labels.
 * The `year`, `month` and `day` fields keep a zero-based month so they can seed the picker, while
 * every server call and `getDaysInMonth` take a 1-based month.
 */
package in.dzone.SRMPS.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CalendarView;
import android.widget.DatePicker;
import android.widget.ImageButton;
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
import in.dzone.SRMPS.adapters.CalendarAdapter;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.model.Attendance;
import in.dzone.SRMPS.utils.CalendarCollection;
import in.dzone.SRMPS.utils.Log;
import in.dzone.SRMPS.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.json.JSONObject;

import utils.ExpandableHeightGridView;

public class AttendanceCalenderActivity extends Activity {
    String token;
    CalendarView calendarView;
    ExpandableHeightGridView gridview;
    ProgressDialog progressDialog;
    ArrayList<Attendance> attendances;
    /**
     * These defaults are replaced in `onCreate` by today's date, and `month` is zero-based like
     * `Calendar.MONTH`.
     */
    int year = 2016;
    int month = 1;
    int day = 1;
    private TextView tv_month;
    public GregorianCalendar cal_month, cal_month_copy;
    private CalendarAdapter cal_adapter;
    private TextView lblCurrentPresent,lblCurrentAbsent,lblCurrentLeave,lblTotalPresent,lblTotalAbsent,lblTotalLeave;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_calender);
        token = Utils.readStrPreference(getApplicationContext(), Config.VAR_TOKEN);
        gridview = (ExpandableHeightGridView) findViewById(R.id.gv_calendar);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading Data");
        cal_month = (GregorianCalendar) GregorianCalendar.getInstance();
        cal_month_copy = (GregorianCalendar) cal_month.clone();
        Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);
        // Adds one because `Calendar.MONTH` is zero-based and the server URL and day-count logic
        // expect 1-based months, so March is sent as 3.
        fetchAttendance(month+1,year);
        tv_month = (TextView) findViewById(R.id.tv_month);
        lblCurrentPresent=(TextView) findViewById(R.id.lblCurrentPresent);
        lblCurrentAbsent=(TextView) findViewById(R.id.lblCurrentAbsent);
        lblCurrentLeave=(TextView) findViewById(R.id.lblCurrentLeave);
        lblTotalPresent=(TextView) findViewById(R.id.lblTotalPresent);
        lblTotalAbsent=(TextView) findViewById(R.id.lblTotalAbsent);
        lblTotalLeave=(TextView) findViewById(R.id.lblTotalLeave);
        // The title starts at the current month, as `cal_month` was just created from the current
        // time.
        tv_month.setText(android.text.format.DateFormat.format("MMMM yyyy", cal_month));
        ImageButton previous = (ImageButton) findViewById(R.id.ib_prev);
        previous.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                setPreviousMonth();
                refreshCalendar();
            }
        });
        ImageButton next = (ImageButton) findViewById(R.id.Ib_next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNextMonth();
                refreshCalendar();
            }
        });

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                ((CalendarAdapter) parent.getAdapter()).setSelected(v,
                        position);


                // Grid cells hold dates as "yyyy-MM-dd", so the third part of the split is the day
                // of month, and leading zeros are stripped before parsing.
                String selectedGridDate = CalendarAdapter.day_string
                        .get(position);

                String[] separatedTime = selectedGridDate.split("-");
                String gridvalueString1 = separatedTime[2].replaceFirst("^0*",
                        "");// taking last part of date.
                // removing 0 if        exists
                int gridvalue = Integer.parseInt(gridvalueString1);
                // navigate to next or previous month on
                // clicking offdays.
                if ((gridvalue > 10) && (position < 8)) {
                    setPreviousMonth();
                    refreshCalendar();
                } else if ((gridvalue < 7) && (position > 28)) {
                    setNextMonth();
                    refreshCalendar();
                }
                ((CalendarAdapter) parent.getAdapter()).setSelected(v,
                        position);




            }
        });
        tv_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dpd = new DatePickerDialog(AttendanceCalenderActivity.this,
                        DatePickerDialog.THEME_HOLO_DARK,

                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int Year,
                                                  int monthOfYear, int dayOfMonth) {
                                // The day spinner is hidden, so the day passed here is the
                                // picker's preset day, and it only matters if it overflows the
                                // chosen month.
                                cal_month.set(Year, monthOfYear, dayOfMonth);
                                String Mon=DateFormat.format("MMMM", cal_month).toString();
                                year=Year;
                                month=monthOfYear;
                                day=dayOfMonth;
                                tv_month.setText(Mon + " "+Year);
                                // Stores the month zero-based in `month` so the next picker opens
                                // on it, and sends it to the server 1-based.
                                fetchAttendance(AttendanceCalenderActivity.this.month+1,AttendanceCalenderActivity.this.year);

                            }
                        }, year, month, day);
                // Looks up the platform's internal "day" view inside the `DatePicker` and hides
                // it, so the dialog offers only month and year.
                dpd.getDatePicker().findViewById(Resources.getSystem().getIdentifier("day","id","android")).setVisibility(View.GONE);
                dpd.show();
            }

        });
    }

    /**
     * Takes a 1-based month and returns its length, or 0 for a month outside 1–12. For example,
     * (2, 2016) uses month index 1 and returns 29.
     */
    public static int getDaysInMonth(int monthNumber, int year) {
        int monthIndex = monthNumber - 1;
        int days = 0;
        if (monthIndex >= 0 && monthIndex < 12) {
            try {
                Calendar cal = Calendar.getInstance();
                // Setting day 1 keeps a lenient calendar from rolling into the next month when
                // today's day number is larger than the target month's length.
                cal.set(year, monthIndex, 1);
                days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
            } catch (Exception e) {
                if (e != null) e.printStackTrace();
            }
        }
        return days;
    }
    /**
     * Pads to two digits to match the server's date format. For example, 7 becomes "07" and 12
     * stays "12".
     */
    String GetTwoDigit(int day)
    {
        String d;
        if (day<10)
            d="0"+day;
        else
            d=String.valueOf(day);
        return d;
    }

    /**
     * `Month` is 1-based. The URL template is filled with the token, month and year in that order,
     * and the progress dialog stays up until one of the two listeners dismisses it.
     */
    private void fetchAttendance(final int Month, final int Year) {
        RequestQueue requestQueue = VolleySingleton.getsInstance().getResquestQueue();
        String URL = String.format(Config.getServerURL() + Config.URL_AttendanceCALENDER, token, Month,Year);
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A response code other than "200" changes nothing on screen and shows no
                    // toast, and only the dialog is dismissed.
                    if (jsonObject.getString("responsecode").equalsIgnoreCase("200")) {
                        attendances = Attendance.ParseJSONArray(jsonObject.getJSONArray("attendances"));
                        Log.e("Circular-" + attendances.size());
                        // Replaces the shared static list so the new adapter sees only this
                        // month's days.
                        CalendarCollection.date_collection_arr = new ArrayList<CalendarCollection>();
                        // Builds one entry per calendar day in order. The first record whose date
                        // equals the generated "yyyy-MM-dd" key supplies the status, and the
                        // `break` ignores any later duplicates for that day.
                        for (int j=1; j<=getDaysInMonth(Month,Year);j++) {
                            if (attendances.size() > 0) {
                                String DisplayDate="";
                                String DisplayEvent="";
                                for (int i = 0; i < attendances.size(); i++) {
                                    Attendance Att = attendances.get(i);
                                    if (Att.getDate().equals(Year+"-"+GetTwoDigit(Month)+"-"+GetTwoDigit(j))) {

                                        DisplayDate= Att.getDate();
                                        DisplayEvent=Att.getStatus();
                                        break;

                                    }
                                }
                                // The reference comparison holds exactly when no record matched,
                                // because `DisplayDate` is only replaced by a matched date, which
                                // always equals a non-empty key. Days without a record get an
                                // empty status.
                                if (DisplayDate=="")
                                    CalendarCollection.date_collection_arr.add(
                                            new CalendarCollection(Year+"-"+GetTwoDigit(Month)+"-"+GetTwoDigit(j), ""));
                                else
                                    CalendarCollection.date_collection_arr.add(
                                            new CalendarCollection(DisplayDate, DisplayEvent));
                            } else

                                CalendarCollection.date_collection_arr.add( new CalendarCollection(Year+"-"+GetTwoDigit(Month)+"-"+GetTwoDigit(j), ""));
                        }

                        // A fresh adapter is built on every fetch, using the current `cal_month`
                        // and the day list built above.
                        cal_adapter = new CalendarAdapter(AttendanceCalenderActivity.this, cal_month,
                                CalendarCollection.date_collection_arr);
                        gridview.setAdapter(cal_adapter);
                        gridview.setExpanded(true);
                        // The month and overall totals are read from the first record. An empty
                        // result resets all six labels to "0" so counts from a previous month do
                        // not stay on screen.
                        if (attendances.size() > 0) {

                            lblCurrentPresent.setText(attendances.get(0).getCurrentMonthPresent());
                            lblCurrentAbsent.setText(attendances.get(0).getCurrentMonthAbsent());
                            lblCurrentLeave.setText(attendances.get(0).getCurrentMonthLeave());
                            lblTotalPresent.setText(attendances.get(0).getTotalPresent());
                            lblTotalAbsent.setText(attendances.get(0).getTotalAbsent());
                            lblTotalLeave.setText(attendances.get(0).getTotalLeave());
                        }
                        else
                        {
                            lblCurrentPresent.setText("0");
                            lblCurrentAbsent.setText("0");
                            lblCurrentLeave.setText("0");
                            lblTotalPresent.setText("0");
                            lblTotalAbsent.setText("0");
                            lblTotalLeave.setText("0");
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showToast(AttendanceCalenderActivity.this, "Failed to Load Data!!");
                }
                // Runs after both the success path and a parse failure, so the dialog closes in
                // either case.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                String msg = "Failed To Load Data";
                Utils.showToast(AttendanceCalenderActivity.this, msg);
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
        // Uses the configured socket timeout, with Volley's default retry count and backoff
        // multiplier.
        RetryPolicy policy = new DefaultRetryPolicy(Config.socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }


    /**
     * December, the calendar's maximum month, wraps to January 1 of the next year. Other months
     * use `add`, which clamps the day, so January 31, 2016 becomes February 29.
     */
    protected void setNextMonth() {
        if (cal_month.get(GregorianCalendar.MONTH) == cal_month
                .getActualMaximum(GregorianCalendar.MONTH)) {
            cal_month.set((cal_month.get(GregorianCalendar.YEAR) + 1),
                    cal_month.getActualMinimum(GregorianCalendar.MONTH), 1);
        } else {
            cal_month.add(GregorianCalendar.MONTH, 1);
        }

    }

    /**
     * Mirror of `setNextMonth`: January wraps to December 1 of the previous year, and other months
     * step back one month with the day clamped.
     */
    protected void setPreviousMonth() {
        if (cal_month.get(GregorianCalendar.MONTH) == cal_month
                .getActualMinimum(GregorianCalendar.MONTH)) {
            cal_month.set((cal_month.get(GregorianCalendar.YEAR) - 1),
                    cal_month.getActualMaximum(GregorianCalendar.MONTH), 1);
        } else {
            cal_month.add(GregorianCalendar.MONTH, -1);
        }

    }

    /**
     * Reads month and year back out of `cal_month` as text. For example, March 2017 gives "03" and
     * "2017", so `month` becomes 2 for the picker and the fetch is for (3, 2017).
     */
    public void refreshCalendar()

    {
        // Notifies the old adapter first, although `fetchAttendance` replaces it once the response
        // arrives.
        if (cal_adapter != null)
            cal_adapter.notifyDataSetChanged();
        tv_month.setText(android.text.format.DateFormat.format("MMMM yyyy", cal_month));
        String Mon=android.text.format.DateFormat.format("MM", cal_month).toString();
        String Yr=android.text.format.DateFormat.format("yyyy", cal_month).toString();
        int M=Integer.parseInt(Mon);
        int Y=Integer.parseInt(Yr);

        month=M-1;
        year=Y;
        fetchAttendance(M,Y);

    }

}
