/*
 * Fetches a feedback list of the kind named by the "Type" intent extra and shows it in a
 * RecyclerView with pull-to-refresh. onCreate sets up the action bar, then init reads the views,
 * the token and Type, and fetchFeedbackList sends the first Volley GET. A swipe schedules another
 * fetch 3 seconds later through the shared handler. A "200" response with entries replaces the
 * adapter through bindData, an empty list only shows a toast, and any failure shows a toast. The
 * dialog closes in every case.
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
import in.dzone.SRMPS.adapters.FeedBackAdapter;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.model.FeedbackList;
import in.dzone.SRMPS.utils.Log;
import in.dzone.SRMPS.utils.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

public class FeedbackListActivity extends AppCompatActivity {
    String token = "";
    String Type = "";
    RecyclerView recyclerView;
    FeedBackAdapter feedbackAdapter;
    ArrayList<FeedbackList> feedbacklist;
    ProgressDialog progressDialog;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created during construction on the main thread, so posted runnables run there. It holds the
     * delayed refresh that onDestroy clears.
     */
    Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_list);
        initActionBar();
        // init must run before fetchFeedbackList. It creates the dialog, reads token and Type, and
        // finds recyclerView, and the fetch and bind steps use all of these.
        init();
        fetchFeedbackList();
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The refresh spinner keeps turning for 3000 ms. It is then stopped and a
                        // new fetch starts, which shows its own blocking dialog.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                swipeRefreshLayout.setRefreshing(false);
                                fetchFeedbackList();
                            }
                        }, 3000);
                    }
                }
        );
    }

    public void init()
    {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(3);
        progressDialog.setTitle("Please Wait");
        progressDialog.setMessage("Getting List");
        // Back cannot dismiss the dialog, so only the request listeners close it.
        progressDialog.setCancelable(false);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.simpleSwipeRefreshLayout);
        token = Utils.readStrPreference(getApplicationContext(),
                Config.VAR_TOKEN);
        // The activity must be started with extras. Without any, getExtras returns null and the
        // next line throws. A missing "Type" key leaves Type null, and String.format then writes
        // "null" into the URL.
        Bundle b=getIntent().getExtras();
        Type= b.getString("Type");
        recyclerView = (RecyclerView)findViewById(R.id.recyclerfeedback);
    }

    public void initActionBar() {
        getSupportActionBar().setTitle("Feedback List");

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void fetchFeedbackList() {
        RequestQueue requestQueue = VolleySingleton.getsInstance().getResquestQueue();
        // The token and Type fill the pattern's two placeholders in that order.
        String URL = String.format(Config.getServerURL() + Config.URL_FeedbackLIst, token,Type);
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(response);
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("responsecode");
                            if(code.equalsIgnoreCase("200"))
                            {
                                feedbacklist = FeedbackList.ParseJSONArray(jsonObject.getJSONArray("feedbacklist"));
                                Log.e("feedback-" + feedbacklist.size());
                                // With an empty list the old adapter is kept, so a refresh that
                                // returns nothing leaves the earlier rows on screen.
                                if(feedbacklist.size()>0) {
                                    bindData();
                                }
                                else
                                {
                                    Toast t=Toast.makeText(FeedbackListActivity.this,"No Data Availabe",Toast.LENGTH_SHORT);
                                    t.show();
                                }
                            }
                        } catch (Exception e) {
                            // Catches malformed JSON, a missing key, or a failure while parsing
                            // the feedback entries.
                            e.printStackTrace();
                            Utils.showToast(FeedbackListActivity.this, "Failed to Load Data!!");
                        }

                        // Runs after both branches, so the dialog closes whether the response
                        // parsed or not.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Handles network and HTTP errors, including a timeout after the retries set
                // below.
                error.printStackTrace();
                String msg = "Failed To Load Data";
                Utils.showToast(FeedbackListActivity.this, msg);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
        // Uses Config.socketTimeout as the initial timeout in milliseconds, with Volley's default
        // retry count and backoff multiplier. Without this policy, Volley's default timeout would
        // apply instead.
        RetryPolicy policy = new DefaultRetryPolicy(Config.socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending delayed refresh, so fetchFeedbackList cannot run and show a dialog
        // after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    private void bindData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Each successful non-empty fetch builds a new adapter from the freshly parsed list.
        feedbackAdapter = new FeedBackAdapter(this, feedbacklist);
        recyclerView.setAdapter(feedbackAdapter);
    }

}
