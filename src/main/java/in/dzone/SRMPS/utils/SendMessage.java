/*
 * Sends one text to a list of mobile numbers as a single GET request to the configured SMS
 * gateway. The whole percent-encoded payload goes in the data query parameter. Each call writes
 * the key, the sender id and a fixed route value into static fields. The gateway's reply is only
 * logged.
 */
package in.dzone.SRMPS.utils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import in.dzone.SRMPS.VolleySingleton;
import in.dzone.SRMPS.config.Config;

import java.util.ArrayList;

public class SendMessage {

    static String IsSendMsg = "No";
    static String AuthorityKey = "";
    static String SenderId = "";
    static String Routeid = "";
    static String messageaddress = "";

    public static void SendSMS(ArrayList<String> mobiles,String msg) {

        AuthorityKey = Config.AuthorityKey;
        SenderId = Config.SenderId;
        Routeid = "2";
        // The address list is static, so it is reset here to stop numbers from an earlier call
        // being sent again.
        messageaddress = "";
        // Each non-empty number adds one address entry in list order. Empty strings are skipped,
        // and an empty list sends a request with no addresses.
        for (int i = 0; i < mobiles.size(); i++) {
            String mobile = mobiles.get(i);

            if (!"".equals(mobile)) {
                Log.e("Send Msg Mobile " + mobile + " msg " + msg);
                messageaddress += "%0A%3CADDRESS%20TO%3D%22" + mobile + "%22%3E%3C/ADDRESS%3E%0A";
            }

        }
        // msg is placed into the URL as given, with no encoding done here.
        String message = "%0A%3CSMS%20TEXT%3D%22" + msg + "%22%3E%0A%0A";
        String api = Config.SMS_GATEWAY + "/api/postsms.php?data=%3CMESSAGE%3E%0A%3CAUTHKEY%3E" + AuthorityKey + "%3C/AUTHKEY%3E%0A%3CSENDER%3E" + SenderId + "%3C/SENDER%3E%0A%3CROUTE%3E" + Routeid + "%3C/ROUTE%3E" + message + messageaddress + "%3C/SMS%3E%0A%3C/MESSAGE%3E%0A";

        RequestQueue mQueue = VolleySingleton.getsInstance().getResquestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, api,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String st) {
                        Log.e(st);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();

            }
        }

        );
        mQueue.add(stringRequest);

    }
}
