/*
 * Downloads the user's diet entries using the stored token and shows them in two ways: as a
 * RecyclerView list, and as seven collapsible day sections, each a WebView holding an HTML table.
 * fetchDiet sends a Volley GET. On a "200" response it stores the parsed list in diets and calls
 * bindData. bindData calls initiateHashMap to group the entries by day, and that calls
 * populateHashMap to rebuild the day sections from the grouping. onCreate runs one fetch at start
 * and the Show button runs it again, and each success rebuilds the grouping and all views from
 * scratch.
 */
package in.dzone.SRMPS.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.text.TextUtils;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.VolleySingleton;
import in.dzone.SRMPS.adapters.DietAdapter;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.model.Diet;
import in.dzone.SRMPS.utils.Log;
import in.dzone.SRMPS.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DietActivity extends AppCompatActivity {

    String token;
    Spinner spinner;
    ArrayAdapter<String> DaysAdapter;
    Button cmdGo;
    RecyclerView recyclerView;
    DietAdapter dietAdapter;
    ArrayList<Diet> diets;
    String[] days = {"Mon", "Tue", "Wed", "Thir", "Fri", "Sat", "Sun"};
    /**
     * The order of dayfull fixes each day's index, from 0 for Monday to 6 for Sunday. Each
     * Diet.getDay() value must equal one of these names exactly, because initiateHashMap looks the
     * names up as exact map keys.
     */
    String[] dayfull = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};

    int dayIndex = 0;
    int year = 2016;
    int month = 1;

    LinearLayout layoutDay;

    /**
     * DietMap keys are the day indexes as strings "0" to "6", each holding that day's entries.
     * daysMap maps each full day name to the same index string.
     */
    HashMap<String, ArrayList<Diet>> DietMap = new HashMap<>();
    HashMap<String, String> daysMap = new HashMap<String, String>();
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diet);
        // The token is read once here and formatted into every request URL this activity sends.
        token = Utils.readStrPreference(getApplicationContext(),
                Config.VAR_TOKEN);

        spinner = (Spinner) findViewById(R.id.lblDay);
        cmdGo = (Button) findViewById(R.id.cmdShow);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerDiet);
        layoutDay = (LinearLayout) findViewById(R.id.layoutDiet);
        getSupportActionBar().setTitle("Diet");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        DaysAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, dayfull);
        spinner.setAdapter(DaysAdapter);
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = 6;
        // Position 6 is the last entry of dayfull, so the spinner opens on "Sunday".
        spinner.setSelection(month);

        cmdGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request URL carries only the token, so each click reloads the entries for
                // all days.
                fetchDiet();
            }
        });
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Records the spinner position, which is an index into dayfull.
                dayIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                dayIndex = 0;
            }
        });
        // The dialog must exist before fetchDiet runs, because fetchDiet calls show() on it
        // straight away.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading Data");
        fetchDiet();
        initActionBar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation returns to the parent activity declared for this one. retVal stays
                // true, so the event is consumed.
                NavUtils.navigateUpFromSameTask(this);
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
                break;
        }
        return retVal;
    }

    private void fetchDiet() {
        RequestQueue requestQueue = VolleySingleton.getsInstance().getResquestQueue();
        // The server URL and the URL_DIET pattern are joined first, then the token fills the
        // pattern's placeholder.
        String URL = String.format(Config.getServerURL() + Config.URL_DIET, token);
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(response);
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("responsecode");
                            // Only a "200" code, compared ignoring case, rebuilds the views. Any
                            // other code leaves the current views as they are and only closes the
                            // dialog, with no message.
                            if (code.equalsIgnoreCase("200")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("diets");
                                diets = Diet.ParseJSONArray(jsonArray);
                                bindData();
                            }

                        } catch (Exception e) {
                            // Reached on malformed JSON, a missing key, or an exception thrown
                            // inside bindData, such as a day name that cannot be mapped to an
                            // index.
                            e.printStackTrace();
                            Utils.showToast(DietActivity.this, "Failed to Load Data!!");
                        }

                        // Runs after both the success and the failure branch, so the dialog closes
                        // either way.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Covers network and HTTP errors, where onResponse is never called.
                error.printStackTrace();
                String msg = "Failed to Load Data!!";
                Utils.showToast(DietActivity.this, msg);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

        requestQueue.add(stringRequest);
    }

    private void bindData() {

        // Relies on onResponse having just assigned diets. The RecyclerView is only set up below
        // if the grouping succeeds.
        initiateHashMap();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // This list receives every entry for every day, in the order the server sent them.
        dietAdapter = new DietAdapter(getApplicationContext(), diets);
        recyclerView.setAdapter(dietAdapter);
    }

    private void initiateHashMap() {
        DietMap.clear();

        for (int i = 0; i < 7; i++) {
            // Every index gets an empty list first. A day with no entries still gets a section
            // showing only the header row, and DietMap.get never returns null in the loops below.
            DietMap.put(String.valueOf(i), new ArrayList<Diet>());
        }

        for (int i = 0; i < 7; i++) {
            daysMap.put(dayfull[i], String.valueOf(i));
        }

        for (int i = 0; i < diets.size(); i++) {
            // Example: getDay() returns "Wednesday", daysMap gives "2", and the entry is appended
            // to DietMap "2". A name not in dayfull, such as "Wed", makes get return null, and
            // parseInt then throws NumberFormatException, which ends in the failure toast.
            int dayIndex = Integer.parseInt(daysMap.get(diets.get(i).getDay()));
            DietMap.get(String.valueOf(dayIndex)).add(diets.get(i));
        }
        for (int i = 0; i < 7; i++) {
            // Logs each day's entry count, labelled from 1 to 7.
            Log.e("Records for Index - " + (i + 1) + "-" + DietMap.get(String.valueOf(i)).size());
        }

        populateHashMap();
    }

    private void populateHashMap() {
        // The old sections are removed before new ones are added, so repeated fetches do not stack
        // duplicate days.
        layoutDay.removeAllViews();

        for (int i = 0; i < 7; i++) {
            // This local list shadows the diets field and holds only the entries for day i.
            ArrayList<Diet> diets = DietMap.get(String.valueOf(i));
            layoutDay.addView(getView(diets, i));

        }
    }

    public View getView(ArrayList<Diet> diets, int index) {
        View v = getLayoutInflater().inflate(R.layout.diet_row_layout, null);
        TextView lblday = (TextView) v.findViewById(R.id.lblDay);
        lblday.setText(dayfull[index]);

        final WebView webView = (WebView) v.findViewById(R.id.webViewDay);
        WebSettings settings = webView.getSettings();
// Enable java script
        settings.setJavaScriptEnabled(true);
        // The table has one bold header row followed by one row per entry for this day.
        String data = "<html><head></head><body><table>";

        String dataRows = "";

        dataRows += "<tr>";

        dataRows += "<td><b>" + "Sr. No.</b></td>";
        dataRows += "<td><b>Diet</b></td>";

        dataRows += "</tr>";
        for (int i = 0; i < diets.size(); i++) {
            // Rows are numbered from 1, so the third entry shows serial 3.
            dataRows += getRowHTML(diets.get(i), i + 1);

        }
        data += dataRows + "</table></body></html>";
        Log.e("HTML-" + data);
// Load data
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);

        // Tapping the day name hides this day's table or shows it again. The starting state comes
        // from the row layout.
        lblday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.getVisibility() == View.VISIBLE) {
                    webView.setVisibility(View.GONE);
                } else {
                    webView.setVisibility(View.VISIBLE);
                }
            }
        });

        return v;
    }

    /**
     * Builds one table row. i is the serial number shown in the first cell, and the diet text is
     * HTML-escaped so characters such as < and & show literally instead of being read as markup.
     */
    public String getRowHTML(Diet diet, int i) {
        String data = "";
        data += "<tr>";
        data += "<td>" + String.valueOf(i) + "</td>";
        data += "<td>" + TextUtils.htmlEncode(String.valueOf(diet.getDiet())) + "</td>";
        data += "</tr>";
        return data;
    }

    public void initActionBar() {
        // Sets the title and makes the home icon act as Up, which onOptionsItemSelected handles.
        getSupportActionBar().setTitle("Diet");

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
