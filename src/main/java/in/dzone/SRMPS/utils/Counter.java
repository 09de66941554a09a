/*
 * Sends GET requests through the shared Volley queue to set or read named counters on the server.
 * Each URL is the server base URL plus a configured path template, formatted with the token and
 * the counter name. Both methods return at once, and replies arrive later on Volley's listener
 * callbacks. SetCounter only logs the reply. GetCounter checks for responsecode "200", reads the
 * "Counters" value and attaches a BadgeView showing that number to the screen view for that
 * counter. Network and parse failures are printed and otherwise ignored.
 */
package in.dzone.SRMPS.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.VolleySingleton;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.model.BadgeView;

import org.json.JSONObject;

public class Counter {

    public static void SetCounter(String Token,String cntr){

        RequestQueue mQueue = VolleySingleton.getsInstance().getResquestQueue();
        // Token and cntr fill the template's format slots in that order and are inserted without
        // URL encoding.
        String URL = String.format(Config.getServerURL() + Config.URL_SETCOUNTER,Token,cntr);
        final StringRequest stringRequest = new StringRequest(Request.Method.GET,URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String st) {
                        Log.e(st);
                        try {
                            JSONObject jobj = new JSONObject(st);

                            boolean success = jobj.getString("responsecode").equalsIgnoreCase("200");

                        }  catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
            }
        });
        // Queuing is asynchronous, so the method returns before the server has answered.
        mQueue.add(stringRequest);

    }

    /**
     * The context is kept as an Activity only so views can be looked up. A context that is not an
     * Activity leaves activity null. The original context is what each BadgeView is built with.
     */
    public static void GetCounter(String Token, final String cntr, final Context mConsumer) {

        final Activity activity;

        if (mConsumer instanceof Activity) {
            activity = (Activity) mConsumer;
        } else {
            activity = null;
        }

        RequestQueue mQueue = VolleySingleton.getsInstance().getResquestQueue();
        String URL = String.format(Config.getServerURL() + Config.URL_GETCOUNTER, Token, cntr);
        final StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String st) {
                        Log.e(st);
                        try {
                            JSONObject jobj = new JSONObject(st);
                            // The code is compared ignoring case. Any other code, or a reply
                            // without "responsecode", adds no badge.
                            boolean success = jobj.getString("responsecode").equalsIgnoreCase("200");
                            if (success == true) {
                                // Counter names map to views as follows: NoticeCounter to
                                // viewNotice, MessageCounter or StaffMessageCounter to
                                // viewMessages, and HomeWorkCounter to viewHomework. Any other
                                // name shows nothing.
                                if (cntr == "NoticeCounter") {
                                    // "Counters" arrives as a string and is parsed here. For
                                    // example, "3" gives a badge reading "3", and "0" adds no
                                    // badge. A non-numeric value throws NumberFormatException,
                                    // which the catch below prints, so no badge appears.
                                    Integer NoticeCounter = Integer.parseInt(jobj.getString("Counters"));
                                    if (NoticeCounter > 0) {
                                        View target = activity.findViewById(R.id.viewNotice);
                                        BadgeView badge;
                                        badge = new BadgeView(mConsumer, target);
                                        badge.setText(NoticeCounter.toString());
                                        badge.show();
                                    }
                                }
                                if (cntr == "MessageCounter" || cntr == "StaffMessageCounter") {
                                    Integer MessageCounter = Integer.parseInt(jobj.getString("Counters"));
                                    if (MessageCounter > 0) {
                                        View target = activity.findViewById(R.id.viewMessages);
                                        BadgeView badge;
                                        badge = new BadgeView(mConsumer, target);
                                        badge.setText(MessageCounter.toString());
                                        badge.show();
                                    }
                                }
                                if (cntr == "HomeWorkCounter") {
                                    Integer HomeWorkCounter = Integer.parseInt(jobj.getString("Counters"));
                                    if (HomeWorkCounter > 0) {
                                        View target = activity.findViewById(R.id.viewHomework);
                                        BadgeView badge;
                                        badge = new BadgeView(mConsumer, target);
                                        badge.setText(HomeWorkCounter.toString());
                                        badge.show();
                                    }
                                }


                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
            }
        });
        // The reply is handled later on Volley's callback, so the badge appears some time after
        // this method has returned.
        mQueue.add(stringRequest);
    }
}
