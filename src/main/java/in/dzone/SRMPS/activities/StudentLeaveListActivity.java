/*
 * Lists student leave requests, asking the server for the set that matches a role string held in
 * Type. init reads the token and picks Type from the intent's "Type" extra, or else from the saved
 * login type; fetchStudentLeaveList then sends one GET with both, and on a 200 reply parses
 * "leavelist" and calls bindData to show it. A swipe-to-refresh gesture waits three seconds, stops
 * the spinner and repeats the same fetch. onDestroy clears the delayed refresh, cancels requests
 * tagged with this activity and closes the dialog.
 */
package in.dzone.SRMPS.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.VolleySingleton;
import in.dzone.SRMPS.adapters.LeaveListAdapter;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.model.LeaveList;
import in.dzone.SRMPS.utils.Log;
import in.dzone.SRMPS.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentLeaveListActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    SwipeRefreshLayout swipeRefreshLayout;
    ArrayList<LeaveList> leavelist;


    String token = "";
    /**
     * Role sent to the server; stays empty when there is no extra and the login type is neither
     * "T" nor "A".
     */
    String Type="";

    LeaveListAdapter leavelistAdapter;
    /**
     * Posts the delayed refresh; onDestroy removes whatever is still queued.
     */
    Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_leave_list);
        initActionBar();
        init();
        fetchStudentLeaveList();
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The spinner stops before the fetch starts, and the fetch then shows the
                        // progress dialog, so the user sees one indicator after the other.
                        handler.postDelayed(new Runnable() {
                            @Override public void run() {

                                // Stop animation (This will be after 3 seconds)
                                swipeRefreshLayout.setRefreshing(false);
                                fetchStudentLeaveList();
                            }
                        }, 3000); // Delay in millis
                    }
                }
        );

    }
    public void init(){
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(3);
        progressDialog.setTitle("Please Wait");
        progressDialog.setMessage("Getting List");
        // Not cancelable, so only the response handlers or onDestroy dismiss it.
        progressDialog.setCancelable(false);
        swipeRefreshLayout= (SwipeRefreshLayout)findViewById(R.id.simpleSwipeRefreshLayout);
        token = Utils.readStrPreference(getApplicationContext(), Config.VAR_TOKEN);
        // An explicit "Type" extra takes priority over the stored login type.
        if(getIntent().hasExtra("Type")){
            Type = getIntent().getExtras().getString("Type");
        }
        else {
            String LoginType = Utils.readStrPreference(getApplicationContext(), Config.VAR_LOGIN_TYPE);
            // The comparison ignores case, so a stored login type of "t" or "T" both map to
            // "Staff".
            if(LoginType.equalsIgnoreCase("T"))
            {
                Type= "Staff";
            }
            else if(LoginType.equalsIgnoreCase("A"))
            {
                Type= "Admin";
            }
        }
        recyclerView = (RecyclerView)findViewById(R.id.recyclerStudentLeaveList);
    }
    public void initActionBar() {
        getSupportActionBar().setTitle("Leave List");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    private void fetchStudentLeaveList() {
        RequestQueue requestQueue = VolleySingleton.getsInstance().getResquestQueue();
        // The template takes the token first and the role second.
        String URL = String.format(Config.getServerURL() + Config.URL_StudentLeaveLIst, token, Type);
        // Shown on every fetch, including refreshes; each response and error path dismisses it.
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String responseCode = jsonObject.getString("responsecode");
                    if (responseCode.equalsIgnoreCase("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("leavelist");
                        leavelist = LeaveList.ParseJSONArray(jsonArray);
                        Log.e("Circular-"+leavelist.size());
                        // Both branches bind, so an empty result replaces any earlier rows with an
                        // empty list before the toast appears.
                        if(leavelist.size()>0){
                            bindData();
                        }
                        else {
                            bindData();
                            Toast toast = Toast.makeText(StudentLeaveListActivity.this,"No Data Availabe",Toast.LENGTH_SHORT);
                            toast.show();
                        }

                    }
                }
                catch (Exception e){
                    // A missing key or malformed JSON is caught here and reported with a failure
                    // toast; the dialog is still dismissed below.
                    e.printStackTrace();
                    Utils.showToast(StudentLeaveListActivity.this, "Failed to Load Data!!");
                }

                // Runs after both the parsed and the caught-failure paths of the response handler.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                String msg = "Failed To Load Data";
                Utils.showToast(StudentLeaveListActivity.this, msg);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
        RetryPolicy policy = new DefaultRetryPolicy(Config.socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        // The tag lets onDestroy cancel this request with cancelAll(this).
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        VolleySingleton.getsInstance().getResquestQueue().cancelAll(this);
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }
    private void bindData(){
        // A new layout manager and adapter are built on every bind, over the list just parsed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        leavelistAdapter = new LeaveListAdapter(this, leavelist);
        recyclerView.setAdapter(leavelistAdapter);

    }
}
