/*
 * Registers a visitor's gate pass only after the visitor's mobile number is confirmed by a
 * one-time code through Firebase phone authentication. The first button checks that name, mobile,
 * address and purpose are all filled, starts verification for the number with a +91 prefix, and
 * swaps the details panel for the code-entry panel. Firebase delivers a verification id to
 * onCodeSent, and the second button combines it with the typed code into a credential. A
 * successful sign-in then sends the four fields to the server, and a 200 reply clears the form and
 * swaps the panels back. The verificationCode field and the second button's label together guard
 * this sequence.
 */
package in.dzone.SRMPS.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.VolleySingleton;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.utils.Log;
import in.dzone.SRMPS.utils.RemoveNull;
import in.dzone.SRMPS.utils.Utils;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class GatePassEntryActivity extends AppCompatActivity {
    /**
     * Holds the verification id passed to onCodeSent. It is reset to null each time verification
     * starts, and the second button refuses to proceed while it is null.
     */
    private String verificationCode;
    String otp, phoneNumber;
    EditText txtname, txtmobile, txtotp, txtaddress, txtpurpuse;
    ProgressDialog progressDialog;
    Button btnsubmit, btnsignup;
    LinearLayout lnrdetail, lnrsubmit;
    FirebaseAuth auth;
    PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallback;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gate_pass_entry);
        // Must come first, since it also creates the progress dialog that saveGatePass later
        // shows.
        findViews();
        StartFirebaseLogin();
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first empty field, so only one alert
                // shows. Input made only of spaces passes, because only an exact empty string is
                // rejected.
                if (txtname.getText().toString().equals("")) {
                    Utils.showAlert(GatePassEntryActivity.this, "Please Enter Name");
                } else if (txtmobile.getText().toString().equals("")) {
                    Utils.showAlert(GatePassEntryActivity.this, "Please Enter Mobile");
                } else if (txtaddress.getText().toString().equals("")) {
                    Utils.showAlert(GatePassEntryActivity.this, "Please Enter Address");
                } else if (txtpurpuse.getText().toString().equals("")) {
                    Utils.showAlert(GatePassEntryActivity.this, "Please Enter Purpuse");
                } else {
                    // The number is used as typed with +91 put in front, e.g. 9876543210 becomes
                    // +919876543210. The 60-second timeout and the mCallback set up in
                    // StartFirebaseLogin go to Firebase with the request.
                    phoneNumber = "+91" + txtmobile.getText().toString();
                    verificationCode = null;
                    PhoneAuthProvider.getInstance().verifyPhoneNumber(phoneNumber, 60, TimeUnit.SECONDS, GatePassEntryActivity.this, mCallback);
                    // The panels swap as soon as verification starts, before any code is known to
                    // have been sent. The null check on the second button covers that gap.
                    lnrdetail.setVisibility(View.GONE);
                    lnrsubmit.setVisibility(View.VISIBLE);

                }

            }
        });

        btnsignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (verificationCode == null) {
                    Utils.showAlert(GatePassEntryActivity.this, "Verification Code Not Received");
                } else if (btnsignup.getText().equals("Submit")) {
                    btnsignup.setText("Verifying..");
                    otp = txtotp.getText().toString();
                    PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationCode, otp);
                    SigninWithPhone(credential);
                }
            }
        });

    }

    /**
     * Each value goes through RemoveNull.EncodeQueryValue and is then formatted into the
     * add-visitor template in the order name, address, mobile, purpose, which must match the
     * template's placeholders. Mobile is the number as typed, without the +91 prefix used for
     * verification.
     */
    private void saveGatePass() {
        String Name = RemoveNull.EncodeQueryValue(txtname.getText().toString());
        String Address = RemoveNull.EncodeQueryValue(txtaddress.getText().toString());
        String Mobile = RemoveNull.EncodeQueryValue(txtmobile.getText().toString());
        String Purpose = RemoveNull.EncodeQueryValue(txtpurpuse.getText().toString());
        RequestQueue requestQueue = VolleySingleton.getsInstance().getResquestQueue();

        String URL = String.format(Config.getServerURL() + Config.URL_ADDVISITOR, Name, Address, Mobile, Purpose);
        Log.e("My Home Work" + URL);
        progressDialog.setTitle("Please Wait");
        progressDialog.setMessage("Submit your Data");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String responseCode = jsonObject.getString("responsecode");
                    Log.e(responseCode);
                    // Only on 200 is the form cleared and the details panel shown again. Any other
                    // code or a parse error keeps the entered data and the code-entry panel
                    // visible.
                    if (responseCode.equalsIgnoreCase("200")) {

                        txtotp.setText("");
                        txtname.setText("");
                        txtmobile.setText("");
                        txtaddress.setText("");
                        txtpurpuse.setText("");
                        lnrsubmit.setVisibility(View.GONE);
                        lnrdetail.setVisibility(View.VISIBLE);
                        Utils.showAlert(GatePassEntryActivity.this, "Your Data Submit Sucessfully");
                    } else {
                        Utils.showAlert(GatePassEntryActivity.this, "Failed to Submit Data!!");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showAlert(GatePassEntryActivity.this, "Failed to Submit Data!!");
                }
                // Reached on every response path, so the button is usable again whether saving
                // succeeded or not.
                btnsignup.setText("Submit");
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Utils.showToast(GatePassEntryActivity.this, error.getMessage());
                btnsignup.setText("Submit");
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }
        });


        requestQueue.add(stringRequest);

    }

    private void findViews() {
        btnsubmit = (Button) findViewById(R.id.btnsubmit);
        btnsignup = (Button) findViewById(R.id.btnsignup);
        txtname = (EditText) findViewById(R.id.txtname);
        txtmobile = (EditText) findViewById(R.id.txtmobile);
        txtaddress = (EditText) findViewById(R.id.txtaddress);
        txtpurpuse = (EditText) findViewById(R.id.txtpurpuse);
        txtotp = (EditText) findViewById(R.id.txtotp);
        lnrdetail = (LinearLayout) findViewById(R.id.lnrdetail);
        lnrsubmit = (LinearLayout) findViewById(R.id.lnrsubmit);
        progressDialog = new ProgressDialog(GatePassEntryActivity.this);
        progressDialog.setTitle("Loading Data");
    }

    /**
     * On success the gate pass is saved. On failure, including a wrong code, the label is reset so
     * another code can be tried with the same verification id.
     */
    private void SigninWithPhone(PhoneAuthCredential credential) {
        auth.signInWithCredential(credential).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    saveGatePass();
                } else {
                    Utils.showAlert(GatePassEntryActivity.this, "Incorrect OTP");
                    btnsignup.setText("Submit");
                }
            }
        });
    }

    /**
     * Must run before the first verification request, because the submit click passes mCallback to
     * verifyPhoneNumber.
     */
    private void StartFirebaseLogin() {
        auth = FirebaseAuth.getInstance();

        mCallback = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
                // Shows a toast only, so saving still goes through the typed code and the second
                // button.
                Toast.makeText(GatePassEntryActivity.this, "verification completed", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                Toast.makeText(GatePassEntryActivity.this, "verification fialed", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCodeSent(String s, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
                super.onCodeSent(s, forceResendingToken);
                // This is the only place verificationCode gets a value, which unlocks the second
                // button.
                verificationCode = s;
                Toast.makeText(GatePassEntryActivity.this, "Code sent", Toast.LENGTH_SHORT).show();
            }
        };
    }

}
