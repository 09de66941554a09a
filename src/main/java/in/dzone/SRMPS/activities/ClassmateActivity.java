/*
 * Shows the signed-in user's classmates in a vertical list. onCreate reads the stored token, sets
 * up the RecyclerView and the dialog, and calls fetchClassmates, which sends a GET through the
 * shared Volley queue. On a 200 response code, the classmates array is parsed into the classmates
 * field. bindData then turns each classmate into a StudentDetail with a photo URL and sets a
 * ClassmateAdapter.
 */
package in.dzone.SRMPS.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.VolleySingleton;
import in.dzone.SRMPS.adapters.ClassmateAdapter;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.model.Classmate;
import in.dzone.SRMPS.model.StudentDetail;
import in.dzone.SRMPS.utils.Log;
import in.dzone.SRMPS.utils.RemoveNull;
import in.dzone.SRMPS.utils.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

public class ClassmateActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    ArrayList<Classmate> classmates;
    String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classmate);
        initActionBar();
        // The token comes from the preference written at login. It is the only value formatted
        // into the classmates URL.
        token = Utils.readStrPreference(getApplicationContext(), Config.VAR_TOKEN);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerClassmate);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading Data");
        fetchClassmates();
    }

    public void initActionBar() {
        getSupportActionBar().setTitle("Classmates");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void fetchClassmates() {
        String URL = String.format(Config.getServerURL() + Config.URL_CLASSMATE, token);
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A non-200 code neither fills the list nor shows a message. The dialog is
                    // still dismissed below, which leaves the screen empty.
                    if (jsonObject.getString("responsecode").equalsIgnoreCase("200")) {
                        classmates = Classmate.ParseJSONArray(jsonObject.getJSONArray("classmates"));
                        bindData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showToast(ClassmateActivity.this, "Failed to Load Data!!");
                }
                // The dismiss sits after the try block, so the dialog closes on success, on a
                // non-200 code and on a parse failure alike.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Utils.showToast(ClassmateActivity.this, "Failed to Load Data!!");
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
        VolleySingleton.getsInstance().getResquestQueue().add(stringRequest);
    }

    private void bindData() {
        ArrayList<StudentDetail> students = new ArrayList<>();
        for (Classmate classmate : classmates) {
            // The photo URL is WEB_SERVER_BASE, then /Data/Student/, then the image name after
            // RemoveNull.RemoveSpaceFromString. For example, image a.jpg gives WEB_SERVER_BASE +
            // "/Data/Student/a.jpg" when that call leaves the name unchanged.
            String Path = Config.WEB_SERVER_BASE + "/Data/Student/" + RemoveNull.RemoveSpaceFromString(classmate.getImage());
            students.add(new StudentDetail(Path, classmate.getName(), classmate.getDob(), classmate.getAdm()));
        }
        // A new adapter is set each time data is bound, instead of updating an existing one.
        recyclerView.setAdapter(new ClassmateAdapter(this, students));
    }
}
