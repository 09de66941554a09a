/*
 * Lists staff leave applications for an admin, loading them from the server ten at a time into a
 * RecyclerView that pages as it scrolls. bindData fetches page 0, installs the adapter and, only
 * when a full page arrived, registers a load-more listener that fetches the next page after a
 * delay and appends it. fetchStaffLeaves sends each GET through the shared Volley queue and always
 * reports back to its callback, with an empty list on any failure, so callers treat an empty
 * result as the end of the data. CPage holds the next page index shared by bindData and the
 * load-more callbacks; onDestroy cancels pending delayed fetches and queued requests.
 */
package in.dzone.SRMPS.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.VolleySingleton;
import in.dzone.SRMPS.adapters.StaffLeaveAdapter;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.model.StaffLeaveList;
import in.dzone.SRMPS.utils.Log;
import in.dzone.SRMPS.utils.OnLoadMoreListener;
import in.dzone.SRMPS.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Admin_Staff_Leave_Activity extends AppCompatActivity {

    RecyclerView recyclerView;
    /**
     * staffleaves holds the latest fetched page; totalstaffleaves is the list the adapter
     * displays, and it grows as pages are appended.
     */
    ArrayList<StaffLeaveList> staffleaves, totalstaffleaves;
    String token;
    StaffLeaveAdapter staffleaveadapter;

    /**
     * Page size; a request for page p asks for RecordPerPage rows starting at p * RecordPerPage.
     */
    Integer RecordPerPage = 10;
    /**
     * Index of the next page to request, moved forward only by the success callbacks in bindData.
     */
    Integer CPage = 0;
    ProgressDialog progressDialog;
    /**
     * Runs the delayed load-more fetches; its queue is cleared in onDestroy.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);

        setContentView(R.layout.activity_staff_leave_list);
        token = Utils.readStrPreference(getApplicationContext(), Config.VAR_TOKEN);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerstaffleave);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading Data");
        initActionBar();

        totalstaffleaves = new ArrayList<StaffLeaveList>();
        staffleaves= new ArrayList<StaffLeaveList>();

        // bindData must come after recyclerView and progressDialog are set above, because the
        // request and its callbacks use them.
        bindData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // This ID represents the Home or Up button.
                NavUtils.navigateUpFromSameTask(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void fetchStaffLeaves(Integer RecordPerPage, Integer CurrentPage, final VolleyCallback callback) {
        staffleaves = new ArrayList<StaffLeaveList>();
        final RequestQueue requestQueue = VolleySingleton.getsInstance().getResquestQueue();
        // Fills in the page size and the row offset; for example, page 2 at 10 per page asks for
        // 10 rows starting at offset 20.
        String URL = String.format(Config.getServerURL() + Config.URL_ADMINSTAFFLEAVE, RecordPerPage, CurrentPage * RecordPerPage);
        // The blocking dialog appears only for the first page; later pages instead show the null
        // row appended by the load-more listener.
        if(CurrentPage==0)
        {
            progressDialog.show();
        }
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(response);
                        JSONObject res = null;
                        try {
                            res = new JSONObject(response);

                            String api_code = res.getString("responsecode");
                            // Only responsecode 200 yields parsed rows. Any other code, or any
                            // parse error, shows a toast and hands the callback an empty list.
                            if (api_code.equalsIgnoreCase("200")) {
                                JSONArray jsonArray = res.getJSONArray("staffleaves");

                                staffleaves = StaffLeaveList.ParseJSONArray(jsonArray);
                                callback.onSuccess(staffleaves);

                            } else {
                                Utils.showToast(Admin_Staff_Leave_Activity.this, "Failed to Load Data!!");
                                callback.onSuccess(new ArrayList<StaffLeaveList>());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Utils.showToast(Admin_Staff_Leave_Activity.this, "Failed to Load Data!!");
                            callback.onSuccess(new ArrayList<StaffLeaveList>());
                        }
                        // The dialog is dismissed after the callback has run, on both the success
                        // and the failure paths.
                        if(progressDialog!=null && progressDialog.isShowing())
                        {
                            progressDialog.dismiss();
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                String msg = "Failed to Load Data!!";
                Utils.showToast(Admin_Staff_Leave_Activity.this, msg);
                if(progressDialog!=null && progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }
                callback.onSuccess(new ArrayList<StaffLeaveList>());

            }

        });
        // Uses the configured socket timeout with Volley's default retry count and backoff
        // multiplier.
        RetryPolicy policy = new DefaultRetryPolicy(Config.socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        stringRequest.setRetryPolicy(policy);
        // The tag lets onDestroy cancel this request through cancelAll(this).
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);

    }

    private void bindData() {
        fetchStaffLeaves(RecordPerPage, CPage, new VolleyCallback() {
            @Override
            public void onSuccess(ArrayList<StaffLeaveList> fetched) {
                // The first page becomes the adapter's backing list, so later appends to
                // totalstaffleaves appear in the same adapter.
                totalstaffleaves = fetched;

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                staffleaveadapter = new StaffLeaveAdapter(recyclerView, totalstaffleaves, Admin_Staff_Leave_Activity.this);

                recyclerView.setAdapter(staffleaveadapter);
                // Page 0 has been loaded, so the next request is for page 1.
                CPage = 1;
                // A short first page, for example 7 rows at 10 per page, means there is no more
                // data, so no load-more listener is set.
                if (fetched.size() < RecordPerPage) {
                    Utils.showToast(Admin_Staff_Leave_Activity.this, "No More Data Available");
                } else {
                    staffleaveadapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            // A null entry is appended and announced before the fetch; the
                            // callback removes it first, before any real rows are added.
                            totalstaffleaves.add(null);

                            staffleaveadapter.notifyItemInserted(totalstaffleaves.size() - 1);

                            //Load more data for reyclerview
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs 5000 ms after the null row appears, requesting the page
                                    // at the current CPage.
                                    fetchStaffLeaves(RecordPerPage, CPage, new VolleyCallback() {
                                        @Override
                                        public void onSuccess(ArrayList<StaffLeaveList> fetched) {

                                            // Removes the null row from the last position. The new
                                            // size passed to notifyItemRemoved equals that old
                                            // position.
                                            totalstaffleaves.remove(totalstaffleaves.size() - 1);
                                            staffleaveadapter.notifyItemRemoved(totalstaffleaves.size());
                                            if (fetched.size() > 0) {
                                                for (int i = 0; i < fetched.size(); i++) {
                                                    StaffLeaveList staffLeave = fetched.get(i);
                                                    totalstaffleaves.add(staffLeave);
                                                }

                                                // CPage advances only when rows arrived; an empty or
                                                // failed page leaves it unchanged and turns further
                                                // loading off instead.
                                                CPage++;
                                                if (fetched.size() < RecordPerPage) {
                                                    staffleaveadapter.setMoreDataAvailable(false);
                                                    Utils.showToast(Admin_Staff_Leave_Activity.this, "No More Data Available");
                                                }
                                            } else {
                                                staffleaveadapter.setMoreDataAvailable(false);
                                                Utils.showToast(Admin_Staff_Leave_Activity.this, "No More Data Available");
                                            }
                                            staffleaveadapter.notifyDataSetChanged();
                                            // setLoaded is called after the data change so the
                                            // adapter can trigger the next load-more.
                                            staffleaveadapter.setLoaded();
                                        }
                                    });
                                }
                            }, 5000);
                        }
                    });
                }

            }

        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending delayed fetches and cancels requests tagged with this activity, so no
        // callback runs against the destroyed screen. The dialog is dismissed if it is still
        // showing.
        handler.removeCallbacksAndMessages(null);
        VolleySingleton.getsInstance().getResquestQueue().cancelAll(this);
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    public void initActionBar() {
        getSupportActionBar().setTitle("Staff Leave Application List");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    /**
     * Receives each fetched page; fetchStaffLeaves calls it once per request, with an empty list
     * on failure.
     */
    public interface VolleyCallback {
        void onSuccess(ArrayList<StaffLeaveList> staffLeaves);
    }


}
