/*
 * A base screen for simple lists that the server returns as one JSON array. A subclass gives its
 * constructor a URL path, the array's key and a title, and supplies the adapter. onCreate reads
 * the token and sets the action bar and the dialog, in that order, before fetchList. fetchList
 * sends a GET with a custom retry policy. On a 200 answer, bindData hands the named array to the
 * subclass's adapter on the main thread.
 */
package in.dzone.SRMPS.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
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
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.utils.Log;
import in.dzone.SRMPS.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A screen listing the array one API path answers with, through the screen's adapter: the flat lists of the
 * academic calendar, syllabus, date sheets and hostel notices. Each adapter casts its context to its own screen.
 */
public abstract class SimpleListActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    String token;
    /**
     * Fixed by each subclass at construction; url and array drive fetchList, and title drives
     * initActionBar.
     */
    private final String url, array, title;

    /** url: the Config.URL_* format string (the token its only argument); array: the answer's array; title: the screen's. */
    SimpleListActivity(String url, String array, String title) {
        this.url = url;
        this.array = array;
        this.title = title;
    }

    /**
     * Called once per successful answer with the array found under the subclass's key; what it
     * returns becomes the RecyclerView's adapter.
     */
    abstract RecyclerView.Adapter<?> adapter(JSONArray items);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        token = Utils.readStrPreference(getApplicationContext(), Config.VAR_TOKEN);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerList);
        initActionBar();
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading Data");
        // Runs last because it shows progressDialog and formats the URL with the token.
        fetchList();
    }

    /**
     * Each call queues a new request, and a successful answer replaces the current adapter.
     */
    public void fetchList() {
        RequestQueue requestQueue = VolleySingleton.getsInstance().getResquestQueue();
        String URL = String.format(Config.getServerURL() + url, token);
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("responsecode").equalsIgnoreCase("200")) {
                                // If the array key is missing, a JSONException is raised and
                                // caught below, so the list stays empty with no message.
                                bindData(jsonObject.getJSONArray(array));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Dismissed whether or not parsing succeeded.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        Utils.showToast(SimpleListActivity.this, "Failed To Load Data");
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
        // Each attempt waits Config.socketTimeout milliseconds, and Volley's default retry count
        // and backoff multiplier apply.
        RetryPolicy policy = new DefaultRetryPolicy(Config.socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The action bar's Up arrow returns to the parent screen in the same task.
                NavUtils.navigateUpFromSameTask(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets a new vertical layout manager on each bind, then the adapter built by the subclass.
     */
    private void bindData(JSONArray items) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter(items));
    }

    public void initActionBar() {
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
