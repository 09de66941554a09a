/*
 * Shows a splash screen for three seconds, then starts LoginActivity and finishes itself. It
 * passes along a fully qualified activity name built from an optional "OpenActivity" extra, or an
 * empty string, plus a "source" marker. If the running instance receives a new intent carrying
 * "OpenActivity", onNewIntent resolves that name by reflection and starts it directly, skipping
 * LoginActivity. fetchPopup loads popup data over the shared Volley queue and shows the first
 * entry as a dialog whose image arrives asynchronously.
 */
package in.dzone.SRMPS;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;

import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.model.Popup;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private static final String TAG = "MainActivity";
    /**
     * Delay in milliseconds before leaving the splash screen; 3000 gives three seconds.
     */
    private static int SPLASH_TIME_OUT = 3000;
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    //Welcome Message
    ArrayList<Popup> popups;
    /**
     * Kept as a field so the asynchronous image callback in fetchPopup can reach the dialog's
     * ImageView after the dialog is built.
     */
    ImageView img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The Handler posts to the main thread, so the runnable still fires after the delay even
        // if the user has left the screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips navigation when the activity is already closing, for example after
                // onNewIntent has started the target and called finish(), so LoginActivity is not
                // launched a second time.
                if (isFinishing()) return;

                Log.e("Execute Timer ", "");

                // Reads the original launch intent; onNewIntent does not call setIntent, so extras
                // from a later intent never reach this branch.
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    // A simple class name under the activities subpackage, e.g.
                    // "AcademicCalenderActivity" with package in.dzone.SRMPS becomes
                    // in.dzone.SRMPS.activities.AcademicCalenderActivity.
                    String OpenActivity = extras.getString("OpenActivity");
                    if (OpenActivity != null) {
                        //Expand to Appropriate Activity
                        String ViewActivity = getPackageName() + ".activities." + OpenActivity;
                        // The name is only passed on as "ViewActivity" and is not checked against
                        // real classes here.
                        Intent i = new Intent(SplashActivity.this, LoginActivity.class);
                        i.putExtra("ViewActivity", ViewActivity);
                        i.putExtra("source", "splash");
                        Log.e("Put Value on Source ", "");
                        startActivity(i);
                    } else {
                        // An empty "ViewActivity" marks a launch with no requested target; all
                        // three branches send the same "source" value.
                        Intent i = new Intent(SplashActivity.this, LoginActivity.class);
                        i.putExtra("ViewActivity", "");
                        i.putExtra("source", "splash");
                        Log.e("Put Value on Source ", "");
                        startActivity(i);
                    }
                } else {
                    Intent i = new Intent(SplashActivity.this, LoginActivity.class);
                    i.putExtra("ViewActivity", "");
                    i.putExtra("source", "splash");
                    Log.e("Put Value on Source ", "");
                    startActivity(i);
                }
                // Removes the splash from the back stack, so Back from LoginActivity does not
                // return here.
                finish();
            }
        }, SPLASH_TIME_OUT);

    }


    /**
     * Called only when an existing instance receives a new intent; the destination is started
     * directly instead of going through LoginActivity.
     */
    @Override
    public void onNewIntent(Intent intent) {

        Bundle extras = intent.getExtras();
        if (extras != null) {
            String OpenActivity = extras.getString("OpenActivity");
            if (OpenActivity != null) {
                try {

                    String ViewActivity = getPackageName() + ".activities." + OpenActivity;
                    // The name must match an activity class in the app; an unknown name only
                    // prints a stack trace and the splash keeps running its timer.
                    Class newClass = Class.forName(ViewActivity);
                    Intent intentstart = new Intent(this, newClass);
                    startActivity(intentstart);
                    // Finishing here makes the pending timer's isFinishing check stop the
                    // LoginActivity hand-off.
                    finish();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void fetchPopup() {
        //Request Queue
        RequestQueue requestQueue = VolleySingleton.getsInstance().getResquestQueue();
        // The server URL and the popup path are joined, then formatted with an empty string as the
        // only argument.
        String URL = String.format(Config.getServerURL() + Config.URL_POPUP, "");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        in.dzone.SRMPS.utils.Log.e(response);
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            String ResponseCode = jsonObject.getString("responsecode");
                            // Any code other than "200" is ignored silently and no dialog appears.
                            if (ResponseCode.equalsIgnoreCase("200")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("popups");
                                popups = Popup.ParseJSONArray(jsonArray);
                                if (popups.size() > 0) {
                                    // Only the first popup is shown, even when several are
                                    // returned.
                                    Integer Position = 0;
                                    Popup pup = popups.get(Position);
                                    AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
                                    LayoutInflater inflater = getLayoutInflater();
                                    builder.setView(inflater.inflate(R.layout.welcome_message_android, null));
                                    View layout = inflater.inflate(R.layout.welcome_message_android,
                                            (ViewGroup) findViewById(R.id.welcome_message_layout));
                                    img = (ImageView) layout.findViewById(R.id.welcome_messgae);
                                    // Image location is WEB_SERVER_BASE, then "/Data/Popup/", then
                                    // the photo file name.
                                    String url = Config.WEB_SERVER_BASE + "/Data/Popup/" + pup.getPhoto();
                                    in.dzone.SRMPS.utils.Log.e("ImageUrl-" + url);
                                    // Passing 0 for maximum width and height makes Volley decode
                                    // the image at full size; with no error listener, a failed
                                    // image leaves the view empty.
                                    ImageRequest imageRequest = new ImageRequest(
                                            url, new Response.Listener<Bitmap>() {
                                        @Override
                                        public void onResponse(Bitmap response) {
                                            img.setImageBitmap(response);
                                        }
                                    }, 0, 0, null, null
                                    );
                                    // FIT_XY stretches the bitmap to fill the view, ignoring its
                                    // aspect ratio.
                                    img.setScaleType(ImageView.ScaleType.FIT_XY);
                                    VolleySingleton.getsInstance().getResquestQueue().add(imageRequest);
                                    AlertDialog ad = builder.create();
                                    ad.setTitle(pup.gettitle());
                                    // Replaces the view set on the builder with the inflated
                                    // layout holding img, so the bitmap callback updates the view
                                    // that is actually displayed.
                                    ad.setView(layout);
                                    // The empty handler is enough, because dialog buttons dismiss
                                    // the dialog on their own.
                                    ad.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                    // The dialog can appear before its bitmap has loaded; the
                                    // image fills in when the ImageRequest completes.
                                    ad.show();
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures are only printed, and the splash flow continues unaffected.
                error.printStackTrace();
            }
        });
        requestQueue.add(stringRequest);
    }
}
