/*
 * Downloads the test list for the stored login token and shows it in a vertical RecyclerView. A
 * progress dialog stays up while the request runs. The request is tagged with this activity, so
 * onDestroy can cancel it and dismiss the dialog.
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

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.VolleySingleton;
import in.dzone.SRMPS.adapters.TestAdapter;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.model.Test;
import in.dzone.SRMPS.utils.Log;
import in.dzone.SRMPS.utils.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

public class TestActivity extends AppCompatActivity
         {
    RecyclerView recyclerView;
    TestAdapter testAdapter;
    ProgressDialog progressDialog;
    String token;
    ArrayList<Test> tests;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // Read before fetchTest(), which puts the token into the request URL.
        token = Utils.readStrPreference(getApplicationContext(), Config.VAR_TOKEN);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerTest);
        progressDialog=new ProgressDialog(this);
        progressDialog.setTitle("Loading Data");

        initActionBar();
        fetchTest();
    }

    /**
     * Opens the system Downloads screen through DownloadManager.ACTION_VIEW_DOWNLOADS.
     */
    public void showDownload() {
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
        // Cancels every queued request tagged with this activity, which matches the setTag call in
        // fetchTest.
        VolleySingleton.getsInstance().getResquestQueue().cancelAll(this);
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    private void fetchTest(){
        RequestQueue requestQueue= VolleySingleton.getsInstance().getResquestQueue();
        // String.format puts the token into the server URL joined with the Config.URL_TEST path
        // template.
        String URL= String.format(Config.getServerURL() + Config.URL_TEST, token);
        progressDialog.show();
        StringRequest stringRequest=new StringRequest(StringRequest.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(response);
                try {
                    JSONObject jsonObject=new JSONObject(response);

                    // Only a "responsecode" of "200" fills the list. Any other code leaves the
                    // screen empty with no toast, and the dialog is still dismissed below.
                    if(jsonObject.getString("responsecode").equalsIgnoreCase("200")) {
                        tests = Test.ParseJSONArray(jsonObject.getJSONArray("tests"));
                        Log.e("Notice-"+tests.size());
                        bindData();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Utils.showToast(TestActivity.this, "Failed to Load Data!!");
                }
                if(progressDialog != null && progressDialog.isShowing() == true)progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                String msg = "Failed to Load Data!!";
                Utils.showToast(TestActivity.this, msg);

                // A network or HTTP error also dismisses the dialog, so it never stays up after a
                // finished request.
                if(progressDialog != null && progressDialog.isShowing() == true)progressDialog.dismiss();
            }
        });
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds a new layout manager and adapter over the current tests list on each call.
     */
    private void bindData(){
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        testAdapter = new TestAdapter(this,tests);
        recyclerView.setAdapter(testAdapter);

    }

    /**
     * The title is fixed, and the up arrow it enables is handled by onOptionsItemSelected through
     * navigateUpFromSameTask.
     */
    public void initActionBar(){
        getSupportActionBar().setTitle("Test Name");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
