/*
 * Shows staff messages in a list that loads ten at a time as the user scrolls. onCreate reads the
 * token, calls the counter helpers, then bindData asks fetchMessages for page 0, builds the
 * adapter over totalmessages and, when that first page is full, registers a load-more listener.
 * Each load-more adds a null placeholder row, waits five seconds on the shared Handler, fetches
 * the page numbered by CPage, swaps the placeholder for the new rows and advances CPage.
 * fetchMessages always ends by calling its callback, with an empty list on any failure, which the
 * paging code reads as the end of the data.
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
import in.dzone.SRMPS.adapters.StaffMessageAdapter;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.model.Message;
import in.dzone.SRMPS.utils.Counter;
import in.dzone.SRMPS.utils.Log;
import in.dzone.SRMPS.utils.OnLoadMoreListener;
import in.dzone.SRMPS.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StaffMessageActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    String token;
    ProgressDialog progressDialog;
    /**
     * Page size, and also the test for the last page: a reply with fewer rows than this means the
     * server has nothing more.
     */
    Integer RecordPerPage = 10;
    /**
     * Index of the next page to request; bindData sets it to 1 after page 0, and each non-empty
     * load-more adds 1.
     */
    Integer CPage = 0;
    Handler handler = new Handler();
    StaffMessageAdapter messageAdapter;
    /**
     * messages holds the latest single page and is replaced on every fetch; totalmessages is the
     * list the adapter shows and, once paging starts, only changes in place.
     */
    ArrayList<Message> messages, totalmessages;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_message);
        totalmessages = new ArrayList<>();
        messages = new ArrayList<>();
        token = Utils.readStrPreference(getApplicationContext(), Config.VAR_TOKEN);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerMessage);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading Data");
        initActionBar();
        Counter.SetCounter(token, "StaffMessageCounter");
        Counter.GetCounter(token, "StaffMessageCounter", this);
        bindData();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow in the action bar returns to this activity's parent through
                // NavUtils.
                NavUtils.navigateUpFromSameTask(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending five-second load-more runnable so no fetch starts after the activity
        // is gone.
        handler.removeCallbacksAndMessages(null);
        // Works because every request from fetchMessages is tagged with this activity.
        VolleySingleton.getsInstance().getResquestQueue().cancelAll(this);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    private void fetchMessages(Integer RecordPerPage, Integer CurrentPage, final VolleyCallback callback) {
        messages = new ArrayList<Message>();

        RequestQueue requestQueue = VolleySingleton.getsInstance().getResquestQueue();
        // The third argument is the row offset, page times page size: page 0 starts at row 0, page
        // 3 at row 30 with the default size of 10.
        String URL = String.format(Config.getServerURL()+ Config.URL_STAFF_MESSAGES, token, RecordPerPage, CurrentPage*RecordPerPage);
        // The blocking dialog is shown only for the first page; later pages rely on the
        // placeholder row instead.
        if (CurrentPage == 0) {
            progressDialog.show();
        }
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String responseCode = jsonObject.getString("responsecode");
                    if (responseCode.equalsIgnoreCase("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("staffmessages");



                        messages = Message.ParseJSONArray(jsonArray);
                        callback.onSuccess(messages);
                    } else {
                        // Any code other than 200 still calls back with an empty list so the
                        // caller can finish its work, such as removing the placeholder row.
                        Utils.showToast(StaffMessageActivity.this, "Failed to Load Data!!");
                        callback.onSuccess(new ArrayList<Message>());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showToast(StaffMessageActivity.this, "Failed to Load Data!!");
                    callback.onSuccess(new ArrayList<Message>());
                }
                // Dismissed after the callback has run, whether parsing succeeded or not.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                String msg = "Failed to Load Data!!";
                Utils.showToast(StaffMessageActivity.this, msg);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                callback.onSuccess(new ArrayList<Message>());
            }
        });
        // Config.socketTimeout is the first attempt's timeout in milliseconds, with Volley's
        // default retry count and backoff multiplier applied to later attempts.
        RetryPolicy policy = new DefaultRetryPolicy(Config.socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }
    private void bindData() {
        fetchMessages(RecordPerPage, CPage, new VolleyCallback() {
            @Override
            public void onSuccess(ArrayList<Message> fetched) {
                // Replaces the list with the first page; the adapter is then created over this
                // same instance.
                totalmessages=fetched;
                LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                messageAdapter = new StaffMessageAdapter(recyclerView, totalmessages, StaffMessageActivity.this);
                recyclerView.setAdapter(messageAdapter);
                // Page 0 is done, so the next load-more asks for offset RecordPerPage.
                CPage = 1;
                // A short first page, including the empty list delivered on failure, means no
                // load-more listener is set at all.
                if (fetched.size() < RecordPerPage) {
                    Utils.showToast(StaffMessageActivity.this, "No More Data Available");
                }
                else {
                    messageAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            //add null , so the adapter will check view_type and show progress bar at bottom
                            totalmessages.add(null);
                            // The null entry sits at the last index, so its position is size minus
                            // one.
                            messageAdapter.notifyItemInserted(totalmessages.size() - 1);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    fetchMessages(RecordPerPage, CPage, new VolleyCallback() {
                                        @Override
                                        public void onSuccess(ArrayList<Message> fetched) {
                                            // The placeholder added in onLoadMore is expected at
                                            // the end; after removing it the list size equals its
                                            // old index, which is why notifyItemRemoved receives
                                            // size().
                                            totalmessages.remove(totalmessages.size() - 1);
                                            messageAdapter.notifyItemRemoved(totalmessages.size());
                                            ArrayList<Message> result = new ArrayList<>();
                                            if (fetched.size() > 0) {
                                                for (int i = 0; i < fetched.size(); i++) {
                                                    Message member = fetched.get(i);
                                                    totalmessages.add(member);
                                                }
                                                // Advanced only when rows arrived, so a failed or
                                                // empty fetch does not skip a page.
                                                CPage += 1;
                                                // For example, pages of 10 and then 4 rows: the 4
                                                // rows are appended, CPage still advances, and
                                                // further loading is switched off.
                                                if (fetched.size() < RecordPerPage) {
                                                    messageAdapter.setMoreDataAvailable(false);
                                                    //telling adapter to stop calling load more as no more server data available
                                                    Utils.showToast(StaffMessageActivity.this, "No More Data Available");
                                                }
                                            } else {
                                                // An empty list, which is also what every failed
                                                // request delivers, ends paging for the rest of this
                                                // screen.
                                                messageAdapter.setMoreDataAvailable(false);
                                                //telling adapter to stop calling load more as no more server data available
                                                Utils.showToast(StaffMessageActivity.this, "No More Data Available");
                                            }
                                            messageAdapter.notifyDataSetChanged();
                                            messageAdapter.setLoaded();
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
    /**
     * Result hook for fetchMessages; onSuccess runs on success and on every failure path, the
     * latter with an empty list.
     */
    public interface VolleyCallback{
        void onSuccess(ArrayList<Message> messages);
    }
    public void initActionBar() {
        getSupportActionBar().setTitle("Messages");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
