/*
 * Lists notices page by page. The first page loads when the screen opens, and more pages load when
 * the adapter reports the end of the list. fetchNotice builds a GET from the token, page size and
 * row offset, tags it with this activity, and answers each completed request through
 * VolleyCallback, passing an empty list on failure. bindData sets up the adapter with page 0. Only
 * when that page is full does it register a load-more listener, which adds a null placeholder,
 * waits through the Handler, fetches page CPage and replaces the placeholder with the results.
 * Only admin logins see the button that opens SubmitNoticeActivity.
 */
package in.dzone.SRMPS.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.VolleySingleton;
import in.dzone.SRMPS.adapters.NoticeAdapter;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.model.Notice;
import in.dzone.SRMPS.utils.Counter;
import in.dzone.SRMPS.utils.Log;
import in.dzone.SRMPS.utils.OnLoadMoreListener;
import in.dzone.SRMPS.utils.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

public class NoticeActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    FloatingActionButton fab;
    NoticeAdapter noticeAdapter;
    ArrayList<Notice> notices;
    ArrayList<Notice> totalnotices;
    ProgressDialog progressDialog;
    String token;
    /**
     * Page size. It is also the threshold that decides whether another page is expected.
     */
    Integer RecordPerPage = 10;
    /**
     * Index of the next page to fetch. It is set to 1 after the first page and increased by one
     * after each later page.
     */
    Integer CPage = 0;
    /**
     * Delays each load-more fetch. onDestroy clears it, so a pending delayed fetch does not run
     * after the screen is gone.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        totalnotices = new ArrayList<>();
        notices = new ArrayList<>();
        token = Utils.readStrPreference(getApplicationContext(), Config.VAR_TOKEN);
        recyclerView = findViewById(R.id.recyclerNotice);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        // The add button is hidden for every login type except A.
        if (!Utils.readStrPreference(getApplicationContext(), Config.VAR_LOGIN_TYPE).equalsIgnoreCase("A")) {
            fab.setVisibility(View.GONE);
        }
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NoticeActivity.this, SubmitNoticeActivity.class));
            }
        });
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading Data");
        initActionBar();
        Counter.SetCounter(token, "NoticeCounter");
        bindData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        // Cancels only the requests tagged with this activity, which fetchNotice sets, so their
        // listeners do not run against a destroyed screen.
        VolleySingleton.getsInstance().getResquestQueue().cancelAll(this);
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    private void fetchNotice(Integer RecordPerPage, Integer CurrentPage, final VolleyCallback callback) {
        notices = new ArrayList<>();
        RequestQueue requestQueue = VolleySingleton.getsInstance().getResquestQueue();
        // The last argument is the row offset. For example, page 2 with 10 per page skips 20 rows.
        String URL = String.format(Config.getServerURL() + Config.URL_NOTICE, token, RecordPerPage, CurrentPage * RecordPerPage);
        // Only the first page shows the blocking dialog. Later pages use the null placeholder row
        // instead.
        if (CurrentPage == 0)
            progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("responsecode").equalsIgnoreCase("200")) {
                                notices = Notice.ParseJSONArray(jsonObject.getJSONArray("notices"));
                                callback.onSuccess(notices);
                            } else {
                                Utils.showToast(NoticeActivity.this, "Failed to Load Data!!");
                                // Failures still call back with an empty list, so the caller
                                // removes its placeholder and, because the list is shorter than a
                                // page, stops paging.
                                callback.onSuccess(new ArrayList<Notice>());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Utils.showToast(NoticeActivity.this, "Failed to Load Data!!");
                            callback.onSuccess(new ArrayList<Notice>());
                        }
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Utils.showToast(NoticeActivity.this, "Failed to Load Data!!");
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                callback.onSuccess(new ArrayList<Notice>());
            }
        });

        RetryPolicy policy = new DefaultRetryPolicy(Config.socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }

    private void bindData() {
        fetchNotice(RecordPerPage, CPage, new VolleyCallback() {
            @Override
            public void onSuccess(ArrayList<Notice> fetched) {
                // The adapter is built on totalnotices, and later pages are appended to that same
                // list before the adapter is notified.
                totalnotices = fetched;
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                noticeAdapter = new NoticeAdapter(recyclerView, totalnotices, NoticeActivity.this);
                recyclerView.setAdapter(noticeAdapter);
                // Page 0 is done, so the next fetch uses offset 10.
                CPage = 1;

                // A short first page means there are no further pages, so no load-more listener is
                // set. For example, 7 notices, fewer than 10, end paging at once.
                if (fetched.size() < RecordPerPage)
                    Utils.showToast(NoticeActivity.this, "No More Data Available");
                else
                    noticeAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            // The null entry stands for a loading row at the end of the list. It
                            // must be removed before the fetched notices are appended.
                            totalnotices.add(null);
                            noticeAdapter.notifyItemInserted(totalnotices.size() - 1);
                            // The next page is requested after a 5000 ms delay.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    fetchNotice(RecordPerPage, CPage, new VolleyCallback() {
                                        @Override
                                        public void onSuccess(ArrayList<Notice> fetched) {
                                            // Removes the null placeholder. notifyItemRemoved gets
                                            // the old last index, which equals the new size.
                                            totalnotices.remove(totalnotices.size() - 1);
                                            noticeAdapter.notifyItemRemoved(totalnotices.size());
                                            totalnotices.addAll(fetched);
                                            CPage = CPage + 1;
                                            // A short page turns off further loading. A full page
                                            // leaves it on, so a total that is an exact multiple
                                            // of 10 costs one extra request that returns empty.
                                            if (fetched.size() < RecordPerPage) {
                                                noticeAdapter.setMoreDataAvailable(false);
                                                Utils.showToast(NoticeActivity.this, "No More Data Available");
                                            }
                                            noticeAdapter.notifyDataSetChanged();
                                            noticeAdapter.setLoaded();
                                        }
                                    });
                                }
                            }, 5000);
                        }
                    });
            }
        });
    }

    /**
     * Single-method callback through which fetchNotice delivers each page, or an empty list on
     * failure.
     */
    public interface VolleyCallback {
        void onSuccess(ArrayList<Notice> notices);
    }

    public void initActionBar() {
        getSupportActionBar().setTitle("Notice");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
