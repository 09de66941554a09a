/*
 * Sends one piece of free-text feedback to the server and reports the outcome in an alert. The
 * Apply button is routed through onClick to executeFeedbackAPI, which rejects an empty field.
 * Otherwise it puts the token and the feedback text into the URL of a Volley GET and shows a
 * dialog that cannot be cancelled until a listener closes it. Response codes "200" and "202" both
 * clear the field through Reset, each with its own message. Parse failures show an alert and
 * network errors show a toast.
 */
package in.dzone.SRMPS.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.VolleySingleton;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.utils.Log;
import in.dzone.SRMPS.utils.RemoveNull;
import in.dzone.SRMPS.utils.Utils;

import org.json.JSONObject;

public class FeedbackActivity extends AppCompatActivity implements View.OnClickListener {
    EditText txtfeedback;

    static final int DATE_PICKER_ID = 1111;
    ImageView imgStart;
    ImageView imgEnd;
    Button cmdApply;
    String token;
    int year = 0;
    int month = 0;
    int day = 0;

    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        txtfeedback=(EditText)findViewById(R.id.txtFeedback);
        progressDialog = new ProgressDialog(this);
        // The user cannot dismiss this dialog with Back, so it stays until one of the request
        // listeners closes it.
        progressDialog.setCancelable(false);
        cmdApply=(Button)findViewById(R.id.cmdApply);
        // The token is read once and filled into each submission URL.
        token = Utils.readStrPreference(getApplicationContext(), Config.VAR_TOKEN);
        initActionBar();
        cmdApply.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The activity itself is the click listener, so the view id decides which action runs.
        if(v.getId()==R.id.cmdApply)
        {
            executeFeedbackAPI();
        }
    }
    public void initActionBar() {
        getSupportActionBar().setTitle("Feed Back");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Empties the feedback field after the server either accepts the text or reports it was
     * already submitted.
     */
    void Reset()
    {
        txtfeedback.setText("");
    }

    private void executeFeedbackAPI() {
        // Only an exactly empty string is rejected here, so text made only of spaces is still
        // sent.
        if(txtfeedback.getText().toString().equalsIgnoreCase(""))
        {
            Utils.showAlert(FeedbackActivity.this, "Please Enter Feedback");
        }
        else {
            RequestQueue requestQueue = VolleySingleton.getsInstance().getResquestQueue();
            // The token fills the first placeholder. The second gets the feedback text after it
            // passes through RemoveNull.EncodeQueryValue.
            String URL = String.format(Config.getServerURL() + Config.URL_FEEDBACK, token,
                    RemoveNull.EncodeQueryValue(txtfeedback.getText().toString()));
            progressDialog.setTitle("Please Wait");
            progressDialog.show();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e(response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);

                                String code = jsonObject.getString("responsecode");

                                {
                                    // "200" means the text was accepted, so the field is cleared
                                    // and a success alert is shown.
                                    if(code.equalsIgnoreCase("200"))
                                    {
                                        Reset();
                                        Utils.showAlert(FeedbackActivity.this, "Feedback Submit  Successfully");
                                    }
                                    // "202" gets its own message that feedback was already
                                    // submitted today, and it also clears the field. Any other
                                    // code shows nothing and only closes the dialog.
                                    if(code.equalsIgnoreCase("202"))
                                    {
                                        Reset();
                                        Utils.showAlert(FeedbackActivity.this, "Feedback already  Submitted for Today");
                                    }
                                }

                            } catch (Exception e) {
                                // Malformed JSON or a missing "responsecode" key shows an alert
                                // instead of a toast.
                                e.printStackTrace();
                                Utils.showAlert(FeedbackActivity.this, "Failed to Submit Data!!");
                            }

                            // Runs after every parsed or failed response, which keeps the
                            // non-cancellable dialog from staying on screen.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and HTTP errors arrive here, and the toast reuses the load-failure
                    // wording.
                    error.printStackTrace();
                    String msg = "Failed to Load Data!!";
                    Utils.showToast(FeedbackActivity.this, msg);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });

            requestQueue.add(stringRequest);
        }

    }


}
