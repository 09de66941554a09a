/*
 * Lists one month's attendance records in a vertical `RecyclerView`. The month and year come as
 * string extras on the launching intent. A single GET request is built from the stored token, a
 * three-letter month name and the year. When the response code is "200", the "attendances" array
 * is parsed and bound through a new `AttendanceAdapter`, and any other outcome leaves the list
 * empty.
 */
package in.dzone.SRMPS.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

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

import org.json.JSONArray;
import org.json.JSONObject;

public class AttendanceDetailActivity extends AppCompatActivity {
    ProgressDialog progressDialog;
    ArrayList<Attendance> attendances;
    int year = 2016;
    int month = 1;
    RecyclerView recyclerView;
    AttendanceAdapter attendanceAdapter;
    /**
     * Three-letter names used as the month parameter in the URL, indexed from 0, so index 0 is
     * "Jan".
     */
    String[] months = {"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};
    String token;
    int monthIndex = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_detail);
        // Both extras must be numeric strings, otherwise `Integer.parseInt` throws here. The
        // "month" value is used as an index into `months`, so it must lie in 0–11.
        month = Integer.parseInt(getIntent().getStringExtra("month"));
        year = Integer.parseInt(getIntent().getStringExtra("year"));
        monthIndex = month;
        token = Utils.readStrPreference(getApplicationContext(), Config.VAR_TOKEN);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerAttendance);
        fetchAttendance();
    }

    private void fetchAttendance() {
        RequestQueue requestQueue = VolleySingleton.getsInstance().getResquestQueue();
        // The URL template is filled with the token, the month name and the year as text, in that
        // order.
        String URL = String.format(Config.getServerURL()+Config.URL_ATTENDANCE, token, months[monthIndex], String.valueOf(year));
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A response code other than "200" binds nothing and shows no toast. Parsing
                    // errors are caught below and reported with a toast.
                    if(jsonObject.getString("responsecode").equalsIgnoreCase("200"))
                    {
                        JSONArray jsonArray = jsonObject.getJSONArray("attendances");
                        attendances = Attendance.ParseJSONArray(jsonArray);
                        bindData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showToast(AttendanceDetailActivity.this, "Failed to Load Data!!");
                }
                if(progressDialog!=null&&progressDialog.isShowing())progressDialog.dismiss();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();String msg = "Failed to Load Data!!";
                Utils.showToast(AttendanceDetailActivity.this,msg);
                if(progressDialog!=null&&progressDialog.isShowing())progressDialog.dismiss();
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * Builds a new layout manager and adapter on each call, so every bind replaces the whole list.
     */
    private void bindData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        attendanceAdapter = new AttendanceAdapter(getApplicationContext(),attendances);
        recyclerView.setAdapter(attendanceAdapter);
    }
}
