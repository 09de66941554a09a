/*
 * Signs a user in against the server and opens a home screen chosen by the account type the server
 * returns. onCreate first checks the launching intent. If the intent's source extra is splash and
 * Utils.isLogged reports a stored session, it skips the form and calls openHome with the saved
 * type. Otherwise the login button checks both fields and calls login, which sends a GET through
 * the shared Volley queue. A 200 response code goes to saveUser, which writes the token, user
 * name, type and user JSON to preferences, updates a per-account list, and then calls openHome,
 * which starts the home activity and finishes this one.
 */
package in.dzone.SRMPS;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import in.dzone.SRMPS.activities.AdminActivity;
import in.dzone.SRMPS.activities.Forgot_Password_Activity;
import in.dzone.SRMPS.activities.GatepassActivity;
import in.dzone.SRMPS.activities.ParentsActivity;
import in.dzone.SRMPS.activities.TeachersActivity;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.utils.Log;
import in.dzone.SRMPS.utils.RemoveNull;
import in.dzone.SRMPS.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    EditText txtusername, txtpassword;
    Button btnlogin;
    TextView lblforgot;
    ProgressDialog progressDialog;
    /**
     * Fully qualified class name of an activity to open on top of the home screen after sign-in,
     * taken from the launch extras. An empty value means no extra screen is opened.
     */
    String ViewActivity = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String source = "";
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            source = extras.getString("source", "");
            ViewActivity = extras.getString("ViewActivity", "");
        }
        // This returns before setContentView, so the login layout is never inflated and the view
        // fields stay null. openHome finishes the activity, so nothing later reads those fields.
        if (source.equalsIgnoreCase("splash") && Utils.isLogged(getApplicationContext())) {
            openHome(Utils.readStrPreference(getApplicationContext(), Config.VAR_LOGIN_TYPE));
            return;
        }
        setContentView(R.layout.activity_login);
        txtusername = (EditText) findViewById(R.id.txtusername);
        txtpassword = (EditText) findViewById(R.id.txtpassword);
        btnlogin = (Button) findViewById(R.id.btnlogin);
        lblforgot = (TextView) findViewById(R.id.lblforgot);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Please Wait...");

        btnlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the user id is trimmed for the empty check. A password made only of spaces
                // passes and is sent as typed.
                if (txtusername.getText().toString().trim().equals("")) {
                    Utils.showAlert(LoginActivity.this, "Please Enter User Id");
                } else if (txtpassword.getText().toString().equals("")) {
                    Utils.showAlert(LoginActivity.this, "Please Enter Password");
                } else {
                    login();
                }
            }
        });
        lblforgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, Forgot_Password_Activity.class));
            }
        });
    }

    private void login() {
        RequestQueue requestQueue = VolleySingleton.getsInstance().getResquestQueue();
        // Captured as final so the response listener saves the same id that was sent, even if the
        // field is edited while the request is in flight.
        final String userId = txtusername.getText().toString().trim();
        // Config.URL_LOGIN is a format string that takes the user id and then the password. Each
        // value is passed through RemoveNull.EncodeQueryValue before it goes into the query.
        String URL = String.format(Config.getServerURL() + Config.URL_LOGIN,
                RemoveNull.EncodeQueryValue(userId), RemoveNull.EncodeQueryValue(txtpassword.getText().toString()));
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(response);
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws when the key is missing. That exception, like
                            // malformed JSON or a failure inside saveUser, lands in the catch
                            // below, which only prints the trace, so the user sees no alert.
                            String code = jsonObject.getString("responsecode");
                            // Any response code other than 200 is reported as a wrong user id or
                            // password, whatever the server's actual reason.
                            if (code.equalsIgnoreCase("200")) {
                                saveUser(userId, jsonObject);
                            } else {
                                Utils.showAlert(LoginActivity.this, "Invalid User Id or Password");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Network and HTTP failures show a toast, while rejected credentials get the alert
                // dialog above.
                Utils.showToast(LoginActivity.this, "Failed to Load Data!!");
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * Stores the session and this account's record, then navigates to the home screen. The type,
     * token and user object are all read before any preference is written, so a missing key throws
     * with nothing saved.
     */
    private void saveUser(String userId, JSONObject login) throws Exception {
        String type = login.getString("type");
        String token = login.getString("token");
        String strUser = login.getJSONObject("user").toString();
        Utils.writePreference(getApplicationContext(), Config.VAR_TOKEN, token);
        Utils.writePreference(getApplicationContext(), Config.VAR_USER_NAME, userId);
        Utils.writePreference(getApplicationContext(), Config.VAR_LOGIN_TYPE, type);
        // Types S and P store the user JSON under the student key. Every other type, including T,
        // A and G, stores it under the staff key.
        if (type.equalsIgnoreCase("S") || type.equalsIgnoreCase("P")) {
            Utils.writePreference(getApplicationContext(), Config.VAR_STUDENT, strUser);
        } else {
            Utils.writePreference(getApplicationContext(), Config.VAR_STAFF, strUser);
        }
        Utils.setLogged(getApplicationContext(), true);

        // strUsersJson holds a JSON array with one entry per account signed in on this device. A
        // missing or unparsable value starts a new empty array instead of failing the login.
        JSONArray users;
        try {
            users = new JSONArray(Utils.readStrPreference(getApplicationContext(), "strUsersJson"));
        } catch (Exception e) {
            users = new JSONArray();
        }
        // one entry per account: a new login replaces its older token
        for (int i = users.length() - 1; i >= 0; i--) {
            // The loop walks backwards so indices stay valid while remove shifts later entries
            // left. For example, ids [a, b, a] with userId a remove index 2 and then index 0,
            // leaving [b].
            if (users.getJSONObject(i).getString("id").equals(userId)) {
                users.remove(i);
            }
        }
        JSONObject user = new JSONObject();
        user.put("id", userId);
        user.put("type", type);
        user.put("token", token);
        user.put("strStudent", strUser);
        // The new entry is appended after any old copy was removed, so the latest login is the
        // last element.
        users.put(user);
        Utils.writePreference(getApplicationContext(), "strUsersJson", users.toString());
        openHome(type);
    }

    /**
     * Maps the login type to a home activity, ignoring case: P opens parents, T teachers, A admin
     * and G gatepass. Any other value, including S, falls back to HomeScreenActivity.
     */
    private void openHome(String type) {
        Class home = HomeScreenActivity.class;
        if (type.equalsIgnoreCase("P")) {
            home = ParentsActivity.class;
        } else if (type.equalsIgnoreCase("T")) {
            home = TeachersActivity.class;
        } else if (type.equalsIgnoreCase("A")) {
            home = AdminActivity.class;
        } else if (type.equalsIgnoreCase("G")) {
            home = GatepassActivity.class;
        }
        Intent intent = new Intent(this, home);
        // If the home activity already runs in this task, CLEAR_TOP removes the activities above
        // it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // The extra activity is started after the home one so it sits on top of it. A name that
        // does not resolve to a class only prints a trace, and the home screen still opens.
        if (!ViewActivity.equals("")) {
            try {
                startActivity(new Intent(this, Class.forName(ViewActivity)));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Finishing removes the login screen from the back stack, so pressing Back on the home
        // screen does not return here.
        finish();
    }
}
