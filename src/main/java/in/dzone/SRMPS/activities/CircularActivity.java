/*
 * Lists circulars fetched from the server, with pull-to-refresh. Users whose stored login type is
 * A also get a button that opens SubmitCircularActivity. fetchCircular sends a Volley GET tagged
 * with this activity, parses a successful reply into the circulares field and calls bindData to
 * attach a new adapter; failures and non-200 codes show a toast. The shared Handler delays
 * refreshes. onDestroy clears the Handler's pending work, cancels the tagged requests and
 * dismisses the progress dialog.
 */
package in.dzone.SRMPS.activities;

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
import in.dzone.SRMPS.adapters.CircularAdapter;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.model.Circular;
import in.dzone.SRMPS.utils.Log;
import in.dzone.SRMPS.utils.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

public class CircularActivity extends AppCompatActivity
{
    RecyclerView recyclerView;
    FloatingActionButton fab;
    SwipeRefreshLayout swipeRefreshLayout;
    ProgressDialog progressDialog;
    CircularAdapter circularAdapter;
    String token;
    ArrayList<Circular> circulares;
    /**
     * Created with the activity on the main thread, so the refresh runnables it posts run on the
     * UI thread; onDestroy empties it.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circular);
        token = Utils.readStrPreference(getApplicationContext(), Config.VAR_TOKEN);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerCircular);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.simpleSwipeRefreshLayout);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        // The login type is compared ignoring case, so a or A keeps the button and every other
        // value hides it; the click listener below is attached either way.
        if (!Utils.readStrPreference(getApplicationContext(), Config.VAR_LOGIN_TYPE).equalsIgnoreCase("A"))
        {
            fab.setVisibility(View.GONE);
        }

        fab.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CircularActivity.this, SubmitCircularActivity.class);
                CircularActivity.this.startActivity(intent);
            }
        });

        initActionBar();
        // Created before the first fetchCircular call, which shows it at once; later refreshes
        // reuse this same dialog.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading Data");
        fetchCircular();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {

            @Override
            public void onRefresh() {

                // A pull waits a fixed 3000 ms, then hides the swipe spinner and refetches; from
                // then on the progress dialog shown by fetchCircular marks the loading instead.
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run() {
                        // This method will be executed once the timer is over
                        // Hide Refresh Icon
                        swipeRefreshLayout.setRefreshing(false);

                        fetchCircular();
                    }
                }, 3000);
            }
        });
    }

    public void showDownload()
    {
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
        // Passing null removes every pending runnable, so a refresh that is still waiting does not
        // fetch after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        // Cancels only requests tagged with this activity, which fetchCircular does; Volley
        // delivers no callback for a cancelled request.
        VolleySingleton.getsInstance().getResquestQueue().cancelAll(this);
        // Dismissed here as well, because the listener of a cancelled request will no longer
        // dismiss it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void fetchCircular()
    {
        RequestQueue requestQueue = VolleySingleton.getsInstance().getResquestQueue();
        // The server URL and path are joined and then used as a format string, so a specifier such
        // as %s in the path receives the token.
        String URL = String.format(Config.getServerURL() + Config.URL_CIRCULAR, token);
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(response);

                        try
                        {
                            JSONObject jsonObject = new JSONObject(response);
                            // A responsecode of 200, compared ignoring case, is the only success;
                            // any other code shows a failure toast and leaves the list unchanged.
                            if (jsonObject.getString("responsecode").equalsIgnoreCase("200"))
                            {
                                circulares = Circular.ParseJSONArray(jsonObject.getJSONArray("circulares"));
                                Log.e("Circular-" + circulares.size());
                                // An empty array keeps the current list and only shows a toast.
                                if (circulares.size() > 0)
                                {
                                    bindData();
                                } else {
                                    Toast toast = Toast.makeText(CircularActivity.this, "No Data Availabe", Toast.LENGTH_SHORT);
                                    toast.show();
                                }
                            } else {
                                Utils.showToast(CircularActivity.this, "Failed to Load Data!!");
                            }

                        } catch (Exception e) {
                            // Malformed JSON and missing keys end here and show the same toast as
                            // a non-200 code.
                            e.printStackTrace();
                            Utils.showToast(CircularActivity.this, "Failed to Load Data!!");
                        }
                        // Runs after every reply, whatever the outcome, so the dialog closes once
                        // the server has answered.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        String msg = "Failed To Load Data";
                        Utils.showToast(CircularActivity.this, msg);
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
        RetryPolicy policy = new DefaultRetryPolicy(Config.socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        // This tag is what lets onDestroy cancel the request with cancelAll(this).
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean flag = false;
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                return true;
            default:
                flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }

    /**
     * Each refresh builds a new layout manager and a new adapter over the newly parsed list,
     * replacing the old ones rather than updating them.
     */
    private void bindData()
    {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        circularAdapter = new CircularAdapter(this, circulares);
        recyclerView.setAdapter(circularAdapter);
    }

    public void initActionBar() {
        getSupportActionBar().setTitle(getResources().getString(R.string.title_Circular));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
