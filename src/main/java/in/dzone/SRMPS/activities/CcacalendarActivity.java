/*
 * Shows a scrolling list of calendar entries fetched from the server. onCreate reads the saved
 * token, binds the list view and action bar, creates the progress dialog and then calls
 * fetchCcacalender. That method sends a Volley GET whose success callback parses the reply into
 * the ccacalender field and hands it to bindData, which attaches a new adapter. The dialog is
 * shown before the request is queued and dismissed by whichever callback runs, so it must exist
 * before fetchCcacalender is called.
 */
package in.dzone.SRMPS.activities;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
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
import in.dzone.SRMPS.adapters.CcacalenderAdapter;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.model.Ccacalendar;
import in.dzone.SRMPS.utils.Log;
import in.dzone.SRMPS.utils.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

public class CcacalendarActivity extends AppCompatActivity
{
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    CcacalenderAdapter ccaadapterAdapter;
    String token;
    /**
     * Filled only by a successful parse in fetchCcacalender; bindData reads it, and it is called
     * only after this list has at least one entry.
     */
    ArrayList<Ccacalendar> ccacalender;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ccacalendar);
        // Read once here, so a token stored later while the screen is open is not used until the
        // activity is created again.
        token = Utils.readStrPreference(getApplicationContext(), Config.VAR_TOKEN);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerCircular);
        initActionBar();
        // Must be created before fetchCcacalender runs, because that method calls show() on it
        // straight away.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading Data");
        fetchCcacalender();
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
    }

    private void fetchCcacalender()
    {
        RequestQueue requestQueue = VolleySingleton.getsInstance().getResquestQueue();
        // The server URL and path are joined first and the result is used as a format string, so a
        // format specifier such as %s in the path is replaced by the token.
        String URL = String.format(Config.getServerURL() + Config.URL_CCACALENDER, token);
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(response);

                        try
                        {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only a responsecode of 200, compared ignoring case, leads to
                            // parsing; any other code goes straight on to dismissing the dialog
                            // and shows no message.
                            if (jsonObject.getString("responsecode").equalsIgnoreCase("200"))
                            {
                                ccacalender = Ccacalendar.ParseJSONArray(jsonObject.getJSONArray("ccacalenders"));
                                Log.e("Circular-" + ccacalender.size());
                                // An empty array leaves the list as it was and only shows a toast.
                                if (ccacalender.size() > 0)
                                {
                                    bindData();
                                } else {
                                    Toast toast = Toast.makeText(CcacalendarActivity.this, "No Data Availabe", Toast.LENGTH_SHORT);
                                    toast.show();
                                }
                            }

                        } catch (Exception e) {
                            // A body that is not JSON, or that lacks responsecode or ccacalenders,
                            // ends here; it is only logged, and the dialog is still dismissed
                            // below.
                            e.printStackTrace();
                        }
                        // Runs after the try block on every path through onResponse, so the dialog
                        // is closed whatever the reply contained.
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
                        Utils.showToast(CcacalendarActivity.this, msg);
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
        // Uses the app-wide socket timeout together with Volley's default retry count and backoff
        // multiplier.
        RetryPolicy policy = new DefaultRetryPolicy(Config.socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean flag = false;
        // The Up button returns to the parent screen declared for this activity and consumes the
        // event; every other item goes to the superclass.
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
     * Builds a new vertical layout manager and a new adapter on each call, replacing whatever the
     * list showed before.
     */
    private void bindData()
    {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        ccaadapterAdapter = new CcacalenderAdapter(this, ccacalender);
        recyclerView.setAdapter(ccaadapterAdapter);
    }

    /**
     * Sets the title from a string resource and turns on the Up arrow that onOptionsItemSelected
     * handles.
     */
    public void initActionBar() {
        getSupportActionBar().setTitle(getResources().getString(R.string.title_CcaCalendar));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
