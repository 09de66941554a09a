/*
 * Shows a paged list of result PDFs fetched from the server as JSON. bindData requests page 0 and
 * builds the adapter from it. When a full page of 10 arrives, it installs a load-more listener.
 * Each later load appends a null placeholder row, waits 5 seconds, fetches the next page by
 * offset, removes the placeholder and appends the new items. The fetch always ends in
 * callback.onSuccess, with an empty list on any failure, so an empty page and a failed request
 * both end paging. CPage holds the index of the next page, and onDestroy cancels pending delayed
 * work and requests tagged with this activity.
 */
package in.dzone.SRMPS.activities;

import android.app.ProgressDialog;
import android.content.Intent;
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
import in.dzone.SRMPS.adapters.ResultpdfAdapter;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.model.ResultPdf;
import in.dzone.SRMPS.utils.Log;
import in.dzone.SRMPS.utils.OnLoadMoreListener;
import in.dzone.SRMPS.utils.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

public class ResultPdfActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    /**
     * Backing list the adapter shows; later pages are appended in place, and during a load it ends
     * with a null placeholder.
     */
    ArrayList<ResultPdf> totalresultpdf;
    ArrayList<ResultPdf> results;
    ResultpdfAdapter resultpdfAdapter;
    ProgressDialog progressDialog;
    String token;
    /**
     * Page size and next page index; the request offset is CPage * RecordPerPage, so page 2 starts
     * at item 20.
     */
    Integer RecordPerPage=10;
    Integer CPage=0;
    /**
     * Runs the 5-second delayed load-more fetch; its pending posts are removed in onDestroy.
     */
    Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        token = Utils.readStrPreference(getApplicationContext(), Config.VAR_TOKEN);
        recyclerView = this.findViewById(R.id.recyclerresult);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading Data");
        initActionBar();
        totalresultpdf= new ArrayList<>();
        results = new ArrayList<>();
        // Runs last because the callbacks use the lists, the dialog and the token set above.
        bindData();
    }

    /**
     * Opens the system Downloads screen through DownloadManager.ACTION_VIEW_DOWNLOADS.
     */
    public void showDownload() {
        Intent i = new Intent();
        i.setAction(android.app.DownloadManager.ACTION_VIEW_DOWNLOADS);
        startActivity(i);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending delayed fetch and cancels requests tagged with this activity, so no
        // callback runs against a destroyed screen; the dialog is dismissed so its window does not
        // outlive the activity.
        handler.removeCallbacksAndMessages(null);
        VolleySingleton.getsInstance().getResquestQueue().cancelAll(this);
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }


    /**
     * Requests one page and always reports back through callback.onSuccess: parsed items on code
     * "200", and an empty list on another code, a parse error or a network error.
     */
    private void fetchResultPdfs(Integer RecordPerPage,Integer CurrentPage, final VolleyCallback callback) {
        results = new ArrayList<>();
        final RequestQueue requestQueue = VolleySingleton.getsInstance().getResquestQueue();
        // The format arguments fill the configured URL in order: token, page size, then offset;
        // CurrentPage 1 with 10 per page gives offset 10.
        String URL = String.format((Config.getServerURL()+Config.URL_ResultPdf),token, RecordPerPage, (CurrentPage*RecordPerPage));
        // Only the first page shows the blocking dialog; later pages rely on the placeholder row
        // instead.
        if(CurrentPage==0){progressDialog.show();}
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // The response code is compared as text, ignoring case.
                            if (jsonObject.getString("responsecode").equalsIgnoreCase("200")) {
                                results = ResultPdf.ParseJSONArray(jsonObject.getJSONArray("resultpdfs"));
                                Log.e("Notice-" + results.size());
                                callback.onSuccess(results);
                            } else {
                                Utils.showToast(ResultPdfActivity.this, "Failed to Load Data!!");
                                callback.onSuccess(new ArrayList<ResultPdf>());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Utils.showToast(ResultPdfActivity.this, "Failed to Load Data!!");
                            callback.onSuccess(new ArrayList<ResultPdf>());
                        }
                        // Dismissed after the callback has run, whichever branch was taken above.
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                String msg = "Failed to Load Data!!";

                Utils.showToast(ResultPdfActivity.this, msg);
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                callback.onSuccess(new ArrayList<ResultPdf>());
            }
        });

        // Uses the configured socket timeout with Volley's default retry count and backoff
        // multiplier.
        RetryPolicy policy = new DefaultRetryPolicy(Config.socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        // The tag is what lets cancelAll(this) in onDestroy find this request.
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;

    }

    /**
     * Loads page 0, creates the layout manager and adapter from it, and installs a load-more
     * listener only if that page was full.
     */
    private void bindData() {
        fetchResultPdfs(RecordPerPage,CPage, new VolleyCallback() {
            @Override
            public void onSuccess(ArrayList<ResultPdf> items) {
                totalresultpdf = items;
                LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

                recyclerView.setLayoutManager(layoutManager);
                resultpdfAdapter = new ResultpdfAdapter(recyclerView, totalresultpdf, ResultPdfActivity.this);
                recyclerView.setAdapter(resultpdfAdapter);
                // The next fetch is page 1, at offset 10.
                CPage=1;
                // A short first page, for example 7 items, means there is nothing more to load, so
                // no load-more listener is installed.
                if(items.size()<RecordPerPage){
                    Utils.showToast(ResultPdfActivity.this, "No More Data Available");
                }else {


                resultpdfAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // Appends a null entry as a loading row and announces its insertion, so it
                        // shows until the delayed fetch returns.
                        totalresultpdf.add(null);
                        resultpdfAdapter.notifyItemInserted(totalresultpdf.size() - 1);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fetchResultPdfs(RecordPerPage,CPage, new VolleyCallback() {

                                    @Override
                                    public void onSuccess(ArrayList<ResultPdf> items) {
                                        // Removes the placeholder before appending; after removal,
                                        // size() equals its old index, so with 10 items the
                                        // placeholder at position 10 is reported removed.
                                        totalresultpdf.remove(totalresultpdf.size() - 1);
                                        resultpdfAdapter.notifyItemRemoved(totalresultpdf.size());
                                        if (items.size() > 0) {
                                            for (int i = 0; i < items.size(); i++) {
                                                ResultPdf member = items.get(i);
                                                totalresultpdf.add(member);
                                            }
                                            // Advances the page only when items arrived; after
                                            // page 1 returns items 10 to 19, CPage becomes 2.
                                            CPage=CPage+1;
                                            if(items.size()<RecordPerPage){
                                                resultpdfAdapter.setMoreDataAvailable(false);
                                                Utils.showToast(ResultPdfActivity.this, "No More Data Available");
                                            }

                                        } else {
                                            // An empty list ends paging, including one caused by a
                                            // failed request.
                                            resultpdfAdapter.setMoreDataAvailable(false);
                                            Utils.showToast(ResultPdfActivity.this, "No More Data Available");
                                        }
                                        resultpdfAdapter.notifyDataSetChanged();
                                        // Clears the adapter's loading state so the next scroll to
                                        // the end can trigger another load.
                                        resultpdfAdapter.setLoaded();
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
    public void initActionBar() {
        getSupportActionBar().setTitle("Result");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Receives one page of results; it is also called with an empty list when a request fails.
     */
    public interface VolleyCallback {

        void onSuccess(ArrayList<ResultPdf> items);
    }
}
