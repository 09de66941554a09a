/*
 * Lets the admin pick a class, a section and a day, then lists each student's attendance for them.
 * The class spinner is filled on start, and choosing a class loads that class's sections into the
 * second spinner; both lists come through fetchList. The date picker stores the day in request
 * format. Once a date and a section exist, the Show button calls fetchAttendance, which builds the
 * URL from the token, both selections and the date, and binds the parsed list to an
 * AttendanceAdapter. Network errors from both fetch methods go to the shared failed listener.
 */
package in.dzone.SRMPS.activities;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.VolleySingleton;
import in.dzone.SRMPS.adapters.AttendanceAdapter;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.model.Attendance;
import in.dzone.SRMPS.utils.Log;
import in.dzone.SRMPS.utils.RemoveNull;
import in.dzone.SRMPS.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/** The admin's attendance overview: each student's status on one day, for a chosen class and section. */
public class AdminAttendenceActivity extends AppCompatActivity {

    /**
     * date stays empty until a day is picked, and the Show button checks it before any attendance
     * request.
     */
    String token = "", date = "";
    Spinner spinnerClass, spinnerSection;
    TextView txtDate;
    ImageButton imgDate;
    Button cmdShow;
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    ArrayList<Attendance> attendances;
    /**
     * These are starting values only; onCreate replaces them with today. month is zero-based, as
     * Calendar.MONTH and DatePickerDialog use it.
     */
    int year = 2016, month = 1, day = 1;
    /**
     * Used by both fetchList and fetchAttendance. The dialog check matters because fetchList never
     * shows the dialog.
     */
    Response.ErrorListener failed = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            error.printStackTrace();
            Utils.showToast(AdminAttendenceActivity.this, "Failed to Load Data!!");
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_attendence);
        token = Utils.readStrPreference(getApplicationContext(), Config.VAR_TOKEN);
        spinnerClass = (Spinner) findViewById(R.id.spinnerClass);
        spinnerSection = (Spinner) findViewById(R.id.spinnerSection);
        txtDate = (TextView) findViewById(R.id.txtAttendance);
        imgDate = (ImageButton) findViewById(R.id.imgAttendance);
        cmdShow = (Button) findViewById(R.id.cmdShow);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerAttendance);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        initActionBar();

        // Today is the date the picker opens on the first time; after that it reopens on the last
        // picked day.
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading Data");

        imgDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(AdminAttendenceActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int Year, int monthOfYear, int dayOfMonth) {
                        year = Year;
                        month = monthOfYear;
                        day = dayOfMonth;
                        // The label reads day-month-year with a one-based month: day 5 with
                        // monthOfYear 2 shows "5-3-" followed by the year.
                        txtDate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + Year);
                        // The request form is month-day-year and zero-padded, so the same pick
                        // becomes "03-05-" followed by the year.
                        date = String.format("%02d-%02d-%d", monthOfYear + 1, dayOfMonth, Year);
                    }
                }, year, month, day).show();
            }
        });
        cmdShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A section can only be selected after both lists have loaded, so this check also
                // covers the class. A missing date or section shows an alert instead of sending a
                // request.
                if (date.equals("") || spinnerSection.getSelectedItem() == null)
                    Utils.showAlert(AdminAttendenceActivity.this, "Please Select Class, Section and Date");
                else
                    fetchAttendance();
            }
        });
        spinnerClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The chosen class name, passed through RemoveNull.RemoveSpaceFromString, fills
                // the sections URL. A successful reply replaces the section spinner's adapter, so
                // changing the class drops the old sections.
                fetchList(String.format(Config.getServerURL() + Config.URL_GETSECTION,
                        RemoveNull.RemoveSpaceFromString(spinnerClass.getSelectedItem().toString())), "Sections", "SectionName", spinnerSection);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // When this adapter is set, the spinner selects its first class. That fires the listener
        // above and loads that class's sections without a tap.
        fetchList(Config.getServerURL() + Config.URL_CLASS, "classes", "ClassName", spinnerClass);
    }

    public void initActionBar() {
        getSupportActionBar().setTitle("Attendance");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /** Fills the spinner with the key of each element of the answer's array (the classes, or a class's sections). */
    private void fetchList(String URL, final String array, final String key, final Spinner spinner) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // On any other code, or a JSON error, the spinner keeps its previous entries.
                    if (jsonObject.getString("responsecode").equalsIgnoreCase("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray(array);
                        ArrayList<String> list = new ArrayList<String>();
                        // Each element must carry key. An element without it throws, the exception
                        // is caught below, and the whole list is discarded.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            list.add(jsonArray.getJSONObject(i).getString(key));
                        }
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(AdminAttendenceActivity.this, android.R.layout.simple_spinner_item, list);
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner.setAdapter(dataAdapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, failed);
        VolleySingleton.getsInstance().getResquestQueue().add(stringRequest);
    }

    private void fetchAttendance() {
        // The placeholders take the token, the class, the section and the date, in that order.
        String URL = String.format(Config.getServerURL() + Config.URL_CLASSATTENDANCE, token,
                RemoveNull.RemoveSpaceFromString(spinnerClass.getSelectedItem().toString()),
                RemoveNull.RemoveSpaceFromString(spinnerSection.getSelectedItem().toString()), date);
        // Unlike fetchList, this request shows the dialog, and both of its callbacks dismiss it.
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("responsecode").equalsIgnoreCase("200")) {
                        attendances = Attendance.ParseJSONArray(jsonObject.getJSONArray("attendances"));
                        recyclerView.setAdapter(new AttendanceAdapter(AdminAttendenceActivity.this, attendances, true));
                        // An empty result still sets an empty adapter, which clears the list, and
                        // a toast explains why.
                        if (attendances.size() == 0)
                            Utils.showToast(AdminAttendenceActivity.this, "No Data Availabe");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This runs after the try block, so the dialog also closes on a non-200 code or a
                // parse error.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        }, failed);
        VolleySingleton.getsInstance().getResquestQueue().add(stringRequest);
    }
}
