/*
 * Sends the text typed into the single input field to the server's forgot-password endpoint and
 * reports the outcome in an alert. A button click shows the progress dialog and then sends one GET
 * request through the shared Volley queue. Either the response listener or the error listener
 * dismisses that dialog, so it is shown and hidden once per click.
 */
package in.dzone.SRMPS.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.VolleySingleton;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.utils.Log;
import in.dzone.SRMPS.utils.Utils;

import org.json.JSONObject;

public class Forgot_Password_Activity extends AppCompatActivity {

    /**
     * Created once in onCreate and reused for every click; each network callback hides it when
     * done.
     */
    ProgressDialog progressDialog;
    AutoCompleteTextView email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot__password_);
        progressDialog = new ProgressDialog(Forgot_Password_Activity.this);
        progressDialog.setTitle("Please Wait...");
        progressDialog.setMessage("We Getting Your Password");
        email = (AutoCompleteTextView) findViewById(R.id.email);

        Button forgotpassword = (Button) findViewById(R.id.email_submit);
        forgotpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog.show();
                executeForgotPasswordAPI();
            }
        });
    }

    private void executeForgotPasswordAPI() {

        RequestQueue requestQueue = VolleySingleton.getsInstance().getResquestQueue();

        // The server URL joined with the endpoint acts as a format template, and the field's
        // current text fills its placeholder. The value is therefore read at click time, not when
        // the screen is created.
        String URL = String.format(Config.getServerURL() + Config.URL_FORGOT_PASSWORD, email.getText().toString());

        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String responseCode = jsonObject.getString("responsecode");
                    // Only the codes 200 and 201 produce an alert. Any other code, or a body that
                    // is not JSON or has no responsecode, ends with just a stack trace and no
                    // message to the user.
                    if (responseCode.equalsIgnoreCase("200")) {
                        Utils.showAlert(Forgot_Password_Activity.this, "Your Password Sent to Your Mobile No.");

                    }

                    if (responseCode.equalsIgnoreCase("201")) {
                        Utils.showAlert(Forgot_Password_Activity.this, "Invalid Mobile No.");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Placed after the try/catch so the dialog closes whether parsing succeeded or
                // threw.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server failure shows a toast instead of an alert and skips all
                // response-code handling.
                error.printStackTrace();
                String msg = "Failed to Load Data!!";
                Utils.showToast(Forgot_Password_Activity.this, msg);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }
        });


        requestQueue.add(stringRequest);

    }


}
