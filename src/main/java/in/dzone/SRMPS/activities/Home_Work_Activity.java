/*
 * Shows homework ten items at a time and loads more as the user scrolls. onCreate reads the token,
 * calls resetCounter and then bindData, which requests page 0 with the progress dialog and, on
 * success, builds the HomeworkAdapter over the returned list. If that page was full, a load-more
 * listener takes over. It appends a null entry, waits five seconds and requests page CPage. It
 * then removes the null entry, appends the new items and advances CPage, and it stops once a page
 * comes back short. Subclasses change what is listed by overriding homeworkURL and resetCounter.
 */
package in.dzone.SRMPS.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.VolleySingleton;
import in.dzone.SRMPS.adapters.HomeworkAdapter;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.model.HomeWork;
import in.dzone.SRMPS.model.Student;
import in.dzone.SRMPS.utils.Counter;
import in.dzone.SRMPS.utils.Log;
import in.dzone.SRMPS.utils.OnLoadMoreListener;
import in.dzone.SRMPS.utils.RemoveNull;
import in.dzone.SRMPS.utils.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

/** The homework of the student's class and section, 10 at a time; HomeWorkListActivity and AdminHomeWorkActivity list other homework. */
public class Home_Work_Activity extends AppCompatActivity {

    RecyclerView recyclerView;
    HomeworkAdapter homeworkAdapter;
    ArrayList<HomeWork> homeworkes;
    ArrayList<HomeWork> totalhomeworkes;
    ProgressDialog progressDialog;

    String token;
    /**
     * Page size; a reply shorter than this means the server has nothing more.
     */
    Integer RecordPerPage = 10;
    /**
     * Index of the next page to request. It is 0 until the first page arrives and goes up by one
     * after each later page.
     */
    Integer CPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework);
        totalhomeworkes = new ArrayList<>();
        homeworkes = new ArrayList<>();

        token = Utils.readStrPreference(getApplicationContext(), Config.VAR_TOKEN);
        recyclerView = findViewById(R.id.recyclerHomework);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading Data");
        initActionBar();
        // Called before the first fetch; HomeWorkListActivity overrides it to do nothing.
        resetCounter();
        bindData();
    }

    protected void resetCounter() {
        Counter.SetCounter(token, "HomeWorkCounter");
    }

    /**
     * The URL pattern gets the token, the student's class and section, the page size, and
     * CurrentPage * RecordPerPage. With 10 per page, CurrentPage 3 gives 30.
     */
    protected String homeworkURL(Integer RecordPerPage, Integer CurrentPage) {
        Student student = Student.RestoreUser(this);
        return String.format(Config.getServerURL() + Config.URL_HOMEWORK, token, RemoveNull.RemoveSpaceFromString(student.getmClass()),
                RemoveNull.RemoveSpaceFromString(student.getSection()), RecordPerPage, CurrentPage * RecordPerPage);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up button in the action bar returns to the parent activity within the same task.
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void fetchHomeWork(Integer RecordPerPage, Integer CurrentPage, final VolleyCallback callback) {
        RequestQueue requestQueue = VolleySingleton.getsInstance().getResquestQueue();
        // Only the first page shows the dialog; later pages rely on the null entry appended in
        // onLoadMore.
        if (CurrentPage == 0)
            progressDialog.show();

        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, homeworkURL(RecordPerPage, CurrentPage),
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(response);
                        try {
                            JSONObject rootJSONObject = new JSONObject(response);
                            // callback runs only for a "200" reply. Any other code or a parse
                            // failure just closes the dialog, and the network-error path only
                            // shows a toast.
                            if (rootJSONObject.getString("responsecode").equalsIgnoreCase("200")) {
                                homeworkes = HomeWork.ParseJSONArray(rootJSONObject.getJSONArray("homeworks"));
                                callback.onSuccess(homeworkes);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Utils.showToast(Home_Work_Activity.this, "Failed to Load Data!!");
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
        // Config.socketTimeout is the initial timeout in milliseconds, used with Volley's default
        // retry count and backoff multiplier.
        RetryPolicy policy = new DefaultRetryPolicy(Config.socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

    private void bindData() {
        fetchHomeWork(RecordPerPage, CPage, new VolleyCallback() {
            @Override
            public void onSuccess(ArrayList<HomeWork> fetched) {
                // The adapter gets this same list object, so the addAll calls below change what it
                // shows without needing a new adapter.
                totalhomeworkes = fetched;
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                homeworkAdapter = new HomeworkAdapter(recyclerView, totalhomeworkes, Home_Work_Activity.this);
                recyclerView.setAdapter(homeworkAdapter);
                // Page 0 is in, so the next request is for page 1.
                CPage = 1;

                // For example, 7 items returned for a page size of 10 means no listener is set, so
                // scrolling never asks again.
                if (fetched.size() < RecordPerPage)
                    Utils.showToast(Home_Work_Activity.this, "No More Data Available");
                else
                    homeworkAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            // The null entry marks the end of the list while the next page loads.
                            // It stays last until the callback below removes it.
                            totalhomeworkes.add(null);
                            homeworkAdapter.notifyItemInserted(totalhomeworkes.size() - 1);
                            // The request starts only after a 5000 ms delay.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    fetchHomeWork(RecordPerPage, CPage, new VolleyCallback() {
                                        @Override
                                        public void onSuccess(ArrayList<HomeWork> fetched) {
                                            // After the removal, the list size equals the null
                                            // entry's former index, which is the position
                                            // notifyItemRemoved receives.
                                            totalhomeworkes.remove(totalhomeworkes.size() - 1);
                                            homeworkAdapter.notifyItemRemoved(totalhomeworkes.size());
                                            totalhomeworkes.addAll(fetched);
                                            // After the first extra page, CPage becomes 2.
                                            CPage = CPage + 1;
                                            if (fetched.size() < RecordPerPage) {
                                                // no more homework on the server: stop asking
                                                homeworkAdapter.setMoreDataAvailable(false);
                                                Utils.showToast(Home_Work_Activity.this, "No More Data Available");
                                            }
                                            homeworkAdapter.notifyDataSetChanged();
                                            homeworkAdapter.setLoaded();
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
     * Carries one parsed page from fetchHomeWork to bindData and to each load-more step.
     */
    public interface VolleyCallback {
        void onSuccess(ArrayList<HomeWork> homeworkes);
    }

    public void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Home Work");
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }
}
