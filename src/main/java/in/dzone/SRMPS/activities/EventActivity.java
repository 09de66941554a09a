/*
 * Loads the event list using the stored token and shows it in a vertical RecyclerView. onCreate
 * builds the progress dialog and action bar, then fetchEvent sends one Volley GET. On a "200"
 * response, fetchEvent parses the "Events" array into events, and bindData attaches a new
 * EventAdapter. Any other code leaves the list unchanged and only closes the dialog, while parse
 * errors and network errors also show a toast.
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

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.VolleySingleton;
import in.dzone.SRMPS.adapters.EventAdapter;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.model.Event;
import in.dzone.SRMPS.utils.Log;
import in.dzone.SRMPS.utils.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

public class EventActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    EventAdapter eventAdapter;
    String token;
    ProgressDialog progressDialog;
    ArrayList<Event> events;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
        token = Utils.readStrPreference(getApplicationContext(),
                Config.VAR_TOKEN);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerEvent);
        // The dialog is created before fetchEvent, which calls show() on it immediately.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading Data");
        initActionBar();
        fetchEvent();
    }

    /**
     * Opens the system's list of downloads through the DownloadManager view-downloads intent.
     */
    public void showDownload() {
        Intent intent = new Intent();
        intent.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
        startActivity(intent);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void fetchEvent() {
        RequestQueue requestQueue = VolleySingleton.getsInstance().getResquestQueue();
        // The token fills the placeholder in the joined server URL and event pattern.
        String URL = String.format(Config.getServerURL() + Config.URL_EVENTS, token);
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(response);
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("responsecode");
                            // Only a "200" code, compared ignoring case, parses and binds. Other
                            // codes just fall through to closing the dialog.
                            if (code.equalsIgnoreCase("200")) {
                                // JSON keys are case-sensitive, so the response must name the
                                // array exactly "Events".
                                events = Event.ParseJSONArray(jsonObject.getJSONArray("Events"));
                                Log.e("Notice-" + events.size());
                                bindData();
                            }

                        } catch (Exception e) {
                            // Catches malformed JSON, a missing key, or a failure while parsing
                            // the events.
                            e.printStackTrace();
                            Utils.showToast(EventActivity.this, "Failed to Load Data!!");
                        }

                        // Runs after both branches above, so the dialog always closes once a
                        // response arrives.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Handles network and HTTP errors, where onResponse never runs.
                error.printStackTrace();
                String msg = "Failed to Load Data!!";
                Utils.showToast(EventActivity.this, msg);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Returns to the declared parent activity. retVal stays true to mark the event as
                // handled.
                NavUtils.navigateUpFromSameTask(this);
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
                break;
        }
        return retVal;
    }

    private void bindData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Every successful fetch replaces the adapter with one built on the newly parsed list.
        eventAdapter = new EventAdapter(this, events);
        recyclerView.setAdapter(eventAdapter);
    }

    public void initActionBar() {
        // Sets the title and makes the home icon act as Up, which onOptionsItemSelected handles.
        getSupportActionBar().setTitle("Events");

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
