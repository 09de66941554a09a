/*
 * Shows visitors recorded for one chosen day, one page at a time, in a RecyclerView. The shared
 * Calendar c holds the day on screen. The date text, the left and right arrows, and a date picker
 * all move c, reset CPage to 0 and call bindData. bindData asks fetchVisitors for the first page
 * and puts a new adapter on the list. If that page is full, a load-more listener fetches later
 * pages after a delay and appends them to totalvisitor. Requests are tagged with the activity so
 * onDestroy can cancel them, along with pending delayed fetches.
 */
package in.dzone.SRMPS.activities;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.VolleySingleton;
import in.dzone.SRMPS.adapters.VisitorAdapter;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.model.Visitor;
import in.dzone.SRMPS.utils.Log;
import in.dzone.SRMPS.utils.OnLoadMoreListener;
import in.dzone.SRMPS.utils.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class VisitorListActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds the date string set in init; click handlers use their own local date strings instead.
     */
    String date;
    TextView txtdate,empty;
    ImageView btnleft, btnright;
    /**
     * Curyear, month and day copy the fields of c; month is zero-based like Calendar.MONTH.
     */
    int Curyear = 0;
    int month = 0;
    int day = 0;
    ProgressDialog progressDialog;
    String token;
    /**
     * Page size; it is also the limit in the URL, and the offset is CPage times this value.
     */
    Integer RecordPerPage =10;
    /**
     * The day being shown; the arrows and the picker both change this one Calendar.
     */
    Calendar c;
    ArrayList<Visitor> visitors;
    RecyclerView recyclerView;
    VisitorAdapter visitorAdapter;
    /**
     * Index of the next page to request; 0 means the first page of a new date.
     */
    Integer CPage=0;
    /**
     * The list given to the adapter; load-more appends to it and uses a null entry as the loading
     * row.
     */
    ArrayList<Visitor> totalvisitor;
    /**
     * Runs delayed load-more fetches; onDestroy clears it.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

        setContentView(R.layout.activity_visitor_list);
        initActionBar();
        init();
    }

    public void init() {
        token = Utils.readStrPreference(getApplicationContext(), Config.VAR_TOKEN);
        recyclerView = (RecyclerView) findViewById(R.id.recyclervisitor);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading Data");

        totalvisitor=new ArrayList<>();
        visitors=new ArrayList<>();
        c = Calendar.getInstance();
        Curyear = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        txtdate = (TextView) findViewById(R.id.txtdate);
        btnleft = (ImageView) findViewById(R.id.btnleft);
        btnright = (ImageView) findViewById(R.id.btnright);
        empty=(TextView)findViewById(R.id.empty);
        txtdate.setOnClickListener(this);
        btnleft.setOnClickListener(this);
        btnright.setOnClickListener(this);
        // Month is shown one-based, so Calendar month index 2 is shown as 3.
        date = day + "-" + (month + 1) + "-" + Curyear;
        txtdate.setText(date);
        bindData(convertDate(date));

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txtdate) {
            // c is read again so the picker opens on the day now shown, which the arrows may have
            // moved.
            Curyear = this.c.get(Calendar.YEAR);
            month = this.c.get(Calendar.MONTH);
            day = this.c.get(Calendar.DAY_OF_MONTH);
            showDatePickerDialog(txtdate);
        }
        if (v.getId() == R.id.btnleft) {

            // Calendar.add rolls over month and year, so stepping back from the first of a month
            // gives the last day of the month before.
            this.c.add(Calendar.DATE, -1);
            Curyear = this.c.get(Calendar.YEAR);
            month = this.c.get(Calendar.MONTH);
            day = this.c.get(Calendar.DAY_OF_MONTH);
            String date = day + "-" + (month + 1) + "-" + Curyear;
            txtdate.setText(date);
            // Each new date starts paging again from offset 0.
            CPage=0;
            bindData(convertDate(date));

        }
        if (v.getId() == R.id.btnright) {

            this.c.add(Calendar.DATE, 1);
            Curyear = this.c.get(Calendar.YEAR);
            month = this.c.get(Calendar.MONTH);
            day = this.c.get(Calendar.DAY_OF_MONTH);
            String date = day + "-" + (month + 1) + "-" + Curyear;
            txtdate.setText(date);
            CPage=0;
            bindData(convertDate(date));

        }
    }

    public void showDatePickerDialog(View v) {

        DatePickerDialog dpd = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int MonthOfYear, int DayOfMonth) {
                // c is set to the picked day so the arrows step from it afterwards.
                c.set(year, MonthOfYear, DayOfMonth);
                txtdate.setText(DayOfMonth + "-" + (MonthOfYear + 1) + "-" + year);
                CPage=0;
                bindData(convertDate(txtdate.getText().toString()));
            }
        }, Curyear, month, day);
        dpd.show();
    }

    /**
     * Parses the text with the first pattern and formats the result with the second; if parsing
     * fails, the error is printed and an empty string is returned.
     */
    private String convertDate(String startDate) {
        DateFormat inputFormat = new SimpleDateFormat("dd-mm-yyyy");
        DateFormat outputFormat = new SimpleDateFormat("mm-dd-yyyy");
        String result = "";

        try {
            Date date = inputFormat.parse(startDate);
            result = outputFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Lets fetchVisitors hand its result back to whichever caller started the request, either
     * bindData for the first page or the load-more handler.
     */
    public interface VolleyCallback{
        void onSuccess(ArrayList<Visitor> visitors);
    }
    /**
     * Each call runs the callback exactly once: with parsed visitors, or with an empty list on a
     * non-200 code, a parse error or a network error, so load-more always removes its loading row.
     */
    private void fetchVisitors(String date,Integer RecordPerPage,Integer CurrentPage,final VolleyCallback callback) {
        visitors=new ArrayList<>();
        RequestQueue requestQueue = VolleySingleton.getsInstance().getResquestQueue();
        // The format values go in this order: token, page size, offset and date; for example, page
        // 2 with size 10 gives offset 20.
        String URL = String.format(Config.getServerURL() + Config.URL_VISITORLIST, token, RecordPerPage,(CurrentPage * RecordPerPage) , date);
        Log.e("Url" + URL);

        // The progress dialog is shown only for the first page; later pages use the loading row in
        // the list instead.
        if(CurrentPage==0) {

            progressDialog.show();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(response);
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("responsecode").equalsIgnoreCase("200")) {

                                JSONArray jsonArray = jsonObject.getJSONArray("visitors");
                                visitors = Visitor.ParseJSONArray(jsonArray);

                                // The empty-state text is hidden whenever rows arrive, but shown
                                // only when the first page is empty, so an empty later page keeps
                                // the rows already shown.
                                if(visitors.size()>0){
                                    empty.setVisibility(View.GONE);
                                }else if(CurrentPage==0){
                                    empty.setVisibility(View.VISIBLE);
                                }

                                callback.onSuccess(visitors);

                            } else {
                                Utils.showToast(VisitorListActivity.this, "Failed to Load Data!!");
                                callback.onSuccess(new ArrayList<Visitor>());
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                            Utils.showToast(VisitorListActivity.this, "Failed to Load Data!!");
                            callback.onSuccess(new ArrayList<Visitor>());
                        }
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        String msg = "Failed to Load Data!!";
                        Utils.showToast(VisitorListActivity.this,msg);
                        callback.onSuccess(new ArrayList<Visitor>());
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }

        );
        // Uses the configured socket timeout, with Volley's default retry count and backoff.
        RetryPolicy policy = new DefaultRetryPolicy(Config.socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        // The tag lets onDestroy cancel every request this activity started.
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }
    /**
     * Builds a new layout manager and adapter on each call, so rows from an earlier date are
     * replaced, not added to.
     */
    protected void bindData(final String date) {
        fetchVisitors(date, RecordPerPage,CPage, new VolleyCallback() {
            @Override
            public void onSuccess(ArrayList<Visitor> visitorList) {
                // The first page becomes the list the adapter owns; later pages are appended to
                // this same list.
                totalvisitor=visitorList;


                LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                visitorAdapter = new VisitorAdapter(recyclerView, totalvisitor, VisitorListActivity.this);
                recyclerView.setAdapter(visitorAdapter);

                // The first page has loaded, so the next request asks for offset RecordPerPage.
                CPage =1;

                // A first page shorter than the page size means there is nothing more, so no
                // load-more listener is attached.
                if(visitorList.size() < RecordPerPage){

                    Utils.showToast(VisitorListActivity.this,"No More Data Available");

                }else {
                    visitorAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            // null entry stands for the loading row
                            totalvisitor.add(null);
                            // Adding the null entry shows a loading row at the end while the next
                            // page is fetched.
                            visitorAdapter.notifyItemInserted(totalvisitor.size() - 1);

                            // The next page is requested 5000 ms after the loading row appears;
                            // the date captured here is used even if c changes in the meantime.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    fetchVisitors(date, RecordPerPage, CPage,new VolleyCallback() {
                                        @Override
                                        public void onSuccess(ArrayList<Visitor> visitorList) {
                                            // Removes the null loading row added before this
                                            // fetch, which is always the last entry at this point.
                                            totalvisitor.remove(totalvisitor.size() - 1);
                                            visitorAdapter.notifyItemRemoved(totalvisitor.size());

                                            if (visitorList.size() > 0) {
                                                for (int i = 0; i < visitorList.size(); i++) {
                                                    Visitor visitor = visitorList.get(i);
                                                    totalvisitor.add(visitor);
                                                }
                                                // The page index moves forward only when rows
                                                // arrived, so an empty reply does not skip an
                                                // offset.
                                                CPage = CPage + 1;
                                                // A short page is taken as the last one, so the
                                                // adapter stops asking for more.
                                                if(visitorList.size() < RecordPerPage){
                                                    visitorAdapter.setMoreDataAvailable(false);
                                                    Utils.showToast(VisitorListActivity.this,"No More Data Available");
                                                }
                                            } else {

                                                visitorAdapter.setMoreDataAvailable(false);
                                                Utils.showToast(VisitorListActivity.this,"No More Data Available");
                                            }

                                            // setLoaded is called after the data change so the
                                            // adapter can start the next load-more once this one
                                            // is done.
                                            visitorAdapter.notifyDataSetChanged();
                                            visitorAdapter.setLoaded();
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
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending delayed fetch, so it cannot run after the activity has gone.
        handler.removeCallbacksAndMessages(null);
        // Cancels in-flight requests tagged with this activity, so their listeners do not run
        // after it is destroyed.
        VolleySingleton.getsInstance().getResquestQueue().cancelAll(this);
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    public void initActionBar()
    {
        getSupportActionBar().setTitle("Visitor List");
    }
}
