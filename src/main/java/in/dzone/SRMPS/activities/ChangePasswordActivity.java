/*
 * Lets the user change their password. Three input fields are checked locally, and if they pass,
 * the old and new values are sent to the server in a GET request; the reply code decides which
 * alert is shown. onCreate sets up the action bar, binds the views in init and shows a toast when
 * there is no connection, without blocking the form. The button's click runs changePassword, which
 * handles checking, the request and the report in order. Reset clears the form only after the
 * server confirms the change.
 */
package in.dzone.SRMPS.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.utils.CheckInternet;
import in.dzone.SRMPS.utils.Log;
import in.dzone.SRMPS.utils.RemoveNull;
import in.dzone.SRMPS.utils.Utils;

import org.json.JSONObject;

public class ChangePasswordActivity extends AppCompatActivity {

    ProgressDialog progressDialog;
    EditText lbloldpassword, lblnewpassword, lblconfirmpassword;
    Button change_password;
    String PassType = "";


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        initActionBar();
        init();

        // Only warns; the form stays usable, and a request made offline ends in the error
        // listener.
        if (!CheckInternet.CheckInternetConnetion(ChangePasswordActivity.this)) {

            Toast.makeText(getApplicationContext(), "No internet Connectivity", Toast.LENGTH_LONG).show();

        }


    }


    public void initActionBar() {
        getSupportActionBar().setTitle("Change Password");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void init() {

        lbloldpassword = (EditText) findViewById(R.id.lbloldpassword);
        lblnewpassword = (EditText) findViewById(R.id.lblnewpassword);
        lblconfirmpassword = (EditText) findViewById(R.id.lblconfirmpassword);
        change_password = (Button) findViewById(R.id.change_password);
        // Created here, together with the click listener, so changePassword can always show it.
        progressDialog = new ProgressDialog(this);


        change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePassword();
            }
        });
    }

    private void changePassword() {

        // Reset errors.
        lbloldpassword.setError(null);
        lblnewpassword.setError(null);
        lblconfirmpassword.setError(null);


        // Every check runs even after one fails, so each bad field gets its error, and focusView
        // ends up as the last failing field. For example, an empty old password plus a new and
        // confirm that differ marks both fields but puts focus on the new-password field.
        boolean cancel = false;
        View focusView = null;
        if (TextUtils.isEmpty(lbloldpassword.getText())) {
            lbloldpassword.setError("Invalid Old Password");
            focusView = lbloldpassword;
            cancel = true;
        }
        // An empty new password with an empty confirmation passes the match check below, so this
        // is the check that catches that case.
        if (TextUtils.isEmpty(lblnewpassword.getText())) {
            lblnewpassword.setError("Invalid New Password");
            focusView = lblnewpassword;
            cancel = true;

        }
        // Exact, case-sensitive comparison. On failure it overwrites an empty-field error already
        // set on the new-password field, so new empty and confirm "x" shows only the mismatch
        // message.
        if (!lblnewpassword.getText().toString().equals(lblconfirmpassword.getText().toString())) {
            lblnewpassword.setError("Password Don't Match");
            focusView = lblnewpassword;
            cancel = true;
        }

        // cancel is true only after a failed check has set focusView, so focusView is not null
        // here.
        if (cancel) {
            focusView.requestFocus();
        } else {

            RequestQueue requestQueue = VolleySingleton.getsInstance().getResquestQueue();
            // Both passwords are passed through RemoveNull.EncodeQueryValue and fill the format
            // placeholders in order, the old password first and then the new one.
            String URL = String.format(Config.getServerURL() + Config.URL_CHANGEPASSWORD
                    , RemoveNull.EncodeQueryValue(lbloldpassword.getText().toString())
                    , RemoveNull.EncodeQueryValue(lblnewpassword.getText().toString()));
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Update Data");
            progressDialog.show();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e(response);
                            try
                            {
                                JSONObject jsonObject = new JSONObject(response);
                                String responseCode = jsonObject.getString("responsecode");
                                Log.e(responseCode);
                                // 200 means changed and 202 means the server rejected the old
                                // password; any other code gives a generic failure. A body that is
                                // not JSON or has no responsecode lands in the catch and gets the
                                // same generic message.
                                if (responseCode.equalsIgnoreCase("200")) {
                                    // The fields are cleared only on success, so a failed attempt
                                    // keeps what the user typed.
                                    Reset();
                                    Utils.showAlert(ChangePasswordActivity.this, "Password Change Sucessfully");

                                }
                                else if(responseCode.equalsIgnoreCase("202")) {

                                    Utils.showAlert(ChangePasswordActivity.this, "Invalid Old Password");
                                } else {
                                    Utils.showAlert(ChangePasswordActivity.this, "Failed to Submit Data!!");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Utils.showAlert(ChangePasswordActivity.this, "Failed to Submit Data!!");
                            }
                            // Runs after every reply, including the catch path, so the dialog
                            // never stays open once the server has answered.
                            if (progressDialog != null && progressDialog.isShowing())
                            {
                                progressDialog.dismiss();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                            // Shows Volley's own error message rather than fixed text.
                            Utils.showToast(ChangePasswordActivity.this, error.getMessage());
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    });
            // Uses the same timeout, retry count and backoff as the app's other requests.
            RetryPolicy policy = new DefaultRetryPolicy(Config.socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            stringRequest.setRetryPolicy(policy);
            requestQueue.add(stringRequest);
        }
    }

    public void Reset() {
        lblnewpassword.setText("");
        lblconfirmpassword.setText("");
        lbloldpassword.setText("");
    }
}
